package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;
import com.ralnoro.analytics.crm.flow.client.SortByDO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeLineItemDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationGroupDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.OfferArbitrationDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessDO;
import com.ralnoro.ci.services.common.util.BaseEncoder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * AudienceDO describes an Audience and its associated treatments, arbitration, and package data.
 *
 */
public class AudienceDO extends LockableDO {

	private static final long serialVersionUID = 14L;
	
    /**
     * Designates that no maximum number of treatments is assigned.
     */
    public static final IBVariableValueDO NO_MAXIMUM_TREATMENTS_ASSIGNED = null;

    /** Audience node id **/
	private String _nodeID;

    /** Audience node name **/
    private String _nodeName;
            
	/** Cell Code **/
	private String _cellCode;
	
	/** Package data **/
	private PackageDO _packageDO;
	
	/** List of TreatmentDOs **/
	private List<TreatmentDO> _treatmentList;

	/** Business context ID (required for holdout group support) **/
	private Long _businessContextID;
	
	/** Subject ID (required for holdout group support) **/
	private Long _subjectID;
	
	/** Total Records in audience **/
	private Long _totalCount;
    
    /** Total Optmized Records in audience **/
    private Long _optimizedCount;

	/**Optimized membership table**/
	private MemberTableDO _optimizedTable = null;

	/** Arbitration DO which encapsulates ArbitrationDO and IBVariables arbitration resolves **/
	private OfferArbitrationDO _offerArbitrationDO;
	
	/** IBVariable value representing the maximum number of treatments to assign per audience member. **/
	private IBVariableValueDO _maximumTreatmentsValue;
	
	/**Staging Priority order, this is the order in which audience treatments are offered within a treatment candidate bucket.*/
	private int _stagingPriority = -1;

    public ArbitrationGroupDO _arbitrationGroup;

    /**
     * AudienceControlGroupDO describing data associated with hold out group
     */
    private AudienceControlGroupDO _audienceControlGroupDO = null;
    
    /**
     * Indicates what type of control group support was compiled into its definition.
     */
    private String _controlGroupType = "oldStyle";

	/** List of channels for which to remove customer's previously staged treatments. */
	private List<String> _removeStagedTreatmentsChannels = Collections.emptyList();

	/** List of channelCds for which to remove customer's previously staged treatments. */
	private List<String> _removeStagedTreatmentsChannelCds = Collections.emptyList();

	/** Method for identifying which customer's previously staged treatments are eligible for removal.  See AbstractCampaignService.REMOVESTAGEDTREATMENTS_XXX for valid values. */
	private int _removeStagedTreatmentsMethod = 0;

	/**Treatment found to be removed from the audience*/
	private List<TreatmentDO> _removedTreatmentList;
		
	/* flag signifying that customer's previously staged treatments are to be removed */
	private boolean _removeStaging = false;
	
	/** Whether dedupe is skipped */
	private boolean _skipDedupe = true;
	
    /** Self Learner process data object */
    private ProcessDO _selfLearnerProcess;
    
    /** Flag indicating if an AB Test optimization evaluation was performed in order to derive the audience. */
    private boolean _abTestEnabled = false;
    
    /** Object describing the A/B Test optimization evaluated to derive the audience. Only populated if _abTestEnabled is true. */
    private TestSplitNodeDataDO _testSplitNodeDataDO = null;
        
    /**
     * Construct an empty AudienceDO.
     */
    public AudienceDO()
    {
    	super();
        
        // Pre-initialize the PackageDO
        setPackageDO(new PackageDO());        
    }

    /**
     * Gets the node ID assigned to the Audience node
     * @return Node ID
     */
    public String getNodeID()
    {
        return _nodeID;
    }
    
    /**
     * Gets the node name assigned to the Audience node
     * @return Node name
     */
    public String getNodeName()
    {
        return _nodeName;
    }
    
    /**
     * Sets the node ID
     * @param nodeID Node ID
     */
    public void setNodeID(String nodeID)
    {
        _nodeID = nodeID;
    }
    
    /**
     * Sets the node name
     * @param nodeName Node Name
     */
    public void setNodeName(String nodeName)
    {
        checkFieldPublish("change publish state",nodeName,_nodeName);
        _nodeName = nodeName;
    }
    
    /**
     * Gets the package code assigned to the audience.
     * @return Audience package code
     */
    public String getPackageCode()
    {
    	if (getPackageDO()==null)
    	{
    		return null;
    	}
        return getPackageDO().getPackageCode();
    }
    
    /**
     * Sets the package code of the audience.
     * @param packageCode The audience package code 
     */
    public void setPackageCode (String packageCode)
    {
    	// A missing package is created with the given code, so this setter never fails on a null
    	// package.
    	if (getPackageDO() == null) 
    	{
    		setPackageDO(new PackageDO(packageCode));
    	}
    	else 
    	{
    		getPackageDO().setPackageCode(packageCode);
    	}
    }

    /**
     * Get the actual count assigned to the audience. This is not accurate 
     * until the campaign is processed.
     * @return Actual count of audience, null if not set.
     */
    public Long getPackageActualCount()
    {
    	// A "notSupported" control group type returns the raw total unchanged, including null or
    	// -1, ignoring optimized and holdout counts.
    	if ("notSupported".equals(getControlGroupType()))
    	{
    		return _totalCount;
    	}
    	
    	Long actualCount = _totalCount;
    	
    	// even if not enabled will return the optimizedCount if specified rather then "totalCount".
    	// notice this assumes the Audience level optimizedCount will not include count for Control Group.
    	if (_totalCount!=null && _totalCount>=0)
    	{
    		if (_audienceControlGroupDO != null && _audienceControlGroupDO.isEnabled())
    		{
    			Long actualHoldoutCount = _audienceControlGroupDO.getActualCount();

    			// A null holdout actual count is treated as zero, so the subtraction below never
    			// unboxes null.
    			actualHoldoutCount = actualHoldoutCount==null?Long.valueOf(0):actualHoldoutCount;
    			
    			// need to make sure holdout count is at least 0 since could be -1. Otherwise logic get convoluted if negative count applied.
    			if (actualHoldoutCount==-1)
    			{
    				actualHoldoutCount = 0l;
    			}
    			
    			//  If control group type is "parentProvided" which will be populated at run-time
    			// should not need to worry about subtracting out the Holdout Group from the total.  
    	    	if ("parentProvided".equals(getControlGroupType()))
    			{
    	    		actualCount = _totalCount;
    			}
    			else if (_optimizedCount != null)
    			{
    				actualCount = _optimizedCount;
    			}
    			else
    			{
    				actualCount = _totalCount-actualHoldoutCount;
    			}
    		}
    		else if (_optimizedCount != null)
    		{
    			// should have set optimized count even if control group is not set
    			actualCount = _optimizedCount;
    		}
    	}
    		
        return actualCount;
    }

