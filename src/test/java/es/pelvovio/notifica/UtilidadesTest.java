/*
 * Tests the client's helper code by running it on fixed inputs and comparing the result with
 * literal values. It builds user identifiers and compares them, and redirects System.out to
 * capture what the generator's main prints. It maps state codes to text, converts certificates to
 * and from DER, and opens an SSL context built from the client's key store. It checks that a class
 * loader which serves another store gets an error from getContext. It also formats and parses
 * dates, and checks that an attachment repeated across the notifications of a remittance is stored
 * once and referred to by index.
 */
package es.pelvovio.notifica;

import static es.pelvovio.notifica.Entorno.fallaCon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.pelvovio.notifica.cliente.certificate.SoapCertificate;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.CriptoAbonado;
import es.pelvovio.notifica.cliente.estructuras.Notificacion;
import es.pelvovio.notifica.cliente.estructuras.NotificacionDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.Remesa;
import es.pelvovio.notifica.cliente.estructuras.RemesaDocMetadatos;
import es.pelvovio.notifica.cliente.security.SSLEnvironment;
import es.pelvovio.notifica.cliente.util.FechayHoraUtil;
import es.pelvovio.notifica.common.transport.NotificacionSOAP;
import es.pelvovio.notifica.common.transport.RemesaPriv;
import es.pelvovio.notifica.common.transport.RemesaPrivV3;
import es.pelvovio.notifica.common.transport.RemesaSOAP;
import es.pelvovio.notifica.common.transport.RemesaSOAPV3;
import es.pelvovio.notifica.common.util.Certificado;
import es.pelvovio.notifica.common.util.EstadoNotificacion;
import es.pelvovio.notifica.common.util.GeneradorIDUsuario;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

/**
 * Utilidades del cliente: identificador de usuario, estados, certificados, contexto SSL, fechas y
 * agrupacion de adjuntos de las remesas.
 */
public class UtilidadesTest {

	@Test
	public void generadorIdUsuario() throws Exception {
		// Sin acentos ni particulas: 4 + 3 + 1 caracteres
		assertEquals("12345678ZGARCFUEJ", new GeneradorIDUsuario("12345678Z", "José", "García", "de la Fuente").generateID());
		// Palabras cortas rellenas con espacios
		assertEquals("1LI  O  E", new GeneradorIDUsuario("1", "Eva", "Li", "O").generateID());

		// main writes to System.out, so the stream is swapped for an auto-flushing UTF-8 buffer;
		// the finally block restores it even if main throws, otherwise later tests would print
		// into this buffer.
		PrintStream salida = System.out;
		ByteArrayOutputStream capturada = new ByteArrayOutputStream();
		System.setOut(new PrintStream(capturada, true, "UTF-8"));
		try {
			GeneradorIDUsuario.main(new String[0]);
		} finally {
			System.setOut(salida);
		}
		// Only the result line is checked, so any other text main prints does not affect the test.
		assertTrue(capturada.toString("UTF-8").contains("Resultado: 12345678ZMARTRIOS"));
	}

	@Test
	public void cadenaDeCadaEstado() {
		assertEquals("Puesta a disposicion y notificado", EstadoNotificacion.getCadenaEstado(EstadoNotificacion.PD_Y_NOTIFICADO));
		assertEquals("Puesta a disposicion y enviada notificacion", EstadoNotificacion.getCadenaEstado(EstadoNotificacion.PD_Y_ENVIADA_NOTIFICACION));
		assertEquals("Destinatario no suscrito al servicio", EstadoNotificacion.getCadenaEstado(EstadoNotificacion.DESTINATARIO_NO_SUSCRITO_SERVICIO));
		// A code with no known meaning, such as 99, gives the generic text rather than an
		// exception.
		assertEquals("Estado desconocido", EstadoNotificacion.getCadenaEstado(99));
	}

	@Test
	public void certificadoDERYAbonadoConCertificado() throws Exception {
		// The certificate from the test PKCS#12 store is the reference: parsing its DER bytes must
		// give an equal certificate, and CriptoAbonado must return the same bytes whether it is
		// given the object or its encoding.
		X509Certificate cert = new SoapCertificate(Entorno.rutaP12(), Entorno.CLAVE_P12).getSOAPCertificate();
		assertEquals(cert, Certificado.convierteCertificadoDER(cert.getEncoded()));
		assertArrayEquals(cert.getEncoded(), new CriptoAbonado("A1", cert).getCertificadoDER());
		assertArrayEquals(cert.getEncoded(), new CriptoAbonado("A1", cert.getEncoded()).getCertificadoDER());
		// Bytes that do not form a certificate make the constructor fail, and fallaCon is given
		// the error text that is expected.
		fallaCon("Error generando certificado", () -> new CriptoAbonado("A1", "no es un certificado".getBytes()));
	}

