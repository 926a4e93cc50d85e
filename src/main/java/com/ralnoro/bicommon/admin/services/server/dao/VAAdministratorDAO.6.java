package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.ResultMap;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.util.UsageVersion;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import org.springframework.web.context.ServletContextAware;

/**
 * DAO that builds and rebuilds metadata jobs for data loads: a job with one transformation
 * activity, a user written load step, and, when the target is not stored in WORK, a second step
 * that updates the registered table's metadata.
 */
public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware{
	
	private MdObjectStore m_store;

	/**
	 * Set by createJob; updateAddToDataServerMetadata clears and refills it, so it must be set
	 * before an update runs or the update fails on null.
	 */
	private CustomAssociation m_controlOrder;

	
	/**
	 * Objects dropped from associations while rebuilding; the list is only appended to here, so
	 * stale work tables and old columns pile up for later removal.
	 */
	private List<CMetadata> m_deletedObjects = new ArrayList<CMetadata>();
	

	/**
	 * The client wants to update server side metadata for an Add to DataServer job.  The steps of the
	 * activity are rebuilt from the existing ones, the sources and targets are updated from the
	 * TransferObject and the generated code is stored in the first step.
	 * 
	 * @param mdoActivity
	 * @param job
	 * @throws RemoteException
	 * @throws IllegalStateException
	 * @throws ServiceException
	 * @throws MdException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private void updateAddToDataServerMetadata(TransformationActivity mdoActivity, DALoadJob job) throws RemoteException, IllegalStateException, ServiceException, MdException, NoSuchAlgorithmException, UnsupportedEncodingException{
		CodeSegment code = new CodeSegment(this);
		
		AssociationList lSteps = mdoActivity.getSteps();
		int stepCount = lSteps.size();
		TransformationStep mdoAddToDataServerStep = (TransformationStep) lSteps.get(0);
		TransformationStep mdoUpdateDSOutputMetadataStep = null; //only set if step exists in activity.
		boolean isWorkTable = isTargetAWorkTable(mdoAddToDataServerStep);
		
		//Add to data server job.  Do not need step for updating table metadata that was
		// stored in work.  Can break associations for all objects and add back both steps or
		// just the first one depending on target
		if (!isWorkTable) {
			// The metadata update step is taken to be the last step, so the activity must never
			// gain a third step after it. A single step activity with a registered target would
			// pick up the first step again here.
			mdoUpdateDSOutputMetadataStep = (TransformationStep) lSteps.get(stepCount - 1);
		}
		
		//Clear all objects and start setting them up again.
		lSteps.clear();
		m_controlOrder.getAssociatedObjects().clear();
		mdoActivity.getTransformationTargets().clear();
		
		//Step 1 Add to data server step.
		if (mdoAddToDataServerStep != null) {
			// The load code is generated from scratch further down. Any register table code left
			// in the shared segment would otherwise end up in step 1.
			code.clearCode(); //don't need any macro code
			lSteps.add(mdoAddToDataServerStep);
			m_controlOrder.getAssociatedObjects().add(mdoAddToDataServerStep);
			AssociationList lCMs = mdoAddToDataServerStep.getTransformations();
			ClassifierMap mdoCM = null;
			if (lCMs.size() > 0) {
				mdoCM = (ClassifierMap) lCMs.get(0); //get first CM.
			}

			//Update the sources and targets for this step
			if (mdoCM != null) {
				//CHeck to see if we need quotes on the source table.
				AssociationList alSources = mdoCM.getClassifierSources();
				List<SourceTable> sources = new ArrayList<SourceTable>();
				sources.add(job.getOptions().getSourceTable());
				// Source quoting decides how the target gets registered, so sources must be
				// updated before targets.
				boolean isQuotesNeeded = updateTransformSources(sources, alSources, mdoActivity);
				
				TargetTable targetTable = job.getOptions().getTargetTable();
				updateTransformTargets(targetTable, isQuotesNeeded, mdoCM.getClassifierTargets(), mdoActivity);
				
				//Step 2 Update Table Metadata.  This step only exists when the target is not a work table.
				if (mdoUpdateDSOutputMetadataStep != null) {
					// The client switched the target to WORK. The old update step is dropped from
					// the store and not re-added, because work tables cannot be registered.
					if (targetTable.getLibraryID().equalsIgnoreCase("WORK")) {
						//add nothing to the transformation activity...this will remove the work table
						if (mdoUpdateDSOutputMetadataStep != null) {
							m_store.removeObjectFromStore(mdoUpdateDSOutputMetadataStep, m_removeStepTemplate);
						}
					}else{
						lSteps.add(mdoUpdateDSOutputMetadataStep);
						m_controlOrder.getAssociatedObjects().add(mdoUpdateDSOutputMetadataStep);
						
						lCMs = mdoUpdateDSOutputMetadataStep.getTransformations();
						mdoCM = null;
						if (lCMs.size() > 0) {
							mdoCM = (ClassifierMap) lCMs.get(0); //get first CM.
						}

						//Update the sources and targets for this step
						if (mdoCM != null) {
							AssociationList alUpdateSources = mdoCM.getClassifierSources();
							List<SourceTable> lSources = new ArrayList<SourceTable>();
							lSources.add(targetTable);
							updateTransformSources(lSources, alUpdateSources, mdoActivity);
						}
					}
				}else{
					//Update table metadata step is not here, but the target is not stored in work.
					if (!targetTable.getLibraryID().equalsIgnoreCase("WORK")) {				
						// The target moved out of WORK, so the update step is created here. Note
						// this call clears the shared code segment; the load code is regenerated
						// right after.
						createUpdateRegisteredTableStep(mdoActivity, code, targetTable);
					}
				}
				
				// The checksum is taken on exactly the text stored in the step, so the client can
				// tell later whether the stored code was changed by hand.
				code = BaseCode.generateLoadCode(code, job.getOptions());
				job.setCodeChecksum(getSHA1CheckSum(code.getCode()));
				updateCodegenInStep(mdoAddToDataServerStep, code.getCode());
			}
		}
	}
	
	/**
	 * Work tables cannot be registered in metadata, as such when we are updating a step and 
	 * adding to a data server, if we have a work table we do not need an additional step to
	 * register the output table.  This method checks the step to see if we have a work table
	 * or a registered metadata object.
	 * 
	 * @param step (TransformationStep) has the cms with the targets we want to test
	 * @return (boolean) true for work table and false for registered tables
	 * @throws RemoteException
	 * @throws MdException
	 */
	private boolean isTargetAWorkTable(TransformationStep step) throws RemoteException, MdException{
		// Defaults to true, so a step with no classifier map or no target counts as a work table,
		// and the update step lookup is skipped.
		boolean isWorkTable = true;
		AssociationList lTrans = step.getTransformations();
		ClassifierMap mdoCM = null;
		if (lTrans.size() > 0) {
			mdoCM = (ClassifierMap) lTrans.get(0);
		}

		if (mdoCM != null) {
			AssociationList lTargets = mdoCM.getClassifierTargets();
			if (lTargets.size() > 0) {
				DataTable table = (DataTable) lTargets.get(0);  //This should be true for all jobs
				// Only a PhysicalTable counts as registered; any other type, such as WorkTable, is
				// treated as work.
				if (table.getCMetadataType().equalsIgnoreCase("PhysicalTable")) {
					isWorkTable = false;
				}
			}
		}
		
		return isWorkTable;
	}
	
	/**
	 * Clear the source lists and setup for the new sources.  Get the objects for the sources and add 
	 * them to the lists.
	 * 
	 * @param lSources (List<SourceTable>) list of source objects defined on the client
	 * @param alSources (AssociationList) objects to add to the source list 	
	 * @param mdoActivity (TransformationActivity) the activity for this job
	 * @return Returns (boolean) true if quotes are needed around the source names.
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
	private boolean updateTransformSources(List<SourceTable> lSources, AssociationList alSources, TransformationActivity mdoActivity) throws RemoteException, MdException, ServiceException{
		CodeSegment code = new CodeSegment(this);
		// The source association is replaced, not merged. Activity targets are only appended,
		// which is why the caller clears them first.
		alSources.clear();
		AssociationList alTransTargets = mdoActivity.getTransformationTargets();
		boolean isQuotesNeeded = false;
		
		for (int i = 0; i < lSources.size(); i++) {
			SourceTable source = (SourceTable) lSources.get(i);
			// If the source can't be found, it is skipped silently and adds nothing to the quoting
			// result.
			DataTable table = (DataTable) acquireOMRObject(BaseCode.getFQID(source.getId()), source.getName(), "PhysicalTable");  

			if (table != null) {
				AssociationList propSets = table.getPropertySets();
				boolean isQuoted = code.isQuotingNeeded(propSets);
				if (isQuoted) {
					// One quoted source is enough for the whole target to be registered with
					// quotes.
					isQuotesNeeded = true;
				}
				
				alSources.add(table);
				if (table.getCMetadataType().equalsIgnoreCase("PhysicalTable")) {
					alTransTargets.add(table);
				}
			}
		}		

		return isQuotesNeeded;
	}

	/**
	 * Give the client side a master target object with the fields chosen in the gui.
	 * This method will get the target object from the server.  The id of this object
	 * is a FQID that contains the library and table names.  This method will synch up
	 * with the client side to report the same metadata.
	 * 
	 * @param target (TargetTable) the object from the master list that the client set
	 * @param isQuotesNeeded (boolean) true if we need to add quotes around the the table name
	 * @param alTargets (AssociationList) target objects to add to the target list
	 * @param mdoActivity (TransformationActivity) the transform activity for this job
	 * @return Returns (DataTable) the updated table object for this target
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws MdException
	 */
	
	private DataTable updateTransformTargets(TargetTable target, boolean isQuotesNeeded, AssociationList alTargets, TransformationActivity mdoActivity) throws ServiceException, RemoteException, MdException{
		DataTable mdoTarget = null;
		// Only a single target is handled. With zero or several targets nothing changes and null
		// is returned.
		if (alTargets.size() == 1) {
			mdoTarget = (DataTable) alTargets.get(0);
			
			boolean registerTarget = false;
			//We have a work table, and cannot run register table....we must add the table to metadata first
			if (mdoTarget.getCMetadataType().equalsIgnoreCase("WorkTable") && !target.getLibraryID().equalsIgnoreCase("work")) {
				//Must register the table first since we cannot run register table without metadata.
				registerTarget = true;
			}
			
			//we have a registered table so take it out
			if (mdoTarget.getCMetadataType().equalsIgnoreCase("PhysicalTable") && target.getLibraryID().equalsIgnoreCase("work")) {
				// The target moved from a registered table into WORK, so it has to be replaced as
				// well. Both moves share the re-register path.
				registerTarget = true;
			}
			
			if (registerTarget) {
				//We have to remove the work table and register the target
				alTargets.clear();
				
				mdoTarget = registerTable(target, isQuotesNeeded, mdoActivity.getRepositoryID());
				alTargets.add(mdoTarget);
				
				if (mdoTarget.getCMetadataType().equalsIgnoreCase("PhysicalTable")) {
					mdoActivity.getTransformationTargets().add(mdoTarget);
				}
				
			}else{
				//check to see if the target fqid is the same as what we have, then this allows for a name change.
				//if it is the same, then we can add it. if it is different we will remove it and add the new target
				String sExistingFQID = mdoTarget.getFQID();
				
				//Make sure we have an id on the object coming from the client.
				if (target.getId() == null) {
					if (!target.getLibraryID().equalsIgnoreCase("work")) {
							// The id is looked up from library and table name. If that finds
							// nothing, it falls back to the current object's FQID, so the
							// comparison below matches and the object is renamed in place.
							target.setId(getTableIdByLibrary(target.getLibraryID(), target.getName()));
							if (target.getId() == null) {
								target.setId(sExistingFQID+"/"+"PhysicalTable");
							}
					}else{
						target.setId(sExistingFQID+"/"+"WorkTable");
					}					
				}

				// The same FQID means the same metadata object, so only the name, table name,
				// folder and columns are updated.
				if (sExistingFQID.equalsIgnoreCase(BaseCode.getFQID(target.getId()))) {
					mdoTarget.setName(target.getName());
					mdoTarget.setTableName(target.getSasTableName());
					((PhysicalTable)mdoTarget).setSASTableName(target.getSasTableName());
					
					//If we have a sas table folder get the folder object.
					if (!target.getLibraryID().equalsIgnoreCase("work")) {
						AssociationList alTrees = mdoTarget.getTrees();
						// The folder only changes when the object already has a folder and the
						// client sent a non-empty folder id that differs from it.
						if (alTrees.size() > 0 && target.getFolderId() != null) {
							Tree tree = (Tree) alTrees.get(0);
							if (!tree.getFQID().equalsIgnoreCase(BaseCode.getFQID(target.getFolderId())) && target.getFolderId() != null && target.getFolderId().length() > 0) {
								//The target will change from one target to another so get the correct tree.
								alTrees.clear();
								FolderInterface folder = (FolderInterface) getFolderMetadata(target.getFolderId());
								Tree mdoTree = (Tree) folder.getRepositoryEntity();
								AssociationList lTrees = mdoTarget.getTrees();
								lTrees.add(mdoTree);
							}
						}
					}
					
					updateTargetColumns(mdoTarget, target);					
				}else{
					alTargets.clear();
					// A different FQID means another table was chosen. A replaced work table is
					// queued for deletion, while a replaced registered table is only unlinked.
					DataTable table = (DataTable) acquireOMRObject(BaseCode.getFQID(target.getId()), target.getName(), "PhysicalTable");

					if (table != null) {															
						alTargets.add(table);
						
						if (mdoTarget.getCMetadataType().equalsIgnoreCase("PhysicalTable")) {
							mdoActivity.getTransformationTargets().add(table);
						}
						
						updateTargetColumns(table, target);					
					}

					if (mdoTarget.getCMetadataType().equalsIgnoreCase("WorkTable")) {
						m_deletedObjects.add(mdoTarget);
					}
				}			
			}
		}
		
		return mdoTarget;
	}

	/**
	 * Update the output columns with the new master list
	 * 
	 * @param mdoTarget (DataTable) table object for FQID in model
	 * @param target (TargetTable) the object from the master list that the client set
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
	private void updateTargetColumns(DataTable mdoTarget, TargetTable target) throws RemoteException, MdException, ServiceException{
		// iterate through the columns to delete and add new ones.
		AssociationList alColumns = mdoTarget.getColumns();
		// Starts as a copy of all current columns. Each matched column is removed from it, and
		// what remains at the end gets detached and queued for deletion.
		List<Column> lOldColumns = new ArrayList<Column>();
		lOldColumns.addAll(alColumns);
		List<TableColumn> lMasterColumns = new ArrayList<TableColumn>();
		lMasterColumns.addAll(target.getAllColumns());
		
		for (int i = 0; i < lMasterColumns.size(); i++) {
			TableColumn column = (TableColumn) lMasterColumns.get(i);
			Column mdoColumn = null;
			for (int j = 0; j < alColumns.size(); j++) {
				Column mdoCol = (Column)alColumns.get(j);
				// Columns are matched by SAS column name, ignoring case. A duplicate name in the
				// master list matches the same column again.
				if (mdoCol.getSASColumnName().equalsIgnoreCase(column.getSasColumnName())) {
					mdoColumn = mdoCol;
					break;
				}
			}

			if (mdoColumn == null) {
				mdoColumn = (Column) acquireOMRObject(mdoTarget.getRepositoryID(), column.getName(), "Column");
				column.setId(mdoColumn.getFQID()+"/"+"Column");
				mdoColumn.setName(column.getName());
				mdoColumn.setSASColumnName(column.getSasColumnName());
				mdoColumn.setSASColumnLength(column.getLength());
				mdoColumn.setSASColumnType(column.getType());
				mdoColumn.setSASFormat(column.getFormat());
				mdoColumn.getTables().add(mdoTarget);
			}else{
				int index = alColumns.indexOf(mdoColumn);
				lOldColumns.remove(mdoColumn);
				column.setId(mdoColumn.getFQID()+"/"+"Column");
				// Moves the matched column to position i, so the metadata order follows the
				// client's order. Example: old order B,A with master A,B moves A to index 0.
				if (index != i) {
					alColumns.remove(mdoColumn);
					alColumns.add(i, mdoColumn);
				}
			}
		}
		
		for (int index = 0; index < lOldColumns.size(); index++) {
			Column column = (Column) lOldColumns.get(index);
			// The column is detached from its table before deletion, so the table no longer lists
			// it.
			column.setTable(null);
			m_deletedObjects.add(column);
		}
	}
	

	/**
	 * Change the codgen in the step created on the client side
	 * 
	 * @param step TransfomrationStep
	 * @param code (String)
	 * @throws RemoteException
	 * @throws MdException
	 */
	private void updateCodegenInStep(TransformationStep step, String code) throws RemoteException, MdException{
		// Assumes the step has at least one transformation; an empty list fails here, before the
		// null check.
		AbstractTransformation trans = (AbstractTransformation) step.getTransformations().get(0);
		if (trans != null) {
			TextStore store = (TextStore) trans.getSourceCode();
			store.setStoredText(code);
		}
	}
	
	/**
	 * Creates a new job in metadata.  This method puts together all of the referenced objects to save the
	 * job, adds the transformation activity and creates its steps.
	 * 
	 * @param job (DAJob) the object chosen on the client side
	 * @return Returns (Job) the job object that refers to the given param
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private Job createJob(DAJob job) throws MdException, RemoteException, ServiceException, NoSuchAlgorithmException, UnsupportedEncodingException{
		FolderInterface folder = (FolderInterface) getFolderMetadata(job.getFolderID());
		Tree mdoTree = (Tree) folder.getRepositoryEntity();
		Job mdoJob = (Job)acquireOMRObject(mdoTree.getRepositoryID(), job.getName(), "Job");

		if (mdoJob != null) {
			job.setId(mdoJob.getFQID());
			mdoJob.setName(job.getName());
			mdoJob.setDesc(job.getDescription());
			mdoJob.setPublicType("Job");
			// The usage version is encoded as 1.0.
			mdoJob.setUsageVersion(new UsageVersion(1, 0).encode());			
			addResponsibleParty(mdoJob);

			AssociationList lTrees = mdoJob.getTrees();
			lTrees.add(mdoTree);

			//Get the transfomration Activity and add it to the job.
			TransformationActivity mdoTA = (TransformationActivity)acquireOMRObject(mdoTree.getRepositoryID(), "New Transformation Activity", "TransformationActivity");
			mdoTA.setName("New Transformation Activity");
			AssociationList lActivities = mdoJob.getJobActivities();
			// A job reached again through acquireOMRObject is started over with just this one
			// activity.
			lActivities.clear();  //always start with a clean object
			lActivities.add(mdoTA);
			
			//create Default Job Properties
			createDefaultJobProperties(mdoJob);
			
			// Kept in a field so the update methods can fill in the step order. The two other
			// lists start empty.
			m_controlOrder = addCustomAssociationList(mdoJob, "ControlOrder", new ArrayList<String>());
			addCustomAssociationList(mdoJob, "STATELIBRARY", new ArrayList<String>());
			addCustomAssociationList(mdoJob, "ALT_TEMP_LIBRARY", new ArrayList<String>());
			
			// This casts the job to DALoadJob, so createJob only works for load jobs.
			createSingleInputSingleOutputTransform(mdoTA, job);
		}
		
		return mdoJob;
	}
	
	/**
	 * Add the entire xml job entry to the job for bookkeeping.
	 * 
	 * @param job (DAJob) the object chosen on the client side
	 * @param mdoJob (Job) the job object that refers to the given param
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws JAXBException
	 * @throws MdException
	 */
	private void addXMLToJob(DAJob job, Job mdoJob) throws RemoteException, ServiceException, JAXBException, MdException{
		String sName = "DataAcquistionXML";
		String sRole = "DataAcquistionXML";
		
    	
    	// Job types 0 to 6 map to their own text store role. Any other type keeps the generic
    	// name.
    	switch (job.getJobType()) {
		case 0:
			sName = "DAPrepJobXML";
			sRole = "DAPrepJobXML";
			break;
		case 1:
			sName = "DALoadJobXML";
			sRole = "DALoadJobXML";
			break;
		case 2:
			sName = "DAStartJobXML";
			sRole = "DAStartJobXML";
			break;
		case 3:
			sName = "DAStopJobXML";
			sRole = "DAStopJobXML";
			break;
		case 4:
			sName = "DAUnloadJobXML";
			sRole = "DAUnloadJobXML";
			break;
		case 5:
			sName = "DAAddToPartitionJobXML";
			sRole = "DAAddToPartitionJobXML";
			break;
		case 6:
			sName = "DARemoveFromPartitionJobXML";
			sRole = "DARemoveFromPartitionJobXML";
			break;
		}

		AssociationList alTranSources = mdoJob.getTransformationSources();
		AbstractTransformation mdoTrans = null;
		
		for (int i = 0; i < alTranSources.size(); i++) {
			Root mdoRoot = (Root) alTranSources.get(i);
			if (mdoRoot.getCMetadataType().equalsIgnoreCase("Transformation")) {
				mdoTrans = (AbstractTransformation) mdoRoot;
				// If no role matches, the last Transformation seen is kept and its XML gets
				// overwritten; only a job with no Transformation gets a new one.
				if (mdoTrans.getTransformRole().equals(sRole)) {
					break;
				}
			}
		}
		
		if (mdoTrans == null) {
			mdoTrans = (AbstractTransformation)acquireOMRObject(mdoJob.getRepositoryID(), "DataPreparation", "Transformation");
			mdoTrans.setName(sName);
			mdoTrans.setIsActive(1);
			mdoTrans.setTransformRole(sRole);
			TextStore mdoTextStore = (TextStore)acquireOMRObject(mdoJob.getRepositoryID(), "DataPreparation", "TextStore");
			mdoTextStore.setName(sName);
			mdoTextStore.setTextRole("XML");
			mdoTextStore.setTextType("XML");
			mdoTextStore.setStoredText(getXML(job));				
			mdoTrans.setSourceCode(mdoTextStore);
			mdoJob.getTransformationSources().add(mdoTrans);
		}else{
			//Just need to update the text in the text store
			TextStore mdoTextStore = (TextStore) mdoTrans.getSourceCode();
			mdoTextStore.setStoredText(getXML(job));
		}
	}

	/**
	 * Just a helper method to get the xml from the client job object
	 * 
	 * @param job (DAJob)
	 * @return Returns (String) the xml for the given job
	 * @throws JAXBException
	 */
	private String getXML(DAJob job) throws JAXBException{
		String code = job.getCode();
		// The code is removed before marshalling to keep the XML small, then put back. If
		// marshalling throws, the job is left with empty code.
		job.setCode("");  //no need to save this...it is big, the job points to the model for this it does not need to show up in xml
		Class clsName = getClassUsingType(job.getJobType());
		
		//Create the marshaller
		JAXBContext context = JAXBContext.newInstance(clsName);  //jobs have a base class...so we should be carful to set the right type.
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		
		StringWriter result = new StringWriter();
		m.marshal(job, result);
		job.setCode(code);
		return result.toString();
	}
	

	/**
	 * Just a helper method to call the right class type in the marshaller
	 * 
	 * @param type (int) for the type of object we must use
	 * @return Returns (Class) the type of class to be cast
	 */
	private Class getClassUsingType(int type){
		Class clsName = null;
		
		switch (type) {
		case 0:
			clsName = DAPrepJob.class;
			break;
		case 1:
			clsName = DALoadJob.class;
			break;
		case 2:
			clsName = DAStartJob.class;
			break;
		case 3:
			clsName = DAStopJob.class;
			break;
		case 4:
			clsName = DAUnloadJob.class;
			break;
		case 5:
			// Types 5 and 6 share one class; addXMLToJob keeps them apart by role name.
			clsName = DADataServerJob.class;
			break;
		case 6:
			clsName = DADataServerJob.class;
			break;
		}
		
		return clsName;
	}

	/**
	 * Add a user written transformation as the last step for an activity that updates
	 * the metadata of the registered target table.
	 * 
	 * @param mdoTA (TransformationActivity) reference object to add step into
	 * @param code (CodeSegment) the code to add to the step
	 * @param target (TargetTable) helper for building the register table step
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private void createUpdateRegisteredTableStep(TransformationActivity mdoTA, CodeSegment code, TargetTable target) throws RemoteException, MdException, ServiceException, NoSuchAlgorithmException, UnsupportedEncodingException{
		code.clearCode();
		String sReposId = mdoTA.getRepositoryID();
		String sClassName = "com.ralnoro.wadmin.visuals.SASUserExit";
		String sRoleName = "SASUserExit";
		String sName = "Table metadata update";
		String sType = "ClassifierMap";
		String sTransformRole = "UserWrittenSourceCode";

		BaseCode.genRegisterTableMacroCode(code);
		
		// The call rebinds the segment; the register code checksum is stored on the target apart
		// from the job checksum.
		code = BaseCode.genRegisterTableCode(code, target.getLibrary().getRepository(), null, target.getLibrary().getPath(), target.getSasTableName(), target.getFolderPath(), null, null);
		target.setUpdateTableCodeChecksum(getSHA1CheckSum(code.getCode()));
		
		List<DataTable> lSources = new ArrayList<DataTable>();
		String id = target.getId();
		String sTableType = "PhysicalTable";
		String sFQID = BaseCode.getFQID(id);
		// The source for the update step is the registered target itself. If it isn't found, the
		// step gets no source.
		DataTable mdoTarget = (DataTable) acquireOMRObject(sFQID, target.getId(), sTableType);
		if (mdoTarget != null) {
			lSources.add(mdoTarget);
		}
		
		List<DataTable> lTargets = new ArrayList<DataTable>();
		createUserWrittenStep(mdoTA, sReposId, lSources, lTargets, sName, sClassName, sRoleName, sTransformRole, sType, code.getCode(), new ArrayList<ResultMap>());
	}

	/**
	 * Creates the transform for a single input to a single output, and the step that updates
	 * the target table metadata when the target is not stored in work.
	 * 
	 * @param mdoTA (TransformationActivity) reference object to add step into
	 * @param job (DAJob) the general object reference for generating code
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private void createSingleInputSingleOutputTransform(TransformationActivity mdoTA, DAJob job) throws RemoteException, MdException, ServiceException, NoSuchAlgorithmException, UnsupportedEncodingException{
		DALoadJob dsJob = (DALoadJob) job;
		SourceTable sourceTable = dsJob.getOptions().getSourceTable();
		TargetTable targetTable = dsJob.getOptions().getTargetTable();
		
		
		String sReposId = mdoTA.getRepositoryID();
		String sClassName = "com.ralnoro.wadmin.visuals.SASUserExit";
		String sRoleName = "SASUserExit";
		String sName = "User Written";
		String sType = "ClassifierMap";
		String sTransformRole = "UserWrittenSourceCode";
		
		List<DataTable> lSources = new ArrayList<DataTable>();
		
		//add the table object and set the sas table name from metadata.
		DataTable table = (DataTable) getPhysicalTable(sourceTable.getId());
		// The SAS table name comes from metadata before the code is generated, so the generated
		// code uses the registered name.
		sourceTable.setSasTableName(((PhysicalTable)table).getSASTableName());
		
		CodeSegment code = new CodeSegment(this);
		lSources.add(table);
		
		DataTable mdoTarget = (DataTable) getPhysicalTable(targetTable.getId());
		List<DataTable> lTargets = new ArrayList<DataTable>();
		if (mdoTarget != null) {
			lTargets.add(mdoTarget);
		}


		// The job was already cast to DALoadJob above, so the DADataServerJob branch never runs
		// for any other job.
		if (job instanceof DALoadJob) {
			code = BaseCode.generateLoadCode(code, ((DALoadJob)job).getOptions());
		}else if (job instanceof DADataServerJob){
			code = BaseCode.generateDataServerAdd(code, (DADataServerJob) job);
		}
		job.setCodeChecksum(getSHA1CheckSum(code.getCode()));		
		
		createUserWrittenStep(mdoTA, sReposId, lSources, lTargets, sName, sClassName, sRoleName, sTransformRole, sType, code.getCode(), new ArrayList<ResultMap>());
		
		// The case is ignored, so a library of "work" or "WORK" both skip the update step,
		// matching isTargetAWorkTable's rule that work tables are never registered.
		if (!targetTable.getLibraryID().equalsIgnoreCase("WORK") ) {
			createUpdateRegisteredTableStep(mdoTA, code, targetTable);
		}
	}
}
