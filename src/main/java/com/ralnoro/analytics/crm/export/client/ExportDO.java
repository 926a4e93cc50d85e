/*
 * Holds the settings of one export (destination name, append and hold-out flags, broadcast target,
 * live seeds) and hands most type, path and line-item questions to an attached ExportDefinitionDO.
 * Most of those delegating methods answer false or null when no definition is attached. toExportVO
 * copies this state and the definition into an ExportVO, and updateDO writes an ExportVO back,
 * rebuilding the definition's seeds and line items. The file-name helpers pick an extension from
 * the definition's output type and record in _destinationSuffixGeneratedByMA whether they added
 * it. getProposedDestinationName reads that flag, and may reset it, on a later call.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExportDO extends BaseDO {
	private static final long serialVersionUID = 3L;

	private String _defId;

	private String _name;

	private String _destinationName;

	private String _libstmt = null;

	private boolean _appendToFile;

	/**
	 * Both flags start FALSE but the setters accept null, and the is- getters read null
	 * differently: null auto means false, null manual means true.
	 */
	private Boolean _exportAutoControlGroupRows = Boolean.FALSE;
	private Boolean _exportManualControlGroupRows = Boolean.FALSE;

	private boolean _exportForMomaInputTable = false;

	private ExportDefinitionDO _exportDefinitionDO;

	private String _publishClassName = null;

	private BroadcastDO _broadcast = null;

	private boolean _mergeStyleExport = false;

	/**
	 * Reported by getFieldsToNotPersist as not to persist, and cleared by setDestinationPath so
	 * that a changed path has to be validated again.
	 */
	private volatile boolean _pathValidated = false;

	private Date _lastExportDate;

	private boolean _destinationSuffixGeneratedByMA = false;

	private LiveSeedsDO _liveSeedsDO;

	/**
	 * Merged into the base class's list by getFieldsToNotPersist, so subclasses of BaseDO share
	 * the same exclusion mechanism.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList("pathValidated");

	public List<String> getFieldsToNotPersist(){
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	/**
	 * Returns the id of the attached export definition.
	 */
	public String getDefId() {
		return _defId;
	}

	/**
	 * Sets the id of the attached export definition.
	 */
	public void setDefId (String defId) {
		_defId = defId;
	}

	/**
	 * Returns the export's name
	 */
	public String getName() {
		// A name on the attached definition takes precedence, so setName has no visible effect
		// while a definition is attached.
		if (_exportDefinitionDO == null) {
			return _name;
		}
		return _exportDefinitionDO.getName();
	}

	public void setName(String name) {
		_name = name;
	}

	public String getDestinationPath() {
		// Reads through the attached definition, so a definition must be set before this is
		// called.
		return getExportDefinitionDO().getPath();
	}

	public void setDestinationPath(String destinationPath) {
		getExportDefinitionDO().setPath(destinationPath);
		setPathValidated(false);
	}

	/**
	 * Returns the export's destination name
	 */
	public String getDestinationName() {
		return _destinationName;
	}

	/**
	 * Sets the export's destination name
	 */
	public void setDestinationName(String destinationName) {
		_destinationName = destinationName;
	}

	/**
	 * Returns the export's SAS LIBNAME statement
	 */
	public String getLibstmt() {
		return _libstmt;
	}

	/**
	 * Sets the export's LIBNAME statement.
	 */
	public void setLibstmt(String libstmt) {
		_libstmt = libstmt;
	}

	public void setBroadcast(BroadcastDO broadcast) {
		_broadcast = broadcast;
	}

	public BroadcastDO getBroadcast() {
		return _broadcast;
	}

	/**
	 * Returns true if this is an append-to-file export.
	 */
	public boolean isAppendToFile() {
		return _appendToFile;
	}

	public boolean getAppendToFile() {
		return _appendToFile;
	}

	/**
	 * Sets whether this export is an append-to-file export.
	 */
	public void setAppendToFile(boolean flag) {
		_appendToFile = flag;
	}

	/**
	 * Returns true if this is an export of hold-out rows based on automatic control groups.
	 */
	public Boolean isExportAutoControlGroupRows() {
		// A null flag counts as not exporting automatic hold-outs.
		if (_exportAutoControlGroupRows == null) {
			return false;
		}
		return _exportAutoControlGroupRows;
	}

	public Boolean getExportAutoControlGroupRows() {
		return isExportAutoControlGroupRows();
	}

	/**
	 * Sets whether this export includes rows that are hold-out'ed due to automatic control groups.
	 */
	public void setExportAutoControlGroupRows(Boolean flag) {
		_exportAutoControlGroupRows = flag;
	}

	/**
	 * Returns true if this export includes rows that are hold-out'ed due to manual control groups.
	 */
	public Boolean isExportManualControlGroupRows() {
		// Unlike the automatic flag, a null flag here counts as exporting manual hold-outs.
		if (_exportManualControlGroupRows == null) {
			return true;
		}
		return _exportManualControlGroupRows;
	}

	public Boolean getExportManualControlGroupRows() {
		return isExportManualControlGroupRows();
	}

	/**
	 * Sets whether this export includes rows that are hold-out'ed due to manual control groups.
	 */
	public void setExportManualControlGroupRows(Boolean flag) {
		_exportManualControlGroupRows = flag;
	}

	/**
	 * Returns true if this is an export for a MOMA input table.
	 */
	public boolean isExportForMomaInputTable() {
		return _exportForMomaInputTable;
	}

	public Boolean getExportForMomaInputTable() {
		return isExportForMomaInputTable();
	}

	/**
	 * Sets whether this export is for a MOMA input table.
	 */
	public void setExportForMomaInputTable(boolean flag) {
		_exportForMomaInputTable = flag;
	}

	public LiveSeedsDO getLiveSeedsDO(){
		return _liveSeedsDO;
	}

	public List<String> getSeedListIds(){
		// Without seeds, a fresh empty list is returned, so changes a caller makes to it are not
		// kept anywhere.
		if(getLiveSeedsDO() != null && getLiveSeedsDO().getSeedListIds() != null){
			return getLiveSeedsDO().getSeedListIds();
		}
		return new ArrayList<String>();
	}

	public List<String> getSeedListPathNames(){
		if(getLiveSeedsDO() != null && getLiveSeedsDO().getSeedListPathNames() != null){
			return getLiveSeedsDO().getSeedListPathNames();
		}
		return new ArrayList<String>();
	}

	public void setLiveSeedsDO(LiveSeedsDO liveSeedsDO) {
		_liveSeedsDO = liveSeedsDO;
	}

	public String getExportControlGroupValue(){
		// The null checks always pass because both is- getters substitute a value for null. The
		// result is "include" only when both flags are true; for example manual true and auto
		// false give "exclude".
		if(isExportManualControlGroupRows() != null && isExportAutoControlGroupRows() != null){
			String cgValueConst = null;
			if(isExportManualControlGroupRows() && isExportAutoControlGroupRows())
				cgValueConst = "include";
			else
				cgValueConst = "exclude";
			return cgValueConst;
		}
		return "exclude";
	}

	public Boolean getExportControlGroupBoolean(){
		if(isExportManualControlGroupRows() != null && isExportAutoControlGroupRows() != null){
			// Same rule as getExportControlGroupValue in Boolean form; toExportVO sends it as
			// includeHoldOuts.
			return isExportManualControlGroupRows() && isExportAutoControlGroupRows();
		}else
			return false;
	}

	public void setExportControlGroupByValue(String CGExportConst){
		// Any value other than "include", null included, clears both flags, so "include" and
		// "exclude" round-trip through getExportControlGroupValue.
		if("include".equals(CGExportConst)){
			this.setExportManualControlGroupRows(true);
			this.setExportAutoControlGroupRows(true);
		}else{
			this.setExportManualControlGroupRows(false);
			this.setExportAutoControlGroupRows(false);
		}
	}

	public String toString() {
		return getName();
	}

	public void setExportDefinitionDO(ExportDefinitionDO definition) {
		_exportDefinitionDO = definition;
	}

	public ExportDefinitionDO getExportDefinitionDO() {
		return _exportDefinitionDO;
	}

	public boolean isDataItemExport() {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isDataItemExport();
	}

	public boolean isCampaignExport() {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isCampaignExport();
	}

	public boolean isCommunicationExport() {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isCommunicationExport();
	}

	public boolean isCommunicationUDFExport(String commName) throws ApplicationException {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isCommunicationUDFExport(commName);
	}

	public boolean isCellInfoExport() throws ApplicationException {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isCellInfoExport();
	}

	public boolean isDataItemExport(String commName) throws ApplicationException {
		// The definition check comes first, so a null name is only rejected when a definition is
		// attached. After that the name plays no part in the answer.
		if (getExportDefinitionDO() == null) {
			return false;
		}
		if (commName == null) {
			throw new CodingException("isDataItemExport(String commName) called with a null communication name");
		}
		return getExportDefinitionDO().isDataItemExport();
	}

	public boolean isCampaignUDFExport() {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isCampaignUDFExport();
	}

	public List<ExportDefinitionLineItemDO> getLineItems() {
		if (getExportDefinitionDO() == null) {
			return null;
		}
		return getExportDefinitionDO().getLineItems();
	}

	public void setLineItems(List<ExportDefinitionLineItemDO> exportDefinitionLineItemDO) throws ApplicationException {
		// Unlike getLineItems, which returns null without a definition, setting line items without
		// one throws.
		if (getExportDefinitionDO() == null) {
			throw new ApplicationException("Attempting to set line items on an ExportDO that has no ExportDefinitionDO");
		}
		getExportDefinitionDO().setLineItems(exportDefinitionLineItemDO);
	}

	public boolean isRemoveDups() {
		if (getExportDefinitionDO() == null) {
			return false;
		}
		return getExportDefinitionDO().isRemoveDups();
	}

	public boolean isCallerSuppliedValueExport() {
		if (getExportDefinitionDO() != null) {
			return getExportDefinitionDO().isCallerSuppliedValueExport();
		}
		return false;
	}

	public boolean isCustomerLevelExport() {
		ExportDefinitionDO exportDefinitionDO = getExportDefinitionDO();

		if (exportDefinitionDO == null) {
			return false;
		}
		return exportDefinitionDO.isCustomerLevelExport();
	}

	public boolean isCampaignLevelExport() {
		ExportDefinitionDO exportDefinitionDO = getExportDefinitionDO();

		if (exportDefinitionDO == null) {
			return false;
		}
		return exportDefinitionDO.isCampaignLevelExport();
	}

	public boolean isCommunicationLevelExport() {
		ExportDefinitionDO exportDefinitionDO = getExportDefinitionDO();

		if (exportDefinitionDO == null) {
			return false;
		}
		return exportDefinitionDO.isCommunicationLevelExport();
	}

	public boolean isTreatmentPackageLevelExport() {
		ExportDefinitionDO exportDefinitionDO = getExportDefinitionDO();

		if (exportDefinitionDO == null) {
			return false;
		}
		return exportDefinitionDO.isTreatmentPackageLevelExport();
	}

	public boolean isCellLevelExport() {
		ExportDefinitionDO exportDefinitionDO = getExportDefinitionDO();

		if (exportDefinitionDO == null) {
			return false;
		}
		return exportDefinitionDO.isCellLevelExport();
	}

	public boolean isPathValidated() {
		return _pathValidated;
	}

	public void setPathValidated(boolean pathValidated) {
		_pathValidated = pathValidated;
	}


	/**
	 * Proposes a file name for an export based on the given root name.
	 * A suffix previously generated by MA is removed; the suffix matching
	 * the output type is added when the name starts with a dot.
	 * @param rootName
	 * @return proposed name of the file as stored on the file server
	 */
	public String getProposedDestinationName(String rootName) {

		if (rootName == null || rootName.length() == 0 ||
				this.getExportDefinitionDO() == null) {
			return rootName;
		}

		StringBuffer proposedName = new StringBuffer(rootName);
		// Only output types 2 (xls), 6 (xml) and 7 with a comma delimiter (csv) get an extension
		// here; every other type leaves typeExtension null.
		int outputType = getExportDefinitionDO().getOutputType();
		String typeExtension = null;

		switch (outputType) {
			case 2 :
				typeExtension = "xls";
				break;
			case 6 :
				typeExtension = "xml";
				break;
			case 7 :
				String delimiter = getExportDefinitionDO().getDelimiter();
				if (ExportDefinitionDO.isDelimiterComma(delimiter)) {
					typeExtension = "csv";
				}
				break;
		}

		// dotLoc is taken before any truncation and is not recomputed, so the append test below
		// looks at the original name.
		int dotLoc = proposedName.indexOf(".");

		// When an earlier helper added the suffix, everything from the first dot on is cut and the
		// flag is cleared. For example "report.xml" becomes "report", and nothing is appended
		// because its dot was not at index 0.
		if(isDestinationSuffixGeneratedByMA()) {
			if (dotLoc >= 0) {
				proposedName.delete(dotLoc, proposedName.length());
			}
			setDestinationSuffixGeneratedByMA(false);
		}

		// A name starting with a dot gets the type's extension and the flag is set again. For
		// example ".old" of type 6 with the flag set is cut to "" and becomes ".xml". With the
		// flag clear, ".abc" of type 2 becomes ".abc.xls".
		if (dotLoc == 0 && typeExtension != null) {
			proposedName.append(".");
			proposedName.append(typeExtension);
			setDestinationSuffixGeneratedByMA(true);
		}

		return proposedName.toString();
	}

	/**
	 * Returns the outputs name with extension. For delimited output
	 * the value is based on the delimiter in use. For example if the delimiter
	 * is comma the extension is '.csv'
	 * xlsx is added for excel unless the name ends with xls or xlsx, xml for xml.
	 * @return outputs name with extension
	 */
	public String getDestinationNameWithExtension() {

		// The stored _destinationName is left unchanged; only the returned string and the suffix
		// flag reflect an added extension. The flag is set here but never cleared.
		String rootName = getDestinationName();

		if (rootName == null || rootName.length() == 0 ||
				this.getExportDefinitionDO() == null) {
			return rootName;
		}

		int outputType = getExportDefinitionDO().getOutputType();

		switch (outputType) {
			case 2 :
				// The test uses endsWith with no dot, so a name like "reportxls" counts as already
				// having the extension. Excel output gets ".xlsx" here, whereas
				// getProposedDestinationName uses "xls".
				if (! (rootName.endsWith("xls") || rootName.endsWith("xlsx"))) {
					rootName += ".xlsx";
					setDestinationSuffixGeneratedByMA(true);
				}
				break;
			case 6 :
				if (!rootName.endsWith("xml")) {
					rootName += ".xml";
					setDestinationSuffixGeneratedByMA(true);
				}
				break;
			case 7 :
			// Types 7 and 9 share the csv rule. For example "leads" with a comma delimiter becomes
			// "leads.csv" and sets the flag; with any other delimiter it stays "leads".
			case 9 :
				String delimiter = getExportDefinitionDO().getDelimiter();
				if (ExportDefinitionDO.isDelimiterComma(delimiter) &&
						!rootName.endsWith("csv")) {
					rootName += ".csv";
					setDestinationSuffixGeneratedByMA(true);
				}

				break;
		}

		return rootName;
	}

	/**
	 * Returns whether the file suffix was generated by MA. '.csv', '.xml', etc
	 * @return true if the extension on the file name was created by MA.
	 */
	public boolean isDestinationSuffixGeneratedByMA() {
		return _destinationSuffixGeneratedByMA;
	}

	/**
	 * Sets whether the extension used in the file name was created by MA.
	 * @param destinationSuffixGeneratedByMA
	 */
	public void setDestinationSuffixGeneratedByMA(boolean destinationSuffixGeneratedByMA) {
		this._destinationSuffixGeneratedByMA = destinationSuffixGeneratedByMA;
	}

	public boolean getDestinationSuffixGeneratedByMA() {
		return isDestinationSuffixGeneratedByMA();
	}

	public void setPublishClassName(String className) {
		_publishClassName = className;
	}

	public String getPublishClassName() {
		return _publishClassName;
	}

	public boolean isPublishClass(Class testCls) {
		// Compares the fully qualified name from Class.getName(). A null class, or a null publish
		// class name, gives false.
		boolean match = false;

		if (testCls != null) {
			String className = testCls.getName();
			String publishClassName = getPublishClassName();

			match = className.equals(publishClassName);
		}
		return match;
	}

	/**
	 * Returns "true" if the ExportDO contains any line items, else "false".
	 */
	public boolean isNonemptyExport() {
		// A definition whose line-item list is empty or null counts as empty, and so does having
		// no definition.
		return getLineItems() != null && getLineItems().size() > 0;
	}

	/**
	 * Returns 'true' if this export has an attached ExportDefinitionDO (not all exports do)
	 */
	public boolean isHasExportDefinition() {
		return getExportDefinitionDO() != null;
	}

	public void setMergeStyleExport(boolean b) {
		_mergeStyleExport = b;
	}

	public boolean getMergeStyleExport() {
		return _mergeStyleExport;
	}

	public Date getLastExportDate() {
		return _lastExportDate;
	}

	public void setLastExportDate(Date _lastExportDate) {
		this._lastExportDate = _lastExportDate;
	}

	public ExportVO toExportVO(List<ChannelDefinitionDO> allChannels, Locale locale, String rootDataFolder, Map<String, SeedListDO> seedListMap, Map<String, VarInfoDO> varMap) {
		ExportVO result = new ExportVO();
		ExportDefinitionDO exportDefinition = getExportDefinitionDO();
		result.outputName = getDestinationName();
		result.removeDups = isRemoveDups();
		result.appendToFile = getAppendToFile();
		// Both hold-out flags must be true for includeHoldOuts to be true.
		result.includeHoldOuts = getExportControlGroupBoolean();

		if(exportDefinition != null){
			result.exportDefinitionId = exportDefinition.getId();
			result.outputType = exportDefinition.getOutputType();
			result.outputTypeLabel = ExportDefinitionDO.getOutputTypeString(exportDefinition.getOutputType(), locale);
			result.exportDefinitionName = exportDefinition.getName();

			FolderDO defFolder = exportDefinition.getFolder();
			if(defFolder !=null){
				// The folder path is given relative to rootDataFolder by chopping that prefix off
				// the full path name.
				result.exportDefinitionFolderPathName = FolderDO.chopPrefix(rootDataFolder,defFolder.getFullPathName());
			}else{
				result.exportDefinitionFolderPathName = null;
			}

			result.useHeaderRow = exportDefinition.isHeaderRow();
			result.useVariableLabels = exportDefinition.isIncludeColumnHeadings();
			result.outputPath = exportDefinition.getPath();
			result.subjectId = exportDefinition.getSubjectID();

			// Every output type gets an editable output path. Type 4 also shows the position
			// column, type 5 enables variable labels, and type 7 enables the header-row option.
			switch (exportDefinition.getOutputType()) {
			case 4:
				result.positionColumnVisible = true;
				result.outputPathEditable = true;
				break;
			case 5:
				result.useVariableLabelsEnabled = true;
				result.outputPathEditable = true;
				break;
			case 7:
				result.useHeaderRowEnabled = true;
				result.outputPathEditable = true;
				break;
			default:
				result.outputPathEditable = true;
				break;
			}
		}
		List<ExportDefinitionLineItemDO> lineItems = getLineItems();
		if(lineItems != null){
			List<ExportFieldVO> exportFields = new ArrayList<ExportFieldVO>(lineItems.size());
			// One resource helper for the given locale serves all line items, each of which
			// converts itself to an ExportFieldVO.
			ResourceHelper helper = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", locale);
			for(ExportDefinitionLineItemDO lineItem:lineItems){
				exportFields.add(lineItem.toExportFieldVO(helper));
			}
			result.exportFields = exportFields;
		}
		if(getLiveSeedsDO() != null){
			// Seeds are resolved through seedListMap first, then turned into a data VO with paths
			// relative to rootDataFolder.
			SeedsDO seedsDO = getLiveSeedsDO().toSeedsDO(seedListMap);
			result.seeds = seedsDO.toDataVO(rootDataFolder,varMap);
		}
		return result;
	}

	public void updateDO(ExportVO exportVO, Map<String, List<ExportDefinitionDO>> exportDefinitionMap, Map<String, ExportFieldKeyDO> keyToFieldsMap) throws ApplicationException {
		ExportDefinitionDO exportDefinition = null;
		if(exportVO.exportDefinitionId !=null && exportVO.exportDefinitionId.length() > 0){
			List<ExportDefinitionDO> definitions = exportDefinitionMap.get(exportVO.exportDefinitionId);
			if(definitions != null && definitions.size() > 0){
				// Removes the first definition from the caller's list, so repeated calls with the
				// same id get successive definitions. An empty or missing list passes null on, so
				// only the export-level fields are updated.
				exportDefinition = definitions.remove(0);
			}
		}
		updateDO(exportVO,exportDefinition,keyToFieldsMap);
	}

	public void updateDO(ExportVO exportVO, ExportDefinitionDO exportDefinition, Map<String, ExportFieldKeyDO> keyToFieldsMap) throws ApplicationException {
		// A null name clears both the destination name and the broadcast. A BroadcastVO replaces
		// the broadcast and supplies the name. Any other value is used through toString with no
		// broadcast.
		if(exportVO.outputName == null){
			setDestinationName(null);
			setBroadcast(null);
		}else if(exportVO.outputName instanceof BroadcastVO){
			BroadcastDO broadcast = new BroadcastDO((BroadcastVO)exportVO.outputName);
			setBroadcast(broadcast);
			setDestinationName(broadcast.getName());
		}else{
			setBroadcast(null);
			setDestinationName(exportVO.outputName.toString());
		}

		setAppendToFile(exportVO.appendToFile);

		// The view carries one hold-out choice, so it is written to both the automatic and the
		// manual flag.
		setExportAutoControlGroupRows(exportVO.includeHoldOuts);
		setExportManualControlGroupRows(exportVO.includeHoldOuts);
		if(exportDefinition != null){

			exportDefinition.setPath(exportVO.outputPath);
			exportDefinition.setHeaderRow(exportVO.useHeaderRow);
			exportDefinition.setIncludeColumnHeadings(exportVO.useVariableLabels);
			exportDefinition.setRemoveDups(exportVO.removeDups);
			exportDefinition.setSubjectID(exportVO.subjectId);
			exportDefinition.setOutputType(exportVO.outputType);

			// A new seeds object is built from the view and set on both the definition and this
			// export, so the two share one instance.
			LiveSeedsDO liveSeedsDO = new LiveSeedsDO();
			liveSeedsDO.updateSeedsDO(exportVO.seeds);
			exportDefinition.setLiveSeedsDO(liveSeedsDO);

			// The definition must be attached here, before setLineItems below, which throws when
			// no definition is attached.
			setExportDefinitionDO(exportDefinition);
			setLiveSeedsDO(liveSeedsDO);
			setDefId(exportDefinition.getId());
			// Copying the caller's map keeps it unchanged. Keys of the definition's current line
			// items that have a field info tag are then added, replacing any entry with the same
			// key string.
			Map<String, ExportFieldKeyDO> allKeyToFieldsMap = new HashMap<String, ExportFieldKeyDO>(keyToFieldsMap);

			List<ExportDefinitionLineItemDO> defLineItems = exportDefinition.getLineItems();
			if(defLineItems !=null){
				for(ExportDefinitionLineItemDO defLineItem:defLineItems){
					if(defLineItem != null){
						ExportFieldKeyDO key = defLineItem.getExportFieldKey();
						if(key != null && key.getFieldInfoTagDO() !=null){
							allKeyToFieldsMap.put(ExportHelper.getKeyAsString(key), key);
						}
					}
				}
			}

			List<ExportFieldVO> exportFields = exportVO.exportFields;
			if(exportFields != null){
				// Line items are rebuilt from the view's fields and replace the existing list.
				// When the view has no field list, the existing items are kept.
				List<ExportDefinitionLineItemDO> lineItems = new ArrayList<ExportDefinitionLineItemDO>(exportFields.size());
				for(ExportFieldVO exportField:exportFields){
					ExportDefinitionLineItemDO lineItem = new ExportDefinitionLineItemDO();
					lineItem.updateExportDO(exportField,allKeyToFieldsMap);
					lineItems.add(lineItem);
				}
				setLineItems(lineItems);
			}
			// Runs after setOutputType and setAppendToFile above, so output type 9 from the view
			// always turns append off, whatever the view asked for.
			if(9 == exportDefinition.getOutputType()){
				setAppendToFile(false);
			}
		}
	}


	public static List<ExportVO> convertToVoList(List<ChannelDefinitionDO> allChannels,List<ExportDO> expDOs, Locale locale, String rootDataFolder, Map<String, SeedListDO> seedListMap, Map<String, VarInfoDO> varMap) throws ApplicationException  {
		// A null list is treated as empty. The result keeps the order of the input, one view per
		// export.
		if(expDOs == null)
			expDOs = new ArrayList<ExportDO>();
		List<ExportVO> expVOs = new ArrayList<ExportVO>();
		for(ExportDO expDO:expDOs){
			ExportVO expVO = expDO.toExportVO(allChannels,locale,rootDataFolder,seedListMap,varMap);
			expVOs.add(expVO);
		}
		return expVOs;
	}

}
