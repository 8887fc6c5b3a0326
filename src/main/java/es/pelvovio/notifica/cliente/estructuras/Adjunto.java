package es.pelvovio.notifica.cliente.estructuras;

import java.security.MessageDigest;

import org.apache.axis.encoding.Base64;
import org.apache.log4j.Logger;

/**
 * Representa un adjunto en la notificación.
 */
public class Adjunto {

	static Logger logger = Logger.getLogger(Adjunto.class.getName());

	/** HASH del adjunto */
	protected byte[] hash = null;
	
	/** Adjunto */
	protected byte[] adjunto = null;
	
	/** Nombre del adjunto */
	protected String nombre = null;
	
	/**
	 * Constructor sin argumentos
	 */
	private Adjunto(){
		// Constructor por defecto
	}

	/**
	 * Constructor con adjunto y nombre
	 * 
	 * @param adjunto
	 *            Adjunto en bytes
	 * @param nombre
	 *            Nombre del adjunto
	 */
	public Adjunto(byte[] adjunto, String nombre) {
		// The array is kept by reference, so later changes to it are not reflected in the hash
		// already computed.
		this.adjunto = adjunto;
		this.nombre = nombre;

		// Calculamos el hash
		calcularHash();
	}
	
	/**
	 * Método que obtiene el adjunto
	 * @return El adjunto
	 */
	public byte[] getAdjunto(){
		return this.adjunto;
	}

	/**
	 * Calcula el hash del adjunto separado de la notificación completa
	 * 
	 * @return byte[] con el hash del contenido del documento adjunto
	 */
	private byte[] calcularHash() {
		try {
			logger.debug("Calculando HASH del adjunto");
			// SHA-1 of the content; on failure hash stays null and getHash tries again.
			MessageDigest dig = MessageDigest.getInstance("SHA-1");
			// A null adjunto throws here and is caught, leaving hash null.
			dig.update(adjunto);
			this.hash = dig.digest();
			logger.debug("HASH calculado");
			return this.hash;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}

	}
	
	/**
	 * Obtiene el adjunto codificado en base 64
	 * @return Adjunto en base 64
	 */
	public String getAdjuntoB64() {
		// An empty or null adjunto gives null, not an empty string.
		if ((adjunto != null) && (adjunto.length > 0))
			return new String(Base64.encode(adjunto));
		else
			return null;
	}

	/**
	 * Obtiene el nombre del adjunto 
	 * @return Nombre del adjunto
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Obtiene el hash del adjunto codificado en base 64
	 * @return Hash codificado en base 64
	 */
	public String getHash() {
		String hashB64 = null;

		// Computes lazily if the constructor could not produce a hash; still null if it fails
		// again.
		if (hash == null)
			calcularHash();

		if (hash != null)
			hashB64 = new String(Base64.encode(hash));

		return hashB64;
	}
}
