/*
 * Carries an information map URL and its details as public fields; ignoreUnknown makes Jackson
 * skip JSON properties that have no matching field rather than fail.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 *  A VO for information about an information map.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class InformationMapDetailsVO extends BaseVO {
    
	@JsonIgnore
        private static final long serialVersionUID = 0x00000001L;
    
    public String infoMapUrl;
    
    public String details;
            
}
