/*
 * Groups notifications under one service code in a Vector kept in insertion order. Callers create
 * it with the code, append notifications, then read the count or enumerate them in the order
 * added.
 */
package es.pelvovio.notifica.cliente.estructuras;

import java.util.Enumeration;
import java.util.Vector;

public class Remesa {
	private int cod_Servicio;
	private Vector notificaciones = null;

	/**
	 * The private no-argument constructor makes callers supply a service code.
	 */
	@SuppressWarnings("unused")
	private Remesa(){
		
	}
	
	public Remesa(int cod_Servicio){
		notificaciones = new Vector();
		this.cod_Servicio = cod_Servicio;
	}
	
    public void addNotificacion(Notificacion notificacion) {
    	notificaciones.addElement(notificacion);
	}
    
    @SuppressWarnings("unchecked")
	public Enumeration getNotificaciones() {
		return notificaciones.elements();
	}
    
    public int getNumNotificaciones(){
    	return notificaciones.size();
    }
    
    public int getServicio(){
    	return cod_Servicio;
    }
}
