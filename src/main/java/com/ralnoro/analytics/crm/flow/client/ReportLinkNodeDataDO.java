/*
 * Holds the state of a report link node in a flow: which report export it points to (id, name,
 * folder, description, result set, query type, count), which nodes come before it, and its
 * marketing-cell settings such as control group, communication code, surrogate key and CI360
 * sharing. The id, name, folder and description setters assign only after the inherited
 * isValueChanged check. The publish-sensitive setters pass old and new values to checkFieldPublish
 * before they assign. Building the object with a node id runs MarketingCellNodeDataDOHelper
 * initialization after the base setup. Conversion to and from ReportLinkNodeDataVO carries only
 * the marketing-cell, linking and control-group flags, and the two static-table flags are left out
 * of persistence.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Report Link node data.
 */
public class ReportLinkNodeDataDO extends NodeDataDO implements SurrogateKey, MarketingCellNodeDataDO {
	private static final long serialVersionUID = 4L;
	
	private List<String> _previousNodes = new ArrayList<String>();
	private String _reportExportName;
	private String _reportExportId;
	private FolderDO _reportExportFolder;
	private String _reportExportDescription = null;
	private String _reportExportResultSet = null;
	private int _reportExportQueryType;
	
	/**
	 * Starts at -1 and keeps that value until setReportExportCount is called, for example from
	 * acquirePastedProperties.
	 */
	private long _reportExportCount = -1;

	private boolean _cellAvailableForLinking = false;
	
	private boolean _cellSharedWithCI360 = false;

	// can only be accessed through get/set SurrogateKeyNbr
	private Long _surrogateKeyNbr = null;
	/**
	 * Set through setCachedSurrogateKeyNbr, which stores the value directly and does not call
	 * handleSurrogateKeyChange, unlike setSurrogateKeyNbr.
	 */
	private Long _cachedSurrogateKeyNbr = null;
	
	private boolean _controlGroup = false;
	
	private String _controlGroupType = null;
	
	private boolean _marketingCell = false;
	private String _communicationCode = null;
	
	/**
	 * This flag and _staticTableExists are named in fieldsToNotPersist. This one starts false and
	 * the other starts true.
	 */
	private boolean _validatedStaticTableExists = false;
	
	private boolean _staticTableExists = true;
	
	List<NodeDataDO> _ancestorLinkNodes = null;
	
	//to indicate whether a program is imported into the current site 
    boolean _imported = false;
	
	/**
	 * Number of the control group following this cell.
	 */
	int _cellControlGroupNumber = 0;
	
	/**
     * Id of the CI360 data descriptor associated with the cell.
     */
	private String _dataDescriptorId = null;
	
