package es.pelvovio.notifica.common.informacion;

import es.pelvovio.notifica.cliente.estructuras.Abonado;

import java.io.Serializable;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Clase que almacena toda la información de una notificación.
 */
public class NotificacionInf implements Serializable{

	private static final long serialVersionUID = 3257847666804012600L;

	/**
	 * Only the default constructor leaves receptor null.
	 */
	private Abonado receptor = null;
	
	private byte[] acusePuestaDisposicion = null;
	
	private byte[] acuseRecibo = null;
	
	private byte[] firmaRechazo = null;
	
	private String asunto = "";
	
	/**
	 * Marks a notification as deleted without removing it; defaults to false.
	 */
	private boolean borrado = false;
	
	/**
	 * Receipt and rejection dates are only set through setters; the constructor fills only the
	 * availability date.
	 */
	private Date fechaYHoraRecibo = null;
	private Date fechaYHoraPuestaDisposicion = null;
	private Date fechaYHoraRechazo = null;
	
	/**
	 * Not set by either constructor; setId must be called before getId is relied on.
	 */
	private String idNotificacion = null; 
	
	static Logger logger = Logger.getLogger(NotificacionInf.class
			.getName());
	
	// Estado de la Notificación
	private int estado = 0;
		
	public NotificacionInf() {

	}
	
	/**
	 * The receipt, rejection signature, dates and id remain null after this constructor.
	 */
	public NotificacionInf(Abonado abonado, String asunto,
			byte[] acusePuestaDisposicion, Date fechayHoraPuestaDisposicion, int estado, boolean borrado) {
		
		this.receptor = abonado;
		this.acusePuestaDisposicion = acusePuestaDisposicion;
		this.asunto = asunto;
		this.estado = estado;
		this.fechaYHoraPuestaDisposicion = fechayHoraPuestaDisposicion;
		// Only the deleted flag is logged, not the subject or receipt content.
		logger.info("Borrado: " + borrado);
		this.borrado = borrado;
	}
	
	/**
	 * Obtiene el acuse de puesta a disposición.
	 * 
	 * @return firma.
	 */
	public byte[] getAcusePuestaDisposicion() {
		return acusePuestaDisposicion;
	}

	/**
	 * Establece el acuse de puesta a disposición.
	 * 
	 * @param firma
	 *            firma.
	 */
	public void setAcusePuestaDisposicion(byte[] firma) {
		// Stored by reference; the caller must not reuse the array afterwards.
		this.acusePuestaDisposicion = firma;
	}
	
	/**
	 * Obtiene el acuse de recibo.
	 * 
	 * @return firma.
	 */
	public byte[] getAcuseRecibo() {
		return acuseRecibo;
	}

	/**
	 * Establece el acuse de recibo.
	 * 
	 * @param firma
	 *            firma.
	 */
	public void setAcuseRecibo(byte[] firma) {
		this.acuseRecibo = firma;
	}
	
	
/**
* Obtiene asuntoNotificacion.
* 
* @return asuntoNotificacion.
*/
public String getAsuntoNotificacion() {
	// The getter and setter names differ from the field asunto, which matters for bean-based
	// mapping.
	return asunto;
}

/**
* Establece asuntoNotificacion.
* 
* @param asunto
*            asuntoNotificacion.
*/
public void setAsuntoNotificacion(String asunto) {
	this.asunto = asunto;
}


	/**
	 * Obtiene receptor.
	 * 
	 * @return receptor.
	 */
	public Abonado getReceptor() {
		return receptor;
	}

	/**
	 * Establece receptor.
	 * 
	 * @param abonado
	 *            receptor.
	 */
	public void setReceptor(Abonado abonado) {
		this.receptor = abonado;
	}

	/**
	 * Obtiene estado.
	 * 
	 * @return estado.
	 */
	public int getEstado() {
		return this.estado;
	}

	/**
	 * Establece estado.
	 * 
	 * @param estado
	 *            estado.
	 */
	public void setEstado(int estado) {
		this.estado = estado;
	}

	/**
	 * Establece si está borrado
	 * 
	 * @param borrado
	 *            borrado
	 */
	public void setBorrado(boolean borrado) {
		this.borrado = borrado;
	}

	/**
	 * Obtiene si está borrado
	 * 
	 * @return borrado
	 */
	public boolean getBorrado() {
		return borrado;
	}
	
	/**
	 * Método que establece el identificador de la notificación
	 * 
	 * @param id - identificador de la notificación
	 */
	public void setId(String id) {
		// Accepts null, which clears the identifier.
		this.idNotificacion = id;
	}
	
	/**
	 * Método que recupera el identificador de la notificación
	 * 
	 * @return identificador de la notificación
	 */
	public String getId() {
		return this.idNotificacion;
	}

	public Date getFechaYHoraPuestaDisposicion() {
		return fechaYHoraPuestaDisposicion;
	}

	public Date getFechaYHoraRecibo() {
		return fechaYHoraRecibo;
	}
	
	public void setFechaYHoraPuestaDisposicion(Date fechayHoraPuestaDisposicion) {
		this.fechaYHoraPuestaDisposicion = fechayHoraPuestaDisposicion;
	}
	
	public void setFechaYHoraRecibo(Date fechaYHoraRecibo) {
		this.fechaYHoraRecibo = fechaYHoraRecibo;
	}
	
	public Date getFechaYHoraRechazo() {
		return fechaYHoraRechazo;
	}

	public void setFechaYHoraRechazo(Date fechaYHoraRechazo) {
		this.fechaYHoraRechazo = fechaYHoraRechazo;
	}
	
	public byte[] getFirmaRechazo() {
		return firmaRechazo;
	}

	public void setFirmaRechazo(byte[] firmaRechazo) {
		this.firmaRechazo = firmaRechazo;
	}
}
