/* Stand-in for JaxbCalendarXmlAdapter: the platform's JAXB binding of calendars (outside code that no registry serves). */
package com.ralnoro.svcs.commons.webservice.jaxb;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/** Binds a Calendar as its xsd:dateTime text. */
public class JaxbCalendarXmlAdapter extends XmlAdapter<String, Calendar> {

    @Override
    public Calendar unmarshal(String text) {
        return text == null || text.trim().length() == 0 ? null : DatatypeConverter.parseDateTime(text.trim());
    }

    @Override
    public String marshal(Calendar calendar) {
        return calendar == null ? null : DatatypeConverter.printDateTime(calendar);
    }
}
