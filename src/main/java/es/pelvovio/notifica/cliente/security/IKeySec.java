package es.pelvovio.notifica.cliente.security;

/**
 * Interfaz de acceso a la clave privada.
 *
 */
public interface IKeySec {
    /**
     * Recupera la secuencia utilizada para codificar y firmar XML
     */
    public String getPrivateKey();
}
