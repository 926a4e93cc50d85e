package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Optimization settings for one communication and its cells. A value of -1 in a numeric limit
 * means the limit is unset, and unit usage starts at 1.
 */
public class CommOptimizeSummaryDO extends BaseDO {

	private static final long serialVersionUID = 2L;

	private String _communicationId;
    private String _communicationName;
    private String _communicationCode;
    private String _communicationDescription;
    private String _campCode;
    private String _channelName;
    private String _channelCode;
    private int _minNumOffers = -1;
    private int _maxNumOffers = -1;
    private double _minBudget = -1;
    private double _maxBudget = -1;
    private double _unitCost = -1;
    private double _unitUsage = 1;
    private String _offerGroup = "";
    private String _offerSubGroup = "";
    private List<CellOptimizeSummaryDO> _cellList = new ArrayList<CellOptimizeSummaryDO>();
    private Long _optimizedCount = null;
    private Long _latestInputDataCount = null;
    private List<Date> _exportDates = new ArrayList<Date>();
    private String _subjectId = "sAsSubjectNotDefined";
    private int _maxNumContacts = -1;
    private int _nodeState = 0;
    private boolean _staging =false;

    /**
     * Gets the communication ID
     * @return the communication ID
     */
    public String getCommunicationId() {
        return _communicationId;
    }

    /**
     * Sets the communication ID
     * @param commId The communication ID
     */
    public void setCommunicationId( String commId ){
        _communicationId = commId;
    }

    /**
     * Gets the communication name
     * @return the communication name
     */
    public String getCommunicationName() {
        return _communicationName;
    }    
            
    /**
     * Sets the communication name
     * @param commName The communication name
     */
    public void setCommunicationName( String commName ){
        _communicationName = commName;
    }    
    
    /**
     * Get the communication description
     * @return The communication description
     */    
    public String getCommunicationDescription()
    {
    	return _communicationDescription;
    }
    
    /**
     * Set the communication description
     * @param _communicationDescription The communication description
     */    
    public void setCommunicationDescription(String _communicationDescription)
    {
    	this._communicationDescription = _communicationDescription;
    }

    /**
     * Gets the communication code
     * @return the communication code
     */
    public String getCommunicationCode() {
        return _communicationCode;
    }
    
    /**
     * Sets the communication code
     * @param commCode The communication code
     */
    public void setCommunicationCode( String commCode ){
        _communicationCode = commCode;
    }

    /**
     * Gets the campaign code
     * @return the campaign code
     */
    public String getCampCode() {
        return _campCode;
    }

    /**
     * Sets the campaign code
     * @param campCode The campaign code
     */
    public void setCampCode( String campCode ){
        _campCode = campCode;
    }

    /**
     * Gets the channel name
     * @return the channel name
     */
    public String getChannelName() {
        return _channelName;
    }
    
    /**
     * Sets the channel name
     * @param channelName The channel name
     */
    public void setChannelName( String channelName ){
        _channelName = channelName;
    }
    
    /**
     * Gets the channel code
     * @return the channel code
     */
    public String getChannelCode() {
        return _channelCode;
    }

    /**
     * Sets the channel code
     * @param channelCode The channel code
     */
    public void setChannelCode( String channelCode ){
        _channelCode = channelCode;
    }

    /**
     * Gets the minimum budget
     * @return the minimum budget
     */
    public double getMinBudget() {
        return _minBudget;
    }

    /**
     * Sets the minimum budget
     * @param minBudget The minimum budget
     */
    public void setMinBudget( double minBudget ){
        _minBudget = minBudget;
    }

    /**
     * Gets the maximum budget
     * @return the maximum budget
     */
    public double getMaxBudget() {
        return _maxBudget;
    }

    /**
     * Sets the maximum budget
     * @param maxBudget The maximum budget
     */
    public void setMaxBudget( double maxBudget ){
        _maxBudget = maxBudget;
    }

    /**
     * Gets the minimum number of offers
     * (This represents an integer)
     * @return the minimum number of offers
     */
    public int getMinNumOffers() {
        return _minNumOffers;
    }

