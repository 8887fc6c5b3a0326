package es.pelvovio.notifica.cliente.estructuras;

import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import org.apache.commons.lang.StringUtils;

/**
 * Like Notificacion, but recipients are kept as "#"-joined strings in destinatariosV3, and a
 * document with ENI metadata can be attached.
 */
public class NotificacionDocMetadatos extends Notificacion {
	
	/** Contiene información sobre el DIR3, la obligación de relacionarse por medios electrónicos
	 * y la identificación del titular (NIF, nombre y apellidos) del Abonado */
	protected Vector destinatariosV3 = null;
	
	/** Identificador del expediente (asociado a la notificación) */
	protected String codigoExpediente;
	
	/** Código identificador del procedimiento asociado */
	protected String codigoRpaSia;
	
	protected byte[] docNotificacion;
	
	protected String enidocVersionNti;
	
	protected String enidocIdentificador;
	
	protected String enidocOrgano;
	
	protected String enidocFechaCaptura;
	
	protected String eniDocTipoDocumental;
	
	protected String eniDocOrigenCiuAdmin;
	
	protected String eniDocValorEstElab;
	
	/**
	 * Constructor por defecto (no circular)
	 */
	public NotificacionDocMetadatos() {
		this(false);
	}
	
	public NotificacionDocMetadatos(boolean circular) {
		super(circular);
		this.destinatariosV3 = new Vector();
	}

	public String getCodigoExpediente() {
		return codigoExpediente;
	}

	public void setCodigoExpediente(String codigoExpediente) {
		this.codigoExpediente = codigoExpediente;
	}

	public String getCodigoRpaSia() {
		return codigoRpaSia;
	}

	public void setCodigoRpaSia(String codigoRpaSia) {
		this.codigoRpaSia = codigoRpaSia;
	}
	
	public String getEnidocVersionNti() {
		return enidocVersionNti;
	}

	public void setEnidocVersionNti(String enidocVersionNti) {
		this.enidocVersionNti = enidocVersionNti;
	}

	public String getEnidocIdentificador() {
		return enidocIdentificador;
	}

	public void setEnidocIdentificador(String enidocIdentificador) {
		this.enidocIdentificador = enidocIdentificador;
	}

	public String getEnidocOrgano() {
		return enidocOrgano;
	}

	public void setEnidocOrgano(String enidocOrgano) {
		this.enidocOrgano = enidocOrgano;
	}

	public String getEnidocFechaCaptura() {
		return enidocFechaCaptura;
	}

	public void setEnidocFechaCaptura(String enidocFechaCaptura) {
		this.enidocFechaCaptura = enidocFechaCaptura;
	}

	public String getEniDocTipoDocumental() {
		return eniDocTipoDocumental;
	}

	public void setEniDocTipoDocumental(String eniDocTipoDocumental) {
		this.eniDocTipoDocumental = eniDocTipoDocumental;
	}

	public String getEniDocOrigenCiuAdmin() {
		return eniDocOrigenCiuAdmin;
	}

	public void setEniDocOrigenCiuAdmin(String eniDocOrigenCiuAdmin) {
		this.eniDocOrigenCiuAdmin = eniDocOrigenCiuAdmin;
	}

	public String getEniDocValorEstElab() {
		return eniDocValorEstElab;
	}

	public void setEniDocValorEstElab(String eniDocValorEstElab) {
		this.eniDocValorEstElab = eniDocValorEstElab;
	}
	
	public byte[] getDocNotificacion() {
		return docNotificacion;
	}
	public void setDocNotificacion(byte[] docNotificacion) {
		this.docNotificacion = docNotificacion;
	}

	/**
	 * Añade un Destinatario y sus atributos (campos) como un String (separados por almohadillas) al vector
	 * de destinatarios que se enviará en la llamada v3 del WS
	 * Configurado de forma genérica para recibir los parámetros de Destinatario en un orden determinado
	 * 
	 * @param destinatario Destinatario de la notificación
	 * @throws MCSNException Si el destinatario es null o no tiene identificador
	 */
	public void addDestinatarioV3(Abonado destinatario) throws MCSNException {
		if (destinatario == null || destinatario.getIdAbonado() == null)
			throw new MCSNException(
					"El destinatario no puede ser null y tiene que identificarse"
							+ " a traves de su certificado");
		
		// Destinatario v3 - Configurado para recibir los parámetros en el String en un orden determinado
		String destinatario_str = setDestinatariosV3String(destinatario, "-", null, null, null);
		
		// Se añaden los campos del Abonado al vector de destinatarios v3
		destinatariosV3.addElement(destinatario_str);
	}
	
