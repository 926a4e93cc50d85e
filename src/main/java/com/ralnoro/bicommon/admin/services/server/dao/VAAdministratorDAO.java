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
import com.ralnoro.bicommon.admin.services.client.DADataServerJob;
import com.ralnoro.bicommon.admin.services.client.DAQuery;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationStep;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import org.xml.sax.InputSource;
import com.ralnoro.bicommon.admin.services.client.LASRConnectInfo;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.VDBCode;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.lasr.mgmt.client.dto.LasrTableDetailedDto;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import java.io.IOException;
import java.security.MessageDigest;
import java.sql.SQLException;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.impl.ExtensionImpl;
import org.apache.commons.lang.StringUtils;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidAuthType;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidCredHandle;
import com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidResourceSpec;
import com.ralnoro.meta.SASOMI.ISecurityPackage.NotTrustedUser;
import com.ralnoro.metadata.remote.impl.DatabaseSchemaImpl;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.util.Names;
import com.ralnoro.services.util.XMLUtil;
import java.util.regex.Matcher;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.ResultMap;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;
import com.ralnoro.util.UsageVersion;
import java.io.StringWriter;
import javax.xml.bind.Marshaller;
import com.ralnoro.bicommon.admin.services.server.impl.SASJob;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.metadata.remote.ResponsibleParty;
import java.util.Properties;
import com.google.api.services.analytics.model.GaData;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.GAColumns;
import com.ralnoro.bicommon.admin.services.client.GAObject;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.ServerProcessOptions;
import com.ralnoro.bicommon.admin.services.client.StorageOptions;
import com.ralnoro.bicommon.admin.services.server.codegen.DBMSCode;
import com.ralnoro.bicommon.admin.services.server.codegen.GACode;
import com.ralnoro.bicommon.admin.services.server.impl.ReloadJob;
import com.ralnoro.bicommon.admin.services.server.impl.SASStep;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.bicommon.admin.services.client.ExportCodeOptions;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerDetailedDtoCollection;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerIdsDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.OMRSASClientConnection;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalException;
import com.ralnoro.bicommon.admin.services.client.LoadOnStartOptions;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.bicommon.admin.services.server.impl.DesignerService;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.information.metadata.OMRServerContext;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.util.ChainedException;
import java.util.Vector;
import com.ralnoro.bicommon.admin.services.client.FacebookOptions;
import com.ralnoro.bicommon.admin.services.client.GAAccount;
import com.ralnoro.bicommon.admin.services.client.GAQueryResultsStats;
import com.ralnoro.bicommon.admin.services.client.GAStudyArea;
import com.ralnoro.bicommon.admin.services.client.SASColumns;
import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.bicommon.admin.services.client.SASRows;
import com.ralnoro.bicommon.admin.services.server.components.LASRAuthorizationServiceUtil;
import com.ralnoro.bicommon.admin.services.server.web.FacebookAuthHandler;
import com.ralnoro.bicommon.admin.services.server.web.FacebookExceptionWrapper;
import com.ralnoro.bicommon.admin.services.server.web.GaAuthHandler;
import com.ralnoro.bicommon.admin.services.server.web.TwitterAuthHandler;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.teragram.fbpage.engine.FacebookAccessEngineHandle;
import com.ralnoro.teragram.fbpage.engine.FacebookAccessEngineLASRAuthEmitter;
import java.security.GeneralSecurityException;
import com.ralnoro.bicommon.admin.services.client.TwitterOptions;
import com.ralnoro.bicommon.admin.services.server.impl.CopyTableJob;
import com.ralnoro.bicommon.shared.swcomponent.VASuite;
import com.ralnoro.nls.encoding.Encoding;
import com.ralnoro.svcs.workspace.client.OptionErrorHolder;
import com.ralnoro.svcs.workspace.client.UtilitiesServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.OptionType;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineEmitter;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineHandle;
import com.ralnoro.teragram.twittersearch.engine.TwitterAccessEngineLASRAuthEmitter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import twitter4j.Query;

