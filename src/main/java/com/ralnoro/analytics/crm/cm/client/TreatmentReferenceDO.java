package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Represents a reference to a copy of a treatment.
 * 
 */
public class TreatmentReferenceDO extends BaseDO
{
    private static final long serialVersionUID = 1L;

    /** The treatment ID. */
    private String  _treatmentId;

    /** The treatment copy number. */
    private int     _treatmentCopyNumber;

    /**
     * Constructor.
     */
    public TreatmentReferenceDO()
    {
    }

    /**
     * Constructor.
     * 
     * @param treatmentId The treatment Id.
     * @param treatmentCopyNumber The treatment copy number
     */
    public TreatmentReferenceDO(final String treatmentId, final int treatmentCopyNumber)
    {
        super();
        _treatmentId = treatmentId;
        _treatmentCopyNumber = treatmentCopyNumber;
    }

    /**
     * Returns the the treatment Id.
     * 
     * @return The treatment Id.
     */
    public String getTreatmentId()
    {
        return _treatmentId;
    }
    
    /**
     * Sets the treatment Id.
     * 
     * @param treatmentId The treatment Id.
     */
    public void setTreatmentId(String treatmentId)
    {
        _treatmentId = treatmentId;
    }
    
    /**
     * Returns the treatment copy number.
     * 
     * @return The treatment copy number.
     */
    public int getTreatmentCopyNumber()
    {
        return _treatmentCopyNumber;
    }
    
    /**
     * Sets the treatment copy number.
     * 
     * @param treatmentCopyNumber The treatment copy number.
     */
    public void setTreatmentCopyNumber(int treatmentCopyNumber)
    {
        _treatmentCopyNumber = treatmentCopyNumber;
    }
    
    /**
     * Convert the TreatmentReferenceDO to the TreatmentReferenceVO.
     * 
     * @return The VO object
     */ 
    public TreatmentReferenceVO toVO()
    {
        TreatmentReferenceVO vo = new TreatmentReferenceVO();
        vo.treatmentId = this.getTreatmentId();
        vo.treatmentCopyNumber = this.getTreatmentCopyNumber();
        return vo;
    }
}
