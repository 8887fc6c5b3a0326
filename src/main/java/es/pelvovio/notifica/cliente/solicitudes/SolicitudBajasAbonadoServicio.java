/*
 * Prepares an Axis RPC call to the remote operation solicitarInformacionBajasAbonado, sending a
 * start date, an end date and a service code, and expecting AbonadoInf items back. The constructor
 * only stores the three values. configurarEnvio overrides the Solicitud step: it sets the
 * operation on the inherited call, describes the parameters, fills rpcpar in a fixed order, and
 * sets operationQName and returnJavaType. Nothing here checks the dates, so a null date or an end
 * date before the start date is sent as given.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Date;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;
import org.apache.log4j.Logger;

/**
 * Solicitud para obtener informacion de las bajas de abonados
 * en un servicio entre dos fechas.
 */
public class SolicitudBajasAbonadoServicio extends Solicitud{

	/**
	 * Codigo del servicio
	 */
	private Integer cod_Servicio = null;
	
	/**
	 * Fecha inicio
	 */
	private Date    fechaIni = null;
	
	/**
	 * Fecha fin
	 */
	private Date    fechaFin = null;
	
	/**
	 * Nombre de la operacion
	 */
	private final String OPERACION = "solicitarInformacionBajasAbonado";
	

	/** Logger */
	static Logger logger = Logger.getLogger(es.pelvovio.notifica.cliente.solicitudes.SolicitudBajasAbonadoServicio.class.getName());


	/**
	 * Constructor
	 * @param config
	 * @param fechaIni
	 * @param fechaFin
	 * @param cod_Servicio
	 * @throws MCSNException
	 */
	public SolicitudBajasAbonadoServicio(Configuration config, Date fechaIni, Date fechaFin,  int cod_Servicio)  throws MCSNException{		
		super(config);
		logger.info("Inicializando cod_Servicio: " + cod_Servicio);
		// The int argument is boxed for use as an RPCParam value, so cod_Servicio is never null;
		// for example, 7 becomes Integer 7.
		this.cod_Servicio  = new Integer(cod_Servicio);
		this.fechaIni = fechaIni;
		this.fechaFin = fechaFin;		
	}
	
	
	
	/**
	 * 
	 * configurarEnvio
	 * 
	 * @throws MCSNException
	 * @see es.pelvovio.notifica.cliente.solicitudes.Solicitud#configurarEnvio()
	 */
	protected void configurarEnvio() throws MCSNException{
			try{
				logger.info("Configurando cod_Servicio: "+ this.cod_Servicio);
			    //Operacion a solicitar.
			    call.setOperationName(new QName(getConfiguration().getURLService(),OPERACION));
			    
				// Se configuran los parametros que llevara como entrada.
	            ParameterDesc par1 = new ParameterDesc();
	            // Each description pairs a wire name with an XSD type and a Java type. The empty
	            // namespace sends the element unqualified.
	            par1.setQName(new QName("", "fechaIni"));
	            // The xsd:date type carries a calendar day with no time of day.
	            par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_DATE);
	            par1.setJavaType(java.util.Date.class);
	            par1.setMode(ParameterDesc.IN);
	            
	            //fechaFin
	            ParameterDesc par2 = new ParameterDesc();
	            par2.setQName(new QName("", "fechaFin"));
	            par2.setTypeQName(org.apache.axis.encoding.XMLType.XSD_DATE);
	            par2.setJavaType(java.util.Date.class);
	            par2.setMode(ParameterDesc.IN);
	            
	            //cod_Servicio
	            ParameterDesc par3 = new ParameterDesc();
	            // The wire name is codServicio, without the underscore that the field uses.
	            par3.setQName(new QName("", "codServicio"));
	            par3.setTypeQName(org.apache.axis.encoding.XMLType.XSD_INTEGER);
	            par3.setJavaType(java.lang.Integer.class);
	            par3.setMode(ParameterDesc.IN);
	            
	            // Para enviar los parametros.		    
			    rpcpar = new Vector();
			    
	            QName paramQName1 = par1.getQName();
	            RPCParam rpcParam1 = null;	            
	            // Each RPCParam takes its namespace and local name from its description's QName,
	            // so renaming a parameter only needs a change in the description.
	            rpcParam1  = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.fechaIni);	    	    
	            rpcParam1.setParamDesc(par1);
	            
	            
	            QName paramQName2 = par2.getQName();
	            RPCParam rpcParam2 = null;	            
	            rpcParam2  = new RPCParam(paramQName2.getNamespaceURI(), paramQName2.getLocalPart(), this.fechaFin);	    	    
	            rpcParam2.setParamDesc(par2);
	       
	            
	            
	            QName paramQName3 = par3.getQName();
	            RPCParam rpcParam3 = null;	            
	            rpcParam3  = new RPCParam(paramQName3.getNamespaceURI(), paramQName3.getLocalPart(), this.cod_Servicio);	    	    
	            rpcParam3.setParamDesc(par3);
	            
	        	    
			    // The add order fechaIni, fechaFin, codServicio is the argument order sent, so
			    // swapping two adds swaps the values on the wire.
			    rpcpar.add(rpcParam1);
			    rpcpar.add(rpcParam2);
			    rpcpar.add(rpcParam3);	
		    
			    //Nombre de la operacion.
			    operationQName = new QName(OPERACION);
			    	    	
			    //Tipo de dato de salida
			    this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.common.informacion.FirmaInf"); 
			    // Registration takes class names as strings; here it covers the reply array type,
			    // alongside FirmaInf above.
			    this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.common.informacion.AbonadoInf[]"); 

			    
			    // returnJavaType holds the element class AbonadoInf, not the array class
			    // registered above.
			    this.returnJavaType = es.pelvovio.notifica.common.informacion.AbonadoInf.class;
		
			    // The call itself declares a generic Object return; the concrete type to expect is
			    // kept only in returnJavaType.
			    call.setReturnType(getQName("java.lang.Object"), Object.class);
		 }catch(Exception e){
			// Any exception, checked or runtime, is rethrown as MCSNException with just its
			// message, so the cause and stack trace are not passed on.
			throw new MCSNException(e.getMessage());
		 }
	}
	
}
