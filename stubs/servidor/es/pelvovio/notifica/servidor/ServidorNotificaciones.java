/*
 * STAND-IN (stubs/): arranca el servidor que sustituye al servicio de notificaciones, que aqui no
 * se puede tener (servidor SOAP de Axis 1.4 con el despliegue servidor.wsdd).
 */
package es.pelvovio.notifica.servidor;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Servidor en 127.0.0.1; el servicio se publica en axis/services/serviciosSN.
 */
public class ServidorNotificaciones {

	/** Ruta de acceso al servicio (propiedad path_acceso del cliente) */
	public static final String PATH_ACCESO = "axis/services/serviciosSN";

	/**
	 * Arranca el servidor en el puerto dado (0: uno libre).
	 * 
	 * @param puerto Puerto
	 * @param demonio Si el hilo del servidor es demonio
	 * @return El servidor arrancado
	 */
	public static SimpleAxisServer arrancar(int puerto, boolean demonio) throws Exception {
		SimpleAxisServer servidor = new SimpleAxisServer();
		servidor.setMyConfig(new FileProvider(ServidorNotificaciones.class.getResourceAsStream("servidor.wsdd")));
		servidor.setServerSocket(new ServerSocket(puerto, 50, InetAddress.getByName("127.0.0.1")));
		servidor.start(demonio);
		return servidor;
	}

	/**
	 * Arranca el servidor en el puerto del primer argumento y sirve hasta que se detiene.
	 */
	public static void main(String[] args) throws Exception {
		SimpleAxisServer servidor = arrancar(Integer.parseInt(args[0]), false);
		System.out.println("Servidor de notificaciones en http://127.0.0.1:" + servidor.getServerSocket().getLocalPort() + "/" + PATH_ACCESO);
	}
}
