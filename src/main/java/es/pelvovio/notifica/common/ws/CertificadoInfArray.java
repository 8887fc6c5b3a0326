/*
 * Bean wrapper for a CertificadoInf array; the field stays null until the setter runs, and the
 * getter returns that reference directly.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.common.informacion.CertificadoInf;

public class CertificadoInfArray {
	private CertificadoInf[] certificadoInfArray;

	public CertificadoInf[] getCertificadoInfArray() {
		return certificadoInfArray;
	}

	public void setCertificadoInfArray(CertificadoInf[] certificadoInfArray) {
		this.certificadoInfArray = certificadoInfArray;
	}
}
