/*
 * Parses XML from a stream, file, string or InputSource with a JAXP SAX parser and builds the
 * element tree itself by acting as the parser's content and error handler. Each createTopElement
 * call resets its state, sets up a fresh reader, parses, and returns the first element started.
 * During parsing, _openElements works as a stack whose last entry receives new content; text nodes
 * are pushed too, so split character callbacks merge into one node. Parser errors and broken
 * nesting surface as SGMLException carrying the location and the tree built so far.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import com.ralnoro.bicommon.shared.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This is a factory to create SAX-based elements; it also implements the parsing callbacks.
 * 
 * WARNING:  this is NOT a thread-safe class, and has to be constructed for each use.
 * 
 */
class SAXElementFactory implements ElementFactoryInterface,  ContentHandler, ErrorHandler
{
	private static final Logger logger = Logger.getLogger(SAXElementFactory.class);
	private static final String _UTF8 = "UTF-8";
	
	private ElementInterface _topElement;
	/**
	 * Stack of nodes not yet closed, innermost last; a text node may sit on top and is popped when
	 * the next element starts or ends.
	 */
	private LinkedList<ElementInterface> _openElements;
	private Locator _locator;
	private XMLReader _reader;
	private boolean _valuesAreTrimmed;
	
	SAXElementFactory()
	{
		// _topElement, _openElements, _reader, _locator are also initialized in initializeData.  Make sure this matches. 
		initializeData();
		_valuesAreTrimmed = true;
	}

	/**
	 * ParsingConfigurer finds this method by name through reflection and uses the reader it
	 * returns to set features.
	 */
	XMLReader getXMLReader() {
		return _reader;
	}
	
	protected SGMLException handleTopLevelIOException(IOException e) {
		return new SGMLException(e, e.getLocalizedMessage(), _locator, _topElement);
	}
	
	/**
	 * A SAXException thrown from the callbacks below already wraps an SGMLException, which is
	 * returned unwrapped so it is not wrapped twice; otherwise the cause, or the exception itself
	 * when there is none, is wrapped with the location and partial tree.
	 */
	private SGMLException handleTopLevelSAXException(SAXException e) {
		Exception root = e.getException();
		if (root instanceof SGMLException) {
			return (SGMLException) root;
		} else {
			if (null == root) {
				return new SGMLException(e, e.getLocalizedMessage(), _locator, _topElement);
			} else {
				return new SGMLException(root, e.getLocalizedMessage(), _locator, _topElement);
			}
		}
	}

	private void convertSourceToTopElement(final InputSource source) throws IOException, SAXException {
		if (null == _reader) {
			throw new SAXException("XML reader could not be set up");
		}
		_reader.parse(source);
	}

