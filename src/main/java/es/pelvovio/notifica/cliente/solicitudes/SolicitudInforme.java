/*
 * Builds a request for the obtenerInforme operation. The constructor stores the batch number.
 * configurarEnvio then sets the operation name, namespaced by the configured service URL, and one
 * integer parameter, numRemesa. It also registers the InformeNotificacion[] mapping and names
 * InformeNotificacion as returnJavaType on the inherited state. Setup errors become MCSNException.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.common.informacion.InformeNotificacion;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.message.RPCParam;

public class SolicitudInforme extends Solicitud {

	private Integer numRemesa = null;

	private final String OPERACION = "obtenerInforme";

	public SolicitudInforme(Configuration config, Integer numRemesa)
			throws MCSNException {
		super(config);
		this.numRemesa = numRemesa;
	}

	protected void configurarEnvio() throws MCSNException {
		try {

			call
					.setOperationName(new QName(getConfiguration()
							.getURLService(), OPERACION));
			// The call carries the namespaced operation name, while operationQName keeps only the
			// bare local name.
			operationQName = new QName(OPERACION);

			// parámetros de la invocación...
			// Añadir como parámetro de entrada...

			ParameterDesc par = new ParameterDesc();
			par.setQName(new QName("", "numRemesa"));
			par.setTypeQName(XMLType.XSD_INTEGER);
			par.setJavaType(java.lang.Integer.class); // el tipo
			par.setMode(ParameterDesc.IN);

			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			// IMPORTANTE!!! El nombre de parámetro en RPCParam debe ser el
			// mismo que el ParamenterDesc.QName
			QName qn = par.getQName();
			// A null numRemesa is not checked here and is passed through unchanged.
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					numRemesa);

			rpcpar1.setParamDesc(par);
			rpcpar.add(rpcpar1);

			// The array type is registered for the response, while returnJavaType below names its
			// element class.
			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.common.informacion.InformeNotificacion[]");

			returnJavaType = es.pelvovio.notifica.common.informacion.InformeNotificacion.class;

			call.setReturnType(getQName("java.lang.Object"), Object.class);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}
}
