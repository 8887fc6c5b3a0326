package es.pelvovio.notifica.common.informacion;

import java.io.Serializable;

import org.bouncycastle.util.encoders.Base64;

public class FirmaInf implements Serializable {

	private static final long serialVersionUID = 3257853181626102581L;
	private String firmaServicio = null;
	private String formReference = null;
	private String transactionID = null;
	
	/**
	 * @param firma firma que se guarda codificada en Base64
	 */
	public FirmaInf(byte[] firma) {

		// A null signature leaves firmaServicio null rather than an empty string.
		if(firma != null) {
			// Stored as Base64 text, so a 3-byte signature becomes a 4-character string.
			this.firmaServicio = new String(Base64.encode(firma));
		}
		
	}
	
	/**
	 * This constructor leaves firmaServicio null; only the reference fields are set.
	 */
	public FirmaInf(String formReference, String transactionID) {

		this.formReference = formReference;
		this.transactionID = transactionID;
	}
	
	public FirmaInf() {
	}

	/**
	 * @return the firmaServicio
	 */
	public String getFirmaServicio() {
		return firmaServicio;
	}

	/**
	 * @param firma the firmaServicio to set
	 */
	public void setFirmaServicio(String firma) {
		// Expects text already in Base64; it is stored without encoding.
		this.firmaServicio = firma;
	}
	
	/**
	 * @return the formReference
	 */
	public String getFormReference() {
		return formReference;
	}

	/**
	 * @param formReference the formReference to set
	 */
	public void setFormReference(String formReference) {
		this.formReference = formReference;
	}

	/**
	 * @return the transactionID
	 */
	public String getTransactionID() {
		return transactionID;
	}

	/**
	 * @param transactionID the transactionID to set
	 */
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	
	
}
