/*
 * Carries an InformeNotificacion array as a single bean property, for code that expects one object
 * rather than a bare array.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.common.informacion.InformeNotificacion;

public class InformeNotificacionArray {
	/**
	 * Null until setInformeNotificacionArray is called.
	 */
	private InformeNotificacion[] informeNotificacionArray;

	public InformeNotificacion[] getInformeNotificacionArray() {
		return informeNotificacionArray;
	}

	public void setInformeNotificacionArray(InformeNotificacion[] informeNotificacionArray) {
		this.informeNotificacionArray = informeNotificacionArray;
	}
}
