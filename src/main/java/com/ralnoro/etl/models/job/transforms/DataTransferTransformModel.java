package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.SASCodeGeneration;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Stack;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/** This class represents a SAS Data Transfer transform.
 * 
 */
public class DataTransferTransformModel extends AbstractDataTransform {
	
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASDataTransfer";
	private static final String TRANSFORMATION_ROLE = "DataTransfer:HIDE";
	private static final String ARM_DISPLAY_NAME = "SASDataTransfer";
	
	private static final String REMOTE_MACRO = "etls_remoteMacro";

	private ITransform m_nextStep;
	
	/** Create a new Data Transfer transformation model.
	 * @param transformName The id of this transform.
	 * @param model The model that this object belongs to.
	 */
	public DataTransferTransformModel(String transformName, IModel model) {
		super(transformName, model);
		//The target data is automatically moved.
		this.setTargetDataAutomaticallyMoved(true);
		super.setCollectSourceTableRowCounts(false);
		super.setCollectTargetTableRowCounts(false);
	}//constructor(String,IModel)
	
	public static String getTransformTypeID() {
		return TRANSFORMATION_CLASS;
	}//getTransformTypeID()
	
	protected String getTransformClass(){
		return getTransformTypeID();
	}//getTransformClass()
	
	protected String getTransformRole() {
		return TRANSFORMATION_ROLE;
	}//getTransformRole()
	
	protected String getDefaultName(){
		return RB.getStringResource("DataTransferTransformModel.DisplayType.txt");
	}//getDefaultName()
	
