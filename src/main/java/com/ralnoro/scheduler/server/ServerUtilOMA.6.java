package com.ralnoro.scheduler.server;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.deployjob.DataStepProgramDeployer;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DeployedJobInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.visuals.swing.DeployJobPanel;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

/**
 * Redeploys batch jobs through the metadata layer and writes their source and JCL files to the
 * chosen batch server. Each job succeeds or fails independently, and every failure becomes one
 * line of the summary message.
 */
public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener {

    /**
     * The resource bundle
     */
    private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

    /**
     * Callback used to prompt the user. When it is null, the invalid-name prompt is skipped and
     * the original name is kept.
     */
    private PromptCallbackInterface m_prompt = null;

    /**
     * Redeploy batch jobs including updating the code on the server. This method determines the names of the
     * batch jobs and the files to be deployed.
     * 
     * @param data The information used to redeploy the jobs.
     * @param user The user context.
     * @param codegen The code generator, or null to copy the source files.
     * 
     * @return SchedulerResultSet The result of the redeployment with its summary message.
     */
    @Override
    public SchedulerResultSet redeployBatchJobs(DeployedJobInterface data, UserContextInterface user,
            DeployedJobCodeGenerationInterface codegen) {

        Directory dir = null;
        StringBuffer okMessage = new StringBuffer();
        StringBuffer failedMessage = new StringBuffer();
        int success = 0;
        int failed = 0;
        String file = null;
        String files[] = data.getSourceFileNames();
        String name = null;
        String names[] = data.getDeployedJobNames();
        JobInfo job = null;
        List<JobInfo> jobs = data.getDeployedJobs();
        String jcl = data.getJCL();
        String fileContent = data.getFileContent();

        String spacer = "   ";

        // The job count comes only from the names array. Each index z is used to pick the matching
        // entry from the jobs list and from the files array.
        int total = names.length;
        // With a single job the lines of the result have no indent. With several jobs, each line
        // is indented three spaces so it sits under its header.
        if (total == 1) {
            spacer = "";
        }

        // Holds only the workspace connections this call opened, keyed by the workspace's unique
        // identifier. They are disconnected after the loop, while connections taken from the
        // shared cache are left alone.
        Map<String, BatchServerInfo> _workspaceCache = Collections.synchronizedMap(new HashMap<String, BatchServerInfo>());
        BatchServerInfo bsinfo = data.getBatchServer();
        // A count mismatch is rejected only when the server needs a source file and files were
        // given at all. With a null or empty array, every job falls through to the metadata-only
        // path.
        if (BatchServerInfo.requiresSourceFile(bsinfo)) {
            if (files != null && files.length != 0) {
                if (files.length != total) {
                    return new SchedulerResultSet(0,
                        MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnmatchedFilesToJobs.fmt"),
                            String.valueOf(total), String.valueOf(names.length)));
                }
            }
        }

        // The sentinel name means that each job keeps the batch server and directories it already
        // has. In that case bsinfo may be replaced job by job inside the loop, so later jobs see
        // the last server looked up.
        boolean preserveServer = bsinfo.getName().compareTo(DeployJobPanel.BATCHSERVER_PRESERVE_PREVIOUS_VALUE) == 0;

        for (int z = 0; z < total; z++) {

            boolean thisOkay = false;

            try {
                name = names[z];
                // An invalid name is replaced only when the prompt returns 2. Any other answer, or
                // having no prompt (-1), keeps the invalid name and the job still proceeds.
                if (!DeployedJob.isValidName(name)) {
                    String newname = MetaUtilities.makeValidJobName(name);
                    int response = m_prompt == null ? -1 : m_prompt.warningMessageOKCancel(MetaUtilities.messageString(
                        m_bundle.getString("ServerDeployedJobUtilities.Warning.InvalidJobName.fmt"), name, newname),
                        data.getTitle());
                    if (response == 2) {
                        name = newname;
                    }
                }

                // Handles a jobs list shorter than the names array. Such a name is counted as
                // failed with a null reason and is never looked up.
                if (jobs.size() - 1 < z) {
                    failed++;
                    failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                        spacer, name, null));
                    failedMessage.append("\n");
                    continue;
                }

                job = jobs.get(z);
                DeployedJob djob = new DeployedJob(job, getDefaultMdStore(), getDefaultMdRepository());
                Job jobObject = djob.getJobObject();
                ServerComponent sc = djob.getBatchServer();
                // Keeps the job's existing server component. The server info is looked up again
                // only when the job's server id differs from the selected one. A null selected id
                // is compared as "".
                if (preserveServer) {
                    String id = bsinfo.getId() != null ? bsinfo.getId() : "";
                    if (sc.getId().compareTo(id) != 0) {
                        // the job is deployed to a different batch server
                        bsinfo = MetaUtilities.getBatchServer(sc);
                    }
                }
                else {
                    sc = MetaUtilities.getBatchServerComponent(bsinfo, getDefaultMdStore(), getDefaultMdRepository());
                }

                // A missing file, or a files array shorter than the index, sends the job down the
                // metadata-only branch further below.
                if (files == null || files.length == 0) {
                    file = null;
                }
                else if (files.length - 1 < z) {
                    file = null;
                }
                else {
                    file = files[z];
                }

                if (file != null) {

                    IWorkspace iWorkspace = null;
                    try {

                        // A shared cached connection is reused when there is one. Only a newly
                        // made connection is recorded in _workspaceCache, so only those are torn
                        // down at the end.
                        iWorkspace = ServerUtilities.getWorkspaceServerFromCache(bsinfo);
                        if (iWorkspace == null) {
                            iWorkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
                            if (iWorkspace != null) {
                                _workspaceCache.put(iWorkspace.UniqueIdentifier(), bsinfo);
                            }
                        }
                        if (iWorkspace == null) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }
                    catch (CallbackCancelledException e) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.UserAbort.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                            spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }
                    catch (Exception ex) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                            spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    IFileService rio = iWorkspace.FileService();
                    if (codegen != null) {
                        // The generator is pointed at the app server of the batch server actually
                        // in use for this job. With preserveServer, that server can differ from
                        // one job to the next.
                        codegen.setAppServer(getSASAppServerFromBatchServer(bsinfo));
                    }

                    String jclDirPath = null;
                    // In preserve mode the job's existing source directory and JCL directory are
                    // reused. If the job has no source code, dir keeps its value from an earlier
                    // job; the job fails only when the server requires a source file.
                    if (preserveServer) {
                        File source = djob.getSourceCode();
                        if (source != null) {
                            List<?> directories = source.getDirectories();
                            if (directories != null) {
                                if (!directories.isEmpty()) {
                                    dir = (Directory) directories.get(0);
                                }
                            }
                        }
                        else if (BatchServerInfo.requiresSourceFile(bsinfo)) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.MissingRequiredSource.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        if (BatchServerInfo.requiresJCLFile(bsinfo)) {
                            File jclsource = djob.getJCL();
                            if (jclsource != null) {
                                List<?> directories = jclsource.getDirectories();
                                if (directories != null) {
                                    if (!directories.isEmpty()) {
                                        jclDirPath = ((Directory) directories.get(0)).getDirectoryName();
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Otherwise the user's selected directory is resolved on the chosen
                        // server. The failure message tells apart "no directories defined at all"
                        // from "the selected directory is not found".
                        dir = MetaUtilities.getDirectory(bsinfo, data.getSelectedDirectory(), getDefaultMdStore(),
                            getDefaultMdRepository());
                        if (dir == null) {
                            String message = null;
                            if (data.getNumberOfDirectories() == 0) {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoDeploymentDirs.txt");
                            }
                            else {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.MissingDeploymentDir.txt");
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        if (BatchServerInfo.requiresJCLFile(bsinfo)) {
                            jclDirPath = data.getJCLPath();
                        }
                    }

                    String basename = null;
                    String targetname = null;
                    String srcname = null;
                    String srcpath = null;
                    String fullname = null;

                    boolean copyfile = false;

                    try {
                        DirectoryInfo dinfo = new DirectoryInfo(dir.getName(), dir.getDirectoryName());
                        dinfo.setId(dir.getId());
                        // The list returned is positional: 0 is the flag "true"/"false", then
                        // basename, targetname, srcname, srcpath and fullname, in that order.
                        // Changing the order in setFilePaths breaks the reads below.
                        List<String> values = setFilePaths(name, file, bsinfo, dinfo);
                        boolean x = values.get(0).equals("true");
                        basename = values.get(1);
                        targetname = values.get(2);
                        srcname = values.get(3);
                        srcpath = values.get(4);
                        fullname = values.get(5);

                        // A copy is needed only without a code generator. It happens when
                        // setFilePaths sets the flag, or when the source lies outside the target
                        // directory; the path is normalized for the server OS before comparing.
                        if (codegen == null) {
                            if (x) {
                                copyfile = true;
                            }
                            else if (srcpath == null
                                || srcpath.compareTo(CommandUtilities.normalizePath(dir.getDirectoryName(),
                                    bsinfo.getOperatingSystem())) != 0) {
                                copyfile = true;
                            }
                        }

                        // Content passed in is written to the named source file when one is given,
                        // so the copy step below still moves it to the target. With no source name
                        // it is written straight to the target, and the copy is cancelled.
                        if (fileContent != null) {
                            // save the passed content to a remote file. if a source file was specified
                            // use that name, otherwise use the full target name
                            try {
                                if (file != null && file.length() > 0) {
                                    CommandUtilities.saveToRemoteFile(iWorkspace, file, sc.getAssociatedMachine(),
                                        bsinfo.getOperatingSystem(), fileContent);
                                }
                                else {
                                    CommandUtilities.saveToRemoteFile(iWorkspace, fullname, sc.getAssociatedMachine(),
                                        bsinfo.getOperatingSystem(), fileContent);
                                    copyfile = false;
                                }
                            }
                            catch (GenericError ex) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWriteContent.fmt"),
                                    file != null && file.length() > 0 ? file : fullname);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                    }
                    catch (RuntimeException ex) {
                        if (MetaUtilities.isDebug()) {
                            ex.printStackTrace();
                        }
                        String message = ex.getLocalizedMessage();
                        if (message == null || message.length() == 0) {
                            message = ex.toString();
                        }
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    // Copies the source into the target by reading it through the file service and
                    // writing it to the full target path. A read or write failure fails only this
                    // job.
                    if (copyfile) {
                        try {
                            String filename = srcname;
                            if (srcpath != null) {
                                filename = CommandUtilities.createFullPath(srcpath, srcname, bsinfo.getOperatingSystem());
                            }
                            StringBuffer contents = null;
                            try {
                                contents = CommandUtilities.readFromRemoteFile(rio, filename, bsinfo.getOperatingSystem());
                            }
                            catch (GenericError ge) {
                                if (MetaUtilities.isDebug()) {
                                    ge.printStackTrace();
                                }
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                    fullname != null ? fullname : srcname,
                                    filename != null && filename.length() > 0 ? filename : "UNKNOWN_ORIGINAL_SOURCE_FILE");
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, fullname, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), contents.toString())) {
                                String message = MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                                    fullname);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                fullname != null ? fullname : srcname, ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }

                    // The same jcl variable is overwritten with the generated text. For a later
                    // job in the loop, the template is therefore the JCL generated for the
                    // previous job.
                    if (jcl != null) {
                        try {
                            String jclName = basename + ".jcl";
                            String strFullName = null;
                            try {
                                // When no JCL directory resolves, the JCL is written relative to
                                // the server's current directory.
                                String dirString = "./";
                                Directory jcldir = MetaUtilities.getDirectory(bsinfo, jclDirPath, getDefaultMdStore(),
                                    getDefaultMdRepository());
                                if (jcldir != null) {
                                    dirString = jcldir.getDirectoryName();
                                }
                                strFullName = CommandUtilities.createFullPath(dirString, jclName, bsinfo.getOperatingSystem());

                                String runas = djob.getRunAs();
                                jcl = DataStepProgramDeployer.GenerateJCLFromTemplate(fullname, runas, jcl);
                                if (!CommandUtilities.saveToRemoteFile(rio, strFullName, bsinfo.getOperatingSystem(), jcl)) {
                                    String message = MetaUtilities.messageString(
                                        m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), strFullName);
                                    failed++;
                                    failedMessage.append(MetaUtilities.messageString(
                                        m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                    failedMessage.append("\n");
                                    continue;
                                }
                            }
                            catch (GenericError ge) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"), strFullName,
                                    ge.getLocalizedMessage());
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (MdException e) {
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        catch (RemoteException e) {
                            String message = e.getLocalizedMessage();
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        catch (RuntimeException e) {
                            if (MetaUtilities.isDebug()) {
                                e.printStackTrace();
                            }
                            String message = e.getLocalizedMessage();
                            if (message == null || message.length() == 0) {
                                message = e.toString();
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }

                    JFJob jfjob = djob.getDeployedJobObject();
                    File jclFile = null;
                    File destfile = null;
                    // Only the first File among the deployed job's source codes is retargeted to
                    // the new name and directory. If there is none, destfile stays null and is
                    // passed on that way.
                    Iterator<?> srcs = jfjob.getSourceCodes().iterator();
                    while (srcs.hasNext()) {
                        Object obj = srcs.next();
                        if (obj instanceof File) {
                            destfile = (File) obj;
                            destfile.setName(basename);
                            destfile.setFileName(targetname);
                            destfile.getDirectories().clear();
                            destfile.getDirectories().add(dir);
                            break;
                        }
                    }

                    if (codegen == null) {
                        File srcfile = null;
                        srcs = jobObject.getSourceCodes().iterator();
                        while (srcs.hasNext()) {
                            Object obj = srcs.next();
                            if (obj instanceof File) {
                                srcfile = (File) obj;
                                MetaUtilities.setFileSource(srcfile, srcname, srcpath, getDefaultMdStore(),
                                    getDefaultMdRepository());
                                break;
                            }
                        }
                        // The JCL metadata always uses data.getJCLPath(), even in preserve mode
                        // where the JCL file itself was written to the job's existing JCL
                        // directory.
                        srcs = jobObject.getSourceSpecifications().iterator();
                        while (srcs.hasNext()) {
                            Object obj = srcs.next();
                            if (obj instanceof File) {
                                jclFile = (File) obj;
                                jclFile.setName(basename);
                                jclFile.setFileName(basename + ".jcl");
                                jclFile.getDirectories().clear();
                                Directory jcldir = MetaUtilities.getDirectory(bsinfo, data.getJCLPath(), getDefaultMdStore(),
                                    getDefaultMdRepository());
                                jclFile.getDirectories().add(jcldir);
                                break;
                            }
                        }
                    }
                    else {
                        String codegen_filename = null;
                        // The generated file name is built from the metadata file name plus its
                        // extension, adding a dot if needed. For example "job1" with "sas" gives
                        // "job1.sas". If destfile is null, the name becomes the text "null".
                        String nameStr = destfile != null ? destfile.getFileName() : null;
                        String ext = destfile != null ? destfile.getFileExtension() : null;
                        if (ext != null && ext.length() > 0) {
                            if (ext.startsWith(".")) {
                                nameStr += ext;
                            }
                            else {
                                nameStr += "." + ext;
                            }
                        }
                        String path = dir != null ? dir.getDirectoryName() : null;
                        if (path != null) {
                            codegen_filename = CommandUtilities.createFullPath(path, nameStr, bsinfo.getOperatingSystem());
                        }
                        else {
                            codegen_filename = nameStr;
                        }

                        // make sure the file can be written before generating the code

                        try {
                            // A placeholder is written first, so an unwritable target fails the
                            // job before code generation runs. On success this placeholder is then
                            // overwritten by the generated source.
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, codegen_filename, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), "VERIFYING WRITE TO FILE")) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), codegen_filename);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                codegen_filename != null ? codegen_filename : srcname, ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        codegen.setJob(job.getJob());
                        String codegenResults = codegen.generateSource();

                        try {
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, codegen_filename, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), codegenResults)) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), codegen_filename);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.Codegen.fmt"), codegen_filename,
                                ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                    }

                    // The metadata is updated only after all files are written. A failed file step
                    // therefore leaves this job's metadata unchanged.
                    djob = DataStepProgramDeployer.UpdateMetaObjects(jobObject, jfjob, destfile, jclFile, dir, sc, user,
                        getDefaultMdFactory(), getDefaultMdStore(), getDefaultMdRepository());

                    // The deployed job object is renamed to the name that may have been fixed, and
                    // the change is committed before the folder and properties are changed.
                    djob.getDeployedJobObject().setName(name);

                    if (!djob.commitChangesWithNoValidation()) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    thisOkay = true;
                }
                else {
                    /**
                     * no source file for this job: only update the metadata objects
                     */
                    try {
                        JFJob jfjob = djob.getDeployedJobObject();
                        djob = DataStepProgramDeployer.UpdateMetaObjects(jobObject, jfjob, sc, user, getDefaultMdFactory(),
                            getDefaultMdStore(), getDefaultMdRepository());

                        djob.getDeployedJobObject().setName(name);

                        if (!djob.commitChangesWithNoValidation()) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        thisOkay = true;
                    }
                    catch (SchedulerException ex) {
                        String message = ex.getLocalizedMessage();
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }
                }

                // The folder is moved only when a real folder was chosen. The sentinel name keeps
                // each job in its current folder. A folder that is not found fails the job before
                // the properties are updated.
                if (data.getSASFolder().getName().compareTo(DeployJobPanel.FOLDER_PRESERVE_PREVIOUS_VALUE) != 0) {
                    Tree folder = MetaUtilities.getFolder(data.getSASFolder(), getDefaultMdStore(), getDefaultMdRepository());
                    if (folder == null) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoFolderAssignedToDeployedJob.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, name, message));
                        failedMessage.append("\n");
                        continue;
                    }
                    if (djob != null) {
                        djob.setFolder(folder);
                        if (!djob.commitChangesWithNoValidation()) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }
                }

                // These properties are copied from the JobInfo for both the file path and the
                // metadata-only path. They are committed once at the end.
                djob.setDescription(job.getDescription());
                djob.setJobArgs(job.getJobArgs());
                djob.setEncodedJobArgsProperty(job.getEncodedArgs());

                String runas = job.getUserId();
                if (runas != null) {
                    djob.setRunAs(runas);
                }

                String resource = job.getSchedulerResources();
                if (resource != null) {
                    djob.setResources(resource);
                }

                String jobcmd = job.getCommandLine();
                // A derived command line has any stored override removed. Otherwise an override is
                // stored only when it differs from the line derived from the deployed job object.
                if (job.isCommandLineDerived()) {
                    if (djob.getCmdLineProperty() != null) {
                        djob.removeCmdLineProperty();
                    }
                }
                else {
                    //only set the property if the command line differs from the derived one
                    String cmdline2 = CommandUtilities.getCommandLine(djob.getDeployedJobObject(), null);
                    if (jobcmd != null && jobcmd.compareTo(cmdline2) != 0) {
                        if (djob.getCmdLineProperty() != null) {
                            djob.setCmdLineProperty(jobcmd);
                        }
                        else {
                            if (MetaUtilities.isDebug()) {
                                System.err.println("No flow context, command-line does not match derived command-line, and job was not deployed with a property.");
                                System.err.println("Redeploy will be necessary to change the command-line in the future.");
                            }
                            djob.setCmdLineProperty(jobcmd);
                        }
                    }
                }

                // This commit decides success. A job is reported OK only if this commit passes and
                // the earlier steps set thisOkay.
                if (!djob.commitChangesWithNoValidation()) {
                    String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                    failed++;
                    failedMessage.append(MetaUtilities.messageString(
                        m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                    failedMessage.append("\n");
                }
                else {
                    if (thisOkay) {
                        String message = null;
                        String jobName = "";
                        String djobName = "";
                        String dirName = "";
                        if (djob != null) {
                            djobName = djob.getName();
                            if (jobObject != null) {
                                jobName = jobObject.getName();
                            }
                        }
                        if (dir != null) {
                            dirName = dir.getDirectoryName();
                        }

                        message = MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeploySucc.fmt"), spacer, jobName, djobName, dirName);

                        success++;
                        okMessage.append(message);
                        okMessage.append("\n");
                    }
                }
            }
            catch (SchedulerException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (MdException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (RemoteException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (NotFound e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (NoContext e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (RuntimeException e) {
                if (MetaUtilities.isDebug()) {
                    e.printStackTrace();
                }
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e));
                failedMessage.append("\n");
            }
        }

        try {
            // Each connection this call opened is disconnected. Errors are swallowed, since the
            // redeploy outcome is already settled.
            Set<String> keys = _workspaceCache.keySet();
            Iterator<String> i = keys.iterator();
            while (i.hasNext()) {
                BatchServerInfo binfo = _workspaceCache.get(i.next());
                ServerUtilities.disconnectFromWorkspaceServer(binfo);
            }
        }
        catch (Exception e) {
            if (MetaUtilities.isDebug()) {
                e.printStackTrace();
            }
        }

        StringBuffer summary = new StringBuffer();
        if (success > 0) {
            // The success header names only the directory of the last job processed. With several
            // jobs in different directories, this may not match all of them.
            String dirstring = "";
            try {
                if (dir != null) {
                    dirstring = dir.getDirectoryName();
                }
            }
            catch (RemoteException ex) {
                dirstring = "";
            }
            summary.append(MetaUtilities.messageString(
                m_bundle.getString("ServerDeployedJobUtilities.Redeployed.Success.Header.fmt"), String.valueOf(success),
                String.valueOf(total), dirstring));
            summary.append("\n\n");
            summary.append(okMessage);
            summary.append("\n\n");
        }
        if (failed > 0) {
            summary.append(MetaUtilities.messageString(
                m_bundle.getString("ServerDeployedJobUtilities.Redeployed.Failed.Header.fmt"), String.valueOf(failed), String.valueOf(total)));
            summary.append("\n\n");
            summary.append(failedMessage);
            summary.append("\n\n");
        }

        SchedulerResultSet resultset = null;
        // A single job returns its own line with status 1 for success or 0 for failure. A single
        // job that neither succeeded nor failed, which happens when only the final commit failed,
        // still returns status 1 with the summary.
        if (total == 1) {
            if (success == 1) {
                resultset = new SchedulerResultSet(1, okMessage.toString(), job);
            }
            else if (failed == 1) {
                resultset = new SchedulerResultSet(0, failedMessage.toString(), job);
            }
            else {
                resultset = new SchedulerResultSet(1, summary.toString(), job);
            }
        }
        else {
            // For several jobs the status is always 1, and the jobs list is attached for display.
            // Failures show up only in the summary text.
            List<DisplayInfo> infos = new ArrayList<DisplayInfo>();
            infos.addAll(jobs);
            resultset = new SchedulerResultSet(1, summary.toString(), total, infos);
        }

        return resultset;
    }
}
