package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Surrogate-key for referencing instances of ControlGroups used for a given Audience.
 *
 */
public class AudienceControlGroupDO extends HoldOutControlGroupDO implements SurrogateKey
{
    
    private static final long serialVersionUID = 2L;

    /**
     * Surrogate-key that uniquely identifies this instance of an AudienceControlGroup.
     */
    private Long _surrogateKeyNbr;
    
    /**
	 * The control group number of the cell associated with this control group. In
	 * other words, is this control group a cell specific control group, and if so,
	 * which cell does it represent? If ControlGroupNumber == -1, then this control
	 * group must not be a cell specific control group, as no operational cell has a
	 * control number == -1.
	 */
    private int _cellControlGroupNumber;

    /**
     * The package associated with this control group.
     */
    private PackageDO _packageDO;
    
    /**
     * Constructs an AudienceControlGroupDO
     */
    public AudienceControlGroupDO
    (  
                 Long           surrogateKeyNbr,
                 PackageDO      controlPackageDO,
                 String         name,
                 String         code,
                 String         description,
                 int            cellControlGroupNumber,
                 Long           actualCount,
                 ControlGroupConfigDO controlGroupConfigDO ) 
        throws ApplicationException
    {
        // Surrogate key is set directly here, skipping the change handling done in
        // setSurrogateKeyNbr.
        super( name, code, description, actualCount, controlGroupConfigDO );
    	_surrogateKeyNbr = surrogateKeyNbr;
    	_cellControlGroupNumber = cellControlGroupNumber;
    	setPackageDO(controlPackageDO);
    }
    
    /**
     * Constructs an AudienceControlGroupDO with default settings
     */
    public AudienceControlGroupDO()
    {
    	_surrogateKeyNbr = null;
    	// -1 marks a control group that is not cell specific.
    	_cellControlGroupNumber = -1;	
    	setPackageDO(new PackageDO());
    	// Only the default constructor initializes the publish state map here.
    	initializePublishStateHashMap();
    }
    
    /** 
     * 
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#getSurrogateKeyNbr()
     */
    public Long getSurrogateKeyNbr()
    {
        return _surrogateKeyNbr;
    }
    
    /** 
     * 
     * This method should not be used on this subclass
     * 
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#getSurrogateKeyNbr(int)
     */
    public Long getSurrogateKeyNbr( int occurrenceID)
    {
        // Always throws; callers must use the parameterless getter.
        throw new IllegalStateException("ControlGroupSK does not (yet) have an occurrenceID, " +
                "use the parameterless version of the getter");
    }
    
    /** 
     * 
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#setSurrogateKeyNbr(long)
     */
    public void setSurrogateKeyNbr(long surrogateKeyNbr) 
    {
    	setSurrogateKeyNbr( new Long(surrogateKeyNbr) );
    }
    
    
    /** 
     * 
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#setSurrogateKeyNbr(Long)
     */
    public void setSurrogateKeyNbr(Long surrogateKeyNbr)
    {
    	// Change is handled before the field is overwritten so the old value is still available.
    	handleSurrogateKeyChange( surrogateKeyNbr, _surrogateKeyNbr );  
    	_surrogateKeyNbr = surrogateKeyNbr;
    }
    
    /** 
     *  Checks the publish state before changing the name.
     * @see com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO#setName(java.lang.String)
     */
    public void setName( final String name ) 
    {
    	// Each setter checks publish state with old and new values before delegating to the
    	// superclass.
    	checkFieldPublish("change publish state", getName(), name );
        super.setName( name );
    }
   
    /** 
     *  Checks the publish state before changing the code.
     * @see com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO#setCode(java.lang.String)
     */
    public void setCode( final String code ) {
    	checkFieldPublish("change publish state", getCode(), code );
        super.setCode( code );
    }
    
