/*
 * Exercises the batch operations of MCSN against the substitute server as entity 30. Before all
 * tests, two subscribers are registered once, one in service 301 and one in 302. The first test
 * sends a plain batch and walks through the queries, reading and rejection, and the reports. The
 * second sends a documents-with-metadata batch and an ENI-document batch through enviarRemesaEni,
 * and the third checks validation and lookup errors by their message text. All three tests share
 * the static client and the state the server keeps between calls.
 */
package es.pelvovio.notifica;

import static es.pelvovio.notifica.Entorno.fallaCon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.Notificacion;
import es.pelvovio.notifica.cliente.estructuras.NotificacionDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.NotificacionEniDoc;
import es.pelvovio.notifica.cliente.estructuras.Remesa;
import es.pelvovio.notifica.cliente.estructuras.RemesaDocMetadatos;
import es.pelvovio.notifica.cliente.estructuras.RemesaEniDoc;
import es.pelvovio.notifica.cliente.estructuras.Titular;
import es.pelvovio.notifica.common.informacion.FirmaInf;
import es.pelvovio.notifica.common.informacion.InformeNotificacion;
import es.pelvovio.notifica.common.informacion.NotificacionInf;
import es.pelvovio.notifica.common.informacion.NotificacionInfCompleta;
import es.pelvovio.notifica.common.informacion.RemesaInf;
import es.pelvovio.notifica.common.informacion.RemesaInfCompleta;
import es.pelvovio.notifica.common.util.EstadoNotificacion;
import es.pelvovio.notifica.servidor.ServicioNotificaciones;
import es.pelvovio.nti.DocumentoEni;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trabajos de remesas de extremo a extremo: MCSN contra el servidor sustituto.
 */
public class RemesasTest {

	/**
	 * Batches are sent under this service; the second subscriber is registered only in SERVICIO +
	 * 1, which produces the not-subscribed state for it here.
	 */
	private static final int SERVICIO = 301;
	/**
	 * Small bytes that start with the PDF header; the error test uses plain text instead to fail
	 * the PDF check.
	 */
	private static final byte[] PDF = "%PDF-1.4\n1 0 obj << >> endobj\n%%EOF\n".getBytes();
	private static final String ANA = "11111111HGARCLOPA";
	private static final String LUIS = "22222222JPERESANB";
	/**
	 * Set once in the BeforeClass method and shared by every test.
	 */
	private static MCSN mcsn;

	@BeforeClass
	public static void abonados() throws Exception {
		mcsn = Entorno.mcsn(30);
		// Both registrations use the two-string FirmaInf form without a certificate; the second
		// goes to the other service on purpose.
		mcsn.solicitarAltaAbonado(new Abonado(ANA), new FirmaInf("f", "t"), SERVICIO);
		mcsn.solicitarAltaAbonado(new Abonado(LUIS), new FirmaInf("f", "t"), SERVICIO + 1);
	}

	/**
	 * Builds a notification with one attachment and one Abonado per id given, so each call fixes
	 * its own recipient list.
	 */
	private static Notificacion notificacion(String asunto, Adjunto adjunto, String... destinatarios) throws Exception {
		// Con el constructor por defecto, que no es circular
		Notificacion n = new Notificacion();
		n.setAsunto(asunto);
		n.setCuerpo("Cuerpo de " + asunto);
		n.addAdjunto(adjunto);
		for (String d : destinatarios)
			n.addDestinatario(new Abonado(d));
		return n;
	}

