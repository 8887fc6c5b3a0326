/*
 * Holds a batch of NotificacionDocMetadatos for one service code and one DIR3 code. The public
 * constructor creates the empty list, addNotificacion appends to it, and getNotificaciones and
 * getNumNotificaciones read it in insertion order.
 */
package es.pelvovio.notifica.cliente.estructuras;

import java.util.Enumeration;
import java.util.Vector;

public class RemesaDocMetadatos {
	private int codServicio;
	private String codDir3;
	private Vector<NotificacionDocMetadatos> notificaciones = null;

	/**
	 * Kept private so that an instance is only ever built through the public constructor, which
	 * initialises the list.
	 */
	@SuppressWarnings("unused")
	private RemesaDocMetadatos(){
		
	}
	
	public RemesaDocMetadatos(int codServicio, String codDir3){
		notificaciones = new Vector<NotificacionDocMetadatos>();
		this.codServicio = codServicio;
		this.codDir3 = codDir3;
	}
	
    public void addNotificacion(NotificacionDocMetadatos notificacion) {
    	notificaciones.addElement(notificacion);
	}
    
	public Enumeration<NotificacionDocMetadatos> getNotificaciones() {
		return notificaciones.elements();
	}
    
    public int getNumNotificaciones(){
    	return notificaciones.size();
    }
    
    public int getServicio(){
    	return codServicio;
    }
    
    public String getDir3(){
    	return codDir3;
    }

}
