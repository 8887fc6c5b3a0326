package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;

/**
 * Solicitud de estado de varios abonados en un servicio. 
 * Con esta solicitud podremos saber en que estado estan unos abonados 
 * para un servicio determinado.
 */
public class SolicitudEstadoAbonados extends Solicitud {

	
	/**
	 * Nombre de la operacion a solicitar
	 * en la descripcion WSDL creada en la llamada
	 * a la plataforma de notifica
	 */
	private final String OPERACION = "solicitarEstadoAbonadosEnServicio";
	
	/**
	 * Array de String donde cada uno de los
	 * elementos es el anagrama (identificador)
	 * de un abonado
	 */
	private String[] anagramaAbons = null;
	
	/**
	 * Codigo del servicio
	 */
	private Integer cod_Servicio = null;
	
	
	/**
	 * Constructor
	 * @param config
	 * @param anagramaAbons
	 * @param cod_Servicio
	 * @throws MCSNException
	 */
	public SolicitudEstadoAbonados(Configuration config, String[] anagramaAbons, int cod_Servicio)  throws MCSNException{		
		super(config);
		// The array is kept without copying.
		this.anagramaAbons = anagramaAbons;
		// Boxed so it can be used directly as the Integer value of codServicio.
		this.cod_Servicio  = new Integer(cod_Servicio);
	}
	
	/**
	 * Configura las variables necesarias para que se pueda 
	 * realizar el proceso de comunicacion con el WebService de notifica.
	 */
	protected void configurarEnvio() throws MCSNException{
		try{				
			//Operacion a solicitar.	
			call.setOperationName(new QName("urn:serviciosSN",OPERACION));
			
			//Tipo de dato de salida
			//Se quiere devolver un array de objetos.		    		   
		    call.setReturnType( new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array"));
		   				    		   			           	
	       // Se configuran los parametros que llevara como entrada.
            ParameterDesc par1 = new ParameterDesc();
            // Declared as xsd:string although the value sent is the whole String array.
            par1.setQName(new QName("", "anagramaAbons"));
            par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_STRING);
            par1.setJavaType(java.lang.String.class);
            par1.setMode(ParameterDesc.IN);
            
            //cod_Servicio
            ParameterDesc par2 = new ParameterDesc();
            par2.setQName(new QName("", "codServicio"));
            par2.setTypeQName(org.apache.axis.encoding.XMLType.XSD_INTEGER);
            par2.setJavaType(java.lang.Integer.class);
            par2.setMode(ParameterDesc.IN);
   
            // Para enviar los parametros.		    
		    rpcpar  =new Vector();

            QName paramQName1 = par1.getQName();
            RPCParam rpcParam1 = null;	            
            rpcParam1  = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.anagramaAbons);	    	    
            rpcParam1.setParamDesc(par1);
            
            QName paramQName2 = par2.getQName();
            RPCParam rpcParam2 = null;	            
            rpcParam2  = new RPCParam(paramQName2.getNamespaceURI(), paramQName2.getLocalPart(), this.cod_Servicio);	    	    
            rpcParam2.setParamDesc(par2);
        	    
		    // The argument order is anagramaAbons then codServicio.
		    rpcpar.add(rpcParam1);
		    rpcpar.add(rpcParam2);


		    //Nombre de la operacion.
		    operationQName = new QName(OPERACION);		    	   
		    
		   
		 }catch(Exception e){
			// The cause is reduced to its message.
			throw new MCSNException(e.getMessage());
		 }		
	}
}
