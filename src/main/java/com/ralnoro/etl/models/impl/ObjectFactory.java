/*
 * Builds the in-memory model objects of an ETL job and its data, and maps repository (OMR)
 * metadata objects onto the matching model classes. Most kinds come as a pair: createX(sID)
 * constructs the class around a known ID and m_model, while createNewX(sContainerID) first asks
 * m_model.createIDForNewObject for a fresh ID in that container and then delegates to createX.
 * Four static plugin arrays, filled by initializePlugins, let plugins replace the factory, claim
 * transformation types and OMR objects before the built-in branches run, and add associations to
 * the XML load template. That template is built once from a default type-to-association map merged
 * with plugin additions, then cached in a static field shared by every instance, so plugins must
 * be installed before the first template request.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IGenericObject;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ICube;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IDirectory;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IMessageQueue;
import com.ralnoro.etl.models.data.IMessageQueueMS;
import com.ralnoro.etl.models.data.IMessageQueueWS;
import com.ralnoro.etl.models.data.IOlapSchema;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRelationalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlow;
import com.ralnoro.etl.models.data.businessrule.impl.BaseBusinessRuleFlow;
import com.ralnoro.etl.models.data.edmflow.IEDMFlow;
import com.ralnoro.etl.models.data.edmflow.impl.BaseEDMFlow;
import com.ralnoro.etl.models.data.externalfile.ICobolCopybook;
import com.ralnoro.etl.models.data.externalfile.IDelimitedExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFixedWidthExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.data.externalfile.impl.BaseFormatFileColumnImport;
import com.ralnoro.etl.models.data.externalfile.impl.CobolCopybook;
import com.ralnoro.etl.models.data.externalfile.impl.DelimitedExternalFile;
import com.ralnoro.etl.models.data.externalfile.impl.FixedWidthExternalFile;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseCube;
import com.ralnoro.etl.models.data.impl.BaseDatabaseSchema;
import com.ralnoro.etl.models.data.impl.BaseDirectory;
import com.ralnoro.etl.models.data.impl.BaseDocument;
import com.ralnoro.etl.models.data.impl.BaseExternalTable;
import com.ralnoro.etl.models.data.impl.BaseFile;
import com.ralnoro.etl.models.data.impl.BaseFolder;
import com.ralnoro.etl.models.data.impl.BaseForeignKey;
import com.ralnoro.etl.models.data.impl.BaseIndex;
import com.ralnoro.etl.models.data.impl.BaseKey;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BaseMessageQueueMS;
import com.ralnoro.etl.models.data.impl.BaseMessageQueueWS;
import com.ralnoro.etl.models.data.impl.BaseOlapSchema;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseRelationalTable;
import com.ralnoro.etl.models.data.impl.BaseRole;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeFragment;
import com.ralnoro.etl.models.job.IGeneratedTransformDefinition;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.IValidationOperation;
import com.ralnoro.etl.models.job.JobModelTransformPluginInterface;
import com.ralnoro.etl.models.job.impl.BaseBooleanExpression;
import com.ralnoro.etl.models.job.impl.BaseCodeFragment;
import com.ralnoro.etl.models.job.impl.BaseGeneratedTransformDefinition;
import com.ralnoro.etl.models.job.impl.BaseGeneratedTransformPort;
import com.ralnoro.etl.models.job.impl.BaseGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.job.impl.BaseTextOperand;
import com.ralnoro.etl.models.job.impl.CustomValidationOperation;
import com.ralnoro.etl.models.job.impl.DuplicateValuesValidationOperation;
import com.ralnoro.etl.models.job.impl.InvalidValuesValidationOperation;
import com.ralnoro.etl.models.job.impl.MissingValuesValidationOperation;
import com.ralnoro.etl.models.job.impl.UserWrittenCodeContainer;
import com.ralnoro.etl.models.job.transforms.AppendTransformModel;
import com.ralnoro.etl.models.job.transforms.DataTransferTransformModel;
import com.ralnoro.etl.models.job.transforms.ExtractTransformModel;
import com.ralnoro.etl.models.job.transforms.FileReaderTransformModel;
import com.ralnoro.etl.models.job.transforms.FileWriterTransformModel;
import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.job.transforms.JobTransformModel;
import com.ralnoro.etl.models.job.transforms.LibraryContentsTransformModel;
import com.ralnoro.etl.models.job.transforms.OracleBulkTableLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.ReturnCodeCheckerTransformModel;
import com.ralnoro.etl.models.job.transforms.SPDSTableLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.SortTransformModel;
import com.ralnoro.etl.models.job.transforms.TableLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.TeradataTableLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.UserWrittenTransformModel;
import com.ralnoro.etl.models.job.transforms.XMLWriterTransformModel;
import com.ralnoro.etl.models.job.transforms.businessrules.BusinessRuleTransformModel;
import com.ralnoro.etl.models.job.transforms.cas.CASTransferTransformModel;
import com.ralnoro.etl.models.job.transforms.cas.loader.CASLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseSortColumn;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseSorting;
import com.ralnoro.etl.models.job.transforms.common.impl.GroupBy;
import com.ralnoro.etl.models.job.transforms.common.impl.OrderBy;
import com.ralnoro.etl.models.job.transforms.common.impl.SQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.comparetables.impl.CompareTablesTransformModel;
import com.ralnoro.etl.models.job.transforms.conditional.impl.ConditionalEndTransformModel;
import com.ralnoro.etl.models.job.transforms.conditional.impl.ConditionalStartTransformModel;
import com.ralnoro.etl.models.job.transforms.dataValidation.DataValidationTransformModel;
import com.ralnoro.etl.models.job.transforms.dataloader.BaseDirective;
import com.ralnoro.etl.models.job.transforms.dataloader.DataLoaderDirectiveTransformModel;
import com.ralnoro.etl.models.job.transforms.dataloader.IDirective;
import com.ralnoro.etl.models.job.transforms.edmflow.EDMFlowTransformModel;
import com.ralnoro.etl.models.job.transforms.facttable.BaseFactTableMapping;
import com.ralnoro.etl.models.job.transforms.facttable.FactTableTransformModel;
import com.ralnoro.etl.models.job.transforms.facttable.IFactTableMapping;
import com.ralnoro.etl.models.job.transforms.fork.impl.ForkEndTransformModel;
import com.ralnoro.etl.models.job.transforms.fork.impl.ForkTransformModel;
import com.ralnoro.etl.models.job.transforms.hpa.LASRLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.hpa.LASRUnloaderTransformModel;
import com.ralnoro.etl.models.job.transforms.hpa.SASHadoopDataLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.hpa.SASHadoopDataUnloaderTransformModel;
import com.ralnoro.etl.models.job.transforms.hpf.HPFMapping;
import com.ralnoro.etl.models.job.transforms.hpf.HPFTransformModel;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupTransformModel;
import com.ralnoro.etl.models.job.transforms.loop.impl.LoopEndTransformModel;
import com.ralnoro.etl.models.job.transforms.loop.impl.LoopTransformModel;
import com.ralnoro.etl.models.job.transforms.miningresults.IMiningResult;
import com.ralnoro.etl.models.job.transforms.miningresults.impl.BaseMiningResult;
import com.ralnoro.etl.models.job.transforms.miningresults.impl.MiningResultsTransformModel;
import com.ralnoro.etl.models.job.transforms.queues.impl.IBMWSQReaderTransformModel;
import com.ralnoro.etl.models.job.transforms.queues.impl.IBMWSQWriterTransformModel;
import com.ralnoro.etl.models.job.transforms.queues.impl.MSMQReaderTransformModel;
import com.ralnoro.etl.models.job.transforms.queues.impl.MSMQWriterTransformModel;
import com.ralnoro.etl.models.job.transforms.rank.RankTransformModel;
import com.ralnoro.etl.models.job.transforms.scd.impl.KEDTransformModel;
import com.ralnoro.etl.models.job.transforms.scd.impl.SCDType1TransformModel;
import com.ralnoro.etl.models.job.transforms.scd.impl.SCDType2TransformModel;
import com.ralnoro.etl.models.job.transforms.splitter.BaseRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.SplitterTransformModel;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.ICaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IHaving;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.job.transforms.sql.impl.AliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.impl.AliasTable;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.job.transforms.sql.impl.BooleanExpression;
import com.ralnoro.etl.models.job.transforms.sql.impl.CaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.impl.CaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.impl.Having;
import com.ralnoro.etl.models.job.transforms.sql.impl.Join;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLJoinTransformModel;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLMapping;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLSetOperatorsTransformModel;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLTextExpression;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLTextOperand;
import com.ralnoro.etl.models.job.transforms.sql.impl.SetOperator;
import com.ralnoro.etl.models.job.transforms.sql.impl.SourceTable;
import com.ralnoro.etl.models.job.transforms.sql.impl.Subquery;
import com.ralnoro.etl.models.job.transforms.sql.impl.SubqueryTargetTable;
import com.ralnoro.etl.models.job.transforms.sql.impl.Where;
import com.ralnoro.etl.models.job.transforms.tablemaintenance.TableMaintenanceTransformModel;
import com.ralnoro.etl.models.job.transforms.waitforcompletion.WaitForCompletionTransformModel;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IFTPServer;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.IHTTPServer;
import com.ralnoro.etl.models.other.IHTTPTCPIPConnection;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IResponsibleParty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ITCPIPConnection;
import com.ralnoro.etl.models.other.impl.ActionProperty;
import com.ralnoro.etl.models.other.impl.BaseConditionActionInstance;
import com.ralnoro.etl.models.other.impl.BaseConditionActionSetInstance;
import com.ralnoro.etl.models.other.impl.BaseConditionActionSetTemplate;
import com.ralnoro.etl.models.other.impl.BaseConditionActionTemplate;
import com.ralnoro.etl.models.other.impl.BaseConditionInstance;
import com.ralnoro.etl.models.other.impl.BaseExtendedAttribute;
import com.ralnoro.etl.models.other.impl.BaseFTPServer;
import com.ralnoro.etl.models.other.impl.BaseGridServer;
import com.ralnoro.etl.models.other.impl.BaseHTTPServer;
import com.ralnoro.etl.models.other.impl.BaseHTTPTCPIPConnection;
import com.ralnoro.etl.models.other.impl.BaseHadoopServer;
import com.ralnoro.etl.models.other.impl.BaseLASRServer;
import com.ralnoro.etl.models.other.impl.BaseNote;
import com.ralnoro.etl.models.other.impl.BaseProperty;
import com.ralnoro.etl.models.other.impl.BaseResponsibleParty;
import com.ralnoro.etl.models.other.impl.BaseSASClientConnection;
import com.ralnoro.etl.models.other.impl.BaseServer;
import com.ralnoro.etl.models.other.impl.BaseTCPIPConnection;
import com.ralnoro.metadata.remote.Action;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Condition;
import com.ralnoro.metadata.remote.ConditionActionSet;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.QueryTable;
import com.ralnoro.metadata.remote.Role;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.plugins.PluginLoader;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This object is used to create model objects based on their types
 */
