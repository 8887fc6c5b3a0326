package es.pelvovio.notifica.cliente.api;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.NotificacionDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.NotificacionEniDoc;
import es.pelvovio.notifica.cliente.estructuras.Remesa;
import es.pelvovio.notifica.cliente.estructuras.RemesaDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.RemesaEniDoc;
import es.pelvovio.notifica.cliente.estructuras.Titular;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudAltasAbonadoServicio;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudBajasAbonadoServicio;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudCertificadoAbonados;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudEnvioRemesa;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudEnvioRemesaV3;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudEstadoAbonados;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudGestionAbonado;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudInfCompletaAbonado;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudInfoAbonadoSuscrito;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudInfoTitular;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudInformacionRemesas;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudInforme;
import es.pelvovio.notifica.cliente.solicitudes.SolicitudNumNotifPendientes;
import es.pelvovio.notifica.cliente.util.FechayHoraUtil;
import es.pelvovio.notifica.common.informacion.AbonadoInf;
import es.pelvovio.notifica.common.informacion.AbonadoInfCompleta;
import es.pelvovio.notifica.common.informacion.CertificadoInf;
import es.pelvovio.notifica.common.informacion.FirmaInf;
import es.pelvovio.notifica.common.informacion.InformeNotificacion;
import es.pelvovio.notifica.common.informacion.RemesaInf;
import es.pelvovio.notifica.common.informacion.RemesaInfCompleta;
import es.pelvovio.notifica.common.transport.RemesaPriv;
import es.pelvovio.notifica.common.transport.RemesaPrivV3;
import es.pelvovio.notifica.common.transport.RemesaSOAP;
import es.pelvovio.notifica.common.transport.RemesaSOAPV3;
import es.pelvovio.nti.DocumentoEni;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Clase que actu&aacute; como API para la plataforma Notific@
 *
 */
public class MCSN {

	// >>>>>>>>>>> Configuracion de usuario
	/**
	 * Configuracion de usuario
	 */
	private Configuration configuration;

	/**
	 * Objetos necesarios para el manejo de log
	 */
	static Logger logger;

	static {
		// This runs once, when the class is loaded, so XML security is ready before any instance
		// signs or parses a request.
		org.apache.xml.security.Init.init();
		logger = Logger.getLogger(MCSN.class.getName());
	}

	/**
	 * Identificador que fija la entidad de destino para una llamada a un
	 * metodo.
	 */
	private Integer idEntidad = -1;

	/**
	 * Constructor: Carga los parametros de configuracion.
	 *
	 * @param conf
	 * @throws Exception
	 */
	public MCSN(Configuration conf) throws Exception {

		// Anadimos el proveedor de Bouncycastle
		java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
		// The configuration is kept and handed to every request this instance builds.
		configuration = conf;
		init(conf);
	}

	/**
	 * Inicializacion de los parametros en funcion de la configuracion
	 *
	 * @param conf
	 */
	private void init(Configuration conf) throws Exception {

		boolean bConexionHttps = false;

		//Parametros de conexion con el Modulo Notific@
		if (conf.getProtocolo().compareToIgnoreCase("https") == 0)
			bConexionHttps = true;

		//Configuracion del proxy
		//Si se accede al servicio a traves de un proxy se configura en el systen properties
		if (conf.isConexionProxy()) {
			// These are JVM-wide system properties. They affect every HTTP connection in the
			// process and stay set after this instance is gone. A later instance with a different
			// configuration overwrites them.
			System.setProperty("proxySet", "true");

			String proxyPort = conf.getProxyPort();
			String proxyLogin = conf.getProxyUser();
			String proxyPass = conf.getProxyPassword();
			String proxyHost = conf.getProxyHost();

			// Proxy credentials are set only when the user is not blank. They always go into the
			// http.* keys, even when the connection is https.
			if (proxyLogin.trim().length() > 0){
				logger.info("Utilizando autenticacion via proxy");
				System.setProperty("http.proxyUser", proxyLogin);
				System.setProperty("http.proxyPassword", proxyPass);
			}

			// Only the host and port keys for the configured protocol are set; the other scheme
			// keeps whatever values it already had.
			if (bConexionHttps) {
				System.setProperty("https.proxyHost", proxyHost);
				System.setProperty("https.proxyPort", proxyPort);
			} else {
				System.setProperty("http.proxyHost", proxyHost);
				System.setProperty("http.proxyPort", proxyPort);
			}
		}
	}

