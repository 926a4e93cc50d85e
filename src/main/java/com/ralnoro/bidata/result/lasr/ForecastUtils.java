package com.ralnoro.bidata.result.lasr;

import com.ralnoro.lasr.LASRForecastBound;
import com.ralnoro.lasr.LASRForecastOptions;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that dump forecast inputs and options as text, and render equivalent IMSTAT and
 * Java client programs for the same request.
 */
public class ForecastUtils {
    /**
     * Print a title and then a row of comma separated values.
     * 
     * @param out PrintWriter where we'll write the data
     * @param title
     * @param data
     */
    public static void printDoubleArray(PrintWriter out, String title, Double[] data) {
        // Null or empty data prints nothing at all, not even the title.
        if (data != null && data.length > 0) {
            out.println(title);
            printDoubleArray(out, data);
        }
    }

    /**
     * Print a row of comma separated values.
     * 
     * @param out PrintWriter we're we're going to write the data
     * @param data
     */
    public static void printDoubleArray(PrintWriter out, Double[] data) {
        if (data != null) {
            for(Double d:data) {
                // Every value, including the last, is followed by ", ", and a null element prints
                // as "null".
                out.print(d+", ");
            }
            // println of "\n" ends the row and then adds a blank line.
            out.println("\n");
        }
    }

    /**
     * Print a list of rows, each row having its own title.
     * 
     * @param out PrintWriter where we'll write the data
     * @param title title override for each of the rows of data
     * @param data the rows of data we'll print out
     */
    public static void printDoubleArrayList(PrintWriter out, String title, List<Double[]> data) {
        // The title is printed once here and again before each row by the three argument overload,
        // which also skips empty rows.
        if (data != null && data.size() > 0) {
            out.println(title);
            for(Double[] d:data) {
                printDoubleArray(out, title, d);
            }
        }
    }

    /**
     * Method that will print a list of rows along with the name of the variable and its type.
     * 
     * @param out PrintWriter where we'll write the rows of data.
     * @param title title for each row of values
     * @param data each element in the list is an array of values, we want to print each array
     * @param options all the options we got and will possibly us
     * @param index starting index
     * 
     * @return index newIndex
     */
    public static int printDoubleArrayList(PrintWriter out,
                                           String title,
                                           List<Double[]> data,
                                           LASRForecastOptions options,
                                           int index){
        // Rows are matched to variable names by position starting at index; the returned value is
        // one past the last position used, so calls can be chained across dependent, independent
        // and what-if lists.
        int newIndex = index;
        if (data != null && data.size() > 0) {
            for(Double[] d:data){
                String varName = getVarName(options, newIndex);
                // A missing name only prints an error; the row is still printed with "variable =
                // null".
                checkVarName(out, varName);
                out.println("variable = " + varName +
                            ", varType=" +
                            getVarTypeName(options, newIndex));
                printDoubleArray(out, title, d);
                newIndex++;
            }
        }
        return newIndex;
    }

    /**
     * Get an English, human understandable name for a variable type.
     * 
     * @param options all the options we got and will possibly us
     * @param i the number of the index of a type we're interested in
     *
     * @return String var type
     */
    public static String getVarTypeName(LASRForecastOptions options, int i){
            byte[] varTypes = options.getVarTypes();
            // An index past the type array becomes -1, which varTypeToString maps to null.
            byte varType = i < varTypes.length  ?
                varTypes[i] :
                -1;
            String result = varTypeToString(varType, false);
            return result;
    }

