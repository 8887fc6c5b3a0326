package es.pelvovio.notifica.common.informacion;

import es.pelvovio.notifica.cliente.estructuras.Abonado;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase que almacena toda la información de una notificación junto con
 * los datos de su registro en Aries.
 */
public class NotificacionInfCompleta extends NotificacionInf implements Serializable{

	private static final long serialVersionUID = -6333397423962219538L;
	
	/**
	 * Both Aries fields stay null until their setters are called; no constructor fills them.
	 */
	private String numeroRegistroAries;
	/**
	 * Kept as text, not Date, so no format is imposed here.
	 */
	private String fechaRegistroAries;
	
	public NotificacionInfCompleta() {
		super();
	}
	

	/**
	 * 
	 * @param abonado
	 * @param asunto
	 * @param acusePuestaDisposicion
	 * @param fechayHoraPuestaDisposicion
	 * @param estado
	 * @param borrado
	 */
	public NotificacionInfCompleta(Abonado abonado, String asunto,
			byte[] acusePuestaDisposicion, Date fechayHoraPuestaDisposicion, int estado, boolean borrado) {
		
		// Delegates everything to NotificacionInf; the Aries data is set afterwards.
		super(abonado, asunto, acusePuestaDisposicion, fechayHoraPuestaDisposicion, estado, borrado);
		
	}

	public String getNumeroRegistroAries() {
		return numeroRegistroAries;
	}

	public void setNumeroRegistroAries(String numeroRegistroAries) {
		this.numeroRegistroAries = numeroRegistroAries;
	}

	public String getFechaRegistroAries() {
		return fechaRegistroAries;
	}

	public void setFechaRegistroAries(String fechaRegistroAries) {
		this.fechaRegistroAries = fechaRegistroAries;
	}

}
