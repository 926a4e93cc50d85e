/*
 * Marshals two kinds of monitor request with a JAXBContext built from the package's ObjectFactory.
 * A namespace-aware DOM parse checks the root element's name and namespace, then the XML is
 * unmarshalled and compared field by field. SubmitJob is marshalled as it is, while a JobType is
 * first wrapped in a JAXBElement by createJob and comes back wrapped the same way. The describe
 * helper fills in the same job description for both tests, so they share their expected values.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The monitor's job types go to XML and back through their ObjectFactory, in the namespace of
 * their package.
 */
public class MonitorJaxbTest {

    /**
     * Read from the package's XmlSchema annotation, so the tests follow the namespace the package
     * declares; the first test also pins it to a fixed value.
     */
    private static final String NS = ObjectFactory.class.getPackage().getAnnotation(XmlSchema.class).namespace();

    private final ObjectFactory factory = new ObjectFactory();

    private static String marshal(JAXBContext context, Object o) throws Exception {
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(o, out);
        return out.toString();
    }

    /**
     * Namespace awareness is needed for getNamespaceURI and getLocalName to return values; without
     * it, DOM leaves both null.
     */
    private static Element root(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * Fills in the fields JobType inherits from JobDescriptionType and returns the same object, so
     * it can be used inline on either type.
     */
    private JobDescriptionType describe(JobDescriptionType job) {
        job.setEventName("ScoreCustomers");
        job.setInLibraryName("IN");
        job.setInTableName("CUSTOMERS");
        job.setOutLibraryName("OUT");
        job.setOutTableName("SCORES");
        job.setStatsLibraryName("STATS");
        job.setStatsTableName("RUNSTATS");
        job.setOverwriteOutputTable(true);
        job.setMultiThreaded(false);
        job.setTimeZoneOptions(BatchTimeZoneOverride.COLUMN);
        job.setTimeZoneColumnOrId("TZ");
        return job;
    }

    @Test
    public void submitJobRoundTrip() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        SubmitJob request = factory.createSubmitJob();
        request.setJobDescription(describe(factory.createJobDescriptionType()));

        String xml = marshal(context, request);
        Element root = root(xml);
        assertEquals("http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1", NS);
        assertEquals(NS, root.getNamespaceURI());
        assertEquals("SubmitJob", root.getLocalName());
        // The enum is written as an attribute whose XML value, Column, differs in case from the
        // Java constant COLUMN.
        assertTrue(xml, xml.contains("timeZoneOptions=\"Column\""));

        // The cast is needed because unmarshal returns Object; a SubmitJob comes back unwrapped,
        // just as it was marshalled.
        SubmitJob back = (SubmitJob) context.createUnmarshaller().unmarshal(new StringReader(xml));
        JobDescriptionType job = back.getJobDescription();
        assertEquals("ScoreCustomers", job.getEventName());
        assertEquals("CUSTOMERS", job.getInTableName());
        assertEquals("RUNSTATS", job.getStatsTableName());
        assertTrue(job.isOverwriteOutputTable());
        assertEquals(BatchTimeZoneOverride.COLUMN, job.getTimeZoneOptions());
        assertEquals("TZ", job.getTimeZoneColumnOrId());
    }

    @Test
    public void jobElementRoundTrip() throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        JobType job = (JobType) describe(factory.createJobType());
        job.setId(42L);
        // The wrapper supplies the element name the JobType is marshalled under.
        JAXBElement<JobType> element = factory.createJob(job);
        assertEquals(new QName(NS, "Job"), element.getName());

        String xml = marshal(context, element);
        assertEquals(NS, root(xml).getNamespaceURI());
        // Comes back as a JAXBElement, so its element name and its value are checked separately.
        JAXBElement<?> back = (JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(xml));
        assertEquals(new QName(NS, "Job"), back.getName());
        JobType jobBack = (JobType) back.getValue();
        assertEquals(42L, jobBack.getId());
        assertEquals("SCORES", jobBack.getOutTableName());
        assertEquals(BatchTimeZoneOverride.COLUMN, jobBack.getTimeZoneOptions());
    }
}
