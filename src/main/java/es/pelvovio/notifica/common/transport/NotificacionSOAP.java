/*
 * Serializable SOAP form of one notification: subject, body, recipients, identifier, two flags and
 * the positions of its attachments in the batch's attachment array. The constructors and setters
 * store the references they receive, and the getters return them as stored.
 */
package es.pelvovio.notifica.common.transport;

import java.io.Serializable;

/**
 * THE NotificacionSOAP
 */
public class NotificacionSOAP implements Serializable
{
  protected static final long serialVersionUID = 3257572801815656759L;
  protected  String asunto = null;
  protected  String cuerpo = null;
  /**
   * Each entry is an index into the AdjuntoSOAP array of the enclosing batch, so the same index in
   * two notifications means one shared attachment.
   */
  protected  int adjuntos[] = null;
  protected  String destinatarios[] = null;
  protected  String idNotificacion = null;
  // Indica si la notificación es circular
  protected  boolean circular = false;
  // Indica si el pdf circular está cifrado.
 protected  boolean pDFEncriptado = false;

  public NotificacionSOAP(){}
  
  /**
   * The arrays are stored by reference, so later changes to the caller's arrays are visible
   * through this object.
   */
  public NotificacionSOAP(String asun, String cuer, String[] destins, int[] adjs, String idNotif, boolean circular, boolean pdfCifrado){
    asunto  = asun;
    cuerpo = cuer;
    destinatarios = destins;
    adjuntos = adjs;
    idNotificacion = idNotif;
    this.circular = circular;
    pDFEncriptado = pdfCifrado;
  }
  
  public String getAsunto()
  {
    return asunto;
  }

  public void setAsunto(String asunto)
  {
    this.asunto = asunto;
  }

  public String getCuerpo()
  {
    return cuerpo;
  }

  public void setCuerpo(String cuerpo)
  {
    this.cuerpo = cuerpo;
  }

  public String[] getDestinatarios()
  {
    return destinatarios;
  }

  public void setDestinatarios(String[] destinatarios)
  {
    this.destinatarios = destinatarios;
  }

  public void setAdjuntos(int adjuntos[])
  {
    this.adjuntos = adjuntos;
  }

  public int[] getAdjuntos()
  {
    return adjuntos;
  }

  public String getIdNotificacion()
  {
    return idNotificacion;
  }

  public void setIdNotificacion(String idNotificacion)
  {
    this.idNotificacion = idNotificacion;
  }

  public boolean isCircular()
  {
    return circular;
  }

  public void setCircular(boolean circular)
  {
    this.circular = circular;
  }

  /**
   * Named get rather than is, so bean-based serializers see the property through this getter and
   * setPDFEncriptado.
   */
  public boolean getPDFEncriptado()
  {
      return pDFEncriptado;
  }

  public void setPDFEncriptado(boolean b)
  {
      pDFEncriptado = b;
  }

}
