/*
 * STAND-IN (stubs/): parte del servidor que sustituye al servicio de notificaciones, que aqui no
 * se puede tener. Comprueba la firma XML-DSig del Body de cada peticion.
 */
package es.pelvovio.notifica.servidor;

import es.pelvovio.notifica.cliente.security.SignedSOAPEnvelope;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.utils.XMLUtils;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Rechaza con un fault SOAP la peticion sin una firma valida sobre su Body, comprobada con el
 * certificado que lleva el KeyInfo.
 */
public class VerificadorFirma extends BasicHandler {

	private static final long serialVersionUID = 1L;

	static {
		org.apache.xml.security.Init.init();
	}

	public void invoke(MessageContext msgContext) throws AxisFault {
		boolean valida = false;
		try {
			// Los bytes tal como llegaron
			Document doc = XMLUtils.newDocument(new ByteArrayInputStream(msgContext.getRequestMessage().getSOAPPartAsBytes()));
			Element env = doc.getDocumentElement();
			Element body = (Element) env.getElementsByTagNameNS(env.getNamespaceURI(), "Body").item(0);
			Element firma = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature").item(0);
			String id = body.getAttributeNS(SignedSOAPEnvelope.SOAP_SEC_NS, "id");
			if (firma != null && id.length() > 0) {
				body.setIdAttributeNS(SignedSOAPEnvelope.SOAP_SEC_NS, "id", true);
				XMLSignature sig = new XMLSignature(firma, "");
				X509Certificate cert = sig.getKeyInfo().getX509Certificate();
				// La firma debe cubrir el Body
				valida = sig.getSignedInfo().getLength() == 1 && ("#" + id).equals(sig.getSignedInfo().item(0).getURI())
						&& cert != null && sig.checkSignatureValue(cert);
			}
		} catch (Exception e) {
			throw new AxisFault("Firma de la peticion no valida: " + e.getMessage());
		}
		if (!valida)
			throw new AxisFault("La peticion no lleva una firma valida sobre su Body");
	}
}