    /**
	 * Gets the optimized membership table for the audience.
	 * @return optimized membership table, may be null
	 */
	public MemberTableDO getOptimizedTable() {
		
		return _optimizedTable;
	}
	
	/**
	 * Sets the optimized membership table for the audience.
	 * @param optimizedTable optimized membership table
	 */
	public void setOptimizedTable(MemberTableDO optimizedTable) {
		_optimizedTable = optimizedTable;
	}

	/**
	* @return Total Optimized Count of audience.
	*/
	public Long getOptimizedCount() 
	{
		return _optimizedCount;
	}
	
	/**
	 * @param optimizedCount Total Optimized Count (assigned value resulting from the last processing of the treatments)
	 */
	public void setOptimizedCount(Long optimizedCount) 
	{
		_optimizedCount = optimizedCount;
	}
		

    /**
     * Gets the list of treatment objects for this audience.  Warning: Directly manipulating data in this list
     * means adding items or changing their sequence will not synchronize the treatment sequence numbers
     * @return list of treatment objects
     */
    public List<TreatmentDO> getTreatmentList()
    {
        return _treatmentList;
    }
    
    /**
     * Assigns the list of treatment objects to the audience.
     * 
     * @param treatmentList List
     */
    public void setTreatmentList(List<TreatmentDO> treatmentList)
    {
    	// Every element is checked before anything is assigned. Raw or unchecked callers can pass
    	// a list holding other types, and this rejects it with nothing changed.
    	if (treatmentList != null)
    	{
    		Iterator iter = treatmentList.iterator();
    		Object treat;
    		while(iter.hasNext())
    		{
    			treat = iter.next();
    			if (!(treat instanceof TreatmentDO))
    			{
    				StringBuffer errMess = new StringBuffer(80);
    				errMess.append("Object other than TreatmentDO in treatment list: ");
    				// A null element fails here with a NullPointerException rather than the
    				// IllegalArgumentException.
    				errMess.append(treat.getClass().getName());
    				throw new IllegalArgumentException(errMess.toString());
    			}
    		}
    	}
        // checkFieldPublish runs before the assignment. If it throws, the old list is kept.
        checkFieldPublish("change publish state",_treatmentList,treatmentList);
        _treatmentList = treatmentList;
        
        // Sequence numbers are renumbered from 1 in list order whenever a list is assigned.
        synchronizeSequenceNumbers();
    }

    /**
     * Retrieves the cell code associated with the audience.
     * @return Returns the cell code
     */
    public String getCellCode() {
        return _cellCode;
    }

    /**
     * Assigns a cell code to this audience.
     * @param cellCode May be a null string
     */
    public void setCellCode(String cellCode) {
        checkFieldPublish("change publish state",_cellCode,cellCode);
        _cellCode = cellCode;
    }

    /**
     * @deprecated No longer supported.
     * Retrieves the priority assigned to this audience.
     * @return int Always returns -1.
     */
    @Deprecated
    public int getPriority()
    {
        return -1;
    }

    /**
     * Gets the total count assigned to the audience.
     * This is not accurate until the campaign is processed.
     * @return Total Count of audience, -1 if not set.
     */
	public long getTotalCount() {
        // -1 stands for an unset total.
        if (_totalCount==null)
        {
            return -1;
        }
        return _totalCount;
	}
	
	/**
     * @deprecated No longer supported.
     * @param priority The priority membership for this campaign
     */
    @Deprecated
    public void setPriority(int priority)
    {
    }

    /**
     * @deprecated No longer supported.
     * @param priority
     */
    @Deprecated
    public void setPriority(Integer priority)
    {
    }
	
	/**
	 * @param totalCount Total Count (assigned value resulting from the last processing of the batch data)
	 */
	public void setTotalCount(long totalCount) {
		setTotalCount(new Long(totalCount));
	}
	
	/**
	 * @param totalCount Total Count (assigned value resulting from the last processing of the batch data)
	 */
	public void setTotalCount(Long totalCount) {
		_totalCount = totalCount;
	}
	
	
	/** 
	 * @return PackageDO
	 */	
	public PackageDO getPackageDO() {
		return _packageDO;
	}
	
	/**
	 * @param packageDO package data object
	 */
	public void setPackageDO(PackageDO packageDO) {
        checkFieldPublish("change publish state",packageDO,_packageDO);
		_packageDO = packageDO;
	}
	
    /**
     * @param occurrenceID The ContentID of the requested occurrence data
     * @return Long
     */
    public Long getPackageSurrogateKeyNbr(int occurrenceID) {
    	
    	// Use the package's surrogate key for the passed in occurrenceID if set,
    	// otherwise fall back to the occurrenceID itself.
        long returnValue = occurrenceID;
    	PackageDO packageDO = getPackageDO();
    	
    	if (packageDO!=null) {
            Long skVal = packageDO.getSurrogateKeyNbr(occurrenceID);
    		if (skVal!=null) {
    			returnValue = skVal.longValue();
    		}
    		
    	}
    	return returnValue;
    	
    }
    
	/**
	 * Gets the surrogateKeyNbr assigned by the database to this audience package data.
	 * @return SurrogateKeyNbr value or null if not loaded.
	 */	
	public Long getPackageSurrogateKeyNbr() {
		Long returnValue = null;
		if (this.getPackageDO()!=null)
		{
			returnValue = _packageDO.getSurrogateKeyNbr();
		}
		return returnValue;
	}
	
	/**
	 * Sets the package surrogateKeyNbr associated with this audience package.
	 * @param sk SurrogateKeyNbr 
	 */
	public void setPackageSurrogateKeyNbr(Long sk) 	{
		if (this.getPackageDO()!=null)
		{
			checkFieldPublish("change publish state",sk,_packageDO.getSurrogateKeyNbr());
			_packageDO.setSurrogateKeyNbr(sk);
		}
		else
		{
			// Unlike setPackageCode, setting the key never creates a package.
			throw new java.lang.IllegalArgumentException("Attempt to set PackageSK on a PackageDO that doesn't exist");
		}
	}



