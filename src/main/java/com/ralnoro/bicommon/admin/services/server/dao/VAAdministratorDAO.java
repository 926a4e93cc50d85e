package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.components.QueryServiceUtil;
import com.ralnoro.bicommon.admin.services.server.impl.SASJobFactory;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.lasr.mgmt.client.serviceproxy.ILasrMgmtServiceProxy;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.bind.JAXBException;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {

	public static final String SUCCESS_CODE = "0";

	@Autowired
	private ServletContext _servletContext;
	/**
	 * The logger is named after DAPrepJob, not after this class.
	 */
	private final Logger m_log = Logger.getLogger(DAPrepJob.class);
	/**
	 * Logs go to the "com.ralnoro.vadp.sasjob.source" category.
	 */
	private Log sasCodeLog = new LogImpl("com.ralnoro.vadp.sasjob.source");
	private Logger sasCodeLogger = sasCodeLog.getLogger();
	private static final String OPTIONS_PROPERTYSET = "OPTIONS";
	private static final String OPTION_USENLSDATEFORMAT = "USENLSDATEFORMAT";
	private static final String OPTION_SYSTEMOPTIONS = "SystemOptions";
	private static final String OPTION_METADATA_MACRO_VARIABLES = "MACROS";
	private static final String OPTION_PARALLEL_MACROS = "PARALLEL";
	private static final String OPTION_STATUS_HANDLINGLAST = "STATUSHANDLINGLAST";
	private static final String OPTION_MAPPING_WARNING = "GenerateMappingWarning";
	private static final String OPTION_DISABLE_CHECKPOINTS = "DISABLECHECKPOINT";
	private static final String OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES = "DELETE_ALT_TEMP_TABLES";
	private static final String GENERATE_DIS_HEADER_AND_FOOTER_PROPERTY_NAME = "GenerateDISHeaderFooter";
	private static final String YES = "YES";
	private static final String NO = "NO";
	private static final String INHERITED = "Inherited";
	private static final String LASR_PROPERTIES = "LASR Properties";
	private static final String LASR_COMPRESS = "Compress";
	private static final String SAS_SESSION_ENCODING_OPTION_NAME = "encoding";
	private static final String AUTH_FAILURE = "-1";
	public static final String WRITE_METADATA = "WriteMetadata";
	public static final String WRITE_MEMBER_METADATA = "WriteMemberMetadata";
	public static final String ADMINISTER = "Administer";
	private static final String COLLECT_DIAGNOSTICS = "CollectDiagnostics";
	private static final String COLLECT_STATISTICS = "CollectStatistics";
	private static final String COLLECT_TABLE_STATISTICS = "CollectTableStatistics";
	private static final String MAP_AUTOMATICALLY = "MapAutomatically";
	private static final String PROPAGATE_AUTOMATICALLY = "PropagateAutomatically";
	private static final String AUTOMATIC_PROPAGATION_DIRECTION = "AutomaticPropagationDirection";
	private static final String SYSTEM_OPTIONS_NAME = "SystemOptions";
	private static final String SYSTEM_OPTIONS_ROLE = "SYSTEM";
	private static final String SYSLAST_OPTION = "SYSLAST";
	private static final String ETL_DIAGNOSTICS = "ETLS_DIAGNOSTICS";
	private static final String ENABLE_CHECKPOINT = "ENABLECHECKPOINT";
	private static final String RUN_ALWAYS = "RUN_ALWAYS";
	private static final String INCLUDED_IN_PROPAGATION = "IncludeInPropagation";
	private static final String INCLUDED_IN_MAPPING = "IncludeInMapping";
	private static final String GENERATE_INDEXES_ON_TARGETS = "GenerateIndexesOnTargets";
	private static final String DBI_DIRECT_EXEC = "OPTION_DBI_DIRECT_EXEC";
	private static final int USE_PROPERTIES_DIRECTLY = 1;
	private static final int USE_PROPERTYSET_PROPERTIES = 2;
	private static final int USE_PROPERTYSET_SETPROPERTIES = 0;
	private static final int SET_DELIMITER = 16;
	private static final String CONTROL_ORDER_NAME = "ControlOrder";
	private static final String CHECKPOINT_STATE_LIBRARY = "STATELIBRARY";
	private static final String ALTERNATE_TEMPORARY_LIBARY = "ALT_TEMP_LIBRARY";
	private static final String COLUMNS_EXCLUDED_FROM_MAPPING_NAME = "ColumnsExcludedFromMapping";
	private static final String COLUMNS_EXCLUDED_FROM_PROPAGATION_NAME = "ColumnsExcludedFromPropagation";
	private static final String USER_WRITTEN_CLASS = "com.ralnoro.wadmin.visuals.SASUserExit";
	private static final String USER_WRITTEN_ROLE = "SASUserExit";
	private static final String SAS_EXTRACT_CLASS = "com.ralnoro.wadmin.visuals.SASExtract";
	private static final String SAS_EXTRACT_ROLE = "SASExtract";
	private static final String SQL_JOIN_CLASS = "com.ralnoro.wadmin.transforms.sql.SQL";
	private static final String SQL_JOIN_ROLE = "com.ralnoro.wadmin.transforms.sql.SQ";
	private static final String VDB_APPL_SERVER_PREFERENCE_KEY = "VisualDataBuilder.application.server";
	private static final String DA_PREP_JOB_ROLE = "DAPrepJobXML";
	private static final String DA_LOAD_JOB_ROLE = "DALoadJobXML";
	private static final String DA_START_JOB_ROLE = "DAStartJobXML";
	private static final String DA_STOP_JOB_ROLE = "DAStopJobXML";
	private static final String DA_UNLOAD_JOB_ROLE = "DAUnloadJobXML";
	private static final String DA_ADD_TO_PARTITION_ROLE = "DAAddToPartitionJobXML";
	private static final String DA_REMOVE_FROM_PARTITION_ROLE = "DARemoveFromPartitionJobXML";
	private static final String DBMSNAMES = "DBMSNames";
	private static final String CASE = "Case";
	private static final String SPECIAL_CHARS = "SpecChar";
	private static String DATA_SERVER_TYPE = "va.LASRDataServerType";
	private static String DATA_SERVER_TYPE_VAA = "vaa.LASRDataServerType";
	private static String LASR_SERVER_DEFAULT_LIBRARY = "va.publicLASRLibrary";
	private static String Default_LASR_FOLDER = "va.defaultPublicFolder";
	private static String DEFAULT_WORKSPACE_SERVER = "va.defaultWorkspaceServer";
	public static String VA_MONITORING_PATH = "va.monitoringPath";
	public static String VA_LAST_ACTION_LOG_PATH = "va.lastActionLogPath";
	private static String DATA_SERVER_DEFAULT_LIBRARY = "va.dataServer.PublicLibrary";
	private static final String DETACHED_KEY = "va.detachedDeployment";
	private static final String SELF_SERVE_SOFT_LIMIT = "va.SelfService.ImportRowsSoftCap";
	private static final String SELF_SERVE_HARD_LIMIT = "va.SelfService.ImportRowsHardCap";
	private static final String LASR_MONITOR_HOST_PORT = "va.LASRMonitor.HostPort";
	private static final String GOOGLE_ROW_LIMIT = "va.SelfService.ImportGoogleRowLimit";
	private static final String EXT_ATTRIB_VA_TABLEFULLCOPIES = "VA.TableFullCopies";
	private static final String EXT_ATTRIB_VA_ENCRYPTION_ENABLED = "VA.Encryption.Enabled";
	/**
	 * 8320 is the sum of bits 8192 and 128.
	 */
	private static final int FLAGS = 8320;
	private static final String REPLACE_TYPE = "REPLACE_TYPE";
	private static final String REPLACE_REPOSITORY = "REPLACE_REPOSITORY_TEMPLATE";
	private static final String REPLACE_ASSOCIATED = "REPLACE_ASSOCIATED_TEMPLATE";
	private static final String REPLACE_ID = "REPLACE_ID_TEMPLATE";
	private static final String REPLACE_SEARCH = "REPLACE_SEARCH_TEMPLATE";
	private static final String TEMPLATE = "<Templates></Templates>";
	private static String ENGINE_ATTRIBUTE_NAME = "Engine";
	private static String LASR_ENGINE_NAME = "sasiola";
	private static String CONSUMER_KEY = "CONSUMER_KEY_PLACEHOLDER";
	private static String CONSUMER_SECRET = "CONSUMER_SECRET_PLACEHOLDER";
	private static final String DELETE_JOB_TEMPLATE = "<Job>           <JobActivities>               <Steps>                   <Transformations>                       <ClassifierSources/>                   </Transformations>               </Steps>           </JobActivities>       </Job>";
	/**
	 * Fetch template: each element names the associations to load for that metadata type when a
	 * job is read.
	 */
	private String m_JobTemplate = "<Templates><Job><Properties/><PropertySets/><CustomAssociations/><Trees/><ResponsibleParties/><TransformationSources/><TransformationTargets/><JobActivities/><SourceCode/></Job><TransformationActivity><TransformationTargets/><Steps/></TransformationActivity><TransformationStep><TransformationSources/><TransformationTargets/><ResponsibleParties/><Extensions/><Properties/><UsingPrototype/><Transformations/><SourceTransformations/><TargetTransformations/><ComputeLocations/><PropertySets/><CustomAssociations/></TransformationStep><ClassifierMap><PropertySets/><ClassifierTargets/><TransformationTargets/><ClassifierSources/><FeatureMaps/><SubstitutionVariables/><SourceSpecifications/><TransformationSources/><SourceCode/></ClassifierMap><Select><TransformationSources/><TransformationTargets/><SourceCode/><ClassifierTargets/><ClassifierSources/><FeatureMaps/><SubstitutionVariables/><TransformationSources/><TransformationTargets/><PropertySets/><CustomAssociations/></Select><FeatureMap><PropertySets/><FeatureSources/><FeatureTargets/><SourceCode/><SubstitutionVariables/><Properties/><TransformationSources/><TransformationTargets/></FeatureMap><Key><KeyedColumns/><PropertySets/></Key><Property><OwningType/><Notes/><SpecTargetTransformations/><Properties/><StoredConfiguration/><TargetTransformations/><CustomAssociations/></Property><Transformation><SourceSpecifications/><SourceCode/><SubstitutionVariables/></Transformation><PhysicalTable><Columns/><Properties/><PropertySets/><TablePackage/><Indexes/><ForeignKeys/><UniqueKeys/><Documents/><Notes/><Extensions/><ResponsibleParties/><Trees/><Prompts/></PhysicalTable><WorkTable><Columns/><Properties/><PropertySets/><TablePackage/><Indexes/><ForeignKeys/><UniqueKeys/><Documents/><Notes/><Extensions/><ResponsibleParties/><Trees/><Prompts/></WorkTable><Column><PropertySets/><Properties/><Notes/><Documents/><Extensions/><ResponsibleParties/><AnalyticColumns/></Column><Index><Columns/><Properties/><PropertySets/></Index><UniqueKey><KeyedColumns/><PropertySets/></UniqueKey><ForeignKey><KeyedColumns/><PropertySets/><PartnerUniqueKey/><KeyAssociations/></ForeignKey><KeyAssociation><UniqueKeyColumn/><ForeignKeyColumn/></KeyAssociation><ExternalTable><Columns/><OwningFile/><PropertySets/><Documents/><Notes/><Extensions/><ResponsibleParties/><Trees/><Prompts/></ExternalTable><File><FileRefs/><Directories/><PropertySets/></File><PropertySet><PropertySets/><Properties/><SetProperties/><CustomAssociations/></PropertySet><AssociationProperty><UsingPrototype/></AssociationProperty><SASLibrary><DeployedComponents/><UsingPackages/><UsedByPackages/><LibraryConnection/><Properties/><Aliases/><PropertySets/><Documents/><Notes/><Extensions/><ResponsibleParties/><Trees/><Prompts/></SASLibrary><Directory><PropertySets/></Directory><Variable><AssociatedObject/></Variable><ResponsibleParty><Persons/></ResponsibleParty><TextStore><PropertySets/></TextStore><CustomAssociation><AssociatedObjects/></CustomAssociation><ServerContext><UsingComponents/><PropertySets/><Properties/><SourceConnections/></ServerContext><LogicalServer><UsingComponents/><PropertySets/><Properties/><SourceConnections/></LogicalServer><ServerComponent><UsingComponents/><PropertySets/><Extensions/><Properties/><SourceConnections/></ServerComponent><TCPIPConnection><PropertySets/><Domain/></TCPIPConnection><SASClientConnection><PropertySets/><Domain/><Properties/><ScriptFiles/></SASClientConnection><Tree><PropertySets/></Tree></Templates>";
	private String m_removeStepTemplate = "<Templates><TransformationStep><SourceCode><TextStore/></SourceCode><Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Transformations><ClassifierMap><PropertySets><PropertySet><SetProperties/><Properties/></PropertySet></PropertySets><Properties/></ClassifierMap></Transformations></TransformationStep></Templates>";
	private String lasrServers = "<Templates><SourceConnections><UsingPrototype><Properties/></UsingPrototype></SourceConnections></Templates>";
	private String lasrServersAll = "<Templates><SourceConnections><UsingPrototype><Properties/></UsingPrototype></SourceConnections><DataPackages><DatabaseSchema><UsedByPackages><SASLibrary><TargetTransformations><Transformation><TransformationSources/></Transformation></TargetTransformations><Extensions/><Properties><Property/></Properties></SASLibrary></UsedByPackages></DatabaseSchema></DataPackages></Templates>";
	private MdObjectStore m_store;
	private MdFactory m_factory;
	private Map<String, String> m_mapNewIDs;
	private MetadataTemplate m_metadataTemplate;
	private PropertySet m_options;
	private PropertySet m_dbmsNames;

	private SASJobFactory m_sasJobFactory;
	private CustomAssociation m_controlOrder;
	private ConfigurationServiceInterface configService;
	private WorkspaceFactoryServiceInterface workspaceFactory;
	private SystemValidationServiceInterface sysValService;
	private QueryServiceUtil queryServiceUtil;
	private static StringBuffer XML_SELECT = new StringBuffer();
	public static final String DATAPROVIDERLIBRARY_NAME = "DataProviderLibrary";

	private ILasrMgmtServiceProxy lasrMgmtServiceProxy;
	private String codeString;
	private String _softwareComponentName;

	public void setSofwareComponentName(String softwarComponentName) {
		_softwareComponentName = softwarComponentName;
	}

	public void setLasrMgmtServiceProxy(ILasrMgmtServiceProxy serviceProxy) {
		lasrMgmtServiceProxy = serviceProxy;
	}

	@Autowired
	public void setMetadataTemplateLocal(@Qualifier("local") MetadataTemplate metadataTmpl) {
		m_metadataTemplate = metadataTmpl;
	}

	public void setConfigurationService(ConfigurationServiceInterface configurationService) {
		configService = configurationService;
	}

	@Autowired
	public void setWorkspaceFactory(WorkspaceFactoryServiceInterface _workspaceFactory) {
		workspaceFactory = _workspaceFactory;
	}

	@Autowired
	public void setSystemValidationService(SystemValidationServiceInterface _systemValidationService) {
		sysValService = _systemValidationService;
	}

	@Autowired
	public void setQueryServiceUtil(QueryServiceUtil _queryServiceUtil) {
		queryServiceUtil = _queryServiceUtil;
	}

	public String getCodeString() {
		return codeString;
	}

	/**
	 * Reads the factory from the metadata server on every call, but creates the object store only
	 * once and reuses it after that. Remote and service errors are only logged, so the factory or
	 * store can stay null after a failure.
	 */
	private void setOMRFactoryAndStore() {
		try {
			OMIServer server = (OMIServer) m_metadataTemplate.getServer();
			m_factory = server.getMdFactory();

			if (m_store == null) {
				m_store = m_factory.createObjectStore();
				m_store.setGoToServerForMetadata(true);
			}

		} catch (RemoteException e) {
			m_log.error(e.getLocalizedMessage());
		} catch (ServiceException e) {
			m_log.error(e.getLocalizedMessage());
		}
	}

	/**
	 * Passing null as the first argument checks the permission with the auth server of the current
	 * user context.
	 */
	public boolean hasPermission(String objectId, String permissionString) throws RemoteException, ServiceException {
		return m_metadataTemplate.getUserContext().getAuthServer().isAuthorized(null, objectId, permissionString);
	}

	public void setsasJobFactory(SASJobFactory factory) {
		m_sasJobFactory = factory;
	}
	
	public UserContextInterface getUserContext() {
		return m_metadataTemplate.getUserContext();
	}
	

	/**
	 * Returns null when no job metadata object is found for the identifier. If the job is found
	 * but cannot be opened, a job with type -1 and an open error code is returned instead.
	 */
	public DAJob getFullJobById(String identifier) throws RemoteException,
			ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException {
		DAJob job = null;
		Job mdoJob = getJob(identifier);
		if (mdoJob != null) {
			job = populateFullJob(mdoJob);
		}
		return job;
	}


	/**
	 * Builds the client job from its metadata. The rules checked here decide whether the job may
	 * be opened: type -1 means it is refused, and the open error code tells why.
	 */
	private DAJob populateFullJob(Job mdoJob) throws MdException,
			RemoteException, JAXBException, ServiceException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// Starts with a blank job; it is replaced by the result of getXmlFromJob once the early
		// rejections pass, so type and error codes set before that point survive only on the
		// early-return paths.
		DAJob job = new DAJob();

		// Mark jobs that carry a DISVersion property as DIS jobs
		AssociationList lProps = mdoJob.getProperties();
		boolean isDISJob = false;
		// A DISVersion property only marks the job; the loop stops at the first match, and the
		// type of -1 set here is overwritten later by getXmlFromJob unless an earlier check
		// returns first.
		for (int i=0; i < lProps.size(); i++) {
			Property prop = (Property) lProps.get(i);
			if (prop.getName().equalsIgnoreCase("DISVersion")) {
				job.setJobType(-1);
				isDISJob = true;
				break;
			}
		}
		
		// Don't open user-defined jobs
		if (mdoJob.getIsUserDefined() == 1) {
			job.setJobType(-1);
			job.setOpenErrorCode(15);
			return job;
		}
		
		// Check for PRE/POST process code at the Job level
		boolean found = false;
		// getTransformationSources() is called again on every pass instead of being cached in a
		// local.
		for (int i=0; i < mdoJob.getTransformationSources().size(); i++) {
			AbstractTransformation trans = (AbstractTransformation) mdoJob.getTransformationSources().get(i);
			if (trans.getTransformRole().equalsIgnoreCase("PreProcess")) {
				found = true;
				break;
			}
		}
		for (int i=0; i < mdoJob.getTransformationTargets().size(); i++) {
			AbstractTransformation trans = (AbstractTransformation) mdoJob.getTransformationTargets().get(i);
			if (trans.getTransformRole().equalsIgnoreCase("PostProcess")) {
				found = true;
				break;
			}
		}
		if (found) {
			job.setJobType(-1);
			job.setOpenErrorCode(16);
			return job;
		}
	
		// Populate the job from its XML metadata
		job = getXmlFromJob(mdoJob);

		// Check for a supported job type
		if (job.getJobType() == -1) {
			job.setOpenErrorCode(14);
			return job;
		}
		
		// A type of -2 is returned at once, without the activity, step or table checks and without
		// name, description, id or folder being set.
		if (job.getJobType() == -2) {
			return job;
		}

		// Only the first job activity is examined; a job with no activities is rejected as type -1
		// with no open error code set.
		AssociationList alTransActs = mdoJob.getJobActivities();
		if (alTransActs.size() == 0) {
			job.setJobType(-1);
			return job;
		}
		TransformationActivity mdoActivity = (TransformationActivity) alTransActs.get(0);

		// Check steps
		if (isDISJob && job.getJobType() > -1) {
			// check step count against number of data models
			AssociationList alSteps = mdoActivity.getSteps();
			// One step is expected per data model, so a job whose model count is 3 must have
			// exactly 3 steps.
			int stepCount = alSteps.size();
			if (getDataModelCount(job) != stepCount) {
				job.setJobType(-1);
				job.setOpenErrorCode(10);
				return job;
			}
			if (!verifyAllStepsAreUserWritten(alSteps)) {
				job.setJobType(-1);
				job.setOpenErrorCode(11);
				return job;
			}
			if (!verifyTransformationCode(job, mdoActivity)) {
				job.setJobType(-1);
				job.setOpenErrorCode(11);
				return job;
			}
			// don't open if the tables cannot be verified
			if ((job.getJobType() == 0 || job.getJobType() == 5 ||
					(job.getJobType() == 1 && ((DALoadJob)job).getOptions().getDataSourceType() == 1))
					&& !verifyTablesAndUpdate(job, mdoActivity)) {
				job.setJobType(-1);
				job.setOpenErrorCode(13);
				return job;
			}
		}
		else if (job.getJobType() > -1 && !verifyTablesAndUpdate(job, mdoActivity)) {
			job.setJobType(-1);
			job.setOpenErrorCode(13);
			return job;
		}

		job.setName(mdoJob.getName());
		job.setDescription(mdoJob.getDesc());
		// The id is the metadata FQID with "/Job" appended, and the folder id below carries
		// "/Tree" in the same way.
		job.setId(mdoJob.getFQID() + "/" + "Job");

		// Compares the job's folder against the first associated tree only; the folder id and path
		// change only when that tree's FQID differs, ignoring case. With no trees the folder from
		// the XML stays as is.
		String sFolderId =BaseCode.getFQID(job.getFolderID());
		// get folder path - different from associated tree
		AssociationList lTrees = mdoJob.getTrees();
		if (lTrees.size() > 0) {
			Tree mdoTree = (Tree) lTrees.get(0);
			if (!mdoTree.getFQID().equalsIgnoreCase(sFolderId)) {
				job.setFolderID(mdoTree.getFQID() + "/" + "Tree");
				job.setFolderPath(getFolder(job.getFolderID()));
			} 

		}
		return job;
	}
	
}
