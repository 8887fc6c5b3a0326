package es.pelvovio.notifica.cliente.certificate;

import es.pelvovio.notifica.cliente.excepciones.MCSNConfigurationException;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Clase que carga una clave privada y el certificado asociado a partir de un
 * fichero PKCS#12 para poder efectuar las llamadas SOAP.
 */
public class SoapCertificate {

	static Logger logger = Logger.getLogger(SoapCertificate.class.getName());

	/** Clave privada para firmar el SOAP */
	private PrivateKey privKey = null;

	/** Certificado asociado a la clave privada */
	private X509Certificate cert = null;

	/** Cadena de certificados asociada a la clave privada */
	private Certificate[] chain = null;

	/**
	 * Constructor
	 * 
	 * @param pkcs12Path
	 *            Ruta al almacén PKCS#12
	 * @param pkcs12KeyPass
	 *            Password asociado al almacén PKCS#12
	 * @throws MCSNException
	 *             Si ocurre algún error
	 */
	public SoapCertificate(String pkcs12Path, String pkcs12KeyPass)
			throws MCSNException {
		FileInputStream p12InputStream = null; // Stream de entrada
		File p12 = null; // PKCS12
		KeyStore keystore = null; // Keystore

		try {

			boolean encontrado = false;
			// Obtenemos el almacen de certificados PKCS12
			keystore = KeyStore.getInstance("PKCS12");

			// Obtenemos el certificado a partir del archivo
			p12 = new File(pkcs12Path);

			// Checked before opening the stream so a wrong path reports the path itself instead of
			// a generic stream error.
			if (!p12.exists())
				throw new MCSNConfigurationException("No se encuentra la ruta "
						+ pkcs12Path + " hacia el PKCS12");

			// Leemos el certificado de disco
			p12InputStream = new FileInputStream(p12);

			// Cargamos el almacen PKCS12
			keystore.load(p12InputStream, pkcs12KeyPass.toCharArray());

			// Obtenemos el certificado y la clave privada del almacen con el
			// correspondiente alias

			Enumeration<String> enumeration = keystore.aliases();
			// Every alias is scanned with no early exit, so if several entries hold a key, the
			// last one listed wins the key, certificate and chain.
			while (enumeration.hasMoreElements()) {
				String alias = enumeration.nextElement();
				if (keystore.isKeyEntry(alias)) {
					logger.info("Alias: " + alias + " tiene clave");
					privKey = (PrivateKey) keystore.getKey(alias,
							pkcs12KeyPass.toCharArray());
					// Obtenemos el certificado asociado a a esa clave
					cert = (X509Certificate) keystore.getCertificate(alias);
					chain = keystore.getCertificateChain(alias);
					encontrado = true;
				}
				// A certificate-only entry is used only after a key entry has been found and that
				// key came with no certificate of its own.
				if (keystore.isCertificateEntry(alias)) {					
					if (encontrado && cert == null) {
						cert = (X509Certificate) keystore
							.getCertificate(alias);
					}
				}
			}

		} catch (Exception e) {
			logger.error("Error cargando PKCS12", e);
			// Any failure, including a wrong password or a key that is not a PrivateKey, is
			// rethrown as MCSNException with only the message text, not the cause.
			throw new MCSNException(
					"Ha ocurrido un error leyendo el certificado SOAP: "
							+ e.getMessage());
		} finally {
			try {
				// The stream is closed on both the success and the failure path; a close error
				// replaces any exception already in flight.
				p12 = null;
				if (p12InputStream != null)
					p12InputStream.close();
			} catch (IOException e) {
				logger.error("Error cargando PKCS12", e);
				throw new MCSNException(
						"Ha ocurrido un error leyendo el certificado SOAP: "
								+ e.getMessage());
			}
		}

	}

	/**
	 * Obtiene la clave privada
	 * 
	 * @return Clave privada
	 */
	public PrivateKey getPrivateKey() {
		// Null if the store held no key entry, since the loop then assigns nothing and no error is
		// raised.
		return privKey;
	}

	/**
	 * Obtiene el certificado correspondiente a la cadena de seguridad
	 * 
	 * @return Certificado
	 */
	public X509Certificate getSOAPCertificate() {
		return this.cert;
	}

	/**
	 * Obtiene la cadena de certificados asociada a la clave privada
	 * 
	 * @return Cadena de certificados
	 */
	public Certificate[] getChainCertificate() {
		return this.chain;
	}

}
