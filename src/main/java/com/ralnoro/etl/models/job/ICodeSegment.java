/*
 * Writing methods return an ICodeSegment, so calls chain, as in
 * addSourceCode(x).newLine().indent(); the get... methods with a matching gen... method return the
 * text as a String instead. Segments are created from a model object, link to a parent segment and
 * reach shared state through their code generation environment.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;

import java.util.List;
import java.util.Map;

/**
 * A piece of the generated code of a job: the code of one model object (a job, a transform,
 * a table), written through an indenting buffer into the code of its code generation environment.
 */
public interface ICodeSegment
{
    /** Comment that starts the preprocessing code of a transform. */
    public static final String PREPROCESS_START_COMMENT = "/*---- Start of Pre-Process Code  ----*/";

    /** Comment that ends the preprocessing code of a transform. */
    public static final String PREPROCESS_END_COMMENT = "/*---- End of Pre-Process Code  ----*/";

    /** Comment that starts the postprocessing code of a transform. */
    public static final String POSTPROCESS_START_COMMENT = "/*---- Start of Post-Process Code  ----*/";

    /** Comment that ends the postprocessing code of a transform. */
    public static final String POSTPROCESS_END_COMMENT = "/*---- End of Post-Process Code  ----*/";

    /** Pattern of the ALTER= password option of a table. */
    public static final String ALTER_PASSWORD_PATTERN = "(?i)\\balter\\s*=\\s*(\"[^\"]*\"|'[^']*'|\\S+)";

    /**
     * Takes the code as any Object, not just a String.
     */
    ICodeSegment addSourceCode(Object code);

    ICodeSegment addCommentLine(String sComment);

    ICodeSegment addSectionComment(String sComment);

    /**
     * The no-argument indent and unIndent have counted forms that take an int, and setIndent takes
     * the level as an int.
     */
    ICodeSegment indent();

    ICodeSegment indent(int iCount);

    ICodeSegment unIndent();

    ICodeSegment unIndent(int iCount);

    /**
     * newLine and space each have a no-argument form and a form that takes a count.
     */
    ICodeSegment newLine();

    ICodeSegment newLine(int iCount);

    ICodeSegment space(int iCount);

    ICodeSegment space();

    int getIndents();

    ICodeSegment setIndent(int iIndents);

    String getIndentString();

    StringBuffer getGeneratedCode();

    String makeComment(String sComment);

    String repeat(String s, int iCount);

    /**
     * Takes the string, a line length and a pad flag, and returns the pieces as a list of strings.
     */
    List<String> splitString(String s, int iLineLength, boolean bPad);

    /**
     * Creates a nested segment for a model object; getModelObject and getParentSegment return the
     * object and the parent segment.
     */
    ICodeSegment createNewCodeSegment(IObject model);

    /**
     * Returns the concrete CodeGenerationEnvironment class, not the ICodeGenerationEnvironment
     * interface, so callers can reach members that the interface does not declare.
     */
    CodeGenerationEnvironment getCodeGenerationEnvironment();

    IObject getModelObject();

    ICodeSegment getParentSegment();

    void setName(String sName);

    void setIsBody(boolean bIsBody);

    boolean isQuoting();

    void setQuoting(boolean bQuoting);

    IServer getCurrentServer();

    IServer getDefaultServer();

    void setInRemoteSubmit(boolean bInRemoteSubmit);

    void setGenerateCommentHeaderOnParallelMacros(boolean bGenerate);

    boolean getParallelMacroStatus(IServer server);

    /**
     * Takes a loop name; endCurrentLoop takes none, and getLoopCount returns an int.
     */
    void setCurrentLoop(String sLoop);

    void endCurrentLoop();

    int getLoopCount();

    int getEnvironmentStartPosition();

    int getEnvironmentEndPosition();

    boolean isRunStatisticsEnabled();

    boolean isRunTableStatisticsEnabled();

    /**
     * Takes the exception as a plain Object.
     */
    void handleException(Object exception);

    String getUniqueWorkTableName();

    /**
     * Adds a view flag and an int index to the no-argument form above.
     */
    String getUniqueWorkTableName(boolean bView, int iIndex);

    /**
     * Pairs with isEscapedMacroValue, which takes the same kind of value string.
     */
    String getEscapedMacroValue(String sValue);

    boolean isEscapedMacroValue(String sValue);

    String formatObjectIDForMacroVar(Object object);

    /**
     * The one-argument form takes no format; the two-argument form adds one as a string.
     */
    String getDateTimeFormat(boolean bUseNLSFormat);

    String getDateTimeFormat(boolean bUseNLSFormat, String sFormat);

    /**
     * Takes the options and a pattern string such as ALTER_PASSWORD_PATTERN, which matches
     * case-insensitively and whose first group holds the value with its quotes: in "x alter = 'a
     * b'" the group is 'a b', and in "alter=abc y" it is abc. Because of \b, "realter=abc" does
     * not match, since no word boundary falls between e and a.
     */
    String parsePasswordOption(String sOptions, String sPattern);

