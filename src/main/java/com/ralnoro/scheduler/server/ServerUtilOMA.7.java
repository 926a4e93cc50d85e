package com.ralnoro.scheduler.server;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.deployjob.DataStepProgramDeployer;
import com.ralnoro.scheduler.api.oma.BatchJob;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener {
  private static ResourceBundle m_bundle = MetaUtilities
      .getMyResourceBundle(ServerUtilOMA.class);

  private PromptCallbackInterface m_prompt;

  private com.ralnoro.metadata.remote.MdFactory m_defaultMdFactory;

  private com.ralnoro.metadata.remote.MdObjectStore m_defaultMdStore;

  private String m_defaultMdRepository;

  private String m_defaultMdRepositoryId;
  
  /**
   * Splits a source path and derives the deployed file names for a job. With an empty or null base
   * name the target name stays "" and the rename flag is true unless the source name is also
   * empty.
   */
  protected List<String> setFilePaths(String name, String infile,
      BatchServerInfo bsinfo, DirectoryInfo dir) {
    List<String> returnValues = new ArrayList<String>();

    String file = CommandUtilities.normalizeFullPath(infile, bsinfo
        .getOperatingSystem());

    // A path wrapped in single or double quotes has its first and last characters dropped. This
    // assumes the closing quote is the last character.
    if (file.startsWith("\"") || file.startsWith("'"))
      file = file.substring(1, file.length() - 1);
    String basename = MetaUtilities.replaceInvalidCharactersInFileName(name);
    String targetname = "";
    if (basename != null && basename.length() > 0) {
      // The .sas extension added by default.
      if (bsinfo.getType() == 1)
        targetname = basename + ".sas";
      else
        targetname = basename;

    }

    char pathseparator = CommandUtilities.getPathSeparator(bsinfo
        .getOperatingSystem());
    String srcname = file.substring(file.lastIndexOf(pathseparator) + 1);
    String srcpath = null;

    int lastindex = file.lastIndexOf(pathseparator);
    if (lastindex > 0) {

      int firstindex = file.indexOf(pathseparator);
      // When the only separator is the one found, the separator is kept so that a root-level file
      // yields the root directory (for example "/x.sas" gives "/"). Deeper paths drop the trailing
      // separator. A separator at index 0 alone leaves srcpath null.
      if (firstindex == lastindex)
        srcpath = file.substring(0, lastindex + 1);
      else
        srcpath = file.substring(0, lastindex);
    }
    boolean rc = false;
    String fullname = CommandUtilities.createFullPath(dir.getPath(),
        targetname, bsinfo.getOperatingSystem());
    // The flag is true when the deployed name differs from the source file name, so the caller
    // knows the file must be copied under a new name.
    if (targetname.compareTo(srcname) != 0)
      rc = true;

    // The order of this list is the contract with callers. It holds the rename flag as a string,
    // then basename, target name, source name, source path (which may be null) and full target
    // path.
    returnValues.add(String.valueOf(rc));
    returnValues.add(basename);
    returnValues.add(targetname);
    returnValues.add(srcname);
    returnValues.add(srcpath);
    returnValues.add(fullname);

    return returnValues;
  }
 
  /**
   * This method will create a deployed job in metadata. After the job is
   * created, the description, encodedargs, jobpriority, responsibleparty,
   * runasdatabinding, scheduler properties and resources are set on it. The
   * jobname, batchserver and folder are needed and used.
   * 
   * For batch servers of type 1, the source file is used; for all others the
   * associated job should be specified.
   * 
   * @param job
   *          JobInfo for the job to create/deploy
   * @param user
   *          UserContextInterface object used to connect to the workspace
   *          server
   * @return the JobInfo created
   * @exception SchedulerException
   *              thrown when a metadata error or a general error occurs
   */
  @Override
  public JobInfo createDeployedJob(JobInfo job, UserContextInterface user)
      throws SchedulerException {
    JobInfo info = null;

    SASFolder sasFolder = new SASFolder(job.getLocation());
    BatchServerInfo bsinfo = job.getBatchServer();

    if (bsinfo.getType() == 1)
      info = createDataStepDeployedJob(job.getName(), bsinfo, sasFolder, job
          .getSourceFile(), job.getSourceDir(), user);
    else
      info = createDeployedJob(job.getName(), bsinfo, sasFolder, job.getJob(),
          job.getJobArgs(), user);

    // Now that we have the new job created, let's see if there is other
    // information that needs to be set
    boolean update = false;

    if (job.getDescription() != null) {
      info.setDescription(job.getDescription());
      update = true;
    }

    if (job.getEncodedArgs() != null) {
      info.setEncodedArgs(job.getEncodedArgs());
      update = true;
    }

    // A priority of -1 means unset. A changed priority alone does not mark the job for update, so
    // it is only saved if another field also changed.
    if (job.getJobPriority() != -1) {
      info.setJobPriority(job.getJobPriority());
    }

    if (job.getResponsiblePartyDataBinding() != null
        && job.getResponsiblePartyDataBinding().length() > 0) {
      info.setResponsiblePartyDataBinding(job.getResponsiblePartyDataBinding());
      update = true;
    }

    if (job.getRunAsDataBinding() != null) {
      info.setRunAsDataBinding(job.getRunAsDataBinding());
      update = true;
    }

    // Scheduler properties are stored through setSchedulerResources, and a non-null resources
    // value set after this replaces them.
    if (job.getSchedulerProperties() != null) {
      info.setSchedulerResources(job.getSchedulerProperties());
      update = true;
    }

    if (job.getSchedulerResources() != null) {
      info.setSchedulerResources(job.getSchedulerResources());
      update = true;
    }

    try {
      // The job is re-read from metadata after the update so the returned JobInfo reflects what
      // was actually stored rather than the local copy.
      if (update) {
        updateDeployedJob(info, null);
        JFJob jfjob = MetaUtilities.getJFJob(info
            .getId(),
            "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
            getDefaultMdStore(), getDefaultMdRepository());
        DeployedJob djob = new DeployedJob(jfjob);
        info = djob.getInfo();
      }

      return info;
    } catch (RemoteException e) {
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    } catch (MdException e) {
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }

  }

  @Override
  public JobInfo createDeployedJob(String jobName, BatchServerInfo bsinfo,
      SASFolder sasFolder, DisplayInfo associatedJob, String jobArgs,
      UserContextInterface user) throws SchedulerException {
    com.ralnoro.metadata.remote.MdObjectStore store = null;

    try {
      store = m_defaultMdFactory.createObjectStore(null,
          "createDeployedJob");

      ServerComponent bsComponent = MetaUtilities.getBatchServerComponent(
          bsinfo, store, getDefaultMdRepository());

      if (bsComponent == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.MissingBatchServer.txt"));

      Tree folder = MetaUtilities.getFolder(sasFolder, store,
          getDefaultMdRepository());
      if (MetaUtilities.doesJobExist(jobName, folder, store,
          getDefaultMdRepository())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.JobAlreadyExists.txt"));
      }

      if (associatedJob == null)
        throw new SchedulerException(
            m_bundle
                .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob.txt"));

      Job job = null;
      if (associatedJob.getId() != null && !associatedJob.getId().equals("")) {
        // "SCHEDULER_TERMINAL_JOB" is a reserved id that asks for a new terminal job instead of
        // looking up an existing one.
        if (associatedJob.getId().equals("SCHEDULER_TERMINAL_JOB")) {
          // The repository id is built from the fixed prefix and the first 8 characters of the
          // folder id. This requires a folder id of at least 8 characters; otherwise substring
          // throws.
          String reposId = "A0000001"
          + "." + folder.getId().substring(0, 8);
          job = MetaUtilities.createTerminalJobObject(jobName, store, reposId);
          if (job == null) {
            throw new SchedulerException(
                m_bundle
                    .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob2.txt"));
          }
        } else {
          job = MetaUtilities.getAssociatedJob(associatedJob.getId(), store,
              getDefaultMdRepository());

          // When the id names no job, it is tried as a transformation, and a job is built from
          // that.
          if (job == null) {
            Transformation t = MetaUtilities.getTransformation(associatedJob
                .getId(), store, getDefaultMdRepository());

            if (t == null)
              throw new SchedulerException(
                  m_bundle
                      .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob.txt"));

            job = BatchJob.makeJobFromTransformation(t, true);

          }
        }
      } else {
        job = MetaUtilities.createJobObject(jobName, store,
            getDefaultMdRepository());
        if (job == null) {
          throw new SchedulerException(
              m_bundle
                  .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob2.txt"));
        }
        // A newly created job is placed only in the target folder.
        job.getTrees().clear();
        job.getTrees().add(folder);
      }

      if (!checkWritePermission(folder))
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));

      DeployedJob deployedJob = null;

      // An empty argument string is treated the same as no arguments.
      if (jobArgs != null && jobArgs.length() != 0)
        deployedJob = new DeployedJob(job, bsComponent, user, jobArgs);
      else
        deployedJob = new DeployedJob(job, bsComponent, user);

      deployedJob.getDeployedJobObject().setName(jobName);
      deployedJob.setFolder(folder);

      // The job is committed before its command line arguments are rewritten, and rewritten
      // arguments need a second commit. Each commit failure aborts with the same write error.
      if (!deployedJob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));

      // Replace command line arguments
      String newJobArgs = deployedJob.replaceCommandLineArgs(jobArgs);
      // A null result or unchanged arguments need no second commit.
      if (newJobArgs != null && !newJobArgs.equals(jobArgs)) {
        deployedJob.setJobArgs(newJobArgs);
        if (!deployedJob.commitChangesWithNoValidation())
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
      }

      // Create the JCL if this is going to a mainframe
    	if (bsinfo.getOperatingSystem() == 2) {
			// Default the JCL directory from the batch server when none is set.
			if (deployedJob.getDeploymentDirectory() == null) {
				deployedJob.setDeploymentDirectory(MetaUtilities.getProperty(bsComponent, "JCLDir"));
			}
      	deployedJob.checkJCLGeneration();
      	if (!deployedJob.commitChangesWithNoValidation())
      		throw new SchedulerException(m_bundle
      		 		.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
      }

      return deployedJob.getInfo();
    } catch (RemoteException e) {
      throw new SchedulerException(e.getMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getMessage());
    } catch (SchedulerException e) {
      // Every failure, including a SchedulerException thrown above, is rethrown as a new
      // SchedulerException carrying only the message, so the original cause is not attached.
      throw new SchedulerException(e.getMessage());
    } catch (NotFound e) {
      throw new SchedulerException(e.getMessage());
    } catch (NoContext e) {
      throw new SchedulerException(e.getMessage());
    } catch (InvalidParameterException e) {
      throw new SchedulerException(e.getMessage());
    } finally {
      if (store != null) {
        try {
          store.dispose();
        } catch (RemoteException e) {
          if (MetaUtilities.isDebug())
            e.printStackTrace();
        }
      }
    }
  }

  @Override
  public JobInfo createDataStepDeployedJob(String jobName,
      BatchServerInfo bsinfo, SASFolder sasFolder, String sourceFileName,
      DirectoryInfo deploymentDir, UserContextInterface user)
      throws SchedulerException {
    IWorkspace iworkspace = null;
    com.ralnoro.metadata.remote.MdObjectStore store = null;
    try {
      store = m_defaultMdFactory.createObjectStore(null,
          "createDataStepDeployedJob");

      ServerComponent bsComponent = MetaUtilities.getBatchServerComponent(
          bsinfo, store, getDefaultMdRepository());
      if (bsComponent == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.MissingBatchServer.txt"));

      Tree folder = MetaUtilities.getFolder(sasFolder, store, 
          getDefaultMdRepository());
      if (MetaUtilities.doesJobExist(jobName, folder, store,
          getDefaultMdRepository())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.JobAlreadyExists.txt"));
      }

      Directory targetDir = MetaUtilities.getDirectory(bsinfo, deploymentDir,
          store, getDefaultMdRepository());

      if (targetDir == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.DirectoryDoesNotExist.txt"));

      String targetBaseName = MetaUtilities
          .replaceInvalidCharactersInFileName(jobName);

      // The .sas extension added by default.
      String targetName = targetBaseName + ".sas";
      String targetPath = deploymentDir.getPath();
      String targetFullPath = CommandUtilities.createFullPath(targetPath,
          targetName, bsinfo.getOperatingSystem());

      String srcNormalizedPath = CommandUtilities.normalizeFullPath(
          sourceFileName, bsinfo.getOperatingSystem());

      char pathseparator = CommandUtilities.getPathSeparator(bsinfo
          .getOperatingSystem());
      String srcName = srcNormalizedPath
          .substring(srcNormalizedPath.lastIndexOf(pathseparator) + 1);
      String srcPath = null;

      int lastindex = srcNormalizedPath.lastIndexOf(pathseparator);
      if (lastindex > 0) {
        int firstindex = srcNormalizedPath.indexOf(pathseparator);
        if (firstindex == lastindex)
          srcPath = srcNormalizedPath.substring(0, lastindex + 1);
        else
          srcPath = srcNormalizedPath.substring(0, lastindex);
      }

      // Without a directory part the source name alone is read, relative to the workspace server's
      // default location.
      String srcFullPath = srcName;
      if (srcPath != null)
        srcFullPath = CommandUtilities.createFullPath(srcPath, srcName,
            bsinfo.getOperatingSystem());

      // Now that everything is ready, copy the source file to the target name.
      iworkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
      IFileService rio = iworkspace.FileService();
      StringBuffer contents = CommandUtilities.readFromRemoteFile(rio,
          srcFullPath, bsinfo.getOperatingSystem());
      if (!CommandUtilities.saveToRemoteFile(iworkspace, targetFullPath,
          bsComponent.getAssociatedMachine(), bsinfo.getOperatingSystem(),
          contents.toString())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
      }

      // Now, if for mainframe, GenerateJCL
      String jclExt = null;
      // For operating system code 2, JCL is generated next to the deployed program with the "jcl"
      // extension. Any failure in this block is reported as a file-saving error.
      if (bsinfo.getOperatingSystem() == 2) {
        jclExt = "jcl";

        try {
          String runas = null;
          String template = CommandUtilities
              .getCommandLineFromBatchServer(bsComponent);
          String jcl = DataStepProgramDeployer.GenerateJCLFromBatchServer(
              targetFullPath, runas, template, iworkspace);

          String jclName = targetBaseName + "." + jclExt;
          try {
            String strFullJCLName = CommandUtilities.createFullPath(targetPath,
                jclName, bsinfo.getOperatingSystem());
            if (!CommandUtilities.saveToRemoteFile(rio, strFullJCLName, bsinfo
                .getOperatingSystem(), jcl))
              throw new SchedulerException(
                  m_bundle
                      .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
          } catch (com.ralnoro.iom.SASIOMDefs.GenericError ge) {
            throw new SchedulerException(m_bundle
                .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
          }
        } catch (MdException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        } catch (RemoteException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        } catch (RuntimeException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        }
      }

      // now create deployed job(s)
      if (!checkWritePermission(folder))
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));

      // The same 8-character folder id prefix rule applies here.
      String reposId = "A0000001"
          + "." + folder.getId().substring(0, 8);
      DeployedJob deployedJob = DataStepProgramDeployer.BuildMetaObjects(
          jobName, targetName, targetBaseName, jclExt, targetDir, bsComponent,
          user, getDefaultMdFactory(), store, reposId);

      Job job = deployedJob.getJobObject();
      if (job != null && srcName != null) {
        Directory srcDir = null;
        if (srcPath != null) {
          srcDir = MetaUtilities.getDirectoryFromPath(srcPath, store,
              getDefaultMdRepository());
          // An unknown source directory gets a new metadata directory object named after the last
          // path segment, with its full path as the directory name.
          if (srcDir == null) {
            srcNormalizedPath = CommandUtilities.normalizePath(srcPath,
                bsinfo.getOperatingSystem());

            lastindex = srcNormalizedPath.lastIndexOf(pathseparator);
            String dirName = srcNormalizedPath.substring(lastindex + 1);
            srcDir = MetaUtilities.createDirectoryObject(dirName, store,
                getDefaultMdRepository());
            srcDir.setDirectoryName(srcPath);
          }
        }
        File srcCode = MetaUtilities.createSourceCodeObject(srcName, srcDir,
            store, reposId);
        // The file name is split at the last dot, so "a.b.sas" gives name "a.b" and extension
        // "sas".
        if (srcName.indexOf(".") >= 0) {
          srcCode.setFileName(srcName.substring(0, srcName.lastIndexOf('.')));
          srcCode
              .setFileExtension(srcName.substring(srcName.lastIndexOf('.') + 1));
        } else
          srcCode.setFileName(srcName);

        // srcDir is null when the source had no directory part, and that null is still added to
        // the list.
        srcCode.getDirectories().add(srcDir);
        MetaUtilities.setSourceForUserWrittenJob(job, srcCode,
            CommandUtilities.getWorkspaceServerComponentFromBatchServer(bsComponent),
            "SCHEDULER_JOB");
      }

      // Add the job to the folder specified
      if (job != null) {
        job.getTrees().clear();
        job.getTrees().add(folder);
      }

      deployedJob.setFolder(folder);

      if (!deployedJob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));

      return deployedJob.getInfo();
    } catch (RemoteException e) {
      throw new SchedulerException(e.getMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getMessage());
    } catch (SchedulerException e) {
      throw new SchedulerException(e.getMessage());
    } catch (NotFound e) {
      throw new SchedulerException(e.getMessage());
    } catch (NoContext e) {
      throw new SchedulerException(e.getMessage());
    } catch (com.ralnoro.iom.SASIOMDefs.GenericError e) {
      throw new SchedulerException(e.getMessage());
    } catch (InvalidParameterException e) {
      throw new SchedulerException(e.getMessage());
    } catch (CallbackCancelledException e) {
      throw new SchedulerException(e.getMessage());
    } finally {
      // The workspace connection is dropped before the store is disposed. Errors from closing it
      // are ignored so they never replace the real outcome.
      if (iworkspace != null) {
        try {
          ServerUtilities.disconnectFromWorkspaceServer(bsinfo);
          iworkspace.Close();
        } catch (Exception e2) {
        }
      }

      if (store != null) {
        try {
          store.dispose();
        } catch (RemoteException e) {
          if (MetaUtilities.isDebug())
            e.printStackTrace();
        }
      }
    }
  }

  /**
   * Get the executable command line for a deployed job.
   * 
   * @param info
   *        A valid JobInfo.
   * @return The executable command line for the job, or null if it could not
   *         be determined.
   */
  @Override
  public String getJobCommandline(JobInfo info) {

    // Any lookup failure is swallowed and null is returned.
    String cmd = null;

    try {
      cmd = CommandUtilities.getCommandLine(MetaUtilities.getJFJob(info
          .getId(), m_defaultMdStore, m_defaultMdRepositoryId));

    } catch (SchedulerException se) {
    } catch (RemoteException re) {
    } catch (MdException mde) {
    }
    return cmd;
  }

  /**
   * Removes the custom command line of the job's step and returns the
   * generated command line. An InvalidParameterException carrying the custom
   * command line is thrown when the deployed job has one; other problems in
   * generating the command line return an empty string.
   * 
   * @param job
   * @param flow
   * @return the generated command line
   */
  @Override
  public String resetCommandLine(ServerJobInfo job, ServerFlowInfo flow)
      throws InvalidParameterException {
    TransformationActivity ta = null;
    String flowname = null;
    if (flow != null) {
      ta = flow.getDeployedFlow().getTA();
      flowname = flow.getName();
    }
    try {

      String sascommand = null;
      // The deployed job object is loaded on demand before the step can be inspected.
      if (job.m_object == null)
        generateAllInformation(job);

      DeployedJob djob = (DeployedJob) job.m_object;

      TransformationStep step = djob.getLogicalJob(ta);
      // The custom command line on the flow step is removed before the job-level one is checked,
      // so the step is cleared even when the exception below is thrown.
      if (step != null && DeployedJob.getCmdLineProperty(step) != null)
        DeployedJob.removeCmdLineProperty(step);

      JFJob jfjob = djob.getDeployedJobObject();
      if (jfjob != null && DeployedJob.getCmdLineProperty(jfjob) != null) {

        // raise an exception to display the custom command line.
        // error message will be handled at the caller.
        sascommand = DeployedJob.getCmdLineProperty(jfjob);
        InvalidParameterException ex = new InvalidParameterException(sascommand);

        throw ex;
      }

      sascommand = CommandUtilities.getCommandLine(jfjob, flowname, " ");
      return sascommand;
    } catch (SchedulerException ex) {
    } catch (MdException ex) {
    } catch (RemoteException ex) {
    } catch (InvalidParameterException ipe) {
      throw ipe;
    } catch (RuntimeException ex) {
    }

    return "";
  }

  @Override
  public void updateJobCommandline(JobInfo job, String flowname) {
    try {

      JobInfo temp = DeployedJob.getInfo(MetaUtilities.getJFJob(job.getId(),
          getDefaultMdStore(), getDefaultMdRepository()), null, flowname, null,
          null, null);

      String cmdline = temp.getCommandLine();

      // The second argument to setCommandLine is always true here. Failures are swallowed and
      // leave the job's command line unchanged.
      job.setCommandLine(cmdline, true);
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (SchedulerException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (Exception e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    }
  }

  /**
   * Get the name of the source file of the job. Return null if the job has no
   * source file or the file name is empty.
   * 
   * @param jinfo
   * @return the source file name, or null
   */
  @Override
  public String getSourceFile(JobInfo jinfo) {
    try {

      DeployedJob job = new DeployedJob(jinfo, m_defaultMdStore,
          m_defaultMdRepository);

      File srcfile = job.getSourceCode();
      if (srcfile == null)
        return null;

      String filename = job.getSourceCode().getFileName();
      // A name made only of whitespace counts as empty.
      if (filename != null && filename.trim().length() > 0) {
        return filename;
      }

      return null;
    } catch (RemoteException ex) {
      ex.printStackTrace();
      return null;
    } catch (MdException ex) {
      ex.printStackTrace();
      return null;
    }

  }

}
