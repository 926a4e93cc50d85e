package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.ExportCodeOptions;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.bicommon.admin.services.server.impl.SASJob;
import com.ralnoro.bicommon.admin.services.server.impl.SASJobFactory;
import com.ralnoro.bicommon.admin.services.server.impl.SASStep;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDtoCollection;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerIdsDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;
import com.ralnoro.lasr.mgmt.client.serviceproxy.ILasrMgmtServiceProxy;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.OMRSASClientConnection;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO
        implements ServletContextAware
{
    private final Logger m_log = Logger.getLogger(DAPrepJob.class);

    /** Logger object for logging SAS code */
    private Logger sasCodeLogger = sasCodeLog.getLogger();

    /**
     * Metadata template asking that each LASR server come back with its source connections and
     * their properties.
     */
    private String lasrServers =
            "<Templates>" + "<SourceConnections>"
                    + "<UsingPrototype><Properties/></UsingPrototype>"
                    + "</SourceConnections>" + "</Templates>";

    /** The metadata template object. */
    private MetadataTemplate m_metadataTemplate;

    /** The factory for creating <code>SASJob</code> objects. */
    private SASJobFactory m_sasJobFactory;

    private ILasrMgmtServiceProxy lasrMgmtServiceProxy;

    /**
     * The code that we're using
     */
    private String codeString;

    /**
     * Keeps only the part before the first '.', e.g. "node1.example.com" becomes "node1"; a name
     * without '.' comes back unchanged.
     */
    private String getShortHostname(String host)
    {
        if (host.contains("."))
        {
            host = host.substring(0, host.indexOf("."));
        }
        return host;
    }

    /**
     * Creates the export job.
     * 
     * @return SASJob
     */
    public SASJob createExportJob(SASJob sasJob, ExportCodeOptions options)
            throws RemoteException, MdException, ServiceException, JobRetrievalException
    {
        // Null is returned for a null source job or when the factory yields no job.
        if (sasJob == null)
            return null;

        String serverContextName = sasJob.getServerContextName();
        SASJob exportJob = m_sasJobFactory.newJob();
        if (exportJob == null)
        {
            return null;
        }

        // The export job waits on submit and keeps no result package, so the caller gets the
        // outcome immediately.
        exportJob.options.setSubmitProvider(0);
        exportJob.options.setStatusCheckingEnabled(false);
        exportJob.setPersistResultPackage(false);
        exportJob.setWaitOnSubmit(true);
        exportJob.setMaxExecutionTime(sasJob.getMaxExecutionTime());
        // An empty or null context name leaves the job's default server context in place.
        if (serverContextName != null && !serverContextName.equals(""))
            exportJob.setServerContextName(serverContextName);

        // **** Begin PRECODE
        CodeSegment jobPreCode = new CodeSegment();
        BaseCode.genJobInitCode(jobPreCode, "UTF-8", false);

        // Add status file macro when status checking enabled
        if (exportJob.getOptions().isStatusCheckingEnabled())
        {
            BaseCode.genStatusCheckpointMacro(jobPreCode);
        }

        exportJob.setPreCode(jobPreCode);

        // Build code to export sas work.dataset
        CodeSegment code = new CodeSegment();
        code.append(sasJob.getCode());
        // The source job's code is wrapped so its output is written to the chosen file, appending
        // when that option is set.
        code = BaseCode.generateExportCodeWrapper(
                code,
                options.getFile(),
                options.isAppendEnabled());

        SASStep exportStep = new SASStep("Export Code", "Export Code", code);
        exportStep.options.setStatusCheckingEnabled(false);
        exportJob.getSteps().add(exportStep);
        return exportJob;
    }

    public CodeSegment setCodeForJob(DAJob job)
            throws RemoteException, MdException, ServiceException
    {
        // An empty segment is returned for a null job so callers always get a non-null segment.
        CodeSegment code = new CodeSegment(this);

        if (job == null)
            return code;

        code = BaseCode.genDisableListingOutputCode(code);
        switch (job.getJobType())
        {
            case 1:
                code = BaseCode.generateLoadCode(code, ((DALoadJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 2:
                code = BaseCode.generateStartServerCode(code, ((DAStartJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 3:
                code = BaseCode.generateStopServerCode(code, ((DAStopJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 4:
                code = BaseCode.generateUnloadCode(code, ((DAUnloadJob) job)
                        .getOptions());
                job.setCode(code.getCode());
                break;
            case 5:
            {
                // Data-server add discards the code built so far and starts again with only the
                // listing-suppression prefix.
                code.clearCode();
                code = BaseCode.genDisableListingOutputCode(code);
                code = BaseCode.generateDataServerAdd(code, (DADataServerJob) job);
                job.setCode(code.getCode());
            }
            break;
            case 6:
                DADataServerJob j = (DADataServerJob) job;
                switch (j.getHpaOptions().getDataServerType())
                {
                    case 0:
                        // With no target table the whole data-server definition is removed;
                        // otherwise only the table is.
                        if (j.getTargetTable() == null)
                        {
                            code = BaseCode
                                    .generateOliphantRemove(code, j.getHpaOptions());
                            job.setCode(code.getCode());
                        }
                        else
                        {
                            // Only the returned code holds the remove statements for a table; job
                            // code is not updated on this path.
                            code = BaseCode.generateDataTableRemove(code, j
                                    .getTargetTable());
                        }
                        break;
                    case 1:
                        code = BaseCode.generateDataTableRemove(code, j
                                .getTargetTable());
                        break;
                    case 2:
                        code = BaseCode.generateDataTableRemove(code, j
                                .getTargetTable());
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                code = BaseCode.generateDeleteFileUsingSAS(code, job.getFolderPath());
                job.setCode(code.getCode());
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Sets the properties in the job based on the type of the job.
     * 
     * @param job <code>DAJob</code>
     */
    public void setExecutionOptionsForJob(DAJob job)
            throws RemoteException, MdException, ServiceException
    {
        if (job == null)
            return;

        switch (job.getJobType())
        {
            case 2:
                if (((DAStartJob) job).getOptions().getLasrConnection()
                        .isSingleMachineLASR())
                {
                    // A single-machine LASR start does not wait on submit, and its run time is
                    // capped at the server lifetime.
                    job.setWaitOnSubmit(false);
                    String lifeTime = ((DAStartJob) job).getOptions().getLasrConnection()
                            .getLifetime();
                    long msecs = getMillisecondsFromLifetime(lifeTime);
                    // A zero lifetime leaves the job's existing maximum execution time in place.
                    if (msecs > 0)
                        job.setMaxExecutionTime(msecs);
                }
                break;
            case 8:
                job.setWaitOnSubmit(false);
                // Type 8 jobs run detached with an execution time limit of 0.
                job.setMaxExecutionTime(0);
                break;
            default:
                break;
        }
    }

    /**
     * Converts a lifetime in seconds, optionally followed by a parenthesised label, to
     * milliseconds; null gives 0.
     */
    public long getMillisecondsFromLifetime(String lifeTime)
    {
        if (lifeTime == null)
            return 0;
        // Need to convert the lifetime to milliseconds
        int pos = lifeTime.indexOf("(");
        long msecs;
        if (pos > 0)
        {
            // The number before "(" is taken as seconds, e.g. "3600(1 hour)" gives 3600 and then
            // 3,600,000 ms; a value starting with "(" or holding non-digits throws
            // NumberFormatException.
            msecs = Long.valueOf(lifeTime.substring(0, pos));
        }
        else
        {
            msecs = Long.valueOf(lifeTime);
        }

        msecs *= 1000;
        return msecs;
    }

    /**
     * Saves the SAS code to a SAS file.
     * 
     * @param filename <code>String</code>
     * @param code <code>CodeSegment</code>
     * @return List<String> a list representing the status of saving the code
     */
    public List<String> saveCode(String filename, long action, CodeSegment code)
    {
        List<String> results = new ArrayList<String>();
        // This list is not returned; the result comes from saveCodeToFile.
        results.add("0");

        SASJob job = m_sasJobFactory.newJob();
        job.setCode(code);
        return job.saveCodeToFile(filename, action);
    }

    public List<String> submitCode(CodeSegment code, DAJob daJob, boolean createResultPackage)
    {
        String serverContextName = daJob.getServerContextName();
        SASJob job = m_sasJobFactory.newJob();
        job.setPersistResultPackage(createResultPackage);
        job.setWaitOnSubmit(daJob.isWaitOnSubmit());
        job.setMaxExecutionTime(daJob.getMaxExecutionTime());
        if (serverContextName != null && !serverContextName.equals(""))
            job.setServerContextName(serverContextName);

        SASStep step = new SASStep("SAS Code", "SAS Code", code);

        step.getOptions().setStatusCheckingEnabled(false);
        job.getSteps().add(step);

        List<String> results = new ArrayList<String>();
        // "-1" marks a failed submit; when a JobException occurs the message is appended after it.
        results.add("-1");
        try
        {
            // On success the list is replaced by whatever the job submission returns.
            results = job.submitJESJob(getUserContext());
        }
        catch (JobException e)
        {
            results.add(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return results;
    }

    public List<String> submitCode(DAJob daJob)
            throws MdException, JobRetrievalException, ServiceException, RemoteException
    {
        List<String> results = new ArrayList<String>();
        results.add("-1");
        try
        {
            SASJob job = createSASJobFromRemoteObject(daJob);
            // The generated code is kept in a field and written to the SAS code log before
            // submission.
            codeString = job.getCode().getCode();
            sasCodeLogger.debug(codeString);
            results = job.submitJESJob(getUserContext());
        }
        catch (GaResponseException ge)
        {
            // A GaResponseException is turned into error information, replacing the default "-1"
            // list.
            results = addErrorInfo(ge);
        }
        catch (JobException e)
        {
            results.add(e.getLocalizedMessage());
            e.printStackTrace();
        }

        return results;
    }

    public void dispose()
    {
    }

    /**
     * Maps the appliance type name to a code, ignoring case: 0 Hadoop, 1 Greenplum, 2 Teradata, 3
     * MapR, 4 for any asymmetric type, -1 otherwise.
     */
    public int getIntegerApplianceType()
            throws RemoteException, ServiceException
    {
        int type = -1;
        String sAppType = getDataPrepApplianceType();
        if (sAppType.equalsIgnoreCase("Hadoop"))
            type = 0;
        else if (sAppType.equalsIgnoreCase("Greenplum"))
            type = 1;
        else if (sAppType.equalsIgnoreCase("Teradata"))
            type = 2;
        else if (sAppType.equalsIgnoreCase("MapR"))
            type = 3;
        else if (sAppType.equalsIgnoreCase("AsymTeradata")
                || sAppType.equalsIgnoreCase("AsymGreenplum")
                || sAppType.equalsIgnoreCase("AsymHadoop"))
        {
            type = 4;
        }
        return type;
    }

    private boolean connectAttempt2(LASRClient client, String host, int port,
            LASRConnection lasrConn)
    {
        boolean state = false;
        try
        {
            client.setHost(host);
            client.setPort(port);
            // Timeout of 2000 ms with 2 retries bounds how long one unreachable server can block
            // the status scan.
            client.setSocketTimeout(2000);
            client.setSocketRetries(2);

            System.out.print(host);
            System.out.print(port);

            LASRServerInfo serverInfo = client.getServerInfo();
            System.out.print("CONNECT PASS: " + host + ":" + port + ", owned by "
                    + serverInfo.getOwner() + " for " + client.getLASRFileName());

            String ct = Double.toString(serverInfo.getCreationTime());
            String modTime = Double.toString(serverInfo.getModificationTime());

            System.out.print("CreateTime=" + ct + " Mod. Time=" + modTime + " time stamp="
                    + serverInfo.getTimestamp());
            lasrConn.setModTime(modTime);
            lasrConn.setCreateTime(ct);
            lasrConn.setServerOwner(serverInfo.getOwner());
            state = true;
        }
        catch (LASRException e)
        {
            // Server is stopped
            state = false;
        }
        catch (IOException e)
        {
            // Server is stopped
            state = false;
        }
        catch (Exception e)
        {
            // Server is stopped
            state = false;
        }

        // Get the memory info using HPA ServerManagement API
        try
        {
            // Memory figures are fetched only after a successful probe, so a stopped server keeps
            // whatever memory values the connection already held.
            if (state == true)
            {
                LASRServer server = lasrConn.getLasrServer();
                String id = server.getId();
                // the management service expects the first '.' of the id as '_'
                String idWithUnderScore = id.replaceFirst("\\.", "_");
                LasrServerStatusDto lasrServerStatusDto =
                        lasrMgmtServiceProxy.getServerStatus(idWithUnderScore);
                lasrConn.setCurrentTablesMemory(lasrServerStatusDto.getTableMemoryUsage());
                lasrConn.setOverCapacity(lasrServerStatusDto.getMemoryStatusIndicator()
                        .equals(MemoryStatusIndicator.statusOverLimit));
            }
        }
        catch (Exception e)
        {
            m_log.error(e.getLocalizedMessage());
        }
        return state;
    }

    public List<LASRServer> getLasrServerStatus(List<LASRServer> lasrList)
            throws RemoteException, ServiceException, MdException
    {
        List<String> statList = new ArrayList<String>();
        LASRClient client = new LASRClient();
        String host = null;
        int port = 0;

        // Connections are probed one after another with one shared client, whose host and port are
        // reset on every attempt.
        for (int i = 0; i < lasrList.size(); i++)
        {
            LASRServer las = lasrList.get(i);
            List<LASRConnection> connList = las.getConnections();
            for (int j = 0; j < connList.size(); j++)
            {
                LASRConnection lasrConn = connList.get(j);
                host = lasrConn.getHost();
                port = lasrConn.getPort();
                boolean success = connectAttempt2(client, host, port, lasrConn);
                if (success)
                    lasrConn.setStatus("running");
                else
                    lasrConn.setStatus("stopped");
                // The server's status is overwritten for each connection, so after the loop it
                // reflects only the last connection checked; with no connections it is left
                // unchanged.
                las.setStatus(lasrConn.getStatus());
                // statList is filled as "host;port;true" entries but not returned; callers read
                // status from the LASRServer objects, which are changed in place.
                String succstr = new Boolean(success).toString();
                String hostPortSuccess = host + ";" + port + ";" + succstr;
                statList.add(hostPortSuccess);
            }
        }
        return lasrList;
    }

    public LASRConnection getLASRConnectionStatus(LASRConnection lasrConn)
            throws RemoteException, ServiceException, MdException
    {
        String host = null;
        int port = 0;
        LASRClient client = new LASRClient();

        host = lasrConn.getHost();
        port = lasrConn.getPort();

        boolean success = connectAttempt2(client, host, port, lasrConn);
        if (success)
        {
            lasrConn.setStatus("running");
        }
        else
        {
            lasrConn.setStatus("stopped");
        }

        return lasrConn;
    }

    public List<LASRServer> getServersList()
            throws RemoteException, ServiceException, MdException
    {
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        // Same flags and template as the other LASR searches, so all three lookups return servers
        // with their source connections.
        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        // Get a list of LASR servers out of metadata
        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            LASRServer lServer = new LASRServer();
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            MdObjectStore store = (MdObjectStore) serverComp.getObjectStore();
            // The server component and each connection are refreshed from the metadata server
            // before their names, ports and properties are read.
            store.refreshObjectFromServer(serverComp, false, true, true);

            lServer.setName(serverComp.getName());
            lServer.setId(serverComp.getId());
            lServer.setDescription(serverComp.getDesc());

            Object assMachine = serverComp.getAssociatedMachine();

            if (assMachine != null)
            {
                lServer.setAssociatedMachine(assMachine.toString());
            }

            List<OMRSASClientConnection> connectionsList =
                    serverComp.getSourceConnections();

            List<LASRConnection> listOfLasrConnections = new ArrayList<LASRConnection>();
            int sizeConnections = connectionsList.size();

            for (int x = 0; x < sizeConnections; x++)
            {
                LASRConnection lConnection = new LASRConnection();
                SASClientConnection nextConnection =
                        (SASClientConnection) connectionsList.get(x);
                MdObjectStore storeConn = (MdObjectStore) nextConnection.getObjectStore();
                storeConn.refreshObjectFromServer(nextConnection, false, true, true);

                lConnection.setName(nextConnection.getName());
                lConnection.setDescription(nextConnection.getDesc());
                lConnection.setPort(nextConnection.getPort());
                lConnection.setId(nextConnection.getId());

                // INSTALL is a server-level property, yet it is read again for each connection so
                // that every connection carries its own copy of the install location.
                List serverProperties = serverComp.getProperties();
                int sizePropList = serverProperties.size();
                for (int p = 0; p < sizePropList; p++)
                {
                    Property whatIsIt = (Property) serverProperties.get(p);
                    String propertyName = whatIsIt.getPropertyName();
                    if (propertyName.equals("INSTALL"))
                    {
                        lConnection.setInstallLocation(whatIsIt.getDefaultValue());
                    }
                }
                // now get the properties of the LASR Connections for each
                // server
                List propertyValues = nextConnection.getProperties();
                int sizeList = propertyValues.size();

                for (int t = 0; t < sizeList; t++)
                {
                    Property whatIsIt = (Property) propertyValues.get(t);
                    String propertyName = whatIsIt.getPropertyName();

                    // HOST and SERVER both set the host; if both are present, the one listed later
                    // wins.
                    if (propertyName.equals("HOST") || propertyName.equals("SERVER"))
                    {
                        String hostValue = whatIsIt.getDefaultValue();
                        String removeQuotes;
                        // Quotes are stripped only when the value starts with one; splitting on
                        // "'" and joining removes every quote, e.g. "'host.example'" becomes
                        // "host.example".
                        if (hostValue.indexOf("'") == 0)
                        {
                            String[] stringsArray = hostValue.split("'");
                            removeQuotes = StringUtils.join(stringsArray);
                        }
                        else
                        {
                            removeQuotes = hostValue;
                        }

                        lConnection.setHost(removeQuotes);
                    }
                    else if (propertyName.equals("SIGNER"))
                    {
                        lConnection.setSigner(whatIsIt.getDefaultValue());
                    }
                }
                listOfLasrConnections.add(lConnection);
            }
            // after setting all connections for this server add to the
            // list of all servers.
            lServer.setConnections(listOfLasrConnections);
            lasrServers.add(lServer);
        }
        return lasrServers;
    }

    /**
     * Gets a list of <code>LASRServer</code> objects.
     * 
     * @return List<LASRServer> a list of <code>LASRServer</code> objects.
     */
    public List<LASRServer> getLasrServers()
            throws RemoteException, ServiceException, MdException
    {
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        LasrServerIdsDto lasrServerIds = new LasrServerIdsDto();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            LASRServer lServer = new LASRServer();
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            populateLASRServerFromServerComponent(lServer, serverComp);
            // The id sent to the management service has its first '.' turned into '_', the same
            // conversion used for the status lookup when probing a connection.
            lasrServerIds.addServerId(serverComp.getId().replaceFirst("\\.", "_"));
            lasrServers.add(lServer);

            // A server counts as writable only when the user holds both Administer and
            // WriteMetadata on it.
            lServer.setWritable(
                    hasPermission("OMSOBJ:ServerComponent/" + lServer.getId(),
                            "Administer")
                            && hasPermission(
                                    "OMSOBJ:ServerComponent/" + lServer.getId(),
                                    "WriteMetadata"));
        }

        LasrServerDetailedDtoCollection serverDetailedDtoCollection =
                lasrMgmtServiceProxy.getServerDetailedDtoCollection(lasrServerIds);
        List<LasrServerDetailedDto> detailedDtos =
                serverDetailedDtoCollection.getDetailedServers();

        int size1 = detailedDtos.size();

        for (int i = 0; i < size1; i++)
        {
            LasrServerDetailedDto detailedDto = detailedDtos.get(i);
            // Pairs each management-service entry with the metadata server at the same index, so
            // it relies on the service returning details in the order the ids were added and no
            // more entries than servers; a longer reply list throws IndexOutOfBoundsException.
            LASRServer lasrServer = lasrServers.get(i);
            lasrServer.setMaxMemoryLimit(detailedDto.getMaxTotalTableMemory());
        }

        return lasrServers;
    }

    /**
     * Gets single LASR Server
     * 
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     */
    public LASRServer getLasrServer() throws RemoteException, ServiceException, MdException
    {
        LASRServer lServer = new LASRServer();
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            // The same LASRServer object is filled for every match, so the result describes the
            // last server in the search and the list holds repeated references to it; with no
            // match an empty LASRServer is returned.
            populateLASRServerFromServerComponent(lServer, serverComp);
            lasrServers.add(lServer);
        }

        return lServer;
    }

}
