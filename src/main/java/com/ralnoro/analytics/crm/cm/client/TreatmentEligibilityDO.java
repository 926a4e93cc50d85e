package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;

/**
 * This DataObject holds the eligibility information for a treatment and is a child of a TreatmentDO.  It may reference either
 * a ContactCondition or a SelectionTest, but that is not titled out in the object.  
 * 
 * 
 */
public class TreatmentEligibilityDO extends BaseDO
{

	/**
     * Note: Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this
     * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ
     * THE DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change,
     * and hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Only VarInfoBriefDO gets special conversion in toTreatmentEligibilityVO. Any other type is
     * passed to the VO as is.
     */
    private Object _value; // currently will be VarInfoBriefDO or SelectionTestDO
    
    /**
	 * @param value DO to set as object referenced by eligibility DO
	 */
	public void setValue(Object value)
	{
		_value = value;
	}
	
	/**
	 * @return Object, currently VarInfoBriefDO or SelectionTestDO
	 */
	public Object getValue()
	{
		return _value;
	}

	/**
	 * If value is null, the VO's value also stays null.
	 */
	public TreatmentEligibilityVO toTreatmentEligibilityVO()
	{
		TreatmentEligibilityVO eligibility = new TreatmentEligibilityVO();
		
		if (_value != null)
		{
			if (_value instanceof VarInfoBriefDO)
			{
				VarInfoBriefDO varInfoBriefDO = (VarInfoBriefDO)_value;
				// Converted with the argument false. Every other type is copied across as the same
				// object, with no conversion.
				eligibility.value = varInfoBriefDO.toVarInfoBriefVO(false);
			}
			else
			{
				eligibility.value = _value;
			}
		}
		
		return eligibility;
	}

	
}
