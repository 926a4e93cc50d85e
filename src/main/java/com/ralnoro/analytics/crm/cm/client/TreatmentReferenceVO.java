package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Represents a reference to a copy of a treatment.
 * 
 */
public class TreatmentReferenceVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private and unused by the code in this file.
     */
    boolean generateDynamicClass;

    /** The treatment ID. */
    public String   treatmentId;

    /** The treatment copy number. */
    public int      treatmentCopyNumber;
    
    /**
     * Default constructor.
     */
    public TreatmentReferenceVO()
    {
        super();
    }
}
