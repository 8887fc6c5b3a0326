package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.informacion.RemesaInf;
import es.pelvovio.notifica.common.informacion.RemesaInfCompleta;

import java.util.Date;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.message.RPCParam;
import org.apache.log4j.Logger;

/**
 * Each constructor fixes operationName, and configurarEnvio dispatches on it to build a matching
 * parameter list.
 */
public class SolicitudInformacionRemesas extends Solicitud {

	private Integer cod_Servicio;

	private String operationName = null;

	private Date fechaIni = null;

	private Date fechaFin = null;

	private boolean leidas = false;

	private Boolean cumplidoPlazo = null;

	private int[] remesas = null;

	private Abonado[] abonados = null;
	
	private Boolean conAcuses = null;

	static Logger logger = Logger
			.getLogger(SolicitudInformacionRemesas.class.getName());

	/**
	 * Obtener información de remesas procesadas entre las fechas dadas
	 * 
	 * @param config:
	 *            argumento de tipo Configuration
	 * @param fechaIni:
	 *            fecha inicio
	 * @param fechaFin:
	 *            fecha final
	 * @param cod_Suscripcion
	 * @throws MCSNException
	 */
	public SolicitudInformacionRemesas(Configuration config, Date fechaIni,
			Date fechaFin, int cod_Suscripcion) throws MCSNException {
		super(config);
		logger.info("Inicializando Cod_Servicio: " + cod_Suscripcion);
		// Stored as Integer because it is passed straight as the RPC value declared with java type
		// Integer.
		this.cod_Servicio = new Integer(cod_Suscripcion);
		this.fechaIni = fechaIni;
		this.fechaFin = fechaFin;
		operationName = "obtenerInfRemesaEnviadasFechas";
		// The namespace of the operation is the service URL taken from the configuration.
		call.setOperationName(new QName(getConfiguration().getURLService(),
				operationName));
		operationQName = new QName(operationName);
	}

	/**
	 * Obtener información de las remesas con sus acuse
	 * 
	 * @param config
	 * @param remesas
	 * @param conAcuses
	 * @throws MCSNException
	 */
	public SolicitudInformacionRemesas(Configuration config, int[] remesas, boolean conAcuses)
			throws MCSNException {
		super(config);
		this.remesas = remesas;
		operationName = "obtenerInfRemesasEnviadas";
		this.conAcuses = new Boolean(conAcuses);
		call.setOperationName(new QName(getConfiguration().getURLService(),
				operationName));
		operationQName = new QName(operationName);
	}
	
	/**
	 * Obtener información completa de las remesas con sus acuse
	 * 
	 * @param config
	 * @param remesas
	 * @throws MCSNException
	 */
	public SolicitudInformacionRemesas(Configuration config, int[] remesas)
			throws MCSNException {
		super(config);
		this.remesas = remesas;
		operationName = "obtenerInfCompletaRemesasEnviadas";
		// The complete variant always asks for acknowledgements; its parameter list is built by
		// configurarEnvioRemesaEnviadas.
		conAcuses = new Boolean(true);
		call.setOperationName(new QName(getConfiguration().getURLService(),
				operationName));
		operationQName = new QName(operationName);
	}

	

	public SolicitudInformacionRemesas(Configuration config, Date fechaIni,
			Date fechaFin, int cod_Suscripcion, boolean leidas,
			boolean cumplidoPlazo) throws MCSNException {
		super(config);
		logger.info("Inicializando cod_Servicio: " + cod_Suscripcion);
		this.cod_Servicio = new Integer(cod_Suscripcion);
		this.fechaIni = fechaIni;
		this.fechaFin = fechaFin;
		this.leidas = leidas;
		// Read remittances use three parameters; unread ones add cumplidoPlazo, which is left null
		// when leidas is true.
		if (leidas) {
			operationName = "obtenerInfRemesaConNotifLeidas";
			call.setOperationName(new QName(getConfiguration().getURLService(),
					operationName));
			operationQName = new QName(operationName);
			this.leidas = leidas;
		} else {
			operationName = "obtenerInfRemesaConNotifNoLeidas";
			this.cumplidoPlazo = new Boolean(cumplidoPlazo);
			call.setOperationName(new QName(getConfiguration().getURLService(),
					operationName));
			operationQName = new QName(operationName);
		}
	}