/**
 * Data access for load jobs and their target tables. saveJob fills the instance fields m_store,
 * m_options, m_dbmsNames, m_controlOrder and m_mapNewIDs and clears them in its finally block, so
 * one instance should not run two saves at the same time.
 * <p>
 * DAO that builds and rebuilds metadata jobs for data loads: a job with one transformation
 * activity, a user written load step, and, when the target is not stored in WORK, a second step
 * that updates the registered table's metadata.
 */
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

	
	private boolean compareCodeChecksum( TransformationStep step, String compareChecksum ) throws RemoteException, MdException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// if null checksum, then automatically not same
		if( compareChecksum == null ) {
			return false;
		}
		
		String code = "";
		
		// get step code .source.storedtext
		if( step.getTransformations().size() > 0 ) {
			ClassifierMap mdoCM = (ClassifierMap) step.getTransformations().get( 0 );
			TextStore mdoTS = (TextStore) mdoCM.getSourceCode();
			if( mdoTS != null ) {
				code = mdoTS.getStoredText();
				// compare and return result
				String sChksum = getSHA1CheckSum( code );
				// The comparison ignores case, so an upper-case digest from getHex matches a
				// lower-case stored checksum.
				if( ! compareChecksum.equalsIgnoreCase( sChksum ) ) {
					// differ
					return false;
				}
			}
		}
		
		// default to same
		return true;
	}
	
	private String getSHA1CheckSum( String code ) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String checksum = "";
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		// The text is hashed as UTF-8 bytes so the digest does not depend on the platform's
		// default encoding.
		digest.update( code.getBytes( "UTF-8" ));
		checksum = getHex( digest.digest() );
		return checksum;
	}
	
	private String HEXES = "0123456789ABCDEF";

    private String getHex( byte[] raw ) {
        if (raw == null) {
          return null;
        }
        // Capacity is two characters per byte.
        final StringBuilder hex = new StringBuilder( 2 * raw.length );
        for ( final byte b : raw ) {
          // Masking with 0xF0 and 0x0F treats the byte as unsigned. For example, byte 0xA3 (-93)
          // gives 'A' then '3'. Each byte yields exactly two upper-case characters, so SHA1's 20
          // bytes give 40 characters.
          hex.append( HEXES.charAt( (b & 0xF0) >> 4) ).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
      }

    // Get table name based on table ID
    public String getTableName( String tableId ) throws RemoteException {
        String tableName = "";
        if( tableId != null ) {
            String template = "<PhysicalTable></PhysicalTable>";    // template for PhysicalTable minimal result
            // get PhysicalTable Metadata interface
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( tableId, template );
            tableName = mi.getName();
        }
        return tableName;
    }

    public DALoadJob getJobByTable( String tableId ) throws RemoteException, ServiceException, MdException, JAXBException,  NoSuchAlgorithmException, UnsupportedEncodingException {
    	DALoadJob newJob = null;
    	if( tableId != null ) {
    		String type = "";
    		String idWithType = "";
    		String template = "<PhysicalTable><TargetClassifierMaps><Steps/><Activities/><Jobs/></TargetClassifierMaps></PhysicalTable>";    // template for PhysicalTable minimal result

    		// if doesn't have a type, sets it to PhysicalTable - so can do the search
    		if( tableId.length() > 17) {
    			// Ids longer than 17 characters carry their type after a slash at index 17, so the
    			// type starts at index 18. For example, a 17-character id followed by "/Job"
    			// yields "Job". An id of exactly 18 characters yields an empty type.
    			type = tableId.substring( 18 );
    		}
    		// An id with no type is searched as a PhysicalTable by adding "/PhysicalTable". A
    		// typed id is passed through unchanged.
    		if( type.isEmpty() ) {    		
    			type = "PhysicalTable";
    			idWithType = tableId + "/" + type;
    		} else {
        		idWithType = tableId;
    		}
    		
    		// if SAS9 Table, Id will have a $ in it - no job info avail
    		if( idWithType.contains( "$" )) {
    			return newJob;
    		}
    		
			// get PhysicalTable Metadata interface
    		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( idWithType, template );
            if( mi != null ) {
            	
            	// convert to PhysicalTable MDO
            	PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();
            	
				// clear cache
				MdObjectStore storeConn = table.getObjectStore();
				// The store may hold a stale copy of the table, so reload it from the server
				// before reading its associations. Otherwise newly attached jobs would not be
				// seen.
				storeConn.refreshObjectFromServer( table, false, true, true );

				// get list of TargetClassifierMaps
				AssociationList listOfCM = table.getTargetClassifierMaps();
				if( !listOfCM.isEmpty() ) {
					int sizeCM = listOfCM.size();
					
					// add TargetClassifierMaps first - the ones with Jobs
					for( int i = 0; ( i < sizeCM ) && ( newJob == null ); i++ ) {
						ClassifierMap map = (ClassifierMap) listOfCM.get( i );
						AssociationList steps = map.getSteps();
						if( !steps.isEmpty() ) {
							TransformationStep	step = (TransformationStep) steps.get( 0 );
							AssociationList activities = step.getActivities();
							if( !activities.isEmpty() ) {
								TransformationActivity activity = (TransformationActivity) activities.get( 0 );
								AssociationList jobs = activity.getJobs();
								if( !jobs.isEmpty() ) {
									Job job = (Job) jobs.get( 0 );

									DAJob tempJob = getFullJobById( job.getId() + "/" + "Job" );
									if( tempJob != null ) {
										// is a load job?
										if( tempJob.getJobType() == 1 ) {											
											newJob = (DALoadJob) tempJob;
											
											// get DataSource
											AssociationList sources = map.getClassifierSources();
											// Only the first classifier source is used as the data
											// source. With no sources, the source-table options
											// are left unset.
											if( !sources.isEmpty() ) {
												PhysicalTable dataSource = (PhysicalTable) sources.get( 0 );
												String dataSourceId = dataSource.getId();
												SourceTable sourceTable = getSourceTableAttributes( dataSourceId );
												newJob.getOptions().setSourceTable( sourceTable );
												newJob.getOptions().setDataSourceID( sourceTable.getId() );
												newJob.getOptions().setDataSourceLibraryID( sourceTable.getLibraryID() );
											}
											
											// fill out target table
											TargetTable targetTable = getTargetTableAttributes( tableId + "/" + "PhysicalTable" );
											newJob.getOptions().setTargetTable( targetTable );
											newJob.getOptions().setLibrary( newJob.getOptions().getTargetTable().getLibrary() );
										}
									}
								}
							}
						}
					}
				} else {
					// couldn't find job in PhysicalTable.TargetTransformationStep.Activity.Job
					// is this table defined as a target of a job? create a temp job
					try {
						String queryId = findQueryId( tableId );
						if( queryId != "" ) {
							// get target table info
							TargetTable targetTable = getTargetTableAttributes( tableId + "/" + "PhysicalTable" );
							
							// create new and put the target data in
							newJob = new DALoadJob();
							// Type 0 marks this job as temporary so it is not saved. The target
							// table also serves as the source.
							newJob.setJobType( 0 ); // TEMP mark the job not to be saved
							newJob.getOptions().setSourceTable( targetTable );
							newJob.getOptions().setTargetTable( targetTable );
							
							// get query string
							VDBCode vdbCode = getVdbCode( queryId );
							newJob.setCode( vdbCode.codeToString() );
						}
					} catch (ClassNotFoundException e) {
						m_log.error(e.getLocalizedMessage());
					} catch (SQLException e) {
						m_log.error(e.getLocalizedMessage());
					}
				}
    		}
    	}
    	
    	return newJob;
    }
    
    private Job getJob( String identifier ) throws RemoteException {
    	Job mdoJob = null;
    	String sTemplate = m_JobTemplate;
    	MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, sTemplate );
    	if( mi != null ) {
    		mdoJob = (Job) mi.getRepositoryEntity();
    	}
    	return mdoJob;
    }
    
	public String getFolder( String identifier ) throws IllegalStateException, ServiceException, RemoteException {
		String path = "";
		MetadataInterface mi = getFolderMetadata( identifier );
		if( mi != null ) {
			// found folder
			PathUrl url = mi.getPathUrl();
			if( url != null ) {
				// get display path
				path = url.getDisplayPath();
			}
		}
		return path;
	}
	
	public String getFolderIdByPath(String path) throws RemoteException, ServiceException {
		String folderId = null;
		// The "(Folder)" suffix restricts the path lookup to folder objects.
		MetadataInterface folder = m_metadataTemplate.getMetadataObjectByPath(path + "(Folder)");
		folderId = folder.getIdentifier();
		return folderId;
	}
	
	private MetadataInterface getFolderMetadata( String identifier ) {
    	// if doesn't have a type, sets it to Tree - so can do the search
		if( identifier.indexOf( "/" ) < 0 ) {
			identifier = identifier + "/" + "Tree";
		}
		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier );
		return mi;
	}
	
	public boolean isNameUniqueInFolder(String sName, String sFolderIdentifier,	String sType) throws ServiceException, RemoteException {
		boolean retVal = false;
		MetadataInterface mi = getFolderMetadata( sFolderIdentifier );
		// Returns false when the identifier does not resolve to a folder, so an unknown folder
		// never reports a name as unique.
		if( mi instanceof FolderInterface ) {
			retVal = !((FolderInterface)mi).hasDuplicate( sName, sType );
		}		
		return retVal;
	}
	
	// get current user's Home folder
	public List<String> getCurrentUserHomeFolder() throws ServiceException, RemoteException
	{
		FolderInterface home = m_metadataTemplate.getServer().getHomeFolder( null, UserFolderType.MYFOLDER, null, true );
		
		String fullpath = home.getPath();
		// Ensures the returned full path starts with a slash.
		if( !fullpath.startsWith( "/" )) {
			fullpath = '/' + fullpath;
		}
		// The list order is fixed: my-folder path, folder id, then full path.
		List<String> homeFolder = new ArrayList<String>();
		homeFolder.add( m_metadataTemplate.getMyFolderPath() );

		// parse out just the folder id
		String entityKey = home.getEntityKey();
		int where = entityKey.indexOf( "id=" );
		// The folder id is the text after "id=" in the entity key, skipping those three
		// characters.
		homeFolder.add( entityKey.substring( where+3 ) );
		
		// add full path
		homeFolder.add( fullpath );
		
		return homeFolder;
	}

	public SASLibrary getSASLibrary( String identifier ) throws RemoteException, MdException {
		SASLibrary library = null;
		String idWithType = identifier;
		
		String type = "";
		if( identifier.length() > 17) {
			type = identifier.substring( 18 );
		}
		// if doesn't have a type, sets it to SASLibrary - so can do the search
		if( type.isEmpty() ) {
			type = "SASLibrary";
			idWithType = idWithType + "/" + type;
		}

		// A DatabaseSchema id resolves to the first SASLibrary that uses that schema.
		if( type.equalsIgnoreCase( "DatabaseSchema" ) ) {
			DatabaseSchema db = getDatabaseSchema( identifier );
			if( db != null ) {
				// get the SASLibrary that's using it
				library = (SASLibrary) db.getUsedByPackages().get(0);
			}
		} else {
			String template = "<SASLibrary><DeployedComponents/><UsingPackages/><UsedByPackages/><LibraryConnection/><Extensions/><Properties/><Aliases/><PropertySets/></SASLibrary>";
			MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( idWithType, template );
			if( mi != null ) {
				library = (SASLibrary) mi.getRepositoryEntity();
			}
		}
		return library;
	}
	
	// Get DatabaseSchema object based on metadata ID
	public DatabaseSchema getDatabaseSchema( String identifier ) throws RemoteException {
		String dbTemplate = "<DatabaseSchema><UsedByPackages><SASLibrary><DeployedComponents/><UsingPackages/><UsedByPackages/><LibraryConnection/><Extensions/><Properties/><Aliases/><PropertySets/></SASLibrary></UsedByPackages></DatabaseSchema>";    // template for Schema with its using SASLibrary
		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, dbTemplate );		
		DatabaseSchema db = (DatabaseSchema) mi.getRepositoryEntity();
		return db;
	}
	
	// Get Physical Table
	public PhysicalTable getPhysicalTable( String identifier ) throws RemoteException, ServiceException, MdException {
		PhysicalTable table = null;
		// cache first
		if( m_store != null ) {
			// The object store is consulted first only when one is set. A miss falls through to
			// the metadata server.
			table = (PhysicalTable) acquireOMRObject( BaseCode.getFQID( identifier ), "", "PhysicalTable" );
		}
		
		if( table == null ) {	
			// cache miss - get from metadata server
			String template = "<PhysicalTable><Columns/><Properties/><PropertySets/><TablePackage/><Indexes/><ForeignKeys/><UniqueKeys/></PhysicalTable>";		
			MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, template );
			if( mi != null ) {
				table = (PhysicalTable) mi.getRepositoryEntity();
			}
		}
		return table;
	}
	
	public boolean isLASRTableLoaded( String host, int port, String serverTag, String sasTableName ) {
	 	try {
			LASRClient client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			// Contacting the server before listing tables means a failed connection lands in the
			// outer catch and returns false.
			client.getServerInfo();
			
			LASRTableInfo[] tableInfo = null;
			String query = serverTag + "." + sasTableName;
			try {
				tableInfo = client.getTableInfo();
				
				if( tableInfo.length > 0 ) {
					System.out.println("Searching for table "+query);
					System.out.println("DATA: " + tableInfo.length + " tables");
				}
				for( int i = 0; i < tableInfo.length; i++ ) {
					System.out.println("      "+ tableInfo[i].getName());
					// Table names are matched case-insensitively as serverTag.tableName.
					if( query.equalsIgnoreCase(tableInfo[i].getName())) {
						return true;
					}
				}
				return false;
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return false;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return false;
			} 
		} catch (LASRException e) {
			return false;
		} catch (IOException e) {
			return false;
		}  
	}

	// host   = LASR server name or IPaddress  
	// port   = port of LASR 
	// serverTag = SERVERNAME
	// sasTableName = SAS table NAME
	public  LASRTableStatus getLASRTableStatusString( String host, int port, String serverTag, String sasTableName, String id, String metadataPath ) {
	 	LASRTableStatus tableStatus = new LASRTableStatus();
	 	tableStatus.setSasTableName( sasTableName );
	 	// Status 0 means not loaded and 1 means loaded. Any connection failure leaves it at 0.
	 	tableStatus.setStatus( 0 );

		try {
			LASRClient client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			client.getServerInfo();
			
			LASRTableInfo[] tableInfo = null;
			String query = serverTag + "." + sasTableName;
			try {
				tableInfo = client.getTableInfo();
				
				if( tableInfo.length > 0 ) {
					System.out.println("Searching for table "+query);
					System.out.println("DATA: " + tableInfo.length + " tables");
				}
				for( int i = 0; i < tableInfo.length; i++ ) {
					System.out.println("      "+ tableInfo[i].getName());
					if( query.equalsIgnoreCase(tableInfo[i].getName())) {
						tableStatus.setStatus( 1 );
						tableStatus.setLasrTableName( tableInfo[i].getName() );
						tableStatus.setCreationTime( tableInfo[i].getCreationTime());
						tableStatus.setModificationTime( tableInfo[i].getModificationTime());
						tableStatus.setNvars( tableInfo[i].getNvars());
						tableStatus.setNrecs( tableInfo[i].getNrecs());
						tableStatus.setOwner( tableInfo[i].getOwner());
						
						//get table ID if not supplied
						if( ( id != null ) && ( id.isEmpty() || id.equals( "$" ) ) ) {
							PhysicalTable table = null;
							metadataPath = metadataPath + "(Table)";
				            MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath( metadataPath );
				            if( mi != null ) {
				            	table = (PhysicalTable) mi.getRepositoryEntity();
				            	if( table != null ) {
				            		id = table.getId();
				            	}
				            }
						}
						
						// LASR Table Management
						if( ( id != null ) && ( ( !id.isEmpty() ) && ( !id.equals( "$" ) ) ) ) { 
							// Only the first dot becomes an underscore. For example, "A.B.C"
							// becomes "A_B.C".
							String idWithUnderscores = id.replaceFirst("\\.", "_");
							LasrTableDetailedDto tableDetails = lasrMgmtServiceProxy.getTableDetails( idWithUnderscores );
							Long sizeCompressed = tableDetails.getSizeCompressed();
							// Each size is copied only when present, so missing values keep the
							// status object's defaults.
							if ( sizeCompressed != null) {
								tableStatus.setCompressValue(sizeCompressed);
							}
							Long size = tableDetails.getSizeUncompressed();
							if ( size != null ) {
								tableStatus.setSize(size);
							}
							Long sizeMappedMemory = tableDetails.getSizeMappedMemory();	
							if ( sizeMappedMemory != null ) {
								tableStatus.setSizeMappedMemory(sizeMappedMemory);
							}
							Long sizeUnmappedMemory = tableDetails.getSizeUnmappedMemory();	
							if ( sizeUnmappedMemory != null ) {
								tableStatus.setSizeUnmappedMemory(sizeUnmappedMemory);
							}
							Long tableAllocatedMemory = tableDetails.getSizeTableAllocatedMemory();	
							if ( tableAllocatedMemory != null ) {
								tableStatus.setTableAllocatedMemory(tableAllocatedMemory);
							}
							Long childSMPTableMemory = tableDetails.getSizeChildSMPTableMemory();
							if ( childSMPTableMemory != null ) {
								tableStatus.setSizeChildSMPTableMemory(childSMPTableMemory);
							}
							tableStatus.setChildSMPTableCount(tableDetails.getChildSMPTableCount());
						}
						return tableStatus;
					}
				}
				return tableStatus;
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return tableStatus;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return tableStatus;
			} 
		} catch (LASRException e) {
			return tableStatus;
		} catch (IOException e) {
			return tableStatus;
		}  
	}
	
	// get status for a list of table names
	// host   = LASR server name or IPaddress  
	// port   = port of LASR 
	// serverTag = SERVERNAME
	// tablesToCheck = SAS table NAMEs
	public  List<LASRTableStatus> getLASRTableStatusList( String host, int port, String serverTag, List<String> tablesToCheck ) {
		List<LASRTableStatus> statuses = new ArrayList<LASRTableStatus>( );
		LASRClient client;
		LASRTableInfo[] tableInfo = null;

		// With no server tag, table names are matched under WORK.
		if( serverTag == null ) {
			serverTag = "WORK";
		}

		try {
			client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			client.getServerInfo();
			
			try {
				tableInfo = client.getTableInfo();
				
				// Returns null, not an empty list, when the server has no tables or cannot be
				// reached. Callers must check for null.
				if( tableInfo.length == 0 ) {
					return null;
				}
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port );
				System.out.println( e.getLocalizedMessage() );;
				return null;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port );
				System.out.println( e.getLocalizedMessage() );;
				return null;
			} 
		} catch (LASRException e) {
			return null;
		} catch (IOException e) {
			return null;
		}  

		String query = null;
		LASRTableStatus thisStatus = null;
		// for each table to check
		for( String thisTableName : tablesToCheck ) {
			thisStatus = new LASRTableStatus();
			thisStatus.setSasTableName( thisTableName );
			thisStatus.setStatus( 0 );
			query = serverTag + "." + thisStatus.getSasTableName();
			// try to find it in list of loaded tables
			System.out.println("Searching for table "+query+" in list of "+tableInfo.length+" tables");
			for( LASRTableInfo thisTable : tableInfo ) {
				System.out.println("      "+ thisTable.getName());
				if( query.equalsIgnoreCase(thisTable.getName())) {
					thisStatus.setStatus( 1 );
					thisStatus.setLasrTableName( thisTable.getName() );
					thisStatus.setCreationTime( thisTable.getCreationTime());
					thisStatus.setModificationTime( thisTable.getModificationTime());
					thisStatus.setNvars( thisTable.getNvars());
					thisStatus.setNrecs( thisTable.getNrecs());
					thisStatus.setOwner( thisTable.getOwner());
					// Stops at the first case-insensitive match.
					break;
				}
			}
			statuses.add( thisStatus );
		}
		
		return statuses;
	}

	public LASRTableStatus getLASRTableStatus( String metaPath ) throws RemoteException, MdException {
		PhysicalTable table = null;
		String metaPathwithType = metaPath + "(Table)";		
		MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath( metaPathwithType );
		// Returns null when the path does not resolve to a table or the table's LASR connection
		// info fails validation.
		if(mi == null) {
			return null;
		} else {
			table = (PhysicalTable) mi.getRepositoryEntity();
			if( table == null ) {
				return null;
			}
		}

		LASRConnectInfo connectInfo = new LASRConnectInfo( table );
		if( !connectInfo.validate() ) {
			return null;
		}
		// The table's own id is passed, so getLASRTableStatusString does not need to look it up by
		// path.
		LASRTableStatus lts = getLASRTableStatusString( connectInfo.getHost(), connectInfo.getPort(), connectInfo.getServerTag(), connectInfo.getTable().getSASTableName(), table.getId(), metaPath );
		return lts;
	}

	public List<Object> getLASRTableStatus2( List<Object> tableList ) throws RemoteException, MdException
	{
		LASRTableStatus lts;
		String id ;
		// Element 1 of tableList must be a list of TargetTable. Those entries are updated in
		// place, and the same tableList is returned.
		List<Object> myList = (List<Object>) tableList.get(1);
		
		// for each table in the list
		for( int i = 0; i < myList.size(); i++) {
			//get metadataid and/or path
			TargetTable tt = (TargetTable) myList.get(i);
			// The metadata path is the folder path joined to the table name by a slash.
			String metaPath = tt.getFolderPath() + "/" + tt.getName();
			// If no LASR status can be found, the table is reported as "unloaded".
			String status = "unloaded";
			lts = getLASRTableStatus( metaPath );
			if( lts != null ) {
				if( lts.getStatus() == 1) { 
					status = "loaded";		
				}
				tt.setStatus( status );
				tt.setCreateTime( lts.getCreationTime());
				tt.setModTime( lts.getModificationTime());
				tt.setNrecs( lts.getNrecs());
				tt.setNvars( lts.getNvars());
// used Getcreate time for strings
				tt.setStringCreateTime( String.valueOf(lts.getCreationTime()) );
				tt.setStringModTime( String.valueOf(lts.getModificationTime()) );

// LASR Table Management				
				id = tt.getId().replaceFirst("\\.", "_");
				LasrTableDetailedDto lt = lasrMgmtServiceProxy.getTableDetails(id);
				tt.setCompressValue( lt.getSizeCompressed());
				tt.setSizeMappedMemory( lt.getSizeMappedMemory());
				tt.setSizeUnmappedMemory( lt.getSizeUnmappedMemory());
				tt.setTableAllocatedMemory( lt.getSizeTableAllocatedMemory());
				tt.setSizeMappedMemory( lt.getSizeMappedMemory());
				tt.setSizeChildSMPTableMemory( lt.getSizeChildSMPTableMemory());
				tt.setChildSMPTableCount( lt.getChildSMPTableCount());
				// The uncompressed size is set only when present. The other sizes are copied as
				// they are.
				Long size = lt.getSizeUncompressed();
				if ( size != null) {
					tt.setSize( size );
				}
// end LASR Table Management				
			}
			tt.setStatus( status );
		}
		return tableList;
	}


	private List<CMetadata> m_deletedObjects = new ArrayList<CMetadata>();

	/**
	 * Method that returns a boolean if a table is a LASR table or not
	 * @param identifier
	 * @return true if the table belongs to a SASIOLA library, false otherwise
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public boolean isLasrTable(String identifier) throws RemoteException, ServiceException, MdException {
		boolean isLasr = false;

		String withType = null;
		// A bare id gets the "/PhysicalTable" type suffix because getPhysicalTable takes
		// "id/type"; an id that already holds a "/" is passed through unchanged. For example,
		// "A5X.B200001" becomes "A5X.B200001/PhysicalTable".
		if (identifier.indexOf("/") < 0) {
			withType = identifier + "/PhysicalTable";
		} else {
			withType = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType);
		if (table != null) {
			AssociationList listOfLibs = table.getTablePackages();
			String libraryID = null;
			if (!listOfLibs.isEmpty()) {
				// Only the first associated library is checked. Any further libraries are ignored.
				CMetadata what = (CMetadata) listOfLibs.get(0);
				// Builds the "id/type" form that getSASLibrary expects from the package's own
				// metadata type.
				libraryID = what.getId() + "/" + what.getCMetadataType();
			
				SASLibrary library = getSASLibrary(libraryID);
				if (library != null) {
					// The engine match is case-sensitive. A library with no table packages, or an
					// unknown one, leaves the result false.
					if(library.getEngine().equals("SASIOLA")) {
						isLasr = true;
					} 
				}
			}
		}
		return isLasr;		
	}
	
	/**
	 * Method that returns a LASR target table object based on the identifier passed in
	 * @param identifier value
	 * @return TargetTable instance populated if a valid table exists
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public TargetTable getTargetTableAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		
		TargetTable targetTable = null;
		String withType2 = null;
		// Same suffix rule as in isLasrTable. A bare id is treated as a PhysicalTable.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		// The table object is created before the lookup, so this method never returns null. An
		// unknown id yields an empty TargetTable.
		targetTable = new TargetTable();
		
		if (table != null) {
			MdObjectStore storeConn = table.getObjectStore();
			// Refreshes the cached object and its associations from the server, so the reads below
			// see current metadata rather than a stale copy.
			storeConn.refreshObjectFromServer(table, false, true, true);
			targetTable.setName(table.getName());
			targetTable.setDescription(table.getDesc());
			targetTable.setId(table.getId());
            targetTable.setSasTableName(table.getSASTableName());
            
            List<Extension> extendedAttributes = table.getExtensions();
            targetTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
                       
            //find containing folder for the table
            AssociationList trees = table.getTrees();
            if (trees != null && trees.size() > 0) {
            	// Only the first containing tree is used as the folder.
            	Tree mdoTree = (Tree) trees.get(0);
            	targetTable.setFolderId(mdoTree.getFQID() + "/" + "Tree");
            	targetTable.setFolderPath(getFolder(targetTable.getFolderId()));
            }
            
			//read the DBMSNames and LASR Properties property sets if they exist
			AssociationList listOfPropertySets = table.getPropertySets();
			for (int i = 0, size = listOfPropertySets.size(); i < size; i++) {
				PropertySet whatSet = (PropertySet) listOfPropertySets.get(i);
				// For DBMSNames, only the presence of a "Case" or "SpecChar" property sets the
				// flag. Their values are never read, and a flag is never reset to false.
				if (whatSet.getName().equalsIgnoreCase("DBMSNames")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Case")) {
							targetTable.setCaseProperty(true);
						} else if (whatProperty.getName().equalsIgnoreCase("SpecChar")) {
							targetTable.setSpecialChars(true);
						}
					}
				} else if (whatSet.getName().equalsIgnoreCase("LASR Properties")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Compress")) {
							// Only "YES" in any case turns compression on; any other value turns
							// it off. If several Compress properties exist, the last one read
							// wins.
							if (whatProperty.getDefaultValue().equalsIgnoreCase("YES")) {
								targetTable.setIsCompress(true);;
							} else {
								targetTable.setIsCompress(false);;
							}
						}
					}
				}
			}

			//Get the library for this table
			RelationalSchema tablePackage = table.getTablePackage();
			if (tablePackage != null) {
				AssociationList usedByPackages = tablePackage.getUsedByPackages();
				if (usedByPackages != null && usedByPackages.size() > 0) {
					// The first library using the schema is taken and cast to SASLibrary, which
					// assumes that library is a SASLibrary.
					SASLibrary sasLibrary = (SASLibrary) usedByPackages.get(0);
					DALibrary lasrLibrary = populateDALibraryFromSASLibrary(sasLibrary);
					
					targetTable.setLibraryPath(lasrLibrary.getPath());
					targetTable.setLibraryID(lasrLibrary.getId());
					
					SASClientConnection connection = sasLibrary.getLibraryConnection();
					
					if (connection != null) {
						LASRConnection conn = new LASRConnection();
						conn.setName(connection.getName());
						conn.setId(connection.getId());
						lasrLibrary.setConnection(conn);
						conn.setPort(connection.getPort());
						AssociationList listOfConnProperties = connection.getProperties();

						for (int i = 0, sizeProperties = listOfConnProperties.size(); i < sizeProperties; i++) {
							Property property = (Property) listOfConnProperties.get(i);
							if (property.getPropertyName().equals("HOST") || property.getPropertyName().equals("SERVER")) {
								String hostValue = property.getDefaultValue();
								String removeQuotes;
								// Quotes are stripped only when the value starts with one.
								// Splitting on the quote and joining drops every quote, so
								// "'myhost'" gives "" and "myhost", which join to "myhost".
								if (hostValue.indexOf("'") == 0)
								{
									String[] stringsArray = hostValue.split("'");
									removeQuotes = StringUtils.join(stringsArray);
								}
								else {
									removeQuotes = hostValue;
								}
								conn.setHost(removeQuotes); 
							} else if (property.getPropertyName().equals("SIGNER")) {
								conn.setSigner(property.getDefaultValue());
							}
						}
						
				        AssociationList listOfSource = connection.getSources();
				        if (!listOfSource.isEmpty()) {
							ServerComponent serverComp = (ServerComponent) listOfSource.get(0);
							//Overlay with the information from the server component.
							List serverProperties = serverComp.getProperties();
							for (int p = 0, sizePropList = serverProperties.size(); p < sizePropList; p++) {
								Property whatIsIt = (Property) serverProperties.get(p);
								String propertyName = whatIsIt.getPropertyName();			
								String propertyValue = whatIsIt.getDefaultValue();
									
								if (propertyName.equals("INSTALL")) {
									conn.setInstallLocation(whatIsIt.getDefaultValue());
								} else if (propertyName.equals("SMPMODE")) {
									// SMPMODE counts as single-machine only for the exact value
									// "1".
									if (whatIsIt.getDefaultValue().equals("1")) {
										conn.setSingleMachineLASR(true);
									} else {
										conn.setSingleMachineLASR(false);
									}
								} else if (propertyName.equals("TABLEMEM")) {									
									// Empty memory values are skipped and leave the connection
									// default. A non-numeric value makes Integer.parseInt throw
									// NumberFormatException.
									if (!propertyValue.isEmpty()) {
										conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
								} else if (propertyName.equals("EXTERNALMEM")) {									
									if (!propertyValue.isEmpty()) {
										conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
								}
							}
						}
					}
					targetTable.setLibrary(lasrLibrary);
				}
			}
			
		}
		
		return targetTable;
	}
	
	/**
	 * Method to get all the column inforamtion for a table given an object identifier
	 * @param identifier value for the table retrieve all the column information for 
	 * @return List of TableColumn objects with information pertaining to the table being examined
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public List getTableColumns(String identifier) throws RemoteException, ServiceException, MdException {
		List<TableColumn> columns = new ArrayList<TableColumn>();
		SourceTable sourceTable = null;
		String withType2 = null;
		// Same "/PhysicalTable" suffix rule as the other lookups.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		
		// An unknown table yields an empty list, not null.
		if (table != null) {
			MdObjectStore storeConn = table.getObjectStore();
			// Refreshes before reading the columns so the list reflects the server state.
			storeConn.refreshObjectFromServer(table, false, true, true);
					
			AssociationList allColumns = table.getColumns();
			for (int i = 0, size = allColumns.size(); i < size; i++) {
				Column column = (Column) allColumns.get(i);
				TableColumn newColumn = new TableColumn();
				newColumn.setId(column.getId());
				newColumn.setName(column.getName());
				newColumn.setSasColumnName(column.getSASColumnName());
				newColumn.setLength(column.getSASColumnLength());
				newColumn.setType(column.getSASColumnType());
				newColumn.setFormat(column.getSASFormat());
				columns.add(newColumn);
			}
		}
		return columns;
	}

	/**
	 * Method that returns a source table object based on the identifier passed in
	 * @param identifier value
	 * @return SourceTable instance populated if a valid table exists
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public SourceTable getSourceTableAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		SourceTable sourceTable = null;
		String withType2 = null;
		// Same "/PhysicalTable" suffix rule as the other lookups.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		
		if (table != null) {
			MdObjectStore storeConn = table.getObjectStore();
			storeConn.refreshObjectFromServer(table, false, true, true);
			
			// Unlike getTargetTableAttributes, this returns null when the table is not found.
			sourceTable = new SourceTable();
			sourceTable.setName(table.getName());
			sourceTable.setDescription(table.getDesc());
			sourceTable.setId(table.getId());
            sourceTable.setSasTableName(table.getSASTableName());
            
            List<Extension> extendedAttributes = table.getExtensions();
            sourceTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
            
			List<TableColumn> columns = new ArrayList<TableColumn>();
			AssociationList allColumns = table.getColumns();
			for (int i = 0, size = allColumns.size(); i < size; i++) {
				Column column = (Column) allColumns.get(i);
				TableColumn newColumn = new TableColumn();
				newColumn.setId(column.getId());
				newColumn.setName(column.getName());
				newColumn.setSasColumnName(column.getSASColumnName());
				newColumn.setLength(column.getSASColumnLength());
				newColumn.setType(column.getSASColumnType());
				newColumn.setFormat(column.getSASFormat());
				columns.add(newColumn);
			}
			
			sourceTable.setAllColumns(columns);
            
			//read the DBMSNames and LASR Properties property sets if they exist
			AssociationList listOfPropertySets = table.getPropertySets();
			for (int i = 0, size = listOfPropertySets.size(); i < size; i++) {
				PropertySet whatSet = (PropertySet) listOfPropertySets.get(i);
				// Same property-set rules as in getTargetTableAttributes: presence sets the
				// DBMSNames flags, and the last Compress property wins.
				if (whatSet.getName().equalsIgnoreCase("DBMSNames")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Case")) {
							sourceTable.setCaseProperty(true);
						} else if (whatProperty.getName().equalsIgnoreCase("SpecChar")) {
							sourceTable.setSpecialChars(true);
						}
					}
				} else if (whatSet.getName().equalsIgnoreCase("LASR Properties")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Compress")) {
							if (whatProperty.getDefaultValue().equalsIgnoreCase("YES")) {
								sourceTable.setIsCompress(true);;
							} else {
								sourceTable.setIsCompress(false);;
							}
						}
					}
				}
			}

			//Get the library for this table
			AssociationList listOfLibs = table.getTablePackages();
			String libraryID = null;
			if (!listOfLibs.isEmpty()) {
				// Only the first table package is used. Its type comes from the metadata so the
				// lookup id is well formed.
				CMetadata what = (CMetadata) listOfLibs.get(0);
				libraryID = what.getId();
				String withType = libraryID + "/" + what.getCMetadataType();
				// The library found here is used without a null check below.
				SASLibrary library = getSASLibrary(withType);
				
				DALibrary lib = populateDALibraryFromSASLibrary(library);
				sourceTable.setLibraryID(lib.getId());
				sourceTable.setEngine(lib.getEngine());
				sourceTable.setLibraryPath(lib.getPath());
				
				SASClientConnection connection = library.getLibraryConnection();
				
				if (connection != null) {
					LASRConnection conn = new LASRConnection();
					// The connection is attached before it is filled in. The same object is
					// populated afterwards.
					lib.setConnection(conn);
					conn.setPort(connection.getPort());
					conn.setName(connection.getName());
					conn.setId(connection.getId());
					AssociationList listOfConnProperties = connection.getProperties();
					int sizeProperties = listOfConnProperties.size();
					for (int i = 0; i < sizeProperties; i++) {
						Property property = (Property) listOfConnProperties.get(i);
						if (property.getPropertyName().equals("HOST") || property.getPropertyName().equals("SERVER")) {
							String hostValue = property.getDefaultValue();
							String removeQuotes;
							// Strips every quote only when the value starts with one, as in
							// getTargetTableAttributes.
							if (hostValue.indexOf("'") == 0)
							{
								String[] stringsArray = hostValue.split("'");
								removeQuotes = StringUtils.join(stringsArray);
							}
							else {
								removeQuotes = hostValue;
							}
							conn.setHost(removeQuotes); 
						} else if (property.getPropertyName().equals("SIGNER")) {
							conn.setSigner(property.getDefaultValue());
						}
					}
					
			        AssociationList listOfSource = connection.getSources();
			        if (!listOfSource.isEmpty()) {
						ServerComponent serverComp = (ServerComponent) listOfSource.get(0);
						//Overlay with the information from the server component.
						List serverProperties = serverComp.getProperties();
						for (int p = 0, sizePropList = serverProperties.size(); p < sizePropList; p++) {
							Property whatIsIt = (Property) serverProperties.get(p);
							String propertyName = whatIsIt.getPropertyName();			
							String propertyValue = whatIsIt.getDefaultValue();
								
							if (propertyName.equals("INSTALL")) {
								conn.setInstallLocation(whatIsIt.getDefaultValue());
							}  else if (propertyName.equals("TMSSERVER")) {
								conn.setTmsServer(whatIsIt.getDefaultValue());
							} else if (propertyName.equals("SMPMODE")) {
								if (whatIsIt.getDefaultValue().equals("1")) {
									conn.setSingleMachineLASR(true);
								} else {
									conn.setSingleMachineLASR(false);
								}
							} else if (propertyName.equals("TABLEMEM")) {									
								// Empty values keep the default. Non-numeric values throw
								// NumberFormatException.
								if (!propertyValue.isEmpty()) {
									conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
								}
							} else if (propertyName.equals("EXTERNALMEM")) {									
								if (!propertyValue.isEmpty()) {
									conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
								}
							}
						}
					}
				}
				sourceTable.setLibrary(lib);
				// The path is looked up by the table's own id with the PhysicalTable suffix.
				sourceTable.setPath(getFolder(sourceTable.getId() + "/PhysicalTable"));
			}
		}
		return sourceTable;
	}

	/**
	 * Method to get a library object from a given identifier
	 * @param identifier value for a library
	 * @return DALibrary object correlated to an identifier
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public DALibrary getLibraryAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		String withType = null;
		// A bare id gets the "/SASLibrary" type suffix; an id with a "/" is used as is.
		if (identifier.indexOf("/") < 0) {
			withType = identifier + "/SASLibrary";
		} else {
			withType = identifier;
		}
		
		SASLibrary library = getSASLibrary(withType);
		
		// Stays null when the library is not found.
		DALibrary lib = null;
				
		if (library != null) {
			MdObjectStore storeConn = library.getObjectStore();
			// Refreshes the library before converting it so its associations are current.
			storeConn.refreshObjectFromServer(library, false, true, true);
			lib = populateDALibraryFromSASLibrary(library);
		
			//Take the connection from the LASR server of the library connection
			SASClientConnection connection = library.getLibraryConnection();
			if (connection != null) {
				ServerComponent serverComp = (ServerComponent) connection.getSource();
				if (serverComp != null) {
					//Get the LASR Server information
					LASRServer lServer = new LASRServer();
					populateLASRServerFromServerComponent(lServer, serverComp);
					// Only the first connection built from the server component is attached. This
					// assumes populateLASRServerFromServerComponent adds at least one.
					lib.setConnection(lServer.getConnections().get(0));
				}
			}	
		}
		return lib;
	}
	
	/**
	 * Method to populate a DALibrary with attributes from a given SASLibrary object
	 * @param library object for which to retrieve data from
	 * @return DALibrary with populated attributes from the SASLibrary object examined
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
	public DALibrary populateDALibraryFromSASLibrary (SASLibrary library) throws RemoteException, MdException, ServiceException {
		DALibrary lib = new DALibrary();
		
		// get schema information for library
		AssociationList listOfSchemas = library.getUsingPackages();
		// Only the first using package gives the schema name. With none, the schema name stays
		// unset.
		if (!listOfSchemas.isEmpty()) {
			CMetadata schema = (CMetadata) listOfSchemas.get(0);
			lib.setSchemaName(schema.getName());
		}
		
		AssociationList extensions = library.getExtensions(true);
		Map tempMap = new HashMap();
		for (int i = 0; i < extensions.size(); i++) {
			ExtensionImpl extension = (ExtensionImpl) extensions.get(i);
			String extensionValue = extension.getValue();
			String extensionName = extension.getName();
			// With duplicate extension names, the later value replaces the earlier one in this
			// map.
			tempMap.put(extensionName, extensionValue);
		}
		
		// set the ExtendedAttributes of the SASLibrary. 
		lib.setExtendedAttributes(tempMap);
		
		//Get the auto-start, table full copies and encryption values
		int size = extensions.size();			
		for (int i = 0; i <size; i++) {
			ExtensionImpl extension = (ExtensionImpl) extensions.get(i);
			String extensionName = extension.getName();
			if (extensionName.equalsIgnoreCase("VA.AutoLoad.AutoStart")) {
				String extensionValue = extension.getValue();
				lib.setAutoStart(extensionValue);
			} else if (extensionName.equalsIgnoreCase("VA.TableFullCopies")) {
				String extensionValue = extension.getValue();
				// A null value leaves the default copy count untouched.
				if (extensionValue != null) {
					lib.setTableFullCopies(extensionValue);
				}
			} else if (extensionName.equalsIgnoreCase("VA.Encryption.Enabled")) {
				// Encryption defaults to off. Only "YES", or "Inherited" with a server value of
				// "YES", turns it on.
				boolean encryptionEnabled = false;
				String extensionValue = extension.getValue();
				if (extensionValue != null) {
					if (extensionValue.equalsIgnoreCase("YES")) {
						encryptionEnabled = true;
					}
					else if (extensionValue.equalsIgnoreCase("Inherited")) { 
						// take the setting from the server component
						String serverValue = getServerComponentPropertyValueByPropertyName(library, "EncryptionEnabled");
						if (serverValue != null) {
							if (serverValue.equalsIgnoreCase("YES")) {
								encryptionEnabled = true;
							}
						}
					}
				}
				lib.setHdfsEncrypted(encryptionEnabled);
			}
		}
		
		// Get the data provider library on which this library is dependent
		// iterate through the target transformations to locate the dataprovider role assignment
		AbstractTransformation dataProviderTransformation = null;
		List<AbstractTransformation> tgtTrans = library.getTargetTransformations();
		// Only the first plain Transformation with the DataProviderLibrary role is used.
		for(AbstractTransformation trans : tgtTrans) {
			if(trans instanceof Transformation && trans.getTransformRole().equalsIgnoreCase("DataProviderLibrary")) {
			    dataProviderTransformation = trans;
			    break;
			}
		}
	 
		// examine the source metadata for the dataprovider role assignment
		if (dataProviderTransformation != null) {
			List<Root> transSources = dataProviderTransformation.getTransformationSources();
			for (Root source : transSources) {
				if (source instanceof SASLibrary) {
					// Convert the source library to a DALibrary
					DALibrary dataProviderLibrary = populateDALibraryFromSASLibrary((SASLibrary)source);
					lib.setDataProviderLibrary(dataProviderLibrary);
				}
			}
		}
		
		lib.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extensions));
			
		// The full repository id is formed by prefixing the library's repository id before the
		// name lookup.
		String entireID = "A0000001." + library.getRepositoryID();
		lib.setRepository(m_metadataTemplate.getServer().getRepositoryName(entireID));
		
		//Get the folder containing the library
		lib.setPath(getSASLibraryPath(library.getId() + "/SASLibrary"));
		
		lib.setId(library.getId());
		lib.setName(library.getName());
		lib.setDescription(library.getDesc());
		lib.setEngine(library.getEngine());
		lib.setLibref(library.getLibref());
		// These flags are copied only when they equal 1. Otherwise the DALibrary keeps its own
		// default.
		if (library.getIsDBMSLibname() == 1) {
			lib.setIsDBMSLibname(1);
		}
		
		if (library.getIsPreassigned() == 1) {
			lib.setIsPreassigned(1);
		}
		
		AssociationList listOfProperties = library.getProperties();
		int sizeProperties = listOfProperties.size();			
		for (int i = 0; i < sizeProperties; i++) {
			Property property = (Property) listOfProperties.get(i);
			// Property names are matched case-sensitively. If repeated, the last TAG or PATH wins.
			if (property.getPropertyName().equals("TAG")) {
				lib.setTag(property.getDefaultValue());
			} else if (property.getPropertyName().equals("PATH")) {
				lib.setPhysicalPath(property.getDefaultValue());
			}
		}
		return lib;
	}

	/**
	 * Method that returns the path of a SASLibrary object based on the identifier passed in
	 * @param id value to return the path for
	 * @return The full parent path of the SASLibrary object
	 * @throws RemoteException
	 * @throws MdException
	 * @throws IllegalStateException
	 * @throws ServiceException
	 */
	public String getSASLibraryPath(String id) throws RemoteException, MdException, IllegalStateException, ServiceException {
		
		// The method returns an empty string when the library is unknown or sits in no folder.
		String path = "";
	
		SASLibrary library = getSASLibrary(id);
	
		if (library != null ) {
			AssociationList trees = library.getTrees();
			
			if (!trees.isEmpty()) {
			
				Tree owningTree = (Tree) trees.get(0);
				String objid = owningTree.getFQID() + "/" + "Tree";
				path = this.getFolder(objid);
				// The library name is appended to the folder path, for example "/Shared Data"
				// gives "/Shared Data/MyLib".
				path = path + "/" + library.getName();
			}
		}
		
		return path;
	}
	
	/**
	 * method to delete an existing job
	 * @param identifier - the ID of the job to delete
	 */
	public void deleteJob(String identifier) throws RemoteException, MdException {
		
		// Sets up m_factory and m_store before the lookup, because the delete below needs the
		// factory.
		setOMRFactoryAndStore();
		
		Job mdoJob = this.getJob(identifier);

		// If either the factory or the job is missing, nothing is deleted and no error is raised.
		if ((m_factory != null) && (mdoJob != null)) {
			m_factory.deleteMetadataObject(mdoJob);
		}
	
	}

	/**
	 * method to delete an existing physical table
	 * @param table - the sourceTable object to delete
	 * @param deleteJob - delete the job & its instance info? true - yes, false - no
	 */
	public void deleteTable(SourceTable table, boolean deleteJob) throws RemoteException, MdException, ServiceException {
		
		// Sets up m_factory and m_store before any lookup or delete.
		setOMRFactoryAndStore();
		
		String identifier = table.getId();
	
		PhysicalTable mdoTable = this.getPhysicalTable(identifier);
		// The id comes from the found object, so jobs are only looked up for a table that exists.
		String tableId = (mdoTable != null) ? mdoTable.getId() : null;
				
		if ((deleteJob) && (tableId != null)) {
			// Jobs are handled while the table metadata still exists, before the table itself is
			// deleted.
			deleteJobForTable(tableId);
		}

		if ((m_factory != null) && (mdoTable != null)) {
			m_factory.deleteMetadataObject(mdoTable);
		}
		
		if (m_store != null) {
			// Disposes the store and clears the per-operation state, so the next call starts with
			// a fresh factory and store.
			m_store.dispose();
		}
		
		m_store = null;
		m_options = null;
		m_dbmsNames = null;
		m_controlOrder = null;
		if (m_mapNewIDs != null) {
			m_mapNewIDs.clear();
		}
		if (m_deletedObjects != null) {
			m_deletedObjects.clear();
		}
		
	}


    /*
    * Deletes the load job whose steps read the given table.
     */
    private void deleteJobForTable(String tableId) throws ServiceException, RemoteException, MdException {
		// A null table id does nothing.
		if(tableId != null) {
            Filter filter = new Filter();
            filter.setExplicitSearchString("omi", "<xmlselect search = \"Job[JobActivities/TransformationActivity/Steps/TransformationStep/Transformations/ClassifierMap/ClassifierSources/PhysicalTable[@Id='"+tableId+"']] AND [TransformationSources/Transformation[@TransformRole='DALoadJobXML']]\"/>");
             filter.setOMRTemplate("<Job>           <JobActivities>               <Steps>                   <Transformations>                       <ClassifierSources/>                   </Transformations>               </Steps>           </JobActivities>       </Job>");
             filter.setOMRFlags(12);
             filter.setType("Job");
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            List jobList = server.browseSearch(filter);
            // Only the first job found is deleted. The search keeps only jobs that read this table
            // through a transformation step and have a DALoadJobXML transformation source.
            if(jobList.size() > 0) {
			String jobId = ((BrowseMetadataInterface)jobList.get(0)).getReposId();
             //now delete job
                if(jobId != null) {
             m_factory.getOMIUtil().deleteMetadataObject("Job", jobId);
                }
            }
		}
	}

	/**
	 * Saves a new job (id starting with "$") or updates an existing one. It returns null when the
	 * target table has no id, or only a "$" placeholder id, left after
	 * updateTableIdIfNameExistsInLibrary.
	 */
	public DAJob saveJob(DAJob job)
        throws RemoteException, ServiceException, MdException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException
    {
        Job mdoJob = null;
        setOMRFactoryAndStore();
        // Cleared up front so no options from a previous call leak into this save.
        m_options = null;

        try
        {
            verifyJobAndOutputTableNames(job);

            updateTableIdIfNameExistsInLibrary(job);
            TargetTable table = null;
            if (job instanceof DALoadJob)
            {
                table = ((DALoadJob) job).getOptions().getTargetTable();
            }
            else if (job instanceof DADataServerJob)
            {
                table = ((DADataServerJob) job).getTargetTable();
            }

            // For any job that is neither a DALoadJob nor a DADataServerJob, table stays null and
            // this line throws NullPointerException.
            if (table.getId() == null)
            {
                return null;
            }
            else
                if (table.getId().startsWith("$"))
                {
                    return null;
                }

            if (job.getId().startsWith("$"))
                mdoJob = createJob(job);
            else
                mdoJob = updateJob(job);

            if (mdoJob == null)
            {
                // A null metadata job ends the save without writing XML and returns the job
                // unchanged.
                return job;
            }

            // The first save assigns real ids to objects created with "$" ids and records them in
            // m_mapNewIDs. The job id is then rewritten. For example, a new id "A5.B6" becomes
            // "A5.B6/Job".
            addXMLToJob(job, mdoJob);
            save(mdoJob);
            String newId = m_mapNewIDs.get(BaseCode.getFQID(job.getId()));
            if (newId != null)
            {
                job.setId(newId + "/" + "Job");
            }
            TransformationStep step = null;
            if (!((table.getLibraryID()).equalsIgnoreCase("WORK")))
            {
                AssociationList lSteps = m_controlOrder.getAssociatedObjects();
                step = (TransformationStep) lSteps.get(lSteps.size() - 1);

            }

            // Resave the XML with the new generated data
            addXMLToJob(job, mdoJob);
            save(mdoJob);

        }
        finally
        {
            // Always runs, even after an early return or an exception. It disposes the store and
            // drops all per-save state so the next call starts fresh.
            if (m_store != null)
            {
                m_store.dispose();
            }
            m_store = null;
            m_options = null;
            m_dbmsNames = null;
            m_controlOrder = null;

            if (m_mapNewIDs != null)
            {
                m_mapNewIDs.clear();
            }
            if (m_deletedObjects != null)
            {
                m_deletedObjects.clear();
            }
        }

        return job;
    }

    private void verifyJobAndOutputTableNames(DAJob job) throws BadMetadataNameException{

        try
        {
            Names.validateOMRObjectName(job.getName(), true);
        }
        catch (IllegalArgumentException ex)
        {
            throw new BadMetadataNameException(ex.getMessage());
        }
    }

    /**
     * Links the target table to an existing table of the same SAS name when the table has no id
     * yet (null or exactly "$"). Job type 1 is a load job and type 5 is a data server job. WORK
     * libraries are skipped.
     */
    public void updateTableIdIfNameExistsInLibrary(DAJob job) throws RemoteException, ServiceException, MdException {
        int type = job.getJobType();
        // 1: load job, 5: data server job
        if (type == 1)
        {
            DALoadJob pJob = (DALoadJob) job;
            LoadOptions options = pJob.getOptions();
            if ((options != null) && (options.getTargetTable() != null))
            {
                TargetTable table = options.getTargetTable();
                String tableName = table.getSasTableName();
                SASLibrary library = getSASLibrary(table.getLibraryID());

                MdObjectStore storeConn = null;
                if (m_store == null)
                {
                    storeConn = library.getObjectStore();
                }
                else
                {
                    storeConn = m_store;
                }
                // The library is refreshed so that getUsingPackages sees the current schemas on
                // the server.
                storeConn.refreshObjectFromServer(library, false, true, true); 

                AssociationList schemaList = library.getUsingPackages(true);
                if (schemaList.size() > 0)
                {
                    // Only the first schema is examined. It is fetched again by id with a Tables
                    // template, because the entry from the association list does not carry its
                    // tables.
                    DatabaseSchema notPopulatedSchema = (DatabaseSchema) schemaList.get(0);
                    String id = notPopulatedSchema.getId();
                    String dbTemplate = "<DatabaseSchema><Tables/></DatabaseSchema>";
                    MetadataInterface mi = 
                        m_metadataTemplate.searchMetadataObjectById(id + "/DatabaseSchema", 
                        dbTemplate);
                    DatabaseSchema schema = (DatabaseSchema) mi.getRepositoryEntity();
                    storeConn.refreshObjectFromServer(schema, false, true, true);
                    if ((!((table.getLibraryID()).equalsIgnoreCase("work"))) &&
                        ((table.getId() == null) || (table.getId()).equals("$")))
                    {
                        List listOfTables = schema.getTables(true);
                        int size = listOfTables.size();
                        for (int i = 0; i < size; i++)
                        {

                            PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                            String name = nextTable.getSASTableName();
                            // Load jobs match names case-insensitively and store the FQID without
                            // a type suffix.
                            if (name.equalsIgnoreCase(tableName))
                            {
                                table.setId(nextTable.getFQID());
                                return;

                            }
                        }
                    }
                }
            }
        }
        else if (type == 5)
        {
            DADataServerJob dsJob = (DADataServerJob) job;
            TargetTable table = dsJob.getTargetTable();
            if (table != null)
            {
                String tableName = table.getSasTableName();
                SASLibrary library = getSASLibrary(table.getLibraryID());
                AssociationList schemaList = library.getUsingPackages();
                if (schemaList.size() > 0)
                {
                    DatabaseSchema schema = (DatabaseSchema) schemaList.get(0);
                    MdObjectStore storeConn = schema.getObjectStore();
                    storeConn.refreshObjectFromServer(schema, false, true, true);

                    if ((!((table.getLibraryID()).equalsIgnoreCase("work"))) &&
                        ((table.getId() == null) || (table.getId()).equals("$")))
                    {
                        List listOfTables = schema.getTables();
                        int size = listOfTables.size();
                        for (int i = 0; i < size; i++)
                        {

                            PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                            String name = nextTable.getSASTableName();
                            // Data server jobs match names case-sensitively and append
                            // "/PhysicalTable" to the FQID.
                            if (name.equals(tableName))
                            {
                                table.setId(nextTable.getFQID() + "/PhysicalTable");
                                return;

                            }
                        }
                    }
                }
            }
        }
       }

    /**
     * Returns "<id>/PhysicalTable" for the first table whose SAS name matches case-insensitively.
     * It returns null for WORK or when there is no match. If the library lists no tables directly,
     * the tables of its first DatabaseSchema are used instead.
     */
    public String getTableIdByLibrary(String libraryId, String tableName)
    throws RemoteException, ServiceException, MdException
    {

        String tableId = null;
        if (!((libraryId).equalsIgnoreCase("work")))

        {
            SASLibrary library = getSASLibrary(libraryId);
            AssociationList listOfTables = null;
            listOfTables = library.getTables(true);

            if ((listOfTables != null) && ((listOfTables).size() == 0))
            {
                AssociationList listOfDb = library.getUsingPackages();
                if (listOfDb.size() > 0)
                {
                    CMetadata schema = (CMetadata) listOfDb.get(0);
                    if ((schema instanceof DatabaseSchemaImpl))
                    {
                        listOfTables = ((DatabaseSchemaImpl) schema).getTables(true);
                    }
                }
            }

            if ((listOfTables != null) && (listOfTables.size() == 0))
                return tableId;

            int sizeOfList = listOfTables.size();
            for (int i = 0; i < sizeOfList; i++)
            {
                PhysicalTable table = (PhysicalTable) listOfTables.get(i);

                String name = table.getSASTableName();
                if (name.equalsIgnoreCase(tableName))
                {
                    tableId = table.getId() + "/PhysicalTable";
                    return tableId;
                }
            }
        }
        return tableId;
    }

    /**
     * Same lookup as getTableIdByLibrary, but it returns the table object and compares names
     * case-sensitively.
     */
    public PhysicalTable getTableByLibraryAndTableName(String libraryId, String tableName)
        throws RemoteException, ServiceException, MdException
    {
        PhysicalTable rettable = null;
        if (!((libraryId).equalsIgnoreCase("work")))
        {
            SASLibrary library = getSASLibrary(libraryId);
            AssociationList listOfTables = null;
            listOfTables = library.getTables(true);

            if ((listOfTables != null) && ((listOfTables).size() == 0))
            {
                AssociationList listOfDb = library.getUsingPackages();
                if (listOfDb.size() > 0)
                {
                    CMetadata schema = (CMetadata) listOfDb.get(0);
                    if ((schema instanceof DatabaseSchemaImpl))
                    {
                        listOfTables = ((DatabaseSchemaImpl) schema).getTables(true);
                    }
                }
            }

            if ((listOfTables != null) && (listOfTables.size() == 0))
                return rettable;

            int sizeOfList = listOfTables.size();
            for (int i = 0; i < sizeOfList; i++)
            {
                PhysicalTable table = (PhysicalTable) listOfTables.get(i);

                String name = table.getSASTableName();
                if (name.equals(tableName))
                {
                    rettable = table;
                    return rettable;
                }
            }
        }
        return rettable;
    }
    /**
     * Check with the server if the same name exists for the PhysicalTable on the library
     *
     */
    public boolean isLasrTableUnique(DALibrary library, String tableName)
        throws RemoteException, ServiceException, MdException
    {
        boolean unique = true;
        String xmlSelectTemplate = "";
        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
        m_factory = server.getMdFactory();
        String repository = m_factory.getOMIUtil().getFoundationReposID();
        xmlSelectTemplate = XML_SELECT.toString();
        xmlSelectTemplate =
                xmlSelectTemplate.replaceAll("REPLACE_REPOSITORY_TEMPLATE", repository);
        StringBuffer template = new StringBuffer();
        template.append("PhysicalTable[@SASTableName='");
        // The table name goes inside a single-quoted attribute value within the search string, so
        // it is normalized before insertion.
        String normalizedName = XMLUtil.normalize(tableName);
        template.append(normalizedName);
        template.append("'][TablePackage/DatabaseSchema/UsedByPackages/SASLibrary[@Id='");
        template.append(library.getId());
        template.append("']]\"/>");
        // quoteReplacement is needed because replaceAll treats '$' and '\' in the replacement as
        // group references. Without it, a table name or library id containing those characters
        // would throw or be altered. The repository id is substituted unquoted.
        xmlSelectTemplate =
                xmlSelectTemplate.replaceAll("REPLACE_SEARCH_TEMPLATE", Matcher.quoteReplacement(template.toString()));
        xmlSelectTemplate = xmlSelectTemplate.replaceAll("REPLACE_TYPE", "PhysicalTable");
        // A count of zero, including the zero returned when the lookup itself fails, makes the
        // name count as unique.
        int number = getSecurityCountLASR(xmlSelectTemplate);
        if (number > 0)
        {
            unique = false;
        }
        return unique;
    }

    /**
     * Returns how many objects match the GetMetadataObjects request. The count is read from cell
     * [0][1] of the authorization result. Any of the listed exceptions yields 0 instead of
     * propagating.
     */
    public int getSecurityCountLASR(String template)
    {
        int numberOfItems = 0;
        try
        {
            VariableArray2dOfStringHolder returnAuths = new VariableArray2dOfStringHolder();
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            m_factory = server.getMdFactory();

            ISecurity security =
                m_factory.getConnection().MakeISecurityConnection(m_factory.getConnection().getCMRHandle());
            security.GetAuthorizations("getCountNoSecurity", "", template, "", returnAuths);

            numberOfItems = Integer.valueOf(returnAuths.value[0][1]);

            // The security connection is closed only on the success path. If GetAuthorizations or
            // the parse throws, the connection stays open.
            m_factory.getConnection().closeISecurityConnection(security);

        }
        catch (ServiceException error)
        {
            numberOfItems = 0;
        }
        catch (RemoteException error)
        {
            numberOfItems = 0;
        }
        catch (MdException error)
        {
            numberOfItems = 0;
        }
        catch (InvalidAuthType error)
        {
            numberOfItems = 0;
        }
        catch (InvalidCredHandle error)
        {
            numberOfItems = 0;
        }
        catch (NotTrustedUser error)
        {
            numberOfItems = 0;
        }
        catch (GenericError error)
        {
            numberOfItems = 0;
        }
        catch (InvalidResourceSpec error)
        {
            numberOfItems = 0;
        }
        return numberOfItems;

    }

    /**
     * Only the first library connection and the first server component behind it are consulted.
     * Property names match case-insensitively, and the first match's default value is returned.
     * Returns null if nothing matches.
     */
    private String getServerComponentPropertyValueByPropertyName(SASLibrary sasLibrary, String propertyName)
        throws RemoteException, MdException
    {
        String retval = null;

        final AssociationList alLibConn = sasLibrary.getLibraryConnections();
        if (alLibConn.size() > 0)
        {
            final SASClientConnection connection = (SASClientConnection) alLibConn.get(0);

            final AssociationList alLibServ = connection.getSources();

            if (alLibServ.size() > 0)
            {
                final ServerComponent serverComponent = (ServerComponent) alLibServ.get(0);

                AssociationList alProperties = serverComponent.getProperties(true);

                if (alProperties.size() > 0)
                {
                    for (int i = 0; i < alProperties.size(); i++)
                    {
                        final Property thisProperty = (Property) alProperties.get(i);
                        final String propName = thisProperty.getPropertyName();

                        if (propName.equalsIgnoreCase(propertyName))
                        {
                            retval = thisProperty.getDefaultValue();
                            return retval;
                        }
                    }
                }
            }
        }
        return retval;
    }

    /**
     * The result map holds "unique" and "permission" as the strings "true"/"false", plus
     * "uniqueInFolder", "uniqueInLibrary" and "permissionWithoutUniqueness" as Booleans. It holds
     * "job" only when a replaceable existing table was found.
     */
    public HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable table)
        throws  MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException {
        DAJob updateJob = null;
        HashMap result = new HashMap();
        boolean libraryUnique = false;
        boolean permission = false;
        boolean folderUnique = false;

        String fqidTable = null;

        libraryUnique = isLasrTableUnique(table.getLibrary(), table.getSasTableName());
        if (!libraryUnique)
        {
            fqidTable = getLasrDuplicateTableId(table.getLibrary(), table.getSasTableName());
            if ((fqidTable != null) && !(fqidTable.isEmpty()))
            {
                boolean canReload = canReplaceTableOnLoad(fqidTable);
                if (canReload)
                {
                    updateJob = getJobByTable(fqidTable);
                    permission = true;
                    result.put("job", updateJob);
                }
            }
        }

		// check to see if the name already exists in folder
        MetadataInterface mi = getFolderMetadata(table.getFolderId());
        // If the folder is not a FolderInterface, folderUnique stays false, so the table is
        // reported as not unique.
        if (mi instanceof FolderInterface)
        {
            boolean isDuplicate = ((FolderInterface) mi).hasDuplicate(table.getName(), "PhysicalTable");
            if (isDuplicate)
            {
				//see if we haven't already found it
                if (fqidTable == null)
                {
                    Tree mdoTree = (Tree) mi.getRepositoryEntity();

                    MdObjectStore treeStore = mdoTree.getObjectStore();
                    treeStore.refreshObjectFromServer(mdoTree, false, true, true);
                    AssociationList listOfStuff = mdoTree.getMembers();
                    String tableName = table.getName();
                    boolean found = false;
                    int size = listOfStuff.size();
                    for (int i = 0; i < size && !found; i++)
                    {
                        CMetadata next = (CMetadata) listOfStuff.get(i);
                        if (tableName.equals(next.getName()))
                        {
                            if (next instanceof PhysicalTable)
                            {
                                found = true;
                                fqidTable = next.getFQID();
                            }
                        }
                    }
                }
                if (fqidTable != null)
                {
                    boolean canReload = canReplaceTableOnLoad(fqidTable);
                    if (canReload)
                    {
                        // Keeps the job found through the library check rather than looking it up
                        // again.
                        if (!result.containsKey("job"))
                        {
                            updateJob = getJobByTable(fqidTable);
                            result.put("job", updateJob);
                        }
                        permission = true;
                    }
                }
            }
            else
            {
                folderUnique = true;
            }
        }

        if (folderUnique && libraryUnique)
        {
            result.put("unique", "true");
        }
        else
        {
            result.put("unique", "false");
        }
        if (permission)
        {
            result.put("permission", "true");
        }
        else
        {
            result.put("permission", "false");
        }
        result.put("uniqueInFolder", folderUnique);
        result.put("uniqueInLibrary", libraryUnique);
        result.put("permissionWithoutUniqueness", permission);
		// override if one is true and other false set to not allow
        if ((!folderUnique && libraryUnique) || (!libraryUnique && folderUnique))
        {
            result.put("permission", "false");
        }

        return result;
    }

    /**
     * All four rights on the table are required: ReadMetadata, Read, Write and WriteMetadata.
     * Checks stop at the first one denied.
     */
    public boolean canReplaceTableOnLoad(String fqid)
            throws MdException, RemoteException, ServiceException
    {
        boolean canReload = false;

		//check permissions on table
        canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "ReadMetadata");
        if (canReload)
        {
            canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "Read");
            if (canReload)
            {
                canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "Write");
                if (canReload)
                {
                    canReload = hasPermission("OMSOBJ:PhysicalTable/" + fqid, "WriteMetadata");
                }
            }
        }
        return canReload;
    }

    /**
     * Returns the FQID of the first table in the library's first schema whose name matches
     * case-insensitively. Returns "", not null, for a null library, an empty name, a null library
     * id, WORK, or no match.
     */
    public String getLasrDuplicateTableId(DALibrary lib, String tableName)
            throws MdException, RemoteException, ServiceException
    {
        String fqid = "";
        boolean isUnique = true;
        if ((lib == null) || (tableName.length() <= 0) || (lib.getId() == null) ||
            (lib.getId()).equalsIgnoreCase("work"))
        {
            return fqid;
        }

        lib.getConnection();
        lib.getTag();
        SASLibrary library = getSASLibrary(lib.getId());
        MdObjectStore storeConn = null;
        // The open save store is reused when one exists, so the refresh applies to objects already
        // held in it.
        if (m_store == null)
        {
            storeConn = library.getObjectStore();
        }
        else
        {
            storeConn = m_store;
        }
        storeConn.refreshObjectFromServer(library, false, true, true);
        //now look for dbschema
        AssociationList schemaList = library.getUsingPackages(true);
        if (schemaList.size() > 0)
        {
            DatabaseSchema notPopulatedSchema = (DatabaseSchema) schemaList.get(0);
            String id = notPopulatedSchema.getId();
            String dbTemplate = "<DatabaseSchema><Tables/></DatabaseSchema>";
            MetadataInterface mi1 = m_metadataTemplate.searchMetadataObjectById(id + "/DatabaseSchema", dbTemplate);
            DatabaseSchema schema = (DatabaseSchema) mi1.getRepositoryEntity();
            storeConn.refreshObjectFromServer(schema, false, true, true);
            List listOfTables = schema.getTables(true);
            int size = listOfTables.size();
            for (int i = 0; i < size; i++)
            {

                PhysicalTable nextTable = (PhysicalTable) listOfTables.get(i);
                String name = nextTable.getSASTableName();
                if (name.equalsIgnoreCase(tableName))
                {
                    fqid = nextTable.getFQID();
                    return fqid;
                }
            }
        }

        return fqid;
    }

    static {
        // The skeleton holds three placeholders: REPLACE_REPOSITORY_TEMPLATE, REPLACE_TYPE and
        // REPLACE_SEARCH_TEMPLATE. The search placeholder is left inside an open XMLSelect search
        // attribute, so its replacement text must close the attribute and the element itself.
        // isLasrTableUnique does this by ending its template with "']]\"/>".
        XML_SELECT.append("<GetMetadataObjects><Reposid>");
        XML_SELECT.append("REPLACE_REPOSITORY_TEMPLATE");
        XML_SELECT.append("</Reposid><Type>");
        XML_SELECT.append("REPLACE_TYPE");
        XML_SELECT.append("</Type><Objects/><NS>SAS</NS><Flags>");
        XML_SELECT.append(8320);
        XML_SELECT.append("</Flags><Options>");
        XML_SELECT.append("<XMLSelect search=\"");
        XML_SELECT.append("REPLACE_SEARCH_TEMPLATE");
        XML_SELECT.append("</Options>");
        XML_SELECT.append("</GetMetadataObjects>");

    }



    /**
     * Updates the metadata of an existing job: name, description, folder and
     * transformation targets.
     *
     * @param job the job to be updated
     * @throws MdException
     * @throws RemoteException
     * @throws ServiceException
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     * @returns Job the updated metadata job
     */

    private Job updateJob(DAJob job)
        throws MdException, RemoteException, ServiceException, IllegalStateException, NoSuchAlgorithmException,
               UnsupportedEncodingException
    {
        // Loads the stored job and applies the name and description from the client object.
        Job mdoJob = (Job) acquireOMRObject(BaseCode.getFQID(job.getId()), job.getName(), "Job");

        mdoJob.setName(job.getName());
        mdoJob.setDesc(job.getDescription());

        AssociationList alCAs = mdoJob.getCustomAssociations();
        for (int i = 0; i < alCAs.size(); i++)
        {
            CustomAssociation mdoCA = (CustomAssociation) alCAs.get(i);
            // The ControlOrder association is kept in m_controlOrder. saveJob later takes its last
            // associated step, and throws if the job has no ControlOrder and the target library is
            // not WORK.
            if (mdoCA.getName().equalsIgnoreCase("ControlOrder"))
            {
                m_controlOrder = mdoCA;
                break;
            }
        }
        final String sFolderId = BaseCode.getFQID(job.getFolderID()); 
        // Check Trees object
        AssociationList lTrees = mdoJob.getTrees(); 
        if (lTrees.size() > 0)
        {
            Tree mdoTree = (Tree) lTrees.get(0); 
            // When the job has moved folders, its single tree link is replaced with the new
            // folder. A job with no tree is left without one.
            if (!mdoTree.getFQID().equalsIgnoreCase(sFolderId))
            {
                // remove tree and add new one
                lTrees.clear();
                FolderInterface folder = (FolderInterface) getFolderMetadata(job.getFolderID());
                mdoTree = (Tree) folder.getRepositoryEntity();
                lTrees.add(mdoTree);
            }
        } 

        // Only the first job activity is used. Its transformation targets are cleared and then
        // rebuilt from the job, and the cast means only DALoadJob instances can pass through here.
        TransformationActivity mdoActivity = (TransformationActivity) mdoJob.getJobActivities().get(0); 
        AssociationList alTransTargets = mdoActivity.getTransformationTargets();
        alTransTargets.clear(); 
        updateAddToDataServerMetadata(mdoActivity, (DALoadJob) job); 
        return mdoJob;
    }

	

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
			SourceTable source = lSources.get(i);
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
			TableColumn column = lMasterColumns.get(i);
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
			Column column = lOldColumns.get(index);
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
	


	public String registerTargetTable(DAJob job) throws ServiceException, RemoteException, MdException {
		String newID = "";
		boolean isQuotesNeeded = false;
		TargetTable targetTable = null;
		PhysicalTable mdoTable = null;
		SourceTable sourceTable = null;
		String sReposId = null;

		try {

			if(job.getJobType() == 1) {
				DALoadJob  loadJob = (DALoadJob) job;
				LoadOptions options = loadJob.getOptions();
				targetTable = options.getTargetTable();
				sourceTable = options.getSourceTable();
				newID =  targetTable.getId();
			} else if(job.getJobType() == 5) {
				DADataServerJob addJob = (DADataServerJob) job;
				targetTable = addJob.getTargetTable();
				sourceTable = addJob.getSourceTable();
				newID =  targetTable.getId();
			}

			if(targetTable != null) {
				String tableID = targetTable.getId();

				// Only IDs starting with "$" are treated as unregistered. Any other ID is returned
				// unchanged without touching metadata.
				if (tableID.startsWith("$")) {// register new table
	
					setOMRFactoryAndStore();
					
					Names.validateOMRObjectName(targetTable.getName(), true);
					// Falls back to the user's My Folder when the requested folder path does not
					// resolve.
					Object metadataObjectByPath = m_metadataTemplate.getMetadataObjectByPath(targetTable.getFolderPath() + "(Folder)");
					if (metadataObjectByPath == null) {
						metadataObjectByPath = m_metadataTemplate.getServer().getHomeFolder(null, UserFolderType.MYFOLDER, null, true);
					}
	
					Tree mdoTree = (Tree) ((MetadataInterface) metadataObjectByPath).getRepositoryEntity();
					sReposId = mdoTree.getRepositoryID();
	
					List<TableColumn> allColumns = targetTable.getAllColumns();
					// A target with no columns inherits the source columns. This assumes
					// sourceTable is non-null whenever the target has no columns.
					if (allColumns.size() <= 0) {
						allColumns.addAll(sourceTable.getAllColumns());
					}
	
					mdoTable = registerTable(targetTable, isQuotesNeeded, sReposId);
					mdoTable.updateMetadataAll();
					targetTable.setId(mdoTable.getFQID());
					newID =  targetTable.getId();
	
				}
			}
		} catch(IllegalArgumentException e) {
			throw new BadMetadataNameException(e.getLocalizedMessage());
		} finally {
			// The store and the cached sets are tied to this single request. They are always
			// disposed or reset here, even on failure, so a later call never writes through stale
			// objects.
			if (m_store != null)
				m_store.dispose();
			m_store = null;
			m_options = null;
			m_dbmsNames = null;
			m_controlOrder = null;
			if (m_mapNewIDs != null)
				m_mapNewIDs.clear();
			if(m_deletedObjects != null)
				m_deletedObjects.clear();
		}
		
		return newID;
	}

	private PhysicalTable registerTable(TargetTable table, boolean isQuotesNeeded, String sReposId) throws ServiceException, RemoteException, MdException {
		String sTableType = "PhysicalTable";
		// check if it's work library
		if(table.getLibraryID().equalsIgnoreCase("WORK")) {
			sTableType = "WorkTable";
		}
		PhysicalTable mdoTable = (PhysicalTable)acquireOMRObject(sReposId, table.getName(), sTableType);
		mdoTable.setName(table.getName());
		mdoTable.setSASTableName(table.getSasTableName());
		mdoTable.setTableName(table.getSasTableName());
		if(sTableType.equalsIgnoreCase("PhysicalTable")) {
			FolderInterface folder = (FolderInterface) getFolderMetadata(table.getFolderId());
			Tree mdoTree = (Tree)folder.getRepositoryEntity();
			AssociationList lTrees = mdoTable.getTrees();
			lTrees.add(mdoTree);
			String sType = "DATA";
			if (table.getUseView())
				sType = "VIEW";
			mdoTable.setMemberType(sType);
			mdoTable.setPublicType("Table");
			mdoTable.setUsageVersion(new UsageVersion(1, 0).encode());

			AssociationList alPackages = mdoTable.getTablePackages();
			String identifier = table.getLibraryID();

			if (!identifier.equalsIgnoreCase("work")) {
				String type = "";
				// The library ID is read as a 17-character object ID followed by a separator and a
				// type name. Characters from index 18 onward give the type, so a shorter ID yields
				// an empty type and is treated as a library.
				if (identifier.length() > 17)
					type = identifier.substring(18);
				if (!type.equalsIgnoreCase("DatabaseSchema")) {
					SASLibrary library = getSASLibrary(identifier);
					AssociationList list = library.getUsingPackages();
					boolean found = false;
					// A library that uses a DatabaseSchema is linked through that schema instead
					// of through the library itself. Only the first schema found is used.
					for (int i = 0; i < list.size(); i++) {
						Root schema = (Root) list.get(i);
						if (schema.getCMetadataType().equalsIgnoreCase(
								"DatabaseSchema")) {
							alPackages.add(schema);
							found = true;
							break;
						}
					}
					if (!found)
						alPackages.add(library);
				} else {
					DatabaseSchema dbSchema = getDatabaseSchema(identifier);
					alPackages.add(dbSchema);
				}	    			
			}
			//update DBMSNames property
			String sQuotes = "N";
			if(isQuotesNeeded)
				sQuotes = "Y";

			addProperty(mdoTable, "DBMSNames", "Case", "Case", "", 1, 2, "", sQuotes);
			addProperty(mdoTable, "DBMSNames", "SpecChar", "SpecChar", "", 1, 2, "", sQuotes);
		}
		// The returned ID carries the metadata type as a suffix, such as FQID + "/PhysicalTable".
		// registerTargetTable later overwrites it with the bare FQID.
		table.setId(mdoTable.getFQID() + "/" + sTableType);
		mdoTable.setDesc(table.getDescription());

		for (int i = 0; i < table.getAllColumns().size(); i++) {
			TableColumn column = table.getAllColumns().get(i);
			
			Column mdoColumn = (Column)acquireOMRObject(sReposId, column.getName(), "Column");
			// The column ID gets the "/Column" suffix immediately, while the FQID may still be
			// temporary until the table is updated.
			column.setId(mdoColumn.getFQID() + "/" + "Column");
			mdoColumn.setName(column.getName());
			mdoColumn.setSASColumnName(column.getSasColumnName());
			mdoColumn.setSASColumnLength(column.getLength());
			mdoColumn.setSASColumnType(column.getType());
			mdoColumn.setSASFormat(column.getFormat());
			mdoColumn.getTables().add(mdoTable);
		}
		
		return mdoTable;
	}
	
	private void createUserWrittenStep(
			TransformationActivity mdoTA, String sReposId, 
		  	List<DataTable> sources, 
			List<DataTable> targets, 
			String sName, 
			String sClassName, 
			String sRoleName, 
			String sTransformRole, 
			String sType, 
	    	String code,
	    	List<ResultMap> maps) 
	throws RemoteException, MdException, ServiceException {

		AssociationList lSteps = mdoTA.getSteps();

		// create new step
		TransformationStep step = createTransStepObject(sName, sClassName, sRoleName, sReposId);
		lSteps.add(step);
		// The step joins the control-order list only when that association has been set up.
		// Otherwise ordering is left untouched.
		if(m_controlOrder != null)
			m_controlOrder.getAssociatedObjects().add(step);

		// create new transformation
		AssociationList transforms = step.getTransformations();
		ClassifierMap trans = (ClassifierMap)acquireOMRObject(sReposId, sClassName, sType);
		transforms.add(trans);
		trans.setName(sName);
		trans.setTransformRole(sTransformRole);
		trans.setIsActive(1);
		trans.setIsUserDefined(1);

		AssociationList lSources = trans.getClassifierSources();
		for (int i = 0; i < sources.size(); i++) {
			DataTable source = sources.get(i);
			lSources.add(source);
			// PhysicalTable sources are also added as transformation targets of the activity, not
			// only the targets below.
			if (source.getCMetadataType().equalsIgnoreCase("PhysicalTable"))
				mdoTA.getTransformationTargets().add(source);
		}

		for (int i = 0; i < targets.size(); i++) {
			DataTable target = targets.get(i);
			trans.getClassifierTargets().add(target);
			if (target.getCMetadataType().equalsIgnoreCase("PhysicalTable"))
				mdoTA.getTransformationTargets().add(target);
		}
	
		TextStore text = (TextStore) acquireOMRObject(sReposId, "Source Code",
				"TextStore");
		text.setName("SourceCode");
		text.setTextRole("SAS code");
		text.setTextType("SAS");
		text.setStoredText(code);
		trans.setSourceCode(text);
		
	}

	private TransformationStep createTransStepObject(String sName, String sClassName, String sRoleName, String sReposId)throws RemoteException, MdException, ServiceException {

		TransformationStep step = (TransformationStep)acquireOMRObject(sReposId, sName, "TransformationStep");
		step.setName(sName);
		step.setIsActive(1);
		step.setIsUserDefined(1);
		step.setTransformRole(sRoleName);
		step.setUsageVersion(1E06);

		addCustomAssociationList(step, "ColumnsExcludedFromMapping", new ArrayList());
		addCustomAssociationList(step, "ColumnsExcludedFromPropagation", new ArrayList());
		addProperty(step, "", "Class", "Class", "", 12, 1, "", sClassName);
		// Replaces any cached OPTIONS set before the defaults are added, so the properties attach
		// to this step's set and not to one left over from an earlier step.
		m_options = createPropertySet(step, "OPTIONS", "OPTIONS");
		createDefaultTransformationProperties(step);

		return step;
	}

	private CustomAssociation addCustomAssociationList(Root mdoAnchor, String sListName, List lObjects) throws ServiceException, RemoteException, MdException {
		CustomAssociation mdoCA = (CustomAssociation)acquireOMRObject(mdoAnchor.getRepositoryID(), sListName, "CustomAssociation");
		mdoCA.setName(sListName);
		mdoCA.setPartnerName(sListName + "Partner");
		mdoCA.setisOwned(0);

		AssociationList lCustAssoc = mdoAnchor.getCustomAssociations();
		// The list is reused when the anchor already owns it. Its members are cleared and
		// replaced, so passing an empty list empties the association.
		if(!lCustAssoc.contains(mdoCA))
			lCustAssoc.add(mdoCA);

		AssociationList lAssocObjects = mdoCA.getAssociatedObjects(false);
		lAssocObjects.clear();
		for (int i = 0; i < lObjects.size(); i++)
			lAssocObjects.add(lObjects.get(i));

		return mdoCA;
	}

	private void createDefaultTransformationProperties(TransformationStep step)throws MdException, RemoteException, ServiceException {

		addProperty(step, "OPTIONS", "SystemOptions", "SystemOptions", "SYSTEM", 12, 2, "", "");
		addProperty(step, "OPTIONS", "SYSLAST", "SYSLAST", "SYSLAST", 12, 2, "", "YES");
		addProperty(step, "OPTIONS", "ETLS_DIAGNOSTICS", "ETLS_DIAGNOSTICS", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "GenerateDISHeaderFooter", "GenerateDISHeaderFooter", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "ENABLECHECKPOINT", "ENABLECHECKPOINT", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "RUN_ALWAYS", "RUN_ALWAYS", "OPTION", 16, 0, "", Boolean.toString(false));

		addProperty(step, "OPTIONS", "IncludeInPropagation", "IncludeInPropagation", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(step, "OPTIONS", "IncludeInMapping", "IncludeInMapping", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(step, "OPTIONS", "GenerateIndexesOnTargets", "GenerateIndexesOnTargets", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(step, "OPTIONS", "OPTION_DBI_DIRECT_EXEC", "OPTION_DBI_DIRECT_EXEC", "OPTION", 16, 0, "", "");
	}

	private void createDefaultJobProperties(Job mdoJob) throws MdException, RemoteException, ServiceException {
		if (mdoJob == null)
			return;
		// OPTIONS
		addProperty(mdoJob, "OPTIONS", "CollectDiagnostics", "CollectDiagnostics", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "CollectStatistics", "CollectStatistics", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "CollectTableStatistics", "CollectTableStatistics", "OPTIONS", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "MapAutomatically", "MapAutomatically", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "PropagateAutomatically", "PropagateAutomatically", "OPTION", 16, 0, "", Boolean.toString(false));
		addProperty(mdoJob, "OPTIONS", "AutomaticPropagationDirection", "AutomaticPropagationDirection", "OPTION", 4, 0, "", Integer.toString(0));
		addProperty(mdoJob, "OPTIONS", "GenerateMappingWarning", "GenerateMappingWarning", "GenerateMappingWarning", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "GenerateDISHeaderFooter", "GenerateDISHeaderFooter", "OPTION", 16, 0, "", Boolean.toString(true));
		addProperty(mdoJob, "OPTIONS", "DELETE_ALT_TEMP_TABLES", "DELETE_ALT_TEMP_TABLES", "OPTION", 16, 0, "", Boolean.toString(true));

		// SystemOptions
		addProperty(mdoJob, "OPTIONS", "SystemOptions", "SystemOptions", "SystemOptions", 12, 2, "", "");

		addProperty(mdoJob, "OPTIONS", "MACROS", "MACROS", "MACROS", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "PARALLEL", "PARALLEL", "PARALLEL", 12, 2, "", "NO");
		addProperty(mdoJob, "OPTIONS", "STATUSHANDLINGLAST", "STATUSHANDLINGLAST", "STATUSHANDLINGLAST", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "USENLSDATEFORMAT", "USENLSDATEFORMAT", "USENLSDATEFORMAT", 12, 2, "", "YES");
		addProperty(mdoJob, "OPTIONS", "DISABLECHECKPOINT", "DISABLECHECKPOINT", "DISABLECHECKPOINT", 12, 0, "", "NO");

	}

	private void addProperty(Root mdoRoot, String sSetRole, String sName, String sPropertyName, String sPropertyRole, int eSQLType, int fFlags, String sPropertySetName, String sValue)throws MdException, RemoteException, ServiceException {

		if (mdoRoot == null)
			return;
		String sRepositoryID = mdoRoot.getRepositoryID();
		Property mdoProperty = (Property)acquireOMRObject(
				sRepositoryID, sName, "Property");
		// Bit 0x10 switches the property to name=value form. Otherwise only the value is used and
		// the delimiter is empty. For example, fFlags 16 gives delimiter "=" and UseValueOnly 0.
		boolean bDelimiter = (fFlags & 0x10) != 0;
		mdoProperty.setName(sName);
		mdoProperty.setPropertyName(sPropertyName);
		mdoProperty.setPropertyRole(sPropertyRole);
		mdoProperty.setSQLType(eSQLType);
		mdoProperty.setUseValueOnly(bDelimiter ? 0 : 1);
		mdoProperty.setDelimiter(bDelimiter ? "=" : "");
		mdoProperty.setDefaultValue(sValue);

		// Bit 0x1 attaches the property directly to the object and ignores the set role. For
		// example, fFlags 1 sends "Class" straight to the step's Properties list.
		if ((fFlags & 0x0001) != 0) {
			mdoRoot.getProperties().add(mdoProperty);
		} else {
			PropertySet mdoSet = null;
			// OPTIONS and DBMSNames sets are cached in fields so that repeated calls share one set
			// per object. Any other role creates a new set on every call.
			if (sSetRole.equalsIgnoreCase("OPTIONS")) {
				if (m_options == null)
					m_options = createPropertySet(mdoRoot, sSetRole,
							sPropertySetName);
				mdoSet = m_options;
			} else if (sSetRole.equalsIgnoreCase("DBMSNames")) {
				if (m_dbmsNames == null)
					m_dbmsNames = createPropertySet(mdoRoot, sSetRole,
							sPropertySetName);
				mdoSet = m_dbmsNames;
			} else
				mdoSet = createPropertySet(mdoRoot, sSetRole, sPropertySetName);

			// Bit 0x2 places the property in the set's Properties list. Without it the property
			// goes to SetProperties. For example, fFlags 2 uses Properties and fFlags 16 uses
			// SetProperties.
			if ((fFlags & 2) != 0)
				mdoSet.getProperties().add(mdoProperty);
			else
				mdoSet.getSetProperties().add(mdoProperty);
		}
	}

	private PropertySet createPropertySet(Root mdoRoot, String sSetRole,
			String sPropertySetName) throws ServiceException, RemoteException,
			MdException {

		PropertySet mdoSet = (PropertySet)acquireOMRObject(mdoRoot.getRepositoryID(), 
				sSetRole, "PropertySet");
		mdoSet.setName(sSetRole);
		mdoSet.setSetRole(sSetRole);
		mdoSet.setPropertySetName(sPropertySetName);
		mdoRoot.getPropertySets().add(mdoSet);
		return mdoSet;

	}

	private Root acquireOMRObject(String sFQID, String sName, String sType) throws MdException, RemoteException, ServiceException {
		Root mdo = null;

		// Returns null when setOMRFactoryAndStore has not run or the store was already disposed,
		// and callers cast and dereference the result without a check, so every builder below
		// needs a live store first.
		if (m_factory != null && m_store != null) {
			// An ID already known to the store is reused instead of created again. A "$"-prefixed
			// temporary ID therefore yields one object per distinct ID, and repeated calls with
			// the same ID update that one object.
			mdo = m_store.getObject(sFQID);
			if (mdo == null) {
				mdo = m_factory.createComplexMetadataObject(m_store, "",	sType, sFQID);
				// Flags value passed unchanged to getMetadataAllDepths for a newly created object;
				// it is not decoded here, so change it only together with m_JobTemplate.
				int fFlags = 524620;
				m_factory.getOMIUtil().getMetadataAllDepths(mdo, null, null, m_JobTemplate, fFlags);
			}
		}

		return mdo;
	}

	/**
	 * Replaces every existing responsible party with a single "Modified By" entry for the current
	 * user. It does nothing without a live factory and store.
	 */
	private void addResponsibleParty(Root mdoRoot) throws RemoteException, MdException {

        UserContextInterface userContext = getUserContext();
        String sName = userContext.getName();
		if (m_factory != null && m_store != null) {
			AssociationList lResParties = mdoRoot.getResponsibleParties();
			lResParties.clear();
			ResponsibleParty mdoRP = m_factory.getOMIUtil().getResponsibleParty(m_store, sName, "Modified By");
			lResParties.add(mdoRP);
		}
	}

	public void save(Job mdoJob)throws MdException, RemoteException {
		// New objects are read before updateMetadataAll so their temporary FQIDs can be captured.
		// After the update the same objects report their permanent FQIDs, and the two arrays are
		// paired by index.
		List<CMetadata> lNewObjects = m_store.getNewObjects();
		String[] saNewObjectIDs = new String[lNewObjects.size()];
		for (int iNewObject = 0; iNewObject < lNewObjects.size(); iNewObject++) {
			Root mdo = (Root) lNewObjects.get(iNewObject);
			saNewObjectIDs[iNewObject] = mdo.getFQID();
		}
		// delete the objects to be deleted
		if (m_deletedObjects != null) {
			for (int i = 0; i < m_deletedObjects.size(); i++) {
				CMetadata mdoObj = m_deletedObjects.get(i);
				m_store.deleteObject(mdoObj);
			}
			m_deletedObjects.clear();
		}
		
		mdoJob.updateMetadataAll();
		
		if (m_mapNewIDs == null)
			m_mapNewIDs = new HashMap<String,String>();
		else
			m_mapNewIDs.clear();
		// Maps each temporary ID to the permanent ID assigned on save. The map is rebuilt on every
		// save, so it only reflects the most recent call.
		for (int iNewObject = 0; iNewObject < lNewObjects.size(); iNewObject++) {
			Root mdo = (Root) lNewObjects.get(iNewObject);
			m_mapNewIDs.put(saNewObjectIDs[iNewObject], mdo.getFQID());
		}
	}
	
	public String getSoftwareComponentValue(String key) throws RemoteException, ServiceException {
		String value = null;
		Properties settings = getApplicationSettings();

		// Returns null for an unknown key instead of a default value.
		if (settings.containsKey(key)) {
			value = settings.getProperty(key);
		}

		return value;
	}
	
	public SASJob createSASJobFromRemoteObject(DAJob daJob) throws RemoteException, MdException, ServiceException, GaResponseException {
		return createSASJobFromRemoteObject(daJob, true);
	}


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
				LASRConnection conn = lasrServer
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


    /**
     * Keeps only the part before the first '.', e.g. "node1.example.com" becomes "node1"; a name
     * without '.' comes back unchanged.
     */
    private String getShortHostname(String host)
    {
        if (host.contains("."))
        {
            host = host.substring(0, host.indexOf("."));
        }
        return host;
    }

    /**
     * Creates the export job.
     * 
     * @return SASJob
     */
    public SASJob createExportJob(SASJob sasJob, ExportCodeOptions options)
            throws RemoteException, MdException, ServiceException, JobRetrievalException
    {
        // Null is returned for a null source job or when the factory yields no job.
        if (sasJob == null)
            return null;

        String serverContextName = sasJob.getServerContextName();
        SASJob exportJob = m_sasJobFactory.newJob();
        if (exportJob == null)
        {
            return null;
        }

        // The export job waits on submit and keeps no result package, so the caller gets the
        // outcome immediately.
        exportJob.options.setSubmitProvider(0);
        exportJob.options.setStatusCheckingEnabled(false);
        exportJob.setPersistResultPackage(false);
        exportJob.setWaitOnSubmit(true);
        exportJob.setMaxExecutionTime(sasJob.getMaxExecutionTime());
        // An empty or null context name leaves the job's default server context in place.
        if (serverContextName != null && !serverContextName.equals(""))
            exportJob.setServerContextName(serverContextName);

        // **** Begin PRECODE
        CodeSegment jobPreCode = new CodeSegment();
        BaseCode.genJobInitCode(jobPreCode, "UTF-8", false);

        // Add status file macro when status checking enabled
        if (exportJob.getOptions().isStatusCheckingEnabled())
        {
            BaseCode.genStatusCheckpointMacro(jobPreCode);
        }

        exportJob.setPreCode(jobPreCode);

        // Build code to export sas work.dataset
        CodeSegment code = new CodeSegment();
        code.append(sasJob.getCode());
        // The source job's code is wrapped so its output is written to the chosen file, appending
        // when that option is set.
        code = BaseCode.generateExportCodeWrapper(
                code,
                options.getFile(),
                options.isAppendEnabled());

        SASStep exportStep = new SASStep("Export Code", "Export Code", code);
        exportStep.options.setStatusCheckingEnabled(false);
        exportJob.getSteps().add(exportStep);
        return exportJob;
    }

    public CodeSegment setCodeForJob(DAJob job)
            throws RemoteException, MdException, ServiceException
    {
        // An empty segment is returned for a null job so callers always get a non-null segment.
        CodeSegment code = new CodeSegment(this);

        if (job == null)
            return code;

        code = BaseCode.genDisableListingOutputCode(code);
        switch (job.getJobType())
        {
            case 1:
                code = BaseCode.generateLoadCode(code, ((DALoadJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 2:
                code = BaseCode.generateStartServerCode(code, ((DAStartJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 3:
                code = BaseCode.generateStopServerCode(code, ((DAStopJob) job).getOptions());
                job.setCode(code.getCode());
                break;
            case 4:
                code = BaseCode.generateUnloadCode(code, ((DAUnloadJob) job)
                        .getOptions());
                job.setCode(code.getCode());
                break;
            case 5:
            {
                // Data-server add discards the code built so far and starts again with only the
                // listing-suppression prefix.
                code.clearCode();
                code = BaseCode.genDisableListingOutputCode(code);
                code = BaseCode.generateDataServerAdd(code, (DADataServerJob) job);
                job.setCode(code.getCode());
            }
            break;
            case 6:
                DADataServerJob j = (DADataServerJob) job;
                switch (j.getHpaOptions().getDataServerType())
                {
                    case 0:
                        // With no target table the whole data-server definition is removed;
                        // otherwise only the table is.
                        if (j.getTargetTable() == null)
                        {
                            code = BaseCode
                                    .generateOliphantRemove(code, j.getHpaOptions());
                            job.setCode(code.getCode());
                        }
                        else
                        {
                            // Only the returned code holds the remove statements for a table; job
                            // code is not updated on this path.
                            code = BaseCode.generateDataTableRemove(code, j
                                    .getTargetTable());
                        }
                        break;
                    case 1:
                        code = BaseCode.generateDataTableRemove(code, j
                                .getTargetTable());
                        break;
                    case 2:
                        code = BaseCode.generateDataTableRemove(code, j
                                .getTargetTable());
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                code = BaseCode.generateDeleteFileUsingSAS(code, job.getFolderPath());
                job.setCode(code.getCode());
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Sets the properties in the job based on the type of the job.
     * 
     * @param job <code>DAJob</code>
     */
    public void setExecutionOptionsForJob(DAJob job)
            throws RemoteException, MdException, ServiceException
    {
        if (job == null)
            return;

        switch (job.getJobType())
        {
            case 2:
                if (((DAStartJob) job).getOptions().getLasrConnection()
                        .isSingleMachineLASR())
                {
                    // A single-machine LASR start does not wait on submit, and its run time is
                    // capped at the server lifetime.
                    job.setWaitOnSubmit(false);
                    String lifeTime = ((DAStartJob) job).getOptions().getLasrConnection()
                            .getLifetime();
                    long msecs = getMillisecondsFromLifetime(lifeTime);
                    // A zero lifetime leaves the job's existing maximum execution time in place.
                    if (msecs > 0)
                        job.setMaxExecutionTime(msecs);
                }
                break;
            case 8:
                job.setWaitOnSubmit(false);
                // Type 8 jobs run detached with an execution time limit of 0.
                job.setMaxExecutionTime(0);
                break;
            default:
                break;
        }
    }

    /**
     * Converts a lifetime in seconds, optionally followed by a parenthesised label, to
     * milliseconds; null gives 0.
     */
    public long getMillisecondsFromLifetime(String lifeTime)
    {
        if (lifeTime == null)
            return 0;
        // Need to convert the lifetime to milliseconds
        int pos = lifeTime.indexOf("(");
        long msecs;
        if (pos > 0)
        {
            // The number before "(" is taken as seconds, e.g. "3600(1 hour)" gives 3600 and then
            // 3,600,000 ms; a value starting with "(" or holding non-digits throws
            // NumberFormatException.
            msecs = Long.valueOf(lifeTime.substring(0, pos));
        }
        else
        {
            msecs = Long.valueOf(lifeTime);
        }

        msecs *= 1000;
        return msecs;
    }

    /**
     * Saves the SAS code to a SAS file.
     * 
     * @param filename <code>String</code>
     * @param code <code>CodeSegment</code>
     * @return List<String> a list representing the status of saving the code
     */
    public List<String> saveCode(String filename, long action, CodeSegment code)
    {
        List<String> results = new ArrayList<String>();
        // This list is not returned; the result comes from saveCodeToFile.
        results.add("0");

        SASJob job = m_sasJobFactory.newJob();
        job.setCode(code);
        return job.saveCodeToFile(filename, action);
    }

    public List<String> submitCode(CodeSegment code, DAJob daJob, boolean createResultPackage)
    {
        String serverContextName = daJob.getServerContextName();
        SASJob job = m_sasJobFactory.newJob();
        job.setPersistResultPackage(createResultPackage);
        job.setWaitOnSubmit(daJob.isWaitOnSubmit());
        job.setMaxExecutionTime(daJob.getMaxExecutionTime());
        if (serverContextName != null && !serverContextName.equals(""))
            job.setServerContextName(serverContextName);

        SASStep step = new SASStep("SAS Code", "SAS Code", code);

        step.getOptions().setStatusCheckingEnabled(false);
        job.getSteps().add(step);

        List<String> results = new ArrayList<String>();
        // "-1" marks a failed submit; when a JobException occurs the message is appended after it.
        results.add("-1");
        try
        {
            // On success the list is replaced by whatever the job submission returns.
            results = job.submitJESJob(getUserContext());
        }
        catch (JobException e)
        {
            results.add(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return results;
    }

    public List<String> submitCode(DAJob daJob)
            throws MdException, JobRetrievalException, ServiceException, RemoteException
    {
        List<String> results = new ArrayList<String>();
        results.add("-1");
        try
        {
            SASJob job = createSASJobFromRemoteObject(daJob);
            // The generated code is kept in a field and written to the SAS code log before
            // submission.
            codeString = job.getCode().getCode();
            sasCodeLogger.debug(codeString);
            results = job.submitJESJob(getUserContext());
        }
        catch (GaResponseException ge)
        {
            // A GaResponseException is turned into error information, replacing the default "-1"
            // list.
            results = addErrorInfo(ge);
        }
        catch (JobException e)
        {
            results.add(e.getLocalizedMessage());
            e.printStackTrace();
        }

        return results;
    }

    public void dispose()
    {
    }

    /**
     * Maps the appliance type name to a code, ignoring case: 0 Hadoop, 1 Greenplum, 2 Teradata, 3
     * MapR, 4 for any asymmetric type, -1 otherwise.
     */
    public int getIntegerApplianceType()
            throws RemoteException, ServiceException
    {
        int type = -1;
        String sAppType = getDataPrepApplianceType();
        if (sAppType.equalsIgnoreCase("Hadoop"))
            type = 0;
        else if (sAppType.equalsIgnoreCase("Greenplum"))
            type = 1;
        else if (sAppType.equalsIgnoreCase("Teradata"))
            type = 2;
        else if (sAppType.equalsIgnoreCase("MapR"))
            type = 3;
        else if (sAppType.equalsIgnoreCase("AsymTeradata")
                || sAppType.equalsIgnoreCase("AsymGreenplum")
                || sAppType.equalsIgnoreCase("AsymHadoop"))
        {
            type = 4;
        }
        return type;
    }

    private boolean connectAttempt2(LASRClient client, String host, int port,
            LASRConnection lasrConn)
    {
        boolean state = false;
        try
        {
            client.setHost(host);
            client.setPort(port);
            // Timeout of 2000 ms with 2 retries bounds how long one unreachable server can block
            // the status scan.
            client.setSocketTimeout(2000);
            client.setSocketRetries(2);

            System.out.print(host);
            System.out.print(port);

            LASRServerInfo serverInfo = client.getServerInfo();
            System.out.print("CONNECT PASS: " + host + ":" + port + ", owned by "
                    + serverInfo.getOwner() + " for " + client.getLASRFileName());

            String ct = Double.toString(serverInfo.getCreationTime());
            String modTime = Double.toString(serverInfo.getModificationTime());

            System.out.print("CreateTime=" + ct + " Mod. Time=" + modTime + " time stamp="
                    + serverInfo.getTimestamp());
            lasrConn.setModTime(modTime);
            lasrConn.setCreateTime(ct);
            lasrConn.setServerOwner(serverInfo.getOwner());
            state = true;
        }
        catch (LASRException e)
        {
            // Server is stopped
            state = false;
        }
        catch (IOException e)
        {
            // Server is stopped
            state = false;
        }
        catch (Exception e)
        {
            // Server is stopped
            state = false;
        }

        // Get the memory info using HPA ServerManagement API
        try
        {
            // Memory figures are fetched only after a successful probe, so a stopped server keeps
            // whatever memory values the connection already held.
            if (state == true)
            {
                LASRServer server = lasrConn.getLasrServer();
                String id = server.getId();
                // the management service expects the first '.' of the id as '_'
                String idWithUnderScore = id.replaceFirst("\\.", "_");
                LasrServerStatusDto lasrServerStatusDto =
                        lasrMgmtServiceProxy.getServerStatus(idWithUnderScore);
                lasrConn.setCurrentTablesMemory(lasrServerStatusDto.getTableMemoryUsage());
                lasrConn.setOverCapacity(lasrServerStatusDto.getMemoryStatusIndicator()
                        .equals(MemoryStatusIndicator.statusOverLimit));
            }
        }
        catch (Exception e)
        {
            m_log.error(e.getLocalizedMessage());
        }
        return state;
    }

    public List<LASRServer> getLasrServerStatus(List<LASRServer> lasrList)
            throws RemoteException, ServiceException, MdException
    {
        List<String> statList = new ArrayList<String>();
        LASRClient client = new LASRClient();
        String host = null;
        int port = 0;

        // Connections are probed one after another with one shared client, whose host and port are
        // reset on every attempt.
        for (int i = 0; i < lasrList.size(); i++)
        {
            LASRServer las = lasrList.get(i);
            List<LASRConnection> connList = las.getConnections();
            for (int j = 0; j < connList.size(); j++)
            {
                LASRConnection lasrConn = connList.get(j);
                host = lasrConn.getHost();
                port = lasrConn.getPort();
                boolean success = connectAttempt2(client, host, port, lasrConn);
                if (success)
                    lasrConn.setStatus("running");
                else
                    lasrConn.setStatus("stopped");
                // The server's status is overwritten for each connection, so after the loop it
                // reflects only the last connection checked; with no connections it is left
                // unchanged.
                las.setStatus(lasrConn.getStatus());
                // statList is filled as "host;port;true" entries but not returned; callers read
                // status from the LASRServer objects, which are changed in place.
                String succstr = new Boolean(success).toString();
                String hostPortSuccess = host + ";" + port + ";" + succstr;
                statList.add(hostPortSuccess);
            }
        }
        return lasrList;
    }

    public LASRConnection getLASRConnectionStatus(LASRConnection lasrConn)
            throws RemoteException, ServiceException, MdException
    {
        String host = null;
        int port = 0;
        LASRClient client = new LASRClient();

        host = lasrConn.getHost();
        port = lasrConn.getPort();

        boolean success = connectAttempt2(client, host, port, lasrConn);
        if (success)
        {
            lasrConn.setStatus("running");
        }
        else
        {
            lasrConn.setStatus("stopped");
        }

        return lasrConn;
    }

    public List<LASRServer> getServersList()
            throws RemoteException, ServiceException, MdException
    {
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        // Same flags and template as the other LASR searches, so all three lookups return servers
        // with their source connections.
        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        // Get a list of LASR servers out of metadata
        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            LASRServer lServer = new LASRServer();
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            MdObjectStore store = serverComp.getObjectStore();
            // The server component and each connection are refreshed from the metadata server
            // before their names, ports and properties are read.
            store.refreshObjectFromServer(serverComp, false, true, true);

            lServer.setName(serverComp.getName());
            lServer.setId(serverComp.getId());
            lServer.setDescription(serverComp.getDesc());

            Object assMachine = serverComp.getAssociatedMachine();

            if (assMachine != null)
            {
                lServer.setAssociatedMachine(assMachine.toString());
            }

            List<OMRSASClientConnection> connectionsList =
                    serverComp.getSourceConnections();

            List<LASRConnection> listOfLasrConnections = new ArrayList<LASRConnection>();
            int sizeConnections = connectionsList.size();

            for (int x = 0; x < sizeConnections; x++)
            {
                LASRConnection lConnection = new LASRConnection();
                SASClientConnection nextConnection =
                        (SASClientConnection) connectionsList.get(x);
                MdObjectStore storeConn = nextConnection.getObjectStore();
                storeConn.refreshObjectFromServer(nextConnection, false, true, true);

                lConnection.setName(nextConnection.getName());
                lConnection.setDescription(nextConnection.getDesc());
                lConnection.setPort(nextConnection.getPort());
                lConnection.setId(nextConnection.getId());

                // INSTALL is a server-level property, yet it is read again for each connection so
                // that every connection carries its own copy of the install location.
                List serverProperties = serverComp.getProperties();
                int sizePropList = serverProperties.size();
                for (int p = 0; p < sizePropList; p++)
                {
                    Property whatIsIt = (Property) serverProperties.get(p);
                    String propertyName = whatIsIt.getPropertyName();
                    if (propertyName.equals("INSTALL"))
                    {
                        lConnection.setInstallLocation(whatIsIt.getDefaultValue());
                    }
                }
                // now get the properties of the LASR Connections for each
                // server
                List propertyValues = nextConnection.getProperties();
                int sizeList = propertyValues.size();

                for (int t = 0; t < sizeList; t++)
                {
                    Property whatIsIt = (Property) propertyValues.get(t);
                    String propertyName = whatIsIt.getPropertyName();

                    // HOST and SERVER both set the host; if both are present, the one listed later
                    // wins.
                    if (propertyName.equals("HOST") || propertyName.equals("SERVER"))
                    {
                        String hostValue = whatIsIt.getDefaultValue();
                        String removeQuotes;
                        // Quotes are stripped only when the value starts with one; splitting on
                        // "'" and joining removes every quote, e.g. "'host.example'" becomes
                        // "host.example".
                        if (hostValue.indexOf("'") == 0)
                        {
                            String[] stringsArray = hostValue.split("'");
                            removeQuotes = StringUtils.join(stringsArray);
                        }
                        else
                        {
                            removeQuotes = hostValue;
                        }

                        lConnection.setHost(removeQuotes);
                    }
                    else if (propertyName.equals("SIGNER"))
                    {
                        lConnection.setSigner(whatIsIt.getDefaultValue());
                    }
                }
                listOfLasrConnections.add(lConnection);
            }
            // after setting all connections for this server add to the
            // list of all servers.
            lServer.setConnections(listOfLasrConnections);
            lasrServers.add(lServer);
        }
        return lasrServers;
    }

    /**
     * Gets a list of <code>LASRServer</code> objects.
     * 
     * @return List<LASRServer> a list of <code>LASRServer</code> objects.
     */
    public List<LASRServer> getLasrServers()
            throws RemoteException, ServiceException, MdException
    {
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        LasrServerIdsDto lasrServerIds = new LasrServerIdsDto();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            LASRServer lServer = new LASRServer();
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            populateLASRServerFromServerComponent(lServer, serverComp);
            // The id sent to the management service has its first '.' turned into '_', the same
            // conversion used for the status lookup when probing a connection.
            lasrServerIds.addServerId(serverComp.getId().replaceFirst("\\.", "_"));
            lasrServers.add(lServer);

            // A server counts as writable only when the user holds both Administer and
            // WriteMetadata on it.
            lServer.setWritable(
                    hasPermission("OMSOBJ:ServerComponent/" + lServer.getId(),
                            "Administer")
                            && hasPermission(
                                    "OMSOBJ:ServerComponent/" + lServer.getId(),
                                    "WriteMetadata"));
        }

        LasrServerDetailedDtoCollection serverDetailedDtoCollection =
                lasrMgmtServiceProxy.getServerDetailedDtoCollection(lasrServerIds);
        List<LasrServerDetailedDto> detailedDtos =
                serverDetailedDtoCollection.getDetailedServers();

        int size1 = detailedDtos.size();

        for (int i = 0; i < size1; i++)
        {
            LasrServerDetailedDto detailedDto = detailedDtos.get(i);
            // Pairs each management-service entry with the metadata server at the same index, so
            // it relies on the service returning details in the order the ids were added and no
            // more entries than servers; a longer reply list throws IndexOutOfBoundsException.
            LASRServer lasrServer = lasrServers.get(i);
            lasrServer.setMaxMemoryLimit(detailedDto.getMaxTotalTableMemory());
        }

        return lasrServers;
    }

    /**
     * Gets single LASR Server
     * 
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     */
    public LASRServer getLasrServer() throws RemoteException, ServiceException, MdException
    {
        LASRServer lServer = new LASRServer();
        Filter filter = new Filter();
        FilterComponent filterComponent =
                new FilterComponent("PublicType", 0,
                        "Server.LASR");
        filter.setFilterComponent(filterComponent);
        filter.setType("ServerComponent");

        OMIServer server = (OMIServer) m_metadataTemplate.getServer();

        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(lasrServers);

        List<BrowseMetadata> listOfLasrServers = server.browseSearch(filter);
        List<LASRServer> lasrServers = new ArrayList<LASRServer>();

        int size = listOfLasrServers.size();
        for (int i = 0; i < size; i++)
        {
            BrowseMetadata nextServer = listOfLasrServers.get(i);
            String key = nextServer.getISEntityKey();
            ServerComponentInterface serverCompInter =
                    (ServerComponentInterface) server.fetch(key);
            ServerComponent serverComp =
                    (ServerComponent) serverCompInter.getRepositoryEntity();

            // The same LASRServer object is filled for every match, so the result describes the
            // last server in the search and the list holds repeated references to it; with no
            // match an empty LASRServer is returned.
            populateLASRServerFromServerComponent(lServer, serverComp);
            lasrServers.add(lServer);
        }

        return lServer;
    }


    /**
     * Populates service LASR Server object from the server component object.
     * @param lServer LASRServer where the data should be populated.  
     * @param serverComp ServerComponent that may contain the data.
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    public void populateLASRServerFromServerComponent(LASRServer lServer, ServerComponent serverComp)
    throws RemoteException, MdException, ServiceException
	{
    	MdObjectStore store = serverComp.getObjectStore();
    	// The object is refreshed from the server before any of its attributes are read.
    	store.refreshObjectFromServer(serverComp, false, true, true);
    	
    	lServer.setName(serverComp.getName());
    	lServer.setId(serverComp.getId());
    	lServer.setDescription(serverComp.getDesc());

    	Object assMachine = serverComp.getAssociatedMachine();

    	if (assMachine != null)
    	{
    		lServer.setAssociatedMachine(assMachine.toString());
    	}

    	List <OMRSASClientConnection> connectionsList = serverComp.getSourceConnections();
    	List <LASRConnection> listOfLasrConnections = new ArrayList <LASRConnection> ();

    	int sizeConnections =  connectionsList.size();

    	for (int x = 0; x < sizeConnections; x++ )
    	{
    		LASRConnection lConnection = new LASRConnection();
    		SASClientConnection nextConnection = (SASClientConnection) connectionsList.get(x);

    		MdObjectStore storeConn = nextConnection.getObjectStore();
    		storeConn.refreshObjectFromServer(nextConnection, false, true, true);

    		lConnection.setName(nextConnection.getName());
    		lConnection.setDescription(nextConnection.getDesc());
    		lConnection.setPort(nextConnection.getPort());
    		lConnection.setId(nextConnection.getId());
    		lConnection.setLasrServer(lServer);


    		// The server's extensions are re-read on every pass over the connections, so the stop
    		// list, monitoring path and load-on-start options end up reflecting the server's
    		// extensions, not anything about the individual connection.
    		List <Extension> extendedAttributes = serverComp.getExtensions(true);
    		boolean found = false;
    		int size = extendedAttributes.size();

    		// The loop ends as soon as the stop list extension is seen, so a monitoring path
    		// extension listed after it is not read on that pass.
    		for (int i=0; i<size && !found; i++)
    		{
    			// look for the special stoplist property. If found, set it in the LASR Server.
    			ExtensionImpl extension = (ExtensionImpl)extendedAttributes.get(i);

    			String extensionName = extension.getName();
    			if(extensionName.equalsIgnoreCase("VA.TextAnalyticsStopList"))
    			{
    				String extensionValue = extension.getValue();
    				lServer.setStopList(extensionValue);
    				found = true;
    			}
    			else if(extensionName.equalsIgnoreCase(VA_MONITORING_PATH))
    			{
    				String extensionValue = extension.getValue();
    				/*
    				 * If the monitoring path is blank, it is as if it doesn't exist.
    				 */
    				if(extensionValue != null && extensionValue.length() > 0)
    				{
    					lServer.setMonitoringPath(extensionValue);
    				}
    				else
    				{
    					lServer.setMonitoringPath(null);
    				}
    			}
    		}

    		lServer.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));


    		//
    		// Now populate the properties setting them in the connection object
    		//
    		List serverProperties = serverComp.getProperties();
    		int sizePropList =  serverProperties.size();

    		for (int p = 0 ; p < sizePropList  ; p++)
    		{
    			Property whatIsIt = (Property) serverProperties.get(p);

    			//
    			// This is where the properties and attributes get put in the LASR connection and Server object.
    			// The prupose here is to add the raw data to the connection object
    			//
    			String propertyName = whatIsIt.getPropertyName();
    			String propertyValue = whatIsIt.getDefaultValue();

    			// These flags are set from the mere presence of the property; its value is
    			// ignored.
    			if (propertyName.equals("VERBOSE"))
    			{
    				lConnection.setIsVerbose(true);
    			}
    			else if (propertyName.equals("INSTALL"))
    			{
    				lConnection.setInstallLocation(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("PATH"))
    			{
    				lConnection.setSecurityPath(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("LOGGING"))
    			{
    				lConnection.setIsLogging(true);
    			}
    			else if (propertyName.equals("KEEPLOG"))
    			{
    				lConnection.setKeepLog(true);
    			}
    			else if (propertyName.equals("ADDTIONALLOGOPTIONS"))
    			{
    				lConnection.setAdditionalLogOptions(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("MAXFILESIZE"))
    			{

    				// Empty values are skipped, but a non-numeric value makes parseInt throw and
    				// ends the whole population.
    				if (!propertyValue.isEmpty()) 
    					lConnection.setMaxFileSize(Integer.parseInt(whatIsIt.getDefaultValue()));
    				
    			}
    			else if (propertyName.equals("MAXROLLNUM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setMaxRollNumber(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}
    			else if (propertyName.equals("LOGPATH"))
    			{
    				lConnection.setLogPath(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("NODES"))
    			{
    				lConnection.setNodes(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("FORCE"))
    			{
    				lConnection.setIsForce(true);
    			}
    			else if (propertyName.equals("LIFETIME"))
    			{
    				lConnection.setLifetime(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("SMPMODE"))
    			{


    				String smpValue  = whatIsIt.getDefaultValue();
    				// Only the exact value "1" turns on single-machine mode.
    				if (smpValue.equals("1")){

    					lConnection.setSingleMachineLASR(true);

    				}
    				else{

    					lConnection.setSingleMachineLASR(false);
    				}

    			}
    			else if (propertyName.equals("TABLEMEM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}
    			else if (propertyName.equals("EXTERNALMEM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}

    		}

    		// Connection properties are applied after the server properties, so an INSTALL value
    		// on the connection replaces one taken from the server.
    		List propertyValues = nextConnection.getProperties();

    		int sizeList = propertyValues.size();

    		for (int t = 0 ; t < sizeList  ; t++)
    		{
    			Property whatIsIt = (Property) propertyValues.get(t);

    			//
    			// This is where the properties and attributes get put in the LASR connection and Server object.
    			// The prupose here is to add the raw data to the connection object
    			//
    			String propertyName = whatIsIt.getPropertyName();

    			if (propertyName.equals("HOST") || propertyName.equals("SERVER"))
    			{
    				String hostValue = whatIsIt.getDefaultValue();
    				String removeQuotes = null;

    				// Only a value that begins with a single quote is touched: splitting on the
    				// quote and joining the pieces drops every quote, so "'host1'" becomes
    				// "host1".
    				if (hostValue.indexOf("'") == 0) 
    				{
    					String [] stringsArray = hostValue.split("'");
    					removeQuotes = StringUtils.join(stringsArray);
    				}

    				else 
    					removeQuotes = hostValue;

    				lConnection.setHost(removeQuotes);

    			}
    			else if (propertyName.equals("LASR"))
    			{
    				lConnection.setFile(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("INSTALL"))
    			{
    				lConnection.setInstallLocation(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("SIGNER"))
    			{
    				lConnection.setSigner(whatIsIt.getDefaultValue());
    			}

    		}

    		// Defaults are applied only after both property lists have been read, so an explicit
    		// NODES or LOGPATH value always takes precedence.
    		if (lConnection.getNodes() == null)
    		{
    			// static default or All
    			lConnection.setNodes("ALL");
    		}

    		if (lConnection.getLogPath() == null)
    		{
    			// static default
    			lConnection.setLogPath("/tmp/");
    		}


    		//
    		//  Here we collect the libraries of the connection.
    		//
    		List <DALibrary> laserLibraries = getLASRLibraries(lConnection);

    		// The server's library list is replaced on each pass, so with several connections it
    		// ends up holding only the last connection's libraries.
    		lServer.setLibraries(laserLibraries);

    		listOfLasrConnections.add(lConnection);
    		// Host and port are also overwritten per connection; the server keeps the values of
    		// the last connection in the list.
    		lServer.setHost(lConnection.getHost());
    		lServer.setPort(lConnection.getPort());
    	} // end of connection list.

    	lServer.setConnections(listOfLasrConnections);

	}
    
    public LoadOnStartOptions getLoadOnStartOptionsFromExtendedAttributes(List<Extension> extendedAttributes)
    throws RemoteException
    {
    	LoadOnStartOptions losOptions = new LoadOnStartOptions();
    	String extensionName = null;
    	String extensionUpper = null;
    	String extensionValue = null;

    	// The status stays missing unless a VA.ReloadOnStart.Enabled extension is present.
    	losOptions.setStatus(LoadOnStartOptions.LOS_STATUS_MISSING);

    	int sizeEAList =  extendedAttributes.size();
    	for (int p = 0 ; p < sizeEAList  ; p++)
    	{
    		Extension whatIsIt = extendedAttributes.get( p);
    		
    		extensionName = whatIsIt.getName();
    		extensionUpper = extensionName.toUpperCase();
    		extensionValue = whatIsIt.getValue();
    		

    		if ((extensionUpper.contains("VA.")) && (extensionUpper.contains("VA.RELOADONSTART")))
    		{
    			// one of ***********.LoadonStart.***** properties
    			//search for Enable method selective -- disable
    			if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.Enabled"))
    			{
    				losOptions.setStatus((isExtendedAttributeOptionOn(extensionValue))
    						? LoadOnStartOptions.LOS_STATUS_ENABLED
    								: LoadOnStartOptions.LOS_STATUS_DISABLED);
    			}
    			else if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.Method"))
    			{
    				// A method other than ALL or SELECTIVE leaves the method unset.
    				if (extensionValue.equalsIgnoreCase("ALL"))
    				{
    					losOptions.setMethod(LoadOnStartOptions.LOS_METHOD_ALL);
    				}
    				if (extensionValue.equalsIgnoreCase("SELECTIVE"))
    				{
    					losOptions.setMethod(LoadOnStartOptions.LOS_METHOD_SELECTIVE);
    				}
    			}
    			else if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.TableDefault") ||
    					extensionName.equalsIgnoreCase("VA.ReloadOnStart.LibraryDefault"))
    			{
    				// Table and library defaults share one flag; if both are present, the later
    				// one in the list wins.
    				losOptions.setDefaultChildrenToEnabled(isExtendedAttributeOptionOn(extensionValue));
    			}
    		}
    	}

    	return losOptions;
    }   

    
    
	public void registerStopListProperty(DALoadJob job) throws RemoteException, MdException, ServiceException
	{

		LASRServer server = job.getOptions().getLibrary().getConnection().getLasrServer();

		String stopValue = server.getStopList();
		ServerComponent serverObject = null;

		String identifier = server.getId()+ "/ServerComponent";
		String template = "<ServerComponent><Extensions/></ServerComponent>";  

		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier, template);

		if (mi != null) {

			serverObject = (ServerComponent) mi.getRepositoryEntity();
		}

		MdObjectStore storeConn = serverObject.getObjectStore();
		storeConn.refreshObjectFromServer(serverObject, false, true, true);

		try {

			if (stopValue != null && stopValue.length() > 0)
			{

				// The language is the text after the last slash, e.g. ".../eng_list" gives
				// "eng_list", which maps to the English attribute; any prefix other than "eng" or
				// "grm" leaves the name to look for empty.
				int where = stopValue.lastIndexOf("/");
				String language = stopValue.substring(where + 1);
				String attributeToFind = "";

				if (language.startsWith("eng")){

					attributeToFind = "VA.TextAnalyticsStopList";
				}
				else if (language.startsWith("grm")){

					attributeToFind = "VA.TextAnalyticsStopList.de";
				}


				AssociationList extendedAttributes = serverObject.getExtensions(true);
				boolean found = false;
				int size = extendedAttributes.size();

				for (int i=0; i<size && !found; i++){

					ExtensionImpl extension = (ExtensionImpl)extendedAttributes.get(i);
					String extensionName = extension.getName();
					if(extensionName.equalsIgnoreCase(attributeToFind))
					{
						Extension stopListEx = null;
						stopListEx = (Extension) extendedAttributes.get(i);
						stopListEx.setValue(stopValue);
						stopListEx.setDesc(job.getDescription());
						stopListEx.updateMetadataAll();
						found = true;
					}
				}

				if (!found)
				{

					String repoId = serverObject.getRepositoryID(); 

					// The extension is built with the shared factory field, which must already be
					// set before this path runs.
					Extension extension = (Extension)m_factory.createComplexMetadataObject(storeConn, "", "Extension", repoId);
					extension.setName(attributeToFind);
					extension.setDesc(job.getDescription());
					extension.setValue(stopValue);

					extendedAttributes.add(extension);
					serverObject.updateMetadataAll();
				}
			} 
		}
		finally {

			// The shared store field is disposed and cleared whether or not the update succeeded.
			if(m_store != null) {
				m_store.dispose();
			}

			m_store = null;
		}
	}

	public void addCompressOption(String fqid, String isCompressed) throws RemoteException, MdException, ServiceException{
		
		PhysicalTable tableObject = null;
		String identifier = null;
		
		// A bare id such as "abc" gets the type suffix to become "abc/PhysicalTable"; an id that
		// already has a slash is used as it is.
		if (fqid.indexOf("/") < 0){

			 identifier = fqid+ "/PhysicalTable";
		}
		else
		{
			identifier = fqid;
		}	
		
		String template = "<PhysicalTable><PropertySets><Properties/></PropertySets></PhysicalTable>";
		
		 MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier, template);
		 
		 if (mi != null)
			{

			 tableObject = (PhysicalTable) mi.getRepositoryEntity();
				
				MdObjectStore storeConn = tableObject.getObjectStore();
				storeConn.refreshObjectFromServer(tableObject, false, true, true);

				try
				{
					boolean found = false;
					boolean foundProp = false;
					AssociationList propertySetsList = tableObject.getPropertySets();
					AssociationList listOfProperties = null;
					
					
					int size = propertySetsList.size();
					for(int i=0; i<size && !found; i++)
					{
						PropertySet nextSet = (PropertySet)propertySetsList.get(i);
						if(nextSet.getName().equalsIgnoreCase("LASR Properties"))
						{
							found = true;
							listOfProperties = nextSet.getProperties();
							int sizeProps =  listOfProperties.size();
							for (int t = 0 ; t < sizeProps && !foundProp ; t++){

								Property nextProp = (Property) listOfProperties.get(t);
								if(nextProp.getName().equalsIgnoreCase("Compress"))
								{
									// Any value other than YES, in any case, is stored as NO.
									if (isCompressed.equalsIgnoreCase("YES"))
										nextProp.setDefaultValue("YES");
									else
										nextProp.setDefaultValue("NO");

									nextProp.updateMetadataAll();
									foundProp = true;
								}
							}
						} 
					}

					// A Compress property is created only when none was found; found tells whether
					// the "LASR Properties" set already exists or must be created with it.
					if (!foundProp)
					{
						String repoId = tableObject.getRepositoryID(); 
						
						//Obtains the Factory from the server.
						OMIServer server = (OMIServer) m_metadataTemplate.getServer();
				        // The factory is fetched from the server here, before any object is
				        // created.
				        m_factory = server.getMdFactory();

						if(!found)
						{
							PropertySet propertySet = (PropertySet)m_factory.createComplexMetadataObject(storeConn, "", "PropertySet", repoId);
							propertySet.setName("LASR Properties");
							propertySet.setSetRole("LASR Properties");

							Property property = (Property)m_factory.createComplexMetadataObject(storeConn, "", "Property", repoId);
							property.setName("Compress");
							property.setPropertyName("Compress");
							property.setSQLType("12");

							if (isCompressed.equalsIgnoreCase("YES"))
								property.setDefaultValue("YES");
							else
								property.setDefaultValue("NO");

							propertySetsList.add(propertySet);
							listOfProperties = propertySet.getProperties();
							listOfProperties.add(property);
							tableObject.updateMetadataAll();
						}
						else
						{
							Property property = (Property)m_factory.createComplexMetadataObject(storeConn, "", "Property", repoId);
							property.setName("Compress");
							property.setPropertyName("Compress");
							property.setSQLType("12");

							if (isCompressed.equalsIgnoreCase("YES"))
								property.setDefaultValue("YES");
							else
								property.setDefaultValue("NO");

							listOfProperties.add(property);
							tableObject.updateMetadataAll();
						}	
					}
				} 
				finally
				{

					if(m_store != null) {
						m_store.dispose();
					}

					m_store = null;
				}
		  }
	}

	/**
	 * Only "1" or "yes" in any case counts as on; a null value throws.
	 */
	private boolean isExtendedAttributeOptionOn(String value)
	{
		// accepts 1,YES, yes, Yes, etc
		if (value.equals("1") || value.equalsIgnoreCase("Yes"))
		{
			return true;
		}

		return false;
	}

    public List<DALibrary> getLASRLibraries(LASRConnection laserConnection)throws RemoteException, ServiceException, MdException
    {

    	String identifier = laserConnection.getId();
    	String dbTemplate = "<SASClientConnection><Libraries><SASLibrary><TargetTransformations><Transformation><TransformationSources/></Transformation></TargetTransformations><Extensions><Extension/></Extensions><Properties><Property/></Properties></SASLibrary></Libraries></SASClientConnection>"; // Extensions are included to get VA.ReloadOnStart 
    	// The template pulls in each library's extensions so load-on-start settings are available
    	// without another query.
    	MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier+  "/SASClientConnection", dbTemplate);
    	SASClientConnection serverConnection = (SASClientConnection) mi.getRepositoryEntity();
    	List <DALibrary> listOfLasrLibraries = new ArrayList <DALibrary> ();

    	AssociationList libraries = serverConnection.getLibraries();

    	int sizeList = libraries.size();

    	for (int t = 0 ; t < sizeList  ; t++){

    		SASLibrary library = (SASLibrary) libraries.get(t);
    		// Permission is checked per library against its object URI; libraries without
    		// ReadMetadata are left out.
    		String objectURI = "OMSOBJ:SASLibrary/"+ library.getId();

    		//Check for read permissions
    		try 
    		{
    			boolean hasPermission = hasPermission(objectURI,"ReadMetadata");

    			if (hasPermission)
    			{
    				MdObjectStore store = library.getObjectStore();
    				store.refreshObjectFromServer(library, false, true, true);

    				DALibrary lasrLibrary = populateDALibraryFromSASLibrary(library);

    				lasrLibrary.setConnection(laserConnection);

    				listOfLasrLibraries.add(lasrLibrary);

    				// the table collection is not populated here
    				lasrLibrary.setTables(new ArrayList<SourceTable>());
    			}
    		} 
    		catch(Exception oError)
    		{
    			m_log.error(oError.getLocalizedMessage());
    		}
    	}

    	laserConnection.setLibraries(listOfLasrLibraries);

    	return listOfLasrLibraries;
    }

    public List<SourceTable> getLasrServerTables(DALibrary library)throws RemoteException, ServiceException, MdException{
    	// By default the loaded status is fetched from the running server as well.
    	return getLasrServerTables(library, true);
    }

    public List<SourceTable> getLasrServerTables(DALibrary library, boolean withLoadedStatus)throws RemoteException, ServiceException, MdException{

    	String identifier = library.getId();

    	String select = "<XMLSelect search=\"*[TablePackage/*/UsedByPackages/*[@Id='" +identifier + "']]\"/>";
    	final String dbTemplate = "<PhysicalTable><TablePackage><UsedByPackages/></TablePackage><Trees/></PhysicalTable>";

    	final Filter filter = new Filter();  
    	final FilterComponent filterComponent = new FilterComponent("PublicType", 0, "Table");
    	filter.setFilterComponent(filterComponent);
    	filter.setExplicitSearchString("omi", select);
    	filter.setType("PhysicalTable");
    	OMIServer server = (OMIServer) this.m_metadataTemplate.getServer();
    	int flags = 10380;
    	filter.setOMRFlags(flags);
    	filter.setOMRTemplate(dbTemplate);

    	String tagName = library.getTag();
    	// An empty or null tag falls back to "WORK", giving table tags such as "WORK.SALES".
    	if (tagName == null || tagName.length() ==0)
    		tagName = "WORK";

    	List <BrowseMetadata> listOfTables = server.browseSearch(filter);

    	List <SourceTable> listOfLasrTables = new ArrayList <SourceTable> ();
    	int sizeList = listOfTables.size();

    	for (int t = 0 ; t < sizeList  ; t++)
    	{
    		BrowseMetadata nextTable = listOfTables.get(t);
    		String key = nextTable.getISEntityKey();
    		PhysicalTableInterface tableInterface = (PhysicalTableInterface) server.fetch(key);
    		PhysicalTable table = (PhysicalTable) tableInterface.getRepositoryEntity();
    		MdObjectStore store = table.getObjectStore();
    		store.refreshObjectFromServer(table, false, true, true);

    		SourceTable sourceTable = new SourceTable();
    		sourceTable.setId(table.getId());
    		sourceTable.setName(table.getName());
    		sourceTable.setDescription(table.getDesc());
    		sourceTable.setLibrary(library);
    		sourceTable.setSasTableName(table.getSASTableName());
    		
    		sourceTable.setTag(tagName + "." + table.getSASTableName());
    		
    		List<PropertySet> propertySets = table.getPropertySets();

    		for(int ps=0; ps<propertySets.size(); ps++)
    		{
    			PropertySet propertySet = propertySets.get(ps);
    			String propertySetName  = propertySet.getName();

    			if(propertySetName.equalsIgnoreCase("LASR Properties")){

    				AssociationList properties = propertySet.getProperties();
        			
        			for(int propnum=0; propnum<properties.size(); propnum++)
        			{
        				Property thisProperty = (Property)properties.get(propnum);
        				String thisName = thisProperty.getPropertyName();
        				String thisValue = thisProperty.getDefaultValue();
        				
        				if(thisName.equalsIgnoreCase("Compress")){
        					
        					sourceTable.setIsCompress(thisValue.equalsIgnoreCase("YES"));
        				}
        			}
    			}
    			
    		}

    		List<Extension> extendedAttributes = table.getExtensions();
    		sourceTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
    		
    		listOfLasrTables.add(sourceTable);
    	}

    	//
    	// Now, we check if the LASR server is running. If it is, then add the status of each table.
    	// It should be loaded, when the table exists in LASR, when it does not exist. unloaded
    	//
        if(withLoadedStatus)
        {
        	LASRConnection connection = library.getConnection();
        	// Status is queried only when the connection reports "running"; otherwise tables keep
        	// no load status.
        	if (connection.getStatus() != null && connection.getStatus().equals("running"))
        	{
        		List tmpList = new ArrayList();
        		
        		for ( int i = 0; i < listOfLasrTables.size(); i++)
        		{
        			SourceTable obj = listOfLasrTables.get(i);  
        			tmpList.add(obj.getSasTableName());
        		}
        		
        		// The raw library tag is passed here, not the "WORK" fallback used for the table
        		// tags above.
        		List listOfStatus = getLASRTableStatusList(connection.getHost(), connection.getPort(), library.getTag(), tmpList);
        		
        		if (listOfStatus != null)
        		{
        			// Statuses are paired with tables by position, so the status list must come
        			// back in the same order as the table names passed in.
        			for ( int i = 0; i < listOfStatus.size(); i++)
        			{
        				SourceTable st = listOfLasrTables.get(i);
        				LASRTableStatus lts = (LASRTableStatus) listOfStatus.get(i);
        				st.setCreateTime( lts.getCreationTime());
        				st.setModTime(lts.getModificationTime() );
        				
        				// A status of 1 means loaded; every other value is reported as unloaded.
        				if (lts.getStatus() == 1)
        				{
        					st.setStatus("loaded");
        				}
        				else
        				{
        					st.setStatus("unloaded");
        				}
        				
        				st.setNvars(lts.getNvars());
        				st.setNrecs(lts.getNrecs());
        			}
        		}
        	}
        }


    	return listOfLasrTables;
    }

	
	

	/**
	 * Gets the default public folder.
	 *
	 * @return the folder path and its identifier, an empty list if the folder does not exist,
	 *         or null if no default folder is set.
	 */
	public List getDefaultLocation() throws RemoteException, ServiceException, MdException {
		// The result is null when the setting is absent or empty. It is an empty list when the
		// setting names a folder that doesn't exist. Otherwise it holds two elements: the path,
		// then the folder's identifier.
		List folderPathAndId = null;
		String defaultLocationName = null;
		 
		Properties settings = getApplicationSettings();
		if (settings.containsKey(Default_LASR_FOLDER)) {
			defaultLocationName = settings.getProperty(Default_LASR_FOLDER);
		} 
		
		if (defaultLocationName != null && !defaultLocationName.isEmpty()) {
			folderPathAndId = new ArrayList();
			//Double check the default folder path is a path to an existing location.
			MetadataInterface folderInterface = m_metadataTemplate.getMetadataObjectByPath(defaultLocationName + "(Folder)");
			if (folderInterface != null) {
				folderPathAndId.add(defaultLocationName);
				folderPathAndId.add(folderInterface.getIdentifier());
			}
		}
		return folderPathAndId;
	}
	   
    /**
     * Gets the default library.
     * 
     * @param dataServer              if true, get the default data server library, otherwise 
     *                                get the defult LASR server library.
     * @return the default library based on it's name.
     * @throws RemoteException              on error in working with metadata.
     * @throws MdException              
     * @throws ServiceException 
     */
	public DALibrary getDefaultLibrary(final Boolean dataServer) throws RemoteException, ServiceException, MdException {
		DALibrary defaultLibrary = null;
		
		String libraryName = null;
		Properties settings = getApplicationSettings();
		
		// dataServer is unboxed here, so passing null throws NullPointerException. A missing
		// setting for the chosen kind leaves the result null.
		if(dataServer && settings.containsKey(DATA_SERVER_DEFAULT_LIBRARY)){
			libraryName = settings.getProperty(DATA_SERVER_DEFAULT_LIBRARY);
		} else if(!dataServer && settings.containsKey(LASR_SERVER_DEFAULT_LIBRARY)) {
			libraryName = settings.getProperty(LASR_SERVER_DEFAULT_LIBRARY);
		}
	
		if (libraryName != null){
			//Get the first item in the list of libraries with that name.
			String libraryQuoted = "'"+libraryName+"'";
			String select = "<XMLSelect search=\"@Name="+libraryQuoted+"\"/>";  //$NON-NLS-1$ //$NON-NLS-2$
			String template = "<SASLibrary><TargetTransformations><Transformation><TransformationSources/></Transformation></TargetTransformations><Extensions><Extension/></Extensions><Properties><Property/></Properties></SASLibrary>";
			
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", select); //$NON-NLS-1$
			filter.setType("SASLibrary");
			OMIServer server = (OMIServer) m_metadataTemplate.getServer();
			int flags = 10380;
			filter.setOMRFlags(flags);
			filter.setOMRTemplate(template);
			@SuppressWarnings("unchecked")
			List<BrowseMetadata> listOfLibraries = server.browseSearch(filter);
			// When several libraries share the name, only the first one returned by the search is
			// used. No match gives null.
			if (!listOfLibraries.isEmpty()) {
				BrowseMetadata nextTable = listOfLibraries.get(0);
				String key = nextTable.getISEntityKey();
				MetadataInterface libraryInterface = server.fetch(key);
				SASLibrary library = (SASLibrary) libraryInterface.getRepositoryEntity();
				MdObjectStore store = library.getObjectStore();
				// The library is refreshed from the server before its id is passed on to build the
				// full library attributes.
				store.refreshObjectFromServer(library, false, true, true);
				String id = library.getId();
		
				defaultLibrary = getLibraryAttributes(id);
			} 
			
		}
		return defaultLibrary;
	}
	
	/**
	 * Gets the DataPrep appliance type.
	 *
	 * @return the DataPrep appliance type
	 * @throws RemoteException the remote exception
	 * @throws ServiceException the service exception
	 */
	public String getDataPrepApplianceType() throws RemoteException, ServiceException {
		String applianceType = "";
		 
		Properties settings = getApplicationSettings();
		// The VAA-specific key takes precedence over the general key. If neither is set, the
		// result is the empty string, not null.
		if (settings.containsKey(DATA_SERVER_TYPE_VAA)) {
			applianceType = settings.getProperty(DATA_SERVER_TYPE_VAA);
		} else if (settings.containsKey(DATA_SERVER_TYPE)) {
			applianceType = settings.getProperty(DATA_SERVER_TYPE);
		}
		return applianceType;
	}
	
	/**
	 * Does a search for metadata according to given parameters.
	 * @param select The OMI select XML.
	 * @param template The template used after a select.
	 * @param flags The OMRMetadataConstants flag set used in the search.
	 * @param type The type of metadata object, or like component to search for.
	 * @return A list of BrowseMetadataInterfaces or an empty list.
	 */
	public List doLightweightMetadataBrowse(String select, String template, int flags, String type)
	{
		// This empty list is returned unchanged whenever the search fails.
		List mainList = new Vector(0);
		try
		{	
			OMIServer server = (OMIServer)m_metadataTemplate.getServer();
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", select); // $NON-NLS-1$
			filter.setOMRFlags(flags);
			// A null or empty template or type is not applied, so the search runs without that
			// restriction.
			if ((template != null) && (!template.equals("")))
				filter.setOMRTemplate(template);
			// specify meta type.
			if ((type != null) && (!type.equals("")))
			{
				filter.setType(type);
			}
			 mainList = server.browseSearch(filter);
		}
		catch (Throwable ex)
		{
			ChainedException.printStackTrace(ex, System.out, true);
		}
		return mainList;
	}
	
	/**
	 * Gets the all lasr server tables.
	 *
	 * @return the all lasr server tables
	 * @throws ServiceException the service exception
	 * @throws RemoteException the remote exception
	 * @throws MdException the md exception
	 */
	public List<SourceTable> getAllLasrServerTables() throws ServiceException, RemoteException, MdException
	{
		// This select matches tables whose table package is used by a package with the SASIOLA
		// engine. Combined with the PublicType filter below, only Table objects are returned.
		String select = "<XMLSelect search=\"*[TablePackage/*/UsedByPackages/*[@engine ? 'SASIOLA'] ]\"/>"; 
		String template = "<Templates>";
		template=template+ "<PhysicalTable><Extensions/><TablePackage><UsedByPackages/></TablePackage><Trees/></PhysicalTable>";
		template=template+ "<SASLibrary><UsingPackages/><UsedByPackages/><LibraryConnection/><Properties/><Extensions/><Trees/><TargetTransformations/></SASLibrary>";
		template=template+ "<SASClientConnection><Properties/><Source/></SASClientConnection>";
		template=template+ "<ServerComponent><Properties/></ServerComponent>";
		template=template+ "</Templates>";		
	
		Filter filter = new Filter();
		// This restricts results to objects whose PublicType is Table.
		FilterComponent filterComponent = new FilterComponent("PublicType", 0, "Table");
		filter.setFilterComponent(filterComponent);
		filter.setExplicitSearchString("omi", select); // $NON-NLS-1$
		filter.setType("PhysicalTable");
		OMIServer server = (OMIServer) m_metadataTemplate.getServer();
		int flags = 10380;
		filter.setOMRFlags(flags);
		filter.setOMRTemplate(template);
		@SuppressWarnings("unchecked")
		List<BrowseMetadata> listOfTables = server.search( filter);

		List<SourceTable> tables = new ArrayList<SourceTable>();
		Map<SASLibrary,DALibrary> libs = new HashMap<SASLibrary,DALibrary>();
		// Each table is refreshed from the server before its associations are read, so trees,
		// extensions, property sets and the table package reflect the requested template.
		for (int i = 0; i < listOfTables.size(); i++) {
			PhysicalTableInterface tableInterface = (PhysicalTableInterface) listOfTables.get(i);
			PhysicalTable physicalTable = (PhysicalTable) tableInterface.getRepositoryEntity();
			MdObjectStore store = physicalTable.getObjectStore();
			store.refreshObjectFromServer(physicalTable, false, true, true);
			
			TargetTable targetTable = new TargetTable();
			targetTable.setId(physicalTable.getId());
			AssociationList trees = physicalTable.getTrees();
			if(trees != null && trees.size() > 0){
				Tree mdoTree = (Tree) trees.get(0);
				// The folder id is the tree's FQID with "/Tree" appended. The same id is then
				// resolved to a folder path. Only the first associated tree is used.
				targetTable.setFolderId(mdoTree.getFQID() + "/" + "Tree");
				targetTable.setFolderPath(getFolder(targetTable.getFolderId()));
			}
			targetTable.setName(physicalTable.getName());
			targetTable.setSasTableName(physicalTable.getSASTableName());			
			targetTable.setDescription(physicalTable.getDesc());
			//set the load on start option
			List<Extension> extendedAttributes = physicalTable.getExtensions();
			targetTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
						
			AssociationList listOfPropertySets = physicalTable.getPropertySets();
			boolean found = false;
			int size = listOfPropertySets.size();
			// Only the first property set named DBMSNames (case-insensitive) is examined. The
			// found flag stops the loop once it has been processed, even if it sets neither flag.
			for(int z = 0; z < size && !found;z++)
			{
				PropertySet whatSet = (PropertySet)listOfPropertySets.get(z);
				if(whatSet.getName().equalsIgnoreCase("DBMSNames"))
				{
					
					AssociationList listOfProperties = whatSet.getProperties();
					int sizeProps = listOfProperties.size();
					for(int t = 0;t < sizeProps;t++)
					{
						Property whatProperty = (Property)listOfProperties.get(t);
						// The mere presence of a Case or SpecChar property turns the flag on. Its
						// value is not read. Tables without these properties keep the TargetTable
						// defaults.
						if(whatProperty.getName().equalsIgnoreCase("Case"))
						{
							targetTable.setCaseProperty(true);
						}
						else if(whatProperty.getName().equalsIgnoreCase("SpecChar"))
						{
							targetTable.setSpecialChars(true);
						}
					}
					found = true;
				}
			}
			
			RelationalSchema tablePackage = physicalTable.getTablePackage();
			if (tablePackage != null) {
				AssociationList usedByPackages = tablePackage.getUsedByPackages();
				if(usedByPackages != null && usedByPackages.size() > 0){
					SASLibrary sasLibrary = (SASLibrary) usedByPackages.get(0);
					DALibrary lasrLibrary = null;
					// Each SASLibrary is turned into a DALibrary, with its connection and server,
					// only the first time one of its tables is seen. Later tables in the same
					// library reuse the cached instance, so every table in a library shares one
					// DALibrary object.
					if(!libs.containsKey(sasLibrary))
					{
						lasrLibrary = populateDALibraryFromSASLibrary(sasLibrary);
						libs.put(sasLibrary, lasrLibrary);
						SASClientConnection connection = sasLibrary.getLibraryConnection();
					
						if (connection != null) {
							LASRConnection conn = new LASRConnection();
							lasrLibrary.setConnection(conn);
							conn.setPort(connection.getPort());
							conn.setId(connection.getId());
							conn.setName(connection.getName());
						
							AssociationList listOfConnProperties = connection.getProperties();
							int sizeProperties = listOfConnProperties.size();
						
							for(int t = 0 ; t < sizeProperties;t++)
							{
								Property property = (Property)listOfConnProperties.get(t);
								// Both HOST and SERVER properties set the host. If both are
								// present, whichever comes later in the property list wins.
								if ((property.getPropertyName().equals("HOST")) || (property.getPropertyName().equals("SERVER")))
								{
									String hostValue = property.getDefaultValue();
									String removeQuotes;
									// A host written as a quoted literal is stored with its
									// quotes. Splitting on the quote and joining the pieces with
									// no separator removes every quote. For example, 'lasrhost'
									// splits to "" and "lasrhost", which joins to lasrhost. A
									// value that doesn't begin with a quote is used exactly as it
									// is.
									if(hostValue.indexOf("'") == 0){
										String[] stringsArray = hostValue.split("'");
										removeQuotes = StringUtils.join(stringsArray);
									} else {
										removeQuotes = hostValue;
									}
		 							
									conn.setHost(removeQuotes);
								}
								else if(property.getPropertyName().equals("SIGNER"))
								{
									conn.setSigner(property.getDefaultValue());
								}
							}
							
							// Server-level settings such as memory, install location, path and
							// nodes are read only when the connection has a source component.
							// Otherwise those fields stay unset and no LASRServer is attached.
							ServerComponent serverComp = (ServerComponent) connection.getSource();
							if(serverComp != null)
							{
								List serverProperties = serverComp.getProperties();
								int sizePropList = serverProperties.size();
								for(int p = 0;p < sizePropList;p++)
								{
									Property whatIsIt = (Property)serverProperties.get(p);
									String propertyName = whatIsIt.getPropertyName();
									String propertyValue = whatIsIt.getDefaultValue();
									if(propertyName.equals("SMPMODE"))
									{
										// Only the exact value "1" selects single-machine mode.
										// Any other value, including an empty one, sets it to
										// false.
										if(whatIsIt.getDefaultValue().equals("1"))
										{
											conn.setSingleMachineLASR(true);
										}
										else
										{
											conn.setSingleMachineLASR(false);
										}
									}
									else if(propertyName.equals("TABLEMEM") && !propertyValue.isEmpty())
									{
										// Empty values are skipped by the guard above. A
										// non-empty, non-numeric value makes Integer.parseInt
										// throw NumberFormatException out of this method.
										conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
									else if(propertyName.equals("EXTERNALMEM") && !propertyValue.isEmpty())
									{
										conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue())); 
									}
									else if(propertyName.equals("INSTALL"))
									{
										conn.setInstallLocation(whatIsIt.getDefaultValue());
									}
									else if(propertyName.equals("PATH"))
									{
										conn.setSecurityPath(whatIsIt.getDefaultValue());
									}
									else if(propertyName.equals("NODES"))
									{
										conn.setNodes(whatIsIt.getDefaultValue());
									}
								}
								
								// If the server component has no NODES property, the connection
								// falls back to "ALL" so that nodes is never null here. An
								// explicit NODES value is kept as it is.
								if (conn.getNodes() == null) {
									conn.setNodes("ALL");
								}
								
																
								LASRServer lasrServer = new LASRServer();
								lasrServer.setName(serverComp.getName());
								lasrServer.setId(serverComp.getId());
								
								conn.setLasrServer(lasrServer);
							}
						}
						
					} else {
						lasrLibrary = libs.get(sasLibrary);
					}
					
					// An empty or missing library tag becomes "WORK". For example, a table with
					// SAS name SALES gets the tag WORK.SALES. The default is written back to the
					// shared library, so later tables of that library read "WORK" directly.
					String tagName = lasrLibrary.getTag();
					if(tagName == null || tagName.length() == 0){
						tagName = "WORK";
					}
					targetTable.setTag(tagName + "." + targetTable.getSasTableName());
					targetTable.setLibrary(lasrLibrary);
					targetTable.setLibraryName(lasrLibrary.getName());
					lasrLibrary.setTag(tagName);
					targetTable.setLibraryID(lasrLibrary.getId());
				}
			}
			
			tables.add(targetTable);
		}
		
		return tables;
	}
	
    /**
     * Gets the default host, and install path from the default data server library.
     * @return a StorageOptions object with the host and install path set if a default
     *         exists.
     * @throws RemoteException if an error occurs retrieving the default library.
     * @throws MdException 
     * @throws ServiceException 
     */
    public StorageOptions getDefaultHostAndInstallPath() throws RemoteException, ServiceException, MdException{
        StorageOptions storageOptions = new StorageOptions();
	    // The default comes from the data server library, not the LASR one. Without that library
	    // or its connection, both fields stay unset in the returned options.
	    DALibrary library = getDefaultLibrary(true);
	    if (library != null) {
	      LASRConnection connection = library.getConnection();
	      if(connection != null){
	          String installLocation = connection.getInstallLocation();
	          String dataServer = connection.getHost();
	          storageOptions.setInstallLocation(installLocation);
	          storageOptions.setDataServerHost(dataServer);
	      }
	    }
        return storageOptions;
    }
    
    /**
     * Finds and returns the workspace logical server name to use for validations or metadata connections.
     * If it can't find the logical server name, "" is returned.
     * @param sServerName the name of the server to start with.
     *        If the server is "" or "(auto_select)", the server is found
     *        and used instead.
     * @return the checked logical server name, or "" if none exists.
     * @throws RemoteException if an error occurs with the RMI interface.
     * @throws MdException 
     * @throws ServiceException 
     */
    public String findLogicalServerName( String sServerName) throws RemoteException, ServiceException, MdException {
  		String slogicalServerName = "";
  			try
  			{
  				// use the default workspace server if not set beforehand
  				if ((sServerName == null) || (sServerName.length() < 1) || (sServerName.equalsIgnoreCase("(auto_select)"))) {
  						sServerName = getWorkspaceServer(null, false);
  				}
  			}	
  			catch (NullWorkSpaceServerException se)
  			{
  				m_log.error("NullWorkSpaceServerException", se);
  				throw new RemoteException(se.getLocalizedMessage());
  			}
  			catch (JobException re)
  			{
  				m_log.error("JobException", re);
  				throw new RemoteException(re.getLocalizedMessage());
  			}
  			
  			Filter filter = new Filter();
  			int flags = 10380;
  			filter.setOMRFlags(flags);
  			filter.setType("ServerContext"); //$NON-NLS-1$
  			String template = "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\"/></Templates>";
  			filter.setOMRTemplate(template);
  			filter.setName(sServerName);
  			OMIServer server = (OMIServer) m_metadataTemplate.getServer();
  			List servers = server.search(filter);
  			// A logical server is chosen only when exactly one server context has this name. No
  			// match, or more than one, falls through and returns "".
  			if (servers.size() == 1)
  			{
  				OMRServerContext omrContext = (OMRServerContext)servers.get(0);
  				ServerContext context = (ServerContext)omrContext.getRepositoryEntity();
  				AssociationList alLogicalServers = context.getUsingComponents();
  				for (int i = 0; i < alLogicalServers.size(); i++)
  				{
  					Root mdoRoot = (Root)alLogicalServers.get(i);
  					if (mdoRoot.getCMetadataType().equalsIgnoreCase("LogicalServer"))
  					{					
  						LogicalServer mdoLogical = (LogicalServer)mdoRoot;
  						//LogicalServer.Workspace is really the type of a workspace logical server
  						if (mdoLogical.getPublicType().equals("LogicalServer.Workspace"))
  						{
  							return mdoLogical.getName();
  						}					
  					}
  				}
  			}			
  			return slogicalServerName;
    }
    
    /**
     * Finds and returns the pooled workspace logical server name to use for validations or metadata connections.
     * If it can't find the logical server name, "" is returned.
     * @param sServerName the name of the server to start with.
     *        If the server is "" or "(auto_select)", the server is found
     *        and used instead.
     * @return the checked logical server name, or "" if none exists.
     * @throws RemoteException if an error occurs with the RMI interface.
     * @throws MdException 
     * @throws ServiceException 
     */
    public String findPooledServerName( String sServerName) throws RemoteException, ServiceException, MdException {
  		String pooledServerName = "";
  			try
  			{
  				// use the VA default workspace server if not set beforehand
  				if ((sServerName == null) || (sServerName.length() < 1) || (sServerName.equalsIgnoreCase("(auto_select)"))) {
  						sServerName = getVADefaultWorkspaceServer();
  				}
  			}	
  			catch (NullWorkSpaceServerException se)
  			{
  				m_log.error("NullWorkSpaceServerException", se);
  				throw new RemoteException(se.getLocalizedMessage());
  			}
  			
  			List<String> allowedServers = getAllowedServerNames();  			
  			if ((sServerName != null) && (sServerName.length() > 0)) {
  				// The requested or default server is put at the front, so it is checked before the
  				// allowed server names. Servers are tried in list order.
  				allowedServers.add(0, sServerName);
  			}  			
  			boolean found = false;
  			String checkServer = "";
  			int size = allowedServers.size();
  			for(int t = 0; t < size && !found; t++) {
  				checkServer = allowedServers.get(t);  			
  		        
		        Filter filter = new Filter();
		        int flags = 10380;
		        filter.setOMRFlags(flags);
		        filter.setType("ServerContext"); //$NON-NLS-1$
		        String template = "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\"/></Templates>";
		        filter.setOMRTemplate(template);
		        filter.setName(checkServer);
		        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
		        List servers = server.search(filter);
		        if (servers.size() == 1)
		        {
		          OMRServerContext omrContext = (OMRServerContext)servers.get(0);
		          ServerContext context = (ServerContext)omrContext.getRepositoryEntity();
		          AssociationList alLogicalServers = context.getUsingComponents();
		          for (int i = 0; i < alLogicalServers.size(); i++)
		          {
		            Root mdoRoot = (Root)alLogicalServers.get(i);
		            if (mdoRoot.getCMetadataType().equalsIgnoreCase("LogicalServer"))
		            {					
		              LogicalServer mdoLogical = (LogicalServer)mdoRoot;
		              if (mdoLogical.getPublicType().equals("LogicalServer.PooledWorkspace"))
		              {
		            	// The method returns on the first context that holds a pooled workspace
		            	// logical server. If none of the candidates has one, "" is returned.
		            	found = true;
		                return mdoLogical.getName();		                
		              }					
		            }
		          }
		        }			
  			}
		return pooledServerName;
    }
	
	/**
	 * Gets the source table list.
	 *
	 * @param objId the obj id
	 * @param serverContext the server context
	 * @param Case the case
	 * @param SpecChar the spec char
	 * @return the source table list
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getSourceTableList(String objId, String serverContext, int Case, int SpecChar) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		// Each call builds its own DesignerService, sets it up on the resolved workspace server,
		// and tears it down after the single request.
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> tablelist = designerService.getSourceTableList(objId, Case, SpecChar);
        designerService.tearDown();
        return tablelist;
	}
	
	/**
	 * Gets the source table list from options.
	 *
	 * @param dbmsoptions the dbmsoptions
	 * @param serverContext the server context
	 * @return the source table list from options
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getSourceTableListFromOptions(DBMSOptions dbmsoptions, String serverContext) throws Exception, ServiceException, MdException,  MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		// The system validation service is passed on here but not in getSourceTableList or
		// getDBMSTableRowCount.
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> tablelist = designerService.getSourceTableListFromOptions(dbmsoptions);
        designerService.tearDown();
        return tablelist;
	}

	/**
	 * Gets the DBMS license status.
	 *
	 * @param serverContext the server context
	 * @return the DBMS license status
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getDBMSLicenseStatus(String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> dbmslist = designerService.getDBMSLicenseStatus();
        designerService.tearDown();
        return dbmslist;
	}
	
	/**
	 * Gets the DBMS license status from metadata.
	 *
	 * @param serverContext the server context
	 * @return the DBMS license status from metadata
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getDBMSLicenseStatusFromMetadata(String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		// Unlike the other DesignerService calls, this one resolves a pooled workspace server
		// rather than a plain workspace server.
		String logicalServerName = findPooledServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> dbmslist = designerService.getDBMSLicenseStatusFromMetadata();
        designerService.tearDown();
        return dbmslist;
	}
	
	/**
	 * Gets the DBMS table row count.
	 *
	 * @param dbmsoptions the dbmsoptions
	 * @param serverContext the server context
	 * @return the DBMS table row count
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public Number getDBMSTableRowCount(DBMSOptions dbmsoptions, String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        Number dbmsrowcount = designerService.getDBMSTableRowCount(dbmsoptions);
        designerService.tearDown();
        return dbmsrowcount;
	}

    
    public List<String> TwitterAuthenticaseWithPin(String pin, String state) {
        try {
            List<String> results = new ArrayList<String>();
            TwitterAuthHandler authHandler = new TwitterAuthHandler(this._servletContext);
            authHandler.authenticate(pin, state);
            results.add("0");
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (Twitter Authenticate)");
            return results;
        }
    
        catch (Exception e) {
            return addErrorInfo(e);
        }
    }
    
    public List<String> verfifyTwitterPreferrence() {
        try {
            List<String> results = new ArrayList<String>();
            TwitterAuthHandler authHandler = new TwitterAuthHandler(this._servletContext);
            Boolean rc = authHandler.verfifyTwitterPreferrence();
            // Unboxing a null Boolean here throws, which is caught and reported through
            // addErrorInfo.
            if (rc) {
                results.add("0");
                results.add("AUTH_SUCCESS");
                results.add("SUCCESS (Twitter Authenticate)");
            }
            else {
                results.add("-1");
                results.add("AUTH_FAILURE");
                results.add("Failed to get Twitter access token from preference");
            }
            return results;
        }
    
        catch (Exception e) {
            return addErrorInfo(e);
        }
    }
        
    public List<String> GAAuthenticateWithCode(String access_code, String state) throws IOException, 
    GeneralSecurityException, GaResponseException{
        try {
            List<String> results = new ArrayList<String>();
            GaAuthHandler authHandler = new GaAuthHandler(this._servletContext);                                                            
            authHandler.authenticate(access_code, state);
            results.add("0");   
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (GA Authenticate)"); 
            return results;        
        }
    
        catch (Exception e) {    
            return addErrorInfo(e);
        }                        
  
    }
    
    public List<String> GAAuthenticate(String accessToken, String serverContext) throws Exception, ServiceException, 
                                                                 MdException, MissingIdentityForDomainException, 
                                                                 ConnectionExceptionHolder,GeneralServiceExceptionHolder,
                                                                 IllegalArgumentExceptionHolder {
        // Returns a status list of code, key and message; any failure is turned into an error list
        // by addErrorInfo rather than thrown, and the designer service is always torn down.
        String logicalServerName = null;
        DesignerService designerService = new DesignerService();
        try {
            List<String> results = new ArrayList<String>();       
            logicalServerName = findLogicalServerName(serverContext);
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);           
            refreshGAAuthToken(accessToken);
            // The refresh result is discarded here, so the token passed in is the one decoded and
            // used, unlike getGAAccounts.
            designerService.GAAuthenticate(SasPasswordString.decode(accessToken));                   
            results.add("0");   
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (GA Authenticate)"); 
            return results;        
        }
    
        catch (Exception e) {    
            return addErrorInfo(e);
        }                    
        finally {
            designerService.tearDown();
        }   
    }    
    
    
    public List<?> getGAAccounts(String accessToken, String serverContext) throws Exception, ServiceException, 
                                                                               MdException, 
                                                                               MissingIdentityForDomainException, 
                                                                               ConnectionExceptionHolder,
                                                                               GeneralServiceExceptionHolder,
                                                                               IllegalArgumentExceptionHolder,
                                                                               GaResponseException {
        String logicalServerName = null;
        DesignerService designerService = new DesignerService();
        List<GAAccount> gaAccountList = new ArrayList<GAAccount>();
        try {          
            logicalServerName = findLogicalServerName(serverContext);
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);
            
            // The validated or refreshed token replaces the incoming one before decoding.
            String newToken = refreshGAAuthToken(accessToken);
            gaAccountList = designerService.getGAAccounts(SasPasswordString.decode(newToken));
            return gaAccountList;        
        }
    
        catch (Exception e) {    
            // On failure the returned list holds error strings instead of GAAccount objects, which
            // is why the return type is List<?>.
            return addErrorInfo(e);
        }                   
        finally {
            designerService.tearDown();
        }   
    }  
    
    private String refreshGAAuthToken(String accessToken) throws IOException, GaResponseException{
        GaAuthHandler authHandler = new GaAuthHandler(this._servletContext);  
        String refreshToken = authHandler.validateAccessToken(accessToken);         
        return refreshToken;
        
    }
    
    public List<GAStudyArea> getGAStudyAreas(String serverContext) throws Exception, ServiceException, 
                                                                MdException, 
                                                                MissingIdentityForDomainException, 
                                                                ConnectionExceptionHolder,
                                                                GeneralServiceExceptionHolder,
                                                                IllegalArgumentExceptionHolder {
        String logicalServerName = findLogicalServerName(serverContext);
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        // tearDown is skipped if any step throws, unlike the GA authentication methods that tear
        // down in a finally block.
        List<GAStudyArea> gaStudyAreaList = designerService.getGAStudyAreas();
        designerService.tearDown();
        return gaStudyAreaList;
        
    }
    
    public GAQueryResultsStats getGAQueryResultsStats(GAOptions gaOptions, String serverContext) throws Exception, ServiceException, 
                                                                 MdException, MissingIdentityForDomainException, 
                                                                 ConnectionExceptionHolder,GeneralServiceExceptionHolder,
                                                                 IllegalArgumentExceptionHolder {
        
            String logicalServerName = findLogicalServerName(serverContext);
            DesignerService designerService = new DesignerService();
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);
            // The servlet context is passed on so the query can use web-layer GA authentication
            // state.
            GAQueryResultsStats gaQueryStats = designerService.getGAQueryResultsStats(gaOptions, this._servletContext);
            designerService.tearDown();
            return gaQueryStats;
        
    }
    
    public String createSASDataset(String dsname, SASColumns columns, SASRows rows, String serverContext) throws Exception, ServiceException, 
                                                                MdException, 
                                                                MissingIdentityForDomainException, 
                                                                ConnectionExceptionHolder,
                                                                GeneralServiceExceptionHolder,
                                                                IllegalArgumentExceptionHolder {
        String logicalServerName = findLogicalServerName(serverContext);        
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        String tableName = designerService.createSASDataset(dsname, columns, rows);
        designerService.tearDown();
        return tableName;
        
    }   
    
    
    public String[] registerTables(String serverContext, 
                                   String libFQID, 
                                   String[] tables, 
                                   String folder, 
                                   int aCase, 
                                   int specChar, 
                                   String analyze) throws MdException, 
                                                            ServiceException, 
                                                            RemoteException, MissingIdentityForDomainException, 
                                                            ConnectionExceptionHolder,
                                                            GeneralServiceExceptionHolder,
                                                            IllegalArgumentExceptionHolder {
    
        String logicalServerName = findLogicalServerName(serverContext);        
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        // tearDown runs only when registration succeeds; an exception leaves the designer service
        // set up.
        String[] result =  designerService.registerTables(logicalServerName, libFQID, tables, folder, aCase, specChar, analyze);
        designerService.tearDown();
        return result;
    }
    
    public String getExpandedFolderFromId(String fqid) throws ServiceException, RemoteException{
        String path =  "";
        // Returns an empty string, not null, when no folder metadata is found for the ID.
        MetadataInterface mi = getFolderMetadata(fqid);
        if (mi != null) {
            PathUrl url = mi.getPathUrl();    
            path = url.getDisplayPath();
        }
        return path;
    }
    public String getExpandedFolderFromDisplay(String myFolder) throws ServiceException, RemoteException{
        String expandedPath = null;
        // Builds the full path by prefixing the user's home folder root onto a display-relative
        // folder; this is the inverse of getDisplayFolderFromExpanded.
        FolderInterface home = m_metadataTemplate.getServer().getHomeFolder(null, UserFolderType.MYFOLDER, null, true);
        PathUrl url = home.getPathUrl();
        String fullPath = url.getDisplayPath();
        // keep the first two segments of the home folder path as the prefix
        if ( ! fullPath.startsWith("/")){
            fullPath = "/" + fullPath;
        }
        // The path always starts with "/" here, so searching from index 1 finds the second
        // separator; for "/A/B/C" findSecond is 2 and findThird is 4, giving the prefix "/A/B".
        // With fewer than three separators findThird is -1 and substring throws.
        int findSecond = fullPath.indexOf("/", 1);
        int findThird = fullPath.indexOf("/", findSecond + 1);
        String firstPartOfExpanded = fullPath.substring(0, findThird);
        // myFolder is appended as is, so it is expected to start with "/" for the result to have a
        // separator between the prefix and the folder.
        expandedPath = firstPartOfExpanded + myFolder;
        return expandedPath;
    }
    
    public String getDisplayFolderFromId(String fqid) throws ServiceException, RemoteException{
        String path = "";
        MetadataInterface mi = getFolderMetadata(fqid);
        if (mi != null) {
            PathUrl url = mi.getPathUrl();    
            String fullPath = url.getDisplayPath();
            // drop the first two segments of the path
            if ( ! fullPath.startsWith("/")){
                fullPath = "/" + fullPath;
            }
            int findSecond = fullPath.indexOf("/", 1);
            int findThird = fullPath.indexOf("/", findSecond + 1);
            // Keeps everything from the third separator on, so "/A/B/C/D" becomes "/C/D". A path
            // with only two segments gives findThird of -1 and substring throws.
            path = fullPath.substring(findThird);
        }
        return path;
    }
    
    public String getDisplayFolderFromExpanded(String expandedPath) throws ServiceException, RemoteException{
        // Unlike the other path helpers, no leading "/" is added here, so the input is expected to
        // start with one; "/A/B/C" yields "/C".
        int findSecond = expandedPath.indexOf("/", 1);
        int findThird = expandedPath.indexOf("/", findSecond + 1);
        String firstPartOfExpanded = expandedPath.substring(findThird);
        return firstPartOfExpanded;
    }
    
    public String isDetached(){
        // Returns the va.detachedDeployment setting as a string, or "false" when the key is
        // absent, so callers always get a non-null value.
        Properties settings = getApplicationSettings();
        if (settings.containsKey("va.detachedDeployment")){
            return settings.getProperty("va.detachedDeployment");
        }
        return "false";
    }
    
    public void moveToFolder(String objectIdToMove, String newFolder) throws RemoteException, ServiceException{
        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(objectIdToMove);
        FolderInterface folder = (FolderInterface)m_metadataTemplate.searchMetadataObjectById(newFolder);
        // The object is moved and then update() persists the change; both IDs must resolve or a
        // null dereference or cast failure follows.
        mi.moveTo(folder);
        mi.update();
    }
    
    public List<String> canMove(String objectID) throws ServiceException, RemoteException{
        boolean canMove = true;
        // The object ID is split by fixed positions: the first 17 characters are the repository ID
        // and everything after index 17 is the type, so the character at index 17 is skipped as a
        // separator. IDs shorter than 18 characters throw.
        String id = objectID.substring(0, 17);
        String type = objectID.substring(18);
        String objectURI = "OMSOBJ:" + type + "/" + id;
        // Moving needs WriteMetadata on the object itself; the parent folder is only checked when
        // this passes, so parentFolderId stays empty on a denied object.
        canMove = hasPermission(objectURI, "WriteMetadata");
        String parentFolderId = "";
        if (canMove){
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(objectID);
            FolderInterface parent = mi.getParent();
            parentFolderId = parent.getReposId();
            objectURI = "OMSOBJ:Tree/" + parentFolderId;
            // The result reflects the permission on the folder the object currently sits in, not
            // on the destination folder.
            canMove = hasPermission(objectURI, "WriteMemberMetadata");
        }
        List<String> returnObj = new ArrayList<String>();
        // Callers read the result by position: index 0 is the permission flag as "true" or
        // "false", index 1 is the parent folder ID.
        returnObj.add(String.valueOf(canMove));  // 0
        returnObj.add(parentFolderId);  // 1
        return returnObj;
    }
    
    public List<SASContentObject> getLASRLibraries() throws ServiceException, RemoteException, 
                                                            MdException, Exception {
        m_log.info("getLASRLibraries starting...");
        try {
            // Lists only libraries whose Engine attribute is sasiola. Every failure is logged and
            // then rethrown unchanged.
            List<SASContentObject> sasContents = getLibrariesForEngine(LASR_ENGINE_NAME);
            return sasContents;
        }
        catch (ServiceException se) {
            m_log.error("ServiceException", se);
            throw se;
        }
        catch (RemoteException re) {
            m_log.error("RemoteException", re);
            throw re;
        }
        catch (Exception e) {
            m_log.error(e);
            throw e;
        }
    }

    public List<SASContentObject> getLibrariesForEngine(String engine) throws ServiceException, RemoteException {
        UserContextInterface userContext = m_metadataTemplate.getUserContext();
        MetadataServerInterface metadataServerInterface = (MetadataServerInterface) userContext.getAuthServer();
        Filter filter = new Filter();
        // The OMR flag value and the FilterComponent operator 0 are passed as given; the filter
        // restricts the search to SASLibrary objects whose Engine attribute matches the engine
        // argument.
        filter.setOMRFlags(8584);
        filter.setType("SASLibrary");
        FilterComponent filterComponent = new FilterComponent(ENGINE_ATTRIBUTE_NAME, 0, engine);
        filter.setFilterComponent(filterComponent);
        List<SASContentObject> sasContents = new ArrayList<SASContentObject>();
        List<SASLibraryInterface> libraryIntfs = metadataServerInterface.search(filter);
        for(SASLibraryInterface lasrLibraryIntf : libraryIntfs) {
            SASContentObject sasContent = new SASContentObject();
            sasContent.setId(lasrLibraryIntf.getReposKey());
            PathUrl pathURL = lasrLibraryIntf.getPathUrl();
            // Libraries without a path URL or display path are left out of the result entirely
            // rather than returned with an empty value.
            if (pathURL != null) {
                String path = pathURL.getDisplayPath();
                if (path != null) {
                    sasContent.setValue(path);
                    sasContents.add(sasContent);
                }
            }
        }
        return sasContents;
    }

    
    
    /*
     * Get the list of tables that are set to load-on-start, collected from
     * every library of the LASR server's first connection.
     */
    public ArrayList<SourceTable> getLoadOnStartTables(LASRServer lasrServer) {
        
        if(lasrServer == null) {
            System.out.println("Request to retrieve Load on Start options for null LASR server");
            return null;
        }
        
        // The flag is always true, so the trailing return null is never reached.
        boolean LOSServer = true;  
        
        if(LOSServer) {
            ArrayList<SourceTable> theList = new ArrayList<SourceTable>();
            LASRServer server = lasrServer;
            // assumes only one connection per LAS server!
            
            if (server.getConnections() == null) {
                System.out.println("No connections found on LASR server "+ server.getName());
                return null;
            }

            // Only the first connection is read; a non-null but empty connection list throws here.
            LASRConnection connection = server.getConnections().get(0);
             
            List<DALibrary> lasrLibraries = connection.getLibraries();

            if (lasrLibraries == null){
                System.out.println("No libraries associated to LASR connection "+ connection.getName() +
                               " of LASR server "+ server.getName());
                return null;
            }
             
            List<SourceTable> libTableList = null;
            for(int i=0; i<lasrLibraries.size(); i++) {
                // Libraries whose load-on-start is not enabled return null and contribute nothing.
                libTableList = getLoadOnStartTables(lasrLibraries.get(i)); 
                if(libTableList != null)
                    theList.addAll(libTableList);
            }
            return theList;
        } // end if LOSServer
        return null;
        
    }

    
    /*
     * get load on start tables in a library
     */
    public ArrayList<SourceTable> getLoadOnStartTables(DALibrary lasrLibrary) {
        
        // return null if load not enabled at library level
        if( (lasrLibrary.getLoadOnStartOptions() == null) || (!(lasrLibrary.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_ENABLED)) )
            return null;
            
        ArrayList<SourceTable> theList = new ArrayList<SourceTable>();
        // library method ALL - grab all of them
        boolean loadAll = (lasrLibrary.getLoadOnStartOptions().getMethod() == LoadOnStartOptions.LOS_METHOD_ALL);
               
        List<SourceTable> tables = lasrLibrary.getTables();
        
        // When the library carries no tables, they are fetched from the server; fetch failures are
        // printed and leave tables unchanged, so an empty list stays empty and null still returns
        // null below.
        if (tables == null || tables.size() == 0){
            try {
                tables = getLasrServerTables(lasrLibrary, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            } catch (MdException e) {
                e.printStackTrace();
            }
        }
        if (tables == null){
            System.out.println("No load on start tables associated to LASR library "+ lasrLibrary.getName());
            return null;
        }
         
        for (int i = 0; i < tables.size(); i++) {
           
                SourceTable thisTable = tables.get(i);
               
                if(loadAll) {
                    theList.add(thisTable);
                } else if(thisTable.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_ENABLED) {
                            theList.add(thisTable);
                } else if((thisTable.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_MISSING) &&
                            (lasrLibrary.getLoadOnStartOptions().isDefaultChildrenToEnabled()))
                            theList.add(thisTable);
            } // end for each table
        return theList;
    }
    
    public List<String> getDataProviderLibNameInfo(String id) throws RemoteException, ServiceException, MdException {
        ArrayList<String> libraryList = new ArrayList<String>();
           
        DALibrary library = getLibraryAttributes(id);
        // Returns an empty list when there is no data provider library; otherwise index 0 is the
        // libref and index 1 the generated LIBNAME statement.
        DALibrary dpLibrary = library.getDataProviderLibrary();   
        if (dpLibrary!= null)
        {
            libraryList.add(dpLibrary.getLibref());
            MdLibGenInterface libUtil = null;
            libUtil = MdModelUtil.getInstance(getUserContext(), null, true);
            SASLibrary libraryObject = getSASLibrary(dpLibrary.getId());
            libraryList.add(libUtil.genLibname(libraryObject));
                
        }
        return libraryList;
    }
    
    
    public List<String> runSocialMediaSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();
        LoadOptions options = loadJob.getOptions();                
        // Data source type 5 runs a Twitter search and type 8 a Facebook search; any other type
        // yields an empty list. A null result is also replaced with an empty list.
        if ( options.getDataSourceType() == 5){
            results = runTwitterSearch(loadJob);
        }
        else if ( options.getDataSourceType() == 8){
            results = runFacebookSearch(loadJob);
        }
        return results != null ? results : new ArrayList<String>();
    }
    
    public List<String> runFacebookSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();
        try {
            LoadOptions options = loadJob.getOptions();   
            if ( options.getDataSourceType() == 8){
                    FacebookOptions facebookOptions = options.getFacebookOptions(); 
                    TargetTable tt = options.getTargetTable();
                    
                    // The target table must already be registered in metadata at folder path plus
                    // name; otherwise an error triple is returned and no search runs.
                    String metaPath = tt.getFolderPath() + "/" + tt.getName();
                    MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath(metaPath);
                    if(mi != null){
                    	PhysicalTableInterface table = (PhysicalTableInterface) mi;

                    	String proxyHost = facebookOptions.getHttpProxyHost();
                    	int proxyPort = facebookOptions.getHttpProxyPort();
                    	String accessToken = FacebookAuthHandler.getFBAppAccessToken(); 
                    	String facebookPageName = facebookOptions.getPageId().trim();

                    	int maxPost = facebookOptions.getMaxResults();
                    	int maxCommentsPerPost = facebookOptions.getMaxCommentsPerPost();
                    	int maxRepliesPerComment = facebookOptions.getMaxRepliesPerComment();
                    	String sinceDate = facebookOptions.getStartDate();
                    	String untilDate = facebookOptions.getEndDate();

                    	FacebookAccessEngineHandle facebookHandle = new FacebookAccessEngineHandle();

                    	facebookHandle.setAccessToken(accessToken);
                    	facebookHandle.setPageName(facebookPageName);

                    	// A limit of zero turns off fetching comments entirely rather than being
                    	// passed on as a zero maximum.
                    	if(facebookOptions.getMaxCommentsPerPost() == 0){  
                    		facebookHandle.setDoNotProcessComments();
                    	}

                    	if(facebookOptions.getMaxRepliesPerComment() == 0){
                    		facebookHandle.setDoNotProcessCommentReplies();
                    	}

                    	// The proxy is used only when both a non-empty host and a positive port
                    	// are given; either alone is ignored.
                    	if(!(proxyHost == null || proxyHost.isEmpty()) && proxyPort > 0 ){  // if proxy needed
                    		facebookHandle.setUseProxyFlag();
                    		facebookHandle.setProxyHost(proxyHost);
                    		facebookHandle.setProxyPort(proxyPort);
                    	}

                    	facebookHandle.setMaxPosts(maxPost);
                    	facebookHandle.setMaxCommentsPerPost(maxCommentsPerPost);
                    	facebookHandle.setMaxRepliesPerComment(maxRepliesPerComment);

                    	//  then need to set date range
                    	facebookHandle.setSinceDate(sinceDate);
                    	facebookHandle.setUntilDate(untilDate);

                    	// Rows are appended to the registered table through an emitter holding an
                    	// append grant, so the search writes straight into that table.
                    	FacebookAccessEngineLASRAuthEmitter emitter = new FacebookAccessEngineLASRAuthEmitter(table,
                    			LASRAuthorizationServiceUtil.grantAccess(table, Tasks.TASK_APPEND_TABLE));

                    	facebookHandle.setEmitter(emitter);
                    	facebookHandle.run();

                    	results.add("0");
                        results.add("SUCCESS (Facebook Search)");
                    	// The copy results follow the two success entries, so callers find the
                    	// copy status from index 2 on.
                    	results.addAll(copyTableToDataProviderLibrary(loadJob));
                    }
                    else {
                        results.add("-1");
                        results.add("ERROR (Facebook Search)");
                        results.add("ERROR (No registered table found)");
                    }
            }
            // end of search   
            return results;
        }
        catch (Exception e)
         { 
            results.clear();
            // The cause of the exception is inspected first; when it maps to known Facebook errors
            // those entries are returned, otherwise a generic error with code "1" is returned.
            List el = getFacebookException( new FacebookExceptionWrapper(e.getCause()));
            if (el.size() > 0){
                results.addAll(el);
                return results;
            }
            results.add("1");            
            results.add("FACEBOOK_GENERAL_ERROR");
            String msg = e.getMessage();
            if (msg != null){
                results.add(msg);
                m_log.error(msg);
            }
            return results; 
        }    
    }
    

  
    private ArrayList getFacebookException(FacebookExceptionWrapper e) {
        ArrayList exceptionList = new ArrayList();
        exceptionList.add(e.getErrorCode());
        exceptionList.add(e.getReason());
        exceptionList.add(e.getMessage());
        return exceptionList;
    }

    /**
     * Returns a list whose first entry is a status code ("0" on success, "-1" or "429" on failure)
     * and whose second entry is a label, followed by detail lines; a non-Twitter load job yields
     * an empty list.
     */
    public List<String> runTwitterSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();

        try {
            LoadOptions options = loadJob.getOptions();

            // only Twitter data sources are handled here
            if (options.getDataSourceType() != 5) {
                return results;
            }

            TwitterOptions twitterOptions = options.getTwitterOptions();
            TargetTable tt = options.getTargetTable();

            // The table is looked up by its metadata path, folder path plus "/" plus table name;
            // if nothing is registered there, the search is not run and three error entries are
            // returned.
            String metaPath = tt.getFolderPath() + "/" + tt.getName();

            MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath(metaPath);
            if (mi != null) {
                PhysicalTableInterface table = (PhysicalTableInterface) mi;
                Query query = new Query(twitterOptions.getSearchTerm());
                query.setResultType(Query.RECENT);
                
                TwitterAccessEngineHandle twitterHandle = new TwitterAccessEngineHandle();
                TwitterAccessEngineEmitter emitter = null;
                // The emitter gets append-table access on the registered table, so rows found by
                // the search are written into that table.
                emitter = new TwitterAccessEngineLASRAuthEmitter(table, LASRAuthorizationServiceUtil.grantAccess(table,
                        Tasks.TASK_APPEND_TABLE));
                
                twitterHandle.setProxyHost(twitterOptions.getHttpProxyHost());
                twitterHandle.setProxyPort(twitterOptions.getHttpProxyPort());
                twitterHandle.setAccessToken(twitterOptions.getAccessToken());
                twitterHandle.setAccessTokenSecret(twitterOptions.getAccessTokenSecret());
                
                // The consumer credentials are kept encoded in the class and decoded on every
                // search, just before they are handed to the handle.
                String decodedKey = SasPasswordString.decode(CONSUMER_KEY);
                String decodedSecret = SasPasswordString.decode(CONSUMER_SECRET);

                twitterHandle.setConsumerKey(decodedKey);
                twitterHandle.setConsumerSecret(decodedSecret);
                
                twitterHandle.setMaxResults(twitterOptions.getMaxResults());
                twitterHandle.setQuery(query);
                twitterHandle.setEmitter(emitter);

                // The search runs synchronously; the success entries are only added after run()
                // returns without throwing.
                twitterHandle.run();

                results.add("0");
                results.add("SUCCESS (Twitter Search)");

                // The copy results are appended after the two search entries, so a caller reads
                // the search status first and then any copy output.
                results.addAll(copyTableToDataProviderLibrary(loadJob));

            } else {
                results.add("-1");
                results.add("ERROR (Twitter Search)");
                results.add("ERROR (No registered table found)");
            }
        } catch (Exception e) {
            results.clear();
            String msg = e.getLocalizedMessage();

            // A message containing "429" yields the status "429" instead of "-1", so callers can
            // tell a rate-limited search from other failures; the match is a plain substring test
            // on the text.
            if (msg != null && msg.contains("429")) {
                results.add("429");
            } else {
                results.add("-1");
            }

            results.add("ERROR (Twitter Search)");

            // The localized message is preferred, with the plain message as fallback; when both
            // are null or empty, the result holds only the status and the "ERROR (Twitter Search)"
            // line.
            String message = e.getLocalizedMessage();
            if (message == null || message.isEmpty())
                message = e.getMessage();

            if (message != null && !message.isEmpty()) {
                results.add(message);
                m_log.error(message);
            }

        }

        return results;

    }

    /**
     * Copies the target table into the library's data provider library; when the library has none,
     * nothing is submitted and an empty list is returned.
     */
    public List<String> copyTableToDataProviderLibrary(DALoadJob loadJob) throws RemoteException, ServiceException,
            MdException, JobRetrievalException, NullWorkSpaceServerException {

        List<String> results = new ArrayList<String>();

        LoadOptions options = loadJob.getOptions();

        DALibrary library = options.getLibrary();

        DALibrary dpLibrary = library.getDataProviderLibrary();

        if (dpLibrary != null) {

            CopyTableJob copyJob = new CopyTableJob(dpLibrary, options.getTargetTable(), loadJob.getServerContextName());

            copyJob.setJobType(9);

            setExecutionOptionsForJob(copyJob);

            results = submitCode(copyJob);
        }

        return results;

    }

    /**
     * Returns the names of the application actions granted to the current user for this software
     * component; keys that are not strings are skipped.
     */
    public List<String> getCapabilities() throws ServiceException, RemoteException {
        List<String> results = new ArrayList<String>();

        UserContextInterface userContext = m_metadataTemplate.getUserContext();

        VASuite vaSuite = new VASuite(userContext);

        String swc = this.getSoftwareComponentName();

        Map actions = vaSuite.getGrantedApplicationActions(swc, 1);

        Set<Object> keys = actions.keySet();

        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof String) {
                results.add((String) o);
            }
        }

        return results;
    }

    /**
     * Returns the SAS encoding value that is in use by the SAS workspace server
     * 
     * @return A SAS encoding value.
     */
    public String getSASSessionEncoding() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
            com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException, ConnectionExceptionHolder,
            OptionErrorHolder {
        WorkspaceServiceInterface workspace = null;
        UtilitiesServiceInterface utilities = null;
        String value = null;

        try {
            workspace = workspaceFactory.newWorkspace();
            utilities = workspace.getUtilitiesService();

            OptionType optType = utilities.getOption("encoding");
            if (optType != null) {
                value = optType.getValue();
            }

        } catch (GeneralServiceExceptionHolder e) {
            throw e;
        } catch (IllegalArgumentExceptionHolder e) {
            throw e;
        } catch (com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException e) {
            throw e;
        } catch (ConnectionExceptionHolder e) {
            throw e;
        } catch (OptionErrorHolder e) {
            throw e;
        } finally {
            if (utilities != null) {
                utilities.destroy();
                utilities = null;
            }
            if (workspace != null) {
                workspace.destroy();
                workspace = null;
            }
        }

        return value;
    }

    /**
     * Get SAS session encoding of the workspace server
     * 
     * @return The encoding value that is readable by the Flex client.
     */
    public String getFlexEncoding() {
        String sasSessionEncoding = null;
        try {
            sasSessionEncoding = getSASSessionEncoding();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Check to see if sasSessionEncoding has a null or empty value.
        if (sasSessionEncoding == null || sasSessionEncoding.equals("")
                || sasSessionEncoding.equalsIgnoreCase("not applicable")) {
            return null;
        }

        // If sasSessionEncoding is not a valid session encoding then return
        // null!
        if (!Encoding.isValidSessionEncoding(sasSessionEncoding)) {
            return null;
        }

        // Convert session encoding to a flex encoding.
        String flexEncoding = convertSASSessionEncodingToFlexEncoding(sasSessionEncoding);
        return flexEncoding;
    }

    /**
     * Returns null when the encoding has no Java equivalent; the exception is only printed.
     */
    public String convertSASSessionEncodingToJavaEncoding(String sasSessionEncoding) {
        String javaEncoding = null;
        try {
            javaEncoding = Encoding.getJavaEncoding(sasSessionEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return javaEncoding;
    }

    /**
     * Returns null when the encoding has no Flex equivalent; the exception is only printed.
     */
    public String convertSASSessionEncodingToFlexEncoding(String sasSessionEncoding) {
        String flexEncoding = null;
        try {
            flexEncoding = Encoding.getFlexEncoding(sasSessionEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return flexEncoding;
    }

    /**
     * Returns the soft cap first and the hard cap second; a missing or empty setting becomes "-1".
     * The values are passed on as strings without being parsed.
     */
    public List<String> getDBMSLimits() {
        List<String> limits = new ArrayList<String>();

        Properties settings = this.getApplicationSettings();

        String hardLimit = "";
        if (settings.containsKey("va.SelfService.ImportRowsHardCap")) {
            hardLimit = settings.getProperty("va.SelfService.ImportRowsHardCap");
        }

        if (hardLimit.isEmpty()) {
            hardLimit = "-1";
        }

        String softLimit = "";
        if (settings.containsKey("va.SelfService.ImportRowsSoftCap")) {
            softLimit = settings.getProperty("va.SelfService.ImportRowsSoftCap");
        }

        if (softLimit.isEmpty()) {
            softLimit = "-1";
        }

        limits.add(softLimit);
        limits.add(hardLimit);

        return limits;

    }

    /**
     * Falls back to "100000" only when the key is absent; a key that is present but empty is
     * returned as an empty string.
     */
    public String getGoogleRowLimit() {
        Properties settings = this.getApplicationSettings();

        String limit = "100000";
        if (settings.containsKey("va.SelfService.ImportGoogleRowLimit")) {
            limit = settings.getProperty("va.SelfService.ImportGoogleRowLimit");
        }

        return limit;
    }

    /**
     * Retrieve the DA-Tables that lack registered credentials
     */
    @SuppressWarnings("unchecked")
    public HashMap getTablesWithoutCredentials(List<TargetTable> tables) throws MdException, RemoteException,
            NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        HashMap map = new HashMap();

        for (TargetTable tableToCheck : tables) {
            String identifier = tableToCheck.getId();
            String tableName = tableToCheck.getSasTableName();
            String withType = null;

            // An id without "/" gets "/PhysicalTable" appended, so both bare and typed ids can be
            // searched.
            if (identifier.indexOf("/") < 0) {
                withType = identifier + "/PhysicalTable";
            } else {
                withType = identifier;
            }

            String template = "<PhysicalTable><TargetTransformations><TransformationTargets/></TargetTransformations></PhysicalTable>";
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(withType, template);
            if (mi != null) {

                PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();

                // Refresh the object to make sure we get the latest associated
                // objects
                MdObjectStore store = table.getObjectStore();
                // The refresh is needed so the target transformations read below reflect the
                // server and not a cached copy.
                store.refreshObjectFromServer(table, false, true, true);

                if (table != null) {
                    AssociationList listOfTrans = table.getTargetTransformations();
                    // Only the first transformation and its first target are followed; any other
                    // source tables of the same table are not checked.
                    if (!listOfTrans.isEmpty() && listOfTrans.get(0) instanceof TransformationActivity) {
                        TransformationActivity active = (TransformationActivity) listOfTrans.get(0);
                        AssociationList listOfTargets = active.getTransformationTargets();
                        if (!listOfTargets.isEmpty() && listOfTargets.get(0) instanceof PhysicalTable) {
                            PhysicalTable sourceTable = (PhysicalTable) listOfTargets.get(0);
                            AssociationList listOfLibraries = sourceTable.getTablePackages();
                            if (!listOfLibraries.isEmpty()) {
                                CMetadata metadataObject = (CMetadata) listOfLibraries.get(0);
                                String type = metadataObject.getFQID() + "/" + metadataObject.getCMetadataType();
                                SASLibrary library = getSASLibrary(type);

                                if (library != null) {
                                    // Try to generate the libname statement.
                                    try {
                                        MdLibGenInterface libUtil = MdModelUtil.getInstance(getUserContext(), null, true);
                                        libUtil.genLibname(library);
                                    } catch (Exception ex) {
                                        // The exception is matched by class name and its domain is
                                        // read by reflection, so the credentials exception type is
                                        // never referenced directly.
                                        String classname = ex.getClass().getName();
                                        if (classname.contains("MissingCredentialsException")) {
                                            Method method = ex.getClass().getMethod("getAuthDomain");
                                            String domainName = (String) (method.invoke(ex));

                                            // The per-domain map is created on first use; a
                                            // repeated table name in the same domain overwrites
                                            // the earlier source name.
                                            if (!map.containsKey(domainName)) {
                                                map.put(domainName, new HashMap());
                                            }
                                            HashMap mapOfTables = (HashMap) (map.get(domainName));
                                            mapOfTables.put(tableName, sourceTable.getName());

                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }

        return map;

    }

    /**
     * Finds the proper workspace server context for a DA job.
     */
    public String getCorrectWorkspaceServer(DAJob daJob) throws RemoteException, ServiceException, MdException,
            NullWorkSpaceServerException {
        String serverContextName = daJob.getServerContextName();
        String correctServerName = null;

        if (serverContextName != null && serverContextName.length() >= 1
                && !serverContextName.equalsIgnoreCase("(auto_select)")) {
            correctServerName = serverContextName;

        } else {
            try {
                // Types 0, 1, 4 and 5 resolve through a SAS library, 2 and 3 through a LASR server
                // component, and 6 falls back to the default when there is no target table; any
                // other type leaves the result null.
                switch (daJob.getJobType()) {
                case 0: {
                    String fqid = ((DALoadJob) daJob).getOptions().getTargetTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 1: {
                    String fqid = ((DALoadJob) daJob).getOptions().getTargetTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 2: {
                    String fqid = ((DAStartJob) daJob).getOptions().getLasrConnection().getLasrServer().getId();
                    fqid = fqid + "/ServerComponent";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 3: {
                    String fqid = ((DAStopJob) daJob).getOptions().getLasrConnection().getLasrServer().getId();
                    fqid = fqid + "/ServerComponent";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 4: {
                    String fqid = ((DAUnloadJob) daJob).getOptions().getSourceTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 5: {
                    String fqid = ((DADataServerJob) daJob).getTargetTable().getLibrary().getId();
                    fqid = fqid + "/SASLibrary";
                    correctServerName = getWorkspaceServer(fqid, true);
                    break;
                }
                case 6: {
                    TargetTable tt = ((DADataServerJob) daJob).getTargetTable();
                    if (tt != null) {
                        String fqid = ((DADataServerJob) daJob).getTargetTable().getLibraryID();
                        fqid = fqid + "/SASLibrary";
                        correctServerName = getWorkspaceServer(fqid, true);
                    } else {
                        correctServerName = getWorkspaceServer(null, true);
                    }
                    break;
                }
                } // switch
            } catch (JobException je) {
                // Job execution errors are wrapped so callers only see the declared service
                // exceptions.
                ServiceException ex = new ServiceException(je);
                throw ex;
            }
        } // if

        return correctServerName;
    }

    /**
     * Finds the proper workspace server context for a given metadata fqid.
     * 
     * @param id
     *            may be null in which case will follow the default/any
     *            workspace server logic for use by server based jobs
     * @param includeJES
     *            if true, restricts the possible workspace servers to those
     *            known to the job execution service
     */
    public String getWorkspaceServer(String id, boolean includeJES) throws RemoteException, ServiceException,
            JobException, MdException, NullWorkSpaceServerException {
        String appServer = null;
        String template = "";
        List<String> configuredServers = null;

        if (includeJES) {
            configuredServers = m_sasJobFactory.getJobExecutionService().getServerNames();
        }

        // With no id, only the default or first allowed server is used; with an id that resolves
        // to nothing, the code falls back to that same choice further down.
        if (id == null) {
            appServer = getDefaultOrAnyWorkspaceServer(configuredServers, includeJES);
        }
        else if (id.contains("ServerComponent")) {
            // get library
            template = "<ServerComponent><DataPackages><UsedByPackages/></DataPackages></ServerComponent>";
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(id, template);
            if (mi != null) {
                ServerComponent server = (ServerComponent) mi.getRepositoryEntity();
                MdObjectStore store = server.getObjectStore();
                store.refreshObjectFromServer(server, false, true, true);
                if (server != null) {
                    // loop through all of the object's associated objects and
                    // find the SASLibrary(s) associated with it
                    boolean found = false;
                    AssociationList listOfDp = server.getDataPackages();
                    int size = listOfDp.size();
                    // The loop stops at the first schema whose first using library has the SASIOLA
                    // engine and yields a readable server.
                    for (int i = 0; i < size && !found; i++) {
                        CMetadata nextItem = (CMetadata) listOfDp.get(i);
                        if (nextItem instanceof DatabaseSchema) {
                            DatabaseSchema dbs = (DatabaseSchema) nextItem;
                            AssociationList librariesList = dbs.getUsedByPackages();
                            if (!librariesList.isEmpty() && librariesList.get(0) instanceof SASLibrary) {
                                SASLibrary library = (SASLibrary) librariesList.get(0);
                                String engine = library.getEngine();
                                if (engine.equalsIgnoreCase("SASIOLA")) {
                                    appServer = getLibraryWorkspaceServer(library.getId() + "/SASLibrary",
                                            configuredServers, includeJES);
                                    if (appServer != null) {
                                        found = true;
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }
        else if (id.contains("SASLibrary")) {
            appServer = getLibraryWorkspaceServer(id, configuredServers, includeJES);
        }

        // The fallback may throw NullWorkSpaceServerException when no server qualifies at all.
        if (appServer == null && id != null) {
            appServer = getDefaultOrAnyWorkspaceServer(configuredServers, includeJES);
        }

        return appServer;
    }

    private String getLibraryWorkspaceServer(String id, List<String> configuredServers, boolean includeJES)
            throws RemoteException, MdException, ServiceException {
        String appServer = null;

        String template = "<SASLibrary><DataPackages><UsedByPackages/></DataPackages></SASLibrary>";
        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(id, template);
        if (mi != null) {
            SASLibrary library = (SASLibrary) mi.getRepositoryEntity();
            if (library != null) {

                // Refresh the object to make sure we get the latest associated
                // objects
                MdObjectStore store = library.getObjectStore();
                store.refreshObjectFromServer(library, false, true, true);

                // loop through all of the object's deployed components and find
                // the first readable ServerContext
                boolean found = false;
                AssociationList listOfServers = library.getDeployedComponents();
                int size = listOfServers.size();
                // Returns the first deployed server context the user may read; with includeJES
                // set, the context must also be one of the job execution service's servers.
                for (int i = 0; i < size && !found; i++) {
                    if (listOfServers.get(i) instanceof ServerContext) {
                        String name = ((ServerContext) listOfServers.get(i)).getName();
                        if (includeJES) {
                            if (configuredServers.contains(name)) {
                                String objectURI = "OMSOBJ:ServerContext/"
                                        + ((ServerContext) listOfServers.get(i)).getId();
                                boolean isRead = hasPermission(objectURI, "ReadMetadata");
                                if (isRead) {
                                    appServer = name;
                                    found = true;
                                }
                            }
                        } else {
                            String objectURI = "OMSOBJ:ServerContext/"
                                    + ((ServerContext) listOfServers.get(i)).getId();
                            boolean isRead = hasPermission(objectURI, "ReadMetadata");
                            if (isRead) {
                                appServer = name;
                                found = true;
                            }
                        }

                    } // end if
                } // end for
            } // end if (library != null)
        } // end if (mi != null)

        return appServer;
    }

    private String getDefaultOrAnyWorkspaceServer(List<String> configuredServers, boolean includeJES)
            throws RemoteException, ServiceException, NullWorkSpaceServerException, MdException {
        String defaultLocationName = null;

        defaultLocationName = this.getVADefaultWorkspaceServer();
        // An empty configured default counts as unset; then the first allowed server that the job
        // execution service knows, or that has a logical server name, is chosen.
        if (defaultLocationName == null || defaultLocationName.length() < 1) {
            List<String> allowedServers = this.getAllowedServerNames();
            List<String> validServers = new ArrayList<String>(); // list of server names
            Iterator<String> iter;
            String server;

            for (iter = allowedServers.iterator(); iter.hasNext();) {
                server = iter.next();
                if (includeJES) {
                    if (configuredServers.contains(server)) {
                        validServers.add(server);
                        break;
                    }
                } else {
                    String logicalName = findLogicalServerName(server);
                    if (!logicalName.equals("")) {
                        validServers.add(server);
                        break;
                    }
                }
            }

            if (validServers.size() > 0) {
                defaultLocationName = validServers.get(0);
            } else {
                // Thrown when no allowed server qualifies, including when the allowed list is
                // empty.
                throw new NullWorkSpaceServerException();
            }
        }
        return defaultLocationName;
    }


    /**
     * Lists the names of every ServerContext returned by the search, in the order returned.
     */
    private List<String> getAllowedServerNames() throws ServiceException,
            RemoteException {
        String select = "";
        String template = "";
        Filter filter = new Filter();
        filter.setExplicitSearchString("omi", select);
        filter.setType("ServerContext");
        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
        // OMR search flags
        int flags = 10380;
        filter.setOMRFlags(flags);
        filter.setOMRTemplate(template);
        List<BrowseMetadata> listOfServers = server.browseSearch(filter);
        List<String> serverNames = new ArrayList();

        for (Object object : listOfServers.toArray()) {
            BrowseMetadataInterface serverContext = (BrowseMetadataInterface) object;

            serverNames.add(serverContext.getName());
        }
        return serverNames;
    }

    /**
     * Returns the default workspace server name from the application settings, or null when the
     * setting is missing or empty, no ServerContext has that name, or the caller lacks
     * ReadMetadata on the first match.
     */
    public String getVADefaultWorkspaceServer()
            throws RemoteException, ServiceException, NullWorkSpaceServerException {
        String defaultLocationName = null;
        Properties settings = getApplicationSettings();
        if (settings.containsKey(DEFAULT_WORKSPACE_SERVER)) {
            defaultLocationName = settings.getProperty(DEFAULT_WORKSPACE_SERVER);
        }
        if(defaultLocationName!=null && defaultLocationName.length()>0) {
            Filter filter = new Filter();
            int flags = 10380;
            filter.setOMRFlags(flags);
            filter.setType("ServerContext");
            filter.setName(defaultLocationName);
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            // Only the first matching ServerContext is checked; any further matches with the same
            // name are ignored.
            List servers =server.search(filter);
            if(!servers.isEmpty()) {
                OMRServerContext omrContext = (OMRServerContext) servers.get(0);
                ServerContext serverContext = (ServerContext) omrContext.getRepositoryEntity();
                boolean canRead = hasPermission("OMSOBJ:ServerContext/" + serverContext.getId(), "ReadMetadata");
                if (!canRead) {
                    defaultLocationName = null;
                }
            } else {
                defaultLocationName=null;
            }
        }
        return defaultLocationName;
    }

    /**
     * Same lookup as the default workspace server, but for a given name; returns the name only
     * when a matching ServerContext exists and the caller can read it, otherwise null.
     */
    public String getWorkspaceServerByName(String name) throws RemoteException, ServiceException {
        String defaultLocationName = null;
        if(name!=null && name.length() > 0) {
            Filter filter = new Filter();
            int flags = 10380;
            filter.setOMRFlags(flags);
            filter.setType("ServerContext");
            filter.setName(name);
            OMIServer server = (OMIServer) m_metadataTemplate.getServer();
            List servers =server.search(filter);
            if(!servers.isEmpty()) {
                OMRServerContext omrContext = (OMRServerContext) servers.get(0);
                ServerContext serverContext = (ServerContext) omrContext.getRepositoryEntity();
                boolean canRead = hasPermission("OMSOBJ:ServerContext/" + serverContext.getId(), "ReadMetadata");
                if (canRead) {
                    defaultLocationName = name;
                }
            }
        }
        return defaultLocationName;
    }

    /**
     * Uses "localhost" unless the configuration service is present and defines
     * "va.LASRMonitor.HostPort".
     */
    public String getRmiServerName() {
        String swc = getSoftwareComponentName();
        String rmiServerName = "localhost";
        if (configService != null) {
            Properties settings = configService.getSettings(swc);
            if (settings.containsKey("va.LASRMonitor.HostPort")) {
                rmiServerName = settings.getProperty("va.LASRMonitor.HostPort");
            }
        }
        return rmiServerName;
    }

    /**
     * Saves the current code string as the query code for a load job's target table. The job must
     * be a DALoadJob. Checked failures are logged and not rethrown, so callers get no signal that
     * saving failed.
     */
    public void saveQuery(DAJob job) {
        try {
            DALoadJob loadJob = (DALoadJob) job;
            TargetTable targetTable = loadJob.getOptions().getTargetTable();
            String tableId = targetTable.getId();
            // A "$" prefix marks an id that is not yet a repository id; it is resolved through the
            // library id and the table name.
            if(tableId.startsWith("$")) {
                tableId = getTableIdByLibrary(loadJob.getOptions().getTargetTable().getLibrary().getId(),
                        loadJob.getOptions().getTargetTable().getName());
            }
            // If the id still starts with "$" after lookup, the table cannot be matched, so
            // nothing is saved.
            if(tableId.startsWith("$")) {
                return;
            }
            // Ids shorter than 18 characters carry no type, so "/PhysicalTable" is added; for
            // example, a 17-character id becomes that id plus "/PhysicalTable".
            if(tableId.length() < 18) {
                tableId = tableId + "/" + "PhysicalTable";
            }
            String queryId = findQueryId(tableId);
            VDBCode vdbCode = new VDBCode();
            String[] codeArray = new String[1];
            codeArray[0] = codeString;
            vdbCode.setCode(codeArray);
            vdbCode.setOutputTableId(tableId);
            vdbCode.setQueryId(queryId);

            saveVdbCode(vdbCode);
        } catch (ClassNotFoundException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (SQLException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (RemoteException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (ServiceException e) {
            m_log.error(e.getLocalizedMessage());
        } catch (MdException e) {
            m_log.error(e.getLocalizedMessage());
        }
    }

    /**
     * Finds the id of the query that produces this table: the last target transformation whose
     * role is "vdb.query" or "vdb.LASRSchema", scanning from the end of the association list.
     * Returns an empty string when the table is not found or no such transformation exists.
     */
    private String findQueryId(String tableId) throws RemoteException, MdException {
        String queryId = "";
        String type = "";
        String idWithType = "";
        String template = "<PhysicalTable><TargetTransformations></TargetTransformations></PhysicalTable>";
        // a type, if present, follows the 17-character id and a slash
        if (tableId.length() > 17) {
            type = tableId.substring(18);
        }
        if (type.isEmpty()) {
            type = "PhysicalTable";
            idWithType = tableId + "/" + type;
        } else {
            idWithType = tableId;
        }

        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(
                idWithType, template);
        if (mi != null) {
            PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();
            MdObjectStore storeConn = table.getObjectStore();
            // Reloads the table from the server before its target transformations are read, so the
            // list reflects the repository rather than a cached copy.
            storeConn.refreshObjectFromServer(table, false, true, true);
            AssociationList targetTransformations = table.getTargetTransformations();
            // The loop stops at the first match from the end, so a later transformation takes
            // precedence over earlier ones with the same role.
            for (int i = targetTransformations.size() - 1; i >= 0 && queryId.isEmpty(); i--) {
                AbstractTransformation targetTransformation = (AbstractTransformation) targetTransformations
                        .get(i);
                if (targetTransformation.getTransformRole().equalsIgnoreCase(
                        "vdb.query") || targetTransformation.getTransformRole().equalsIgnoreCase(
                        "vdb.LASRSchema")) {
                    queryId = targetTransformation.getFQID();
                }
            }
        }
        return queryId;
    }

    public VDBCode getVdbCode(String fqid) throws ClassNotFoundException, SQLException, RemoteException, ServiceException, JAXBException, UnsupportedEncodingException {
        return queryServiceUtil.getVdbCode(fqid);
    }

    public VDBCode saveVdbCode(VDBCode vdbCode) throws ClassNotFoundException,
            SQLException, RemoteException, ServiceException {
        return queryServiceUtil.saveVdbCode(vdbCode);
    }

    /**
     * Always returns three entries: error code, reason and message. Exceptions that are not
     * GaResponseException use "-1" as the code, followed by their message and localized message.
     */
    public List addErrorInfo(Exception e) {
        List<String> results = new ArrayList();

        if (e instanceof GaResponseException) {
            GaResponseException ge = (GaResponseException) e;
            results.add(ge.getErrorCode());
            results.add(ge.getReason());
            results.add(ge.getMessage());
        } else {
            results.add("-1");
            results.add(e.getMessage());
            results.add(e.getLocalizedMessage());
        }
        return results;
    }

    public void setSoftwareComponentName(String name) {
        _softwareComponentName = name;
    }

    /**
     * Without a component name this returns empty settings, so lookups find nothing. Otherwise the
     * settings come from the configuration service, which must then be set.
     */
    private Properties getApplicationSettings() {
        Properties retval = null;

        String softwareComponentName = getSoftwareComponentName();
        if(softwareComponentName != null) {
            retval = configService.getSettings(softwareComponentName);
        }
        else {
            retval = new Properties();
        }

        return retval;
    }

    /**
     * Falls back to the servlet's "application-name" init parameter and caches it, so a name set
     * later through the setter replaces it.
     */
    private String getSoftwareComponentName() {
        if(_softwareComponentName == null) {
            _softwareComponentName = _servletContext.getInitParameter("application-name");
        }

        return _softwareComponentName;
    }

    public void setServletContext(ServletContext servletContext) {
        _servletContext = servletContext;
    }
}