    /**
     * Same as the form above, but with a compiled Pattern in place of a pattern string.
     */
    String parsePasswordOption(String sOptions, java.util.regex.Pattern pattern);

    /**
     * The three-argument List and Object[] forms take the separator before the quoting flag.
     */
    String makeColumnList(List columns, String sSeparator, boolean bQuoting);

    /**
     * Takes the same arguments as the long List form below, but with a table in place of the
     * column list and without the trailing bSQL flag.
     */
    String makeColumnList(ITable table, boolean bWithTable, String sTableAlias, boolean bWithAlias, String sSeparator, String sPrefix, boolean bQuoting, String sSuffix);

    String makeColumnList(Object[] columns, String sSeparator, boolean bQuoting);

    /**
     * The four-argument forms take an indent first and the separator last, the reverse of the
     * three-argument forms; with two string arguments, swapping them still compiles.
     */
    String makeColumnList(Object[] columns, String sIndent, boolean bQuoting, String sSeparator);

    String makeColumnList(List columns, String sIndent, boolean bQuoting, String sSeparator);

    String makeColumnList(List columns, boolean bWithTable, String sTableAlias, boolean bWithAlias, String sSeparator,
        String sPrefix, boolean bQuoting, String sSuffix, boolean bSQL);

    /**
     * Takes the same eight arguments after the columns, in the same order, as the long
     * makeColumnList form, but its column list is typed List<IColumn>.
     */
    String makeColumnListWithTableNames(List<IColumn> columns, boolean bWithTable, String sTableAlias,
        boolean bWithAlias, String sSeparator, String sPrefix, boolean bQuoting, String sSuffix, boolean bSQL);

    /**
     * Returns the line as text; genCommentLine with the same three arguments returns a segment.
     */
    String getCommentLine(String sLabel, String sValue, String sID);

    /**
     * Fourteen label getters follow, each taking no argument; Source and Sources, Target and
     * Targets are singular and plural pairs, the same shape as the sLabel and sPluralLabel
     * parameters of genCommentTableLine.
     */
    String getCommentLabelForJob();

    String getCommentLabelForLocation();

    String getCommentLabelForMetadataServer();

    String getCommentLabelForPort();

    String getCommentLabelForVersion();

    String getCommentLabelForServer();

    String getCommentLabelForGeneratedOn();

    String getCommentLabelForGeneratedBy();

    String getCommentLabelForDescription();

    String getCommentLabelForUserWritten();

    String getCommentLabelForSource();

    String getCommentLabelForSources();

    String getCommentLabelForTarget();

    String getCommentLabelForTargets();

    ICodeSegment genCommentLine();

    ICodeSegment genCommentLine(String sLabel, String sValue, String sID);

    ICodeSegment genCommentLine(String sLabel, IObject object);

    ICodeSegment genCommentNotActive(String sName);

    ICodeSegment genCommentNotesLine(IObject object, String sLabel);

    /**
     * Takes an array of data objects with both a singular and a plural label.
     */
    ICodeSegment genCommentTableLine(IDataObject[] tables, String sLabel, String sPluralLabel);

    ICodeSegment genCommentUserWrittenLine(IObject object, String sLabel);

    /**
     * Takes the start and end comments as strings; the PREPROCESS_ and POSTPROCESS_ constants are
     * start and end comments of this kind.
     */
    ICodeSegment genCodeSource(ICodeSource source, String sStartComment, String sEndComment);

    /**
     * The three forms add, in turn, a prefix and a new-line flag.
     */
    ICodeSegment genPercentPutStatement(String sMessage);

    ICodeSegment genPercentPutStatement(String sMessage, String sPrefix);

    ICodeSegment genPercentPutStatement(String sMessage, String sPrefix, boolean bNewLine);

    ICodeSegment genPutStatement(String sMessage);

    /**
     * Writes a DATA step put statement: the prefix and message as one literal, in double quotes
     * when bQuote is true (macro references resolve) and in single quotes when false, then the
     * variables (with their formats) that follow it.
     */
    ICodeSegment genPutStatement(String sMessage, String sPrefix, String sVariables, boolean bQuote);

    /**
     * genRCSetCall and getRCSetCall take the same return code and new-line flag; the gen... form
     * returns a segment, the get... form the text.
     */
    ICodeSegment genRCSetCall(String sReturnCode);

    ICodeSegment genRCSetCall(String sReturnCode, boolean bNewLine);

    String getRCSetCall(String sReturnCode, boolean bNewLine);

    ICodeSegment genGOTOErrorRoutine(String sLabel, String sCondition);

    ICodeSegment genGOTOError(String sLabel);

    String getAbortJobCode(String sReturnCode);

    /**
     * The deletion methods take a table as an Object, a name with a member type, a libref with a
     * name, or table and view names with a view flag.
     */
    ICodeSegment genTableDelete(Object table);

    ICodeSegment genTableDelete(String sTableName, String sMemberType);

    ICodeSegment genTableProcDelete(String sLibref, String sTableName);

    ICodeSegment genSQLTableDelete(String sTableName, String sViewName, boolean bView);

