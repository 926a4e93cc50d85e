/*
 * Holds the settings for one environment as a LockableDO: log size, report row limit, query-tuning
 * flags, concurrency caps, separators, paths and a per-phase migration status. Most fields start
 * from the public DEFAULT_ constants. Several getters replace a null field with its default, and
 * some store that default back. The record, time and retry getters ignore any stored value and
 * read long properties from ControlProperties, falling back to constants, and their setters do
 * nothing. Migration status lives in a map created on first write, and createDefaultEnvironment
 * builds an instance with a fixed id and these defaults set explicitly.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.cm.client.OptimizeConfigDO;
import com.ralnoro.analytics.crm.custdata.client.TableDataDO;
import com.ralnoro.analytics.crm.util.client.ControlProperties;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class EnvironmentDataDO extends LockableDO {

    private static final long serialVersionUID = 16L;
    @Deprecated
    public static final String SAS_LOGGING_LEVEL_NONE = "sasLoggingLevelNone";
    public static final Integer DEFAULT_DEBUG_MESSAGE_LEVEL = 5;
    public static final Integer DEFAULT_NUMBER_RECORDS = 50000;
    public static final Integer DEFAULT_MAX_CONCURRENT_PROCESS = 10;
    public static final Boolean DEFAULT_MULTIPROCESSMDGENERATION = true;
    public static final Integer DEFAULT_MAXNUMBERCONCURRENTSUBJECTS = 2;
    public static final Integer DEFAULT_TIME_THRESHOLD = 10;
    public static final Integer DEFAULT_RETRY_MAX = 5;
    public static final Integer DEFAULT_RETRY_DURATION = 1;
    /**
     * 1048576 is 1024 × 1024 bytes, the initial per-session log size.
     */
    public static final Integer DEFAULT_LOG_SIZE_IN_BYTES = new Integer(1048576);
    /**
     * Copies the report row limit from TableDataDO so this default follows that constant.
     */
    public static final Integer DEFAULT_MAXIMUM_ROW_COUNT_FOR_REPORT = new Integer(TableDataDO.MAXIMUM_ROW_COUNT_FOR_REPORT);
    public static final Integer DEFAULT_MAXIMUM_FLOW_JMS = new Integer(2);
    public static final Integer DEFAULT_NUM_SYSTEM_THREADS = 15;
    private Integer _logSizePerSessionInBytes = DEFAULT_LOG_SIZE_IN_BYTES;
    private Integer _maximumRowCountForReport = DEFAULT_MAXIMUM_ROW_COUNT_FOR_REPORT;
    private Boolean _alwaysShowSystemDefaultBusinessContext = Boolean.TRUE;
    /**
     * Package-private with no initializer, so it stays null until setOptimizeConfig is called.
     */
    OptimizeConfigDO _optimizeConfig;
    private Boolean _noIntermediateTablesWhenSQLSETUsed = Boolean.TRUE;
    private Boolean _createTempTablesForQueryPerformance = Boolean.TRUE;
    private Boolean _optimizeQueryPerformanceForSASTables = Boolean.TRUE;
    private Boolean _minimizeSubqueryUse = Boolean.TRUE;
    private Boolean _preserveSelectedSubjects = Boolean.TRUE;
    private Integer _maximumConcurrentProcess = DEFAULT_MAX_CONCURRENT_PROCESS;
    private String _exportDelimiter = "export_delimiter_tab";
    private String _treatmentSeperator = ";";
    private String _businessContextDataFolderPath;
    private String _designServerConnection = null;
    private Boolean _multiProcesssMDGeneration = DEFAULT_MULTIPROCESSMDGENERATION;
    private Integer _maximumNumberOfConcurrentSubjectsToGenerateMD = DEFAULT_MAXNUMBERCONCURRENTSUBJECTS;
    private Integer _recordThreshold = DEFAULT_NUMBER_RECORDS;
    private Integer _timeThreshold = DEFAULT_TIME_THRESHOLD;
    private Integer _retryMaximum = DEFAULT_RETRY_MAX;
    private Integer _retryDuration = DEFAULT_RETRY_DURATION;
    private Integer _debugMessageLevel = DEFAULT_DEBUG_MESSAGE_LEVEL;
    private Integer _executionThreads = DEFAULT_NUM_SYSTEM_THREADS;
    /**
     * Starts at 10, which is the same value as DEFAULT_MAX_CONCURRENT_PROCESS; the setter below
     * can later store 0 here.
     */
    private Integer _maxConcurrentMetagenProcesses = 10;
    private Integer _maxConcurrentOptimizationInputProcesses = 10;
    private Integer _maxFlowJMS = DEFAULT_MAXIMUM_FLOW_JMS;
    /**
     * Stays null until the first setMigrationStatus call with two non-null arguments; the readers
     * below treat null as "nothing recorded".
     */
    private Map<MigrationPhase, MigrationStatus> _migrationStatus = null;
    private int _messageUnlockWaitTimeMinutes = 5;
    private int _messageNumberOfRetries = 4;
    private String _modelsPublishedPath = "";

    public EnvironmentDataDO() {
        super();
        setName("Marketing Automation Environment");
    }

    /**
     * Sets the id through the superclass before the name, giving the same name as the no-argument
     * constructor.
     */
    public EnvironmentDataDO(String id) {
        super();
        super.setId(id);
        setName("Marketing Automation Environment");
    }

    public Integer getLogSizePerSessionInBytes() {
        return _logSizePerSessionInBytes;
    }

    public void setLogSizePerSessionInBytes(Integer logSizePerSessionInBytes) {
        this._logSizePerSessionInBytes = logSizePerSessionInBytes;
    }

    public Integer getMaximumRowCountForReport() {
        return _maximumRowCountForReport;
    }

    public void setMaximumRowCountForReport(Integer maximumRowCountForReport) {
        this._maximumRowCountForReport = maximumRowCountForReport;
    }

    @Deprecated
    public String getSasLoggingLevel() {
        // Always returns the deprecated constant; the matching setter discards its argument, so
        // nothing stored affects this result.
        return SAS_LOGGING_LEVEL_NONE;
    }

    @Deprecated
    public void setSasLoggingLevel(String sasLoggingLevel) {
        
    }

    public Boolean getAlwaysShowSystemDefaultBusinessContext() {
        return _alwaysShowSystemDefaultBusinessContext;
    }

    public void setAlwaysShowSystemDefaultBusinessContext(Boolean show) {
        this._alwaysShowSystemDefaultBusinessContext = show;
    }

    public OptimizeConfigDO getOptimizeConfig() {
        return _optimizeConfig;
    }

    public void setOptimizeConfig(OptimizeConfigDO optimizeConfig) {
        this._optimizeConfig = optimizeConfig;
    }

    public void setNoIntermediateTablesWhenSQLSETUsed(Boolean noIntermediateTablesWhenSQLSETUsed) {
        this._noIntermediateTablesWhenSQLSETUsed = noIntermediateTablesWhenSQLSETUsed;
    }

    public Boolean getNoIntermediateTablesWhenSQLSETUsed() {
        return _noIntermediateTablesWhenSQLSETUsed;
    }

    public void setCreateTempTablesForQueryPerformance(Boolean createTempTablesForQueryPerformance) {
        this._createTempTablesForQueryPerformance = createTempTablesForQueryPerformance;
    }

    public Boolean getCreateTempTablesForQueryPerformance() {
        return _createTempTablesForQueryPerformance;
    }

    public void setOptimizeQueryPerformanceForSASTables(Boolean optimizeQueryPerformanceForSASTables) {
        this._optimizeQueryPerformanceForSASTables = optimizeQueryPerformanceForSASTables;
    }

    public Boolean getOptimizeQueryPerformanceForSASTables() {
        return _optimizeQueryPerformanceForSASTables;
    }

    public void setMinimizeSubqueryUse(Boolean minimizeSubqueryUse) {
        this._minimizeSubqueryUse = minimizeSubqueryUse;
    }

    public Boolean getMinimizeSubqueryUse() {
        // Returns true whatever setMinimizeSubqueryUse stored; the field keeps the value but this
        // getter does not read it.
        return true;
    }

    public void setPreserveSelectedSubjects(Boolean preserveSelectedSubjects) {
        this._preserveSelectedSubjects = preserveSelectedSubjects;
    }

    public Boolean getPreserveSelectedSubjects() {
        return _preserveSelectedSubjects;
    }

    public Integer getMaximumConcurrentProcess() {
        // Repairs a null field in place, so after setMaximumConcurrentProcess(null) the next call
        // returns 10 and keeps it stored.
        if (null == _maximumConcurrentProcess)
            _maximumConcurrentProcess = DEFAULT_MAX_CONCURRENT_PROCESS;
        return _maximumConcurrentProcess;
    }

    public void setMaximumConcurrentProcess(Integer maximumConcurrentProcess) {
        this._maximumConcurrentProcess = maximumConcurrentProcess;
    }

    public Boolean getMultiProcesssMDGeneration() {
        // Same write-back repair: a null flag becomes true and stays true for later reads.
        if (_multiProcesssMDGeneration == null)
            _multiProcesssMDGeneration = DEFAULT_MULTIPROCESSMDGENERATION;
        return _multiProcesssMDGeneration;
    }

    public void setMultiProcesssMDGeneration(Boolean multiProcesssMDGeneration) {
        this._multiProcesssMDGeneration = multiProcesssMDGeneration;
    }

    public Integer getMaximumNumberOfConcurrentSubjectsToGenerateMD() {
        // A null count is replaced by 2 and stored before being returned.
        if (_maximumNumberOfConcurrentSubjectsToGenerateMD == null)
            _maximumNumberOfConcurrentSubjectsToGenerateMD = DEFAULT_MAXNUMBERCONCURRENTSUBJECTS;
        return _maximumNumberOfConcurrentSubjectsToGenerateMD;
    }

    public void setMaximumNumberOfConcurrentSubjectsToGenerateMD(Integer maximumNumberOfConcurrentSubjectsToGenerateMD) {
        this._maximumNumberOfConcurrentSubjectsToGenerateMD = maximumNumberOfConcurrentSubjectsToGenerateMD;
    }

    public String getExportDelimiter() {
        return _exportDelimiter;
    }

    public void setExportDelimiter(String delimiter) {
        _exportDelimiter = delimiter;
    }

    public String getDesignServerConnection() {
        return _designServerConnection;
    }

    public void setDesignServerConnection(String designServerConnection) {
        this._designServerConnection = designServerConnection;
    }

    public String getTreatmentSeperator() {
        return _treatmentSeperator;
    }

    public void setTreatmentSeperator(String treatmentSeperator) {
        this._treatmentSeperator = treatmentSeperator;
    }

    public String getBusinessContextDataFolderPath() {
        return _businessContextDataFolderPath;
    }

    public void setBusinessContextDataFolderPath(String value) {
        this._businessContextDataFolderPath = value;
    }

    public @NonNull Integer getRecordThreshold() {
        // Reads the live property on every call instead of _recordThreshold, so changing the
        // property changes the result without touching this object.
        Long lRecordCount = ControlProperties.getLongProperty("com.ralnoro.analytics.crm.ccs.ccsservice.service.record_threshold");
        if (lRecordCount == null) {
            return DEFAULT_NUMBER_RECORDS;
        }
        // intValue keeps only the low 32 bits, so a property above Integer.MAX_VALUE does not come
        // back as the same number.
        return lRecordCount.intValue();
    }

    /**
     * Intentionally empty, like the other threshold and retry setters; the value comes only from
     * ControlProperties or the default.
     */
    public void setRecordThreshold(Integer value) {
        
    }

    public Integer getTimeThreshold() {
        // Falls back to 10 when the time property is absent; the stored _timeThreshold is not
        // consulted.
        Long lTimeThreshold = ControlProperties.getLongProperty("com.ralnoro.analytics.crm.ccs.ccsservice.service.time_threshold");
        if (lTimeThreshold == null) {
            return DEFAULT_TIME_THRESHOLD;
        }
        return lTimeThreshold.intValue();
    }

    public void setTimeThreshold(Integer value) {	    
    }

    public Integer getRetryMaximum() {
        // The maximum retry count comes from the property, or 5 when it is missing.
        Long lMaxRetries = ControlProperties.getLongProperty("com.ralnoro.analytics.crm.ccs.ccsservice.service.max_retries");
        if (lMaxRetries == null) {
            return DEFAULT_RETRY_MAX;
        }
        return lMaxRetries.intValue();
    }

    public void setRetryMaximum(Integer value) {
    }

    public Integer getRetryDuration() {
        // The retry delay comes from the property, or 1 when it is missing.
        Long lRetryDuration = ControlProperties.getLongProperty("com.ralnoro.analytics.crm.ccs.ccsservice.service.retry_delay_duration");
        if (lRetryDuration == null) {
            return DEFAULT_RETRY_DURATION;
        }
        return lRetryDuration.intValue();
    }

    public void setRetryDuration(Integer value) {
    }

    public MigrationStatus getMigrationStatus(MigrationPhase migrationPhase) {
        // NOT_STARTED is returned only when the phase or the map is null. With a map present but
        // no entry for the phase, get yields null instead.
        MigrationStatus migrationStatus = MigrationStatus.NOT_STARTED;
        if ((migrationPhase != null) && (_migrationStatus != null)) {
            migrationStatus = _migrationStatus.get(migrationPhase);
        }
        return migrationStatus;
    }

    public Map getMigrationStatus() {
        // Returns the internal map instance itself, raw-typed, and null if no status was ever set.
        return _migrationStatus;
    }

    /*
     * Deprecated. Use the setter with migrationPhase parameter.
     */
    @Deprecated
    public void setMigrationStage(String migrationStage) {
    }

    /*
     * Deprecated. Use the getter with migrationPhase parameter.
     */
    @Deprecated
    public String getMigrationStage() {
        // Always null; migration state is read only through the phase-keyed getter.
        return null;
    }

    public void setMigrationStatus(MigrationPhase migrationPhase, MigrationStatus migrationStatus) {
        // Calls with a null phase or a null status are ignored, so a phase cannot be cleared
        // through this method. A repeated phase overwrites its earlier status.
        if ((migrationStatus != null) && (migrationPhase != null)) {
            if (_migrationStatus == null) {
                _migrationStatus = new HashMap<MigrationPhase, MigrationStatus>();
            }
            _migrationStatus.put(migrationPhase, migrationStatus);
        }
    }

    public boolean isMigrationInProgress() {
        boolean migrationInProgress = false;
        if (_migrationStatus != null){
            // True when either CAMPAIGNS or DIAGRAMS is not COMPLETED_SUCCESS, and a missing entry
            // counts as not completed. With only CAMPAIGNS=COMPLETED_SUCCESS stored, the DIAGRAMS
            // lookup gives null, so the result is true.
            migrationInProgress = (!MigrationStatus.COMPLETED_SUCCESS.equals(getMigrationStatus(MigrationPhase.CAMPAIGNS))
                    || !MigrationStatus.COMPLETED_SUCCESS.equals(getMigrationStatus(MigrationPhase.DIAGRAMS)));
        }            
        // With no map at all the result is false, even though both phases would report
        // NOT_STARTED.
        return migrationInProgress;
    }

    @Deprecated
    public String getMADebugFlag() {
        // Y or N reflects whether the log4j logger "com.ralnoro.ci.saslogging" has debug enabled right
        // now, not any stored field.
        if (Logger.getLogger("com.ralnoro.ci.saslogging").isDebugEnabled())
            return "Y";
        else
            return "N";
    }

    public Integer getDebugMessageLevel() {
        // Repairs a null level to 5 and stores it, so later reads see 5 too.
        if(null == _debugMessageLevel) {
            _debugMessageLevel = DEFAULT_DEBUG_MESSAGE_LEVEL;
        }
        return _debugMessageLevel;
    }

    public void setDebugMessageLevel( Integer v) {
        _debugMessageLevel = v;
    }

    public int getMessageUnlockWaitTimeMinutes() {
        // A primitive int, so unlike the Integer settings it can never be null; it starts at 5
        // minutes.
        return _messageUnlockWaitTimeMinutes;
    }

    public void setMessageUnlockWaitTimeMinutes(int minutes) {
        _messageUnlockWaitTimeMinutes = minutes;
    }

    public int getMessageNumberOfRetries() {
        // Starts at 4 and has no null handling, since the field is a primitive.
        return _messageNumberOfRetries;
    }

    public void setMessageNumberOfRetries(int times) {
        _messageNumberOfRetries = times;
    }

    public Integer getExecutionThreads() {
        // Substitutes 15 for null on each read without writing it back.
        return ((null == _executionThreads) ? DEFAULT_NUM_SYSTEM_THREADS : _executionThreads);
    }

    public void setExecutionThreads(Integer n) {
        _executionThreads = n;
    }

    public Integer getMaxConcurrentMetagenProcesses() {
        // Null reads as 10, but 0, which the setter stores for bad input, is returned as 0.
        return ((null == _maxConcurrentMetagenProcesses) ? DEFAULT_MAX_CONCURRENT_PROCESS : _maxConcurrentMetagenProcesses);
    }

    public void setMaxConcurrentMetagenProcesses(Integer i) {
        // Any null, zero or negative argument stores 0. For example, set(-3) makes the getter
        // return 0, not the default.
        if (null != i && i > 0){
            _maxConcurrentMetagenProcesses = i;
        }else {
            // Not initializing with any default value
            _maxConcurrentMetagenProcesses = 0;
        }       
    }

    public Integer getMaxConcurrentOptimizationInputProcesses() {
        // Same rule as the metagen cap: null reads as 10, and a stored 0 reads as 0.
        return ((null == _maxConcurrentOptimizationInputProcesses) ? DEFAULT_MAX_CONCURRENT_PROCESS : _maxConcurrentOptimizationInputProcesses);
    }

    public void setMaxConcurrentOptimizationInputProcesses(Integer i) {
        // Non-positive or null input stores 0, so the default of 10 is not restored.
        if (null != i && i > 0)
        { 
        	_maxConcurrentOptimizationInputProcesses = i;
        }
        else {
            // Not initializing with any default value
           _maxConcurrentOptimizationInputProcesses = 0;
        }	
    }

    public Integer getMaxFlowJMS() {
        // Null reads as 2. The setter never stores null, so this branch matters only for
        // deserialized or subclass state.
        return ((null == _maxFlowJMS) ? DEFAULT_MAXIMUM_FLOW_JMS : _maxFlowJMS);
    }

    public void setMaxFlowJMS(Integer i) {
        // Unlike the two caps above, invalid input here resets to the default: set(0) or set(null)
        // leaves 2.
        if (null != i && i > 0){
            _maxFlowJMS = i;
        }else {
        
            _maxFlowJMS = DEFAULT_MAXIMUM_FLOW_JMS;
        }        
    }

    /**
     * Returns the publishing location
     * 
     * @return String
     */
    public String getModelsPublishedPath() {
        // Starts as an empty string rather than null.
        return _modelsPublishedPath;
    }

    /**
     * Sets the publishing location
     * 
     * @param modelsPublishedPath
     */
    public void setModelsPublishedPath(String modelsPublishedPath) {
        this._modelsPublishedPath = modelsPublishedPath;
    }

    public static EnvironmentDataDO createDefaultEnvironment() {
        // The id and the name are both the same literal text, since the constructor sets the name
        // to it.
        EnvironmentDataDO env = new EnvironmentDataDO("Marketing Automation Environment");

        // Each value passed matches the field's initializer, so these calls restate the defaults.
        // setMinimizeSubqueryUse has no visible effect because its getter always returns true.
        env.setLogSizePerSessionInBytes(EnvironmentDataDO.DEFAULT_LOG_SIZE_IN_BYTES);
        env.setMaximumRowCountForReport(EnvironmentDataDO.DEFAULT_MAXIMUM_ROW_COUNT_FOR_REPORT);
        env.setAlwaysShowSystemDefaultBusinessContext(Boolean.TRUE);
        env.setCreateTempTablesForQueryPerformance(Boolean.TRUE);
        env.setNoIntermediateTablesWhenSQLSETUsed(Boolean.TRUE);
        env.setOptimizeQueryPerformanceForSASTables(Boolean.TRUE);
        env.setMinimizeSubqueryUse(Boolean.TRUE);
        env.setPreserveSelectedSubjects(Boolean.TRUE);

        return env;
    }
}
