/*
 * STAND-IN (stubs/): servicio que sustituye al servicio de notificaciones, que aqui no se puede
 * tener. Guarda en memoria, mientras se ejecuta, lo que le envian las llamadas y responde a cada
 * consulta a partir de ese estado.
 */
package es.pelvovio.notifica.servidor;

import es.pelvovio.notifica.cliente.estructuras.Abonado;
import es.pelvovio.notifica.cliente.estructuras.Servicio;
import es.pelvovio.notifica.cliente.estructuras.Titular;
import es.pelvovio.notifica.cliente.util.FechayHoraUtil;
import es.pelvovio.notifica.common.informacion.AbonadoInf;
import es.pelvovio.notifica.common.informacion.AbonadoInfCompleta;
import es.pelvovio.notifica.common.informacion.CertificadoInf;
import es.pelvovio.notifica.common.informacion.FirmaInf;
import es.pelvovio.notifica.common.informacion.InformeNotificacion;
import es.pelvovio.notifica.common.informacion.NotificacionInf;
import es.pelvovio.notifica.common.informacion.NotificacionInfCompleta;
import es.pelvovio.notifica.common.informacion.RemesaInf;
import es.pelvovio.notifica.common.informacion.RemesaInfCompleta;
import es.pelvovio.notifica.common.transport.NotificacionSOAP;
import es.pelvovio.notifica.common.transport.NotificacionSOAPV3;
import es.pelvovio.notifica.common.transport.RemesaSOAP;
import es.pelvovio.notifica.common.transport.RemesaSOAPV3;
import es.pelvovio.notifica.common.util.EstadoNotificacion;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.commons.codec.binary.Base64;

/**
 * Operaciones del servicio. Cada una recibe los parametros del cliente en su orden, con
 * IDEntidad al final.
 */
public class ServicioNotificaciones {

	/** Suscripciones de abonados a servicios */
	private static final List<Suscripcion> suscripciones = new ArrayList<Suscripcion>();

	/** Remesas por identificador (numeradas desde 1) */
	private static final Map<Integer, RemesaGuardada> remesas = new HashMap<Integer, RemesaGuardada>();

	/** Titulares conocidos por NIF */
	private static final Map<String, Titular> titulares = new HashMap<String, Titular>();

	/** Instancia unica (scope application) que atiende las peticiones */
	private static ServicioNotificaciones instancia;

	public ServicioNotificaciones() {
		instancia = this;
	}

	///////////////////////////////////////////////////////////////////////////
	// Abonados
	///////////////////////////////////////////////////////////////////////////

	public synchronized void solicitarAltaAbonado(Abonado abonado, Integer codServicio, FirmaInf firma, Integer idEntidad)
			throws AxisFault {
		if (abonado == null || abonado.getIdAbonado() == null || abonado.getIdAbonado().length() == 0)
			throw new AxisFault("Debe indicar un identificador del abonado");
		if (firma == null)
			throw new AxisFault("El alta necesita la firma del abonado");
		byte[] certificado = null;
		if (firma.getFirmaServicio() != null) {
			try {
				Certificate cert = CertificateFactory.getInstance("X.509")
						.generateCertificates(new ByteArrayInputStream(Base64.decodeBase64(firma.getFirmaServicio())))
						.iterator().next();
				certificado = cert.getEncoded();
			} catch (Exception e) {
				throw new AxisFault("La firma del abonado no contiene un certificado valido");
			}
		}
		Suscripcion s = buscarSuscripcion(abonado.getIdAbonado(), codServicio.intValue());
		if (s == null) {
			s = new Suscripcion();
			s.servicio = codServicio.intValue();
			suscripciones.add(s);
		}
		s.datos.setIdAbonado(abonado.getIdAbonado());
		s.datos.setEmail(abonado.getEmail());
		s.datos.setTelefonoMovil(abonado.getTelefonoMovil());
		s.datos.setFechaAlta(new Date());
		s.datos.setFechaBaja(null);
		s.certificado = certificado;
	}

	public synchronized void solicitarBajaAbonado(Abonado abonado, Integer codServicio, Integer idEntidad) throws AxisFault {
		Suscripcion s = abonado == null ? null : suscripcionActiva(abonado.getIdAbonado(), codServicio.intValue());
		if (s == null)
			throw new AxisFault("El abonado no esta dado de alta en el servicio " + codServicio);
		s.datos.setFechaBaja(new Date());
	}

