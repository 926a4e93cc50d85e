/*
 * Public fields with no accessors, holding a data item's display name, description and
 * IdentifierVO, with a VarInfoBriefVO where SelfLearnerDataItemInfoDO keeps a VarRefDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierVO;

/**
 * VO for Self Learner data item information
 *
 */
public class SelfLearnerDataItemInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    public VarInfoBriefVO varInfoBrief;
    
    public String displayName;
    
    public String description;
    
    public IdentifierVO identifier;

}
