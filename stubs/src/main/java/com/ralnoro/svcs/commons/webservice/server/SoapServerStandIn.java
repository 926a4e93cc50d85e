/* Stand-in for the platform's SOAP web service host (outside code that no registry serves): serves one service over
   HTTP on this machine with the JDK's HTTP server, reading each request body and writing each answer through the
   service's own JAXB types, as ProxyHelperNew sends and reads them. */
package com.ralnoro.svcs.commons.webservice.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** A SOAP 1.1 service on localhost: the subclass answers each unmarshalled request with the object to send back. */
public abstract class SoapServerStandIn {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Logger logger = Logger.getLogger(SoapServerStandIn.class);

    /** A fault the service answers with: its text, and the JAXB object that goes into its detail (may be null). */
    public static class SoapFault extends Exception {
        private static final long serialVersionUID = 1L;
        private final transient Object detail;

        public SoapFault(String message, Object detail) {
            super(message);
            this.detail = detail;
        }
    }

    private final JAXBContext jaxb;
    private final String path;
    private HttpServer server;

    /** The service binds the classes of the JAXB context path and is served at the path (e.g. "/DesignServer"). */
    protected SoapServerStandIn(String contextPath, String path) {
        try {
            this.jaxb = JAXBContext.newInstance(contextPath);
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot bind " + contextPath, e);
        }
        this.path = path;
    }

    /** The answer to one request (a root element or JAXBElement of the context); a SoapFault to refuse it. */
    protected abstract Object answer(Object request) throws SoapFault;

    /** Starts serving on the loopback address at the port (0: a free one); returns the service's URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return getURL();
    }

    /** The URL the service answers at. */
    public synchronized String getURL() {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document out = dbf.newDocumentBuilder().newDocument();
            Element envelope = (Element) out.appendChild(out.createElementNS(SOAP_NS, "soap:Envelope"));
            Element body = (Element) envelope.appendChild(out.createElementNS(SOAP_NS, "soap:Body"));
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    throw new SoapFault("Only POST is served", null);
                }
                InputStream in = exchange.getRequestBody();
                Document request;
                try {
                    request = dbf.newDocumentBuilder().parse(in);
                } finally {
                    in.close();
                }
                Element payload = firstElement(child(request.getDocumentElement(), "Body"));
                if (payload == null) {
                    throw new SoapFault("The request has no body", null);
                }
                Object reply = answer(jaxb.createUnmarshaller().unmarshal(payload));
                jaxb.createMarshaller().marshal(reply, body);
            } catch (SoapFault f) {
                status = 500;
                Element fault = (Element) body.appendChild(out.createElementNS(SOAP_NS, "soap:Fault"));
                fault.appendChild(out.createElement("faultcode")).setTextContent("soap:Server");
                fault.appendChild(out.createElement("faultstring")).setTextContent(f.getMessage());
                if (f.detail != null) {
                    jaxb.createMarshaller().marshal(f.detail, fault.appendChild(out.createElement("detail")));
                }
                logger.debug("Fault: " + f.getMessage());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(bytes));
            answer = bytes.toByteArray();
        } catch (Exception e) {
            logger.error("Cannot answer the request", e);
            status = 400;
            answer = String.valueOf(e.getMessage()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream os = exchange.getResponseBody();
        os.write(answer);
        os.close();
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
