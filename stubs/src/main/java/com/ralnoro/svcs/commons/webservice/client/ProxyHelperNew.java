/* Stand-in for ProxyHelperNew: the platform web service client helper (outside code that no registry serves): posts a JAXB request in a SOAP 1.1 envelope and reads the answer back through JAXB. */
package com.ralnoro.svcs.commons.webservice.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProxyHelperNew {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Sends the request object to the SOAP service at the url with the SOAP action and returns the
     * unmarshalled body element of the answer. The JAXB classes are found in the context path; the
     * marshaller name is kept for the caller's configuration. A SOAP fault becomes a
     * ProxyHelperException that carries the unmarshalled fault detail.
     */
    public Object call(String url, String soapAction, Object request, String marshallerName, String contextPath)
            throws ProxyHelperException {
        try {
            JAXBContext jaxb = JAXBContext.newInstance(contextPath);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().newDocument();
            Element envelope = doc.createElementNS(SOAP_NS, "soap:Envelope");
            doc.appendChild(envelope);
            Element body = doc.createElementNS(SOAP_NS, "soap:Body");
            envelope.appendChild(body);
            jaxb.createMarshaller().marshal(request, body);

            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(bytes));

            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            con.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            OutputStream out = con.getOutputStream();
            out.write(bytes.toByteArray());
            out.close();
            int status = con.getResponseCode();
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            if (in == null) {
                throw new ProxyHelperException("HTTP " + status + " from " + url, (Object) null);
            }
            Document answer;
            try {
                answer = dbf.newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            Element answerBody = firstChild(answer.getDocumentElement(), "Body");
            Element payload = answerBody == null ? null : firstElement(answerBody);
            if (payload == null) {
                return null;
            }
            if (SOAP_NS.equals(payload.getNamespaceURI()) && "Fault".equals(payload.getLocalName())) {
                Element detail = firstChild(payload, "detail");
                Element faultString = firstChild(payload, "faultstring");
                Object fault = null;
                Element detailPayload = detail == null ? null : firstElement(detail);
                if (detailPayload != null) {
                    fault = jaxb.createUnmarshaller().unmarshal(detailPayload);
                }
                throw new ProxyHelperException(faultString == null ? "SOAP fault" : faultString.getTextContent(), fault);
            }
            return jaxb.createUnmarshaller().unmarshal(payload);
        } catch (ProxyHelperException e) {
            throw e;
        } catch (JAXBException e) {
            throw new ProxyHelperException("Cannot bind the web service message: " + e.getMessage(), e);
        } catch (Exception e) {
            throw new ProxyHelperException("Web service call to " + url + " failed: " + e.getMessage(), e);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i) instanceof Element) {
                return (Element) nl.item(i);
            }
        }
        return null;
    }
}
