/* Stand-in for PromptContentHandler: the prompt framework's XML reader of prompt objects (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.Base64;
import java.util.Locale;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

/**
 * Reads prompt objects from XML. A prompt object is written as one element named after its class,
 * with the class in the "class" attribute and the object's serialized state, in Base64, as text.
 * A prompt group may also be written plainly, as the option templates are:
 * {@code <PromptGroup name="..."><PromptDefinition name="..." type="String|Boolean|Integer" defaultValue="..."/></PromptGroup>}.
 */
public class PromptContentHandler extends DefaultHandler {

    private final CommonLoggerFactoryInterface loggerFactory;
    private final PromptsReadingContext context;
    private final StringBuilder text = new StringBuilder();
    private String className;
    private int depth;
    private Object result;
    private PromptGroup plainGroup;

    private PromptContentHandler(CommonLoggerFactoryInterface loggerFactory, PromptsReadingContext context) {
        this.loggerFactory = loggerFactory;
        this.context = context;
    }

    public static PromptContentHandler newHandler(CommonLoggerFactoryInterface loggerFactory, PromptsReadingContext context) {
        return new PromptContentHandler(loggerFactory, context);
    }

    /** The element that stands for the object in the document. */
    public static Element toElement(Document doc, Serializable object) throws BackingStoreException {
        Element e = doc.createElement(object.getClass().getSimpleName());
        if (doc.getDocumentElement() == null) {
            doc.appendChild(e);
        }
        writeObject(doc, e, object);
        return e;
    }

    /** Writes the class and the serialized state of the object into the element. */
    public static void writeObject(Document doc, Element e, Serializable object) throws BackingStoreException {
        e.setAttribute("class", object.getClass().getName());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            e.appendChild(doc.createTextNode(Base64.getEncoder().encodeToString(bytes.toByteArray())));
        } catch (IOException ex) {
            BackingStoreException bse = new BackingStoreException("Cannot write " + object.getClass().getName());
            bse.initCause(ex);
            throw bse;
        }
    }

    /** Parses the XML with this handler. */
    public void parse(Reader reader) throws SAXException, IOException, ParserConfigurationException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(reader), this);
    }

    @Override
    public void startDocument() {
        text.setLength(0);
        className = null;
        depth = 0;
        result = null;
        plainGroup = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        depth++;
        if (depth == 1) {
            className = attributes.getValue("class");
            if (className == null && "PromptGroup".equals(qName)) {
                className = PromptGroup.class.getName();
                plainGroup = new PromptGroup(attributes.getValue("name"), Locale.US);
            } else if (className == null) {
                throw new SAXException("Not a prompt object: <" + qName + "> has no class attribute");
            }
        } else if (depth == 2 && plainGroup != null && "PromptDefinition".equals(qName)) {
            plainGroup.addPromptDefinition(plainDefinition(attributes));
        }
    }

    /** A definition of the plain form: its name, its type (text when not Boolean or Integer) and its default value. */
    private static PromptDefinition plainDefinition(Attributes attributes) throws SAXException {
        String type = attributes.getValue("type");
        String value = attributes.getValue("defaultValue");
        PromptDefinition definition;
        Object defaultValue = value;
        if ("Boolean".equals(type)) {
            definition = new BooleanDefinition();
            defaultValue = value == null || value.length() == 0 ? null : Boolean.valueOf(value);
        } else if ("Integer".equals(type)) {
            definition = new IntegerDefinition();
            try {
                defaultValue = value == null || value.length() == 0 ? null : Integer.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new SAXException("Not an integer default value: " + value, e);
            }
        } else {
            definition = new TextDefinition();
        }
        definition.setPromptName(attributes.getValue("name"));
        if (defaultValue != null) {
            definition.setDefaultValue(defaultValue);
        }
        return definition;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (depth == 1) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        depth--;
        if (depth == 0 && plainGroup != null) {
            result = plainGroup;
            if (context != null) {
                context.putObject(className, result);
            }
        } else if (depth == 0) {
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(text.toString().trim());
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                result = in.readObject();
                in.close();
            } catch (IOException e) {
                throw new SAXException("Cannot read " + className, e);
            } catch (ClassNotFoundException e) {
                throw new SAXException("Unknown prompt class " + className, e);
            }
            if (context != null) {
                context.putObject(className, result);
            }
        }
    }

    /** The object the last parse read, or null. */
    public Object getResult() {
        return result;
    }

    public CommonLoggerFactoryInterface getLoggerFactory() {
        return loggerFactory;
    }
}
