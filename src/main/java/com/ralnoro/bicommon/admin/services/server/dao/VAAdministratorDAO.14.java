package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VDBCode;
import com.ralnoro.bicommon.admin.services.server.components.QueryServiceUtil;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRServerContext;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.bind.JAXBException;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements
        ServletContextAware {

    @Autowired
    private ServletContext _servletContext;

    private final Logger m_log = Logger.getLogger(DAPrepJob.class);

    private static String DEFAULT_WORKSPACE_SERVER = "va.defaultWorkspaceServer";

    private MetadataTemplate m_metadataTemplate;
    private ConfigurationServiceInterface configService;
    private QueryServiceUtil queryServiceUtil;

    private String codeString;
    private String _softwareComponentName;

    /**
     * Lists the names of every ServerContext returned by the search, in the order returned.
     */
    private List<String> getAllowedServerNames() throws ServiceException,
            RemoteException {
        String select = "";
        String template = "";
        Filter filter = new Filter();
        filter.setExplicitSearchString("omi", select);
        filter.setType("ServerContext");
        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
        // OMR search flags
        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(template);
        List<BrowseMetadata> listOfServers = server.browseSearch(filter);
        List<String> serverNames = new ArrayList();

        for (Object object : listOfServers.toArray()) {
            BrowseMetadataInterface serverContext = (BrowseMetadataInterface) object;

            serverNames.add(serverContext.getName());
        }
        return serverNames;
    }

    /**
     * Returns the default workspace server name from the application settings, or null when the
     * setting is missing or empty, no ServerContext has that name, or the caller lacks
     * ReadMetadata on the first match.
     */
    public String getVADefaultWorkspaceServer()
            throws RemoteException, ServiceException, NullWorkSpaceServerException {
        String defaultLocationName = null;
        Properties settings = getApplicationSettings();
        if (settings.containsKey(DEFAULT_WORKSPACE_SERVER)) {
            defaultLocationName = settings.getProperty(DEFAULT_WORKSPACE_SERVER);
        }
        if(defaultLocationName!=null && defaultLocationName.length()>0) {
            Filter filter = new Filter();
            int flags = 10380;
            filter.setOMRFlags(flags);
            filter.setType("ServerContext");
            filter.setName(defaultLocationName);
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            // Only the first matching ServerContext is checked; any further matches with the same
            // name are ignored.
            List servers =server.search(filter);
            if(!servers.isEmpty()) {
                OMRServerContext omrContext = (OMRServerContext) servers.get(0);
                ServerContext serverContext = (ServerContext) omrContext.getRepositoryEntity();
                boolean canRead = hasPermission("OMSOBJ:ServerContext/" + serverContext.getId(), "ReadMetadata");
                if (!canRead) {
                    defaultLocationName = null;
                }
            } else {
                defaultLocationName=null;
            }
        }
        return defaultLocationName;
    }

    /**
     * Same lookup as the default workspace server, but for a given name; returns the name only
     * when a matching ServerContext exists and the caller can read it, otherwise null.
     */
    public String getWorkspaceServerByName(String name) throws RemoteException, ServiceException {
        String defaultLocationName = null;
        if(name!=null && name.length() > 0) {
            Filter filter = new Filter();
            int flags = 10380;
            filter.setOMRFlags(flags);
            filter.setType("ServerContext");
            filter.setName(name);
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            List servers =server.search(filter);
            if(!servers.isEmpty()) {
                OMRServerContext omrContext = (OMRServerContext) servers.get(0);
                ServerContext serverContext = (ServerContext) omrContext.getRepositoryEntity();
                boolean canRead = hasPermission("OMSOBJ:ServerContext/" + serverContext.getId(), "ReadMetadata");
                if (canRead) {
                    defaultLocationName = name;
                }
            }
        }
        return defaultLocationName;
    }

    /**
     * Uses "localhost" unless the configuration service is present and defines
     * "va.LASRMonitor.HostPort".
     */
    public String getRmiServerName() {
        String swc = getSoftwareComponentName();
        String rmiServerName = "localhost";
        if (configService != null) {
            Properties settings = configService.getSettings(swc);
            if (settings.containsKey("va.LASRMonitor.HostPort")) {
                rmiServerName = settings.getProperty("va.LASRMonitor.HostPort");
            }
        }
        return rmiServerName;
    }

    /**
     * Saves the current code string as the query code for a load job's target table. The job must
     * be a DALoadJob. Checked failures are logged and not rethrown, so callers get no signal that
     * saving failed.
     */
    public void saveQuery(DAJob job) {
        try {
            DALoadJob loadJob = (DALoadJob) job;
            TargetTable targetTable = loadJob.getOptions().getTargetTable();
            String tableId = targetTable.getId();
            // A "$" prefix marks an id that is not yet a repository id; it is resolved through the
            // library id and the table name.
            if(tableId.startsWith("$")) {
                tableId = getTableIdByLibrary(loadJob.getOptions().getTargetTable().getLibrary().getId(),
                        loadJob.getOptions().getTargetTable().getName());
            }
            // If the id still starts with "$" after lookup, the table cannot be matched, so
            // nothing is saved.
            if(tableId.startsWith("$")) {
                return;
            }
            // Ids shorter than 18 characters carry no type, so "/PhysicalTable" is added; for
            // example, a 17-character id becomes that id plus "/PhysicalTable".
            if(tableId.length() < 18) {
                tableId = tableId + "/" + "PhysicalTable";
            }
            String queryId = findQueryId(tableId);
            VDBCode vdbCode = new VDBCode();
            String[] codeArray = new String[1];
            codeArray[0] = codeString;
            vdbCode.setCode(codeArray);
            vdbCode.setOutputTableId(tableId);
            vdbCode.setQueryId(queryId);

            saveVdbCode(vdbCode);
        } catch (ClassNotFoundException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (SQLException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (RemoteException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (ServiceException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (MdException e) {
            m_log.error(e.getLocalizedMessage());
        }
    }

    /**
     * Finds the id of the query that produces this table: the last target transformation whose
     * role is "vdb.query" or "vdb.LASRSchema", scanning from the end of the association list.
     * Returns an empty string when the table is not found or no such transformation exists.
     */
    private String findQueryId(String tableId) throws RemoteException, MdException {
        String queryId = "";
        String type = "";
        String idWithType = "";
        String template = "<PhysicalTable><TargetTransformations></TargetTransformations></PhysicalTable>";
        // a type, if present, follows the 17-character id and a slash
        if (tableId.length() > 17) {
            type = tableId.substring(18);
        }
        if (type.isEmpty()) {
            type = "PhysicalTable";
            idWithType = tableId + "/" + type;
        } else {
            idWithType = tableId;
        }

        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(
                idWithType, template);
        if (mi != null) {
            PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();
            MdObjectStore storeConn = (MdObjectStore) table.getObjectStore();
            // Reloads the table from the server before its target transformations are read, so the
            // list reflects the repository rather than a cached copy.
            storeConn.refreshObjectFromServer(table, false, true, true);
            AssociationList targetTransformations = table.getTargetTransformations();
            // The loop stops at the first match from the end, so a later transformation takes
            // precedence over earlier ones with the same role.
            for (int i = targetTransformations.size() - 1; i >= 0 && queryId.isEmpty(); i--) {
                AbstractTransformation targetTransformation = (AbstractTransformation) targetTransformations
                        .get(i);
                if (targetTransformation.getTransformRole().equalsIgnoreCase(
                        "vdb.query") || targetTransformation.getTransformRole().equalsIgnoreCase(
                        "vdb.LASRSchema")) {
                    queryId = targetTransformation.getFQID();
                }
            }
        }
        return queryId;
    }

    public VDBCode getVdbCode(String fqid) throws ClassNotFoundException, SQLException, RemoteException, ServiceException, JAXBException, UnsupportedEncodingException {
        return queryServiceUtil.getVdbCode(fqid);
    }

    public VDBCode saveVdbCode(VDBCode vdbCode) throws ClassNotFoundException,
            SQLException, RemoteException, ServiceException {
        return queryServiceUtil.saveVdbCode(vdbCode);
    }

    /**
     * Always returns three entries: error code, reason and message. Exceptions that are not
     * GaResponseException use "-1" as the code, followed by their message and localized message.
     */
    public List addErrorInfo(Exception e) {
        List<String> results = new ArrayList();

        if (e instanceof GaResponseException) {
            GaResponseException ge = (GaResponseException) e;
            results.add(ge.getErrorCode());
            results.add(ge.getReason());
            results.add(ge.getMessage());
        } else {
            results.add("-1");
            results.add(e.getMessage());
            results.add(e.getLocalizedMessage());
        }
        return results;
    }

    public void setSoftwareComponentName(String name) {
        _softwareComponentName = name;
    }

    /**
     * Without a component name this returns empty settings, so lookups find nothing. Otherwise the
     * settings come from the configuration service, which must then be set.
     */
    private Properties getApplicationSettings() {
        Properties retval = null;

        String softwareComponentName = getSoftwareComponentName();
        if(softwareComponentName != null) {
            retval = configService.getSettings(softwareComponentName);
        }
        else {
            retval = new Properties();
        }

        return retval;
    }

    /**
     * Falls back to the servlet's "application-name" init parameter and caches it, so a name set
     * later through the setter replaces it.
     */
    private String getSoftwareComponentName() {
        if(_softwareComponentName == null) {
            _softwareComponentName = _servletContext.getInitParameter("application-name");
        }

        return _softwareComponentName;
    }

    public void setServletContext(ServletContext servletContext) {
        _servletContext = servletContext;
    }
}