public class ObjectFactory implements
        IObjectFactory {

    /**
     * Holds the load template once getLoadFromOMRTemplate has built it, with null meaning not
     * built yet. It is static, so every factory instance returns the same string whatever model it
     * was created for.
     */
    private static String s_sLoadTemplate = null;

    /**
     * Transformation type IDs, read from each model class when ObjectFactory is first initialized,
     * so loading this class also initializes every one of those model classes. createTransform
     * compares a requested type against these in a fixed order with equals, so if two classes
     * returned the same ID, the earlier branch would always win.
     */
    public final static String FACTTABLE_TRANSFORM = FactTableTransformModel.getTransformTypeID();
    public final static String LOADER_TRANSFORM = TableLoaderTransformModel.getTransformTypeID();
    public final static String SCDTYPE2_TRANSFORM = SCDType2TransformModel.getTransformTypeID();
    public final static String KEYEFFECTIVEDATE_TRANSFORM = KEDTransformModel.getTransformTypeID();
    public final static String SPDSLOADER_TRANSFORM = SPDSTableLoaderTransformModel.getTransformTypeID();
    public final static String EXTRACT_TRANSFORM = ExtractTransformModel.getTransformTypeID();
    public final static String RANK_TRANSFORM = RankTransformModel.getTransformTypeID();
    public final static String USER_WRITTEN_TRANSFORM = UserWrittenTransformModel.getTransformTypeID();
    public final static String FILE_READER_TRANSFORM = FileReaderTransformModel.getTransformTypeID();
    public final static String FILE_WRITER_TRANSFORM = FileWriterTransformModel.getTransformTypeID();
    public final static String XML_WRITER_TRANSFORM = XMLWriterTransformModel.getTransformTypeID();
    public final static String SORT_TRANSFORM = SortTransformModel.getTransformTypeID();
    public final static String APPEND_TRANSFORM = AppendTransformModel.getTransformTypeID();
    public final static String RETURN_CODE_CHECKER_TRANSFORM = ReturnCodeCheckerTransformModel.getTransformTypeID();
    public final static String DATA_TRANSFER_TRANSFORM = DataTransferTransformModel.getTransformTypeID();
    public final static String DATA_VALIDATION_TRANSFORM = DataValidationTransformModel.getTransformTypeID();
    public final static String LIBRARY_CONTENTS_TRANSFORM = LibraryContentsTransformModel.getTransformTypeID();
    public final static String LOOKUP_TRANSFORM = LookupTransformModel.getTransformTypeID();
    public final static String SPLITTER_TRANSFORM = SplitterTransformModel.getTransformTypeID();
    public final static String IBMWSQWRITER_TRANSFORM = IBMWSQWriterTransformModel.getTransformTypeID();
    public final static String IBMWSQREADER_TRANSFORM = IBMWSQReaderTransformModel.getTransformTypeID();
    public final static String MSMQWRITER_TRANSFORM = MSMQWriterTransformModel.getTransformTypeID();
    public final static String MSMQREADER_TRANSFORM = MSMQReaderTransformModel.getTransformTypeID();
    public final static String SQL_TRANSFORM = SQLJoinTransformModel.getTransformTypeID();
    public final static String JOB_TRANSFORM = JobTransformModel.getTransformTypeID();
    public final static String LOOP_TRANSFORM = LoopTransformModel.getTransformTypeID();
    public final static String LOOP_END_TRANSFORM = LoopEndTransformModel.getTransformTypeID();
    public final static String FORK_TRANSFORM = ForkTransformModel.getTransformTypeID();
    public final static String FORK_END_TRANSFORM = ForkEndTransformModel.getTransformTypeID();
    public final static String WAIT_FOR_COMPLETION = WaitForCompletionTransformModel.getTransformTypeID();
    public final static String MINING_RESULTS_TRANSFORM = MiningResultsTransformModel.getTransformTypeID();
    public final static String GENERATED_TRANSFORM = GeneratedTransformModel.getTransformTypeID();
    public final static String TERADATA_TABLELOADER_TRANSFORM = TeradataTableLoaderTransformModel.getTransformTypeID();
    public final static String ORACLE_TABLELOADER_TRANSFORM = OracleBulkTableLoaderTransformModel.getTransformTypeID();
    public final static String SQL_SET_OPERATORS_TRANSFORM = SQLSetOperatorsTransformModel.getTransformTypeID();
    public final static String COMPARE_TABLES_TRANSFORM = CompareTablesTransformModel.getTransformTypeID();
    public final static String SCDTYPE1_TRANSFORM = SCDType1TransformModel.getTransformTypeID();
    public final static String HPF_TRANSFORM = HPFTransformModel.getTransformTypeID();
    public final static String BUSINESS_RULES_TRANSFORM = BusinessRuleTransformModel.getTransformTypeID();
    public final static String DATALOADER_DIRECTIVE_TRANSFORM = DataLoaderDirectiveTransformModel.getTransformTypeID();
    public final static String EDM_FLOW_TRANSFORM = EDMFlowTransformModel.getTransformTypeID();
    public final static String LASR_LOADER_TRANSFORM = LASRLoaderTransformModel.getTransformTypeID();
    public final static String LASR_UNLOADER_TRANSFORM = LASRUnloaderTransformModel.getTransformTypeID();
    public final static String SASHADOOP_DATA_LOADER_TRANSFORM = SASHadoopDataLoaderTransformModel.getTransformTypeID();
    public final static String SASHADOOP_DATA_UNLOADER_TRANSFORM = SASHadoopDataUnloaderTransformModel.getTransformTypeID();    
    public final static String CONDITIONAL_START_TRANSFORM = ConditionalStartTransformModel.getTransformTypeID();
    public final static String CONDITIONAL_END_TRANSFORM = ConditionalEndTransformModel.getTransformTypeID();
    public final static String CAS_TRANSFER_TRANSFORM = CASTransferTransformModel.getTransformTypeID();
    public final static String TABLE_MAINTENANCE_TRANSFORM = TableMaintenanceTransformModel.getTransformTypeID();

	/**
	 * Validation type keys, read from each operation class at class initialization.
	 * createValidationOperation tests them in this order and throws IllegalArgumentException for
	 * any other string.
	 */
	public final static String INVALID_VALIDATION_OPERATION = InvalidValuesValidationOperation.getValidationType();
	public final static String MISSING_VALIDATION_OPERATION = MissingValuesValidationOperation.getValidationType();
	public final static String DUPLICATE_VALIDATION_OPERATION = DuplicateValuesValidationOperation.getValidationType();
	public final static String CUSTOM_VALIDATION_OPERATION = CustomValidationOperation.getValidationType();

    // plugin instances
    private static TransformationObjectFactoryPluginInterface[] s_aTransformationObjectFactoryPlugins = new TransformationObjectFactoryPluginInterface[0];
    /**
     * Plugins that createTransform asks only after none of its built-in branches matched. The
     * transformation factory plugins in the array above are asked before any built-in branch, so
     * only those can override a built-in type.
     */
    private static JobModelTransformPluginInterface[] s_aJobModelTransformationPlugins = new JobModelTransformPluginInterface[0];
    /**
     * Plugins that can claim OMR objects in createObjectFromOMRObject, build data objects by
     * public type, and add associations to the load template. In each of those places they are
     * consulted before any built-in mapping.
     */
    private static DataObjectFactoryPluginInterface[] s_aDataObjectFactoryPlugins = new DataObjectFactoryPluginInterface[0];
    /**
     * Plugins that createFactory asks to supply a replacement IObjectFactory for a model. Every
     * plugin array starts empty, so the factory works with only its built-in behaviour until
     * initializePlugins runs.
     */
    private static ObjectFactoryFactoryPluginInterface[] s_aObjectFactoryFactoryPlugins = new ObjectFactoryFactoryPluginInterface[0];

    /**
     * Model passed to nearly every object this instance creates, and asked for a fresh ID in each
     * createNew method. It is set once in the constructor.
     */
    private IModel m_model;

    /**
     * Replaces all four static plugin arrays with what the loader reports for each plugin
     * interface, and the new arrays are seen by every factory instance. A template already cached
     * by getLoadFromOMRTemplate is not rebuilt, so plugin template additions only take effect if
     * this runs before the first template request.
     */
    public static void initializePlugins( PluginLoader pluginLoader )
    {
        // The lists are raw, so their element types are checked only when toArray stores the
        // elements into the typed arrays below. An element that does not implement the interface
        // would fail there with ArrayStoreException.
        List lObjectFactoryTransformationPlugins = pluginLoader
                .getPlugins( TransformationObjectFactoryPluginInterface.class );
        List lJobModelTransformPlugins = pluginLoader
                .getPlugins( JobModelTransformPluginInterface.class );
        List lObjectFactoryPlugins = pluginLoader
                .getPlugins( DataObjectFactoryPluginInterface.class );
        List lObjectFactoryFactoryPlugins = pluginLoader
                .getPlugins(ObjectFactoryFactoryPluginInterface.class);

        // Each list is copied into an array sized to match it. An empty list gives an empty array,
        // and every loop over that plugin kind then does nothing and falls through to the built-in
        // behaviour.
        s_aTransformationObjectFactoryPlugins 	= (TransformationObjectFactoryPluginInterface[]) lObjectFactoryTransformationPlugins.toArray(new TransformationObjectFactoryPluginInterface[lObjectFactoryTransformationPlugins.size()]);
        s_aJobModelTransformationPlugins 		= (JobModelTransformPluginInterface[]) lJobModelTransformPlugins.toArray(new JobModelTransformPluginInterface[lJobModelTransformPlugins.size()]);
        s_aDataObjectFactoryPlugins 			= (DataObjectFactoryPluginInterface[]) lObjectFactoryPlugins.toArray(new DataObjectFactoryPluginInterface[lObjectFactoryPlugins.size()]);
        s_aObjectFactoryFactoryPlugins 			= (ObjectFactoryFactoryPluginInterface[]) lObjectFactoryFactoryPlugins.toArray(new ObjectFactoryFactoryPluginInterface[lObjectFactoryFactoryPlugins.size()]);
    }

    /**
     * Returns a template used for loading an OMR object
     *
     * @return The template used for loading an OMR object
     */
    @Override
    public String getLoadFromOMRTemplate() {
        // The template is built only on the first call. Later calls return the cached string even
        // if initializePlugins has replaced the plugin arrays in the meantime.
        if (s_sLoadTemplate == null) {
            // A fresh default map is built on this path, so merging plugin entries into it cannot
            // change lists from any other call.
            Map mapDefaultTemplate = getDefaultLoadFromOMRTemplateMap();

            // get the data and model add ins
            for (int iPlugin = 0; iPlugin < s_aDataObjectFactoryPlugins.length; iPlugin++) {
                // Data object plugins are merged before transformation plugins. For a type that
                // both kinds extend, the associations added by the data plugin therefore come
                // earlier in that type's list.
                Map mapAddIns = s_aDataObjectFactoryPlugins[iPlugin].getLoadFromOMRTemplateMap();
                // A plugin that returns null contributes nothing. One that returns a map only adds
                // types or associations; it cannot remove a default association.
                if (mapAddIns != null) {
                    mergeTemplateMaps(mapAddIns, mapDefaultTemplate);
                }
            }

            // get the transformation add ins
            for (int iPlugin = 0; iPlugin < s_aTransformationObjectFactoryPlugins.length; iPlugin++) {
                // Transformation plugins are merged second. mergeTemplateMaps skips any
                // association name already in a type's list, so these plugins can only append
                // names not yet present.
                Map mapAddIns = s_aTransformationObjectFactoryPlugins[iPlugin].getLoadFromOMRTemplateMap();
                if (mapAddIns != null) {
                    mergeTemplateMaps(mapAddIns, mapDefaultTemplate);
                }
            }

            // The merged map is turned into one XML string, which is cached in s_sLoadTemplate and
            // returned on every later call.
            s_sLoadTemplate = convertTemplateMapToTemplate(mapDefaultTemplate);
        }

        return s_sLoadTemplate;
    }

    /**
     * Turns a map from OMR type name to a list of association names into one XML string. Each type
     * becomes an element, and each association becomes an empty child element, in the map's
     * iteration order. Example: a map holding only Action -> [PropertySets] gives
     * <Templates><Action><PropertySets/></Action></Templates>. Names are appended as they are,
     * without escaping, so every key and entry must already be a valid XML element name.
     */
    private String convertTemplateMapToTemplate(Map mapTemplate) {
        // A null map yields an empty string rather than an empty <Templates></Templates> element.
        if (mapTemplate == null) {
            return "";
        }

        StringBuffer sbTemplates = new StringBuffer("<Templates>");
        Iterator iterKeys = mapTemplate.keySet().iterator();

        while (iterKeys.hasNext()) {
            // Keys and list entries are cast to String, so any other type stored in the map throws
            // ClassCastException here or in the inner loop.
            String sType = (String) iterKeys.next();
            sbTemplates.append("<");
            sbTemplates.append(sType);
            sbTemplates.append(">");

            // A type with an empty association list still produces an open and close pair with
            // nothing between, for example <Tree></Tree>.
            List lAssociations = (List) mapTemplate.get(sType);
            for (int iAssociation = 0; iAssociation < lAssociations.size(); iAssociation++) {
                String sAssociation = (String) lAssociations.get(iAssociation);
                sbTemplates.append("<");
                sbTemplates.append(sAssociation);
                sbTemplates.append("/>");
            }

            sbTemplates.append("</");
            sbTemplates.append(sType);
            sbTemplates.append(">");
        }

        sbTemplates.append("</Templates>");

        return sbTemplates.toString();
    }

    /**
     * Merges plugin additions into the target map in place. A type missing from the target is
     * added with the source list object itself, not a copy. For a type already present, each
     * source association not yet in the target list is appended, so the target's names keep their
     * order and come first. Example: target Key -> [KeyedColumns, PropertySets] merged with Key ->
     * [PropertySets, Notes] gives [KeyedColumns, PropertySets, Notes]. A null source is ignored.
     */
    private void mergeTemplateMaps(Map mapSource, Map mapTarget) {
        if (mapSource == null) {
            return;
        }
        Iterator itKeys = mapSource.keySet().iterator();
        while (itKeys.hasNext()) {
            String sKey = (String) itKeys.next();
            List lSourceAssociations = (List) mapSource.get(sKey);
            List lTargetAssociations = (List) mapTarget.get(sKey);
            if (lTargetAssociations == null) {
                // Because the target is a LinkedHashMap, a type that is new to it goes after all
                // the defaults and so appears last in the generated template.
                mapTarget.put(sKey, lSourceAssociations);
            } else {
                for (int iAssociation = 0; iAssociation < lSourceAssociations.size(); iAssociation++) {
                    String sAssociation = (String) lSourceAssociations.get(iAssociation);
                    // List.contains compares with String.equals, so the duplicate check is
                    // case-sensitive. An entry differing from an existing one only in case would
                    // be appended as a second association.
                    if (lTargetAssociations.contains(sAssociation) == false) {
                        lTargetAssociations.add(sAssociation);
                    }
                }
            }
        }
    }

    /**
     * Builds the default load template: for each OMR type name, the associations to request along
     * with the object. Each type gets its own new ArrayList, so a plugin merge that appends to one
     * type's list never changes another type's list. Putting the same list object under two keys
     * would break that separation. The method returns a new map on each call.
     */
    private Map getDefaultLoadFromOMRTemplateMap() {
        // LinkedHashMap keeps insertion order, and that order becomes the element order of the
        // generated XML.
        Map mapTemplate = new LinkedHashMap();
        List lAssociations = null;

        lAssociations = new ArrayList();
        lAssociations.add("ConditionActionSets");
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        lAssociations.add("CustomAssociations");
        lAssociations.add("Trees");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Prompts");
        lAssociations.add("TransformationSources");
        lAssociations.add("TransformationTargets");
        lAssociations.add("JobActivities");
        lAssociations.add("SourceCode");
        // Among the associations requested with a Job are its transformation sources and targets,
        // its activities and its source code, alongside the notes, documents, properties and other
        // descriptive associations most types here share.
        mapTemplate.put("Job", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("TransformationTargets");
        lAssociations.add("Steps");
        // TransformationActivity asks only for its targets and its steps.
        mapTemplate.put("TransformationActivity", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        lAssociations.add("ConditionActionSets");
        lAssociations.add("TransformationSources");
        lAssociations.add("TransformationTargets");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Extensions");
        lAssociations.add("Properties");
        lAssociations.add("UsingPrototype");
        lAssociations.add("TriggeredEvents");
        lAssociations.add("Notes");
        lAssociations.add("Documents");
        lAssociations.add("Transformations");
        lAssociations.add("SourceTransformations");
        lAssociations.add("TargetTransformations");
        lAssociations.add("ComputeLocations");
        lAssociations.add("PropertySets");
        lAssociations.add("CustomAssociations");
        lAssociations.add("SourceCode");
        // TransformationStep is the type that createObjectFromOMRObject turns into a transform
        // model. To do that it uses getTransformationType, which reads the step's Properties
        // association listed here.
        mapTemplate.put("TransformationStep", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Extensions");
        lAssociations.add("Properties");
        lAssociations.add("UsingPrototype");
        lAssociations.add("TriggeredEvents");
        lAssociations.add("Notes");
        lAssociations.add("Documents");
        lAssociations.add("Transformations");
        lAssociations.add("ComputeLocations");
        lAssociations.add("PropertySets");
        lAssociations.add("CustomAssociations");
        // SyncStep carries a subset of the TransformationStep associations, without sources,
        // targets, prompts, trees or source code.
        mapTemplate.put("SyncStep", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        lAssociations.add("ClassifierTargets");
        lAssociations.add("ClassifierSources");
        lAssociations.add("FeatureMaps");
        lAssociations.add("SourceSpecifications");
        lAssociations.add("TransformationSources");
        lAssociations.add("TransformationTargets");
        lAssociations.add("AssociatedRowSelector");
        lAssociations.add("SubstitutionVariables");
        lAssociations.add("TriggeredEvents");
        lAssociations.add("UsingPrototype");
        lAssociations.add("SourceCode");
        // ClassifierMap, and Select below, are the types that createObjectFromOMRObject splits by
        // transform role into SQL joins, where and having clauses, set operators, format-file
        // imports, copybooks, queries and subqueries.
        mapTemplate.put("ClassifierMap", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        lAssociations.add("ConditionActionSets");
        lAssociations.add("TransformationSources");
        lAssociations.add("TransformationTargets");
        lAssociations.add("SourceCode");
        lAssociations.add("ClassifierTargets");
        lAssociations.add("ClassifierSources");
        lAssociations.add("FeatureMaps");
        lAssociations.add("OrderByForSelect");
        lAssociations.add("WhereForSelect");
        lAssociations.add("HavingForSelect");
        lAssociations.add("GroupByForSelect");
        lAssociations.add("PropertySets");
        lAssociations.add("AssociatedRowSelector");
        lAssociations.add("SubstitutionVariables");
        lAssociations.add("CustomAssociations");
        // Select adds the OrderBy, Where, Having and GroupBy associations on top of the classifier
        // associations.
        mapTemplate.put("Select", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        // GroupByClause and OrderByClause below request the same three associations. OrderByClause
        // objects become sortings in createObjectFromOMRObject, while GroupByClause has no branch
        // there.
        mapTemplate.put("GroupByClause", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        mapTemplate.put("OrderByClause", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("FeatureSources");
        lAssociations.add("FeatureTargets");
        lAssociations.add("SourceCode");
        lAssociations.add("SubstitutionVariables");
        lAssociations.add("Properties");
        lAssociations.add("TransformationSources");
        lAssociations.add("TransformationTargets");
        lAssociations.add("CustomAssociations");
        lAssociations.add("ConditionActionSets");
        // FeatureMap is split by role and name in createObjectFromOMRObject into text operands,
        // boolean expressions, lookup, fact table, HPF or plain mappings.
        mapTemplate.put("FeatureMap", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Actions");
        lAssociations.add("AssociatedCondition");
        lAssociations.add("PrototypeConditionActionSet");
        lAssociations.add("PropertySets");
        // ConditionActionSet, Action and Condition are all mapped in createObjectFromOMRObject to
        // the instance forms of the condition classes, never the templates.
        mapTemplate.put("ConditionActionSet", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        mapTemplate.put("Action", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("KeyedColumns");
        lAssociations.add("PropertySets");
        // Key and UniqueKey below list the same associations, and createObjectFromOMRObject maps
        // UniqueKey to createKey.
        mapTemplate.put("Key", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PrototypeProperties");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("CustomAssociations");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Trees");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Prompts");
        lAssociations.add("Extensions");
        // Prototype objects become generated transform definitions in createObjectFromOMRObject.
        mapTemplate.put("Prototype", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("OwningType");
        lAssociations.add("Notes");
        lAssociations.add("SpecTargetTransformations");
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        lAssociations.add("StoredConfiguration");
        lAssociations.add("TargetTransformations");
        lAssociations.add("CustomAssociations");
        // Property asks for OwningType and StoredConfiguration besides its own properties and
        // property sets.
        mapTemplate.put("Property", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Trees");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Prompts");
        lAssociations.add("DeployedComponents");
        lAssociations.add("SourceSpecifications");
        lAssociations.add("SourceCode");
        lAssociations.add("SubstitutionVariables");
        // Transformation includes DeployedComponents, which createMessageQueue reads to choose
        // between the two queue kinds.
        mapTemplate.put("Transformation", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("Roles");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        lAssociations.add("TargetClassifierMaps");
        lAssociations.add("SourceClassifierMaps");
        // QueryTable includes Roles, which getQueryTableRole reads to choose a source, subquery
        // target or alias table.
        mapTemplate.put("QueryTable", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        lAssociations.add("TablePackage");
        lAssociations.add("Indexes");
        lAssociations.add("ForeignKeys");
        lAssociations.add("UniqueKeys");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        lAssociations.add("Roles");
        // PhysicalTable and WorkTable below carry identical lists, including indexes, foreign keys
        // and unique keys.
        mapTemplate.put("PhysicalTable", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        lAssociations.add("TablePackage");
        lAssociations.add("Indexes");
        lAssociations.add("ForeignKeys");
        lAssociations.add("UniqueKeys");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        lAssociations.add("Roles");
        mapTemplate.put("WorkTable", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("Trees");
        lAssociations.add("Notes");
        lAssociations.add("Documents");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("AnalyticColumns");
        mapTemplate.put("Column", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("Properties");
        lAssociations.add("PropertySets");
        mapTemplate.put("Index", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("KeyedColumns");
        lAssociations.add("PropertySets");
        mapTemplate.put("UniqueKey", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("KeyedColumns");
        lAssociations.add("PropertySets");
        lAssociations.add("PartnerUniqueKey");
        lAssociations.add("KeyAssociations");
        // ForeignKey requests its KeyAssociations, and the KeyAssociation entry below in turn
        // lists the unique-key and foreign-key columns.
        mapTemplate.put("ForeignKey", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UniqueKeyColumn");
        lAssociations.add("ForeignKeyColumn");
        mapTemplate.put("KeyAssociation", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Columns");
        lAssociations.add("OwningFile");
        lAssociations.add("PropertySets");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        // ExternalTable requests its OwningFile in addition to its columns.
        mapTemplate.put("ExternalTable", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("FileRefs");
        lAssociations.add("DeployedComponents");
        lAssociations.add("Directories");
        lAssociations.add("PropertySets");
        // File lists FileRefs and PropertySets, and getExternalFileType reads both of them to pick
        // the external file class.
        mapTemplate.put("File", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        mapTemplate.put("Document", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Properties");
        lAssociations.add("SetProperties");
        lAssociations.add("CustomAssociations");
        lAssociations.add("PropertySets");
        // PropertySet asks for SetProperties, which getExternalFileType walks when it looks for
        // the file structure set.
        mapTemplate.put("PropertySet", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UsingPrototype");
        lAssociations.add("PropertySets");
        lAssociations.add("CustomAssociations");
        mapTemplate.put("AssociationProperty", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("DeployedComponents");
        lAssociations.add("UsingPackages");
        lAssociations.add("UsedByPackages");
        lAssociations.add("LibraryConnection");
        lAssociations.add("Properties");
        lAssociations.add("Aliases");
        lAssociations.add("PropertySets");
        lAssociations.add("Documents");
        lAssociations.add("Notes");
        lAssociations.add("Extensions");
        lAssociations.add("ResponsibleParties");
        lAssociations.add("Trees");
        lAssociations.add("Prompts");
        // SASLibrary is the OMR type that createObjectFromOMRObject maps to createLibrary.
        mapTemplate.put("SASLibrary", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UsedByPackages");
        lAssociations.add("PropertySets");
        lAssociations.add("DeployedComponents");
        // DatabaseSchema asks only for packages using it, property sets and deployed components.
        mapTemplate.put("DatabaseSchema", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        mapTemplate.put("Directory", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("AssociatedObject");
        lAssociations.add("CustomAssociations");
        mapTemplate.put("Variable", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("SourceCode");
        mapTemplate.put("RowSelector", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("Persons");
        // ResponsibleParty requests only its Persons.
        mapTemplate.put("ResponsibleParty", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("TriggeringTransforms");
        lAssociations.add("SourceTransformations");
        mapTemplate.put("Event", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        mapTemplate.put("TextStore", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("AssociatedObjects");
        mapTemplate.put("CustomAssociation", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("ConditionActionSets");
        mapTemplate.put("Condition", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UsingComponents");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("SourceConnections");
        // ServerContext and LogicalServer both become plain servers in createObjectFromOMRObject.
        // ServerComponent is split by product name and public type.
        mapTemplate.put("ServerContext", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UsingComponents");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("SourceConnections");
        lAssociations.add("ServiceTypes");
        mapTemplate.put("LogicalServer", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("UsingComponents");
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("SourceConnections");
        lAssociations.add("ServiceTypes");
        // LogicalServer and ServerComponent add ServiceTypes to the ServerContext list.
        mapTemplate.put("ServerComponent", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Domain");
        lAssociations.add("Properties");
        mapTemplate.put("TCPIPConnection", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Domain");
        lAssociations.add("Properties");
        lAssociations.add("ScriptFiles");
        // SASClientConnection is the TCPIPConnection list plus ScriptFiles.
        mapTemplate.put("SASClientConnection", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        // Tree, Extension and Role need only their property sets. In createObjectFromOMRObject,
        // Tree objects become folders, Extension objects extended attributes, and Role objects
        // roles.
        mapTemplate.put("Tree", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        mapTemplate.put("Extension", lAssociations);

        lAssociations = new ArrayList();
        lAssociations.add("PropertySets");
        mapTemplate.put("Role", lAssociations);

        // The caller owns the returned map and its lists; getLoadFromOMRTemplate merges plugin
        // entries into them directly.
        return mapTemplate;
    }

    //Creation helper methods
    static IObjectFactory createFactory(IModel model) {
        // Lets a plugin replace the whole factory. Plugins are asked in array order, and the first
        // non-null factory is returned. With no plugins, or only null answers, a plain
        // ObjectFactory bound to the model is used.
        for (int iFactory = 0; iFactory < s_aObjectFactoryFactoryPlugins.length; iFactory++) {
            IObjectFactory factory = s_aObjectFactoryFactoryPlugins[iFactory].createObjectFactory(model);
            if (factory != null) {
                return factory;
            }
        }

        return new ObjectFactory(model);
    }
    
    /**
     * Protected, so outside the package and subclasses instances come through createFactory, which
     * gives the factory plugins the first chance.
     */
    protected ObjectFactory(IModel model) {
        m_model = model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IJob createJob(String sID) {
        // Wraps a job ID that already exists. No ID is generated and none is checked here;
        // createObjectFromOMRObject uses this for OMR type Job with the object's FQID.
        return new BaseJob(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IJob createNewJob(String sContainerID) {
        // Gets a new ID inside the given container and then delegates, so a brand-new job and one
        // loaded by ID are the same BaseJob class.
        return createJob(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMapping createMapping(String sID) {
        // Plain mapping, used by createObjectFromOMRObject for a FeatureMap whose role and name
        // match none of the specialised mapping kinds tested before it.
        return new BaseMapping(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMapping createNewMapping(String sContainerID) {
        // A new mapping is always a BaseMapping. The SQL, lookup, fact table and HPF mappings each
        // have their own createNew method.
        return createMapping(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextExpression createTextExpression(String sID) {
        // createObjectFromOMRObject reaches this for a TextStore whose text role is anything other
        // than the exact, case-sensitive string SAS code.
        return new BaseTextExpression(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextExpression createNewTextExpression(String sContainerID) {
        return createTextExpression(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextOperand createTextOperand(String sID) {
        // Chosen in createObjectFromOMRObject for a FeatureMap whose transform role equals
        // BaseTextOperand.getRole(), ignoring case; that is the first role tested.
        return new BaseTextOperand(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextOperand createNewTextOperand(String sContainerID) {
        return createTextOperand(m_model.createIDForNewObject(sContainerID));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public IBooleanExpression createBooleanExpression(String sID) {
        // Used for a FeatureMap whose role matches BaseBooleanExpression.getRole(). The SQL
        // variant from createSQLBooleanExpression is a different class that also needs a parent
        // container.
        return new BaseBooleanExpression(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBooleanExpression createNewBooleanExpression(String sContainerID) {
        return createBooleanExpression(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IExternalTable createExternalTable(String sID) {
        // Reached from createObjectFromOMRObject for OMR type ExternalTable.
        return new BaseExternalTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IExternalTable createNewExternalTable(String sContainerID) {
        return createExternalTable(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPhysicalTable createPhysicalTable(String sID) {
        // Reached from createObjectFromOMRObject for OMR type PhysicalTable.
        return new BasePhysicalTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPhysicalTable createNewPhysicalTable(String sContainerID) {
        return createPhysicalTable(m_model.createIDForNewObject(sContainerID));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IProperty createNewProperty(String sContainerID) {
        // Delegates to createProperty further down, so new properties are plain BaseProperty
        // objects.
        return createProperty(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProperty createNewActionProperty(String sContainerID) {
        // Same ID step as createNewProperty, but delegates to createActionProperty, so the result
        // is an ActionProperty.
        return createActionProperty(m_model.createIDForNewObject(sContainerID));
    }
    
    public IRelationalTable createRelationalTable(String sID) {
    	return new BaseRelationalTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkTable createWorkTable(String sID) {
        // Reached from createObjectFromOMRObject for OMR type WorkTable.
        return new BaseWorkTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkTable createNewWorkTable(String sContainerID) {
        return createWorkTable(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IAliasTable createSQLAliasTable(String sID) {
        // An alias table is the fallback for a QueryTable whose first role context is neither
        // Alias nor SubQuery. That includes a table with no roles, for which getQueryTableRole
        // returns an empty string.
        return new AliasTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IAliasTable createNewSQLAliasTable(String sContainerID) {
        return createSQLAliasTable(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IAliasColumn createNewSQLAliasColumn(String sContainerID,
                                                IColumn column) {
        // Unlike most createNew methods, this has no known-ID counterpart. The new ID and the
        // column go straight to the AliasColumn constructor.
        return new AliasColumn(m_model.createIDForNewObject(sContainerID),
                               m_model,
                               column);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISubqueryTargetTable createSQLSubqueryTargetTable(String sID) {
        // Built by createObjectFromOMRObject for a QueryTable whose first role context is
        // SubQuery, ignoring case.
        return new SubqueryTargetTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISubqueryTargetTable createNewSQLSubqueryTargetTable(String sContainerID) {
        return createSQLSubqueryTargetTable(m_model.
                                            createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISubquery createSQLSubquery(String sID) {
        // Built by createObjectFromOMRObject for a Select whose transform role is SUBQUERY or
        // InLineView, either one ignoring case.
        return new Subquery(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISubquery createNewSQLSubquery(String sContainerID) {
        return createSQLSubquery(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISourceTable createSQLSourceTable(String sID) {
        // In createObjectFromOMRObject, a QueryTable whose first role context is Alias becomes
        // this SourceTable, not an AliasTable.
        return new SourceTable(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISourceTable createNewSQLSourceTable(String sContainerID) {
        return createSQLSourceTable(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOrderBy createSQLOrderBy(String sID) {
        // createObjectFromOMRObject maps OrderByClause objects to createSorting, so it never calls
        // this method.
        return new OrderBy(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOrderBy createNewSQLOrderBy(String sContainerID) {
        return createSQLOrderBy(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISQLSortingColumn createSQLSortingColumn(String sID,
                                                    IColumn column) {
        // Each sorting column is bound to the column passed in, together with the ID and the
        // model.
        return new SQLSortingColumn(sID, m_model, column);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISQLSortingColumn createNewSQLSortingColumn(String sContainerID,
                                                       IColumn column) {
        // The new ID comes from the container, and the column is passed through unchanged to
        // createSQLSortingColumn.
        return createSQLSortingColumn(m_model.createIDForNewObject(sContainerID),
                                      column);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGroupBy createSQLGroupBy(String sID) {
        // No branch of createObjectFromOMRObject produces a GroupBy; GroupByClause appears only in
        // the load template.
        return new GroupBy(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGroupBy createNewSQLGroupBy(String sContainerID) {
        return createSQLGroupBy(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWhere createSQLWhere(String sID) {
        // Chosen for a ClassifierMap whose transform role is Where, ignoring case.
        return new Where(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWhere createNewSQLWhere(String sContainerID) {
        return createSQLWhere(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHaving createSQLHaving(String sID) {
        // Chosen for a ClassifierMap whose transform role is Having, ignoring case.
        return new Having(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHaving createNewSQLHaving(String sContainerID) {
        return createSQLHaving(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IJoin createSQLJoin(String sID) {
        // Chosen for a ClassifierMap whose transform role is Join or StartJoin; both roles give
        // the same Join class.
        return new Join(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IJoin createNewSQLJoin(String sContainerID) {
        return createSQLJoin(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IQuery createSQLQuery(String sID) {
        // Chosen for a Select whose transform role equals BaseQuery.getTransformRole(), ignoring
        // case. That test runs before the subquery roles.
        return new BaseQuery(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IQuery createNewSQLQuery(String sContainerID) {
        return createSQLQuery(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISetOperator createSQLSetOperator(String sID) {
        // Chosen for a ClassifierMap whose transform role is SetOperator, ignoring case.
        return new SetOperator(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISetOperator createNewSQLSetOperator(String sContainerID) {
        return createSQLSetOperator(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBooleanExpression createNewSQLBooleanExpression(String sContainerID,
            ISQLBooleanExpressionContainer parent) {
        // The parent container is passed unchanged to the known-ID method, so both paths build a
        // BooleanExpression tied to that parent.
        return createSQLBooleanExpression(m_model.createIDForNewObject(sContainerID), parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBooleanExpression createSQLBooleanExpression(String sID,
            ISQLBooleanExpressionContainer parent) {
        // This SQL boolean expression takes a parent container, unlike createBooleanExpression,
        // which builds a BaseBooleanExpression from only an ID.
        return new BooleanExpression(sID, m_model, parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextExpression createNewSQLTextExpression(String sContainerID, IQuery query) {
        return createSQLTextExpression(m_model.createIDForNewObject(sContainerID), query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextExpression createSQLTextExpression(String sID, IQuery query) {
        // The text expression is tied to the query given, which the plain createTextExpression
        // does not take.
        return new SQLTextExpression(sID, m_model, query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextOperand createNewSQLTextOperand(String sContainerID, IQuery query) {
        return createSQLTextOperand(m_model.createIDForNewObject(sContainerID), query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITextOperand createSQLTextOperand(String sID, IQuery query) {
        // The SQL operand keeps its query, like the SQL text expression above.
        return new SQLTextOperand(sID, m_model, query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMapping createNewSQLMapping(String sContainerID, ISelectResultsContainer parent) {
        return createSQLMapping(m_model.createIDForNewObject(sContainerID), parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMapping createSQLMapping(String sID, ISelectResultsContainer parent) {
        // The mapping is bound to the select-results container given as parent.
        return new SQLMapping(sID, m_model, parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICaseExpression createSQLCaseExpression(String sID, ICaseStatement parent) {
        // Each case expression is created with its owning case statement.
        return new CaseExpression(sID, m_model, parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICaseExpression createNewSQLCaseExpression(String sContainerID, ICaseStatement parent) {
        return createSQLCaseExpression(m_model.createIDForNewObject(sContainerID), parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICaseStatement createSQLCaseStatement(String sID, IQuery query) {
        // The case statement is created with its query; createNewSQLCaseStatement reaches here
        // with a new ID.
        return new CaseStatement(sID, m_model, query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICaseStatement createNewSQLCaseStatement(String sContainerID, IQuery query) {
        // The new case statement is created with the query the caller passed.
        return createSQLCaseStatement(m_model.createIDForNewObject(sContainerID), query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IColumn createColumn(String sID) {
        // Reached from createObjectFromOMRObject for OMR type Column.
        return new BaseColumn(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IColumn createNewColumn(String sContainerID) {
        return createColumn(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * Create a {@link IConditionActionSet} in a template state
     * @param sID
     *          The ID for the conditionactionset
     * @param sSetUniqueIdentifier
     *          The UID for the conditionaction
     * @return
     *      The IConditionActionSet instance.
     */
    @Override
    public IConditionActionSet createConditionActionSetTemplate(String sID, String sSetUniqueIdentifier)
    {
        // Template sets keep the model and the set identifier given. The instance form below is
        // the one built from OMR objects.
        return new BaseConditionActionSetTemplate(sID, m_model, sSetUniqueIdentifier);
    }
    
    /**
     * Create a {@link IConditionActionSet} in an instance state
     * @param sID
     *          The ID for the conditionactionset
     * @param sSetUniqueIdentifier
     *          The UID for the conditionaction
     * @return
     *      The IConditionActionSet instance.
     */
    public IConditionActionSet createConditionActionSetInstance(String sID, String sSetUniqueIdentifier)
    {
        // Lacks @Override. createObjectFromOMRObject builds OMR ConditionActionSet objects through
        // this method, passing the OMR object's unique identifier.
        return new BaseConditionActionSetInstance(sID, m_model, sSetUniqueIdentifier);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICondition createConditionInstance(String sID,
                                              String sUniqueIdentifier,
                                              IConditionActionSet owningSet)
    {
        // The owning set is optional. When it is null, as createObjectFromOMRObject passes,
        // setConditionActionSet is not called and the condition has no set.
        BaseConditionInstance condition = new BaseConditionInstance(sID, m_model, sUniqueIdentifier);
        if (owningSet != null)
        	condition.setConditionActionSet(owningSet);
        return condition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IConditionAction createConditionActionTemplate(String sID,
            String sUniqueIdentifier,
            IConditionActionSet owningSet) {
        // The owning set goes straight into the constructor, with no null check here.
        return new BaseConditionActionTemplate(sID, m_model, sUniqueIdentifier, owningSet);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IConditionAction createConditionActionInstance(String sID,
            String sUniqueIdentifier,
            IConditionActionSet owningSet) {
        // createObjectFromOMRObject calls this for OMR Action objects with a null owning set.
        return new BaseConditionActionInstance(sID, m_model, sUniqueIdentifier, owningSet);
    }
    
    @Override
    public IConditionActionSet createNewConditionActionSetInstance(String sContainerID)
    {
    	// Uses the fixed set identifier DIS_SETSUCCESS and sets no owning reference set, unlike
    	// the three-argument overload below.
    	IConditionActionSet set = this.createConditionActionSetInstance(m_model.createIDForNewObject(sContainerID), "DIS_SETSUCCESS");
        return set;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IConditionActionSet createNewConditionActionSetInstance(String sContainerID,
            String sSetUniqueIdentifier,
            IConditionActionSet referenceSet) {
        // The reference set is stored as the new set's owning set through
        // setOwningConditionActionSet, and a null reference is passed through unchecked.
        IConditionActionSet set = this.createConditionActionSetInstance(m_model.createIDForNewObject(sContainerID), sSetUniqueIdentifier);
        set.setOwningConditionActionSet(referenceSet);
        return set;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IConditionAction createNewConditionActionInstance(String sContainerID,
                                                                    IConditionActionSet owningConditionActionSet,
                                                                    IConditionAction action) {
        // Builds a new action instance from an existing action. It gets a fresh ID in the
        // container, is constructed from the given action and the container ID, then takes the
        // action's name and description and is attached to the owning set. The action must not be
        // null, because its getters are called.
        String newID = m_model.createIDForNewObject(sContainerID);
        IConditionAction newAction = new BaseConditionActionInstance(newID, m_model, action, sContainerID);
        newAction.setName(action.getName());
        newAction.setDescription(action.getDescription());
        newAction.setConditionActionSet(owningConditionActionSet);
        return newAction;
    }

    @Override
    public ICondition createNewConditionInstance(String sContainerID,
            IConditionActionSet owningConditionActionSet,
            ICondition templateCondition) {
		String newID = m_model.createIDForNewObject(sContainerID);
		// Built from the template condition, whose name and description are copied. The owning set
		// is attached only when it is not null, matching createConditionInstance.
		BaseConditionInstance newCondition = new BaseConditionInstance(newID, m_model, templateCondition);
		newCondition.setName(templateCondition.getName());
		newCondition.setDescription(templateCondition.getDescription());
		if (owningConditionActionSet != null)
			newCondition.setConditionActionSet(owningConditionActionSet);
		return newCondition;
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IIndex createIndex(String sID) {
        // Reached from createObjectFromOMRObject for OMR type Index.
        return new BaseIndex(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IIndex createNewIndex(String sContainerID) {
        return createIndex(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IKey createKey(String sID) {
        // OMR UniqueKey objects are created through this method.
        return new BaseKey(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IKey createNewKey(String sContainerID) {
        return createKey(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IForeignKey createForeignKey(String sID) {
        // Reached from createObjectFromOMRObject for OMR type ForeignKey.
        return new BaseForeignKey(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IForeignKey createNewForeignKey(String sContainerID) {
        return createForeignKey(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ILibrary createNewLibrary(String sContainerID) {
        return createLibrary(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ILibrary createLibrary(String sID) {
        // OMR type SASLibrary is mapped to this BaseLibrary.
        return new BaseLibrary(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDatabaseSchema createDatabaseSchema(String sID) {
        // Reached from createObjectFromOMRObject for OMR type DatabaseSchema.
        return new BaseDatabaseSchema(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDatabaseSchema createNewDatabaseSchema(String sContainerID) {
        return createDatabaseSchema(m_model.createIDForNewObject(sContainerID));
    }

    public IOlapSchema createOLAPSchema(String sID) {
    	return new BaseOlapSchema(sID, m_model);
    }
    
    public ICube createCube(String sID) {
    	return new BaseCube(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDocument createDocument(String sID) {
        // A Document from OMR becomes this class unless its public type is Note, ignoring case.
        return new BaseDocument(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDocument createNewDocument(String sContainerID) {
        return createDocument(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageQueueMS createMessageQueueMS(String sID) {
        // Returned by createMessageQueue when the first deployed component's class identifier is
        // MessageQueue.MSMQ, ignoring case.
        return new BaseMessageQueueMS(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageQueueWS createMessageQueueWS(String sID) {
        // Returned by createMessageQueue for MessageQueue.Websphere, and also whenever no deployed
        // component decides the kind.
        return new BaseMessageQueueWS(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProperty createProperty(String sID) {
        // OMR Property objects become this BaseProperty, never an ActionProperty.
        return new BaseProperty(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProperty createActionProperty(String sID) {
        // Only createNewActionProperty and outside callers reach this; createObjectFromOMRObject
        // has no branch for it.
        return new ActionProperty(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public INote createNote(String sID) {
        // A note is an OMR Document whose public type is Note, ignoring case.
        return new BaseNote(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public INote createNewNote(String sContainerID) {
        return createNote(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICodeFragment createCodeFragment(String sID) {
        // Chosen for a TextStore whose text role is exactly SAS code, compared case-sensitively.
        return new BaseCodeFragment(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICodeFragment createNewCodeFragment(String sContainerID) {
        return createCodeFragment(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFixedWidthExternalFile createFixedWidthExternalFile(String sID) {
        // Chosen when getExternalFileType finds a FIXEDWIDTH property in the file's structure set.
        return new FixedWidthExternalFile(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFixedWidthExternalFile createNewFixedWidthExternalFile(String sContainerID) {
        return createFixedWidthExternalFile(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDelimitedExternalFile createDelimitedExternalFile(String sID) {
        // Chosen when getExternalFileType finds a property named DELIMTER, spelled exactly that
        // way, in the structure set.
        return new DelimitedExternalFile(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDelimitedExternalFile createNewDelimitedExternalFile(String sContainerID) {
        return createDelimitedExternalFile(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFormatFileColumnImport createFormatFileColumnImport(String sID) {
        // Chosen for a ClassifierMap whose transform role is FormatFile, ignoring case.
        return new BaseFormatFileColumnImport(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFormatFileColumnImport createNewFormatFileColumnImport(String sContainerID) {
        return createFormatFileColumnImport(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICobolCopybook createCobolCopybook(String sID) {
        // Chosen for a ClassifierMap whose role matches CobolCopybook.getTransformRole(), ignoring
        // case.
        return new CobolCopybook(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICobolCopybook createNewCobolCopybook(String sContainerID) {
        return createCobolCopybook(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFile createFile(String sID) {
        // Plain file, used for every File whose type from getExternalFileType is neither fixed
        // width nor delimited, whether that result is USERWRITTEN or empty.
        return new BaseFile(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFile createNewFile(String sContainerID) {
        return createFile(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDirectory createDirectory(String sID) {
        // Reached from createObjectFromOMRObject for OMR type Directory.
        return new BaseDirectory(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDirectory createNewDirectory(String sContainerID) {
        return createDirectory(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGeneratedTransformPort createGeneratedTransformPort(String sID) {
        // Ports and templates of generated transforms are not produced by
        // createObjectFromOMRObject. Only OMR Prototype objects are, and they become generated
        // transform definitions.
        return new BaseGeneratedTransformPort(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGeneratedTransformPort createNewGeneratedTransformPort(String sContainerID) {
        return createGeneratedTransformPort(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGeneratedTransformTemplate createGeneratedTransformTemplate(String sID) {
        return new BaseGeneratedTransformTemplate(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGeneratedTransformTemplate createNewGeneratedTransformTemplate(String sContainerID) {
        return createGeneratedTransformTemplate(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IUserWrittenCodeContainer createUserWrittenHelper(IPersistableObject owningTransformation) {
        // Takes the owning transformation instead of an ID and does not pass m_model. There is no
        // createNew pair for it.
        return new UserWrittenCodeContainer(owningTransformation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IServer createServer(String sID) {
        // Plain server. It is the fallback for a ServerComponent matching no special case, and the
        // result for every ServerContext and LogicalServer.
        return new BaseServer(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFTPServer createFTPServer(String sID) {
        // Chosen when a ServerComponent's product name is exactly Ftp Server; this test runs
        // before any other server test.
        return new BaseFTPServer(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHTTPServer createHTTPServer(String sID) {
        // Chosen when the public type is exactly Server.Http and the product name was not Ftp
        // Server.
        return new BaseHTTPServer(sID,m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHadoopServer createHadoopServer(String sID) {
        // Chosen when the product name is exactly HADOOP and neither earlier server test matched.
        return new BaseHadoopServer(sID, m_model);
    }    
    
    public IGridServer createGridServer(String sID) {
        return new BaseGridServer(sID, m_model);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ILASRServer createLASRServer(String sID) {
        // Chosen when the product name is exactly SASIOLA.
        return new BaseLASRServer(sID,m_model);
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public IHTTPTCPIPConnection createHTTPTCPIPConnection(String sID) {
        // No branch of createObjectFromOMRObject produces this; a TCPIPConnection from OMR becomes
        // the plain connection created further down.
        return new BaseHTTPTCPIPConnection(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISASClientConnection createSASClientConnection(String sID) {
        // Reached from createObjectFromOMRObject for OMR type SASClientConnection.
        return new BaseSASClientConnection(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITCPIPConnection createTCPIPConnection(String sID) {
        // Reached from createObjectFromOMRObject for OMR type TCPIPConnection.
        return new BaseTCPIPConnection(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFolder createFolder(String sID) {
        // OMR Tree objects are created as folders through this method.
        return new BaseFolder(sID, m_model);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IBusinessRuleFlow createBusinessRuleFlow(String sID) {
    	// Chosen for a Transformation whose public type is BusinessRuleFlow, provided its role was
    	// not InformationMap.
    	return new BaseBusinessRuleFlow(sID, m_model);
    }

    public IDirective createDirective(String sID) {
    	// Chosen for a Transformation whose public type is Directive.DL.
    	return new BaseDirective(sID, m_model);
    }

    public IEDMFlow createEDMFlow(String sID) {
    	// Chosen for a Transformation whose public type is DecisionLogic.
    	return new BaseEDMFlow(sID, m_model);
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public ITransform createNewTransform(String sTransformType, String sContainerID) {
        // The type is resolved only after the new ID has been allocated, so an unknown type still
        // consumes an ID before createTransform throws.
        return createTransform(sTransformType, m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGenericObject createGenericObject(String omrType, String sOMRID) {
        // Keeps the OMR type name next to the ID. createObjectFromOMRObject uses this for
        // InformationMap transformations, passing the metadata type.
        return new BaseGenericObject(omrType, sOMRID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGenericObject createNewGenericObject(String omrType, String sContainerID) {
        return createGenericObject(omrType, m_model.createIDForNewObject(sContainerID));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ITransform createTransform(String sTransformType, String sID) {
        // Transformation factory plugins are asked first, in array order, and the first non-null
        // result wins. A plugin can therefore take over any built-in type ID.
        for (int iPlugin = 0; iPlugin < s_aTransformationObjectFactoryPlugins.length; iPlugin++) {
            ITransform transformation = s_aTransformationObjectFactoryPlugins[iPlugin].createTransformation(sTransformType, sID, m_model);
            if (transformation != null) {
                return transformation;
            }
        }

        // Built-in types are matched one after another against the constants above. A null type
        // has already been passed to the plugins, and then fails here on sTransformType.equals
        // with a NullPointerException.
        if (sTransformType.equals(LOADER_TRANSFORM)) {
            return new TableLoaderTransformModel(sID,m_model);
        } else if (sTransformType.equals(SPDSLOADER_TRANSFORM)) {
            return new SPDSTableLoaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(EXTRACT_TRANSFORM)) {
            return new ExtractTransformModel(sID, m_model);
        } else if (sTransformType.equals(RANK_TRANSFORM)) {
            return new RankTransformModel(sID, m_model);
        } else if (sTransformType.equals(USER_WRITTEN_TRANSFORM)) {
            return new UserWrittenTransformModel(sID, m_model);
        } else if (sTransformType.equals(FILE_READER_TRANSFORM)) {
            return new FileReaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(FILE_WRITER_TRANSFORM)) {
            return new FileWriterTransformModel(sID, m_model);
        } else if (sTransformType.equals(XML_WRITER_TRANSFORM)) {
            return new XMLWriterTransformModel(sID, m_model);
        } else if (sTransformType.equals(SORT_TRANSFORM)) {
            return new SortTransformModel(sID, m_model);
        } else if (sTransformType.equals(APPEND_TRANSFORM)) {
            return new AppendTransformModel(sID, m_model);
        } else if (sTransformType.equals(DATA_TRANSFER_TRANSFORM)) {
            return new DataTransferTransformModel(sID, m_model);
        } else if (sTransformType.equals(DATA_VALIDATION_TRANSFORM)) {
            return new DataValidationTransformModel(sID, m_model);
        } else if (sTransformType.equals(RETURN_CODE_CHECKER_TRANSFORM)) {
            return new ReturnCodeCheckerTransformModel(sID, m_model);
        } else if (sTransformType.equals(LIBRARY_CONTENTS_TRANSFORM)) {
            return new LibraryContentsTransformModel(sID, m_model);
        } else if (sTransformType.equals(LOOKUP_TRANSFORM)) {
            return new LookupTransformModel(sID, m_model);
        } else if (sTransformType.equals(SPLITTER_TRANSFORM)) {
            return new SplitterTransformModel(sID, m_model);
        } else if (sTransformType.equals(IBMWSQWRITER_TRANSFORM)) {
            return new IBMWSQWriterTransformModel(sID, m_model);
        } else if (sTransformType.equals(IBMWSQREADER_TRANSFORM)) {
            return new IBMWSQReaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(MSMQWRITER_TRANSFORM)) {
            return new MSMQWriterTransformModel(sID, m_model);
        } else if (sTransformType.equals(MSMQREADER_TRANSFORM)) {
            return new MSMQReaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(SQL_TRANSFORM)) {
            return new SQLJoinTransformModel(sID, m_model);
        } else if (sTransformType.equals(GENERATED_TRANSFORM)) {
            return new GeneratedTransformModel(sID, m_model);
        } else if (sTransformType.equals(JOB_TRANSFORM)) {
            return new JobTransformModel(sID, m_model);
        } else if (LOOP_TRANSFORM.equals(sTransformType)) {
            return new LoopTransformModel(sID, m_model);
        } else if (LOOP_END_TRANSFORM.equals(sTransformType)) {
            return new LoopEndTransformModel(sID, m_model);
        } else if (FORK_TRANSFORM.equals(sTransformType)) {
            return new ForkTransformModel(sID, m_model);
        } else if (FORK_END_TRANSFORM.equals(sTransformType)) {
            return new ForkEndTransformModel(sID, m_model);
        } else if (WAIT_FOR_COMPLETION.equals(sTransformType)) {
            return new WaitForCompletionTransformModel(sID, m_model);
        } else if (sTransformType.equals(SCDTYPE2_TRANSFORM)) {
            return new SCDType2TransformModel(sID, m_model);
        } else if (sTransformType.equals(KEYEFFECTIVEDATE_TRANSFORM)) {
            return new KEDTransformModel(sID, m_model);
        } else if (sTransformType.equals(MINING_RESULTS_TRANSFORM)) {
            return new MiningResultsTransformModel(sID, m_model);
        } else if (sTransformType.equals(FACTTABLE_TRANSFORM)) {
        	return new FactTableTransformModel(sID, m_model);
        } else if (TERADATA_TABLELOADER_TRANSFORM.equals(sTransformType)) {
            return new TeradataTableLoaderTransformModel(sID, m_model);
        } else if (ORACLE_TABLELOADER_TRANSFORM.equals(sTransformType)) {
            return new OracleBulkTableLoaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(HPF_TRANSFORM)) {
            return new HPFTransformModel(sID, m_model);
        } else if (sTransformType.equals(SQL_SET_OPERATORS_TRANSFORM)) {
            return new SQLSetOperatorsTransformModel(sID, m_model);
        } else if (sTransformType.equals(COMPARE_TABLES_TRANSFORM)) {
            return new CompareTablesTransformModel(sID, m_model);
        } else if (sTransformType.equals(SCDTYPE1_TRANSFORM)) {
            return new SCDType1TransformModel(sID, m_model);
        } else if (sTransformType.equals(BUSINESS_RULES_TRANSFORM)) {
            return new BusinessRuleTransformModel(sID, m_model);
        } else if (sTransformType.equals(DATALOADER_DIRECTIVE_TRANSFORM)) {
            return new DataLoaderDirectiveTransformModel(sID, m_model);
        } else if (sTransformType.equals(EDM_FLOW_TRANSFORM)) {
            return new EDMFlowTransformModel(sID, m_model);
        } else if (sTransformType.equals(LASR_LOADER_TRANSFORM)) {
            return new LASRLoaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(LASR_UNLOADER_TRANSFORM)) {
            return new LASRUnloaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(SASHADOOP_DATA_LOADER_TRANSFORM)) {
            return new SASHadoopDataLoaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(SASHADOOP_DATA_UNLOADER_TRANSFORM)) {
            return new SASHadoopDataUnloaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(CONDITIONAL_START_TRANSFORM)) {
            return new ConditionalStartTransformModel(sID, m_model);
        } else if (sTransformType.equals(CONDITIONAL_END_TRANSFORM)) {
            return new ConditionalEndTransformModel(sID, m_model);
        } else if (sTransformType.equals(CAS_TRANSFER_TRANSFORM)) {
           return new CASTransferTransformModel(sID, m_model);
        } else if (sTransformType.equals(CASLoaderTransformModel.getTransformTypeID())) {
           return new CASLoaderTransformModel(sID, m_model);
        } else if (sTransformType.equals(TABLE_MAINTENANCE_TRANSFORM)) {
           return new TableMaintenanceTransformModel(sID, m_model);
        } else {
        	// Job model plugins are asked only for types no built-in branch matched, again in
        	// array order with the first non-null result returned.
        	for (int iPlugin = 0; iPlugin < s_aJobModelTransformationPlugins.length; iPlugin++){
        		    ITransform transformation = s_aJobModelTransformationPlugins[iPlugin].createTransformModel(sTransformType, sID, m_model);
                    if (transformation != null)
                        return transformation;
            }
        }
        // Reached when neither kind of plugin nor any built-in branch accepts the type. The
        // message is formatted from the ObjectFactory.IllegalTransformationType.fmt string with
        // the type as its only argument.
        String sMessage = MessageFormat.format(RB.getStringResource("ObjectFactory.IllegalTransformationType.fmt"), new String[]{sTransformType});
        throw new IllegalArgumentException(sMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGeneratedTransformDefinition createGeneratedTransformDefinition(String sID) {
        // Generated transform definitions are what OMR Prototype objects turn into.
        return new BaseGeneratedTransformDefinition(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IExtendedAttribute createExtendedAttribute(String sID) {
        // OMR Extension objects become extended attributes.
        return new BaseExtendedAttribute(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IExtendedAttribute createNewExtendedAttribute(String sContainerID) {
        return createExtendedAttribute(m_model.createIDForNewObject(sContainerID));
    }

        /**
     * {@inheritDoc}
     */
    @Override
    public IValidationOperation createNewValidationOperation(String sOperationType, String sContainerID)
    {
    	// A new ID is allocated before the operation type is checked, so a bad type still consumes
    	// an ID.
    	return createValidationOperation(sOperationType, m_model.createIDForNewObject(sContainerID));
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public IValidationOperation createValidationOperation(String sOperationType, String sID)
	{
		// Types are compared with sOperationType.equals, so a null type throws
		// NullPointerException rather than the IllegalArgumentException below. Matching is
		// case-sensitive.
		if (sOperationType.equals(INVALID_VALIDATION_OPERATION)) {
	           return new InvalidValuesValidationOperation(sID, m_model);
	    } else if (sOperationType.equals(MISSING_VALIDATION_OPERATION)) {
	           return new MissingValuesValidationOperation(sID, m_model);
	    } else if (sOperationType.equals(DUPLICATE_VALIDATION_OPERATION)) {
	           return new DuplicateValuesValidationOperation(sID, m_model);
	    } else if (sOperationType.equals(CUSTOM_VALIDATION_OPERATION)) {
	           return new CustomValidationOperation(sID, m_model);
	    } else {
	    	throw new IllegalArgumentException(
	    			"Invalid validation operation type specified");
	    }
	}

	@Override
	public IRowSelector createNewRowSelector(String sContainerID)
    {
        // The new ID comes from the container, and then the row selector is built as for a known
        // ID.
        return createRowSelector(m_model.createIDForNewObject(sContainerID));
   }

    @Override
    public IRowSelector createRowSelector(String sID)
   {
        // OMR RowSelector objects are created through this method.
        return new BaseRowSelector(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISorting createSorting(String sID) {
        // OMR OrderByClause objects are created as this BaseSorting.
        return new BaseSorting(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISorting createNewSorting(String sContainerID) {
        return createSorting(m_model.createIDForNewObject(sContainerID));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ISortColumn createNewSortColumn(String sContainerID, IColumn column) {
        // Like createNewSQLAliasColumn, this builds the column directly from the new ID, the model
        // and the column, without a known-ID counterpart.
        return new BaseSortColumn(m_model.createIDForNewObject(sContainerID), m_model, column);
    }

    public IFactTableMapping createFactTableMapping(String sID) {
        // Chosen for a FeatureMap whose role is exactly FACTTABLE. Unlike the other FeatureMap
        // role tests, this one is case-sensitive.
        return new BaseFactTableMapping(sID, m_model);
    }

    public IFactTableMapping createNewFactTableMapping(String sContainerID) {
        // No @Override here or on createFactTableMapping.
        return createFactTableMapping(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LookupMapping createLookupMapping(String sID){
    	// Chosen for a FeatureMap whose role matches LookupMapping.getRole(), ignoring case. The
    	// return type is the concrete class.
    	return new LookupMapping(sID, m_model);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LookupMapping createNewLookupMapping(String sContainerID){
    	return createLookupMapping(m_model.createIDForNewObject(sContainerID));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public HPFMapping createHPFMapping(String sID){
    	// Chosen by name rather than role: HPFTransformModel.isHPFMapping is given the
    	// FeatureMap's name, and only after all role tests fail.
    	return new HPFMapping (sID, m_model);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public HPFMapping createNewHPFMapping(String sContainerID){
    	return createHPFMapping(m_model.createIDForNewObject(sContainerID));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IResponsibleParty createNewResponsibleParty() {
        // Takes no container. The ID is allocated in a fixed container given as a string literal
        // in the call.
        return createResponsibleParty(m_model.createIDForNewObject("ABCDEFGH:12345678"));
    }

    @Override
    public IResponsibleParty createResponsibleParty(String sID) {
        // OMR ResponsibleParty objects are created through this method.
        return new BaseResponsibleParty(sID, m_model);
    }

    /**
     * Creates a job structure object that matches the type of the specified OMR object
     *
     * @param mdo the OMR object defining the job structure object to be created
     *
     * @return the job structure object that was created
     * @throws RemoteException if there was a network error
     * @throws MdException if there was an OMR error
     */
    @Override
    public IObject createObjectFromOMRObject(Root mdo)
            throws RemoteException, MdException {

        // get the add ins
        for (int iPlugin = 0; iPlugin < s_aDataObjectFactoryPlugins.length; iPlugin++) {
            // Each plugin gets two chances before the next plugin is asked. A PrimaryType is first
            // offered by public type and FQID through createDataObject, and then every object,
            // primary or not, is offered whole through createSubordinateObject.
            if (mdo instanceof PrimaryType) {
                String sType = ((PrimaryType) mdo).getPublicType();
                String sID = mdo.getFQID();
                IPersistableObject object = s_aDataObjectFactoryPlugins[iPlugin].createDataObject(sType, sID, m_model);
                if (object != null) {
                    return object;
                }
            }
            IPersistableObject object = s_aDataObjectFactoryPlugins[iPlugin].createSubordinateObject(mdo, m_model);
            if (object != null) {
                return object;
            }

        }
        IObject newObject = null;
        // The built-in dispatch keys on the OMR metadata type. Most tests use equals; Condition,
        // ConditionActionSet, Action and MiningResult use equalsIgnoreCase.
        String sType = mdo.getCMetadataType();
        String sFQID = mdo.getFQID();

        if (sType.equals("Job")) {
            newObject = createJob(sFQID);
        } else if (sType.equals("PhysicalTable")) {
            newObject = createPhysicalTable(sFQID);
        } else if (sType.equals("WorkTable")) {
            newObject = createWorkTable(sFQID);
        } else if (sType.equals("ExternalTable")) {
            newObject = createExternalTable(sFQID);
        } else if (sType.equals("Column")) {
            newObject = createColumn(sFQID);
        } else if (sType.equals("Index")) {
            newObject = createIndex(sFQID);
        } else if (sType.equals("UniqueKey")) {
            newObject = createKey(sFQID);
        } else if (sType.equals("ForeignKey")) {
            newObject = createForeignKey(sFQID);
        } else if (sType.equals("SASLibrary")) {
            newObject = createLibrary(sFQID);
        } else if (sType.equals("DatabaseSchema")) {
            newObject = createDatabaseSchema(sFQID);
        } else if (sType.equals("Cube")) {
            newObject = createCube(sFQID);
        } else if (sType.equals("OLAPSchema")) {
            newObject = createOLAPSchema(sFQID);
        } else if (sType.equals("ResponsibleParty")) {
            newObject = createResponsibleParty(sFQID);
        } else if (sType.equals("RelationalTable")) {
        	newObject = createRelationalTable(sFQID);
        } else if (sType.equals("Document")) {
            // The cast holds because the metadata type is Document. The public type must not be
            // null, since equalsIgnoreCase is called on it.
            String sPublicType = ((Document) mdo).getPublicType();

            if (sPublicType.equalsIgnoreCase("Note")) {
                newObject = createNote(sFQID);
            } else {
                newObject = createDocument(sFQID);
            }
        } else if (sType.equals("File")) {
            // getExternalFileType returns FIXEDWIDTH, DELIMTER, USERWRITTEN or an empty string;
            // only the first two pick a specialised class.
            String sFileType = getExternalFileType((File) mdo);

            if (sFileType.equalsIgnoreCase("FIXEDWIDTH")) {
                newObject = createFixedWidthExternalFile(sFQID);
            } else if (sFileType.equalsIgnoreCase("DELIMTER")) {
                newObject = createDelimitedExternalFile(sFQID);
            } else {
                newObject = createFile(sFQID);
            }

        } else if (sType.equals("FeatureMap")) {
            // FeatureMap kinds are tested in a fixed order: text operand, boolean expression,
            // lookup, fact table, then the HPF name check, with the plain mapping as the fallback.
            // The first match wins.
            String sRole = ((FeatureMap)mdo).getTransformRole();
            if (sRole.equalsIgnoreCase(BaseTextOperand.getRole())) {
                newObject = createTextOperand(sFQID);
            } else if (sRole.equalsIgnoreCase(BaseBooleanExpression.getRole())) {
                newObject = createBooleanExpression(sFQID);
           }else if(sRole.equalsIgnoreCase(LookupMapping.getRole())){
            	newObject = createLookupMapping(sFQID);
            } else if("FACTTABLE".equals(sRole)) {
            	newObject = createFactTableMapping(sFQID);
            }else if(HPFTransformModel.isHPFMapping(((FeatureMap)mdo).getName())) {
            	newObject = createHPFMapping(sFQID);
            } else {
                newObject = createMapping(sFQID);
            }
        } else if (sType.equals("Extension")) {
            newObject = createExtendedAttribute(sFQID);
        }  else if (sType.equals("Transformation")) {
                // Transformations are split first by role, where InformationMap gives a generic
                // object, then by public type. Anything left is handed to createMessageQueue.
                Transformation t = (Transformation) mdo;
                String sRole = t.getTransformRole();
                if ( "InformationMap".equals(sRole)){
                    newObject = createGenericObject(mdo.getCMetadataType(), sFQID);
                } else if ( "BusinessRuleFlow".equals(t.getPublicType()) ) {
	        		newObject = createBusinessRuleFlow(sFQID);
	        	} else if ( "DecisionLogic".equals(t.getPublicType()) ) {
	        		newObject = createEDMFlow(sFQID);
	        	} else if ( "Directive.DL".equals(t.getPublicType()) ) {
	        		newObject = createDirective(sFQID);
	        	} else {
                    //it is either a MessageQueueMS or a MessageQueueWS
                    newObject = createMessageQueue(mdo);
                }
        } else if ("Cube".equals(sType) ) {
            newObject = createGenericObject(mdo.getCMetadataType(), sFQID);
        }  else if (sType.equals("Property")) {
            newObject = createProperty(sFQID);
        } else if (sType.equals("TextStore")) {
            String sRole = ((TextStore)mdo).getTextRole();
            if(sRole.equals("SAS code")) {
                newObject = createCodeFragment(sFQID);
            } else {
                newObject = createTextExpression(sFQID);
            }
        } else if (sType.equals("TransformationStep")) {

            try {
                // getTransformationType supplies the type string. Example: a step whose property
                // named Class has a default value equal to SORT_TRANSFORM yields a
                // SortTransformModel, unless a transformation factory plugin claims that type
                // first.
                String sTransformationType = getTransformationType((TransformationStep) mdo);
                newObject = createTransform(sTransformationType,sFQID);

            } catch (IllegalArgumentException ex) {
           	    // Only the IllegalArgumentException from createTransform is wrapped in
           	    // ObjectFactoryException. An MdException from getTransformationType, when no Class
           	    // property exists, propagates as it is.
           	    throw new ObjectFactoryException(ex);
            }
        } else if (sType.equals("ServerComponent")) {
            ServerComponent comp = (ServerComponent)mdo;
            String productName = comp.getProductName();
            String publicType = comp.getPublicType();

            // Server tests mix product name and public type, and the first match wins. A component
            // with product name Ftp Server is always an FTP server, whatever its public type.
            if ("Ftp Server".equals(productName)) {
                newObject = createFTPServer(sFQID);
            }
            else if ("Server.Http".equals(publicType)) {
                newObject = createHTTPServer(sFQID);
            }
            else if ("HADOOP".equals(productName)) {
                newObject = createHadoopServer(sFQID);
            }           
            else if ("SASIOLA".equals(productName)) {
                newObject = createLASRServer(sFQID);
           }
            else if ("Server.Grid".equals(publicType)) {
               newObject = createGridServer(sFQID);
           }           
           else {
                newObject = createServer(sFQID);
            }
        } else if (sType.equals("ServerContext") || sType.equals("LogicalServer")) {
            newObject = createServer(sFQID);
        } else if (sType.equals("SASClientConnection")) {
            newObject = createSASClientConnection(sFQID);
        } else if (sType.equals("TCPIPConnection")) {
            newObject = createTCPIPConnection(sFQID);
		} else if (sType.equals("Tree")) {
            newObject = createFolder(sFQID);
		} else if (sType.equals("Directory")) {
			newObject = createDirectory(sFQID);
        } else if (sType.equals("Prototype")) {
            newObject = createGeneratedTransformDefinition(sFQID);
        } else if (sType.equals("QueryTable")) {
            // getQueryTableRole reads only the first role's context, and an empty role list gives
            // an empty string, which falls to the alias table branch.
            String sRole = getQueryTableRole((QueryTable) mdo);

            if (sRole.equalsIgnoreCase("Alias")) {
                newObject = createSQLSourceTable(sFQID);
            } else if (sRole.equalsIgnoreCase("SubQuery")) {
                newObject = createSQLSubqueryTargetTable(sFQID);
            } else {
                newObject = createSQLAliasTable(sFQID);
            }
        } else if (sType.equals("RowSelector")) {
            newObject = this.createRowSelector(sFQID);
        } else if (sType.equals("ClassifierMap")) {
			// The six ClassifierMap roles are compared ignoring case. A role matching none of them
			// leaves newObject null.
			String sRole = ((ClassifierMap)mdo).getTransformRole();
			if (sRole.equalsIgnoreCase("Join") || sRole.equalsIgnoreCase("StartJoin")) {
				newObject = createSQLJoin(sFQID);
			} else if (sRole.equalsIgnoreCase("Where")) {
				newObject = createSQLWhere(sFQID);
			} else if (sRole.equalsIgnoreCase("Having")) {
				newObject = createSQLHaving(sFQID);
			} else if (sRole.equalsIgnoreCase("SetOperator")) {
				newObject = createSQLSetOperator(sFQID);
            } else if (sRole.equalsIgnoreCase("FormatFile")) {
                newObject = createFormatFileColumnImport(sFQID);
            } else if (sRole.equalsIgnoreCase(CobolCopybook.getTransformRole())) {
                newObject = createCobolCopybook(sFQID);
            }
		}else if (sType.equals("Select")) {
            // A Select role matching neither the query role nor SUBQUERY or InLineView leaves
            // newObject null as well.
            String sRole = ((Select)mdo).getTransformRole();
            if (sRole.equalsIgnoreCase(BaseQuery.getTransformRole())) {
                newObject = createSQLQuery(sFQID);
            } else if("SUBQUERY".equalsIgnoreCase(sRole) || "InLineView".equalsIgnoreCase(sRole)) {
	            newObject = createSQLSubquery(sFQID);
	        }
        } else if (sType.equals("OrderByClause")) {
            newObject = this.createSorting(sFQID);
        } else if (sType.equalsIgnoreCase("Condition")) {
        	// Conditions and actions from OMR are created without an owning set, using the OMR
        	// object's unique identifier.
        	newObject = createConditionInstance(sFQID, ((Condition)mdo).getUniqueIdentifier(), null);
        } else if (sType.equalsIgnoreCase("ConditionActionSet")) {
        	newObject = createConditionActionSetInstance(sFQID, ((ConditionActionSet)mdo).getUniqueIdentifier());
        } else if (sType.equalsIgnoreCase("Action")) {
        	newObject = createConditionActionInstance(sFQID, ((Action)mdo).getUniqueIdentifier(), null);
        } else if (sType.equals("Role")) {
            newObject = createRole(sFQID);
        } else if (sType.equalsIgnoreCase("MiningResult")) {
        	newObject = createMiningResult(sFQID);
        }

        // unknown types, and classifier maps or selects with an unknown role, are rejected
        if (newObject == null) {
            // The message is formatted from the ObjectFactory.IllegalOMRObject.fmt string with the
            // object's name and metadata type.
            String sMessage = MessageFormat.format(RB.getStringResource("ObjectFactory.IllegalOMRObject.fmt"), new String[]{mdo.getName(), sType});
            throw new ObjectFactoryException(sMessage);
        }

        return newObject;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageQueue createMessageQueue(Root root) throws RemoteException, MdException {
        //it is either a MessageQueueMS or a MessageQueueWS
        Transformation mdoQueue = null;

        // The queue kind is read from the Transformation's deployed components, so the root is
        // expected to be a Transformation.
        if (root instanceof Transformation)
            mdoQueue = (Transformation) root;

        List m_lDCs = mdoQueue.getDeployedComponents();
        DeployedComponent deployedComponent = null;
        // Only the first deployed component is looked at; any further components do not influence
        // the result.
        if (m_lDCs != null && m_lDCs.size() > 0) {
            deployedComponent = (DeployedComponent)m_lDCs.get(0);
        }

        if (deployedComponent != null) {
            // Class identifiers are compared ignoring case. An identifier other than
            // MessageQueue.Websphere or MessageQueue.MSMQ drops through to the fallback below.
            if (deployedComponent.getClassIdentifier().compareToIgnoreCase("MessageQueue.Websphere") == 0) {
                return createMessageQueueWS(mdoQueue.getFQID());
            } else if (deployedComponent.getClassIdentifier().compareToIgnoreCase("MessageQueue.MSMQ") == 0) {
                return createMessageQueueMS(mdoQueue.getFQID());
            }
        }

        // fall back to a WebSphere queue
        return createMessageQueueWS(mdoQueue.getFQID());
    }

    /**
     * Gets the transformation type from a Transformation Step object
     *
     * @param mdo the OMR transformation step object
     *
     * @return the type of the transformation
     */
    private String getTransformationType(TransformationStep mdo)
            throws RemoteException, MdException {

        // A step whose role is exactly TransformationStep2 returns that role string itself as the
        // type, without reading its properties. createTransform then needs a plugin or built-in
        // that accepts it.
        if (mdo.getTransformRole().equals("TransformationStep2")) {
            return "TransformationStep2";
        }

        // Otherwise the type comes from the first property named exactly Class, and its default
        // value is returned as is, possibly null.
        List lProperties = mdo.getProperties();
        for (int iProperty = 0; iProperty < lProperties.size(); iProperty++) {
            Property mdoProperty = (Property) lProperties.get(iProperty);
            if (mdoProperty.getPropertyName().equals("Class")) {
                return mdoProperty.getDefaultValue();
            }
        }
        // A step with no Class property fails here, and createObjectFromOMRObject lets this
        // MdException propagate.
        throw new MdException("No transformation type found");
    }

    /**
     * Returns the external file type from a File object
     *
     * @param mdo the File object
     *
     * @return the type of the external file
     */
    private String getExternalFileType(File mdo)
            throws RemoteException, MdException {

        // Looks for property sets whose role is EFI_FILE_STRUCTURE, ignoring case. In each such
        // set, the first property named FIXEDWIDTH or DELIMTER, ignoring case, decides the type.
        List lSets = mdo.getPropertySets();
        for (int iSet = 0; iSet < lSets.size(); iSet++) {
            PropertySet mdoSet = (PropertySet) lSets.get(iSet);
            if (mdoSet.getSetRole().equalsIgnoreCase("EFI_FILE_STRUCTURE")) {
                List lPropertySets = mdoSet.getSetProperties();
                for (int iPropSet = 0; iPropSet < lPropertySets.size(); iPropSet++) {
                    Property prop = (Property) lPropertySets.get(iPropSet);
                    // Both names are returned in their upper-case form, and
                    // createObjectFromOMRObject compares them ignoring case.
                    if (prop.getName().equalsIgnoreCase("FIXEDWIDTH")) {
                        return "FIXEDWIDTH";
                    } else if (prop.getName().equalsIgnoreCase("DELIMTER")) {
                        return "DELIMTER";
                    }
                }
            }
        }

        // With no structure property found, the file references decide. Example: a file with no
        // structure set and no file references returns USERWRITTEN, while one with a single
        // reference returns an empty string. Both lead to createFile.
        AssociationList filerefs = mdo.getFileRefs();
        if (filerefs.size() == 0) {
            return "USERWRITTEN";
        } 
		return "";
    }

    /**
     * Returns the role from a query table
     *
     * @param mdoQT the QueryTable object
     *
     * @return the role of the QueryTable object
     */
    private String getQueryTableRole(QueryTable mdoQT)
            throws RemoteException, MdException {

        // Starts empty so a table without roles yields an empty string rather than null.
        String sRole = "";
        List lRoles = mdoQT.getRoles();
        if (!lRoles.isEmpty()) {
            // Only the first role counts, and its context becomes the role string that
            // createObjectFromOMRObject compares with Alias and SubQuery.
            Role mdoRole = (Role) lRoles.get(0);
            sRole = mdoRole.getContext();
        }
        return sRole;
    }


	/**
	 * OMR MiningResult objects, matched ignoring case, are created through this method.
	 */
	public IMiningResult createMiningResult(String sID) {
		return new BaseMiningResult(sID, m_model);
	}

	/**
	 * Static, so it reads the shared plugin array without needing a factory instance. It returns
	 * true as soon as any plugin supports the public type, and false when there are no plugins or
	 * none does.
	 */
	public static boolean isDataObjectSupportedForPublicType(String sPublicType) {
		boolean isSupported = false;
		for (int iPlugin = 0;
					iPlugin < s_aDataObjectFactoryPlugins.length;
					iPlugin++) {
			if (s_aDataObjectFactoryPlugins[iPlugin].
					isDataObjectSupported(sPublicType))
				return true;
		}
		return isSupported;
	}

	@Override
	public IDataObject createDataObjectForPublicType(String sPublicType,
			String sID) {
		// Only plugins are consulted; there is no built-in fallback, so this returns null when no
		// plugin builds the type and callers must handle null.
		for (int iPlugin = 0;
					iPlugin < s_aDataObjectFactoryPlugins.length;
					iPlugin++) {
			IDataObject mdoSet = s_aDataObjectFactoryPlugins[iPlugin].
									createDataObject(sPublicType, sID, m_model);
			if (mdoSet != null)
				return mdoSet;
		}
		return null;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public IRole createRole(String sID) {
        // OMR Role objects are created through this method.
        return new BaseRole(sID, m_model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRole createNewRole(String sContainerID) {
        // The new ID is allocated in the container, and then the role is built as for a known ID.
        return createRole(m_model.createIDForNewObject(sContainerID));
    }
}