    /**
     * Print all the goal seeking bounds that were passed in.
     * 
     * @param out PrintWriter where we'll print all the data
     * @param title title for each row of data
     * @param data the rows of data for each of the bounds to print
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     * 
     * @return true if it worked
     */
    public static boolean printDoubleArrayListGsBounds(PrintWriter out, String title, List<Double[]> data, LASRForecastOptions options) {
        boolean result = true;

        // Bounds and data rows are paired by position, so data must hold at least as many rows as
        // options has bounds.
        List<LASRForecastBound> bounds = options.getBounds();
        int i = 0;
        for(LASRForecastBound bound:bounds){
            String inputVarName = bound.getInputVar();
            String boundVarName = bound.getBoundVar();
            out.println("Bound variable name: " +
                        boundVarName + " for variable " +
                        inputVarName);
            // Only a "_lb" suffix counts as lower; any other bound variable name is reported as
            // upper.
            String boundType = boundVarName.endsWith("_lb") ? "lower" : "upper";
            printDoubleArray(out, title + ": " + boundType + " bounds", data.get(i++));
        }
        return result;
    }

    /**
     * Prints each variable name with its type name, then the numeric flags and their symbolic
     * names; varTypes must be at least as long as varNames.
     */
    public static void printOptions(PrintWriter out, LASRForecastOptions options) {
        if(options != null){
            out.print("Variable Names: ");
            String[] varNames = options.getVarNames();
            byte[] varTypes = options.getVarTypes();
            String n;
            byte t;
            int i;
            String varType;
            for(i=0;i<varNames.length;i++){
                n = varNames[i];
                t = varTypes[i];
                varType = varTypeToString(t, false);
                out.print(n + ":" +
                          varType + ", ");
            }
            out.println("\n");

            out.print("Option Flags: " +
                      options.getForecastFlags() +
                      ": " +
                      optionFlagsToStr(options.getForecastFlags(), false, ", "));
            out.println("\n");
        }
    }

    /**
     * Based on var type, get the name of the i'th variable with this variable type, 0 based.
     * 
     * @param options our user content
     * @param varType variable type
     * @param i i'th 0 based occourance
     * 
     * @return name if exists, null otherwise
     */

    public static String getVarNameByVarType(LASRForecastOptions options, int varType, int i) {

        String[] varNames = options.getVarNames();
        byte[] varTypes = options.getVarTypes();
        int k = 0, n;

        int foundIndex = 0;
        boolean found = false;

        // Scans types in order and counts matches, so i selects the (i+1)th variable of that type;
        // for types {0,1,1} and i=1 the result is the name at position 2.
        for(int index=0;index<varTypes.length && !found;index++){
            n = varTypes[index];
            if(n == varType) {
                if(k == i) {
                    found = true;
                    foundIndex = index;
                } else k++;
            }
        }

        // Without a match the result is null, which callers use as the end marker.
        String result = found ? varNames[foundIndex] : null;
        return result;
    }

    /**
     * Based on var type, get the name of the 0'th variable with this variable type.
     * 
     * @param options our user content
     * @param varType variable type
     * 
     * @return name if exists, null otherwise
     */
    public static String getVarNameByVarType(LASRForecastOptions options, int varType) {
        return getVarNameByVarType(options, varType, 0);
    }
    
    /**
     * Return the names of all variables of a given type, each followed by a space.
     * 
     * @param options our user content
     * @param varType we're looking for 
     * 
     * @return the space separated names, or null if there are none
     */
    public static String getAllVarNameByVarType(LASRForecastOptions options, int varType) {

        StringBuffer sb = new StringBuffer();
        String result = null;
        String name;
        int i = 0;

        while((name = getVarNameByVarType(options, varType, i++)) != null) sb.append(name + " ");
        result = sb.toString();
        // Names keep a trailing space, e.g. "a b "; no matches gives null rather than "".
        return result.length() > 0 ? result : null;
    }

    /**
     * Get variable name based on an index that is 0 based in the array of variable names we
     * were constructed with or told were passed in to forecast with.
     * 
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     * @param i zero based position of the name of a variable of interest
     *
     * @return variable name or <code>null</code> if index larger than number of var names
     */
    public static String getVarName(LASRForecastOptions options, int i){
        String[] varNames = options.getVarNames();
        // Only the upper end is checked; a negative index would throw.
        String result = (i < varNames.length) ? varNames[i] : null;
        return result;
    }

