package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO for Self Learner Identifier for the given treatment.
 *
 */
public class SelfLearnerIdentifierVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    public String name;
    
    public String description;
    
    /**
     * Kept as an int, matching the type field on the custom detail tag DO.
     */
    public int type;

}
