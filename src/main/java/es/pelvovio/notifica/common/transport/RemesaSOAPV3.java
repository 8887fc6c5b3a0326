package es.pelvovio.notifica.common.transport;

import java.io.Serializable;

/**
 * Holds a batch of notifications and attachments for SOAP transport; it implements Serializable,
 * so changing the fields affects the serialised form.
 */
public class RemesaSOAPV3 implements Serializable
{
    /**
     * Keep this value fixed while the serialised form stays compatible, or saved or sent instances
     * stop deserialising.
     */
    private static final long serialVersionUID = 279493797189565878L;

    private NotificacionSOAPV3[] notificaciones = null;
    private AdjuntoSOAP[] adjuntos = null;
    private int codServ;
    protected String codigoDir3;
    private int entidadEmisora;
    /**
     * Stays null until setIdRemesa is called; neither constructor assigns it.
     */
    private Integer idRemesa = null;
    
	public RemesaSOAPV3()
	{
	}
	
    /**
     * Stores the arrays by reference without copying them, and leaves entidadEmisora at 0 and
     * idRemesa null.
     */
    public RemesaSOAPV3(NotificacionSOAPV3[] notifs, AdjuntoSOAP[] adjs, int codServ, String codDir3)
	{
		notificaciones = notifs;
		adjuntos = adjs;
		this.codServ = codServ;
		this.codigoDir3 = codDir3;
	}
	
	/**
	 * Método set para las notificaciones de la remesa.
	 * @param notifs Array de NotificacionSOAPV3
	 */
	public void setNotificaciones(NotificacionSOAPV3[] notifs)
	{
		notificaciones = notifs;
	}
	/**
	 * Método get para las notificaciones de la remesa.
	 * @return Array de NotificacionSOAPV3
	 */
	public NotificacionSOAPV3[] getNotificaciones()
	{
		return notificaciones;
	}
	/**
	 * Método set para los adjuntos de la remesa.
	 * @param adjs Array de AdjuntoSOAP
	 */
	public void setAdjuntos(AdjuntoSOAP[] adjs)
	{
		adjuntos = adjs;
	}
	/**
	 * Método get para los adjuntos de la remesa.
	 * @return Array de AdjuntoSOAP
	 */
	public AdjuntoSOAP[] getAdjuntos()
	{
		return adjuntos;
	}
	/**
	 * Método set para el servicio.
	 * @param cod Código del servicio.
	 */
	public void setCodServ(int cod)
	{
		codServ = cod;
	}
	/**
	 * Método get para el servicio.
	 * @return Código del servicio.
	 */
	public int getCodServ()
	{
		return codServ;
	}


    /**
     * @param entidadEmisora Código numérico de la entidad emisora.
     */
    public void setEntidadEmisora(int entidadEmisora)
    {
        this.entidadEmisora = entidadEmisora;
    }

    public int getEntidadEmisora()
	{
		return entidadEmisora;
	}

	public void setIdRemesa(Integer idRemesa)
	{
		this.idRemesa = idRemesa;
	}

	public Integer getIdRemesa()
	{
		return idRemesa;
	}

	public String getCodigoDir3()
	{
		return codigoDir3;
	}

	public void setCodigoDir3(String codigoDir3)
	{
		this.codigoDir3 = codigoDir3;
	}
}
