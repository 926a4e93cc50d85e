package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * IDBMSType represents various different sets of behaviors that are specific for
 * the syntax and capabilities of different table types that are supported.  There
 * are various different methods the factory can be used to retrieve the proper IDBMSType
 * for the given library.
 *
 */
public interface IDBMSType {

	/**
	 * DB2 dbms type
	 */
	public static final int DB2_DBMS_TYPE = 1;

	/**
	 * Excel dbms type
	 */
	public static final int EXCEL_DBMS_TYPE = 3;

	/**
	 * Informix dbms type
	 */
	public static final int INFORMIX_DBMS_TYPE = 4;

	/**
	 * MySQL dbms type
	 */
	public static final int MYSQL_DBMS_TYPE = 5;

	/**
	 * ACCESS dbms type
	 */
	public static final int ACCESS_DBMS_TYPE = 6;

	/**
	 * Oracle dbms type
	 */
	public static final int ORACLE_DBMS_TYPE = 7;

	/**
	 * SAS dbms type
	 */
	public static final int SAS_DBMS_TYPE = 9;

	/**
	 * SQL Server dbms type
	 */
	public static final int SQLSVR_DBMS_TYPE = 10;

	/**
	 * Sybase dbms type
	 */
	public static final int SYBASE_DBMS_TYPE = 11;

	/**
	 * Teradata dbms type
	 */
	public static final int TERADATA_DBMS_TYPE = 12;

	/**
	 * XML dbms type
	 */
	public static final int XML_DBMS_TYPE = 13;

	/**
	 * Generic dbms type.  Used when the given data library is not 
	 * one of the types define in the factory.
	 */
	public static final int GENERIC_DBMS_TYPE = 14;

	/**
	 * SAS SPDS dbms type
	 */
	public static final int SASSPDS_DBMS_TYPE = 15;

	/**
	 * Neoview dbms type
	 */
	public static final int NEOVIEW_DBMS_TYPE = 16;

	/**
	 * Netezza dbms type
	 */
	public static final int NETEZZA_DBMS_TYPE = 17;

	/**
	 * Aster dbms type
	 */
	public static final int ASTER_DBMS_TYPE = 18;

	/**
	 * Sybase IQ dbms type
	 */
	public static final int SYBASEIQ_DBMS_TYPE = 19;

	/**
	 * Greenplum dbms type
	 */
	public static final int GREENPLUM_DBMS_TYPE = 20;

	/**
	 * Hadoop via Hive dbms type
	 */
	public static final int HADOOP_DBMS_TYPE = 21;

	/**
	 * Federation Server dbms type
	 */
	public static final int FEDERATION_SERVER_TYPE = 22;
	
    /**
     * SAS LASR Analytic Server dbms type
     */
    public static final int SASIOLA_TYPE = 23;
    
	/**
	 * SAS LASR Analytic (HDFS) dbms type
	 */
	public static final int SASHDAT_TYPE = 24;

    /**
     * XMLV2 dbms type
     */
    public static final int XMLV2_DBMS_TYPE = 25;

    /**
     * Postgres DBMS type
     */
    public static final int POSTGRES_DBMS_TYPE = 26;
    
    
    /**
     * SAP HANA DBMS type
     */
    public static final int SASIOHNA_DBMS_TYPE = 27;
    
    /**
     * Vertica DBMS type
     */
    public static final int VERTICA_DBMS_TYPE = 28;
    
    /**
     * Impala DBMS type
     */
    public static final int SASIOIMP_DBMS_TYPE = 29;

    /**
     * PI System DBMS type
     */
    public static final int SASIOPI_DBMS_TYPE = 30;

    /**
     * Hawq (Greenplum) DBMS type
     */
    public static final int SASIOHWQ_DBMS_TYPE = 31;
    
    /**
     * RST (Redshift) DBMS type
     */
    public static final int SASIORST_DBMS_TYPE = 32;
    
    /**
     * SAS Cloud Analytic Services Server dbms type
     */
    public static final int CAS_TYPE = 33;

    /**
     * MongoDB dbms type
     */
    public static final int MONGODB_DBMS_TYPE = 34;
    
    /**
     * Salesforce dbms type
     */
    public static final int SALESFORCE_DBMS_TYPE = 35;

    /**
     * JSON dbms type
     */
    public static final int JSON_DBMS_TYPE = 36;
    
    /**
     * Snowflake DBMS type
     */
    public static final int SNOWFLAKE_DBMS_TYPE = 37;
    
