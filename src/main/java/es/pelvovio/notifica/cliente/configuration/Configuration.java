package es.pelvovio.notifica.cliente.configuration;

import es.pelvovio.notifica.cliente.certificate.SoapCertificate;
import es.pelvovio.notifica.cliente.excepciones.MCSNConfigurationException;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.cliente.security.IKeySec;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Configura WebService y certificado para la conexión de una máquina con
 * el servicio WEB de acceso al servicio MCSN.
 */
public class Configuration {

	static Logger logger = Logger.getLogger(Configuration.class.getName());

	/** Protocolo de acceso */
	private final String PROTOCOLO = "protocolo";

	/** IP del servidor de acceso al WebService */
	private final String DIRECCIONIP = "direccion_ip";

	/** Puerto del servidor de acceso al WebService */
	private final String PUERTO = "puerto";

	/** Path de acceso al WebService */
	private final String PATHACCESO = "path_acceso";

	/** Propiedad del archivo de configuracion para determinar si se usa
	 * o no proxy */
	private final String CONEXIONPROXY = "conexionproxy";
	
	/** Propiedades del proxy*/
	private final String PROXYHOST = "proxyhost";
	private final String PROXYPORT = "proxyport";
	private final String PROXYLOGIN = "proxylogin";
	private final String PROXYPASSWORD = "proxypassword";

	/** Propiedad para configurar el log, guardando peticiones y respuestas
	 * en un directorio concreto */
	private final String LOG = "xml_log";

	/** Ubicación del almacén PKCS#12 */
	private final String PATH_PKCS12 = "pkcs12.archivo";

	/** Contraseña del archivo PKCS#12 */
	private final String PASS_PKCS12 = "pkcs12.pass";

	/** Forma de obtener el password asociado al almacén */
	private final String PASS_METHOD_PKCS12 = "pkcs12.pass.metodo";

	/** Clase para generar la clave de acceso al almacén PKCS12 */
	private final String PASS_CLASE_PKCS12 = "pkcs12.clasepwd";

	/** URL de acceso al WebService */
	private String urlService;

	/** Log */
	private String configurationLog;
	
	/** Protocolo */
	private String protocol;
	
	/**Properties del proxy, si el usuario indica que se usa proxy */
	private String proxyPort;
	private String proxyHost;
	private String proxyUser;
	private String proxyPass;
	private boolean proxyConnection;

	/** Certificado SOAP */
	private SoapCertificate soapCertificate;

	/** Propiedades de configuración */
	private Properties propiedades = new java.util.Properties();

	/**
	 * Carga de las propiedades de configuración de un objeto Properties
	 * 
	 * @param properties
	 *            Propiedades
	 * @throws MCSNException
	 *             Si no hay propiedades
	 */
	public Configuration loadProperties(Properties properties)
			throws MCSNException {
		// A null object is rejected instead of keeping the previous properties.
		if (properties == null) {
			throw new MCSNException(
					"Debe especificarse un fichero de propiedades o un objeto properties");
		}
		// Replaces the current properties entirely, unlike the file variant, which loads on top of
		// the existing ones.
		propiedades = properties;
		generateConfig();

		return this;
	}

	/**
	 * Carga de las propiedades de configuración de un archivo en disco
	 * 
	 * @param nombreFichero
	 *            Ruta al archivo de propiedades
	 * @return this
	 * @throws MCSNException
	 *             Si ocurre algún error
	 */
	public Configuration loadProperties(String nombreFichero)
			throws MCSNException {
		try {
			if (nombreFichero == null || nombreFichero.equals("")) {
				throw new MCSNException(
						"Debe especificarse un fichero de propiedades");
			}
			File f = new File(nombreFichero);
			if (!f.exists()) {
				throw new MCSNException(
						"Debe especificarse un fichero de propiedades");
			}

			if (propiedades == null) {
				propiedades = new java.util.Properties();
			}
			FileInputStream file = new FileInputStream(nombreFichero);
			try {
				// Keys from earlier loads stay unless the file overrides them.
				this.propiedades.load(file);
			} finally {
				file.close();
			}
			
			generateConfig();

			return this;

		} catch (Exception e) {
			logger.error("Se ha producido un error configurando el componente",
					e);
			throw new MCSNException(
					"Se ha producido un error configurando el componente");
		}
		

	}