	/**
	 * Añade un Destinatario y sus atributos (campos) como un String (separados por almohadillas) al vector
	 * de destinatarios que se enviará en la llamada v3 del WS
	 * Configurado de forma genérica para recibir los parámetros de Destinatario en un orden determinado
	 * 
	 * @param destinatario Destinatario de la notificación
	 * @param DIR3 Código Identificador Administrativo (DIR3)
	 * @param obligacionRelacionarseEletronicamente Obligado a relacionarse de forma electrónica con la Administración
	 * @param notificacionComplementaria Notificación complementaria
	 * @param titular Titular asociado al destinatario
	 * @throws MCSNException Si el destinatario es null o no tiene identificador
	 */
	public void addDestinatarioV3(Abonado destinatario, String DIR3, Boolean obligacionRelacionarseEletronicamente, 
			Boolean notificacionComplementaria, Titular titular) throws MCSNException {
		if (destinatario == null || destinatario.getIdAbonado() == null)
			throw new MCSNException(
					"El destinatario no puede ser null y tiene que identificarse"
							+ " a traves de su certificado");
		
		// Destinatario v3 - Configurado para recibir los parámetros en el String en un orden determinado
		String destinatario_str = setDestinatariosV3String(destinatario, DIR3, obligacionRelacionarseEletronicamente, notificacionComplementaria, titular);
		// Se añaden los campos del Abonado al vector de destinatarios v3
		destinatariosV3.addElement(destinatario_str);
	}
	
	/**
	 * Obtiene información del destinatario
	 * @return Destinatario_v3: Información del Destinatario como String (campos separados por "#")
	 */
	public String [] getDestinatariosV3() {
		// Empty when no recipient has been added.
		return (String [])destinatariosV3.toArray(
				new String[destinatariosV3.size()]);
	}
	
	/**
	 * Obtiene información del destinatario como cadena de texto.
	 * Se añaden todos los campos disponibles de Destinatario como un único String separados por almohadillas ("#").
	 * @param destinatario Destinatario de la notificación
	 * @param DIR3 Código Identificador Administrativo (DIR3)
	 * @param obligacionRelacionarseElectronicamente Obligado a relacionarse de forma electrónica con la Administración
	 * @param notificacionComplementaria Notificación complementaria
	 * @param titular Titular asociado al destinatario
	 * @return Destinatario como String donde los campos están diferenciados con "#"
	 */
	public String setDestinatariosV3String(Abonado destinatario, String DIR3, Boolean obligacionRelacionarseElectronicamente, 
			Boolean notificacionComplementaria, Titular titular) {
		// Se comprueban los campos y, si no se ha rellenado, se añade "-" (vacío)
		// Datos del Abonado
		String email_abonado="-";
		// destinatario must not be null; this method does not check it, only the add methods do.
		if(destinatario.getEmail() != null && !destinatario.getEmail().isEmpty())
			email_abonado=destinatario.getEmail();
		
		String movil_abonado="-";
		if(destinatario.getTelefonoMovil() != null && !destinatario.getTelefonoMovil().isEmpty())
			movil_abonado=destinatario.getTelefonoMovil();

		// Datos de envio de notificacion
		// DIR3 
		String dir3Abonado="-";
		if (DIR3 != null && !DIR3.isEmpty())
			dir3Abonado=DIR3;
		
		String obliRelElecAsString = "-";
		if (obligacionRelacionarseElectronicamente != null) {
			// Gives "true" or "false"; only a null Boolean becomes "-".
			obliRelElecAsString = obligacionRelacionarseElectronicamente.toString();
		}

		String notifComplementariaAsString = "-";
		if (notificacionComplementaria != null) {
			notifComplementariaAsString = notificacionComplementaria.toString();
		}
		
		// Fixed order of 9 fields:
		// id#email#movil#DIR3#obligacion#complementaria#nif#nombre#apellidos, e.g.
		// "ID1#-#-#-#true#-#-#-#-". Values containing "#" are not escaped and would shift the
		// fields.
		String destinatario_str = destinatario.getIdAbonado() + "#" + email_abonado + "#" + movil_abonado + "#"+
				dir3Abonado+"#" + obliRelElecAsString + "#" + notifComplementariaAsString;

		// Datos del Titular
		if (titular != null) {
			// Each titular field that is null or empty becomes "-", so the count stays at 9.
			destinatario_str += "#" + (!StringUtils.isEmpty(titular.getNif()) ? titular.getNif() : "-") + "#"
					+ (!StringUtils.isEmpty(titular.getNombre()) ? titular.getNombre() : "-")  + "#"
					+ (!StringUtils.isEmpty(titular.getApellidos()) ? titular.getApellidos() : "-");
		} else {
			// No titular keeps the same 9 fields, with the last three empty.
			destinatario_str += "#-#-#-";
		}
		
		return destinatario_str;
	}
}
