/*
 * Converts between Date and text. One pattern, "dd/MM/yyyy HH:mm:ss", is formatted and parsed in
 * the JVM default time zone. The other, "yyyy-MM-dd'T'HH:mm:ss", is only parsed and is read as
 * GMT. Each method logs its input and, if the conversion succeeds, its result. On any failure it
 * returns null rather than throwing.
 */
package es.pelvovio.notifica.cliente.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class FechayHoraUtil {

	static Logger logger = Logger.getLogger(FechayHoraUtil.class.getName());
	
	
	public static String getFormatoFechaHora(Date fecha) {
		logger.info("Date fecha: " + fecha );
		// A new formatter per call means the static methods never share one SimpleDateFormat
		// across threads.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		String fechaPat = null;
		try {
			
			// A null date makes format throw, and that is caught here too, so null in gives null
			// out.
			fechaPat = sdf.format(fecha);
			logger.info("Fecha: " + fechaPat ); 
			
		} catch (Exception e) {
			// Si no se puede formatear se devuelve null
		}
		return fechaPat;
	}

	public static Date getFormatoFechaHora(String fecha) {

		logger.info("Cadena fecha: " + fecha );
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		Date fechaPat = null;
		try {
			
			// SimpleDateFormat parses leniently by default, so an out-of-range day such as 32
			// rolls into the next month instead of failing.
			fechaPat = sdf.parse(fecha);
			logger.info("Fecha: " + fechaPat ); 
			
		} catch (Exception e) {
			// Si no se puede interpretar se devuelve null
		}
		return fechaPat;
	}

	
	
	public static Date getFormatoFechaHoraTimeZone(String fecha) {
		
		logger.info("Cadena fecha: " + fecha );
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Without this, the JVM default zone would shift the resulting instant.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date fechaPat = null;
		try {
			
			fechaPat = sdf.parse(fecha);
			logger.info("Fecha: " + fechaPat ); 
			
		} catch (Exception e) {
			// Si no se puede interpretar se devuelve null
		}
		return fechaPat;
	}
	
	
}
