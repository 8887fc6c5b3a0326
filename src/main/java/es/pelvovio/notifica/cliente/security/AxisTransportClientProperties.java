package es.pelvovio.notifica.cliente.security;

import org.apache.axis.components.net.DefaultHTTPTransportClientProperties;

/**
 * Clase derivada de DefaultHTTPTransportClientProperties que solo
 * redefine la recuperación del host del proxy.
 *
 */
public class AxisTransportClientProperties extends DefaultHTTPTransportClientProperties {

	/** Recuperamos el host del proxy.
	* @return siempre null: no se configura host de proxy.
	*/
	public String getProxyHost()
	{
		return null;
	}
	
}
