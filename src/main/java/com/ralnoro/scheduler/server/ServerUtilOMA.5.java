package com.ralnoro.scheduler.server;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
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
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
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
 * Deploys batch jobs against the metadata server and, where a source file is involved, against a
 * workspace server's file service.
 */
public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener{
	
	private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);
	
	private PromptCallbackInterface m_prompt;

	/**
	 * Deploys each name in data.getDeployedJobNames() in turn. A failing job adds one line to the
	 * failure text and the loop moves on, so one bad job never stops the rest. The result carries
	 * status 1 only when no job failed; with a single job it carries that job's own message and
	 * not the summary.
	 */
	@Override
	public SchedulerResultSet deployBatchJobs(DeployedJobInterface data, ServerUtilities serverUtil, UserContextInterface user, DeployedJobCodeGenerationInterface codegen)
	{
		boolean overwriteall = false;
		boolean skipall = false;
		DeployedJob djob = null;
		StringBuffer okMessage = new StringBuffer();
		StringBuffer failedMessage = new StringBuffer();
		int success = 0;
		int failed = 0;
		String file = null;
		String[] files = data.getSourceFileNames();
		String name = null;
		String[] names = data.getDeployedJobNames();
		DisplayInfo job = null;
		List<DisplayInfo> jobs = data.getAssociatedJobs();
		String jcl = data.getJCL();
		String jclExt = null;
		DirectoryInfo dirInfo = data.getSelectedDirectory();
		Directory dir = null;
		String fileContent = data.getFileContent();
		String spacer = "   ";
		// Message lines are indented only when several jobs are reported together; a single job's
		// message is left flush.
		int total = names.length;
		if (total == 1) {
			spacer = "";
		}

		// Holds only the workspace connections opened by this call, keyed by unique identifier, so
		// that all of them can be disconnected after the loop. Connections taken from
		// ServerUtilities' cache are not added here.
		Map<String,BatchServerInfo> _workspaceCache = Collections.synchronizedMap(new HashMap<String,BatchServerInfo>());
		BatchServerInfo bsinfo = data.getBatchServer();
		// When the batch server needs source files, the file list must be either empty or one
		// entry per job name; for example, 3 names with 2 files is rejected before anything is
		// deployed.
		if (BatchServerInfo.requiresSourceFile(bsinfo)) {
			if ((files.length != 0) && (files.length != total)) {
				return new SchedulerResultSet(0, MetaUtilities.messageString(
    				m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnmatchedFilesToJobs.fmt"),
    				String.valueOf(total)));
			}
		}

		for (int z = 0; z < total; z++) {
			try {
				name = names[z];
				if (!DeployedJob.isValidName(name)) {
					String newname = MetaUtilities.makeValidJobName(name);
					/* 2 means the user accepted the corrected name */
					int response = (m_prompt == null ? -1 : m_prompt.warningMessageOKCancel(
    					MetaUtilities.messageString(
    						m_bundle.getString("ServerDeployedJobUtilities.Warning.InvalidJobName.fmt"),
    						name, newname),
    					data.getTitle()));
					// Only an accepted prompt renames the job. With no prompt the response is -1.
					// If codegen is set, a declined or missing prompt still lets the job go on
					// under its original name.
					if (response == 2) {
						name = newname;
					}
					else if (codegen == null) {
						String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.InvalidJobName.txt");
						failed++;
						failedMessage.append(MetaUtilities.messageString(
    						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
    						spacer, name, message));
						failedMessage.append("\n");
						continue;
					}
				}
				SASFolder folder = data.getSASFolder();
				// A folder the user cannot write to raises SchedulerException; the outer catch
				// records it as this job's failure.
				if (!checkWritePermission(folder)) {
					throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));
				}
				if (doesJobExist(name,folder)) {
					String message = MetaUtilities.messageString(
						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.DeployedJobExists.fmt"),
						name, folder.getName());
					failed++;
					failedMessage.append(MetaUtilities.messageString(
						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
						spacer, name, message));
					failedMessage.append("\n");
					continue;
				}
				else {
					String repos = getDefaultMdRepository();
					try {
						Tree tree = MetaUtilities.getFolder(folder, this.getDefaultMdStore(), this.getDefaultMdRepository());
						if (tree != null) {
							// The repository is taken from the first 8 characters of the folder
							// tree's id. If the folder lookup fails or returns null, the default
							// repository is kept.
							repos = tree.getId().substring(0, 8);
						}
					}
					catch (NotFound nf) {
						if (MetaUtilities.isDebug()) {
							nf.printStackTrace();
						}
					}
					catch (NoContext nc) {
						if (MetaUtilities.isDebug()) {
							nc.printStackTrace();
						}
					}
					int numofjobs = jobs.size();
					// Associated jobs are matched to names by index. Missing entries give a null
					// job, which the non-source branch and the codegen branch go on to
					// dereference.
					if ((numofjobs - 1) < z) {
						job = null;
					}
					else {
						job = ((DisplayInfo)jobs.get(z));
					}
					// Files are also matched by index. A missing or short list means this job is
					// deployed with no source file.
					if ((files == null) || (files.length == 0) || 
						(files.length - 1 < z)) {
						file = null;
					}
					else {
						file = files[z];
					}
					if (file != null) {
						String basename = null;
						String targetname = null;
						String srcname = null;
						String srcpath = null;
						String fullname = null;
						IWorkspace iworkspace = null;
						IFileService rio = null;
						try {
							iworkspace = ServerUtilities.getWorkspaceServerFromCache(bsinfo);
							if (iworkspace == null) {
								iworkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
								if (iworkspace != null) {
									_workspaceCache.put(iworkspace.UniqueIdentifier(), bsinfo);
								}
							}
							// Without a workspace connection, deployment goes on only if no copy
							// is needed: flag 0 is false and the source path already equals the
							// normalized deployment directory. Any other case is reported as a
							// connection failure.
							if (iworkspace == null) {
								// setFilePaths returns, in order: copy-needed flag, base name,
								// target name, source name, source path, full target name.
								List<String> values = setFilePaths(name, file, bsinfo, dirInfo);
								dir = MetaUtilities.getDirectory(bsinfo, dirInfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
								boolean x = Boolean.parseBoolean(values.get(0));
								String path = values.get(4);
								if (x || path == null || dir == null || 
									(path.compareTo(
										CommandUtilities.normalizePath(
    										dir.getDirectoryName(), bsinfo.getOperatingSystem())) != 0))
								{	
									String message = m_bundle.getString(
										"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
									failed++;
									failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
										spacer, name, message));
									failedMessage.append("\n");
									continue;
								}
							}
							else {
								rio = iworkspace.FileService();
							}
						}
						catch (CallbackCancelledException e) {
							String message = m_bundle.getString(
								"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.UserAbort.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						catch (Exception ex) {
							String message = m_bundle.getString(
								"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						ServerComponent sc = MetaUtilities.getBatchServerComponent(
							bsinfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
						dir = MetaUtilities.getDirectory(
							bsinfo, dirInfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
						// A missing directory is reported as "none defined" when the data has no
						// directories at all, and as "missing" otherwise.
						if (dir == null) {
							String message = null;
							if (data.getNumberOfDirectories() == 0) {
								message = m_bundle.getString(
									"ServerDeployedJobUtilities.ErrorMsg.NoDeploymentDirs.txt");
							}
							else {
								message = m_bundle.getString(
									"ServerDeployedJobUtilities.ErrorMsg.MissingDeploymentDir.txt");
							}
							failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                spacer, name, message));
                            failedMessage.append("\n");
                            continue;
						}
						else if (!checkWritePermission(dir)) {
							String message = null;
							try {
								// Blames the application server only if its first deployed
								// component is a ServerContext that is not writable. Any failure
								// in that lookup falls back to the directory message.
								ServerContext appServer = (ServerContext) dir.getDeployedComponents().get(0);
								if (!checkWritePermission(appServer)) {
									message = m_bundle.getString(
										"ServerUtilities.ErrorMsg.UnableToWriteToAppServer.txt");
								}
								else {
									message = m_bundle.getString(
										"ServerUtilities.ErrorMsg.UnableToWriteToDir.txt");
								}
							}
							catch (Exception e) {
								message = m_bundle.getString(
									"ServerUtilities.ErrorMsg.UnableToWriteToDir.txt");
							}
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						boolean copyfile = false;
						/* check the file path */
						try {
							List<String> values = setFilePaths(name, file, bsinfo, dirInfo);
							boolean x = Boolean.parseBoolean(values.get(0));
							basename = values.get(1);
							targetname = values.get(2);
							srcname = values.get(3);
							srcpath = values.get(4);
							fullname = values.get(5);
							// Without codegen, a copy is made when setFilePaths flags one or when
							// the source lies outside the deployment directory. With codegen, the
							// target is always written.
							if (codegen == null) {
								if (x) {
									copyfile = true;
								}
								else if (srcpath == null || (srcpath.compareTo(
									CommandUtilities.normalizePath(
    									dir.getDirectoryName(), bsinfo.getOperatingSystem())) != 0))
								{
									copyfile = true;
								}
							}
							// Supplied file content is saved to the source file first, so the copy
							// below reads the new text.
							if (fileContent != null) {
								CommandUtilities.saveToRemoteFile(iworkspace,
									file,
									sc.getAssociatedMachine(),
									bsinfo.getOperatingSystem(),
									fileContent);
							}
							if ((copyfile) || (codegen != null))
							{
								if (!overwriteall)
								{
									// Reading the target serves as an existence check. A
									// GenericError means the file is absent, and deployment goes
									// on past the prompts.
									try {
										CommandUtilities.readFromRemoteFile(
                                            rio, fullname, bsinfo.getOperatingSystem());
										String skipmessage = MetaUtilities.messageString(
											m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
											spacer, name, MetaUtilities.messageString(
												m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UserAbortDeployedJobExists.fmt"),
												fullname));
						                // Once the user has chosen skip-all, every later existing
						                // target is skipped without asking.
						                if (skipall) {
						                    failed++;
						                    failedMessage.append(skipmessage);
						                    failedMessage.append("\n");
						                    continue;
						                }
					                    // The four-option prompt appears only when this job and at
					                    // least one more remain; for example, total 3 at z 1
					                    // leaves 2. The last job gets the two-option prompt.
					                    if ((total - z) >= 2) {
						                    String prompt = MetaUtilities.messageString(
                                                m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Message.fmt"),
                                                fullname);
    						        	    Object options[] = {
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Overwrite.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.OverwriteAll.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Skip.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.SkipAll.txt")
                    						    };
    								        // With no prompt available the default is skip-all, so
    								        // existing files are never overwritten silently.
    								        int response = (m_prompt == null ? 3 : m_prompt.promptMessage(prompt,
                                                m_bundle.getString("ServerDeployedJobUtilities.FileExists.Title.txt"),
                                                options));
    					                    // A continue inside this switch moves on to the next
    					                    // job, not out of the switch.
    					                    switch (response) {
        				                        case 0: /* yes/overwrite */
                                                    break;
                				                case 1: /* Yes to All/overwrite all */
                    					            overwriteall=true;
                            	    		        break;
                                                case 2: /* No/Skip */
                                                    failed++;
                                                    failedMessage.append(skipmessage);
                                                    failedMessage.append("\n");
                                                    continue;
                        	        	        case 3: /* No to All/skip all */
                                                    skipall=true;
                                                    failed++;
                                                    failedMessage.append(skipmessage);
                                                    failedMessage.append("\n");
                                                    continue;
                            			    }
                                        }
                                        else {
                                            String prompt = MetaUtilities.messageString(
                                                m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Single.Message.fmt"),
                                                fullname);
               					       	    Object options[] = {
               						        m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Overwrite.txt"),
               					    	    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Skip.txt")
                    					    };
   				    			        // With no prompt available, the single-file case defaults
   				    			        // to skip.
   				    			        int response = (m_prompt == null ? 1 : m_prompt.promptMessage(prompt,
                                                m_bundle.getString("ServerDeployedJobUtilities.FileExists.Title.txt"),
                                                options));
    					                switch (response) {
        				                    case 0: /* yes/overwrite */
                	    			            break;
                    				        case 1: /* no/skip */
                                                failed++;
                                                failedMessage.append(skipmessage);
                                                failedMessage.append("\n");
                                                continue;
                        	    		}
                                    }
								}
                                catch (GenericError ge) {
                                	/* file does not exist - continue with deployment */
                                	;
                                }
								// The source is read from srcpath joined with srcname, or from
								// srcname alone when there is no path.
								String filename = srcname;
								if (srcpath != null)
								{
									filename = CommandUtilities.createFullPath(
										srcpath, srcname, bsinfo.getOperatingSystem());
								}
								StringBuffer contents = CommandUtilities.readFromRemoteFile(
  									rio, filename, bsinfo.getOperatingSystem());
								/* save file to new location */
								try {
									if (!CommandUtilities.saveToRemoteFile(
                						iworkspace,
                						fullname,
                						sc.getAssociatedMachine(),
                						bsinfo.getOperatingSystem(),
                						contents.toString()))
                					{
                						String message = MetaUtilities.messageString(
                							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                							fullname);
                						failed++;
                						failedMessage.append(MetaUtilities.messageString(
                							m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                							spacer, name, message));
                						failedMessage.append("\n");
                						continue;
                					}
                				}
                				catch (SchedulerException se) {
					               	String message = MetaUtilities.messageString(
					               		m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
					    		        (fullname != null ? fullname : srcname),
					    		        se.getLocalizedMessage());
    								failed++;
    								failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
										spacer, name, message));
									failedMessage.append("\n");
                    				continue;
                				}
    							catch (GenericError ge) {
   	    		                	String message = null;
   	 	   	    			        // For operating system code 2, a full name without a slash
   	 	   	    			        // gets the JCL-specific save message.
   	 	   	    			        if ((bsinfo.getOperatingSystem() == 2) && (fullname.indexOf("/") < 0)) {
      		      	    	            message = MetaUtilities.messageString(
                    			        		m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingJCLFile2.fmt"),
                    			        		(fullname != null ? fullname : srcname),
                        	    	    		ge.getLocalizedMessage());
										}
				    					else {
    	    						       	message = MetaUtilities.messageString(
        				        				m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                        						(fullname != null ? fullname : srcname),
                        	    					ge.getLocalizedMessage());
                        				}
                    					failed++;
                                        failedMessage.append(MetaUtilities.messageString(
                                            m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                            spacer, name, message));
                                        failedMessage.append("\n");
                     	       			continue;
                 					}
 								}
 							}
						}
    					catch (GenericError ex) {
                    		String message = ex.getLocalizedMessage();
                    		failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                spacer, name, message));
                            failedMessage.append("\n");
                         	continue;
                     	}
						catch (RuntimeException ex) {
							if (MetaUtilities.isDebug()) {
								ex.printStackTrace();
							}
							String message = ex.getLocalizedMessage();
							if ((message == null) || (message.length() == 0)) {
								message = ex.toString();
							}
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}

						/* write JCL file */
						if (jcl != null) {
							// Once set, jclExt stays "jcl" for every later job in this call and is
							// passed to BuildMetaObjects.
							jclExt = "jcl";
							try {
								String jclName = basename + "." + jclExt;
								String strFullName = null;
								try {
									String dirString = "./";
									// Falls back to the relative "./" only when no directory
									// object is present.
									if (dir != null) {
										dirString = dir.getDirectoryName();	
									}
									strFullName = CommandUtilities.createFullPath(
										dirString, jclName, bsinfo.getOperatingSystem());
									// djob at this point is whatever an earlier iteration built;
									// on the first job it is null, so no run-as user is passed.
									String runas = (djob != null ? djob.getRunAs() : null);
									jcl = DataStepProgramDeployer.GenerateJCLFromTemplate(
										fullname, runas, jcl);
									if (!CommandUtilities.saveToRemoteFile(
										rio, strFullName, bsinfo.getOperatingSystem(), jcl)) 
									{
										String message = MetaUtilities.messageString(
                        					m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                        					strFullName);
                    					failed++;
                    					failedMessage.append(MetaUtilities.messageString(
                    						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                    						spacer, name, message));
                    					failedMessage.append("\n");
                    					continue;
									}
								}
    			    			catch (GenericError ge) {
    	            				String message = MetaUtilities.messageString(
	        				        	m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
            				        	strFullName,
                	        			ge.getLocalizedMessage());
            						failed++;
            						failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
                                		spacer, name, message));
                            		failedMessage.append("\n");
                     	  			continue;
                 				}
							}
		        			catch (MdException e) {
    		    				String message = e.getLocalizedMessage();
        						if (message == null) {
            						message = 
            							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                				}
                				failed++;
                				failedMessage.append(MetaUtilities.messageString(
                					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                					spacer, name, message));
                                failedMessage.append("\n");
                                continue;
            				}
		        			catch (RemoteException e) {
    		    				String message = e.getLocalizedMessage();
                				failed++;
                				failedMessage.append(MetaUtilities.messageString(
                					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                					spacer, name, message));
                				failedMessage.append("\n");
                   				continue;
                			}
            				catch (RuntimeException e) {
                    			if (MetaUtilities.isDebug()) {
                    				e.printStackTrace();
                    			}
                    			String message = e.getLocalizedMessage();
                    			if ((message == null) || (message.length() == 0)) {
                    				message = e.toString(); 
                    			}
                    			failed++;
                    			failedMessage.append(MetaUtilities.messageString(
                    				m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                    				spacer, name, message));
                    			failedMessage.append("\n");
                     			continue;
                 			}
                 		}

						if (codegen != null) {
    		        		try {
    	        				// Before code generation, a test write shows that the target is
    	        				// writable; the placeholder is deleted right after.
    	        				if (!CommandUtilities.saveToRemoteFile(
            						iworkspace,
            						fullname,
            						sc.getAssociatedMachine(),
            						bsinfo.getOperatingSystem(),
            						"VERIFYING WRITE TO FILE")) 
            					{
            						String message = MetaUtilities.messageString(
            							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
            							fullname);
            						failed++;
            						failedMessage.append(MetaUtilities.messageString(
            							m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
            							spacer, name, message));
            						failedMessage.append("\n");
            						continue;
            					}
            				}
            				catch (GenericError ge) {
            					String message = MetaUtilities.messageString(
            						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
            						(fullname != null ? fullname : srcname),
            			        	ge.getLocalizedMessage());
            					failed++;
            					failedMessage.append(MetaUtilities.messageString(
            						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
            						spacer, name, message));
            					failedMessage.append("\n");
            					continue;
            				}
            				// Failing to delete the placeholder is only printed, because the
            				// generated source written next replaces the file.
            				try {
            					DeployedJob.deletePhysicalFile(iworkspace, fullname);
            				}
            				catch (SchedulerException ex) {
            					ex.printStackTrace();
            				}
            				codegen.setAppServer(getSASAppServerFromBatchServer(bsinfo));
        					codegen.setJob(job);
        					String codegenResults = codegen.generateSource();
        					/* save file to new location */
        					try {
        						if (!CommandUtilities.saveToRemoteFile(
        							iworkspace,
        							fullname,
        							sc.getAssociatedMachine(),
        							bsinfo.getOperatingSystem(),
        							codegenResults))
        						{
       								String message = MetaUtilities.messageString(
       									m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
       									fullname);
           							failed++;
           							failedMessage.append(MetaUtilities.messageString(
           								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
           								spacer, name, message));
           							failedMessage.append("\n");
           							continue;
           						}
           					}
            				catch (GenericError ge) {
               					String message = MetaUtilities.messageString(
               						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.Codegen.fmt"),
               						fullname,
               						ge.getLocalizedMessage());
               					failed++;
               					failedMessage.append(MetaUtilities.messageString(
               						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
               						spacer, name, message));
               					failedMessage.append("\n");
               					continue;
               				}
							File fileObj = MetaUtilities.createSourceCodeObject(
								basename, dir, this.getDefaultMdStore(), this.getDefaultMdRepository());
							fileObj.setFileName(targetname);
                    		// Needs a non-null associated job; a null job ends in the
                    		// RuntimeException catch.
                    		Job jobObject = MetaUtilities.getAssociatedJob(
                    			job.getId(), this.getDefaultMdStore(), this.getDefaultMdRepository());
							 djob = DataStepProgramDeployer.BuildMetaObjects(
								jobObject,
								fileObj,
								basename,
								jclExt,
								dir,
								sc,
								user,
								this.getDefaultMdFactory(),
								this.getDefaultMdStore(), repos);
							// The deployed job object takes the validated or user-accepted name,
							// not the name BuildMetaObjects chose.
							djob.getDeployedJobObject().setName(name);
						}
						else {
							/* create deployed job */
							djob = DataStepProgramDeployer.BuildMetaObjects(
								name,
								targetname,
								basename,
								jclExt,
								dir,
								sc,
								user,
								this.getDefaultMdFactory(),
								this.getDefaultMdStore(), repos);
							Job jobObject = djob.getJobObject();
							if ((jobObject != null) && (srcname != null)) {
								Directory srcdir = null;
								// An existing directory object for the source path is reused.
								// Otherwise one is created, named after the text after the last
								// "/", with the full path as its directory name.
								if (srcpath != null) {
									srcdir = MetaUtilities.getDirectoryFromPath(
										srcpath, this.getDefaultMdStore(), this.getDefaultMdRepository());
									if (srcdir == null) {
										String dirname = srcpath.substring(srcpath.lastIndexOf("/")+1);
										srcdir = MetaUtilities.createDirectoryObject(
											dirname, this.getDefaultMdStore(), this.getDefaultMdRepository());
										srcdir.setDirectoryName(srcpath);
                           			}
                        		}
                        		File fileObj = MetaUtilities.createSourceCodeObject(
                        			srcname, srcdir, this.getDefaultMdStore(), this.getDefaultMdRepository());
                        		// The split is at the last dot: "a.b.sas" gives name "a.b" and
                        		// extension "sas". A name without a dot has no extension.
                        		if (srcname.indexOf(".") >= 0) {
                            		fileObj.setFileName(srcname.substring(0, srcname.lastIndexOf('.')));
                            		fileObj.setFileExtension(srcname.substring(srcname.lastIndexOf('.')+1));
                        		}
                        		else {
                            		fileObj.setFileName(srcname);
                        		}
                        		fileObj.getDirectories().add(srcdir);
                        		// Links the source file to the job as a user-written source, using
                        		// the workspace server component tied to the batch server.
                        		MetaUtilities.setSourceForUserWrittenJob(
                        			jobObject, fileObj, 
                        			CommandUtilities.getWorkspaceServerComponentFromBatchServer(sc),
                            		"SCHEDULER_JOB", this.getDefaultMdStore(), this.getDefaultMdRepository());
                        	}
                    	}
					}
					else {
                        /* no source file: build the deployed job from the associated job */
                        Job jobObject = MetaUtilities.getAssociatedJob(
                            job.getId(), this.getDefaultMdStore(), this.getDefaultMdRepository());
                        ServerComponent sc = MetaUtilities.getBatchServerComponent(
                            data.getBatchServer(), this.getDefaultMdStore(), this.getDefaultMdRepository());
                        /* create deployed job */
                        djob = DataStepProgramDeployer.BuildMetaObjects(
                            name,
                            jobObject,
                            sc,
                            user,
                            this.getDefaultMdFactory(),
                            this.getDefaultMdStore(), repos);
                    }
                    // Reaching here with a null djob counts as a failure but does not continue, so
                    // the outer flow falls through to the end of the iteration.
                    if (djob == null) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                            spacer, name, message));
                        failedMessage.append("\n");
                    }
					else {
						/* save object on the metadata server */
						Tree tree = MetaUtilities.getFolder(
							folder, this.getDefaultMdStore(), this.getDefaultMdRepository());
						// The folder is checked after getFolder has already been called with it.
						if (folder != null) {
							if (djob != null) {
								djob.setFolder(tree);
								// With no associated job, the job object's folder links are
								// replaced by the target folder alone.
								if (job == null) {
									Job temp = djob.getJobObject();
									if (temp != null) {
										List<Tree> trees = temp.getTrees();
										trees.clear();
										trees.add(tree);
									}
								}
								// A failed commit is reported under the deployed job's own name,
								// not the requested name.
								if (!djob.commitChangesWithNoValidation()) {
									String message = m_bundle.getString(
										"ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
									failed++;
    								failedMessage.append(MetaUtilities.messageString(
    									m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
										spacer, djob.getName(), message));
    								failedMessage.append("\n");
									continue;
								}
							}
							String message = null;
							String jobName = "";
							String djobName = "";
							String location = "";
							if (djob != null) {
								djobName = djob.getName();
								Job temp = djob.getJobObject();
								if (temp != null) {
									jobName = temp.getName();
								}
							}
							// The success message names the deployment directory when there is
							// one, and the folder otherwise.
							if (dir != null) {
								location = dir.getDirectoryName();
							}
							else {
								location = folder.toString();
							}
							// A single job gets the message with the location; multiple jobs share
							// the header's location instead.
							if (total == 1) {
								message = MetaUtilities.messageString(
									m_bundle.getString("ServerDeployedJobUtilities.Single.DeploySucc.fmt"),
				    				jobName, djobName, location);
							}
							else {
								message = MetaUtilities.messageString(
									m_bundle.getString("ServerDeployedJobUtilities.Multiple.DeploySucc.fmt"),
									spacer, jobName, djobName);
							}
							success++;
							okMessage.append(message);
							okMessage.append("\n");
            				// Only committed jobs are added to the shared job and flow list.
            				serverUtil.addToListForAllJobsAndFlows(djob.getInfo());
						}
						else {
							String message =
								m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoFolderAssignedToDeployedJob.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
						}
					}
				}
			}
			catch (MdException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (RemoteException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (SchedulerException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (NotFound e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (NoContext e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (RuntimeException e) {
				if (MetaUtilities.isDebug()) {
					e.printStackTrace();
				}
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.toString()));
				failedMessage.append("\n");
			}
		} /* for z */
		// Disconnects every workspace opened by this call. Errors are only printed in debug mode,
		// so cleanup never changes the result.
		try {
			Set<String> keys = _workspaceCache.keySet();
			Iterator<String> i = keys.iterator();
			while (i.hasNext()) {
				BatchServerInfo binfo = (BatchServerInfo)_workspaceCache.get((String)i.next());
				ServerUtilities.disconnectFromWorkspaceServer(binfo);
			}
		}
		catch (Exception e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		}
		StringBuffer summary = new StringBuffer();
		// Failures are listed before successes; each header shows its count out of total.
		if (failed > 0) {
			summary.append(MetaUtilities.messageString(
				m_bundle.getString("ServerDeployedJobUtilities.Deployed.Failed.Header.fmt"),
				String.valueOf(failed),
				String.valueOf(total)));
			summary.append("\n\n");
			summary.append(failedMessage);
			summary.append("\n\n");
		}
		if (success > 0) {
			summary.append(MetaUtilities.messageString(
				m_bundle.getString("ServerDeployedJobUtilities.Deployed.Success.Header.fmt"),
				String.valueOf(success),
				String.valueOf(total),
				(dirInfo != null ? dirInfo.getPath() : "")));
			summary.append("\n\n");
			summary.append(okMessage);
			summary.append("\n\n");
		}
		SchedulerResultSet resultset = null;
		// For one job, the caller gets the bare message of that job, with status 1 only on
		// success.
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
		else if (failed > 0) {
			resultset = new SchedulerResultSet(0, summary.toString(), total, jobs);
		}
		else {
			resultset = new SchedulerResultSet(1, summary.toString(), total, jobs);
		}
		return resultset;
	}

}