    /**
     * Check if we have a varName, printing an error if we don't.
     * 
     * @param varName name of a variable
     *
     * @return result true if the var name is non-null, false otherwise
     */
    private static boolean checkVarName(PrintWriter out, String varName){
        boolean result = true;
        if(varName == null){
            out.println("ERROR: -----------------------------------------.");
            out.println("ERROR: we have data but no variable. This is bad.");
            out.println("ERROR: -----------------------------------------.");
            result = false;
        }
        return result;
    }

    /**
     * Get the name of the bound variable, if any, at the <code>entryNr</code>'th
     * position of the list of bounds we were constructed or told was passed in to forecast with.
     * 
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     * @param entryNr 
     *
     * @return result name of the bound variable or null if entryNr is greater than size of list
     */
    private static String getBoundVarName(LASRForecastOptions options, int entryNr) {
        String result = null;
        List<LASRForecastBound> bounds = options.getBounds();
        // Entries past the end of the bounds list give null, which populate stores as the name of
        // that data row.
        if(entryNr < bounds.size()){
            LASRForecastBound bound = bounds.get(entryNr);
            result = bound.getBoundVar();
        }
        return result;
    }

    /**
     * Pairs one column name with its values for the IMSTAT and Java client printers.
     */
    static class VarNameAndData {
        String varName;
        Double[] varVals;

        VarNameAndData(String name, Double[] vals) {
            varName = name;
            varVals = vals;
        }
    }

    /**
     * Holds the columns in output order, time first, plus the name lists the printers need.
     */
    static class VarNameAndDatas {
        List<VarNameAndData> vars = new ArrayList<VarNameAndData>();
        String timeVar;
        String allVariableNames;
        String someVariableNames;

        /**
         * Name positions run on from one list to the next, so dependent, independent, what-if and
         * goal-seek data must appear in the same order as options' var names. Bound rows take
         * their names from the bounds list instead.
         */
        void populate(Double[] timeVals, List<Double[]> depVarVals, List<Double[]> indepVarVals, List<Double[]> indepWhatIfVarVals, Double[] depVarGoalSeekVals, LASRForecastOptions options, List<Double[]> gsBoundsVals) {

            StringBuffer allVNames = new StringBuffer();
            StringBuffer someVNames = new StringBuffer();

            timeVar = options.getTimeVar();
            if(timeVals != null) {
                vars.add(new VarNameAndData(timeVar, timeVals));
                allVNames.append(timeVar);
            }

            int i = 0;
            String name;
            if(depVarVals != null) {
                for (Double[] ds : depVarVals) {
                    name = getVarName(options, i++);
                    vars.add(new VarNameAndData(name, ds));
                    // Each name after the first is prefixed with ", "; without time values the
                    // list starts with ", ".
                    allVNames.append(", " + name);
                    // Quoted names feed the Java array literal; bound variables are left out of
                    // this list.
                    someVNames.append("\"" + name + "\", ");
                }
            }
            if(indepVarVals != null) {
                for (Double[] ds : indepVarVals) {
                    name = getVarName(options, i++);
                    vars.add(new VarNameAndData(name, ds));
                    allVNames.append(", " + name);
                    someVNames.append("\"" +  name + "\", ");
                }
            }
            if(indepWhatIfVarVals != null) {
                for (Double[] ds : indepWhatIfVarVals) {
                    name = getVarName(options, i++);
                    vars.add(new VarNameAndData(name, ds));
                    allVNames.append(", " + name);
                    someVNames.append("\"" + name + "\", ");
                }
            }

            if(depVarGoalSeekVals != null) {
                name = getVarName(options, i++);
                vars.add(new VarNameAndData(name, depVarGoalSeekVals));
                allVNames.append(", " + name);
                someVNames.append("\"" + name + "\", ");
            }

            if(gsBoundsVals != null) {
                int j = 0;
                for (Double[] ds : gsBoundsVals) {
                    name = getBoundVarName(options, j++);
                    vars.add(new VarNameAndData(name, ds));
                    allVNames.append(", " + name);
                }
            }

            // separators precede each name here, so there is nothing trailing to strip
            allVariableNames = allVNames.toString();
            // Drops the final ", "; at least one dependent, independent, what-if or goal-seek
            // column is required, since an empty buffer would make the delete fail.
            someVariableNames = someVNames.delete(someVNames.length()-2,someVNames.length()).toString();
        }
    }

