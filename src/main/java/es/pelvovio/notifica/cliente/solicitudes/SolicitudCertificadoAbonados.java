package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;
import org.apache.log4j.Logger;

/**
 * Solicitud de los certificados de un conjunto de abonados
 * en el sistema de notifica.
 */
public class SolicitudCertificadoAbonados extends Solicitud {

	
	/**
	 * Nombre de la operacion a solicitar
	 * en la descripcion WSDL creada en la llamada
	 * a la plataforma de notifica
	 */
	private final String OPERACION = "solicitarCertificadoAbonados";
	
	/**
	 * Array de String donde cada uno de los
	 * elementos es el anagrama (identificador)
	 * de un abonado
	 */
	private String[] anagramaAbons = null;
	


	/** Logger */
	static Logger logger = Logger.getLogger(es.pelvovio.notifica.cliente.solicitudes.SolicitudCertificadoAbonados.class.getName());

	
	/**
	 * Constructor
	 * @param config
	 * @param anagramaAbons
	 * @throws MCSNException
	 */
	public SolicitudCertificadoAbonados(Configuration config, String[] anagramaAbons)  throws MCSNException{		
		// The identifiers are stored without copying, so later changes to the caller's array
		// change what is sent.
		super(config);
		this.anagramaAbons = anagramaAbons;		
	}
	
	
	/**
	 * Configura las variables necesarias para que se pueda 
	 * realizar el proceso de comunicacion con el WebService de notifica.
	 */
	protected void configurarEnvio() throws MCSNException{
		try{							
			//Operacion a solicitar.
			call.setOperationName(new QName(getConfiguration().getURLService(), OPERACION));
			
		    // Se configuran los parametros que llevara como entrada.
            ParameterDesc par1= new ParameterDesc();
            // The parameter is declared as xsd:string with Java type String, but its value is a
            // String array of anagrams.
            par1.setQName(new QName("", "anagramaAbons"));
            par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_STRING);
            par1.setJavaType(java.lang.String.class);
            par1.setMode(ParameterDesc.IN);
                     
            // Para enviar los parametros.
		    rpcpar  =new Vector();
            // The only argument is the whole anagram array, sent under the name "anagramaAbons".
            QName paramQName1 = par1.getQName();
            RPCParam rpcParam1 = null;	            
            rpcParam1  = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.anagramaAbons);	    	    
            rpcParam1.setParamDesc(par1);
            rpcpar.add(rpcParam1);
		    
		    
		    //Nombre de la operacion.
		    operationQName = new QName(OPERACION);
		    
		    //Tipo de dato de salida
		    this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.common.informacion.CertificadoInf[]"); 
		    // This holds the element class; the array form is what was registered above.
		    returnJavaType = es.pelvovio.notifica.common.informacion.CertificadoInf.class;
		
		    // Declared as Object so the call returns whatever Axis builds from the registered
		    // mappings.
		    call.setReturnType(getQName("java.lang.Object"), Object.class);
	
		}catch(Exception e){
			// Only the message text survives in the MCSNException.
			throw new MCSNException(e.getMessage());
		}		
		
		
	}
	
}
