/*
 * Checks the XML-DSig signing of requests at the wire level. sobreFirmado builds an RPC envelope,
 * signs it with SignedSOAPEnvelope and serializes it as Axis would send it. verifica parses that
 * XML again and checks the signature against the certificate in its own KeyInfo. enviar posts raw
 * XML to the server over HttpURLConnection without going through MCSN. The test expects the intact
 * envelope to verify and get an answer, while a tampered envelope and an unsigned one are
 * rejected.
 */
package es.pelvovio.notifica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.pelvovio.notifica.cliente.api.MCSN;
import es.pelvovio.notifica.cliente.configuration.Configuration;
import es.pelvovio.notifica.cliente.security.SignedSOAPEnvelope;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.XMLUtils;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Firma XML-DSig de las peticiones: el sobre firmado verifica tal como se envia, y el servidor
 * rechaza el que no va firmado o se altera despues de firmar.
 */
public class FirmaTest {

	/** Sobre como lo construye Solicitud, firmado y serializado como lo envia Axis */
	private static String sobreFirmado(Configuration conf) throws Exception {
		// The Call supplies the message context, with its SOAP constants and registered types,
		// that the signer serializes with.
		Call call = (Call) new Service().createCall();
		RPCElement body = new RPCElement("", "solicitarEstadoAbonadosEnServicio", new Object[] {
				new RPCParam("", "anagramaAbons", new String[] { "11111111H" }), new RPCParam("", "codServicio", 5),
				new RPCParam("", "IDEntidad", 1) });
		// The body takes the Call's encoding style so that it serializes as it would in a real
		// call.
		body.setEncodingStyle(call.getEncodingStyle());
		SOAPEnvelope sobre = new SOAPEnvelope(call.getMessageContext().getSOAPConstants());
		sobre.addBodyElement(body);
		sobre.setMessageType("request");
		// The actor given here becomes the actor attribute of the signature header, which the test
		// looks for in the output.
		SignedSOAPEnvelope firmado = new SignedSOAPEnvelope(conf.getSoapCertificate(), call.getMessageContext(), sobre, "http://xml-security");
		// Wrapping the signed envelope in a Message gives the exact text that would go on the
		// wire.
		return new Message(firmado).getSOAPPartAsString();
	}

	private static boolean verifica(String xml) throws Exception {
		Document doc = XMLUtils.newDocument(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Element body = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		// A freshly parsed DOM has no ID attributes, so SOAP-SEC:id must be marked as an ID again
		// before the "#Body" reference can resolve.
		body.setIdAttributeNS(SignedSOAPEnvelope.SOAP_SEC_NS, "id", true);
		XMLSignature sig = new XMLSignature((Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature").item(0), "");
		// The key comes from the signature's own KeyInfo, so this checks that the content is
		// intact, not who signed it.
		return sig.checkSignatureValue(sig.getKeyInfo().getX509Certificate());
	}

	private static String enviar(String xml) throws Exception {
		// The URL comes from the same configuration that the client uses.
		HttpURLConnection con = (HttpURLConnection) new URL(new Configuration().loadProperties(Entorno.propiedades()).getURLService()).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The SOAPAction header is sent with an empty quoted value, as SOAP 1.1 over HTTP carries
		// it.
		con.setRequestProperty("SOAPAction", "\"\"");
		OutputStream out = con.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// On a non-200 status, such as a fault, the body must be read from the error stream,
		// because getInputStream would throw.
		InputStream in = con.getResponseCode() == 200 ? con.getInputStream() : con.getErrorStream();
		// The \A delimiter makes the whole stream a single token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void sobreFirmadoVerificaYAlteradoNo() throws Exception {
		// The client built here is discarded, so only the side effects of building it matter to
		// the signing below.
		new MCSN(new Configuration().loadProperties(Entorno.propiedades()));
		String xml = sobreFirmado(new Configuration().loadProperties(Entorno.propiedades()));
		assertTrue(xml.contains("actor=\"http://xml-security\""));
		assertTrue(verifica(xml));
		assertTrue(enviar(xml).contains("solicitarEstadoAbonadosEnServicioResponse"));

		// Only the body text changes after signing, so the digest of the referenced Body no longer
		// matches.
		String alterado = xml.replace(">11111111H<", ">22222222J<");
		assertFalse(verifica(alterado));
		// The server's rejection message is expected to mention a valid signature.
		assertTrue(enviar(alterado).contains("firma valida"));

		// (?s) lets .* span line breaks, so the whole header, signature included, is removed.
		String sinFirma = xml.replaceAll("(?s)<soapenv:Header>.*</soapenv:Header>", "");
		assertEquals(-1, sinFirma.indexOf("Signature"));
		assertTrue(enviar(sinFirma).contains("firma valida"));
	}
}
