package com.ralnoro.bicommon.shared.repository.vabundle.xml;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportContentHolder;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportPartHolder;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportParts;
import com.ralnoro.bireport.models.xml.XMLParse;
import com.ralnoro.bireport.models.xml.XMLParseEnvironment;

/**
 * This is the class that should register all of the VA specific
 * XML elements and provide info as to how to convert the XML elements
 * to and from java class's (e.g. {@link VAReportBundle}, etc.)
 * 
 */
public class VaXmlParse extends XMLParse
{
    /** we prevent multiple registration by a class level private boolean variable */
    private static volatile boolean _initialized=false;
    
    public VaXmlParse(XMLParseEnvironment envt)
    {
        super(envt);
    }

    /** 
     * Method to register all of the classes that are related to the VA specific
     * XML artifacts.  No duplicate registration is allowed.
     */
    public static synchronized void init()
    {
        // The flag is set before any mapping runs, so a failure partway through leaves the
        // remaining mappings unregistered and later calls skip them. Together with the
        // synchronized method, it keeps the mappings from being registered twice.
        if (!_initialized)
        {
            _initialized=true;
            //       XmlTagName                        Namespace   Java Class To Instantiate         XML Class

            mapRomClasses(XmlVaReportBundle.ElementName,        null, VAReportBundle.class,        XmlVaReportBundle.class);
            mapRomClasses(XmlVaReportContentHolder.ElementName, null, VAReportContentHolder.class,             XmlVaReportContentHolder.class);
            mapRomClasses(XmlVaReportParts.ElementName, null, VAReportParts.class,             XmlVaReportParts.class);
            // The part holder tag is mapped to VAReportPartHolder and
            // XmlVaReportPartHolder.
            mapRomClasses(XmlVaReportPartHolder.ElementName, null, VAReportPartHolder.class,             XmlVaReportPartHolder.class);

        }
    }
    


}
