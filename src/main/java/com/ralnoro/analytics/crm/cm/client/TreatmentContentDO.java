package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data object representing a treatment node. It is a child of the TreatmentDO DO
 * 
 * 
 */
public class TreatmentContentDO extends LockableDO implements SurrogateKey
{

    /**
     * Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this if
     * any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ THE
     * DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change, and
     * hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 2; // internal version id

    private String _code;

    private String _lastModifiedBy;

    private Date _dateLastModified;

    private String _channelCode;

    private long _userVersion;

    private List _customDetailList;

    private Long _surrogateKeyNbr;
    
    /**
     * No arg constructor.   This constructor is public to support client-side serialization
     */
    public TreatmentContentDO()
    {
    	// Delegates so that userVersion starts at 0 and dateLastModified is set to the time of
    	// construction, as in the full constructor.
    	this(null, null, null, null, null, null);
    }

    /**
     *  Constructor
     * @param treatmentNodeName  The display name for this node
     * @param treatmentNodeId    The id for this node
     * @param treatmentNodeDesc  The desciption for this node
     * @param lastModifiedBy     The user who last modified this node
     * @param channelCode        The channel code for this node
     * @param customDetailList   A list of FieldInfoDOs representing the custom detail fields of the node
     */
    public TreatmentContentDO(String treatmentNodeName, String treatmentNodeId, String treatmentNodeDesc, String lastModifiedBy, String channelCode, List customDetailList){
        this.setName(treatmentNodeName);
        // Assigned directly rather than through setCode, so the publish-state check in setCode is
        // skipped during construction.
        this._code = treatmentNodeId;
        this.setDescription(treatmentNodeDesc);
        this._lastModifiedBy = lastModifiedBy;
        this._channelCode = channelCode;
        this._userVersion = 0L;
        this._dateLastModified = new Date();
        this._customDetailList = customDetailList;
    }

    /**
     * Getter method
     * 
     * @return String
     */
    public String getChannelCode()
    {
        return this._channelCode;
    }

    /**
     * Setter method
     * 
     * @param channelCode
     *            String
     */
    public void setChannelCode(String channelCode)
    {
        // Both checkFieldPublish and the assignment get the old value. Keep the check before the
        // assignment, or it would compare the new value with itself.
        checkFieldPublish("change publish state", channelCode, this._channelCode); //$NON-NLS-1$
        this._channelCode = channelCode;
    }

    /**
     * Getter method
     * 
     * @return String
     */
    public String getCode()
    {
        return this._code;
    }

    /**
     * Setter method
     * 
     * @param code
     *            String
     */
    public void setCode(String code)
    {
        // Same ordering rule as setChannelCode: check first, while _code still holds the old
        // value.
        checkFieldPublish("change publish state", code, this._code); //$NON-NLS-1$
        this._code = code;
    }

    /**
     * Getter method
     * 
     * @return Date
     */
    public Date getDateLastModified()
    {
        return this._dateLastModified;
    }

    /**
     * Getter method
     * 
     * @return String
     */
    public String getLastModifiedBy()
    {
        return this._lastModifiedBy;
    }

    /**
     * Getter method
     * 
     * @return long
     */
    public long getUserVersion()
    {
        return this._userVersion;
    }

    public List getCustomDetailList()
    {
        return _customDetailList;
    }
    
    public void setCustomDetailList(List cdl){
    	_customDetailList = cdl;
    }
    
    /**
     * A null detail is ignored. The list is created lazily on the first non-null add, so a list
     * passed in from outside is mutated in place.
     */
    public void addCustomDetail(FieldInfoDO fido){
    	if(fido != null){
    		if(this.getCustomDetailList() == null){
    			this.setCustomDetailList(new ArrayList());
    		}
    		this.getCustomDetailList().add(fido);
    	}
    }
    
    /**
     * Updates who, when and version together. For example, userVersion 3 becomes 4, and 4 is
     * returned.
     */
    public long recordModification(String busUserName){
    	this._lastModifiedBy = busUserName;
    	this._dateLastModified = new Date();
    	this._userVersion++;
    	return _userVersion;
    }
    
    /**
     * Setter method
     * 
     * @param date
     *            Date
     */
    public void setDateLastModified(Date date)
    {
        this._dateLastModified = date;
    }

    /**
     * Setter method
     * 
     * @param modifiedBy
     *            String
     */
    public void setLastModifiedBy(String modifiedBy)
    {
        this._lastModifiedBy = modifiedBy;
    }

    /**
     * Setter method
     * 
     * @param version
     *            long
     */
    public void setUserVersion(Long version)
    {
        // Unboxes the argument, so passing null throws NullPointerException.
        this._userVersion = version;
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
    	// Only the parameterless key is supported. Callers must use getSurrogateKeyNbr().
    	throw new IllegalStateException("TreatmentSK does not (yet) have an occurrenceID, use the parameterless version of the getter"); //$NON-NLS-1$
    }
    
    
    /**
     * @param surrogateKeyNbr the unique surrogate key for an empty object this is a unique key number
     */
    @Override
    public void setSurrogateKeyNbr(Long surrogateKeyNbr)
    {
        // Gives the superclass the new and old keys before the field is overwritten. Swapping
        // these two lines would pass the new key as the old one.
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
    	// The custom detail list is added as a single element, and that element may be null.
    	List contained = super.getPublishableDOs();
    	contained.add(_customDetailList);
    	return contained;
    }

}
