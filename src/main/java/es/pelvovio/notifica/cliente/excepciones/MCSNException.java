package es.pelvovio.notifica.cliente.excepciones;

/**
 * Gestiona los mensajes de error del cliente de notificaciones
 *
 */
public class MCSNException extends Exception {
    
	private static final long serialVersionUID = 3905805288035531063L;

	public MCSNException() {
        super("Ha ocurrido un error general durante el procesamiento");
    }

    /**
     * Constructor sobrecargado
     * @param message
     */
    public MCSNException(String message) {
        super(message);
    }

    /**
     * Keeps only the message of the wrapped exception; its stack trace and cause are not chained.
     */
    public MCSNException(Exception e) {
       super(e.getMessage());
    }
}
