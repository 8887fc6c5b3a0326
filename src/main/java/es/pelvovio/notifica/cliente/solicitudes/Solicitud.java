package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.cliente.security.SignedSOAPEnvelope;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.JavaUtils;
import org.apache.log4j.Logger;

/**
 * Clase base de las solicitudes del Cliente de Notificaciones al servicio web
 *
 */

public abstract class Solicitud {

	static Logger logger = Logger.getLogger(Solicitud.class.getName());

	/**
	 * Call de AXIS
	 */
	protected Call call;
	/**
	 * mensaje SOAP a enviar
	 */
	protected SOAPEnvelope soapMessage;
	/**
	 * Array para almacenar los parametros de la llamada al servicio totales
	 */
	protected Vector<RPCParam> rpcpar;
	/**
	 * Nombre de la operación a invocar en el WS
	 */
	protected QName operationQName;
	/**
	 * Indica la clase de la respuesta que se espera recibir del ws, a fin de hacer la correspondiente conversión JavaUtils
	 */
	protected Class returnJavaType;
	/**
	 * Mensaje serializado y firmado, preparado enviar
	 */
	private SignedSOAPEnvelope signedSOAPMessage;
	/**
	 * Contiene el objeto <code>Configuration</code> con la configuración del Cliente
	 */
	private Configuration configuration;
	/**
	 * Identificador de la entidad que se envía en cada solicitud.
	 */
	private java.lang.Integer idEntidad;
	
	/**
	 * Tipos predefinidos de XML Schema, que no necesitan registro en el Call
	 */
	private static final Hashtable MAPA_TIPOS_PREDEFINIDOS = new Hashtable();

	static {
		// Names here are Java type names as used by registerTypeInCallIfNotPredefined and
		// getQName; types found here are never registered as beans.
		MAPA_TIPOS_PREDEFINIDOS.put("boolean", Constants.XSD_BOOLEAN);
		MAPA_TIPOS_PREDEFINIDOS.put("byte", Constants.XSD_BYTE);
		MAPA_TIPOS_PREDEFINIDOS.put("java.util.Calendar", Constants.XSD_DATETIME);
		MAPA_TIPOS_PREDEFINIDOS.put("java.math.BigDecimal", Constants.XSD_DECIMAL);
		MAPA_TIPOS_PREDEFINIDOS.put("double", Constants.XSD_DOUBLE);
		MAPA_TIPOS_PREDEFINIDOS.put("float", Constants.XSD_FLOAT);
		MAPA_TIPOS_PREDEFINIDOS.put("byte[]", Constants.XSD_HEXBIN);
		MAPA_TIPOS_PREDEFINIDOS.put("int", Constants.XSD_INT);
		MAPA_TIPOS_PREDEFINIDOS.put("java.math.BigInteger", Constants.XSD_INTEGER);
		MAPA_TIPOS_PREDEFINIDOS.put("long", Constants.XSD_LONG);
		MAPA_TIPOS_PREDEFINIDOS.put("javax.xml.namespace.QName", Constants.XSD_QNAME);
		MAPA_TIPOS_PREDEFINIDOS.put("short", Constants.XSD_SHORT);
		MAPA_TIPOS_PREDEFINIDOS.put("java.lang.String", Constants.XSD_STRING);
		// Integer maps to xsd:integer, matching the IDEntidad parameter declared with XSD_INTEGER.
		MAPA_TIPOS_PREDEFINIDOS.put("java.lang.Integer", Constants.XSD_INTEGER);
	}
	
	/**
	 * Constructor de la clase
	 * 
	 * @throws MCSNException
	 */
	public Solicitud() throws MCSNException {
	}

	/**
	 * Constructor de la clase
	 * 
	 * @param config
	 *            Objeto <code>Configuration</code> con la configuración del
	 *            Cliente.
	 * @throws MCSNException
	 */
	public Solicitud(Configuration config) throws MCSNException {
		// Builds the Axis call toward the configured service URL, also used as the SOAPAction; any
		// failure, such as a malformed URL, becomes MCSNException.
		this.configuration = config;
		try {
			rpcpar = new Vector<RPCParam>();
			Service service = new Service();
			call = (Call) service.createCall();
			call.setTargetEndpointAddress(new URL(
					configuration.getURLService()));
			call.setUseSOAPAction(true);
			call.setSOAPActionURI(configuration.getURLService());
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new MCSNException(e.getMessage());
		}

	}

	/**
	 * Método de configuración del envío, primero la llamada y a continuación
	 * las demás partes con las que se forma el mensaje
	 * 
	 * @return Objeto de Respuesta.
	 * @throws MCSNException
	 */
	public Object[] procesar() throws MCSNException{
		// Order matters: subclasses fill rpcpar and operationQName first, the entity parameter is
		// appended last, the envelope is built from them, then signed, then sent.
		this.configurarEnvio();
		this.addSenderEntityParam();
		this.finalizarConf();
		this.firmar();
		return this.enviar();
	}

	/**
	 * Implementa lo necesario para decir al servicio web al que debe dirigirse.
	 */
	protected abstract void configurarEnvio() throws MCSNException;