	public SolicitudInformacionRemesas(Configuration config, Date fechaIni,
			Date fechaFin, int cod_Servicio, Abonado[] abonados)
			throws MCSNException {
		super(config);
		logger.info("Inicializando cod_Servicio: " + cod_Servicio);
		this.cod_Servicio = new Integer(cod_Servicio);
		operationName = "obtenerInfRemesaAbonados";
		call.setOperationName(new QName(getConfiguration().getURLService(),
				operationName));
		operationQName = new QName(operationName);
		this.abonados = abonados;		
		this.fechaIni = fechaIni;
		this.fechaFin = fechaFin;
	}

	/*
	 * Registra los tipos de usados en la operación
	 */
	private void configurarEnvioRemesaCompleta() throws MCSNException {
		try {
			// La remesa completa es un array
			registerTypeInCallIfNotPredefined(
					call,
					"es.pelvovio.notifica.common.informacion.RemesaInfCompleta[]");
			// Notificacion Completa
			registerTypeInCallIfNotPredefined(
					call,
					"es.pelvovio.notifica.common.informacion.NotificacionInfCompleta[]");
			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.cliente.estructuras.Abonado");
			returnJavaType = RemesaInfCompleta.class;
			call.setReturnType(getQName("java.lang.Object"), Object.class);

			// Reuses the remesas and conAcuses parameters; the complete variant only differs in
			// the types registered and the return class.
			configurarEnvioRemesaEnviadas();

		} catch (Exception e) {
			throw new MCSNException(e.getMessage());
		}
	}

	/** Registra los tipos de usados en la operación */
	private void configurarEnvioGenerico() throws MCSNException {
		try {
			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.common.informacion.RemesaInf[]");
			registerTypeInCallIfNotPredefined(
					call,
					"es.pelvovio.notifica.common.informacion.NotificacionInf[]");
			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.cliente.estructuras.Abonado");
			returnJavaType = RemesaInf.class;
			call.setReturnType(getQName("java.lang.Object"), Object.class);
		} catch (Exception e) {
			throw new MCSNException(e.getMessage());
		}
	}

	/** Invocar a los otros métodos privados por su función */
	protected void configurarEnvio() throws MCSNException {		
		// The comparison ignores case, so names must match the constructors' strings apart from
		// case. An unknown name registers types but leaves the parameter list unset.
		if (operationName.compareToIgnoreCase("obtenerInfCompletaRemesasEnviadas") == 0)
			configurarEnvioRemesaCompleta();
		else {
			// Types are registered before any branch so every non-complete operation returns
			// RemesaInf.
			configurarEnvioGenerico();
			if (operationName.compareToIgnoreCase("obtenerInfRemesaEnviadasFechas") == 0)
				configurarEnvioFechaIniFechaFin();
			else if (operationName
					.compareToIgnoreCase("obtenerInfRemesasEnviadas") == 0)
				configurarEnvioRemesaEnviadas();
			else if (operationName
					.compareToIgnoreCase("obtenerInfRemesaConNotifNoLeidas") == 0)
				configurarEnvioLeidasNoLeidas();
			else if (operationName
					.compareToIgnoreCase("obtenerInfRemesaConNotifLeidas") == 0)
				configurarEnvioLeidasNoLeidas();
			else if (operationName
					.compareToIgnoreCase("obtenerInfRemesaAbonados") == 0)
				configurarEnvioRemesaAbonados();
		}
	}

