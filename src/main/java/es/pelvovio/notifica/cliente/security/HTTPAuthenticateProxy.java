package es.pelvovio.notifica.cliente.security;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Esta clase permite la autentificación en el proxy.
 *
 */
public class HTTPAuthenticateProxy extends Authenticator {

	private String user="";
	private String pass="";
	
	/**
	 * Constructor sobrecargado.
	 * 
	 * @param usr	Usuario de autentificación
	 * @param pwd	Password de autentificación
	 */
	public HTTPAuthenticateProxy(String usr,String pwd)
	{
		user=usr;
		pass=pwd;
	}
	
	/**
	 * Sobreescribimos el método <code>getPasswordAuthentication</code>
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// Throws NullPointerException if a null password was passed to the constructor.
		return new PasswordAuthentication(user, pass.toCharArray());
	}
}
