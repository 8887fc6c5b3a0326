package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.message.RPCParam;

/**
 * Solicitud de informacion del abonado en cuanto
 * al servicio en el que se ha suscrito. 
 *
 */
public class SolicitudInfoAbonadoSuscrito extends Solicitud {

	
	/**
	 * Nombre de la operacion a solicitar
	 * en la descripcion WSDL creada en la llamada
	 * a la plataforma de notifica
	 */
	private final String OPERACION = "solicitarInfoAbonadoSuscrito";
	
	/**
	 * Array de String donde cada uno de los
	 * elementos es el anagrama (identificador)
	 * de un abonado
	 */
	private String[]  identificadoresAbonados = null;
	
	/**
	 * Codigo del servicio
	 */
	private Integer codServicio = null;

	/**
	 * Constructor
	 * @param config
	 * @param identificadoresAbonados
	 * @param codServicio
	 * @throws MCSNException
	 */
	public SolicitudInfoAbonadoSuscrito(Configuration config, String[] identificadoresAbonados, int codServicio)  throws MCSNException{		
		super(config);
		// The whole array is stored, but configurarEnvio sends only its first element.
		this.identificadoresAbonados = identificadoresAbonados;
		// Boxed for use as the Integer value of codServicio.
		this.codServicio = new Integer(codServicio);		
	}
	
	
	/**
	 * Configura las variables necesarias para que se pueda 
	 * realizar el proceso de comunicacion con el WebService de notifica.
	 */
	protected void configurarEnvio() throws MCSNException{
		try {

			//Paso 0: Operacion a solicitar.			
			call.setOperationName(new QName("urn:serviciosSN",OPERACION));
			
			//Paso 1: Se configuran los parametros que llevara como entrada.
			ParameterDesc par1 = new ParameterDesc();
			// The name is "anagramaAbons", but the value sent is a single String.
			par1.setQName(new QName("", "anagramaAbons"));
			par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_STRING);
			par1.setJavaType(java.lang.String.class);
			par1.setMode(ParameterDesc.IN);

			ParameterDesc par2 = new ParameterDesc();
			par2.setQName(new QName("", "codServicio"));
			par2.setTypeQName(org.apache.axis.encoding.XMLType.XSD_INTEGER);
			par2.setJavaType(java.lang.Integer.class);
			par2.setMode(ParameterDesc.IN);

			//Paso 2: Para enviar los parametros.		    
			rpcpar = new Vector();

			QName paramQName1 = par1.getQName();
			RPCParam rpcParam1 = null;	            
			// Solo se envia el primer anagrama del array
			rpcParam1 = new RPCParam(paramQName1.getNamespaceURI(), paramQName1.getLocalPart(), this.identificadoresAbonados[0]);
			rpcParam1.setParamDesc(par1);		   

			QName paramQName2 = par2.getQName();
			RPCParam rpcParam2 = null;	            
			rpcParam2 = new RPCParam(paramQName2.getNamespaceURI(), paramQName2.getLocalPart(), this.codServicio);	    	    
			rpcParam2.setParamDesc(par2);		   

			// The argument order is anagram then codServicio.
			rpcpar.add(rpcParam1);
			rpcpar.add(rpcParam2);	


			//Paso 3: Nombre de la operacion.
			operationQName = new QName(OPERACION);		    	   


			//Paso 4: Tipo de dato de salida
			this.registerTypeInCallIfNotPredefined( call, "es.pelvovio.notifica.cliente.estructuras.Abonado"); 			 	
			// The response is mapped to a single Abonado, matching the one anagram sent.
			returnJavaType = es.pelvovio.notifica.cliente.estructuras.Abonado.class;
			call.setReturnType(getQName("java.lang.Object"), Object.class);

		}catch(Exception e){
			// Only the message text is kept in the MCSNException.
			throw new MCSNException(e.getMessage());
		}		
	}	
}