	public synchronized int[] solicitarEstadoAbonadosEnServicio(String[] anagramaAbons, Integer codServicio, Integer idEntidad) {
		int[] estados = new int[anagramaAbons.length];
		for (int i = 0; i < anagramaAbons.length; i++) {
			Suscripcion s = buscarSuscripcion(anagramaAbons[i], codServicio.intValue());
			estados[i] = s == null ? -1 : (s.datos.getFechaBaja() == null ? 1 : 0);
		}
		return estados;
	}

	public synchronized CertificadoInf[] solicitarCertificadoAbonados(String[] anagramaAbons, Integer idEntidad) throws AxisFault {
		CertificadoInf[] res = new CertificadoInf[anagramaAbons.length];
		for (int i = 0; i < anagramaAbons.length; i++) {
			List<Suscripcion> suyas = suscripcionesDe(anagramaAbons[i]);
			if (suyas.isEmpty())
				throw new AxisFault("No existe el abonado " + anagramaAbons[i]);
			res[i] = new CertificadoInf();
			res[i].setIdAbonado(anagramaAbons[i]);
			// El certificado del ultimo alta que lo trae
			for (Suscripcion s : suyas)
				if (s.certificado != null)
					res[i].setCertificado(s.certificado);
		}
		return res;
	}

	public synchronized AbonadoInf[] solicitarInformacionAltasAbonado(Date fechaIni, Date fechaFin, Integer codServicio, Integer idEntidad) {
		return abonadosEntreFechas(fechaIni, fechaFin, codServicio.intValue(), true);
	}

	public synchronized AbonadoInf[] solicitarInformacionBajasAbonado(Date fechaIni, Date fechaFin, Integer codServicio, Integer idEntidad) {
		return abonadosEntreFechas(fechaIni, fechaFin, codServicio.intValue(), false);
	}

	public synchronized Abonado solicitarInfoAbonadoSuscrito(String anagramaAbons, Integer codServicio, Integer idEntidad) throws AxisFault {
		Suscripcion s = suscripcionActiva(anagramaAbons, codServicio.intValue());
		if (s == null)
			throw new AxisFault("El abonado " + anagramaAbons + " no esta suscrito al servicio " + codServicio);
		Abonado res = new Abonado(s.datos.getIdAbonado());
		res.setEmail(s.datos.getEmail());
		res.setTelefonoMovil(s.datos.getTelefonoMovil());
		return res;
	}

	/**
	 * Datos del abonado con los servicios en los que esta de alta; sin respuesta si no existe.
	 */
	public synchronized AbonadoInfCompleta solicitarInfCompletaAbonado(String anagramaAbon, Integer idEntidad) {
		List<Suscripcion> suyas = suscripcionesDe(anagramaAbon);
		if (suyas.isEmpty())
			return null;
		List<Servicio> servicios = new ArrayList<Servicio>();
		AbonadoInfCompleta res = new AbonadoInfCompleta();
		for (Suscripcion s : suyas) {
			res.setIdAbonado(s.datos.getIdAbonado());
			res.setEmail(s.datos.getEmail());
			res.setTelefonoMovil(s.datos.getTelefonoMovil());
			if (s.datos.getFechaBaja() == null) {
				Servicio servicio = new Servicio();
				servicio.setCodServicio(s.servicio);
				servicios.add(servicio);
				if (res.getFechaAlta() == null || s.datos.getFechaAlta().before(res.getFechaAlta()))
					res.setFechaAlta(s.datos.getFechaAlta());
			} else if (res.getFechaBaja() == null || s.datos.getFechaBaja().after(res.getFechaBaja())) {
				res.setFechaBaja(s.datos.getFechaBaja());
			}
		}
		if (!servicios.isEmpty())
			res.setFechaBaja(null);
		res.setServicios(servicios.toArray(new Servicio[servicios.size()]));
		return res;
	}

	public synchronized Titular solicitarInfoTitular(String anagramaAbons, Integer idEntidad) throws AxisFault {
		Titular titular = titulares.get(anagramaAbons);
		if (titular == null)
			throw new AxisFault("No existe ningun titular con el NIF " + anagramaAbons);
		return titular;
	}