	protected void setUpXMLReader(ParsingConfigurer parsingConfigurer) {
		_reader = null;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxParser = saxPF.newSAXParser();
			// The reader has to be stored before the configurers run, because they reach it
			// through getXMLReader.
			_reader = saxParser.getXMLReader();
			
			getXMLReader().setContentHandler(this);
			getXMLReader().setErrorHandler(this);
			
			ParsingConfigurer internalConfigurer = new ParsingConfigurer().disableValidation();
			internalConfigurer.configure(this);

			// The caller's features are applied after validation is turned off but before the two
			// external-entity settings below, so those two settings take precedence over the
			// caller's values.
			if (null != parsingConfigurer) {
				parsingConfigurer.configure(this);
			}

			// do not resolve external entities
			getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.warn(e.toString(), e);
			// The reader is dropped so the parse fails instead of running half configured
			_reader = null;
		} catch (ParserConfigurationException e) {
			logger.warn(e.toString(), e);
			// The reader is dropped so the parse fails instead of running half configured
			_reader = null;
		} 
	}

	
	// Specific SAX Callback implementations
	
	@Override
	public final void endDocument() throws SAXException
	{
		// Any node still on the stack means the nesting did not close cleanly; each one is listed
		// in the message, and the parse fails with the partial tree attached.
		if (!_openElements.isEmpty()) {
			int baseAmount=100;
			int sizePerElement=20;
			// Capacity is 100 × 20 chars per open node, so 3 open nodes reserve 6000 characters;
			// this only presizes the buffer.
			StringBuilder buffer = new StringBuilder(baseAmount * _openElements.size() * sizePerElement);
			buffer.append("end of document reached with open elements").append(CommonUtils.EOL);
			for (ElementInterface element : _openElements) {
				buffer.append(element).append(CommonUtils.EOL);
			}
		
			throw new SAXException(new SGMLException(new IllegalStateException(), buffer.toString(), _locator, _topElement));
		}
	}

	@Override
	public final void startDocument()
	{
		noop();
	}

	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException
	{
		processCharData(ch, start, length);
	}

	/**
	 * If a text node is already on top, the characters are appended to it; otherwise a text child
	 * is created under the current element and pushed, so <a>x<b/>y</a> gives a three children:
	 * text x, b and text y.
	 */
	private void processCharData(char[] ch, int start, int length) throws SAXException {
		ElementInterface currentElement = getCurrentElement();
		if (currentElement.isTextType()) {
			((SAXText) currentElement).addText(ch, start, length);
		} else {
			SAXElement parent = (SAXElement) currentElement;
			ElementInterface element = new SAXText(ch, start, length, parent, _valuesAreTrimmed);
			parent.addChildElement(element);
			_openElements.add(element);
		}
	}

	@Override
	public final void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		processCharData(ch, start, length);
	}

	@Override
	public final void endPrefixMapping(String prefix)
	{
		noop();
	}

	@Override
	public final void skippedEntity(String name)
	{
		noop();
	}

	private static void noop() {
		//
	}
	
	@Override
	public final void setDocumentLocator(Locator locator)
	{
		this._locator = locator;
	}

	@Override
	public final void processingInstruction(String target, String data)
	{
		noop();
	}

	@Override
	public final void startPrefixMapping(String prefix, String uri)
	{
		noop();
	}

	@Override
	public final void endElement(String namespaceURI, String localName, String qName)
		throws SAXException
	{
		String elementName = localName;
		if (CommonUtils.isEmptyOrWhiteSpace(elementName)) {
			elementName = qName;
		}
		
		ElementInterface currentElement = getCurrentElement();
		// A text node on top ends with its enclosing element, so it is popped before the names are
		// compared.
		if (currentElement.isTextType()) {
			_openElements.removeLast();
			currentElement = getCurrentElement();
		}
			
		if (currentElement.getName().equalsIgnoreCase(elementName)) {
			_openElements.removeLast();
		} else {
			// could be that the short name is not set
			// could also be that the wrong nested element is the current open element
			ListIterator<ElementInterface> iter = _openElements.listIterator(_openElements.size() - 1);
			
			// The iterator starts just below the top entry and walks toward the root: with [a, b]
			// open and an end tag for a, it finds a at index 0 and removes it, leaving b current;
			// if nothing matches, the parse fails.
			while (iter.hasPrevious()) {
				ElementInterface element = iter.previous();
				if (element.getName().equalsIgnoreCase(elementName)) {
					iter.remove();
					return;
				}
			}
			throw new SAXException(new SGMLException(new IllegalStateException(), "", _locator, _topElement));
		}
	}

	private ElementInterface getCurrentElement() throws SAXException {
		ElementInterface currentElement;
		// An empty stack means content arrived with no open element, and that is reported as a
		// parse failure rather than as a NoSuchElementException from getLast.
		if (_openElements.isEmpty()) {
			SGMLException sgmlException = new SGMLException(new IllegalStateException(), "", _locator, _topElement);
			throw new SAXException(sgmlException);
		} else {
			currentElement = _openElements.getLast();
		}
		return currentElement;
	}

	@Override
	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		// A new element closes a text node on top, so the element becomes a child of the enclosing
		// element, and any text after it starts a fresh text node.
		if (!_openElements.isEmpty()) {
			ElementInterface currentElement = getCurrentElement();
			if (currentElement.isTextType()) {
				_openElements.removeLast();
			}
		}
		SAXElement parentElement = null;
		if (!_openElements.isEmpty()) {
			parentElement = (SAXElement) getCurrentElement();
		}
		String name = localName;
		if (CommonUtils.isEmptyOrWhiteSpace(localName)) {
			name = qName;
		}
		ElementInterface element = makeSAXElement(atts, parentElement, name);
		if (parentElement != null) {
			parentElement.addChildElement(element);
		}
		// Only the first element started is kept as the top element; every later one hangs below
		// it.
		if (null == _topElement) {
			_topElement = element;
		}
		_openElements.add(element);
	}
	
	/**
	 * Passing false keeps names in the case the parser reported; a subclass can override this to
	 * build elements another way.
	 */
	protected SAXElement makeSAXElement(Attributes atts, SAXElement parentElement, String name) {
		return new SAXElement(name, atts, parentElement, false);
	}

	@Override
	public final void error(SAXParseException exception) throws SAXException
	{
		processSAXException(exception);
	}

	/**
	 * Warnings come through here too, so any parser warning also ends the parse; an exception that
	 * already wraps an SGMLException is rethrown as is.
	 */
	private void processSAXException(SAXException exception) throws SAXException {
		Exception root = exception.getException();
		if (null == root) {
			SGMLException sgmlException = new SGMLException(exception, exception.getLocalizedMessage(), _locator, _topElement);
			throw new SAXException(sgmlException);
		} else {
			if (root instanceof SGMLException) {
				throw exception;
			} else {
				SGMLException sgmlException = new SGMLException(root, exception.getLocalizedMessage(), _locator, _topElement);
				throw new SAXException(sgmlException);
			}
		}
	}

	@Override
	public final void fatalError(SAXParseException exception) throws SAXException
	{
		processSAXException(exception);
	}

	@Override
	public final void warning(SAXParseException exception) throws SAXException
	{
		processSAXException(exception);
	}
	
	@Override
	public ElementInterface createTopElement(InputStream stream) throws SGMLException {
		ParsingConfigurer configurer = null;
		return createTopElement(stream, configurer);
	}

	@Override
	public ElementInterface createTopElement(InputStream stream, ParsingConfigurer parsingConfigurer) throws SGMLException {
		// State from any earlier parse is cleared first, so the result and any partial tree belong
		// to this parse only.
		initializeData();
		
		try {
			setUpXMLReader(parsingConfigurer);
			
			convertSourceToTopElement(new InputSource(stream));
			return _topElement;
		} catch (SAXException e) {
			throw handleTopLevelSAXException(e);
		} catch (IOException e) {
			throw handleTopLevelIOException(e);
		} finally {
			// the stream is always closed here
			CommonUtils.close(stream);
		}
	}
	
	@Override
	public ElementInterface createTopElement(File file, ParsingConfigurer configurer) throws SGMLException {
		try {
			// A file that cannot be opened raises an IOException that is converted here; once the
			// file is open, the stream overload closes it.
			InputStream in = new FileInputStream(file);
			return createTopElement(in, configurer);
		} catch (IOException e) {
			throw  handleTopLevelIOException(e);
		}
	}
	
	@Override
	public ElementInterface createTopElement(String string, ParsingConfigurer parsingConfigurer) throws SGMLException {

		initializeData();
		
		try {
			setUpXMLReader(parsingConfigurer);
			byte[] data = string.getBytes(_UTF8);
			ByteArrayInputStream baos = new ByteArrayInputStream(data);
			convertSourceToTopElement(new InputSource(baos));
			baos.close();
			return _topElement;
		} catch (SAXException e) {
			throw handleTopLevelSAXException(e);
		} catch (IOException e) {
			throw handleTopLevelIOException(e);
		}
	}

	private void initializeData() {
		_topElement = null;
		_openElements = new LinkedList<ElementInterface>();
		_locator = null;
		_reader = null;
	}

	@Override
	public ElementInterface createTopElement(InputSource inputSource) throws SGMLException {
		ParsingConfigurer configurer = null;
		return createTopElement(inputSource, configurer);
	}

	@Override
	public ElementInterface createTopElement(InputSource inputSource, ParsingConfigurer configurer) throws SGMLException {
		initializeData();
		
		try {
			setUpXMLReader(configurer);
			
			// Unlike the stream overload, this one closes nothing, so any stream inside the
			// InputSource stays with the caller.
			convertSourceToTopElement(inputSource);
			return _topElement;
		} catch (SAXException e) {
			throw handleTopLevelSAXException(e);
		} catch (IOException e) {
			throw handleTopLevelIOException(e);
		} 
	}

	
}