    /**
     * BigQuery DBMS type
     */
    public static final int BIGQUERY_DBMS_TYPE = 38;
      
    /**
     * DBMS name string representation of a DB2 type
     */
    public static final String DB2_DBMS_TYPE_NAME = "DB2";

    /**
     * DBMS name string representation of an Excel type
     */
    public static final String EXCEL_DBMS_TYPE_NAME = "Excel";

    /**
     * DBMS name string representation of an Informix type
     */
    public static final String INFORMIX_DBMS_TYPE_NAME = "Informix";

    /**
     * DBMS name string representation of a MySQL type
     */
    public static final String MYSQL_DBMS_TYPE_NAME = "My SQL";

    /**
     * DBMS name string representation of an ACCESS type
     */
    public static final String ACCESS_DBMS_TYPE_NAME = "Access";

    /**
     * DBMS name string representation of an Oracle type
     */
    public static final String ORACLE_DBMS_TYPE_NAME = "Oracle";

    /**
     * DBMS name string representation of a SAS type
     */
    public static final String SAS_DBMS_TYPE_NAME = "SAS";

    /**
     * DBMS name string representation of a SQL Server type
     */
    public static final String SQLSVR_DBMS_TYPE_NAME = "SQL Server";

    /**
     * DBMS name string representation of a Sybase type
     */
    public static final String SYBASE_DBMS_TYPE_NAME = "Sybase";

    /**
     * DBMS name string representation of a Teradata type
     */
    public static final String TERADATA_DBMS_TYPE_NAME = "Teradata";

    /**
     * DBMS name string representation of an XML type
     */
    public static final String XML_DBMS_TYPE_NAME = "XML";

    /**
     * DBMS name string representation of a Generic type
     */
    public static final String GENERIC_DBMS_TYPE_NAME = "Other";

    /**
     * DBMS name string representation of an SPDS type
     */
    public static final String SASSPDS_DBMS_TYPE_NAME = "SAS SPDS";

    /**
     * DBMS name string representation of a Neoview type
     */
    public static final String NEOVIEW_DBMS_TYPE_NAME = "NeoView";
    
    /**
     * DBMS name string representation of a Netezza type
     */
    public static final String NETEZZA_DBMS_TYPE_NAME = "Netezza";
    
    /**
     * DBMS name string representation of an Aster type
     */
    public static final String ASTER_DBMS_TYPE_NAME = "Aster";
    
    /**
     * DBMS name string representation of a Sybase IQ type
     */
    public static final String SYBASEIQ_DBMS_TYPE_NAME = "Sybase IQ";
    
    /**
     * DBMS name string representation of a Greenplum type
     */
    public static final String GREENPLUM_DBMS_TYPE_NAME = "Greenplum";
    
    /**
     * DBMS name string representation of a Hadoop via Hive type
     */
    public static final String HADOOP_DBMS_TYPE_NAME = "Hadoop via Hive";
    
    /**
     * DBMS name string representation of a Federation Server type
     */
    public static final String FEDERATION_SERVER_TYPE_NAME = "Federation Server";
    
    /**
     * DBMS name string representation of a SAS LASR Analytic Server type
     */
    public static final String SASIOLA_TYPE_NAME = "SAS LASR Analytic Server";
    
    /**
     * DBMS name string representation of a SAS Cloud Analytic Services Server type
     */
    public static final String CAS_TYPE_NAME = "SAS Cloud Analytic Services Server";
    
    /**
     * DBMS name string representation of a SAS LASR Analtyic Server (HDFS) type
     */
    public static final String SASHDAT_TYPE_NAME = "SAS Data in HDFS";
    
    /**
     * DBMS name string representation of a XML Map engine type
     */
    public static final String XMLV2_DBMS_TYPE_NAME = "XMLV2";

    /**
     * DBMS name string representation of a JSON Map engine type
     */
    public static final String JSON_DBMS_TYPE_NAME = "JSON";
    
    /**
     * DBMS name string representation of a Postgres DBMS type
     */
    public static final String POSTGRES_DBMS_TYPE_NAME = "Postgres";
    
    /**
     * DBMS name string representation of a SAP HANA DBMS type
     */
    public static final String SASIOHNA_DBMS_TYPE_NAME = "SAP HANA";

    /**
     * DBMS name string representation of a Vertica DBMS type
     */
    public static final String VERTICA_DBMS_TYPE_NAME = "Vertica";
    