	/**
	 * Get the business context ID.
	 * @return businessContextID
	 */
	public Long getBusinessContextID() {
		return _businessContextID;
	}

	/**
	 * Gets the business context ID, encoded as a 2-character string
	 * appropriate for tracking code generation.
	 * @return encoded business context ID
	 */
	public String getEncodedBusinessContextID () {
		// A null ID encodes as "00" so tracking codes can still be built before the ID is set.
		if (_businessContextID == null) {
			return "00";
		}
		return BaseEncoder.getCharForInteger(_businessContextID.intValue(),2,true);
	}
	
	/**
	 * Set the business context ID.
	 * @param businessContextID
	 */
	public void setBusinessContextID(Long businessContextID) {
		// The upper bound is the largest value the encoder can express in two characters, so any
		// ID accepted here can be encoded by getEncodedBusinessContextID. The range is half open:
		// the maximum itself is rejected.
		long maxBusinessContextId = BaseEncoder.maxNumberForNumChars(2, true);
		// The check uses intValue(), so a Long outside the int range is truncated before it is
		// compared.
		if (businessContextID != null
        && (businessContextID.intValue() >= maxBusinessContextId || businessContextID.intValue() < 0))
		{
			StringBuffer errMess = new StringBuffer(24);
			errMess.append("Invalid business context ID:");
			errMess.append(businessContextID);
			errMess.append(", business context ID must lie between 0 and ");
			errMess.append(maxBusinessContextId);
			errMess.append(".");
			throw new IllegalArgumentException(errMess.toString());			
		}
		_businessContextID = businessContextID;
	}

	/**
	 * Gets the subject ID.
	 * @return The subject ID.
	 */
	public Long getSubjectID() {
		return _subjectID;
	}

	/**
	 * Sets the subject ID.
	 * @param subjectID Subject ID
	 */
	public void setSubjectID(Long subjectID) {
		// The subject ID must be from 0 to 99 so it fits the two-digit field of the tracking code.
		if (subjectID != null
        && (subjectID.intValue() < 0 || subjectID.intValue() >= 100))
		{
			StringBuffer errMess = new StringBuffer(24);
			errMess.append("Invalid subject ID code:");
			errMess.append(subjectID);
			errMess.append(", subject code must lie between 0 and 99");
			throw new IllegalArgumentException(errMess.toString());			
		}
		_subjectID = subjectID;
	}

	/**
	 * Generates the tracking code from the business context ID and the subject ID.
	 * Defaults get used if these not set, so as not to crash any template processing.
	 * @param occurrenceID Occurrence ID
	 * @return tracking code string
	 */
	public String getControlGroupTrackingCode(int occurrenceID) {
		StringBuilder toReturn = new StringBuilder();

		// Get occurrence ID or primary SK NBR from package as much as
		// possible
		Long surrogateKey = this.getControlGroupPackageSurrogateKeyNbr(occurrenceID);
		String bizContextCode = getEncodedBusinessContextID();
		Long subjectCode = getSubjectID();

		toReturn.append((surrogateKey == null) ? "0" : surrogateKey);
		toReturn.append(bizContextCode);
		// NumberFormat.getInstance() follows the default locale, so grouping separators can appear
		// in large values; the subject range keeps this to two digits.
		NumberFormat f = NumberFormat.getInstance();
		f.setMinimumIntegerDigits(2);
		toReturn.append(subjectCode == null ? "00" : f.format(subjectCode));
		return toReturn.toString();
	}
	
	/**
	 * Generates the tracking code from the business context ID and the subject ID.
	 * Defaults get used if these not set, so as not to crash any template processing.
	 * @param occurrenceID Occurrence ID
	 * @return tracking code string
	 */
	public String getTrackingCode(int occurrenceID) {
		String bizContextCode = getEncodedBusinessContextID();
		Long subjectCode = getSubjectID();

		// Get occurrence ID or primary SK NBR from package as much as
		// possible
		Long surrogateKey = this.getPackageSurrogateKeyNbr(occurrenceID);

		StringBuilder toReturn = new StringBuilder();

		toReturn.append((surrogateKey == null) ? "0" : surrogateKey);
		toReturn.append(bizContextCode);

		NumberFormat f = NumberFormat.getInstance();
		f.setMinimumIntegerDigits(2);
		toReturn.append(subjectCode == null ? "00" : f.format(subjectCode));

		return toReturn.toString();
	}

    /**
     * Treatments are checked in list order, and the first missing key returns true.
     */
    public boolean isAnyTreatmentSKNull()  {
		
		if (this.getTreatmentList() != null) {
			Iterator<TreatmentDO> iter = this.getTreatmentList().iterator();
			while(iter.hasNext()) {
				TreatmentDO treatmentDO = iter.next();
				try {
					if (treatmentDO.getSurrogateKeyNbr()==null) {
						return true;
					}
				} 
				// the surrogateKeyNbr throws an IllegalArgumentException if not set.
				catch (IllegalArgumentException e) {
					return true;
				}
			}
		}
		return false;
	    } 
	    
        /** 
         * This method will synchronize the int sequence_nos within each of the TreatmentDOs to their position
         * in _treatmentList.  Note that some trickery is required because it's possible that _treatmentList will
         * contain objects other than TreatmentDOs, which isn't a restriction imposed by the Collection or List
         * interfaces.
         */
        public void synchronizeSequenceNumbers() {
            // Numbering starts at 1 and counts only TreatmentDO elements, so skipped entries leave
            // no gaps. Example: [T, x, T] numbers the two treatments 1 and 2.
            if (_treatmentList != null) {
                int sequenceNumber = 0;
                Iterator<TreatmentDO> it = _treatmentList.iterator();
                Object object;
                
                while(it.hasNext())
                {
                    object = it.next();
                    
                    // Skip anything that isn't a TreatmentDO.
                    if (object != null && (object instanceof TreatmentDO))
                    {

                        TreatmentDO treatment = (TreatmentDO) object;
                        sequenceNumber += 1;
                        treatment.setSequenceNo(sequenceNumber);
                    }
                    

                }
                
            }
        }

	@Override
	/**
	 * AudienceDO's delegate publish state queries to its PackageDO.
	 */
	public void setPublishState(Integer occurrenceNumber,
			int publishState) throws CodingException {
		
		// With no package the publish state is not stored anywhere.
		if(_packageDO != null)
		{
			_packageDO.setPublishState(occurrenceNumber,publishState);
		}

	}

