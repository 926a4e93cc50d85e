package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DAQuery;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import org.springframework.web.context.ServletContextAware;
import org.xml.sax.InputSource;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {

	private DAJob getXmlFromJob(Job mdoJob) throws RemoteException, MdException, JAXBException, ServiceException {
	
		DAJob job  = null;
		int type = -1;
		String sXML = "";
		
		// Each transformation whose role names a job XML sets the type and takes its stored text;
		// when several match, the last matching source wins for both the type and the XML.
		AssociationList lTranSources = mdoJob.getTransformationSources();		
		for (int i=0; i < lTranSources.size(); i++) {
			AbstractTransformation mdoTran = (AbstractTransformation)lTranSources.get(i);		
			String sRole = mdoTran.getTransformRole();
			// Role names are compared ignoring case; a role matching none of these leaves the type
			// as set by an earlier source.
			if (sRole.equalsIgnoreCase("DAAddToPartitionJobXML")) {
				type = 5;
			} else if (sRole.equalsIgnoreCase("DALoadJobXML")) {
				type = 1;				 
			} else if (sRole.equalsIgnoreCase("DAPrepJobXML")) {
				type = 0;				
			} else if (sRole.equalsIgnoreCase("DARemoveFromPartitionJobXML")) {
				type = 6;			
			} else if (sRole.equalsIgnoreCase("DAStartJobXML")) {
				type = 2;				
			} else if (sRole.equalsIgnoreCase("DAStopJobXML")) {
				type = 3;				
			} else if (sRole.equalsIgnoreCase("DAUnloadJobXML")) {
				type = 4;			
			}
			
			if (type > -1) {
				TextStore code = (TextStore)mdoTran.getSourceCode();			
				sXML = code.getStoredText();
			}
		}
		
		// Both an XML text and a recognised role are needed; otherwise a bare DAJob with job type
		// -1 is returned instead of null.
		if (sXML.length() > 0 && type > -1) {
			job = generateJobFromXML(sXML, type);
			
			if (job != null) {
				if (job != null) {
					int appType = getIntegerApplianceType();
					// A job whose data server type differs from the appliance type is kept but
					// marked with job type -2; prep jobs (type 0) get the same check.
					if (job instanceof DADataServerJob) {
						DADataServerJob dsJob = (DADataServerJob)job;
						if (appType != dsJob.getHpaOptions().getDataServerType()) {
							job.setJobType(-2);
						}
					} else if (job.getJobType() == 0) {
						DAPrepJob prepJob = (DAPrepJob)job;
						if (prepJob.getHpaOptions().getDataServerType() != appType) {
							prepJob.setJobType(-2);
						}
					} 
				}
			}
			 
		} else { //no job XML found - so mark as invalid
			job = new DAJob();
			job.setJobType(-1);
		}
		
		return job;	
	}
	
	private DAJob generateJobFromXML(String sXML, int type) throws JAXBException {
		
		// The JAXB context is built from the class chosen for the numeric job type, so the
		// unmarshalled object is that class and the cast to DAJob relies on it.
		Class clsName = getClassUsingType(type);
		JAXBContext context = JAXBContext.newInstance(clsName);			
        Unmarshaller unm = context.createUnmarshaller();    
        InputSource iSrc = new InputSource(new StringReader(sXML));
        return (DAJob)unm.unmarshal(iSrc);		
	}
	
	/**
	 * Counts the models a job produces, starting at 1. For example, a prep job with a query whose
	 * target library is not "work", with add-to-HDFS on, a nonzero data server type and a non-work
	 * final target, gives 1 + 1 + 1 + 1 = 4.
	 */
	private int getDataModelCount(DAJob job) {
		int type = job.getJobType();
		int modelCount = 1; 
		
		if (type == 0) {
			DAPrepJob pJob = (DAPrepJob)job;
			DAQuery query = pJob.getQuery();
			if (query != null) {
				// Library IDs are compared to "work" ignoring case; a work target adds no model.
				if (!query.getTargetTable().getLibraryID().equalsIgnoreCase("work")) {
					modelCount++;
				}
				if (pJob.getAddToHDFS()) {
					int dsType = pJob.getHpaOptions().getDataServerType();				
					modelCount++;
					if (dsType != 0 && !pJob.getTargetTable().getLibraryID().equalsIgnoreCase("work")) {
						modelCount++;
					}
				}
			}
		} else if (type == 1) {
			DALoadJob dJob = (DALoadJob)job;
			if (!dJob.getOptions().getTargetTable().getLibraryID().equalsIgnoreCase("work")) {
				modelCount++;
			}
		} else if (job.getJobType() == 5) {
			DADataServerJob dsJob = (DADataServerJob)job;
			int dsType = dsJob.getHpaOptions().getDataServerType();				
			if (dsType != 0 && !dsJob.getTargetTable().getLibraryID().equalsIgnoreCase("work")) {
				modelCount++;
			}
		}
				
		return modelCount;
	}
	
	/**
	 * Checks the job's model tables against the tables of the activity's first step and copies
	 * metadata IDs, names, libraries and columns back into the job. Returns false on the first
	 * mismatch; tables checked before a mismatch stay updated. With no steps or no transformations
	 * in the first step, it returns true unchanged.
	 */
	private boolean verifyTablesAndUpdate(DAJob job, TransformationActivity mdoActivity) throws RemoteException, MdException, IllegalStateException, ServiceException {
		
		AssociationList alSteps = mdoActivity.getSteps();		
		if (alSteps.size() > 0) {
			TransformationStep step = (TransformationStep)alSteps.get(0);
			if (step.getTransformations().size() > 0) {
				ClassifierMap mdoCM = (ClassifierMap)step.getTransformations().get(0);
				AssociationList alSources = mdoCM.getClassifierSources();
				AssociationList alTargets = mdoCM.getClassifierTargets();
				if (job.getJobType() == 0) {
					DAPrepJob pJob = (DAPrepJob)job;
					DAQuery query = pJob.getQuery();
					if (query != null) {
						List<SourceTable> lSources = query.getSourceTables();
						// Sources are grouped by ID so one metadata table can validate every model
						// source that uses it, such as a table joined to itself.
						Map<String, List<SourceTable>> tblIdMap = new HashMap<String, List<SourceTable>>();
						for (int i=0; i < lSources.size(); i++) {
							SourceTable srcTable = lSources.get(i);
							List<SourceTable> tbls = tblIdMap.get(srcTable.getId());
							if (tbls == null) {
								ArrayList<SourceTable> lSrcs = new ArrayList<SourceTable>();
								lSrcs.add(srcTable);
								tblIdMap.put(srcTable.getId(), lSrcs);
							} else {
								tbls.add(srcTable);
							}
						}
						// The number of distinct source IDs must equal the number of metadata
						// sources.
						if (tblIdMap.size() != alSources.size()) {
							//ERROR - source table counts differ
							return false;
						}
						// Copy of the model sources; each matched source is removed, so whatever
						// remains had no metadata match.
						List<SourceTable> lOldSources = new ArrayList<SourceTable>();
						lOldSources.addAll(lSources);
							
						for (int i=0; i < alSources.size(); i++) {
							DataTable mdoTable = (DataTable)alSources.get(i);
							// Only physical tables are matched here; other metadata sources are
							// skipped without failing the check.
							if (mdoTable instanceof PhysicalTable) {
								boolean found = false;
								for (int j=0; j < lSources.size(); j++) {
									SourceTable source = lSources.get(j);
									// A match is tried first by FQID, then by SAS table name, both
									// ignoring case.
									if (BaseCode.getFQID(source.getId()).equalsIgnoreCase(((PhysicalTable)mdoTable).getFQID())) {
										found = true;
										List<SourceTable> lSameTables = tblIdMap.get(source.getId());
										if (lSameTables != null) {										
											//for each source in lSameTables
											for (int k=0; k < lSameTables.size(); k++) {
												SourceTable table = lSameTables.get(k);
												boolean isGood = compareModelTableToMetadataTable(table, mdoTable, false);
												if (!isGood) {
													return false;
												}
												//keep track of the matched tables
												lOldSources.remove(table);
											}
										}
										
									} else if (source.getSasTableName().equalsIgnoreCase(((PhysicalTable)mdoTable).getSASTableName())) {
										found = true;
										List<SourceTable> lSameTables = tblIdMap.get(source.getId());
										if (lSameTables != null) {										
											//for each source in lSameTables
											for (int k=0; k < lSameTables.size(); k++) {
												SourceTable table = lSameTables.get(k);
												boolean isGood = compareModelTableToMetadataTable(table, mdoTable, false);
												if (!isGood) {
													return false;
												}
												//keep track of the matched tables
												lOldSources.remove(table);
											}
										}
									} 
								}
								if (!found) {
									//ERROR
									return false;
								}
							}
						}
						
						//any model source table without a metadata match makes the job invalid
						if (lOldSources.size() > 0) {
							return false;													
						}
								
						//now for targets
						if (alTargets.size() != 1) {
							//ERROR
							return false;
						}
					
						TargetTable table = query.getTargetTable();
						DataTable mdoTable = (DataTable)alTargets.get(0);
						boolean isGood = compareModelTableToMetadataTable(table, mdoTable, true);
						if (!isGood) {
							return false;
						}						
					}
					
					// The data server output table lives in a later step: step 1 when the SQL step
					// writes to a work table, otherwise step 2.
					int type = pJob.getHpaOptions().getDataServerType();
					if (type != 0 &&	pJob.getAddToHDFS()) {
						//If we are writing to a HDFS table,
						//update information from job to associated metadata and vice versa.						
						
						//First get step for table metadata (which is step(1) or step(2))
						if (alSteps.size() == 1) {
							//we should have at least 2 steps - so just exit
						} else {						
							if (isTargetAWorkTable(step)) {
								step = (TransformationStep)alSteps.get(1);
							} else {
								if (alSteps.size() > 2) {
									step = (TransformationStep)alSteps.get(2);
								} else {
									step = null;
								}
							}
							if (step != null) {
								if (step.getTransformations().size() > 0) {
									mdoCM = (ClassifierMap)step.getTransformations().get(0);
									alTargets = mdoCM.getClassifierTargets();
									if (alTargets.size() > 0) {
										//should just be one
										DataTable mdoTable = (DataTable)alTargets.get(0);
										TargetTable table = pJob.getTargetTable();
										boolean isGood = compareModelTableToMetadataTable(table, mdoTable, true);
										if (!isGood) {
											return false;
										}								
									}
								}
							}														
						}				
					}
				} else if (job.getJobType() == 5) {
					DADataServerJob dsJob = (DADataServerJob)job;
					
					if (alSources.size() > 0) {
						DataTable mdoTable = (DataTable)alSources.get(0);
						SourceTable source = dsJob.getSourceTable();
						boolean isGood = compareModelTableToMetadataTable(source, mdoTable, false);
						if (!isGood) {
							return false;
						}							
					}
					
					//Only sync target for data server types other than 0
					if (dsJob.getHpaOptions().getDataServerType() != 0 &&
							alTargets.size() > 0) {
						DataTable mdoTable = (DataTable)alTargets.get(0);
						TargetTable table = dsJob.getTargetTable();						
						boolean isGood = compareModelTableToMetadataTable(table, mdoTable, true);
						if (!isGood) {
							return false;
						}							
					}
					
				} else if (job.getJobType() == 1) {				
					//only update for data source type 1
					DALoadJob dLoadJob = (DALoadJob)job;
					// A load job is only updated from metadata, never rejected; the library is
					// found directly or as the SAS library that uses a database schema.
					if (dLoadJob.getOptions().getDataSourceType() == 1) {
						LoadOptions options = dLoadJob.getOptions();
						if (alSources.size() > 0) {
							DataTable mdoTable = (DataTable)alSources.get(0);
							// IDs stored in the job carry a "/" plus the metadata type after the
							// FQID, such as "FQID/PhysicalTable".
							options.setDataSourceID(mdoTable.getFQID() + "/" + "PhysicalTable");							
							RelationalSchema mdoRS = mdoTable.getTablePackage();							
							SASLibrary mdoLibrary = null;							
							if (mdoRS.getCMetadataType().equalsIgnoreCase("SASLibrary")) {
								mdoLibrary = (SASLibrary)mdoRS;
							} else if (mdoRS.getCMetadataType().equalsIgnoreCase("DatabaseSchema")) {
								//relational schema is a child of SASlib
								AssociationList alPackages = mdoRS.getUsedByPackages(true);
								for (int i=0; i < alPackages.size(); i++) {
									Root lib = (Root)alPackages.get(i);
									if (lib.getCMetadataType().equalsIgnoreCase("SASLibrary")) {
										mdoLibrary = (SASLibrary)lib;
										//should only be one so exit loop
										break;
									}									
								}
							}
							if (mdoLibrary != null) {								
								options.setDataSourceLibraryID(mdoLibrary.getFQID() + "/" + "SASLibrary");								
								options.setDataSourceLocation(((PhysicalTable)mdoTable).getSASTableName());								
							} 							
						} 							
					}					 
				} 
			}			
		}	
		
		return true;
	}
	
	/**
	 * Accepts a table whose FQID or SAS table name matches, then rewrites its ID, name, SAS name,
	 * library, folder and columns from metadata. The casts assume the metadata table is a
	 * PhysicalTable.
	 */
	private boolean compareModelTableToMetadataTable(SourceTable source, DataTable mdoTable, boolean isTarget) throws RemoteException, MdException, IllegalStateException, ServiceException {
	
		boolean matches = false;
		if (BaseCode.getFQID(source.getId()).equalsIgnoreCase(mdoTable.getFQID())) {
			matches = true;
		} else {
			matches = false;									
		}
		if (!matches) { 
			if (source.getSasTableName().equalsIgnoreCase(((PhysicalTable)mdoTable).getSASTableName())) {
				//the FQID differs but the SAS table name matches, so accept the table
			} else {
				return false;
			}			
		}
		
		String sType = "PhysicalTable";
		// Work tables keep the "WorkTable" suffix and skip the library lookup below.
		if (mdoTable.getCMetadataType().equalsIgnoreCase("WorkTable")) {
			sType = "WorkTable";
		}
		source.setId(mdoTable.getFQID() + "/" + sType);
		source.setName(mdoTable.getName());
		source.setSasTableName(((PhysicalTable)mdoTable).getSASTableName());
		
		if (sType.equalsIgnoreCase("PhysicalTable")) {				
			RelationalSchema mdoRS = mdoTable.getTablePackage();							
			SASLibrary mdoLibrary = null;							
			if (mdoRS.getCMetadataType().equalsIgnoreCase("SASLibrary")) {
				mdoLibrary = (SASLibrary)mdoRS;
			} else if (mdoRS.getCMetadataType().equalsIgnoreCase("DatabaseSchema")) {
				AssociationList alPackages = mdoRS.getUsedByPackages();
				for (int i=0; i < alPackages.size(); i++) {
					Root lib = (Root)alPackages.get(i);
					if (lib.getCMetadataType().equalsIgnoreCase("SASLibrary")) {
						mdoLibrary = (SASLibrary)lib;									
						//should only be one so exit loop
						break;
					}									
				}
			}
			// A physical table with no SAS library found fails the check; the library ID and path
			// are only rewritten when the model already has a non-empty library ID.
			if (mdoLibrary != null) {					 	
				if (source.getLibraryID() != null && source.getLibraryID().length() > 0) {
					source.setLibraryID(mdoLibrary.getFQID() + "/" + "SASLibrary");
					AssociationList trees = mdoLibrary.getTrees();
					if (!trees.isEmpty()) {
						Tree owningTree = (Tree) trees.get(0);
						String objid = owningTree.getFQID() + "/Tree";
						// The library path is the folder path of its first tree followed by the
						// library name.
						String path = getFolder(objid) + "/" + mdoLibrary.getName();
						source.setLibraryPath(path);
					}
				}								
			} else {
				return false;
			}					
		}
		
		// For targets, the folder is replaced by the table's first tree only when the FQIDs
		// differ; a table in no tree keeps its folder.
		if (isTarget)
		{
			TargetTable target = (TargetTable)source;
			String sFolderId = BaseCode.getFQID(target.getFolderId());
			AssociationList lTrees = mdoTable.getTrees();
	        if ( !(lTrees.size()>0)) {
			} else {
				Tree mdoTree = (Tree)lTrees.get(0);
				if (!mdoTree.getFQID().equalsIgnoreCase(sFolderId)) {
					target.setFolderId(mdoTree.getFQID()+ "/" + "Tree");
					target.setFolderPath(getFolder(target.getFolderId()));
				} 
			}
		}
		
		// Column sync decides the final result, so a table can match by name yet fail on extra
		// columns.
		return syncAliasTableColumns(source, source.getAllColumns(), mdoTable.getColumns());
		
	}
	
	/**
	 * Reorders and fills the model columns to follow the metadata columns, matched by SAS column
	 * name ignoring case. For example, model [B, X] against metadata [A, B] becomes [A, B], X is
	 * dropped, and false is returned.
	 */
	private boolean syncAliasTableColumns(SourceTable table, List<TableColumn> columns, AssociationList alMasterColumns) throws RemoteException {
		
		List<TableColumn> lOldColumns = new ArrayList<TableColumn>();
		lOldColumns.addAll(columns); 
		for (int i=0; i < alMasterColumns.size(); i++) {
			Column mdoColumn = (Column)alMasterColumns.get(i);					
			TableColumn column = null;
			//see if column exists in table
			for (int j=0; j < columns.size(); j++) {
				TableColumn col = columns.get(j);
				//find matching column
				if (mdoColumn.getSASColumnName().equalsIgnoreCase(col.getSasColumnName())) {
					column = col;
					break;
				}
			}
			if (column == null) {
				//Column does not exist then add one
				column = new TableColumn();
				
				column.setId(mdoColumn.getFQID() + "/" + "Column");				
				column.setName(mdoColumn.getName());				
				column.setSasColumnName(mdoColumn.getSASColumnName());
				column.setLength(mdoColumn.getSASColumnLength());
				column.setType(mdoColumn.getSASColumnType());
				column.setFormat(mdoColumn.getSASFormat());
				column.setTable(table);
				
				// Inserting at i keeps positions 0..i in metadata order as the loop advances.
				columns.add(i, column);								
			} else {
				int index = columns.indexOf(column);
				lOldColumns.remove(column);
				
				//always sync the id with the metadata column
				column.setId(mdoColumn.getFQID() + "/" + "Column");
				 
				if (index != i) {
					//move the column to the metadata position
					columns.remove(column);
					columns.add(i, column);
				}			
			}								
		}
		 
		boolean isValid = true;
		//columns not found in metadata are removed and make the table invalid
		for (int index = 0; index < lOldColumns.size(); index++)
		{			
			TableColumn column = lOldColumns.get(index);
			columns.remove(column);
			column.setTable(null);
			isValid = false;
		}
				
		return isValid;			
	}
	
	/**
	 * Compares stored code checksums step by step and stops at the first difference. Steps are
	 * located by position, which depends on whether each step's target is a work table.
	 */
	private boolean verifyTransformationCode(DAJob job, TransformationActivity mdoActivity) throws RemoteException, MdException, NoSuchAlgorithmException, UnsupportedEncodingException {
	
		boolean isCodeUnchanged = true;
		 
		int type = job.getJobType();
		AssociationList alSteps = mdoActivity.getSteps();
		int stepCount = alSteps.size();
		if (type == 0) {
			DAPrepJob pJob = (DAPrepJob)job;
			//Steps: SQL, optional SQL output metadata update,
			//optional add to data server, optional data server output metadata update
			
			TransformationStep mdoSQLStep = (TransformationStep)alSteps.get(0);
			TransformationStep mdoUpdateSQLOutputMetadataStep = null;
			TransformationStep mdoAddToDataServerStep = null;
			TransformationStep mdoUpdateDSOutputMetadataStep = null;
			
			boolean isWorkTable = isTargetAWorkTable(mdoSQLStep);
			if (!isWorkTable) {
				mdoUpdateSQLOutputMetadataStep = (TransformationStep)alSteps.get(1);
				if (stepCount > 2) {
					mdoAddToDataServerStep = (TransformationStep)alSteps.get(2);
				}
			} else {
				if (stepCount > 1) {
					mdoAddToDataServerStep = (TransformationStep)alSteps.get(1);
				}
			}
			
			if (mdoAddToDataServerStep != null) {
				isWorkTable = isTargetAWorkTable(mdoAddToDataServerStep);
				if (!isWorkTable) {
					// The data server output metadata step follows the add step, so its index is
					// 2, or 3 when an SQL output metadata step precedes it.
					int expectedPreviousSteps = 2;
					if (mdoUpdateSQLOutputMetadataStep != null) {
						expectedPreviousSteps = 3;
					}
					if (stepCount > expectedPreviousSteps) {
						mdoUpdateDSOutputMetadataStep = (TransformationStep)alSteps.get(expectedPreviousSteps);
					}
				}
			}
			
			// Without a query no checksum is compared and the prep job counts as unchanged.
			DAQuery query = pJob.getQuery();
			if (query != null) {
				if (mdoSQLStep != null) {
					isCodeUnchanged = compareCodeChecksum(mdoSQLStep, query.getSQLCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}
				}
				if (mdoUpdateSQLOutputMetadataStep != null) {
					isCodeUnchanged = compareCodeChecksum(mdoUpdateSQLOutputMetadataStep, query.getTargetTable().getUpdateTableCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}
				}
				if (mdoAddToDataServerStep != null) {				
					isCodeUnchanged = compareCodeChecksum(mdoAddToDataServerStep, job.getCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}				
				}
				if (mdoUpdateDSOutputMetadataStep != null) {
					isCodeUnchanged = compareCodeChecksum(mdoUpdateDSOutputMetadataStep, pJob.getTargetTable().getUpdateTableCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}
				}
			}
		} else if (job.getJobType() == 5) {
			if  (stepCount > 0) {
				TransformationStep mdoStep = (TransformationStep)alSteps.get(0);
				 if (mdoStep != null) {				
					isCodeUnchanged = compareCodeChecksum(mdoStep, job.getCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}				
				}
				
				// The second step is compared only when the first step's target is not a work
				// table.
				if (!isTargetAWorkTable(mdoStep) && stepCount > 1)
				{
					mdoStep = (TransformationStep)alSteps.get(1);
					 if (mdoStep != null && job instanceof DADataServerJob) {
						DADataServerJob dsJob = (DADataServerJob)job;
						isCodeUnchanged = compareCodeChecksum(mdoStep, dsJob.getTargetTable().getUpdateTableCodeChecksum());
						if (!isCodeUnchanged) {
							return isCodeUnchanged;
						}				
					}
				}
			}
		
		} else {
			if (stepCount > 0) {
				TransformationStep mdoStep = (TransformationStep)alSteps.get(0);
				 if (mdoStep != null) {				
					isCodeUnchanged = compareCodeChecksum(mdoStep, job.getCodeChecksum());
					if (!isCodeUnchanged) {
						return isCodeUnchanged;
					}				
				}
			}
		}
		
		return isCodeUnchanged;
	}
	
	/**
	 * All steps must be user defined; a step whose "OPTIONS" property set has
	 * GenerateDISHeaderFooter set to "true" also makes the result false. Only the first "OPTIONS"
	 * set of each step is read. An empty list gives true.
	 */
	private boolean verifyAllStepsAreUserWritten(AssociationList alSteps) throws RemoteException, MdException {
	
		boolean isUserWritten = true;
	
		 
		for (int i=0; i < alSteps.size(); i++) {
			TransformationStep step = (TransformationStep)alSteps.get(i);
			if (step.getIsUserDefined() != 1) {
				isUserWritten = false;
				break;
			} else {
				AssociationList alPropSets = step.getPropertySets();
				for (int j=0; j < alPropSets.size(); j++) {
					PropertySet mdoPSet = (PropertySet)alPropSets.get(j);
					if (mdoPSet.getSetRole().equalsIgnoreCase("OPTIONS")) {
						AssociationList alSetProps =  mdoPSet.getSetProperties();
						for (int k=0; k < alSetProps.size(); k++) {
							Property mdoProp = (Property)alSetProps.get(k);
							if (mdoProp.getPropertyRole().equalsIgnoreCase("GenerateDISHeaderFooter") &&
									mdoProp.getDefaultValue().equalsIgnoreCase("true")) {
								isUserWritten = false;
								break;
							}
						}
						break;
					}
				}
			}
		}
		
		return isUserWritten;
	}
	
	
}
