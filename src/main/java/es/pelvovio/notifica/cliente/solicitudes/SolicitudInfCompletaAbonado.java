package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;

/**
 * Solicitud de informacion completa del Abonado. 
 */
public class SolicitudInfCompletaAbonado extends Solicitud{


	/**
	 * Anagrama del  abonado cuyos datos se solicitan.
	 */
	private String identificadorAbonado = null;
	
	
	
	/**
	 * Nombre de la operacion
	 */
	private final String OPERACION = "solicitarInfCompletaAbonado";
	

	/**
	 * Constructor.
	 * @param config
	 * @param anagramaAbonado
	 * @throws MCSNException
	 */
	public SolicitudInfCompletaAbonado(Configuration config, String anagramaAbonado)  throws MCSNException{		
		super(config);
		// The anagram is stored as given and sent as the single argument.
		identificadorAbonado = anagramaAbonado;
		
	}
	
	/**
	 * 
	 * configurarEnvio
	 * @throws MCSNException
	 * @see es.pelvovio.notifica.cliente.solicitudes.Solicitud#configurarEnvio()
	 */
	protected void configurarEnvio() throws MCSNException{
			try{
								
			    //Operacion a solicitar.
			    call.setOperationName(new QName("urn:serviciosSN",OPERACION));
			    				
				// Se configuran los parametros que llevara como entrada.
	            ParameterDesc par1 = new ParameterDesc();
	            // The parameter name is singular, "anagramaAbon", unlike the array-based requests.
	            par1.setQName(new QName("", "anagramaAbon"));
	            par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_STRING);
	            par1.setJavaType(java.lang.String.class);
	            par1.setMode(ParameterDesc.IN);	           
	        	    
			    // Para enviar los parametros.		    
			    rpcpar = new Vector();

	            QName paramQName1 = par1.getQName();
	            RPCParam rpcParam1 = null;	            
	            rpcParam1  = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.identificadorAbonado);	    	    
	            rpcParam1.setParamDesc(par1);
	        
			    rpcpar.add(rpcParam1);	
			    	    
				//Nombre de la operacion.
				operationQName = new QName(OPERACION);
		    
				// The full-info type and the Servicio array it contains are both registered so the
				// nested response maps to Java objects.
				this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.common.informacion.AbonadoInfCompleta"); 
			    this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.cliente.estructuras.Servicio[]"); 
				    			    
				// The caller gets back an AbonadoInfCompleta through returnJavaType, while the
				// call itself returns Object.
				returnJavaType = es.pelvovio.notifica.common.informacion.AbonadoInfCompleta.class;
				call.setReturnType(getQName("java.lang.Object"), Object.class);
		
		 }catch(Exception e){
			// The cause is reduced to its message.
			throw new MCSNException(e.getMessage());
		 }
	}
}
