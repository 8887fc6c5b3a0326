/*
 * Does the same attachment deduplication as the non-V3 batch, but for a RemesaDocMetadatos,
 * producing NotificacionPrivV3 entries and a RemesaSOAPV3. The constructor runs optimizarRemesa,
 * which gathers distinct attachments by hash, records the hashes in an array parallel to the
 * attachment array, and builds one NotificacionPrivV3 per notification holding positions into that
 * array. convertToRemesaSOAPV3 converts each notification and adds the service code and the Dir3
 * value of the batch.
 */
package es.pelvovio.notifica.common.transport;

import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.Notificacion;
import es.pelvovio.notifica.cliente.estructuras.NotificacionDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.RemesaDocMetadatos;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Clase RemesaPrivV3
 */
public class RemesaPrivV3 {
	private RemesaDocMetadatos remesaDocMetadatos;
	private Vector<NotificacionPrivV3> vectorNotificacionPrivV3;	
	private HashMap adjuntos = new HashMap();
	/**
	 * Aligned by position with ads, since both are filled in one loop.
	 */
	private String hashes[] = null;
	private AdjuntoSOAP ads[] = null;
	
	protected RemesaPrivV3() { }

    /**
     * Construye la remesa privada agrupando los adjuntos repetidos por su hash.
     */
    public RemesaPrivV3(RemesaDocMetadatos remesaDocMeta)
    {
  	  	this.adjuntos = new HashMap();
  	    this.remesaDocMetadatos = remesaDocMeta;
  	    this.vectorNotificacionPrivV3 = new Vector();
  	    // All building happens here; the getters and the conversion depend on its result.
  	    this.optimizarRemesa();
    }
  
    public AdjuntoSOAP[] getAdjuntos(){
	  return this.ads;
    }

    public NotificacionPrivV3[] getNotificaciones(){
	 return vectorNotificacionPrivV3.toArray(new NotificacionPrivV3[vectorNotificacionPrivV3.size()]);
    }
  
    /**
     * First pass casts to Notificacion only to read attachments; the hash is the key, and the
     * first attachment seen for each hash is kept.
     */
    private boolean optimizarRemesa(){
	  
	  Enumeration e = remesaDocMetadatos.getNotificaciones();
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
	  
	  // Array positions follow the HashMap's key order, so they are fixed only for this instance.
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
	  
	  e = remesaDocMetadatos.getNotificaciones();
	  while (e.hasMoreElements()){
		    // The second pass casts every element to NotificacionDocMetadatos, so a plain
		    // Notificacion in the batch would throw ClassCastException here.
		    NotificacionDocMetadatos notifDoc = (NotificacionDocMetadatos)e.nextElement();
		    NotificacionPrivV3 not = new NotificacionPrivV3(notifDoc);
		    Enumeration adjs = notifDoc.getAdjuntos();
		    while (adjs.hasMoreElements())
		    {
		      adj = (Adjunto)adjs.nextElement();
		      // Turns each attachment into its position in ads; an attachment shared by two
		      // notifications yields the same position in both.
		      int index = buscarAdjunto(adj.getHash());
		      if (index!=-1){
		    	  not.addAdjunto(index);
		      }
		    }
		    this.vectorNotificacionPrivV3.addElement(not);
	  }
	  
	  return true;  
    }
  
    /**
     * Linear search returning the first position with an equal hash, or -1.
     */
    private int buscarAdjunto(String hash){
	  for (int i=0;i<hashes.length;i++){
		  if (hashes[i].equals(hash)) return i;
	  }
	  return -1;
    }
  
    /**
     * Builds the SOAP notifications in the same order as the batch's enumeration.
     */
    public RemesaSOAPV3 convertToRemesaSOAPV3(){
	  Vector<NotificacionSOAPV3> notificacionesSOAPV3 = new Vector<NotificacionSOAPV3>();
	  Enumeration<NotificacionPrivV3> e = this.vectorNotificacionPrivV3.elements();
	  while (e.hasMoreElements()){
		  NotificacionPrivV3 notif = e.nextElement();
		  notificacionesSOAPV3.addElement(notif.convertToNotificacionSOAPV3());
	  }
	  NotificacionSOAPV3[] notificaciones = notificacionesSOAPV3.toArray(new NotificacionSOAPV3[notificacionesSOAPV3.size()]);

	  // Unlike the non-V3 batch, the result also carries the batch's Dir3 value.
	  return new RemesaSOAPV3(notificaciones, ads, remesaDocMetadatos.getServicio(), remesaDocMetadatos.getDir3());
    }

}
