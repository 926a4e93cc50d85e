package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message node of a treatment. It carries the code, audit fields, a user version, custom details
 * and a surrogate key.
 */
public class TreatmentMessageDO extends LockableDO implements SurrogateKey
{
    /**
     * Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this
     * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ
     * THE DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change,
     * and hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 2;
    
    private String _code;
    
    private String _lastModifiedBy;

    private Date _dateLastModified;
    
	private long _userVersion;

	private List _customDetailList;
	
	private Long _surrogateKeyNbr;
	
    
	/**
	 * @param messageName   display name of the new treatment message
	 * @param messageID     code used to uniquely identify the treatment message
	 * @param messageDescription   description of the new treatment message
	 * @param lastModifiedBy       user who is creating the new treatment message
	 * @param customDetails        list of custom details for the new treatment message
	 */
	public TreatmentMessageDO(String messageName, String messageID, String messageDescription, String lastModifiedBy, List customDetails)
	{
		this.setName(messageName);
		// Assigned directly. This class's setCode does no publish check, unlike
		// TreatmentContentDO.
		this._code = messageID;
		this.setDescription(messageDescription);
		this._lastModifiedBy = lastModifiedBy;
		this._userVersion = 0L;
		this._dateLastModified = new Date();
		this._customDetailList = customDetails;
	}
	
	/**
	 * Default Constructor
	 */
	public TreatmentMessageDO()
	{
		// Delegates so that userVersion starts at 0 and dateLastModified is set to the time of
		// construction.
		this(null, null, null, null, null);
	}

	/**
	 * Getter method
	 * 
	 * @return String
	 */
	public String getCode() 
    {
		return _code;
	}

	/**
	 * Setter method
	 * 
	 * @param id String
	 */
	public void setCode(String id) 
    {
		this._code = id;
	}

	/**
	 * Getter method
	 * 
	 * @return Date
	 */
	public Date getDateLastModified() 
    {
		return _dateLastModified;
	}

	/**
	 * Setter method
	 * 
	 * @param dateLastModified Date
	 */
	public void setDateLastModified(Date dateLastModified) 
    {
		this._dateLastModified = dateLastModified;
	}

	/**
	 * Getter method
	 * 
	 * @return String
	 */
	public String getLastModifiedBy() 
    {
		return _lastModifiedBy;
	}

	/**
	 * Setter method
	 * 
	 * @param lastModifiedBy String
	 */
	public void setLastModifiedBy(String lastModifiedBy) 
    {
		this._lastModifiedBy = lastModifiedBy;
	}

	/**
	 * Getter method
	 * 
	 * @return long
	 */
	public long getUserVersion() 
    {
		return _userVersion;
	}

	/**
	 * Setter method
	 * 
	 * @param userVersion Long
	 */
	public void setUserVersion(Long userVersion) 
    {
		// A null argument throws NullPointerException.
		this._userVersion = userVersion.longValue();
	}
	
	public List getCustomDetailList()
    {
		return _customDetailList;
	}
	public void setCustomDetailList(List customDetailList)
    {
		this._customDetailList = customDetailList;
	}
	/**
	 * A null detail is ignored. The list is created on the first non-null add, and a list passed
	 * in from outside is mutated in place.
	 */
	public void addCustomDetail(FieldInfoDO fido){
		if(fido != null){
			if(getCustomDetailList() == null){
				this.setCustomDetailList(new ArrayList());
			}
			getCustomDetailList().add(fido);
		}
	}
	/**
	 * The argument is stored as lastModifiedBy. The version is incremented and the new value
	 * returned, for example 0 becomes 1.
	 */
	public long recordModification(String revisionID){
		this._lastModifiedBy = revisionID;
		this._dateLastModified = new Date();
		this._userVersion++;
		return _userVersion;
	}
	
    /**
     * @return the unique surrogate key for this get a unique key number
     */
    @Override
    public Long getSurrogateKeyNbr()
    {
        return _surrogateKeyNbr;
    }

    /**
     * Currently, TreatmentSK does not implement multi-key methods.
     * Throws an IllegalStateException
     */
    @Override
    public Long getSurrogateKeyNbr(int occurrenceID)
    {
    	// Only the parameterless key is supported.
    	throw new IllegalStateException("TreatmentSK does not (yet) have an occurrenceID, use the parameterless version of the getter"); //$NON-NLS-1$
    }
    
    
    /**
     * @param surrogateKeyNbr the unique surrogate key for an empty object this is a unique key number
     */
    @Override
    public void setSurrogateKeyNbr(Long surrogateKeyNbr)
    {
        // The superclass must see the old key, so this call has to come before the assignment.
        handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
        _surrogateKeyNbr = surrogateKeyNbr;
    }

    /**
     * @param surrogateKeyNbr the unique surrogate key for an empty object this is a unique key number
     */
    @Override
    public void setSurrogateKeyNbr(long surrogateKeyNbr)
    {
        this.setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }
    
    /** {@inheritDoc} */
    @Override
    protected List getPublishableDOs()
    {
    	// The whole custom detail list is added as one element, possibly null.
    	List containedDOs = super.getPublishableDOs();
    	containedDOs.add(_customDetailList);
    	return containedDOs;
    }
    
   
	
}
