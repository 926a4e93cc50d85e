package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * DO for Export Definition objects
 */
public class ExportDefinitionDO extends DefinitionDO {

	private static final Logger log = Logger.getLogger(ExportDefinitionDO.class);
	private static final long serialVersionUID = 7L;

	private Boolean _append;
	private String _channelID;
	private List<ExportDefinitionLineItemDO> _lineItems;
	private Boolean _shared;
	private Date _dateCreated;
	private String _createdBy;
	private Boolean _includeColumnHeadings;
	private String _exportByVarID;

	private String _path;
	private String _subjectID;
	private String _subjectName;
	private Boolean _uniqueFile;
	private String _adapterClass;
	private List _adapterConfiguration;
	private Boolean _diagramCriteriaApplied;
	private String _infoMapUrl;
	private Boolean _headerRow;
	private Boolean _removeDups;
	private String _delimiter = null;
	/**
	 * Defaults to "S", the same code setQuoteOption stores for QUOTE_OPTION_SAS_CHOOSE_QUOTE.
	 */
	private String _quoteOption = "S";

	private LiveSeedsDO _liveSeedsDO;
	
	//Cached calculated items referenced for this Export
	private List<String> _calculatedItemsReferenced;

	public static final String QUOTE_OPTION_ALWAYS_QUOTE 	 	= "ALWAYS_QUOTE";
	public static final String QUOTE_OPTION_NEVER_QUOTE 		= "NEVER_QUOTE";
	public static final String QUOTE_OPTION_SAS_CHOOSE_QUOTE 	= "SAS_CHOOSE_QUOTE";
	
	// Whether to combine campaign UDFs with the same name into a single field
	// in the export
	private boolean _combineSameNamedCampaignUDFs = false;

	// Whether to combine communication UDFs with the same name into a single field
	// in the export.
	private boolean _combineSameNamedCommunicationUDFs = false;

	int _exportByType;
	int _outputType;
	
	/**
	 * Field names added to the concise form of this object, on top of those the superclass
	 * supplies.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList("channelID", "dateCreated", "createdBy", "subjectID", 
			"subjectName", "infoMapUrl", "outputType");
	
	@Override
	public List<String> getFieldsInConciseDO() {
		// addAll mutates the list returned by super, so the superclass must hand back a fresh
		// modifiable list on each call.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

	/**
	 *  Constructor
	 */
	public ExportDefinitionDO() {
		// The flags are Boolean objects, so each is given a value here; the primitive getters
		// unbox them and would throw NullPointerException on null.
		_append = new Boolean(false);
		_shared = new Boolean(false);
		_includeColumnHeadings = new Boolean(false);
		_uniqueFile = new Boolean(false);
		_diagramCriteriaApplied = new Boolean(false);
		_headerRow = new Boolean(false);
		// Removing duplicates is the only flag that defaults to on.
		_removeDups = new Boolean(true);
	}

	/**
	 * Constructor
	 *
	 * @param id ID of export
	 */
	public ExportDefinitionDO(String id) {
		this();
		setId( id );
	}

	/**
	 * Constructor
	 *
	 * @param existingExportDefinitionDO ExportDefinitionDO
	 * @throws ApplicationException when the base definition cannot be copied
	 */
	public ExportDefinitionDO(ExportDefinitionDO existingExportDefinitionDO)
			throws ApplicationException {
		// The id is set explicitly after the superclass copy so the copy keeps the same identity
		// as the source.
		super(existingExportDefinitionDO);
		setId(existingExportDefinitionDO.getId());
		copyFrom( existingExportDefinitionDO );
	}

