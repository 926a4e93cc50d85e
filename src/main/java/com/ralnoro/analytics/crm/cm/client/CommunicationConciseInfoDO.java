/*
 * Holds a lightweight summary of a communication node: identity, campaign and folder links, dates,
 * channel, execution flags and optimization limits, each read and written through plain accessors.
 * Three constructors fill different subsets. One sets name, id, code, node definition and
 * optimization data. One copies id, name, description, modification date, code, icons and
 * execution flags from a CommunicationDO. One copies only id, name, description and date from a
 * NodeConciseInfoDO. Many numeric setters come in primitive and boxed pairs, where the boxed form
 * turns null into zero. Equality and hashing rest only on the id.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.NodeConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationConciseInfoDO extends BaseDO {

	private static final long serialVersionUID = 4L;

	private String _name;
	private String _description;
	private Date _startDate;
	private Date _endDate;
	/**
	 * Defaults to the moment of construction; both copy constructors replace it with the source's
	 * modification date.
	 */
	private Date _dateModified = new java.util.Date();
	/**
	 * Starts as an empty string, but the copy constructors overwrite it with whatever the source
	 * returns, which may be null.
	 */
	private String _id = ""; //node id
	private String _campaignId = "";
	private String _code = "";
	private String _campCode = "";
	private long _count = 0L;
	/**
	 * Returned by getRecurLabel; it starts as the literal none until setRecurLabel replaces it.
	 */
	private String _recur = "none";
	private String _nodeDefId;
	private String _iconPath;
	private String _iconHtmlPath;
	private FolderDO _folderDO;
	private String _campaignName="";
	private String _definitionName="";
	private String _definitionId="";
	private String _subjectId = "";    
	
	// Optimization summary data
	private int _minNumOffers = -1;
	/**
	 * Offer and budget limits start at -1, but the boxed setters store 0 for a null argument, so a
	 * limit loaded as null reads differently from one never set.
	 */
	private int _maxNumOffers = -1;
	private double _minBudget = -1;
    private double _maxBudget = -1;    
	private double _unitCost = -1;
	private String _offerGroup = "";
	private String _offerSubGroup = "";
	/**
	 * Starts as a fresh OptimizeDO, but the five-argument constructor and setOptimizeData store
	 * the given reference as is, including null.
	 */
	private OptimizeDO _optimizeData = new OptimizeDO();
	
	/**
	 * Raw list; both setScoreVarInfoIds overloads store the caller's list reference, so later
	 * changes the caller makes to that list show here.
	 */
	private List _scoreVarInfoIds = new ArrayList();
	private int _mandatoryForOptimization = 0;
	
	// Custom constraint fields
	private int _mandatoryOptExcludeConstraints = 0;
	private int _mandatoryOptExcludeContactPolicy = 0;
	
	private String _channelName = "";
    private String _channelCd = "";
    private boolean _channelCodesUpdated = false;
    
    private boolean _executable;
    private boolean _executableExceptForApproval;
    
    
	/**
	 * Leaves every field at its declared default.
	 */
	public CommunicationConciseInfoDO(){		
	}
	
	/**
	 * Sets only these five fields; description, dates, campaign and channel data keep their
	 * defaults.
	 */
	public CommunicationConciseInfoDO(String name, String id, String code, String nodeDefId, OptimizeDO optimizeData ){
		_name=name; 
		_id=id; 
		_code=code;
		_nodeDefId=nodeDefId;
		_optimizeData = optimizeData;
	}
	
    /**
     * Copies display and execution fields from a full communication; campaign, channel and
     * optimization fields keep their defaults. A null argument throws NullPointerException at the
     * first call.
     */
    public CommunicationConciseInfoDO(CommunicationDO communication ) {
        
        setId(communication.getId());
        setName(communication.getName());
        setDescription(communication.getNodeDescription());
        setDateModified(communication.getDateModified());
        setCode( communication.getCode() );
        setIconPath(communication.getIconPath());
        setIconHtmlPath(communication.getIconHtmlPath());
        setExecutable(communication.getExecutable());
        setExecutableExceptForApproval(communication.isExecutableExceptForApproval());
    }
        
    
    /**
     * Copies only identity, text and date; code and icons stay at their defaults, and both
     * execution flags stay false.
     */
    public CommunicationConciseInfoDO(NodeConciseInfoDO node ) {
        
        setId(node.getId());
        setName(node.getName());
        setDescription(node.getDescription());
        setDateModified(node.getDateModified());
    }
    
	public String getId() {
		return _id;
	}
	public void setId(String id){
		_id = id;
	}
	
	public String getCampaignId() {
		return _campaignId;
	}
	public void setCampaignId(String campaignId){
		_campaignId = campaignId;
	}
	
	public String getCampaignName(){
		return _campaignName;
	}
	
	public void setDefinitionName(String definitionName){
		_definitionName = definitionName;
	}
	
	public String getDefinitionName(){
		return _definitionName;
	}

	public void setDefinitionId(String definitionId){
		_definitionId = definitionId;
	}
	
	public String getDefinitionId(){
		return _definitionId;
	}

	/**
	 * Upper-cases the id unless it is null or the literal sAsSubjectNotDefined, which is stored
	 * unchanged; for example acct is stored as ACCT.
	 */
	public void setSubjectId( String subjectId ){    	  
		if( null != subjectId &&
				!"sAsSubjectNotDefined".equals(subjectId)) {
			subjectId = subjectId.toUpperCase();
		}
		_subjectId = subjectId;
	}
	
	/**
	 * Alternate spelling that routes through setSubjectId, so the same upper-casing rule applies.
	 */
	public void setSubjectID( String subjectId ){
		setSubjectId( subjectId );
	}
	
	public String getSubjectId() {
		return _subjectId;
	}
	
	public void setCampaignName(String campaignName){
		_campaignName = campaignName;
	}
	
	public FolderDO getFolderDO(){
		return _folderDO;
	}
	public void setFolderDO(FolderDO folderDO){
		_folderDO = folderDO;
	}
	
	public String getCode() {
		return _code;
	}
	public void setCampCode( String campCode ){
		_campCode = campCode;
	}
	public String getCampCode() {
		return _campCode;
	}
	public void setCode(String code){
		_code = code;
	}
	
	public String getName() {
		return _name;
	}
	public void setName(String name){
		_name = name;
	}
	
	public String getDescription() {
		return _description;
	}
	public void setDescription(String desc){
		_description = desc;
	}
	
	public Date getStartDate() {
		return _startDate;
	}
	public void setStartDate(Date date){
		_startDate=date;
	}
	
	public Date getEndDate() {
		return _endDate;
	}
	public void setEndDate(Date date){
		_endDate=date;
	}
	
	public Date getDateModified() {
		return _dateModified;
	}
	public void setDateModified(Date modDate){
		_dateModified = modDate;
	}
	
	public long getCount() {
		return _count;
	}
	public void setCount(long count){
		_count = count;
	}
	public void setCount(Long count){
		// A null count stores 0, so setCount(null) and setCount(0L) leave the same state.
		_count = count==null?0:count.longValue();
	}

	public String getRecurLabel() {
		return _recur;
	}
	public void setRecurLabel(String recur){
		_recur = recur;
	}
	public void setNodeType(Integer nodeType){
	}

	public String getIconPath() {
		return _iconPath;
	}
	public void setIconPath(String path){
		_iconPath = path;
	}
	
	
	public String getIconHtmlPath() {
		return _iconHtmlPath;
	}
	public void setIconHtmlPath( String path ){	
		_iconHtmlPath = path;
	}
	public OptimizeDO getOptimizeData() {
            return _optimizeData;
    }

	public void setOptimizeData(OptimizeDO optimizeData) {
		this._optimizeData = optimizeData;
	}
	
	public double getMinBudget() {
		return _minBudget;
	}
	public void setMinBudget(double minBudget){
		_minBudget = minBudget;
	}
	public void setMinBudget(Double minBudget){
		// A null argument stores 0 here, not the -1 default, and the same holds for the other
		// boxed limit setters below.
		_minBudget = minBudget==null?0:minBudget.doubleValue();
	}	
	
	public double getMaxBudget() {
		return _maxBudget;
	}
	public void setMaxBudget(double maxBudget){
		_maxBudget = maxBudget;
	}
	public void setMaxBudget(Double maxBudget){
		_maxBudget = maxBudget==null?0:maxBudget.doubleValue();
	}
	
	public int getMinNumOffers() {
		return _minNumOffers;
	}
	public void setMinNumOffers(int minNumOffers){
		_minNumOffers = minNumOffers;
	}
	public void setMinNumOffers(Integer minNumOffers){
		_minNumOffers = minNumOffers==null?0:minNumOffers.intValue();
	}
	
	public int getMaxNumOffers() {
		return _maxNumOffers;
	}
	public void setMaxNumOffers(int maxNumOffers){
		_maxNumOffers = maxNumOffers;
	}
	public void setMaxNumOffers(Integer maxNumOffers){
		_maxNumOffers = maxNumOffers==null?0:maxNumOffers.intValue();
	}
	
	public double getUnitCost() {
		return _unitCost;
	}
	public void setUnitCost(double unitCost){
		_unitCost = unitCost;
	}
	public void setUnitCost(Double unitCost){
		_unitCost = unitCost==null?0:unitCost.doubleValue();
	}
	
	public String getOfferGroup() {
		return _offerGroup;
	}
	public void setOfferGroup(String offerGroup){
		_offerGroup = offerGroup;
	}

	public String getOfferSubGroup() {
		return _offerSubGroup;
	}
	public void setOfferSubGroup(String offerSubGroup){
		_offerSubGroup = offerSubGroup;
	}

	public int getMandatoryForOptimization() {
		return _mandatoryForOptimization;
	}
	
	public void setMandatoryForOptimization(int isMandatory){
		_mandatoryForOptimization = isMandatory;
	}
	
	public void setMandatoryForOptimization(Integer isMandatory){
		// The null check runs before auto-unboxing, so null stores 0 instead of throwing.
		_mandatoryForOptimization = isMandatory==null?0:isMandatory;
	}
	
	// Custom constraint access methods
	
	public void setMandatoryOptExcludeConstraints(int mandatoryOptExcludeConstraints){
		_mandatoryOptExcludeConstraints = mandatoryOptExcludeConstraints;
	}
	
	
	public void setMandatoryOptExcludeConstraints(Integer mandatoryOptExcludeConstraints){
		_mandatoryOptExcludeConstraints = mandatoryOptExcludeConstraints==null?0:mandatoryOptExcludeConstraints;
	}
	
	
	public int getMandatoryOptExcludeConstraints() {
		return _mandatoryOptExcludeConstraints;
	}
	
	public int getMandatoryOptExcludeContactPolicy() {
		return _mandatoryOptExcludeContactPolicy;
	}
	
	public void setMandatoryOptExcludeContactPolicy(int mandatoryOptExcludeContactPolicy){
		_mandatoryOptExcludeContactPolicy = mandatoryOptExcludeContactPolicy;
	}
	
	
	public void setMandatoryOptExcludeContactPolicy(Integer mandatoryOptExcludeContactPolicy){
		_mandatoryOptExcludeContactPolicy = mandatoryOptExcludeContactPolicy==null?0:mandatoryOptExcludeContactPolicy;
	}

	/**
	 * Equality rests on the id alone. hashCode is also based on the id, so hash-based collections
	 * treat equal objects as the same.
	 */
	@Override
	public boolean equals(Object obj){
	    if(!(obj instanceof CommunicationConciseInfoDO)){
	    	return false;
	    }
	    // An object whose id is null, such as after the CommunicationDO or NodeConciseInfoDO
	    // constructor copied a null id, equals only itself.
	    Object otherId = ((CommunicationConciseInfoDO)obj).getId();
	    // Compares the other object's id with this one's, so two objects with id abc are equal
	    // even if their names, dates or limits differ; instances of subclasses also pass the
	    // instanceof check.
	    return obj == this || (otherId != null && otherId.equals(getId()));

	}

	@Override
	public int hashCode(){
	    // A null id hashes to 0; objects sharing a non-null id get the same hash, as equals
	    // requires.
	    return getId() == null ? 0 : getId().hashCode();
	}

	public List getScoreVarInfoIds() {
		return _scoreVarInfoIds;
	}

	public void setScoreVarInfoIds(List scoreVarInfoIds) {
		this._scoreVarInfoIds = scoreVarInfoIds;
	}
	
	/**
	 * Overload for ArrayList arguments; it stores the list exactly as the List form does.
	 */
	public void setScoreVarInfoIds(ArrayList scoreVarInfoIds){
		this._scoreVarInfoIds = scoreVarInfoIds;
	}

	public void setChannelName( String channelName ){
		_channelName = channelName;		
	}
	
	public String getChannelName(){
		return _channelName;
	}
	
	public void setChannelCd( String channelCd ){
		_channelCd = channelCd;		
	}
	
	public String getChannelCd(){
		return _channelCd;
	}
	
	public void setExecutable(boolean executable){
	    _executable = executable;
	}
	
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		this._channelCodesUpdated = channelCodesUpdated;
	}
	
	
	/**
	 * Auto-unboxes the argument, so a null Boolean throws NullPointerException.
	 */
	public void setExecutable(Boolean executable){
	    _executable = executable;
	}
	
	public boolean getExecutable(){
	    return _executable;
	}
        
    /**
     * Kept separate from the executable flag; neither setter changes the other.
     */
    public void setExecutableExceptForApproval(boolean executableExceptForApproval) {
        _executableExceptForApproval = executableExceptForApproval;
    }

    public boolean isExecutableExceptForApproval() {
        return _executableExceptForApproval;
    }
    
    
}
