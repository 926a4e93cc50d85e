package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.bctx.MetadataGenerationVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying a business context, an infomap and metadata generation information.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class BcIdInfoMapMetaGenClearCacheArgs extends BaseArgs 
{
    // Serialization version id; JsonIgnore keeps it out of the JSON form.
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Business context id */
    public String bcId;

    /** InfoMap URL for the metadata generation */
    public String infoMapUrl;

    /** Metadata gen status and error info */
    public MetadataGenerationVO metadataGen;

    /** Cache clearing flag */
    public boolean clearCache;

}