	/** 
	 * Sharing status of the cell with CI360; starts as "Never Shared".
	 */
	private String _CI360CellSharingStatus = "Never Shared";
	
	
	/**
	 * Appends this class's two static-table flag names to the list built by the parent, so the
	 * parent's list must accept additions. The names are the property names without the leading
	 * underscore.
	 */
	@Override
	public List<String> getFieldsToNotPersist() {
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	
	private static final List<String> fieldsToNotPersist = Arrays.asList(new String[] { "validatedStaticTableExists",
			"staticTableExists" });

	/**
	 * Builds an empty report link node data.
	 */
	public ReportLinkNodeDataDO() {
	}

	/**
	 * Builds a report link node data and initializes the underlying
	 * {@link NodeDataDO}.
	 */
	public ReportLinkNodeDataDO(String nodeId) throws ApplicationException {
		// The base node data is set up first, so the helper initializes the marketing-cell fields
		// on an object that already has its node id.
		super(nodeId);
		MarketingCellNodeDataDOHelper.initializeMarketingCellNodeDataDO(this);
	}

	/**
	 * Builds a report link node data and initializes the underlying
	 * {@link NodeDataDO}.
	 */
	public ReportLinkNodeDataDO(String nodeId, String nodeName) throws ApplicationException {
		// Delegates to the one-argument constructor so the marketing-cell initialization runs
		// before the name is set.
		this(nodeId);
		setNodeName(nodeName);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		ReportLinkNodeDataDO obj = (ReportLinkNodeDataDO) super.clone();

		if (_reportExportFolder != null) {
			obj.setReportExportFolder(this.getReportExportFolder());
		}
		
		return obj;
	}

	public List<String> getPreviousNodes() {
		return _previousNodes;
	}

	public void setPreviousNodes(List<String> list) {
		// Assigns only when the inherited isValueChanged reports a difference, and the list is
		// stored by reference, not copied.
		if (isValueChanged(list, _previousNodes)) {
			_previousNodes = list;
		}
	}

	public String getReportExportId() {
		return _reportExportId;
	}

	public void setReportExportId(String id) {
		if (isValueChanged(id, _reportExportId)) {
			_reportExportId = id;
		}
	}

	public String getReportExportName() {
		return _reportExportName;
	}

	public void setReportExportName(String name) {
		if (isValueChanged(name, _reportExportName)) {
			_reportExportName = name;
		}
	}

	public FolderDO getReportExportFolder() {
		return _reportExportFolder;
	}

	public void setReportExportFolder(FolderDO folder) {
		if (isValueChanged(folder, _reportExportFolder)) {
			_reportExportFolder = folder;
		}
	}

	public String getReportExportDescription() {
		return _reportExportDescription;
	}

	public void setReportExportDescription(String reportExportDescription) {
		if (isValueChanged(reportExportDescription, _reportExportDescription)) {
			_reportExportDescription = reportExportDescription;
		}
	}

	public int getReportExportQueryType() {
		return _reportExportQueryType;
	}

	/**
	 * Unlike the id, name, folder and description setters, this assigns directly without the
	 * isValueChanged check, and so do the count and result-set setters.
	 */
	public void setReportExportQueryType(int reportExportQueryType) {
		this._reportExportQueryType = reportExportQueryType;
	}

	public void setReportExportCount(long count) {
		_reportExportCount = count;
	}

	public long getReportExportCount() {
		return _reportExportCount;
	}

	/**
	 * Compares only the exclude flag and the report export id. Two null ids count as alike, but a
	 * null and a non-null id do not. Name, folder, count and the marketing-cell settings play no
	 * part.
	 */
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
		ReportLinkNodeDataDO newLnddo = (ReportLinkNodeDataDO) refreshNodeDataDO;

		if (refreshNodeDataDO == null) {
			return false;
		}
		if (getExcludeFlag() != newLnddo.getExcludeFlag()) {
			return false;
		}
		if (getReportExportId() != null) {
			if (!getReportExportId().equals(newLnddo.getReportExportId())) {
				return false;
			}
		} else {
			if (newLnddo.getReportExportId() != null) {
				return false;
			}
		}

		return true;
	}

	
	/**
	 * Copies the seven export properties and the exclude flag from the pasted source, with the
	 * folder passed by reference. Node id, previous nodes and the marketing-cell settings are left
	 * unchanged.
	 */
	public void acquirePastedProperties(ReportLinkNodeDataDO sourceDO) {
		
		
		setReportExportCount(sourceDO.getReportExportCount());
		setReportExportDescription(sourceDO.getReportExportDescription());
		setReportExportFolder(sourceDO.getReportExportFolder());
		setReportExportId(sourceDO.getReportExportId());
		setReportExportName(sourceDO.getReportExportName());
		setReportExportQueryType(sourceDO.getReportExportQueryType());
		setReportExportResultSet(sourceDO.getReportExportResultSet());
		setExcludeFlag(sourceDO.getExcludeFlag());
		
	}

