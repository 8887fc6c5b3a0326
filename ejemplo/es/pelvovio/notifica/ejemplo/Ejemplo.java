/*
 * Runs the client end to end against the configured server. It loads settings from the path in the
 * first argument, or from a default properties file when there is none, and builds an MCSN client
 * for entity 1. It then registers one subscriber in service 10, signing with the client's own SOAP
 * certificate, and sends a batch of one notification with one attachment to that subscriber.
 * Finally it prints the state of each resulting notification and the size of each report PDF.
 * Every step after the send uses the batch id it returns.
 */
package es.pelvovio.notifica.ejemplo;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.estructuras.Adjunto;
import es.pelvovio.notifica.cliente.estructuras.Notificacion;
import es.pelvovio.notifica.cliente.estructuras.Remesa;
import es.pelvovio.notifica.common.informacion.FirmaInf;
import es.pelvovio.notifica.common.informacion.InformeNotificacion;
import es.pelvovio.notifica.common.informacion.NotificacionInf;
import es.pelvovio.notifica.common.informacion.RemesaInf;
import es.pelvovio.notifica.common.util.EstadoNotificacion;
import es.pelvovio.notifica.common.util.GeneradorIDUsuario;

/**
 * Ejemplo de uso: da de alta un abonado, le envia una remesa con un adjunto y consulta la remesa y
 * su informe.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// Only the first argument is read; any further arguments are ignored.
		Configuration conf = new Configuration().loadProperties(args.length > 0 ? args[0] : "ejemplo/ejemplo.properties");
		MCSN mcsn = new MCSN(conf);
		mcsn.setIdEntidad(1);
		int servicio = 10;

		// Alta del abonado, con el certificado de su firma
		Abonado abonado = new Abonado(new GeneradorIDUsuario("12345678Z", "Lucia", "Martinez", "Rio").generateID());
		abonado.setEmail("lucia@example.org");
		// The FirmaInf carries the encoded form of the certificate loaded from the configuration,
		// so the signature material is the same one the client signs its SOAP requests with.
		mcsn.solicitarAltaAbonado(abonado, new FirmaInf(conf.getSoapCertificate().getSOAPCertificate().getEncoded()), servicio);
		System.out.println("Abonado dado de alta: " + abonado.getIdAbonado());

		// Remesa con una notificacion y un adjunto
		Notificacion notificacion = new Notificacion(false);
		notificacion.setAsunto("Resolucion del expediente 2026/001");
		notificacion.setCuerpo("Se le notifica la resolucion adjunta.");
		// The charset is named explicitly so the attachment bytes do not depend on the platform
		// default.
		notificacion.addAdjunto(new Adjunto("Texto de la resolucion".getBytes("UTF-8"), "resolucion.txt"));
		notificacion.addDestinatario(abonado);
		Remesa remesa = new Remesa(servicio);
		remesa.addNotificacion(notificacion);
		// The returned id is the only handle to the batch; both queries below are made with it.
		int idRemesa = mcsn.enviarRemesa(remesa);
		System.out.println("Remesa enviada: " + idRemesa);

		// Only one id is asked for, so the result is read at index 0; the true flag is the one
		// RemesasTest shows filling in the acknowledgements.
		RemesaInf inf = mcsn.obtenerInfRemesas(new int[] { idRemesa }, true)[0];
		// The numeric state of each notification is turned into its text by EstadoNotificacion
		// before printing.
		for (NotificacionInf n : inf.getNotificaciones())
			System.out.println("Notificacion " + n.getId() + " para " + n.getReceptor().getIdAbonado() + ": "
					+ EstadoNotificacion.getCadenaEstado(n.getEstado()));

		// RemesasTest expects one report per notification entry, each holding a CSV and the PDF
		// bytes whose length is printed here.
		for (InformeNotificacion informe : mcsn.obtenerInforme(idRemesa))
			System.out.println("Informe de la notificacion " + informe.getIdNotificacion() + ": csv " + informe.getCsv()
					+ ", PDF de " + informe.getInformePDF().length + " bytes");
	}
}
