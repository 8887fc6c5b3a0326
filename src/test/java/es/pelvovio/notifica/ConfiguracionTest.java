/*
 * Checks the ways a Configuration can be loaded and what MCSN does with it. Each test starts from
 * Entorno.propiedades and changes only a few keys. The tests cover reading the PKCS#12 password
 * through an IKeySec class, failures from a wrong password, a missing store or a missing file, the
 * xml_log directory receiving the signed request and the response, and proxy settings ending up in
 * JVM system properties.
 */
package es.pelvovio.notifica;

import static es.pelvovio.notifica.Entorno.fallaCon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.security.IKeySec;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * Configuracion y conexion: fichero de propiedades o Properties, clave del PKCS#12 en claro o de
 * una clase IKeySec, y proxy.
 */
public class ConfiguracionTest {

	/** Clase que entrega la clave del almacen de pruebas */
	public static class ClavePruebas implements IKeySec {
		/**
		 * Returns the same password Entorno puts in pkcs12.pass, so loading through this class
		 * opens the same test store.
		 */
		public String getPrivateKey() {
			return Entorno.CLAVE_P12;
		}
	}

	@Test
	public void desdeFicheroConClaveDeClase() throws Exception {
		Properties p = Entorno.propiedades();
		// With the plain password removed, the class named in pkcs12.clasepwd is the only source
		// of the key.
		p.remove("pkcs12.pass");
		p.setProperty("pkcs12.pass.metodo", "clase");
		// The binary name of the nested class is stored, with a dollar sign between outer and
		// inner class names.
		p.setProperty("pkcs12.clasepwd", ClavePruebas.class.getName());
		File fichero = File.createTempFile("notifica", ".properties");
		fichero.deleteOnExit();
		FileOutputStream out = new FileOutputStream(fichero);
		// The properties are written to a temporary file so that the file-path overload of
		// loadProperties is the one exercised.
		p.store(out, null);
		out.close();

		Configuration conf = new Configuration().loadProperties(fichero.getPath());
		// The expected URL joins the protocol, address and port from Entorno with the access path,
		// which this assertion fixes.
		assertEquals("http://127.0.0.1:" + Entorno.puertoServidor() + "/axis/services/serviciosSN", conf.getURLService());
		assertNotNull(conf.getSoapCertificate().getPrivateKey());
		// La conexion funciona: el servidor acepta la firma
		new MCSN(conf).solicitarEstadoAbonadosServicio(new String[] { "X" }, 1);
	}

	@Test
	public void clavePlanaErroneaYAlmacenInexistenteFallan() throws Exception {
		Properties p = Entorno.propiedades();
		// Baseline: the untouched properties load a certificate, so each failure below comes from
		// the one key changed before it.
		assertNotNull(new Configuration().loadProperties(p).getSoapCertificate().getSOAPCertificate());
		p.setProperty("pkcs12.pass", "otra");
		// The wrong password is tried while the store still exists; only then is the path broken,
		// so each message points at its own cause.
		fallaCon("certificado SOAP", () -> new Configuration().loadProperties(p));
		p.setProperty("pkcs12.archivo", "no-existe.p12");
		fallaCon("no-existe.p12", () -> new Configuration().loadProperties(p));
		// The String overload with a missing file must fail with a message about configuring the
		// component.
		fallaCon("configurando el componente", () -> new Configuration().loadProperties("no-existe.properties"));
	}

	@Test
	public void xmlLogGuardaPeticionYRespuesta() throws Exception {
		File directorio = Files.createTempDirectory("xml_log").toFile();
		Properties p = Entorno.propiedades();
		p.setProperty("xml_log", directorio.getPath());
		new MCSN(new Configuration().loadProperties(p)).solicitarEstadoAbonadosServicio(new String[] { "X" }, 1);
		// Directory listing order is not defined, so the names are sorted to put the request file
		// first, as the assertions expect.
		String[] ficheros = directorio.list();
		Arrays.sort(ficheros);
		assertEquals(2, ficheros.length);
		assertTrue(ficheros[0].startsWith("solicitarEstadoAbonadosEnServicio_") && ficheros[0].contains("_peticion_"));
		// The logged request is the signed one, so it contains the SignatureValue element.
		assertTrue(new String(Files.readAllBytes(new File(directorio, ficheros[0]).toPath()), "UTF-8").contains("SignatureValue"));
		assertTrue(ficheros[1].contains("_respuesta_"));
		assertTrue(new String(Files.readAllBytes(new File(directorio, ficheros[1]).toPath()), "UTF-8").contains("solicitarEstadoAbonadosEnServicioResponse"));
	}

	@Test
	public void proxyEnPropiedadesDelSistema() throws Exception {
		Properties p = Entorno.propiedades();
		p.setProperty("conexionproxy", "true");
		p.setProperty("proxyhost", "127.0.0.1");
		p.setProperty("proxyport", "3128");
		p.setProperty("proxylogin", "usuario");
		p.setProperty("proxypassword", "secreto");
		// The proxy settings are JVM-wide system properties, so finally clears them to keep them
		// from reaching later tests in the same JVM.
		try {
			new MCSN(new Configuration().loadProperties(p));
			assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
			assertEquals("3128", System.getProperty("http.proxyPort"));
			// Only host, port and user are asserted; the password property is cleared in finally
			// but not checked.
			assertEquals("usuario", System.getProperty("http.proxyUser"));
		} finally {
			for (String clave : new String[] { "proxySet", "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword" })
				System.clearProperty(clave);
		}
	}
}
