/*
 * Keeps single sign-out working across the session store: at login it saves the ticket parameter
 * in the HTTP session, and at logout it reads the SessionIndex text from the logout XML and
 * expires every session activity record found for that token. Only after that does it run the
 * inherited destroySession. The logout XML is parsed with SAX readers borrowed from a small pool.
 * A try-with-resources wrapper hands each reader back, so only one caller holds a reader at a
 * time.
 */
package com.ralnoro.ci.services.common.spring.overrides;

import com.ralnoro.ci.services.common.datasource.dao.session.activity.SessionActivityRecord;
import com.ralnoro.ci.services.common.services.SessionActivityService;
import com.ralnoro.ci.services.common.util.RunnableUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.ci.services.common.util.SilentCloseable;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.svcs.security.authentication.session.jasig.SingleSignOutHandler;

import java.io.StringReader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.jasig.cas.client.util.CommonUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CISingleSignOutHandler extends SingleSignOutHandler {
	private final Logger log = Logger.getLogger(CISingleSignOutHandler.class);
	/**
	 * Session attribute key under which recordSession stores the artifact parameter value.
	 */
	public static final String ATTR_KEY_SSO_TOKEN = "CISingleSignOutToken";
	/**
	 * One pool per handler instance, shared by all concurrent logout requests it serves.
	 */
	private final XmlReaderPool xmlReaderPool = new XmlReaderPool();
	
	@Autowired private SessionActivityService sas;
	
	@Override
	public void recordSession(HttpServletRequest request) {
		super.recordSession(request);
		String token = CommonUtils.safeGetParameter(request, getArtifactParameterName());	
		// getSession(true) creates a session when none exists, so the attribute can always be set
		// here.
		HttpSession session = request.getSession(true);
		session.setAttribute(ATTR_KEY_SSO_TOKEN, token);
	}
	
	@Override
	public void destroySession(HttpServletRequest request) {
		String logoutMessage = CommonUtils.safeGetParameter(request, getLogoutParameterName());
	
		log.info("Logout request:\n" + logoutMessage);
		String token = null;
		// Closing the wrapper returns the reader to the pool even when parsing throws.
		try (ReaderWrapper wrapper = xmlReaderPool.getXmlReader()) {
			final StringBuilder tokenHolder = new StringBuilder();
			// The handler must be set before every parse, because a pooled reader still holds the
			// handler from its previous use, and that handler appends to another request's
			// builder.
			initSessionIndexHandler(wrapper.get(), tokenHolder);
			wrapper.get().parse(new InputSource(new StringReader(logoutMessage)));
			// With no SessionIndex element the builder stays empty, so token is "" and no records
			// are expired; if parse throws, token stays null.
			token = tokenHolder.toString();
		} catch (Throwable t) {
			log.error("Problem parsing out token:", t);
		}
		if (!StringUtil.isEmpty(token)) {
			// Effectively final copy so the lambda can capture the token.
			final String efToken = token;
			RunnableUtil.runIgnoringExceptions(log, () -> {
				// A temporary user name is set for the length of the expiry loop and closed by
				// try-with-resources.
				try(SilentCloseable userScope = SessionUtil.tempSetUserName("Single Sign Out Handler")) {
					for (SessionActivityRecord sar : sas.iterByToken(efToken, true)) {
						sas.expireSession(sar);
					}
				}
			});
		}
		// Runs whether or not a token was found or parsing failed.
		super.destroySession(request);
	}
	
	/**
	 * Captures character data only while inside an element whose local name is SessionIndex,
	 * whatever its prefix, because the pooled readers have namespaces on. Text can arrive in
	 * several characters calls, so each chunk is appended; two SessionIndex elements would have
	 * their texts joined.
	 */
	private void initSessionIndexHandler(XMLReader xmlReader, StringBuilder tokenBuilder) {
		DefaultHandler sessionIndexHandler = new DefaultHandler() {
			private boolean foundElement = false;
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				if (localName.equals("SessionIndex")) {
					foundElement = true;
				}
			}
			public void endElement(String uri, String localName, String qName) throws SAXException {
				if (localName.equals("SessionIndex")) {
					foundElement = false;
				}
			}
			public void characters(char ch[], int start, int length) throws SAXException {
				if (foundElement) {
					tokenBuilder.append(ch, start, length);
				}
			}
		};
		xmlReader.setContentHandler(sessionIndexHandler);
        // As error handler, DefaultHandler rethrows fatal errors, so malformed XML ends the parse
        // and lands in the catch in destroySession.
        xmlReader.setErrorHandler(sessionIndexHandler);
	}
	
	/**
	 * Ties a borrowed reader to the pool, so that close() returns it.
	 */
	private class ReaderWrapper implements SilentCloseable {
		private final XMLReader reader;
		
		public ReaderWrapper(final XMLReader reader) {
			this.reader = reader;
		}
		
		public XMLReader get() {
			return reader;
		}
		
		@Override
		public void close() {
			CISingleSignOutHandler.this.xmlReaderPool.release(reader);
		}	
	}
	
	/**
	 * Keeps up to 5 idle readers. getXmlReader never blocks: on an empty queue it builds a new
	 * reader. release drops a reader when the queue is full. Both methods are synchronized so the
	 * check and the queue update happen together.
	 */
	private class XmlReaderPool {
		private BlockingQueue<XMLReader> readers = new ArrayBlockingQueue<>(5);
		
		public synchronized ReaderWrapper getXmlReader() {
			if (!readers.isEmpty()) {
				return new ReaderWrapper(readers.remove());	
			}
			return new ReaderWrapper(createReader());
		}
		
		public synchronized void release(final XMLReader reader) {
			if (readers.remainingCapacity() > 0) {
				readers.add(reader);
			}
		}
		
		private XMLReader createReader() {
			try {
				// Namespaces are on so localName is filled for the handler; external DTDs and
				// external entities are not loaded.
				XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
				xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
				xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				return xmlReader;
			} catch (Exception e) {
				// Wrapped unchecked; in destroySession the Throwable catch logs it.
				throw new RuntimeException("Unable to create XMLReader", e);
			}
		}
	}
}