	/**
	 * Genera la configuración a partir de las propiedades
	 */
	private void generateConfig() throws MCSNException {
		/** Protocolo */
		protocol = propiedades.getProperty(PROTOCOLO);
		
		logger.info("Protocolo de acceso al WebService: " + protocol);
		
		// Obtenemos la URL de acceso al WS
		StringBuilder endPoint = new StringBuilder();
		// Missing properties are concatenated as the text "null", so an incomplete file still
		// yields a URL and no error here.
		endPoint.append(propiedades.getProperty(PROTOCOLO) + "://");
		endPoint.append(propiedades.getProperty(DIRECCIONIP) + ":");
		endPoint.append(propiedades.getProperty(PUERTO) + "/");
		endPoint.append(propiedades.getProperty(PATHACCESO));
		this.urlService = endPoint.toString();
		logger.info("URL de acceso al WebService: " + this.urlService);

		this.configurationLog = propiedades.getProperty(LOG);
		logger.info("Configuracion de log: " + this.configurationLog);
		
		/** Propiedades de configuracion del proxy */
		proxyConnection = Boolean.parseBoolean(propiedades.getProperty(CONEXIONPROXY));
		logger.info("Uso de Proxy: " + proxyConnection);
		proxyPort = propiedades.getProperty(PROXYPORT);
		proxyHost = propiedades.getProperty(PROXYHOST);
		proxyUser = propiedades.getProperty(PROXYLOGIN);
		proxyPass = propiedades.getProperty(PROXYPASSWORD);
		
		// The proxy values are read and kept whether or not the proxy is on; only the logging
		// depends on the flag.
		if (proxyConnection) {
			logger.info("[PROXY] Puerto: " + proxyPort);
			logger.info("[PROXY] Host: " + proxyHost);
			logger.info("[PROXY] User: " + proxyUser);
			logger.info("[PROXY] Pass: ********");
		}

		// Obtenemos el path al fichero PKCS12
		String pKCS12Path = propiedades.getProperty(PATH_PKCS12);
		logger.info("Path de acceso al almacen PKCS12: " + pKCS12Path);

		// Obtenemos el password asociado al PKCS12
		String pKCS12KeyPass = ""; // Pass del PKCS12

		String method = propiedades.getProperty(PASS_METHOD_PKCS12);
		String className = propiedades.getProperty(PASS_CLASE_PKCS12);
		String pass = propiedades.getProperty(PASS_PKCS12);

		try {
			// With method "clase" (any case) the password comes from an IKeySec class loaded by
			// name; otherwise the plain pkcs12.pass value is used, or the empty string if it is
			// absent.
			if (method != null && method.equalsIgnoreCase("clase")) {
				if (className == null || className.length() <= 0)
					throw new MCSNConfigurationException(
							"La clase indicada en el archivo de configuracion tiene"
									+ " que tener al menos una longitud minima de 1 caracter");

				// Cargamos e instanciamos la clase
				Class keyGetter = Class.forName(className);
				// Requires a public no-argument constructor.
				Object instance = keyGetter.newInstance();

				if (!(instance instanceof IKeySec))
					throw new MCSNConfigurationException(
							"La clase indicada no implementa un interfaz valido");

				IKeySec keysec = (IKeySec) instance;

				// Invocamos al metodo
				pKCS12KeyPass = keysec.getPrivateKey();
			} else {
				// Recuperamos del fichero el password, asumiendo que es un
				// texto
				// sin cifrar
				if (pass != null && pass.length() > 0)
					pKCS12KeyPass = pass;
			}

		} catch (ClassNotFoundException e) {
			logger.error("La clase " + className
					+ " no se encuentra en el classpath");
		} catch (Exception e) {
			logger.error("Error", e);
		}

		logger.info("Password del almacen PKCS12: ********");

		// Runs last, so a bad keystore throws only after URL, log and proxy settings have already
		// been stored in this object.
		soapCertificate = new SoapCertificate(pKCS12Path, pKCS12KeyPass);

	}

	/**
	 * Obtiene la URL de acceso al WebService
	 * 
	 * @return URL acceso al servicio
	 */
	public String getURLService() {
		return this.urlService;
	}

	/**
	 * Obtiene la configuración del log a partir de propiedades
	 * 
	 * @return Configuración log
	 */
	public String getConfigurationLog() {
		return configurationLog;
	}

	/**
	 * Obtiene el protocolo del servicio
	 * 
	 * @return Protocolo del servicio
	 */
	public String getProtocolo() {
		return this.protocol;
	}
	
	public String getProxyPort() {
		return proxyPort;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public String getProxyPassword() {
		return proxyPass;
	}
	
	public boolean isConexionProxy() {
		return proxyConnection;
	}

	/**
	 * Obtiene el certificado SOAP a partir de las propiedades
	 * 
	 * @return Certificado SOAP
	 */
	public SoapCertificate getSoapCertificate() {
		return soapCertificate;
	}

}
