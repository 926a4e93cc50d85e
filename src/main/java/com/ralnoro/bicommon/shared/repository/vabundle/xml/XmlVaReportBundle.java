/*
 * Converts a VAReportBundle to and from its XML element: the timestamps and application names
 * become attributes, and the report content and embedded parts are handed to
 * XmlVaReportContentHolder and XmlVaReportParts as child elements. On save, the superclass writes
 * the base element first, then these attributes, then the content holder and finally the parts. On
 * load, a new bundle is parented and filled by the superclass before its attributes and whichever
 * children exist are read. Dates are written through XMLDateUtil and parsed back against a UTC
 * pattern.
 */
package com.ralnoro.bicommon.shared.repository.vabundle.xml;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportContentHolder;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportParts;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementListInterface;
import com.ralnoro.bireport.models.xml.XMLParseEnvironment;
import com.ralnoro.bireport.models.xml.XMLReportElement;
import com.ralnoro.bireport.models.xml.text.XMLDateUtil;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class XmlVaReportBundle extends XMLReportElement
{
    /**
     * Tag name that VaXmlParse maps to both this converter and VAReportBundle.
     */
    public static final String ElementName = "VAReportBundle";

    public static final String ATTR_DATE_MODIFIED           = "dateModified";
    public static final String ATTR_DATE_CREATED            = "dateCreated";
    public static final String ATTR_CREATED_APPLICATION_NAME = "createdApplication";
    public static final String ATTR_MODIFIED_APPLICATION_NAME = "lastModifiedApplication";



    public XmlVaReportBundle()
    {
        super();
        setName(ElementName);
    }
    
    /**
     * Writes a child element only when it carries something: null is skipped, a list-type element
     * with zero entries is skipped, and any other element is always written.
     */
    public void saveNonEmptySubElement(ReportElement e, Class c, XMLParseEnvironment env) throws IOException
    {
        if (e != null)
        {
            if (! (e instanceof ReportElementListInterface))
                saveSubElement(e, c, env);
            else
            {
                ReportElementListInterface reList = (ReportElementListInterface) e;
                if (reList.size() > 0)
                    saveSubElement(e, c, env);
            }
        }
    }


    @Override
    public boolean saveElement(ReportElement anElement, XMLParseEnvironment environment) throws IOException 
    {
        if (anElement instanceof VAReportBundle)
        {
            VAReportBundle vaReportBundle = (VAReportBundle) anElement;
            super.saveElement(vaReportBundle, environment);

            Date createdDate =  vaReportBundle.getDateCreated();
            String dateString = "";
            // A missing date is replaced with the current time only in the written output, while
            // the bundle's own field stays null, so saving the same bundle twice can stamp two
            // different times.
            if (createdDate == null)
                createdDate = new Date();
            dateString = XMLDateUtil.makeGMToutput(createdDate);
            saveAttribute(ATTR_DATE_CREATED, dateString);

            Date modDate = vaReportBundle.getDateModified();
            if (modDate == null)
                modDate = new Date();
            dateString = XMLDateUtil.makeGMToutput(modDate);
            saveAttribute(ATTR_DATE_MODIFIED, dateString);
            saveAttribute(ATTR_CREATED_APPLICATION_NAME, vaReportBundle.getCreatedApplicationName());
            saveAttribute(ATTR_MODIFIED_APPLICATION_NAME, vaReportBundle.getLastModifiedApplicationName());
            
            { 
                //Now save the VAReport Content
                VAReportContentHolder vaReportContentHolder = vaReportBundle.getVaReportContentHolder();
                // The content holder is written only when it has a report XML string, so a holder
                // without one leaves no child element.
                if ((vaReportContentHolder != null) && (vaReportContentHolder.getReportXmlString() != null))
                    saveSubElement(vaReportContentHolder, XmlVaReportContentHolder.class, environment);
            }
            { 
                //Now save zero or more embedded report parts
                saveNonEmptySubElement(vaReportBundle.getVaReportParts(),    XmlVaReportParts.class, environment);   
            }

            return true;
        }
        // Returns false and writes nothing for any other element type.
        return false;
    }

    
    public ReportElement loadElement(ReportElement parent, XMLParseEnvironment environment) throws IOException 
    {
        VAReportBundle vaReportBundle = new VAReportBundle();
        vaReportBundle.setParent(parent);
        super.loadElement(vaReportBundle, parent, environment);
        // These literals equal ATTR_CREATED_APPLICATION_NAME and ATTR_MODIFIED_APPLICATION_NAME;
        // an absent attribute sets the name to null.
        vaReportBundle.setCreatedApplicationName(loadAttribute("createdApplication", null));
        vaReportBundle.setLastModifiedApplicationName(loadAttribute("lastModifiedApplication", null));
        java.util.Date javaDate = null;
        String dateValue = loadAttribute(ATTR_DATE_CREATED, "");
        if (dateValue != null && dateValue.length() > 0)
        {
            dateValue = XMLDateUtil.trimGMTinput(dateValue);
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	
	        // The ParsePosition form of SimpleDateFormat.parse returns null instead of throwing
	        // when the text does not match, so a malformed date loads as a null date rather than
	        // failing the load.
	        javaDate = dateFormat.parse(dateValue,pos);  
        }
        vaReportBundle.setDateCreated(javaDate);
        javaDate=null;
        // Unlike the creation date this default is null, but both a null and an empty value leave
        // the date null.
        dateValue = loadAttribute(ATTR_DATE_MODIFIED, null);
        if (dateValue != null && dateValue.length() > 0)
        {
            dateValue=XMLDateUtil.trimGMTinput(dateValue);
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            newFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

	        javaDate = newFormat.parse(dateValue,pos);  
        }
        vaReportBundle.setDateModified(javaDate);
        
        { 
            //Now load zero or one VAReportParts
            VAReportParts vaReportParts = (VAReportParts)
                loadSubElement(XmlVaReportParts.ElementName, XmlVaReportParts.class, vaReportBundle, environment);
            // An absent child leaves the bundle's existing parts or content holder untouched.
            if (vaReportParts != null)
                vaReportBundle.setVaReportParts(vaReportParts);
        }

        {
            //Now load zero or one VAReportContent
            VAReportContentHolder vaReportContentHolder = (VAReportContentHolder)
                loadSubElement(XmlVaReportContentHolder.ElementName, XmlVaReportContentHolder.class, vaReportBundle, environment);
            if (vaReportContentHolder != null)
                vaReportBundle.setVaReportContentHolder(vaReportContentHolder);
        }
        return vaReportBundle;
    }
    
}