	/**
	 * Copy the passed in ExportDefinitionDO to this export
	 *
	 * @param existingExportDefinitionDO ExportDefinitionDO
	 */
	public void copyFrom( ExportDefinitionDO existingExportDefinitionDO ) {
		setName( existingExportDefinitionDO.getName() );
		setDescription( existingExportDefinitionDO.getDescription() );
		_append = new Boolean(existingExportDefinitionDO.isAppend() );
		_channelID = existingExportDefinitionDO.getChannelID();
		_shared = new Boolean(existingExportDefinitionDO.isShared() );
		_dateCreated = existingExportDefinitionDO.getDateCreated();
		_createdBy = existingExportDefinitionDO.getCreatedBy();
		_includeColumnHeadings = new Boolean(existingExportDefinitionDO.isIncludeColumnHeadings() );
		_exportByVarID = existingExportDefinitionDO.getExportByVarID();
		_path = existingExportDefinitionDO.getPath();
		_subjectID = existingExportDefinitionDO.getSubjectID();
		_subjectName = existingExportDefinitionDO.getSubjectName();
		_uniqueFile = new Boolean(existingExportDefinitionDO.isUniqueFile() );
		_adapterClass = existingExportDefinitionDO.getAdapterClass();
		// The adapter configuration list is shared with the source, not copied; changes through
		// either export show in both.
		_adapterConfiguration = existingExportDefinitionDO.getAdapterConfiguration();
		_diagramCriteriaApplied = new Boolean(existingExportDefinitionDO.isDiagramCriteriaApplied());
		_outputType = existingExportDefinitionDO.getOutputType();
		_exportByType = existingExportDefinitionDO.getExportByType();
		_delimiter = existingExportDefinitionDO.getDelimiter();
		_quoteOption = existingExportDefinitionDO.getQuoteOption();
		_headerRow = new Boolean(existingExportDefinitionDO.isHeaderRow());
		_removeDups = new Boolean(existingExportDefinitionDO.isRemoveDups());
		
		_infoMapUrl = existingExportDefinitionDO.getInfoMapUrl();
		
		_liveSeedsDO = existingExportDefinitionDO.getLiveSeedsDO();
		// Keep the source lists before they are replaced, so their contents survive the copy
		List<String> existingSeedListIds = _liveSeedsDO.getSeedListIds();
		List<String> existingSeedListPathNames = _liveSeedsDO.getSeedListPathNames();
		_liveSeedsDO.setSeedListIds(new ArrayList<String>());
		_liveSeedsDO.setSeedListPathNames(new ArrayList<String>());
		if (existingSeedListIds != null) {
		    _liveSeedsDO.getSeedListIds().addAll(existingSeedListIds);
		    // Path names are copied only when ids exist, so a source with null ids but non-null
		    // path names ends with both lists empty.
		    if (existingSeedListPathNames != null) {
		        _liveSeedsDO.getSeedListPathNames().addAll(existingSeedListPathNames);
		    }
		}
		
		// Line items are cloned one by one, so the copy can be edited without touching the
		// source's items.
		List<ExportDefinitionLineItemDO> defLineItems = existingExportDefinitionDO.getLineItems();
		if ( defLineItems != null ) {
			List<ExportDefinitionLineItemDO> newDefLineItems = new ArrayList<ExportDefinitionLineItemDO>();
			for ( ListIterator li = defLineItems.listIterator(); li.hasNext(); ){
				ExportDefinitionLineItemDO defLineItem = (ExportDefinitionLineItemDO) li.next();
				ExportDefinitionLineItemDO itemDO;
				try {
					itemDO = (ExportDefinitionLineItemDO) defLineItem.clone();
					newDefLineItems.add( itemDO );
				} catch ( CloneNotSupportedException e ) {
				}
			}
			// When the source has null line items this export's existing line items are kept as
			// they were.
			setLineItems( newDefLineItems );
		}
	}

	/**
	 * Whether existing export file should be appended
	 *
	 * @return true if append option, else false
	 */
	public boolean isAppend() {
		return _append;
	}

	/**
	 * Get the channel ID
	 *
	 * @return ID of channel
	 */
	public String getChannelID() {
		return _channelID;
	}

	/**
	 * Get the subject ID
	 *
	 * @return ID of subject
	 */
	public String getSubjectID() {
		return _subjectID;
	}

	/**
	 * Get the subject name
	 *
	 * @return name of subject
	 */
	public String getSubjectName() {
		return _subjectName;
	}

	/**
	 * Set the append flag
	 *
	 * @param flag set true to append
	 */
	public void setAppend( boolean flag ) {
		_append = flag;
	}
	
	/**
	 * The Boolean overloads accept null, which makes isAppend throw NullPointerException on
	 * unboxing; the same holds for each Boolean setter below.
	 */
	public void setAppend( Boolean flag) {
		_append = flag;
	}

	/**
	 * Set the channel ID
	 *
	 * @param channelID the channel ID
	 */
	public void setChannelID( String channelID ) {
		_channelID = channelID;
	}

	/**
	 * Set the subject ID
	 *
	 * @param subjectID ID of the Subject
	 */
	public void setSubjectID( String subjectID ) {
		// Subject ids are stored upper-case, except the marker "sAsSubjectNotDefined", which keeps
		// its mixed case so it still matches exactly.
		if (null != subjectID && !"sAsSubjectNotDefined".equals(subjectID)) {
			subjectID = subjectID.toUpperCase();
		}
		_subjectID = subjectID;
	}

	/**
	 * Set the subject name
	 *
	 * @param subjectName name of subject
	 */
	public void setSubjectName( String subjectName ) {
		_subjectName = subjectName;
	}

	/**
	 * Get the line items
	 *
	 * @return List of ExportDefinitionLineItemDO
	 */
	public List<ExportDefinitionLineItemDO> getLineItems() {
		return _lineItems;
	}

	/**
	 * Set the line items
	 *
	 * @param list List of ExportDefinitionLineItemDO
	 */
	public void setLineItems( List<ExportDefinitionLineItemDO> list ) {
		_lineItems = list;
	}

	/**
	 * Whether export appears in shared folder.
	 *
	 * @return true if shared, otherwise false
	 */
	@Override
	public boolean isShared()
	{
		return _shared;
	}

	/**
	 * Mark export as shared
	 *
	 * @param newVal Set to true to make the export shared
	 */
	@Override
	public void setShared( boolean newVal )
	{
		_shared = newVal;
	}
	
	public void setShared( Boolean newVal ) {
		_shared = newVal;
	}

	/**
	 * Set the output option of using unique file name per run.
	 *
	 * @param newVal Set to true to be unique file, otherwise setting is false
	 */
	public void setUniqueFile( boolean newVal )
	{
		_uniqueFile = newVal;
	}
	
