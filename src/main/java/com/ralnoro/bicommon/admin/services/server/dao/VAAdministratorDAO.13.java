/*
 * Serves administration requests backed by the metadata repository: it loads Twitter search
 * results into a registered table, reads application settings and the caller's granted actions,
 * and reports the workspace server's session encoding. Its largest part picks the workspace server
 * context a job should run on. getCorrectWorkspaceServer turns a job into a library or
 * server-component id and hands it to getWorkspaceServer. That method resolves the id through
 * getLibraryWorkspaceServer and falls back to getDefaultOrAnyWorkspaceServer. When includeJES is
 * true, every candidate must also appear in the job execution service's server list, which is
 * fetched once per lookup and passed down.
 */
package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.TwitterOptions;
import com.ralnoro.bicommon.admin.services.server.components.LASRAuthorizationServiceUtil;
import com.ralnoro.bicommon.admin.services.server.impl.CopyTableJob;
import com.ralnoro.bicommon.admin.services.server.impl.SASJobFactory;
import com.ralnoro.bicommon.admin.services.server.web.FacebookExceptionWrapper;
import com.ralnoro.bicommon.shared.swcomponent.VASuite;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.nls.encoding.Encoding;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalException;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.OptionErrorHolder;
import com.ralnoro.svcs.workspace.client.UtilitiesServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.OptionType;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineEmitter;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineHandle;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineLASRAuthEmitter;
import com.ralnoro.util.SasPasswordString;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

