/*
 * Converts a VAReportPartHolder to and from an XML element that carries a file reference and a
 * referring element as attributes and the part data as its text value. XmlVaReportParts writes and
 * reads one such element per list entry.
 */
package com.ralnoro.bicommon.shared.repository.vabundle.xml;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportPartHolder;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.xml.XMLParseEnvironment;
import com.ralnoro.bireport.models.xml.XMLReportElement;

import java.io.IOException;

public class XmlVaReportPartHolder   extends XMLReportElement
{
    public static final String ElementName = "VAReportPartHolder";


    public static final String ATTR_FileReference   = "fileReference";
    public static final String ATTR_ReferringElement= "referringElement";


    public XmlVaReportPartHolder()
    {
        super();
    }

    @Override
    public boolean saveElement(ReportElement anElement, XMLParseEnvironment anEnvironment) throws IOException 
    {
        if (anElement instanceof VAReportPartHolder) 
        {
            VAReportPartHolder vaReportPartHolderElement = (VAReportPartHolder) anElement;
            // These two attributes are written before the superclass saves the base element, the
            // reverse of the order the bundle uses for its own attributes.
            saveAttribute(ATTR_FileReference,   vaReportPartHolderElement.getFileReference());
            saveAttribute(ATTR_ReferringElement,vaReportPartHolderElement.getReferringElement());

            //save attributes and CDATA portion of the element
            super.saveElement(vaReportPartHolderElement, anEnvironment);
            saveValueNoNormalize(vaReportPartHolderElement.getReportPartData());
            return true;
        }
        return false;
    }


    public ReportElement loadElement(ReportElement parent, XMLParseEnvironment environment) throws IOException 
    {
        VAReportPartHolder vaReportPartHolderElement = new VAReportPartHolder();
        vaReportPartHolderElement.setParent(parent);
        // Attributes are read before the superclass load, and an absent attribute sets the field
        // to null.
        vaReportPartHolderElement.setFileReference(loadAttribute(ATTR_FileReference,null));
        vaReportPartHolderElement.setReferringElement(loadAttribute(ATTR_ReferringElement,null));
        super.loadElement(vaReportPartHolderElement, parent, environment);
        String embeddedCdata = loadValue();
        // Part data is stored only when the value passes Utils.isNotEmpty; otherwise the field
        // keeps the new holder's default.
        if (Utils.isNotEmpty(embeddedCdata))
        {
            vaReportPartHolderElement.setReportPartData(embeddedCdata);
        }
        return vaReportPartHolderElement;
    }


}