	@Test
	public void contextoSSLDelAlmacenDelCliente() throws Exception {
		// El almacen sirve de clave y de confianza: el contexto negocia consigo mismo
		SSLContext contexto = SSLEnvironment.getInstance().getContext();
		SSLServerSocket servidor = (SSLServerSocket) contexto.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// The server side runs on its own thread because each handshake blocks until the other
		// side answers; its exceptions are dropped because a failed handshake also fails on the
		// client, which asserts.
		Thread aceptar = new Thread(() -> {
			try {
				SSLSocket s = (SSLSocket) servidor.accept();
				s.startHandshake();
				s.close();
			} catch (Exception e) {
				// El cliente ve el fallo del saludo
			}
		});
		aceptar.start();
		SSLSocket cliente = (SSLSocket) contexto.getSocketFactory().createSocket("127.0.0.1", servidor.getLocalPort());
		cliente.startHandshake();
		// The peer is the server built from the same store, so its subject must be the store's own
		// certificate name.
		assertEquals("CN=client,C=ES", cliente.getSession().getPeerPrincipal().getName());
		cliente.close();
		// Joining waits for the server thread to finish its handshake and close its socket before
		// the listening socket is closed.
		aceptar.join();
		servidor.close();

		// Un almacen con otra clave: getContext da el error, no un contexto sin iniciar
		ClassLoader otroAlmacen = new ClassLoader(getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String nombre, boolean resolver) throws ClassNotFoundException {
				// Only SSLEnvironment is defined again from its class file bytes, so it gets fresh
				// static state and a new singleton; every other class is delegated to the parent
				// loader.
				if (!nombre.equals(SSLEnvironment.class.getName()))
					return super.loadClass(nombre, resolver);
				try {
					// Paths.get on the resource URI works only when the class file lies on disk as
					// a file: URL; any failure here becomes a ClassNotFoundException.
					byte[] clase = Files.readAllBytes(Paths.get(getParent().getResource(nombre.replace('.', '/') + ".class").toURI()));
					return defineClass(nombre, clase, 0, clase.length);
				} catch (Exception e) {
					throw new ClassNotFoundException(nombre, e);
				}
			}

			@Override
			public URL getResource(String nombre) {
				// Any name ending in client.jks is answered with cliente.p12 from the parent
				// loader; every other name is passed through unchanged.
				return getParent().getResource(nombre.endsWith("client.jks") ? "cliente.p12" : nombre);
			}
		};
		// The reloaded class is distinct from SSLEnvironment.class, so its methods are called
		// through reflection; getInstance is static, so invoke gets a null target.
		Class<?> clase = otroAlmacen.loadClass(SSLEnvironment.class.getName());
		try {
			clase.getMethod("getContext").invoke(clase.getMethod("getInstance").invoke(null));
			fail("Se esperaba el error del almacen");
		} catch (InvocationTargetException e) {
			// Reflection wraps the thrown exception, so the cause is the one checked, and its
			// message is shown if the assertion fails.
			assertTrue(e.getCause().getMessage(), e.getCause() instanceof IOException);
		}
	}

	@Test
	public void fechasATextoYDeTexto() {
		// Text in dd/MM/yyyy HH:mm:ss form converts back to the same text; text in another layout
		// gives null, and so does a null Date.
		Date fecha = FechayHoraUtil.getFormatoFechaHora("05/03/2026 14:07:09");
		assertEquals("05/03/2026 14:07:09", FechayHoraUtil.getFormatoFechaHora(fecha));
		assertNull(FechayHoraUtil.getFormatoFechaHora("2026-03-05"));
		assertNull(FechayHoraUtil.getFormatoFechaHora((Date) null));
		// 1772719629000 ms is 20517 days (1,772,668,800 s) plus 14:07:09 (50,829 s), which is
		// 2026-03-05T14:07:09 in UTC, so the parse must not depend on the default time zone.
		assertEquals(1772719629000L, FechayHoraUtil.getFormatoFechaHoraTimeZone("2026-03-05T14:07:09").getTime());
	}

	@Test
	public void adjuntoRepetidoSeEnviaUnaVez() throws Exception {
		// Each pass adds one notification to each remittance with the same attachment bytes under
		// a different name; the V3 notifications also get a PDF document and a second attachment
		// of their own.
		Remesa remesa = new Remesa(1);
		RemesaDocMetadatos remesaV3 = new RemesaDocMetadatos(1, null);
		for (int i = 0; i < 2; i++) {
			Notificacion n = new Notificacion(false);
			n.addAdjunto(new Adjunto("mismo contenido".getBytes(), "adjunto" + i));
			n.addDestinatario(new Abonado("A" + i));
			remesa.addNotificacion(n);
			NotificacionDocMetadatos nV3 = new NotificacionDocMetadatos(false);
			nV3.setDocNotificacion("%PDF".getBytes());
			nV3.addAdjunto(new Adjunto("mismo contenido".getBytes(), "adjunto" + i));
			nV3.addAdjunto(new Adjunto(("propio " + i).getBytes(), "propio" + i));
			remesaV3.addNotificacion(nV3);
		}
		RemesaSOAP soap = new RemesaPriv(remesa).convertToRemesaSOAP();
		// Equal content gives a single stored attachment that keeps the first name, "adjunto0",
		// and every notification refers to it by index 0.
		assertEquals(1, soap.getAdjuntos().length);
		assertEquals("adjunto0", soap.getAdjuntos()[0].getNombre());
		for (NotificacionSOAP n : soap.getNotificaciones())
			assertArrayEquals(new int[] { 0 }, n.getAdjuntos());

		RemesaSOAPV3 soapV3 = new RemesaPrivV3(remesaV3).convertToRemesaSOAPV3();
		// The V3 remittance holds the shared attachment plus one attachment of its own per
		// notification: 1 + 2 = 3.
		assertEquals(3, soapV3.getAdjuntos().length);
		// The first index of both notifications must point to the same shared entry, while the
		// second index of notification 1 must point to its own content, which is checked by
		// decoding the Base64 back to "propio 1".
		int comun = soapV3.getNotificaciones()[0].getAdjuntos()[0];
		assertEquals(comun, soapV3.getNotificaciones()[1].getAdjuntos()[0]);
		assertEquals("propio 1", new String(org.apache.commons.codec.binary.Base64.decodeBase64(
				soapV3.getAdjuntos()[soapV3.getNotificaciones()[1].getAdjuntos()[1]].getAjuntoB64())));
	}
}
