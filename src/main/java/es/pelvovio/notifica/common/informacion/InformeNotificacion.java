package es.pelvovio.notifica.common.informacion;

import java.io.Serializable;

/**
 * Clase que contiene la información del informe de una notificación
 *
 */
public class InformeNotificacion implements Serializable {

	private static final long serialVersionUID = -8214754979692777457L;
	
	/**
	 * The text fields start empty rather than null, but the full constructor can still set them to
	 * null.
	 */
	private String idRemesa = "";
	private String idNotificacion = "";
	private String csv = "";
	
	/**
	 * Both reports start null and may stay so if only one format is available.
	 */
	private byte[] informePDF = null;
	private byte[] informeENI = null;
	
	public InformeNotificacion() {
		
	}
	
	/**
	 * Arrays are stored by reference, not copied.
	 */
	public InformeNotificacion(String idRemesa, String idNotificacion, String csv, byte[] informePDF, byte[] informeENI) {
		
		this.idRemesa = idRemesa;
		this.idNotificacion = idNotificacion;
		this.csv = csv;
		this.informePDF = informePDF;
		this.informeENI = informeENI;

	}

	/**
	 * @return the idRemesa
	 */
	public String getIdRemesa() {
		return idRemesa;
	}

	/**
	 * @param idRemesa the idRemesa to set
	 */
	public void setIdRemesa(String idRemesa) {
		this.idRemesa = idRemesa;
	}

	/**
	 * @return the idNotificacion
	 */
	public String getIdNotificacion() {
		return idNotificacion;
	}

	/**
	 * @param idNotificacion the idNotificacion to set
	 */
	public void setIdNotificacion(String idNotificacion) {
		this.idNotificacion = idNotificacion;
	}

	/**
	 * @return the csv
	 */
	public String getCsv() {
		return csv;
	}

	/**
	 * @param csv the csv to set
	 */
	public void setCsv(String csv) {
		this.csv = csv;
	}

	/**
	 * @return the informePDF
	 */
	public byte[] getInformePDF() {
		return informePDF;
	}

	/**
	 * @param informePDF the informePDF to set
	 */
	public void setInformePDF(byte[] informePDF) {
		this.informePDF = informePDF;
	}

	/**
	 * @return the informeENI
	 */
	public byte[] getInformeENI() {
		return informeENI;
	}

	/**
	 * @param informeENI the informeENI to set
	 */
	public void setInformeENI(byte[] informeENI) {
		this.informeENI = informeENI;
	}
	
}