	public void setUniqueFile( Boolean newVal ) {
		_uniqueFile = newVal;
	}

	/**
	 * With the output option of using unique file name per run.
	 *
	 * @return true if output should use a new file name each time the export is run, otherwise false
	 */
	public boolean isUniqueFile()
	{
		return _uniqueFile;
	}

	/**
	 * Get the export creation date
	 *
	 * @return Date
	 */
	public Date getDateCreated()
	{
		return _dateCreated;
	}

	/**
	 * Set the export creation date
	 *
	 * @param createDate Date created
	 */
	public void setDateCreated( Date createDate )
	{
		_dateCreated = createDate;
	}

	public String getMapExportToVarID() {
		return _exportByVarID;
	}
	
	/**
	 *  Returns expport by varID for the export.
	 * @return String
	 */
	public String getExportByVarID()
	{
		return _exportByVarID;
	}

	public void setMapExportToVarID( String varID ) {
		_exportByVarID = varID;
	}

	/**
	 * Set the export by varID for the export
	 *
	 * @param varID String varID
	 */
	public void setExportByVarID( String varID )
	{
		_exportByVarID = varID;
	}

	/**
	 * Get the export output type
	 *
	 * @return int value of the output type
	 */
	public int getOutputType()
	{
		return _outputType;
	}

	/**
	 * Get the sort by type
	 *
	 * @return int value of the Exported by type
	 */
	public int getExportByType()
	{
		return _exportByType;
	}

	/**
	 * Set the output type. This determine which exporter to use.
	 *
	 * @param outputType int value of outputType
	 */
	public void setOutputType( int outputType )
	{
		_outputType = outputType;
	}

	/**
	 * Set the export by type
	 *
	 * @param exportByType int value of export by type
	 */
	public void setExportByType( int exportByType )
	{
		_exportByType = exportByType;
	}

	/**
	 * Get the user who created the export
	 *
	 * @return String user ID
	 */
	public String getCreatedBy()
	{
		return _createdBy;
	}

	/**
	 * Set the user who created the export
	 *
	 * @param user the user ID
	 */
	public void setCreatedBy( String user )
	{
		_createdBy = user;
	}

	/**
	 * Where to include column heading in file output.
	 *
	 * @return true if column headings should be included
	 */
	public boolean isIncludeColumnHeadings()
	{
		return _includeColumnHeadings;
	}

	/**
	 * Set include column headings in file output.
	 *
	 * @param newVal true if column headings are to be included otherwise false
	 */
	public void setIncludeColumnHeadings( boolean newVal )
	{
		_includeColumnHeadings = newVal;
	}
	
	public void setIncludeColumnHeadings(Boolean newVal) {
		_includeColumnHeadings = newVal;
	}

	/**
	 * Get the path selected for the output location
	 *
	 * @return String path location
	 */
	public String getPath()
	{
		return _path;
	}

	/**
	 * Set the path selected for the output location
	 *
	 * @param path String
	 */
	public void setPath( String path )
	{
		_path = path;
	}

	/**
	 * Set the output adapter class name
	 *
	 * @param cls String name of output adapter class
	 */
	public void setAdapterClass( String cls ) {
		_adapterClass = cls;
	}

	/**
	 * Get the output adapter class name
	 *
	 * @return String name of adapter class
	 */
	public String getAdapterClass() {
		return _adapterClass;
	}

	/**
	 * Set the adapter configuration
	 *
	 * @param config List of configuration details for the adapter
	 */
	public void setAdapterConfiguration( List config ) {
		_adapterConfiguration = config;
	}

	/**
	 * Get the list of configuration details for th adapter
	 *
	 * @return  List of properties
	 */
	public List getAdapterConfiguration() {
		return _adapterConfiguration;
	}

	/**
	 * Whether the diagram criteria has been applied
	 *
	 * @return boolean flag
	 */
	public boolean isDiagramCriteriaApplied() {
		return _diagramCriteriaApplied;
	}

	/**
	 * Set the flag indicating whether the diagram criteria has been applied.
	 *
	 * @param newVal set to true if the criteria has been applied on the diagram.
	 */
	public void setDiagramCriteriaApplied( boolean newVal ) {
		_diagramCriteriaApplied = newVal;
	}
	
	public void setDiagramCriteriaApplied( Boolean newVal) {
		_diagramCriteriaApplied = newVal;
	}
  
	/**
	 * Where to include column heading in file output.
	 *
	 * @return true if column headings should be included
	 */
	public boolean isHeaderRow() {
		return _headerRow;
	}
  
	/**
	 * Set include column headings in file output.
	 *
	 * @param newVal true if column headings are to be included otherwise false
	 */
	public void setHeaderRow( boolean newVal ) {
		_headerRow = newVal;
	}
	
	public void setHeaderRow( Boolean newVal ) {
		_headerRow = newVal;
	}

	/**
	 * Where to remove duplicates.
	 *
	 * @return true if duplicates should be removed
	 */
	public boolean isRemoveDups() {
		return _removeDups;
	}