	public String getDisplayType() {
		return RB.getStringResource("DataTransferTransformModel.DisplayType.txt");
	}//getDisplayType()
	
	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}//getAbsoluteName()
	
	/**
	 * Called when this object is added to the job model.  This is only done if there are no 
	 * flows, cursors, links, or column mappings in this transform.  This allows the subclasses 
	 * to introduce their own model graph defaults.
	 */
	public void addDefaultSettings() {
		addNewWorkTable();	
	}//addDefaultSettings()

	//-----------------------------------------------------
	// Properties
	//-----------------------------------------------------
	private String m_sUploadDownloadOptions = "";
	private static final String PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS = "TransferOptions";

	public String getUploadDownloadOptions() {
		return m_sUploadDownloadOptions;
	}//getUploadDownloadOptions()
	
	protected IPromptModel createOptionModel()
	throws IOException,
		   ParserConfigurationException,
		   SAXException,
		   FileNotFoundException,
		   ServerConnectionException,
		   ServiceException,
		   MdException {
		return new DataTransferPromptModel(this);
	}//createOptionModel()
	
	public static final String UPLOAD_DOWNLOAD_OPTIONS_CHANGED = "DataTransferTransformModel:UploadDownloadOptionsChanged";

	/**
	 * An empty string means there are no options. Setting the same value again does nothing: no
	 * undo entry is recorded and no event is fired.
	 */
	public void setUploadDownloadOptions(String sOptions) {
		if (sOptions==null){
			throw new IllegalArgumentException("null is not allowed for PROC UPLOAD/DOWNLOAD options");
		}//if(sOptions null)
		if (m_sUploadDownloadOptions.equals(sOptions)){
			return;
		}//if(options same)
		
		// The undo entry is recorded before the field changes, so it captures the old value. Undo
		// and redo call back into this setter, which keeps the event firing in one place.
		if (isUndoSupported()) {
			this.undoableEditHappened(new SetUploadDownloadOptionsUndoable(m_sUploadDownloadOptions, sOptions));
		}//if (undo supported)

		m_sUploadDownloadOptions = sOptions;
		fireModelChangedEvent(UPLOAD_DOWNLOAD_OPTIONS_CHANGED, m_sUploadDownloadOptions);
	}//void setUploadDownloadOptions(String sOptions)
	
	//-----------------------------------------------------
	// Load and Save
	//-----------------------------------------------------
	public void loadFromOMR(OMRAdapter omr)
	throws MdException, RemoteException {
		super.loadFromOMR(omr);
		// The value passed to the setter from metadata defaults to "" because the setter rejects
		// null. setChanged(false) runs afterwards so that a fresh load does not count as an edit.
		setUploadDownloadOptions(loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS, "", USE_PROPERTYSET_PROPERTIES));

		setChanged(false);
	}//loadFromOMR()

	public void saveToOMR(OMRAdapter omr)
	throws MdException, RemoteException {
		// Nothing is written to metadata, including the superclass state, unless something has
		// changed.
		if (!isChanged()) {
			return;
		}//if(!isChanged)

		super.saveToOMR(omr);
		savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS, "TransferOptions", "TransferOptions",
						  getUploadDownloadOptions(), Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
	}//saveToOMR()

	//-----------------------------------------------------
	// Inner Classes
	//-----------------------------------------------------
	/**
	 * An undo-able edit.
	 */
	private class SetUploadDownloadOptionsUndoable extends AbstractUndoableEdit {
		private String m_sOldOptions;
		private String m_sNewOptions;
		public SetUploadDownloadOptionsUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}//contructor(,)

		public void undo() {
			super.undo();
			setUploadDownloadOptions(m_sOldOptions);
		}//undo()
		
		public void redo() {
			super.redo();
			setUploadDownloadOptions(m_sNewOptions);
		}//redo()
	}//inner class SetUploadDownloadOptionsUndoable

	
	/**
	 * When a data target is added, listen to it for all sorts of changes.
	 */
	protected void postAddDataTarget(IDataObject target) {
		super.postAddDataTarget(target);
		// The transform listens to each target so that notify() can react to library and consumer
		// changes on that target.
		target.addNotifyListener(this);
	}//postAddDataTarget()
	
	/**
	 * When a data target is removed, this transform no longer needs to listen to it.
	 */
	protected void postRemoveDataTarget(IDataObject target) {
		super.postRemoveDataTarget(target);
		target.removeNotifyListener(this);
	}//postRemoveDataTarget()
	
	/**
	 * Respond to notification events from the data target and the next step.  
	 * We need to make sure the target library and the next step have the same server.
	 */
	public void notify(NotifyEvent ev) {
		super.notify(ev);
		
		ModelEvent modelEvent = ev.getModelEvent();
		if (modelEvent != null) {
			// Only the first target is tracked. Its library changes and its consumer changes
			// decide whether this transform stays complete.
			if (getDataTargetsCount() > 0) {
				IPhysicalTable target = (IPhysicalTable) getTargetTables()[0];

				if (target == modelEvent.getModelObject() &&
					"PhysicalTable:LibraryChanged".equals(modelEvent.getType())) {
					fireModelChangedEvent("ITransform:TransformChanged", null);
				}//if(library changed event)
				if (target == modelEvent.getModelObject() && 
					("IDataObject:ConsumerAdded".equals(modelEvent.getType()) ||
					 "IDataObject:ConsumerRemoved".equals(modelEvent.getType()))) {
					// The next step is re-resolved from scratch on every consumer change. The old
					// listener is removed first, so that at most one next step is ever listened
					// to.
					if (m_nextStep != null) {
						m_nextStep.removeNotifyListener(this);
					}//if(nextStep)
					m_nextStep = null;
					
					//The next step is the first transform that reads the target.
					if (target.getConsumerTransforms().length > 0) {
						m_nextStep = target.getConsumerTransforms()[0];
					}//if (read from the target)
					
					if (m_nextStep != null) {
						m_nextStep.addNotifyListener(this);
					}//if(nextStep)
				}//if (consumer added or removed)
			}//if(there are targets)

			//The next step moved on a different server
			if (m_nextStep == modelEvent.getModelObject() && 
				"ITransform:ExecutionServerChanged".equals(modelEvent.getType())) {
				fireModelChangedEvent("ITransform:TransformChanged", null);
			}//if(next step changed)
		}//if (model event)
	}//notify()

	/**
	 * The transform must be complete.  And, the target library must be on the same
	 * server as the next step.
	 */
	public boolean isComplete() {
		boolean complete = super.isComplete(); 
		
		// Reaching this point with a target relies on super.isComplete() returning true only when
		// a target table exists, because index 0 is read here without a check.
		if (complete) {
			IPhysicalTable table = (IPhysicalTable)getTargetTables()[0];
			ILibrary lib = table.getLibrary();
			if (lib == null) {
				return false;	
			}//if(no library)
			
			try {
				IServer defaultServer = getDefaultServer();
				ITransform transforms[] = table.getConsumerTransforms();
				for(int i = 0; i < transforms.length; i++) {
					ITransform transform = transforms[i];
					
					//Disallow chains of DataTransferTransformModels
					if (transform instanceof DataTransferTransformModel) {
						return false;
					}//if(DataTransferTransformModel)

					// Every consumer of the target must run on the same server as the target
					// library, not just the first consumer.
					IServer stepServer = transform.getServerForStep(defaultServer);
					
					IServer libraryServer = lib.getBestServer(defaultServer);
					if (!ObjectComparator.isEqual(stepServer, libraryServer)) {
						return false;
					}//if (servers not equal)
				}//for(each transform)
			}
			catch(Exception exc) { }
		}//if (complete)
		
		return complete;
	}//isComplete()

	/**
	 * Get the default application server.  If the model does not have it yet,
	 * create it and load it from metadata.
	 */
	protected IServer getDefaultServer()
	throws RemoteException, MdException {
		IModel model = getModel();
		String appServerId = WsAppServer.getDefaultAppServerFQID();
		IServer server = (IServer)model.getObject(appServerId);
		if(null != server) {
			return server;
		}//if(we have the server)

		server = model.getObjectFactory().createServer(appServerId);

		OMRAdapter omr = new OMRAdapter(model, Workspace.getMdFactory(), "acquireServer");

		//Turn off undo recording when getting the metadata for the default server.
		boolean bUndo = model.isUndoSupported();
		model.setUndoSupported(false);

		try {
			omr.populateFor(server);
			server.loadFromOMR(omr);
			return server;
		}
		finally {
			model.setUndoSupported(bUndo);
			omr.dispose();
		}//finally 
	}//getDefaultServer()
	
	/**
	 * Mappings are not checked for this transform.
	 */
	protected boolean areMappingsComplete() {
		return true;
	}//areMappingsComplete()

	protected boolean doesNoMappingsMeanIncomplete() {
		return false;
	}//doesNoMappingsMeanIncomplete()

	/**
	 * Get reasons why this transform is incomplete.
	 */
	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();

		if (getDataTargetsCount() > 0) {
			IPhysicalTable table = (IPhysicalTable)getTargetTables()[0];
			ILibrary lib = table.getLibrary();
			// A missing library is reported here, but the loop below still calls
			// lib.getBestServer. With a null library that call fails inside the try block, so no
			// further reasons are added.
			if (lib == null) {
				lReasons.add(MessageFormat.format(RB.getStringResource("DataTransferTransformModel.TargetLibrary.Error.txt"), table.getName()));	
			}//if(no library)
		
			try {
				IServer defaultServer = getDefaultServer();
				ITransform transforms[] = table.getConsumerTransforms();
				for(int i = 0; i < transforms.length; i++) {
					ITransform transform = transforms[i];

					//Disallow chains of DataTransferTransformModels
					if (transform instanceof DataTransferTransformModel) {
						lReasons.add(RB.getStringResource("DataTransferTransformModel.NextStepTransfer.Error.txt"));
						return lReasons;
					}//if(data transfer)

					IServer stepServer = transform.getServerForStep(defaultServer);
					
					IServer libraryServer = lib.getBestServer(defaultServer);
					if (!ObjectComparator.isEqual(stepServer, libraryServer)) {
						lReasons.add(MessageFormat.format(RB.getStringResource("DataTransferTransformModel.LibraryServerNotNextStepServer.txt"),
														  new String[] { lib.getName(), table.getName(), transform.getName() }));	
					}//if (servers not equal)
				}//for(each transform)
			}
			catch(Exception exc) { }
		}//if(there are targets)
		
		return lReasons;
	}//getReasonsIncomplete()

	
	/**
	 * Override to do nothing - we will generate that code when we are ready.
	 */
	public ICodeSegment getGeneratedLibnameCodeForSources(ICodeSegment codeSegment)
	throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException {
		return codeSegment;	
	}//getGeneratedLibnameCodeForSources()

	/**
	 * Override to do nothing - we will generate that code when we are ready.
	 */
	public ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment codeSegment)
	throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException {
		return codeSegment;	
	}//getGeneratedLibnameCodeForTargets()

	/**
	 * Override so we can do the upload and download with the default server.
	 */
	public IServer getServerForStep(IServer defaultServer) 
	throws BadServerDefinitionException, BadLibraryDefinitionException {
		// The transfer always runs from the default server, whatever server the step would
		// otherwise choose.
		return defaultServer;
	}//getServerForStep()

	
	/** Override to avoid having indexes generated by the AbstractDataTransform class.
	 * The Data Transfer Transform will generate its own indexes for the target table.
	 */
	public ICodeSegment getGenerateTableIndexes(ICodeSegment codeSegment) { 
		return codeSegment;
	}//getGenerateTableIndexes()
	
	/**
	 * The code for a Data Transfer transformation is a data step or a PROC UPLOAD/DOWNLOAD,
	 * wrapped in one or more RSUBMITs as needed to move data from one server to another.
	 */
	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
	throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
		
		super.getGeneratedCode(codeSegment);
		
		IServer currentServer = codeSegment.getCurrentServer();
		
		IPhysicalTable sourceTable = (IPhysicalTable) getSourceTables()[0];
		IPhysicalTable targetTable = (IPhysicalTable) getTargetTables()[0];

		ITransform previousStep = null;
		IDataTransform previousSteps[] = sourceTable.getProducerTransforms();
		if (previousSteps.length > 0) {
			//Use the first step that produces the source table.
			previousStep = previousSteps[0];
			
		}//if(previousSteps)
		
		ILibrary sourceLibrary = sourceTable.getCodeGenLibrary(currentServer);
		ILibrary targetLibrary = targetTable.getCodeGenLibrary(currentServer);
		
		//The servers the data is read from and written to.
		IServer sourceServer = (sourceLibrary != null ? sourceLibrary.getBestServer(currentServer) : currentServer);
		IServer prevServer = (previousStep != null ? previousStep.getServerForStep(currentServer) : sourceServer);
		IServer nextServer = (targetLibrary != null ? targetLibrary.getBestServer(currentServer)  : currentServer);
		
		//The local server is the side the transfer is run from;
		//the remote server is the other side of the upload or download.
		IServer localServer = null;
		ILibrary localLibrary = null;
		IServer remoteServer = null; 
		ILibrary remoteLibrary = null;
		
		boolean noneAreLocal = false;	//Neither server is the current server.
		boolean bothAreLocal = false;	//Source and target are on the same server.
		String proc = null;
		boolean fTargetIsLocal = true;
		
		// When the previous step and the target library run on the same server, no upload or
		// download is needed and a plain data step copies the table. The local server is set to
		// the current server and the remote server to the target's server, so the RSUBMIT test
		// further down still opens a remote session whenever that shared server is not the current
		// one.
		if (ObjectComparator.isEqual(prevServer, nextServer)) {
			//Read and write on the same server.
			bothAreLocal = true;
			localServer = currentServer;
			remoteServer = nextServer;
			localLibrary = targetTable.getClientLibrary(localServer);
			remoteLibrary = sourceTable.getClientLibrary(remoteServer);
			fTargetIsLocal = true;
			//PROC UPLOAD/PROC DOWNLOAD are not needed as no data is moved.
			codeSegment.addCommentLine(RB.getStringResource("DataTransferTransformModel.NoTransferPerformed.msg.txt"));
		}//if (both servers are the same)
		else if (ObjectComparator.isEqual(nextServer, currentServer)) {
			//Write to the current server, and prevServer is remote
			remoteServer = prevServer;
			localServer  = nextServer;
			proc = "download";
			localLibrary = targetTable.getClientLibrary(localServer);
			remoteLibrary = sourceTable.getClientLibrary(remoteServer);
			fTargetIsLocal = true;
		}//if(download)
		else if (ObjectComparator.isEqual(prevServer, currentServer)) {
			//Read from the current server; nextServer is remote
			remoteServer = nextServer;
			localServer  = prevServer;
			proc = "upload";
			localLibrary = sourceTable.getClientLibrary(localServer);
			remoteLibrary = targetTable.getClientLibrary(remoteServer);
			fTargetIsLocal = false;
		}//if(upload)
		else {
			//Neither of the steps are local.  RSUBMIT to the source server and upload from there.
			remoteServer = nextServer;
			localServer = prevServer;
			proc = "upload";
			noneAreLocal = true;
			localLibrary = sourceTable.getClientLibrary(localServer);
			remoteLibrary = targetTable.getClientLibrary(remoteServer);
			fTargetIsLocal = false;
		}//if(neither are local)

		//-----------------------------------------------------------------
		// RSUSBMIT
		//   Generate RSUBMIT options for the remote submit
		//-----------------------------------------------------------------
		Stack rsubmitStack = new Stack();
		ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment(); 
		if (noneAreLocal) {
			if (genSignonAndRsubmit(codeSegment, localServer, rsubmitStack)) {
				environment.setCurrentServer(localServer);
			}//if(local server started a remote submit)
		}//if(neither server is local)
				
		//Generate access to the libraries
		if (!bothAreLocal) {
			if (localLibrary != null) {
				localLibrary.genAccessPath(codeSegment);
			}//if(client libname)
			if (fTargetIsLocal) {
				codeSegment.genTableDelete(targetTable);
			}//if(fTargetIsLocal)
		}//if (not both are local)
		
		//Code generation does not support moving data from one remote server to another,
		//so we will have to RSUBMIT to the remote server and RSUBMIT back again
		if (!ObjectComparator.isEqual(localServer, remoteServer)) {
			if (genSignonAndRsubmit(codeSegment, remoteServer, rsubmitStack)) {
				environment.setCurrentServer(remoteServer);
			}//if(required)
		}//if (not both servers are equal)

		if (bothAreLocal) {
			if (localLibrary != null) {
				localLibrary.genAccessPath(codeSegment);
			}//if(libname)
			if (fTargetIsLocal) {
				codeSegment.genTableDelete(targetTable);
			}//if(fTargetIsLocal)
		}//if (both are local)
		
		
		//Generate access to the libraries
		if (remoteLibrary != null) {
			remoteLibrary.genAccessPath(codeSegment);
		}//if(client libname)
		if (!fTargetIsLocal) {
			codeSegment.genTableDelete(targetTable);
		}//if(fTargetIsLocal)
		
		
		//-----------------------------------------------------------------
		// CODEGEN
		//   Generate the data step or upload/download proc
		//-----------------------------------------------------------------
		//"set &SYSLAST" will select all the columns.
		codeSegment.genSyslast(sourceTable);
		
		// PROC UPLOAD/DOWNLOAD options are written only in the proc branch. The data step ignores
		// them.
		String dsOptions = getUploadDownloadOptions();
		ITransformTableOptions sourceOptionModel = getTableOptionObject(sourceTable, true /*bHasSetStatement*/);
		String sourceOptions = sourceOptionModel.getTableOptions(true /*bInputTable*/, null /*loadOptions*/);
		ITransformTableOptions targetOptionObj = getTableOptionObject(targetTable, false /*input*/);
		String targetOptions = targetOptionObj.getTableOptions(true /*bOutputTable*/, null /*loadOptions*/);
		
		if (bothAreLocal) {
			String targetTableName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
			codeSegment.addSourceCode("data ").addSourceCode(targetTableName);
			//See if there are options on this table
			if ((targetOptions != null) && (targetOptions.length() > 0) )
				codeSegment.addSourceCode(" ").addSourceCode(targetOptions);
			if (targetTable instanceof IWorkTable) {
				if (targetTable.isView()) {
					codeSegment.addSourceCode(" / view = ").addSourceCode(targetTableName);
				}//if(write target table as a view)
			}//if(internal table)

			codeSegment.addSourceCode(";\n");
			codeSegment.indent().addSourceCode("set &SYSLAST ").addSourceCode(sourceOptions).addSourceCode(";\n").unIndent();
			codeSegment.addSourceCode("run;\n");
			codeSegment.genRCSetCall("&syserr");
			//Change the current server back
			environment.setCurrentServer(localServer);
		}//if (same local server)
		else if (localServer != null) {
			String targetTableName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
			codeSegment.addSourceCode("proc ").addSourceCode(proc)
					   .addSourceCode(" data = &SYSLAST ").addSourceCode(sourceOptions).addSourceCode(" \n")
					   .addSourceCode("     out = ").addSourceCode(targetTableName);
			//See if there are options on this table
			if ((targetOptions != null) && (targetOptions.length() > 0) )
				codeSegment.addSourceCode(" ").addSourceCode(targetOptions);
				

			if ((dsOptions != null) && (dsOptions.length() > 0)) {
				codeSegment.addSourceCode("\n").addSourceCode("     ").addSourceCode(dsOptions);
			}//if(options)

			codeSegment.addSourceCode(";\n");
			codeSegment.addSourceCode("run;\n");
			codeSegment.genRCSetCall("&syserr");

			//Generate indexes if this is an upload
			if (isGenerateIndexesOnTargetTables() && 
				"UPLOAD".equalsIgnoreCase(proc) && 
				targetTable.hasIndexes()) {
				targetTable.getDBMSType().createIndexes2(codeSegment, targetTable, null, null);
			}//if(upload and indexes)
				
			//We are just now finished with the remote server
			genRemoteSubmitEnding(codeSegment, rsubmitStack);
			//Change the current server back
			environment.setCurrentServer(localServer);

			//Generate indexes if this is a download
			if (isGenerateIndexesOnTargetTables() && 
				"DOWNLOAD".equalsIgnoreCase(proc) && 
				targetTable.hasIndexes()) {
				targetTable.getDBMSType().createIndexes2(codeSegment, targetTable, null, null);
			}//if(download and indexes)


		}//if(local server)
		
		//-----------------------------------------------------------------
		// END RSUSBMIT(s)
		//   If necessary, RSUBMIT back to the original server
		//-----------------------------------------------------------------
		if (noneAreLocal) {
			genRemoteSubmitEnding(codeSegment, rsubmitStack);
			//Change the current server back.
			environment.setCurrentServer(currentServer);
		}//if(neither are local)

		//Pop off additional remote sessions that we started
		if (!rsubmitStack.isEmpty()) {
			genRemoteSubmitEnding(codeSegment, rsubmitStack);
			//Change the current server back.
			environment.setCurrentServer(localServer);
		}//if (something to pop)

		return codeSegment;
	}//getGeneratedCode()

	/**
	 * Generates the code that ends the most recently started remote submit.
	 * 
	 * @param codeSegment The current code segment.  We will append to this.
	 */
	private ICodeSegment genRemoteSubmitEnding(ICodeSegment codeSegment, Stack rsubmitStack)
	throws MdException, RemoteException {
		
		// If the stack is empty, pop() throws EmptyStackException, so callers must only call this
		// after a session was pushed.
		Object server = rsubmitStack.pop();
		if (server == null) {
			return codeSegment;
		}//no servers
		
		ISASClientConnection serverSupport = (ISASClientConnection)server;
		
        // Issue the %mend and close the RSUBMIT block
        codeSegment.genReturnCodeRemoteEnding(false /*addMacroParmError*/);
        
        codeSegment.unIndent();

        // Closing the block closes the macro that genSignonAndRsubmit opened and invokes it,
        // followed by the end of the RSUBMIT. The second unIndent matches the indent added when
        // the macro was opened.
        codeSegment.addSourceCode("%mend ").addSourceCode(REMOTE_MACRO).addSourceCode("; \n")
                   .addSourceCode("%").addSourceCode(REMOTE_MACRO).addSourceCode("; \n\n").unIndent();
        serverSupport.genEndSubmit(codeSegment, getJob().isRCSetSYSCCEnabled());
		
        return codeSegment;
	}//genRemoteSubmitEnding()
	
	/**
	 * Creates the code for a remote submit session on a remote machine.
	 * @param codeSegment The code segment to which the sign on and RSUBMIT statements will be generated.
	 * @param server The server to sign on to.
	 * @return true if we started an RSUBMIT session
	 */
	private boolean genSignonAndRsubmit(ICodeSegment codeSegment, IServer server, Stack rsubmitStack)
	throws BadServerDefinitionException {
		ISASClientConnection connectClient = server.getConnectClient();
		// A server without a client connection cannot be the target of an RSUBMIT, so code
		// generation fails with a message that names the server.
		if (connectClient == null) {
			throw new BadServerDefinitionException(MessageFormat.format(RB.getStringResource("DataTransferTransformModel.NoClientConnection.msg.txt"), server.getName()));
		}//if (no IClientConnection)
		
		//-----------------------------------------------------------------
		// GENERATE THE SIGNON CODE
		//   Sign on only once per server.
		//-----------------------------------------------------------------
		ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment(); 
		boolean inRemoteSubmit = false;
		// The signon cache is shared across the code generation environment, so a server already
		// signed on elsewhere in the job is not signed on again.
		boolean alreadySignedOn = environment.isOnSignonCache(server);

	   	if (!alreadySignedOn) {
			if (codeSegment.isQuoting()) {
				codeSegment.genValidvarnameOptionAny(false /*stderrFormat*/);
			}//if(quoting)

			connectClient.genAccessCode(codeSegment);
			environment.addToSignonCache(server);
		}//if(generate only for first time)
				
		//-----------------------------------------------------------------
		// ERROR HANDLING OF RSUBMIT
		//-----------------------------------------------------------------

		//PRE SUBMIT
		//  Set up return code handling for the RSUBMIT
		codeSegment.genReturnCodeRemoteSetup(connectClient, codeSegment.getRuntimeStatsConnectMacros(codeSegment), false /*addMacroParmError*/);

        //Tell the client connection about the HOST of the process we're RSUBMITing to.
		codeSegment.genRemoteMacroVariablesSetup(connectClient.getHostName()).addSourceCode("\n");
				
		// SUBMIT AND RETRIEVE SYNCHRONOUSLY		
		connectClient.genStartSubmit(SASCodeGeneration.SYSRPUTSYNC_YES, codeSegment, true /*bPropagateMacros*/, codeSegment.isRunStatisticsEnabled(), codeSegment.isRunTableStatisticsEnabled());
		// This method always starts a session once it gets past the connection check, so it
		// returns true in every case that does not throw.
		inRemoteSubmit = true;
        rsubmitStack.push(connectClient);

        // Start the execution macro if this is a remote submit
        // ---------------------------------------------------
       	codeSegment.addSourceCode("%macro ").addSourceCode(REMOTE_MACRO).addSourceCode("; \n").indent();
		
       	// System options go inside the remote macro only on the first signon to a server. Later
       	// sessions on the same server reuse the options already set there.
       	if (!alreadySignedOn) {
       		//We need to generate some system options UNDER the remote macro.
       		codeSegment.genSystemOptions(getSystemOptions());
		}//if (first on this server)
       	
		//Options for the remote submit block.
		if (codeSegment.isQuoting()) {
			codeSegment.genValidvarnameOptionAny(false /*stderrFormat*/);
		}//if
		
		return inRemoteSubmit;
	}//genSignonAndRsubmit
	
	/** Inner class to hold the Data Transfer transform prompt model.
	 */
	protected class DataTransferPromptModel extends BaseDataTransformPromptModel {
		public DataTransferPromptModel(DataTransferTransformModel owner)
		throws IOException,
			   ParserConfigurationException,
			   SAXException,
			   FileNotFoundException,
			   ServerConnectionException,
			   ServiceException,
			   MdException {
			super(owner.getModel(), owner);
		}//constructor(DataTransferTransformModel)

		protected String getTemplateName() {
			return "res/Options_DataTransfer_Template.xml";
		}//getTemplateName()

		protected PromptGroupInterface getPromptGroup()
		throws IOException, ParserConfigurationException, SAXException, FileNotFoundException {
			PromptGroupInterface grp = super.getPromptGroup();

			PromptGroupInterface templateGroup = createPromptGroup(DataTransferPromptModel.class.getResource(getTemplateName()));

			PromptGroupInterface result = combinePromptGroups(templateGroup, grp);
			
			//Remove prompts not needed.
			removeOption("SYSLAST", result);
			
			return result;
		}//getPromptGroup()
		
		/**
		 * Create a prompt model listener.
		 */
		protected IModelListener createModelListener() {
			return new DataTransferModelListener(getOwner(), this);
		}//createModelListener()

		protected void setValuesFromModel()
		throws RemoteException, MdException, ServerConnectionException, ServiceException {
			super.setValuesFromModel();
			setOptionValue(PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS, ((DataTransferTransformModel)getOwner()).getUploadDownloadOptions());
		}//setValuesFromModel()
		
		protected IPromptValueChangeListener createChangeListener() {
			return new DataTransferValueChangeListener((DataTransferTransformModel)getOwner(), this);
		}//createChangeListener()
		
		/** Listen for changes in the prompts and update the transformation model.
		 */
		private class DataTransferValueChangeListener extends BaseDataTransformValueChangedListener {
			public DataTransferValueChangeListener(DataTransferTransformModel owner, IPromptModel promptModel) {
				super(owner, promptModel);
			}//constructor(DataTransferTransformModel, IPromptModel)
			
			public void promptValueChanged(PromptValueChangeEventInterface event) {
				// While the model is pushing values into the prompts, listening is switched off so
				// that those pushes do not write back into the model.
				if (!isListeningForChanges()) {
					return;	
				}//if(!listening for changes)

				// The superclass update and the options update are grouped into one compound
				// undoable, so a single prompt change is undone in one step.
				getOwner().getModel().startCompoundUndoable();
				try {
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();
	
					//Update a property on the Model
					if (PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						// A cleared prompt can yield null, which the setter would reject, so it is
						// mapped to "".
						if (value == null) {
							value = "";	
						}//if(empty)
						DataTransferTransformModel.this.setUploadDownloadOptions(value.toString());
					}//if()
				}
				finally {
					getOwner().getModel().endCompoundUndoable();	
				}//finally 
			}//promptValueChanged()
		}//inner class DataTransferValueChangeListener
		
		/** Inner class to listen for model changes and then update the property model.
		*/
		private class DataTransferModelListener extends BaseDataTransformModelListener {
			public DataTransferModelListener(IObject object, IPromptModel promptModel) {
				super(object, promptModel);
			}//constructor(..., ...)
	
			public void modelChanged(ModelEvent ev) {
				//Only process events from the model object of this listener.
				if (ev.getModelObject() != getModelObject()) {
					return;	
				}//if(model object did not send this event)

				super.modelChanged(ev);
				
				String type = ev.getType();
				
				// Listening is turned off while this listener updates the prompt, so the change
				// does not come back through the value change listener. It is turned back on in
				// the finally block, even if an error occurs.
				getPromptModel().setListeningForChanges(false);
				try {
					if (UPLOAD_DOWNLOAD_OPTIONS_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_UPLOAD_DOWNLOAD_OPTIONS,
													 DataTransferTransformModel.this.getUploadDownloadOptions());
					}//if(Upload/Download options changed)
				}
				catch(ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
				}//catch
				catch(ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException", exc);
				}//catch
				catch(RemoteException exc) {
					ModelLogger.getDefaultLogger().error("RemoteException", exc);
				}//catch
				catch(MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc);
				}//catch
				finally {
					getPromptModel().setListeningForChanges(true);
				}//finally 
			}//modelChanged()
		}//inner class DataTransferModelListener
	}//inner class DataTransferPromptModel
}//class DataTransferTransformModel