	///////////////////////////////////////////////////////////////////////////
	// Remesas
	///////////////////////////////////////////////////////////////////////////

	public synchronized int enviarRemesa(RemesaSOAP remesa, Integer idEntidad) throws AxisFault {
		RemesaGuardada r = nuevaRemesa(remesa.getCodServ(), idEntidad, remesa.getAdjuntos() == null ? 0 : remesa.getAdjuntos().length);
		NotificacionSOAP[] notifs = remesa.getNotificaciones() == null ? new NotificacionSOAP[0] : remesa.getNotificaciones();
		for (int i = 0; i < notifs.length; i++) {
			String id = idNotificacion(r, notifs[i], i);
			r.comprobarAdjuntos(notifs[i]);
			for (String dest : nulo(notifs[i].getDestinatarios()))
				r.notificaciones.add(entrada(r, id, notifs[i].getAsunto(), notifs[i].getCuerpo(), new Abonado(dest), false));
		}
		return guardar(r);
	}

	public synchronized int enviarRemesaEni(RemesaSOAPV3 remesa, Integer idEntidad) throws AxisFault {
		RemesaGuardada r = nuevaRemesa(remesa.getCodServ(), idEntidad, remesa.getAdjuntos() == null ? 0 : remesa.getAdjuntos().length);
		NotificacionSOAPV3[] notifs = remesa.getNotificaciones() == null ? new NotificacionSOAPV3[0] : remesa.getNotificaciones();
		List<Titular> nuevosTitulares = new ArrayList<Titular>();
		for (int i = 0; i < notifs.length; i++) {
			String id = idNotificacion(r, notifs[i], i);
			r.comprobarAdjuntos(notifs[i]);
			String documento = notifs[i].getDocNotificacionB64();
			if (documento == null || !new String(Base64.decodeBase64(documento), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"))
				throw new AxisFault("El documento de la notificacion " + id + " no es un PDF");
			for (String dest : nulo(notifs[i].getDestinatarios()))
				r.notificaciones.add(entrada(r, id, notifs[i].getAsunto(), documento, new Abonado(dest), false));
			// NIF/abonado#Email#telef#DIR3#obligacion#complementario#NIF-titular#Nombre#Apellidos
			for (String dest : nulo(notifs[i].getDestinatariosV3())) {
				String[] campos = dest.split("#", -1);
				Abonado receptor = new Abonado(campos[0]);
				receptor.setEmail(campo(campos, 1));
				receptor.setTelefonoMovil(campo(campos, 2));
				r.notificaciones.add(entrada(r, id, notifs[i].getAsunto(), documento, receptor, true));
				if (campo(campos, 6) != null) {
					Titular titular = new Titular(campos[6]);
					titular.setNombre(campo(campos, 7));
					titular.setApellidos(campo(campos, 8));
					nuevosTitulares.add(titular);
				}
			}
		}
		int id = guardar(r);
		for (Titular titular : nuevosTitulares)
			titulares.put(titular.getNif(), titular);
		return id;
	}

	public synchronized RemesaInf[] obtenerInfRemesasEnviadas(int[] ids, Boolean conAcuses, Integer idEntidad) throws AxisFault {
		RemesaInf[] res = new RemesaInf[ids.length];
		for (int i = 0; i < ids.length; i++)
			res[i] = remesaDeEntidad(ids[i], idEntidad).informacion(conAcuses.booleanValue(), false, null, null);
		return res;
	}

	public synchronized RemesaInfCompleta[] obtenerInfCompletaRemesasEnviadas(int[] ids, Boolean conAcuses, Integer idEntidad) throws AxisFault {
		RemesaInfCompleta[] res = new RemesaInfCompleta[ids.length];
		for (int i = 0; i < ids.length; i++)
			res[i] = (RemesaInfCompleta) remesaDeEntidad(ids[i], idEntidad).informacion(conAcuses.booleanValue(), true, null, null);
		return res;
	}

	public synchronized RemesaInf[] obtenerInfRemesaEnviadasFechas(Date fechaIni, Date fechaFin, Integer codServicio, Integer idEntidad) {
		return remesasEntreFechas(fechaIni, fechaFin, codServicio, idEntidad, null, null);
	}

	public synchronized RemesaInf[] obtenerInfRemesaConNotifLeidas(Date fechaIni, Date fechaFin, Integer codServicio, Integer idEntidad) {
		return remesasEntreFechas(fechaIni, fechaFin, codServicio, idEntidad, new int[] { EstadoNotificacion.PD_Y_LEIDA }, null);
	}

	/**
	 * Remesas con notificaciones puestas a disposicion sin leer ni rechazar; con rechazados, tambien
	 * las rechazadas.
	 */
	public synchronized RemesaInf[] obtenerInfRemesaConNotifNoLeidas(Date fechaIni, Date fechaFin, Integer codServicio, Boolean rechazados, Integer idEntidad) {
		int[] estados = rechazados.booleanValue()
				? new int[] { 0, 1, 2, 3, 4, EstadoNotificacion.PD_Y_RECHAZADA, EstadoNotificacion.PD_Y_RECHAZADA_POR_SISTEMA }
				: new int[] { 0, 1, 2, 3, 4 };
		return remesasEntreFechas(fechaIni, fechaFin, codServicio, idEntidad, estados, null);
	}

	public synchronized RemesaInf[] obtenerInfRemesaAbonados(Date fechaIni, Date fechaFin, Integer codServicio, Abonado[] abonados, Integer idEntidad) {
		List<String> ids = new ArrayList<String>();
		for (Abonado abonado : abonados)
			ids.add(abonado.getIdAbonado());
		return remesasEntreFechas(fechaIni, fechaFin, codServicio, idEntidad, null, ids);
	}

	/**
	 * Notificaciones pendientes (ni leidas ni rechazadas) de los destinatarios cuyo identificador
	 * empieza por el NIF, en las remesas de la entidad dada.
	 */
	public synchronized int[] obtenerNumNotifPendientes(Integer idEntidad, String nif, String clave, Integer entidadLlamada) {
		int pendientes = 0;
		for (RemesaGuardada r : remesas.values())
			if (r.entidad == idEntidad.intValue())
				for (Entrada e : r.notificaciones)
					if (e.receptor.getIdAbonado().startsWith(nif) && e.estado >= 0 && e.estado <= EstadoNotificacion.PD_E_IMPOSIBLE_NOTIFICAR)
						pendientes++;
		return new int[] { pendientes };
	}

	/**
	 * Informe de cada notificacion de la remesa: csv, PDF con su estado y fechas, y documento ENI
	 * que contiene ese PDF.
	 */
	public synchronized InformeNotificacion[] obtenerInforme(Integer numRemesa, Integer idEntidad) throws Exception {
		RemesaGuardada r = remesaDeEntidad(numRemesa.intValue(), idEntidad);
		InformeNotificacion[] res = new InformeNotificacion[r.notificaciones.size()];
		for (int i = 0; i < res.length; i++) {
			Entrada e = r.notificaciones.get(i);
			String[] lineas = {
					"Informe de la notificacion " + e.id + " de la remesa " + r.id,
					"Destinatario: " + e.receptor.getIdAbonado(),
					"Estado: " + EstadoNotificacion.getCadenaEstado(e.estado),
					"Admision: " + fecha(r.fechaAdmision),
					"Puesta a disposicion: " + fecha(e.fechaPuestaDisposicion),
					"Lectura: " + fecha(e.fechaLectura),
					"Rechazo: " + fecha(e.fechaRechazo) };
			byte[] pdf = Pdf.generar(lineas);
			String csv = "CSV" + hex(resumen(Arrays.toString(lineas) + e.contenido)).substring(0, 20).toUpperCase();
			res[i] = new InformeNotificacion(String.valueOf(r.id), e.id, csv, pdf, documentoEni(csv, pdf, r.entidad));
		}
		return res;
	}

	/**
	 * Papel del destinatario, que este proyecto no juega: marca una notificacion como leida o
	 * rechazada. Solo para pruebas que ejecutan el servidor en su propia JVM.
	 */
	public static void marcarNotificacion(int idRemesa, String idNotificacion, String idAbonado, boolean rechazada) {
		synchronized (instancia != null ? instancia : ServicioNotificaciones.class) {
			RemesaGuardada r = remesas.get(idRemesa);
			for (Entrada e : r == null ? new ArrayList<Entrada>() : r.notificaciones) {
				if (e.id.equals(idNotificacion) && e.receptor.getIdAbonado().equals(idAbonado) && e.estado >= 0) {
					Date ahora = new Date();
					if (rechazada) {
						e.estado = EstadoNotificacion.PD_Y_RECHAZADA;
						e.fechaRechazo = ahora;
					} else {
						e.estado = EstadoNotificacion.PD_Y_LEIDA;
						e.fechaLectura = ahora;
					}
					return;
				}
			}
			throw new IllegalArgumentException("No existe la notificacion " + idNotificacion + " de " + idAbonado + " en la remesa " + idRemesa);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Estado interno
	///////////////////////////////////////////////////////////////////////////

	private static class Suscripcion {
		AbonadoInf datos = new AbonadoInf();
		int servicio;
		byte[] certificado;
	}

	private static class Entrada {
		String id;
		String asunto;
		String contenido;
		Abonado receptor;
		int estado;
		Date fechaPuestaDisposicion;
		Date fechaLectura;
		Date fechaRechazo;
		String numeroRegistro;
	}

	private static class RemesaGuardada {
		int id;
		int entidad;
		int servicio;
		int numAdjuntos;
		Date fechaAdmision = new Date();
		List<Entrada> notificaciones = new ArrayList<Entrada>();

		void comprobarAdjuntos(NotificacionSOAP n) throws AxisFault {
			if (n.getAdjuntos() != null)
				for (int indice : n.getAdjuntos())
					if (indice < 0 || indice >= numAdjuntos)
						throw new AxisFault("La notificacion apunta a un adjunto que no existe: " + indice);
		}

		/**
		 * Informacion de la remesa con las notificaciones de los estados o destinatarios dados
		 * (null: todas).
		 */
		RemesaInf informacion(boolean conAcuses, boolean completa, int[] estados, List<String> destinatarios) {
			List<NotificacionInf> notifs = new ArrayList<NotificacionInf>();
			for (Entrada e : notificaciones) {
				if (estados != null && Arrays.binarySearch(estados, e.estado) < 0)
					continue;
				if (destinatarios != null && !destinatarios.contains(e.receptor.getIdAbonado()))
					continue;
				NotificacionInf n = completa ? new NotificacionInfCompleta() : new NotificacionInf();
				n.setId(e.id);
				n.setAsuntoNotificacion(e.asunto);
				n.setReceptor(e.receptor);
				n.setEstado(e.estado);
				n.setFechaYHoraPuestaDisposicion(e.fechaPuestaDisposicion);
				n.setFechaYHoraRecibo(e.fechaLectura);
				n.setFechaYHoraRechazo(e.fechaRechazo);
				if (conAcuses && e.fechaPuestaDisposicion != null)
					n.setAcusePuestaDisposicion(acuse("Puesta a disposicion", e, e.fechaPuestaDisposicion));
				if (conAcuses && e.fechaLectura != null)
					n.setAcuseRecibo(acuse("Recibo", e, e.fechaLectura));
				if (e.fechaRechazo != null)
					n.setFirmaRechazo(acuse("Rechazo", e, e.fechaRechazo));
				if (completa) {
					((NotificacionInfCompleta) n).setNumeroRegistroAries(e.numeroRegistro);
					((NotificacionInfCompleta) n).setFechaRegistroAries(FechayHoraUtil.getFormatoFechaHora(fechaAdmision));
				}
				notifs.add(n);
			}
			if (estados != null || destinatarios != null)
				if (notifs.isEmpty())
					return null;
			byte[] acuseAdmision = conAcuses ? acuse("Admision de la remesa " + id, null, fechaAdmision) : null;
			if (completa) {
				RemesaInfCompleta res = new RemesaInfCompleta(id, "Entidad " + entidad, acuseAdmision, fechaAdmision, null);
				res.setNotificacionesCompleta(notifs.toArray(new NotificacionInfCompleta[notifs.size()]));
				return res;
			}
			return new RemesaInf(id, "Entidad " + entidad, acuseAdmision, fechaAdmision, notifs.toArray(new NotificacionInf[notifs.size()]));
		}

		private byte[] acuse(String tipo, Entrada e, Date fecha) {
			String texto = "Acuse de " + tipo + ". Remesa " + id + ", entidad " + entidad + ", servicio " + servicio
					+ (e == null ? "" : ", notificacion " + e.id + ", destinatario " + e.receptor.getIdAbonado())
					+ ", fecha " + FechayHoraUtil.getFormatoFechaHora(fecha);
			return texto.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	private static RemesaGuardada nuevaRemesa(int servicio, Integer entidad, int numAdjuntos) {
		RemesaGuardada r = new RemesaGuardada();
		r.id = remesas.size() + 1;
		r.entidad = entidad.intValue();
		r.servicio = servicio;
		r.numAdjuntos = numAdjuntos;
		return r;
	}

	private static int guardar(RemesaGuardada r) {
		remesas.put(r.id, r);
		return r.id;
	}

	private static String idNotificacion(RemesaGuardada r, NotificacionSOAP n, int indice) {
		return n.getIdNotificacion() != null ? n.getIdNotificacion() : r.id + "-" + (indice + 1);
	}

	/**
	 * Una entrada por destinatario: puesta a disposicion si esta suscrito al servicio de la remesa
	 * (o es V3), no suscrito si es abonado de otro servicio, desconocido si no.
	 */
	private static Entrada entrada(RemesaGuardada r, String id, String asunto, String contenido, Abonado receptor, boolean v3) {
		Entrada e = new Entrada();
		e.id = id;
		e.asunto = asunto;
		e.contenido = contenido;
		e.receptor = receptor;
		if (v3 || suscripcionActiva(receptor.getIdAbonado(), r.servicio) != null) {
			e.estado = EstadoNotificacion.PUESTA_A_DISPOSICION;
			e.fechaPuestaDisposicion = r.fechaAdmision;
		} else {
			e.estado = suscripcionesDe(receptor.getIdAbonado()).isEmpty() ? EstadoNotificacion.DESTINATARIO_DESCONOCIDO
					: EstadoNotificacion.DESTINATARIO_NO_SUSCRITO_SERVICIO;
		}
		e.numeroRegistro = "REG/" + r.id + "/" + (r.notificaciones.size() + 1);
		return e;
	}

	private static RemesaGuardada remesaDeEntidad(int id, Integer entidad) throws AxisFault {
		RemesaGuardada r = remesas.get(id);
		if (r == null || r.entidad != entidad.intValue())
			throw new AxisFault("No existe la remesa " + id);
		return r;
	}

	private static RemesaInf[] remesasEntreFechas(Date ini, Date fin, Integer servicio, Integer entidad, int[] estados, List<String> destinatarios) {
		List<RemesaInf> res = new ArrayList<RemesaInf>();
		for (int id = 1; id <= remesas.size(); id++) {
			RemesaGuardada r = remesas.get(id);
			if (r.entidad == entidad.intValue() && r.servicio == servicio.intValue() && entreFechas(r.fechaAdmision, ini, fin)) {
				RemesaInf inf = r.informacion(false, false, estados, destinatarios);
				if (inf != null)
					res.add(inf);
			}
		}
		return res.toArray(new RemesaInf[res.size()]);
	}

	private static AbonadoInf[] abonadosEntreFechas(Date ini, Date fin, int servicio, boolean altas) {
		List<AbonadoInf> res = new ArrayList<AbonadoInf>();
		for (Suscripcion s : suscripciones)
			if (s.servicio == servicio && entreFechas(altas ? s.datos.getFechaAlta() : s.datos.getFechaBaja(), ini, fin))
				res.add(s.datos);
		return res.toArray(new AbonadoInf[res.size()]);
	}

	/**
	 * Dias completos, ambos extremos incluidos.
	 */
	private static boolean entreFechas(Date fecha, Date ini, Date fin) {
		Calendar limite = dia(fin);
		limite.add(Calendar.DAY_OF_MONTH, 1);
		return fecha != null && !fecha.before(dia(ini).getTime()) && fecha.before(limite.getTime());
	}

	private static Calendar dia(Date fecha) {
		Calendar dia = Calendar.getInstance();
		dia.setTime(fecha);
		dia.set(Calendar.HOUR_OF_DAY, 0);
		dia.set(Calendar.MINUTE, 0);
		dia.set(Calendar.SECOND, 0);
		dia.set(Calendar.MILLISECOND, 0);
		return dia;
	}

	private static Suscripcion buscarSuscripcion(String idAbonado, int servicio) {
		for (Suscripcion s : suscripciones)
			if (s.servicio == servicio && s.datos.getIdAbonado().equals(idAbonado))
				return s;
		return null;
	}

	/**
	 * La suscripcion al servicio, si no se ha dado de baja.
	 */
	private static Suscripcion suscripcionActiva(String idAbonado, int servicio) {
		Suscripcion s = buscarSuscripcion(idAbonado, servicio);
		return s != null && s.datos.getFechaBaja() == null ? s : null;
	}

	private static List<Suscripcion> suscripcionesDe(String idAbonado) {
		List<Suscripcion> res = new ArrayList<Suscripcion>();
		for (Suscripcion s : suscripciones)
			if (s.datos.getIdAbonado().equals(idAbonado))
				res.add(s);
		return res;
	}

	private static String fecha(Date fecha) {
		return fecha == null ? "-" : FechayHoraUtil.getFormatoFechaHora(fecha);
	}

	private static String[] nulo(String[] valores) {
		return valores == null ? new String[0] : valores;
	}

	private static String campo(String[] campos, int i) {
		return i < campos.length && !campos[i].equals("-") && campos[i].length() > 0 ? campos[i] : null;
	}

	private static byte[] resumen(String texto) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(texto.getBytes("UTF-8"));
	}

	private static String hex(byte[] datos) {
		StringBuilder sb = new StringBuilder();
		for (byte b : datos)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/**
	 * Documento ENI que contiene el PDF del informe.
	 */
	private static byte[] documentoEni(String csv, byte[] pdf, int entidad) throws Exception {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<enidoc:documento xmlns:enidoc=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\""
				+ " xmlns:enifile=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido\""
				+ " xmlns:enidocmeta=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/metadatos\" Id=\"" + csv + "\">"
				+ "<enifile:contenido><enifile:ValorBinario>" + Base64.encodeBase64String(pdf) + "</enifile:ValorBinario>"
				+ "<enifile:NombreFormato>PDF</enifile:NombreFormato></enifile:contenido>"
				+ "<enidocmeta:metadatos>"
				+ "<enidocmeta:VersionNTI>http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e</enidocmeta:VersionNTI>"
				+ "<enidocmeta:Identificador>ES_E" + entidad + "_" + csv + "</enidocmeta:Identificador>"
				+ "<enidocmeta:Organo>E" + entidad + "</enidocmeta:Organo>"
				+ "<enidocmeta:FechaCaptura>" + iso.format(new Date()) + "</enidocmeta:FechaCaptura>"
				+ "<enidocmeta:OrigenCiudadanoAdministracion>true</enidocmeta:OrigenCiudadanoAdministracion>"
				+ "<enidocmeta:EstadoElaboracion><enidocmeta:ValorEstadoElaboracion>EE01</enidocmeta:ValorEstadoElaboracion></enidocmeta:EstadoElaboracion>"
				+ "<enidocmeta:TipoDocumental>TD99</enidocmeta:TipoDocumental>"
				+ "</enidocmeta:metadatos></enidoc:documento>";
		return xml.getBytes("UTF-8");
	}

	/**
	 * PDF minimo de una pagina con lineas de texto.
	 */
	static class Pdf {
		static byte[] generar(String[] lineas) throws Exception {
			StringBuilder texto = new StringBuilder("BT /F1 11 Tf 50 780 Td 14 TL\n");
			for (String linea : lineas)
				texto.append('(').append(linea.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
			texto.append("ET");
			String[] objetos = {
					"<< /Type /Catalog /Pages 2 0 R >>",
					"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
					"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
					"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
					"<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream" };
			StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
			int[] posiciones = new int[objetos.length];
			for (int i = 0; i < objetos.length; i++) {
				posiciones[i] = pdf.length();
				pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
			}
			int xref = pdf.length();
			pdf.append("xref\n0 ").append(objetos.length + 1).append("\n0000000000 65535 f \n");
			for (int posicion : posiciones)
				pdf.append(String.format("%010d 00000 n \n", posicion));
			pdf.append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
			return pdf.toString().getBytes("ISO-8859-1");
		}
	}
}
