package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying a business context id with its root folder and infomap.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class BcIdRootFolderInfoMapArgs extends BaseArgs 
{
    // Serialization version id, kept out of JSON by JsonIgnore.
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /** Business context id */
    public String bcId;

    /** Root CDM folder for the business context */
    public String rootFolder;
    
    /** InfoMap for the business context */
    public String infoMapUrl;
}
