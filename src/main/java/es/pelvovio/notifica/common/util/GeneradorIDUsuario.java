package es.pelvovio.notifica.common.util;

import java.text.StringCharacterIterator;
import java.util.StringTokenizer;

/**
 * Esta clase genera los identificadores únicos para las cuentas de usuarios de NOTIFICA.
 *
 */
public class GeneradorIDUsuario
{
	// Se aplica a la primera palabra del nombre completo.
	private static final int MAX_CARACTERES_CAMPO_LARGO = 4;
	// Se aplica a la segunda palabra de la misma forma.
	private static final int MAX_CARACTERES_CAMPO_MEDIO = 3;
	// Se aplica a la tercera palabra. Cogemos solo 1 carácter.
	private static final int MAX_CARACTERES_CAMPO_CORTO = 1;

	/**
	 * Compared ignoring case against whole space-separated tokens. Particles joined by '-' or '.'
	 * are not removed, because those separators are turned into spaces only after this filter
	 * runs.
	 */
	private static final String[] particulas = { "DEL", "LOS", "LAS", "SOC", "DE", "LA", "AL", "SA", "SL", "SC", "CB", "EL", "Y", "D", "D." };
	
	private String nif = null;
	private String anagramaLargo = null;

	/**
	 * Constructor de la clase.
	 */
	public GeneradorIDUsuario(String nif, String nombre, String apellido1, String apellido2)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(apellido1);
		buffer.append(" ");
		buffer.append(apellido2);
		buffer.append(" ");
		buffer.append(nombre);
		
		// Always 8 characters: 4 from the first word, 3 from the second and 1 from the third,
		// padded with spaces. For "GARCIA", "LOPEZ", "ANA" this gives "GARCLOPA".
		this.anagramaLargo = getAnagramaLargo(buffer.toString());
		this.nif = nif;
	}

	private String getAnagramaLargo(String nombreCompleto)
	{
		// Quitamos acentos y pasamos a mayúsculas.
		nombreCompleto = eliminaAcentos(nombreCompleto);
		nombreCompleto = nombreCompleto.toUpperCase();

		// Sacamos las partículas del nombre.
		StringTokenizer tokensNombre = new StringTokenizer(nombreCompleto," ");
		StringBuffer bufferTokens = new StringBuffer();
		while(tokensNombre.hasMoreTokens())
		{
			String token = tokensNombre.nextToken();
			if(!esParticula(token))
			{
				bufferTokens.append(token);
				bufferTokens.append(" ");
			}
		}
		nombreCompleto = bufferTokens.toString();

		// Permutamos "-" y "." por espacios.
		nombreCompleto = nombreCompleto.replace('-',' ');
		nombreCompleto = nombreCompleto.replace('.',' ');

		tokensNombre = new StringTokenizer(nombreCompleto, " ");
		// A missing word defaults to a single space, which is then padded to the field width, so
		// short names still give 8 characters.
		String palabraPrimera = " ";
		if(tokensNombre.hasMoreTokens())
			palabraPrimera = tokensNombre.nextToken();
		String palabraSegunda = " ";
		if(tokensNombre.hasMoreTokens())
			palabraSegunda = tokensNombre.nextToken();
		String palabraTercera = " ";
		if(tokensNombre.hasMoreTokens())
			palabraTercera = tokensNombre.nextToken();

		StringBuffer bufAnagrama = new StringBuffer();
		// Primer apellido
		insertaPalabra(palabraPrimera, bufAnagrama, MAX_CARACTERES_CAMPO_LARGO);
		// Segundo apellido
		insertaPalabra(palabraSegunda, bufAnagrama, MAX_CARACTERES_CAMPO_MEDIO);
		// Primer nombre
		insertaPalabra(palabraTercera.trim(), bufAnagrama, MAX_CARACTERES_CAMPO_CORTO);

		return bufAnagrama.toString();
	}

	/**
	 * Appends exactly tam characters: the word is cut to tam, or padded on the right with spaces
	 * when it is shorter.
	 */
	private static void insertaPalabra(String palabra, StringBuffer buffer, int tam)
	{
		int longPalabra = palabra.length();
		// Formamos cada una de las partes del anagrama.
		if(longPalabra<tam)
		{
			buffer.append(palabra.substring(0,longPalabra));
			// El nombre es más corto que tam. Rellenamos.
			for(int i=0;i<(tam - longPalabra);i++)
			{
				buffer.append(" ");
			}
		}
		else
		{
			// El nombre es más largo/igual que tam. Cogemos tam caracteres.
			buffer.append(palabra.substring(0,tam));
		}
	}

	private static boolean esParticula(String palabra)
	{
		boolean enc = false;

		// Stops at the first match.
		for(int i=0;i<particulas.length && !enc;i++)
		{
			enc = palabra.equalsIgnoreCase(particulas[i]);
		}
		return enc;
	}

	/**
	 * Método estático que elimina los acentos de las mayúsculas
	 * y minúsculas.
	 *
	 */
	private static String eliminaAcentos(String cadena)
	{
		StringBuffer cadenaSin = new StringBuffer();
		int longitud = cadena.length();
		StringCharacterIterator iteradorCadena = new StringCharacterIterator(cadena);
		char car;

		// Only acute, grave and circumflex vowels are mapped; every other character is copied as
		// it is.
		for(int i=0;i<longitud;i++)
		{
			// Copiamos el carácter actual. Si es un carácter
			// especial se cambiará.
			car = iteradorCadena.current();
			iteradorCadena.next();
		 
			// Eliminación de acentos.
			switch (car)
			{
				case 'é':
					car='e';
					break;
				case 'á':
					car='a';
					break;
				case 'í':
					car='i';
					break;
				case 'ó':
					car='o';
					break;
				case 'ú':
					car='u';
					break;
				case 'É':
					car='E';
					break;
				case 'Á':
					car='A';
					break;
				case 'Í':
					car='I';
					break;
				case 'Ó':
					car='O';
					break;
				case 'Ú':
					car='U';
					break;
				// Eliminación de acento grave.
				case 'À':
					car='A';
					break;
				case 'È':
					car='E';
					break;
				case 'Ì':
					car='I';
					break;
				case 'Ò':
					car='O';
					break;
				case 'Ù':
					car='U';
					break;
				case 'à':
					car='a';
					break;
				case 'è':
					car='e';
					break;
				case 'ì':
					car='i';
					break;
				case 'ò':
					car='o';
					break;
				case 'ù':
					car='u';
					break;
				// Eliminación de acento circunflejo.
				case 'Â':
					car='A';
					break;
				case 'Ê':
					car='E';
					break;
				case 'Î':
					car='I';
					break;
				case 'Ô':
					car='O';
					break;
				case 'Û':
					car='U';
					break;
				case 'â':
					car='a';
					break;
				case 'ê':
					car='e';
					break;
				case 'î':
					car='i';
					break;
				case 'ô':
					car='o';
					break;
				case 'û':
					car='u';
					break;
			}
			cadenaSin.append(car);
		}
		return cadenaSin.toString();
	}

	/**
	 * The NIF followed by the 8-character anagram. If the NIF was null, the result starts with
	 * "null".
	 */
	public String generateID()
	{
		return this.nif + this.anagramaLargo;
	}

	public static void main(String[] args)
	{
		GeneradorIDUsuario generador = new GeneradorIDUsuario("12345678Z", "LUCIA DEL PILAR", "MARTiNEZ DEL RIO", "SaNCHEZ-OLIVARES");
		String resultado = generador.generateID();

		System.out.println("Resultado: " + resultado);
		System.out.println("Tamaño: " + resultado.length());
	}
}