	@Override
	/**
	 * AudienceDO's delegate publish state queries to its PackageDO.
	 */
	public int getPublishState(int occurrenceNumber) throws CodingException {
		
		// -1 means there is no package to ask.
		int publishState = -1;

		if(_packageDO != null)
		{
			publishState = _packageDO.getPublishState(occurrenceNumber);		
		}
		return publishState;
	}
	
	@Override
	/**
	 * AudienceDO's delegate publish state queries to its PackageDO.
	 */
	public int getDeepPublishState(int occurrenceNumber) throws CodingException {
		
		int publishState = -1;

		if(_packageDO != null)
		{
			publishState = _packageDO.getDeepPublishState(occurrenceNumber);		
		}
		return publishState;
	}

    /** 
     * Get the treatment with a particular ID and copy number.
     * @param treatmentId ID
     * @param copyNumber copy number
     * @return TreatmentDO, null if not found
     */
    public TreatmentDO getTreatment(String treatmentId, int copyNumber)
    {
        TreatmentDO tdo = null;
        
        if (treatmentId != null && getTreatmentList()!=null)
        {
            for(TreatmentDO tdoTemp : getTreatmentList())
            {
                // Both the ID and the copy number must match, and the first match is returned.
                if(treatmentId.equals(tdoTemp.getId()) && copyNumber == tdoTemp.getCopyNumber())
                {
                    tdo = tdoTemp;
                    break;
                }
            }
        }

        return tdo;
    }
    
    /**
     * Gets an indication of whether or not this audience has dynamic treatments.
     * @return true if there are dynamic treatments for this audience.
     */
    public boolean hasDynamicTreatment() {
        if (getTreatmentList()==null) {
            return false;
        }

        // if any treatment is dynamic this method returns true.
        for(TreatmentDO treatmentDO : getTreatmentList())
        {
        	if (treatmentDO.isDynamic()) {
        		return true;
        	}
        }
        return false;
    }
    
    /**
     * Determines whether or not arbitration method has been set for this audience.
     * @return boolean indicating whether or not an arbitration method has been set.
     */
    public boolean hasArbitrationMethod() {
    	return getArbitrationMethod()!=null; 
    }

    /**
     * Determines whether or not arbitration group has been set for this audience.
     * @return boolean indicating whether or not an arbitration group has been set.
     */
    public boolean hasArbitrationGroup() {
    	ArbitrationGroupDO arbitrationGroup = getArbitrationGroup();
    	// A group counts as set only when it has a treatment campaign set ID.
    	return arbitrationGroup != null && arbitrationGroup.getTreatmentCampaignSetID() != null;
    }

    /**
     * Determines whether or not audience is assigned arbitration group, using new arbitartion or not.
     * @return boolean indicating whether or not an arbitration group has been set.
     */
    public boolean isArbitrationGroupSelected() {
    	// This needs a set-ID group that is also marked selected.
    	return hasArbitrationGroup() && (getArbitrationGroup().isSelected());
    }

    /**
     * Determines whether or not an arbitration group with a non-empty name has been selected for this audience.
     * @return boolean indicating whether or not an arbitration group has been assigned.
     */
    public boolean isArbitrationGroupNameSelected() {
    	boolean nameSelected = false;
    	ArbitrationGroupDO arbitrationGroup = getArbitrationGroup();
    	if (arbitrationGroup != null && arbitrationGroup.isSelected()) {
    		final String name = arbitrationGroup.getTreatmentCampaignSetName();
			nameSelected = (name != null && name.length() > 0);
    	}
    	return nameSelected;
    }
    