    /**
     * Sets the minimum number of offers
     * (This represents an integer)
     * @param minNumOffers The minimum number of offers
     */
    public void setMinNumOffers( int minNumOffers ){
        _minNumOffers = minNumOffers;
    }

    /**
     * Gets the maximum number of offers
     * (This represents an integer)
     * @return the maximum number of offers
     */
    public int getMaxNumOffers() {
        return _maxNumOffers;
    }

    /**
     * Sets the maximum number of offers
     * (This represents an integer)
     * @param maxNumOffers The maximum number of offers
     */
    public void setMaxNumOffers( int maxNumOffers ){
        _maxNumOffers = maxNumOffers;
    }

    /**
     * Gets the unit cost
     * @return the unit cost
     */
    public double getUnitCost() {
        return _unitCost;
    }

    /**
     * Sets the unit cost
     * @param unitCost The unit cost
     */
    public void setUnitCost( double unitCost ){
        _unitCost = unitCost;
    }

    /**
     * Gets the unit usage
     * @return the unit usage
     */
    public double getUnitUsage() {
        return _unitUsage;
    }

    /**
     * Sets the unit usage
     * @param unitUsage The unit usage
     */
    public void setUnitUsage( double unitUsage ){
        _unitUsage = unitUsage;
    }

    /**
     * Gets the offer group
     * @return the offer group
     */
    public String getOfferGroup() {
        return _offerGroup;
    }
    
    /**
     * Sets the offer group
     * @param offerGroup The offer group
     */
    public void setOfferGroup( String offerGroup ){
        _offerGroup = offerGroup;
    }
        
    /**
     * Gets the offer sub-group
     * @return the offer sub-group
     */
    public String getOfferSubGroup() {
        return _offerSubGroup;
    }
            
    /**
     * Sets the offer sub-group
     * @param offerSubGroup The offer sub-group
     */
    public void setOfferSubGroup( String offerSubGroup ){
        _offerSubGroup = offerSubGroup;
    }
            
    /**
     * Gets the number of maximum contacts
     * @return the maximum number of contacts
     */
    public int getMaxNumContacts(){
    	return this._maxNumContacts;
    }
    
    /**
     * Sets the number of maximum contacts
     * @param maxContacts The number of maximum contacts
     */
    public void setMaxNumContacts( int maxContacts ){
    	_maxNumContacts = maxContacts;
    }
    
    /**
     * Does the communication have a contact policy?
     * @return true if a contact policy exists; false otherwise
     */
    public boolean hasContactPolicy(){
    	// The communication has a contact policy, if 
    	// it has a maximum number of contacts or if one
    	// of the cells has a contact policy
    	if( getMaxNumContacts() > -1 ){
            // Any limit from 0 up counts as a policy; only the unset value of -1 means none.
            return true;
        }
        
        List<CellOptimizeSummaryDO> cellOptSumDOs = getCellList();
        for( CellOptimizeSummaryDO cellOptSumDO : cellOptSumDOs ){
            // Does the cell have a contact policy?
            if( cellOptSumDO.hasContactPolicy() ){
                return true;
            }
        }
        return false;
    }

    /**
     * Get the cell optimization summary list
     */
    public List<CellOptimizeSummaryDO> getCellList(){
    	return _cellList;
    }
    
    /**
     * Set the cell optimization summary list
     * @param cells The cell optimization summary list
     */
    public void setCellList( List cells ){
    	// The list is kept as passed, not copied, so later changes by the caller show up here. A
    	// null list breaks hasContactPolicy, clearOptimization and
    	// toCommunicationOptimizationSettingsVO, which loop over it without a check.
    	_cellList = cells;
    }
    
    /**
     * Add a cell summary do to the collection
     */
    public void addCell( CellOptimizeSummaryDO cellSum ){
    	_cellList.add(cellSum);
    }
    