    /**
     * Print out and IMSTAT that would the same as the Java client code.
     *
     * @param out PrintWriter
     * @param timeVals list of all time values
     * @param depVarVals list of all the dependant variables
     * @param indepVarVals list of all the plain independant variables
     * @param indepWhatIfVarVals list of all the independant variables that are what if controllable
     * @param depVarGoalSeekVals the one variable that is the goal seek variable
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     * @param gsBoundsVals lower and upper bounds values
     */
    public static void printIMSTAT(PrintWriter out, Double[] timeVals, List<Double[]> depVarVals, List<Double[]> indepVarVals, List<Double[]> indepWhatIfVarVals, Double[] depVarGoalSeekVals, LASRForecastOptions options, List<Double[]> gsBoundsVals) {

        VarNameAndDatas vars = new VarNameAndDatas();
        vars.populate(timeVals, depVarVals, indepVarVals, indepWhatIfVarVals, depVarGoalSeekVals, options, gsBoundsVals);

        out.println("---------- Here is the IMSTAT -----------");
        out.println("data myData;");

        out.print("input ");
        for (VarNameAndData v:vars.vars) {
            out.print(cleanUpName(v.varName) + " ");
        }
        out.println(";");

        out.println("datalines;");
        Double[] ds;
        // timeVals sets the row count and must not be null; shorter columns are skipped in a row,
        // so later values shift left within it.
        for (int j=0;j<timeVals.length;j++) {
            for (VarNameAndData v:vars.vars) {
                ds = v.varVals;
                if(j < ds.length) {
                    if(ds[j] != null) {
                        out.print(ds[j] + " " );
                    }
                    else {
                        // A period marks a missing value in the datalines.
                        out.print(". ");
                    }
                }

            }
            out.println();
        }
        out.println(";");

        // var types: 0 dependent, 1 independent, 2 controllable, 3 goal
        String controllableVarsStr = "";
        // Type codes here match varTypeToString: 2 controllable, 1 independent, 3 goal, 0
        // dependent.
        String controllableVars = getAllVarNameByVarType(options, 2);
        if(controllableVars != null){
            controllableVarsStr = "    control = (" + controllableVars + ")\n";
        }

        String indepVarsStr = "";
        String indepVars = getAllVarNameByVarType(options, 1);
        if(indepVars != null){
            indepVarsStr = "    indepVars = (" + indepVars + ")\n";
        }

        String goalVarStr = "";
        String goalVar = getVarNameByVarType(options, 3);
        if(goalVar != null){
            goalVarStr = "    goal = " + cleanUpName(goalVar) + "\n";
        }

        // A goal with no controllable variables only gets a warning; the program is still printed.
        if(goalVar != null && controllableVars == null) {
            out.println("ERROR: Looks like we dont have any controllable variables for this goal seek!!");
        }

        String upperLimitVarStr = "";
        String upperLimitVar = getUpperLimitImstatSpec(options.getBounds());
        if(upperLimitVar != null){
            upperLimitVarStr = "    " + upperLimitVar + "\n";
        }

        String lowerLimitVarStr = "";
        String lowerLimitVar = getLowerLimitImstatSpec(options.getBounds());
        if(lowerLimitVar != null){
            lowerLimitVarStr = "    " + lowerLimitVar + "\n";
        }

        out.println("libname lasr sasiola startserver;");

        out.println("proc imstat;");
        // The dependent name comes from the first type 0 variable and prints as "null" if there is
        // none.
        out.println("    forecast data=myData " + vars.timeVar + " / dep = " + getVarNameByVarType(options, 0));
        out.println(controllableVarsStr + indepVarsStr + goalVarStr + upperLimitVarStr + lowerLimitVarStr + "    info");
        out.println("    lead = "+ options.getLead());
        out.println("    port = &lasrport;");
        out.println("run;");
        out.println("quit;");

        out.println("libname lasr clear;");
    }

