/*
 * Spring AOP around-advice that wraps selected service implementation methods and writes audit
 * records of what each call did or was refused. Each advice first checks the "va.AuditingEnabled"
 * setting, read through the configuration service under the application name taken from the
 * servlet context, and that the inherited server reference is non-null; otherwise it just
 * proceeds. When auditing applies, it reads the intercepted arguments and runs the target once. It
 * then inspects the return value (a list with a status first, a Boolean, or a map of permission
 * flags) and fills an Audit from initAudit before passing it to the inherited auditor. Exceptions
 * from the target are recorded as failed actions and rethrown.
 */
package com.ralnoro.bicommon.admin.services.server.aop;

import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditEntry;
import com.ralnoro.svcs.audit.client.AuditableAction;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

@Aspect
@Component
public class VisualAdministratorServiceAdvice extends AbstractVisualAdministratorServiceAdvice implements ServletContextAware {

		/**
		 * Read once when the advice is constructed, so a log level changed later at runtime does
		 * not change whether the debug lines below are written.
		 */
		private boolean isDebug = getLogger().isDebugEnabled();
		/**
		 * Set by setServletContext and used as the key into the configuration service; it stays
		 * null until that callback has run.
		 */
		private String _appName;
		@Autowired
		private ConfigurationServiceInterface _configService;

		/**
		 * Returns true only when the property text is "true" in any letter case, because
		 * Boolean.parseBoolean yields false for null or any other text; a missing setting
		 * therefore disables auditing. The setting is looked up again on every intercepted call,
		 * not cached.
		 */
		private boolean isAuditEnabled() {
			boolean retval = true;

			//check if auditing is specifically enabled/disabled in application configuration
			retval = Boolean.parseBoolean( getApplicationProperty("va.AuditingEnabled") );

			return retval;

		}

		/*
		 * GET APPLICATION SETTING
		 *
		 *  Query the configuration service to get application configuration setting
		 */
		 private String getApplicationProperty( String propName ) {
			 // Returns null when the application's settings lack the property; the cast assumes
			 // stored values are strings.
			 String retval = null;

			 //get the settings of this application
			 Properties props = _configService.getSettings(_appName);

			 //retrieve the value of this property
			 retval = (String) props.get(propName);

			 return retval;
		 }

