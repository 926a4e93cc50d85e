package com.ralnoro.bicommon.shared.bird;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XmlUtils {

	/**
	 * Convert an object to a xml document 
	 * @param objectClass - class of the object to convert
	 * @param object - the object to convert
	 * @return - the xml as a string
	 * @throws JAXBException
	 */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DM_DEFAULT_ENCODING",justification="Default encoding is fine")
	public static String getXmlForObject(Class objectClass, Object object) throws JAXBException {

        JAXBContext context = JAXBContext.newInstance(objectClass);
        Marshaller m = context.createMarshaller();
        
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream( );
        m.marshal(object, baos);
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Convert an object to xml using a context built from several classes
     * @param objectClasses - list of object classes
     * @param object - the object to convert
     * @return - xml as a string
     * @throws JAXBException
     * @throws UnsupportedEncodingException
     */
     @edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DM_DEFAULT_ENCODING",justification="Default encoding is fine")
     public static String getXmlForObjects(Class[] objectClasses, Object object) throws JAXBException, UnsupportedEncodingException {

         // The context must list every class the object graph can contain, or marshalling fails
         // for unknown types.
         JAXBContext context = JAXBContext.newInstance(objectClasses);
         Marshaller m = context.createMarshaller();
         
         m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
         ByteArrayOutputStream baos = new ByteArrayOutputStream( );
         m.marshal(object, baos);
         // Decodes with UTF-8 to match the marshaller's default output encoding.
         return baos.toString("UTF-8");
     }

     /**
      * Convert an xml document to an object
      * @param objectClass - the class of the object likely in this format
      *         <objectClass><property1/><property2/></objectClass>
      * @param xml - the xml as a string to convert to 
      * @return - the object
      * @throws JAXBException
      * @throws UnsupportedEncodingException
      */
     @edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DM_DEFAULT_ENCODING",justification="Default encoding is fine")
     public static Object getObjectFromXml(Class objectClass, String xml) throws JAXBException, UnsupportedEncodingException {

         JAXBContext context = JAXBContext.newInstance(objectClass);
         Unmarshaller u = context.createUnmarshaller();
         ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
         // parse without DTDs or external entities
         XMLInputFactory xif = XMLInputFactory.newInstance();
         // Turning off DTDs and external entities blocks entity expansion and external resource
         // loading from the input.
         xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
         xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
         XMLStreamReader xsr;
         try {
             xsr = xif.createXMLStreamReader(bais);
         } catch (XMLStreamException e) {
             // Wrapped so callers handle a single exception type for parse setup and
             // unmarshalling.
             throw new JAXBException(e);
         }
         Object obj = u.unmarshal(xsr);
         return obj;
     }
}
