package es.pelvovio.notifica.cliente.estructuras;

import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.util.Vector;

import org.apache.commons.lang.StringUtils;

/**
 * Same "#"-joined recipient format as NotificacionDocMetadatos, carrying an ENI document as raw
 * bytes instead of separate metadata fields.
 */
public class NotificacionEniDoc extends Notificacion {

	/** Contiene información sobre el DIR3, la obligación de relacionarse por medios electrónicos
	 * y la identificación del titular (NIF, nombre y apellidos) del Abonado */
	protected Vector<String> destinatariosV3 = null;
	
	/** Identificador del expediente (asociado a la notificación) */
	protected String codigoExpediente;
	
	/** Código identificador del procedimiento asociado */
	protected String codigoRpaSia;
	
	/** Documento EniDoc */
	protected byte [] docEni;
	
	
	/**
	 * Constructor por defecto (no circular)
	 */
	public NotificacionEniDoc() {
		this(false);
	}
	
	/**
	 * Constructor
	 * @param circular ¿Circular?
	 */
	public NotificacionEniDoc(boolean circular) {
		super(circular);
		this.destinatariosV3 = new Vector<String>();
	}

	/**
	 * Obtiene el código de expediente de la notificación
	 * @return Código de expediente de la notificación
	 */
	public String getCodigoExpediente() {
		return codigoExpediente;
	}

	/**
	 * Asigna el código de expediente de la notificación
	 * @param codigoExpediente Código de expediente de la notificación
	 */
	public void setCodigoExpediente(String codigoExpediente) {
		this.codigoExpediente = codigoExpediente;
	}

	/**
	 * Obtiene el código de procedimiento de la notificación
	 * @return Código de procedimiento
	 */
	public String getCodigoRpaSia() {
		return codigoRpaSia;
	}

	/**
	 * Asigna el código de procedimiento
	 * @param codigoRpaSia Código de procedimiento
	 */
	public void setCodigoRpaSia(String codigoRpaSia) {
		this.codigoRpaSia = codigoRpaSia;
	}
	
	/**
	 * Obtiene el documento ENI asociado a la notificación
	 * @return Documento ENI
	 */
	public byte[] getDocEni() {
		return docEni;
	}
	
	/**
	 * Asigna el documento ENI asociado a la notificación
	 * @param doc Documento ENI
	 */
	public void setDocEni(byte [] doc) {
		this.docEni = doc;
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
	 * @param oblRelacElectronicamente Obligado a relacionarse de forma electrónica con la Administración
	 * @param notificacionComplementaria Notificación complementaria
	 * @param titular Titular asociado al destinatario
	 * @throws MCSNException Si el destinatario es null o no tiene identificador
	 */
	public void addDestinatarioV3(Abonado destinatario, String DIR3, Boolean oblRelacElectronicamente, 
			Boolean notificacionComplementaria, Titular titular) throws MCSNException {
		
		if (destinatario == null || destinatario.getIdAbonado() == null)
			throw new MCSNException(
					"El destinatario no puede ser null y tiene que identificarse"
							+ " a traves de su certificado");
		
		// Destinatario v3 - Configurado para recibir los parámetros en el String en un orden determinado
		String destinatario_str = setDestinatariosV3String(destinatario, DIR3, oblRelacElectronicamente, notificacionComplementaria, titular);
		// Se añaden los campos del Abonado al vector de destinatarios v3
		destinatariosV3.addElement(destinatario_str);
	}
	
	/**
	 * Obtiene información del destinatario
	 * @return Destinatario_v3: Información del Destinatario como String (campos separados por "#")
	 */
	public String [] getDestinatariosV3() {
		return destinatariosV3.toArray(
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
		String email_abonado = "-";
		// destinatario is not null-checked here; callers outside the add methods must ensure it.
		if (destinatario.getEmail() != null && !destinatario.getEmail().isEmpty())
			email_abonado = destinatario.getEmail();

		String movil_abonado = "-";
		if (destinatario.getTelefonoMovil() != null && !destinatario.getTelefonoMovil().isEmpty())
			movil_abonado = destinatario.getTelefonoMovil();

		// Datos de envio de notificacion
		// DIR3 
		String dir3Abonado = "-";
		if (DIR3 != null && !DIR3.isEmpty())
			dir3Abonado = DIR3;
		
		String obliRelElecAsString = "-";
		if (obligacionRelacionarseElectronicamente != null) {
			obliRelElecAsString = obligacionRelacionarseElectronicamente.toString();
		}

		String notifComplementariaAsString = "-";
		if (notificacionComplementaria != null) {
			notifComplementariaAsString = notificacionComplementaria.toString();
		}
		
		// Order of 9 fields: id#email#movil#DIR3#obligacion#complementaria#nif#nombre#apellidos; a
		// "#" inside any value breaks the field count.
		String destinatario_str = destinatario.getIdAbonado() + "#" + email_abonado + "#" + movil_abonado + "#"+
				dir3Abonado+"#" + obliRelElecAsString + "#" + notifComplementariaAsString;

		// Datos del Titular
		if (titular != null) {
			destinatario_str += "#" + (!StringUtils.isEmpty(titular.getNif()) ? titular.getNif() : "-") + "#"
					+ (!StringUtils.isEmpty(titular.getNombre()) ? titular.getNombre() : "-") + "#"
					+ (!StringUtils.isEmpty(titular.getApellidos()) ? titular.getApellidos() : "-");
		} else {
			// Keeps 9 fields when there is no titular.
			destinatario_str += "#-#-#-";
		}

		return destinatario_str;
	}
}