    /** 
     *  Checks the publish state before changing the description.
     * @see com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO#setDescription(java.lang.String)
     */
    public void setDescription( final String description ) 
    {
    	checkFieldPublish("change publish state", getDescription(), description );
        super.setDescription( description );
    }

   
    private static List<String> fieldsToPublish = Arrays.asList("code", "name");

    /** 
     * @return The list is a static list defined from the fieldsToPublish array. It is copied on the new ArrayList returned.
     */
    public static List<String> getFieldsToPublish() { return new ArrayList<String>( fieldsToPublish ); }

    public int getCellControlGroupNumber() { return _cellControlGroupNumber; }
	public void setCellControlGroupNumber(int cellControlGroupNumber) { _cellControlGroupNumber = cellControlGroupNumber; }


	public PackageDO getPackageDO() { return _packageDO; }
	public void setPackageDO(PackageDO packageDO) 
	{ 
		// Argument order here is new then old, the reverse of the other setters.
		checkFieldPublish("change publish state", packageDO, _packageDO );
		_packageDO = packageDO; 
	}

	protected List getPublishableDOs()
	{
		List containedDOs = super.getPublishableDOs();
		// Package and config are added even when null.
		containedDOs.add(_packageDO);
		containedDOs.add(getControlGroupConfigDO());
		return containedDOs;
		
	}
	
	/**
	 * Uses the control group config's publish state when it is higher than this object's own
	 */
	public int getPublishState() 
	{
		int publishState = super.getPublishState(); 
		// Config state is only used when this object's own state is below 2 and the config's is
		// higher; for example own 1, config 2 gives 2.
		if ( publishState < 2 && getControlGroupConfigDO() != null 
		    && getControlGroupConfigDO().getPublishState() > publishState )
		{
				publishState = getControlGroupConfigDO().getPublishState();
		}
		return publishState;
	}
	
	
	//packages
	/**
     * if occurrenceID is provided this version of getPackageSurrogateKeyNbr() will return 
     * the directly associated control group's packagedos surrogate key number or, if that hasn't been 
     * set yet, the provided occurrenceID as a default
     */
    public Long getPackageSurrogateKeyNbr( int occurrenceID)
    {   
    // If no PackageDO sk is set, this should return the occurrence id as a default.

	    long returnValue = occurrenceID;
	    
	    PackageDO packageDO = getPackageDO();
        if (packageDO != null)
        {
        	// Falls back to occurrenceID when there is no package or it has no key; for example no
        	// package and occurrenceID 3 returns 3.
        	Long skVal = packageDO.getSurrogateKeyNbr(occurrenceID);
			if (skVal != null)
            {
                returnValue = skVal;
            }
        }

        return returnValue;
    }
    
    /**
     * Returns the surrogate key number of the associated package, or null if there is no package
     */
    public Long getPackageSurrogateKeyNbr()
    {   
	    if (getPackageDO() != null)
        {
        	return _packageDO.getSurrogateKeyNbr();       
        }

        return null;
    }

    public String getPackageCode() 
    {
    	if (getPackageDO() == null)
		{
    		return null;
		}
    	return getPackageDO().getPackageCode();
    }
    
    public void setPackageCode( String packageCode) 
    {
    	// Without a package a new one is created through setPackageDO, so the publish check still
    	// runs.
    	if (getPackageDO() == null)
        {
        	setPackageDO(new PackageDO( packageCode ) );
        }
        else
        {
        	getPackageDO().setPackageCode( packageCode );
        }
    }

    public void populateDataVO(HoldOutControlGroupVO rv) {
        rv.actualCount = getActualCount();
        rv.allowApplyDefaults = true;
        rv.enabled = isEnabled();
        rv.enabledEditable = true;
        rv.holdOutCode = getCode();
        rv.holdOutName = getName();
        rv.percentage = getPercentage();
        rv.sizeEditable = true;
        rv.sizingType = getSizingType();
        
        // Percentage is assigned twice with the same value.
        rv.count = getCount();
        rv.percentage = getPercentage();
    }
}
