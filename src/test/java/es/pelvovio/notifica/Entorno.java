/*
 * Shared setup for the tests. It starts the substitute notification server once and builds
 * properties that point MCSN at it, using the test PKCS#12 from the classpath. mcsn returns a
 * ready client for a given entity. fallaCon asserts that a call throws MCSNException with a given
 * text in its message.
 */
package es.pelvovio.notifica;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;
import es.pelvovio.notifica.servidor.ServidorNotificaciones;

import java.io.File;
import java.util.Properties;

/**
 * Entorno comun de las pruebas: el servidor sustituto en 127.0.0.1 y la configuracion que
 * apunta a el con el PKCS#12 de pruebas.
 */
public class Entorno {

	public static final String CLAVE_P12 = "clavePruebas";

	/**
	 * -1 marks the server as not yet started, since a real port is never negative.
	 */
	private static int puerto = -1;

	/**
	 * synchronized so that concurrent first callers start the server only once; the real port is
	 * read back from the server socket instead of coming from the argument.
	 */
	public static synchronized int puertoServidor() throws Exception {
		if (puerto < 0)
			puerto = ServidorNotificaciones.arrancar(0, true).getServerSocket().getLocalPort();
		return puerto;
	}

	public static String rutaP12() throws Exception {
		// File from a URI needs a file scheme, so the store must be a plain file on the classpath
		// and not an entry inside a jar.
		return new File(Entorno.class.getResource("/cliente.p12").toURI()).getAbsolutePath();
	}

	public static Properties propiedades() throws Exception {
		Properties p = new Properties();
		p.setProperty("protocolo", "http");
		p.setProperty("direccion_ip", "127.0.0.1");
		// Building the properties calls puertoServidor, so it also starts the server if it is not
		// running.
		p.setProperty("puerto", String.valueOf(puertoServidor()));
		p.setProperty("path_acceso", ServidorNotificaciones.PATH_ACCESO);
		p.setProperty("pkcs12.archivo", rutaP12());
		p.setProperty("pkcs12.pass", CLAVE_P12);
		return p;
	}

	public static MCSN mcsn(int entidad) throws Exception {
		MCSN mcsn = new MCSN(new Configuration().loadProperties(propiedades()));
		mcsn.setIdEntidad(entidad);
		return mcsn;
	}

	public interface Llamada {
		void hacer() throws Exception;
	}

	public static void fallaCon(String texto, Llamada llamada) throws Exception {
		try {
			llamada.hacer();
			// fail throws AssertionError, which the catch below does not take, so a call that
			// succeeds fails the test; any exception other than MCSNException also propagates.
			fail("Se esperaba un error con: " + texto);
		} catch (MCSNException e) {
			// The actual message is passed as the assertion text so that a mismatch shows it.
			assertTrue(e.getMessage(), e.getMessage().contains(texto));
		}
	}
}
