/*
 * Converts a VAReportParts list to and from an element that holds one VAReportPartHolder child per
 * entry, with each child handled by XmlVaReportPartHolder. Base element data is handled by the
 * superclass before the children on both save and load.
 */
package com.ralnoro.bicommon.shared.repository.vabundle.xml;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportPartHolder;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportParts;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.xml.XMLParseEnvironment;
import com.ralnoro.bireport.models.xml.XMLReportElement;

import java.io.IOException;
import java.util.List;

/**
 * XML artifact to XMLReportElement for zero or more VAReportPartHolder
 * XML artifacts
 */
public  class XmlVaReportParts extends XMLReportElement
{
    //
    // Constants
    //
    public static final String  ElementName = "VAReportParts";

    //
    // Constructors
    //
    public XmlVaReportParts()
    {
        super();
    }




    //Purpose:  Load the embedded report artifacts
    public ReportElement loadElement(ReportElement parent, XMLParseEnvironment environment) throws IOException
    {
        VAReportParts elem = new VAReportParts();
        elem.setParent(parent);
        // The parent and base data are set before the children load, and each child load receives
        // this list as its parent.
        super.loadElement(elem, parent, environment);

        // Loaded holders are appended to the list returned by getVaReportPartHolderList, so that
        // getter must return a non-null, modifiable list on a new VAReportParts.
        elem.getVaReportPartHolderList().addAll(
            loadSubElements(
                XmlVaReportPartHolder.ElementName, 
                XmlVaReportPartHolder.class, 
                elem, environment));
        return elem;
    }

    //Purpose:  Save the embedded report artifacts
    @Override
    public boolean saveElement(ReportElement element, XMLParseEnvironment environment) throws IOException
    {
        if (element instanceof VAReportParts)
        {
            VAReportParts elem = (VAReportParts) element;
            super.saveElement(elem, environment);

            List <VAReportPartHolder> rpList = elem.getVaReportPartHolderList();
            // A null list writes only the base element with no child entries, and an empty list
            // likewise writes none.
            if (rpList != null)
                saveSubElements(XmlVaReportPartHolder.ElementName, rpList, XmlVaReportPartHolder.class, environment);

            return true;
        }
        return false;
    }
}