	/**
	 * Wraps the PDF, base64-encoded, in ENI document XML; organos is placed among the metadata, so
	 * an empty string gives a document with no Organo elements, which the error test expects to be
	 * rejected.
	 */
	private static String documentoEni(String organos) {
		return "<enidoc:documento xmlns:enidoc=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\""
				+ " xmlns:m=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/metadatos\""
				+ " xmlns:c=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido\">"
				+ "<c:contenido><c:ValorBinario>" + Base64.encodeBase64String(PDF) + "</c:ValorBinario></c:contenido>"
				+ "<m:metadatos><m:VersionNTI>http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e</m:VersionNTI>"
				+ "<m:Identificador>ES_E00000001_2026_DOC1</m:Identificador>" + organos
				+ "<m:FechaCaptura>2026-12-01T10:30:00</m:FechaCaptura>"
				+ "<m:OrigenCiudadanoAdministracion>true</m:OrigenCiudadanoAdministracion>"
				+ "<m:EstadoElaboracion><m:ValorEstadoElaboracion>EE01</m:ValorEstadoElaboracion></m:EstadoElaboracion>"
				+ "<m:TipoDocumental>TD02</m:TipoDocumental></m:metadatos></enidoc:documento>";
	}

	@Test
	public void remesaConsultasLecturaEInforme() throws Exception {
		// Un adjunto compartido por las dos notificaciones
		Adjunto adjunto = new Adjunto("contenido compartido".getBytes(), "comun.txt");
		Remesa remesa = new Remesa(SERVICIO);
		// Two notifications with two recipients each give four entries, one per notification and
		// recipient: first to each of the two subscribers, then second to the first subscriber and
		// to an id never registered.
		remesa.addNotificacion(notificacion("Primera", adjunto, ANA, LUIS));
		remesa.addNotificacion(notificacion("Segunda", new Adjunto("contenido compartido".getBytes(), "otro.txt"), ANA, "99999999R"));
		int id = mcsn.enviarRemesa(remesa);
		assertTrue(id > 0);

		// With false the acknowledgements are not filled in, so both the batch and the entries
		// report null; the call with true just below fills both.
		RemesaInf inf = mcsn.obtenerInfRemesas(new int[] { id }, false)[0];
		assertEquals(id, inf.getIdRemesa());
		assertNull(inf.getAcuseAdmision());
		NotificacionInf[] notifs = inf.getNotificaciones();
		assertEquals(4, notifs.length);
		assertEquals("Primera", notifs[0].getAsuntoNotificacion());
		assertEquals(ANA, notifs[0].getReceptor().getIdAbonado());
		assertEquals(EstadoNotificacion.PUESTA_A_DISPOSICION, notifs[0].getEstado());
		// Entry 1 is the second subscriber, who is registered only in the other service; entry 3
		// is the unregistered id.
		assertEquals(EstadoNotificacion.DESTINATARIO_NO_SUSCRITO_SERVICIO, notifs[1].getEstado());
		assertEquals(EstadoNotificacion.DESTINATARIO_DESCONOCIDO, notifs[3].getEstado());
		assertNull(notifs[0].getAcusePuestaDisposicion());
		RemesaInf conAcuses = mcsn.obtenerInfRemesas(new int[] { id }, true)[0];
		assertNotNull(conAcuses.getAcuseAdmision());
		assertNotNull(conAcuses.getNotificaciones()[0].getAcusePuestaDisposicion());

		RemesaInfCompleta completa = mcsn.obtenerInfCompletaRemesas(new int[] { id })[0];
		NotificacionInfCompleta[] notifsCompletas = completa.getNotificacionesCompleta();
		assertEquals(4, notifsCompletas.length);
		// Entry 2, the second notification to the first subscriber, carries a registry number and
		// date in the full info.
		assertNotNull(notifsCompletas[2].getNumeroRegistroAries());
		assertNotNull(notifsCompletas[2].getFechaRegistroAries());

		Date hoy = new Date();
		// buscar picks this batch out of all those sent today in the service, including those from
		// the other tests.
		assertEquals(4, buscar(mcsn.obtenerInfRemesa(hoy, hoy, SERVICIO), id).getNotificaciones().length);
		// Filtering by recipient keeps only that recipient's entry, leaving one of the four.
		RemesaInf deLuis = buscar(mcsn.obtenerInfRemesa(hoy, hoy, SERVICIO, new Abonado[] { new Abonado(LUIS) }), id);
		assertEquals(1, deLuis.getNotificaciones().length);
		assertEquals(LUIS, deLuis.getNotificaciones()[0].getReceptor().getIdAbonado());

		// El destinatario lee la primera y rechaza la segunda
		int pendientes = mcsn.solicitarNumNotifPendientes(30, "11111111H", "clave")[0];
		String idPrimera = notifs[0].getId();
		String idSegunda = notifs[2].getId();
		// The last argument selects the outcome: false marks the first notification as read and
		// true marks the second as rejected, as the queries below show.
		ServicioNotificaciones.marcarNotificacion(id, idPrimera, ANA, false);
		ServicioNotificaciones.marcarNotificacion(id, idSegunda, ANA, true);
		// Both marked notifications stop counting as pending, so the count drops by exactly 2.
		assertEquals(pendientes - 2, mcsn.solicitarNumNotifPendientes(30, "11111111H", "clave")[0]);

		// Only the read entry is returned, and it carries a receipt time.
		NotificacionInf[] leidas = buscar(mcsn.obtenerInfRemesaConNotifLeidas(hoy, hoy, SERVICIO), id).getNotificaciones();
		assertEquals(1, leidas.length);
		assertEquals(idPrimera, leidas[0].getId());
		assertNotNull(leidas[0].getFechaYHoraRecibo());
		// With false no unread entry of this batch is left, so the batch is missing from the
		// result and buscar returns null; with true the rejected entry appears.
		assertNull(buscar(mcsn.obtenerInfRemesaConNotifNoLeidas(hoy, hoy, SERVICIO, false), id));
		NotificacionInf[] rechazadas = buscar(mcsn.obtenerInfRemesaConNotifNoLeidas(hoy, hoy, SERVICIO, true), id).getNotificaciones();
		assertEquals(1, rechazadas.length);
		assertEquals(EstadoNotificacion.PD_Y_RECHAZADA, rechazadas[0].getEstado());

		// One report per notification entry is expected, four in all, in entry order.
		InformeNotificacion[] informes = mcsn.obtenerInforme(id);
		assertEquals(4, informes.length);
		assertEquals(idPrimera, informes[0].getIdNotificacion());
		assertTrue(new String(informes[0].getInformePDF(), "ISO-8859-1").startsWith("%PDF"));
		assertTrue(informes[0].getCsv().length() > 0);
		// Each report has its own CSV.
		assertTrue(!informes[0].getCsv().equals(informes[1].getCsv()));
		// The ENI form of the report wraps exactly the same bytes as the PDF form.
		assertArrayEquals(informes[0].getInformePDF(), new DocumentoEni(new ByteArrayInputStream(informes[0].getInformeENI())).getContenido());
	}

