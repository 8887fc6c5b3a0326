package es.pelvovio.notifica.cliente.estructuras;

import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contiene los datos de una notificación. La descripción de una notificación
 * consta de un asunto, un cuerpo del mensaje, un array con los adjuntos y
 * destinatarios. Puede indicarse si se trata de una notificación circular.
 */
public class Notificacion {

	/** Asunto de la notificación */
	protected String asunto = null;
	
	/** Cuerpo de la notificación */
	protected String cuerpo = null;

	/** Adjuntos */
	protected Vector adjuntos = null;
	
	/** Destinatarios */
	protected Vector destinatarios = null;
	
	/** Identificador de la notificación */
	protected String idNotificacion = null;
	
	/** ¿Se trata de una notificación circular? */
	protected boolean circular = false;
	
	/** ¿Existe algún PDF cifrado en los adjuntos? */
	protected boolean hasEncryptedPDF = false;

	/**
	 * Constructor por defecto (para no-circulares)
	 */
	public Notificacion() {
		this(false);
	}

	/**
	 * Constructor
	 * 
	 * @param circular
	 *            ¿Circular?
	 */
	public Notificacion(boolean circular) {
		adjuntos = new Vector();
		destinatarios = new Vector();
		this.circular = circular;
	}

	/**
	 * Incluye un adjunto en la notificación
	 * 
	 * @param adjunto
	 *            Adjunto
	 */
	public void addAdjunto(Adjunto adjunto) {
		// A null attachment is ignored silently, unlike a null recipient, which throws.
		if (adjunto != null) {
			adjuntos.addElement(adjunto);
		}
	}

	/**
	 * Asigna el asunto
	 * 
	 * @param asunto
	 *            Asunto
	 */
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}
	
	/**
	 * Obtiene el asunto asociado a esta notificación
	 * @return Asunto
	 */
	public String getAsunto() {
		return this.asunto;
	}
	
	/**
	 * Asigna el ID de la notificación
	 * @param id ID de la notificación
	 */
	public void setId(String id){
		this.idNotificacion = id;
	}
	
	/**
	 * Obtiene el identificador de la notificación
	 * @return ID de la notificación
	 */
	public String getId(){
		return this.idNotificacion;
	}

	/**
	 * Asigna el cuerpo
	 * 
	 * @param cuerpo
	 *            Cuerpo
	 */
	public void setCuerpo(String cuerpo) {
		this.cuerpo = cuerpo;
	}
	
	/**
	 * Obtiene el cuerpo de esta notificación
	 * @return Cuerpo
	 */
	public String getCuerpo() {
		return this.cuerpo;
	}

	/**
	 * Añade un destinatario de la notificación
	 * 
	 * @param destinatario
	 *            Destinatario de la notificación
	 */
	public void addDestinatario(Abonado destinatario) throws MCSNException {
		if (destinatario == null || destinatario.getIdAbonado() == null)
			throw new MCSNException(
					"El destinatario no puede ser null y tiene que identificarse"
							+ " a traves de su certificado");
		// Only the id is kept; the rest of the subscriber is dropped, and repeated ids are added
		// again.
		destinatarios.addElement(destinatario.getIdAbonado());
	}
	
	/**
	 * Obtiene los destinatarios utilizados y añadidos a la notificación
	 * @return Destinatarios
	 */
	public String [] getDestinatarios() {
		return (String [])destinatarios.toArray(
				new String[destinatarios.size()]);
	}

	/**
	 * Obtiene el número de adjuntos de la notificación
	 * 
	 * @return Número de adjuntos
	 */
	public int numAdjuntos() {
		return adjuntos.size();
	}

	/**
	 * Devuelve un enumerador con los adjuntos siempre y cuando exista alguno
	 * 
	 * @return Enumerador
	 */
	public Enumeration getAdjuntos() {
		return adjuntos.elements();
	}

	/**
	 * Obtiene si se trata de una notificación circular
	 * @return ¿Notificación circular?
	 */
	public boolean isCircular() {
		return circular;
	}
	
	/**
	 * Especifica si se trata de una notificación circular
	 * @param circular ¿Circular?
	 */
	public void setCircular(boolean circular) {
		this.circular = circular;
	}
	
	/**
	 * Indica si existe algún PDF cifrado en la notificación
	 * @return ¿Hay algún PDF cifrado?
	 */
	public boolean tienePDFCifrado() {
		// Nothing shown here sets this flag, so it stays false unless a subclass changes it.
		return hasEncryptedPDF;
	}

}