	/**
	 * Firma el mensaje SOAP
	 * 
	 * @throws MCSNException
	 */
	private void firmar() throws MCSNException {
		logger.info("Firmando mensaje SOAP XML");

		signedSOAPMessage = new SignedSOAPEnvelope(configuration
				.getSoapCertificate(), call.getMessageContext(), soapMessage,
				"http://xml-security");
		logger.info("Firma del mensaje XML realizada");
	}
	
	/**
	 * Se hace la conexión y se lanza
	 * 
	 * @return Objeto de Respuesta.
	 * @throws MCSNException
	 */
	private Object[] enviar() throws MCSNException{
		try {
			Object[] valuesObject = null;
			Vector resArgs = null;
			logger.info("Enviando Solicitud...");
			// The signed envelope is sent, not soapMessage, so anything changed after firmar would
			// not travel.
			MessageContext mc = call.getMessageContext();
			String marca = operationQName.getLocalPart().trim() + "_" + new SimpleDateFormat("yyyyMMdd-HHmmssSSS").format(new Date()) + "_";
			try {
				call.invoke(signedSOAPMessage);
			} finally {
				guardarXML(marca + "peticion_", mc.getRequestMessage());
				guardarXML(marca + "respuesta_", mc.getResponseMessage());
			}
			logger.info("Solicitud enviada.");
//			XML que llega
			SOAPEnvelope envel = mc.getResponseMessage().getSOAPEnvelope();
			RPCElement elem = (RPCElement) envel.getFirstBody();
			resArgs = elem.getParams();
			// A response with no parameters returns null rather than an empty array.
			if (resArgs != null && resArgs.size() > 0) {
                RPCParam param = (RPCParam) resArgs.get(0);
                Class javaType = this.returnJavaType;    
                Object value = param.getObjectValue();
                if ( javaType != null && value != null )    {
                  // Converts only when the value is not already of the expected class, e.g. an
                  // AbonadoInf[] to the configured return type.
                  if (  !javaType.isAssignableFrom(value.getClass()) )   {                                 
                    value = JavaUtils.convert(value, javaType);
                  }
                }
                logger.info("Respuesta con retorno procesada.: "+value);

              // Array responses are returned as they are; any single non-array value is wrapped in
              // a one-element array.
              try {  valuesObject = (Object[]) ( value);
              } catch (ClassCastException e) {
                valuesObject = new Object[1];
                valuesObject[0] = value;
              }			
				}else{
				logger.info("Respuesta procesada.");
				}
			return valuesObject;
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			throw new MCSNException(e.getMessage());
		}
	}
	
	/**
	 * Guarda el mensaje en el directorio de log (propiedad xml_log), si está configurado; el
	 * nombre lleva la operación y la hora, y nunca sobrescribe otro.
	 */
	private void guardarXML(String prefijo, Message mensaje) {
		String directorio = configuration.getConfigurationLog();
		if (directorio == null || directorio.trim().length() == 0 || mensaje == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(File.createTempFile(prefijo, ".xml", new File(directorio)));
			out.write(mensaje.getSOAPPartAsBytes());
			out.close();
		} catch (Exception e) {
			logger.error("No se ha podido guardar el mensaje en " + directorio, e);
		}
	}

	/**
	 * Añade a los parámetros pasados desde el cliente lo parámetros globales del Call
	 */
	private void addSenderEntityParam(){
		// IDEntidad is appended after the subclass parameters, so it is always the last parameter
		// of the request.
		ParameterDesc par = new ParameterDesc();
		par.setQName(new javax.xml.namespace.QName("", "IDEntidad"));
		par.setTypeQName(XMLType.XSD_INTEGER);
		par.setJavaType(java.lang.Integer.class);
		par.setMode(org.apache.axis.description.ParameterDesc.IN);
		
		QName paramQName;
		RPCParam rpcParam;
		
		paramQName =par.getQName();
		// A null idEntidad is still sent, as a parameter with no value, when setIdEntidad was
		// never called.
		rpcParam = new RPCParam(paramQName.getNamespaceURI(), paramQName.getLocalPart(), this.idEntidad);
		rpcParam.setParamDesc(par);
		
		this.rpcpar.add(rpcParam);
		
	}
	
	/**
	 * Crea el mensaje SOAP y lo transforma a xml
	 * 
	 * @throws MCSNException
	 */
	private void finalizarConf() throws MCSNException {
		try {

			// The operation namespace and local name come from operationQName, which
			// configurarEnvio must have set or this fails with a NullPointerException wrapped in
			// MCSNException.
			RPCElement body = new RPCElement(operationQName.getNamespaceURI(),
					operationQName.getLocalPart(), rpcpar.toArray());

			body.setEncodingStyle(this.call.getEncodingStyle());

			this.soapMessage = new SOAPEnvelope(this.call.getMessageContext().getSOAPConstants());
			this.soapMessage.addBodyElement(body);

			this.soapMessage.setMessageType("request");
		} catch (Exception e) {
			throw new MCSNException(e.getMessage());
		}
	}

