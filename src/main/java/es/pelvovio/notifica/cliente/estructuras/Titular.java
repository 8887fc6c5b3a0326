package es.pelvovio.notifica.cliente.estructuras;

import java.io.Serializable;

/**
 * Titular de una notificacion: NIF/NIE, nombre y apellidos.
 */
public class Titular implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = -2203164370866914233L;

	/** NIF/NIE del titular */
	private String nif = null;

	/** Nombre del titular */
	private String nombre = null;

	/** Apellidos del titular */
	private String apellidos = null;

	/**
	 * Constructor por defecto
	 */
	public Titular() {
	}

	/**
	 * Constructor con el NIF/NIE del titular
	 * 
	 * @param nif
	 *            NIF/NIE
	 */
	public Titular(String nif) {
		// Only the NIF is set; nombre and apellidos stay null until their setters are called.
		this.nif = nif;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}
}
