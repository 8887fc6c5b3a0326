/*
 * Prepares an Axis RPC call that sends an Abonado and a service code, plus a FirmaInf signature
 * for Alta, to either solicitarAltaAbonado or solicitarBajaAbonado. The operacion text chosen at
 * construction decides which. The constructor maps "Alta" or "Baja" to the operation name and
 * demands a signature only for Alta. configurarEnvio then registers the needed types, builds the
 * parameter descriptions and fills rpcpar. Every firma step in it is guarded by the same test on
 * opName.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.informacion.FirmaInf;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;

/**
 * Solicitud de administracion del abonado. 
 *
 */
public class SolicitudGestionAbonado extends Solicitud{	
	
	/**
	 * Nombre de la operacion
	 */
	private String opName = null;
		
	/**
	 * Abonado
	 */
	private Abonado abonado = null;
	
	/**
	 * Firma del Abonado
	 */
	private FirmaInf firma = null;
	
	/**
	 * Codigo del servicio
	 */
	private Integer cod_Servicio;
	
	
	/**
	 * Nombre de la operacion Solicitar Alta de Abonado
	 */
	private final String SOLICITAR_ALTA_ABONADO = "solicitarAltaAbonado";

	/**
	 * Nombre de la operacion Solicitar Baja de Abonado
	 */
	private final String SOLICITAR_BAJA_ABONADO = "solicitarBajaAbonado";

	/**
	 * Constructor
	 * @param config
	 * @param operacion
	 * @param abonado
	 * @param firma
	 * @param cod_Servicio
	 * @throws MCSNException
	 */
	public SolicitudGestionAbonado(Configuration config, String operacion, Abonado abonado, FirmaInf firma, int cod_Servicio)
	throws MCSNException{
		super(config);
		
		// The match ignores case, so "alta" or "ALTA" also select Alta; a null operacion throws
		// NullPointerException here rather than MCSNException.
		if (operacion.equalsIgnoreCase("Alta")) 
		{    
			this.opName       = SOLICITAR_ALTA_ABONADO;
			// Only Alta insists on a signature; Baja accepts a null firma, which configurarEnvio
			// never sends for Baja.
			if (firma == null)
				throw  new MCSNException("Error, en el proceso de alta es necesario que venga la firma electronica que realizo el usuario");
		}
		else
			if (operacion.equalsIgnoreCase("Baja")) 
		{    
			this.opName       = SOLICITAR_BAJA_ABONADO;				
		}
		
		// With any other operacion text, opName stays null and the constructor still succeeds.
		// configurarEnvio then fails when QName receives a null local name, which surfaces as
		// MCSNException.
		this.firma 			= firma;
		this.abonado 		= abonado;
		// The int is boxed for the RPCParam value; for example, 12 becomes Integer 12, so the
		// value is never null.
		this.cod_Servicio   = new Integer(cod_Servicio);		
	}
	
	/**
	 * 
	 * configurarEnvio
	 * @throws MCSNException
	 * @see es.pelvovio.notifica.cliente.solicitudes.Solicitud#configurarEnvio()
	 */
	protected void configurarEnvio() throws MCSNException{
		try{
			
			ParameterDesc par3 = null;	
			RPCParam rpcParam3 = null;
			
			//Operacion a solicitar.
			call.setOperationName(new QName(getConfiguration().getURLService(), opName));
										
	        // Se indica el tipo de dato de entrada.        
			this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.cliente.estructuras.Abonado"); 
			// opName only ever holds one of the two constant Strings or null, so the reference
			// test with != identifies Baja. A null opName counts as not Baja.
			if (opName != SOLICITAR_BAJA_ABONADO)
				this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.common.informacion.FirmaInf");  	        

	        // Se configuran los parametros que llevara como entrada.
            ParameterDesc par1= new ParameterDesc();
            par1.setQName(new QName("", "Abonado"));
            // Abonado and firma use the QName that getQName gives for their class, while
            // codServicio uses the built-in xsd:integer.
            par1.setTypeQName(getQName(Abonado.class));
            par1.setJavaType(es.pelvovio.notifica.cliente.estructuras.Abonado.class);
            par1.setMode(ParameterDesc.IN);
            
            
            ParameterDesc par2 = new ParameterDesc();
            par2.setQName(new QName("", "codServicio"));
            par2.setTypeQName(org.apache.axis.encoding.XMLType.XSD_INTEGER);
            par2.setJavaType(java.lang.Integer.class);
            par2.setMode(ParameterDesc.IN);
            
            // par3 and rpcParam3 stay null for Baja. The same test guards each later use, so
            // changing it in only one place would dereference null.
            if (opName != SOLICITAR_BAJA_ABONADO){
				par3 = new ParameterDesc();
				par3.setQName(new QName("", "firma"));
				par3.setTypeQName(getQName(FirmaInf.class));
				par3.setJavaType(es.pelvovio.notifica.common.informacion.FirmaInf.class);
				par3.setMode(ParameterDesc.IN);
            }

            // Para enviar los parametros.		    
		    rpcpar  =new Vector();
		    
            QName paramQName1 = par1.getQName();
            RPCParam rpcParam1 = null;	            
            rpcParam1  = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.abonado);	    	    
            rpcParam1.setParamDesc(par1);
            
            QName paramQName2 = par2.getQName();
            RPCParam rpcParam2 = null;	            
            rpcParam2  = new RPCParam(paramQName2.getNamespaceURI(), paramQName2.getLocalPart(), this.cod_Servicio);	    	    
            rpcParam2.setParamDesc(par2);
            
            if (opName != SOLICITAR_BAJA_ABONADO){            
	            QName paramQName3 = par3.getQName();
	            rpcParam3  = new RPCParam(paramQName3.getNamespaceURI(), paramQName3.getLocalPart(), this.firma);	    	    
	            rpcParam3.setParamDesc(par3);
            }
        	    
		    // The argument order is Abonado, codServicio, then firma; for Baja, only the first two
		    // are sent.
		    rpcpar.add(rpcParam1);
		    rpcpar.add(rpcParam2);
		    if (opName != SOLICITAR_BAJA_ABONADO)
		    	rpcpar.add(rpcParam3);		

		    //Nombre de la operacion.
		    operationQName = new QName(opName);		               

		 }catch(Exception e){
			// Any failure, including the null operation name case, is rethrown as MCSNException
			// carrying only the message.
			throw new MCSNException(e.getMessage());
		 }		
	}	
}
