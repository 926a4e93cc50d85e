package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.LockableDO;

import java.util.HashMap;
import java.util.Map;

/**
 * The treatment surrogate key data object.
 */
public class SurrogateKeysDO extends LockableDO
{
    private static final long serialVersionUID = 1L;
    private Map _treatmentSKMap;
    private Map _userDefStatusMap;

    /**
     * Default Constructor
     */
    public SurrogateKeysDO() 
    {
    	// Both maps start empty and non-null, so callers can add entries without a null check
    	// unless a setter later replaces a map with null.
    	super();
        _treatmentSKMap = new HashMap();
        _userDefStatusMap = new HashMap();
        // Id and name are the same fixed string, so every instance stands for the same single
        // surrogate key record.
        setId("Marketing Automation Surrogate Keys");
        setName("Marketing Automation Surrogate Keys");
    }


	/**
	 * @return the _treatmentSKMap
	 */
	public Map getTreatmentSKMap()
	{
		return _treatmentSKMap;
	}


	/**
	 * @param treatmentSKMap the _treatmentSKMap to set
	 */
	public void setTreatmentSKMap(Map treatmentSKMap)
	{
		// Keeps the caller's map itself rather than a copy, so later changes by the caller show
		// through here.
		_treatmentSKMap = treatmentSKMap;
	}


	/**
	 * @return the _userDefStatusMap
	 */
	public Map getUserDefStatusMap()
	{
		return _userDefStatusMap;
	}


	/**
	 * @param defStatusMap the _userDefStatusMap to set
	 */
	public void setUserDefStatusMap(Map defStatusMap)
	{
		_userDefStatusMap = defStatusMap;
	}

	    	    
}