	protected void configurarEnvioFechaIniFechaFin() throws MCSNException {
		try {
			/*
			 * Obtener la información de las remesas y de las notificaciones
			 * contenidas en ella dentro de un rango de fechas por el número de
			 * entidad de cliente y código de suscripción
			 */
			logger
					.info("Solicitud de informacion de remesas procesadas entre una fecha inicial y final");
			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "fechaIni"));// Nombre del parámetro
			par1.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par1.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par1.setMode(ParameterDesc.IN);

			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "fechaFin"));// Nombre del parámetro
			par2.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par2.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par2.setMode(ParameterDesc.IN);

			ParameterDesc par3 = new ParameterDesc();
			par3.setQName(new QName("", "cod_Suscripcion"));// Nombre del
															// parámetro
			par3.setTypeQName(XMLType.XSD_INTEGER);// Tipo del parámetro en el
													// servicio
			par3.setJavaType(java.lang.Integer.class); // Tipo del parámetro en
														// el cliente
			par3.setMode(ParameterDesc.IN);

			// Construir el RPCParam
			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			RPCParam rpcpar2 = null;
			RPCParam rpcpar3 = null;

			QName qn = par1.getQName();
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaIni);
			rpcpar1.setParamDesc(par1);

			qn = par2.getQName();
			rpcpar2 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaFin);
			rpcpar2.setParamDesc(par2);

			qn = par3.getQName();
			// The field cod_Servicio is sent under the name cod_Suscripcion; the service sees only
			// that name.
			rpcpar3 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					cod_Servicio);
			rpcpar3.setParamDesc(par3);

			// Order of addition matches the order the parameters are declared: fechaIni, fechaFin,
			// cod_Suscripcion.
			rpcpar.add(rpcpar1);
			rpcpar.add(rpcpar2);
			rpcpar.add(rpcpar3);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}
	
	
	protected void configurarEnvioLeidasNoLeidas() throws MCSNException {
		try {
			/*
			 * Obtener la información de las remesas y sus notificaciones
			 * enviadas y leídas, entre un rango de fechas (basado en la fecha
			 * de envío), asociadas a un cod_Servicio del cliente pasado como
			 * parámetro.
			 */
			logger.info("configurarEnvioLeidasNoLeidas");
			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "fechaIni"));// Nombre del parámetro
			par1.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par1.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par1.setMode(ParameterDesc.IN);

			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "fechaFin"));// Nombre del parámetro
			par2.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par2.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par2.setMode(ParameterDesc.IN);

			ParameterDesc par3 = new ParameterDesc();
			par3.setQName(new QName("", "cod_Suscripcion"));// Nombre del
															// parámetro
			par3.setTypeQName(XMLType.XSD_INTEGER);// Tipo del parámetro en el
													// servicio
			par3.setJavaType(java.lang.Integer.class); // Tipo del parámetro en
														// el cliente
			par3.setMode(ParameterDesc.IN);

			ParameterDesc par4 = null;

			logger.info("Fecha Ini: " + fechaIni);
			logger.info("Fecha fin: " + fechaFin);

			// Construir el RPCParam
			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			RPCParam rpcpar2 = null;
			RPCParam rpcpar3 = null;
			RPCParam rpcpar4 = null;

			QName qn = par1.getQName();
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaIni);
			rpcpar1.setParamDesc(par1);

			qn = par2.getQName();
			rpcpar2 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaFin);
			rpcpar2.setParamDesc(par2);

			qn = par3.getQName();
			rpcpar3 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					cod_Servicio);
			rpcpar3.setParamDesc(par3);

			rpcpar.add(rpcpar1);
			rpcpar.add(rpcpar2);
			rpcpar.add(rpcpar3);

			// Only the unread branch adds a fourth parameter, so the list has three entries for
			// read and four for unread.
			if (!leidas) {
				logger.info("No Leidas");
				// Para las no leídas se añade además el parámetro cumplidoPlazo
				par4 = new ParameterDesc();
				par4.setQName(new QName("", "cumplidoPlazo"));// Nombre del
																// parámetro
				par4.setTypeQName(XMLType.XSD_BOOLEAN);// Tipo del parámetro en
														// el servicio
				par4.setJavaType(java.lang.Boolean.class); // Tipo del
															// parámetro en el
															// cliente
				par4.setMode(ParameterDesc.IN);
				qn = par4.getQName();
				rpcpar4 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
						cumplidoPlazo);
				rpcpar4.setParamDesc(par4);
				rpcpar.add(rpcpar4);
			}

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}

	protected void configurarEnvioRemesaAbonados() throws MCSNException {
		try {
			// registra el tipo de parámetro pedido por la operación
			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.cliente.estructuras.Abonado[]");

			/*
			 * Obtener la información de las remesas y sus notificaciones
			 * enviadas entre un rango de fechas (basado en la fecha de envío),
			 * identificadas por los abonados proporcionados en el listado
			 * adjunto (Abonado[]), asociadas a un cod_Servicio (suscripción).
			 */
			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "fechaIni"));// Nombre del parámetro
			par1.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par1.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par1.setMode(ParameterDesc.IN);

			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "fechaFin"));// Nombre del parámetro
			par2.setTypeQName(XMLType.XSD_DATE);// Tipo del parámetro en el
												// servicio
			par2.setJavaType(java.util.Date.class); // Tipo del parámetro en el
													// cliente
			par2.setMode(ParameterDesc.IN);

			ParameterDesc par3 = new ParameterDesc();
			par3.setQName(new QName("", "cod_Suscripcion"));// Nombre del
															// parámetro
			par3.setTypeQName(XMLType.XSD_INTEGER);// Tipo del parámetro en el
													// servicio
			par3.setJavaType(java.lang.Integer.class); // Tipo del parámetro en
														// el cliente
			par3.setMode(ParameterDesc.IN);

			ParameterDesc par4 = new ParameterDesc();
			par4.setQName(new QName("", "abonados"));
			par4
					.setTypeQName(getQName("es.pelvovio.notifica.cliente.estructuras.Abonado"));
			par4
					.setJavaType(es.pelvovio.notifica.cliente.estructuras.Abonado.class);
			par4.setMode(ParameterDesc.IN);

			// Construir el RPCParam
			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			RPCParam rpcpar2 = null;
			RPCParam rpcpar3 = null;
			RPCParam rpcpar4 = null;

			QName qn = par1.getQName();
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaIni);
			rpcpar1.setParamDesc(par1);

			qn = par2.getQName();
			rpcpar2 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					fechaFin);
			rpcpar2.setParamDesc(par2);

			qn = par3.getQName();
			rpcpar3 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					cod_Servicio);
			rpcpar3.setParamDesc(par3);

			qn = par4.getQName();
			rpcpar4 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					abonados);
			rpcpar4.setParamDesc(par4);

			rpcpar.add(rpcpar1);
			rpcpar.add(rpcpar2);
			rpcpar.add(rpcpar3);
			rpcpar.add(rpcpar4);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}

	protected void configurarEnvioRemesaEnviadas() throws MCSNException {
		try {
			/*
			 * Obtener la información de la remesa y sus notificaciones
			 */
			logger.info("Solicitud informacion remesas enviadas");
			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "remesas"));// Nombre del parámetro
													// int[]
			par1.setTypeQName(XMLType.XSD_INT);// Tipo del parámetro en el
												// servicio
			par1.setMode(ParameterDesc.IN);

			// Construir el RPCParam
			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			RPCParam rpcpar2 = null;
			QName qn = par1.getQName();
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					remesas);
			rpcpar1.setParamDesc(par1);
			rpcpar.add(rpcpar1);
			
			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "conAcuses"));// Nombre del
															// parámetro
			par2.setTypeQName(XMLType.XSD_BOOLEAN);// Tipo del parámetro en el
													// servicio
			par2.setJavaType(java.lang.Boolean.class); // Tipo del parámetro en
														// el cliente
			par2.setMode(ParameterDesc.IN);
			
			qn = par2.getQName();
			// conAcuses stays null when built from the date constructors, but this method runs
			// only for the remesas constructors, which set it.
			rpcpar2 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(), conAcuses);
			rpcpar2.setParamDesc(par2);
			rpcpar.add(rpcpar2);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}
}