    /**
     * DBMS name string representation of a Impala DBMS type
     */
    public static final String IMPALA_DBMS_TYPE_NAME = "Impala";
    
    /**
     * DBMS name string representation of a PI System DBMS type
     */
    public static final String PI_DBMS_TYPE_NAME = "PI System";
    
    /**
     * DBMS name string representation of a Hawq (Greenplum) DBMS type
     */
    public static final String HAWQ_DBMS_TYPE_NAME = "HAWQ";
    
    /**
     * DBMS name string representation of a RST (Redshift) DBMS type
     */
    public static final String REDSHIFT_DBMS_TYPE_NAME = "Redshift";

    /**
     * DBMS name string representation of a MongoDB type
     */
    public static final String MONGODB_DBMS_TYPE_NAME = "MongoDB";
    
    /**
     * DBMS name string representation of a Salesforce type
     */
    public static final String SALESFORCE_DBMS_TYPE_NAME = "Salesforce";
    
    /**
     * DBMS name string representation of a Snowflake type
     */
    public static final String SNOWFLAKE_DBMS_TYPE_NAME = "Snowflake";
    
    /**
     * DBMS name string representation of a BigQuery type
     */
    public static final String BIGQUERY_DBMS_TYPE_NAME = "BigQuery";
    
    /**
     * The string name of the SQL pass through ODBC connection type
     */
    public static final String ODBC_CONNECTION_TYPE = "ODBC";

    /**
     * The string name of the SQL pass through OLEDB connection type
     */
    public static final String OLEDB_CONNECTION_TYPE = "OLEDB";
    
    /**
     * The string name of the SQL pass through JDBC connection type.
     */
    public static final String JDBC_CONNECTION_TYPE = "JDBC";

    /**
     * The string name of the all rows replace type delete
     */
    public static final String REPLACE_ALL_ROWS_DELETE = "Delete";

    /**
     * The string name of the all rows replace type truncate
     */
    public static final String REPLACE_ALL_ROWS_TRUNCATE = "Truncate";

    /**
     * The string name of the simulate truncate 
     */
    public static final String REPLACE_SIMULATE_TRUNCATE = "SimulateTruncate";

    /**
     * The string name of the entire table replace type 
     */
    public static final String REPLACE_ENTIRE_TABLE = "EntireTable";
    
    /**
     * The string name of the default replace type 
     */
    public static final String DEFAULT_REPLACE_TYPE = REPLACE_ENTIRE_TABLE;

    /**
     * The string name of the temp table used for dynamic index list 
     */
    public static final String TEMP_INDEX_TABLE_NAME = "etls_CIList";
    
    /**
     * This and the next two names are fixed names that generated code uses for working tables and
     * macro variables; changing one changes the emitted code.
     */
    public static final String TEMP_INDEX_TABLESPACE_TABLE = "etls_indexTablespace";

    public static final String NEWROWS_TABLE = "etls_newrecords";
    public static final String TABLESPACE_MACROVAR_PREFIX = "etls_TS";

    /**
     *  Filter option name for user-specified options for use in a LIBNAME connection to a foreign data source
     */
    public static final String OPTION_ADDITIONAL_OPTIONS = "OPTIONSTRING";

    public static final String OPTION_DBMSTEMP = "DBMSTEMP";
    /**
     * Matches dbmstemp=value with any case, allowing spaces around '='. Group 2 is either a
     * double-quoted string or a run of characters that are neither whitespace nor '*'.
     */
    public static final Pattern DBMSTEMP_PATTERN = Pattern.compile("(?i)\\b(dbmstemp)\\s*=\\s*(\\\"[^\\\"]*\\\"|[^\\s*]*)");
    
    public static final String OPTION_SESSREF = "SESSREF";
    /**
     * Same shape as DBMSTEMP_PATTERN for the sessref option. Group 2 holds the quoted or unquoted
     * value.
     */
    public static final Pattern SESSREF_PATTERN = Pattern.compile("(?i)\\b(sessref)\\s*=\\s*(\\\"[^\\\"]*\\\"|[^\\s*]*)");

    /**
	 * Flag indicating to make no changes in the case of any character in a 
	 * physical file name. 
	 */
	public static final String UNQUOTED_ACTION_NOTHING = "N";

	/**
	 * Flag indicating to upcase all characters in a physical file name. 
	 */
	public static final String UNQUOTED_ACTION_UPCASE = "U";
	
