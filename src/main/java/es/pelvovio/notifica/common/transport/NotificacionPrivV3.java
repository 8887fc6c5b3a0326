/*
 * Extends the per-notification view with the fields needed by the V3 SOAP form: an extra recipient
 * array, file and procedure codes, the notification document as Base64 text, and a set of document
 * metadata strings. The superclass constructor fills the common fields and the empty
 * attachment-position list; this class then copies the extra values from a
 * NotificacionDocMetadatos. A batch builder adds attachment positions through the inherited
 * addAdjunto and then calls convertToNotificacionSOAPV3.
 */
package es.pelvovio.notifica.common.transport;

import es.pelvovio.notifica.cliente.estructuras.NotificacionDocMetadatos;

import org.apache.commons.codec.binary.Base64;

/**
 * Clase NotificacionPrivV3
 */
public class NotificacionPrivV3 extends NotificacionPriv{
	
	//Array de destinatarios v3
	protected String destinatariosV3[] = null;
	
	/**
	 * The following fields are copied verbatim from the source notification and passed unchanged
	 * to the SOAP object; none of them is validated here.
	 */
	protected String codigoExpediente;
	protected String codigoRpaSia;
	protected String docNotificacionB64;
	protected String enidocVersionNti;
	protected String enidocIdentificador;
	protected String enidocOrgano;
	protected String enidocFechaCaptura;
	protected String eniDocTipoDocumental;
	protected String eniDocOrigenCiuAdmin;
	protected String eniDocValorEstElab;
	
	/**
	 * Like the superclass no-arg constructor, leaves the attachment vector null, so the inherited
	 * attachment methods need the other constructor.
	 */
	public NotificacionPrivV3() {
		super();
	}
	
	public NotificacionPrivV3(NotificacionDocMetadatos notificacion) {
		// Must run first: it creates the attachment vector used by addAdjunto and getAdjuntos and
		// copies subject, body, recipients, id and flags.
		super(notificacion);
		this.codigoExpediente=notificacion.getCodigoExpediente();
		this.codigoRpaSia=notificacion.getCodigoRpaSia();
		// The document bytes are encoded to Base64 once here, so the SOAP object carries text
		// rather than a byte array; Base64 output is ASCII, so the default charset of the String
		// constructor does not alter it.
		this.docNotificacionB64 = new String(Base64.encodeBase64(notificacion.getDocNotificacion()));
		this.enidocVersionNti=notificacion.getEnidocVersionNti();
		this.enidocIdentificador=notificacion.getEnidocIdentificador();
		this.enidocOrgano=notificacion.getEnidocOrgano();
		this.enidocFechaCaptura=notificacion.getEnidocFechaCaptura();
		this.eniDocTipoDocumental=notificacion.getEniDocTipoDocumental();
		this.eniDocOrigenCiuAdmin=notificacion.getEniDocOrigenCiuAdmin();
		this.eniDocValorEstElab=notificacion.getEniDocValorEstElab();
		// Both recipient arrays are kept: destinatarios from the superclass and destinatariosV3
		// from the metadata source, and both are passed on at conversion.
		this.destinatariosV3 = notificacion.getDestinatariosV3();		
	}

    /**
     * The body (cuerpo) is not passed; the V3 SOAP constructor hands null to its superclass for
     * it, so a converted V3 notification has no body. The attachment positions are copied at call
     * time, so positions added later are not reflected in the returned object.
     */
    public NotificacionSOAPV3 convertToNotificacionSOAPV3(){
    	return new NotificacionSOAPV3(asunto, destinatarios, destinatariosV3, getAdjuntos(), idNotificacion, circular, hasEncryptedPDF,
    	codigoExpediente, codigoRpaSia, docNotificacionB64, enidocVersionNti, enidocIdentificador, enidocOrgano,
    	enidocFechaCaptura, eniDocTipoDocumental, eniDocOrigenCiuAdmin, eniDocValorEstElab);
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
	public String getDocNotificacionB64() {
		return docNotificacionB64;
	}
	public void setDocNotificacionB64(String docNotificacionB64) {
		this.docNotificacionB64 = docNotificacionB64;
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
	public String[] getDestinatariosV3() {
		return destinatariosV3;
	}
	public void setDestinatariosV3(String[] destV3) {
		this.destinatariosV3 = destV3;
	} 
	

}
