package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.ResultMap;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.impl.SASJob;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.Names;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements
		ServletContextAware {

	private MdObjectStore m_store;
	private MdFactory m_factory;
	private Map<String,String> m_mapNewIDs;

	private MetadataTemplate m_metadataTemplate;

	private PropertySet m_options;
	private PropertySet m_dbmsNames;
	private CustomAssociation m_controlOrder;
	private List<CMetadata> m_deletedObjects = new ArrayList<CMetadata>();	


	public String registerTargetTable(DAJob job) throws ServiceException, RemoteException, MdException {
		String newID = "";
		boolean isQuotesNeeded = false;
		TargetTable targetTable = null;
		PhysicalTable mdoTable = null;
		SourceTable sourceTable = null;
		String sReposId = null;

		try {

			if(job.getJobType() == 1) {
				DALoadJob  loadJob = (DALoadJob) job;
				LoadOptions options = loadJob.getOptions();
				targetTable = options.getTargetTable();
				sourceTable = options.getSourceTable();
				newID =  targetTable.getId();
			} else if(job.getJobType() == 5) {
				DADataServerJob addJob = (DADataServerJob) job;
				targetTable = addJob.getTargetTable();
				sourceTable = addJob.getSourceTable();
				newID =  targetTable.getId();
			}

			if(targetTable != null) {
				String tableID = targetTable.getId();

				// Only IDs starting with "$" are treated as unregistered. Any other ID is returned
				// unchanged without touching metadata.
				if (tableID.startsWith("$")) {// register new table
	
					setOMRFactoryAndStore();
					
					Names.validateOMRObjectName(targetTable.getName(), true);
					// Falls back to the user's My Folder when the requested folder path does not
					// resolve.
					Object metadataObjectByPath = m_metadataTemplate.getMetadataObjectByPath(targetTable.getFolderPath() + "(Folder)");
					if (metadataObjectByPath == null) {
						metadataObjectByPath = m_metadataTemplate.getServer().getHomeFolder(null, UserFolderType.MYFOLDER, null, true);
					}
	
					Tree mdoTree = (Tree) ((MetadataInterface) metadataObjectByPath).getRepositoryEntity();
					sReposId = mdoTree.getRepositoryID();
	
					List<TableColumn> allColumns = targetTable.getAllColumns();
					// A target with no columns inherits the source columns. This assumes
					// sourceTable is non-null whenever the target has no columns.
					if (allColumns.size() <= 0) {
						allColumns.addAll(sourceTable.getAllColumns());
					}
	
					mdoTable = registerTable(targetTable, isQuotesNeeded, sReposId);
					mdoTable.updateMetadataAll();
					targetTable.setId(mdoTable.getFQID());
					newID =  targetTable.getId();
	
				}
			}
		} catch(IllegalArgumentException e) {
			throw new BadMetadataNameException(e.getLocalizedMessage());
		} finally {
			// The store and the cached sets are tied to this single request. They are always
			// disposed or reset here, even on failure, so a later call never writes through stale
			// objects.
			if (m_store != null)
				m_store.dispose();
			m_store = null;
			m_options = null;
			m_dbmsNames = null;
			m_controlOrder = null;
			if (m_mapNewIDs != null)
				m_mapNewIDs.clear();
			if(m_deletedObjects != null)
				m_deletedObjects.clear();
		}
		
		return newID;
	}

	private PhysicalTable registerTable(TargetTable table, boolean isQuotesNeeded, String sReposId) throws ServiceException, RemoteException, MdException {
		String sTableType = "PhysicalTable";
		// check if it's work library
		if(table.getLibraryID().equalsIgnoreCase("WORK")) {
			sTableType = "WorkTable";
		}
		PhysicalTable mdoTable = (PhysicalTable)acquireOMRObject(sReposId, table.getName(), sTableType);
		mdoTable.setName(table.getName());
		mdoTable.setSASTableName(table.getSasTableName());
		mdoTable.setTableName(table.getSasTableName());
		if(sTableType.equalsIgnoreCase("PhysicalTable")) {
			FolderInterface folder = (FolderInterface) getFolderMetadata(table.getFolderId());
			Tree mdoTree = (Tree)folder.getRepositoryEntity();
			AssociationList lTrees = mdoTable.getTrees();
			lTrees.add(mdoTree);
			String sType = "DATA";
			if (table.getUseView())
				sType = "VIEW";
			mdoTable.setMemberType(sType);
			mdoTable.setPublicType("Table");
			mdoTable.setUsageVersion(new UsageVersion(1, 0).encode());

			AssociationList alPackages = mdoTable.getTablePackages();
			String identifier = table.getLibraryID();

			if (!identifier.equalsIgnoreCase("work")) {
				String type = "";
				// The library ID is read as a 17-character object ID followed by a separator and a
				// type name. Characters from index 18 onward give the type, so a shorter ID yields
				// an empty type and is treated as a library.
				if (identifier.length() > 17)
					type = identifier.substring(18);
				if (!type.equalsIgnoreCase("DatabaseSchema")) {
					SASLibrary library = getSASLibrary(identifier);
					AssociationList list = library.getUsingPackages();
					boolean found = false;
					// A library that uses a DatabaseSchema is linked through that schema instead
					// of through the library itself. Only the first schema found is used.
					for (int i = 0; i < list.size(); i++) {
						Root schema = (Root) list.get(i);
						if (schema.getCMetadataType().equalsIgnoreCase(
								"DatabaseSchema")) {
							alPackages.add(schema);
							found = true;
							break;
						}
					}
					if (!found)
						alPackages.add(library);
				} else {
					DatabaseSchema dbSchema = getDatabaseSchema(identifier);
					alPackages.add(dbSchema);
				}	    			
			}
			//update DBMSNames property
			String sQuotes = "N";
			if(isQuotesNeeded)
				sQuotes = "Y";

			addProperty(mdoTable, "DBMSNames", "Case", "Case", "", 1, 2, "", sQuotes);
			addProperty(mdoTable, "DBMSNames", "SpecChar", "SpecChar", "", 1, 2, "", sQuotes);
		}
		// The returned ID carries the metadata type as a suffix, such as FQID + "/PhysicalTable".
		// registerTargetTable later overwrites it with the bare FQID.
		table.setId(mdoTable.getFQID() + "/" + sTableType);
		mdoTable.setDesc(table.getDescription());

		for (int i = 0; i < table.getAllColumns().size(); i++) {
			TableColumn column = table.getAllColumns().get(i);
			
			Column mdoColumn = (Column)acquireOMRObject(sReposId, column.getName(), "Column");
			// The column ID gets the "/Column" suffix immediately, while the FQID may still be
			// temporary until the table is updated.
			column.setId(mdoColumn.getFQID() + "/" + "Column");
			mdoColumn.setName(column.getName());
			mdoColumn.setSASColumnName(column.getSasColumnName());
			mdoColumn.setSASColumnLength(column.getLength());
			mdoColumn.setSASColumnType(column.getType());
			mdoColumn.setSASFormat(column.getFormat());
			mdoColumn.getTables().add(mdoTable);
		}
		
		return mdoTable;
	}
	
	private void createUserWrittenStep(
			TransformationActivity mdoTA, String sReposId, 
		  	List<DataTable> sources, 
			List<DataTable> targets, 
			String sName, 
			String sClassName, 
			String sRoleName, 
			String sTransformRole, 
			String sType, 
	    	String code,
	    	List<ResultMap> maps) 
	throws RemoteException, MdException, ServiceException {

		AssociationList lSteps = mdoTA.getSteps();

		// create new step
		TransformationStep step = createTransStepObject(sName, sClassName, sRoleName, sReposId);
		lSteps.add(step);
		// The step joins the control-order list only when that association has been set up.
		// Otherwise ordering is left untouched.
		if(m_controlOrder != null)
			m_controlOrder.getAssociatedObjects().add(step);

		// create new transformation
		AssociationList transforms = step.getTransformations();
		ClassifierMap trans = (ClassifierMap)acquireOMRObject(sReposId, sClassName, sType);
		transforms.add(trans);
		trans.setName(sName);
		trans.setTransformRole(sTransformRole);
		trans.setIsActive(1);
		trans.setIsUserDefined(1);

		AssociationList lSources = trans.getClassifierSources();
		for (int i = 0; i < sources.size(); i++) {
			DataTable source = sources.get(i);
			lSources.add(source);
			// PhysicalTable sources are also added as transformation targets of the activity, not
			// only the targets below.
			if (source.getCMetadataType().equalsIgnoreCase("PhysicalTable"))
				mdoTA.getTransformationTargets().add(source);
		}

		for (int i = 0; i < targets.size(); i++) {
			DataTable target = targets.get(i);
			trans.getClassifierTargets().add(target);
			if (target.getCMetadataType().equalsIgnoreCase("PhysicalTable"))
				mdoTA.getTransformationTargets().add(target);
		}
	
		TextStore text = (TextStore) acquireOMRObject(sReposId, "Source Code",
				"TextStore");
		text.setName("SourceCode");
		text.setTextRole("SAS code");
		text.setTextType("SAS");
		text.setStoredText(code);
		trans.setSourceCode(text);
		
	}

	private TransformationStep createTransStepObject(String sName, String sClassName, String sRoleName, String sReposId)throws RemoteException, MdException, ServiceException {

		TransformationStep step = (TransformationStep)acquireOMRObject(sReposId, sName, "TransformationStep");
		step.setName(sName);
		step.setIsActive(1);
		step.setIsUserDefined(1);
		step.setTransformRole(sRoleName);
		step.setUsageVersion(1E06);

		addCustomAssociationList(step, "ColumnsExcludedFromMapping", new ArrayList());
		addCustomAssociationList(step, "ColumnsExcludedFromPropagation", new ArrayList());
		addProperty(step, "", "Class", "Class", "", 12, 1, "", sClassName);
		// Replaces any cached OPTIONS set before the defaults are added, so the properties attach
		// to this step's set and not to one left over from an earlier step.
		m_options = createPropertySet(step, "OPTIONS", "OPTIONS");
		createDefaultTransformationProperties(step);

		return step;
	}

	private CustomAssociation addCustomAssociationList(Root mdoAnchor, String sListName, List lObjects) throws ServiceException, RemoteException, MdException {
		CustomAssociation mdoCA = (CustomAssociation)acquireOMRObject(mdoAnchor.getRepositoryID(), sListName, "CustomAssociation");
		mdoCA.setName(sListName);
		mdoCA.setPartnerName(sListName + "Partner");
		mdoCA.setisOwned(0);

		AssociationList lCustAssoc = mdoAnchor.getCustomAssociations();
		// The list is reused when the anchor already owns it. Its members are cleared and
		// replaced, so passing an empty list empties the association.
		if(!lCustAssoc.contains(mdoCA))
			lCustAssoc.add(mdoCA);

		AssociationList lAssocObjects = mdoCA.getAssociatedObjects(false);
		lAssocObjects.clear();
		for (int i = 0; i < lObjects.size(); i++)
			lAssocObjects.add(lObjects.get(i));

		return mdoCA;
	}

	private void createDefaultTransformationProperties(TransformationStep step)throws MdException, RemoteException, ServiceException {

		addProperty(step, "OPTIONS", "SystemOptions", "SystemOptions", "SYSTEM", 12, 2, "", "");
		addProperty(step, "OPTIONS", "SYSLAST", "SYSLAST", "SYSLAST", 12, 2, "", "YES");
		addProperty(step, "OPTIONS", "ETLS_DIAGNOSTICS", "ETLS_DIAGNOSTICS", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "GenerateDISHeaderFooter", "GenerateDISHeaderFooter", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "ENABLECHECKPOINT", "ENABLECHECKPOINT", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "RUN_ALWAYS", "RUN_ALWAYS", "OPTION", 16, 0, "", Boolean.toString(false));

		addProperty(step, "OPTIONS", "IncludeInPropagation", "IncludeInPropagation", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(step, "OPTIONS", "IncludeInMapping", "IncludeInMapping", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(step, "OPTIONS", "GenerateIndexesOnTargets", "GenerateIndexesOnTargets", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "OPTION_DBI_DIRECT_EXEC", "OPTION_DBI_DIRECT_EXEC", "OPTION", 16, 0, "", "");
	}

	private void createDefaultJobProperties(Job mdoJob) throws MdException, RemoteException, ServiceException {
		if (mdoJob == null)
			return;
		// OPTIONS
		addProperty(mdoJob, "OPTIONS", "CollectDiagnostics", "CollectDiagnostics", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "CollectStatistics", "CollectStatistics", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "CollectTableStatistics", "CollectTableStatistics", "OPTIONS", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "MapAutomatically", "MapAutomatically", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "PropagateAutomatically", "PropagateAutomatically", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "AutomaticPropagationDirection", "AutomaticPropagationDirection", "OPTION", 4, 0, "", Integer.toString(0));
		addProperty(mdoJob, "OPTIONS", "GenerateMappingWarning", "GenerateMappingWarning", "GenerateMappingWarning", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "GenerateDISHeaderFooter", "GenerateDISHeaderFooter", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(mdoJob, "OPTIONS", "DELETE_ALT_TEMP_TABLES", "DELETE_ALT_TEMP_TABLES", "OPTION", 16, 0, "", Boolean.toString(true));

		// SystemOptions
		addProperty(mdoJob, "OPTIONS", "SystemOptions", "SystemOptions", "SystemOptions", 12, 2, "", "");

		addProperty(mdoJob, "OPTIONS", "MACROS", "MACROS", "MACROS", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "PARALLEL", "PARALLEL", "PARALLEL", 12, 2, "", "NO");
		addProperty(mdoJob, "OPTIONS", "STATUSHANDLINGLAST", "STATUSHANDLINGLAST", "STATUSHANDLINGLAST", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "USENLSDATEFORMAT", "USENLSDATEFORMAT", "USENLSDATEFORMAT", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "DISABLECHECKPOINT", "DISABLECHECKPOINT", "DISABLECHECKPOINT", 12, 0, "", "NO");

	}

	private void addProperty(Root mdoRoot, String sSetRole, String sName, String sPropertyName, String sPropertyRole, int eSQLType, int fFlags, String sPropertySetName, String sValue)throws MdException, RemoteException, ServiceException {

		if (mdoRoot == null)
			return;
		String sRepositoryID = mdoRoot.getRepositoryID();
		Property mdoProperty = (Property)acquireOMRObject(
				sRepositoryID, sName, "Property");
		// Bit 0x10 switches the property to name=value form. Otherwise only the value is used and
		// the delimiter is empty. For example, fFlags 16 gives delimiter "=" and UseValueOnly 0.
		boolean bDelimiter = (fFlags & 0x10) != 0;
		mdoProperty.setName(sName);
		mdoProperty.setPropertyName(sPropertyName);
		mdoProperty.setPropertyRole(sPropertyRole);
		mdoProperty.setSQLType(eSQLType);
		mdoProperty.setUseValueOnly(bDelimiter ? 0 : 1);
		mdoProperty.setDelimiter(bDelimiter ? "=" : "");
		mdoProperty.setDefaultValue(sValue);

		// Bit 0x1 attaches the property directly to the object and ignores the set role. For
		// example, fFlags 1 sends "Class" straight to the step's Properties list.
		if ((fFlags & 0x0001) != 0) {
			mdoRoot.getProperties().add(mdoProperty);
		} else {
			PropertySet mdoSet = null;
			// OPTIONS and DBMSNames sets are cached in fields so that repeated calls share one set
			// per object. Any other role creates a new set on every call.
			if (sSetRole.equalsIgnoreCase("OPTIONS")) {
				if (m_options == null)
					m_options = createPropertySet(mdoRoot, sSetRole,
							sPropertySetName);
				mdoSet = m_options;
			} else if (sSetRole.equalsIgnoreCase("DBMSNames")) {
				if (m_dbmsNames == null)
					m_dbmsNames = createPropertySet(mdoRoot, sSetRole,
							sPropertySetName);
				mdoSet = m_dbmsNames;
			} else
				mdoSet = createPropertySet(mdoRoot, sSetRole, sPropertySetName);

			// Bit 0x2 places the property in the set's Properties list. Without it the property
			// goes to SetProperties. For example, fFlags 2 uses Properties and fFlags 16 uses
			// SetProperties.
			if ((fFlags & 2) != 0)
				mdoSet.getProperties().add(mdoProperty);
			else
				mdoSet.getSetProperties().add(mdoProperty);
		}
	}

	private PropertySet createPropertySet(Root mdoRoot, String sSetRole,
			String sPropertySetName) throws ServiceException, RemoteException,
			MdException {

		PropertySet mdoSet = (PropertySet)acquireOMRObject(mdoRoot.getRepositoryID(), 
				sSetRole, "PropertySet");
		mdoSet.setName(sSetRole);
		mdoSet.setSetRole(sSetRole);
		mdoSet.setPropertySetName(sPropertySetName);
		mdoRoot.getPropertySets().add(mdoSet);
		return mdoSet;

	}

	private Root acquireOMRObject(String sFQID, String sName, String sType) throws MdException, RemoteException, ServiceException {
		Root mdo = null;

		// Returns null when setOMRFactoryAndStore has not run or the store was already disposed,
		// and callers cast and dereference the result without a check, so every builder below
		// needs a live store first.
		if (m_factory != null && m_store != null) {
			// An ID already known to the store is reused instead of created again. A "$"-prefixed
			// temporary ID therefore yields one object per distinct ID, and repeated calls with
			// the same ID update that one object.
			mdo = (Root) m_store.getObject(sFQID);
			if (mdo == null) {
				mdo = (Root) m_factory.createComplexMetadataObject(m_store, "",	sType, sFQID);
				// Flags value passed unchanged to getMetadataAllDepths for a newly created object;
				// it is not decoded here, so change it only together with m_JobTemplate.
				int fFlags = 524620;
				m_factory.getOMIUtil().getMetadataAllDepths(mdo, null, null, m_JobTemplate, fFlags);
			}
		}

		return mdo;
	}

	/**
	 * Replaces every existing responsible party with a single "Modified By" entry for the current
	 * user. It does nothing without a live factory and store.
	 */
	private void addResponsibleParty(Root mdoRoot) throws RemoteException, MdException {

        UserContextInterface userContext = getUserContext();
        String sName = userContext.getName();
		if (m_factory != null && m_store != null) {
			AssociationList lResParties = mdoRoot.getResponsibleParties();
			lResParties.clear();
			ResponsibleParty mdoRP = m_factory.getOMIUtil().getResponsibleParty(m_store, sName, "Modified By");
			lResParties.add(mdoRP);
		}
	}

	public void save(Job mdoJob)throws MdException, RemoteException {
		// New objects are read before updateMetadataAll so their temporary FQIDs can be captured.
		// After the update the same objects report their permanent FQIDs, and the two arrays are
		// paired by index.
		List<CMetadata> lNewObjects = m_store.getNewObjects();
		String[] saNewObjectIDs = new String[lNewObjects.size()];
		for (int iNewObject = 0; iNewObject < lNewObjects.size(); iNewObject++) {
			Root mdo = (Root) lNewObjects.get(iNewObject);
			saNewObjectIDs[iNewObject] = mdo.getFQID();
		}
		// delete the objects to be deleted
		if (m_deletedObjects != null) {
			for (int i = 0; i < m_deletedObjects.size(); i++) {
				CMetadata mdoObj = (CMetadata) m_deletedObjects.get(i);
				m_store.deleteObject(mdoObj);
			}
			m_deletedObjects.clear();
		}
		
		mdoJob.updateMetadataAll();
		
		if (m_mapNewIDs == null)
			m_mapNewIDs = new HashMap<String,String>();
		else
			m_mapNewIDs.clear();
		// Maps each temporary ID to the permanent ID assigned on save. The map is rebuilt on every
		// save, so it only reflects the most recent call.
		for (int iNewObject = 0; iNewObject < lNewObjects.size(); iNewObject++) {
			Root mdo = (Root) lNewObjects.get(iNewObject);
			m_mapNewIDs.put(saNewObjectIDs[iNewObject], mdo.getFQID());
		}
	}
	
	public String getSoftwareComponentValue(String key) throws RemoteException, ServiceException {
		String value = null;
		Properties settings = getApplicationSettings();

		// Returns null for an unknown key instead of a default value.
		if (settings.containsKey(key)) {
			value = settings.getProperty(key);
		}

		return value;
	}
	
	public SASJob createSASJobFromRemoteObject(DAJob daJob) throws RemoteException, MdException, ServiceException, GaResponseException {
		return createSASJobFromRemoteObject(daJob, true);
	}

}
