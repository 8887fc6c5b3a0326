package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.message.RPCParam;
import org.apache.log4j.Logger;

/**
 * Request for the count of pending notifications of a user, sent with entity, nif and key.
 */
public class SolicitudNumNotifPendientes extends Solicitud {

	private int entidad;

	private String operationName = null;

	private String clave = null;

	private String nif;

	static Logger logger = Logger.getLogger(SolicitudNumNotifPendientes.class
			.getName());

	public SolicitudNumNotifPendientes(Configuration config, int entidad,
			String nif, String clave) throws MCSNException {
		super(config);
		logger.info("Inicializando entidad: " + entidad);
		this.entidad = entidad;
		this.nif = nif;
		this.clave = clave;
		// The operation name keeps its trailing space, and it goes into both QNames exactly as
		// written.
		operationName = "obtenerNumNotifPendientes ";
		call.setOperationName(new QName(getConfiguration().getURLService(),
				operationName));
		operationQName = new QName(operationName);
	}

	/** Registra los tipos de usados en la operación */
	private void configurarEnvioGenerico() throws MCSNException {
		try {
			
			registerTypeInCallIfNotPredefined(call,
					"java.lang.Integer");
			
			returnJavaType = Integer.class;
			call.setReturnType(getQName("java.lang.Object"), Object.class);
		} catch (Exception e) {
			throw new MCSNException(e.getMessage());
		}
	}

	/** Invocar a los otros métodos privados por su función */
	protected void configurarEnvio() throws MCSNException {
			// Types and return class are set first, then the three parameters are built.
			configurarEnvioGenerico();
			configurarEnvioObtenerNumNotif();		
	}

	/**
	 * Prepara los parámetros (entidad, nif y clave) de la consulta del número
	 * de notificaciones pendientes de un usuario.
	 * 
	 * @throws MCSNException
	 * */
	private void configurarEnvioObtenerNumNotif() throws MCSNException {
		try {
			/*
			 * Obtiene el numero de notificaciones pendientes de leer (remesas
			 * NO-LEIDAS)
			 */
			logger
					.info("Solicitud de informacion a cerca de las notificaciones pendientes de un usuario");
			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "idEntidad"));// Nombre del parámetro
			par1.setTypeQName(XMLType.XSD_INTEGER);// Tipo del parámetro en el
													// servicio
			par1.setJavaType(java.lang.Integer.class); // Tipo del parámetro en
														// el cliente
			par1.setMode(ParameterDesc.IN);

			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "nif"));
			par2.setTypeQName(XMLType.XSD_STRING);
			par2.setJavaType(java.lang.String.class); // el tipo
			par2.setMode(ParameterDesc.IN);

			ParameterDesc par3 = new ParameterDesc();
			par3.setQName(new QName("", "clave"));
			par3.setTypeQName(XMLType.XSD_STRING);
			par3.setJavaType(java.lang.String.class); // el tipo
			par3.setMode(ParameterDesc.IN);

			// Construir el RPCParam
			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			RPCParam rpcpar2 = null;
			RPCParam rpcpar3 = null;

			QName qn = par1.getQName();
			// entidad is autoboxed to Integer, matching the declared java type of idEntidad.
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					entidad);
			rpcpar1.setParamDesc(par1);

			qn = par2.getQName();
			rpcpar2 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(), nif);
			rpcpar2.setParamDesc(par2);

			qn = par3.getQName();
			rpcpar3 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					clave);
			rpcpar3.setParamDesc(par3);

			// Added in the declared order: idEntidad, nif, clave.
			rpcpar.add(rpcpar1);
			rpcpar.add(rpcpar2);
			rpcpar.add(rpcpar3);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}
}