	/**
	 * Set remove duplicates.
	 *
	 * @param newVal true if duplicates should be removed
	 */
	public void setRemoveDups( boolean newVal ) {
		_removeDups = newVal;
	}
	
	public void setRemoveDups( Boolean newVal ) {
		_removeDups = newVal;
	}

  /**
   * Get the export Name
   *
   * @return String Name
   */
  @Override
  public String toString()
  {
    return getName();
  }

  /**
   * @return InfoMap URL associated with this export
   */
	public String getInfoMapUrl() {
		return _infoMapUrl;
	}

	/**
	 * Set the InfoMap URL associated with this export
	 * 
	 * @param infoMapUrl InfoMap URL
	 */
	public void setInfoMapUrl(String infoMapUrl) {
		_infoMapUrl = infoMapUrl;
	}

	/**
	 * @return the LiveSeedsDO associated with this export
	 */
	public LiveSeedsDO getLiveSeedsDO() {
		return _liveSeedsDO;
	}

	/**
	 * Set the LiveSeedsDO associated with this export
	 * 
	 * @param liveSeedsDO the seeds of this export
	 */
	public void setLiveSeedsDO(LiveSeedsDO liveSeedsDO) {
		_liveSeedsDO = liveSeedsDO;
	}

	/**
	 * @return a list of backend Seed IDs associated with this Export
	 */
	public List<String> getSeedListIds() {
		// Returns the live list when present, so callers can change the seeds through it; the
		// empty list returned otherwise is detached and changes to it are lost.
		if (getLiveSeedsDO() != null && getLiveSeedsDO().getSeedListIds() != null) {
			return getLiveSeedsDO().getSeedListIds();
		} else {
			return new ArrayList<String>();
		}
	}

	/**
	 * @return a list of path name values for backend Seeds associated with this Export
	 */
	public List<String> getSeedListPathNames() {
		if (getLiveSeedsDO() != null && getLiveSeedsDO().getSeedListPathNames() != null) {
			return getLiveSeedsDO().getSeedListPathNames();
		} else {
			return new ArrayList<String>();
		}
	}

