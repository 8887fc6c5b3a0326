/*
 * Wraps a RemesaInfCompleta array; the property is named remesaInfArray, so its accessors match
 * those of RemesaInfArray.
 */
package es.pelvovio.notifica.common.ws;

import es.pelvovio.notifica.common.informacion.RemesaInfCompleta;

public class RemesaInfCompletaArray {
	private RemesaInfCompleta[] remesaInfArray;

	public RemesaInfCompleta[] getRemesaInfArray() {
		return remesaInfArray;
	}

	public void setRemesaInfArray(RemesaInfCompleta[] remesaInfArray) {
		this.remesaInfArray = remesaInfArray;
	}
}
