package es.pelvovio.notifica.common.informacion;

import java.io.Serializable;

/**
 * Pairs the certificate bytes with the subscriber identifier they belong to.
 */
public class CertificadoInf implements Serializable {
    
    
	private static final long serialVersionUID = -1289733132385581970L;
	private byte[] certificado = null;
    private String idAbonado = null;
    
    
    /* (non-Javadoc)
     * @return the idAbonado
     */
    public String getIdAbonado() {
        return idAbonado;
    }
    /*
     * (non-Javadoc)
     * @param idAbonado the idAbonado to set
     */
    public void setIdAbonado(String idAbonado) {
        this.idAbonado = idAbonado;
    }
    
    /* (non-Javadoc)
     * @return the certificado
     */
    public byte[] getCertificado() {
        // Returns the internal array itself; changes to it alter this object.
        return certificado;
    }
    /*
     * (non-Javadoc)
     * @param certificate the certificado to set
     */
    public void setCertificado(byte[] certificate) {
        this.certificado = certificate;
    }
    
    
}
