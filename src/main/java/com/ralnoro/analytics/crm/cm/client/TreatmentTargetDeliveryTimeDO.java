package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.ci.services.common.util.DateUtil;

/**
 * Represents the target delivery time for a treatment.
 * This is a variable reference that maps to a WH delivery node. This represents
 * the time fields of the target date / time.
 * 
 */
public class TreatmentTargetDeliveryTimeDO extends BaseDO
{
    /**
     * The serialVersionUID is 2, unlike the 1 used by its neighbours, so serialized forms differ.
     */
    private static final long serialVersionUID = 2L;

    private String          _type;
    private Object         _value;
    /**
     * Read only when value is neither a variable reference, Integer nor String; it then supplies
     * the date sent in the VO.
     */
    private Object         _processingValue;

    /**
     * Constructor.
     */
    public TreatmentTargetDeliveryTimeDO()
    {
    }

    /**
     * Constructor.
     * 
     * @param type The type.
     * @param value The value.
     */
    public TreatmentTargetDeliveryTimeDO(String type, Object value)
    {
        this._type = type;
        this._value = value;
    }
    
    
	/**
     * Constructor.
     * 
     * @param type The type.
     * @param value The value.
     * @param processingValue The processing value.
     */
    public TreatmentTargetDeliveryTimeDO(String type, Object value, Object processingValue)
    {
        this._type = type;
        this._value = value;
        this._processingValue = processingValue;
    }

    /**
     * Gets the type.
     * 
     * @return The type.
     */
    public String getType()
    {
        return _type;
    }

    /**
     * Sets the type.
     * 
     * @param type The type.
     */
    public void setType(String type)
    {
        this._type = type;
    }

    /**
     * Gets the value.
     * 
     * @return The value.
     */
    public Object getValue()
    {
        return _value;
    }

    /**
     * Sets the value.
     * 
     * @param value The value.
     */
    public void setValue(Object value)
    {
        this._value = value;
    }
    
    /**
     * Converts a TreatmentTargetDeliveryTimeDO to a TreatmentTargetDeliveryTimeVO.
     * 
     * @return The time VO.
     */
    public TreatmentTargetDeliveryTimeVO toTreatmentTargetDeliveryTimeVO()
    {
        TreatmentTargetDeliveryTimeVO treatmentTargetDeliveryVO = new TreatmentTargetDeliveryTimeVO();
        
        treatmentTargetDeliveryVO.type = this.getType();
        
        Object value = this.getValue();
        Object processingValue=this.getProcessingValue();
        
        // A null value leaves the VO value null even when a processing value is set.
        if (value != null) {

            if (value instanceof VarInfoBriefDO) {
            	VarInfoBriefDO varInfoBriefDO = (VarInfoBriefDO)value;
                VarInfoBriefVO varInfoBriefVO = varInfoBriefDO.toVarInfoBriefVO(false);
                treatmentTargetDeliveryVO.value = varInfoBriefVO;
            }
            else if (value instanceof Integer || value instanceof String) {
                treatmentTargetDeliveryVO.value = value;
            }
            else
            {
            	
            	// For any other value type, the VO gets the converted processing value and _value
            	// itself is not used, so processingValue must be set for such values.
            	value = DateUtil.convertLocalDateTimeDTOToDate(processingValue);
            	treatmentTargetDeliveryVO.value = value;
            }
        }
      
        return treatmentTargetDeliveryVO;
    }

	public Object getProcessingValue() {
		return _processingValue;
	}

	public void setProcessingValue(Object value) {
		this._processingValue = value;
	}
}