    /**
     * Gets the CellOptimizeSummaryDO for a given cell
     * from the communication optimization
     * @return the CellOptimizeSummaryDO for a given cell
     */
    public CellOptimizeSummaryDO getCellOptimizeSummaryDO( String cellID )
    {
    	// Returns null when the list is null or no cell id matches. The id passed in must not be
    	// null, because equals is called on it.
    	CellOptimizeSummaryDO result = null;
    	
    	List<CellOptimizeSummaryDO> cellOptSumDOs = getCellList();
    	
    	if (cellOptSumDOs == null)
    	{
    		return result;
    	}
    	
    	for( CellOptimizeSummaryDO cellOptSumDO : cellOptSumDOs )
    	{
    		// Is this the cell in question
            if( cellID.equals(cellOptSumDO.getCellId()) ){
            	result = cellOptSumDO;
            	break;
            }
    	}
    	
    	return result;
    }

    /**
     * Gets the number of optimized rows; or -1 if the output 
     * is not available
     * @return the number of optimized rows
     */    
    public Long getOptimizedCount()
    {
    	// Callers never get null here; an unset count comes back as -1, while the input count
    	// getter below can return null.
    	return _optimizedCount == null ? new Long(-1) : _optimizedCount;
    }
    
    /**
     * Sets the number of output rows; or -1 if no output is available
     * @param count The count
     */    
    public void setOptimizedCount( Long count )
    {
    	_optimizedCount = count;	
    }
    
    /**
     * Gets the number of input rows; or null if no input data is available
     * @return the input count
     */    
    public Long getLatestInputDataCount()
    {
    	return _latestInputDataCount;	
    }
    
    /**
     * Sets the number of input rows 
     * @param inputCount The input count
     */    
    public void setLatestInputDataCount( Long inputCount )
    {
    	_latestInputDataCount = inputCount;	
    }
    
    /**
     * Clears all of the optimization information from the
     * communication summary and from its cells
     */
    public void clearOptimization()
    {
    	// Change the optimized count to -1
    	setOptimizedCount(-1L);

    	// Loop through the cells of the communication
    	for (CellOptimizeSummaryDO cellOptSumDO : getCellList()){
    		cellOptSumDO.clearOptimization();
        }
    }
    
	/**
	 * Get a list of dates on which this communication was exported
	 * @return a list of dates on which this communication was exported
	 */
	public List<Date> getExportDates() {
		return _exportDates;
	}

	/**
	 * Add a date on which this communication was exported
	 * @param date date on which this communication was exported
	 */
	public void addExportDate(Date date) {
		_exportDates.add(date);
	}

	/**
	 * Set the export dates for this communication
	 * @param expDates a list of export dates for this communication
	 */
	public void setExportDates( List<Date> expDates) {
		// A null argument becomes an empty list, so getExportDates never returns null once this
		// setter has run.
		if( expDates == null ){
			expDates = new ArrayList<Date>();
		}
		_exportDates = expDates;
	}
	
    /**
     * Set the subject ID
     * @param subjectId The subject ID
     */
	public void setSubjectId( String subjectId ) {
		_subjectId = subjectId;
	}
	
    /**
     * Get the subject ID
     * @return subject ID
     */
	public String getSubjectId() {
		return _subjectId;
	}

	public int getNodeState() {
		return _nodeState;
	}

	public void setNodeState(int _nodeState) {
		this._nodeState = _nodeState;
	}
	
	/**
     * Is the communication optimized?
     * @return true if the communication and all of its cells have been optimized; false otherwise.
     */		
    public boolean isOptimized()
    {
    	// Is the optimized count > -1 ?
    	Long optCount = getOptimizedCount();

    	// A null count reads back as -1, so a communication whose count was never set counts as
    	// not optimized.
    	if (optCount.longValue() == -1)
    	{
    		// The communication was not optimized
    		return false;
    	}

    	// Check whether all of the cells are optimized 
    	if (getCellList() != null && getCellList().size() >= 1)
    	{
    		// Every cell needs both an output member table and a count other than -1; a single
    		// cell missing either makes the whole communication not optimized.
    		for (CellOptimizeSummaryDO cellOptSum : getCellList())
    		{
    			if(cellOptSum.getMemberTable() == null){
    				// the cell was not optimized since there is no output
    				return false;
    			}
    			
    			if (cellOptSum.getOptimizedCount().longValue() == -1){
    				// the cell was not optimized
    				return false;
    			}
    		}
    		// A communication with no cells is never optimized, even if its own count is set.
    		return true;
    	}

    	// There are no cells
    	return false;
    }
    