	/**
	 * Flag indicating to downcase all characters in a physical file name. 
	 */
	public static final String UNQUOTED_ACTION_LOWERCASE = "L";

	public boolean isIndexSupported();
	public boolean isConstraintSupported();
		
	/**
	 * Display name of the type, such as one of the *_DBMS_TYPE_NAME constants.
	 */
	public String getDBMSTypeName();
	
	/**
	 * Numeric ID matching one of the *_DBMS_TYPE constants. The numbering skips 2 and 8.
	 */
	public int getDBMSTypeID();

	/**
	 * Resolves the name a table has inside the DBMS for the given library.
	 */
	public String getDBMSTableName(ILibrary library, String sName, boolean b);

	public String getDBMSTableName(ILibrary library, String sName, boolean b, String sSchemaName);

	public String getConnectionType();

	public boolean isNotNullIsConstraint();
	
	public boolean isPassThroughSupported();

	boolean isRandomAccessSupported();
	
	boolean isDeleteAllRowsSupported();

	boolean isTruncateSupported();

	boolean isSimulateTruncateSupported();

	boolean isUpsertSupported();

	public boolean isNativeFunctionSetsSupported();
	
	public boolean isModelManagerFunctionSetsSupported();
	
	public String getTableAliasKeyword( boolean isInSubquery );
	
	boolean isMatchingSimpleIndexNameRequired();
	
	boolean isRereadExposureRequired();
	boolean isPassthruUsedForDropIndexes();

	public boolean isBulkloadSupported();
	
	/**
	 * The quote character to use around names in pass-through SQL for this DBMS.
	 */
	public String getQuoteTypeForPassthru();
	
	String getConstraintTypesDroppable();
	
	public IColumn[] getNotNullCols(IPhysicalTable tbl);
	
	public String getPreferredReplaceType();
	
	/**
	 * When correctForLibRef is set, the schema name is adjusted for use through a libref.
	 */
	String getSchemaName(IServer jobServer,
						 IPhysicalTable table,
						 boolean correctForLibRef)
		throws BadLibraryDefinitionException;
	
	/**
	 * Generates upsert load code into cb, using newRecColumns and indexList to match rows.
	 */
	public ICodeSegment loadWithUpsert(ICodeSegment cb, IPhysicalTable table, List newRecColumns,
            boolean isPassThru, List indexList, String whereStmt, IDataTransform transform)
    	throws RemoteException, MdException, BadLibraryDefinitionException, 
    			BadServerDefinitionException, CodegenException, 
    			ServerException;
	
	public ICodeSegment genMatchingRowsPrelim(ICodeSegment ics);
	
	public ICodeSegment genLibname(ICodeSegment ics, IPhysicalTable pt, 
			boolean sectionOnly)
		throws CodegenException, BadLibraryDefinitionException, 
			BadServerDefinitionException;
	
	public boolean genRereadExposure(ICodeSegment ics, IPhysicalTable pt)
		throws CodegenException, BadLibraryDefinitionException;

	public ICodeSegment genKeyedLookupStatement(ICodeSegment ics,
			IPhysicalTable joinTable, IIndex keyIndex, boolean rowCountOnly,
			String sOptions)
		throws CodegenException, BadLibraryDefinitionException;
	
	public String getSQLInsertOptions();
		
	public ICodeSegment dropSingleIndex(ICodeSegment ics, IPhysicalTable table)
	throws CodegenException, BadLibraryDefinitionException;
	
	public ICodeSegment dropIndexes(ICodeSegment ics, IPhysicalTable table, IIndex ci)
			throws CodegenException, BadLibraryDefinitionException;

	public ICodeSegment dropConstraints(ICodeSegment cb, IPhysicalTable pt)
	throws RemoteException, MdException, BadLibraryDefinitionException, 
			BadServerDefinitionException, CodegenException, ServerException;

	public ICodeSegment createIndexes2(ICodeSegment cb, IPhysicalTable table,
			List indexList, String sIndexTableSpace) throws RemoteException,
			MdException, BadLibraryDefinitionException,
			BadServerDefinitionException, CodegenException, ServerException;

	public ICodeSegment createConstraints(ICodeSegment cb, IPhysicalTable table)
			throws RemoteException, MdException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			CodegenException, ServerException;
	
	public ICodeSegment deleteAllRows(ICodeSegment cb, IPhysicalTable table,
			boolean isPassThru) throws RemoteException, MdException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			CodegenException, ServerException;
	