	/**
	 * Linear search by id; it returns null when the batch is not in the result, which the first
	 * test asserts on.
	 */
	private static RemesaInf buscar(RemesaInf[] remesas, int id) {
		for (RemesaInf remesa : remesas)
			if (remesa.getIdRemesa() == id)
				return remesa;
		return null;
	}

	@Test
	public void remesasEni() throws Exception {
		// The second argument is an organ code; the error test passes null there.
		RemesaDocMetadatos remesa = new RemesaDocMetadatos(SERVICIO, "E00000001");
		// v1 takes recipients through addDestinatario; v3, built with the default constructor,
		// takes them through addDestinatarioV3 with a Titular, and the error test shows that one
		// notification may not mix both.
		NotificacionDocMetadatos v1 = new NotificacionDocMetadatos(false);
		v1.setDocNotificacion(PDF);
		v1.addDestinatario(new Abonado(ANA));
		remesa.addNotificacion(v1);
		NotificacionDocMetadatos v3 = new NotificacionDocMetadatos();
		v3.setDocNotificacion(PDF);
		Titular titular = new Titular("33333333P");
		titular.setNombre("Marta");
		titular.setApellidos("Ruiz Sanz");
		// The V3 recipient carries a code, two flags and a Titular whose details can be queried
		// afterwards by its id.
		v3.addDestinatarioV3(new Abonado("33333333P"), "L01280796", true, false, titular);
		remesa.addNotificacion(v3);
		int id = mcsn.enviarRemesaEni(remesa);
		NotificacionInf[] notifs = mcsn.obtenerInfRemesas(new int[] { id }, false)[0].getNotificaciones();
		assertEquals(2, notifs.length);
		assertEquals("33333333P", notifs[1].getReceptor().getIdAbonado());
		assertEquals(EstadoNotificacion.PUESTA_A_DISPOSICION, notifs[1].getEstado());
		assertEquals("Ruiz Sanz", mcsn.obtenerInfTitular("33333333P").getApellidos());
		Date hoy = new Date();
		// Filtering today's batches by the V3 recipient finds exactly its one entry.
		assertEquals(1, buscar(mcsn.obtenerInfRemesa(hoy, hoy, SERVICIO, new Abonado[] { new Abonado("33333333P") }), id).getNotificaciones().length);

		RemesaEniDoc remesaEni = new RemesaEniDoc(SERVICIO, "E00000001");
		NotificacionEniDoc eni = new NotificacionEniDoc();
		// Two Organo elements make a document the server accepts, unlike the empty variant in the
		// error test.
		eni.setDocEni(documentoEni("<m:Organo>E00000001</m:Organo><m:Organo>E00000002</m:Organo>").getBytes("UTF-8"));
		eni.addDestinatarioV3(new Abonado("44444444A"));
		remesaEni.addNotificacion(eni);
		int idEni = mcsn.enviarRemesaEni(remesaEni);
		// Only checks that the ENI batch can be found by its id.
		assertEquals(idEni, mcsn.obtenerInfRemesas(new int[] { idEni }, false)[0].getIdRemesa());
	}