	/**
	 * Registra en el Call los tipos no predefinidos. 
	 * @param call Objeto <code>Call</code> con el que se ha realizado
	 * @param typeName tipo de dato a registrar
	 */
	protected void registerTypeInCallIfNotPredefined(Call call, String typeName){
		
		if (MAPA_TIPOS_PREDEFINIDOS.containsKey(typeName)) {
			return;
		}else {
			try{
				// For "a.b.C[]" the array class name is built as "[La.b.C;", registered with array
				// factories, and then the element type "a.b.C" is registered recursively.
				if ( typeName.indexOf("[]") != -1 ) {
					//Estamos en el caso de registrar un Array
					String aux = "[L"+typeName.substring(0,typeName.indexOf("[]"))+";";
					Class clazz = Class.forName(aux);
					call.registerTypeMapping(clazz, this.getQName(typeName), new ArraySerializerFactory(), new ArrayDeserializerFactory());
					
					String sClass = typeName.substring(0,typeName.indexOf("[]"));
					
					this.registerTypeInCallIfNotPredefined(call, sClass);
				}else{
					Class clazz = Class.forName(typeName);
					call.registerTypeMapping(clazz, this.getQName(typeName), 
							new BeanSerializerFactory(clazz, this.getQName(typeName)), new BeanDeserializerFactory(clazz, this.getQName(typeName)));
				}
			}catch (ClassNotFoundException e) {
				logger.fatal("Clase " + typeName + " no encontrada: revisar los tipos de datos del Servicio con JNDI = Pdg");
			}
		
		}
	}
	
	/**
	 * Registra en el Call la clase si no es un tipo predefinido.
	 * @param call Objeto <code>Call</code> con el que se ha realizado
	 * @param clazz clase de dato a registrar
	 */
	protected void registerTypeInCallIfNotPredefined(Call call, Class clazz)
	{
		if (MAPA_TIPOS_PREDEFINIDOS.containsKey(clazz.getName())) {
			return;
		}else{
			call.registerTypeMapping(clazz, this.getQName(clazz), 
					new BeanSerializerFactory(clazz, this.getQName(clazz)), new BeanDeserializerFactory(clazz, this.getQName(clazz)));			
		}
	}
	
	/**
	 * Genera el nombre de la clase pasada
	 * @param typeName nombre de clase
	 * @return
	 */
	protected QName getQName(String typeName){
		if (MAPA_TIPOS_PREDEFINIDOS.containsKey(typeName)) {
			return (QName)MAPA_TIPOS_PREDEFINIDOS.get(typeName);
		}else {
			// El objeto QName se debe crear con el espacio de nombres de los ws y el nombre de la clase JAVA
			
			try{
				if ( typeName.indexOf("[]") != -1 ) {
					// Generamos el nombre corto
					String shortName = typeName.substring(typeName.lastIndexOf(".")+1, typeName.lastIndexOf("[]"));
					
					shortName = shortName + "Array";
					return new QName("urn:serviciosSN", shortName);
				}else{
					Class clazz = Class.forName(typeName);
					String longName = clazz.getName();
					String packageName = clazz.getPackage().getName();
					// Strips the package prefix, e.g. "a.b.Foo" with package "a.b" gives "Foo";
					// nested classes keep their "$" part.
					String shortName = longName.substring(longName.indexOf(packageName)+packageName.length()+1);
					return new QName("urn:serviciosSN", shortName);
				}
				
			}catch (ClassNotFoundException e) {
				logger.fatal("Clase " + typeName + " no encontrada: revisar los tipos de datos del Servicio con JNDI = Pdg");
				return null;
			}
		}
	}
	
	/**
	 * Genera el nombre corto de la clase pasada
	 * @param clazz clase
	 * @return
	 */
	public static QName getQName(Class clazz){

		if (MAPA_TIPOS_PREDEFINIDOS.containsKey(clazz.getName())) {
			return (QName)MAPA_TIPOS_PREDEFINIDOS.get(clazz.getName());
		}else {
			// El objeto QName se debe crear con el espacio de nombres de los ws y el nombre de la clase JAVA
			
			String longName = clazz.getName();
			// getPackage can return null for classes in the default package, which would throw
			// here.
			String packageName = clazz.getPackage().getName();
			String shortName = longName.substring(longName.indexOf(packageName)+packageName.length()+1);
			return new QName("urn:serviciosSN", shortName);	
		}	
	}

	/**
	 * Obtiene el objeto <code>Configuration</code> con la configuración del
	 * cliente.
	 * 
	 * @return the configuration
	 */
	protected Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Obtiene el identificador de la entidad, se ha de pasar a cada uno de los métodos lógicos común a todos
	 * @return the idEntidad
	 */
	public java.lang.Integer getIdEntidad() {
		return idEntidad;
	}

	/**
	 * Establece el identificador de la entidad, se ha de pasar a cada uno de los métodos lógicos común a todos
	 * @param idEntidad the idEntidad to set
	 */
	public void setIdEntidad(java.lang.Integer idEntidad) {
		this.idEntidad = idEntidad;
	}
}
