/*
 * Prepares an Axis RPC call that sends one RemesaSOAP object to the operation enviarRemesa in the
 * urn:serviciosSN namespace and declares an int reply. configurarEnvio first registers bean
 * serializers for AdjuntoSOAP, NotificacionSOAP and RemesaSOAP on the call. It then reads the Java
 * class of the RemesaSOAP type back from the call's type mapping to describe the single parameter
 * RS. Finally it stores that parameter in rpcpar and sets operationQName.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.transport.AdjuntoSOAP;
import es.pelvovio.notifica.common.transport.NotificacionSOAP;
import es.pelvovio.notifica.common.transport.RemesaSOAP;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.RPCParam;

/* 
 * 
 <p> 
 * 
 * Con esta solicitud se envia una remesa al servicio web. 
 * 
 * </p>
 * 
 */
public class SolicitudEnvioRemesa extends Solicitud{

	/**
	 * remesa para enviar al ws.
	 */
	private RemesaSOAP remesa = null;

	
	
	/**
	 * Nombre de la operacion
	 */
	private static final String OPERACION = "enviarRemesa";

	
	/**
	 * Constructor.
	 * @param config
	 * @param remesa
	 * @throws MCSNException
	 */
	public SolicitudEnvioRemesa(Configuration config,RemesaSOAP remesa)  throws MCSNException{
		
		// The constructor only keeps the remesa; a null remesa is not rejected and is sent as
		// given.
		super(config);
		
		this.remesa = remesa;
		
	}
	
	/**
	 * 
	 * configurarEnvio
	 * @throws MCSNException
	 * @see es.pelvovio.notifica.cliente.solicitudes.Solicitud#configurarEnvio()
	 */
	protected void configurarEnvio() throws MCSNException{


		try{

			// Bean factories serialize and deserialize each class through its properties under the
			// given urn:serviciosSN type name.
			QName qName = new QName("urn:serviciosSN", "AdjuntoSOAP");
			Class cls = AdjuntoSOAP.class;
			this.call.registerTypeMapping(cls, qName,
					BeanSerializerFactory.class,
					BeanDeserializerFactory.class);

			QName qName2 = new QName("urn:serviciosSN", "NotificacionSOAP");
			cls = NotificacionSOAP.class;
			this.call.registerTypeMapping(cls, qName2,
					BeanSerializerFactory.class,
					BeanDeserializerFactory.class);

			QName qName3 = new QName("urn:serviciosSN", "RemesaSOAP");
			cls = RemesaSOAP.class;
			this.call.registerTypeMapping(cls, qName3,
					BeanSerializerFactory.class,
					BeanDeserializerFactory.class);		
			
			// The operation namespace is fixed here rather than read from the configuration.
			call.setOperationName(new QName("urn:serviciosSN", OPERACION));

			// The reply is declared as xsd:int, and no returnJavaType is set.
			call.setReturnType(org.apache.axis.encoding.XMLType.XSD_INT);

			// javaType comes from the mapping registered just above, so it resolves to
			// RemesaSOAP.class; if the call has no type mapping, it stays null and the parameter
			// is described without a Java type.
			Class javaType = null;
			org.apache.axis.encoding.TypeMapping tm = 
					call.getTypeMapping();
			if (tm != null) {
				javaType = tm.getClassForQName(qName3);
			}
			
			ParameterDesc par = new ParameterDesc();
			// The wire name of the only argument is RS.
			par.setQName(new QName("", "RS"));
			par.setTypeQName(qName3);
			par.setJavaType(javaType);
			par.setMode(ParameterDesc.IN);
			
			rpcpar  =new Vector();

			QName paramQName = par.getQName();
			RPCParam rpcParam = null;	            
			rpcParam  = new RPCParam(paramQName.getNamespaceURI(), paramQName.getLocalPart(), this.remesa);	    	    
			rpcParam.setParamDesc(par);

			rpcpar.add(rpcParam);

			//Nombre de la operacion.
			operationQName = new QName(OPERACION);


		}catch(Exception e){
			// Every failure is rethrown as MCSNException with only its message.
			throw new MCSNException(e.getMessage());
		}
	}


}
