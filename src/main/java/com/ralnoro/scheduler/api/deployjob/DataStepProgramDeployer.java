package com.ralnoro.scheduler.api.deployjob;

import java.rmi.RemoteException;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Deploys DATA step programs: makes or updates the metadata of a deployed job (its job, source
 * file, JCL file and batch server) and generates the JCL that runs the program on z/OS from the
 * batch server's JCL template. In a template, %SYSIN% stands for the full name of the program
 * and %USER% for the user the job runs as.
 */
public class DataStepProgramDeployer {

	/** Place of the program's full name in a JCL template. */
	public static final String SYSIN = "%SYSIN%";
	/** Place of the run-as user in a JCL template. */
	public static final String USER = "%USER%";

	/** The JCL of the template for the program (full name), to run as the user (none when null). */
	public static String GenerateJCLFromTemplate(String fullname, String runas, String template) {
		// No template gives null JCL, not empty JCL.
		if (template == null) {
			return null;
		}
		// %SYSIN% is replaced first, then %USER%. A null runas empties the %USER% marker rather
		// than leaving it in the JCL.
		String jcl = MetaUtilities.replaceString(template, SYSIN, fullname);
		return MetaUtilities.replaceString(jcl, USER, runas != null ? runas : "");
	}

	/**
	 * Same, with %USER% replaced by nothing.
	 */
	public static String GenerateJCLFromTemplate(String fullname, String template) {
		return GenerateJCLFromTemplate(fullname, null, template);
	}

	/** The JCL for the program from the template file (path on the workspace server) of the batch server. */
	public static String GenerateJCLFromBatchServer(String fullname, String runas, String templatePath, IWorkspace workspace) throws GenericError {
		// The template is read as z/OS text. A file that cannot be read raises GenericError.
		StringBuffer template = CommandUtilities.readFromRemoteFile(workspace.FileService(), templatePath, "", "open_ed-1047", BatchServerInfo.TargetOS_zOS);
		return GenerateJCLFromTemplate(fullname, runas, template.toString());
	}

	/**
	 * A new deployed job of the job with the source file, on the batch server; on z/OS it gets a
	 * JCL file (basename.jclExt) in the directory, which is also its deployment directory.
	 */
	public static DeployedJob BuildMetaObjects(Job job, File source, String basename, String jclExt, Directory dir, ServerComponent batchServer,
			UserContextInterface user, MdFactory factory, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		DeployedJob djob = new DeployedJob(job, batchServer, user);
		JFJob jfjob = djob.getDeployedJobObject();
		jfjob.setName(basename);
		// With a null source, the deployed job gets no source code of its own here.
		if (source != null) {
			jfjob.setSourceCode(source);
		}
		// Only a z/OS batch server with a directory gets a JCL file and a deployment directory;
		// otherwise neither is set.
		setJCL(djob, basename, jclExt, dir, batchServer, store, repositoryId);
		return djob;
	}

	/** A new job of the name with a new source file (targetname in the directory), deployed as above. */
	public static DeployedJob BuildMetaObjects(String name, String targetname, String basename, String jclExt, Directory dir, ServerComponent batchServer,
			UserContextInterface user, MdFactory factory, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// Each call makes a new job and a new source file. The source is linked to both the job
		// and the deployed job.
		Job job = MetaUtilities.createJobObject(name, store, repositoryId);
		File source = MetaUtilities.createSourceCodeObject(targetname, dir, store, repositoryId);
		job.setSourceCode(source);
		return BuildMetaObjects(job, source, basename, jclExt, dir, batchServer, user, factory, store, repositoryId);
	}

	/** A new deployed job of the name of the job, run from the job itself (no source file of its own). */
	public static DeployedJob BuildMetaObjects(String name, Job job, ServerComponent batchServer, UserContextInterface user, MdFactory factory,
			MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// Unlike the other overloads, this one sets no source, no JCL and no deployment directory.
		DeployedJob djob = new DeployedJob(job, batchServer, user);
		djob.getDeployedJobObject().setName(name);
		return djob;
	}

	/** Points the deployed job at the job, source file, JCL file and batch server given (null leaves a part as it is). */
	public static DeployedJob UpdateMetaObjects(Job job, JFJob jfjob, File source, File jcl, Directory dir, ServerComponent batchServer,
			UserContextInterface user, MdFactory factory, MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		// The base update runs first and throws when jfjob is null, so jfjob is never null below.
		DeployedJob djob = UpdateMetaObjects(job, jfjob, batchServer, user, factory, store, repositoryId);
		if (source != null) {
			jfjob.setSourceCode(source);
		}
		if (jcl != null) {
			jfjob.mdSetObject("JCL", jcl);
		}
		if (dir != null) {
			djob.setDeploymentDirectory(dir.getDirectoryName());
		}
		// Checked again because the source, JCL and directory may have changed since the base
		// update's check.
		djob.reevaluateErrors();
		return djob;
	}

	public static DeployedJob UpdateMetaObjects(Job job, JFJob jfjob, ServerComponent batchServer, UserContextInterface user, MdFactory factory,
			MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		if (jfjob == null) {
			throw new SchedulerException("No deployed job to update");
		}
		if (job != null) {
			jfjob.mdSetObject("AssociatedJob", job);
		}
		if (batchServer != null) {
			// Replaces the compute locations rather than appending, so afterwards the job has
			// exactly this one batch server.
			jfjob.getComputeLocations().clear();
			jfjob.getComputeLocations().add(batchServer);
		}
		if (user != null) {
			// Only the user's name is stored, as the responsible party.
			jfjob.mdSetAttr("ResponsibleParty", user.getName());
		}
		// This method commits nothing; it wraps jfjob as updated.
		DeployedJob djob = new DeployedJob(jfjob);
		djob.reevaluateErrors();
		return djob;
	}

	private static void setJCL(DeployedJob djob, String basename, String jclExt, Directory dir, ServerComponent batchServer, MdObjectStore store,
			String repositoryId) throws RemoteException, MdException {
		if (batchServer == null || CommandUtilities.getTargetOSForBatchServer(batchServer) != BatchServerInfo.TargetOS_zOS || dir == null) {
			return;
		}
		// The extension defaults to jcl: basename PAYROLL with a null jclExt gives PAYROLL.jcl.
		File jcl = MetaUtilities.createSourceCodeObject(basename + "." + (jclExt != null ? jclExt : "jcl"), dir, store, repositoryId);
		djob.getDeployedJobObject().mdSetObject("JCL", jcl);
		djob.setDeploymentDirectory(dir.getDirectoryName());
	}
}
