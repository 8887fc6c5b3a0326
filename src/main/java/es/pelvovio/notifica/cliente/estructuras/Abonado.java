package es.pelvovio.notifica.cliente.estructuras;

import java.io.Serializable;

/**
 * Representa a un abonado del servicio de notificaciones, identificado por su
 * anagrama (identificador de usuario).
 */
public class Abonado implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible. Changing it breaks deserialization of
	 * Abonado objects serialized earlier.
	 */
	private static final long serialVersionUID = 4283609214760539715L;

	/** Identificador del abonado */
	private String idAbonado = null;

	/** Correo electronico */
	private String email = null;

	/** Telefono movil */
	private String telefonoMovil = null;

	/**
	 * Constructor por defecto
	 */
	public Abonado() {
	}

	/**
	 * Constructor con identificación del abonado
	 * 
	 * @param idAbonado
	 *            Identificación del abonado
	 */
	public Abonado(String idAbonado) {
		// No check is made here; an empty id is only rejected by the server when registering.
		this.idAbonado = idAbonado;
	}

	public String getIdAbonado() {
		return idAbonado;
	}

	public void setIdAbonado(String idAbonado) {
		this.idAbonado = idAbonado;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefonoMovil() {
		return telefonoMovil;
	}

	public void setTelefonoMovil(String telefonoMovil) {
		this.telefonoMovil = telefonoMovil;
	}
}
