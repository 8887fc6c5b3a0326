/*
 * Holds a RemesaInf array behind a getter and setter that share the field reference without
 * copying it.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.common.informacion.RemesaInf;

public class RemesaInfArray {
	private RemesaInf[] remesaInfArray;

	public RemesaInf[] getRemesaInfArray() {
		return remesaInfArray;
	}

	public void setRemesaInfArray(RemesaInf[] remesaInfArray) {
		this.remesaInfArray = remesaInfArray;
	}
}