    ICodeSegment genTableExist(String sTableName, String sMacroVariable);

    /**
     * Compared with the short form, this one puts the table object after the name and adds a view
     * flag at the end.
     */
    ICodeSegment genTableExist(String sTableName, Object table, String sMacroVariable, boolean bView);

    /**
     * Takes a where string after the view flag.
     */
    ICodeSegment genGetNumRows(String sTableName, String sTableOptions, String sMacroVariable, boolean bView, String sWhere);

    ICodeSegment genGetColumnExists(ITable table, IColumn column, String sDsidVar, String sVarnumVar);

    ICodeSegment genSyslast(IPhysicalTable table);

    ICodeSegment genSystemOptions(String sOptions);

    /**
     * Takes a flag; genValidvarnameOptionReset takes none.
     */
    ICodeSegment genValidvarnameOptionAny(boolean bAny);

    ICodeSegment genValidvarnameOptionReset();

    ICodeSegment genDebugOptionCode();

    ICodeSegment genDatetimeMacrovarAssignment(String sMacroVariable, String sFormat);

    ICodeSegment genPushDownMacroCode();

    ICodeSegment genJobStatusUpdateBefore(IPhysicalTable table);

    ICodeSegment genJobStatusUpdateAfter(IPhysicalTable table);

    ICodeSegment genEndPerformanceStatistics(IServer server);

    ICodeSegment genReturnCodeAndPerformanceSetup(boolean bSetSYSCC, String sApplName);

    /**
     * Takes the options and parameters as plain Objects.
     */
    ICodeSegment genMetadataMacrosAndOptions(IObject job, IServer server, boolean bRemote, Object options,
        Object parameters);

    ICodeSegment genActionCodeConditionCheck(boolean bNLSDateFormat, ICodeSegment codeSegment,
        IConditionActionSet actionSet, Object condition, Object action);

    ICodeSegment genParallelMacros(IServer server, boolean bRemote, boolean bForce);

    ICodeSegment genParallelGetHandleMacro();

    ICodeSegment genParallelFreeHandleMacro();

    ICodeSegment genParallelCreateHandleMacro();

    ICodeSegment genGetParameterNamesMacro();

    ICodeSegment genGetParametersMacro();

    /**
     * Has forms with and without a value; getRemoteMacroVariablesMap returns a String-to-String
     * map, the same type that setRemoteMacroVariablesMap of the environment takes.
     */
    void addRemoteMacroVariable(String sName);

    void addRemoteMacroVariable(String sName, String sValue);

    Map<String, String> getRemoteMacroVariablesMap();

    StringBuffer getRemoteMacroVariablesSetup(List variables, String sIndent);

    /**
     * Of the three forms, only this one takes a single String, so
     * genRemoteMacroVariablesSetup("x") binds here as a remote host.
     */
    ICodeSegment genRemoteMacroVariablesSetup(String sRemoteHost);

    ICodeSegment genRemoteMacroVariablesSetup(String sIndent, boolean bNewLine);

    /**
     * Unlike getRemoteMacroVariablesSetup, which takes a raw List and returns a StringBuffer, this
     * form takes a List<String> and a new-line flag and returns a segment.
     */
    ICodeSegment genRemoteMacroVariablesSetup(List<String> variables, String sIndent, boolean bNewLine);

    /**
     * The one-argument form omits the bRemote flag.
     */
    Map getRuntimeStatsConnectMacros(ICodeSegment codeSegment);

    Map getRuntimeStatsConnectMacros(ICodeSegment codeSegment, boolean bRemote);

    /**
     * Returns as text what genReturnCodeRemoteSetup takes from the same three arguments; its
     * macros map is the same raw Map type that getRuntimeStatsConnectMacros returns.
     */
    String getReturnCodeRemoteSetup(ISASClientConnection connection, Map macros, boolean bAddMacroParmError);

    ICodeSegment genReturnCodeRemoteSetup(ISASClientConnection connection, Map macros, boolean bAddMacroParmError);

    String getReturnCodeRemoteEnding(boolean bNewLine);

    ICodeSegment genReturnCodeRemoteEnding(boolean bNewLine);

    /**
     * Each of these four takes an indent string and returns text.
     */
    String getNoSyntaxCheck(String sIndent);

    String getResetSyntaxCheck(String sIndent);

    String getObsMaxSet(String sIndent);

    String getResetObs(String sIndent);

    String getCasSessRefUnique();

    /**
     * Takes the session reference, a server and an int timeout; the terminate call takes only the
     * reference.
     */
    ICodeSegment genCreateCasSession(String sSessionRef, String sServer, int iTimeout);

    ICodeSegment genTerminateCasSession(String sSessionRef);

    ICodeSegment genSaveCasSessionRef();

    ICodeSegment genResetCasSessionRef();

    /**
     * Takes a quiet flag after the caslib, the table and the session reference.
     */
    ICodeSegment genCasutilDropTable(String sCaslib, String sTable, String sSessionRef, boolean bQuiet);
}
