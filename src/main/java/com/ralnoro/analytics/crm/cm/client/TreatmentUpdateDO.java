package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 * Treatment update DO.
 * 
 */
public class TreatmentUpdateDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    
    /** The treatment ID. */
    private String  _treatmentID;
    /** The treatment name. */
    private String  _treatmentName;
    
    /**
     * Stays null until set; the VO conversion passes it on unchanged, null included.
     */
    private List _affectedNodeNameList = null;
    
    /**
     * Constructor.
     */
    public TreatmentUpdateDO()
    {
    }

    /**
     * Constructor.
     * 
     * @param treatmentDO The treatment to take the ID and name from.
     */
    public TreatmentUpdateDO(TreatmentDO treatmentDO)
    {
        this();

        // A null treatment gives an update object with null id and name rather than an exception.
        if (treatmentDO != null) {
            setTreatmentID( treatmentDO.getId());
            setTreatmentName( treatmentDO.getName());
        }
        
    }

    /**
     * Returns the list of names of the nodes referencing the treatment
     * 
     * @return list of names of the nodes referencing the treatment
     */
    public List getAffectedNodeNameList()
    {
        return _affectedNodeNameList;
    }
    
    /**
     * Sets the list of names of the nodes referencing the treatment
     * 
     * @param affectedNodeNameList List of names of the nodes referencing the treatment
     */
    public void setAffectedNodeNameList( List affectedNodeNameList)
    {
        _affectedNodeNameList=affectedNodeNameList;
    }
    
    /**
     * Returns the treatment ID.
     * 
     * @return Treatment ID.
     */
    public String getTreatmentID()
    {
        return _treatmentID;
    }
    
    /**
     * Sets the treatment ID.
     * 
     * @param treatmentID Treatment ID.
     */
    public void setTreatmentID(String treatmentID)
    {
        _treatmentID = treatmentID;
    }
    
    /**
     * Returns the treatment name.
     * 
     * @return Treatment name.
     */
    public String getTreatmentName()
    {
        return _treatmentName;
    }
    
    /**
     * Sets the treatment name.
     * 
     * @param treatmentName Treatment name.
     */
    public void setTreatmentName(String treatmentName)
    {
        _treatmentName = treatmentName;
    }
    
    /**
     * Convert the TreatmentUpdateDO to the TreatmentAffectedNodesVO 
     * 
     * @return The VO object
     */
    public TreatmentAffectedNodesVO toTreatmentAffectedNodesVO()
    {
        TreatmentAffectedNodesVO result = new TreatmentAffectedNodesVO();
        result.treatmentId = getTreatmentID();
        result.treatmentName = getTreatmentName();
        // The same list object is placed in the VO, so changes to it show in both objects.
        result.referencedNodes = getAffectedNodeNameList();
        return result;
    }
}
