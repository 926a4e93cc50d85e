package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.forecast.DataRetrievalMechanismI;
import com.ralnoro.bidata.query.forecast.ForecastData;
import com.ralnoro.bidata.query.forecast.ForecastData.ColumnInfo;
import com.ralnoro.bidata.query.forecast.ForecastData.DependentVariableData;
import com.ralnoro.bidata.query.forecast.ForecastData.ForecastMode;
import com.ralnoro.bidata.query.forecast.ForecastData.IndependentVariableData;
import com.ralnoro.bidata.query.forecast.ForecastData.MODE;
import com.ralnoro.bidata.query.forecast.ForecastDefinition;
import com.ralnoro.bidata.query.forecast.ForecastOptions;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.brush.UniqueColumnRow;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;
import com.ralnoro.lasr.LASRForecastOptions;
import com.ralnoro.lasr.messages.LASRForecastInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Level;

/**
 * Instance fields (fd, horizonToUse, the running maxima, the about-table messages) carry state
 * between the summary, first forecast, second forecast and result-building steps, and the inner
 * forecast classes read and write them directly. Because messages and column data accumulate,
 * calling runQuery twice on one instance would carry earlier values into the second run. The
 * static fields generateError, languageLocale, forecastStatusCodeProvider and forecastEpsilon are
 * shared by every instance in the JVM.
 */
public class LasrForecastQueryRunner extends AbstractInternalMultiResult
{
    /**
     * Class used as the logging category in every LogHelper call made by this runner, including
     * those in its inner classes.
     */
    private static final Class<LasrForecastQueryRunner> MY_CLASS = LasrForecastQueryRunner.class;

    // Maximum length of a variable name
    final int maxVariableNameLength = 30;

    /**
     * When true, runForecastActions reports a failed forecast as a severe error that is also
     * logged. When false, it reports a warning that is kept out of the about table. Being static,
     * generateError(boolean) changes this for all runners at once.
     */
    private static boolean generateError = false;

    // Result of the summary query.
    private InternalResultInterface _summaryResult;

    /**
     * Forecast data taken from the procedural query definition in the constructor. runSummary
     * fills its column infos with summary lists, and saveResults later replaces their column data
     * with server output. The second forecast therefore reads exactly the lists the first forecast
     * wrote.
     */
    private ForecastData fd = null;

    /**
     * Number of future periods requested from the server as the lead. Second forecasts also use it
     * as their horizon, and augment, removeHorizonData, replaceHorizonWithNan and the goal-seek
     * history count use it as the number of trailing points to strip or blank.
     */
    private int horizonToUse = 0;

    /**
     * Running maximum of predicted values for the first dependent variable only, gathered while
     * includeTimeSeriesVariable is true. addStatusTableResultsToColumnResultList writes the same
     * value into the model label column for every status row.
     */
    private Double maxDepVarPredictVal =0.0;
    /**
     * Running maximum of actual values, tracked and reported like maxDepVarPredictVal but written
     * into the actual label column of the status table.
     */
    private Double maxDepVarActualVal =0.0;

    /**
     * Key of the single-row server table that holds the run code, interval, NFOR, NPERIODS and
     * model text. Status, horizon, model and period are all read from row 0 of it.
     */
    private static final String SFSOUTINFO = "ForecastInfo";
    /**
     * Column of the ForecastInfo table read by getPeriodUsed. The value is only logged when the
     * about table is built.
     */
    private static final String INTERVAL = "INTERVAL";
    /**
     * NPERIODS and NFOR are subtracted (NFOR minus NPERIODS) in getHorizonUsed to get the number
     * of horizon rows at the end of the Forecast table.
     */
    private static final String NPERIODS = "NPERIODS";
    private static final String NFOR = "NFOR";
    /**
     * Column of ForecastInfo whose integer value is mapped through LasrForecastReturnCode to a
     * BirdForecastStatusCode.
     */
    private static final String RUNCODE_VALUE = "RUNCODE";
    private static final String MODELUSED = "MODELUSED";
    /**
     * Key of the table whose inner columns, all but the first and last, hold the values of
     * independent variables the server used.
     */
    private static final String SFSOUTINDEP = "ForecastXVars";
    /**
     * Key of the per-period table that holds the predicted, actual, bound and Date columns for one
     * dependent variable.
     */
    private static final String SFSOUTFOR = "Forecast";
    /**
     * summaryCompleted assigns PREDICT and ACTUAL as the two server names of every dependent
     * variable, at index 0 and 1. saveCasResultsForDependentVariable reads them back by those
     * indexes.
     */
    private static final String PREDICT = "PREDICT";
    private static final String ACTUAL = "ACTUAL";
    /**
     * Time column name looked up in the Forecast table. It is independent of the time variable's
     * own short name, which is what is sent to the server as the time id.
     */
    private static final String _TIMEID_ = "Date";
    private static final String UPPER = "UPPER";
    private static final String LOWER = "LOWER";

    /**
     * Copy of the incoming properties used for locales, the error handler, the ROM definition and
     * building internal results. runSummary copies it again so the procedural definition can be
     * cleared without touching this copy.
     */
    private QueryProperties _originalQueryProperties;

    /**
     * Set by every constructor, so the client locale of the most recently built runner is used by
     * all instances. It is compared with documentLocale to decide whether model names get
     * translated, and it selects the language of about-table and label texts.
     */
    public static Locale languageLocale;
    /**
     * Data source locale. internationalizeModelUsed translates the server's model text only when
     * it differs from languageLocale, and the REGARIMA case also looks up the ARIMA term in this
     * locale.
     */
    Locale documentLocale;
    
    /**
     * Takes the ForecastData from the procedural definition, which must be a ForecastDefinition or
     * the cast throws ClassCastException. It also fixes horizonToUse for the whole run. An
     * inconsistent-bounds flag is queued as an about-table note here, so that note comes before
     * any warnings added during the run.
     */
    public LasrForecastQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        _originalQueryProperties = new QueryProperties(queryProperties);

        languageLocale = _originalQueryProperties.getClientLocale();
        documentLocale = _originalQueryProperties.getDataSourceLocale();
        
        // Reads the definition from the superclass's _queryProperties rather than the copy. Both
        // hold the same definition at this point, since the copy was just made from the same
        // object.
        ForecastDefinition fDef = (ForecastDefinition) _queryProperties.getProceduralQueryDefinition();
        fd = fDef.getForecastData();
        horizonToUse = fd.getHorizon();

