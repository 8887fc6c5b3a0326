package es.pelvovio.notifica.common.informacion;

import es.pelvovio.notifica.cliente.estructuras.Servicio;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Clase que almacena la información de un abonado junto con sus servicios.
 * </p>
 */
public class AbonadoInfCompleta extends AbonadoInf implements Serializable{

	/**
	 * Fixed so serialized instances stay compatible while the class shape does not change.
	 */
	private static final long serialVersionUID = -7120964021894411151L;
	/** Lista de servicios dados de alta para el abonado */
    private Servicio[] servicios = null;
    
    /**
     * Constructor Defecto
     *
     */
    public AbonadoInfCompleta(){
    }
   
    /**
     * Constructor
     * 
     * @param servicios
     *            Lista de servicios a los que está suscrito el abonado
     */
    public AbonadoInfCompleta(Servicio[] servicios) {
        // The array is kept by reference, not copied; later changes by the caller are visible
        // here.
        this.servicios = servicios;
    }
    
    /**
     * These overrides only delegate to AbonadoInf and add no behaviour.
     */
    @Override
    public void setFechaAlta(Date fechaAlta) {
    	super.setFechaAlta(fechaAlta);
    }
    
    @Override
    public Date getFechaAlta() {
    	return super.getFechaAlta();
    }
    
    @Override
    public void setFechaBaja(Date fechaBaja) {
    	super.setFechaBaja(fechaBaja);
    }
    
    @Override
    public Date getFechaBaja() {
    	return super.getFechaBaja();
    }
    
    /**
     * Obtiene servicios.
     * 
     * @return servicios.
     */
    public Servicio[] getServicios() {
        return servicios;
    }
    
    /**
     * Establece servicios.
     * 
     * @param serviciosParam
     *            servicios.
     */
    public void setServicios(Servicio[] serviciosParam) {
        // Stored by reference; null is accepted and is the initial value.
        servicios = serviciosParam;
    }
}