    /**
     * Print our an equivalent Java client program
     *
     * @param out PrintWriter
     * @param timeVals list of all time values
     * @param depVarVals list of all the dependant variables
     * @param indepVarVals list of all the plain independant variables
     * @param indepWhatIfVarVals list of all the independant variables that are what if controllable
     * @param depVarGoalSeekVals the one variable that is the goal seek variable
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     * @param gsBoundsVals lower and upper bounds values
     */
    public static void printJavaClient(PrintWriter out, Double[] timeVals, List<Double[]> depVarVals, List<Double[]> indepVarVals, List<Double[]> indepWhatIfVarVals, Double[] depVarGoalSeekVals, LASRForecastOptions options, List<Double[]> gsBoundsVals) {

        VarNameAndDatas vars = new VarNameAndDatas();
        vars.populate(timeVals, depVarVals, indepVarVals, indepWhatIfVarVals, depVarGoalSeekVals, options, gsBoundsVals);
        out.println("---------- Here is the Java Client Code -----------\n");
out.println(
"import com.ralnoro.lasr.LASRClientInterface;\n" +
"import com.ralnoro.lasr.LASRForecastBound;\n" +
"import com.ralnoro.lasr.LASRForecastDataAppender;\n" +
"import com.ralnoro.lasr.LASRForecastOptions;\n" +
"import com.ralnoro.lasr.messages.LASRForecastInfo;\n" +
"import com.ralnoro.lasr.samples.SampleUtil;\n" +
"\n" +
"public class ForecastGs3 {\n" +
"    public static double[] data = {");

        Double[] ds;
        // The column order comment matches the value order written below.
        out.println("      // " + vars.allVariableNames);
        for (int j=0;j<timeVals.length;j++) {
            out.print("      ");
            for (VarNameAndData v:vars.vars) {
                ds = v.varVals;
                if(j < ds.length) {
                    if(ds[j] != null) {
                        out.print(ds[j]  + ", ");
                    }
                    else {
                        // NaN stands in for missing values in the generated double array.
                        out.print("Double.NaN" + ", ");
                    }
                }
            }
            out.println();
        }

out.println(
"    };\n");

out.println(

"    protected static void doForecast(LASRClientInterface client) throws Exception {\n" +
"        System.out.println(\"#################################\");\n" +
"        System.out.println(\"# Forecasting with goal seeking #\");\n" +
"        System.out.println(\"#################################\");\n" +
"\n" +
"        // Create the options\n" +
"        LASRForecastOptions options = new LASRForecastOptions();\n" +
"\n" +
"        options.setForecastFlags(" + optionFlagsToStr(options.getForecastFlags(), true, "|") + ");\n" +
"\n" +
"        // Set the time variable\n" +
"        options.setTimeVar(\"" + vars.timeVar + "\");\n" +
"        options.setLead(" + options.getLead() + ");\n" +
"        options.setConfidence(" + options.getConfidence() + ");\n" +
"\n" +
"        // The the analysis variables\n" +
"        String[] variables = new String[] {\n" +
"                               " + vars.someVariableNames + "};\n" +
"        options.setVarNames(variables);\n" +
"\n" +
"        options.setVarTypes(new byte[] {" + varTypesToString(options) + "});\n" +
"\n" +
"        (new ForecastGs3().new MySampleUtil3()).setSystemProperties1(options);\n" +
"\n" +
getLimitLasrClientSpec(options, "        ") + 
"        // Make a request to the server. We will be forecasting with our own data.\n" +
"        LASRForecastDataAppender appender = client.forecastData(options);\n" +
"\n" +
"        int pos = 0;\n" +
"        for (int i = 0; i < data.length/" + vars.vars.size() + "; i++) {\n" +
"            appender.setTime(data[pos++]);\n" +
"            for (int j = 0; j < variables.length; j++) {\n" +
"                appender.setDouble(j, data[pos++]);\n" +
"            }\n" +
"            pos += " + (vars.vars.size() - 1) + " - variables.length;\n" +
"            appender.appendRecord();\n" +
"        }\n" +
"\n" +
"        // Once we're done, forecast\n" +
"        LASRForecastInfo[] info = appender.forecast();\n" +
"\n" +
"        for (int i = 0; i < info.length; i++) {\n" +
"            if ((info[i].getTables() == null) ||info[i].getTables().length == 0) {\n" +
"                System.out.println(\"No tables were returned from LASR\");\n" +
"            }\n" +
"\n" +
"            System.out.println(info[i]);\n" +
"        }\n" +
"\n" +
"    }\n" +
"\n" +
"    public static void main(String[] args) throws Exception {\n" +
"        if (args.length < 1) {\n" +
"            System.out.println(\"Usage: ForecastGS3 <lasrFileName|host:port>\");\n" +
"            return;\n" +
"        }\n" +
"\n" +
"        LASRClientInterface client = SampleUtil.createLASRClient(args[0]);\n" +
"        doForecast(client);\n" +
"    }\n" +
"\n" +
"    class MySampleUtil3 extends SampleUtil {\n" +
"        void setSystemProperties1(Object target) throws Exception {\n" +
"            setSystemProperties(target);\n" +
"        }\n" +
"    }\n" +
"}\n\n");

    }