    /**
     * Check if equal
     */
    public boolean isEqual( CommOptimizeSummaryDO commOptSummary ){
        if( commOptSummary == null ){
            return false;
        }
        
        // The numbers are compared with ==, so two budgets both at -1 match, but a NaN never
        // matches itself. Names, codes and the offer groups are left out of this comparison.
        if( !( (commOptSummary.getMinBudget() == this._minBudget) &&
               (commOptSummary.getMinNumOffers() == this._minNumOffers) &&
               (commOptSummary.getMaxBudget() == this._maxBudget) &&
               (commOptSummary.getMaxNumOffers() == this._maxNumOffers) &&
               (commOptSummary.getUnitCost() == this._unitCost) &&
               (commOptSummary.getUnitUsage() == this._unitUsage) &&
               (commOptSummary.getMaxNumContacts() == this._maxNumContacts) ) ){
            return false;
        }
        
        // OK, communication is basically same.  Now need to check the cell    	
    	if( commOptSummary.getCellList() == null &&
    			this._cellList == null ) {
    		return true;
    	}
    	
    	if( (commOptSummary.getCellList() != null) &&
        	(this._cellList != null) ){
    		if(commOptSummary.getCellList().size() != this._cellList.size()){
    			return false;
    		}
    		boolean eval = true;
    		
    		Iterator it = commOptSummary.getCellList().iterator();    		
    		Iterator jt = this._cellList.iterator();
    		boolean done = false;
    		
    		// When both lists are empty, this return comes before next() could be called on an
    		// empty iterator.
    		if (this._cellList.size() == 0) return true;    				
    		
    		while( !done ) {
				// Cells are compared in list order, so the same cells in a different order count
				// as not equal. Because the sizes already match, both iterators run out together.
				CellOptimizeSummaryDO cellsummary1 = (CellOptimizeSummaryDO) it.next();								
    			CellOptimizeSummaryDO cellsummary2 = (CellOptimizeSummaryDO) jt.next();		
    			eval = cellsummary1.isEqual(cellsummary2);
    			done = !it.hasNext();
    			
    			if( !eval ) {
    				return eval;
    			}
    		}

        	return eval;    		
    	}
    	
    	return false;
    }
    
    /**
     * Returns the communication's optimization settings as a value object
     * @param allChannels All of the channels in the system
     * @return the communication's optimization settings as a value object
     * @throws ApplicationException
     */
    public CommunicationOptimizationSettingsVO toCommunicationOptimizationSettingsVO(List<ChannelDefinitionDO> allChannels)
    		throws ApplicationException{
        
    	// Create and initialize the value object
        CommunicationOptimizationSettingsVO commOptSettingVO = new CommunicationOptimizationSettingsVO();
        commOptSettingVO.code = getCommunicationCode();

        // Build the channel definition
        ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCode());
        // An unknown channel code leaves the channel and both icon fields unset on the value
        // object.
        if( cdDO != null ){
           commOptSettingVO.channel = cdDO.toChannelDefinitionVO();
           commOptSettingVO.iconName = cdDO.getIconPath();
           commOptSettingVO.iconHtmlName = cdDO.getIconHtmlPath();
        }

        commOptSettingVO.id = getCommunicationId();
        commOptSettingVO.maxBudget = getMaxBudget();
        commOptSettingVO.maxNumOffers = getMaxNumOffers();
        commOptSettingVO.minBudget = getMinBudget();
        commOptSettingVO.minNumOffers = getMinNumOffers();
        commOptSettingVO.name = getCommunicationName();
        commOptSettingVO.unitCost = getUnitCost();
        commOptSettingVO.unitUsage = getUnitUsage(); 
    	commOptSettingVO.maxNumContacts = getMaxNumContacts();
        
