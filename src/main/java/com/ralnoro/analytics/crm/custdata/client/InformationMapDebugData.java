package com.ralnoro.analytics.crm.custdata.client;

import java.io.Serializable;

/**
 * This class represents the infomap debug data.
 *
 */
public class InformationMapDebugData implements Serializable {

    /**
     * Keep this value unchanged while the serialized form stays compatible, or older serialized
     * instances will fail to deserialize.
     */
    private static final long serialVersionUID = 0x00000001L;

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    private final boolean xmlCached;
    private final String infoMapURL;

    /**
     * Constructor
     * 
     * @param xmlCached boolean xml cached
     * @param infoMapURL information map URL
     */
    public InformationMapDebugData(final boolean xmlCached, final String infoMapURL) {
        this.xmlCached = xmlCached;
        this.infoMapURL = infoMapURL;
    }

    /**
     * Indicates whether xml cached or not
     * 
     * @return boolean 
     */
    public boolean isXmlCached() {
        return xmlCached;
    }

    /**
     * Gets the information map url 
     * 
     * @return string
     */
    public String getInfoMapURL() {
        return infoMapURL;
    }
}
