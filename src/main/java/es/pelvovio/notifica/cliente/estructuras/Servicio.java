package es.pelvovio.notifica.cliente.estructuras;

import java.io.Serializable;

/**
 * Servicio en el que esta dado de alta un abonado.
 */
public class Servicio implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 6861315742130911418L;

	/** Codigo del servicio */
	private int codServicio;

	/**
	 * Constructor por defecto
	 */
	public Servicio() {
	}

	/**
	 * This is 0 until setCodServicio is called.
	 */
	public int getCodServicio() {
		return codServicio;
	}

	public void setCodServicio(int codServicio) {
		this.codServicio = codServicio;
	}
}
