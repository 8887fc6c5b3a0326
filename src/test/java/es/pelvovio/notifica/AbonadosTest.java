/*
 * Exercises the subscriber operations of MCSN against the substitute server started by Entorno, as
 * entity 7 in service 101. The first test chains registration, state, certificate,
 * registration-list, subscribed-info, full-info and deregistration calls. Each assertion depends
 * on the server state left by the earlier calls in the same method. The second test checks that
 * bad input and unknown subscribers raise MCSNException with the expected message text.
 */
package es.pelvovio.notifica;

import static es.pelvovio.notifica.Entorno.fallaCon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.common.informacion.AbonadoInf;
import es.pelvovio.notifica.common.informacion.AbonadoInfCompleta;
import es.pelvovio.notifica.common.informacion.CertificadoInf;
import es.pelvovio.notifica.common.informacion.FirmaInf;

import java.util.Date;

import org.junit.Test;

/**
 * Trabajos de abonados de extremo a extremo: MCSN contra el servidor sustituto.
 */
public class AbonadosTest {

	/**
	 * Other test classes use service codes 1, 301 and 302, so the per-service counts asserted here
	 * see only the registrations made in this class.
	 */
	private static final int SERVICIO = 101;

	@Test
	public void altaConsultasYBaja() throws Exception {
		MCSN mcsn = Entorno.mcsn(7);
		byte[] certificado = mcsn.getConfiguration().getSoapCertificate().getSOAPCertificate().getEncoded();

		Abonado ana = new Abonado("11111111HGARCLOPA");
		ana.setEmail("ana@example.org");
		ana.setTelefonoMovil("600000001");
		// The first subscriber registers with the certificate, the second with the two-string
		// FirmaInf form, which is why the second certificate is expected to be null.
		mcsn.solicitarAltaAbonado(ana, new FirmaInf(certificado), SERVICIO);
		mcsn.solicitarAltaAbonado(new Abonado("22222222JPERESANB"), new FirmaInf("formulario", "tx-1"), SERVICIO);

		int[] estados = mcsn.solicitarEstadoAbonadosServicio(new String[] { "11111111HGARCLOPA", "22222222JPERESANB", "33333333P" }, SERVICIO);
		// Each registered id maps to 1 and the never-registered third id to -1; 0 appears only
		// after the deregistration further down.
		assertArrayEquals(new int[] { 1, 1, -1 }, estados);

		CertificadoInf[] certs = mcsn.solicitarCertificadoAbonados(new String[] { "11111111HGARCLOPA", "22222222JPERESANB" });
		assertEquals("11111111HGARCLOPA", certs[0].getIdAbonado());
		// The certificate comes back byte for byte as it was sent in the FirmaInf.
		assertArrayEquals(certificado, certs[0].getCertificado());
		assertNull(certs[1].getCertificado());

		Date hoy = new Date();
		// Today is used as both bounds; exactly the two registrations above are expected, with the
		// first one registered at index 0.
		AbonadoInf[] altas = mcsn.solicitarInformacionAltasIniciativaAbonado(hoy, hoy, SERVICIO);
		assertEquals(2, altas.length);
		assertEquals("ana@example.org", altas[0].getEmail());
		// An active subscription has a registration date and no deregistration date.
		assertTrue(altas[0].getFechaAlta() != null && altas[0].getFechaBaja() == null);

		Abonado suscrito = mcsn.obtenerInfAbonadoSuscrito("11111111HGARCLOPA", SERVICIO);
		assertEquals("600000001", suscrito.getTelefonoMovil());

		// Registering the same subscriber in a second service makes the full info list two
		// services, the new one second.
		mcsn.solicitarAltaAbonado(ana, new FirmaInf(certificado), SERVICIO + 1);
		AbonadoInfCompleta completa = mcsn.solicitarInfCompletaAbonado("11111111HGARCLOPA");
		assertEquals("ana@example.org", completa.getEmail());
		assertEquals(2, completa.getServicios().length);
		assertEquals(SERVICIO + 1, completa.getServicios()[1].getCodServicio());

		// This count is taken before the deregistration so that the later count of 1 is due to it
		// alone.
		assertEquals(0, mcsn.solicitarInformacionBajasAbonado(hoy, hoy, SERVICIO).length);
		mcsn.solicitarBajaAbonado(new Abonado("22222222JPERESANB"), SERVICIO);
		assertArrayEquals(new int[] { 1, 0 }, mcsn.solicitarEstadoAbonadosServicio(new String[] { "11111111HGARCLOPA", "22222222JPERESANB" }, SERVICIO));
		AbonadoInf[] bajas = mcsn.solicitarInformacionBajasAbonado(hoy, hoy, SERVICIO);
		assertEquals(1, bajas.length);
		assertEquals("22222222JPERESANB", bajas[0].getIdAbonado());
		assertTrue(bajas[0].getFechaBaja() != null);
		// With yesterday as both bounds the range excludes today's deregistration, so the list
		// must be empty.
		Date ayer = new Date(hoy.getTime() - 24L * 3600 * 1000);
		assertEquals(0, mcsn.solicitarInformacionBajasAbonado(ayer, ayer, SERVICIO).length);
	}

	@Test
	public void erroresDeAltaYAbonadoDesconocido() throws Exception {
		MCSN mcsn = Entorno.mcsn(7);
		// The calls pass a null signature, an empty id, and three lookups of an id that was never
		// registered; each must throw MCSNException containing the given text.
		fallaCon("firma", () -> mcsn.solicitarAltaAbonado(new Abonado("44444444A"), null, SERVICIO));
		fallaCon("identificador", () -> mcsn.solicitarAltaAbonado(new Abonado(""), new FirmaInf("f", "t"), SERVICIO));
		fallaCon("no esta suscrito", () -> mcsn.obtenerInfAbonadoSuscrito("55555555K", SERVICIO));
		fallaCon("No existe ningun abonado", () -> mcsn.solicitarInfCompletaAbonado("55555555K"));
		fallaCon("No existe el abonado", () -> mcsn.solicitarCertificadoAbonados(new String[] { "55555555K" }));
	}
}