	/**
	 * Envio de una remesa
	 *
	 * @return Devuelve el identificador de remesa
	 * @throws MCSNException
	 */
	public int enviarRemesa(Remesa remesa)
			throws MCSNException {

		// Stays null only on paths that throw, so the unboxing on return never meets null.
		Integer res = null;

		if (remesa == null)
			throw new MCSNException("La remesa a enviar no puede ser nula");

		//Realizar conversion a remesaPriv
		RemesaPriv remesaPriv = new RemesaPriv(remesa);
		//Convertir la remesa privada en SOAP
		RemesaSOAP remesaSOAP = remesaPriv.convertToRemesaSOAP();
		//Crear el objeto solEnvioRemesa
		SolicitudEnvioRemesa solEnvioRemesa = new SolicitudEnvioRemesa(configuration, remesaSOAP);
		//Indicar la entidad de envio
		solEnvioRemesa.setIdEntidad(idEntidad);
		//Realizar la llamada
		Object[] resultado = solEnvioRemesa.procesar();

		// The batch id must arrive as the first element of the result. An empty or null result
		// counts as a failed send.
		if (resultado != null && resultado.length > 0) {
			logger.info("Resultado: " + resultado[0]);

			//Envoltura para que funcione con las notificaciones porque viene del sistema en formato string
			try {
				// The service may return the id as an Integer or as a String. A String that is not
				// numeric throws NumberFormatException, which the caller receives unchecked.
				res = (Integer) resultado[0];
			} catch (ClassCastException ex) {
				res = new Integer((String) resultado[0]);
			}
		} else {
			throw new MCSNException("El sistema no ha devuelto ningun identificador de remesa");
		}

		return res;
	}

	/**
	 * Envio de remesa ENI
	 *
	 * @return Devuelve el identificador de remesa
	 * @throws MCSNException
	 */
	public int enviarRemesaEni(RemesaDocMetadatos remesaDocMetadatos)
			throws MCSNException {

		// Stays null only on paths that throw, so the unboxing on return never meets null.
		Integer res = null;

		if (remesaDocMetadatos == null)
			throw new MCSNException("La remesa a enviar no puede ser nula");


		// Comprobar que los documentos de las notificaciones son PDFs
		Enumeration<NotificacionDocMetadatos> notificacionesDocMetadatos = remesaDocMetadatos.getNotificaciones();
		while (notificacionesDocMetadatos.hasMoreElements()) {

			NotificacionDocMetadatos notificacionDocMetadatosAux = notificacionesDocMetadatos.nextElement();

			byte[] documentoNotificacion = notificacionDocMetadatosAux.getDocNotificacion();

			// Comprobamos si es un PDF o no
			String documentoNotificacionTexto = new String(documentoNotificacion);
			// The bytes are read as text and must begin with "%PDF", the PDF header. A document
			// passed in Base64 or any other encoding is rejected here, before anything is sent.
			if( ! documentoNotificacionTexto.startsWith("%PDF") ){
				throw new MCSNException("El documento de la notificaciÃ³n debe ser un PDF");
			}

			// Comprobamos q no se mezclan los tipos de destinatarios en  la notificaciÃ³n
			String[] destinatarios = notificacionDocMetadatosAux.getDestinatarios();
			// A notification may fill only one of the two recipient lists. It fails only when both
			// are non-empty, so a notification with neither list filled passes this check.
			String[] destinatariosV3 = notificacionDocMetadatosAux.getDestinatariosV3();
			if( ( destinatarios != null && destinatarios.length > 0 ) &&
					( destinatariosV3 != null && destinatariosV3.length > 0 )){
				throw new MCSNException("Debe aÃ±adir los destinatarios a la notificaciÃ³n haciendo uso de un Ãºnico mÃ©todo: addDestinatario o addDestinatarioV3");
			}
		}

		//Realizar conversion a remesaPrivV3
		RemesaPrivV3 remesaPrivV3 = new RemesaPrivV3(remesaDocMetadatos);
		//Convertir la remesa privada en SOAP V3
		RemesaSOAPV3 remesaSOAPV3 = remesaPrivV3.convertToRemesaSOAPV3();
		//Crear el objeto solEnvioRemesa
		SolicitudEnvioRemesaV3 solEnvioRemesa = new SolicitudEnvioRemesaV3(configuration, remesaSOAPV3);
		//Indicar la entidad de envio
		solEnvioRemesa.setIdEntidad(idEntidad);
		//Realizar la llamada
		Object[] resultado = solEnvioRemesa.procesar();

		// Same result rule as in the plain batch send: the first element, as an Integer or a
		// numeric String.
		if (resultado != null && resultado.length > 0) {
			logger.info("Resultado: " + resultado[0]);

			//Envoltura para que funcione con las notificaciones porque viene del sistema en formato string
			try {
				res = (Integer) resultado[0];
			} catch (ClassCastException ex) {
				res = new Integer((String) resultado[0]);
			}
		} else {
			throw new MCSNException("El sistema no ha devuelto ningun identificador de remesa");
		}

		return res;
	}