		 /**
		  * Picks the audit shape from the runtime type of the first argument: start jobs audit a
		  * server start by host and port, and load jobs a read of their data source. Data server
		  * jobs audit either a delete (job type 6) or a read of the source plus an add of the
		  * target. Jobs of any other type run without an audit record.
		  */
		 @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.generateCodeAndSubmit(..))")
		 public Object doAroundGenerateCode(ProceedingJoinPoint joinPoint) throws Throwable {

			 // Checked before touching the arguments, so the unaudited path costs only the
			 // configuration lookup.
			 if ( isAuditEnabled() && (server != null) ) {
 	            Object[] arguments = joinPoint.getArgs();
	        		// A null job matches none of the instanceof checks below, so it runs with no
	        		// audit record.
	        		DAJob daJob = (DAJob) arguments[0];
	        		Audit auditing = null;
	        		Audit auditing2 = null;
	        		// Location text for the primary record and, for two-record data server jobs,
	        		// the target's location; both also appear in the debug log.
	        		String singleActionSbip = "";
	        		String doubleActionSbip = "";
	        		String host = "";
	        		int port = 0;

	        		try {
		        		if ( daJob instanceof DAStartJob ) {

		                	auditing = initAudit();
		                	auditing.setObjectType("Server.LASR");
		                	// Host and port are captured before the job runs so the record can
		                	// name the server as "host:port".
		                	host = ((DAStartJob) daJob).getOptions().getLasrConnection().getHost();
		                	port = ((DAStartJob) daJob).getOptions().getLasrConnection().getPort();
		                	auditing.setActionType(AuditableAction.START.toString());

		        		} else if ( daJob instanceof DALoadJob ) {

			        		auditing = initAudit();
			        		auditing.setActionType(AuditableAction.READ.toString());

		                	// The metadata table path is taken only when the job type is non-zero
		                	// and the source table id is longer than five characters. Otherwise
		                	// the DBMS table name, then the source table name (again only for
		                	// non-zero job types), is tried in that order. Example: a type-0 job
		                	// with DBMS options records that table name as DATA_SOURCE_FOR_IMPORT.
		                	if ( (((DALoadJob) daJob).getOptions().getSourceTable() != null) && daJob.getJobType()!=0 &&
		                			(((DALoadJob) daJob).getOptions().getSourceTable().getId() != null) &&
		                			(((DALoadJob) daJob).getOptions().getSourceTable().getId().length() > 5) ) {
				        		singleActionSbip = getActionsObjectSbip(((DALoadJob) daJob).getOptions().getSourceTable().getId()+"/PhysicalTable");
				        		auditing.setAuditInfo("DATA_SOURCE_FOR_LOAD");

				        	} else if ( (((DALoadJob) daJob).getOptions().getDbmsOptions() != null) ) {
				        		singleActionSbip = ((DALoadJob) daJob).getOptions().getDbmsOptions().getTableName();
				        		auditing.setAuditInfo("DATA_SOURCE_FOR_IMPORT");

				        	} else if ( (((DALoadJob) daJob).getOptions().getSourceTable() != null) && daJob.getJobType()!=0 &&
		                			(((DALoadJob) daJob).getOptions().getSourceTable().getSasTableName() != null) ) {
				        		singleActionSbip = ((DALoadJob) daJob).getOptions().getSourceTable().getSasTableName();
				        		auditing.setAuditInfo("DATA_SOURCE_FOR_IMPORT");

				        	} else {
				        		// no source table to audit, just run the job
				        		return joinPoint.proceed();
				        	}

		                	// Reached only when one of the three sources matched; otherwise the
		                	// job has already returned above without a record. That early return
		                	// sits inside the try, so an exception from it is still logged as a
		                	// failed READ.
		                	auditing.setObjectType("Table");

		        		} else if ( daJob instanceof DADataServerJob ) {

			        		auditing = initAudit();

			        		// Job type 6 is audited as a DELETE: the location is the HPA output
			        		// file when there is no target table, otherwise a .sashdat file named
			        		// after the target table under its library's HDFS path.
			        		if (daJob.getJobType()==6) {

			        			if ( ((DADataServerJob) daJob).getTargetTable() == null ) {
			        				singleActionSbip = ((DADataServerJob) daJob).getHpaOptions().getOutputFile();
			        			} else {
			        				String hdfsPath = getHDFSPath(((DADataServerJob) daJob).getTargetTable().getLibraryID());
			        				// use the separator the path already contains
			        				String pathDelim = "/";
			        				// Example: target table "sales" under "/data/lasr" gives
			        				// "/data/lasr/sales.sashdat"; any backslash in the path
			        				// switches the joiner to a backslash.
			        				if (hdfsPath.contains("\\")) {
			        					pathDelim = "\\";
			        				}
			        				singleActionSbip = hdfsPath + pathDelim + ((DADataServerJob) daJob).getTargetTable().getName() + ".sashdat";
			        			}

			        			auditing.setActionType(AuditableAction.DELETE.toString());

			        		} else {
				        		// Other data server job types produce two records: this one as a
				        		// READ of the source table, and auditing2 as an ADD of the target
				        		// table, whose location is resolved only after the job has run.
				        		auditing2 = initAudit();
				        		auditing.setActionType(AuditableAction.READ.toString());
				        		auditing.setAuditInfo("DATA_SOURCE_FOR_ADD_TO_DATA_SERVER");

				        		auditing2.setActionType(AuditableAction.ADD.toString());
				        		auditing2.setObjectType("Table");
				        		auditing2.setAuditInfo("ADD_TO_DATA_SERVER");

				        		// The source table id with the "/PhysicalTable" suffix is passed
				        		// to getActionsObjectSbip to form the location.
				        		singleActionSbip = getActionsObjectSbip(((DADataServerJob) daJob).getSourceTable().getId()+"/PhysicalTable");
			        		}

		                	auditing.setObjectType("Table");
		        		}

			            // do next one in chain
						Object result = joinPoint.proceed();

						// auditing is null only when the job matched none of the three job types;
						// the result then passes through with no record.
						if (auditing!=null) {
				            // log audit information
							List returnResult = (List) result;
							boolean succeeded = false;

							if (returnResult!=null && (returnResult.get(0).equals("0") || returnResult.get(0).equals(4) ) ) {
								succeeded = true;
							}

				            // CLIENT IP ADDRESS
		            		getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
		            		// Server starts are identified by "host:port"; every other record
		            		// carries the location computed before the call.
		            		if (auditing.getObjectType().equalsIgnoreCase("Server.LASR")) {
		                		getAuditEntries(auditing).add(new AuditEntry("lasr_server_name", host + ":" + port));
		                	} else {
		                		getAuditEntries(auditing).add(new AuditEntry("location", singleActionSbip));
		                	}

		                	if (auditing2!=null)
		                	{
		                		// The target table id is looked up after proceed, from the target
		                		// table's library id and name, and only the second record uses it.
		                		String targetTableId = getTableId(((DADataServerJob) daJob).getTargetTable().getLibraryID(), ((DADataServerJob) daJob).getTargetTable().getName());
		                		doubleActionSbip = getActionsObjectSbip(targetTableId+"/PhysicalTable");
			            		getAuditEntries(auditing2).add(new AuditEntry("location", doubleActionSbip));
		                		// CLIENT IP ADDRESS
			            		getAuditEntries(auditing2).add(new AuditEntry("client_id", getClientIPAddress()));
			            		// The second record takes the same status-based outcome and is
			            		// logged before the primary one.
			            		auditing2.setActionSucceeded(succeeded);
				        		auditor.log(auditing2);
		                	}

		        	  		if(isDebug) {
		        	  				getLogger().debug("action="+ auditing.getActionType());
		        	  				getLogger().debug("...createAuditRecord: " + singleActionSbip);
		                			if (auditing2!=null) {
					                	getLogger().debug("action="+  auditing2.getActionType());
					                	getLogger().debug("...createAuditRecord: " + doubleActionSbip);
		                			}
		        	  		}
				            // Load jobs are recorded as succeeded whenever they return normally,
				            // whatever status they return; other jobs use the status check above.
				            if (daJob instanceof DALoadJob) {
									auditing.setActionSucceeded(true);
							} else {
									auditing.setActionSucceeded(succeeded);
							}
			        		auditor.log(auditing);
						}

						return result;
	        		} catch (Exception ex) {
	        			if (auditing != null) {
	        				if(isDebug) {
	        					getLogger().debug("action="+ auditing.getActionType());
	        					getLogger().debug("...createAuditRecord: " + singleActionSbip);
		                		if (auditing2!=null) {
			                		getLogger().debug("action="+  auditing2.getActionType());
			                		getLogger().debug("...createAuditRecord: " + doubleActionSbip);
		                		}
	        				}
	            			auditing.setAuditInfo(ex.getMessage());
	            			auditing.setActionSucceeded(false);
		        			auditor.log(auditing);
	        			}
	        			// Rethrowing leaves the caller's view of the failure unchanged after the
	        			// audit is written.
	        			throw ex;
	        		}
	        	} else {
	        		// With auditing off or no server set, the target runs without its arguments
	        		// being read.
	        		return joinPoint.proceed();
	        	}

		 }

		 /**
		  * Expects the library id as the first argument and the table name as the third; the Audit
		  * is created before the call so the catch block can log it.
		  */
		 @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.startLASRifNotStartedByFQIDServerContext(..))")
		 public Object doAroundStartServerByFQID(ProceedingJoinPoint joinPoint) throws Throwable {

		        if ( isAuditEnabled() && (server != null) ) {
		            Object[] arguments = joinPoint.getArgs();
		            String libraryId = (String) arguments[0];
		            String tableName = (String) arguments[2];
		        	Audit auditing = initAudit();

		        	try {

		         		// do next one in chain -- proceed to actual method for work
		    			Object result = joinPoint.proceed();

		        		// The following is the "after" processing for returning
			            List returnResult = (List) result;
			            // Stays empty when the result is null, so neither branch below matches and
			            // nothing is logged; any status other than "3" or "0" likewise leaves the
			            // record unlogged.
			            String returnCode = "";

			            if (returnResult!=null) {
			            	returnCode = (String) returnResult.get(0);
			            }

			            // Error code 3 comes back when library or server is over capacity.
			            if ( returnCode!=null && returnCode.equals("3") ) {

			            	// Get the library tag from the library id
			            	String tag = getLASRLibraryTag(libraryId);
			       				// A capacity refusal is recorded as a failed ADD of the table
			       				// named "tag.table". Example: tag "HPS" and table "sales" give the
			       				// entry "HPS.sales".
			       				auditing.setObjectType("Table");
			       				auditing.setActionType(AuditableAction.ADD.toString());
			       		    auditing.setActionSucceeded(false);
			       		    getAuditEntries(auditing).add(new AuditEntry("table_name", tag + '.'+ tableName));
			       		    auditing.setAuditInfo("Capacity access denied");
			       		    // CLIENT IP ADDRESS
			                getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
									auditor.log(auditing);
									if (isDebug) {
										getLogger().debug("Start LASR Server: afterReturning()");
										getLogger().debug("...createAuditRecord: action="+ auditing.getActionType() );
									}

			            } else if ( returnCode!=null && returnCode.equals("0") && (returnResult.size() > 1)) {
			            	// A "0" status counts as a server start only when the list holds more
			            	// than the status alone; host and port are then resolved from the
			            	// library id and logged as "host:port".
			            	auditing.setObjectType("Server.LASR");
			            	String host = getLASRHost(libraryId);
			            	int port = getLASRPort(libraryId);
			            	auditing.setActionType(AuditableAction.START.toString());
		                	auditing.setActionSucceeded(true);
		            		getAuditEntries(auditing).add(new AuditEntry("lasr_server_name", host + ":" + port));
		            		// CLIENT IP ADDRESS
		            		getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
		                	auditor.log(auditing);
		        			if(isDebug) {
		    			  			getLogger().debug("Auto Start LASR Server: afterReturning()");
		    			  			getLogger().debug("...createAuditRecord: action="+ auditing.getActionType() );
		                	}
		                }

		        		// result of method execution
		       			return result;

			        } catch (Exception ex) {
		  		    	if (isDebug) {
		  			    	getLogger().debug("Starting a server if not started: afterThrowing()");
		  			    	getLogger().debug("...createAuditRecord: action="+ auditing.getActionType() );
		  		    	}
			            // If the target itself throws, the record holds only what initAudit gave
			            // it plus this message, because object type and action are set only after
			            // a normal return.
			            auditing.setAuditInfo(ex.getMessage());
			            auditing.setActionSucceeded(false);
	      		    	auditor.log(auditing);
			    			throw ex;
			        }

		        } else {
		        	return joinPoint.proceed();
		        }
		    }

		    /**
		     * Same status handling as doAroundStartServerByFQID, but the first argument is a
		     * DALibrary, so the tag, host and port come from that object rather than lookups by
		     * id.
		     */
		    @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.startLASRifNotStartedUsingServerContext(..))")
		    public Object doAroundStartServer(ProceedingJoinPoint joinPoint) throws Throwable {

		        if ( isAuditEnabled() && (server != null) ) {
		            Object[] arguments = joinPoint.getArgs();
	        			DALibrary library = (DALibrary) arguments[0];
	        			String tableName = (String) arguments[2];
		            	Audit auditing = initAudit();

		            	try {
			         				// do next one in chain -- proceed to actual method for work
			       					Object result = joinPoint.proceed();

			       		    	// The following is the "after" processing for returning
				                  List returnResult = (List) result;
		            					String returnCode = "";

		            					if (returnResult!=null) {
			            					returnCode = (String) returnResult.get(0);
		            					}

		            					// Error code 3 comes back when library or server is over capacity.
				                  if ( returnCode!=null && returnCode.equals("3") ) {
				                	  	auditing.setObjectType("Table");
				                	  	auditing.setActionType(AuditableAction.ADD.toString());
					                  auditing.setActionSucceeded(false);
					                  getAuditEntries(auditing).add(new AuditEntry("table_name", library.getTag() + '.'+ tableName));
					                  auditing.setAuditInfo("Capacity access denied");
					            		    // CLIENT IP ADDRESS
					            		  getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
			                	  	  auditor.log(auditing);
										        if (isDebug) {
										  	  	    getLogger().debug("Auto Start LASR Server: afterReturning()");
										  	  	    // The debug line names ADD directly rather than
										  	  	    // reading it from the record; it matches the action
										  	  	    // set above.
										  	  	    getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
										        }
				                  } else if ( returnCode!=null && returnCode.equals("0") && (returnResult.size() > 1)) {
				                	  	auditing.setObjectType("Server.LASR");
				                	  	// Reads the host and port from the library's connection
				                	  	// and its LASR server; the start is logged as "host:port".
				                	  	String host = library.getConnection().getLasrServer().getHost();
				                	  	int port = library.getConnection().getLasrServer().getPort();
				                	  	auditing.setActionType(AuditableAction.START.toString());
					                  auditing.setActionSucceeded(true);
					                  getAuditEntries(auditing).add(new AuditEntry("lasr_server_name", host + ":" + port));
					                  // CLIENT IP ADDRESS
					                  getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
				                 	  auditor.log(auditing);
						    			      if(isDebug) {
						    				      getLogger().debug("Auto Start LASR Server: afterReturning()");
						    				      getLogger().debug("...createAuditRecord: action="+ AuditableAction.START.toString() );
						    			      }
				                }
				                // result of method execution
				                return result;
	        				} catch (Exception ex) {
	        					if (isDebug) {
	        						getLogger().debug("Loading a table and server over capacity: afterThrowing()");
	        						getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
	        				 }
	        				 // The failure record uses the target's exception message as its audit
	        				 // info.
	        				 auditing.setAuditInfo(ex.getMessage());
		               auditing.setActionSucceeded(false);
		               auditor.log(auditing);
	        			 throw ex;
	        			}
		        } else {
		        	return joinPoint.proceed();
		        }
		    }

		    /**
		     * Expects the tag as the second argument and the table name as the third. A false
		     * result is logged as a capacity-denied, failed ADD of "tag.table"; a true result
		     * leaves no record.
		     */
		    @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.isServerUnderLimit(..))")
		    public Object doAroundIsServerUnderLimit(ProceedingJoinPoint joinPoint) throws Throwable {

		        if ( isAuditEnabled() && (server != null) ) {
		            Object[] arguments = joinPoint.getArgs();
		            String tag = (String) arguments[1];
	    		     	String tableName = (String) arguments[2];
		            	Audit auditing = initAudit();

		            	try {
			  		   				Object result = joinPoint.proceed();
				  		     		// The result is unboxed, so the target is expected to return a
				  		     		// non-null Boolean.
				  		     		boolean returnResult = (Boolean) result;
				  		     		if (returnResult==false) {
				         			    auditing.setObjectType("Table");
				         			    auditing.setActionType(AuditableAction.ADD.toString());
					                auditing.setActionSucceeded(false);
					                getAuditEntries(auditing).add(new AuditEntry("table_name", tag +'.'+ tableName));
					                auditing.setAuditInfo("Capacity access denied");
					            		// CLIENT IP ADDRESS
		            		        getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
					                auditor.log(auditing);
				  		   			if (isDebug) {
				  		  	   				getLogger().debug("Start LASR Server: afterReturning()");
				  		  	   				getLogger().debug("...createAuditRecord: action="+ auditing.getActionType() );
				  		   			}
				         		}
				  		     	// result of method execution
				  		     	return result;

			         	} catch (Exception ex) {
	         					if (isDebug) {
	  			            getLogger().debug("Starting a server if not started: afterThrowing()");
	  			            getLogger().debug("...createAuditRecord: action="+ auditing.getActionType() );
	         					}
	  			          auditing.setAuditInfo(ex.getMessage());
	         					auditing.setActionSucceeded(false);
	         					auditor.log(auditing);
						      	throw ex;
  		   			}
		        }

		        // Reached only when auditing is off or no server is set, because the audited path
		        // always returns or rethrows inside the try, so the target never runs twice.
		        return joinPoint.proceed();

		    }

		    /**
		     * Expects the library id first, a Boolean LASR flag third and the table name fourth;
		     * the result is a map whose "library" and "folder" values are the text "true" or
		     * "false".
		     */
		    @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.isLibraryFolderWritable(..))")
		    public Object doAroundIsWritable(ProceedingJoinPoint joinPoint) throws Throwable {

		        if ( isAuditEnabled() && (server != null) ) {
		            Object[] arguments = joinPoint.getArgs();
	                Boolean isLASR = (Boolean) arguments[2];
	                String libraryId = (String) arguments[0];
	    		     	String tableName = (String) arguments[3];
		            	Audit auditing = initAudit();

		            	try {
			  		   				Object result = joinPoint.proceed();
				  		     		HashMap returnResult = (HashMap) result;

			  		     		// A denial is logged only when both keys are present and at least
			  		     		// one is "false". Example: library "true" with folder "false" logs
			  		     		// a denial, while a map lacking "folder" logs nothing.
			  		     		String libraryPermission = (String)returnResult.get("library");
			  		     		String folderPermission = (String)returnResult.get("folder");

			  		     	  // 'false' values imply no permission
			  		     		if (libraryPermission!=null && folderPermission!=null &&
			  		     	  		(libraryPermission.equals("false") || folderPermission.equals("false")) ) {

		         			   auditing.setObjectType("Table");
		         			   auditing.setActionType(AuditableAction.ADD.toString());
				               auditing.setActionSucceeded(false);
				               // For LASR libraries the table is qualified by the library tag, as
				               // in "tag.table"; otherwise the bare table name is recorded.
				               if (isLASR) {
				            	   String tag = getLASRLibraryTag(libraryId);
				            	   getAuditEntries(auditing).add(new AuditEntry("table_name", tag +'.'+ tableName));
				               } else {
				            	   getAuditEntries(auditing).add(new AuditEntry("table_name", tableName));
				               }
				               auditing.setAuditInfo("Security access denied");
				               // CLIENT IP ADDRESS
           		         getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
				               auditor.log(auditing);
				  		   			if (isDebug) {
				  		  	   			getLogger().debug("Permission on folder and library()");
				  		  	   			getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
				  		   			}
			  		     	}
				  		     	// result of method execution
				  		     	return result;

			         	} catch (Exception ex) {
	         					if (isDebug) {
	  			    	        getLogger().debug("Permission on folder and library: afterThrowing()");
	  			    	        getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
	         					}
	         					auditing.setAuditInfo(ex.getMessage());
	         					auditing.setActionSucceeded(false);
	         					auditor.log(auditing);
	         					throw ex;
  		   			}
		        }

		        // As in doAroundIsServerUnderLimit, this proceed runs only on the unaudited path.
		        return joinPoint.proceed();

		    }

		    /**
		     * Expects the library id as the third argument and the table name as the fourth. A
		     * false result is logged as a security-denied ADD of the tag-qualified table; unlike
		     * the writable check, the library is always treated as LASR here.
		     */
		    @Around("execution(* com.ralnoro.bicommon.admin.services.server.impl.*.reloadTablePermission(..))")
		    public Object doAroundIsReloadWritable(ProceedingJoinPoint joinPoint) throws Throwable {

		        if ( isAuditEnabled() && (server != null) ) {
		            Object[] arguments = joinPoint.getArgs();
	               String libraryId = (String) arguments[2];
	    		     	String tableName = (String) arguments[3];
		            	Audit auditing = initAudit();

		            	try {
			  		   				Object result = joinPoint.proceed();
				  		     		// The target is expected to return a non-null Boolean, since
				  		     		// it is negated below.
				  		     		Boolean returnResult = (Boolean) result;

			  		     		if (!returnResult) {
		         			   auditing.setObjectType("Table");
		         			   auditing.setActionType(AuditableAction.ADD.toString());
				               auditing.setActionSucceeded(false);
			            	   String tag = getLASRLibraryTag(libraryId);
			            	   getAuditEntries(auditing).add(new AuditEntry("table_name", tag +'.'+ tableName));
				               auditing.setAuditInfo("Security access denied");
				               // CLIENT IP ADDRESS
        		          getAuditEntries(auditing).add(new AuditEntry("client_id", getClientIPAddress()));
				               auditor.log(auditing);
				  		   			if (isDebug) {
				  		  	   			getLogger().debug("Permission on folder and library()");
				  		  	   			getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
				  		   			}
			  		     	}
				  		     	// result of method execution
				  		     	return result;

			         	} catch (Exception ex) {
	         					if (isDebug) {
	  			    	        getLogger().debug("Permission on folder and library: afterThrowing()");
	  			    	        getLogger().debug("...createAuditRecord: action="+ AuditableAction.ADD.toString() );
	         					}
	         					auditing.setAuditInfo(ex.getMessage());
	         					auditing.setActionSucceeded(false);
	         					auditor.log(auditing);
	         					throw ex;
  		   			}
		        }

		        return joinPoint.proceed();

		    }

		    /**
		     * Called by Spring through ServletContextAware; getInitParameter returns null when
		     * "application-name" is absent, which leaves the configuration lookups keyed by null.
		     */
		    public void setServletContext(ServletContext servletContext) {
		        _appName = servletContext.getInitParameter("application-name");
		    }
}
