/*
 * Converts a VAReportContentHolder to and from an XML element whose text value is the embedded
 * report XML; on both save and load, the superclass handles base data before the value.
 */
package com.ralnoro.bicommon.shared.repository.vabundle.xml;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportContentHolder;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.xml.XMLParseEnvironment;
import com.ralnoro.bireport.models.xml.XMLReportElement;

import java.io.IOException;

public class XmlVaReportContentHolder extends XMLReportElement
{
    public static final String ElementName = "VAReportContentHolder";


    public XmlVaReportContentHolder()
    {
        super();
    }

    @Override
    public boolean saveElement(ReportElement anElement, XMLParseEnvironment anEnvironment) throws IOException 
    {
        if (anElement instanceof VAReportContentHolder) 
        {
            VAReportContentHolder vaReportPartHolderElement = (VAReportContentHolder) anElement;

            //save attributes and CDATA portion of the element
            super.saveElement(vaReportPartHolderElement, anEnvironment);
            // The report XML becomes the element's value; XmlVaReportBundle only calls this when
            // that string is non-null.
            saveValueNoNormalize(vaReportPartHolderElement.getReportXmlString());
            return true;
        }
        return false;
    }


    public ReportElement loadElement(ReportElement parent, XMLParseEnvironment environment) throws IOException 
    {
        VAReportContentHolder vaReportPartHolderElement = new VAReportContentHolder();
        vaReportPartHolderElement.setParent(parent);
        super.loadElement(vaReportPartHolderElement, parent, environment);
        String embeddedCdata = loadValue();
        // Only a value that passes Utils.isNotEmpty is stored; otherwise the report string keeps
        // the new holder's default.
        if (Utils.isNotEmpty(embeddedCdata))
        {
            vaReportPartHolderElement.setReportXmlString(embeddedCdata);
        }
        return vaReportPartHolderElement;
    }


}
