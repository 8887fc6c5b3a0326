/*
 * Parses a DER-encoded certificate byte array into an X509Certificate through the standard X.509
 * CertificateFactory; malformed bytes raise CertificateException to the caller.
 */
package es.pelvovio.notifica.common.util;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Certificado
{
	
	public static X509Certificate convierteCertificadoDER(byte[] certDER) throws CertificateException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(certDER);
		
		CertificateFactory fact = CertificateFactory.getInstance("X.509");
		// The cast relies on the X.509 factory producing X509Certificate instances.
		return (X509Certificate)fact.generateCertificate(bais);
	}
}
