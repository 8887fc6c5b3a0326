/*
 * Serializable carrier for one attachment in a batch sent over SOAP, holding its name and its
 * content as Base64 text; the hash field is never set or read by the methods shown.
 */
package es.pelvovio.notifica.common.transport;

import java.io.Serializable;

/**
 * THE AdjuntoSOAP
 */
public class AdjuntoSOAP implements Serializable
{
   private static final long serialVersionUID = 3257288015536863029L;
private String hash = null;
  private String adjuntoB64 = null;
  private String nombre = null;
  
  public AdjuntoSOAP(){}
  
  /**
   * Stores both values as given, with no decoding or checking of the Base64 text.
   */
  public AdjuntoSOAP(String nombre, String adj){
	  this.nombre = nombre;
	  this.adjuntoB64 = adj;
  }
  
  public void setAjuntoB64(String adj)
  {
    adjuntoB64 = adj;
  }

  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }

  public String getAjuntoB64()
  {
    return adjuntoB64;
  }

  public String getNombre()
  {
    return nombre;
  }
  
 
}
