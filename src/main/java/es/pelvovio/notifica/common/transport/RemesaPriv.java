/*
 * Turns a client Remesa into a batch in which attachments shared by several notifications are sent
 * once. The constructor runs optimizarRemesa, which gathers the distinct attachments by hash into
 * an array, records the matching hashes in a parallel array, and builds one NotificacionPriv per
 * notification holding positions into that attachment array. convertToRemesaSOAP then converts
 * each NotificacionPriv and packages them with the shared attachments and the service code.
 */
package es.pelvovio.notifica.common.transport;

import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.Notificacion;
import es.pelvovio.notifica.cliente.estructuras.Remesa;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * THE RemesaPriv
 */
public class RemesaPriv
{
	private Remesa remesa;
	private Vector notificacionesPriv;	
	/**
	 * Keyed by attachment hash; it only exists during construction to find the distinct
	 * attachments.
	 */
	private HashMap adjuntos = new HashMap();
	/**
	 * hashes[i] is the hash of ads[i]; both arrays are filled in the same loop, so the two stay
	 * aligned by position.
	 */
	private String hashes[] = null;
	private AdjuntoSOAP ads[] = null;
	private String [] nombreAds = null; 
  
  protected RemesaPriv() { }

  /**
   * Construye la remesa privada agrupando los adjuntos repetidos por su hash.
   */
  public RemesaPriv(Remesa remesa)
  {
	  	adjuntos = new HashMap();
	    this.remesa = remesa;
	    notificacionesPriv = new Vector();
	    // The whole conversion happens here, so the getters return finished arrays right after
	    // construction.
	    optimizarRemesa();
  }
  
  public AdjuntoSOAP[] getAdjuntos(){
	  return this.ads;
  }
  
  public int getCodServicio(){
	  return remesa.getServicio();
  }

  public NotificacionPriv[] getNotificaciones(){
	 return (NotificacionPriv[])notificacionesPriv.toArray(new NotificacionPriv[notificacionesPriv.size()]);
  }
  
  /**
   * First pass: collects each distinct attachment hash across every notification, keeping the
   * first attachment seen for each hash.
   */
  private boolean optimizarRemesa(){
	  
	  Enumeration e = remesa.getNotificaciones();
	  Notificacion notif;
	  while (e.hasMoreElements()){
		    notif = (Notificacion)e.nextElement();
		    Enumeration adjs = notif.getAdjuntos();
		    Adjunto adj;
		    while (adjs.hasMoreElements())
		    {
		      adj = (Adjunto)adjs.nextElement();
		      if (!adjuntos.containsKey(adj.getHash())){
		    	  adjuntos.put(adj.getHash(), adj);
		      }
		    }
	  }
	  
	  // Positions follow the HashMap's key iteration order, not the order of the notifications, so
	  // the attachment array order is not predictable from the input.
	  this.ads = new AdjuntoSOAP[adjuntos.size()];
	  this.hashes = new String[adjuntos.size()];
	  Iterator it = this.adjuntos.keySet().iterator();
	  String hash = null;
	  Adjunto adj = null;
	  int i=0;
	  while (it.hasNext()){
		  hash = (String)it.next();
		  hashes[i] = hash;
		  adj = (Adjunto)adjuntos.get(hash);
		  this.ads[i++] = new AdjuntoSOAP(adj.getNombre(),adj.getAdjuntoB64());
	  }
	  
	  // Second pass: maps each notification's attachments to positions. For example, if
	  // notification A has attachments with hashes h1 and h2 and notification B has h2, and h2
	  // landed at position 1, both A and B record position 1 for it.
	  e = remesa.getNotificaciones();
	  while (e.hasMoreElements()){
		    notif = (Notificacion)e.nextElement();
		    NotificacionPriv not = new NotificacionPriv(notif);
		    Enumeration adjs = notif.getAdjuntos();
		    while (adjs.hasMoreElements())
		    {
		      adj = (Adjunto)adjs.nextElement();
		      int index = buscarAdjunto(adj.getHash());
		      // Every hash was gathered in the first pass over the same notifications, so -1 only
		      // occurs if the second enumeration yields different attachments.
		      if (index!=-1){
		    	  not.addAdjunto(index);
		      }
		    }
		    this.notificacionesPriv.addElement(not);
	  }
	  
	  return true;  
  }
  
  /**
   * Linear scan over the hashes array, returning the first position whose hash is equal, or -1
   * when none matches.
   */
  private int buscarAdjunto(String hash){
	  for (int i=0;i<hashes.length;i++){
		  if (hashes[i].equals(hash)) return i;
	  }
	  return -1;
  }
  
  /**
   * Each notification's attachment positions stay valid because the same ads array is passed along
   * with them.
   */
  public RemesaSOAP convertToRemesaSOAP(){
	  Vector notificacionesSOAP = new Vector();
	  Enumeration e = this.notificacionesPriv.elements();
	  while (e.hasMoreElements()){
		  NotificacionPriv notif = (NotificacionPriv)e.nextElement();
		  notificacionesSOAP.addElement(notif.convertToNotificacionSOAP());
	  }
	  NotificacionSOAP[] notificaciones = (NotificacionSOAP[]) notificacionesSOAP.toArray(new NotificacionSOAP[notificacionesSOAP.size()]);
	  return new RemesaSOAP(notificaciones, ads, remesa.getServicio());
  }
  
  
}
