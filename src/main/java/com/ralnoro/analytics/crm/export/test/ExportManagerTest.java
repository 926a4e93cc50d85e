package com.ralnoro.analytics.crm.export.test;

import com.ralnoro.analytics.crm.client.UUID;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionLineItemDO;
import com.ralnoro.analytics.crm.export.client.ExportManagerInterface;
import com.ralnoro.analytics.crm.export.client.ExtractDefinitionDO;
import com.ralnoro.analytics.crm.export.client.MasterSeedTemplateDO;
import com.ralnoro.analytics.crm.export.client.SeedListConciseInfoDO;
import com.ralnoro.analytics.crm.export.client.SeedListDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of ExportManagerInterface used as TEST implementation only, backed by in-memory sample data.
 *  
 */
public class ExportManagerTest implements ExportManagerInterface{
	
	/**
	 * Shared static sample data, filled once at class load; every instance sees and mutates the
	 * same objects.
	 */
	private static List _exportDefinitions = new ArrayList();
	
	static{	
		// Six sample definitions across subjects "1", "2" and "3", so filtering by subject returns
		// two, one and three entries.
		ExportDefinitionDO def;
		
		def = new ExportDefinitionDO();
		def.setSubjectID( "1" );
		def.setName("Another Email Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(2);
		_exportDefinitions.add(def);
	
		def = new ExportDefinitionDO();
		def.setSubjectID( "1" );
		def.setName("Phone Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(3);
		_exportDefinitions.add(def);
		
		def = new ExportDefinitionDO();
		def.setSubjectID( "2" );
		def.setName("Mail Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(4);
		_exportDefinitions.add(def);	

		def = new ExportDefinitionDO();
		def.setSubjectID( "3" );
		def.setName("Another Mail Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(3);
		_exportDefinitions.add(def);	
		
		def = new ExportDefinitionDO();
		def.setSubjectID( "3" );
		def.setName("Yet Another Mail Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(2);
		_exportDefinitions.add(def);			
		
		def = new ExportDefinitionDO();
		def.setSubjectID( "3" );
		def.setName("Last Mail Export Def");
		def.setDescription("Test Data Export Definition.. generated in ExportManagerTest");
		def.setOutputType(4);
		_exportDefinitions.add(def);	
	}
	
	
	public ExportManagerTest(){
	}

	
	/**
	 * The getExtractDefinitions method returns an empty list in this test implementation.
	 * 
	 * @param sid - SID of the user DO
	 * @param subjectId - subjectId of the subject
	 * @return empty List of ExtractDefinitions
	 * @throws ApplicationException
	 */
	public List getExtractDefinitions( SID sid, String subjectId ) throws ApplicationException{
		return new ArrayList();
	}
	
	/**
	 * The getAllExtractDefinitions method delegates to getExtractDefinitions.
	 * 
	 * @param sid - SID of the user DO
	 * @param subjectId 
	 * @return List of ExtractDefinitions
	 * @throws ApplicationException
	 */
	public List getAllExtractDefinitions( SID sid, String subjectId ) throws ApplicationException{
		return getExtractDefinitions( sid, subjectId );
	}
	
	/**
	 * The getExportDefinitions method returns a list of all the test export definitions
	 * of the subject with the specified subjectId
	 * 
	 * @param sid - SID of the user DO
	 * @param subjectId - subjectId to filter export definition list on
	 * @return List of ExportDefinitions
	 * @throws ApplicationException
	 */
	public List getExportDefinitions( SID sid, String subjectId ) throws ApplicationException{
		// Any failure, including a definition with a null subject id, is rethrown as
		// ApplicationException carrying only the message.
		try{
			List rval = new ArrayList();
			ExportDefinitionDO exportDef;
			for (Iterator iter = _exportDefinitions.iterator(); iter.hasNext();){
				exportDef = (ExportDefinitionDO)iter.next();
				// A null subjectId matches nothing and yields an empty list, since equals is
				// called on the stored id.
				if (exportDef.getSubjectID().equals( subjectId ) ){
					// Replaces the line items on the shared static object, so earlier returned
					// lists see the fresh items too.
					exportDef.setLineItems(createLineItems());
					rval.add( exportDef );
				}
			}
			return rval;
		}
		catch (Exception e){
			throw new ApplicationException( e.getMessage() );
		}

	}
	
	/** @see ExportManagerInterface#getAllExportDefinitionConciseInfoList */
	@Override
	public List<?> getAllExportDefinitionConciseInfoList( SID sid, String subjectId ) 
	    throws RemoteException, ApplicationException
	{
		// Ignores subjectId filtering entirely; the concise list always covers all six sample
		// definitions.
		return getExportDefinitionConciseInfoList( sid, subjectId );
		
	}

	/** @see ExportManagerInterface#getAllExportDefinitionConciseInfoList */
	@Override
	public List getAllExportDefinitionConciseInfoList( SID sid, String subjectId, String infoMapUrl ) 
	    throws RemoteException, ApplicationException
	{
		// The info map URL is ignored.
		return getExportDefinitionConciseInfoList( sid, subjectId );
	}
		
	@Override
	public List getAllExportDefinitionConciseInfoList(SID sid,
		String subjectId, String infoMapUrl, boolean useOldFolder)
		throws RemoteException, ApplicationException {
		// Both infoMapUrl and useOldFolder are ignored.
		return getExportDefinitionConciseInfoList( sid, subjectId );
	}

	@Override
	public List getExtractDefinitionConciseInfoList(SID sid,
		String subjectId) throws RemoteException, ApplicationException {
		// Returns null, not an empty list, so callers and the delegating "all" variant must handle
		// null.
		return null;
	}

	public List getAllExtractDefinitionConciseInfoList(SID sid,
		String subjectId) throws RemoteException, ApplicationException {
		return getExtractDefinitionConciseInfoList( sid, subjectId );
	}
	/**
	 * The getAllExportDefinitions method delegates to getExportDefinitions for the given subject.
	 * 
	 * @param sid - SID of the user DO
	 * @param subjectId 
	 * @return List of ExportDefinitions
	 * @throws ApplicationException
	 */
	public List getAllExportDefinitions( SID sid, String subjectId ) throws ApplicationException{
		return getExportDefinitions( sid, subjectId );
	}
	
	/**
	 * The getAllExportDefinitions should return a list of all the export definitions the
	 * user has access to on all subjects.
	 * 
	 * However, this implementation is just for testing.
	 * 
	 * @param sid - SID of the user DO
	 * @return List of ExportDefinitions
	 * @throws ApplicationException
	 */
	@Override
	public List getAllExportDefinitions( SID sid ) throws ApplicationException{
		// Returns every sample definition regardless of subject, each with its line items reset on
		// the shared object.
		try{
			List rval = new ArrayList();
			ExportDefinitionDO exportDef;
			for (Iterator iter = _exportDefinitions.iterator(); iter.hasNext();){
				exportDef = (ExportDefinitionDO)iter.next();
				exportDef.setLineItems(createLineItems());
				rval.add( exportDef );
			}
			return rval;
		}
		catch (Exception e){
			throw new ApplicationException( e.getMessage() );
		}
	}
	
	/**
	 * The getExportDefinition method returns a fixed sample ExportDefinition object,
	 * whatever exportDefId is given.
	 * 
	 * @param sid - SID of the user DO
	 * @param ExportDefID - UUID of export definition to retrieve
	 * @param readOnly
	 * @return ExportDefinition
	 * @throws ApplicationException
	 */
	@Override
	public ExportDefinitionDO getExportDefinition( SID sid, String ExportDefID, boolean readOnly ) 
		throws ApplicationException{
			
		// A new object on every call, so edits to it never reach the static sample list.
		ExportDefinitionDO objExpDef = new ExportDefinitionDO();
		objExpDef.setDescription("The standard export Definition for marketing upsale");
		objExpDef.setName("Upsale Export");
		
		objExpDef.setAppend(false);
		objExpDef.setChannelID("1");
		objExpDef.setDateModified(new Date());
		objExpDef.setWhoModified("testuser");
		objExpDef.setIncludeColumnHeadings(true);
		
		List allLineItems = createLineItems();
		objExpDef.setLineItems(allLineItems);
		// Only readOnly is taken from the arguments; the id is ignored.
		objExpDef.setReadOnly(readOnly);
		return  objExpDef;
	}
	
	/**
	 * The createExportDefinition method returns a new ExportDefinition object
	 * with a new ID.
	 * @param sid
	 * @throws ApplicationException
	 */	
	@Override
	public ExportDefinitionDO createExportDefinition(SID sid) throws ApplicationException {
		// Each call generates a fresh UUID, so two calls never return the same id.
		ExportDefinitionDO def = new ExportDefinitionDO(new UUID().getUUID());

		return def;
	}

	/**
	 * The createExtractDefinition method returns a new ExtractDefinition object
	 * with a new ID.
	 * @param sid
	 * @throws ApplicationException
	 */
	@Override
	public ExtractDefinitionDO createExtractDefinition(SID sid) throws ApplicationException {
		ExtractDefinitionDO def = new ExtractDefinitionDO(new UUID().getUUID());

		return def;
	}

	/**
	 * The SaveExportDefinition method does nothing in this test implementation.
	 * 
	 * @param sid - SID of the user DO
	 * @param definition - ExportDefinition object to be persisted
	 * @throws ApplicationException
	 */		
	@Override
	public void SaveExportDefinition(SID sid, ExportDefinitionDO definition) 
		throws ApplicationException{	
	}
	
	@Override
	public ExportDefinitionDO saveExportDefinitionAs(SID sid,
		ExportDefinitionDO definition, String folder) throws ApplicationException {
		// Returns null instead of a copy; callers must not rely on a saved result here.
		return null;
	}
	
	
	/**
	 * The SaveExtractDefinition method does nothing in this test implementation.
	 * 
	 * @param sid - SID of the user DO
	 * @param def - ExtractDefinition object to be persisted
	 * @throws ApplicationException
	 */
	@Override
	public void SaveExtractDefinition(SID sid, ExtractDefinitionDO def ) 
		throws ApplicationException{	
	}

	/**
	 * The deleteExportDefinition method does nothing in this test implementation.
	 * 
	 * @param sid - SID of the user DO
	 * @param ExportDefinitionID - UUID of the object to be removed.
	 */
	@Override
	public void deleteExportDefinition(SID sid, String ExportDefinitionID)
		throws ApplicationException{	
	}
	
	/**
	 * The deleteExtractDefinition method does nothing in this test implementation.
	 * 
	 * @param sid - SID of the user
	 * @param exportDefId ApplicationObject Id of the Extract Definition
	 */
	@Override
	public void deleteExtractDefinition( SID sid,  String exportDefId ) throws ApplicationException{
	}
	
	@Override
	public List getAdapterList(SID sid) throws ApplicationException {
		// Returns null rather than an empty list.
		return null;
	}
	
	
	/**
	 * Builds a new two-item list on each call: field positions 1 and 10, both with sort type 0.
	 */
	private List createLineItems() throws ApplicationException{
		
		List allLineItems = new ArrayList();
		ExportDefinitionLineItemDO edli ;
		//First Member
		edli = new ExportDefinitionLineItemDO();
		edli.setName("Account Balance");
		edli.setFieldPosition(1);
		edli.setFormat("BEST w,d");
		edli.setSortType(ExportDefinitionLineItemDO.SORT_TYPE_USE_DEFAULT);
		allLineItems.add(edli);
		
		//Second Member
		edli = new ExportDefinitionLineItemDO();
		edli.setName("Transaction Time");
		edli.setFieldPosition(10);
		edli.setFormat("Time");
		edli.setSortType(ExportDefinitionLineItemDO.SORT_TYPE_USE_DEFAULT);
		allLineItems.add(edli);
		
		// These objects are created but never added, so the list stays at two items.
		edli = new ExportDefinitionLineItemDO();
		edli = new ExportDefinitionLineItemDO();
		
		return allLineItems;
	}

	
	@Override
	public ExtractDefinitionDO getExtractDefinition( SID sid, String ExportDefID, boolean readOnly ) 
		throws ApplicationException{
		// Returns null for every id.
		return null;
	}
	@Override
	public void releaseExportDefinition(SID sid, String urlInfo) {}	
	@Override
	public void releaseSeedList(SID sid, String urlInfo) {}	

	@Override
	public SeedListDO createSeedList(SeedListDO oldSeedListDO, String newName, FolderDO newFolder) {
		// Returns null; no seed list is copied or created.
		return null;
	}

	@Override
	public SeedListDO createSeedList(SID sid) throws RemoteException,
	ApplicationException {
	return null;
	}

	@Override
	public void deleteMasterSeedTemplate(SID sid, String smUrlInfo)
	throws ApplicationException {
	}

	@Override
	public void deleteSeedList(SID sid, String urlInfo)
	throws RemoteException, ApplicationException {
	}

	@Override
	public List getAllSeedLists(SID sid) throws ApplicationException {
		// All seed list variants return the same two freshly built samples.
		return getSeedLists(sid);
	}

	@Override
	public List<SeedListConciseInfoDO> getAllSeedListsFromPreviousRelease(SID sid) throws ApplicationException {
		// Same two samples as the current release; no separate previous-release data exists.
		return getSeedLists(sid);
	}
	
	@Override
	public List getAllSeedLists(SID sid, String infoMapUrl) throws ApplicationException {
		// The info map URL is ignored.
		return getSeedLists(sid);
	}

	@Override
	public SeedListDO loadSeedList(SID sid, String urlInfo, boolean readOnly)
	throws RemoteException, ApplicationException {
	// Returns null for every URL, even for names listed by getSeedLists.
	return null;
	}
	@Override
	public SeedListDO loadSeedListFromPreviousRelease(SID sid, String urlInfo,
		boolean readOnly) throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public MasterSeedTemplateDO createMasterTemplateDefinition(SID sid)
	throws RemoteException, ApplicationException {
		return null;
	}	
	public void publishCampaign(SID sid, boolean allOrNone,
		CampaignInterface campaign, boolean updatingExistingCampaign) throws ApplicationException 
	{
	}

	@Override
	public List getSeedLists(SID sid) throws ApplicationException {
		// Fresh objects with the current time on each call, so dates differ between calls and
		// edits are not kept.
		List retList = new ArrayList();
		SeedListDO list = new SeedListDO();
		list.setName("My Seed List");
		list.setCreatedBy("crmuser");
		list.setDateCreated(new java.util.Date());
		retList.add(list);
		
		list = new SeedListDO();
		list.setName("The Seed List");
		list.setCreatedBy("crmuser");
		list.setDateCreated(new java.util.Date());
		retList.add(list);		
		return retList;
	}

	@Override
	public void saveSeedList(SID sid, SeedListDO seed) throws RemoteException,
	ApplicationException {
	}


	@Override
	public List getBroadcasts(SID sid) throws RemoteException, ApplicationException {
		// Returns null rather than an empty list.
		return null;
	}
	@Override
	public List getExportDefinitionConciseInfoListForExportNode(SID sid, String subjectId) throws RemoteException, ApplicationException
	{
		// Returns null, unlike getExportDefinitionConciseInfoList, which returns data.
		return null;
	}
	
	@Override
	public List<ExportDefinitionConciseInfoDO> getExportDefinitionConciseInfoList( SID sid, String subjectId ) 
	    throws RemoteException, ApplicationException
	{
		// Ignores subjectId and returns a summary of all six definitions, without line items.
		List<ExportDefinitionConciseInfoDO> rval = new ArrayList<ExportDefinitionConciseInfoDO>();
		Iterator<?> iter = _exportDefinitions.iterator();
		while (iter.hasNext())
		{
			ExportDefinitionDO exportDef = (ExportDefinitionDO)iter.next();
			ExportDefinitionConciseInfoDO concise = new ExportDefinitionConciseInfoDO();
			concise.setSubjectID( exportDef.getSubjectID() );
			concise.setName( exportDef.getName() );
			concise.setDescription( exportDef.getDescription() );
			concise.setOutputType( exportDef.getOutputType() );
			rval.add( concise );
		}
		return rval;
	}
	
	@Override
	public ExportDefinitionDO getExportDefinitionForMigration(SID sid,
			String exportDefID, boolean readOnly) throws RemoteException,
			ApplicationException {
		// Returns null for every id.
		return null;
	}
}
