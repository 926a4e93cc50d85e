/*
 * Streams one forecast request to LASR and converts forecast options into LASR's own options
 * object. getStreamingForecast checks array lengths and pads the goal-seek bound arrays. It then
 * writes one record per time value through the appender: dependent values first, then independent
 * values, then the optional goal-seek column, then the bound columns. Only after that does it ask
 * for the forecast. createLasrOptionsFrom uses populateVarNamesAndVarTypes to build matching name
 * and type arrays in that same column order, then sets the flags. When system properties or the
 * debug field enable logging, the request and the result are appended to one text file around the
 * call.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.forecast.ForecastData;
import com.ralnoro.bidata.query.forecast.ForecastOptions;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.lasr.LASRForecastBound;
import com.ralnoro.lasr.LASRForecastDataAppender;
import com.ralnoro.lasr.LASRForecastOptions;
import com.ralnoro.lasr.messages.LASRForecastInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class LasrForecastHelper {

    /**
     * Labels each logged request; while it is null, the running counter testNr is used instead.
     */
    private static String testName;

    /**
     * Returns the LASR forecast info, or null when building or running the request throws, in
     * which case the exception is recorded as a severe invalid-internal-state DataError instead of
     * being rethrown. Length mismatches are thrown as IllegalArgumentException before that inner
     * try, so they do reach the caller, and the result is not logged. Being static synchronized,
     * calls are serialised, which also keeps the log dumps and testNr from interleaving.
     */
    public static synchronized LASRForecastInfo[] getStreamingForecast(
        QueryProperties queryProperties,
        AbstractInternalMultiResult forecastQuery,
        Double timeVals[],
        List<Double[]> depVarVals,
        List<Double[]> indepVarVals,
        @Nullable final Double[] depVarGoalSeekVals,
        LASRForecastOptions options,
        @Nullable List<Double[]> gsBoundsVals,
        LasrActionRunner lasrClient) {

        // The request is logged before validation, so malformed input still appears in the log; no
        // what-if values are passed here.
        SupportInfo(timeVals, depVarVals, indepVarVals, null, depVarGoalSeekVals, options, gsBoundsVals);

        LASRForecastInfo[] retval = null;
        MethodTimer mt = new MethodTimer();
        try {
            // The time array fixes the record count, and each independent array and the goal-seek
            // array must match it exactly; dependent arrays are not checked and may be shorter,
            // for example when they end before the forecast horizon.
            int timeValLength = timeVals.length;

            for (final Double[] arr : indepVarVals) {
                if (arr.length != timeValLength) {
                    throw new IllegalArgumentException("an independent variable array does not have the correct length");
                }
            }
            if (depVarGoalSeekVals != null && depVarGoalSeekVals.length != timeValLength) {
                throw new IllegalArgumentException("the goal seek dependent variable array does not have the correct length");
            }

            // A bound array of the wrong length is replaced in the caller's list, so the list must
            // support set. Arrays.copyOf pads a short array with nulls, which later become NaN,
            // and truncates a long one: with 10 bounds and 12 time values, the last 2 records get
            // NaN.
            if (gsBoundsVals != null) {
                for (int i = 0; i < gsBoundsVals.size(); i++) {
                    final Double[] arr = gsBoundsVals.get(i);
                    if (arr.length != timeValLength) {
                        Double[] newArr = Arrays.copyOf(arr, timeValLength);
                        gsBoundsVals.set(i, newArr);
                    }
                }
            }

            try {
                final LASRForecastDataAppender appender = lasrClient.forecastData(queryProperties, options);

                // Bound columns start one field later when a goal-seek column is present.
                final int depVarGoalSeekValsAppenderIncrement = (depVarGoalSeekVals != null) ? 1 : 0;
                // Field layout per record, for example with 1 dependent, 2 independent, a
                // goal-seek column and 2 bounds: dependent at 0, independent at 1 and 2, goal seek
                // at 3, bounds at 4 and 5.
                for (int i = 0; i < timeValLength; i++) {
                    final Double time = timeVals[i];
                    appender.setTime(time);

                    for (int j = 0; j < depVarVals.size(); j++) {
                        Double[] curArray = depVarVals.get(j);
                        /*
                         * The dep and indep variables will likely be null for the forecast horizon.
                         * The null values must be converted to double values
                         * that are "not-a-number" or else the forecast engine will not work correctly
                         */
                        if (i < curArray.length) {
                            // Rows past the end of a shorter dependent array set no value for that
                            // field.
                            appender.setDouble(j, nullToNaN(curArray[i]));
                        }
                    }

                    // LASR needs the indep variable values starting at field 1
                    for (int j = 0; j < indepVarVals.size(); j++) {
                        // Indexed without a bounds check because every independent array was
                        // already checked against the time length.
                        appender.setDouble(j + depVarVals.size(), nullToNaN(indepVarVals.get(j)[i]));
                    }

                    if (depVarGoalSeekVals != null) {
                        appender.setDouble(depVarVals.size() + indepVarVals.size(), nullToNaN(depVarGoalSeekVals[i]));
                    }

                    if (gsBoundsVals != null) {
                        for (int j = 0; j < gsBoundsVals.size(); j++) {
                            appender.setDouble(
                                j + depVarVals.size() + indepVarVals.size() + depVarGoalSeekValsAppenderIncrement,
                                nullToNaN(gsBoundsVals.get(j)[i])
                            );
                        }
                    }

                    // Each record is appended only after all of its fields are set, so the
                    // per-field setters above must all come first.
                    appender.appendRecord();
                }

                // The forecast runs only once every time value has been appended as a record.
                retval = appender.forecast();
            } catch (final Exception e) {
                // The error goes to the handler of forecastQuery's own query properties, not to
                // the queryProperties argument.
                final DataErrorHandlerInterface dataErrorHandler =
                    forecastQuery.getQueryProperties().getDataErrorHandler();
                final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
            }

        } finally {
            // Runs on every exit, including the IllegalArgumentException paths.
            mt.stopTimer();
        }

        // Logs the outcome even when retval stayed null after a caught exception.
        SupportInfo(retval);

        return retval;

    }


    /**
     * LASR needs to be sent doubles that represent "not-a-number" instead of nulls
     * Null arguments will be translated to NaN, and unboxed for LASR and return value
     * @param num - a double that might be null
     * @return the passed in num, if not null - or unboxed double that is not-a-number if num is null
     */
    private static double nullToNaN(final Double num) {
        double retval;

        if (num == null) {
            retval = Double.NaN;
        } else {
            retval = num;
        }

        return retval;
    }

    /**
     * Wraps the LASR result array in ServerActionResults without converting its entries.
     */
    public static ServerActionResults createCASActionResultsFrom(final LASRForecastInfo[] lasrForecastResult) {
        ServerActionResults casActionResults = new ServerActionResults(lasrForecastResult);

        return casActionResults;
    }

    /**
     * Maps the forecast options onto LASR options. The goal variable, lead, confidence (taken from
     * alpha) and time variable are copied across, and the variable names and type codes are built
     * in column order.
     */
    public static LASRForecastOptions createLasrOptionsFrom(final ForecastOptions casOptions) {
        String goalVar = casOptions.getGoalVar();
        final Double[] depVarGoalSeekVals = casOptions.getDataForVariable(goalVar);
        final List<Double[]> depVarVals = casOptions.getDependantVarValues();
        final List<Double[]> indepVarVals = casOptions.getIndependantVarValues();
        final List<LASRForecastBound> gsBoundsOptions = casOptions.getGsBoundsOptions();
        // Goal seeking requires goal-variable data that is both non-null and non-empty; an empty
        // array counts as not goal seeking.
        final boolean isGoalSeeking = depVarGoalSeekVals != null && depVarGoalSeekVals.length > 0;
        final List<String> allVarNames = new ArrayList<>();
        // One type slot per dependent value list, independent value list and control variable,
        // plus one for the goal. For example, 1 + 2 + 1 + 1 gives 5. populateVarNamesAndVarTypes
        // fills one dependent slot and one slot per independent name, so these list sizes must
        // match those counts.
        int varTypeLength = depVarVals.size() + indepVarVals.size()
                          + casOptions.getConVars().length;
        if (isGoalSeeking) {
            varTypeLength++;
        }
        // data type need to be a byte array for LASR API
        final byte[] varTypes = new byte[varTypeLength];

        // Names and types are filled in the same order, so index k of both arrays describes the
        // same variable.
        populateVarNamesAndVarTypes(casOptions, isGoalSeeking, allVarNames, varTypes);

        final LASRForecastOptions lasrForecastOptions = new LASRForecastOptions();
        lasrForecastOptions.setTimeVar(casOptions.getTimeId());
        lasrForecastOptions.setLead(casOptions.getLead());
        lasrForecastOptions.setConfidence(casOptions.getAlpha());

        // LASR needs the var names and var types arrays to be the same length
        lasrForecastOptions.setVarNames(allVarNames.toArray(new String[allVarNames.size()]));
        lasrForecastOptions.setVarTypes(varTypes);

        // Bounds are sent only in goal-seek mode; otherwise any configured bounds are ignored.
        if (isGoalSeeking && gsBoundsOptions != null) {
            for (final LASRForecastBound gsBoundOption : gsBoundsOptions) {
                lasrForecastOptions.addBound(gsBoundOption);
            }
        }

        // Forecast flags must have the least significant bit set (0x01)
        lasrForecastOptions.setForecastFlags(1);

        // The resulting flags carry 0x01 and 0x100 when goal seeking; otherwise they carry 0x01
        // and 0x10, plus 0x20 in RUNSCORE mode.
        if (isGoalSeeking) {
            lasrForecastOptions.addForecastFlags(0x100);
        } else {
            lasrForecastOptions.addForecastFlags(0x10);
            if (casOptions.getMode() == ForecastData.MODE.RUNSCORE) {
                lasrForecastOptions.addForecastFlags(0x20);
            }
        }

        return lasrForecastOptions;
    }

    // Var types: 0 = dependent, 1 = independent, 2 = control, 3 = goal
    public static void populateVarNamesAndVarTypes(
        final ForecastOptions casOptions,
        final boolean isGoalSeeking,
        final List<String> allVarNames,
        final byte[] varTypes) {

        // Add the dependent variable to the options
        allVarNames.add(casOptions.getDependentVarName());
        // The dependent variable always takes slot 0, followed by the independent, control and
        // goal variables. The running index assumes the caller sized varTypes to hold every slot.
        varTypes[0] = 0;
        int varTypesIndex = 1;

        final String independentVars[] = casOptions.getIndependentVars();
        // A null independent-name array adds nothing, and the control variables then start at slot
        // 1.
        if (independentVars != null) {
            for (final String indepVarName : independentVars) {
                allVarNames.add(indepVarName);
                varTypes[varTypesIndex] = 1;
                varTypesIndex++;
            }
        }

        final CVar[] conVars = casOptions.getConVars();
        // Each control variable is listed under the name returned by getVar and typed 2.
        for (final CVar cVar : conVars) {
            final String varName = cVar.getVar();
            allVarNames.add(varName);
            varTypes[varTypesIndex] = 2;
            varTypesIndex++;
        }

        // The goal variable is always last and typed 3; the request log looks up its name by that
        // type.
        if (isGoalSeeking) {
            allVarNames.add(casOptions.getGoalVar());
            varTypes[varTypesIndex] = 3;
            varTypesIndex++;
        }
    }

    /**
     * Incremented only when a request is logged while testName is null.
     */
    private static int testNr = 0;
    /**
     * System properties read for logging: the log directory, the log file name, an on/off switch,
     * and whether to add the IMSTAT and Java client dumps.
     */
    private static final String forecastLogDirectoryProperty = "com.ralnoro.va.forecast.log.directory";
    private static final String forecastLogFileNameProperty = "com.ralnoro.va.forecast.log.fileName";
    private static final String forecastLogEnableProperty = "com.ralnoro.va.forecast.log.enable";
    private static final String forecastLogIMSTATProperty = "com.ralnoro.va.forecast.log.genImstat";

    /**
     * Static, so the name labels every later logged request until it is changed.
     */
    public static void setTestName(String testName) {
        LasrForecastHelper.testName = testName;
    }

    /**
     * Appends a readable dump of the request to the log file, and does nothing when
     * getForecastOutputFile returns null. The file is opened with CREATE and APPEND on every call,
     * so dumps from successive requests accumulate.
     */
    private static void SupportInfo(
            Double timeVals[],
            List<Double[]> depVarVals,
            List<Double[]> indepVarVals,
            List<Double[]> indepWhatIfVarVals,
            Double[] depVarGoalSeekVals,
            LASRForecastOptions options,
            List<Double[]> gsBoundsVals) {
        String fName = getForecastOutputFile();
        if (fName != null) {
            PrintWriter out = null;
            try {
                File file = new File(fName);
                BufferedWriter bufferedWriter = Files.newBufferedWriter(file.toPath(),
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND,
                        StandardOpenOption.WRITE);
                out = new PrintWriter(bufferedWriter);
                out.println("-------------------------------------------");
                out.println("- Start of information to be sent to LASR -");
                if (testName != null) {
                     out.println("-     by test " + testName);
                } else {
                    // Post-increment labels the first unnamed request as test0.
                    out.println("-     test" + testNr++);
                }
                out.println("-------------------------------------------");
                out.flush();
                ForecastUtils.printOptions(out, options);
                out.flush();
                ForecastUtils.printDoubleArray(out, "Time series:", timeVals);
                out.flush();
                int i = 0;
                // The counter returned by each list printer is passed into the next one, so the
                // three list sections share one running count.
                i = ForecastUtils.printDoubleArrayList(out, "Dependent Variable Values:", depVarVals, options, i);
                out.flush();
                i = ForecastUtils.printDoubleArrayList(out, "Independent Variable Values:", indepVarVals, options, i);
                out.flush();
                i = ForecastUtils.printDoubleArrayList(out, "Independent What If Variable Values:", indepWhatIfVarVals, options, i);
                out.flush();
                // The goal variable's name is found by its type code 3, which
                // populateVarNamesAndVarTypes assigns.
                String varName = ForecastUtils.getVarNameByVarType(options, 3);
                ForecastUtils.printDoubleArray(out, "Dependent Variable(" + varName + ") Goal Seek Values:", depVarGoalSeekVals);
                out.flush();
                ForecastUtils.printDoubleArrayListGsBounds(out, "Goal Seeking Bounds Values", gsBoundsVals, options);
                out.flush();
                out.println("-------------------------------------------");
                out.println("-- End of information to be sent to LASR --");
                out.println("-------------------------------------------");
                out.println();
                // The IMSTAT and Java client dumps are written only when their own property is
                // also true.
                if (Boolean.parseBoolean(System.getProperty(forecastLogIMSTATProperty))) {
                    ForecastUtils.printIMSTAT(out, timeVals, depVarVals, indepVarVals, indepWhatIfVarVals, depVarGoalSeekVals, options,
                            gsBoundsVals);
                    ForecastUtils.printJavaClient(out, timeVals, depVarVals, indepVarVals, indepWhatIfVarVals, depVarGoalSeekVals, options,
                            gsBoundsVals);
                }
                out.flush();
            } catch (IOException e) {
                System.err.println(e);
            } finally {
                // out is null when opening the file failed, so there is nothing to close.
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Appends the result to the same log file and distinguishes three cases: a null result (after
     * a caught exception), an empty result, or one line per entry's toString.
     */
    private static void SupportInfo(LASRForecastInfo[] retval) {
        String fName = getForecastOutputFile();
        if (fName != null) {
            PrintWriter out = null;
            try {
                File file = new File(fName);
                BufferedWriter bufferedWriter = Files.newBufferedWriter(file.toPath(),
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND,
                        StandardOpenOption.WRITE);
                out = new PrintWriter(bufferedWriter);
                out.println("-------------------------------------------");
                out.println("------------ Result from LASR -------------");
                out.println("-------------------------------------------");
                if (retval != null) {
                    if (retval.length > 0) {
                        for (LASRForecastInfo fi : retval) {
                            String output = fi.toString();
                            out.println(output);
                        }
                    } else {
                        out.println("Return value from LASR is empty. No data returned.");
                    }
                } else {
                    out.println("Return value from LASR is null. Perhaps an exception was thrown.");
                }
                out.flush();
                // Written after the flush but still reaches the file, because close in the finally
                // block flushes it.
                out.println("--------- End of result from LASR ---------");
            } catch (IOException e) {
                System.err.println(e);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * When debug is true, forecastOutputFileName is used as the log path directly and the system
     * properties are ignored.
     */
    private static boolean debug = false;
    private static String forecastOutputFileName = null;

    /**
     * Returns a path only when the enable property parses as true, the directory property names an
     * existing directory, and a file name is set; for example, directory logs and name fc.txt give
     * logs/fc.txt. Otherwise it returns null, which turns logging off.
     */
    private static String getForecastOutputFile() {
        String result = null;
        if (debug) {
            result = forecastOutputFileName;
        } else {
            String enablePropVal = System.getProperty(forecastLogEnableProperty);
            if (Boolean.parseBoolean(enablePropVal)) {
                String logDir = System.getProperty(forecastLogDirectoryProperty);
                if (logDir != null && new File(logDir).isDirectory()) {
                    String fileName = System.getProperty(forecastLogFileNameProperty);
                    if (fileName != null) {
                        result = logDir + "/" + fileName;
                    }
                }
            }
        }
        return result;
    }
}