	public ICodeSegment drop(ICodeSegment ics, IPhysicalTable table, boolean isPassThru)
		throws RemoteException, MdException, 
				BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, 
				ServerException;

	public List getIndexesToCreate(IPhysicalTable table);

	public ICodeSegment dropCI(ICodeSegment cb, IPhysicalTable pt,
			boolean isPassThru, boolean isTempName, IIndex index)
		throws RemoteException, MdException, BadLibraryDefinitionException, 
				BadServerDefinitionException, CodegenException, 
				ServerException;
	
	/**
	 * Generates index and constraint handling to run before a load. The flags choose between
	 * temporary and real names, pass-through SQL, and replace or upsert mode.
	 */
	public ICodeSegment syncCIPreLoad(ICodeSegment cb, IPhysicalTable table,
			boolean isPassThru, boolean isTempName, boolean isReplace, boolean isUpsert)
		throws RemoteException, MdException, BadLibraryDefinitionException, 
				BadServerDefinitionException, CodegenException,
				ServerException;

	/**
	 * Follow-up to syncCIPreLoad. isDroppedBefore and isCreatedBefore report what the pre-load
	 * step did.
	 */
	public ICodeSegment syncCIPostLoad(ICodeSegment cb, IPhysicalTable table,
			IIndex index, boolean isPassThru, boolean isTempName, boolean isReplace, boolean isUpsert, 
			boolean isDroppedBefore, boolean isCreatedBefore)
		throws RemoteException, MdException, BadLibraryDefinitionException, 
				BadServerDefinitionException, CodegenException, 
				ServerException;

	public boolean syncCISetup(ICodeSegment cb, IPhysicalTable table, IIndex index, 
			String sTempCIMember)
		throws RemoteException, MdException, BadLibraryDefinitionException, 
				BadServerDefinitionException, CodegenException,
				ServerException;

	public ICodeSegment genQueryIndexesSQL(ICodeSegment ics, IPhysicalTable targetTable,
			String escapedTableName, boolean isPassThru, boolean isTempName)
		throws CodegenException, BadLibraryDefinitionException;

	/**
	 * Overloads add a tablespace and then grant lists; the shorter forms leave those options out.
	 */
	public ICodeSegment create(ICodeSegment ics, IPhysicalTable table, boolean isPassThru, boolean includeIndexes, 
            boolean isTempName, boolean ignoreExposures, String sLibName, ITransform transform)
    	throws RemoteException, MdException, BadLibraryDefinitionException, 
    			BadServerDefinitionException, CodegenException, 
    			ServerException ;
		
	public ICodeSegment create(ICodeSegment ics, IPhysicalTable table, boolean isPassThru, boolean includeIndexes, 
            boolean isTempName, boolean ignoreExposures, String sLibName, ITransform transform,
            
            String sTablespace)
    	throws RemoteException, MdException, BadLibraryDefinitionException, 
    			BadServerDefinitionException, CodegenException, 
    			ServerException ;

	public ICodeSegment create(ICodeSegment ics, IPhysicalTable table, boolean isPassThru, boolean includeIndexes, 
            boolean isTempName, boolean ignoreExposures, String sLibName, ITransform transform,
            String sTablespace, String sGrantUserList, String sGrantStartList, String sGrantEndList, String sGrantGroupList )
    	throws RemoteException, MdException, BadLibraryDefinitionException, 
    			BadServerDefinitionException, CodegenException, 
    			ServerException ;
		
	public ICodeSegment getSQLCreateCode( IPhysicalTable table,
										  boolean isPassThru,
										  ICodeSegment ics );
	
	/**
	 * Wraps the given table name in back quotes.
	 */
	public String wrapInBackQuotes( String sTable );
		
	String getIndexNamePrefix(IPhysicalTable table);
	
	public boolean hasConstraints( IPhysicalTable pt );
	public boolean hasSingleConstraint( IPhysicalTable pt );
	public boolean hasIndexes( IPhysicalTable pt );
	
	public PhysicalTablePromptModelCollection getTableOptionCollectionInstance(IModel jobModel, IObject source ) 
		throws IOException,
			ParserConfigurationException,
			SAXException,
			FileNotFoundException,
			RemoteException,
			MdException,
			ServerConnectionException, 
			ServiceException;

	public ICodeSegment createIndexAndConstraintsConditionally(
			ICodeSegment cb, IPhysicalTable table) throws RemoteException, MdException, 
					BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, 
					ServerException;

