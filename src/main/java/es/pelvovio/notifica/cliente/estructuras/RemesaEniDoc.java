/*
 * Holds a batch of NotificacionEniDoc for one service code and one DIR3 code. Notifications are
 * appended with addNotificacion, then counted or enumerated in the order they were added.
 */
package es.pelvovio.notifica.cliente.estructuras;

import java.util.Enumeration;
import java.util.Vector;

public class RemesaEniDoc {
	private int codServicio;
	private String codDir3;
	private Vector<NotificacionEniDoc> notificaciones = null;

	@SuppressWarnings("unused")
	private RemesaEniDoc(){
		
	}
	
	/**
	 * The only constructor callers can use, so the notification list is never null for them.
	 */
	public RemesaEniDoc(int codServicio, String codDir3){
		notificaciones = new Vector<NotificacionEniDoc>();
		this.codServicio = codServicio;
		this.codDir3 = codDir3;
	}
	
    public void addNotificacion(NotificacionEniDoc notificacion) {
    	notificaciones.addElement(notificacion);
	}
    
	public Enumeration<NotificacionEniDoc> getNotificaciones() {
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
