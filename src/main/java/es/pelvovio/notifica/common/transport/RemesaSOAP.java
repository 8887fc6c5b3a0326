/*
 * Serializable SOAP form of a whole batch: the notifications, the shared attachment array their
 * indices point into, the service code, the issuing entity and a batch identifier. The constructor
 * sets only the first three, so entidadEmisora stays 0 and idRemesa stays null until their setters
 * are called.
 */
package es.pelvovio.notifica.common.transport;

import java.io.Serializable;

/**
 * THE RemesaSOAP
 */
public class RemesaSOAP implements Serializable
{
  private static final long serialVersionUID = 4049916073870374709L;
  private NotificacionSOAP notificaciones[] = null;
  /**
   * Each notification's int positions index into this array, so reordering or replacing it changes
   * which attachment every notification refers to.
   */
  private AdjuntoSOAP adjuntos[] = null;
  private int codServ;
  private int entidadEmisora;
  // Identificador global de Identificación remesa. 
  private Integer idRemesa = null;

  
  public RemesaSOAP() {  }

  /**
   * Stores the arrays by reference, with no copying or checking that the notifications' positions
   * fall inside adjs.
   */
  public RemesaSOAP(NotificacionSOAP[] notifs, AdjuntoSOAP[] adjs, int cod_Serv){
    notificaciones = notifs;
    adjuntos = adjs;
    codServ = cod_Serv;
  }
  
  public void setNotificaciones(NotificacionSOAP[] notifs)
  {
    notificaciones = notifs;
  }

  public NotificacionSOAP[] getNotificaciones()
  {
    return notificaciones;
  }

  public void setAdjuntos(AdjuntoSOAP[] adjs)
  {
    adjuntos = adjs;
  }

  public AdjuntoSOAP[] getAdjuntos()
  {
    return adjuntos;
  }

  public void setCodServ(int cod)
  {
    codServ = cod;
  }

  public int getCodServ()
  {
    return codServ;
  }
  
  

public void setEntidadEmisora(int entidadEmisora) {
	this.entidadEmisora = entidadEmisora;
}

public int getEntidadEmisora() {
	return entidadEmisora;
}
  
  

/**
 * @param idRemesa the idRemesa to set
 */
public void setIdRemesa(Integer idRemesa) {
	this.idRemesa = idRemesa;
}


/**
 * @return the idRemesa
 */
public Integer getIdRemesa() {
	return idRemesa;
}
}
