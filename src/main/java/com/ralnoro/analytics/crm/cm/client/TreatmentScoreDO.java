package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;

/**
 * Represents an item related to variable selection. May represent either a legacy passthrough variable, or a
 * scoring independent variable. The TreatmentScoreVO class handles both.
 * 
 */
public class TreatmentScoreDO extends BaseDO
{
    private static final long serialVersionUID = 1L;

    /**
     * May hold a VarInfoBriefDO or any other object; the VO conversion treats the two cases
     * differently.
     */
    private Object          _value;

    /**
     * Sets the variable value.
     * 
     * @param value The value.
     */
    public void setValue(Object value)
    {
        _value = value;
    }
    
    /**
     * Returns the variable value.
     * 
     * @return The value.
     */
    public Object getValue()
    {
        return _value;
    }
    
    /**
     * Constructs a TreatmentScoreVO form this object.
     * 
     * @return The value object.
     */
    public TreatmentScoreVO toTreatmentScoreVO()
    {
        TreatmentScoreVO score = new TreatmentScoreVO();
        
        // A null value leaves score.value null. A VarInfoBriefDO is converted to its VO form, and
        // any other object is passed on unchanged.
        if (_value != null) {
            if (_value instanceof VarInfoBriefDO) {
                VarInfoBriefDO varInfoBriefDO = (VarInfoBriefDO) _value;
                score.value = varInfoBriefDO.toVarInfoBriefVO(false);
            }
            else {
                score.value = _value;
            }
        }
        
        return score;
    }
}
