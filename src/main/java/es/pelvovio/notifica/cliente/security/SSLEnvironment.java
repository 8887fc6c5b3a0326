package es.pelvovio.notifica.cliente.security;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.log4j.Logger;

/**
 * Crea un contexto SSL a partir del almacén de claves del cliente, que se usa
 * tanto para enviar el certificado SSL del cliente como para validar al servidor.
 *
 */
public class SSLEnvironment {
	/**
	 * Lazily created single instance; getInstance is not synchronized, so concurrent first calls
	 * may build more than one.
	 */
	private static SSLEnvironment instance=null;
	
	private String CERTIFICATE_TYPE = "SunX509";
	private String KEYSTORE_TYPE = "JKS";
	private String SSL_PROTOCOL = "TLS";
	
	private String MYTRUSTSTORE = "/notificaciones/cliente/certificate/client.jks";
	private String MYTRUSTSTOREPASS = "KEYSTORE_PASSWORD";
	
	private SSLContext sslContext = null;

	/** Error al crear el contexto SSL, que getContext lanza */
	private Exception error = null;

	static Logger logger = Logger.getLogger(SSLEnvironment.class.getName());
	
	/**
	 * The same keystore serves as both key store and trust store, so the client certificate and
	 * the trusted server certificates must live in one JKS file.
	 */
	protected SSLEnvironment() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(CERTIFICATE_TYPE);

			KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE);
			
			sslContext = SSLContext.getInstance(SSL_PROTOCOL);
			// The resource is read from the classpath; if it is absent the stream is null.
			InputStream is = getClass().getResourceAsStream(MYTRUSTSTORE);
			logger.info("InputStream del certificado: "+is);
			
			ks.load(is, MYTRUSTSTOREPASS.toCharArray());
			tmf.init(ks);

			KeyManagerFactory kmf = KeyManagerFactory
					.getInstance(CERTIFICATE_TYPE);
			kmf.init(ks, MYTRUSTSTOREPASS.toCharArray());

			sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
		} catch (Exception e) {
			logger.error("Error consiguiendo el contexto SSL", e);
			error = e;
		}
	}
	
	/**
	 * Retorna una instancia única del objeto.
	 * @return la única instancia del objeto.
	 */
	public static SSLEnvironment getInstance(){
		if(instance == null){
			instance = new SSLEnvironment();		
		}
		return instance;
	}
	
	public SSLContext getContext() throws Exception {
		if (error != null)
			throw error;
		return this.sslContext;
	}

}
