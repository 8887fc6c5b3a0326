package es.pelvovio.notifica.common.informacion;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Clase que almacena una remesa con sus notificaciones completas.
 * </p>
 */
public class RemesaInfCompleta extends RemesaInf implements Serializable{
	
	private static final long serialVersionUID = -3105561719965594898L;
	/**
	 * Kept apart from the inherited notificaciones array; the constructor fills only the parent
	 * one.
	 */
	private NotificacionInfCompleta[] notificacionesCompleta = null;
	
	/**
	 * Constructor Defecto
	 *
	 */
	public RemesaInfCompleta() {
    }
	
    /**
     * Constructor
     * 
     * @param id_Remesa
     *            Identificador de remesa
     * @param entityName
     *            Nombre de la entidad
     * @param acusePuestaDisposicion
     *            Acuse de admision de la Remesa
     * @param fechayHora
     *            Fecha y hora de admision
     * @param notificaciones
     *            Array de notificaciones de la remesa
     */
    public RemesaInfCompleta(int id_Remesa, String entityName, byte[] acusePuestaDisposicion, Date fechayHora, NotificacionInf[] notificaciones) {
    	
    	// notificacionesCompleta stays null until setNotificacionesCompleta is called.
    	super(id_Remesa, entityName, acusePuestaDisposicion, fechayHora, notificaciones);
    }
	
    /**
     * Obtiene notificaciones.
     * 
     * @return notificaciones.
     */
    public NotificacionInfCompleta[] getNotificacionesCompleta() {
        // May be null even when getNotificaciones returns data.
        return notificacionesCompleta;
    }
    
    /**
     * Establece notificaciones.
     * 
     * @param notificacionesParam
     *            notificaciones.
     */
    public void setNotificacionesCompleta(NotificacionInfCompleta[] notificacionesParam) {
        notificacionesCompleta = notificacionesParam;
    }   
	 
}