	/**
	 * Returns 'true' if this export contains any database data item.
	 */
	public boolean isDataItemExport() {

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldDB() ) {
				return true;
			}
		}

		return false;
	}
	
	
	/**
	 * Returns 'true' if this export contains any database data item specific to commID.
	 * 
	 * @param commID Communication ID to check
	 * @exception ApplicationException Error processing export
	 */
	public boolean isCommSpecificDBExport(String commID) throws ApplicationException{

		if( getLineItems() == null ) {
			return false;
		}
    // Null is rejected only once line items exist; with null line items a null id still returns
    // false.
    if (commID == null)
      throw new CodingException("isDataItemExport(String commID) called with a null communication ID");
		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCommSpecificDB(commID) ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns 'true' if this export contains any communication specific database data item.
	 * 
	 * @exception ApplicationException Error processing export
	 */
	public boolean isCommSpecificDBExport() throws ApplicationException{

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCommSpecificDB() ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns 'true' if this export contains any fields relating to Campaign Object.
	 */
	public boolean isCampaignExport() {

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCampaignDOInfo() ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns 'true' if this export contains any fields relating to the Communication
	 * Object.
	 */
	public boolean isCommunicationExport() {

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCommunicationDOInfo() ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns 'true' if this export contains any communication tag, or any UDF of the
	 * specified communication (of any communication if commName is null)
	 * */
	public boolean isCommunicationUDFExport( String commName ) throws ApplicationException {

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCommunicationTag() ) {
				return true;
			}
			if( lido.isFieldCommunicationUDF() ) {
			  // A null commName matches a communication UDF of any communication.
			  if (commName == null)
			    return true;
			  if (commName.equals(lido.getExportFieldKey().getDefinitionName()))
			  return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns true if the export has a Cell Info field
	 * 
	 * @return true - has cell info field
	 * @throws ApplicationException
	 */
	public boolean isCellInfoExport() throws ApplicationException {
		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCellInfo() ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns 'true' if this export contains any campaign tags or UDFs.
	 */
	public boolean isCampaignUDFExport() {

		if( getLineItems() == null ) {
			return false;
		}

		for( Iterator lineItemIterator = getLineItems().iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO lido = ( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( lido.isFieldCampaignUDF() || lido.isFieldCampaignTag()) {
				return true;
			}
		}

		return false;
	}
	
	public boolean isCallerSuppliedValueExport() {
		//First, an export with no fields has no callerSuppliedValue field
		//Second, any one exportField of type callerSuppliedValue means they ALL are
		ExportDefinitionLineItemDO lido;
		if (getLineItems() != null && !getLineItems().isEmpty()){
			// Only the first line item is examined because a caller-supplied value field on one
			// item means every item is one.
			lido = getLineItems().get(0);
			if (lido != null){
				ExportFieldKeyDO key = lido.getExportFieldKey();
				if (key != null) {
					return key.isFieldCallerSuppliedValue();
				}
			}
		}
		return false;
	}

	/**
	 * Returns 'true' if any fields on this export belong to the customer object.
	 * 
	 * @return boolean 'true' if this export contains any customer level fields.
	 */
	public boolean isCustomerLevelExport() {

		List lineItemList  = getLineItems();

		if( lineItemList == null ) {
			return false;
		}

		for( Iterator lineItemIterator = lineItemList.iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO exportDefinitionLineItemDO =
				( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( exportDefinitionLineItemDO.isFieldCustomerLevel() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 'true' if any fields on this export belong to the campaign object.
	 * 
	 * @return boolean 'true' if this export contains any campaign level fields.
	 */
	public boolean isCampaignLevelExport() {
		List lineItemList  = getLineItems();

		if( lineItemList == null ) {
			return false;
		}

		for( Iterator lineItemIterator = lineItemList.iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO exportDefinitionLineItemDO =
				( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( exportDefinitionLineItemDO.isFieldCampaignLevel() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 'true' if any fields on this export belong to the communication object.
	 * 
	 * @return boolean 'true' if this export contains any communication level fields.
	 */
	public boolean isCommunicationLevelExport() {
		List lineItemList  = getLineItems();

		if( lineItemList == null ) {
			return false;
		}

		for( Iterator lineItemIterator = lineItemList.iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO exportDefinitionLineItemDO =
				( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( exportDefinitionLineItemDO.isFieldCommunicationLevel() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 'true' if any fields on this export belong to the treatment package object.
	 * 
	 * @return boolean 'true' if this export contains any treatment package level fields.
	 */
	public boolean isTreatmentPackageLevelExport() {
		List lineItemList  = getLineItems();

		if( lineItemList == null ) {
			return false;
		}

		for( Iterator lineItemIterator = lineItemList.iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO exportDefinitionLineItemDO =
				( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( exportDefinitionLineItemDO.isFieldTreatmentPackageLevel() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 'true' if any fields on this export belong to the cell object.
	 * 
	 * @return boolean 'true' if this export contains any cell level fields.
	 */
	public boolean isCellLevelExport() {
		List lineItemList  = getLineItems();

		if( lineItemList == null ) {
			return false;
		}

		for( Iterator lineItemIterator = lineItemList.iterator(); lineItemIterator.hasNext(); ) {
			ExportDefinitionLineItemDO exportDefinitionLineItemDO =
				( ExportDefinitionLineItemDO ) lineItemIterator.next();
			if( exportDefinitionLineItemDO.isFieldCellLevel() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the stored delimiter. If no delimiter is set and the output type is delimited,
	 * returns a space.
	 * 
	 * @return Export delimiter.
	 */
	public String getDelimiter() {
		// Output type 7 with no stored delimiter reads as a space; every other output type returns
		// null in that case.
		if( _delimiter == null && _outputType == 7 ) {
			return " ";
		} else {
			return _delimiter;
		}
	}

	/**
	 * Sets the delimiter. A space delimiter is stored as the space character, any other
	 * delimiter is stored as given.
	 * 
	 * @param delimiter Export delimiter.
	 */
	public void setDelimiter( String delimiter ) {
		// Only the space delimiter is normalised, so "export_delimiter_space" is stored as " ".
		// Comma, tab and semicolon are stored exactly as given, token or character.
		if( isDelimiterSpace(delimiter) ) {
			_delimiter = getDelimiterChar(delimiter);
		}
		else {
			_delimiter = delimiter;
		}
	}

	/**
	 * Returns the delimiter character. For a predefined delimiter (ie, comma, tab, space or semicolon) returns its
	 * character, otherwise returns the delimiter as stored. If no delimiter is set and the output type is
	 * delimited, returns a space.
	 * 
	 * @return Export delimiter.
	 */
	public String getDelimiterChar() {
		// Same fallback as getDelimiter, so both getters agree for an unset delimiter on output
		// type 7.
		if( _delimiter == null && _outputType == 7 ) {
			return " ";
		} else {
			// Maps a stored token such as "export_delimiter_tab" to its character; an unrecognised
			// delimiter comes back as stored.
			return getDelimiterChar(_delimiter);
		}
	}

	/**
	 * Gets the export delimiter based on the specified delimiter: if it is predefined delimiter, returns the literal
	 * value, otherwise, returns the specified delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return export delimiter for the specified delimiter.
	 */
	public static String getDelimiterType( String delimiter ) {
		if( isDelimiterComma(delimiter) ) {
			return "export_delimiter_comma";
		} else if( isDelimiterTab(delimiter) ) {
			return "export_delimiter_tab";
		} else if( isDelimiterSpace(delimiter) ) {
			return "export_delimiter_space";
		} else if( isDelimiterSemicolon(delimiter) ) {
			return "export_delimiter_semicolon";
		} else {
			return delimiter;
		}
	}

	/**
	 * Gets the export delimiter character based on the specified delimiter: if it is predefined delimiter, returns the
	 * repesentation of delimiter character, otherwise, returns the specified delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return export delimiter for the specified delimiter
	 */
	public static String getDelimiterChar( String delimiter ) {
		if( isDelimiterComma(delimiter) ) {
			return ",";
		} else if( isDelimiterTab(delimiter) ) {
			return "\t";
		} else if( isDelimiterSpace(delimiter) ) {
			return " ";
		} else if( isDelimiterSemicolon(delimiter) ) {
			return ";";
		} else {
			return delimiter;
		}
	}

	/**
	 * Gets whether the specified delimiter is predefined.
	 *
	 * @param delimiter Export Delimiter.
	 * @return <code>true</code> if the specified delimiter is predefined; otherwise, <code>false</code>.
	 */
	public static boolean isDelimiterPredefined( String delimiter ) {
		return ( isDelimiterComma(delimiter) || isDelimiterTab(delimiter) || isDelimiterSpace(delimiter) || isDelimiterSemicolon(delimiter) );
	}

	/**
	 * Gets whether the specified delimiter is comma delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return <code>true</code> if the specified delimiter is comma delimiter; otherwise, <code>false</code>.
	 */
	public static boolean isDelimiterComma( String delimiter ){
		if( delimiter == null ) {
			return false;
		} else if( ! delimiter.equals("export_delimiter_comma") && ! delimiter.equals(",") ) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gets whether the specified delimiter is tab delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return <code>true</code> if the specified delimiter is tab delimiter; otherwise, <code>false</code>.
	 */
	public static boolean isDelimiterTab( String delimiter ){
		if( delimiter == null ) {
			return false;
		} else if( ! delimiter.equals("export_delimiter_tab") && ! delimiter.equals("\t") ) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gets whether the specified delimiter is space delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return <code>true</code> if the specified delimiter is space delimiter; otherwise, <code>false</code>.
	 */
	public static boolean isDelimiterSpace( String delimiter ){
		if( delimiter == null ) {
			return false;
		} else if( ! delimiter.equals("export_delimiter_space") && ! delimiter.equals(" ") ) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Gets whether the specified delimiter is semicolon delimiter.
	 *
	 * @param delimiter Export Delimiter.
	 * @return <code>true</code> if the specified delimiter is semicolon delimiter; otherwise, <code>false</code>.
	 */
	public static boolean isDelimiterSemicolon( String delimiter ){
		if( delimiter == null ) {
			return false;
		} else if( ! delimiter.equals("export_delimiter_semicolon") && ! delimiter.equals(";") ) {
			return false;
		} else {
			return true;
		}
	}
	
	public String getQuoteOption() {
		return _quoteOption;
	}

	/**
	 * @param quoteOption string value of the quote options
	 * @throws CodingException invalid quote option
	 */
	public void setQuoteOption( String quoteOption ) throws CodingException {
		// Output type 9 forces "A" before the argument is examined, so any value, even null or an
		// unknown one, is accepted without an exception for that type.
		if(9 == getOutputType()) {
			_quoteOption = "A";	
		}//Set the literals
		else if (quoteOption != null && quoteOption.equals(QUOTE_OPTION_ALWAYS_QUOTE)) {
			_quoteOption = "A";
		} else if (quoteOption != null && quoteOption.equals(QUOTE_OPTION_NEVER_QUOTE)) {
			_quoteOption = "N";
		} else if (quoteOption != null && quoteOption.equals(QUOTE_OPTION_SAS_CHOOSE_QUOTE)) {
			_quoteOption = "S";
		}//Set the export DO values
		else if (quoteOption != null && ((quoteOption.equals("A") || quoteOption.equals("N") || quoteOption.equals("S")))) {
			_quoteOption = quoteOption;
		} else {
			// Null and any unrecognised text end here; updateFromVO catches this and leaves the
			// previous quote option in place.
			throw new CodingException("Invalid Quote Type Option:"+quoteOption);
		}
	}

	/**
	 * @return whether to combine campaign UDFs with the same name into a
	 * single field in the export
	 */
	public boolean isCombineSameNamedCampaignUDFs() {
		return _combineSameNamedCampaignUDFs;
	}

	/**
	 * @param combineSameNamedCampaignUDFs whether to combine campaign UDFs with the same name
	 * into a single field in the export
	 */
	public void setCombineSameNamedCampaignUDFs(boolean combineSameNamedCampaignUDFs) {
		_combineSameNamedCampaignUDFs = combineSameNamedCampaignUDFs;
	}

	/**
	 * @return whether to combine communication UDFs with the same name into a 
	 * single field in the export
	 */
	public boolean isCombineSameNamedCommunicationUDFs()
	{
		return _combineSameNamedCommunicationUDFs;
	}

	/**
	 * @param bval whether to combine communication UDFs with the same name into a 
	 * single field in the export
	 */
	public void setCombineSameNamedCommunicationUDFs( boolean bval )
	{
		_combineSameNamedCommunicationUDFs = bval;
	}
	
	public static String getOutputTypeString( int outputType, Locale locale){
		ResourceHelper helper = new ResourceHelper(CmResources.class.getName(), locale);
		// Codes 2 to 7 and 9 have labels; any other code logs a warning and yields an empty string
		// rather than failing.
		switch( outputType ) {
		case 2:
			return helper.getResource("OutputType.excel.txt");
		case 3:
			return helper.getResource("OutputType.table.txt");
		case 4:
			return helper.getResource("OutputType.blank.txt");
		case 5:
			return helper.getResource("OutputType.sas.txt");
		case 6:
			return helper.getResource("OutputType.xml.txt");
		case 7:
			return helper.getResource("OutputType.delimited.txt");
		case 9:
			return helper.getResource("OutputType.ci360.txt");
		default:
			log.warn( "Unknown output type: " + outputType );
			return "";
		}		
	}

	/**
	 * The inverse of getOutputTypeString for the same locale. A label from another locale or an
	 * unknown label throws RuntimeException, and a null label throws NullPointerException.
	 */
	public static int getOutputTypeInt( String outputTypeString, Locale locale){
		ResourceHelper helper = new ResourceHelper(CmResources.class.getName(), locale);
		if (outputTypeString.equals(helper.getResource("OutputType.excel.txt")))
			return 2;
		else if (outputTypeString.equals(helper.getResource("OutputType.table.txt")))
			return 3;
		else if (outputTypeString.equals(helper.getResource("OutputType.blank.txt")))
			return 4;
		else if (outputTypeString.equals(helper.getResource("OutputType.sas.txt")))
			return 5;
		else if (outputTypeString.equals(helper.getResource("OutputType.xml.txt")))
			return 6;
		else if (outputTypeString.equals(helper.getResource("OutputType.delimited.txt")))
			return 7;
		else if (outputTypeString.equals(helper.getResource("OutputType.ci360.txt")))
			return 9;
		else {
			throw new RuntimeException("Unknown output type: " + outputTypeString);
		}
	}

	/* ********************** CONVERTER METHODS ************************************** */

	
	/**
	 * Converts ExportDefinitionDO to ExportDefinitionVO
	 * @param rootFolderPath Path to the user's root folder
	 * @param seedListMap Map of seed lists
	 * @param varMap Map of campaign variables
	 * @return ExportDefinitionVO
	 */
	public ExportDefinitionVO toVO(String rootFolderPath, Map<String, SeedListDO> seedListMap, Map<String, VarInfoDO> varMap) {
		return toVO(new ExportDefinitionVO(), rootFolderPath, seedListMap, varMap);
	}


	/**
	 * Copies properties in ExportDefintionDO to corresponding properties in ExportDefinitionVO.
	 * @param exportVO ExportDefinitionVO
	 * @param rootFolderPath Path to the user's root folder
	 * @param seedListMap Map of seed lists
	 * @param varMap Map of campaign variables
	 * @return ExportDefinitionVO
	 */
	public ExportDefinitionVO toVO(ExportDefinitionVO exportVO, String rootFolderPath, 
				Map<String, SeedListDO> seedListMap, Map<String, VarInfoDO> varMap) {
		super.updateLockableVO(exportVO);
		if (rootFolderPath != null && getFolder() != null)
			exportVO.folder = getFolder().toFolderVO(rootFolderPath);
		Locale locale = LocaleHolder.getLocale();

		exportVO.subjectId = getSubjectID();
		exportVO.outputType = getOutputType();
		exportVO.outputTypeLabel = getOutputTypeString(getOutputType(), locale);
		exportVO.outputPath = getPath();
		// Output type 9 always reports a comma delimiter and a header row, whatever is stored.
		boolean ci360Export = 9 == getOutputType();
		exportVO.attachments = containsAttachments();
		if( ci360Export ) {
			exportVO.delimiter = getDelimiterType("export_delimiter_comma");
		}
		else {
			// Reports the delimiter as a token, so a stored "," goes out as
			// "export_delimiter_comma" and a custom delimiter goes out unchanged.
			exportVO.delimiter = getDelimiterType(_delimiter);
		}
		exportVO.quoteOption = getQuoteOption();
		if( ci360Export ) {
			exportVO.useHeaderRow = true;
		}
		else {
			exportVO.useHeaderRow = isHeaderRow();
		}
		exportVO.removeDups = isRemoveDups();
		exportVO.useVariableLabels = isIncludeColumnHeadings();

		List<ExportDefinitionLineItemDO> lineItems = getLineItems();
		if (lineItems != null) {
			List<ExportFieldVO> exportFields = new ArrayList<ExportFieldVO>(lineItems.size());
			ResourceHelper helper = new ResourceHelper(CmResources.class.getName(), locale);
			for (ExportDefinitionLineItemDO lineItem : lineItems) {
				exportFields.add(lineItem.toExportFieldVO(helper));
			}
			exportVO.exportFields = exportFields;
		}
		
		// Populate Seeds
		if (getLiveSeedsDO() != null){
			SeedsDO seedsDO = getLiveSeedsDO().toSeedsDO(seedListMap);
			exportVO.seeds = seedsDO.toDataVO(rootFolderPath, varMap);
		}
		
		return exportVO;
	}

	/**
	 * Update an ExportDefinitionDO from an ExportDefinitionVO
	 * 
	 * @param exportVO ExportDefinitionVO to read from
	 * @param fieldKeys Map of export field keys
	 */
	public void updateFromVO(ExportDefinitionVO exportVO, Map fieldKeys) {
		setDescription(exportVO.description);

		// The output type is set first because setDelimiter, setQuoteOption and the header-row
		// rule below all depend on it.
		setOutputType(exportVO.outputType);
		setSubjectID(exportVO.subjectId);
		setPath(exportVO.outputPath);
		setAttachments(exportVO.attachments);
		if( 9 == getOutputType() ) {
			setDelimiter( "export_delimiter_comma" );
			// Output type 9 never appends to an existing file, whatever the incoming data says.
			setAppend( false );		
		}
		else {
			setDelimiter(exportVO.delimiter);
		}
		try {
			setQuoteOption(exportVO.quoteOption);
		} catch (CodingException ce) {
			// ignore this from the front end
		}

		boolean useHeaderRow = exportVO.useHeaderRow;
		if( 9 == getOutputType() ) {
			// Header row is mandated for the CI360 output type
			useHeaderRow = true;
		}
		setHeaderRow(useHeaderRow);
		setRemoveDups(exportVO.removeDups);
		setIncludeColumnHeadings(exportVO.useVariableLabels);
		
		// Pull out the fieldKeys from the line items so we can reconstruct
		// the keys from the selected child fields
		Map<String, ExportFieldKeyDO> keyToFieldsMap = new HashMap<String, ExportFieldKeyDO>(fieldKeys);
		Locale locale = LocaleHolder.getLocale();
		ResourceHelper helper = new ResourceHelper(CmResources.class.getName(), locale);
		List<ExportDefinitionLineItemDO> defLineItems = getLineItems();
		if (defLineItems != null) {
			Iterator iter = defLineItems.iterator();
			while (iter.hasNext()) {
				ExportDefinitionLineItemDO defLineItem = (ExportDefinitionLineItemDO) iter.next();
				ExportFieldKeyDO key = defLineItem.getExportFieldKey();
				// A tag the user picked again with a different type label is not carried over, so
				// its new line item resolves its key from the supplied keys instead.
				if ( !isaReselectedTag(defLineItem, exportVO.exportFields, helper) ) {
					keyToFieldsMap.put(ExportHelper.getKeyAsString(key), key);
				}
			}
		}
		
		List<ExportFieldVO> exportFields = exportVO.exportFields;
		if (exportFields != null) {
			List<ExportDefinitionLineItemDO> lineItems = new ArrayList<ExportDefinitionLineItemDO>(exportFields.size());
			for (ExportFieldVO exportField : exportFields) {
				ExportDefinitionLineItemDO lineItem = new ExportDefinitionLineItemDO();
				lineItem.updateExportDO(exportField, keyToFieldsMap);
				lineItems.add(lineItem);
			}
			// The line items are rebuilt from the incoming fields in their order; a null field
			// list keeps the current line items.
			setLineItems(lineItems);
		}
		
		// A missing LiveSeedsDO is created so the incoming seeds always have a place to go.
		if (getLiveSeedsDO() == null)
		  setLiveSeedsDO(new LiveSeedsDO());
		getLiveSeedsDO().updateSeedsDO(exportVO.seeds);
		
	}

	/**
	 * True only when the line item has a tag, a field with the same unique name is in the incoming
	 * list, and its type label differs from the item's current non-null label.
	 */
	private boolean isaReselectedTag( ExportDefinitionLineItemDO lineItemDO,
			List<ExportFieldVO> exportFieldVOs, ResourceHelper helper ) {

		boolean result = false;
		//Need to check the tags types
		ExportFieldKeyDO tearOffKeyDO = lineItemDO.getExportFieldKey();
		
		if ( tearOffKeyDO == null || tearOffKeyDO.getFieldInfoTagDO() == null ) {
			return result;
		}
		
		ExportFieldVO selectedTagVO = findMatchingTagVO( tearOffKeyDO, exportFieldVOs );

		if ( selectedTagVO == null ) {
			return result;
		}	
		
		ExportFieldVO tearOffTagVO = lineItemDO.toExportFieldVO( helper );

		if ( ( tearOffTagVO.typeLabel == null ) ||
				tearOffTagVO.typeLabel.equals(selectedTagVO.typeLabel) ) {
			return result;
		}
		result = true;
		
		return result;
	}


	private ExportFieldVO findMatchingTagVO( ExportFieldKeyDO keyDO,
			List<ExportFieldVO> exportFieldVOs ) {
		ExportFieldVO result = null;
		String fieldId = keyDO.getUniqueName();
		
		if ( fieldId == null || exportFieldVOs == null ) {
			return null;
		}
		
		// The first field with a matching fieldId wins.
		for ( ExportFieldVO exportFieldVO : exportFieldVOs ) {
			if ( fieldId.equals(exportFieldVO.fieldId) ) {
				result = exportFieldVO;
				break;
			}
		}
		
		return result;
	}

	/**
	 * @return the name prefix to be used for a default name for this definition
	 */
	@Override
	public String getDefaultNamePrefix() {
	    return CmResources.getResource("ExportDefinition.defaultName.fmt");
	}

	/**
	 * @return a List of the calculated items referenced by this export
	 */
	public List<String> getCalculatedItemsReferenced() {
		return _calculatedItemsReferenced;
	}

	/**
	 * @param calculatedItemsReferenced the List of calc items referenced by this export
	 */
	public void setCalculatedItemsReferenced( List<String> calculatedItemsReferenced ) {
		_calculatedItemsReferenced = calculatedItemsReferenced;
	}


}
