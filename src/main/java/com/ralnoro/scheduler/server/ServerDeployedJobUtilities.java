/*
 * Exposes job deployment operations to the client by passing almost every call on to a shared
 * ServerUtilities instance or to static CommandUtilities and MetaUtilities helpers. The
 * constructor fixes the server utilities, prompt callback, code generator and user context for the
 * object's lifetime. deploy and redeploy pass the dialog, user context and code generator to
 * ServerUtilities, and show the returned results when a prompt exists. The connection check tries
 * the client's own workspace connection first and falls back to a prompt-driven server connection.
 * The two static JCL generators read a template file remotely and fill it in through
 * DataStepProgramDeployer.
 */
package com.ralnoro.scheduler.server;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.scheduler.api.deployjob.DataStepProgramDeployer;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DeployedJobInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.ResourceBundle;

/*****************************************************************
 ** ServerDeployedJobUtilities.java
 **
 ** Description: Provide wrapper methods to the client.
 **
 **				String createFullPath(String strDirectory, String strFilename, int host);
 **				String createFullPath(FileInfo file, BatchServerInfo binfo)
 **				char getPathSeparator(int targetOS);
 **				String makeValidFileName(String name);
 **				String normalizePath(String name, int targetOS);
 **				String uniqueName(String name, String[] files);
 **				List<?> getExistingDeploymentDirectories(BatchServerInfo batchserver);
 **				SASFolder getFolder(String folderName)
 **				FileInfo getSourceCodes(DisplayInfo job);
 **				boolean checkConnectionToWorkspaceServer(BatchServerInfo batchserver);
 **				boolean updateSASAppServerDirectories(BatchServerInfo bs, List<DirectoryInfo> dirs)
 **				SchedulerResultSet deploy(DeployedJobInterface dialog);
 **				SchedulerResultSet redeploy(DeployedJobInterface dialog);
 **********************************************************************/