	@Test
	public void erroresDeRemesas() throws Exception {
		RemesaDocMetadatos noPdf = new RemesaDocMetadatos(SERVICIO, null);
		NotificacionDocMetadatos texto = new NotificacionDocMetadatos(false);
		texto.setDocNotificacion("texto".getBytes());
		noPdf.addNotificacion(texto);
		// The notification content is plain text, not a PDF, so sending must fail with a message
		// mentioning PDF.
		fallaCon("PDF", () -> mcsn.enviarRemesaEni(noPdf));

		RemesaDocMetadatos mezcla = new RemesaDocMetadatos(SERVICIO, null);
		NotificacionDocMetadatos ambas = new NotificacionDocMetadatos(false);
		ambas.setDocNotificacion(PDF);
		ambas.addDestinatario(new Abonado(ANA));
		// The same notification gets both kinds of recipient, which is expected to fail with a
		// message naming addDestinatarioV3.
		ambas.addDestinatarioV3(new Abonado(LUIS));
		mezcla.addNotificacion(ambas);
		fallaCon("addDestinatarioV3", () -> mcsn.enviarRemesaEni(mezcla));

		RemesaEniDoc sinOrgano = new RemesaEniDoc(SERVICIO, null);
		NotificacionEniDoc eni = new NotificacionEniDoc(false);
		eni.setDocEni(documentoEni("").getBytes("UTF-8"));
		sinOrgano.addNotificacion(eni);
		// The document without Organo elements must be rejected as invalid ENI.
		fallaCon("ENI no valido", () -> mcsn.enviarRemesaEni(sinOrgano));

		fallaCon("No existe la remesa", () -> mcsn.obtenerInfRemesas(new int[] { 9999 }, false));
		// A client for entity 31 is expected not to find batch 1, even though entity 30 has sent
		// batches on the same server.
		fallaCon("No existe la remesa", () -> Entorno.mcsn(31).obtenerInforme(1));
		// An id with no stored titular must fail with a message that mentions titular.
		fallaCon("titular", () -> mcsn.obtenerInfTitular("00000000T"));
	}
}