import twitter4j.Query;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware
{
    private final Logger m_log = Logger.getLogger(DAPrepJob.class); 

    /**
     * Both values stay encoded in the field and are only decoded with SasPasswordString.decode,
     * inside runTwitterSearch, just before being set on the Twitter handle.
     */
    private static String CONSUMER_KEY = "{SAS002}02E5704A191C4B212D60CE781C3CE7F143CB45662EB7D9454B6B398F3E3D1AAE13DBC2D9";
    private static String CONSUMER_SECRET = "{SAS002}375D0D0F055498FA4BD7CE913BC057A63AB7C04517D9B61156879CF74D05E46E5C219FDC3E594B7329726AEA5BFE51DD0EDCB7A10673E4F73538851F1027C81C";
   
    /**
     * Used for every metadata lookup by path or id, and as the source of the user context behind
     * getCapabilities.
     */
    private MetadataTemplate  m_metadataTemplate;  

    /**
     * Only used here to reach the job execution service, whose server names limit workspace server
     * selection when includeJES is true.
     */
    private SASJobFactory           m_sasJobFactory;
    /**
     * Each getSASSessionEncoding call opens a new workspace through this factory and destroys it
     * before returning.
     */
    private WorkspaceFactoryServiceInterface          workspaceFactory;    

  
    /**
     * Packs the wrapper's details into a three-element list in a fixed order: error code at index
     * 0, reason at 1, message at 2.
     */
    private ArrayList getFacebookException(FacebookExceptionWrapper e) {
        ArrayList exceptionList = new ArrayList();
        exceptionList.add(e.getErrorCode());
        exceptionList.add(e.getReason());
        exceptionList.add(e.getMessage());
        return exceptionList;
    }

    /**
     * Returns a status list whose first entry is a code ("0" success, "-1" error, "429" when the
     * failure text mentions 429) and whose second is a label; later entries carry messages or the
     * copy job's results. A non-Twitter source yields an empty list, and exceptions never escape.
     */
    public List<String> runTwitterSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();

        try {
            LoadOptions options = loadJob.getOptions();

            // only Twitter data sources are handled here
            if (options.getDataSourceType() != 5) {
                return results;
            }

            TwitterOptions twitterOptions = options.getTwitterOptions();
            TargetTable tt = options.getTargetTable();

            // For example, folder "/Data/Social" and name "Tweets" give the path
            // "/Data/Social/Tweets", which must match a registered table.
            String metaPath = tt.getFolderPath() + "/" + tt.getName();

            MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath(metaPath);
            if (mi != null) {
                PhysicalTableInterface table = (PhysicalTableInterface) mi;
                Query query = new Query(twitterOptions.getSearchTerm());
                query.setResultType(Query.RECENT);
                
                TwitterAccessEngineHandle twitterHandle = new TwitterAccessEngineHandle();
                TwitterAccessEngineEmitter emitter = null;
                // The emitter is built with an access grant for appending to the table, so rows
                // found by the search are written into that table.
                emitter = new TwitterAccessEngineLASRAuthEmitter(table, LASRAuthorizationServiceUtil.grantAccess(table,
                        Tasks.TASK_APPEND_TABLE));
                
                twitterHandle.setProxyHost(twitterOptions.getHttpProxyHost());
                twitterHandle.setProxyPort(twitterOptions.getHttpProxyPort());
                twitterHandle.setAccessToken(twitterOptions.getAccessToken());
                twitterHandle.setAccessTokenSecret(twitterOptions.getAccessTokenSecret());
                
                String decodedKey = SasPasswordString.decode(CONSUMER_KEY);
                String decodedSecret = SasPasswordString.decode(CONSUMER_SECRET);

                twitterHandle.setConsumerKey(decodedKey);
                twitterHandle.setConsumerSecret(decodedSecret);
                
                twitterHandle.setMaxResults(twitterOptions.getMaxResults());
                twitterHandle.setQuery(query);
                twitterHandle.setEmitter(emitter);

                // Runs the search to completion before anything is added to results, so the
                // success entries below only appear if the run did not throw.
                twitterHandle.run();

                results.add("0");
                results.add("SUCCESS (Twitter Search)");

                // The copy's own status entries follow the two Twitter entries; if the copy
                // throws, the catch below discards the Twitter success entries as well.
                results.addAll(copyTableToDataProviderLibrary(loadJob));

            } else {
                results.add("-1");
                results.add("ERROR (Twitter Search)");
                results.add("ERROR (No registered table found)");
            }
        } catch (Exception e) {
            // Clearing drops any partial success entries, so the list always restarts with the
            // error code.
            results.clear();
            String msg = e.getLocalizedMessage();

            // This is a plain substring test, so any message containing the characters "429"
            // anywhere is reported with code 429.
            if (msg != null && msg.contains("429")) {
                results.add("429");
            } else {
                results.add("-1");
            }

            results.add("ERROR (Twitter Search)");

            String message = e.getLocalizedMessage();
            if (message == null || message.isEmpty())
                message = e.getMessage();

            // When both message forms are null or empty, the list ends after the code and label,
            // with two entries only.
            if (message != null && !message.isEmpty()) {
                results.add(message);
                m_log.error(message);
            }

        }

        return results;

    }

    /**
     * Copies the job's target table into the library's data provider library, if it has one, and
     * returns that job's status entries. With no data provider library the result is an empty list
     * and no job is submitted. Exceptions propagate to the caller.
     */
    public List<String> copyTableToDataProviderLibrary(DALoadJob loadJob) throws RemoteException, ServiceException,
            MdException, JobRetrievalException, NullWorkSpaceServerException {

        List<String> results = new ArrayList<String>();

        LoadOptions options = loadJob.getOptions();

        DALibrary library = options.getLibrary();

        DALibrary dpLibrary = library.getDataProviderLibrary();

        if (dpLibrary != null) {

            CopyTableJob copyJob = new CopyTableJob(dpLibrary, options.getTargetTable(), loadJob.getServerContextName());

            // The job type and execution options must be set before submitCode, which runs the job
            // with them.
            copyJob.setJobType(9);

            setExecutionOptionsForJob(copyJob);

            results = submitCode(copyJob);
        }

        return results;

    }

    /**
     * Collects the names of application actions granted to the current user for this DAO's
     * software component, asking the suite at level 1. Only String keys of the returned map are
     * kept, and any other key is skipped.
     */
    public List<String> getCapabilities() throws ServiceException, RemoteException {
        List<String> results = new ArrayList<String>();

        UserContextInterface userContext = m_metadataTemplate.getUserContext();

        VASuite vaSuite = new VASuite(userContext);

        String swc = this.getSoftwareComponentName();

        Map actions = vaSuite.getGrantedApplicationActions(swc, 1);

        Set<Object> keys = actions.keySet();

        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof String) {
                results.add((String) o);
            }
        }

        return results;
    }

    /**
     * Returns the SAS encoding value that is in use by the SAS workspace server
     * 
     * @return A SAS encoding value.
     */
    public String getSASSessionEncoding() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
            com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException, ConnectionExceptionHolder,
            OptionErrorHolder {
        // Both handles start as null so the finally block can tell which ones were actually
        // created before destroying them.
        WorkspaceServiceInterface workspace = null;
        UtilitiesServiceInterface utilities = null;
        String value = null;

        try {
            workspace = workspaceFactory.newWorkspace();
            utilities = workspace.getUtilitiesService();

            // A missing "encoding" option leaves value null rather than failing, so callers must
            // handle a null result.
            OptionType optType = utilities.getOption("encoding");
            if (optType != null) {
                value = optType.getValue();
            }

        } catch (GeneralServiceExceptionHolder e) {
            throw e;
        } catch (IllegalArgumentExceptionHolder e) {
            throw e;
        } catch (com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException e) {
            throw e;
        } catch (ConnectionExceptionHolder e) {
            throw e;
        } catch (OptionErrorHolder e) {
            throw e;
        } finally {
            // The utilities service is taken from the workspace, so it is released first and the
            // workspace after it.
            if (utilities != null) {
                utilities.destroy();
                utilities = null;
            }
            if (workspace != null) {
                workspace.destroy();
                workspace = null;
            }
        }

        return value;
    }

    /**
     * Get SAS session encoding of the workspace server
     * 
     * @return The encoding value that is readable by the Flex client.
     */
    public String getFlexEncoding() {
        String sasSessionEncoding = null;
        try {
            sasSessionEncoding = getSASSessionEncoding();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Check to see if sasSessionEncoding has a null or empty value.
        if (sasSessionEncoding == null || sasSessionEncoding.equals("")
                || sasSessionEncoding.equalsIgnoreCase("not applicable")) {
            return null;
        }

        // If sasSessionEncoding is not a valid session encoding then return
        // null!
        if (!Encoding.isValidSessionEncoding(sasSessionEncoding)) {
            return null;
        }

        // Convert session encoding to a flex encoding.
        String flexEncoding = convertSASSessionEncodingToFlexEncoding(sasSessionEncoding);
        return flexEncoding;
    }

    /**
     * Returns null instead of throwing when Encoding has no Java equivalent for the value; the
     * exception is only printed.
     */
    public String convertSASSessionEncodingToJavaEncoding(String sasSessionEncoding) {
        String javaEncoding = null;
        try {
            javaEncoding = Encoding.getJavaEncoding(sasSessionEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return javaEncoding;
    }

    /**
     * Same null-on-failure contract as the Java conversion, but maps to the Flex-readable name
     * used by getFlexEncoding.
     */
    public String convertSASSessionEncodingToFlexEncoding(String sasSessionEncoding) {
        String flexEncoding = null;
        try {
            flexEncoding = Encoding.getFlexEncoding(sasSessionEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return flexEncoding;
    }

    /**
     * Returns the two import row caps as strings, soft cap first and hard cap second, even though
     * the hard cap is read first. A setting that is absent or empty becomes "-1". For example,
     * with only the hard cap set to "5000" the result is ["-1", "5000"].
     */
    public List<String> getDBMSLimits() {
        List<String> limits = new ArrayList<String>();

        Properties settings = this.getApplicationSettings();

        String hardLimit = "";
        if (settings.containsKey("va.SelfService.ImportRowsHardCap")) {
            hardLimit = settings.getProperty("va.SelfService.ImportRowsHardCap");
        }

        if (hardLimit.isEmpty()) {
            hardLimit = "-1";
        }

        String softLimit = "";
        if (settings.containsKey("va.SelfService.ImportRowsSoftCap")) {
            softLimit = settings.getProperty("va.SelfService.ImportRowsSoftCap");
        }

        if (softLimit.isEmpty()) {
            softLimit = "-1";
        }

        limits.add(softLimit);
        limits.add(hardLimit);

        return limits;

    }

    /**
     * Falls back to "100000" only when the key is absent; a key present with an empty value
     * returns the empty string unchanged, unlike the -1 substitution in getDBMSLimits.
     */
    public String getGoogleRowLimit() {
        Properties settings = this.getApplicationSettings();

        String limit = "100000";
        if (settings.containsKey("va.SelfService.ImportGoogleRowLimit")) {
            limit = settings.getProperty("va.SelfService.ImportGoogleRowLimit");
        }

        return limit;
    }

    /**
     * Retrieve the DA-Tables that lack registered credentials
     */
    @SuppressWarnings("unchecked")
    public HashMap getTablesWithoutCredentials(List<TargetTable> tables) throws MdException, RemoteException,
            NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        HashMap map = new HashMap();

        for (TargetTable tableToCheck : tables) {
            String identifier = tableToCheck.getId();
            String tableName = tableToCheck.getSasTableName();
            String withType = null;

            // A bare id gets "/PhysicalTable" appended so the search knows the type; an id that
            // already contains a slash is used as given.
            if (identifier.indexOf("/") < 0) {
                withType = identifier + "/PhysicalTable";
            } else {
                withType = identifier;
            }

            // The template asks the search to include the transformation and its targets, which
            // are the associations walked below.
            String template = "<PhysicalTable><TargetTransformations><TransformationTargets/></TargetTransformations></PhysicalTable>";
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(withType, template);
            if (mi != null) {

                PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();

                // Refresh the object to make sure we get the latest associated
                // objects
                MdObjectStore store = (MdObjectStore) table.getObjectStore();
                // Refreshing pulls the current associations from the server, so transformations
                // added after the object was cached are also seen.
                store.refreshObjectFromServer(table, false, true, true);

                if (table != null) {
                    AssociationList listOfTrans = table.getTargetTransformations();
                    if (!listOfTrans.isEmpty() && listOfTrans.get(0) instanceof TransformationActivity) {
                        TransformationActivity active = (TransformationActivity) listOfTrans.get(0);
                        AssociationList listOfTargets = active.getTransformationTargets();
                        if (!listOfTargets.isEmpty() && listOfTargets.get(0) instanceof PhysicalTable) {
                            PhysicalTable sourceTable = (PhysicalTable) listOfTargets.get(0);
                            AssociationList listOfLibraries = sourceTable.getTablePackages();
                            if (!listOfLibraries.isEmpty()) {
                                CMetadata metadataObject = (CMetadata) listOfLibraries.get(0);
                                String type = metadataObject.getFQID() + "/" + metadataObject.getCMetadataType();
                                SASLibrary library = getSASLibrary(type);

                                if (library != null) {
                                    // Try to generate the libname statement.
                                    try {
                                        // Only the failure of this call matters; a successful
                                        // libname generation means the library has usable
                                        // credentials and the table is left out of the map.
                                        MdLibGenInterface libUtil = MdModelUtil.getInstance(getUserContext(), null, true);
                                        libUtil.genLibname(library);
                                    } catch (Exception ex) {
                                        // The exception type is matched by class name, and
                                        // getAuthDomain is called by reflection. Any other
                                        // exception is swallowed, so that table is just skipped. A
                                        // NoSuchMethodException or reflection failure here
                                        // propagates out of the method.
                                        String classname = ex.getClass().getName();
                                        if (classname.contains("MissingCredentialsException")) {
                                            Method method = ex.getClass().getMethod("getAuthDomain");
                                            String domainName = (String) (method.invoke(ex));

                                            // The first table seen for a domain creates its inner
                                            // map; later tables in the same domain are added to
                                            // it. A repeated SAS table name overwrites the earlier
                                            // source name.
                                            if (!map.containsKey(domainName)) {
                                                map.put(domainName, new HashMap());
                                            }
                                            HashMap mapOfTables = (HashMap) (map.get(domainName));
                                            mapOfTables.put(tableName, sourceTable.getName());

                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }

        return map;

    }

    /**
     * Finds the proper workspace server context for a DA job.
     */
    public String getCorrectWorkspaceServer(DAJob daJob) throws RemoteException, ServiceException, MdException,
            NullWorkSpaceServerException {
        String serverContextName = daJob.getServerContextName();
        String correctServerName = null;

        if (serverContextName != null && serverContextName.length() >= 1
                && !serverContextName.equalsIgnoreCase("(auto_select)")) {
            correctServerName = serverContextName;

        } else {
            try {
                switch (daJob.getJobType()) {
                case 0: {
                    String fqid = ((DALoadJob) daJob).getOptions().getTargetTable().getLibrary().getId();
                    // The bare library id gets "/SASLibrary" appended, so getWorkspaceServer takes
                    // its library branch; cases 2 and 3 append "/ServerComponent" to reach the
                    // server-component branch instead.
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 1: {
                    String fqid = ((DALoadJob) daJob).getOptions().getTargetTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 2: {
                    String fqid = ((DAStartJob) daJob).getOptions().getLasrConnection().getLasrServer().getId();
                    fqid = fqid + "/ServerComponent";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 3: {
                    String fqid = ((DAStopJob) daJob).getOptions().getLasrConnection().getLasrServer().getId();
                    fqid = fqid + "/ServerComponent";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 4: {
                    String fqid = ((DAUnloadJob) daJob).getOptions().getSourceTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 5: {
                    String fqid = ((DADataServerJob) daJob).getTargetTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 6: {
                    TargetTable tt = ((DADataServerJob) daJob).getTargetTable();
                    // Without a target table there is no library to start from, so a null id sends
                    // the lookup straight to the default-or-any server logic.
                    if (tt != null) {
                        String fqid = ((DADataServerJob) daJob).getTargetTable().getLibraryID();
                        fqid = fqid + "/SASLibrary";
                        correctServerName = getWorkspaceServer(fqid, true);
                    } else {
                        correctServerName = getWorkspaceServer(null, true);
                    }
                    break;
                }
                } // switch
            } catch (JobException je) {
                // JobException is wrapped so that callers only deal with the checked exceptions
                // this method declares.
                ServiceException ex = new ServiceException(je);
                throw ex;
            }
        } // if

        return correctServerName;
    }

    /**
     * Finds the proper workspace server context for a given metadata fqid.
     * 
     * @param id
     *            may be null in which case will follow the default/any
     *            workspace server logic for use by server based jobs
     * @param includeJES
     *            if true, restricts the possible workspace servers to those
     *            known to the job execution service
     */
    public String getWorkspaceServer(String id, boolean includeJES) throws RemoteException, ServiceException,
            JobException, MdException, NullWorkSpaceServerException {
        String appServer = null;
        String template = "";
        List<String> configuredServers = null;

        if (includeJES) {
            // When includeJES is false this list stays null; the helpers only read it in their
            // includeJES branches.
            configuredServers = m_sasJobFactory.getJobExecutionService().getServerNames();
        }

        if (id == null) {
            appServer = getDefaultOrAnyWorkspaceServer(configuredServers, includeJES);
        }
        else if (id.contains("ServerComponent")) {
            // get library
            template = "<ServerComponent><DataPackages><UsedByPackages/></DataPackages></ServerComponent>";
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(id, template);
            if (mi != null) {
                ServerComponent server = (ServerComponent) mi.getRepositoryEntity();
                MdObjectStore store = (MdObjectStore) server.getObjectStore();
                // The refresh guarantees the data packages and their libraries are current before
                // they are walked.
                store.refreshObjectFromServer(server, false, true, true);
                if (server != null) {
                    // loop through all of the object's associated objects and
                    // find the SASLibrary(s) associated with it
                    boolean found = false;
                    AssociationList listOfDp = server.getDataPackages();
                    int size = listOfDp.size();
                    for (int i = 0; i < size && !found; i++) {
                        CMetadata nextItem = (CMetadata) listOfDp.get(i);
                        if (nextItem instanceof DatabaseSchema) {
                            DatabaseSchema dbs = (DatabaseSchema) nextItem;
                            AssociationList librariesList = dbs.getUsedByPackages();
                            // Only the first library using each schema is considered, and only if
                            // its engine is SASIOLA in any case; the loop stops at the first such
                            // library that resolves to a server.
                            if (!librariesList.isEmpty() && librariesList.get(0) instanceof SASLibrary) {
                                SASLibrary library = (SASLibrary) librariesList.get(0);
                                String engine = library.getEngine();
                                if (engine.equalsIgnoreCase("SASIOLA")) {
                                    appServer = getLibraryWorkspaceServer(library.getId() + "/SASLibrary",
                                            configuredServers, includeJES);
                                    if (appServer != null) {
                                        found = true;
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }
        else if (id.contains("SASLibrary")) {
            appServer = getLibraryWorkspaceServer(id, configuredServers, includeJES);
        }

        // Covers every id that did not resolve, for example a library with no readable deployed
        // context. A null id was already handled above and is excluded here, so the default lookup
        // is not repeated.
        if (appServer == null && id != null) {
            appServer = getDefaultOrAnyWorkspaceServer(configuredServers, includeJES);
        }

        return appServer;
    }

    /**
     * Returns the name of the first ServerContext deployed for the library on which the user holds
     * ReadMetadata permission and, when includeJES is true, which is also in the configured list.
     * Returns null if no context qualifies or the library is not found. Non-ServerContext
     * components are skipped.
     */
    private String getLibraryWorkspaceServer(String id, List<String> configuredServers, boolean includeJES)
            throws RemoteException, MdException, ServiceException {
        String appServer = null;

        String template = "<SASLibrary><DataPackages><UsedByPackages/></DataPackages></SASLibrary>";
        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(id, template);
        if (mi != null) {
            SASLibrary library = (SASLibrary) mi.getRepositoryEntity();
            if (library != null) {

                // Refresh the object to make sure we get the latest associated
                // objects
                MdObjectStore store = (MdObjectStore) library.getObjectStore();
                store.refreshObjectFromServer(library, false, true, true);

                // loop through all of the object's deployed components and find
                // the first readable ServerContext
                boolean found = false;
                AssociationList listOfServers = library.getDeployedComponents();
                int size = listOfServers.size();
                for (int i = 0; i < size && !found; i++) {
                    if (listOfServers.get(i) instanceof ServerContext) {
                        String name = ((ServerContext) listOfServers.get(i)).getName();
                        if (includeJES) {
                            if (configuredServers.contains(name)) {
                                // The permission check uses an object URI built from the context's
                                // id; for example, id "A5X00001" gives
                                // "OMSOBJ:ServerContext/A5X00001".
                                String objectURI = "OMSOBJ:ServerContext/"
                                        + ((ServerContext) listOfServers.get(i)).getId();
                                boolean isRead = hasPermission(objectURI, "ReadMetadata");
                                if (isRead) {
                                    appServer = name;
                                    found = true;
                                }
                            }
                        } else {
                            String objectURI = "OMSOBJ:ServerContext/"
                                    + ((ServerContext) listOfServers.get(i)).getId();
                            boolean isRead = hasPermission(objectURI, "ReadMetadata");
                            if (isRead) {
                                appServer = name;
                                found = true;
                            }
                        }

                    } // end if
                } // end for
            } // end if (library != null)
        } // end if (mi != null)

        return appServer;
    }

    /**
     * Prefers the configured default workspace server as-is, without checking it against the
     * configured list. When that setting is empty, it walks the allowed server names in order and
     * takes the first one that passes the check. Throws NullWorkSpaceServerException when none
     * passes.
     */
    private String getDefaultOrAnyWorkspaceServer(List<String> configuredServers, boolean includeJES)
            throws RemoteException, ServiceException, NullWorkSpaceServerException, MdException {
        String defaultLocationName = null;

        defaultLocationName = this.getVADefaultWorkspaceServer();
        if (defaultLocationName == null || defaultLocationName.length() < 1) {
            List<String> allowedServers = this.getAllowedServerNames();
            List<String> validServers = new ArrayList<String>(); // list of server names
            Iterator<String> iter;
            String server;

            for (iter = allowedServers.iterator(); iter.hasNext();) {
                server = iter.next();
                // With JES filtering the server must appear in the job execution service's list;
                // without it, findLogicalServerName must return a non-empty name. Either way the
                // loop breaks on the first match, so validServers holds at most one entry.
                if (includeJES) {
                    if (configuredServers.contains(server)) {
                        validServers.add(server);
                        break;
                    }
                } else {
                    String logicalName = findLogicalServerName(server);
                    if (!logicalName.equals("")) {
                        validServers.add(server);
                        break;
                    }
                }
            }

            if (validServers.size() > 0) {
                defaultLocationName = validServers.get(0);
            } else {
                throw new NullWorkSpaceServerException();
            }
        }
        return defaultLocationName;
    }

}
