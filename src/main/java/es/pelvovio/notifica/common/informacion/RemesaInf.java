/*
 * Serializable holder for one remesa: a numeric id, an entity name, the admission acknowledgement
 * bytes, the admission timestamp and an array of NotificacionInf. The full constructor logs the
 * id, the name and the lengths of the two arrays before storing every argument. Every accessor
 * passes the arrays and the Date in and out by reference, with no copying.
 */
package es.pelvovio.notifica.common.informacion;

import java.io.Serializable;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p>
 * Clase que almacena una remesa con sus notificaciones.
 * </p>
 */
public class RemesaInf implements Serializable{

	private static final long serialVersionUID = 3617009745777407797L;

	/**
	 * Stays null until it is set, so getNotificaciones can return null rather than an empty array.
	 */
	private NotificacionInf[] notificaciones = null;
	
	private byte[] acuseAdmision = null;
	
	private int id_Remesa = 0;
	private String entityName = null;
	private Date fechaYHoraAdmision = null;
	
	/**
	 * Being static, the logger is not part of the serialized form.
	 */
	static Logger logger = Logger.getLogger(RemesaInf.class
			.getName());
	
	/**
	 * Constructor Defecto
	 *
	 */
	public RemesaInf() {
	
	}

	/**
	 * 
	 * @param id_Remesa
	 * @param entityName
	 * @param acuse
	 * @param fechayHora
	 * @param notificaciones
	 */
	public RemesaInf(int id_Remesa, String entityName, byte[] acuse, Date fechayHora, NotificacionInf[] notificaciones) {
		
		logger.info("IdRemesa: " + id_Remesa);
		logger.info("entityName: " + entityName);
		// Only lengths are logged, and only for non-null arrays, so null acuse or notificaciones
		// is stored without error. For example, a 3-element array logs "Notificaciones: 3".
		if(acuse != null) {
			logger.info("acuse: " + acuse.length);
		}
		if(notificaciones != null) {
			logger.info("Notificaciones: " + notificaciones.length);
		}
		
		this.notificaciones = notificaciones;
		this.acuseAdmision = acuse;
		this.id_Remesa = id_Remesa;
		this.entityName = entityName; 
		this.fechaYHoraAdmision = fechayHora;
	}

	/**
	 * Obtiene acuseAdmision.
	 * 
	 * @return acuseAdmision.
	 */
	public byte[] getAcuseAdmision() {
		return this.acuseAdmision;
	}

	/**
	 * Establece acuseAdmision.
	 * 
	 * @param acuse
	 *            acuseAdmision.
	 */
	public void setAcuseAdmision(byte[] acuse) {
		this.acuseAdmision = acuse;
	}	
	
	/**
	 * Obtiene notificaciones.
	 * 
	 * @return notificaciones.
	 */
	public NotificacionInf[] getNotificaciones() {
		return notificaciones;
	}

	/**
	 * Establece notificaciones.
	 * 
	 * @param notificaciones
	 *            notificaciones.
	 */
	public void setNotificaciones(NotificacionInf[] notificaciones) {
		this.notificaciones = notificaciones;
	}	

	/**
	 * The field id_Remesa is exposed through the accessors as the idRemesa property.
	 */
	public int getIdRemesa() {
		return id_Remesa;
	}


	public void setIdRemesa(int id_Remesa) {
		this.id_Remesa = id_Remesa;
	}


	/**
	 * The field entityName is exposed through the accessors as the nombreEntidad property.
	 */
	public String getNombreEntidad() {
		return entityName;
	}


	public void setNombreEntidad(String entityName) {
		this.entityName = entityName;
	}


	public Date getFechaYHoraAdmision() {
		return fechaYHoraAdmision;
	}


	public void setFechaYHoraAdmision(Date fechaYHoraAdmision) {
		this.fechaYHoraAdmision = fechaYHoraAdmision;
	}
	
	
}