	/**
	 * Tells whether both nodes refer to the same report export id.
	 */
	public boolean areSameIDs(ReportLinkNodeDataDO other) {
		// Unlike isLikeOldNodeDataDO, a null id here gives false even when the other node's id is
		// also null.
		if (null == this.getReportExportId()) {
			return false;
		} else if (this.getReportExportId().equals(other.getReportExportId())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Long getSurrogateKeyNbr() {
	    return _surrogateKeyNbr;
	}

	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// Runs before the assignment so the handler receives the old key together with the new
		// one.
		handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
		_surrogateKeyNbr = surrogateKeyNbr;
	}

	
	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		// Boxes the primitive and goes through the Long overload so the change handler still runs.
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	@Override
	public Long getSurrogateKeyNbr(int occurrenceID) {
		// Every call throws, because occurrence-specific keys are not supported, so callers must
		// use getSurrogateKeyNbr() without arguments.
		throw new IllegalStateException("MarketingCellSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
	}
	
	@Override
	public String getTrackingCode() {
		// Returns null on every call.
		return null;
	}
	
	@Override
	public boolean isControlGroup() {
		return _controlGroup;
	}
	
	@Override
	public boolean isMarketingCell() {
		return _marketingCell;
	}

	@Override
	public String getCommunicationCode() {
		return _communicationCode;
	}
	
	@Override
	public void setCommunicationCode(String communicationCode) {
		// checkFieldPublish receives the new and old values before the field changes.
		// setControlGroup and setControlGroupType keep the same order, while setMarketingCell
		// makes no such check.
		checkFieldPublish("change publish state", communicationCode, _communicationCode);
		_communicationCode = communicationCode;
	}
	
	@Override
	public void setControlGroup(boolean controlGroup) {
		checkFieldPublish("change publish state", controlGroup, _controlGroup);
		_controlGroup = controlGroup;
	}

	@Override
	public void setMarketingCell(boolean marketingCell) {
		_marketingCell = marketingCell;
	}

	@Override
	public boolean isCellAvailableForLinking() {
		return _cellAvailableForLinking;
	}

	@Override
	public void setCellAvailableForLinking(boolean boo) {
		_cellAvailableForLinking = boo;
	}

	
	@Override
	public boolean generateMAQueryForS3Upload(){
		// Returns false on every call for this node type.
		return false;
	}
	
    @Override
    public void setCachedSurrogateKeyNbr(Long surrogateKey) {
		_cachedSurrogateKeyNbr = surrogateKey;
    }

	@Override
	public Long getCachedSurrogateKeyNbr() {
		return _cachedSurrogateKeyNbr;
	}

	public void setValidatedStaticTableExists(boolean v){
		_validatedStaticTableExists = v;
	}
	
	public boolean getValidatedStaticTableExists(){
		return _validatedStaticTableExists;
	}
	
	public void setStaticTableExists(boolean v){
		_staticTableExists = v;
	}
	
	public boolean getStaticTableExists(){
		return _staticTableExists;
	}
	
	public void setReportExportResultSet(String resultSet){
		_reportExportResultSet = resultSet;
	}
	
	public String getReportExportResultSet(){ 
		return _reportExportResultSet;
	}
	
	@Override
	public List<NodeDataDO> getAncestorLinkNodes(){
		// Returns null on every call, and the matching setter ignores its argument.
		return null;
	}
	
	@Override
	public void setAncestorLinkNodes(List<NodeDataDO> ancestorLinkNodeDOList){
		
	}
	
	public boolean isImported(){
		return _imported;
	}
	
	public void setImported(boolean imported){
	    _imported = imported ;
	}
	
	/**
	 * Makes the marketing cell flag and the available-for-linking flag consistent.
	 */
	@Override
	public void makeMarketingCellAndAvailForLinkingConsistent() {
		MarketingCellNodeDataDOHelper.makeMarketingCellAndAvailForLinkingConsistent(this);	
	}

	/**
	 * Bean properties.
	 */
	
	@Override
	public void setCode(String code) {
		// The bean-style code property maps onto the inherited node code, so both names read and
		// write the same value.
		setNodeCode(code);
	}
	
	@Override
	public String getCode() {
		return getNodeCode();
	}
	
	/**
	 * VO / DO conversion
	 */

	@Override
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
		// Base fields are updated first. The VO must be a ReportLinkNodeDataVO or the cast throws
		// ClassCastException. Only the three flags are copied, and the control-group flag passes
		// through checkFieldPublish.
		super.updateDataDO(nodeDataVO, sid);
		ReportLinkNodeDataVO linkNodeDataVO = (ReportLinkNodeDataVO) nodeDataVO;
		setMarketingCell(linkNodeDataVO.marketingCell);
		setCellAvailableForLinking(linkNodeDataVO.cellAvailableForLinking);
		setControlGroup(linkNodeDataVO.controlGroup);
	}

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		ReportLinkNodeDataVO linkNodeDataVO = new ReportLinkNodeDataVO();
		// Base fields are copied first, and the VO's target field is not filled here.
		super.updateNodeDataVO(linkNodeDataVO);
		
		linkNodeDataVO.marketingCell = isMarketingCell();
	    linkNodeDataVO.cellAvailableForLinking = isCellAvailableForLinking();
		linkNodeDataVO.controlGroup = isControlGroup();
        return linkNodeDataVO;
	}

	@Override
	public int getCellControlGroupNumber(){
		return _cellControlGroupNumber;
	}
	
	@Override
	public void setCellControlGroupNumber(int newNumber){
		_cellControlGroupNumber = newNumber;
	}
	
	@Override
	public int getAndIncrementCellControlGroupNumber(){
		// Returns the current number and then stores it plus one: with 0 stored, the call returns
		// 0 and leaves 1.
		int returnVal = getCellControlGroupNumber();
		setCellControlGroupNumber(returnVal + 1);
		return returnVal;
	}

	@Override
	public String getControlGroupType() {
		return _controlGroupType;
	}

	@Override
	public void setControlGroupType(String controlGroupType) {
		checkFieldPublish("change publish state", controlGroupType, _controlGroupType);
		_controlGroupType = controlGroupType;
	}
	
	@Override
	public HoldOutControlGroupDO getHoldOutControlGroupDO() {
		return null;
	}
	
	@Override
	public boolean isCellSharedWithCI360() {
		
		 return _cellSharedWithCI360 ; 
		
	}
	
	@Override
	public void setCellSharedWithCI360(boolean cellSharedWithCI360) {
		   _cellSharedWithCI360 = cellSharedWithCI360;
	  }
	
	
	@Override
	public void setDataDescriptorId(String dataDescriptorId) {
		_dataDescriptorId = dataDescriptorId;
	}
	
	@Override
	public String getDataDescriptorId() {
		return _dataDescriptorId;
	}
	
	@Override
	public  String getCI360CellSharingStatus() {
		return _CI360CellSharingStatus;
	}
	
	@Override
	public void setCI360CellSharingStatus(String CI360CellSharingStatus ) {
		_CI360CellSharingStatus = CI360CellSharingStatus;
	}
}
