/*
 * Prepares the call that asks the web service for subscriber sign-ups of one service between two
 * dates. The constructor only stores the dates and code. The inherited procesar calls
 * configurarEnvio first, which names the operation, builds fechaIni, fechaFin and codServicio in
 * that order, and registers types and the return class. The base class then appends IDEntidad,
 * builds and signs the envelope, and sends it.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.informacion.AbonadoInf;

import java.util.Date;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.message.RPCParam;
import org.apache.log4j.Logger;

/**
 * Prepara la llamada al Servicio Web que informa de las altas de abonados de un servicio
 * entre dos fechas
 *
 */
public class SolicitudAltasAbonadoServicio extends Solicitud {
	private java.lang.Integer cod_Servicio;
	private Date fechaIni = null;
	private Date fechaFin = null;

	private final String OPERACION = "solicitarInformacionAltasAbonado";
	
	static Logger logger = Logger.getLogger(SolicitudAltasAbonadoServicio.class.getName());
	
    /**
     * Constructor de <code>SolicitudAltasAbonadoServicio</code>
     * @param config configuracion del cliente.
     * @throws MCSNException
     */
    public SolicitudAltasAbonadoServicio(Configuration config, Date fechaIni, Date fechaFin, int cod_Servicio) throws MCSNException{
    	super(config);
    	logger.info("Inicializando cod_Servicio: "+cod_Servicio);
    	this.cod_Servicio = new java.lang.Integer(cod_Servicio);
    	this.fechaIni = fechaIni;
    	this.fechaFin = fechaFin;
    }

	@Override
	protected void configurarEnvio() throws MCSNException{
    	try {
        	logger.info("Configurando cod_Servicio: "+cod_Servicio);
        	this.call.setOperationName(new javax.xml.namespace.QName(this.getConfiguration().getURLService(), OPERACION));
            
            org.apache.axis.description.ParameterDesc par1 = new org.apache.axis.description.ParameterDesc();
            par1.setQName(new javax.xml.namespace.QName("", "fechaIni"));
            par1.setTypeQName(org.apache.axis.encoding.XMLType.XSD_DATE);
            par1.setJavaType(java.util.Date.class);
            par1.setMode(org.apache.axis.description.ParameterDesc.IN);
            
            org.apache.axis.description.ParameterDesc par2 = new org.apache.axis.description.ParameterDesc();
            par2.setQName(new javax.xml.namespace.QName("", "fechaFin"));
            par2.setTypeQName(org.apache.axis.encoding.XMLType.XSD_DATE);
            par2.setJavaType(java.util.Date.class);
            par2.setMode(org.apache.axis.description.ParameterDesc.IN);
            
            org.apache.axis.description.ParameterDesc par3 = new org.apache.axis.description.ParameterDesc();
            par3.setQName(new javax.xml.namespace.QName("", "codServicio"));
            par3.setTypeQName(org.apache.axis.encoding.XMLType.XSD_INTEGER);
            par3.setJavaType(java.lang.Integer.class);
            par3.setMode(org.apache.axis.description.ParameterDesc.IN);
            
			// Replaces the list from the base constructor. This works only because procesar runs
			// this method before addSenderEntityParam, so IDEntidad lands fourth in this new list.
			this.rpcpar = new Vector<org.apache.axis.message.RPCParam>();
			
            QName paramQName;
            RPCParam rpcParam1=null;
            
            paramQName =par1.getQName();
            rpcParam1 = new RPCParam(paramQName.getNamespaceURI(),paramQName.getLocalPart(),this.fechaIni);
            rpcParam1.setParamDesc(par1);
            
            RPCParam rpcParam2=null;
            paramQName =par2.getQName();
            rpcParam2 = new RPCParam(paramQName.getNamespaceURI(),paramQName.getLocalPart(),this.fechaFin);
            rpcParam2.setParamDesc(par2);
            
            RPCParam rpcParam3=null;
            paramQName =par3.getQName();
            rpcParam3 = new RPCParam(paramQName.getNamespaceURI(),paramQName.getLocalPart(),this.cod_Servicio);
            rpcParam3.setParamDesc(par3);
            
            this.rpcpar.add(rpcParam1);
            this.rpcpar.add(rpcParam2);
            this.rpcpar.add(rpcParam3);
            // Has no namespace, unlike the Call's operation name, which uses the service URL. The
            // base builds the body element from this, and its local part prefixes the saved XML
            // files.
            this.operationQName=new QName(OPERACION);
            
            this.registerTypeInCallIfNotPredefined(this.call, "es.pelvovio.notifica.common.informacion.FirmaInf");
            // Registers the array type under AbonadoInfArray in urn:serviciosSN by loading
            // "[Les.pelvovio.notifica.common.informacion.AbonadoInf;". It then recurses on the
            // element name to register AbonadoInf as a bean.
            this.registerTypeInCallIfNotPredefined(this.call, "es.pelvovio.notifica.common.informacion.AbonadoInf[]");
            // enviar converts the first response value when it is not assignable to this class. It
            // then returns that value as Object[], or wraps it in a one-element array.
            this.returnJavaType=AbonadoInf.class;
            // java.lang.Object is not predefined, so getQName cuts "java.lang" and the dot from
            // "java.lang.Object". This gives the QName Object in urn:serviciosSN.
            this.call.setReturnType(getQName("java.lang.Object"),Object.class);
			
		} catch (Exception e) {
		
			// Only the message is kept. The original exception is not chained.
			throw new MCSNException(e.getMessage());
		}
	
    	
    }

}
