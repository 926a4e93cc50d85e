/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.commons.util;

import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Build information read from XML:
 * {@code <BuildInfo version="" buildstamp="yyyyMMddHHmmss" buildID="" branch=""><ApplicationData name="value"/></BuildInfo>}.
 */
public class BuildInfo {
    private final Element _root;

    public BuildInfo(InputStream in) {
        _root = parse(new InputSource(in));
    }

    public BuildInfo(String xml) {
        _root = parse(new InputSource(new StringReader(xml)));
    }

    private static Element parse(InputSource in) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad build information: " + e.getMessage(), e);
        }
    }

    public String getVersion() { return _root.getAttribute("version"); }
    public String getBuildId() { return _root.getAttribute("buildID"); }
    public String getBranch() { return _root.getAttribute("branch"); }
    public String getBuildTimeStamp() { return _root.getAttribute("buildstamp"); }

    /** The build time stamp in the locale's date and time format. */
    public String getFormattedBuildTimeStamp(Locale locale) throws java.text.ParseException {
        Date d = new SimpleDateFormat("yyyyMMddHHmmss").parse(getBuildTimeStamp());
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(d);
    }

    /** An attribute of the ApplicationData element, or null. */
    public String getApplicationDataValue(String name) {
        NodeList l = _root.getElementsByTagName("ApplicationData");
        for (int i = 0; i < l.getLength(); i++) {
            Element e = (Element) l.item(i);
            if (e.hasAttribute(name)) return e.getAttribute(name);
        }
        return null;
    }
}