public class ServerDeployedJobUtilities implements JobDeployerInterface
{
	/**
	 * Supplies the localized format used to wrap errors from reading a JCL template in the first
	 * static generator.
	 */
	private final static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerDeployedJobUtilities.class);
	
	private ServerUtilities m_serverUtil = null;

	/**
	 * May be null: deploy and redeploy then skip showing results, and the fallback connection
	 * check receives null.
	 */
	private PromptCallbackInterface m_prompt = null;
	
	private UserContextInterface m_userContext;
	private DeployedJobCodeGenerationInterface m_codegen = null;

	public ServerDeployedJobUtilities(ServerUtilities serverUtil, PromptCallbackInterface prompt, DeployedJobCodeGenerationInterface codegen, UserContextInterface userContext) {
		m_serverUtil = serverUtil;
		m_prompt = prompt;
		m_codegen = codegen;
		m_userContext = userContext;
	}

	public String createFullPath(String strDirectory, String strFilename, int host) {
		return CommandUtilities.createFullPath(strDirectory, strFilename, host);
	}

	public String createFullPath(FileInfo file, BatchServerInfo binfo) {
		return m_serverUtil.createFullPath(file, binfo);
	}

	public char getPathSeparator(int targetOS) {
		return CommandUtilities.getPathSeparator(targetOS);
	}
	
	public String makeValidFileName(String name) {
		return MetaUtilities.replaceInvalidCharactersInFileName(name);
	}
	
	public String normalizePath(String name, int targetOS) {
		return CommandUtilities.normalizePath(name, targetOS);
	}
	
	public String uniqueName(String name, String[] files) {
		return m_serverUtil.uniqueName(name, files);
	}
	
	public List<?> getExistingDeploymentDirectories(BatchServerInfo batchserver) {
		return m_serverUtil.getExistingDeploymentDirectories(batchserver);
	}
	public SASFolder getFolder(String folderName) {
		return m_serverUtil.getFolder(folderName);
	}
	
	public FileInfo getSourceCodes(DisplayInfo job) {
		return m_serverUtil.getSourceCodes(job);
	}

	/**
	 * Returns true only when a workspace was obtained and the batch server then has a connection
	 * id. A SchedulerException from the first attempt triggers the prompt-based retry. An
	 * InvalidParameterException, a cancelled callback or a failed retry yields false, and the
	 * stack trace is printed only in debug mode.
	 */
	public boolean checkConnectionToWorkspaceServer(BatchServerInfo batchserver) {
		try {
			IWorkspace iworkspace = null;
			try {
				iworkspace = m_serverUtil.getWorkspaceServer(batchserver, m_userContext);  // try to use client connection first
			} catch (SchedulerException e) {
				// retry using server
				iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(batchserver, m_prompt);
			}
			return iworkspace != null && batchserver.getConnectionId() != null;
		} catch (InvalidParameterException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		} catch (CallbackCancelledException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		} catch (SchedulerException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Only looks up the workspace already cached for this batch server and does not connect;
	 * returns its name, or null when none is cached.
	 */
	public String getWorkspaceServerFromCache(BatchServerInfo bsinfo) {
		IWorkspace workspace = ServerUtilities.getWorkspaceServerFromCache(bsinfo);
		if (workspace != null) {
			return workspace.Name();
		}
		return null;
	}
	
	public void disconnectFromWorkspaceServer(BatchServerInfo binfo) {
		ServerUtilities.disconnectFromWorkspaceServer(binfo);
	}
	
	@Override
	public String getJCLTemplate(BatchServerInfo batchserver) {
		return m_serverUtil.getJCLTemplate(batchserver);
	}
	
	/**
	 * Loads the application server behind the batch server, replaces its directory list and writes
	 * it back. Any exception, runtime ones included, is rethrown as a SchedulerException with the
	 * original's localized message and the original as cause.
	 */
	public boolean updateSASAppServerDirectories(BatchServerInfo bs, List<DirectoryInfo> dirs) throws SchedulerException {
		try {
			SASAppServer server = m_serverUtil.getSASAppServerFromBatchServer(bs);
			server.setDirectoriesDataBinding(dirs);
			return m_serverUtil.updateSASAppServerDirectories(server);
		} catch (Exception ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}
	
	/**
	 * Both recognized server types take the same deployBatchJobs call. Any other type leaves
	 * results null, so nothing is shown and null is returned.
	 */
	public SchedulerResultSet deploy(DeployedJobInterface dialog) {
		
		SchedulerResultSet results = null;
		BatchServerInfo bsinfo = dialog.getBatchServer();
		if (bsinfo.getType() == BatchServerInfo.DATA_STEP_BATCH_SERVER) {
			results = m_serverUtil.deployBatchJobs(dialog, m_userContext, m_codegen);
		} else if (bsinfo.getType() == BatchServerInfo.JAVA_BATCH_SERVER) {
			results = m_serverUtil.deployBatchJobs(dialog, m_userContext, m_codegen);
		}
		
		if (results != null && m_prompt != null) {
			m_prompt.showResults(dialog.getTitle(), results);
		}
		return results;
	}
	
	@Override
	public SchedulerResultSet redeploy(DeployedJobInterface dialog) {
		SchedulerResultSet results = null;
		BatchServerInfo bsinfo = dialog.getBatchServer();
		if (bsinfo.getType() == BatchServerInfo.DATA_STEP_BATCH_SERVER) {
			results = m_serverUtil.redeployBatchJobs(dialog, m_userContext, m_codegen);
		} else if (bsinfo.getType() == BatchServerInfo.JAVA_BATCH_SERVER) {
			results = m_serverUtil.redeployBatchJobs(dialog, m_userContext, m_codegen);
		}
		
		if (results != null && m_prompt != null) {
			m_prompt.showResults(dialog.getTitle(), results);
		}
		return results;
	}
	
	/**
	 * Reads the template through the given file service with the fixed arguments shown, then
	 * substitutes filepath into it. A GenericError is rethrown as a new GenericError whose message
	 * is formatted from the bundle with the original message, and which keeps the original as
	 * cause. A RemoteException passes through unchanged.
	 */
	static public String GenerateJCLFromBatchServer(String filepath, String template, IFileService rio) throws RemoteException, GenericError {
		try {
			StringBuffer contents = CommandUtilities.readFromRemoteFile(rio, template, "", "open_ed-1047", 2);
			return DataStepProgramDeployer.GenerateJCLFromTemplate(filepath, contents.toString());
		} catch (GenericError ge) {
			GenericError neoGe = new GenericError(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.JCLTemplateException.fmt"), ge.getLocalizedMessage()));
			neoGe.initCause(ge);
			throw neoGe;
		}
	}
	
	/**
	 * Substitutes in two stages: first the file name into the template text, then the run-as value
	 * into that result. Unlike the other overload, read errors are not rewrapped.
	 */
	static public String GenerateJCLFromBatchServer(String filename, String runas, String template, IFileService rio) throws RemoteException, GenericError {
		StringBuffer contents = CommandUtilities.readFromRemoteFile(rio, template, "", "open_ed-1047", 2);
		template = DataStepProgramDeployer.GenerateJCLFromTemplate(filename, contents.toString());
		return DataStepProgramDeployer.GenerateJCLFromTemplate(filename, runas, template);
	}
}
