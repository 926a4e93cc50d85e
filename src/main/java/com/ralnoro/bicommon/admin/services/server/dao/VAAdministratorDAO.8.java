package com.ralnoro.bicommon.admin.services.server.dao;

import com.google.api.services.analytics.model.GaData;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.GAColumns;
import com.ralnoro.bicommon.admin.services.client.GAObject;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.ServerProcessOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.StorageOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.bicommon.admin.services.server.codegen.DBMSCode;
import com.ralnoro.bicommon.admin.services.server.codegen.GACode;
import com.ralnoro.bicommon.admin.services.server.impl.ReloadJob;
import com.ralnoro.bicommon.admin.services.server.impl.SASJob;
import com.ralnoro.bicommon.admin.services.server.impl.SASJobFactory;
import com.ralnoro.bicommon.admin.services.server.impl.SASStep;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.util.SasPasswordString;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements
		ServletContextAware {

	private final Logger m_log = Logger.getLogger(DAPrepJob.class);

	public static String VA_MONITORING_PATH = "va.monitoringPath";

	private SASJobFactory m_sasJobFactory;

	/**
	 * Create a SAS Job based on a remote job object.
	 * 
	 * @param daJob
	 *            - remote job object.
	 * @param enableListing
	 *            - whether the job init code enables the listing.
	 * @return - a SAS Job object.
	 * @throws RemoteException
	 */
	public SASJob createSASJobFromRemoteObject(final DAJob daJob,
			boolean enableListing) throws RemoteException, MdException,
			ServiceException, GaResponseException {
		if (daJob == null) {
			return null;
		}

		String serverContextName = daJob.getServerContextName();

		SASJob job = null;

		boolean createResultPackage = false;

		job = m_sasJobFactory.newJob();
		if (job == null) {
			return null;
		}

		job.setPersistResultPackage(createResultPackage);
		job.setWaitOnSubmit(daJob.isWaitOnSubmit());

		job.setMaxExecutionTime(daJob.getMaxExecutionTime());

		if (serverContextName != null && !serverContextName.equals("")) {
			job.setServerContextName(serverContextName);
		}
		job.options.setSubmitProvider(0L);

		// set status checking enabled
		int jobType = daJob.getJobType();
		if (jobType != 8 && jobType != 9 && jobType != 0) {
			job.options.setStatusCheckingEnabled(true);
		} else {
			job.options.setStatusCheckingEnabled(false);
		}

		String monitoringPath = this
				.getSoftwareComponentValue(VA_MONITORING_PATH);
		String monPath = null;
		if (jobType == 2
				&& ((DAStartJob) daJob).getOptions().getLasrConnection()
						.isSingleMachineLASR()) {
			monPath = ((DAStartJob) daJob).getOptions().getLasrConnection()
					.getLasrServer().getMonitoringPath();
		} else if (jobType == 8) {
			monPath = ((ReloadJob) daJob).getLasrServer().getMonitoringPath();
		}
		if (monPath != null) {
			monitoringPath = monPath;
		}

		// Set code to run before main job steps
		CodeSegment jobPreCode = new CodeSegment();
		if (jobType != 0) {
			BaseCode.genJobInitCode(jobPreCode, "UTF-8", enableListing);
		}
		if (jobType == 8 || jobType == 9) {
			// Reload and copy jobs turn off SYNTAXCHECK for the job
			BaseCode.genSASOption(jobPreCode, "SYNTAXCHECK", false);
		}
		if (job.getOptions().isStatusCheckingEnabled()) {
			BaseCode.genStatusCheckpointMacro(jobPreCode);
		}
		if (jobType == 1
				|| jobType == 5
				|| jobType == 8) {
			BaseCode.genRegisterTableMacroCode(jobPreCode);
		}
		if ((jobType == 2
				&& ((DAStartJob) daJob).getOptions().getLasrConnection()
						.isSingleMachineLASR() || jobType == 8)
				&& monitoringPath != null) {
			BaseCode.genCreateProcessIDFileMacro(jobPreCode);
			BaseCode.genDeleteProcessIDFileMacro(jobPreCode);
		}

		if (jobType != 0) {
			job.setPreCode(jobPreCode);
		}
		
		// Set up the steps
		ArrayList<SASStep> jobSteps = job.getSteps();
		String prefix = null;
		switch (daJob.getJobType()) {
		case 2: {

			// options required to start the lasr server
			ServerProcessOptions startOptions = ((DAStartJob) daJob)
					.getOptions();

			if (startOptions.getLasrConnection().isSingleMachineLASR()) {
				// Set job to pollSteps mode
				job.setWaitOnSubmit(false);
				job.options.setPollSteps(true);
				
				if (monitoringPath != null) {
					String shortHost = getShortHostname(startOptions
							.getLasrConnection().getHost().toLowerCase());
					String portString = String.valueOf(startOptions
							.getLasrConnection().getPort());
					String pathDelim = "/";
					if (monitoringPath.contains("\\")) {
						pathDelim = "\\";
					}
					String monitorPIDFile = monitoringPath + pathDelim + "PIDs"
							+ pathDelim + "smp_" + shortHost + "_" + portString
							+ ".pid";
					SASStep createPID = new SASStep("Store Process ID",
							"Store Process ID",
							BaseCode
									.genCreateProcessIDFile(new CodeSegment(),
											monitorPIDFile));
					createPID.getOptions().setWaitOnSubmit(false);
					jobSteps.add(createPID);
				}

				jobSteps.add(new SASStep(
						"Start Server",
						"Start SMP Server",
						BaseCode.genLibnameSMPServerStart(new CodeSegment(),
								startOptions)));

				// don't wait on this step
				SASStep vasmpStep = new SASStep(
						"Wait For Server",
						"PROC VASMP Wait",
						BaseCode.genSMPServerWait(new CodeSegment(),
								startOptions));

				vasmpStep.options.setWaitOnSubmit(false);

				jobSteps.add(vasmpStep);
				if (monitoringPath != null) {
					SASStep removePIDStep = new SASStep("Remove Process ID",
							"Remove Process ID",
							BaseCode.genDeleteProcessIDFile(new CodeSegment()));
					removePIDStep.getOptions().setStatusCheckingEnabled(false);
					removePIDStep.getOptions().setWaitOnSubmit(false);
					jobSteps.add(removePIDStep);
				}
			} else {
				// set the number of grid nodes to use, then create the server

				SASStep newStep = new SASStep("Set Grid Node Count",
						"Set Grid Nodes to Use", BaseCode
								.genSetNumberGridNodesToUse(new CodeSegment(),
										startOptions));
				newStep.getOptions().setStatusCheckingEnabled(false);
				jobSteps.add(newStep);

				jobSteps
						.add(new SASStep("Start Server", "PROC LASR Create",
								BaseCode.genProcLasrCreateCode(
										new CodeSegment(), startOptions)));
			}

			break;
		}

		case 3: {
			ServerProcessOptions stopOptions = ((DAStopJob) daJob)
					.getOptions();

			if (stopOptions.getLasrConnection().isSingleMachineLASR()) {
				jobSteps
						.add(new SASStep(
								"Stop Server",
								"Stop LASR Server",
								BaseCode.genSMPLasrStopCode(new CodeSegment(), stopOptions)));
			} else {
				jobSteps
						.add(new SASStep(
								"Stop Server",
								"PROC LASR Stop",
								BaseCode.genProcLasrStopCode(new CodeSegment(), stopOptions)));
			}
			break;
		}

		case 4: {
			job
					.getSteps()
					.add(
							new SASStep(
									"Unload Data",
									"Unload from LASR Server",
									BaseCode.genRemoveDataCode(
											new CodeSegment(this),
											((DAUnloadJob) daJob).getOptions())));

			break;
		}
		case 5: {
			SourceTable sourceTable = ((DADataServerJob) daJob)
					.getSourceTable();
			TargetTable targetTable = ((DADataServerJob) daJob)
					.getTargetTable();
			StorageOptions options = ((DADataServerJob) daJob)
					.getHpaOptions();
			// Validate table inputs
			BaseCode.assertTargetTableMatchesApplianceType(targetTable,
					options.getDataServerType());

			if (options.getDataServerType() == 0 || 
					options.getDataServerType() == 3) {
				// Generate subroutine definitions
				CodeSegment gridNodeMacrosCode = new CodeSegment(this);
				BaseCode.genNumberGridNodesMacro(gridNodeMacrosCode);
				BaseCode.genHDFSOptimalBlockSizeOptionsMacro(gridNodeMacrosCode);
				SASStep macroDefs = new SASStep("Define Macros",
						"Define grid node macros", gridNodeMacrosCode);
				macroDefs.options.setStatusCheckingEnabled(false);
				jobSteps.add(macroDefs);
			}
			List<SourceTable> sources = new ArrayList<SourceTable>();
			sources.add(sourceTable);
			if (targetTable.getId() != null && targetTable.getId().length() > 0) {
				sources.add(targetTable);
			}
			CodeSegment code = new CodeSegment(this);
			code.populateTableFieldsFromMetadata(sources);
			ArrayList<String> libraryIds = new ArrayList<String>();
			libraryIds.add(sourceTable.getLibraryID());
			jobSteps.add(new SASStep("Access Source Library",
					"Source Library Definitions", code.genLibrariesCode(
							new CodeSegment(this), libraryIds)));

			// Look up the source libref
			String inLib = "WORK";
			if (!sourceTable.getLibraryID().equalsIgnoreCase("work")) {
				inLib = code.getLibref(sourceTable.getLibraryID());
			}

			if (options.getDataServerType() == 0
					|| options.getDataServerType() == 3) {
				// Compute the number of grid nodes for the grid host
				CodeSegment tmpCode = new CodeSegment(this);

				tmpCode.append(
						"%GetNumberGridNodes(host=" + options.getGridHost()
								+ ", install="
								+ targetTable.getLibrary().getConnection().getInstallLocation() + ");")
						.newLine().newLine();

				jobSteps.add(new SASStep("Determine Grid Node Count",
						"Get number of grid nodes", tmpCode));

				// Compute the block size options for the HDFS
				tmpCode = new CodeSegment(this);
				tmpCode
						.append(
								"%GetHDFSOptimalBlockSizeOptions(lib="
										+ sourceTable.getLibrary().getLibref()
										+ ", data= " + BaseCode.getTableName(sourceTable)
										+ ", nnodes=&nnodes., inNameOnlyLimit=128, " +
										"maxBlockSize=256, outvar=blocksizeoptions, " +
										"outvar2=innameonly);")
						.newLine().newLine();
				jobSteps.add(new SASStep("Compute Block Size", "Compute Block Size",
						tmpCode));
			}

			CodeSegment outLibTemp = new CodeSegment(this);
			CodeSegment outLibCode = new CodeSegment(this);

			libraryIds = new ArrayList<String>();
			libraryIds.add(targetTable.getLibraryID());

			outLibCode.genLibrariesCode(outLibTemp, libraryIds);

			if (options.getDataServerType() != 0
					&& options.getDataServerType() != 3) {
				outLibCode.append(outLibTemp);
			} else {
				if (outLibTemp.getCode().contains("innameonly")) {
					outLibCode.append(outLibTemp);
				} else {
					// Include innameonly option in output table definition
					outLibCode.append(outLibTemp.getCode().replace(";",
							" &innameonly.;"));
				}
			}

			jobSteps.add(new SASStep("Access Target Library",
					"Target Library Definition", outLibCode));

			if (options.isReplace()) {
				jobSteps.add(new SASStep("Remove Physical Table",
						"Remove Target Table", BaseCode
								.genDeleteDSIfExistsCode(
										new CodeSegment(this), targetTable)));
			}
			
			CodeSegment addCode = new CodeSegment(this);
			addCode.populateTableFieldsFromMetadata(sources);
			List<String> libIds = new ArrayList<String>();
			libIds.add(sourceTable.getLibraryID());
			libIds.add(targetTable.getLibraryID());
			addCode.fillLibrefCache(libIds);
			switch (options.getDataServerType()) {
			case 0:
				BaseCode.genDataStepHdfsAddCode(addCode, sourceTable, targetTable, options);
				break;
			case 1:
				BaseCode.genProcHpds2Code(addCode, sourceTable, targetTable, options);
				break;
			case 2:
				BaseCode.genDataStepAddCode(addCode, sourceTable, targetTable);
				break;
			case 3:
				BaseCode.genDataStepHdfsAddCode(addCode, sourceTable, targetTable, options);
				break;
			default:
				break;
			}
			jobSteps.add(new SASStep("Add Table", "Add table", addCode));

			prefix = null;

			jobSteps.add(new SASStep("Synchronize Table Metadata",
					"Synchronize Table in Metadata", BaseCode
							.genRegisterTableCode(new CodeSegment(this),
									targetTable.getLibrary().getRepository(),
									null, targetTable.getLibrary().getPath(),
									targetTable.getSasTableName(),
									targetTable.getFolderPath(), null, prefix)));

			break;
		}
		
		case 1: {

			LoadOptions loadOptions = ((DALoadJob) daJob).getOptions();
			CodeSegment codeSegment = new CodeSegment(this);

			// For a Google Analytics source, extract the data first unless
			// a query results table already exists.
			if (loadOptions.getDataSourceType() == 7) {
				try {

					GAOptions gaOptions = loadOptions.getGaOptions();

					if (gaOptions.getQueryResultsTableName() == null) {
						gaOptions = GACode
								.createGAOptionsSpecificFromGAOptionsGeneric(gaOptions);

						String newToken = refreshGAAuthToken(gaOptions
								.getAccess_token());

						// get the Google Analytics data (via GooAna java api)
						// and create a SAS dataset from this data.

						GAObject gaObject = new GAObject(gaOptions);

						gaObject.authenticate(SasPasswordString
								.decode(newToken));

						// Check for user selected libref name from VA.
						// Pick first libref as the default libref
						// for the GA library name.
						// Save the full list.
						List<String> dpLibList = this
								.getDataProviderLibNameInfo(loadOptions
										.getTargetTable().getLibrary().getId());
						if (dpLibList.size() > 0) {
							gaOptions.setLibref(dpLibList.get(0));
							gaOptions.setLibnameList(dpLibList);
						}

						GaData gaData = GACode.executeDataQuery(gaOptions,
								gaObject);

						// use gaData to get columns
						GAColumns gaColumns = GACode.getColumnAttrs(gaData);

						jobSteps
								.add(new SASStep(
										"Create GA dataset",
										"Create SAS dataset from Google Analytics data",
										GACode.genGADatsetCreateCode(
												new CodeSegment(), gaOptions,
												gaData, gaColumns)));

						gaOptions.setQueryResultsTableName(gaOptions
								.getTableName());

						if (gaOptions.getQueryResultsTableName() != null) {
						}
						loadOptions.setGaOptions(gaOptions);
					}

				} catch (Exception e) {
					m_log.error(e);
					throw new GaResponseException(e);
				}
			}

			// Determine if a user specified additional SAS options
			// to be set prior to any other activity
			// If so, add a new step to set them
			DBMSOptions dbmsOptions = loadOptions.getDbmsOptions();

			if (dbmsOptions != null) {
				String sasOptions = dbmsOptions.getSystemOptions();
				if (sasOptions != null && !sasOptions.isEmpty()) {
					codeSegment.addCommentLine("Set the specified SAS system options");
					jobSteps.add(new SASStep("Set SAS Options",
							"Set SAS System Options", DBMSCode
							.genCodeSASOptions(codeSegment, dbmsOptions)));
				}
			}

			codeSegment.addCommentLine("Load into server");
			jobSteps.add(new SASStep("Load Table", "Load to LASR Server",
					BaseCode.genLoadCode(codeSegment, loadOptions)));

			if (loadOptions.getDataSourceType() == 3) {
				prefix = null;
			} else {
				prefix = null;
			}

			jobSteps.add(new SASStep("Synchronize Table Metadata",
					"Synchronize Table in Metadata", BaseCode
							.genRegisterTableCode(new CodeSegment(this),
									loadOptions.getLibrary().getRepository(),
									null, loadOptions.getLibrary().getPath(),
									loadOptions.getTargetTable()
											.getSasTableName(), loadOptions
											.getTargetTable().getFolderPath(),
									null, prefix)));

			break;

		}

		case 0: {
		
			CodeSegment queryCode = new CodeSegment(this);
			queryCode.append(daJob.getCode());
			job.options.setStatusCheckingEnabled(false);
			jobSteps.add(new SASStep("Create Query and Load", 
					"Create and Load to LASR Server", queryCode));
			break;
			
		}
		
		case 6: {
		
			DADataServerJob j = (DADataServerJob) daJob;

			if (j.getTargetTable() != null) {
				job.getSteps().add(new SASStep("Remove Physical Table", "Remove from Storage",
						BaseCode.generateDataTableRemove(new CodeSegment(this), j.getTargetTable())));
			} else {
				job.getSteps().add(new SASStep("Remove Physical Table", "Remove from Storage",
						BaseCode.generateHdfsTableRemove(new CodeSegment(this), j.getHpaOptions())));
			}
			break;
			
		}

		case 7: {
			job.getSteps().add(new SASStep("Delete Physical File", "Delete File",
					BaseCode.generateDeleteFileUsingSAS(new CodeSegment(this), daJob.getFolderPath())));
			break;
		}
		case 8: {
			// make job async
			job.setWaitOnSubmit(false);
			job.options.setPollSteps(false);
			job.options.setStatusCheckingEnabled(false);

			ReloadJob theJob = (ReloadJob) daJob;
			List<SourceTable> tableList = theJob.getTablesToLoad();
			LASRServer lasrServer = theJob.getLasrServer();
			System.out.println("RELOAD TABLES FOR SERVER "
					+ lasrServer.getName() + ":");

			int i = 0;
			while (i < tableList.size()) {
				System.out.println(tableList.get(i++).getName());
			}

			if (monitoringPath != null) {
				LASRConnection conn = (LASRConnection) lasrServer
						.getConnections().get(0);
				String shortHost = getShortHostname(conn.getHost().toLowerCase());
				String portString = String.valueOf(conn.getPort());
				String pathDelim = "/";
				if (monitoringPath.contains("\\")) {
					pathDelim = "\\";
				}

				String monitorPIDFile = monitoringPath + pathDelim + "PIDs"
						+ pathDelim + "reloadonstart_" + shortHost + "_"
						+ portString + ".pid";
				SASStep createPID = new SASStep("Store Process ID",
						"Store Process ID", BaseCode.genCreateProcessIDFile(
								new CodeSegment(), monitorPIDFile));
				createPID.getOptions().setWaitOnSubmit(false);
				jobSteps.add(createPID);

				String logFile = monitoringPath + pathDelim + "Logs" + pathDelim
						+ "reloadonstart_" + shortHost + "_" + portString
						+ ".log";
				SASStep redirectLog = new SASStep("Redirect Log Output",
						"Redirect Log Output", BaseCode
								.genRedirectLogOutputCode(new CodeSegment(),
										logFile));
				redirectLog.getOptions().setWaitOnSubmit(false);
				jobSteps.add(redirectLog);

			}

			for (int i1 = 0; i1 < tableList.size(); i1++) {
				SourceTable thisTable = tableList.get(i1);
				LoadOptions loadOptions = new LoadOptions();
				TargetTable tt = new TargetTable();
				tt.setLibraryID(thisTable.getLibraryID());
				tt.setLibrary(thisTable.getLibrary());
				tt.setLibraryPath(thisTable.getLibraryPath());
				tt.setName(thisTable.getName());
				tt.setSasTableName(thisTable.getSasTableName());
				tt.setSpecialChars(thisTable.getSpecialChars());
				tt.setIsQuoted(thisTable.isQuoted());
				tt.setPath(thisTable.getLibrary().getPath());
				tt.setIsCompress(thisTable.getIsCompress());

				loadOptions.setTargetTable(tt);

				// Step names are made unique by the table's position in the
				// list.
				String stepUniqueNamePart = String.valueOf(i1 + 1) + ": "
						+ loadOptions.getTargetTable().getName();

				// Add a load step only when the table's library has a data
				// provider library.
				DALibrary dataProviderLibrary = thisTable.getLibrary()
						.getDataProviderLibrary();
				if (dataProviderLibrary != null) {
					SourceTable sourceTable = new SourceTable();

					sourceTable.setName(tt.getName());
					sourceTable.setSasTableName(tt.getSasTableName());
					sourceTable.setLibrary(dataProviderLibrary);
					sourceTable.setLibraryID(dataProviderLibrary.getId());
					sourceTable.setEngine(dataProviderLibrary.getEngine());
					sourceTable.setLibraryPath(dataProviderLibrary.getPath());

					loadOptions.setSourceTable(sourceTable);

					SASStep tempStep = new SASStep("Load "
							+ stepUniqueNamePart, "Load to LASR Server",
							BaseCode.genLoadCode(new CodeSegment(this),
									loadOptions));
					tempStep.getOptions().setStatusCheckingEnabled(false);
					tempStep.getOptions().setWaitOnSubmit(false);
					jobSteps.add(tempStep);
				}

				SASStep tempStep = new SASStep("Sync " + stepUniqueNamePart,
						"Synchronize Table in Metadata", BaseCode
								.genRegisterTableCode(new CodeSegment(this),
										loadOptions.getTargetTable()
												.getLibrary().getRepository(),
										null, loadOptions.getTargetTable()
												.getLibrary().getPath(),
										loadOptions.getTargetTable()
												.getSasTableName(), loadOptions
												.getTargetTable()
												.getFolderPath(), null, null));
				tempStep.getOptions().setStatusCheckingEnabled(false);
				tempStep.getOptions().setWaitOnSubmit(false);
				jobSteps.add(tempStep);
			}
			if (monitoringPath != null) {
				SASStep removePIDStep = new SASStep("Remove Process ID",
						"Remove Process ID", BaseCode
								.genDeleteProcessIDFile(new CodeSegment()));
				removePIDStep.getOptions().setStatusCheckingEnabled(false);
				removePIDStep.getOptions().setWaitOnSubmit(false);
				jobSteps.add(removePIDStep);
			}
			break;

		}
		case 9: {
			SASStep copyStep = new SASStep("Copy Table", "Copy Table",
					BaseCode.genCopyCode(new CodeSegment(this), daJob));
			copyStep.getOptions().setStatusCheckingEnabled(false);
			jobSteps.add(copyStep);
			break;
		}
		default:
			break;
		}

		// Set max job execution time for each step
		for (int i = 0; i < job.getSteps().size(); i++) {
			SASStep thisStep = jobSteps.get(i);
			thisStep.options.setMaxExecutionTime(job.getMaxExecutionTime());
			if (jobType == 0) {
				thisStep.options.setStatusCheckingEnabled(false);	
			}
		}

		return job;
	}
}
