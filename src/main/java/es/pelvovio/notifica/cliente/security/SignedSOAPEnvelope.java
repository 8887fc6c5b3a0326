package es.pelvovio.notifica.cliente.security;

import es.pelvovio.notifica.cliente.certificate.SoapCertificate;
import es.pelvovio.notifica.cliente.excepciones.MCSNException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.XMLUtils;
import org.apache.log4j.Logger;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Sobre SOAP con el Body firmado (XML-DSig). La firma va en una cabecera
 * SOAP-SEC:Signature dirigida al actor indicado, con el certificado X.509 en
 * el KeyInfo y canonicalizacion exclusiva.
 */
public class SignedSOAPEnvelope extends SOAPEnvelope {

	static Logger logger = Logger.getLogger(SignedSOAPEnvelope.class.getName());

	/** Espacio de nombres de la cabecera de seguridad */
	public static final String SOAP_SEC_NS = "http://schemas.xmlsoap.org/soap/security/2000-12";

	/** Identificador del Body al que apunta la referencia de la firma */
	public static final String ID_BODY = "Body";

	/**
	 * Firma el sobre dado y se construye a partir del XML firmado, de modo que
	 * lo que se envia es exactamente lo que se ha firmado.
	 * 
	 * @param certificado Clave privada y certificado de firma
	 * @param msgContext Contexto del mensaje (tipos registrados en el Call)
	 * @param envelope Sobre a firmar
	 * @param actor Actor de la cabecera de firma
	 * @throws MCSNException Si no se puede firmar
	 */
	public SignedSOAPEnvelope(SoapCertificate certificado, MessageContext msgContext, SOAPEnvelope envelope, String actor)
			throws MCSNException {
		// Uses the same SOAP version as the message context. The contents come from the parse at
		// the end of the constructor.
		super(false, msgContext.getSOAPConstants());
		try {
			// Serializamos el sobre con los tipos registrados en el contexto
			StringWriter writer = new StringWriter();
			// The envelope is serialized with this context so the types registered in the Call are
			// used.
			SerializationContext sc = new SerializationContext(writer, msgContext);
			// No XML declaration is written, because the text is parsed straight back into a DOM.
			sc.setSendDecl(false);
			envelope.output(sc);
			Document doc = XMLUtils.newDocument(new InputSource(new StringReader(writer.toString())));

			Element env = doc.getDocumentElement();
			String soapNS = env.getNamespaceURI();
			// Lookups use the envelope's own namespace, so either SOAP version is found.
			Element body = (Element) env.getElementsByTagNameNS(soapNS, "Body").item(0);
			Element header = (Element) env.getElementsByTagNameNS(soapNS, "Header").item(0);
			if (header == null) {
				// SOAP requires the Header to come before the Body, so a missing Header is
				// inserted ahead of it with the envelope's prefix.
				header = doc.createElementNS(soapNS, env.getPrefix() + ":Header");
				env.insertBefore(header, body);
			}

			// Cabecera de seguridad para el actor
			Element seguridad = doc.createElementNS(SOAP_SEC_NS, "SOAP-SEC:Signature");
			// createElementNS does not add xmlns attributes, so the prefix is declared explicitly
			// for the serialized output.
			seguridad.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:SOAP-SEC", SOAP_SEC_NS);
			seguridad.setAttributeNS(soapNS, env.getPrefix() + ":actor", actor);
			// mustUnderstand=1 obliges the addressed actor to process this header or fault.
			seguridad.setAttributeNS(soapNS, env.getPrefix() + ":mustUnderstand", "1");
			header.appendChild(seguridad);

			// Identificador del Body
			body.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:SOAP-SEC", SOAP_SEC_NS);
			body.setAttributeNS(SOAP_SEC_NS, "SOAP-SEC:id", ID_BODY);
			// Marking SOAP-SEC:id as an ID attribute is what lets the "#Body" reference resolve.
			// Without it, signing fails on an unresolved reference.
			body.setIdAttributeNS(SOAP_SEC_NS, "id", true);

			// Firma del Body
			XMLSignature sig = new XMLSignature(doc, "", XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA256,
					Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
			// The signature goes in the Header, outside the signed Body, so no enveloped-signature
			// transform is needed.
			seguridad.appendChild(sig.getElement());
			Transforms transforms = new Transforms(doc);
			transforms.addTransform(Transforms.TRANSFORM_C14N_EXCL_OMIT_COMMENTS);
			// Only the Body is referenced; the Header is not part of the digest.
			sig.addDocument("#" + ID_BODY, transforms);
			// The certificate goes in KeyInfo, which is where the receiver takes the verification
			// key from.
			sig.addKeyInfo(certificado.getSOAPCertificate());
			sig.sign(certificado.getPrivateKey());

			// El sobre se construye a partir del XML firmado: Axis reproduce al enviar lo que ha leido
			ByteArrayOutputStream firmado = new ByteArrayOutputStream();
			// The signed DOM is written out as bytes (UTF-8 canonical form) for the reparse below.
			Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS).canonicalizeSubtree(doc, firmado);
			DeserializationContext dc = new DeserializationContext(
					new InputSource(new ByteArrayInputStream(firmado.toByteArray())), msgContext, Message.REQUEST, this);
			// Parsing fills this envelope from the signed bytes. Axis replays what it parsed when
			// sending, so the bytes sent match the signed ones.
			dc.parse();
		} catch (Exception e) {
			logger.error("Error firmando el mensaje SOAP", e);
			// Any failure becomes an MCSNException carrying only the message; the cause is logged,
			// not chained.
			throw new MCSNException("Error firmando el mensaje SOAP: " + e.getMessage());
		}
	}
}