    /**
     * Get the String representation of what those constants turn out to be.
     * 
     * @param flags flags, or'ed together, LASRForecastOptions.<something>
     *
     * @return result string representing those flags
     */
    private static String optionFlagsToStr(int flags, boolean wantPrefix, String seperator) {
        String prefix = wantPrefix ? "LASRForecastOptions." : "";

        StringBuffer sb = new StringBuffer();
        if((flags&  1) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_INFO" + seperator);
        }
        if((flags& 0x80) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_ALPHA" + seperator);
        }
        if((flags& 0x10) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_AUTOMODEL" + seperator);
        }
        if((flags& 0x100) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_GOALSEEK" + seperator);
        }
        if((flags& 4) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_HISTORY" + seperator);
        }

        if((flags&  2) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_HORIZON" + seperator);
        }
        if((flags&  0x20) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_SCORE" + seperator);
        }
        if((flags&  8) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_SENDDATA" + seperator);
        }
        if((flags&  0x40) != 0) {
            sb.append(prefix + "FLAGS_FORECAST_TSNAME" + seperator);
        }

        // For flags 0x101 and ", " this yields "FLAGS_FORECAST_INFO, FLAGS_FORECAST_GOALSEEK".
        String result = sb.length() > 0 ? sb.delete(sb.length()-seperator.length(), sb.length()).toString() : String.valueOf(flags);
        return result;
    }

    /**
     * Get the string resprsentation of var types.
     * 
     * @param options LASRForecastOptions we were constructed with or told were passed in to forecast
     *
     * @return result comma separated var type names, or null if options is null
     */
    private static String varTypesToString(LASRForecastOptions options){
        String result = null;
        StringBuffer sb = new StringBuffer();
        if(options != null){
            byte[] varTypes = options.getVarTypes();
            for(byte varType: varTypes) {
                sb.append(varTypeToString(varType,true) +
                          ", ");
            }
            // An empty type array would make this delete fail.
            sb = sb.delete(sb.length()-2, sb.length());
            result = sb.toString();
        }
        return result;
    }

