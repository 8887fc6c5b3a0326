/*
 * Signals an incorrect client configuration as a subtype of MCSNException, with a fixed default
 * message.
 */
package es.pelvovio.notifica.cliente.excepciones;

public class MCSNConfigurationException extends MCSNException {

	private static final long serialVersionUID = 1L;

	public MCSNConfigurationException() {
        super("Configuracion incorrecta del Cliente de Notificaciones");
    }

    /**
     * Constructor 
     * @param message
     */
    public MCSNConfigurationException(String message) {
    	super(message);
    }
}
