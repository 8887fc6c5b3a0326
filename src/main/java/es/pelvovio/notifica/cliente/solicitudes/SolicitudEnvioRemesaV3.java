/*
 * Prepares an Axis RPC call that sends one RemesaSOAPV3 object to the operation enviarRemesaEni in
 * the urn:serviciosSN namespace and declares an int reply. configurarEnvio first registers bean
 * serializers for AdjuntoSOAP, NotificacionSOAPV3 and RemesaSOAPV3 on the call. It then reads the
 * Java class of the RemesaSOAPV3 type back from the call's type mapping to describe the single
 * parameter RS. Finally it stores that parameter in rpcpar and sets operationQName.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.transport.AdjuntoSOAP;
import es.pelvovio.notifica.common.transport.NotificacionSOAPV3;
import es.pelvovio.notifica.common.transport.RemesaSOAPV3;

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
public class SolicitudEnvioRemesaV3 extends Solicitud{

	/**
	 * remesa para enviar al ws.
	 */
	private RemesaSOAPV3 remesaV3 = null;

	
	
	/**
	 * Nombre de la operacion
	 */
	private static final String OPERACION = "enviarRemesaEni";

	
	/**
	 * Constructor.
	 * @param config
	 * @param remesaV3
	 * @throws MCSNException
	 */
	public SolicitudEnvioRemesaV3(Configuration config,RemesaSOAPV3 remesaV3)  throws MCSNException{		
		// The constructor only keeps remesaV3; a null value is not rejected and is sent as given.
		super(config);
		this.remesaV3 = remesaV3;		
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

			QName qName2 = new QName("urn:serviciosSN", "NotificacionSOAPV3");
			cls = NotificacionSOAPV3.class;
			this.call.registerTypeMapping(cls, qName2,
					BeanSerializerFactory.class,
					BeanDeserializerFactory.class);

			QName qName3 = new QName("urn:serviciosSN", "RemesaSOAPV3");
			cls = RemesaSOAPV3.class;
			this.call.registerTypeMapping(cls, qName3,
					BeanSerializerFactory.class,
					BeanDeserializerFactory.class);		
			
			// The operation namespace is fixed here rather than read from the configuration.
			call.setOperationName(new QName("urn:serviciosSN", OPERACION));

			// The reply is declared as xsd:int, and no returnJavaType is set.
			call.setReturnType(org.apache.axis.encoding.XMLType.XSD_INT);

			// javaType comes from the mapping registered just above, so it resolves to
			// RemesaSOAPV3.class; if the call has no type mapping, it stays null and the parameter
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
			rpcParam  = new RPCParam(paramQName.getNamespaceURI(), paramQName.getLocalPart(), this.remesaV3);	    	    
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
