/*
 * Builds a request for the solicitarInfoTitular operation. The constructor only stores the
 * identifier array. configurarEnvio later fills the inherited call state: the operation name under
 * the fixed namespace urn:serviciosSN, one string parameter, the Titular type mapping and the
 * expected return class. Any failure during that setup reaches the caller as MCSNException
 * carrying the original message.
 */
package es.pelvovio.notifica.cliente.solicitudes;

import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.estructuras.Titular;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.message.RPCParam;

public class SolicitudInfoTitular extends Solicitud {

	private String[] identificadoresTitulares = null;

	private final String OPERACION = "solicitarInfoTitular";

	public SolicitudInfoTitular(Configuration config,
			String[] identificadoresTitulares) throws MCSNException {
		super(config);
		this.identificadoresTitulares = identificadoresTitulares;
	}

	protected void configurarEnvio() throws MCSNException {
		try {

			call.setOperationName(new QName("urn:serviciosSN", OPERACION));

			// parámetros de la invocación...
			// Añadir como parámetro de entrada...

			ParameterDesc par1 = new ParameterDesc();
			par1.setQName(new QName("", "anagramaAbons"));
			par1.setTypeQName(XMLType.XSD_STRING);
			par1.setJavaType(String.class);
			par1.setMode(ParameterDesc.IN);

			rpcpar = new Vector<RPCParam>();
			RPCParam rpcpar1 = null;
			// IMPORTANTE!!! El nombre de parámetro en RPCParam debe ser el
			// mismo que el ParamenterDesc.QName

			QName qn = par1.getQName();
			// Only the first identifier is sent, whatever the array length. With an empty or null
			// array this line throws, and the catch below rewraps that as MCSNException.
			rpcpar1 = new RPCParam(qn.getNamespaceURI(), qn.getLocalPart(),
					identificadoresTitulares[0]);

			rpcpar1.setParamDesc(par1);

			rpcpar.add(rpcpar1);

			operationQName = new QName(OPERACION);

			registerTypeInCallIfNotPredefined(call,
					"es.pelvovio.notifica.cliente.estructuras.Titular");

			returnJavaType = es.pelvovio.notifica.cliente.estructuras.Titular.class;

			// The call is typed to return a plain Object, while returnJavaType records Titular as
			// the class the result should have.
			call.setReturnType(getQName("java.lang.Object"), Object.class);

		} catch (Exception e) {
			// Ha ocurrido algún error al configurar el acceso al servicio
			throw new MCSNException(e.getMessage());
		}
	}
}
