/*
 * Fetches and saves VDBCode objects over REST from the query content transport service, and
 * converts them to and from XML. getBaseUrl looks up the service in the registry and builds its
 * internal root URL. getVdbCode and saveVdbCode add a CAS proxy ticket for the exact request URL,
 * then send it with a new RestTemplate. The ticket comes from the security context of the current
 * thread, so these calls must run within a request authenticated by CAS.
 */
package com.ralnoro.bicommon.admin.services.server.components;

import com.ralnoro.bicommon.admin.services.client.VDBCode;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.registry.client.ServiceType;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.cas.authentication.CasAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.client.RestTemplate;

public class QueryServiceUtil {

	private AuthenticationClient client;
	private ServiceRegistryInterface serviceRegistry;
	private UrlGeneratorInterface urlGenerator;
	/**
	 * Overwritten with a new RestTemplate on every getRestTemplate call, so it holds only the most
	 * recently created template.
	 */
	private RestTemplate restTemplate;

	public QueryServiceUtil() {

	}

	@Autowired
	public void setServiceRegistry(ServiceRegistryInterface _serviceRegistry) {
		this.serviceRegistry = _serviceRegistry;

	}

	@Autowired
	public void setUrlGenerator(UrlGeneratorInterface _urlGenerator) {
		this.urlGenerator = _urlGenerator;
	}

	public void initialize() {

	}

	/**
	 * Builds a new template per request instead of reusing one, and also stores it in the field.
	 */
	private RestTemplate getRestTemplate() {
		restTemplate = new RestTemplate();
		return restTemplate;
	}

	public String getBaseUrl() {

		// Registry lookup on every call; the service is found by its registered name and REST
		// type.
		RegisteredService service = serviceRegistry.getService(new ServiceParameters("QueryContentTransportService REST", ServiceType.REST));

		String baseUrl = urlGenerator
				.getRootInternalUrl(service.getApplicationName());

		return baseUrl + "/sasui/metadata/";

	}

	/**
	 * Gets a CAS proxy ticket for the target URL and returns it URL-encoded
	 * as a ticket query parameter.
	 */
	private String getTicket(String targetUrl) {
		String retval = null;
		SecurityContext securityContext = SecurityContextHolder.getContext();
		Authentication authentication = securityContext.getAuthentication();
		String ticket = null;

		if (authentication instanceof CasAuthenticationToken) {
			CasAuthenticationToken cas = (CasAuthenticationToken) authentication;
			ticket = (cas.getAssertion().getPrincipal().getProxyTicketFor(targetUrl));
		}

		// Also reached when the current authentication is not a CasAuthenticationToken, because
		// the ticket then stays null.
		if (ticket == null)
			throw new RuntimeException("proxyTicket = null");

		// Picks the separator so the ticket can be appended as-is: a URL ending in /vdbCode/a_b
		// gets "?ticket=…", while one that already has a query gets "&ticket=…".
		if (targetUrl.contains("?"))
			retval = "&ticket=";
		else
			retval = "?ticket=";

		try {
			retval += URLEncoder.encode(ticket, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return retval;
	}

	/**
	 * Sends a GET with Accept text/xml and one caller-supplied header, and returns the response
	 * with its String body.
	 */
	private HttpEntity<String> getRequestEntity(String requestHeader,
			String requestValue, RestTemplate restTemplate, String url) {
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Accept", "text/xml");
		requestHeaders.set(requestHeader, requestValue);

		HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
		HttpEntity<String> response = restTemplate.exchange(url, HttpMethod.GET,
				requestEntity, String.class);

		return response;

	}

	public VDBCode getVdbCodeFromXml(String xml) throws JAXBException {
		StringReader xmlReader = new StringReader(xml);

		// DTDs and external entities are not resolved
		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader xmlSource;
		try {
			xmlSource = inputFactory.createXMLStreamReader(xmlReader);
		} catch (XMLStreamException e) {
			throw new JAXBException(e);
		}

		// A new JAXB context is created on each call, so every unmarshal pays the cost of building
		// the context.
		JAXBContext context = JAXBContext.newInstance(VDBCode.class);
		Unmarshaller unm = context.createUnmarshaller();

		VDBCode code = (VDBCode) unm.unmarshal(xmlSource);
		return code;
	}

	/**
	 * Dots become underscores before the id goes into the URL path, e.g. "lib.tbl.q" becomes
	 * "lib_tbl_q".
	 */
	private String getFqid(String fqid) {
		fqid = fqid.replace('.', '_');
		return fqid;
	}

	public VDBCode getVdbCode(String fqid) throws ClassNotFoundException,
			SQLException, RemoteException, ServiceException, JAXBException,
			UnsupportedEncodingException {

		fqid = getFqid(fqid);
		String url = getBaseUrl() + "queries/vdbCode/" + fqid;
		// The proxy ticket is requested for the URL without the ticket parameter, then appended to
		// it, so the ticket matches the service URL that is called.
		url = url + getTicket(url);

		RestTemplate restTemplate = getRestTemplate();

		// The body is read as an XML string and parsed by getVdbCodeFromXml, with DTDs and
		// external entities turned off.
		HttpEntity<String> entity = getRequestEntity(
				"QueryContentTransportHeader", "QueryContentTransportValue",
				restTemplate, url);

		String result = entity.getBody();
		VDBCode query = getVdbCodeFromXml(result);

		return query;
	}

	public VDBCode saveVdbCode(VDBCode vdbCode) throws ClassNotFoundException,
			SQLException, RemoteException, ServiceException {

		// The VDBCode object is the request body; RestTemplate's message converters serialize it
		// and deserialize the response into a VDBCode.
		HttpEntity<VDBCode> entity = new HttpEntity<VDBCode>(vdbCode);

		String url = getBaseUrl() + "queries/vdbCode/save";
		url = url + getTicket(url);

		RestTemplate restTemplate = getRestTemplate();
		ResponseEntity<VDBCode> response = restTemplate.postForEntity(url, entity,
				VDBCode.class);
		VDBCode returnQuery = response.getBody();

		return returnQuery;
	}

	/**
	 * Produces unindented XML with UTF-8 as the declared encoding; the result is returned as a
	 * Java String, not as bytes.
	 */
	public String getXML(VDBCode query) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(VDBCode.class);
		Marshaller m = context.createMarshaller();

		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

		StringWriter result = new StringWriter();
		m.marshal(query, result);

		return result.toString();
	}

}
