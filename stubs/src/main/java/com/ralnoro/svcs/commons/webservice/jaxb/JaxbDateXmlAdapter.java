/* Stand-in for JaxbDateXmlAdapter: the platform's JAXB binding of dates (outside code that no registry serves). */
package com.ralnoro.svcs.commons.webservice.jaxb;

import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/** Binds a Date as its xsd:dateTime text. */
public class JaxbDateXmlAdapter extends XmlAdapter<String, Date> {

    @Override
    public Date unmarshal(String text) {
        return text == null || text.trim().length() == 0 ? null : DatatypeConverter.parseDateTime(text.trim()).getTime();
    }

    @Override
    public String marshal(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return DatatypeConverter.printDateTime(c);
    }
}
