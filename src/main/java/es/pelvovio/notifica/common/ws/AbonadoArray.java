/*
 * Wraps an Abonado array in a bean whose getter and setter pass the array reference unchanged.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.cliente.estructuras.Abonado;

public class AbonadoArray {

	private Abonado[] abonadoArray;

	public Abonado[] getAbonadoArray() {
		return abonadoArray;
	}

	public void setAbonadoArray(Abonado[] abonadoArray) {
		this.abonadoArray = abonadoArray;
	}
}