	/**
	 * Envio de remesa ENI
	 *
	 * @return Devuelve el identificador de remesa
	 * @throws MCSNException
	 */
	public int enviarRemesaEni(RemesaEniDoc remesa)
			throws MCSNException {

		Integer res = null;

		if (remesa == null)
			throw new MCSNException("La remesa a enviar no puede ser nula");

		// Creamos la RemesaDocMetadatos para pasar la "remesa ENIDOC" (con info en los metadatos) a "remesa" con todo el contenido del documento informado en el docMetadatos
		RemesaDocMetadatos remesaDocMetadatos = new RemesaDocMetadatos(remesa.getServicio(), remesa.getDir3());

		// Comprobar que los documentos EniDoc son validos y extraer de ellos el documento PDF
		logger.debug("Comprobando validez de los documentos EniDoc");
		Enumeration<NotificacionEniDoc> notifEniDocs = remesa.getNotificaciones();
		while (notifEniDocs.hasMoreElements()) {

			NotificacionEniDoc notifEniDocAux = notifEniDocs.nextElement();

			// Nos llega un Eni doc (XML) que incprpora los metadatos en el propio documento.
			// Vamos a comprobar que ENI Document es correcto y a extraerle los metadatos para copiarlos en los metadatos de la NotificacionDocMetadatos

			// Comprobamos q no se mezclan los tipos de destinatarios en  la notificaciÃ³n
			String[] destinatarios = notifEniDocAux.getDestinatarios();
			String[] destinatariosV3 = notifEniDocAux.getDestinatariosV3();
			if( ( destinatarios != null && destinatarios.length > 0 ) &&
					( destinatariosV3 != null && destinatariosV3.length > 0 )){
				throw new MCSNException("Debe añadir los destinatarios a la notificación haciendo uso de un único método: addDestinatario o addDestinatarioV3");
			}

			// The circular flag is passed here and set again below from the same source.
			NotificacionDocMetadatos notificacionDocMetadatos = new NotificacionDocMetadatos(notifEniDocAux.isCircular());

			// Destinatarios V1
			for (String destinatarioAux : notifEniDocAux.getDestinatarios()) {
				notificacionDocMetadatos.addDestinatario(new Abonado(destinatarioAux));
			}

			// Destinatarios V3
			for (String destinatarioAux : notifEniDocAux.getDestinatariosV3()) {
				// NIF/abonado#Email#telef#DIR3#obligacion#complementario#NIF-masivo#Name#FirstSurname
				String[] datos_abonado = destinatarioAux.split("#");

				// Nif/CIF
				Abonado abonado = new Abonado(datos_abonado[0]);

				// Correo electromico
				abonado.setEmail(datos_abonado[1]);
				// Telefono
				abonado.setTelefonoMovil(datos_abonado[2]);

				// DIR3 (destinatario)
				String codigo_dir3 = datos_abonado[3];

				// ObligaciÃ³n a relacionarse electrÃ³nicamente
				boolean obligacionRelacionarseElectronicamente = false;
				// "-" leaves the flag false. Any other value goes through Boolean.parseBoolean, so
				// only "true" (in any case) gives true; "1" or "si" give false.
				if (!datos_abonado[4].equalsIgnoreCase("-")) {
					obligacionRelacionarseElectronicamente = Boolean.parseBoolean(datos_abonado[4]);
				}

				// Es complementario
				boolean notificacionComplementaria = false;
				// Same rule as the obligation flag: "-" or any text other than "true" leaves it
				// false.
				if (!datos_abonado[5].equalsIgnoreCase("-")) {
					notificacionComplementaria = Boolean.parseBoolean(datos_abonado[5]);
				}

				// Los NIF de los titulares de la notificacion
				Titular titular = null;
				// Si hay titular lo metemos en el objeto Titular
				if (!datos_abonado[6].equalsIgnoreCase("-")) {
					// Nif
					titular = new Titular(datos_abonado[6]);
					// Nombre (opcional)
					if (!datos_abonado[7].equalsIgnoreCase("-")) {
						titular.setNombre(datos_abonado[7]);
					}
					// Apellido (opcional)
					if (!datos_abonado[8].equalsIgnoreCase("-")) {
						titular.setApellidos(datos_abonado[8]);
					}
				}

				// The holder may be null here when field 6 was "-".
				notificacionDocMetadatos.addDestinatarioV3(abonado, codigo_dir3, obligacionRelacionarseElectronicamente, notificacionComplementaria, titular);
			}

			// Attachments are optional; a null enumeration adds none.
			if ( notifEniDocAux.getAdjuntos() != null ){
				List<Adjunto> adjuntos = Collections.list(notifEniDocAux.getAdjuntos());
				for(Adjunto adjunto : adjuntos){
					notificacionDocMetadatos.addAdjunto(adjunto);
				}
			}
			// asunto
			notificacionDocMetadatos.setAsunto(notifEniDocAux.getAsunto());
			// circular
			notificacionDocMetadatos.setCircular(notifEniDocAux.isCircular());

			// codigo expediente
			notificacionDocMetadatos.setCodigoExpediente(notifEniDocAux.getCodigoExpediente());
			// rpa sia
			notificacionDocMetadatos.setCodigoRpaSia(notifEniDocAux.getCodigoRpaSia());

			// Pasamos el documento EniDoc a InputStream
			InputStream eniDoc = new ByteArrayInputStream(notifEniDocAux.getDocEni());
			// Every failure inside the try throws, so documentoEni is never null once the try
			// block has finished.
			DocumentoEni documentoEni = null;

			// Any exception while loading or reading the ENI XML, including a null metadata value,
			// ends up as the single message below. That message does not say which notification
			// failed.
			try {
				// Cargamos el documento ENI del InputStream
				documentoEni = new DocumentoEni(eniDoc);

				// Una vez cargado el XML lo pasamos a "notificaDocMetadatos"
				// contenido del documento de la notificaciÃ³n
				notificacionDocMetadatos.setDocNotificacion(documentoEni.getContenido());
				// Captura
				notificacionDocMetadatos.setEnidocFechaCaptura(FechayHoraUtil.getFormatoFechaHora(documentoEni.getFechaCaptura()));

				// Identificador
				notificacionDocMetadatos.setEnidocIdentificador(documentoEni.getIdentificador());

				// OrganosArray to single String
				StringBuffer organoStringBuffer = new StringBuffer();
				// Organs are joined with "-" and no delimiter after the last one. For example,
				// ["A01","B02"] gives "A01-B02", one organ gives just that code, and an empty list
				// gives "".
				Iterator<String> organosIterator = documentoEni.getOrganos().iterator();
				while (organosIterator.hasNext()) {
					String organoAux = organosIterator.next();
					organoStringBuffer.append(organoAux);
					// ComprobaciÃ³n de que si hay mas organos, meter el deliminator opcional "-"
					if (organosIterator.hasNext()) {
						organoStringBuffer.append("-");
					}
				}
				notificacionDocMetadatos.setEnidocOrgano(organoStringBuffer.toString());

				// Origen - se convierte el boolean en un String 1 o 0
				notificacionDocMetadatos.setEniDocOrigenCiuAdmin(documentoEni.isOrigenAdministracion() ? "1" : "0");

				// Tipo documental
				notificacionDocMetadatos.setEniDocTipoDocumental(documentoEni.getTipoDocumental().getValue());

				// Estado elaboraciÃ³n
				notificacionDocMetadatos.setEniDocValorEstElab(documentoEni.getEstadoElaboracion().getValue());

				// VersiÃ³n NTI del documento EniDoc
				notificacionDocMetadatos.setEnidocVersionNti(documentoEni.getVersionNTI());

			} catch (Exception e) {
				// This aborts the whole batch. No notification is sent when one ENI document is
				// invalid.
				throw new MCSNException("Detectado documento ENI no valido. Compruebe la validez de los documentos ENI incluidos en las notificaciones de la remesa");
			}

			logger.debug("Documento ENI validado. Identificador documento ENI: " + documentoEni.getIdentificador());

			// AÃ±ado la notificaciÃ³n a la remesa
			remesaDocMetadatos.addNotificacion(notificacionDocMetadatos);
		}

		//Realizar conversion a remesaPrivV3
		RemesaPrivV3 remesaPrivV3 = new RemesaPrivV3(remesaDocMetadatos);
		//Convertir la remesa privada en SOAP V3
		RemesaSOAPV3 remesaSOAPV3 = remesaPrivV3.convertToRemesaSOAPV3();
		//Crear el objeto solEnvioRemesa
		SolicitudEnvioRemesaV3 solEnvioRemesa = new SolicitudEnvioRemesaV3(configuration, remesaSOAPV3);
		//Indicar la entidad de envio
		solEnvioRemesa.setIdEntidad(idEntidad);
		//Realizar la llamada
		Object[] resultado = solEnvioRemesa.procesar();

		// Same result rule as the other batch sends: the first element, as an Integer or a numeric
		// String.
		if (resultado != null && resultado.length > 0) {
			logger.info("Resultado: " + resultado[0]);

			//Envoltura para que funcione con las notificaciones porque viene del sistema en formato string
			try {
				res = (Integer) resultado[0];
			} catch (ClassCastException ex) {
				res = new Integer((String) resultado[0]);
			}
		} else {
			throw new MCSNException("El sistema no ha devuelto ningun identificador de remesa");
		}

		return res;
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar alta de un nuevo abonado
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Solicitar alta de un unico abonado
	 *
	 * @param abonado
	 * @param firma
	 * @param cod_Servicio
	 * @throws MCSNException
	 */
	public void solicitarAltaAbonado(Abonado abonado, FirmaInf firma, int cod_Servicio)
			throws MCSNException {
		if (abonado == null)
			throw new MCSNException("El objeto abonado no puede ser null");

		// StringUtils.isEmpty rejects both a null and an empty id; an id made of spaces still
		// passes.
		if (StringUtils.isEmpty(abonado.getIdAbonado())) {
			throw new MCSNException("Debe indicar un identificador del abonado");
		}

		// "Alta" selects registration. The signature is passed on as given, including null.
		SolicitudGestionAbonado sol = new SolicitudGestionAbonado(configuration, "Alta", abonado, firma, cod_Servicio);
		sol.setIdEntidad(idEntidad);
		sol.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar informacion del estado de abonados
	///////////////////////////////////////////////////////////////////////////
	public int[] solicitarEstadoAbonadosServicio(String[] anagramasAbons, int cod_Servicio)
			throws MCSNException {

		// At least one identifier is required before any request is made.
		if (anagramasAbons == null || anagramasAbons.length == 0)
			throw new MCSNException("Se debe indicar al menos un anagrama valido de usuario");

		SolicitudEstadoAbonados sol = new SolicitudEstadoAbonados(configuration, anagramasAbons, cod_Servicio);
		sol.setIdEntidad(idEntidad);
		Object[] resultado = sol.procesar();

		if (resultado != null && resultado.length > 0) {
			logger.info("Numero de elementos devueltos: " + resultado.length);
			// The status codes come back as one int array in the first element, not as one element
			// per subscriber.
			return (int[]) resultado[0];
		} else {
			throw new MCSNException("El sistema no ha devuelto ningun estado de abonado");
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar informacion del certificado de abonado
	///////////////////////////////////////////////////////////////////////////
	public CertificadoInf[] solicitarCertificadoAbonados(String[] anagramasAbons)
			throws MCSNException {

		if (anagramasAbons == null || anagramasAbons.length == 0)
			throw new MCSNException("Se debe indicar al menos un anagrama valido de usuario");

		SolicitudCertificadoAbonados sol = new SolicitudCertificadoAbonados(configuration, anagramasAbons);
		sol.setIdEntidad(idEntidad);
		// There is no empty-result check here. The whole result array is cast, so a null result
		// returns null.
		Object[] resultado = sol.procesar();

		//Realizar las conversiones
		return (CertificadoInf[]) resultado;
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar baja de un abonado
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Solicitar baja de un unico abonado
	 *
	 * @param abonado
	 * @throws MCSNException
	 */
	public void solicitarBajaAbonado(Abonado abonado, int cod_Servicio)
			throws MCSNException {
		if (abonado == null)
			throw new MCSNException("El objeto abonado no puede ser null");

		// Deregistration sends no signature. Unlike registration, the id is not checked here.
		SolicitudGestionAbonado sol = new SolicitudGestionAbonado(configuration, "Baja", abonado, null, cod_Servicio);
		sol.setIdEntidad(idEntidad);
		sol.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener informacion de las peticiones de altas por iniciativa del abonado
	///////////////////////////////////////////////////////////////////////////
	public AbonadoInf[] solicitarInformacionAltasIniciativaAbonado(Date fechaIni, Date fechaFin, int cod_Servicio)
			throws MCSNException {
		logger.info("Solicitando informacion de abonados dados de alta en el servicio " + cod_Servicio + " por iniciativa propia entre " + fechaIni + " y " + fechaFin);
		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		SolicitudAltasAbonadoServicio solInf = new SolicitudAltasAbonadoServicio(configuration, fechaIni, fechaFin, cod_Servicio);
		solInf.setIdEntidad(idEntidad);
		return (AbonadoInf[]) solInf.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de un abonado suscrito dado el identificador
	///////////////////////////////////////////////////////////////////////////
	public Abonado obtenerInfAbonadoSuscrito(String identificadorAbonado, int codServicio)
			throws MCSNException {

		// An empty string is rejected; a blank one of only spaces is still sent.
		if (identificadorAbonado == null || "".equalsIgnoreCase(identificadorAbonado))
			throw new MCSNException("Se debe un anagrama valido de usuario");

		// The request takes an array, so the single id is wrapped. Only the first result element
		// is returned.
		String[] identificadoresAbonados = {identificadorAbonado};

		SolicitudInfoAbonadoSuscrito solInf = new SolicitudInfoAbonadoSuscrito(configuration, identificadoresAbonados, codServicio);
		solInf.setIdEntidad(idEntidad);
		Object[] resultado = solInf.procesar();

		// A null or empty result throws a runtime exception here instead of MCSNException.
		return (Abonado) resultado[0];
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de un Titular dado el NIF/NIE
	///////////////////////////////////////////////////////////////////////////
	public Titular obtenerInfTitular(String nifTitular)
			throws MCSNException {

		if (nifTitular == null || "".equalsIgnoreCase(nifTitular))
			throw new MCSNException("Se debe indicar un identificador valido");

		String[] identificadoresTitulares = {nifTitular};

		SolicitudInfoTitular solInf = new SolicitudInfoTitular(configuration, identificadoresTitulares);
		solInf.setIdEntidad(idEntidad);
		Object[] resultado = solInf.procesar();

		// A null or empty result throws a runtime exception here instead of MCSNException.
		return (Titular) resultado[0];
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener informacion de las peticiones de bajas por iniciativa del abonado
	///////////////////////////////////////////////////////////////////////////
	public AbonadoInf[] solicitarInformacionBajasAbonado(Date fechaIni, Date fechaFin, int cod_Servicio)
			throws MCSNException {
		logger.info("Solicitando informacion de abonados dados de alta en el servicio " + cod_Servicio + " por iniciativa propia");
		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		SolicitudBajasAbonadoServicio solInf = new SolicitudBajasAbonadoServicio(configuration, fechaIni, fechaFin, cod_Servicio);
		solInf.setIdEntidad(idEntidad);
		return (AbonadoInf[]) solInf.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInf[] obtenerInfRemesas(int[] remesas, boolean conAcuses)
			throws MCSNException {

		if (remesas == null || remesas.length == 0)
			throw new MCSNException("No se ha indicado ninguna remesa");
		logger.info("Solicitando informacion de un total de " + remesas.length + " remesas");

		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, remesas, conAcuses);
		solInfRem.setIdEntidad(idEntidad);
		return (RemesaInf[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInfCompleta[] obtenerInfCompletaRemesas(int[] remesas)
			throws MCSNException {

		if (remesas == null || remesas.length == 0)
			throw new MCSNException("No se ha indicado ninguna remesa");
		logger.info("Solicitando informacion de un total de " + remesas.length + " remesas");

		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, remesas);
		solInfRem.setIdEntidad(idEntidad);

		return (RemesaInfCompleta[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas con notificaciones no leidas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInf[] obtenerInfRemesaConNotifNoLeidas(Date fechaIni, Date fechaFin, int cod_Suscripcion, boolean rechazados)
			throws MCSNException {

		logger.info("Solicitando informacion de remesas con notificaciones no leidas");
		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		// Unread notifications: the read flag is false and rejected ones are included on request.
		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, fechaIni, fechaFin, cod_Suscripcion, false, rechazados);
		solInfRem.setIdEntidad(idEntidad);

		return (RemesaInf[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas con notificacione leidas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInf[] obtenerInfRemesaConNotifLeidas(Date fechaIni, Date fechaFin, int cod_Suscripcion)
			throws MCSNException {
		logger.info("Solicitando informacion de remesas con notificaciones LEIDAS");
		logger.info("Fecha Ini: " + fechaIni);
		logger.info("Fecha fin: " + fechaFin);

		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		// Read notifications: the read flag is true and rejected ones are never included.
		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, fechaIni, fechaFin, cod_Suscripcion, true, false);
		solInfRem.setIdEntidad(idEntidad);

		return (RemesaInf[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInf[] obtenerInfRemesa(Date fechaIni, Date fechaFin, int cod_Suscripcion)
			throws MCSNException {

		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		logger.info("Solicitando informacion de remesas entre un fecha inicial y final de admision");

		// The dates are admission dates for the subscription's batches.
		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, fechaIni, fechaFin, cod_Suscripcion);
		solInfRem.setIdEntidad(idEntidad);

		return (RemesaInf[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener información de remesas
	///////////////////////////////////////////////////////////////////////////
	public RemesaInf[] obtenerInfRemesa(Date fechaIni, Date fechaFin, int cod_Servicio, Abonado[] abonados)
			throws MCSNException {

		if (fechaIni == null || fechaFin == null)
			throw new MCSNException("La fecha de inicio y/o final no puede ser null");

		// This query needs both a date range and at least one subscriber.
		if (abonados == null || abonados.length == 0)
			throw new MCSNException("Se debe indicar al menos algun abonado");

		logger.info("Solicitando informacion de remesas asociadas a Abonados");

		SolicitudInformacionRemesas solInfRem = new SolicitudInformacionRemesas(configuration, fechaIni, fechaFin, cod_Servicio, abonados);
		solInfRem.setIdEntidad(idEntidad);

		return (RemesaInf[]) solInfRem.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar el numero de notificaciones pendientes
	///////////////////////////////////////////////////////////////////////////
	public int[] solicitarNumNotifPendientes(Integer entidad, String nif, String clave)
			throws MCSNException {
		// None of these arguments is checked before the request; the entity given here travels
		// alongside the instance's own entity id.
		SolicitudNumNotifPendientes sol = new SolicitudNumNotifPendientes(configuration, entidad, nif, clave);
		sol.setIdEntidad(idEntidad);
		Object[] resultado = sol.procesar();

		if (resultado != null && resultado.length > 0) {
			logger.info("Numero de elementos devueltos: " + resultado.length);

			// The counts come back as one int array in the first element.
			return (int[]) resultado[0];
		} else {
			throw new MCSNException("El sistema no ha devuelto ningun estado de abonado");
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Solicitar informacion completa de un abonado
	///////////////////////////////////////////////////////////////////////////
	public AbonadoInfCompleta solicitarInfCompletaAbonado(String anagramaAbon)
			throws MCSNException {

		// Only null is rejected; an empty identifier is sent as is.
		if (anagramaAbon == null)
			throw new MCSNException("Se debe indicar al menos un anagrama valido de usuario");

		SolicitudInfCompletaAbonado sol = new SolicitudInfCompletaAbonado(configuration, anagramaAbon);
		sol.setIdEntidad(idEntidad);


		Object[] resultado = sol.procesar();

		// An empty result means the subscriber does not exist and is reported as an error.
		if (resultado != null && resultado.length > 0) {
			logger.info("Se ha encontrado el abonado " + anagramaAbon + " y se devuelven sus datos");
			return (AbonadoInfCompleta) resultado[0];
		} else {
			throw new MCSNException("No existe ningun abonado con el identificador indicado");
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Obtener un informe de una remesa
	///////////////////////////////////////////////////////////////////////////
	public InformeNotificacion[] obtenerInforme(Integer numRemesa)
			throws MCSNException {

		// The batch id is sent as given; only null is rejected.
		if (numRemesa == null)
			throw new MCSNException("Se debe indicar un identificador válido");

		logger.info("Solicitud de informe para la remesa " + numRemesa);
		SolicitudInforme solInforme = new SolicitudInforme(configuration, numRemesa);
		solInforme.setIdEntidad(idEntidad);

		//Devolver el resultado
		return (InformeNotificacion[]) solInforme.procesar();
	}

	///////////////////////////////////////////////////////////////////////////
	// Getters y Setters
	///////////////////////////////////////////////////////////////////////////

	public Configuration getConfiguration() {
		return configuration;
	}




	/**
	 * Devolver el identificador de entidad fijado
	 * @return
	 */
	public Integer getIdEntidad() {
		// This is -1 until a caller sets another value.
		return idEntidad;
	}

	/**
	 * Fija el identificador de entidad a utilizar para las llamadas que lanza
	 * esta conexion
	 *
	 * @param idEntidad Identificador de la entidad
	 */
	public void setIdEntidad(Integer idEntidad) {
		// The id applies to every request made after this call. A request already built keeps the
		// id it was given.
		this.idEntidad = idEntidad;
	}
}
