/*
 * STAND-IN (stubs/): reemplazo pequeño de la clase DocumentoEni de la libreria NTI del mismo
 * fabricante, que ningun repositorio sirve. Lee de verdad un documento ENI
 * (http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e) con solo los miembros que
 * usa MCSN; no es la libreria original.
 */
package es.pelvovio.nti;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Documento electronico ENI: contenido y metadatos obligatorios.
 */
public class DocumentoEni {

	/** Espacio de nombres del documento ENI */
	public static final String NS_DOCUMENTO_ENI = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e";

	private byte[] contenido;
	private String versionNTI;
	private String identificador;
	private List<String> organos = new ArrayList<String>();
	private Date fechaCaptura;
	private boolean origenAdministracion;
	private Valor estadoElaboracion;
	private Valor tipoDocumental;

	/**
	 * Carga y comprueba un documento ENI.
	 * 
	 * @param xml documento ENI en XML
	 * @throws Exception si no es un documento ENI o le falta algun dato obligatorio
	 */
	public DocumentoEni(InputStream xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element raiz = dbf.newDocumentBuilder().parse(xml).getDocumentElement();
		if (!NS_DOCUMENTO_ENI.equals(raiz.getNamespaceURI()))
			throw new Exception("El XML no es un documento ENI");

		contenido = Base64.decodeBase64(texto(raiz, "ValorBinario"));
		versionNTI = texto(raiz, "VersionNTI");
		identificador = texto(raiz, "Identificador");
		NodeList nodosOrgano = raiz.getElementsByTagNameNS("*", "Organo");
		for (int i = 0; i < nodosOrgano.getLength(); i++)
			organos.add(nodosOrgano.item(i).getTextContent().trim());
		// Al menos un organo
		texto(raiz, "Organo");
		fechaCaptura = DatatypeFactory.newInstance().newXMLGregorianCalendar(texto(raiz, "FechaCaptura"))
				.toGregorianCalendar().getTime();
		String origen = texto(raiz, "OrigenCiudadanoAdministracion");
		if (!origen.matches("true|false|1|0"))
			throw new Exception("OrigenCiudadanoAdministracion no valido: " + origen);
		origenAdministracion = origen.equals("true") || origen.equals("1");
		estadoElaboracion = new Valor(texto(raiz, "ValorEstadoElaboracion"), "EE\\d\\d");
		tipoDocumental = new Valor(texto(raiz, "TipoDocumental"), "TD\\d\\d");
	}

	/**
	 * Texto del primer elemento con ese nombre local; falla si no existe o esta vacio.
	 */
	private static String texto(Element raiz, String nombreLocal) throws Exception {
		NodeList nodos = raiz.getElementsByTagNameNS("*", nombreLocal);
		String valor = nodos.getLength() > 0 ? nodos.item(0).getTextContent().trim() : "";
		if (valor.length() == 0)
			throw new Exception("Falta el dato " + nombreLocal + " en el documento ENI");
		return valor;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public String getVersionNTI() {
		return versionNTI;
	}

	public String getIdentificador() {
		return identificador;
	}

	public List<String> getOrganos() {
		return organos;
	}

	public Date getFechaCaptura() {
		return fechaCaptura;
	}

	public boolean isOrigenAdministracion() {
		return origenAdministracion;
	}

	public Valor getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public Valor getTipoDocumental() {
		return tipoDocumental;
	}

	/**
	 * Valor codificado de un metadato (EE01..., TD01...).
	 */
	public static class Valor {
		private final String value;

		Valor(String value, String patron) throws Exception {
			if (!value.matches(patron))
				throw new Exception("Valor de metadato ENI no valido: " + value);
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
