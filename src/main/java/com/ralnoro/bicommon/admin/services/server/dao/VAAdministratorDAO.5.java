package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidAuthType;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidCredHandle;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidResourceSpec;
import com.ralnoro.meta.SASOMI.ISecurityPackage.NotTrustedUser;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.impl.DatabaseSchemaImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.util.Names;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import javax.xml.bind.JAXBException;
import org.springframework.web.context.ServletContextAware;

/**
 * Data access for load jobs and their target tables. saveJob fills the instance fields m_store,
 * m_options, m_dbmsNames, m_controlOrder and m_mapNewIDs and clears them in its finally block, so
 * one instance should not run two saves at the same time.
 */
public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {

    private MdObjectStore m_store;
    private MdFactory m_factory;
    private Map<String, String> m_mapNewIDs;
    private MetadataTemplate m_metadataTemplate;
    private PropertySet m_options;
    private PropertySet m_dbmsNames;
    private CustomAssociation m_controlOrder;

    /**
     * Shared request skeleton for the LASR uniqueness count. It is filled once in the static
     * block, and callers copy it with toString() before substituting placeholders, so the shared
     * buffer itself never changes.
     */
    private static StringBuffer XML_SELECT = new StringBuffer();

    /*
    * Deletes the load job whose steps read the given table.
     */
    private void deleteJobForTable(String tableId) throws ServiceException, RemoteException, MdException {
		// A null table id does nothing.
		if(tableId != null) {
            Filter filter = new Filter();
            filter.setExplicitSearchString("omi", "<xmlselect search = \"Job[JobActivities/TransformationActivity/Steps/TransformationStep/Transformations/ClassifierMap/ClassifierSources/PhysicalTable[@Id='"+tableId+"']] AND [TransformationSources/Transformation[@TransformRole='DALoadJobXML']]\"/>");
             filter.setOMRTemplate("<Job>           <JobActivities>               <Steps>                   <Transformations>                       <ClassifierSources/>                   </Transformations>               </Steps>           </JobActivities>       </Job>");
             filter.setOMRFlags(12);
             filter.setType("Job");
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            List jobList = server.browseSearch(filter);
            // Only the first job found is deleted. The search keeps only jobs that read this table
            // through a transformation step and have a DALoadJobXML transformation source.
            if(jobList.size() > 0) {
			String jobId = ((BrowseMetadataInterface)((BrowseMetadataInterface)jobList.get(0))).getReposId();
             //now delete job
                if(jobId != null) {
             m_factory.getOMIUtil().deleteMetadataObject("Job", jobId);
                }
            }
		}
	}

	/**
	 * Saves a new job (id starting with "$") or updates an existing one. It returns null when the
	 * target table has no id, or only a "$" placeholder id, left after
	 * updateTableIdIfNameExistsInLibrary.
	 */
	public DAJob saveJob(DAJob job)
        throws RemoteException, ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException
    {
        Job mdoJob = null;
        setOMRFactoryAndStore();
        // Cleared up front so no options from a previous call leak into this save.
        m_options = null;

        try
        {
            verifyJobAndOutputTableNames(job);

            updateTableIdIfNameExistsInLibrary(job);
            TargetTable table = null;
            if (job instanceof DALoadJob)
            {
                table = ((DALoadJob) job).getOptions().getTargetTable();
            }
            else if (job instanceof DADataServerJob)
            {
                table = ((DADataServerJob) job).getTargetTable();
            }

            // For any job that is neither a DALoadJob nor a DADataServerJob, table stays null and
            // this line throws NullPointerException.
            if (table.getId() == null)
            {
                return null;
            }
            else
                if (table.getId().startsWith("$"))
                {
                    return null;
                }

            if (job.getId().startsWith("$"))
                mdoJob = createJob(job);
            else
                mdoJob = updateJob(job);

            if (mdoJob == null)
            {
                // A null metadata job ends the save without writing XML and returns the job
                // unchanged.
                return job;
            }

            // The first save assigns real ids to objects created with "$" ids and records them in
            // m_mapNewIDs. The job id is then rewritten. For example, a new id "A5.B6" becomes
            // "A5.B6/Job".
            addXMLToJob(job, mdoJob);
            save(mdoJob);
            String newId = m_mapNewIDs.get(BaseCode.getFQID(job.getId()));
            if (newId != null)
            {
                job.setId(newId + "/" + "Job");
            }
            TransformationStep step = null;
            if (!((table.getLibraryID()).equalsIgnoreCase("WORK")))
            {
                AssociationList lSteps = m_controlOrder.getAssociatedObjects();
                step = (TransformationStep) lSteps.get(lSteps.size() - 1);

            }

            // Resave the XML with the new generated data
            addXMLToJob(job, mdoJob);
            save(mdoJob);

        }
        finally
        {
            // Always runs, even after an early return or an exception. It disposes the store and
            // drops all per-save state so the next call starts fresh.
            if (m_store != null)
            {
                m_store.dispose();
            }
            m_store = null;
            m_options = null;
            m_dbmsNames = null;
            m_controlOrder = null;

            if (m_mapNewIDs != null)
            {
                m_mapNewIDs.clear();
            }
            if (m_deletedObjects != null)
            {
                m_deletedObjects.clear();
            }
        }

        return job;
    }

    private void verifyJobAndOutputTableNames(DAJob job) throws BadMetadataNameException{

        try
        {
            Names.validateOMRObjectName(job.getName(), true);
        }
        catch (IllegalArgumentException ex)
        {
            throw new BadMetadataNameException(ex.getMessage());
        }
    }

    /**
     * Links the target table to an existing table of the same SAS name when the table has no id
     * yet (null or exactly "$"). Job type 1 is a load job and type 5 is a data server job. WORK
     * libraries are skipped.
     */
    public void updateTableIdIfNameExistsInLibrary(DAJob job) throws RemoteException, ServiceException, MdException {
        int type = job.getJobType();
        // 1: load job, 5: data server job
        if (type == 1)
        {
            DALoadJob pJob = (DALoadJob) job;
            LoadOptions options = pJob.getOptions();
            if ((options != null) && (options.getTargetTable() != null))
            {
                TargetTable table = options.getTargetTable();
                String tableName = table.getSasTableName();
                SASLibrary library = getSASLibrary(table.getLibraryID());

                MdObjectStore storeConn = null;
                if (m_store == null)
                {
                    storeConn = (MdObjectStore) library.getObjectStore();
                }
                else
                {
                    storeConn = m_store;
                }
                // The library is refreshed so that getUsingPackages sees the current schemas on
                // the server.
                storeConn.refreshObjectFromServer(library, false, true, true); 

                AssociationList schemaList = library.getUsingPackages(true);
                if (schemaList.size() > 0)
                {
                    // Only the first schema is examined. It is fetched again by id with a Tables
                    // template, because the entry from the association list does not carry its
                    // tables.
                    DatabaseSchema notPopulatedSchema = (DatabaseSchema) schemaList.get(0);
                    String id = notPopulatedSchema.getId();
                    String dbTemplate = "<DatabaseSchema><Tables/></DatabaseSchema>";
                    MetadataInterface mi = 
                        m_metadataTemplate.searchMetadataObjectById(id + "/DatabaseSchema", 
                        dbTemplate);
                    DatabaseSchema schema = (DatabaseSchema) mi.getRepositoryEntity();
                    storeConn.refreshObjectFromServer(schema, false, true, true);
                    if ((!((table.getLibraryID()).equalsIgnoreCase("work"))) &&
                        ((table.getId() == null) || (table.getId()).equals("$")))
                    {
                        List listOfTables = schema.getTables(true);
                        int size = listOfTables.size();
                        for (int i = 0; i < size; i++)
                        {

                            PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                            String name = nextTable.getSASTableName();
                            // Load jobs match names case-insensitively and store the FQID without
                            // a type suffix.
                            if (name.equalsIgnoreCase(tableName))
                            {
                                table.setId(nextTable.getFQID());
                                return;

                            }
                        }
                    }
                }
            }
        }
        else if (type == 5)
        {
            DADataServerJob dsJob = (DADataServerJob) job;
            TargetTable table = dsJob.getTargetTable();
            if (table != null)
            {
                String tableName = table.getSasTableName();
                SASLibrary library = getSASLibrary(table.getLibraryID());
                AssociationList schemaList = library.getUsingPackages();
                if (schemaList.size() > 0)
                {
                    DatabaseSchema schema = (DatabaseSchema) schemaList.get(0);
                    MdObjectStore storeConn = (MdObjectStore) schema.getObjectStore();
                    storeConn.refreshObjectFromServer(schema, false, true, true);

                    if ((!((table.getLibraryID()).equalsIgnoreCase("work"))) &&
                        ((table.getId() == null) || (table.getId()).equals("$")))
                    {
                        List listOfTables = schema.getTables();
                        int size = listOfTables.size();
                        for (int i = 0; i < size; i++)
                        {

                            PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                            String name = nextTable.getSASTableName();
                            // Data server jobs match names case-sensitively and append
                            // "/PhysicalTable" to the FQID.
                            if (name.equals(tableName))
                            {
                                table.setId(nextTable.getFQID() + "/PhysicalTable");
                                return;

                            }
                        }
                    }
                }
            }
        }
       }

    /**
     * Returns "<id>/PhysicalTable" for the first table whose SAS name matches case-insensitively.
     * It returns null for WORK or when there is no match. If the library lists no tables directly,
     * the tables of its first DatabaseSchema are used instead.
     */
    public String getTableIdByLibrary(String libraryId, String tableName)
    throws RemoteException, ServiceException, MdException
    {

        String tableId = null;
        if (!((libraryId).equalsIgnoreCase("work")))

        {
            SASLibrary library = getSASLibrary(libraryId);
            AssociationList listOfTables = null;
            listOfTables = library.getTables(true);

            if ((listOfTables != null) && ((listOfTables).size() == 0))
            {
                AssociationList listOfDb = library.getUsingPackages();
                if (listOfDb.size() > 0)
                {
                    CMetadata schema = (CMetadata) listOfDb.get(0);
                    if ((schema instanceof DatabaseSchemaImpl))
                    {
                        listOfTables = ((DatabaseSchemaImpl) schema).getTables(true);
                    }
                }
            }

            if ((listOfTables != null) && (listOfTables.size() == 0))
                return tableId;

            int sizeOfList = listOfTables.size();
            for (int i = 0; i < sizeOfList; i++)
            {
                PhysicalTable table = (PhysicalTable) listOfTables.get(i);

                String name = table.getSASTableName();
                if (name.equalsIgnoreCase(tableName))
                {
                    tableId = table.getId() + "/PhysicalTable";
                    return tableId;
                }
            }
        }
        return tableId;
    }

    /**
     * Same lookup as getTableIdByLibrary, but it returns the table object and compares names
     * case-sensitively.
     */
    public PhysicalTable getTableByLibraryAndTableName(String libraryId, String tableName)
        throws RemoteException, ServiceException, MdException
    {
        PhysicalTable rettable = null;
        if (!((libraryId).equalsIgnoreCase("work")))
        {
            SASLibrary library = getSASLibrary(libraryId);
            AssociationList listOfTables = null;
            listOfTables = library.getTables(true);

            if ((listOfTables != null) && ((listOfTables).size() == 0))
            {
                AssociationList listOfDb = library.getUsingPackages();
                if (listOfDb.size() > 0)
                {
                    CMetadata schema = (CMetadata) listOfDb.get(0);
                    if ((schema instanceof DatabaseSchemaImpl))
                    {
                        listOfTables = ((DatabaseSchemaImpl) schema).getTables(true);
                    }
                }
            }

            if ((listOfTables != null) && (listOfTables.size() == 0))
                return rettable;

            int sizeOfList = listOfTables.size();
            for (int i = 0; i < sizeOfList; i++)
            {
                PhysicalTable table = (PhysicalTable) listOfTables.get(i);

                String name = table.getSASTableName();
                if (name.equals(tableName))
                {
                    rettable = table;
                    return rettable;
                }
            }
        }
        return rettable;
    }
    /**
     * Check with the server if the same name exists for the PhysicalTable on the library
     *
     */
    public boolean isLasrTableUnique(DALibrary library, String tableName)
        throws RemoteException, ServiceException, MdException
    {
        boolean unique = true;
        String xmlSelectTemplate = "";
        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
        m_factory = server.getMdFactory();
        String repository = m_factory.getOMIUtil().getFoundationReposID();
        xmlSelectTemplate = XML_SELECT.toString();
        xmlSelectTemplate =
                xmlSelectTemplate.replaceAll("REPLACE_REPOSITORY_TEMPLATE", repository);
        StringBuffer template = new StringBuffer();
        template.append("PhysicalTable[@SASTableName='");
        // The table name goes inside a single-quoted attribute value within the search string, so
        // it is normalized before insertion.
        String normalizedName = XMLUtil.normalize(tableName);
        template.append(normalizedName);
        template.append("'][TablePackage/DatabaseSchema/UsedByPackages/SASLibrary[@Id='");
        template.append(library.getId());
        template.append("']]\"/>");
        // quoteReplacement is needed because replaceAll treats '$' and '\' in the replacement as
        // group references. Without it, a table name or library id containing those characters
        // would throw or be altered. The repository id is substituted unquoted.
        xmlSelectTemplate =
                xmlSelectTemplate.replaceAll("REPLACE_SEARCH_TEMPLATE", Matcher.quoteReplacement(template.toString()));
        xmlSelectTemplate = xmlSelectTemplate.replaceAll("REPLACE_TYPE", "PhysicalTable");
        // A count of zero, including the zero returned when the lookup itself fails, makes the
        // name count as unique.
        int number = getSecurityCountLASR(xmlSelectTemplate);
        if (number > 0)
        {
            unique = false;
        }
        return unique;
    }

    /**
     * Returns how many objects match the GetMetadataObjects request. The count is read from cell
     * [0][1] of the authorization result. Any of the listed exceptions yields 0 instead of
     * propagating.
     */
    public int getSecurityCountLASR(String template)
    {
        int numberOfItems = 0;
        try
        {
            VariableArray2dOfStringHolder returnAuths = new VariableArray2dOfStringHolder();
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            m_factory = server.getMdFactory();

            ISecurity security =
                m_factory.getConnection().MakeISecurityConnection(m_factory.getConnection().getCMRHandle());
            security.GetAuthorizations("getCountNoSecurity", "", template, "", returnAuths);

            numberOfItems = Integer.valueOf(returnAuths.value[0][1]);

            // The security connection is closed only on the success path. If GetAuthorizations or
            // the parse throws, the connection stays open.
            m_factory.getConnection().closeISecurityConnection(security);

        }
        catch (ServiceException error)
        {
            numberOfItems = 0;
        }
        catch (RemoteException error)
        {
            numberOfItems = 0;
        }
        catch (MdException error)
        {
            numberOfItems = 0;
        }
        catch (InvalidAuthType error)
        {
            numberOfItems = 0;
        }
        catch (InvalidCredHandle error)
        {
            numberOfItems = 0;
        }
        catch (NotTrustedUser error)
        {
            numberOfItems = 0;
        }
        catch (GenericError error)
        {
            numberOfItems = 0;
        }
        catch (InvalidResourceSpec error)
        {
            numberOfItems = 0;
        }
        return numberOfItems;

    }

    /**
     * Only the first library connection and the first server component behind it are consulted.
     * Property names match case-insensitively, and the first match's default value is returned.
     * Returns null if nothing matches.
     */
    private String getServerComponentPropertyValueByPropertyName(SASLibrary sasLibrary, String propertyName)
        throws RemoteException, MdException
    {
        String retval = null;

        final AssociationList alLibConn = sasLibrary.getLibraryConnections();
        if (alLibConn.size() > 0)
        {
            final SASClientConnection connection = (SASClientConnection) alLibConn.get(0);

            final AssociationList alLibServ = connection.getSources();

            if (alLibServ.size() > 0)
            {
                final ServerComponent serverComponent = (ServerComponent) alLibServ.get(0);

                AssociationList alProperties = serverComponent.getProperties(true);

                if (alProperties.size() > 0)
                {
                    for (int i = 0; i < alProperties.size(); i++)
                    {
                        final Property thisProperty = (Property) alProperties.get(i);
                        final String propName = thisProperty.getPropertyName();

                        if (propName.equalsIgnoreCase(propertyName))
                        {
                            retval = thisProperty.getDefaultValue();
                            return retval;
                        }
                    }
                }
            }
        }
        return retval;
    }

    /**
     * The result map holds "unique" and "permission" as the strings "true"/"false", plus
     * "uniqueInFolder", "uniqueInLibrary" and "permissionWithoutUniqueness" as Booleans. It holds
     * "job" only when a replaceable existing table was found.
     */
    public HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable table)
        throws  MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException {
        DAJob updateJob = null;
        HashMap result = new HashMap();
        boolean libraryUnique = false;
        boolean permission = false;
        boolean folderUnique = false;

        String fqidTable = null;

        libraryUnique = isLasrTableUnique(table.getLibrary(), table.getSasTableName());
        if (!libraryUnique)
        {
            fqidTable = getLasrDuplicateTableId(table.getLibrary(), table.getSasTableName());
            if ((fqidTable != null) && !(fqidTable.isEmpty()))
            {
                boolean canReload = canReplaceTableOnLoad(fqidTable);
                if (canReload)
                {
                    updateJob = getJobByTable(fqidTable);
                    permission = true;
                    result.put("job", updateJob);
                }
            }
        }

		// check to see if the name already exists in folder
        MetadataInterface mi = getFolderMetadata(table.getFolderId());
        // If the folder is not a FolderInterface, folderUnique stays false, so the table is
        // reported as not unique.
        if (mi instanceof FolderInterface)
        {
            boolean isDuplicate = ((FolderInterface) mi).hasDuplicate(table.getName(), "PhysicalTable");
            if (isDuplicate)
            {
				//see if we haven't already found it
                if (fqidTable == null)
                {
                    Tree mdoTree = (Tree) mi.getRepositoryEntity();

                    MdObjectStore treeStore = (MdObjectStore) mdoTree.getObjectStore();
                    treeStore.refreshObjectFromServer(mdoTree, false, true, true);
                    AssociationList listOfStuff = mdoTree.getMembers();
                    String tableName = table.getName();
                    boolean found = false;
                    int size = listOfStuff.size();
                    for (int i = 0; i < size && !found; i++)
                    {
                        CMetadata next = (CMetadata) listOfStuff.get(i);
                        if (tableName.equals(next.getName()))
                        {
                            if (next instanceof PhysicalTable)
                            {
                                found = true;
                                fqidTable = next.getFQID();
                            }
                        }
                    }
                }
                if (fqidTable != null)
                {
                    boolean canReload = canReplaceTableOnLoad(fqidTable);
                    if (canReload)
                    {
                        // Keeps the job found through the library check rather than looking it up
                        // again.
                        if (!result.containsKey("job"))
                        {
                            updateJob = getJobByTable(fqidTable);
                            result.put("job", updateJob);
                        }
                        permission = true;
                    }
                }
            }
            else
            {
                folderUnique = true;
            }
        }

        if (folderUnique && libraryUnique)
        {
            result.put("unique", "true");
        }
        else
        {
            result.put("unique", "false");
        }
        if (permission)
        {
            result.put("permission", "true");
        }
        else
        {
            result.put("permission", "false");
        }
        result.put("uniqueInFolder", folderUnique);
        result.put("uniqueInLibrary", libraryUnique);
        result.put("permissionWithoutUniqueness", permission);
		// override if one is true and other false set to not allow
        if ((!folderUnique && libraryUnique) || (!libraryUnique && folderUnique))
        {
            result.put("permission", "false");
        }

        return result;
    }

    /**
     * All four rights on the table are required: ReadMetadata, Read, Write and WriteMetadata.
     * Checks stop at the first one denied.
     */
    public boolean canReplaceTableOnLoad(String fqid)
            throws MdException, RemoteException, ServiceException
    {
        boolean canReload = false;

		//check permissions on table
        canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "ReadMetadata");
        if (canReload)
        {
            canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "Read");
            if (canReload)
            {
                canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "Write");
                if (canReload)
                {
                    canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "WriteMetadata");
                }
            }
        }
        return canReload;
    }

    /**
     * Returns the FQID of the first table in the library's first schema whose name matches
     * case-insensitively. Returns "", not null, for a null library, an empty name, a null library
     * id, WORK, or no match.
     */
    public String getLasrDuplicateTableId(DALibrary lib, String tableName)
            throws MdException, RemoteException, ServiceException
    {
        String fqid = "";
        boolean isUnique = true;
        if ((lib == null) || (tableName.length() <= 0) || (lib.getId() == null) ||
            (lib.getId()).equalsIgnoreCase("work"))
        {
            return fqid;
        }

        lib.getConnection();
        lib.getTag();
        SASLibrary library = getSASLibrary(lib.getId());
        MdObjectStore storeConn = null;
        // The open save store is reused when one exists, so the refresh applies to objects already
        // held in it.
        if (m_store == null)
        {
            storeConn = (MdObjectStore) library.getObjectStore();
        }
        else
        {
            storeConn = m_store;
        }
        storeConn.refreshObjectFromServer(library, false, true, true);
        //now look for dbschema
        AssociationList schemaList = library.getUsingPackages(true);
        if (schemaList.size() > 0)
        {
            DatabaseSchema notPopulatedSchema = (DatabaseSchema) schemaList.get(0);
            String id = notPopulatedSchema.getId();
            String dbTemplate = "<DatabaseSchema><Tables/></DatabaseSchema>";
            MetadataInterface mi1 = m_metadataTemplate.searchMetadataObjectById(id + "/DatabaseSchema", dbTemplate);
            DatabaseSchema schema = (DatabaseSchema) mi1.getRepositoryEntity();
            storeConn.refreshObjectFromServer(schema, false, true, true);
            List listOfTables = schema.getTables(true);
            int size = listOfTables.size();
            for (int i = 0; i < size; i++)
            {

                PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                String name = nextTable.getSASTableName();
                if (name.equalsIgnoreCase(tableName))
                {
                    fqid = nextTable.getFQID();
                    return fqid;
                }
            }
        }

        return fqid;
    }

       private List<CMetadata> m_deletedObjects = new ArrayList<>();

    static {
        // The skeleton holds three placeholders: REPLACE_REPOSITORY_TEMPLATE, REPLACE_TYPE and
        // REPLACE_SEARCH_TEMPLATE. The search placeholder is left inside an open XMLSelect search
        // attribute, so its replacement text must close the attribute and the element itself.
        // isLasrTableUnique does this by ending its template with "']]\"/>".
        XML_SELECT.append("<GetMetadataObjects><Reposid>");
        XML_SELECT.append("REPLACE_REPOSITORY_TEMPLATE");
        XML_SELECT.append("</Reposid><Type>");
        XML_SELECT.append("REPLACE_TYPE");
        XML_SELECT.append("</Type><Objects/><NS>SAS</NS><Flags>");
        XML_SELECT.append(8320);
        XML_SELECT.append("</Flags><Options>");
        XML_SELECT.append("<XMLSelect search=\"");
        XML_SELECT.append("REPLACE_SEARCH_TEMPLATE");
        XML_SELECT.append("</Options>");
        XML_SELECT.append("</GetMetadataObjects>");

    }



    /**
     * Updates the metadata of an existing job: name, description, folder and
     * transformation targets.
     *
     * @param job the job to be updated
     * @throws MdException
     * @throws RemoteException
     * @throws ServiceException
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     * @returns Job the updated metadata job
     */

    private Job updateJob(DAJob job)
        throws MdException, RemoteException, ServiceException, IllegalStateException, NoSuchAlgorithmException,
               UnsupportedEncodingException
    {
        // Loads the stored job and applies the name and description from the client object.
        Job mdoJob = (Job) acquireOMRObject(BaseCode.getFQID(job.getId()), job.getName(), "Job");

        mdoJob.setName(job.getName());
        mdoJob.setDesc(job.getDescription());

        AssociationList alCAs = mdoJob.getCustomAssociations();
        for (int i = 0; i < alCAs.size(); i++)
        {
            CustomAssociation mdoCA = (CustomAssociation) alCAs.get(i);
            // The ControlOrder association is kept in m_controlOrder. saveJob later takes its last
            // associated step, and throws if the job has no ControlOrder and the target library is
            // not WORK.
            if (mdoCA.getName().equalsIgnoreCase("ControlOrder"))
            {
                m_controlOrder = mdoCA;
                break;
            }
        }
        final String sFolderId = BaseCode.getFQID(job.getFolderID()); 
        // Check Trees object
        AssociationList lTrees = mdoJob.getTrees(); 
        if (lTrees.size() > 0)
        {
            Tree mdoTree = (Tree) lTrees.get(0); 
            // When the job has moved folders, its single tree link is replaced with the new
            // folder. A job with no tree is left without one.
            if (!mdoTree.getFQID().equalsIgnoreCase(sFolderId))
            {
                // remove tree and add new one
                lTrees.clear();
                FolderInterface folder = (FolderInterface) getFolderMetadata(job.getFolderID());
                mdoTree = (Tree) folder.getRepositoryEntity();
                lTrees.add(mdoTree);
            }
        } 

        // Only the first job activity is used. Its transformation targets are cleared and then
        // rebuilt from the job, and the cast means only DALoadJob instances can pass through here.
        TransformationActivity mdoActivity = (TransformationActivity) mdoJob.getJobActivities().get(0); 
        AssociationList alTransTargets = mdoActivity.getTransformationTargets();
        alTransTargets.clear(); 
        updateAddToDataServerMetadata(mdoActivity, (DALoadJob) job); 
        return mdoJob;
    }

}
