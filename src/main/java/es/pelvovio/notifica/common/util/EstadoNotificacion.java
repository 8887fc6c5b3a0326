/*
 * Maps numeric notification states to fixed Spanish labels. Zero and positive codes describe a
 * notification made available and what happened next, while negative codes describe failures
 * before it could be made available. getCadenaEstado compares its argument with each constant in
 * turn and returns the matching literal.
 */
package es.pelvovio.notifica.common.util;

public class EstadoNotificacion {

	// Constantes que indican el estado de la notificación
	public static final int PUESTA_A_DISPOSICION = 0;
	/**
	 * Codes 1 to 7 each add a further outcome to the made-available state of code 0.
	 */
	public static final int PD_Y_SIN_NOTIFICAR = 1;
	public static final int PD_Y_NOTIFICADO = 2;
	public static final int PD_Y_ENVIADA_NOTIFICACION = 3;
	public static final int PD_E_IMPOSIBLE_NOTIFICAR = 4;
	public static final int PD_Y_LEIDA = 5;
	public static final int PD_Y_RECHAZADA = 6;
	public static final int PD_Y_RECHAZADA_POR_SISTEMA = 7;
	/**
	 * Negative codes mark an unknown or unsubscribed recipient or an internal error.
	 */
	public static final int DESTINATARIO_DESCONOCIDO = -1;
	public static final int DESTINATARIO_NO_SUSCRITO_SERVICIO = -2;
	public static final int ERROR_INTERNO_PUESTA_DISPOSICION = -3;

	/**
	 * Método que dado el estado de la notificación devuelve el literal del estado.
	 * @param value El estado.
	 * @return El literal del estado pasado.
	 */
	public static String getCadenaEstado(int value)
	{
		// Any value outside -3..7, for example 8 or -4, passes every comparison and yields "Estado
		// desconocido".
		if(value == PUESTA_A_DISPOSICION)
			return "Puesta a disposicion";
		else if(value == PD_Y_SIN_NOTIFICAR)
			return "Puesta a disposicion y sin notificar";
		else if(value == PD_Y_NOTIFICADO)
			return "Puesta a disposicion y notificado";
		else if(value == PD_Y_ENVIADA_NOTIFICACION)
			return "Puesta a disposicion y enviada notificacion";
		else if(value == PD_E_IMPOSIBLE_NOTIFICAR)
			return "Puesta a disposicion e imposible de notificar";
		else if(value == PD_Y_LEIDA)
			return "Puesta a disposicion y leida";
		else if(value == PD_Y_RECHAZADA)
			return "Puesta a disposicion y rechazada";
		else if(value == PD_Y_RECHAZADA_POR_SISTEMA)
			return "Puesta a disposicion y rechazada por caducidad";
		else if(value == DESTINATARIO_DESCONOCIDO)
			return "Destinatario desconocido";
		else if(value == DESTINATARIO_NO_SUSCRITO_SERVICIO)
			return "Destinatario no suscrito al servicio";
		else if(value == ERROR_INTERNO_PUESTA_DISPOSICION)
			return "Error interno en la puesta a disposicion";
		else
			return "Estado desconocido";
	}
}
