package es.pelvovio.notifica.cliente.estructuras;

import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

/**
 * Representa a un abonado con certificado.
 */
public class CriptoAbonado extends Abonado {

	private static final long serialVersionUID = 3977580281781696313L;

	static Logger logger = Logger.getLogger(CriptoAbonado.class.getName());

	// Certificado
	private byte[] certificadoDER = null;

	/**
	 * Constructor por defecto
	 */
	public CriptoAbonado() {
		super();
	}

	/**
	 * Constructor con identificación del abonado
	 * 
	 * @param idAbonado
	 *            Identificación del abonado
	 */
	public CriptoAbonado(String idAbonado) throws MCSNException {
		super(idAbonado);
	}

	/**
	 * Constructor con identificación del abonado y certificado
	 * 
	 * @param idAbonado
	 *            Identificación del abonado
	 * @param x509certificate
	 *            Certificado X509
	 */
	public CriptoAbonado(String idAbonado, X509Certificate x509certificate) {
		super(idAbonado);
		// An encoding failure is only logged, leaving the subscriber with no certificate rather
		// than failing construction.
		try {
			if (x509certificate != null)
				this.certificadoDER = x509certificate.getEncoded();
		} catch (Exception e) {
			logger.error("Error pasando a DER el certificado", e);
		}
	}

	/**
	 * Constructor con identificación del abonado y certificado en formato X509
	 * 
	 * @param idAbonado
	 *            Identificación del abonado
	 * @param certificado
	 *            Certificado en DER
	 */
	public CriptoAbonado(String idAbonado, byte[] certificado)
			throws MCSNException {
		super(idAbonado);

		// The bytes are parsed only to validate them as X.509; the parsed object is discarded and
		// the original bytes stored.
		try {
			// Comprobamos el certificado
			ByteArrayInputStream bais = new ByteArrayInputStream(certificado);
			CertificateFactory fact = CertificateFactory.getInstance("X.509");
			fact.generateCertificate(bais);
		} catch (Exception e) {
			// Only the message of the cause is kept; a null array also fails here.
			throw new MCSNException("Error generando certificado: "
					+ e.getMessage());
		}

		certificadoDER = certificado;
	}

	/**
	 * Obtiene el certificado en formato DER
	 * 
	 * @return Certificado en DER
	 */
	public byte[] getCertificadoDER() {
		return certificadoDER;
	}

	/**
	 * Asigna el certificado del abonado
	 * 
	 * @param certificado
	 *            Cadena de bytes con el certificado
	 */
	public void setCertificadoDER(byte[] certificado) {
		// Stores the bytes without the X.509 check the byte[] constructor performs.
		this.certificadoDER = certificado;
	}

}
