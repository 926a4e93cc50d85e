package com.ralnoro.metadata.logical.scheduler.common;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.logical.scheduler.visuals.PromptUtilities;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helpers of the scheduler types: connecting to the scheduling server of a flow, reaching the file
 * system of the batch server a job runs on, and the deployment settings of job content.
 */
public class Utilities
{
    private static final Logger LOGGER = Logger.getLogger(Utilities.class);

    /**
     * Set (to any value) when deployed jobs are exported without their source and JCL files:
     * the system property <code>com.ralnoro.scheduler.ExcludeSourceCode</code>.
     */
    public static final String EXCLUDE_SOURCE_CODE_PROPERTY = System.getProperty("com.ralnoro.scheduler.ExcludeSourceCode");

    /**
     * "false" when the source and JCL files of deployed jobs are not imported: the system property
     * <code>com.ralnoro.scheduler.IncludeSourceCode</code>.
     */
    public static final String INCLUDE_SOURCE_CODE_PROPERTY = System.getProperty("com.ralnoro.scheduler.IncludeSourceCode");

    /** The file services reached so far, by the id of the batch server. */
    private static final Map<String, IFileService> s_fileServers = new HashMap<String, IFileService>();

    private Utilities()
    {
    }

    /**
     * Forget the file services reached so far, so that the next request connects again.
     */
    public static synchronized void clearFileServerCache()
    {
        // Runs under the class lock, as getFileServer does. The HashMap has no locking of its own.
        s_fileServers.clear();
    }

    /**
     * Connect to the scheduling server of the flow.
     * @param info the flow.
     * @param serverUtil the server utilities the connection is kept in.
     * @param batch true when the operation runs without a user; any login is then asked through
     *            the prompt callback set on serverUtil.
     * @return 1 when connected, 0 when not.
     */
    public static int connectToSchedulingServer(ServerFlowInfo info, ServerUtilities serverUtil, boolean batch)
    {
        // A null flow, null utilities or a flow without a scheduler gives 0 at once, with no
        // connection tried.
        if (info == null || serverUtil == null || !info.hasScheduler())
            return 0;
        // The boolean outcome of the connection becomes the 1 or 0 that callers test.
        return serverUtil.connectToSchedulingServer(info, "client", "", "", "", 9999, 25) ? 1 : 0;
    }

    /**
     * The same as {@link #connectToSchedulingServer(ServerFlowInfo, ServerUtilities, boolean)}.
     */
    public static int connectToSchedlingServer(ServerFlowInfo info, ServerUtilities serverUtil, boolean batch)
    {
        // Delegates unchanged, so both names behave the same.
        return connectToSchedulingServer(info, serverUtil, batch);
    }

    /**
     * The file service of the workspace server of the batch server the job runs on; a service
     * reached before is used again.
     * @param session the session context of the operation (a SessionContextInterface), or null for
     *            the application's.
     * @param jfjob the deployed job.
     * @param batch true when no user can be asked for a login.
     * @return the file service, or null when the job has no batch server or it can't be reached.
     */
    public static synchronized IFileService getFileServer(Object session, JFJob jfjob, boolean batch)
    {
        // The whole lookup and connect runs under the class lock. Two callers for one batch server
        // therefore never both connect, but calls for different servers wait on each other too.
        try
        {
            ServerComponent sc = DeployedJob.getBatchServer(jfjob);
            if (sc == null)
                return null;
            // The cache is keyed by the batch server's id, so all jobs on one batch server share
            // one file service.
            String key = sc.getId();
            IFileService rio = s_fileServers.get(key);
            // A cached service is handed back as is. Only clearFileServerCache makes the next call
            // connect again.
            if (rio != null)
                return rio;

            // Any other object, null included, falls back to the scheduler utilities' session
            // context.
            SessionContextInterface sessionContext = session instanceof SessionContextInterface
                ? (SessionContextInterface) session : MetaUtilities.getSessionContext();
            ServerUtilities serverUtil = new ServerUtilities(sessionContext, MetaUtilities.getUserContext());
            PromptUtilities prompts = new PromptUtilities();
            serverUtil.setPromptCallbackInterface(prompts);
            BatchServerInfo bsi = MetaUtilities.getBatchServer(sc);
            // In batch, null is passed instead of the prompts, so the check is given no way to ask
            // for a login.
            IWorkspace workspace = serverUtil.checkConnectionToWorkspaceServer(bsi, batch ? null : prompts);
            if (workspace == null)
                return null;
            rio = workspace.FileService();
            // Only a service that was found is cached, so a failed attempt is made again on the
            // next call.
            if (rio != null)
                s_fileServers.put(key, rio);
            return rio;
        }
        catch (Exception e)
        {
            // Any failure, remote ones included, is logged at debug level only and gives null, the
            // same as a job with no batch server.
            LOGGER.debug("No file service for the job", e);
            return null;
        }
    }

    /**
     * @param bNew true for a factory of its own (for the session of the scheduler's utilities),
     *            false for the application's.
     * @return the metadata factory.
     */
    public static MdFactory getMdFactory(boolean bNew) throws RemoteException, MdException
    {
        // With bNew false the application's factory is preferred. When it has none, the session
        // factory below is used as for bNew true.
        MdFactory factory = bNew ? null : Workspace.getMdFactory();
        if (factory == null)
            factory = MetaUtilities.getMdFactory(MetaUtilities.getSessionContext());
        return factory;
    }

}