    /**
     * @return true if treatment list is not null and not empty.
     */
    public boolean hasTreatments() {
        if (_treatmentList==null || _treatmentList.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

	@Override
	protected List getPublishableDOs() {
		List containedDOs = super.getPublishableDOs();
		containedDOs.add(_treatmentList);
		containedDOs.add(_offerArbitrationDO);
		containedDOs.add(_arbitrationGroup);
		containedDOs.add(_audienceControlGroupDO);
		containedDOs.add(_packageDO);
		return containedDOs;
	}
	
	/**
	 * Delivers OfferArbitrationDO containing description of how arbitration is captured for audience.
	 * @return OfferArbitrationDO
	 */
	public OfferArbitrationDO getOfferArbitrationDO() {
		return _offerArbitrationDO;
	}
	
	/**
	 * Assigns OfferArbitrationDO to this AudienceDO.
	 * @param offerArbitrationDO
	 */
	public void setOfferArbitrationDO(OfferArbitrationDO offerArbitrationDO) {
		_offerArbitrationDO = offerArbitrationDO;
	}
	
	/**
	 * Assigns IBVariableValueDO representing the maximumTreatments per member to be assigned during processing.
	 * @param value IBVariableValueDO
	 */
	public void setMaximumTreatmentsValue(IBVariableValueDO value) {
		checkFieldPublish("change publish state",_maximumTreatmentsValue, value);
		_maximumTreatmentsValue = value;
	}
	
	/**
	 * Retrieves IBVariableValueDO for maximum number of treatments per member.
	 * @return IBVariableValueDO
	 */
	public IBVariableValueDO getMaximumTreatmentsValue() {
		return _maximumTreatmentsValue;
	}
	
	/**
	 * Convenience method that gets the arbitration method from the arbitrationDO.
	 * @return Method
	 */
	public ArbitrationDO.Method getArbitrationMethod() {
		
		if (getArbitrationDO()==null) {
			return null;
		} else {
			return getArbitrationDO().getMethod();
		}
	}

	/**
	 * Convenience method to get the arbitration sort criteria.
	 * @return list of SortCriteria
	 */
	public List<SortByDO> getArbitrationSortCriteria() {
		if (getArbitrationDO()==null) {
			return null;
		} else {
			return getArbitrationDO().getSortCriteria();
		}
	}
	
	/**
	 * Convenience method to get the arbitration process.
	 * @return ProcessDO
	 */
	public ProcessDO getArbitrationProcess() {
		if (getArbitrationDO()==null) {
			return null;
		} else {
			return getArbitrationDO().getArbitrationProcess();
		}
	}
	
	/**
	 * Convenience method to set the arbitration process.
	 * @param process ProcessDO
	 */
	public void setArbitrationProcess(ProcessDO process) {
		if (getArbitrationDO()==null) {
			return;
		} else {
			getArbitrationDO().setArbitrationProcess(process);
		}
	}
	
	/**
	 * Delivers the ArbitrationDO that describes arbitration resolution.
	 * @return ArbitrationDO
	 */
	public ArbitrationDO getArbitrationDO() {
		OfferArbitrationDO offerArbitrationDO = getOfferArbitrationDO();
		if (offerArbitrationDO==null) {
			return null;
		} 
		return offerArbitrationDO.getArbitration();
	}
	
	/**
	 * Adds a treatment to the AudienceDO's current list. If no list exists will create an ArrayList to add the TreatmentDO to.
	 * @param treatmentDO treatment to add
	 */
	public void addTreatment(TreatmentDO treatmentDO) {
		// A null treatment is ignored. Items added here are not renumbered; call
		// synchronizeSequenceNumbers afterwards if the order matters.
		if (treatmentDO == null) {
			return;
		}
		
		if (getTreatmentList() == null) {
			// An empty list is created through the setter so the publish check and synchronization
			// still run.
			setTreatmentList(new ArrayList<TreatmentDO>());
		}
		
		getTreatmentList().add(treatmentDO);
	}

	/**
	 * Retrieves staging priority order.  Will determine the order in which audience treatments are to be offered within a priority.
	 * @return Staging priority order
	 */
	public int getStagingPriority() {
		return _stagingPriority;
	}

	/**
	 * Sets staging priority order
	 * @param _stagingPriority Staging priority order
	 */
	public void setStagingPriority(int _stagingPriority) {
		this._stagingPriority = _stagingPriority;
	}
	
	/**
	 * Retrieves arbitration group associated with this audience.
	 * @return ArbitrationGroupDO associated with this audience.
	 */
	public ArbitrationGroupDO getArbitrationGroup() {
		return _arbitrationGroup;
	}

	/**
	 * Sets arbitration group associated with this audience.
	 * @param arbitrationGroup ArbitrationGroupDO associated with this audience.
	 */
	public void setArbitrationGroup(ArbitrationGroupDO arbitrationGroup) {
		_arbitrationGroup = arbitrationGroup;
	}

	/**
	 * Gets our method for identifying which customer's previously staged treatments are eligible for removal.  See AbstractCampaignService.REMOVESTAGEDTREATMENTS_XXX for valid values.
	 * @return _removeStagedTreatmentsMethod.
	 */
	public int getRemoveStagedTreatmentsMethod() {
		return _removeStagedTreatmentsMethod;
	}

	/**
	 * Sets our method for identifying which customer's previously staged treatments are eligible for removal.  See AbstractCampaignService.REMOVESTAGEDTREATMENTS_XXX for valid values.
     * Unless loading or persisting, also sets the remove staging flag for any method other than 4.
     *
	 * @param removeStagedTreatmentsMethod
	 */
	public void setRemoveStagedTreatmentsMethod(int removeStagedTreatmentsMethod) {
        // The remove-staging flag is derived only outside load and persist, so stored flag values
        // are not overwritten. Method 4 clears the flag and any other method sets it.
        if (!isLoading() && !isPersisting()) {
            setRemoveStaging(removeStagedTreatmentsMethod != 4);
        }
		_removeStagedTreatmentsMethod = removeStagedTreatmentsMethod;
	}
	
	/**
	 * Gets the list of channelName for which customer's previously staged treatments are eligible for removal.
	 * @return _removeStagedTreatmentsChannels
	 */
    public List<String> getRemoveStagedTreatmentsChannels() {
		return _removeStagedTreatmentsChannels;
	}

	/**
	 * Sets the list of channelName for which customer's previously staged treatments are eligible for removal.
	* @param removeStagedTreatmentsChannels
	 */
    public void setRemoveStagedTreatmentsChannels(List<String> removeStagedTreatmentsChannels) {
		_removeStagedTreatmentsChannels = removeStagedTreatmentsChannels;
	}
	
	/**
	 * Gets the list of channelCds for which customer's previously staged treatments are eligible for removal.
	 * @return _removeStagedTreatmentsChannelCds
	 */
	public List<String> getRemoveStagedTreatmentsChannelCds() {
		return _removeStagedTreatmentsChannelCds;
	}
	
	/**
	 * Sets the list of channelCds for which customer's previously staged treatments are eligible for removal.
	 * @param removeStagedTreatmentsChannelCds
	 */
	public void setRemoveStagedTreatmentsChannelCds(List<String> removeStagedTreatmentsChannelCds) {
		_removeStagedTreatmentsChannelCds = removeStagedTreatmentsChannelCds;
	}
	

    /**
     * Verifies the existence of a customized attribute using its name.
     * @param name Name of the attribute to verify
     * @param treatmentID
     * @return true if the attribute was found, false otherwise
     */
    public boolean isCustomDetailDefined(String name, String treatmentID)
    {
        if(name == null || treatmentID == null)
        {
            return false;
        }
        
        if(getTreatmentList() != null)
        {
            for(TreatmentDO treatmentDO : getTreatmentList())
            {
                if(treatmentID.equals(treatmentDO.getId()))
                {
                    if(treatmentDO.isCustomDetailDefined(name))
                    {
                        return true;
                    }
                }
            }
            
            return false;
        }
        return false;
    }
    
	/**
	 * Gets the control group data object associated with this
	 * AudienceDO, may be null.
	 * @return <code>AudienceControlGroupDO</code> object.
	 */
    public AudienceControlGroupDO getAudienceControlGroupDO() {
        return _audienceControlGroupDO;
    }

	/**
	 * Sets the control group data object associated with this
	 * AudienceDO, no constraints on null.
	 * @param audienceControlGroupDO <code>AudienceControlGroupDO</code> object.
	 */
    public void setAudienceControlGroupDO(AudienceControlGroupDO audienceControlGroupDO) {
        _audienceControlGroupDO = audienceControlGroupDO;
    }

    /**
     * Get the control group configuration data object from the
     * associated audienceControlGroupDO.
     * @return ControlGroupConfigDO object, may be null.
     */
	public ControlGroupConfigDO getControlGroupConfigDO()
	{
        if (getAudienceControlGroupDO()==null)
        {
        	return null;
        }
		return getAudienceControlGroupDO().getControlGroupConfigDO();
	}

	/**
	 * Set the control group configuration data object on the
	 * associated audienceControlGroupDO.  If no
	 * audienceControlGroupDO is set, this will create one, using the
	 * default constructor.
	 * @param controlGroupConfigDO ControlGroupConfigDO object
	 */
	public void setControlGroupConfigDO(ControlGroupConfigDO controlGroupConfigDO)
	{
        if (getAudienceControlGroupDO() == null)
        {
        	// Only this setter creates a control group on demand; the other control group setters
        	// do nothing without one.
        	setAudienceControlGroupDO(new AudienceControlGroupDO());
        }
        getAudienceControlGroupDO().setControlGroupConfigDO(controlGroupConfigDO);
	}

    /**
     * @param occurrenceID The ContentID of the requested occurrence data
     * @return Long
     */
    public Long getControlGroupPackageSurrogateKeyNbr(int occurrenceID) {
    	
        // With no control group the occurrence ID itself is used as the key. When a control group
        // exists, its returned key is unboxed into a long.
        long skNbr = occurrenceID;
    	
    	if (getAudienceControlGroupDO()!=null) {
    		skNbr = getAudienceControlGroupDO().getPackageSurrogateKeyNbr(occurrenceID);
    		
    	}
    	
    	return new Long(skNbr);
    }
    
	/**
	 * Gets the control group surrogate key number for this AudienceDO.
	 * @return The value of the surrogate key.
	 */
    public Long getControlGroupSurrogateKeyNbr() {
    	if (_audienceControlGroupDO==null) {
    		return null;
    	}
        return _audienceControlGroupDO.getSurrogateKeyNbr();
    }

	/**
	 * Sets the control group surrogate key number for this AudienceDO.
	 * @param surrogateKeyNbr The value of the surrogate key.
	 */
    public void setControlGroupSurrogateKeyNbr(long surrogateKeyNbr) {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setSurrogateKeyNbr(surrogateKeyNbr);
    }

	/**
	 * Sets the control group surrogate key number for this AudienceDO.
	 * @param surrogateKeyNbr The value of the surrogate key.
	 */
    public void setControlGroupSurrogateKeyNbr(Long surrogateKeyNbr) {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setSurrogateKeyNbr(surrogateKeyNbr);
    }
    
	/**
	 * Gets the package surrogate key number for this AudienceDO's audienceControlGroupDO.
	 * @return The value of the surrogate key.
	 */
    public Long getControlGroupPackageSurrogateKeyNbr() {
    	if (_audienceControlGroupDO==null) {
    		return null;
    	}
        return _audienceControlGroupDO.getPackageSurrogateKeyNbr();
    }
    
    /**
     * Gets the name assigned to the control group of the audience.
     * From the associated audienceControlGroupDO.
     * @return Control group name
     */
    public String getControlGroupName()
    {
    	if (_audienceControlGroupDO==null) {
    		return null;
    	}
        return _audienceControlGroupDO.getName();
    }
    
    /**
     * Sets the name of the control group of the audience.
     * From the associated audienceControlGroupDO.
     * @param name The control group name 
     */
    public void setControlGroupName(String name)
    {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setName(name);
    }
    
    /**
     * The code for the control group.
     * From the associated audienceControlGroupDO.
     * @return The code for the control group
     */
    public String getControlGroupCode()
    {
    	if (_audienceControlGroupDO==null) {
    		return null;
    	}
        return _audienceControlGroupDO.getCode();
    }
    
    /**
     * Sets the code for the control group.
     * From the associated audienceControlGroupDO.
     * @param code The code for the control group
     */
    public void setControlGroupCode(String code)
    {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setCode(code);
    }
    
    /**
     * Gets description of the control group.
     * From the associated audienceControlGroupDO.
     * @return Description of the control group
     */
    public String getControlGroupDescription()
    {
    	if (_audienceControlGroupDO==null) {
    		return null;
    	}
        return _audienceControlGroupDO.getDescription();
    }
    

    /**
     * Sets the description of the control group.
     * From the associated audienceControlGroupDO.
     * @param description The description of the control group
     */
    public void setControlGroupDescription(String description)
    {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setDescription(description);
    }

    /**
     * This is the number that is used in the macro evaluation
     * hidden cg.number to associate this membership column with
     * the appropriate cell level control group. From the
     * associated audienceControlGroupDO. -1 should be treated as
     * unset or undefined.
     * @return Nummber of the cell control group.
     */
    public int getCellControlGroupNumber()
    {
    	if (_audienceControlGroupDO==null) {
    		return -1;
    	}
        return _audienceControlGroupDO.getCellControlGroupNumber();
    }

    /**
     * This is the number that is used in the macro evaluation
     * hidden cg.number to associate this membership column with
     * the appropriate cell level control group. From the
     * associated audienceControlGroupDO.
     * @param cellControlGroupNumber The cell control group number, -1 should be treated as unset or undefined.
     */
    public void setCellControlGroupNumber(int cellControlGroupNumber)
    {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setCellControlGroupNumber(cellControlGroupNumber);
    }

    /**
     * Is enabled will return true if the Hold Out Control Group
     * is to be annotated for the current package. From the
     * associated audienceControlGroupDO.
     * @return Is the cell control group enabled.
     */
    public boolean isControlGroupEnabled()
    {
		boolean enabled = false;
		if (getAudienceControlGroupDO()!=null)
		{
			enabled = getAudienceControlGroupDO().isEnabled();
		}
        return enabled;
    }
    
    /**
     * @param enabled Is the cell control group enabled.
     */
    public void setControlGroupEnabled(boolean enabled)
    {
    	if (this.getAudienceControlGroupDO()!=null)
    	{
    		getAudienceControlGroupDO().setEnabled(enabled);
    	}
    }
    
    /**
     * @param percentage the percentage to set
     */
    public void setControlGroupPercentage(double percentage)
    {
    	if (this.getAudienceControlGroupDO()!=null)
    	{
    		getAudienceControlGroupDO().setPercentage(percentage);
    	}
    }

    /**
     * @return percentage
     */
    public double getControlGroupPercentage()
    {
    	// -1 means there is no control group.
    	double percentage = -1;
    	if (getAudienceControlGroupDO()!=null)
    	{
    		percentage = getAudienceControlGroupDO().getPercentage();
    	}
        return percentage;
    }

    /**
     * @return count
     */
    public long getControlGroupCount()
    {
    	if (getAudienceControlGroupDO()!=null)
    	{
            return getAudienceControlGroupDO().getCount();
    	}
    	return -1;
    }
    
    /**
     * @param count the count to set
     */
    public void setControlGroupCount(long count)
    {
    	if (getAudienceControlGroupDO()!=null)
    	{
    		getAudienceControlGroupDO().setCount(count);
    	}
    }

    /**
     * @param sizingType the sizing type to set
     */
    public void setControlGroupSizingType(int sizingType)
    {
    	if (getAudienceControlGroupDO()!=null)
    	{
    		getAudienceControlGroupDO().setSizingType(sizingType);
    	}
    }

    /**
     * @return the sizing type
     */
    public int getControlGroupSizingType()
    {
    	int sizingType = -1;
    	if (getAudienceControlGroupDO()!=null)
    	{
    		sizingType = getAudienceControlGroupDO().getSizingType();
    	}
        return sizingType;
    }
    
    /**
     * @return the controlGroupActualCount, -1 if there is no control group.
     */
    public Long getControlGroupActualCount()
    {
    	if (_audienceControlGroupDO==null) {
    		// This returns -1 rather than null when there is no control group, but a null actual
    		// count still passes through.
    		return -1l;
    	}
        return _audienceControlGroupDO.getActualCount();
    }
    
    /**
     * @param actualCount the actual count to set
     */
    public void setControlGroupActualCount(Long actualCount)
    {
    	if (_audienceControlGroupDO==null) {
    		return;
    	}
        _audienceControlGroupDO.setActualCount(actualCount);
    }
    
    /**
     * returns the control group type.
     * @return String such as "oldStyle", "parentProvided", "nonVisual" or "notSupported".
     */
    public String getControlGroupType() {
        return _controlGroupType;
    }

    /**
     * Sets the control group type, which indicates how the control group has been compiled into the processflow.
     * @param controlGroupType The control group type
     */
    public void setControlGroupType(String controlGroupType) {
        _controlGroupType = controlGroupType;
    }

	/**
	 * Convenience method to support getting the control group membership table
	 * from the AudienceControlGroupDO.
	 * 
	 * @return control group membership table, null if there is no AudienceControlGroupDO
	 */
	public MemberTableDO getControlGroupTableDO() {
		if (getAudienceControlGroupDO()!=null) {
			return _audienceControlGroupDO.getControlGroupTableDO();
		}
		return null;
	}
	
	/**
	 * Convenience method to support setting the control group membership table
	 * on the AudienceControlGroupDO.
	 * @param controlGroupTableDO
	 */
	public void setControlGroupTableDO(MemberTableDO controlGroupTableDO) {
		if (getAudienceControlGroupDO()!=null) {
			_audienceControlGroupDO.setControlGroupTableDO(controlGroupTableDO);
 	}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.LockableDO#getPublishState()
	 */
	@Override
	public int getPublishState() {
		
		// takes the higher publish state of this DO and its audienceControlGroupDO.
		
		int publishState = super.getPublishState();
		
		// The control group's state is consulted only while this DO's own state is below 2; at 2
		// or above the own state always wins.
		if (publishState<2) {
			// If the AudienceControlGroupDO has a higher publish state then use it
			if (_audienceControlGroupDO!=null && _audienceControlGroupDO.getPublishState()>publishState) {
				publishState = _audienceControlGroupDO.getPublishState();
			}
		}
		
		return publishState;
		
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.LockableDO#setFirstOccurrenceToPublish(int)
	 */
	@Override
	public void setFirstOccurrenceToPublish(int firstOccurrenceToPublish) {
        if(_packageDO != null)
        {
            _packageDO.setFirstOccurrenceToPublish(firstOccurrenceToPublish);
        }
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.LockableDO#getFirstOccurrenceToPublish()
	 */
	@Override
	public int getFirstOccurrenceToPublish() {
        if(_packageDO != null)
        {
            return _packageDO.getFirstOccurrenceToPublish();
        }
        return -1;
	}
	
	/**
	 * Returns a HoldOutControlGroupVO based on the AudienceControlGroupDO.
	 * @return null if no AudienceControlGroupDO or the control group type is "notSupported"
	 */
	public HoldOutControlGroupVO getHoldoutControlGroupVO() {
		
		if (null ==this.getAudienceControlGroupDO() || "notSupported".equals(getControlGroupType())) {
			return null;
		}
		
		HoldOutControlGroupVO rv = new HoldOutControlGroupVO();
		
		getAudienceControlGroupDO().populateDataVO(rv);
		// On "oldStyle" types the code, name and count fields are blanked after populating.
		if ("oldStyle".equals(getControlGroupType())) {
			// On old style campaigns, these fields are not applicable.
			rv.holdOutCode = null;
			rv.holdOutName = null;
			rv.count = -1l;
		}
		// cellCode and cellName should always match the current audience
		rv.cellCode = getCellCode();
		rv.cellName = getNodeName();
		rv.cellCount = getTotalCount();
		
		if ("parentProvided".equals(getControlGroupType())) {
			rv.enabledEditable = false;
		} else {
			rv.enabledEditable = true;
		}
		// Size is editable only for "nonVisual" and any type other than "parentProvided" or
		// "oldStyle".
		rv.sizeEditable = !"parentProvided".equals(getControlGroupType()) && !"oldStyle".equals(getControlGroupType());
		rv.allowApplyDefaults = "nonVisual".equals(getControlGroupType());
		
		return rv;
	}

	/**
	 * Means the AudienceDO should be conformed to what is in the HoldOutControlGroupVO.  Should be called by the client
	 * to update the AudienceDO on save.
	 * 
	 * Only enabled, sizing type, count and percentage are populated.
	 * 
	 * @param vo
	 */
	public void updateDataDO(HoldOutControlGroupVO vo) {
		
		// The VO is ignored when there is no control group or the type is "notSupported".
		// Otherwise vo must be non-null.
		if (null ==this.getAudienceControlGroupDO() || "notSupported".equals(getControlGroupType())) {
			return;
		}
		
		AudienceControlGroupDO target = this.getAudienceControlGroupDO();
		
		target.setEnabled(vo.enabled);
		target.setSizingType(vo.sizingType);
		target.setCount(vo.count);
		target.setPercentage(vo.percentage);
		
	}

	/**
	 * Return the marketing cell VO.
	 */
	public MarketingCellVO getMarketingCellVO() {
		MarketingCellVO rv = new MarketingCellVO();
		rv.cellId = getNodeID();
		rv.cellCode = getCellCode();
		rv.cellName = getNodeName();
		// A null actual count here makes the comparison below throw a NullPointerException when it
		// unboxes.
		rv.finalMarketingCount = getPackageActualCount();
		rv.inputCount = getTotalCount();
		rv.droppedCount = -1l;
		// The dropped count stays -1 when either count is unknown, or when the final count exceeds
		// the input. Example: input 1000 and final 900 give 100 dropped.
		if (rv.inputCount!=-1 && rv.finalMarketingCount!=-1) {
			
			if (rv.finalMarketingCount<=rv.inputCount) {
				rv.droppedCount = rv.inputCount-rv.finalMarketingCount;
			}
		}
		
        // ===================== A/B SPLIT ==========================
        // -- add AB info to the VO
        rv.abTestEnabled = isAbTestEnabled();
        if(getTestSplitNodeDataDO() != null)
        {
            // -- add the VO representation of the TestSplitNodeDataDO to the VO
            rv.testSplitNodeDataVO = getTestSplitNodeDataDO().toVO();
        }
		return rv;
	}
	

    /**
     * Lookup a treatment from a list of AudienceDO objects using a TreatmentReferenceDO
     *
     * @param audienceList
     * @param treatRef
     * @return The TreatmentDO found in the list of AudienceDO objects using TreatmentReferenceDO,
     * or null if not found.
	 * @throws ApplicationException If any TreatmentDO has null id.
     */
    public static TreatmentDO getTreatmentInAudienceList(final List<AudienceDO> audienceList, final TreatmentReferenceDO treatRef) throws ApplicationException {
        if (treatRef == null || audienceList == null) {
            return null;
        }

        // Each element is cast to AudienceDO, so a foreign object throws ClassCastException. The
        // first match across all audiences wins.
        for (final Object o : audienceList) {
            final AudienceDO audience =  (AudienceDO) o;
            final List<TreatmentDO> treatments = audience.getTreatmentList();
            
            if (treatments == null) continue;
            
        	final TreatmentDO treatment = getTreatmentInTreatmentList(treatRef, treatments);
            
        	if (treatment != null)  {
            	return treatment;
            }
        }
        
        return null;
    }

	/**
	 * Looks up a Treatment reference in the list passed in.  Returns null if not found.
	 * @param treatRef
	 * @param treatments list of TreatmentDOs.
	 * @return the matching TreatmentDO, or null if not found
	 * @throws ApplicationException If any TreatmentDO has null id.
	 */
	private static TreatmentDO getTreatmentInTreatmentList(final TreatmentReferenceDO treatRef, final List<TreatmentDO> treatments) throws ApplicationException {
		if (treatRef == null || treatments == null || treatments.isEmpty()) {
            return null;
        }
		
		for (final TreatmentDO t : treatments) {
			// A treatment without an ID aborts the search, even if a later treatment would match.
			if (t.getId() == null) {
        		throw new ApplicationException("Encountered treatement with null ID named " + t.getName());
        	}
        	
        	if (t.getId().equals(treatRef.getTreatmentId()) && t.getCopyNumber() == treatRef.getTreatmentCopyNumber())
        	{
        		return t;
        	}
        }

		return null;
	}

	/**
	 * @return List of TreatmentDO
	 */
	public List<TreatmentDO> getRemovedTreatmentList() {
		return _removedTreatmentList;
	}

	/**
	 * @param removedTreatmentList
	 */
	public void setRemovedTreatmentList(List<TreatmentDO> removedTreatmentList) {
		_removedTreatmentList = removedTreatmentList;
	}
	
	/**
	 * Do we need to remove customer's previously staged treatments
	 * 
	 * @return true / false
	 */
	public boolean isRemoveStaging() {
		return _removeStaging;
	}

	/**
	 * Sets/Clears flag to remove customer's previously staged treatments
	 * 
	 * @param removeStaging
	 */
	public void setRemoveStaging(boolean removeStaging) {
		_removeStaging = removeStaging;
	}
	
	public boolean isSkipDedupe() {
		return _skipDedupe;
	}

	public void setSkipDedupe(boolean skipDedupe) {
		_skipDedupe = skipDedupe;
	}

    /**
     * @return the _selfLearnerProcess
     */
    public ProcessDO getSelfLearnerProcess() {
        return _selfLearnerProcess;
    }

    /**
     * @param process the _selfLearnerProcess to set
     */
    public void setSelfLearnerProcess(ProcessDO process) {
        this._selfLearnerProcess = process;
    }

    /**
     * @return true, indicates an AB Test was enabled and evaluated in the process specification
     */    
    public boolean isAbTestEnabled()
    {
        return _abTestEnabled;
    }

    /**
     * Setter for _abTestEnabled flag
     * @param _abTestEnabled 
     */ 
    public void setAbTestEnabled(boolean _abTestEnabled)
    {
        this._abTestEnabled = _abTestEnabled;
    }
    
    /**
     * @return _testSplitNodeDataDO object describing optimized AB split test
     */
    public TestSplitNodeDataDO getTestSplitNodeDataDO()
    {
        return _testSplitNodeDataDO;
    }

    /**
     * @param testSplitNodeDataDO a test split node data object to set
     */
    public void setTestSplitNodeDataDO(TestSplitNodeDataDO testSplitNodeDataDO)
    {
        _testSplitNodeDataDO = testSplitNodeDataDO;
    }
    
    /**
     * Returns the AB optimization output audiences of the test split line items, if an AB test is enabled.
     * @return list of audiences, empty if none
     */
    public List<AudienceDO> getAbTestCellAudiences()
    {
        List<AudienceDO> abTestCellAudiences = new ArrayList<AudienceDO>();
        
        // Audiences are returned only when the A/B flag is set and split data is present; null
        // outputs are skipped.
        if (_abTestEnabled && _testSplitNodeDataDO != null)
        {
            // -- get line items
            List<TestSplitNodeLineItemDO> tsnlis = _testSplitNodeDataDO.getLineItemList();
            
            if (tsnlis != null)
            {
                for (TestSplitNodeLineItemDO tsnli : tsnlis)
                {
                    if (tsnli.getAbOptimizationOutputAudience() != null)
                    {
                        abTestCellAudiences.add(tsnli.getAbOptimizationOutputAudience());
                    }
                }
            }
        }
        
        return abTestCellAudiences;
    }
}