    /**
     * Gather all upper and lower bounds here.
     * 
     * @param options 
     * @param prefix 
     *
     * @return result string of all upper and lower bounds we can find
     */
    private static String getLimitLasrClientSpec(LASRForecastOptions options,
                                                 String prefix) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        List<LASRForecastBound> bounds = options.getBounds();
        if(bounds != null){
            for(LASRForecastBound bound:bounds) {

                // Each bound declares the local name ub inside its own block.
                sb.append(prefix + "{ LASRForecastBound ub = new LASRForecastBound();\n");
                sb.append(prefix + "ub.setInputVar(\"" + bound.getInputVar() + "\");\n");
                sb.append(prefix + "ub.setBoundVar(\"" + bound.getBoundVar() + "\");\n");
                sb.append(prefix + "options.addBound(ub); }\n\n");
            }
            // A blank line is added only if at least one bound was written.
            if(sb.length()>0){
                sb.append("\n");
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * Translate internal variable type int to String
     * 
     * @param t variable type
     * @param prefixWanted 
     *
     * @return result String representation of var type
     */
    public static String varTypeToString(byte t, boolean prefixWanted) {
        String result = null;
        String prefix = prefixWanted ? "LASRForecastOptions." : "";

        // Codes outside 0 to 4 give null.
        switch(t) {
            case 0:
                result = prefix + "VAR_TYPE_DEPENDENT";
            break;
            case 1:
                result = prefix + "VAR_TYPE_INDEPENDENT";
            break;
            case 2:
                result = prefix + "VAR_TYPE_CONTROLLABLE";
            break;
            case 3:
                result = prefix + "VAR_TYPE_GOAL";
            break;
            case 4:
                result = prefix + "VAR_TYPE_WEIGHT";
            break;
        }
        return result;
    }

    /**
     * Build up IMSTAT lower limits.
     * 
     * @param list 
     *
     * @return result the lower(...) spec, or null if there are no lower bounds
     */
    private static String getLowerLimitImstatSpec(List<LASRForecastBound> list){
        String result = getLimitImstatSpec(list, true);
        if(result != null){
            result = "lower(" + result + ")";
        }
        return result;
    }

    /**
     * Get upper limit
     * 
     * @param list 
     *
     * @return result the upper(...) spec, or null if there are no upper bounds
     */
    private static String getUpperLimitImstatSpec(List<LASRForecastBound> list){
        String result = getLimitImstatSpec(list, false);
        if(result != null) {
            result = "upper(" + result + ")";
        }
        return result;
    }

    /**
     * Get the limit IMSTAT spec
     * 
     * @param bounds 
     * @param lowerBound flag to get lower limit
     *
     * @return result comma separated inputVar=boundVar pairs, or null if none match
     */
    private static String getLimitImstatSpec(List<LASRForecastBound> bounds, boolean lowerBound) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        String boundVar;
        // Flag 1 selects lower bounds and 0 upper; bounds with any other flag value appear in
        // neither list.
        int flags = lowerBound ? 1 : 0;
        for(LASRForecastBound bound:bounds) {
            boundVar = bound.getBoundVar();
            if(bound.getFlags() == flags) {
                sb.append(bound.getInputVar()+ "=" + boundVar + ",");
            }
        }
        if(sb.length()>0){
            // Removes the trailing comma, e.g. "x=x_lb,y=y_lb," becomes "x=x_lb,y=y_lb".
            result = sb.substring(0, sb.length()-1);
        }
        return result;
    }

    /**
     * Strips every "#" from names used in IMSTAT text; a null name would throw.
     */
    private static String cleanUpName(String name){
        String result = name.replaceAll("#", "");
        return result;
    }

}
