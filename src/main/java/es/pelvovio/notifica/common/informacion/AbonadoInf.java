package es.pelvovio.notifica.common.informacion;

import es.pelvovio.notifica.cliente.estructuras.Abonado;

import java.io.Serializable;
import java.util.Date;

/**
 * Información de un abonado con sus fechas de alta y de baja en un servicio.
 */
public class AbonadoInf extends Abonado implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = -4105197365219262384L;

	/** Fecha de alta en el servicio */
	private Date fechaAlta = null;

	/** Fecha de baja en el servicio */
	private Date fechaBaja = null;

	/**
	 * Constructor por defecto
	 */
	public AbonadoInf() {
	}

	public Date getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(Date fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	/**
	 * This is null while the subscriber is still subscribed and set once the subscription is
	 * cancelled.
	 */
	public Date getFechaBaja() {
		return fechaBaja;
	}

	public void setFechaBaja(Date fechaBaja) {
		this.fechaBaja = fechaBaja;
	}
}
