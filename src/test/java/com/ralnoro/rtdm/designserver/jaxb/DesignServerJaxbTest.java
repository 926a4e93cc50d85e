/*
 * Marshals request, response and global-element objects from the package's ObjectFactory to XML
 * strings. It parses the strings with a namespace-aware DOM to check the root element's name and
 * namespace, then unmarshals them to compare values. NS is read once from the package's XmlSchema
 * annotation, and each test builds its own JAXBContext from ObjectFactory. On the way back the
 * tests check two kinds of whitespace handling: fields that are normalized strings lose tabs and
 * newlines, while DS2Code keeps its line breaks.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The design server's request and response types go to XML and back through their ObjectFactory,
 * in the namespace of their package.
 */
public class DesignServerJaxbTest {

    private static final java.lang.String NS = ObjectFactory.class.getPackage().getAnnotation(XmlSchema.class).namespace();

    private final ObjectFactory factory = new ObjectFactory();

    /**
     * Uses a marshaller with default properties, so the output is unformatted and starts with an
     * XML declaration.
     */
    private static java.lang.String marshal(JAXBContext context, Object o) throws Exception {
        Marshaller m = context.createMarshaller();
        StringWriter out = new StringWriter();
        m.marshal(o, out);
        return out.toString();
    }

    private static Element root(java.lang.String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the parser leaves getNamespaceURI and getLocalName null on
        // the root, and the namespace assertions would fail.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    @Test
    public void requestRoundTrip() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        CheckForDecisionLogicObject request = factory.createCheckForDecisionLogicObject();
        request.setRepositoryName("Foundation");
        // The tab and the double space check normalization. Each tab, newline or carriage return
        // becomes one space, but runs of spaces are not collapsed, so this reads back as "Next
        // Best  Offer" with two spaces kept.
        request.setName("Next\tBest  Offer");
        request.setSMRFolder("/Shared Data/Decisions");

        java.lang.String xml = marshal(context, request);
        Element root = root(xml);
        assertEquals("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", NS);
        assertEquals(NS, root.getNamespaceURI());
        assertEquals("CheckForDecisionLogicObject", root.getLocalName());

        CheckForDecisionLogicObject back = (CheckForDecisionLogicObject) context.createUnmarshaller().unmarshal(new StringReader(xml));
        assertEquals("Foundation", back.getRepositoryName());
        assertEquals("/Shared Data/Decisions", back.getSMRFolder());
        // Name is a normalized string: a tab reads back as a space.
        assertEquals("Next Best  Offer", back.getName());
        // The folder element was written and read back, so the set flag is true on the copy.
        assertTrue(back.isSetSMRFolder());
    }

    @Test
    public void responseAndGlobalElementRoundTrip() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        CheckForDecisionLogicObjectResponse response = factory.createCheckForDecisionLogicObjectResponse();
        response.setResult(true);
        // The cast works because the response class is itself a root element. A type that is not a
        // root element would come back wrapped in a JAXBElement.
        Object back = context.createUnmarshaller().unmarshal(new StringReader(marshal(context, response)));
        assertTrue(((CheckForDecisionLogicObjectResponse) back).isResult());

        // The ObjectFactory wraps a plain string in a JAXBElement named DS2Code in NS, so this
        // global element can be marshalled without a class of its own.
        JAXBElement<java.lang.String> code = factory.createDS2Code("data _null_;\n  put 'x';\nrun;");
        assertEquals(new QName(NS, "DS2Code"), code.getName());
        java.lang.String xml = marshal(context, code);
        assertEquals(NS, root(xml).getNamespaceURI());
        JAXBElement<?> codeBack = (JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(xml));
        assertEquals(new QName(NS, "DS2Code"), codeBack.getName());
        // DS2Code keeps its line breaks; FlowName is normalized.
        assertEquals("data _null_;\n  put 'x';\nrun;", codeBack.getValue());
        JAXBElement<?> flowBack = (JAXBElement<?>) context.createUnmarshaller().unmarshal(
                new StringReader(marshal(context, factory.createFlowName("Main\nFlow"))));
        assertEquals("Main Flow", flowBack.getValue());
    }

    @Test
    public void methodSummaryElementReadsAsASummary() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        JAXBElement<?> back = (JAXBElement<?>) context.createUnmarshaller().unmarshal(
                new StringReader("<ActivityMethodSummary xmlns=\"" + NS + "\" name=\"score\"/>"));
        assertEquals(ActivityMethodSummaryType.class, back.getValue().getClass());
    }
}
