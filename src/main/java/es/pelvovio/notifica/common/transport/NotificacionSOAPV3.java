/*
 * SOAP form of a V3 notification: adds to the base notification a second recipient array, file and
 * procedure codes, the notification document as Base64 text and document metadata strings. Its
 * full constructor fills the base fields through the superclass, forcing the body to null, and
 * then stores the extra values as received. The no-arg constructor and the setters let bean-based
 * serializers build and fill an instance field by field.
 */
package es.pelvovio.notifica.common.transport;

/**
 * The inherited serialVersionUID is shadowed by this class's own constant, which Java
 * serialization uses for this subclass.
 */
public class NotificacionSOAPV3 extends NotificacionSOAP {
	
private static final long serialVersionUID = -342216396773087222L;
	
	//Array de destinatarios DIR3 (v3) 
	protected  String destinatariosV3[] = null;
	
	 /**
	  * These values arrive already prepared by the caller; docNotificacionB64, for instance, is
	  * Base64 text produced from the document bytes before it reaches this class.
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
	 
	 public NotificacionSOAPV3() {
		super();
	}
	
	 /**
	  * The parameter order must match the call in NotificacionPrivV3.convertToNotificacionSOAPV3,
	  * where all the string parameters share one type, so swapped arguments would compile without
	  * error.
	  */
	 public NotificacionSOAPV3(String asun, String[] destins, String[] destinsV3, int[] adjs, 
			 String idNotif, boolean circular, boolean pdfCifrado,
			 String codigoExpediente,
			 String codigoRpaSia,
			 String docNotificacionB64,
			 String enidocVersionNti,
			 String enidocIdentificador,
			 String enidocOrgano,
			 String enidocFechaCaptura,
			 String eniDocTipoDocumental,
			 String eniDocOrigenCiuAdmin,
			 String eniDocValorEstElab){
		 // The body argument is fixed to null, so every instance built by this constructor starts
		 // without a body until setCuerpo is called.
		 super(asun, null, destins, adjs, idNotif, circular, pdfCifrado);
		 
		this.codigoExpediente=codigoExpediente;
		this.codigoRpaSia=codigoRpaSia;	
		this.docNotificacionB64=docNotificacionB64;
		this.enidocVersionNti=enidocVersionNti;
		this.enidocIdentificador=enidocIdentificador;
		this.enidocOrgano=enidocOrgano;
		this.enidocFechaCaptura=enidocFechaCaptura;
		this.eniDocTipoDocumental=eniDocTipoDocumental;
		this.eniDocOrigenCiuAdmin=eniDocOrigenCiuAdmin;
		this.eniDocValorEstElab=eniDocValorEstElab;  
		// The array is stored by reference, like the inherited arrays.
		this.destinatariosV3 = destinsV3;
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
	public void setDestinatariosV3(String[] destinatariosV3) {
		this.destinatariosV3 = destinatariosV3;
	}

	 
	
	
	
}