        if (fd.getInconsistentBounds())
        {
            addToAboutShade("warn.forecast.goalseek.inconsistent.bounds.txt", null);
        }
    }

    @Override
    public void runQuery()
    {
        // runSummary returns false when the row limit is reached or the query was told to stop. In
        // that case no forecast runs and no result tables are added.
        if (runSummary())
        {
            // Column names on the server must be set before any server results are read, because
            // saveCasResultsForDependentVariable looks columns up by these names.
            summaryCompleted();

            BasicForecast firstForecast = new BasicForecast();
            // A NullForecast is returned when the mode is neither scenario analysis nor goal seek.
            // Its secondForecastRequired returns false, which selects the single-forecast branch
            // below.
            BasicForecast secondForecast = createSecondForecast();

            // The first forecast only needs to compute baseline data if it will be run again,
            // e.g. for a what-if analysis.
            boolean saveBaselineData = secondForecast.secondForecastRequired();

            // The first run always reads the summary lists through summaryResults. Its return
            // value is ignored because each dependent variable's outcome is stored in its status.
            firstForecast.runForecastActions(summaryResults, saveBaselineData);

            // The second forecast should provide baseline data for display if it fails.
            boolean baselineRequired = secondForecast.secondForecastRequired();

            // For a second forecast the steps must run in this order:
            // augmentResultsForSecondForecast strips the horizon and overlays user values;
            // runForecastActions sends the saved column data through forecastResultInfo;
            // processResults builds tables with the second forecast's overrides. A dependent
            // variable whose augmentation failed keeps its badData or no-factors status, and
            // BasicSecondForecast.runForecastAction reuses that status without calling the server.
            if (secondForecast.secondForecastRequired())
            {
                secondForecast.augmentResultsForSecondForecast();
                secondForecast.runForecastActions(forecastResultInfo, false);
                secondForecast.processResults(baselineRequired);
            }
            else
            {
                // In the single-forecast branch baselineRequired is always false, so no baseline
                // columns reach the primary table.
                firstForecast.processResults(baselineRequired);
            }
        }
    }

    /**
     * Static switch read by every runner's runForecastActions. It chooses between a warning and a
     * severe error when a forecast is not returned.
     */
    public static void generateError(boolean generateError)
    {
        LasrForecastQueryRunner.generateError = generateError;
    }

    /**
     * Status stored on each DependentVariableData. It decides whether server output is saved,
     * whether forecast or summary-only columns are shown, which about-table message appears, and
     * which numeric code goes into the status table. sa_noContributingFactors and
     * gs_noContributingFactors share code 6, so the status column alone cannot tell them apart.
     */
    public enum BirdForecastStatusCode
    {
        uninitialized               (-1,"Initial value"),
        ok                          (0,"Run completed successfully"),
        badData                     (1,"Data dependent problem detected"),
        badModel                    (2,"The selected mode was unable to produce a forecast"),
        goalSeekFailed              (3,"Goal seek failed"),
        other                       (4,"General failure"),
        insufficientData            (5,"No data or insufficient data to produce a forecast"),
        sa_noContributingFactors    (6,"Scenario analysis attempted with no contributing factors."),
        gs_noContributingFactors    (6,"Goal seek attempted with no contributing factors."),
        noTimeInterval              (7,"Unable to determine time interval.")
        ;

        /**
         * Number written into the status table by addStatusTableResultsToColumnResultList. The
         * description text is not used by that table.
         */
        private final int statusCode;
        private final String description;

        BirdForecastStatusCode(int statusCode, String description)
        {
            this.statusCode = statusCode;
            this.description = description;
        }

        public int getStatusCode()
        {
            return statusCode;
        }

        public String getDescription()
        {
            return description;
        }

        /**
         * Collapses the server's finer return codes into the status categories. For example,
         * noInterval maps to noTimeInterval (7), fitfailed maps to badModel (2), and goalsMissing
         * maps to goalSeekFailed (3). Any code not listed in the switch maps to other. A null code
         * makes the switch throw NullPointerException.
         */
        public static BirdForecastStatusCode fromForecastReturnCodes(LasrForecastReturnCode code)
        {
            BirdForecastStatusCode result = uninitialized;
            switch ( code)
            {
                case uninitialized:
                    result = uninitialized;
                    break;
                case ok:
                    result = ok;
                    break;
                case insufficientData:
                    result = insufficientData;
                    break;
                case missingTimes:
                case missingTimeIndex:
                case missingTimeId:
                    result = badData;
                    break;
                case noInterval:
                    result = noTimeInterval;
                    break;
                case rejected:
                case fitfailed:
                case forecastFailed:
                    result = badModel;
                    break;
                case noScore:
                case badScore:
                case noGoalSeekResult:
                case noGoalSeekSolution:
                case duplicateTimeIdGsHorizon:
                case goalsMissing:
                case goalHorizonZero:
                    result = goalSeekFailed;
                    break;
                default:
                    result = other;
                    break;
            }
            return result;
        }

    }

    @Override
    public Filter preprocess()
    {
        // Only delegates to the superclass and returns its filter unchanged.
        Filter retval = super.preprocess();  
        return retval;
    }

    @Override
    public void initialize()
    {
        // Measures the superclass initialization and hands the start and end times to debugLogTime
        // on the copied properties.
        long startTime = System.currentTimeMillis();
        
        super.initialize();

        long endTime = System.currentTimeMillis();

        _originalQueryProperties.debugLogTime(startTime, endTime, this.getClass());
    }

    /**
     * Texts appended to the about table after the per-variable messages, in the order they were
     * queued. They come from the constructor, from warning with addToAboutShade set, from
     * warningWithParameter, and from the contributing-factor fallback note.
     */
    List<String> aboutShadeAdditionalMessages = new ArrayList<String>();

    /**
     * Localizes the token in the client locale and, when a parameter is given, formats it with
     * MessageFormat so the parameter fills the first placeholder. For example, a column label
     * passed by addResultsForVariable names the factor in the note. With a null parameter, the
     * text is stored without formatting.
     */
    private void addToAboutShade(String localizedToken, String parameter)
    {
        String msg = LocalizeHelper.getLocalizedToken(localizedToken, _originalQueryProperties.getClientLocale() );
        if (parameter != null)
        {
            msg = MessageFormat.format(msg, parameter);
        }
        aboutShadeAdditionalMessages.add(msg);
    }

    /**
     * Convenience overload that always queues the text for the about table as well as reporting
     * it.
     */
    private void warning(ErrorType errorType, String localToken)
    {
        warning( errorType, localToken, true);
    }

    /**
     * Reports one localized text three ways: optionally queued for the about table, registered
     * with the query's error handler as a Warn-level DataError wrapping the text in an Exception,
     * and logged at WARN. runForecastActions passes false so its warning stays out of the about
     * table.
     */
    private void warning(ErrorType errorType, String localToken, boolean addToAboutShade)
    {
        String msg = LocalizeHelper.getLocalizedToken(localToken, _originalQueryProperties.getClientLocale() );
        if (addToAboutShade)
        {
            aboutShadeAdditionalMessages.add(msg);
        }
        DataError dataError = new DataError(ErrorLevel.Warn, errorType, new Exception(msg));
        DataErrorHandlerInterface dataErrorHandler = _originalQueryProperties.getDataErrorHandler();
        dataErrorHandler.addError(dataError);
        LogHelper.log(Level.WARN, MY_CLASS, msg);
    }

    /**
     * Like warning, but msg must already be formatted by the caller. When a parameter is given, it
     * is attached to the DataError as the columnName parameter so the handler can name the
     * affected column.
     */
    private void warningWithParameter(ErrorType errorType, String msg, String parameter, boolean addToAboutShade)
    {
        DataErrorHandlerInterface dataErrorHandler = _originalQueryProperties.getDataErrorHandler();
        if (addToAboutShade)
        {
            aboutShadeAdditionalMessages.add( msg);
        }
        DataError dataError = new DataError(ErrorLevel.Warn, errorType, new Exception(msg));
        if (parameter != null)
        {
            dataError.addParameter(ErrorParameter.columnName, parameter);
        }
        dataErrorHandler.addError(dataError);
        LogHelper.log(Level.WARN, MY_CLASS, msg);
    }

    /**
     * Registers a Severe-level DataError with the query's error handler. Unlike the String
     * overloads, it does not log, so errors raised through this path only reach the handler.
     */
    private void error(ErrorType errorType, Exception e)
    {
        DataErrorHandlerInterface dataErrorHandler = _originalQueryProperties.getDataErrorHandler();
        DataError dataError = new DataError( ErrorLevel.Severe, errorType, e);
        dataErrorHandler.addError(dataError);
    }

    /**
     * Maps a caught exception to the invalidInternalState error type. It is used where a row read
     * or result build failed partway.
     */
    private void error(Exception e)
    {
        error( ErrorType.invalidInternalState, e);
    }

    /**
     * Overload chosen for IOException arguments. It records the same invalidInternalState error as
     * the Exception overload.
     */
    private void error(IOException e)
    {
        error( ErrorType.invalidInternalState, e);
    }

    /**
     * Wraps the text in an Exception for the handler and also logs it at ERROR. The text is used
     * as given, without localization.
     */
    private void error(ErrorType errorType, String msg)
    {
        error( errorType, new Exception( msg));
        LogHelper.log(Level.ERROR, MY_CLASS, msg);
    }

    /**
     * Localizes the token in the client locale before reporting it as a severe error and logging
     * it at ERROR.
     */
    private void errorLocalToken(ErrorType errorType, String localToken)
    {
        String msg = LocalizeHelper.getLocalizedToken(localToken, _originalQueryProperties.getClientLocale() );
        error( errorType, new Exception( msg));
        LogHelper.log(Level.ERROR, MY_CLASS, msg);
    }

    /**
     * Reports an unlocalized internal-state error, such as a missing Forecast table.
     */
    private void error(String msg)
    {
        error( ErrorType.invalidInternalState, msg);
    }

    /**
     * Default handler passed by the two-argument findColumn. An IOException during a column lookup
     * becomes a severe invalidInternalState error, while findColumn itself returns -1.
     */
    ErrorHandlerIf processError = new ErrorHandlerIf()
    {
        @Override
        public void processError(Exception e)
        {
            DataErrorHandlerInterface dataErrorHandler = _originalQueryProperties.getDataErrorHandler();
            DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }
    };

    /**
     * Returns null after recording a queryFailed error if the read throws IOException.
     * getModelUsed replaces a null result with an empty string, while getPeriodUsed passes it on.
     */
    private String getStringAt(ServerTable casTable, int row, int col)
    {
        String result = null;
        try
        {
            result = casTable.getStringAt(row, col);
        }
        catch (IOException e)
        {
            error( ErrorType.queryFailed, "Error reading CAS result set");
        }
        return result;
    }

    /**
     * Reads through the superclass and records a queryFailed error when that read throws
     * IOException. Status, horizon and other single-row ForecastInfo values are read through this
     * method.
     */
    @Override
    public double getDoubleAt(ServerTable casTable, int row, int col)
    {
        Double result = null;
        try
        {
            result = super.getDoubleAt(casTable, row, col);
        }
        catch (IOException e)
        {
            error( ErrorType.queryFailed, "Error reading CAS result set");
        }
        return result;
    }

    /**
     * Wraps a column info in a SimpleColumnResult whose getDataAt returns
     * ForecastData.missingNumeric for any row at or beyond the stored data, instead of failing.
     * For example, a column holding 10 values asked for row 12 yields the missing value. This lets
     * columns of different lengths sit in one internal result.
     */
    private SimpleColumnResult createSimpleColumnResult(ColumnInfoInterface cii)
    {
        SimpleColumnResult result =
            new SimpleColumnResult(cii)
            {
                @Override
                public Object getDataAt(int row)
                {
                    Object result = ForecastData.missingNumeric;
                    if (_columnData.size() > row)
                    {
                        result = _columnData.get(row);
                    }
                    return result;
                }
            };
        return result;
    }

    /**
     * Builds the display columns for one dependent variable from the lists saved by
     * saveCasResultsForDependentVariable. First it adds a history section, merged by time with the
     * summary actual values. Then it adds the last horizonUsed rows as the forecast section.
     * Columns are only added to columnResultList after both sections are built, so a failure
     * leaves the list untouched for this variable and returns false.
     */
    private boolean addResultsForDependentVariable(List<SimpleColumnResult> columnResultList,
                                                   DependentVariableData dvd,
                                                   boolean includeTimeSeriesVariable,
                                                   boolean includeBaseline)
    {
        boolean result = false;

        // Time series variable
        ForecastData.ColumnInfo timeColInfo = fd.getTimeSeriesVariable();
        // getColumnData returns an empty list for a null info, so later size and index checks do
        // not see null.
        List<Double> forecastTimeVarColData = getColumnData(timeColInfo);

        ColumnInfoInterface timeColI = getColumnInfo(timeColInfo);
        SimpleColumnResult timeColumnResult = createSimpleColumnResult(timeColI);

        // Dependent Variable
        ForecastData.ColumnInfo depVarColInfo = dvd.getRefColInfo();
        List<Double> depVarColData = getColumnData(depVarColInfo);

        ColumnInfoInterface depVarColI = getColumnInfo(depVarColInfo);
        // createSimpleColumnResult always returns an object, so depVarColumnResult is never null.
        // The null checks on it below always pass.
        SimpleColumnResult depVarColumnResult = createSimpleColumnResult(depVarColI);
        String depVarLabel = depVarColumnResult.getColumnInfo().getLabel();

        // The dependent variable's display format is applied to the summary, forecast, bound and
        // baseline columns so they read alike. setFormat only changes GenericSyntheticColumn
        // instances.
        String format =  getFormat(depVarColI);

        // Localized pattern that wraps the dependent variable label for the main column. The
        // summary column gets the actual pattern below, and the forecast column keeps the plain
        // label.
        String modelStr =  LocalizeHelper.getLocalizedToken("forecast.dependantVariableLabelNameWith.model.fmt.txt", languageLocale);
        String depVarLabelModel = MessageFormat.format(modelStr, depVarLabel);
        setLabel(depVarColumnResult, depVarLabelModel);

        // Summary Results for the Dependent Variable
        List<Double> summaryResults = depVarColInfo.getSummaryResults();

        ForecastData.ColumnInfo summaryColInfo = dvd.getSummaryDataColInfoColInfo();
        ColumnInfoInterface summaryDataColI = getColumnInfo(summaryColInfo);

        setFormat(summaryDataColI, format);

        // Every optional column info may be absent from ForecastData. A null info gives a null
        // ColumnInfoInterface and a null result, and the per-row code below skips null results.
        SimpleColumnResult summaryDataColumnResult = summaryDataColI != null ? createSimpleColumnResult(summaryDataColI) : null;
        if (summaryDataColumnResult != null)
        {
            String depVarActualLabel = depVarLabel;
            String actualStr =  LocalizeHelper.getLocalizedToken("forecast.dependantVariableLabelNameWith.actual.fmt.txt", languageLocale);
            String depVarLabelActual = MessageFormat.format(actualStr, depVarActualLabel);
            setLabel(summaryDataColumnResult, depVarLabelActual);
        }

        // Forecast Results for the Dependent Variable
        ForecastData.ColumnInfo forecastColInfo = dvd.getForecastColInfo();
        ColumnInfoInterface forecastColI = getColumnInfo(forecastColInfo);


        setFormat(forecastColI, format);

        SimpleColumnResult forecastColumnResult = forecastColI != null ? createSimpleColumnResult(forecastColI) : null;
        // setLabel tolerates a null result, so no check is needed when the forecast column is
        // absent.
        setLabel(forecastColumnResult, depVarLabel );

        // Upper Confidence Interval Variable
        ForecastData.ColumnInfo upperColInfo = dvd.getUpperConfidenceColInfo();
        List<Double>  upperVarColData = getColumnData(upperColInfo);

        ColumnInfoInterface upperColI = getColumnInfo(upperColInfo);
        setFormat(upperColI, format);

        SimpleColumnResult upperColumnResult = upperColI != null ? createSimpleColumnResult(upperColI) : null;

        // Lower Confidence Interval Variable
        ForecastData.ColumnInfo lowerColInfo = dvd.getLowerConfidenceColInfo();
        List<Double> lowerVarColData = getColumnData(lowerColInfo);

        ColumnInfoInterface lowerColI = getColumnInfo(lowerColInfo);
        setFormat(lowerColI, format);

        SimpleColumnResult lowerColumnResult = lowerColI != null ? createSimpleColumnResult(lowerColI) : null;

        // Baseline Variable
        ForecastData.ColumnInfo baselineColInfo = dvd.getBaselineColInfo();
        List<Double> baselineVarColData = getColumnData(baselineColInfo);

        ColumnInfoInterface baselineColI = getColumnInfo(baselineColInfo);
        setFormat(baselineColI, format);

        SimpleColumnResult baselineColumnResult = baselineColI != null ? createSimpleColumnResult(baselineColI) : null;

        // The baseline label is its own label, then ": ", then the dependent variable label. For
        // example, label B and variable Sales give "B: Sales".
        if (baselineColumnResult != null)
        {
            String label = baselineColumnResult.getColumnInfo().getLabel();
            label = label + ": " + depVarLabel;
            setLabel(baselineColumnResult, label);
        }

        // rows counts history plus horizon values saved from the Forecast table.
        int rows = depVarColInfo.getColumnData().size();
        result = true;
        try
        {
            // Index of the first horizon row. For example, 40 saved rows with a horizon of 12 give
            // 28, so indexes 28 to 39 form the forecast section and 0 to 27 the history.
            int firstForecastRow = rows - dvd.getHorizonUsed();

            // Add historical results for all variables
            // ------------------------------------------

            // Scan the summary results until we read the forecast start date, the dependent variable value
            // for this date will be available in the time series variable results (predict).
            List<Double> summaryTimeList = fd.getTimeSeriesVariable().getSummaryResults();
            // summaryTimeList and summaryActualDataList must have the same length, which
            // runSummary provides by applying the same row exclusions to both.
            List<Double> summaryActualDataList = summaryResults;
            int summaryIndex = 0;

            List<Double> forecastTimeList = forecastTimeVarColData;
            // Predicted values saved for history and horizon rows. Indexes here follow the
            // server's Forecast table, not the summary.
            List<Double> forecastPredictedDataList = dvd.getPredictResults();
            int forecastIndex = 0;

            // Once the summary list is exhausted, its time reads as Double.MAX_VALUE, so only
            // forecast-only rows are produced from then on.
            int summaryActualDataListSize = summaryActualDataList.size();
            // Merge-join of summary times and forecast history times, which assumes both lists are
            // ascending. Equal times emit both predicted and actual. A smaller summary time emits
            // actual with missing predicted. A smaller forecast time emits predicted with missing
            // actual. For example, summary 1,2,4 and forecast 1,3,4 give rows 1 both, 2 actual, 3
            // predicted, 4 both. The loop ends when forecastIndex reaches firstForecastRow, so
            // summary rows later than the last history time are not emitted.
            while (forecastIndex < firstForecastRow )
            {
                Double forecastTime = forecastTimeList.get(forecastIndex);
                boolean validSummaryIndex = ( summaryIndex < summaryActualDataListSize);
                Double summaryTime = validSummaryIndex ?  summaryTimeList.get(summaryIndex) : Double.valueOf(Double.MAX_VALUE);

                // Double.equals compares the exact values, so a summary time and a forecast time
                // match only if they are identical doubles.
                if (summaryTime.equals(forecastTime))
                {
                    if ( depVarColumnResult != null)
                    {
                        Object forecastPredictedValue = forecastPredictedDataList.get(forecastIndex);
                        depVarColumnResult.addColumnData( forecastPredictedValue);
                    }
                    if ( summaryDataColumnResult != null)
                    {
                        Object summaryActualValue = summaryActualDataList.get(summaryIndex);
                        summaryDataColumnResult.addColumnData(summaryActualValue);
                    }
                    if ( includeTimeSeriesVariable)
                    {
                        timeColumnResult.addColumnData(forecastTime);
                    }
                    forecastIndex++;
                    summaryIndex++;
                }
                else if ( summaryTime < forecastTime)
                {
                    // add results unique to the summary table

                    if ( depVarColumnResult != null)
                    {
                        depVarColumnResult.addColumnData(ForecastData.missingNumeric);
                    }
                    if ( summaryDataColumnResult != null)
                    {
                        Object actualActualValue = summaryActualDataList.get(summaryIndex);
                        summaryDataColumnResult.addColumnData( actualActualValue);
                    }
                    if ( includeTimeSeriesVariable)
                    {
                        timeColumnResult.addColumnData(summaryTime);
                    }
                    // Only the summary side advances here, so the same forecast time is compared
                    // again on the next pass.
                    summaryIndex++;
                }
                else // add results unique to the forecast table
                {
                    if ( depVarColumnResult != null)
                    {
                        Object forecastPredictedValue = forecastPredictedDataList.get(forecastIndex);
                        depVarColumnResult.addColumnData( forecastPredictedValue);
                    }
                    if ( summaryDataColumnResult != null)
                    {
                        summaryDataColumnResult.addColumnData(ForecastData.missingNumeric);
                    }
                    if ( includeTimeSeriesVariable)
                    {
                        timeColumnResult.addColumnData(forecastTime);
                    }
                    forecastIndex++;
                }
                // These columns do not contain real data in the historical part of the result set

                if ( upperColumnResult != null)
                {
                    // Bounds, baseline and forecast columns get one missing entry per merged row.
                    // This keeps them the same length as the main column through the history
                    // section.
                    upperColumnResult.addColumnData(ForecastData.missingNumeric);
                }
                if ( lowerColumnResult != null)
                {
                    lowerColumnResult.addColumnData(ForecastData.missingNumeric);
                }
               // Without includeBaseline, the baseline column gets no data at all and is not added
               // to the result list.
               if ( baselineColumnResult != null && includeBaseline)
               {
                  baselineColumnResult.addColumnData(ForecastData.missingNumeric);
               }
               if ( forecastColumnResult != null)
               {
                   forecastColumnResult.addColumnData(ForecastData.missingNumeric);
               }
            }

            // Stored for the status table, the first forecast date, and
            // getCordsFromPreviousForecast in second forecasts.
            dvd.setFirstForecastRow(firstForecastRow);

            // Add forecast results for all variables
            // ---------------------------------------
            for ( int i = firstForecastRow; i < rows; i++)
            {
                // Dependent variable
                Object x = depVarColData.get(i);
                // In the forecast section the main column and the forecast column both take the
                // value at index i of the dependent variable's column data. That value is the
                // predicted value saveCasResultsForDependentVariable stored for horizon rows.
                depVarColumnResult.addColumnData(x);

                if ( includeTimeSeriesVariable)
                {
                    // Time variable
                    x = forecastTimeVarColData.get(i);
                    // The time value comes from the time variable's column data, which only the
                    // first dependent variable's save writes.
                    timeColumnResult.addColumnData(x);
                }

                if ( upperColumnResult != null)
                {
                    // Upper confidence variable
                    x = upperVarColData.get(i);
                    upperColumnResult.addColumnData(x);
                }
                if ( lowerColumnResult != null)
                {
                    // Lower confidence variable
                    x = lowerVarColData.get(i);
                    lowerColumnResult.addColumnData(x);
                }

                // Baseline data
               if ( baselineColI != null && includeBaseline)
               {
                   // Reads baseline data at the same index as the main column, so the baseline
                   // list must be as long as rows. saveCasResultsForDependentVariable fills it in
                   // step when the first run had saveBaselineData set.
                   x = baselineVarColData.get(i);
                   baselineColumnResult.addColumnData(x);
               }
               if ( summaryDataColumnResult != null)
               {
                   // The actual column has no values in the forecast section, so it gets a missing
                   // entry to keep the row counts equal.
                   summaryDataColumnResult.addColumnData(ForecastData.missingNumeric);
               }
               if ( forecastColumnResult != null)
               {
                   x = depVarColData.get(i);
                   forecastColumnResult.addColumnData(x);
               }
            }

            // Add results to the columnResultList for the dvd.
            if ( includeTimeSeriesVariable)
            {
                // Column order in the primary table is: time (first dependent variable only),
                // model, actual, forecast, lower, upper, baseline. The caller appends contributing
                // factors after these.
                columnResultList.add(timeColumnResult);
            }
            columnResultList.add(depVarColumnResult);

            if ( summaryDataColumnResult != null)
            {
                columnResultList.add(summaryDataColumnResult);
            }
            if ( forecastColumnResult != null)
            {
                columnResultList.add(forecastColumnResult);
            }
            if ( lowerColumnResult != null)
            {
                columnResultList.add(lowerColumnResult);
            }
            if ( upperColumnResult != null)
            {
                columnResultList.add(upperColumnResult);
            }
            if ( baselineColumnResult != null && includeBaseline)
            {
                columnResultList.add(baselineColumnResult);
            }

            result = true;

        }
        catch(Exception e)
        {
            // Any runtime failure, for example an index out of range when summary and forecast
            // lists disagree, is recorded as a severe error. The false return makes the caller add
            // summary-only columns for this variable instead.
            error(e);
            result = false;
        }
        return result;
    }

    private String getFormat(ColumnInfoInterface depVarColI)
    {
        // Reads the format the column info will apply. Callers pass a non-null info, such as the
        // dependent variable's or the time variable's.
        String format = depVarColI.getFormatToApply();
        return format;
    }

    /**
     * Only synthetic columns accept a new format. Server columns keep their own, and a null format
     * or info is ignored.
     */
    private void setFormat(ColumnInfoInterface colInfoI, String format)
    {
        if ( format != null && colInfoI != null)
        {
            if ( colInfoI instanceof GenericSyntheticColumn)
            {
                GenericSyntheticColumn gsc = (GenericSyntheticColumn)colInfoI;
                gsc.setFormat( format);
            }
        }
    }

    /**
     * Returns null for a null info so setLabel then does nothing.
     */
    private String getLabel(ColumnInfoInterface depVarColI)
    {
        String label = null;
        if ( depVarColI != null)
        {
            label = depVarColI.getLabel();
        }
        return label;
    }

    /**
     * Synthetic columns get a new label. Server columns get an override label that leaves the
     * underlying name unchanged. Other column types are ignored.
     */
    private void setLabel(ColumnInfoInterface colInfoI, String label)
    {
        if ( label != null && colInfoI != null)
        {
            if ( colInfoI instanceof GenericSyntheticColumn)
            {
                GenericSyntheticColumn gsc = (GenericSyntheticColumn)colInfoI;
                gsc.setLabel(label);
            }
            else if ( colInfoI instanceof AnalyticServerColumnInfo)
            {
                AnalyticServerColumnInfo asci = (AnalyticServerColumnInfo)colInfoI;
                asci.setOverrideLabel( label);
            }
        }
    }

    /**
     * Same rule as the ColumnInfoInterface overload, applied to the column info inside the result.
     * It checks server columns first.
     */
    private void setLabel(SimpleColumnResult simpleColumnResult, String label)
    {
        if ( label != null && simpleColumnResult != null)
        {
            ColumnInfoInterface columnInfo = simpleColumnResult.getColumnInfo();
            if ( columnInfo instanceof AnalyticServerColumnInfo)
            {
                AnalyticServerColumnInfo asci = (AnalyticServerColumnInfo)columnInfo;
                asci.setOverrideLabel( label);
            }
            else if ( columnInfo instanceof GenericSyntheticColumn)
            {
                GenericSyntheticColumn gsc = (GenericSyntheticColumn)columnInfo;
                gsc.setLabel( label);
            }
        }
    }

    /**
     * Get the column data from the column info.  Note: this returns a reference to the
     * list used internally for the column, don't modify it!  The caller is allowed to modify
     * the elements however, (doubles).
     */
    private List<Double> getColumnData(ForecastData.ColumnInfo colInfo)
    {
        // A null info yields a fresh empty list, so anything added to it is not stored anywhere.
        List<Double> result = new ArrayList<Double>();
        if ( colInfo != null)
        {
            result = colInfo.getColumnData();
        }
        return result;
    }

    /**
     * Looks up the Forecast table among this variable's stored server results. A missing table
     * records an error and returns false, and saveResults then skips the independent variables as
     * well.
     */
    private boolean saveCasResultsForDependentVariable(DependentVariableData dvd, boolean includeTimeSeriesVariable, boolean saveBaselineData)
    {
        boolean result = false;

        ServerActionResults casResults = dvd.getCasResults();

        ServerTable outfor = getCasTable(casResults,SFSOUTFOR);
        // The assignment inside the condition makes result true only when the table exists. The
        // call below then replaces it with the outcome of the actual save.
        if ( result = (outfor != null))
        {
            result = saveCasResultsForDependentVariable( dvd, outfor, includeTimeSeriesVariable, saveBaselineData);
        }
        else
        {
            // Locale context not required
            error("Forecast not included in forecast result set");
        }

        return result;
    }

    /**
     * Copies one variable's Forecast table into its column infos. History rows store actual and
     * predicted values. Horizon rows store the predicted value in both lists and, when requested,
     * in the baseline list. Bounds get missing values for history rows and server values for
     * horizon rows. Time values and the running maxima are gathered only when
     * includeTimeSeriesVariable is set, which is true only for the first dependent variable. If
     * any of the five needed columns is missing, nothing changes and false is returned.
     */
    private boolean saveCasResultsForDependentVariable(DependentVariableData dvd, ServerTable casTable, boolean includeTimeSeriesVariable, boolean saveBaselineData)
    {
        boolean result = false;

        // Time series variable
        ForecastData.ColumnInfo timeColInfo = fd.getTimeSeriesVariable();
        List<Double> timeVarResults = new ArrayList<Double>();

        // Dependent Variable
        ForecastData.ColumnInfo depVarColInfo = dvd.getRefColInfo();
        List<Double> depVarActualResults = new ArrayList<Double>();

        // Names set by summaryCompleted: index 0 is PREDICT and index 1 is ACTUAL.
        // summaryCompleted must have run before this point.
        String predict = depVarColInfo.getColumnNamesOnCas()[0];
        String actual = depVarColInfo.getColumnNamesOnCas()[1];


        // Upper Confidence Interval Variable
        ForecastData.ColumnInfo upperColInfo = dvd.getUpperConfidenceColInfo();
        List<Double> upperVarResults = new ArrayList<Double>();

        // Lower Confidence Interval Variable
        ForecastData.ColumnInfo lowerColInfo = dvd.getLowerConfidenceColInfo();
        List<Double> lowerVarResults = new ArrayList<Double>();

        // Baseline Variable
        ForecastData.ColumnInfo baselineColInfo = dvd.getBaselineColInfo();
        List<Double> baselineVarResults = new ArrayList<Double>();

        // Result of the first forecast for the dependent variable.
        List<Double> depVarPredictResults = new ArrayList<Double>();

        int predictIndex = findColumn( casTable, predict);
        int actualIndex = findColumn( casTable, actual);
        int timeIndex =  findColumn( casTable, _TIMEID_);
        int upperIndex = findColumn( casTable, UPPER);
        int lowerIndex = findColumn( casTable, LOWER);
        // The table holds history rows followed by horizon rows, so its row count equals the
        // length of every list built here.
        int rows = casTable.getRowCount();

        // All five columns must be present. If not, the method returns false without recording an
        // error, and the column infos keep their previous data.
        if ( predictIndex >= 0 && actualIndex >=0 && timeIndex >=0 && upperIndex >=0 && lowerIndex >= 0)
        {
            result = true;
            try
            {
                // horizonUsed is NFOR minus NPERIODS for the first forecast and horizonToUse for
                // second forecasts. For example, 40 rows and a horizon of 12 give 28 history rows.
                int firstForecastRow = rows - dvd.getHorizonUsed();

                // Add historical results for all variables
                // ------------------------------------------
                if (includeTimeSeriesVariable)
                {
                    // Track the maximum actual and predicted values
                    maxDepVarActualVal = depVarColInfo.getDoubleAt(casTable, 0, actualIndex);
                    // Maxima start from row 0 so a series of negative values still gets its true
                    // maximum. They are instance fields, so a later save for the first dependent
                    // variable overwrites them.
                    maxDepVarPredictVal = depVarColInfo.getDoubleAt(casTable, 0, predictIndex);
                }

                for ( int i = 0; i < firstForecastRow; i++)
                {
                    // Values are read through the column info's own getDoubleAt, which can throw
                    // IOException. That exception is handled by the catch below.
                    Double actualVal = depVarColInfo.getDoubleAt(casTable, i, actualIndex);
                    depVarActualResults.add(actualVal);

                    Double predictVal = depVarColInfo.getDoubleAt(casTable, i, predictIndex);
                    depVarPredictResults.add(predictVal);

                    if ( includeTimeSeriesVariable)
                    {
                        Double timeVal = timeColInfo.getDoubleAt(casTable, i, timeIndex);
                        timeVarResults.add(timeVal);

                        // A comparison with NaN is always false, so the equals test lets a real
                        // value replace a NaN maximum. For example, a row 0 actual of NaN and a
                        // row 1 actual of 5 give a maximum of 5. A NaN actual never replaces a
                        // real maximum.
                        if (actualVal > maxDepVarActualVal || maxDepVarActualVal.equals(Double.NaN))
                        {
                            maxDepVarActualVal = actualVal;
                        }

                        if (predictVal > maxDepVarPredictVal || maxDepVarPredictVal.equals(Double.NaN))
                        {
                            maxDepVarPredictVal = predictVal;
                        }

                    }

                    // Bounds have no values in history rows, so each gets a missing entry to stay
                    // in line with the time rows.
                    if ( upperColInfo != null)
                    {
                        // Upper confidence variable
                        upperVarResults.add( ForecastData.missingNumeric);
                    }
                    if ( lowerColInfo != null)
                    {
                        // Lower confidence variable
                        lowerVarResults.add( ForecastData.missingNumeric);
                    }

                   // The baseline list gets missing entries for history rows so its indexes match
                   // the main column in addResultsForDependentVariable.
                   if ( saveBaselineData && baselineColInfo != null)
                   {
                       // Baseline data
                       baselineVarResults.add( ForecastData.missingNumeric);
                   }

                }

                // Set before the horizon loop; if a read below fails, the row index stays stored
                // even though the lists are not saved.
                dvd.setFirstForecastRow(firstForecastRow);

                // Add forecast results for all variables
                // ---------------------------------------
                for ( int i = firstForecastRow; i < rows; i++)
                {
                    // Horizon rows keep the predicted value in both lists. The dependent
                    // variable's column data therefore runs from history actuals straight into
                    // forecast values.
                    Double predictVal = depVarColInfo.getDoubleAt(casTable, i, predictIndex);
                    depVarActualResults.add(predictVal);
                    depVarPredictResults.add(predictVal);
                    // In the first run the baseline is a copy of the forecast horizon. A second
                    // forecast can then display the first run's values next to the new ones.
                    if ( saveBaselineData && baselineColInfo != null)
                    {
                        // Build up baseline data as this is identical to the forecast
                        baselineVarResults.add(predictVal);
                    }
                    if ( includeTimeSeriesVariable)
                    {
                        // Time variable
                        Double x = timeColInfo.getDoubleAt(casTable, i, timeIndex);
                        timeVarResults.add(x);
                        // Only predicted values extend the maximum in the horizon section, because
                        // actual values there are the same predictions.
                        if (predictVal > maxDepVarPredictVal || maxDepVarPredictVal.equals(Double.NaN))
                        {
                            maxDepVarPredictVal = predictVal;
                        }
                    }

                    if ( upperColInfo != null)
                    {
                        // Upper confidence variable
                        Double x = upperColInfo.getDoubleAt(casTable, i, upperIndex);
                        upperVarResults.add(x);
                    }
                    if ( lowerColInfo != null)
                    {
                        // Lower confidence variable
                        Double x = lowerColInfo.getDoubleAt(casTable, i, lowerIndex);
                        lowerVarResults.add(x);
                    }
                }

                // Column results for the dependent variable are for both the historical and forecast intervals.
                depVarColInfo.setColumnData(depVarActualResults);

                // The predicted results for the dependent variable
                dvd.setPredictResults(depVarPredictResults);

                // The same list object is handed to setColumnData above and to setActualResults
                // here.
                dvd.setActualResults(depVarActualResults);

                // Baseline data is replaced only when requested, so a second run that passes false
                // keeps the first run's baseline.
                if ( saveBaselineData && baselineColInfo != null)
                {
                    baselineColInfo.setColumnData(baselineVarResults);
                }

                if ( includeTimeSeriesVariable)
                {
                    // Only the first dependent variable writes the time data. The others reuse it,
                    // so every dependent variable is assumed to share the same time rows.
                    timeColInfo.setColumnData( timeVarResults);
                }

                if ( upperColInfo != null)
                {
                    // Upper confidence variable
                    upperColInfo.setColumnData( upperVarResults);
                }
                if ( lowerColInfo != null)
                {
                    // Lower confidence variable
                    lowerColInfo.setColumnData( lowerVarResults);
                }

                // All setters run only after both loops finish, so an IOException leaves the
                // column infos with their earlier data.
                result = true;
            }
            catch (IOException e)
            {
                // The failure is recorded as a severe internal-state error, and the false result
                // stops saveResults from saving independent variables.
                error(e);
                result = false;
            }
        }

        return result;
    }

    /**
     * For each contributing factor, adds its full value column, then (with baseline) its baseline
     * restricted to the horizon, then its forecast column restricted to the horizon. Each column
     * is padded to the factor's length with missing values outside its range. The method always
     * returns true.
     */
    private boolean addResultsForIndependentVariables(List<SimpleColumnResult> columnResultList,
                                             DependentVariableData dvd,
                                             boolean includeBaseline)
    {
        boolean result = false;

        // Gives each contributor's infos new empty SimpleColumnResults, so a repeated build does
        // not append to columns filled earlier.
        initIndependentVariablesColumnResult(dvd.getContributingIndepVars());

        for ( IndependentVariableData contributingIndepVar : dvd.getContributingIndepVars())
        {
            ForecastData.ColumnInfo contributingIndepVarColInfo = contributingIndepVar.getColInfo();
            String contributingIndepVarLabel = contributingIndepVarColInfo.getColumnLabel();
            // rangeId 0 adds all rows. The factor's baseline info is the fallback when its own
            // data is empty.
            addResultsForVariable(columnResultList, contributingIndepVar.getColInfo(), 0, dvd.getHorizonUsed(), contributingIndepVar.getBaselineColInfo());

            if ( includeBaseline)
            {
                ForecastData.ColumnInfo baselineColInfo = contributingIndepVar.getBaselineColInfo();
                if ( baselineColInfo != null)
                {
                    ColumnInfoInterface baselineColI = getColumnInfo( baselineColInfo);
                    // Baseline labels follow the same pattern as the dependent variable's
                    // baseline: the localized baseline text, ": ", then the factor label.
                    String label = LocalizeHelper.getLocalizedToken( "forecast.baseline.txt",_originalQueryProperties.getClientLocale() );
                    label = label + ": " + contributingIndepVarLabel;
                    setLabel(baselineColI, label);
                }
                // Baseline and forecast columns are restricted to the horizon and have no
                // fallback. An empty column is therefore not added.
                addResultsForVariable(columnResultList, contributingIndepVar.getBaselineColInfo(), 1, dvd.getHorizonUsed(), null);
            }

            ForecastData.ColumnInfo forecastColInfo = contributingIndepVar.getForecastColInfo();
            if ( forecastColInfo != null)
            {
                ColumnInfoInterface forecastColI = getColumnInfo( forecastColInfo);
                setLabel(forecastColI, contributingIndepVarLabel);

                // The forecast column takes the format of the factor's own display column, created
                // just above by initIndependentVariablesColumnResult.
                SimpleColumnResult simpleColumnResult = contributingIndepVarColInfo.getSimpleColumnResult();
                if ( simpleColumnResult != null)
                {
                    ColumnInfoInterface columnInfo  = simpleColumnResult.getColumnInfo();
                    String format = columnInfo.getFormatToApply();
                    setFormat(forecastColI, format);
                }
            }
            addResultsForVariable(columnResultList, contributingIndepVar.getForecastColInfo(), 1, dvd.getHorizonUsed(), null);

        }

        result = true;
        return result;
    }

    /**
     * Chooses the row range by rangeId: 0 for all rows, a positive value for horizon rows only,
     * and a negative value for history rows only. Rows outside the range are filled with missing
     * values, so each column is as long as the stored data. When the info holds no data, all rows
     * of baselineColInfo are used instead and a note naming the column is queued for the about
     * table. The return value is the number of rows added.
     */
    private int addResultsForVariable(List<SimpleColumnResult> columnResultList, ColumnInfo colInfo, int rangeId, int horizonUsed, ColumnInfo baselineColInfo)
    {
        int rows = 0;

        if ( colInfo != null)
        {
            SimpleColumnResult scr = colInfo.getSimpleColumnResult();
            if ( rangeId == 0) // all results
            {
                rows = addAllResultsForVariable(columnResultList, scr, colInfo);
            }
            else if ( rangeId > 0) // forecast only
            {
                rows = addHorizonResultsForVariable(columnResultList, scr, colInfo, horizonUsed);
            }
            else // rangeId < 0
            {
                rows = addHistoryResultsForVariable(columnResultList, scr, colInfo, horizonUsed);
            }

            // Empty data most likely means the factor changed between runs, so its values are
            // taken from the baseline copy made in the first run.
            if ( rows == 0)
            {
                // The column info does not contain any data, but we still want
                // the actual data so we retrieve from the baseline data.

                rows = addAllResultsForVariable(columnResultList, scr, baselineColInfo);
                addToAboutShade("warn.forecast.goalseek.contributing.factor.change.fmt.txt", colInfo.getColumnLabel() );
            }
        }

        return rows;
    }

    /**
     * For example, 10 values with a horizon of 3 give real values in rows 0 to 6 and missing
     * values in rows 7 to 9. The column is added to the list only when the info holds data.
     */
    private int addHistoryResultsForVariable(List<SimpleColumnResult> columnResultList, SimpleColumnResult scr,
            ColumnInfo colInfo, int horizonUsed)
    {
        int rows = 0;
        if ( colInfo != null)
        {
            // A horizon larger than the data makes this negative, in which case the first loop
            // adds nothing.
            int horizonStartIndex = colInfo.getColumnData().size() - horizonUsed;
            List<Double> indepVarColResults = colInfo.getColumnData();
            rows = indepVarColResults.size();
            if ( rows > 0)
            {
                for ( int rowIndex = 0; rowIndex < horizonStartIndex; rowIndex++)
                {
                    Object x = indepVarColResults.get(rowIndex);
                    scr.addColumnData(x);
                }
                for ( int rowIndex = horizonStartIndex; rowIndex < rows; rowIndex++)
                {
                    // The contributing factors for the forecast interval is not meaningful.
                    // But we still need to add entries, so that all columns result objects for
                    // a given dependent variable have the same number of rows.
                    scr.addColumnData(ForecastData.missingNumeric);
                }
                columnResultList.add(scr);
            }
        }
        return rows;
    }

    /**
     * Copies every stored value in order. An empty or null info adds nothing and returns 0, which
     * triggers the fallback in addResultsForVariable.
     */
    private int addAllResultsForVariable(List<SimpleColumnResult> columnResultList, SimpleColumnResult scr,
            ColumnInfo colInfo)
    {
        int rows = 0;
        if ( colInfo != null)
        {
            List<Double> indepVarColResults = colInfo.getColumnData();
            rows = indepVarColResults.size();
            if ( rows > 0)
            {
                for ( int rowIndex = 0; rowIndex < rows; rowIndex++)
                {
                    Object x = indepVarColResults.get(rowIndex);
                    scr.addColumnData(x);
                }
                columnResultList.add(scr);
            }
        }
        return rows;
    }

    /**
     * For example, 10 values with a horizon of 3 give missing values in rows 0 to 6 and real
     * values in rows 7 to 9.
     */
    private int addHorizonResultsForVariable(List<SimpleColumnResult> columnResultList, SimpleColumnResult scr,
            ColumnInfo colInfo, int horizonUsed)
    {
        int rows = 0;
        if ( colInfo != null)
        {
            int horizonStartIndex = colInfo.getColumnData().size() - horizonUsed;
            List<Double> indepVarColResults = colInfo.getColumnData();
            rows = indepVarColResults.size();
            if ( rows > 0)
            {
                // The number of rows for the contribution factors for the historical interval contain only
                // Nan, but we still need to add entries, so that all columns result objects for
                // a given dependent variable have the same number of rows.

                for ( int rowIndex = 0; rowIndex < horizonStartIndex; rowIndex++)
                {
                    scr.addColumnData(ForecastData.missingNumeric);
                }

                for ( int rowIndex = horizonStartIndex; rowIndex < rows; rowIndex++)
                {
                    Object x = indepVarColResults.get(rowIndex);
                    scr.addColumnData(x);
                }
                columnResultList.add(scr);
            }
        }
        return rows;
    }

    /**
     * Linear search by the server short name. Infos that are null, or have a null short name, are
     * skipped. The first match wins, and null means not found.
     */
    private IndependentVariableData findIndepVarByShortName(List<IndependentVariableData> contributingIndepVars, String indepShortName)
    {
        IndependentVariableData result = null;
        for (IndependentVariableData i: contributingIndepVars)
        {
            ColumnInfo columnInfo = i.getColInfo();
            if ( columnInfo == null)
            {
                continue;
            }
            String shortName = columnInfo.getColumnShortName();
            if ( shortName != null && shortName.equals(indepShortName))
            {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Replaces the column data of each variable and its forecast and history infos with new empty
     * lists so values read from ForecastXVars start from zero. When saveBaselineData is true, each
     * variable is expected to have a baseline info.
     */
    private void initIndependentVariablesColumnData(List<IndependentVariableData> indepVars, boolean saveBaselineData)
    {

        for ( IndependentVariableData indepVarData : indepVars)
        {
            ColumnInfo colInfo = indepVarData.getColInfo();
            colInfo.setColumnData(new ArrayList<Double>());

            ColumnInfo forecastColInfo = indepVarData.getForecastColInfo();
            if ( forecastColInfo != null)
            {
                forecastColInfo.setColumnData(new ArrayList<Double>());
            }

            ColumnInfo historyColInfo = indepVarData.getHistoryColInfo();
            if ( historyColInfo != null)
            {
                historyColInfo.setColumnData(new ArrayList<Double>());
            }

            if ( saveBaselineData)
            {
                indepVarData.getBaselineColInfo().setColumnData(new ArrayList<Double>());
            }
        }
    }

    /**
     * Attaches a fresh display column to the variable info and to each of its baseline, forecast
     * and history infos. Columns built by an earlier call are dropped rather than appended to.
     */
    private void initIndependentVariablesColumnResult(List<IndependentVariableData> indepVars)
    {

        for ( IndependentVariableData indepVarData : indepVars)
        {
            ColumnInfo colInfo = indepVarData.getColInfo();
            ColumnInfoInterface colI = getColumnInfo( colInfo);
            colInfo.setSimpleColumnResult(createSimpleColumnResult(colI));

            colInfo = indepVarData.getBaselineColInfo();
            if ( colInfo != null)
            {
                colI = getColumnInfo( colInfo);
                colInfo.setSimpleColumnResult(createSimpleColumnResult(colI));
            }

            colInfo = indepVarData.getForecastColInfo();
            if ( colInfo != null)
            {
                colI = getColumnInfo( colInfo);
                colInfo.setSimpleColumnResult(createSimpleColumnResult(colI));
            }

            colInfo = indepVarData.getHistoryColInfo();
            if ( colInfo != null)
            {
                colI = getColumnInfo( colInfo);
                colInfo.setSimpleColumnResult(createSimpleColumnResult(colI));
            }
        }
    }

    /**
     * Synthetic infos use their stored synthetic column or, when there is none, build a
     * GenericSyntheticColumn from the ROM definition. A column type of 1 makes it a string column,
     * and the column built here is not assigned to colInfo. Other infos are resolved against the
     * visible columns of the summary result, so this needs runSummary to have run.
     */
    private ColumnInfoInterface getColumnInfo(ForecastData.ColumnInfo colInfo)
    {
        ColumnInfoInterface result = null;
        if ( colInfo != null)
        {
            if (colInfo.getIsSynthetid())
            {
                result =  colInfo.getSyntheticColumn();
                if ( result == null)
                {
                    boolean isString = ( colInfo.getColType() == 1);

                    result = RomUtilProceduralQuery.createGenericSyntheticColumn(
                            colInfo.getBirdName(), _originalQueryProperties.getRomDataDefinition(),
                            _originalQueryProperties.getDataItemResolutionInfo(), colInfo.getGroup(),
                            colInfo.getPurpose(), colInfo.getAxis(), colInfo.getPortableFormat(), isString, false);

                }
            }
            else
            {
                int columnIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(_summaryResult, colInfo.getBirdName());

                result = _summaryResult.getColumnInfo(columnIndex);
            }
        }
        return result;
    }

    /**
     * Returns the first entry whose key matches. A null results object, or no matching key, gives
     * null.
     */
    private ServerTable getCasTable(ServerActionResults casResults, String keyIn)
    {
        ServerTable result = null;
        if (casResults != null)
        {
            List<ServerKeyValue> casValues = casResults.getResults();
            for (ServerKeyValue casValue : casValues)
            {
                String key = casValue.getKey();
                if (keyIn.equals(key))
                {
                    ServerTable casTable = casValue.getValue();
                    result = casTable;
                    break;
                }
            }

        }
        return result;
    }

    /**
     * Dependent variables in definition order. Every loop here relies on this order, for example
     * to give the time column only to the first variable.
     */
    private List<DependentVariableData> getDependentVariablesData()
    {
        List<DependentVariableData> dvds = fd.getDependentVariablesData().getDvdList();
        return dvds;
    }

    /**
     * Fallback used when a variable's forecast cannot be shown. It adds the summary time column
     * (only when includeTimeSeriesVariable), the variable's summary actual values, and the summary
     * values of every independent variable. Columns without rows are dropped. It returns the
     * number of time values, and depVarResults must hold at least that many entries.
     */
    private int addResultsForSummary(List<SimpleColumnResult> columnResultList,
                                      DependentVariableData dvd,
                                      boolean includeTimeSeriesVariable)
    {
        // Time Variable
        ForecastData.ColumnInfo timeColInfo = fd.getTimeSeriesVariable();
        ColumnInfoInterface timeColI = getColumnInfo( timeColInfo);
        SimpleColumnResult timeColumnResult = createSimpleColumnResult(timeColI);
        List<Double> timeResults = timeColInfo.getSummaryResults();

        // Dependent Variable
        ForecastData.ColumnInfo depVarColInfo = dvd.getRefColInfo();
        ColumnInfoInterface depVarColI = getColumnInfo( depVarColInfo);
        SimpleColumnResult depVarColumnResult = createSimpleColumnResult(depVarColI);
        List<Double> depVarResults = depVarColInfo.getSummaryResults();

        int i = 0;

        if ( timeResults != null)
        {
            for (Double d : timeResults)
            {
                if ( includeTimeSeriesVariable)
                {
                    timeColumnResult.addColumnData(d);
                }
                depVarColumnResult.addColumnData(depVarResults.get(i));
                i++;
            }
        }

        if ( includeTimeSeriesVariable)
        {
            addToColumnResultList(columnResultList, timeColumnResult);
        }
        addToColumnResultList(columnResultList, depVarColumnResult);

        // New columns are made on every call, so each failing dependent variable adds its own copy
        // of every independent variable's summary column.
        initIndependentVariablesColumnResult(fd.getIndependentVariablesData());

        for ( IndependentVariableData indepVarData : fd.getIndependentVariablesData())
        {
            ColumnInfo colInfo = indepVarData.getColInfo();
            SimpleColumnResult scr = colInfo.getSimpleColumnResult();
            List<Double> colResults = colInfo.getSummaryResults();
            for ( Double d : colResults)
            {
                scr.addColumnData(d);
            }
            addToColumnResultList(columnResultList, scr);
        }

        return i;
    }

    /**
     * Builds one row per dependent variable in each status column the definition provides: label,
     * status code, model used, horizon, first forecast row and date, contributing factors, and the
     * two maxima. It returns true only if every variable's status is ok.
     */
    private boolean addStatusTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList)
    {
        // Dependent variable label.
        ColumnInfo labelColInfo = fd.getDepVarLabelAssociatedWithModelUsed();

        ColumnInfoInterface labelColI = null;
        SimpleColumnResult labelScr = null;
        if ( labelColInfo != null)
        {
            labelColI =  getColumnInfo( labelColInfo);
            labelScr = createSimpleColumnResult(labelColI);
        }

        // Status
        ColumnInfo statusColInfo = fd.getStatusColInfo();

        ColumnInfoInterface statusColI = null;
        SimpleColumnResult statusScr = null;
        if ( statusColInfo != null)
        {
            statusColI =  getColumnInfo(statusColInfo);
            statusScr = createSimpleColumnResult(statusColI);
        }

        // Model used
        ColumnInfo modelUsedColInfo = fd.getModelUsedColumnInfo();

        ColumnInfoInterface modelUsedcolIF = null;
        SimpleColumnResult modelUsedScr = null;
        if ( modelUsedColInfo != null)
        {
            modelUsedcolIF =  getColumnInfo(modelUsedColInfo);
            modelUsedScr = createSimpleColumnResult(modelUsedcolIF);
        }

        // Horizon used
        ColumnInfo horizonUsedColInfo = fd.getHorizonUsedColInfo();

        ColumnInfoInterface horizonUsedcolIF = null;
        SimpleColumnResult horizonUsedScr = null;
        if ( horizonUsedColInfo != null)
        {
            horizonUsedcolIF =  getColumnInfo(horizonUsedColInfo);
            horizonUsedScr = createSimpleColumnResult(horizonUsedcolIF);
        }

        // First forecast row
        ColumnInfo firstForecastRowColInfo = fd.getFirstForecastRowColInfo();

        ColumnInfoInterface firstForecastRowColI = null;
        SimpleColumnResult firstForecastRowScr = null;
        if ( firstForecastRowColInfo != null)
        {
            firstForecastRowColI =  getColumnInfo(firstForecastRowColInfo);
            firstForecastRowScr = createSimpleColumnResult(firstForecastRowColI);
        }

        // First forecast date
        ColumnInfo firstForecastDateColInfo = fd.getFirstForecastDateColInfo();

        ColumnInfoInterface firstForecastDateColI = null;
        SimpleColumnResult firstForecastDateScr = null;
        if ( firstForecastDateColInfo != null)
        {
            firstForecastDateColI =  getColumnInfo(firstForecastDateColInfo);
            ForecastData.ColumnInfo timeColInfo = fd.getTimeSeriesVariable();
            ColumnInfoInterface timeColI = getColumnInfo( timeColInfo);
            // The first forecast date column copies the time variable's format and label so it
            // displays as a date like the time column.
            String format = getFormat(timeColI);
            setFormat(firstForecastDateColI, format);
            String label = getLabel(timeColI);
            setLabel(firstForecastDateColI, label);
            firstForecastDateScr = createSimpleColumnResult(firstForecastDateColI);
        }

        // Contributing (indep) variables
        ColumnInfo contributingIndepVarsColInfo = fd.getContributingIndepVarsColInfo();

        ColumnInfoInterface contributingIndepVarsColI = null;
        SimpleColumnResult contributingIndepVarsScr = null;
        if ( contributingIndepVarsColInfo != null)
        {
            contributingIndepVarsColI =  getColumnInfo(contributingIndepVarsColInfo);
            contributingIndepVarsScr = createSimpleColumnResult(contributingIndepVarsColI);
        }

        // Model label
        ColumnInfo modelLabelColInfo = fd.getModelLabelColInfo();

        ColumnInfoInterface modelLabelColI = null;
        SimpleColumnResult modelLabelScr = null;
        if ( modelLabelColInfo != null)
        {
            modelLabelColI =  getColumnInfo(modelLabelColInfo);
            modelLabelScr = createSimpleColumnResult(modelLabelColI);
        }

        // Model actual
        ColumnInfo actualLabelColInfo = fd.getActualLabelColInfo();

        ColumnInfoInterface actualLabelColI = null;
        SimpleColumnResult actualLabelScr = null;
        if ( actualLabelColInfo != null)
        {
            actualLabelColI =  getColumnInfo(actualLabelColInfo);
            actualLabelScr = createSimpleColumnResult(actualLabelColI);
        }

        boolean result = true;
        for ( DependentVariableData dvd : getDependentVariablesData())
        {
            BirdForecastStatusCode forecastStatus = dvd.getForecastStatus();
            // Combines every variable's status, so a single failure makes the whole status build
            // return false even though all rows are still written.
            result &= ( forecastStatus == BirdForecastStatusCode.ok);

            if ( modelUsedScr != null)
            {
                String modelUsed = dvd.getModelUsed();

                // Use modelName to determine language specific model used
                String modelName = dvd.getModelName();
                // Model text is translated only when the client and data source locales differ.
                modelUsed = internationalizeModelUsed(modelName, modelUsed);

                modelUsedScr.addColumnData(modelUsed);
            }

            if ( contributingIndepVarsScr != null)
            {
                List<IndependentVariableData> contributingIndepVars = dvd.getContributingIndepVars();
                if ( contributingIndepVars.size() > 0)
                {
                    // Factors are encoded as a count in brackets followed by each label with its
                    // length in brackets. For example, labels Price and Ads give
                    // "[2][5]Price[3]Ads". Factors with no saved data are left out of both the
                    // count and the list, and an empty factor list gives "[0]".
                    StringBuffer sb =new StringBuffer();
                    int contributingFactorsCount = 0;

                    for ( IndependentVariableData contributingIndepVar : contributingIndepVars)
                    {
                        ColumnInfo colInfo = contributingIndepVar.getColInfo();
                        if ( ( colInfo != null) && ( colInfo.getColumnData().size() > 0))   
                        {
                            String labelName = contributingIndepVar.getColInfo().getColumnLabel();
                            sb.append( "[" + labelName.length() + "]" + labelName);
                            contributingFactorsCount++;
                        }
                    }
                    sb.insert(0, "[" + contributingFactorsCount +"]");
                    String names = sb.toString();

                    contributingIndepVarsScr.addColumnData(names);
                }
                else
                {
                    contributingIndepVarsScr.addColumnData("[0]");
                }
            }

            if ( horizonUsedScr != null)
            {
                horizonUsedScr.addColumnData(dvd.getHorizonUsed());
            }

            if ( firstForecastRowScr != null)
            {
                int firstForecastRow = dvd.getFirstForecastRow();
                firstForecastRowScr.addColumnData(firstForecastRow);
            }

            if ( firstForecastDateScr != null)
            {
                int firstForecastRow = dvd.getFirstForecastRow();
                // Defaults to 0.0 when firstForecastRow is beyond the time data. For example, a
                // failed run resets the row to 0, and if no time data was saved the date stays
                // 0.0.
                Double firstForecastDate = 0.0;
                List<Double> timeData = fd.getTimeSeriesVariable().getColumnData();
                if ( timeData.size() > firstForecastRow)
                {
                    firstForecastDate = timeData.get(firstForecastRow);
                }
                firstForecastDateScr.addColumnData(firstForecastDate);
            }

            if ( labelScr != null)
            {
                String label = dvd.getRefColInfo().getColumnLabel();
                labelScr.addColumnData(label);
            }

            if ( statusScr != null)
            {
                statusScr.addColumnData(forecastStatus.getStatusCode());
            }

            if (actualLabelScr != null)
            {
                // The same two maxima, tracked from the first dependent variable only, are written
                // on every row.
                actualLabelScr.addColumnData(maxDepVarActualVal);
            }

            if (modelLabelScr != null)
            {
                modelLabelScr.addColumnData(maxDepVarPredictVal);
            }
        }

        // Add to the list.
        addToColumnResultList(columnResultList, labelScr);
        addToColumnResultList( columnResultList, statusScr);
        addToColumnResultList(columnResultList, modelUsedScr);
        addToColumnResultList(columnResultList, horizonUsedScr);
        addToColumnResultList(columnResultList, firstForecastRowScr);
        addToColumnResultList(columnResultList, firstForecastDateScr);
        addToColumnResultList(columnResultList, contributingIndepVarsScr);
        addToColumnResultList(columnResultList, actualLabelScr);
        addToColumnResultList(columnResultList, modelLabelScr);


        return result;
    }

    /**
     * When the locales differ, replaces the server's model text with a localized name chosen by
     * modelName. ESMBEST and LINEAR share one name. Names not listed, or equal locales, keep the
     * server text. modelName is empty after a first forecast, because BasicForecast.getModelName
     * returns "", so the default branch applies there.
     */
    private String internationalizeModelUsed(String modelName, String modelUsed)
    {
        String result = modelUsed;

        if ( modelName == null) modelName = "";

        if ( ! languageLocale.equals(documentLocale))
        {
            // locales differ
            switch(modelName)
            {
                case "ADDWINTERS":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.winters.method.additive.txt", languageLocale);
                    break;
                case "DAMPTREND":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.damped_trend.exponential.smoothing.txt", languageLocale);
                    break;
                case "ESMBEST":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.linear.exponential.smoothing.txt", languageLocale);
                    break;
                case "LINEAR":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.linear.exponential.smoothing.txt", languageLocale);
                    break;
                case "REGARIMA":
                    // For REGARIMA the server text is kept and only its leading ARIMA term is
                    // replaced by the client-locale term. replaceAll treats the prefix as a
                    // regular expression.
                    String localLocaleArima = LocalizeHelper.getLocalizedToken("forecast.model.arima.txt", languageLocale);
                    String documentLocaleArima = LocalizeHelper.getLocalizedToken("forecast.model.arima.txt", documentLocale);
                    result = modelUsed.replaceAll("^" + documentLocaleArima, localLocaleArima);
                    result = modelUsed.replaceAll("^" + "ARIMA", localLocaleArima);
                    break;
                case "SEASONAL":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.seasonal.exponential.smoothing.txt", languageLocale);
                    break;
                case "SIMPLE":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.simple.exponential.smoothing.txt", languageLocale);
                    break;
                case "WINTERS":
                    result = LocalizeHelper.getLocalizedToken("forecast.model.winters.method.multiplicative.txt", languageLocale);
                    break;
                default:
                    result = modelUsed;
            }
         }
        return result;
    }

    /**
     * Builds a single column of about-table messages. The confidence line appears once, for the
     * first variable whose status is ok. Each ok variable with data-bearing factors gets a factor
     * list, and each failed variable gets a status message. The queued additional messages follow.
     * The method returns true only if every status is ok.
     */
    private boolean addAboutShadeResultsToColumnResultList(List<SimpleColumnResult> columnResultList)
    {
        boolean result = true;

        ColumnInfo aboutColInfo = fd.getAboutColInfo();

        ColumnInfoInterface aboutColI = null;
        SimpleColumnResult aboutScr = null;
        if ( aboutColInfo != null)
        {
            aboutColI =  getColumnInfo(aboutColInfo);
            aboutScr = createSimpleColumnResult(aboutColI);
        }

        if (aboutScr != null)
        {
            // Show the confidence interval using the first row.
            boolean globalOutput = true;

            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                BirdForecastStatusCode forecastStatus = dvd.getForecastStatus();
                result &= ( forecastStatus == BirdForecastStatusCode.ok);
                String forecastLable = dvd.getRefColInfo().getColumnLabel();

                if ( forecastStatus == BirdForecastStatusCode.ok)
                {
                    // Report the interval used
                    if (globalOutput)
                    {
                        // The confidence fraction becomes a whole percent, for example 0.95 gives
                        // "95".
                        String confidenceIntervalAsPercent = asPercent( fd.getConfidenceInterval());
                        String message = LocalizeHelper.getLocalizedToken("forecast.aboutShade.forecastConfidence.fmt.txt",languageLocale);
                        String confidenceMessage = MessageFormat.format( message, confidenceIntervalAsPercent);
                        aboutScr.addColumnData(confidenceMessage);

                        String periodUsed = dvd.getPeriodUsed();
                        LogHelper.log(Level.INFO, MY_CLASS,  "Interval " + periodUsed + " was used in this forecast.");

                        globalOutput = false;
                    }

                    List<IndependentVariableData> contributingIndepVars = dvd.getContributingIndepVars();
                    int contributingFactorsCount = 0;
                    if ( contributingIndepVars.size() > 0)
                    {
                        StringBuffer sb =new StringBuffer();

                        for ( IndependentVariableData contributingIndepVar : contributingIndepVars)
                        {
                            ColumnInfo colInfo = contributingIndepVar.getColInfo();
                            if ( ( colInfo != null) && ( colInfo.getColumnData().size() > 0))
                            {
                                String refName = contributingIndepVar.getColInfo().getColumnLabel();
                                sb.append( refName + ",");
                                contributingFactorsCount++;
                            }
                        }
                        if ( contributingFactorsCount > 0)
                        {
                            // At least one label was appended, so the final character is always
                            // the trailing comma.
                            sb.deleteCharAt(sb.length()-1); // trailing comma

                            String indepVarNames = sb.toString();

                            String message = LocalizeHelper.getLocalizedToken("forecast.aboutShade.dependentVariables.fmt.txt",languageLocale);
                            // The pattern receives the dependent variable label as the first
                            // argument and the comma-separated factor labels as the second.
                            String aboutMsg = MessageFormat.format( message, forecastLable, indepVarNames);
                            aboutScr.addColumnData(aboutMsg);
                        }
                    }
                }
                else
                {
                    String msg = "";
                    // Statuses not listed, such as sa_noContributingFactors and
                    // gs_noContributingFactors, leave msg empty. Their text reaches the table
                    // through checkForNoContributingFactors and the additional messages instead.
                    switch (forecastStatus)
                    {
                        case badData:
                            String badDataMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.badData.fmt.txt",languageLocale);
                            msg = MessageFormat.format( badDataMessage, forecastLable);
                            break;
                        case badModel:
                            String badModelMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.badModel.fmt.txt",languageLocale);
                            msg = MessageFormat.format( badModelMessage, forecastLable);
                            break;
                        case goalSeekFailed:
                            String goalSeekFailMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.goalSeekFailure.fmt.txt",languageLocale);
                            msg = MessageFormat.format( goalSeekFailMessage, forecastLable);
                            break;
                        case insufficientData:
                            String insuffDataMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.insufficientData.fmt.txt",languageLocale);
                            msg = MessageFormat.format( insuffDataMessage, forecastLable);
                            break;
                        case noTimeInterval:
                            String noIntervalMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.noTimeInterval.fmt.txt",languageLocale);
                            msg = MessageFormat.format( noIntervalMessage, forecastLable);
                            break;
                        case ok:
                            break;
                        case other:
                            String genFailMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.generalFailure.fmt.txt",languageLocale);
                            msg = MessageFormat.format( genFailMessage, forecastLable);
                            break;
                        case uninitialized:
                            // An uninitialized status, for example when ForecastInfo or its run
                            // code column was missing, shows the general failure text.
                            String uninitMessage = LocalizeHelper.getLocalizedToken(
                                    "forecast.aboutShade.generalFailure.fmt.txt",languageLocale);
                            msg = MessageFormat.format( uninitMessage, forecastLable);
                            break;

                        default:
                            msg = "";

                    }
                    if ( msg.length() > 0)
                    {
                        aboutScr.addColumnData(msg);
                    }
                }
            }

            // Add remaining messages.
            for ( String warnMsg : aboutShadeAdditionalMessages)
            {
                aboutScr.addColumnData(warnMsg);
            }
        }

        addToColumnResultList( columnResultList, aboutScr);
        return result;
    }

    private String asPercent(Double confidenceInterval)
    {
        // Rounds to a whole number with %.0f, for example 0.9 gives "90".
        double percent = confidenceInterval * 100.0;
        String result = String.format( "%.0f", percent);
        return result;
    }

    /**
     * Static override for statuses. When set, every getForecastStatus call returns its code
     * instead of reading ForecastInfo, for all runners.
     */
    private static ForecastReturnCodeProviderI forecastStatusCodeProvider = null;
    public static void setTestForecastStatusCodeProvider( ForecastReturnCodeProviderI forecastStatusCodeProvider)
    {
        LasrForecastQueryRunner.forecastStatusCodeProvider = forecastStatusCodeProvider;
    }

    /**
     * Reads RUNCODE from row 0 of ForecastInfo and maps it through the LASR return code to a
     * status. A missing table or column leaves uninitialized, which shows as a general failure.
     */
    private BirdForecastStatusCode getForecastStatus(ServerTable casTable)
    {
        BirdForecastStatusCode result = BirdForecastStatusCode.uninitialized;

        if (forecastStatusCodeProvider == null)
        {
            if (casTable != null)
            {
                // Expect a single row
                int statusColumnIndex = findColumn(casTable, RUNCODE_VALUE);
                if (statusColumnIndex >= 0)
                {
                    // There is only one row, so read row zero with statusColumnIndex.
                    Double o = getDoubleAt(casTable, 0, statusColumnIndex);
                    // The stored double is truncated to an int before lookup, for example 3.0
                    // becomes 3.
                    LasrForecastReturnCode frc = LasrForecastReturnCode.forecastReturnCode(o.intValue());
                    result = BirdForecastStatusCode.fromForecastReturnCodes(frc);
                }
            }
        }
        else
        {
           // We are using a test status code provider.
           result = forecastStatusCodeProvider.getReturnCode();
        }

        return result;
    }

    /**
     * Finds ForecastInfo in the server results before reading the status. Null results give
     * uninitialized.
     */
    private BirdForecastStatusCode getForecastStatus(ServerActionResults casResults)
    {
        ServerTable outinfo = getCasTable(casResults, SFSOUTINFO);
        BirdForecastStatusCode result = getForecastStatus(outinfo);
        return result;
    }

    /**
     * Horizon rows equal NFOR minus NPERIODS, read from row 0. For example, NFOR 52 and NPERIODS
     * 40 give 12. A missing table or column gives 0, and any fraction is truncated by intValue.
     */
    private int getHorizonUsed(ServerActionResults casResults)
    {
        int result = 0;
        ServerTable outInfo = getCasTable( casResults, SFSOUTINFO);
        if (outInfo != null)
        {
            int nforIndex = findColumn(outInfo, NFOR);
            int nPeriodsIndex = findColumn(outInfo, NPERIODS);
            if ( nforIndex >= 0 && nPeriodsIndex >= 0)
            {
                // There is only one row, so read row zero with nforIndex & nPeriodsIndex
                Double nfor = getDoubleAt(outInfo, 0, nforIndex);
                Double nPeriods = getDoubleAt(outInfo, 0, nPeriodsIndex);
                Double r1 = nfor - nPeriods;
                result = r1.intValue();
            }
        }
        return result;
    }

    /**
     * Reads the model text from row 0 and replaces variable short names in it with labels. A
     * missing column records an error and gives "". A missing table gives "" without an error.
     */
    private String getModelUsed(ServerActionResults casResults,DependentVariableData dvd)
    {
        String result= "";
        ServerTable casTable = getCasTable( casResults, SFSOUTINFO);
        if (casTable!= null)
        {
            int modelUsedColumnIndex = findColumn(casTable, MODELUSED);
            if ( modelUsedColumnIndex >= 0)
            {
                String modelUsed = getStringAt( casTable, 0, modelUsedColumnIndex);
                if ( modelUsed == null)
                {
                    modelUsed = "";
                }
                // replace the dependent var short name with its label
                result = replaceColumnShortNamesWithLabelNames(modelUsed, dvd);
            }
            else
            {
                error(ErrorType.columnNotFound, "Column MODELUSED not found in forecast result.");
            }
        }
        return result;
    }

    /**
     * Reads the interval text from row 0. It is only logged when the about table is built. A
     * missing column records an error, and a missing table gives "".
     */
    private String getPeriodUsed(ServerActionResults casResults,DependentVariableData dvd)
    {
        String result= "";
        ServerTable casTable = getCasTable( casResults, SFSOUTINFO);
        if (casTable!= null)
        {
            int periodUsedColumnIndex = findColumn(casTable, INTERVAL);
            if ( periodUsedColumnIndex >= 0)
            {
                String periodUsed = getStringAt( casTable, 0, periodUsedColumnIndex);
                result = periodUsed;
            }
            else
            {
                error(ErrorType.columnNotFound, "Column INTERVAL not found in forecast result.");
            }
        }
        return result;
    }


    /**
     * Drops null and empty columns. This is how undefined optional columns and columns that got no
     * rows stay out of a result.
     */
    private void addToColumnResultList(List<SimpleColumnResult> columnResultList, SimpleColumnResult scr)
    {
        if (scr != null && scr.getNumRows()>0)
        {
            columnResultList.add(scr);
        }
    }

    /**
     * Replaces the dependent variable's short name, then each independent variable's short name
     * that has a label, with the label. This is plain substring replacement, so a short name that
     * appears inside a longer word is replaced there as well.
     */
    private String replaceColumnShortNamesWithLabelNames(String x, DependentVariableData dvd)
    {
        String result=x;
        if (result != null)
        {
            ColumnInfo depVarCol = dvd.getRefColInfo();

            result = result.replace(depVarCol.getColumnShortName(), depVarCol.getColumnLabel());


            for ( IndependentVariableData indepVarData : fd.getIndependentVariablesData())
            {
                ColumnInfo indepVarColInfo = indepVarData.getColInfo();
                String indepVarLabel  = indepVarColInfo.getColumnLabel();

                if ( indepVarLabel != null)
                {
                    result = result.replace(indepVarColInfo.getColumnShortName(), indepVarLabel);
                }
            }

        }
        return result;
    }

    /**
     * Returns -1 when the lookup throws IOException, after passing the exception to eh when one is
     * given. Callers treat any negative index as a missing column.
     */
    private int findColumn(ServerTable casTable, String colName, ErrorHandlerIf eh)
    {
        int result = -1;
        try
        {
            result = casTable.findColumn(colName);
        }
        catch (IOException e)
        {
            if ( eh != null)
            {
                eh.processError(e);
            }
        }
        return result;
    }

    /**
     * Uses the processError handler, so a failed lookup is recorded as a severe error as well as
     * returning -1.
     */
    private int findColumn(ServerTable casTable, String colName)
    {
        return findColumn( casTable, colName, processError);
    }
    

    /**
     * Set up columnNamesOnCas on the column infos so we know what to look for when we get results.
     */
    private void summaryCompleted()
    {
        // The time series keeps its own short name. Each dependent variable expects the fixed
        // PREDICT and ACTUAL columns, and bounds use the fixed LOWER and UPPER names.
        ForecastData.ColumnInfo columnInfo = fd.getTimeSeriesVariable();
        String columnName = columnInfo.getColumnShortName();
        columnInfo.setColumnNamesOnCas(new String [] {columnName} );

        for ( DependentVariableData dvd : getDependentVariablesData())
        {
            columnInfo = dvd.getRefColInfo();
            columnInfo.setColumnNamesOnCas(new String [] {PREDICT, ACTUAL});

            if ( (columnInfo = dvd.getLowerConfidenceColInfo()) != null)
            {
                columnInfo.setColumnNamesOnCas(LOWER);
            }

            if ( (columnInfo = dvd.getUpperConfidenceColInfo()) != null)
            {
                columnInfo.setColumnNamesOnCas(UPPER);
            }
        }

        // Independent variables get no server name here. saveCasResultsForIndependentVariables
        // matches them against the column names of the ForecastXVars table instead.
        for ( IndependentVariableData indepVarData : fd.getIndependentVariablesData())
        {
            columnInfo = indepVarData.getColInfo();
        }

        // The model-used info is mapped to the MODELUSED column of ForecastInfo.
        if ( (columnInfo = fd.getModelUsedColumnInfo()) != null)
        {
            columnInfo.setColumnNamesOnCas(MODELUSED);
        }
    }

    /**
     * Adds one named data column to the request: the short name plus the values supplied by the
     * retriever. These are the summary lists in the first forecast and the saved, augmented column
     * data in a second one. The retriever's list must not be null.
     */
    private void addVariableInfoToColDataOptions(List<TsColData> colDataOptions, ColumnInfo columnInfo, DataRetrievalMechanismI dataRetriever)
    {
        TsColData fcp = new TsColData();
        String columnShortName = columnInfo.getColumnShortName();
        fcp.setName(columnShortName);
        List<Double> data = dataRetriever.getColData( columnInfo);
        Double[] value = data.toArray(new Double[data.size()]);
        fcp.setValues(value);
        colDataOptions.add(fcp);
    }

    private void addIndepVariableInfoToColDataOptions(List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
    {
        // Sends every independent variable of the forecast data, not just this dependent
        // variable's contributors. That is the first forecast's input.
        int nrIndepVars = fd.getIndependentVariablesData().size();
        if ( nrIndepVars > 0)
        {
            for ( IndependentVariableData indepVarData : fd.getIndependentVariablesData())
            {
                ColumnInfo colInfo = indepVarData.getColInfo();
                addVariableInfoToColDataOptions(colDataOptions, colInfo, dataRetriever);
            }
        }
    }

    /**
     * Given the independent variables data build an array of their short names,
     * or null if there are none.
     */
    private String[] getIndependentVarShortNames(List<IndependentVariableData> indepVarList)
    {
        // Names are listed in the same order as indepVarList, so they line up with the data
        // columns added in that order.
        String[] result = null;
        int nrIndepVars = indepVarList.size();
        if ( nrIndepVars > 0)
        {
            result = new String[nrIndepVars];
            int i = 0;
            for ( IndependentVariableData indepVarData : indepVarList)
            {
                ColumnInfo colInfo = indepVarData.getColInfo();
                result[i] = colInfo.getColumnShortName();
                i++;
            }
        }
        return result;
    }

    /**
     * Cached result of precisionRequired and the MathContext built from it. Both stay null until
     * the first call.
     */
    Integer precisionRequired = null;
    MathContext mathContext = null;
    /**
     * NaN means no override, so precisionRequired uses the comparison epsilon from the query
     * limits. setForecastEpsilon changes this for every runner.
     */
    private static Double forecastEpsilon = Double.NaN;

    public static void setForecastEpsilon(double epsilon) {
        forecastEpsilon = epsilon;
    }

    /**
     * Counts decimal places by multiplying the epsilon by 10 until it reaches 0.99. For example,
     * 0.001 becomes 0.01, then 0.1, then 1.0, which gives 3. An epsilon of 0.5 gives 1. An epsilon
     * outside the open range from 0 to 1 gives 0, which turns rounding off in runSummary. The
     * result is cached after the first call.
     */
    int precisionRequired()
    {
        int result = 0;

        if (precisionRequired != null)
        {
            result = precisionRequired;
        }
        else
        {
            double epsilon = forecastEpsilon;
            if (forecastEpsilon.isNaN()) {
                epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
            }
            if ( epsilon < 1.0 && epsilon > 0.0)
            {
                // Determine how many places after the decimal point to round
                // precision beyond this would result in loss of data.
                // Round to maximum precision in which information is lost.
                // This will reduce the number of distinct values.
                while ( epsilon < 0.99)
                {
                    epsilon *= 10.0;
                    result++;
                }
            }
            precisionRequired = result;
            // mathContext is only created here, so precisionRequired() must run before any code
            // calls round with mathContext. runSummary calls it before its row loop to get the
            // precision.
            mathContext = new MathContext(precisionRequired);
        }
        return result;
    }

    private boolean runSummary()
    {
        // Builds and runs the summary query, then copies each visible column that maps to a
        // forecast column info into that info's summary list. It returns false when the row count
        // reaches the forecast data limit or the query is told to stop.
        boolean success = true;
        QueryProperties queryWithoutTempTable = new QueryProperties(_originalQueryProperties);
        // The copy drops the procedural definition so the runner factory builds a plain query for
        // the raw data rather than another forecast.
        queryWithoutTempTable.clearProceduralQueryDefinition();

        // Hierarchies on the argument axis are moved to the column axis, and the cross-axis data
        // step is added, so they come back as ordinary result columns.
        List<Hierarchy> hierarchyList = queryWithoutTempTable.getHierarchiesOnAxis("argument");
        for ( Hierarchy hierarchy : hierarchyList)
        {
            hierarchy.setAxis("column");
        }
        queryWithoutTempTable.addDataStepOperation(new DataStepOperation(DataStepOperators.crossAxisMidTierSupport));

        _summaryResult = ResultQueryRunnerFactory.getInternalQueryRunner(queryWithoutTempTable);
        // initialize runs the summary query and loads its rows. Later calls such as getColumnInfo
        // depend on _summaryResult being loaded.
        _summaryResult.initialize(); // This runs the summary query and loads the result.

        int nrColumns = _summaryResult.getColumnCount();
        long nrRows = _summaryResult.getActualDataRowCount();

        int forecastDataLimit = queryWithoutTempTable.getQueryLimits().getForecastDataLimit();

        // The row count must be strictly below the limit; a count equal to it fails with the
        // truncated-data error.
        if ( nrRows < forecastDataLimit)
        {

            // Transfer the rows queried for to the forecastData.

            ArrayList<Integer> excludePoints = new ArrayList<Integer>();
            // Computed once before the row loop. It also creates mathContext as a side effect.
            int precision = precisionRequired();

            for ( int columnIndex = 0; columnIndex < nrColumns; columnIndex++)
            {
                ColumnInfoInterface colI = _summaryResult.getColumnInfo(columnIndex);
                if ( colI.isVisible() )
                {
                    // Look up the forecast column info by the column's reference name.
                    String colRefName = colI.getName();
                    // Summary columns whose name has no matching forecast column info are not sent
                    // to the server.
                    ColumnInfo colInfo = fd.getColumnInfoByReferenceName(colRefName);
                    if ( colInfo != null)
                    {

                        NamedColumnInterface nci = colI.getUnderlyingNamedColumn();
                        String colName = nci.getName();
                        String shortColName = nci.getName();

                        // Names longer than the variable name limit get a unique short name from
                        // getUniqueName. The full name is still stored as the column name.
                        if ( colName.length() > maxVariableNameLength)
                        {
                            // Names longer than the variable name limit get a new unique name
                            shortColName = getUniqueName("ColName");
                        }

                        String columnLabel = nci.getLabel();
                        ArrayList<Double> summaryResultsColData = new ArrayList<Double>();

                        for ( int rowIndex = 0; rowIndex < nrRows; rowIndex++)
                        {
                            // Long cells are widened to double. Any other non-Double cell type
                            // throws ClassCastException at the cast below.
                            Object o1 = _summaryResult.getCellAt(rowIndex, columnIndex );
                            if ( o1 instanceof Long)
                            {
                                o1 = ((Long)o1).doubleValue();
                            }
                            Double d1 = (Double )o1;

                            if ( d1 == null)
                            {
                                d1 = ForecastData.missingNumeric;
                            }
                            // Rounds the exact binary value with HALF_UP to the required places.
                            // For example, with 2 places 3.14159 becomes 3.14. 2.675 becomes 2.67,
                            // because its stored double is slightly below 2.675. Missing values
                            // are left as they are.
                            if (precision != 0 && !d1.equals(ForecastData.missingNumeric))
                            {
                                //round to precision places after the decimal
                                BigDecimal bd = new BigDecimal(d1);
                                bd = bd.setScale(precision, RoundingMode.HALF_UP);

                                d1 = bd.doubleValue();
                            }

                            boolean add = true;
                            // Compared by identity with the forecast data's time info. Only that
                            // column decides which rows are excluded.
                            if ( colInfo == fd.getTimeSeriesVariable())
                            {
                                // The time series variable is special, it supplies the exclude points,
                                // if it is missing the row will be excluded.
                                if ( d1.equals(ForecastData.missingNumeric))
                                {
                                    // Rows with a missing time are recorded and left out. Only
                                    // columns processed after the time column skip them, so the
                                    // summary's column order decides whether every list is
                                    // shortened alike.
                                    excludePoints.add(rowIndex);
                                    add = false;
                                }
                            }
                            else
                            {
                                // Rows excluded by the time series variable are skipped so rows stay in sync.
                                if ( excludePoints.contains(rowIndex))
                                {
                                    add = false;
                                }
                            }
                            if ( add)
                            {
                                summaryResultsColData.add(d1);
                            }
                        }
                        // Stores the full name, the short name sent to the server, and the label.
                        // Later code reads the short name to name request columns and match server
                        // output.
                        colInfo.populateColumnInfo( colName, shortColName, columnLabel);
                        colInfo.setSummaryResults(summaryResultsColData);

                    }
                }
            }
            // One warning is issued however many rows were excluded.
            if ( excludePoints.size() > 0)
            {

                warning( ErrorType.dataExcludedFromAnalysis, "warn.forecast.observations.excluded.txt");
            }
        }
        else
        {
           success = false;

           errorLocalToken( ErrorType.dataTruncatedToNothing, "error.truncated.data.to.nothing.txt");

        }

        // A stop request on the summary query turns a successful copy into failure, so runQuery
        // does nothing further.
        if ( QueryHelper.shouldQueryStopExecution(queryWithoutTempTable))
        {
            success = false;
        }

        return success;
    }


    /**
     * Runs after every runForecastActions call. It currently has no effect.
     */
    private void cleanUp()
    {
    }

    private boolean scenarioAnalysisRequired()
    {
        // True only for the scenario analysis mode, which makes createSecondForecast choose
        // ScenarioAnalysisForecast.
        boolean result = fd.getForecastMode() == ForecastMode.scenarioAnalysis;
        return result;
    }

    private boolean goalSeekRequired()
    {
        boolean result = fd.getForecastMode() == ForecastMode.goalSeek;
        return result;
    }

    /**
     * Picks the second-run behaviour from the forecast mode. Scenario analysis takes precedence
     * over goal seek, and any other mode gets a NullForecast.
     */
    private BasicForecast createSecondForecast()
    {
        BasicForecast result =  new NullForecast();

        if ( scenarioAnalysisRequired())
        {
            result = new ScenarioAnalysisForecast();
        }
        else if ( goalSeekRequired())
        {
            result = new GoalSeekForecast();
        }

        return result;
    }


    /**
     * Placeholder second forecast. runQuery only asks it whether a second run is needed, and the
     * answer is always no.
     */
    class NullForecast extends BasicForecast
    {

        NullForecast()
        {
        }

        @Override
        protected boolean secondForecastRequired()
        {
            return false;
        }

        @Override
        protected boolean runForecastActions(DataRetrievalMechanismI dataRetriever, boolean saveBaselineData)
        {
            return true;
        }

        @Override
        boolean processResults(boolean includeBaseline)
        {
            return true;
        }
    }

    /**
     * First-forecast behaviour, built from hooks that the second-forecast subclasses override:
     * request mode, inputs, extra columns, when results are saved, and how they are shown. It
     * works on the outer runner's fd and its helpers, so its methods read and write the shared
     * column infos.
     */
    class BasicForecast
    {

        protected boolean secondForecastRequired()
        {
            return false;
        }

        /**
         * Sets the names of the independent variables in the request. Goal seek overrides this to
         * send none.
         */
        protected void setXVars(ForecastOptions options, String[] independentVars)
        {
            options.setXVars( independentVars);
        }

        protected void addIndepVarsToOptions(ForecastOptions options, DependentVariableData dvd, List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {
            // The first run offers every independent variable. The ones the server actually used
            // come back as columns of ForecastXVars.
            String[] independentVars = getIndependentVarShortNames(fd.getIndependentVariablesData());
            if ( independentVars != null)
            {
                setXVars(options, independentVars);
                addIndepVariableInfoToColDataOptions(colDataOptions, dataRetriever);
            }
        }

        protected void setMode(ForecastOptions options)
        {
            // Automatic model selection for the first run. Scenario analysis and goal seek replace
            // it with RUNSCORE and DYNAMIC modes.
            options.setMode(MODE.AUTOMODEL);
        }

        /**
         * Builds the request in a fixed order: the time id and its data, the dependent variable
         * and its data, the independent variables, subclass extra columns, mode, lead, alpha,
         * requested outputs, and any stored model. It records an error and returns null when the
         * time or dependent variable has no short name.
         */
        protected ForecastOptions createOptions(DependentVariableData dvd, DataRetrievalMechanismI dataRetriever)
        {
            ForecastOptions options = new ForecastOptions();
            boolean result = false;

            // Set time ID variable.
            ForecastData.ColumnInfo timeColInfo = fd.getTimeSeriesVariable();
            String dateColumnName = timeColInfo.getColumnShortName();
            if (dateColumnName != null)
            {
                options.setTimeId(dateColumnName);

                List<TsColData> colDataOptions = new ArrayList<TsColData>();
                // The time column is always the first data column in the request.
                addVariableInfoToColDataOptions(colDataOptions, timeColInfo, dataRetriever);

                // ------------------------------------------------------------------
                //
                // Process Dependent Variable
                //
                // ------------------------------------------------------------------

                ColumnInfo depVarColInfo = dvd.getRefColInfo();
                String dependentColumnName = depVarColInfo.getColumnShortName();
                if (dependentColumnName != null)
                {
                    addVariableInfoToColDataOptions( colDataOptions, depVarColInfo, dataRetriever);
                    options.setYVar(dependentColumnName);

                    // ------------------------------------------------------------------
                    //
                    // Process Independent variables
                    //
                    // ------------------------------------------------------------------


                    addIndepVarsToOptions(options, dvd, colDataOptions, dataRetriever);

                    addOtherColumnsToOptions(options, dvd, colDataOptions, dataRetriever);

                    setMode(options);
                    setLead(options);

                    // Alpha is the complement of the confidence interval (as a fraction).

                    Double confidence = 1.0 - fd.getConfidenceInterval();
                    // Alpha is one minus the confidence level, for example 0.95 gives 0.05.
                    options.setAlpha(confidence);

                    // Data columns are sent in the order they were added: time, dependent,
                    // independent, then subclass extras.
                    TsColData[] fcp = colDataOptions.toArray(new TsColData[colDataOptions.size()]);
                    options.setColData(fcp);

                    // Requests the Forecast, ForecastXVars and ForecastInfo tables that the save
                    // methods look up by key.
                    options.setOutFor(true);
                    options.setOutIndep(true);
                    options.setOutInfo(true);

                    addOutSpec(options);

                    // For the first run this call has no effect. Second runs pass the first run's
                    // model name and XML.
                    addXmlModelToUse(options, dvd.getModelName(), dvd.getXmlModelUsed());

                    result = true;
                }
                else
                {
                    error( ErrorType.columnNotFound, "Dependent variable not found in summary table");
                }
            }
            else
            {
                error( ErrorType.columnNotFound, "Time series variable not found in summary table");
            }

            if ( !result)
            {
                options = null;
            }

            return options;
        }

        protected void setLead( ForecastOptions options)
        {
            // Every run requests the same horizonToUse periods. Second runs also assume that count
            // when reading the output.
            int lead = horizonToUse;
            options.setLead(lead);
        }

        protected boolean errorWithPrecedingForecast(DependentVariableData dvd)
        {
            // The first run has no preceding run, so every dependent variable proceeds.
            return false;
        }


        protected boolean runForecastActions(DataRetrievalMechanismI dataRetriever, boolean saveBaselineData)
        {
            boolean ok = true;
            // Only the first dependent variable saves time values and the running maxima. The rest
            // share that time column.
            boolean saveTimeSeries = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                // Every dependent variable is run even after a failure; ok only records whether
                // all of them succeeded.
                ok &= runForecastAction(dvd, dataRetriever, saveBaselineData, saveTimeSeries );
                saveTimeSeries = false;
            }

            if ( ! ok)
            {
                if ( !generateError)
                {
                    // By default a failure is a warning that stays out of the about table, because
                    // the about table shows per-variable status messages.
                    warning( ErrorType.forecastNotReturned, "error.forecast.not.returned.txt", false);
                }
                else
                {
                    errorLocalToken( ErrorType.forecastNotReturned, "error.forecast.not.returned.txt");
                }
            }

            cleanUp();
            return ok;
        }

        protected boolean addPrimaryTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList, boolean includeBaselineParameter)
        {
            // For each dependent variable, adds forecast columns when its status allows, or
            // summary-only columns otherwise. A brush column follows each variable's columns, and
            // finally every column is padded to one length. The return value is true only if every
            // variable's forecast columns were built.
            boolean overAllResult = true;
            boolean includeTimeSeries = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                boolean result = true;
                boolean includeBaseline = includeBaselineParameter;
                // a forecast failed.
                if (errorWithPrecedingForecast(dvd))
                {
                    // With a failed preceding run there is no baseline to show for this variable.
                    includeBaseline = false;
                }

                // The assignments inside these conditions carry the outcome of each step to the
                // fallback check below.
                if ( result = continueProcessingConsideringStatus(dvd))
                {
                    if ( result = addResultsForDependentVariable(columnResultList, dvd, includeTimeSeries, includeBaseline))
                    {
                        if ( dvd.getContributingIndepVars().size() > 0 )
                        {
                            result = addResultsForIndependentVariables(columnResultList, dvd, includeBaseline);
                        }
                    }
                }
                if ( ! result)
                {
                    addResultsForSummary(columnResultList, dvd, includeTimeSeries);
                }
                // Runs after each dependent variable, so with several variables a brush column is
                // added each time, built from the rows gathered so far.
                addColumnForBrushIfAvailable(columnResultList);
                includeTimeSeries = false;
                overAllResult &= result;
            }

            balance(columnResultList);

            return overAllResult;
        }

        /**
         * Calls the server only when the dependent variable has data. An empty result with at most
         * two data points is treated as insufficient data. Otherwise the status is read from
         * ForecastInfo in saveResults. No data at all gives insufficientData without a call.
         * saveResults always runs, so the variable's fields are reset even when the call is
         * skipped.
         */
        protected boolean runForecastAction(DependentVariableData dvd, DataRetrievalMechanismI dataRetriever, boolean saveBaselineData, boolean saveTimeSeries)
        {
            boolean ok = true;
            BirdForecastStatusCode status = null;
            ServerActionResults casResults = null;
            List<Double> colData = dataRetriever.getColData( dvd.getRefColInfo());
            if (colData != null && colData.size() > 0)
            {
                ForecastOptions options = createOptions(dvd, dataRetriever);
                casResults = runCasAction(options);

                if (casResults != null && casResults.getResults() != null &&  casResults.getResults().size() == 0)
                {
                    // An empty result set with three or more points leaves status null, so
                    // saveResults reads it from the missing ForecastInfo and gets uninitialized.
                    if ( colData.size() <= 2)
                    {
                        status = BirdForecastStatusCode.insufficientData;
                    }
                }
            }
            else
            {
                status = BirdForecastStatusCode.insufficientData;
                ok = false;
            }
            saveResults(dvd, casResults, saveTimeSeries, saveBaselineData, status);

            if ( dvd.getForecastStatus() != BirdForecastStatusCode.ok)
            {
                ok = false;
            }

            return ok;
        }

        /**
         * Copies brush states from the summary result by matching whole rows. Each summary row is
         * keyed by a UniqueColumnRow, and each row of the result built so far is looked up by the
         * same key. Rows without a match get NaN. Nothing is added when the summary has no brush
         * state column.
         */
        private void addColumnForBrushIfAvailable(List<SimpleColumnResult> columnResultList)
        {
            // Brush state column of the summary result, if present.
            String identifier = "_vad_ROW_STATE_COLUMN";

            int columnIndex = ResultHelper.getColumnIndexForIdentifier(identifier, _summaryResult);

            if (columnIndex >= 0 )
            {
                // Create a map from unique columns to brushed.
                Object brushValue;

                // Duplicate summary rows map to one key, so the last such row's brush value wins.
                HashMap<UniqueColumnRow,Object> mapFromUniqueIdToValue = new HashMap<UniqueColumnRow,Object>();
                for ( int rowIndex = 0; rowIndex < _summaryResult.getTotalRowCount(); rowIndex++)
                {
                    UniqueColumnRow uniqueColumnRow = new UniqueColumnRow( rowIndex, _summaryResult);

                    brushValue = _summaryResult.getCellAt(rowIndex, columnIndex);

                    mapFromUniqueIdToValue.put( uniqueColumnRow, brushValue);
                }

                ColumnInfoInterface columnInfo = _summaryResult.getColumnInfo( columnIndex);

                // Add the brushed column.
                SimpleColumnResult brushColumn = new SimpleColumnResult( columnInfo );

                // Temporary result over the current column list, used only to build row keys that
                // are comparable with the summary rows.
                SimpleInternalResult currentResult = new SimpleInternalResult( _originalQueryProperties,
                    fd.getPrimaryResultDefinition(), columnResultList);

                // Transfer the brush states from the summary map into the current result
                // using the unique row as key.
                for ( int rowIndex = 0; rowIndex < currentResult.getTotalRowCount(); rowIndex++)
                {
                    UniqueColumnRow uniqueColumnRow = new UniqueColumnRow(rowIndex, currentResult);
                    brushValue = mapFromUniqueIdToValue.get(uniqueColumnRow );

                    if (brushValue == null)
                    {
                        brushValue = Double.NaN;
                    }

                    brushColumn.addColumnData(brushValue);
                }

                columnResultList.add(brushColumn);

            }
        }

        protected void balance(List<SimpleColumnResult> columnResultList)
        {
            // Determine maximum size
            int maxRows = 0;
            // First pass finds the longest column.
            for ( SimpleColumnResult s : columnResultList)
            {
                int rows = s.getNumRows();
                if ( maxRows < rows)
                {
                    maxRows = rows;
                }
            }

            // Second pass appends missing values to shorter columns, so rows line up from the top.
            // For example, columns of 40 and 28 rows give the shorter one 12 missing entries at
            // its end.
            for ( SimpleColumnResult s : columnResultList)
            {
                int rows = s.getNumRows();
                int padNr = maxRows - rows;
                if ( padNr != 0)
                {
                    // Pad with missing numeric values
                    for ( int i=0; i < padNr; i++)
                    {
                        s.addColumnData(ForecastData.missingNumeric);
                    }
                }
            }
        }

        /**
         * The first run reads the horizon from ForecastInfo. Second runs override this to reuse
         * horizonToUse.
         */
        protected int getTheHorizonUsed( ServerActionResults casResults)
        {
            return getHorizonUsed( casResults);
        }

        /**
         * Looks up ForecastXVars in the variable's stored results. A missing table returns false
         * without an error, because having no contributors is allowed.
         */
        private boolean saveCasResultsForIndependentVariables(DependentVariableData dvd, boolean saveBaselineData)
        {
            boolean result = false;

            ServerActionResults casResults = dvd.getCasResults();

            ServerTable outindep = getCasTable(casResults,SFSOUTINDEP);
            if ( result = (outindep != null))
            {
                result = saveCasResultsForIndependentVariables( dvd, outindep, saveBaselineData);
            }

            return result;
        }

        protected List<IndependentVariableData> getContributingIndepVarsToUse(DependentVariableData dvd)
        {
            // The first run starts from an empty contributor list that is rebuilt from the table.
            // Second runs keep the contributors found by the first run.
            return new ArrayList<IndependentVariableData>();
        }

        /**
         * For all the result data for independent variables found in the CAS table
         * set the data of the corresponding column data for this object.
         */
        private boolean saveCasResultsForIndependentVariables(DependentVariableData dvd, ServerTable casTable, boolean saveBaselineData)
        {
            // Reads the ForecastXVars table and appends each row's value for every independent
            // variable named in its inner columns. A variable not yet among the contributors is
            // added as a new IndependentVariableData copy.
            boolean result = false;

            List<IndependentVariableData> contributingIndepVars = getContributingIndepVarsToUse(dvd);
            // Clears the data of the variable's current contributors, not of the new list, before
            // values are appended.
            initIndependentVariablesColumnData(dvd.getContributingIndepVars(),saveBaselineData);

            int rows = casTable.getRowCount();
            try
            {
                if ( rows > 0)
                {
                    IndependentVariableData indepVar;
                    ColumnInfo indepVarColInfo = null;
                    ColumnInfo indepVarBaselineColInfo = null;
                    ColumnInfo indepVarForecastColInfo = null;
                    ColumnInfo indepVarHistoryColInfo = null;

                    List<String> columnNames = casTable.getColumnNames();
                    int nrCols = columnNames.size();
                    // Only the inner columns are independent variables. For example, a table with
                    // 5 columns reads indexes 1, 2 and 3. Fewer than 3 columns returns false and
                    // leaves the contributors unchanged.
                    if ( nrCols > 2)
                    {
                        for ( int indepNameIndex = 1; indepNameIndex < nrCols-1; indepNameIndex++)
                        {
                            String indepShortName = columnNames.get(indepNameIndex);

                            // First see if this dvd has indep var of this name
                            indepVar = findIndepVarByShortName(contributingIndepVars, indepShortName);

                            // A column not already among the contributors is looked up among all
                            // independent variables of the forecast data. Unknown names are
                            // skipped.
                            if ( indepVar == null)
                            {
                                // Find the indep var containing indepShortName from all indep vars that can
                                // be a contributor to this dependent variable.
                                indepVar = fd.findIndependentVariable(indepShortName);
                                if ( indepVar != null)
                                {
                                    indepVar = fd.new IndependentVariableData(indepVar);
                                    contributingIndepVars.add( indepVar);
                                }
                            }
                            if ( indepVar != null)
                            {
                                indepVarColInfo = indepVar.getColInfo();
                                // Each row value is appended to the variable's data and to its
                                // baseline (when saving), forecast and history infos, so all of
                                // them hold the same values.
                                for ( int rowIndex = 0; rowIndex < rows; rowIndex++)
                                {
                                    Double x = indepVarColInfo.getDoubleAt(casTable, rowIndex, indepNameIndex);
                                    indepVarColInfo.getColumnData().add( x);

                                    if ( saveBaselineData && (indepVarBaselineColInfo = indepVar.getBaselineColInfo()) != null)
                                    {
                                        indepVarBaselineColInfo.getColumnData().add( x);
                                    }
                                    indepVarForecastColInfo = indepVar.getForecastColInfo();
                                    if ( indepVarForecastColInfo != null)
                                    {
                                        indepVarForecastColInfo.getColumnData().add( x);
                                    }
                                    indepVarHistoryColInfo = indepVar.getHistoryColInfo();
                                    if ( indepVarHistoryColInfo != null)
                                    {
                                        indepVarHistoryColInfo.getColumnData().add( x);
                                    }
                                }
                            }
                        }
                        // Replaces the variable's contributors only after every column was read.
                        dvd.setContributingIndepVars(contributingIndepVars);
                        result = true;
                    }
                }
            }
            catch (IOException e)
            {
                // An IOException is recorded and the method returns false. The contributor list is
                // then not replaced, though some values may already have been appended.
                error( e);
            }
            return result;
        }

        protected void setFirstForecastSucceeded(DependentVariableData dvd, BirdForecastStatusCode status)
        {
            // Only the first run records this flag. Second forecasts override the method so the
            // flag keeps the first run's outcome.
            boolean firstForecastSucceeded = status == BirdForecastStatusCode.ok;
            dvd.setFirstForecastSucceeded(firstForecastSucceeded);
        }

        protected void saveResults(DependentVariableData dvd, ServerActionResults casResults, boolean saveTimeSeries, boolean saveBaselineData, BirdForecastStatusCode status)
        {
            // Stores the results, then resets horizon, model, first forecast row and period. This
            // keeps a failed run from showing values from an earlier run. The previous model and
            // period are held aside for second runs whose preceding run failed.
            dvd.setCasResults( casResults);
            if ( status == null)
            {
                // A status chosen by the caller wins. Otherwise it is read from the ForecastInfo
                // table.
                status = getForecastStatus(casResults);
            }
            dvd.setForecastStatus(status);
            setFirstForecastSucceeded(dvd, status);
            dvd.setHorizonUsed(0);
            String savedModelUsed = dvd.getModelUsed();
            dvd.setModelUsed("");
            dvd.setFirstForecastRow(0);
            String savedPeriodUsed = dvd.getPeriodUsed();
            dvd.setPeriodUsed("");

            // The first run saves only ok results. Second forecasts also save after a successful
            // first run or a no-factors status, so model and horizon still reach the status table.
            if ( shouldSaveResults(dvd))
            {
                int horizonUsed = getTheHorizonUsed(casResults);
                dvd.setHorizonUsed(horizonUsed);

                String modelUsed = savedModelUsed;
                String periodUsed = savedPeriodUsed;

                // The previous model and period are reused when the preceding run failed, since
                // the new results have none to read.
                if ( ! errorWithPrecedingForecast(dvd))
                {
                    modelUsed = getModelUsed( casResults, dvd);
                    periodUsed = getPeriodUsed( casResults, dvd);
                }
                dvd.setModelUsed(modelUsed);
                // The first run stores an empty model name and XML. Second runs copy back the
                // values already on the variable.
                String modelName = getModelName(casResults,dvd);
                dvd.setModelName(modelName);
                String xmlModelUsed = getXmlModelUsed(casResults, dvd, modelName);
                dvd.setXmlModelUsed(xmlModelUsed);
                dvd.setPeriodUsed(periodUsed);
                if ( status == BirdForecastStatusCode.ok)
                {
                    // Independent variables are saved only after the dependent variable was saved,
                    // and only when the forecast data has any.
                    if  ( saveCasResultsForDependentVariable( dvd, saveTimeSeries, saveBaselineData))
                    {
                        if ( fd.getIndependentVariablesData().size() > 0)
                        {
                            saveCasResultsForIndependentVariables( dvd, saveBaselineData);
                        }
                    }
                }
            }

        }

        /**
         * Return false if there were no results or a run time error was reported.
         */
        boolean processResults(boolean includeBaseline)
        {

            // Builds the primary, status and about tables in that order, each only when its result
            // definition exists, and adds each as an internal result. It returns false if any
            // table reported a failed or missing forecast.
            boolean result = true;
            if ( fd.getPrimaryResultDefinition() != null)
            {

                // Each column in the summary result may have different numbers of rows.
                // This step normalizes this and pads the columns with values when needed
                // to synchronize all columns.

                List<SimpleColumnResult> columnResultList = new ArrayList<SimpleColumnResult>();
                // The primary table is added even when some variables fell back to summary
                // columns.
                result = addPrimaryTableResultsToColumnResultList(columnResultList, includeBaseline);

                SimpleInternalResult internalResult = new SimpleInternalResult( _originalQueryProperties,
                        fd.getPrimaryResultDefinition(), columnResultList);
                add( _originalQueryProperties, internalResult);
            }

            if ( fd.getStatusResultDefinition() != null)
            {
                List<SimpleColumnResult> columnResultList = new ArrayList<SimpleColumnResult>();
                result &= addStatusTableResultsToColumnResultList( columnResultList);

                // Add results for the status table only if there is at least one row.
                if ( columnResultList.size() > 0)
                {
                    // The status and about tables are built with properties that carry only severe
                    // errors, and they are added only when at least one column has rows.
                    QueryProperties qp = _originalQueryProperties.copySevereErrorsOnly();
                    SimpleInternalResult internalResult = new SimpleInternalResult( qp,
                            fd.getStatusResultDefinition(), columnResultList);
                    add( qp, internalResult);
                }
            }

            if ( fd.getAboutResultDefinition() != null)
            {
                List<SimpleColumnResult> columnResultList = new ArrayList<SimpleColumnResult>();
                result &= addAboutShadeResultsToColumnResultList( columnResultList);

                // Add results for the about table only if there is at least one row.
                if ( columnResultList.size() > 0)
                {
                    QueryProperties qp = _originalQueryProperties.copySevereErrorsOnly();
                    SimpleInternalResult internalResult = new SimpleInternalResult( qp,
                            fd.getAboutResultDefinition(), columnResultList);
                    add( qp, internalResult);
                }
            }
            return result;

        }

        protected boolean continueProcessingConsideringStatus(DependentVariableData dvd)
        {
            // The first run shows forecast columns only for an ok status.
            boolean result = (dvd.getForecastStatus() == BirdForecastStatusCode.ok);
            return result;
        }

        protected boolean shouldSaveResults(DependentVariableData dvd)
        {
            // The first run saves server output only for an ok status.
            boolean result =  (dvd.getForecastStatus() == BirdForecastStatusCode.ok);
            return result;
        }

        protected boolean augmentResultsForSecondForecast()
        {
            // The first run has nothing to prepare for a second run.
            return true;
        }

        protected void augment(List<Double> l1, List<Double> l2)
        {
            // Removes up to horizonToUse trailing values, then appends l2. For example, 40 values
            // with a horizon of 12 and 12 new values give 28 plus 12, which is 40. Removal stops
            // early when the list runs out.
            int nrPoints = horizonToUse;
            for ( int i = 0; i < nrPoints && l1.size() > 0; i++)
            {
                l1.remove(l1.size()-1);
            }

            if ( l2 != null)
            {
                l1.addAll(l2);
            }
        }

        /**
         * Removes as many trailing values as coordinates were supplied, then appends their y
         * values in order. For example, 40 values and 3 coordinates give 37 plus 3. A null or
         * empty l2 leaves the list unchanged.
         */
        protected void augment2(List<Double> l1, List<CoordinateValue> l2)
        {
            if ( l2 != null)
            {
                int nrPoints = l2.size();
                for ( int i = 0; i < nrPoints && l1.size() > 0; i++)
                {
                    l1.remove(l1.size()-1);
                }

                for ( CoordinateValue cv: l2)
                {
                    l1.add( cv.getY());
                }
            }
        }

        protected void removeHorizonData(List<Double> l1)
        {
            // Drops the last horizonToUse values, for example 40 values become 28, so the next run
            // forecasts those dates again. Removal stops when the list runs out.
            int nrPoints = horizonToUse;
            for ( int i = 0; i < nrPoints && l1.size() > 0; i++)
            {
                l1.remove(l1.size()-1);
            }
        }

        /**
         * The first run sends no extra columns. Goal seek overrides this to send the goal and
         * weight columns.
         */
        protected void addOtherColumnsToOptions(ForecastOptions options, DependentVariableData dvd,
                List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {

        }

        /**
         * Asks for spec output in the first run. Both second forecasts override this to leave it
         * unset.
         */
        protected void addOutSpec(ForecastOptions options)
        {
            // Controls whether the output outFor and outScore is displayed at final results
            options.setOutSpec(true);
        }

        // Note: modelName & xmlModelUsed are set only for the second forecast using info from the first.
        protected void addXmlModelToUse(ForecastOptions options, String modelName, String xmlModel)
        {
            // Used only by the second forecast.
        }

        /**
         * The first run has no model to replay, so saveResults stores an empty name.
         */
        protected String getModelName(ServerActionResults casResults, DependentVariableData dvd)
        {
            String result = "";
            return result;
        }

        // The result is a model object specification in XML format.
        protected String getXmlModelUsed(ServerActionResults casResults,DependentVariableData dvd, String modelName)
        {
            // An empty model specification is stored after the first run. The second run then
            // reads back whatever the variable already holds.
            String result = "";
            return result;

        }
    }

    /**
     * Second-run behaviour shared by scenario analysis and goal seek. It replays the first run's
     * model name and XML on augmented data and skips the server for variables that already failed.
     * It reuses the first run's horizon, and shows forecast columns only when the first run
     * succeeded.
     */
    class BasicSecondForecast extends BasicForecast
    {
        BasicSecondForecast()
        {

        }

        /**
         * Return false if there were no results or a run time error was reported.
         */
        @Override
        protected boolean addPrimaryTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList, boolean includeBaseline)
        {
            // Same steps as the first run's version, except that forecast columns are gated on the
            // first run's success flag rather than on the current status. No brush column is
            // added.
            boolean overAllResult = true;
            boolean includeTimeSeries = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                boolean result = true;
                if ( result = dvd.getFirstForecastSucceeded())
                {
                    if ( result = addResultsForDependentVariable(columnResultList, dvd, includeTimeSeries, includeBaseline))
                    {
                        if ( dvd.getContributingIndepVars().size() > 0 )
                        {
                            result = addResultsForIndependentVariables(columnResultList, dvd, includeBaseline);
                        }
                    }
                }
                if ( ! result)
                {
                    addResultsForSummary(columnResultList, dvd, includeTimeSeries);
                }

                includeTimeSeries = false;
                overAllResult &= result;
            }

            balance(columnResultList);

            return overAllResult;
        }

        @Override
        protected boolean runForecastAction(DependentVariableData dvd, DataRetrievalMechanismI dataRetriever, boolean saveBaselineData, boolean saveTimeSeries)
        {
            boolean ok = true;
            BirdForecastStatusCode status = null;
            ServerActionResults casResults = null;
            // A variable whose status is already not ok keeps that status and makes no server
            // call.
            if ( !  errorWithPrecedingForecast(dvd))
            {
                // Data comes from the retriever, which for second runs is the saved and augmented
                // column data.
                if (dataRetriever.getColData( dvd.getRefColInfo()).size() > 0)
                {
                    ForecastOptions options = createOptions(dvd, dataRetriever);
                    casResults = runCasAction(options);
                }
                else
                {
                    status = BirdForecastStatusCode.insufficientData;
                }
            }
            else
            {
                status = dvd.getForecastStatus();
            }

            saveResults(dvd, casResults, saveTimeSeries, saveBaselineData, status);

            // A no-contributing-factors status issues its own warning and does not mark the run as
            // failed.
            if ( !checkForNoContributingFactors(dvd, status))
            {
                if ( dvd.getForecastStatus() != BirdForecastStatusCode.ok)
                {
                    ok = false;
                }
            }

            // Goal seek uses this hook to compare results with the user's goals after results are
            // saved.
            additionalChecks(dvd);

            return ok;
        }

        protected void additionalChecks(DependentVariableData dvd)
        {
        }

        /**
         * Second forecasts without a specific no-factors status never treat a status as one.
         */
        protected boolean checkForNoContributingFactors(DependentVariableData dvd, BirdForecastStatusCode status)
        {
            return false;
        }

        @Override
        protected boolean secondForecastRequired()
        {
            // Always true, which makes runQuery augment and run this forecast.
            return true;
        }

        @Override
        protected boolean errorWithPrecedingForecast(DependentVariableData dvd)
        {
            // Inside saveResults this is evaluated after the new status is stored. There it
            // reflects the current run's status, not only the first run's.
            boolean result =  (dvd.getForecastStatus() !=  BirdForecastStatusCode.ok);
            return result;
        }

        /**
         * Second runs use the first run's horizon instead of reading ForecastInfo, since both runs
         * requested the same lead.
         */
        @Override
        protected int getTheHorizonUsed( ServerActionResults casResults)
        {
            // Return the horizon used in the first forecast ( this must exist )
            return horizonToUse;
        }

        @Override
        protected List<IndependentVariableData> getContributingIndepVarsToUse(DependentVariableData dvd)
        {
            // Keeps the contributors found by the first run, so new ForecastXVars values are
            // appended to their lists.
            return dvd.getContributingIndepVars();
        }

        /**
         * Leaves the first run's success flag unchanged, so display decisions in this run still
         * follow the first run.
         */
        @Override
        protected void setFirstForecastSucceeded(DependentVariableData dvd, BirdForecastStatusCode status)
        {

        }

        /**
         * Pairs time and value from firstForecastRow to the end of the column data, giving the
         * first run's horizon points. For example, row 28 with 40 values gives 12 coordinates. The
         * time data must be at least as long as colData.
         */
        protected List<CoordinateValue> getCordsFromPreviousForecast(DependentVariableData dvd, ForecastData.ColumnInfo colInfo)
        {
            List<CoordinateValue> result = new ArrayList<CoordinateValue>();
            int firstForecastRow = dvd.getFirstForecastRow();
            List<Double> colData = colInfo.getColumnData();
            int lastRow = colData.size();
            List<Double> timeData = fd.getTimeSeriesVariable().getColumnData();
            for ( int i = firstForecastRow; i < lastRow; i++)
            {
                result.add(new CoordinateValue( timeData.get(i), colData.get(i)));
            }
            return result;
        }

        /**
         * Squash coordinate values that were part of the horizon of the previous forecast with the
         * user supplied coordinate values.
         *
         * @param dvd the dependent variable, flagged when a user coordinate is not on the horizon
         * @param horizonCords coordinates from the previous forecast horizon
         * @param userSuppliedCoords coordinates supplied by the user
         * @return the overlaid coordinates, empty on a horizon mismatch
         */
        protected List<CoordinateValue> overlay(DependentVariableData dvd, List<CoordinateValue> horizonCords, List userSuppliedCoords)
        {

            // Copies the list of horizon coordinates; the coordinate objects are shared with
            // horizonCords, and setY changes them in place.
            boolean horizonOverlayError = false;
            List<CoordinateValue> result = new ArrayList<CoordinateValue>(horizonCords);

            // Overlay the user supplied points with the partially computed result based on date.

            for ( Object usc1 : userSuppliedCoords)
            {
                CoordinateValue userSuppliedCoord = (CoordinateValue)usc1;

                // A user coordinate whose date is not on the horizon clears the whole result,
                // warns once, and flags the variable. The caller then marks it as bad data.
                CoordinateValue resultCv = findByDate( userSuppliedCoord, result);
                if ( resultCv == null)
                {
                    result.clear();
                    warning(ErrorType.forecastWhatIfNotApplicable, "warn.forecast.horizon.mismatch.txt");
                    horizonOverlayError = true;
                    break;
                }
                else
                {
                    // Squash info from the first forecast with the new info
                    resultCv.setY( userSuppliedCoord.getY());
                }
            }
            dvd.setHorizonOverlayError(horizonOverlayError);
            return result;
        }

        protected CoordinateValue findByDate(CoordinateValue cv, List<CoordinateValue> cordList)
        {
            // Returns the first coordinate whose x compares == to that of cv, or null when none
            // does.
            CoordinateValue result = null;

            for ( CoordinateValue c : cordList)
            {
                if ( c.getX() == cv.getX())
                {
                    result = c;
                    break;
                }
            }
            return result;
        }

        protected List<Double> getDoublesFromCords(List<CoordinateValue> coords)
        {
            // Keeps the y values in order, dropping the dates. The order must match the horizon
            // rows the values replace.
            List<Double> result = new ArrayList<Double>();
            for ( CoordinateValue cv : coords)
            {
                result.add( cv.getY());
            }
            return result;
        }

        @Override
        protected String getModelName( ServerActionResults casResults, DependentVariableData dvd)
        {
            // Returns the model name already stored on the variable by the first run, so
            // saveResults writes it back unchanged.
            String result = dvd.getModelName();
            return result;
        }

        // The result is a model object specification in XML format.
        @Override
        protected String getXmlModelUsed( ServerActionResults casResults, DependentVariableData dvd, String modelName)
        {
            // Returns the stored XML model specification so the second run's saveResults keeps it.
            String result = dvd.getXmlModelUsed();
            return result;
        }

        // Note: modelName & xmlModelUsed are set only for the second forecast using info from the first.
        @Override
        protected void addXmlModelToUse( ForecastOptions options, String modelName, String xmlModel)
        {
            // Passes the first run's model, by name and XML, as the input model so the second run
            // scores with it.
            MSpec value = new MSpec();
            value.setName( modelName);
            value.setXml(xmlModel);
            options.setInModel(value);
        }
    }


    /**
     * Scenario analysis: scores the first run's model in RUNSCORE mode with user-supplied
     * independent variable values on the horizon. Only the contributors found by the first run are
     * sent.
     */
    class ScenarioAnalysisForecast extends BasicSecondForecast
    {
        ScenarioAnalysisForecast()
        {

        }

        /**
         * Return false if there were no results or a run time error was reported.
         */
        @Override
        protected boolean addPrimaryTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList, boolean includeBaselineParameter)
        {
            // Same steps as the BasicSecondForecast version: forecast columns when the first run
            // succeeded, summary-only columns otherwise, then padding.
            boolean overAllResult = true;
            boolean includeTimeSeries = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                boolean result = true;
                if ( result = dvd.getFirstForecastSucceeded())
                {
                    if ( result = addResultsForDependentVariable(columnResultList, dvd, includeTimeSeries, includeBaselineParameter))
                    {
                        if ( dvd.getContributingIndepVars().size() > 0 )
                        {
                            result = addResultsForIndependentVariables(columnResultList, dvd, includeBaselineParameter);
                        }
                    }
                }
                if ( ! result)
                {
                    addResultsForSummary(columnResultList, dvd, includeTimeSeries);
                }

                includeTimeSeries = false;
                overAllResult &= result;
            }

            balance(columnResultList);

            return overAllResult;
        }

        @Override
        protected boolean continueProcessingConsideringStatus(DependentVariableData dvd)
        {
            // Every status except sa_noContributingFactors continues to the forecast columns.
            boolean result = (dvd.getForecastStatus() != BirdForecastStatusCode.sa_noContributingFactors);
            return result;
        }

        @Override
        protected boolean checkForNoContributingFactors(DependentVariableData dvd, BirdForecastStatusCode status)
        {
            // For the no-factors status, formats the localized warning with the dependent variable
            // label and attaches that label as the column parameter. It also queues the warning
            // for the about table and returns true, so the run is not counted as failed.
            boolean result = false;
            if ( status == BirdForecastStatusCode.sa_noContributingFactors)
            {
                result = true;
                String badDataMessage = LocalizeHelper.getLocalizedToken(
                        "warn.forecast.scenario.analysis.not.returned.fmt.txt",_originalQueryProperties.getClientLocale());
                String columnName = dvd.getRefColInfo().getColumnLabel();

                String msg = MessageFormat.format( badDataMessage, columnName);
                warningWithParameter(ErrorType.forecast_SA_NotReturned, msg, columnName, true);
            }
            return result;
        }

        @Override
        protected boolean shouldSaveResults(DependentVariableData dvd)
        {
            // Results are also saved after a successful first run or a no-factors status, so model
            // and horizon reach the status table.
            BirdForecastStatusCode forecastStatus = dvd.getForecastStatus();
            boolean result =  (dvd.getFirstForecastSucceeded() || forecastStatus == BirdForecastStatusCode.ok
                || forecastStatus == BirdForecastStatusCode.sa_noContributingFactors);
            return result;
        }

        @Override
        protected void setMode(ForecastOptions options)
        {
            // Scores the stored model with the new inputs rather than selecting a new model.
            options.setMode(MODE.RUNSCORE);
        }

        @Override
        protected void addIndepVarsToOptions(ForecastOptions options, DependentVariableData dvd, List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {
            // Only this variable's contributors are sent, in contributor order, with their saved
            // and augmented data.
            String[] independentVars = getIndependentVarShortNames(dvd.getContributingIndepVars());
            if ( independentVars != null)
            {
                setXVars(options, independentVars);
                addIndepVariableInfoToColDataOptionsForSA(dvd, colDataOptions, dataRetriever);
            }
        }

        /**
         * Adds one data column per contributor, in the same order as the x variable names.
         */
        private void addIndepVariableInfoToColDataOptionsForSA(DependentVariableData dvd, List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {
            int nrIndepVars = dvd.getContributingIndepVars().size();
            if ( nrIndepVars > 0)
            {
                for ( IndependentVariableData indepVarData : dvd.getContributingIndepVars())
                {
                    ColumnInfo colInfo = indepVarData.getColInfo();
                    addVariableInfoToColDataOptions(colDataOptions, colInfo, dataRetriever);
                }
            }
        }

        @Override
        protected boolean augmentResultsForSecondForecast()
        {
            // For each variable that succeeded in the first run: collects the user scenario values
            // overlaid on each contributor's first-run horizon, then strips the dependent
            // variable's horizon and splices the scenario values into each contributor. No
            // contributors gives sa_noContributingFactors, and a horizon mismatch gives badData.
            // The method returns true only if every variable was prepared.
            boolean allOk = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                boolean ok = dvd.getFirstForecastSucceeded();
                List<List<CoordinateValue>> saveSaData = new ArrayList< List<CoordinateValue> >();
                List<IndependentVariableData> contributingIndepVars = dvd.getContributingIndepVars();
                List<Double> depVarResults;
                if ( ok)
                {
                    if ( contributingIndepVars.size() > 0)
                    {
                        for ( IndependentVariableData contributingIndepVar : contributingIndepVars)
                        {
                            // getScenarioAnalysisData calls overlay when user values exist, and
                            // overlay sets the horizon overlay error flag read next.
                            List<CoordinateValue> indepVarSAData = getScenarioAnalysisData(dvd, contributingIndepVar.getColInfo());
                            if ( ! dvd.getHorizonOverlayError())
                            {
                                saveSaData.add(indepVarSAData);
                            }
                            else
                            {
                                // The first mismatching contributor stops the collection, so no
                                // variable data is changed for this dependent variable.
                                ok = false;
                                break;
                            }
                        }
                    }
                    else
                    {
                        dvd.setForecastStatus( BirdForecastStatusCode.sa_noContributingFactors);
                        ok = false;
                    }
                }
                if ( ok)
                {
                    // Now prepare the dependent and independent variables for the second run of forecast.
                    ColumnInfo depVarColInfo = dvd.getRefColInfo();
                    depVarResults = depVarColInfo.getColumnData();

                    // Delete the forecast horizon, another forecast will be generated for these dates
                    removeHorizonData( depVarResults);

                    // saveSaData was filled in contributor order, so index i gives the scenario
                    // values of the i-th contributor.
                    int i = 0;
                    for ( IndependentVariableData contributingIndepVar : dvd.getContributingIndepVars())
                    {
                        List<CoordinateValue> indepVarSaData = saveSaData.get(i);
                        List<Double> indepVarResults = contributingIndepVar.getColInfo().getColumnData();
                        // augment2 replaces as many trailing values as scenario points were
                        // supplied. Empty scenario data leaves the contributor's values unchanged.
                        augment2( indepVarResults, indepVarSaData);  // Note: indepVarSaData may be empty
                        i++;
                    }
                }
                else if ( dvd.getHorizonOverlayError())
                {
                    // A mismatch between user dates and the horizon becomes bad data, which shows
                    // the bad-data message in the about table.
                    dvd.setForecastStatus(BirdForecastStatusCode.badData);
                }
                allOk &= ok;
            }
            return allOk;
        }

        private List<CoordinateValue> getScenarioAnalysisData(DependentVariableData dvd, ColumnInfo colInfo)
        {
            // User scenario values are overlaid on the first run's horizon values for this
            // variable. Null or empty user data is returned as it is.
            List<CoordinateValue> result = colInfo.getScenarioAnalysisData();

            if ( result != null && result.size() > 0)
            {
                List<CoordinateValue> existingCords = getCordsFromPreviousForecast(dvd, colInfo);
                List<CoordinateValue> saCordsToUse = overlay(dvd, existingCords, result);
                result = saCordsToUse;
            }
             return result;
        }

        @Override
        protected void addOutSpec(ForecastOptions options)
        {
            // The spec output is not requested for this forecast.
        }
    }

    /**
     * Goal seek: replays the first run's model in DYNAMIC mode. It sends user goal values for the
     * dependent variable's horizon, optional weights, and bounds for each contributor, and then
     * checks whether the goals were reached.
     */
    class GoalSeekForecast extends BasicSecondForecast
    {
        GoalSeekForecast()
        {

        }

        @Override
        protected boolean shouldSaveResults(DependentVariableData dvd)
        {
            // Results are also saved after a successful first run or a goal-seek no-factors
            // status, as in scenario analysis.
            BirdForecastStatusCode forecastStatus = dvd.getForecastStatus();
            boolean result =  (dvd.getFirstForecastSucceeded() || forecastStatus == BirdForecastStatusCode.ok
                || forecastStatus == BirdForecastStatusCode.gs_noContributingFactors);
            return result;
        }

        @Override
        protected void additionalChecks(DependentVariableData dvd)
        {
            // To make this test accurate one must make sure the format applied has the
            // precision to support accuracy of this parameter otherwise there will certainly
            // be a false warning.
            double epsilon = 1.E-6;

            // For each contributor with bounds, compares the dependent variable's new horizon
            // values with the user goals taken from the ROM definition, within an epsilon of 1e-6.
            // A missing date or any difference beyond that issues the unattainable-bounds warning
            // and stops checking that contributor. For example, a goal of 100.0 and a result of
            // 99.9999 differ by 1e-4 and warn.
            for ( IndependentVariableData indepVarData : dvd.getContributingIndepVars())
            {
                if ( boundsExist( indepVarData))
                {

                    // Uses the column data saved by this second run, from the first forecast row
                    // on, as the achieved values.
                    List<CoordinateValue> resultandCords = getCordsFromPreviousForecast(dvd, dvd.getRefColInfo());
                    List<RomCoordinateValueInterface> userSuppliedCoords = RomUtilProceduralQuery.getCoordinateValueList(_queryProperties.getRomDataDefinition(),
                        "dependentVariables", "dependentVariableGroup", "goalSeekData", dvd.getRefColInfo().getBirdName());
                    for ( Object usc : userSuppliedCoords)
                    {
                        boolean equal = false;
                        CoordinateValue userSuppliedCoord = (CoordinateValue)usc;
                        CoordinateValue resultCv = findByDate( userSuppliedCoord, resultandCords);
                        if ( resultCv != null)
                        {
                            equal =  MathUtil.checkDoubleEqualityPrecisionUsingEpsilon(resultCv.getY(), userSuppliedCoord.getY(), epsilon);
                        }
                        if ( !equal)
                        {
                            warning( ErrorType.forecastGoalSeekUnattainableBounds, "warn.forecast.goalseek.unattainable.bounds.txt");
                            break;
                        }
                    }
                }
            }
        }

        @Override
        protected boolean continueProcessingConsideringStatus(DependentVariableData dvd)
        {
            // Every status except gs_noContributingFactors continues to the forecast columns.
            boolean result = (dvd.getForecastStatus() != BirdForecastStatusCode.gs_noContributingFactors);
            return result;
        }

        @Override
        protected boolean checkForNoContributingFactors(DependentVariableData dvd, BirdForecastStatusCode status)
        {
            // For the no-factors status, formats the localized warning with the dependent variable
            // label and reports it with that label as the column parameter. It also queues the
            // warning for the about table and returns true so the run is not counted as failed.
            boolean result = false;
            if (status == BirdForecastStatusCode.gs_noContributingFactors)
            {
                result = true;
                String badDataMessage = LocalizeHelper.getLocalizedToken(
                        "warn.forecast.goal.seek.not.returned.fmt.txt",_originalQueryProperties.getClientLocale());
                String columnName = dvd.getRefColInfo().getColumnLabel();

                String msg = MessageFormat.format( badDataMessage, columnName);
                warningWithParameter(ErrorType.forecast_GS_NotReturned, msg, columnName, true);
            }
            return result;
        }

        @Override
        protected boolean augmentResultsForSecondForecast()
        {
            // For each variable: overlays the user goals on the first run's horizon, then sets the
            // goal column to those values. It blanks the dependent variable's horizon with NaN and
            // prefixes the goal, weight and bound columns with missing values for the history rows
            // so they line up. A failed first run or a horizon mismatch gives badData, and no
            // contributors gives gs_noContributingFactors.
            boolean allOk = true;
            for ( DependentVariableData dvd : getDependentVariablesData())
            {
                boolean ok = dvd.getFirstForecastSucceeded();

                List<Double> doublesFromCords = null;
                if ( ok)
                {
                    List<CoordinateValue> gsData = getGoalSeekData(dvd);

                    doublesFromCords = getDoublesFromCords(gsData);
                }
                // A horizon mismatch found in the overlay fails this variable even when the first
                // run succeeded.
                ok &= ! dvd.getHorizonOverlayError();

                if ( ok)
                {
                    List<IndependentVariableData> contributingIndepVars = dvd.getContributingIndepVars();
                    if ( contributingIndepVars.size() > 0)
                    {
                        dvd.getGoalSeekColInfo().setColumnData(doublesFromCords);
                        // Now prepare the dependent and independent variables for the second run of forecast.
                        ColumnInfo depVarColInfo = dvd.getRefColInfo();
                        List<Double> depVarResults = depVarColInfo.getColumnData();
                        // The horizon is blanked rather than removed, so the dependent variable
                        // keeps its full length and the server can solve for those dates.
                        replaceHorizonWithNan(depVarResults);
                        // For example, 40 values with a horizon of 12 give 28 history rows to
                        // prefix.
                        int nrHistoryPoints = depVarResults.size() - horizonToUse;

                        insertMissing( dvd.getGoalSeekColInfo(), nrHistoryPoints);
                        insertMissing( dvd.getGoalSeekWeightColInfo(), nrHistoryPoints);

                        for ( IndependentVariableData indepVarData : contributingIndepVars)
                        {
                            insertMissing( indepVarData.getGoalSeekUpperBoundColInfo(), nrHistoryPoints);
                            insertMissing( indepVarData.getGoalSeekLowerBoundColInfo(), nrHistoryPoints);
                        }
                    }
                    else
                    {
                        dvd.setForecastStatus( BirdForecastStatusCode.gs_noContributingFactors);
                        ok = false;
                    }
                }
                else
                {
                    // Reached both when the first run failed and when the goal dates did not match
                    // the horizon.
                    dvd.setForecastStatus(BirdForecastStatusCode.badData);
                }
                allOk &= ok;
            }
            return allOk;
        }

        private void replaceHorizonWithNan(List<Double> depVarResults)
        {
            // For example, 40 values with a horizon of 12 set indexes 28 to 39 to NaN. A list
            // shorter than the horizon is left unchanged.
            int nrPoints = depVarResults.size();
            if ( nrPoints >= horizonToUse)
            {
                int horizonIndex = nrPoints - horizonToUse;
                for ( int i = 0; i < horizonToUse; i++)
                {
                    depVarResults.set(horizonIndex, Double.NaN);
                    horizonIndex++;
                }
            }
        }

        @Override
        protected void setXVars(ForecastOptions options, String[] independentVars)
        {
            // There are no xVars for goalseek
        }

        @Override
        protected void addOtherColumnsToOptions(ForecastOptions options, DependentVariableData dvd,
                List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {

            // add the goal seek points
            ForecastData.ColumnInfo goalSeekColInfo = dvd.getGoalSeekColInfo();
            // The goal column must exist, because its short name is sent as the goal variable.
            addVariableInfoToColDataOptions(colDataOptions, goalSeekColInfo, dataRetriever);
            options.setGoalVar( goalSeekColInfo.getColumnShortName());

            ForecastData.ColumnInfo weightColInfo = dvd.getGoalSeekWeightColInfo();
            // Weights are optional and are sent only when the info exists and holds data.
            if (weightColInfo != null && weightColInfo.getColumnData() != null)
            {
                // add the goal seek weights
                addVariableInfoToColDataOptions(colDataOptions, weightColInfo, dataRetriever);
                options.setWeightVar( weightColInfo.getColumnShortName());
            }

        }

        @Override
        protected void addIndepVarsToOptions(ForecastOptions options, DependentVariableData dvd, List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {
            // Replaces the x-variable list with constrained variables and their bound columns.
            addIndepVariableInfoToColDataOptionsForGoalSeek(dvd, options,  colDataOptions, dataRetriever);
        }

        @Override
        protected void setMode(ForecastOptions options)
        {
            // Dynamic mode is used so the server solves for the horizon values instead of scoring
            // fixed inputs.
            options.setMode(MODE.DYNAMIC);
        }

        @Override
        protected void addOutSpec(ForecastOptions options)
        {
            // The spec output is not requested for this forecast.
        }

        /**
         * Prefixes the column with nrHistoryPoints missing values. For example, 12 goal values and
         * 28 history rows give 40 values that line up with the dependent variable. A null info, or
         * an info without data, is left unchanged.
         */
        private void insertMissing(ColumnInfo colInfo, int nrHistoryPoints)
        {
            if ( colInfo != null)
            {
                List<Double> gsPoints = new ArrayList<Double>();
                for ( int i = 0; i < nrHistoryPoints; i++)
                {
                    gsPoints.add( ForecastData.missingNumeric);
                }
                List<Double> gsPointsHorizon = colInfo.getColumnData();
                if ( gsPointsHorizon != null)
                {
                    gsPoints.addAll(gsPointsHorizon);
                    colInfo.setColumnData(gsPoints);
                }
            }
        }

        private List<CoordinateValue> getGoalSeekData(DependentVariableData dvd)
        {
            // The overlay replaces the first run's horizon values with the user goals wherever
            // dates match. A date missing from the horizon empties the result and flags the
            // variable.
            ForecastData.ColumnInfo colInfo = dvd.getGoalSeekColInfo();
            List<CoordinateValue> existingCords = getCordsFromPreviousForecast(dvd, dvd.getRefColInfo());
            List<CoordinateValue> gsCordsToUse = overlay(dvd, existingCords, colInfo.getColumnData());
            return gsCordsToUse;
        }


        private boolean boundsExist( IndependentVariableData indepVarData)
        {
            // An upper or lower bound must exist for this independent variable.
            ForecastData.ColumnInfo upperBoundsColInfo = indepVarData.getGoalSeekUpperBoundColInfo();
            ForecastData.ColumnInfo lowerBoundsColInfo = indepVarData.getGoalSeekLowerBoundColInfo();

            // A contributor counts as bounded when either bound info exists and holds data. Only
            // bounded contributors are checked in additionalChecks.
            boolean result =  ( upperBoundsColInfo != null && upperBoundsColInfo.getColumnData() != null)
                || (lowerBoundsColInfo != null && lowerBoundsColInfo.getColumnData() != null);
            return result;
        }

        private  void addIndepVariableInfoToColDataOptionsForGoalSeek(DependentVariableData dvd, ForecastOptions options,
           List<TsColData> colDataOptions, DataRetrievalMechanismI dataRetriever)
        {

            // add bounds for independent variables
            options.setDvd(dvd);
            // Builds one CVar per contributor, in contributor order, naming the variable and, when
            // present, its upper and lower bound columns. Every named column is also added as
            // request data. No contributors sends no constrained variables.
            int nrows = dvd.getContributingIndepVars().size();
            if ( nrows > 0)
            {
                CVar   cVarParms;
                CVar[] cVarParmsArray = new CVar[nrows];
                int i = 0;
                for ( IndependentVariableData indepVarData : dvd.getContributingIndepVars())
                {
                    ForecastData.ColumnInfo colInfo = indepVarData.getColInfo();

                    addVariableInfoToColDataOptions(colDataOptions, colInfo, dataRetriever);
                    cVarParms = new CVar();
                    cVarParms.setVar(colInfo.getColumnShortName());

                    ForecastData.ColumnInfo upperBoundsColInfo = indepVarData.getGoalSeekUpperBoundColInfo();
                    if (upperBoundsColInfo != null && upperBoundsColInfo.getColumnData() != null)
                    {
                        addVariableInfoToColDataOptions(colDataOptions, upperBoundsColInfo, dataRetriever);
                        cVarParms.setUbVar( upperBoundsColInfo.getColumnShortName());
                    }

                    ForecastData.ColumnInfo lowerBoundsColInfo = indepVarData.getGoalSeekLowerBoundColInfo();
                    if (lowerBoundsColInfo != null && lowerBoundsColInfo.getColumnData() != null)
                    {
                        addVariableInfoToColDataOptions(colDataOptions, lowerBoundsColInfo, dataRetriever);
                        cVarParms.setLbVar( lowerBoundsColInfo.getColumnShortName());
                    }

                    cVarParmsArray[i] = cVarParms;
                    i++;
                }
                options.setConVars(cVarParmsArray);
            }
        }
    }

    /**
     * Retriever used by second runs. It returns the saved and augmented column data of each info.
     */
    private ForecastResultInfo forecastResultInfo = new ForecastResultInfo();

    class ForecastResultInfo implements DataRetrievalMechanismI
    {

        @Override
        public List<Double> getColData(ColumnInfo colInfo)
        {
            // Returns the info's column data list itself, so the request holds the same values the
            // save methods wrote.
            return colInfo.getColumnData();
        }
    }

    /**
     * Retriever used by the first run. It returns the summary lists copied by runSummary.
     */
    private SummaryResultInfo summaryResults = new SummaryResultInfo();

    class SummaryResultInfo implements DataRetrievalMechanismI
    {

        @Override
        public List<Double> getColData(ColumnInfo colInfo)
        {
            // Returns the summary list, which is null for an info that no summary column was
            // mapped to.
            return colInfo.getSummaryResults();
        }
    }

    /**
     * Converts the request to LASR options and pulls out the time, dependent and independent
     * arrays. Goal-seek requests swap in their own independent values, goal values and bound
     * values. The runner runs the streaming forecast and wraps the answer as ServerActionResults,
     * so the rest of the code reads every output as keyed tables.
     */
    public ServerActionResults runCasAction(ForecastOptions casOptions)
    {
        LASRForecastOptions lasrOptions = LasrForecastHelper.createLasrOptionsFrom(casOptions);
        LASRForecastInfo[] lasrForecastResult = null;
        LasrActionRunner lasrClient = getLasrClient();
        Double[] timeVals = casOptions.getDataForVariable(casOptions.getTimeId());
        List<Double[]> depVarVals = casOptions.getDependantVarValues();
        List<Double[]> indepVarVals = casOptions.getIndependantVarValues();

        if (casOptions.getGoalVar() != null) {
            indepVarVals = casOptions.getIndepVarsGoalSeek();
        }
        Double[] depVarGoalSeekVals = casOptions.getDependantVarGoalSeekValues();
        List<Double[]> gsBoundsVals = casOptions.getGoalSeekBoundsValues();

        lasrForecastResult = LasrForecastHelper.getStreamingForecast(_queryProperties, this, timeVals, depVarVals, indepVarVals, depVarGoalSeekVals,
            lasrOptions, gsBoundsVals, lasrClient);
        ServerActionResults result = LasrForecastHelper.createCASActionResultsFrom(lasrForecastResult);

        return result;
    }
    
    /**
     * Returns the LASR key command for the current machine's OS.
     * 
     */
    private String getLASRKeyCommand() 
    {
        // Chooses the key by file separator: '/' selects the Unix command key and anything else
        // the other key. A missing bundle or key records an authenticationFailure error and
        // returns null. key is still null only when getBundle itself failed, which picks the
        // message.
        String lasrKeyCommand = null;
        String key = null;
        String bundleName = "com.ralnoro.lasr.test.lasr";
        try {
            ResourceBundle rb = ResourceBundle.getBundle(bundleName);
            if ( File.separatorChar == '/')
            {
                key = "LASRKeyUnixCommand.image";
                lasrKeyCommand = rb.getString(key);
            }
            else
            {
                key = "LASRKeyCommand.image";
                lasrKeyCommand = rb.getString(key);
            }
        }
        catch (MissingResourceException e) 
        {
            String msg = "";
            if ( key == null)
            {
                msg = "Resource bundle " + bundleName + " not found.";
            }
            else
            {
                msg = "Resource " +  key  + " not found in bundle " + bundleName;
            }
            error(ErrorType.authenticationFailure,msg);
        }
        return lasrKeyCommand;
    }
    
    /**
     * Lets a caller supply fixed statuses through setTestForecastStatusCodeProvider.
     * getForecastStatus then returns this code instead of reading ForecastInfo.
     */
    public  static interface ForecastReturnCodeProviderI
    {
        BirdForecastStatusCode getReturnCode();
    }

    /**
     * Callback that receives an exception from a failed column lookup. findColumn passes
     * processError by default.
     */
    interface ErrorHandlerIf
    {
        void processError(Exception e);
    }

    /**
     * Callback that takes the request options so it can set one option on them.
     */
    interface SetOptionIf
    {
        void setOption( ForecastOptions options);
    }

}
