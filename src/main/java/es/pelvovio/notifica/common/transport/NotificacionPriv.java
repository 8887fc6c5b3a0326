/*
 * Per-notification view built from a client Notificacion, in which attachments are kept as integer
 * positions into the batch-wide attachment array instead of as attachment objects. A batch builder
 * creates one per notification, calls addAdjunto once for each attachment position, and later
 * calls convertToNotificacionSOAP to produce the serializable form.
 */
package es.pelvovio.notifica.common.transport;

import es.pelvovio.notifica.cliente.estructuras.Notificacion;

import java.util.Enumeration;
import java.util.Vector;

/**
 * THE NotificacionPriv
 */
public class NotificacionPriv
{
  protected String asunto = null;
  protected String cuerpo = null;
  protected Vector adjuntos = null;
  protected String destinatarios[] = null;
  protected String idNotificacion = null;
  // Indica si la notificación es circular
  protected boolean circular = false;
  // Indica si el pdf circular está cifrado.
  protected boolean hasEncryptedPDF = false;

  /**
   * Leaves adjuntos null, so addAdjunto and getAdjuntos need the vector that only the other
   * constructor creates.
   */
  public NotificacionPriv(){}
  
  public NotificacionPriv(Notificacion notificacion)
  {
    asunto = notificacion.getAsunto();
    cuerpo = notificacion.getCuerpo();
    destinatarios = notificacion.getDestinatarios();
    // The list starts empty and is filled afterwards through addAdjunto; the notification's own
    // attachments are not copied here.
    adjuntos = new Vector();
    idNotificacion = notificacion.getId();
    circular = notificacion.isCircular();
    hasEncryptedPDF = notificacion.tienePDFCifrado();
  }

  public String getAsunto()
  {
    return asunto;
  }
  
  public String getCuerpo()
  {
    return cuerpo;
  }
  
  public String[] getDestinatarios(){
	  return this.destinatarios;
  }

  public void setDestinatarios(String[] dest){
	  this.destinatarios = dest;
  }
  
  
  /**
   * ref is the position of the attachment in the batch's deduplicated attachment array, not an
   * identifier of the attachment itself.
   */
  public void addAdjunto(int ref)
  {
    adjuntos.add(new Integer(ref));
  }

  /**
   * Unboxes the stored positions into a new array in insertion order, for example adds of 2 then 0
   * give {2, 0}; an empty vector gives a zero-length array.
   */
  public int[] getAdjuntos()
  {
    int tmp[] = new int[adjuntos.size()];
    int i = 0;
    Integer ref;
    Enumeration e = adjuntos.elements();
    while (e.hasMoreElements())
    {
      ref = (Integer)e.nextElement();
      tmp[i++] = ref.intValue();
    }
    return tmp;
  }

  /**
   * Builds the SOAP object from the current field values plus a fresh copy of the attachment
   * positions.
   */
  public NotificacionSOAP convertToNotificacionSOAP(){
    return new NotificacionSOAP(asunto, cuerpo, destinatarios, getAdjuntos(), idNotificacion, circular, hasEncryptedPDF);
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
}
