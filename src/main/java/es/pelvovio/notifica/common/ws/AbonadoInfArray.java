/*
 * Holds an AbonadoInf array as a bean property; the accessors store and return the array itself.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.common.informacion.AbonadoInf;

public class AbonadoInfArray {
	private AbonadoInf[] abonadoInfArray;

	public AbonadoInf[] getAbonadoInfArray() {
		return abonadoInfArray;
	}

	public void setAbonadoInfArray(AbonadoInf[] abonadoInfArray) {
		this.abonadoInfArray = abonadoInfArray;
	}

}