	public boolean isDeleteTableSupported();
	public boolean isTablespaceSupported();
	
	public ICodeSegment genTableDelete(ICodeSegment ics, boolean isPassThru, String sTableName, String sSchemaName)
		throws BadLibraryDefinitionException, CodegenException, 
				RemoteException, ServerException, MdException, BadServerDefinitionException ;

	public boolean isDBMSTempSupported();
	public boolean isCreateTempIndexAndConstraintAfterLoad();

	public ICodeSegment genIndexTablespaceOptionMacroVariables(ICodeSegment ics,
			IPhysicalTable table, String tempIndexName)
			throws CodegenException, BadLibraryDefinitionException;

	public ICodeSegment genIndexTablespaceOption(ICodeSegment ics, IIndex index);

	public ICodeSegment genConnect(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genConnectPreserveComments(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public StringBuffer getConnectUnformatted(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genDisconnect(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genCodeConditionCheck(ICodeSegment ics, String statement, ITransform parent, IPhysicalTable pt)
	throws RemoteException, MdException, BadLibraryDefinitionException, 
	BadServerDefinitionException, CodegenException, ServerException;

	public ICodeSegment genExecuteBegin(ICodeSegment ics, IPhysicalTable pt, 
			String sTimeExpression);
	
	public ICodeSegment genExecuteBeginPreserveComments(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genExecuteEnd(ICodeSegment ics, IPhysicalTable pt, 
			String sComment)
		throws CodegenException;
	
	public ICodeSegment genExecuteEndPreserveComments(ICodeSegment ics, IPhysicalTable pt)
			throws CodegenException;

	public ICodeSegment genGetNumRows(ICodeSegment ics, String sTableName, 
			String sCountMacroVar, String sTempTableName);

	public ICodeSegment genBeginSelectAllFromConnect(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genBeginSelectAllFromConnect(ICodeSegment ics, IPhysicalTable pt, 
			StringBuffer sbAdditionalConnectOptions)
	throws CodegenException;

	public ICodeSegment genEndSelectAllFromConnect(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException;

	public ICodeSegment genExecuteCommit(ICodeSegment ics, IPhysicalTable pt, 
			String sComment)
	throws CodegenException;

	public ICodeSegment genTruncate(ICodeSegment ics, IPhysicalTable pt)
	throws CodegenException, BadLibraryDefinitionException;

	public ICodeSegment genReplaceEntireTable(ICodeSegment ics, IPhysicalTable pt,
			boolean isPassThru, boolean includeIndexes, boolean ignoreExposures, String sTablespace, 
			boolean isUpsert, ITransform transform)
	throws RemoteException, MdException, BadLibraryDefinitionException, 
	BadServerDefinitionException, CodegenException, 
	ServerException;
	
	public StringBuffer getNativeFunctionSetsQuery(ILibrary library, boolean wantDetails);

	public List createNativeFunctionsFromQueryResults(MVAResultSet resultSet) throws SQLException;

	public StringBuffer getModelManagerFunctionSetsQuery(ILibrary library, boolean wantDetails,
			List selectedProjects);

	public StringBuffer getModelManagerProjectsQuery(ILibrary library, boolean wantDetails);

	StringBuffer getConnect(ICodeSegment ics, IPhysicalTable pt)
		throws MdException, RemoteException, CodegenException, 
				BadLibraryDefinitionException;

	StringBuffer getConnect(ICodeSegment ics, ILibrary library)
		throws MdException, RemoteException, CodegenException;

	String getAdditionalConnectionOptions(ILibrary library, String pathFilter) 
		throws MdException, RemoteException ;

	/**
	 * Generates code to truncate the table.
	 */
	public ICodeSegment truncate(ICodeSegment cb,IPhysicalTable pt)
	throws RemoteException, MdException, BadLibraryDefinitionException, 
	BadServerDefinitionException, CodegenException, ServerException;

	public ICodeSegment genscols(ICodeSegment cb, IPhysicalTable pt)
			throws CodegenException;

	/**
	 * Returns one of the UNQUOTED_ACTION_* flags: N, U or L.
	 */
	public String getUnquotedTableNameAction();
	public String getDBCreateStatements(IPhysicalTable tbl);

	/**
	 * isReadTransform tells whether the options belong to a read transform or a write transform.
	 */
	public void updateTransformTableOptions( ITransformTableOptions ttlOpts, boolean isReadTransform);

	}