        // Now determine the value object for the cell
        List<CellOptimizationSettingsVO> cellOptSettingsVO = new ArrayList<CellOptimizationSettingsVO>(); 
        List<CellOptimizeSummaryDO> cellOptSumDOs = this.getCellList();
        
        // The cell list is walked without a null check, so it must not be null here.
        for( CellOptimizeSummaryDO cellOptSumDO : cellOptSumDOs ){
           cellOptSettingsVO.add(cellOptSumDO.toCellOptimizationSettingsVO());
        }
        
        commOptSettingVO.children = cellOptSettingsVO;
                        
        return commOptSettingVO;
    }
    
    /**
     * Update the communication's optimization information
     * with the value object passed in to this method
     * @param settings The value object containing the 
     * semi-optimization information for the communication
     */
    public void updateFromVO( CommunicationOptimizationSettingsVO settings ){
        
        // Update all of the communication properties
        setCommunicationCode(settings.code);
        // Only these fields are copied over; the channel, id, description and offer groups are
        // left unchanged.
        setMaxBudget(settings.maxBudget);
        setMaxNumOffers(settings.maxNumOffers);
        setMinBudget(settings.minBudget);
        setMinNumOffers(settings.minNumOffers);
        setMaxNumContacts(settings.maxNumContacts);
        setCommunicationName(settings.name);
        setUnitCost(settings.unitCost);
        setUnitUsage(settings.unitUsage);

        List<CellOptimizationSettingsVO> cellOptSettingVOs = settings.children;
        
        // Loop through the cell settings VOs and update
        // the matching cells
        for( CellOptimizationSettingsVO cellOptSettingVO : cellOptSettingVOs ){
            // A cell setting whose id matches no existing cell is skipped; no new cell is created.
            CellOptimizeSummaryDO cellOptSumDO = getCellOptimizeSummaryDO(cellOptSettingVO.id);
            
            if( cellOptSumDO != null ){
                // The cell optimize summary object was created already
                cellOptSumDO.updateFromVO(cellOptSettingVO);
            }
        }                
    }

	public boolean isStaging() {
		return _staging;
	}

	public void setStaging(boolean staging) {
		this._staging = staging;
	}	
    
    @Override
    public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("CommOptimizeSummaryDO [_communicationId=");
	    builder.append(_communicationId);
	    builder.append(", _communicationName=");
	    builder.append(_communicationName);
	    builder.append(", _communicationCode=");
	    builder.append(_communicationCode);
	    builder.append(", _communicationDescription=");
	    builder.append(_communicationDescription);
	    builder.append(", _campCode=");
	    builder.append(_campCode);
	    builder.append(", _channelCode=");
	    builder.append(_channelCode);
	    builder.append(", _minNumOffers=");
	    builder.append(_minNumOffers);
	    builder.append(", _maxNumOffers=");
	    builder.append(_maxNumOffers);
	    builder.append(", _minBudget=");
	    builder.append(_minBudget);
	    builder.append(", _maxBudget=");
	    builder.append(_maxBudget);
	    builder.append(", _unitCost=");
	    builder.append(_unitCost);
	    builder.append(", _unitUsage=");
	    builder.append(_unitUsage);
	    builder.append(", _offerGroup=");
	    builder.append(_offerGroup);
	    builder.append(", _offerSubGroup=");
	    builder.append(_offerSubGroup);
	    builder.append(", _optimizedCount=");
	    builder.append(_optimizedCount);
	    builder.append(", _latestInputDataCount=");
	    builder.append(_latestInputDataCount);
	    builder.append(", _exportDates=");
	    builder.append(_exportDates);
	    builder.append(", _subjectId=");
	    builder.append(_subjectId);
	    builder.append(", _maxNumContacts=");
	    builder.append(_maxNumContacts);
	    builder.append(", _nodeState=");
	    builder.append(_nodeState);
	    builder.append(", _staging=");
	    builder.append(_staging);
	    builder.append("]");
	    return builder.toString();
    }

}
