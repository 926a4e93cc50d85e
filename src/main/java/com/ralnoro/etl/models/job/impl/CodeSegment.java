/*
 * Collects the generated code of one model object, putting the current indentation before each new
 * line and passing the indented text on. When an environment is set, the text goes to it;
 * otherwise it goes up the chain of parent segments linked by createNewCodeSegment, so an
 * environment-less root ends up holding its children's code. The gen... methods build statements
 * and write them through addSourceCode, while the matching get... methods return the text without
 * writing it. Loops, remote macro variables, parallel macro status and work table numbering go to
 * the environment when it is a CodeGenerationEnvironment, and are kept in this segment's own
 * fields otherwise.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The code buffer of one model object. Code is indented at each line start and written to the
 * code of the code generation environment, or, for a segment without an environment, kept in the
 * segment itself.
 */
public class CodeSegment implements ICodeSegment
{
    /** One level of indentation. */
    private static final String INDENT = "   ";

    /** Longest line of a comment block. */
    private static final int MAX_COMMENT_LINE_LENGTH = 80;

    /** The environment whose code this segment writes to; may be null. */
    private ICodeGenerationEnvironment m_environment;

    /** The model object whose code this is. */
    private IObject m_modelObject;

    /** The code of this segment. */
    private StringBuffer m_code = new StringBuffer();

    /** The segment this one was created from. */
    private ICodeSegment m_parentSegment;

    /**
     * Current indentation depth; getIndentString repeats INDENT this many times, so a depth of 2
     * gives six blanks. unIndent and setIndent keep it at 0 or above.
     */
    private int m_iIndents;
    /**
     * True when the next character written starts a new line, so addSourceCode knows to put the
     * indentation before it. It starts true so the very first line is indented, and it carries
     * over between calls, so a line may be built from several addSourceCode calls.
     */
    private boolean m_bAtLineStart = true;
    private boolean m_bIsBody;
    /**
     * Quoting flag of a segment without an environment; when an environment is set, isQuoting asks
     * the environment instead.
     */
    private boolean m_bQuoting;
    /**
     * Explicit name; while null, getName falls back to the model object's name.
     */
    private String m_sName;
    /**
     * Offset of this segment's code in the environment's code; -1 until setStartPosition is
     * called, and getEnvironmentEndPosition reports -1 while it is negative.
     */
    private int m_iStartPosition = -1;
    /**
     * Counter behind the work table names of a segment without a CodeGenerationEnvironment; each
     * getUniqueWorkTableName call advances it by one.
     */
    private int m_iWorkTableCount;

    /** Macro variables to pass to a remote session, when there is no environment. */
    private Map<String, String> m_remoteMacroVariables = new LinkedHashMap<String, String>();

    /** Servers whose parallel macros were generated, when there is no environment. */
    private Map<IServer, Boolean> m_parallelMacros = new HashMap<IServer, Boolean>();

    /** Loop nesting, when there is no environment. */
    private List<String> m_loops = new ArrayList<String>();

    /**
     * Create a segment that keeps its code itself.
     */
    public CodeSegment()
    {
    }

    /**
     * Create the segment of a model object.
     * @param environment the environment to write to, or null.
     * @param model the model object whose code this is.
     */
    public CodeSegment(ICodeGenerationEnvironment environment, IObject model)
    {
        // A segment created this way is the body of its model's code.
        this(environment, model, true);
    }

    /**
     * Create the segment of a model object.
     * @param environment the environment to write to, or null.
     * @param model the model object whose code this is.
     * @param bIsBody true if this is the body of the model's code.
     */
    public CodeSegment(ICodeGenerationEnvironment environment, IObject model, boolean bIsBody)
    {
        m_environment = environment;
        m_modelObject = model;
        m_bIsBody = bIsBody;
        // The environment's quoting setting is copied so that m_bQuoting starts out matching it.
        if (environment != null)
            m_bQuoting = environment.isQuoting();
    }

    /**
     * The environment as the concrete class, or null when there is none or it is another
     * ICodeGenerationEnvironment implementation. Methods that need the class's extra members test
     * this and use local fields or defaults when it is null.
     */
    private CodeGenerationEnvironment env()
    {
        return m_environment instanceof CodeGenerationEnvironment ? (CodeGenerationEnvironment) m_environment : null;
    }

    /**
     * Set where this segment's code starts in the environment's code.
     * @param iPosition the position.
     */
    public void setStartPosition(int iPosition)
    {
        // Any value is kept; a negative one makes getEnvironmentEndPosition return -1.
        m_iStartPosition = iPosition;
    }

    // ---------------------------------------------------------------- the buffer

    public ICodeSegment addSourceCode(Object code)
    {
        // Null code writes nothing and leaves the line-start state unchanged.
        if (code == null)
            return this;
        // A segment argument contributes its whole generated text, and its lines get this
        // segment's indentation on top of what they already carry.
        String s = code instanceof ICodeSegment ? ((ICodeSegment) code).getGeneratedCode().toString()
            : String.valueOf(code);
        // Empty text is dropped early so it cannot clear the line-start flag or be forwarded.
        if (s.length() == 0)
            return this;
        StringBuffer out = new StringBuffer(s.length() + 16);
        // The indentation is worked out once per call, so every line in this piece of code gets
        // the same depth.
        String sIndent = getIndentString();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Indentation is only placed before a line's first character that is not a line break,
            // so blank lines stay blank. With depth 1, "a\n\nb" becomes "   a\n\n   b".
            if (m_bAtLineStart && c != '\n' && c != '\r')
            {
                out.append(sIndent);
                m_bAtLineStart = false;
            }
            out.append(c);
            // Only '\n' marks a new line; a lone '\r' does not, and in "\r\n" the '\r' passes
            // through without indentation.
            if (c == '\n')
                m_bAtLineStart = true;
        }
        // The indented text is kept in this segment and also forwarded, so this segment's own copy
        // and the destination hold the same characters.
        m_code.append(out);
        // The text goes either to the environment or to the parent chain, never both. With an
        // environment, a parent segment's m_code does not receive its children's code.
        if (m_environment != null)
            m_environment.addSourceCode(out);
        else if (m_parentSegment instanceof CodeSegment)
            ((CodeSegment) m_parentSegment).appendFromChild(out);
        return this;
    }

    /**
     * Appends the code of a child segment (already indented) to this segment, and on to its own
     * parent: without an environment, a segment holds the code of the segments made from it.
     */
    private void appendFromChild(CharSequence code)
    {
        // The child's text is already indented, so it is appended unchanged and this segment's own
        // indentation is not added again.
        m_code.append(code);
        // The line-start state follows the last character received, so the parent's next write is
        // indented only if the child ended its line.
        m_bAtLineStart = code.length() > 0 && code.charAt(code.length() - 1) == '\n';
        // The recursion carries the text up to the root segment, so each ancestor holds all code
        // written below it.
        if (m_parentSegment instanceof CodeSegment)
            ((CodeSegment) m_parentSegment).appendFromChild(code);
    }

    public ICodeSegment addCommentLine(String sComment)
    {
        // The comment is wrapped to fit the comment width by makeComment before it is written.
        return addSourceCode(makeComment(sComment));
    }

    public ICodeSegment addSectionComment(String sComment)
    {
        String sLine = "/*" + repeat("=", MAX_COMMENT_LINE_LENGTH - 4) + "*/\n";
        addSourceCode(sLine);
        addSourceCode(makeComment(sComment));
        return addSourceCode(sLine);
    }

    public ICodeSegment indent()
    {
        // Indentation only takes effect at the next line start, so raising it in the middle of a
        // line affects the following line.
        return indent(1);
    }

    public ICodeSegment indent(int iCount)
    {
        // The count is added unchecked; a negative count lowers the depth without the clamp
        // unIndent uses, and repeat then yields no blanks for a negative depth.
        m_iIndents += iCount;
        return this;
    }

    public ICodeSegment unIndent()
    {
        return unIndent(1);
    }

    public ICodeSegment unIndent(int iCount)
    {
        // Clamped at 0, so extra unIndent calls leave the depth at 0 instead of going negative.
        m_iIndents = Math.max(0, m_iIndents - iCount);
        return this;
    }

    public ICodeSegment newLine()
    {
        return newLine(1);
    }

    public ICodeSegment newLine(int iCount)
    {
        // The breaks themselves get no indentation, and the line after them is indented on its
        // first character.
        return addSourceCode(repeat("\n", iCount));
    }

    public ICodeSegment space(int iCount)
    {
        // At a line start the indentation goes in before the blanks.
        return addSourceCode(repeat(" ", iCount));
    }

    public ICodeSegment space()
    {
        return space(1);
    }

    public int getIndents()
    {
        return m_iIndents;
    }

    public ICodeSegment setIndent(int iIndents)
    {
        // A negative depth is stored as 0.
        m_iIndents = Math.max(0, iIndents);
        return this;
    }

    public String getIndentString()
    {
        // Three blanks per level, for example depth 3 gives nine blanks.
        return repeat(INDENT, m_iIndents);
    }

    public StringBuffer getGeneratedCode()
    {
        // A copy is returned, so callers can change it without touching this segment's code.
        return new StringBuffer(m_code);
    }

    @Override
    public String toString()
    {
        return m_code.toString();
    }

    public String makeComment(String sComment)
    {
        StringBuffer sb = new StringBuffer();
        for (String sLine : splitString(sComment == null ? "" : sComment, MAX_COMMENT_LINE_LENGTH - 6, false))
            sb.append("/* ").append(sLine.trim().replace("*/", "* /")).append(" */\n");
        if (sb.length() == 0)
            sb.append("/*  */\n");
        return sb.toString();
    }

    public String repeat(String s, int iCount)
    {
        StringBuffer sb = new StringBuffer();
        // A count of 0 or less gives an empty string.
        for (int i = 0; i < iCount; i++)
            sb.append(s);
        return sb.toString();
    }

    public List<String> splitString(String s, int iLineLength, boolean bPad)
    {
        List<String> lines = new ArrayList<String>();
        // Only null input gives an empty list; any other input gives at least one line.
        if (s == null)
            return lines;
        // Line breaks are flattened first: '\r' is dropped and '\n' becomes a blank, so the text
        // is rewrapped as one paragraph.
        String sRest = s.replace("\r", "").replace("\n", " ");
        // A limit of 0 or less leaves the text as a single line.
        while (sRest.length() > iLineLength && iLineLength > 0)
        {
            // Breaks at the last blank at or before the limit. For "alpha beta gamma" with limit
            // 10, the blank at index 10 gives "alpha beta", and the trimmed rest "gamma" is left
            // for the next pass.
            int iBreak = sRest.lastIndexOf(' ', iLineLength);
            // With no usable blank, the text is cut hard at the limit, so an unbroken
            // 100-character word with limit 74 becomes pieces of 74 and 26 characters.
            if (iBreak <= 0)
                iBreak = iLineLength;
            lines.add(sRest.substring(0, iBreak));
            sRest = sRest.substring(iBreak).trim();
        }
        if (sRest.length() > 0 || lines.isEmpty())
            lines.add(sRest);
        // Padding fills every line with blanks to the length of the longest line, so the lines
        // form a block of equal width.
        if (bPad)
        {
            int iMax = 0;
            for (String sLine : lines)
                iMax = Math.max(iMax, sLine.length());
            for (int i = 0; i < lines.size(); i++)
                lines.set(i, lines.get(i) + repeat(" ", iMax - lines.get(i).length()));
        }
        return lines;
    }

    // ---------------------------------------------------------------- the segment and its environment

    public ICodeSegment createNewCodeSegment(IObject model)
    {
        // The environment makes the child when there is one; otherwise it is a new
        // environment-less body segment.
        ICodeSegment segment = m_environment != null ? m_environment.createNewCodeSegment(model)
            : new CodeSegment(null, model, true);
        // The parent link is what lets an environment-less child pass its code up through
        // appendFromChild.
        if (segment instanceof CodeSegment)
            ((CodeSegment) segment).m_parentSegment = this;
        // The child starts at this segment's depth, so its lines line up with the code around
        // them.
        segment.setIndent(m_iIndents);
        return segment;
    }

    public CodeGenerationEnvironment getCodeGenerationEnvironment()
    {
        return env();
    }

    public IObject getModelObject()
    {
        return m_modelObject;
    }

    public ICodeSegment getParentSegment()
    {
        return m_parentSegment;
    }

    public void setName(String sName)
    {
        m_sName = sName;
    }

    /**
     * Get the name of this segment.
     * @return the name, or the model object's name.
     */
    public String getName()
    {
        // The explicit name wins, then the model object's name, and null when neither is set.
        return m_sName != null ? m_sName : m_modelObject != null ? m_modelObject.getName() : null;
    }

    public void setIsBody(boolean bIsBody)
    {
        m_bIsBody = bIsBody;
    }

    /**
     * @return true if this is the body of the model's code.
     */
    public boolean isBody()
    {
        return m_bIsBody;
    }

    public boolean isQuoting()
    {
        // The environment's setting wins whenever an environment is set; m_bQuoting is read only
        // without one.
        return m_environment != null ? m_environment.isQuoting() : m_bQuoting;
    }

    public void setQuoting(boolean bQuoting)
    {
        // Both the local flag and the environment are updated, so isQuoting gives the same answer
        // either way.
        m_bQuoting = bQuoting;
        if (m_environment != null)
            m_environment.setQuoting(bQuoting);
    }

    public IServer getCurrentServer()
    {
        // Null without a CodeGenerationEnvironment, the same as for getDefaultServer below.
        return env() != null ? env().getCurrentServer() : null;
    }

    public IServer getDefaultServer()
    {
        return env() != null ? env().getDefaultServer() : null;
    }

    public void setInRemoteSubmit(boolean bInRemoteSubmit)
    {
        // Without a CodeGenerationEnvironment these setters do nothing.
        if (env() != null)
            env().setInRemoteSubmit(bInRemoteSubmit);
    }

    public void setGenerateCommentHeaderOnParallelMacros(boolean bGenerate)
    {
        if (env() != null)
            env().setGenerateCommentHeaderOnParallelMacros(bGenerate);
    }

    public boolean getParallelMacroStatus(IServer server)
    {
        if (env() != null)
            return env().getParallelMacroStatus(server);
        // Without an environment, a server counts as done only after genParallelMacros has
        // recorded it; an unknown server gives false.
        return Boolean.TRUE.equals(m_parallelMacros.get(server));
    }

    public void setCurrentLoop(String sLoop)
    {
        // Without an environment the loops form a stack in m_loops: this pushes, endCurrentLoop
        // pops, and getLoopCount gives the nesting depth.
        if (env() != null)
            env().setCurrentLoop(sLoop);
        else
            m_loops.add(sLoop);
    }

    public void endCurrentLoop()
    {
        // Ending a loop when none is open does nothing.
        if (env() != null)
            env().endCurrentLoop();
        else if (!m_loops.isEmpty())
            m_loops.remove(m_loops.size() - 1);
    }

    public int getLoopCount()
    {
        return env() != null ? env().getLoopCount() : m_loops.size();
    }

    public int getEnvironmentStartPosition()
    {
        return m_iStartPosition;
    }

    public int getEnvironmentEndPosition()
    {
        // The end is the start plus the length of this segment's own code, for example start 100
        // and 250 characters give 350.
        return m_iStartPosition < 0 ? -1 : m_iStartPosition + m_code.length();
    }

    public boolean isRunStatisticsEnabled()
    {
        // Run statistics, and table statistics below, count as disabled without a
        // CodeGenerationEnvironment.
        return env() != null && env().isRunStatisticsEnabled();
    }

    public boolean isRunTableStatisticsEnabled()
    {
        return env() != null && env().isRunTableStatisticsEnabled();
    }

    public void handleException(Object exception)
    {
        // A Throwable contributes its message; any other object contributes its string form.
        String sMessage = exception instanceof Throwable ? ((Throwable) exception).getMessage() : String.valueOf(exception);
        // Throwables are logged with their stack trace, other objects with the message only.
        if (exception instanceof Throwable)
            ModelLogger.getDefaultLogger().error(sMessage, (Throwable) exception);
        else
            ModelLogger.getDefaultLogger().error(sMessage);
        // The environment is told that an exception went into the code.
        if (env() != null)
            env().setGeneratedException(true);
        // The failure is also written into the generated program as a "%put ERROR:" line; a null
        // message gives an empty one.
        genPercentPutStatement(sMessage == null ? "" : sMessage, "ERROR:");
    }

    public String getUniqueWorkTableName()
    {
        return getUniqueWorkTableName(false, 0);
    }

    public String getUniqueWorkTableName(boolean bView, int iIndex)
    {
        if (env() != null)
            return env().getUniqueWorkTableName(iIndex);
        // Without a CodeGenerationEnvironment the number is the counter plus iIndex, and the
        // counter then advances. A first call with index 0 uses 0, and a second call with index 2
        // uses 1 + 2 = 3.
        return CodeGenerationEnvironment.createWorkTableName(m_iWorkTableCount++ + iIndex);
    }

    // ---------------------------------------------------------------- text helpers

    public String getEscapedMacroValue(String sValue)
    {
        // Null gives an empty string.
        if (sValue == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sValue.length(); i++)
        {
            char c = sValue.charAt(i);
            // Each of % ' " ( ) ; gets a % before it, so "a(b);" becomes "a%(b%)%;".
            if (c == '%' || c == '\'' || c == '"' || c == '(' || c == ')' || c == ';')
                sb.append('%');
            sb.append(c);
        }
        return sb.toString();
    }

    public boolean isEscapedMacroValue(String sValue)
    {
        // The value is unescaped by dropping the % before every character and then escaped again.
        // A mismatch gives false; otherwise the result is true only when a % is present. For
        // example, "a%(b%)" gives true, while "a(b)" and "ab" give false, as does null.
        return sValue != null && !sValue.equals(getEscapedMacroValue(sValue.replaceAll("%(.)", "$1")))
            ? false : sValue != null && sValue.indexOf('%') >= 0;
    }

    public String formatObjectIDForMacroVar(Object object)
    {
        // Objects that are not model objects are used through their string form; a null ID gives
        // an empty string.
        String sID = object instanceof IObject ? ((IObject) object).getID() : String.valueOf(object);
        if (sID == null)
            return "";
        // Only the part after the last dot is kept (all of it when there is no dot), and every
        // character other than a letter, digit or underscore becomes "_", so "A5.B6$C7" gives
        // "B6_C7".
        int iDot = sID.lastIndexOf('.');
        return sID.substring(iDot + 1).replaceAll("[^A-Za-z0-9_]", "_");
    }

    public String getDateTimeFormat(boolean bUseNLSFormat)
    {
        return getDateTimeFormat(bUseNLSFormat, null);
    }

    public String getDateTimeFormat(boolean bUseNLSFormat, String sFormat)
    {
        // An explicit non-empty format wins over the NLS choice.
        if (sFormat != null && sFormat.length() > 0)
            return sFormat;
        return bUseNLSFormat ? "NLDATM" : "DATETIME";
    }

    public String parsePasswordOption(String sOptions, Pattern pattern)
    {
        // Returns the text of the first match of the pattern in the options, or an empty string
        // for no match or null input.
        if (sOptions == null || pattern == null)
            return "";
        Matcher m = pattern.matcher(sOptions);
        return m.find() ? m.group() : "";
    }

    public String parsePasswordOption(String sOptions, String sPattern)
    {
        if (sOptions == null || sPattern == null)
            return "";
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException.
        Matcher m = Pattern.compile(sPattern).matcher(sOptions);
        return m.find() ? m.group() : "";
    }

    public String makeColumnList(List columns, String sSeparator, boolean bQuoting)
    {
        // Plain names: no table alias, prefix or suffix, joined by the separator.
        return makeColumnList(columns, false, null, false, sSeparator, "", bQuoting, "", false);
    }

    public String makeColumnList(Object[] columns, String sSeparator, boolean bQuoting)
    {
        return makeColumnList(columns == null ? null : java.util.Arrays.asList(columns), sSeparator, bQuoting);
    }

    public String makeColumnList(Object[] columns, String sIndent, boolean bQuoting, String sSeparator)
    {
        return makeColumnList(columns == null ? null : java.util.Arrays.asList(columns), sIndent, bQuoting, sSeparator);
    }

    /** The callers give the separator last ("||" joins the names, "," lists them). */
    public String makeColumnList(List columns, String sIndent, boolean bQuoting, String sSeparator)
    {
        return makeColumnList(columns, false, sIndent, false, sSeparator, "", bQuoting, "", false);
    }

    public String makeColumnList(List columns, boolean bWithTable, String sTableAlias, boolean bWithAlias,
        String sSeparator, String sPrefix, boolean bQuoting, String sSuffix, boolean bSQL)
    {
        StringBuffer sb = new StringBuffer();
        // A null list gives an empty string, and so does an empty one.
        if (columns == null)
            return "";
        // the names are apart: a blank separates them where the caller gives no separator
        String sBetween = sSeparator == null || sSeparator.length() == 0 ? " " : sSeparator;
        // Model columns contribute their names and other objects their string form. The separator
        // goes only between entries, so [a, b] with "," and prefix "t." gives "t.a,t.b".
        for (Object o : columns)
        {
            String sName = o instanceof IColumn ? ((IColumn) o).getName() : String.valueOf(o);
            if (sb.length() > 0)
                sb.append(sBetween);
            if (sPrefix != null)
                sb.append(sPrefix);
            // The alias and its dot are written only when bWithTable is true and the alias is not
            // empty.
            if (bWithTable && sTableAlias != null && sTableAlias.length() > 0)
                sb.append(sTableAlias).append('.');
            sb.append(bQuoting ? quoteName(sName, bSQL) : sName);
            if (sSuffix != null)
                sb.append(sSuffix);
        }
        return sb.toString();
    }

    /**
     * Makes the list of the columns of a table.
     */
    public String makeColumnList(ITable table, boolean bWithTable, String sTableAlias, boolean bWithAlias,
        String sSeparator, String sPrefix, boolean bQuoting, String sSuffix)
    {
        if (table == null)
            return "";
        // The table's columns are listed in the order getColumns returns them.
        return makeColumnList(java.util.Arrays.asList(table.getColumns()), bWithTable, sTableAlias, bWithAlias,
            sSeparator, sPrefix, bQuoting, sSuffix, false);
    }

    public String makeColumnListWithTableNames(List<IColumn> columns, boolean bWithTable, String sTableAlias,
        boolean bWithAlias, String sSeparator, String sPrefix, boolean bQuoting, String sSuffix, boolean bSQL)
    {
        return makeColumnList(columns, bWithTable, sTableAlias, bWithAlias, sSeparator, sPrefix, bQuoting, sSuffix, bSQL);
    }

    private static String quoteName(String sName, boolean bSQL)
    {
        // Names made of a letter or underscore followed by letters, digits or underscores are
        // kept, and so is null. Any other name becomes a quoted name literal with embedded quotes
        // doubled and an n after it, so "my col" gives "'my col'n" and "O'Neil" gives
        // "'O''Neil'n".
        if (sName == null || sName.matches("[A-Za-z_][A-Za-z0-9_]*"))
            return sName;
        String sQuoted = "'" + sName.replace("'", "''") + "'";
        return bSQL ? sQuoted + "n" : sQuoted + "n";
    }

    // ---------------------------------------------------------------- comment headers

    public String getCommentLine(String sLabel, String sValue, String sID)
    {
        StringBuffer sb = new StringBuffer("/*   ");
        if (sLabel != null)
            sb.append(sLabel);
        if (sValue != null && sValue.length() > 0)
            sb.append(sLabel != null && sLabel.length() > 0 ? " " : "").append(sValue.replace("*/", "* /"));
        if (sID != null && sID.length() > 0)
            sb.append(" (").append(sID).append(")");
        int iPad = MAX_COMMENT_LINE_LENGTH - 2 - sb.length();
        return sb.append(repeat(" ", Math.max(1, iPad))).append("*/\n").toString();
    }

    private String label(String sLabel)
    {
        return sLabel == null ? "" : sLabel;
    }

    public String getCommentLabelForJob()
    {
        // Each label comes from the CodeGenerationEnvironment when there is one, and otherwise an
        // English default is used; the same holds for the label getters that follow.
        return env() != null ? env().getCommentLabelForJob() : "Job:";
    }

    public String getCommentLabelForLocation()
    {
        return env() != null ? env().getCommentLabelForLocation() : "Location:";
    }

    public String getCommentLabelForMetadataServer()
    {
        return env() != null ? env().getCommentLabelForMetadataServer() : "Metadata Server:";
    }

    public String getCommentLabelForPort()
    {
        return env() != null ? env().getCommentLabelForPort() : "Port:";
    }

    public String getCommentLabelForVersion()
    {
        return env() != null ? env().getCommentLabelForVersion() : "Version:";
    }

    public String getCommentLabelForServer()
    {
        return env() != null ? env().getCommentLabelForServer() : "Server:";
    }

    public String getCommentLabelForGeneratedOn()
    {
        return env() != null ? env().getCommentLabelForGeneratedOn() : "Generated on:";
    }

    public String getCommentLabelForGeneratedBy()
    {
        return env() != null ? env().getCommentLabelForGeneratedBy() : "Generated by:";
    }

    public String getCommentLabelForDescription()
    {
        return env() != null ? env().getCommentLabelForDescription() : "Description:";
    }

    public String getCommentLabelForUserWritten()
    {
        return env() != null ? env().getCommentLabelForUserWritten() : "User written:";
    }

    public String getCommentLabelForSource()
    {
        return env() != null ? env().getCommentLabelForSource() : "Source:";
    }

    public String getCommentLabelForSources()
    {
        return env() != null ? env().getCommentLabelForSources() : "Sources:";
    }

    public String getCommentLabelForTarget()
    {
        return env() != null ? env().getCommentLabelForTarget() : "Target:";
    }

    public String getCommentLabelForTargets()
    {
        return env() != null ? env().getCommentLabelForTargets() : "Targets:";
    }

    public ICodeSegment genCommentLine()
    {
        // The dashed divider is 80 characters wide, like the section divider.
        return addSourceCode("/*" + repeat("-", MAX_COMMENT_LINE_LENGTH - 4) + "*/\n");
    }

    public ICodeSegment genCommentLine(String sLabel, String sValue, String sID)
    {
        // A null label counts as empty.
        return addSourceCode(getCommentLine(label(sLabel), sValue, sID));
    }

    public ICodeSegment genCommentLine(String sLabel, IObject object)
    {
        // A null object gives a line with the label only.
        return genCommentLine(sLabel, object == null ? "" : object.getName(), object == null ? "" : object.getID());
    }

    public ICodeSegment genCommentNotActive(String sName)
    {
        return addCommentLine(label(sName) + " is not active; no code is generated for it.");
    }

    /**
     * Writes the notes of the object after a divider: the text of each note of its metadata
     * object, where the model objects keep their notes. An object not saved yet, or one without
     * notes, gets none.
     */
    public ICodeSegment genCommentNotesLine(IObject object, String sDivider)
    {
        List lNotes = getNotesText(object);
        // Nothing at all is written, not even a divider, when there are no notes.
        if (lNotes.isEmpty())
            return this;
        genCommentLine();
        String sLabel = "Notes";
        // The label column is as wide as the longer of "Notes" and the job label, and "Notes" is
        // padded to that width. With "Job:" the width is 5.
        int iWidth = Math.max(sLabel.length(), label(getCommentLabelForJob()).length());
        sLabel = sLabel + repeat(" ", iWidth - sLabel.length());
        for (int i = 0; i < lNotes.size(); i++)
        {
            // Each note is split at its line breaks, and each of its lines gets a comment line of
            // its own.
            String[] aLines = ((String) lNotes.get(i)).split("\r?\n");
            for (int j = 0; j < aLines.length; j++)
            {
                // Only the very first line carries the label; every later line, of any note,
                // starts with blanks of the same width so the text stays aligned.
                genCommentLine(i == 0 && j == 0 ? sLabel : repeat(" ", iWidth), aLines[j], "");
            }
        }
        return this;
    }

    /** The texts of the notes of the object's metadata object (a note's name where it holds no text). */
    private static List getNotesText(IObject object)
    {
        List lNotes = new ArrayList();
        MdFactory factory = Workspace.getMdFactory();
        // An object with no ID or no metadata factory gives an empty list.
        if (object == null || object.getID() == null || factory == null)
            return lNotes;
        MdObjectStore store = null;
        try
        {
            // A new object store is made for each call and disposed of in the finally block,
            // whether reading succeeds or not.
            store = factory.createObjectStore();
            Root mdo = store.getObject(object.getID());
            List lMdos = mdo == null ? new ArrayList() : mdo.getNotes();
            for (int i = 0; i < lMdos.size(); i++)
            {
                Root mdoNote = (Root) lMdos.get(i);
                // A text store gives its stored text and any other note gives its name; notes with
                // null or empty text are skipped.
                String sText = mdoNote instanceof TextStore ? ((TextStore) mdoNote).getStoredText() : mdoNote.getName();
                if (sText != null && sText.length() > 0)
                    lNotes.add(sText);
            }
        }
        catch (RemoteException e)
        {
            // A metadata failure is logged at debug level only, and the notes read before it are
            // still returned.
            ModelLogger.getDefaultLogger().debug("Exception", e);
        }
        catch (MdException e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
        }
        finally
        {
            try
            {
                if (store != null)
                    store.dispose();
            }
            catch (RemoteException e)
            {
                ModelLogger.getDefaultLogger().debug("Exception", e);
            }
        }
        return lNotes;
    }

    public ICodeSegment genCommentTableLine(IDataObject[] tables, String sLabel, String sPluralLabel)
    {
        if (tables == null || tables.length == 0)
            return this;
        // The singular label is used for one table and the plural label for more; later rows are
        // indented by blanks as wide as the label used.
        String sUse = tables.length == 1 ? sLabel : sPluralLabel;
        for (int i = 0; i < tables.length; i++)
            genCommentLine(i == 0 ? sUse : repeat(" ", label(sUse).length()), tables[i].getName(), tables[i].getID());
        return this;
    }

    /**
     * Writes whether the object runs user-written code.
     */
    public ICodeSegment genCommentUserWrittenLine(IObject object, String sLabel)
    {
        // Any non-null user-written code, even an empty string, counts as "Yes".
        boolean bUserWritten = object != null && object.getUserWrittenSourceCode() != null;
        return genCommentLine(sLabel, bUserWritten ? "Yes" : "No", "");
    }

    public ICodeSegment genCodeSource(ICodeSource source, String sStartComment, String sEndComment)
    {
        // A null source, or code that is empty or only blanks, writes nothing, not even the start
        // and end comments.
        if (source == null)
            return this;
        String sCode = source.getSourceCode();
        if (sCode == null || sCode.trim().length() == 0)
            return this;
        addSourceCode(sStartComment).newLine();
        addSourceCode(sCode);
        // A line break is added when the code does not end with one, so the end comment always
        // starts a line of its own.
        if (!sCode.endsWith("\n"))
            newLine();
        return addSourceCode(sEndComment).newLine();
    }

    // ---------------------------------------------------------------- the language's statements

    public ICodeSegment genPercentPutStatement(String sMessage)
    {
        return genPercentPutStatement(sMessage, "NOTE:");
    }

    public ICodeSegment genPercentPutStatement(String sMessage, String sPrefix)
    {
        // The message is trimmed and each ";" is wrapped as %str(;) so it cannot end the %put
        // statement early. For example, "done; ok" gives "%put NOTE: done%str(;) ok;".
        String s = sMessage == null ? "" : sMessage.trim().replace(";", "%str(;)");
        return addSourceCode("%put " + (sPrefix == null || sPrefix.length() == 0 ? "" : sPrefix + " ") + s + ";\n");
    }

    /**
     * Writes a %put statement; without the line end when bNewLine is false.
     */
    public ICodeSegment genPercentPutStatement(String sMessage, String sPrefix, boolean bNewLine)
    {
        String s = sMessage == null ? "" : sMessage.trim().replace(";", "%str(;)");
        // Without the line end, the next code written continues on the same line and gets no
        // indentation.
        return addSourceCode("%put " + (sPrefix == null || sPrefix.length() == 0 ? "" : sPrefix + " ") + s + ";"
            + (bNewLine ? "\n" : ""));
    }

    public ICodeSegment genPutStatement(String sMessage)
    {
        return genPutStatement(sMessage, "NOTE:", "", true);
    }

    public ICodeSegment genPutStatement(String sMessage, String sPrefix, String sVariables, boolean bQuote)
    {
        // A null or empty prefix adds nothing; otherwise the prefix and a blank come before the
        // message.
        String s = (sPrefix == null || sPrefix.length() == 0 ? "" : sPrefix + " ") + (sMessage == null ? "" : sMessage);
        String q = bQuote ? "\"" : "'";
        // The text is wrapped in double quotes when bQuote is true and single quotes otherwise,
        // with that quote doubled inside. With single quotes, "It's" gives 'NOTE: It''s'.
        s = q + s.replace(q, q + q) + q;
        return addSourceCode("put " + s + (sVariables == null || sVariables.length() == 0 ? "" : " " + sVariables) + ";\n");
    }

    public ICodeSegment genRCSetCall(String sReturnCode)
    {
        return genRCSetCall(sReturnCode, true);
    }

    public ICodeSegment genRCSetCall(String sReturnCode, boolean bNewLine)
    {
        return addSourceCode(getRCSetCall(sReturnCode, bNewLine));
    }

    public String getRCSetCall(String sReturnCode, boolean bNewLine)
    {
        // The call is left out only when a CodeGenerationEnvironment turns off rcSet calls;
        // without one it is always written. Without the line end, it is followed by a blank.
        if (env() != null && !env().isGenerateRCSetCalls())
            return "";
        return "%rcSet(" + sReturnCode + ");" + (bNewLine ? "\n" : " ");
    }

    public ICodeSegment genGOTOErrorRoutine(String sLabel, String sCondition)
    {
        // The defaults are the condition "&syserr > 4" and the label STEP, and the jump always
        // goes to the label with "_ERR" added. For example, "L1" gives "%if (&syserr > 4) %then
        // %goto L1_ERR;".
        String sCond = sCondition == null || sCondition.length() == 0 ? "&syserr > 4" : sCondition;
        return addSourceCode("%if (" + sCond + ") %then %goto " + (sLabel == null ? "STEP" : sLabel) + "_ERR;\n");
    }

    public ICodeSegment genGOTOError(String sLabel)
    {
        return addSourceCode("%goto " + (sLabel == null ? "STEP" : sLabel) + "_ERR;\n");
    }

    public String getAbortJobCode(String sReturnCode)
    {
        // The return code is set before the abort so it is in place when the run is cancelled.
        return "%let job_rc = " + sReturnCode + ";\n%abort cancel;\n";
    }

    public ICodeSegment genTableDelete(Object table)
    {
        if (table instanceof IPhysicalTable)
        {
            IPhysicalTable physical = (IPhysicalTable) table;
            String sName = physical.getName();
            // The plain name is used when the full quoted name cannot be built.
            try
            {
                sName = physical.getFullNameQuotedAsNeeded(this);
            }
            catch (Exception e)
            {
                ModelLogger.getDefaultLogger().debug("Exception", e);
            }
            // Views are deleted as member type VIEW and everything else as DATA.
            return genTableDelete(sName, physical.isView() ? "VIEW" : "DATA");
        }
        // Any other object is taken by its string form as a DATA table name.
        return genTableDelete(String.valueOf(table), "DATA");
    }

    public ICodeSegment genTableDelete(String sTableName, String sMemberType)
    {
        String sType = sMemberType == null || sMemberType.length() == 0 ? "DATA" : sMemberType;
        // The etls_dropTable macro is defined on every call and then called at once, so each use
        // carries its own definition.
        addSourceCode("%macro etls_dropTable(table);\n").indent();
        addSourceCode("%if %sysfunc(exist(&table, " + sType + ")) %then\n").indent();
        addSourceCode("%do;\n").indent();
        // Putting "work." in front means %scan(...,-2,.) gives the libref: "sales.orders" gives
        // sales, and a one-level "orders" falls back to work.
        addSourceCode("proc datasets lib=%scan(work.&table, -2, .) nolist nowarn memtype=" + sType + ";\n");
        // The literal three blanks indent the delete statement one level more than the line above
        // it.
        addSourceCode("   delete %scan(&table, -1, .);\n").addSourceCode("quit;\n").unIndent();
        addSourceCode("%end;\n").unIndent().unIndent();
        addSourceCode("%mend etls_dropTable;\n");
        return addSourceCode("%etls_dropTable(" + sTableName + ");\n");
    }

    public ICodeSegment genTableProcDelete(String sLibref, String sTableName)
    {
        // The delete is not wrapped in an existence check; nowarn lets it run without a warning if
        // the table is missing.
        addSourceCode("proc datasets lib=" + sLibref + " nolist nowarn;\n");
        addSourceCode("   delete " + sTableName + ";\n");
        return addSourceCode("quit;\n");
    }

    public ICodeSegment genSQLTableDelete(String sTableName, String sViewName, boolean bView)
    {
        addSourceCode("proc sql;\n").indent();
        // Only one object is dropped: the view when bView is true, and the table otherwise.
        addSourceCode("drop " + (bView ? "view " + sViewName : "table " + sTableName) + ";\n").unIndent();
        return addSourceCode("quit;\n");
    }

    public ICodeSegment genTableExist(String sTableName, String sMacroVariable)
    {
        // The macro variable gets 1 when the table exists and 0 otherwise; this form checks the
        // default DATA member type.
        return addSourceCode("%let " + sMacroVariable + " = %sysfunc(exist(" + sTableName + "));\n");
    }

    public ICodeSegment genTableExist(String sTableName, Object table, String sMacroVariable, boolean bView)
    {
        String sMember = bView ? "VIEW" : "DATA";
        return addSourceCode("%let " + sMacroVariable + " = %sysfunc(exist(" + sTableName + ", " + sMember + "));\n");
    }

    /**
     * Counts the rows of a table, read with the given options, into a macro variable.
     */
    public ICodeSegment genGetNumRows(String sTableName, String sTableOptions, String sMacroVariable, boolean bView,
        String sWhere)
    {
        addSourceCode("proc sql noprint;\n").indent();
        // The count, table options and where clause are written by separate calls onto one line.
        // The line is still open between them, so no indentation is inserted until ";\n" ends it.
        addSourceCode("select count(*) into :" + sMacroVariable + " from " + sTableName);
        if (sTableOptions != null && sTableOptions.trim().length() > 0)
            addSourceCode(" (" + sTableOptions.trim() + ")");
        if (sWhere != null && sWhere.length() > 0)
            addSourceCode(" where " + sWhere);
        addSourceCode(";\n").unIndent();
        return addSourceCode("quit;\n");
    }

    /**
     * Sets the macro variable sDsidVar to the ID of the open table and sVarnumVar to the number
     * of the column in it (0 when the table or the column is missing).
     */
    public ICodeSegment genGetColumnExists(ITable table, IColumn column, String sDsidVar, String sVarnumVar)
    {
        String sTable = table == null ? "" : table.getName();
        try
        {
            // The plain name is kept when the full quoted name cannot be built.
            if (table != null) sTable = table.getFullNameQuotedAsNeeded(this);
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
        }
        // open returns 0 for a table it cannot open, and the varnum lookup is then skipped,
        // leaving 0.
        addSourceCode("%let " + sDsidVar + " = %sysfunc(open(" + sTable + "));\n");
        addSourceCode("%let " + sVarnumVar + " = 0;\n");
        addSourceCode("%if &" + sDsidVar + " ne 0 %then\n").indent();
        // varnum gives 0 for a column that the open table lacks.
        addSourceCode("%let " + sVarnumVar + " = %sysfunc(varnum(&" + sDsidVar + ", "
            + (column == null ? "" : column.getName()) + "));\n").unIndent();
        return this;
    }

    /**
     * Sets SYSLAST (the table that a step reads when it names none) to the table.
     */
    public ICodeSegment genSyslast(IPhysicalTable table)
    {
        // With no table, SYSLAST is set to _NULL_.
        String sName = "_NULL_";
        if (table != null)
        {
            try
            {
                sName = table.getFullNameQuotedAsNeeded(this);
            }
            catch (Exception e)
            {
                ModelLogger.getDefaultLogger().debug("Exception", e);
                sName = table.getName();
            }
        }
        // %nrquote masks special characters in the name, such as those of a quoted name literal.
        return addSourceCode("%let SYSLAST = %nrquote(" + sName + ");\n");
    }

    public ICodeSegment genSystemOptions(String sOptions)
    {
        // Null or blank options write nothing.
        if (sOptions == null || sOptions.trim().length() == 0)
            return this;
        return addSourceCode("options " + sOptions.trim() + ";\n");
    }

    public ICodeSegment genValidvarnameOptionAny(boolean bAny)
    {
        // When bAny is false, nothing is written.
        return bAny ? addSourceCode(getValidvarnameOptionAny(false)) : this;
    }

    public ICodeSegment genValidvarnameOptionReset()
    {
        return addSourceCode(getValidvarnameOptionReset());
    }

    /**
     * The code that saves the VALIDVARNAME option and sets it to ANY.
     * @param bIndent true to indent the statements by one level.
     * @return the code.
     */
    public static String getValidvarnameOptionAny(boolean bIndent)
    {
        String sIndent = bIndent ? INDENT : "";
        // The current VALIDVARNAME is saved in etls_saveValidvarname, which
        // getValidvarnameOptionReset reads back, so this code must run before the reset.
        return sIndent + "%let etls_saveValidvarname = %sysfunc(getoption(VALIDVARNAME));\n"
            + sIndent + "options VALIDVARNAME = ANY;\n";
    }

    /**
     * The code that sets the VALIDVARNAME option back to its saved value.
     * @return the code.
     */
    public static String getValidvarnameOptionReset()
    {
        return "options VALIDVARNAME = &etls_saveValidvarname;\n";
    }

    /**
     * The LABEL= data set option of a description.
     * @param sDescription the description.
     * @return the option, empty for no description.
     */
    public static StringBuffer getLabelStatement(String sDescription)
    {
        StringBuffer sb = new StringBuffer();
        // Double quotes inside are doubled, so 'He said "hi"' gives label = "He said ""hi""". No
        // description gives an empty buffer.
        if (sDescription != null && sDescription.length() > 0)
            sb.append("label = \"").append(sDescription.replace("\"", "\"\"")).append('"');
        return sb;
    }

    /**
     * The code that points a file reference at a temporary file and reads the business rule code
     * of a flow version into a data set.
     * @param transform the business rule transform.
     * @param sFileRef the file reference.
     * @param sCode the business rule code.
     * @param sFileOptions options of the FILENAME statement.
     * @param bQuote true to quote the code in a macro variable.
     * @return the code.
     */
    public static String getTempFilenameAndDSCodeForBRM(IObject transform, String sFileRef, String sCode,
        String sFileOptions, boolean bQuote)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("filename ").append(sFileRef).append(" temp");
        if (sFileOptions != null && sFileOptions.trim().length() > 0)
            sb.append(' ').append(sFileOptions.trim());
        sb.append(";\n");
        sb.append("data _null_;\n").append(INDENT).append("file ").append(sFileRef).append(";\n");
        // Each line of the code becomes its own put statement. Single quotes are doubled and the
        // line is wrapped in quotes, or in %nrbquote(...) when bQuote is true. For example, "It's"
        // gives put 'It''s';.
        for (String sLine : (sCode == null ? "" : sCode).split("\r?\n"))
            sb.append(INDENT).append("put ").append(bQuote ? "%nrbquote(" : "'").append(sLine.replace("'", "''"))
                .append(bQuote ? ")" : "'").append(";\n");
        sb.append("run;\n");
        return sb.toString();
    }

    public ICodeSegment genDebugOptionCode()
    {
        // The option line carries its own three-blank indent under the %if.
        return addSourceCode("%if (&etls_debug ne 0) %then\n   options mprint symbolgen mlogic;\n");
    }

    public ICodeSegment genDatetimeMacrovarAssignment(String sMacroVariable, String sFormat)
    {
        // A null or empty format falls back to DATETIME. For example, "t" gives "%let t =
        // %sysfunc(datetime(), DATETIME.);".
        return addSourceCode("%let " + sMacroVariable + " = %sysfunc(datetime(), " + getDateTimeFormat(false, sFormat)
            + ".);\n");
    }

    public ICodeSegment genPushDownMacroCode()
    {
        addSourceCode("%macro etls_setPushDown;\n").indent();
        // The macro variable is created as global only when it does not already exist, and it is
        // then set to -1.
        addSourceCode("%if %symexist(etls_sql_pushDown) = 0 %then\n").indent();
        addSourceCode("%global etls_sql_pushDown;\n").unIndent();
        addSourceCode("%let etls_sql_pushDown = -1;\n").unIndent();
        return addSourceCode("%mend etls_setPushDown;\n%etls_setPushDown;\n");
    }

    public ICodeSegment genJobStatusUpdateBefore(IPhysicalTable table)
    {
        // A null table gives an empty first argument to %etls_recordCheck, here and in the "after"
        // call.
        return addSourceCode("%etls_recordCheck(" + (table == null ? "" : table.getName()) + ", before);\n");
    }

    public ICodeSegment genJobStatusUpdateAfter(IPhysicalTable table)
    {
        return addSourceCode("%etls_recordCheck(" + (table == null ? "" : table.getName()) + ", after);\n");
    }

    public ICodeSegment genEndPerformanceStatistics(IServer server)
    {
        // The server's entry is removed from the environment's performance statistics cache before
        // %perfstop is written.
        if (env() != null && server != null)
            env().removeFromPerformanceStatisticsCache(server);
        return addSourceCode("%perfstop;\n");
    }

    public ICodeSegment genReturnCodeAndPerformanceSetup(boolean bSetSYSCC, String sApplName)
    {
        addSourceCode("%global job_rc trans_rc sqlrc syscc;\n");
        // All three return codes start at 0 so that rcSet can compare against them.
        addSourceCode("%let job_rc = 0;\n%let trans_rc = 0;\n%let sqlrc = 0;\n");
        addSourceCode("%macro rcSet(error);\n").indent();
        // rcSet only ever raises a code: with job_rc at 4, %rcSet(2) leaves it at 4 and %rcSet(8)
        // makes it 8.
        addSourceCode("%if (&error gt &trans_rc) %then\n   %let trans_rc = &error;\n");
        addSourceCode("%if (&error gt &job_rc) %then\n   %let job_rc = &error;\n");
        // SYSCC is raised the same way only when bSetSYSCC is true.
        if (bSetSYSCC)
            addSourceCode("%if (&error gt &syscc) %then\n   %let syscc = &error;\n");
        // Writing an empty string changes nothing; the call only chains the unIndent, so %mend
        // goes back to the outer level.
        addSourceCode("").unIndent();
        addSourceCode("%mend rcSet;\n");
        if (sApplName != null && sApplName.length() > 0)
            addSourceCode("%let etls_applName = %nrquote(" + getEscapedMacroValue(sApplName) + ");\n");
        // The environment records that the return-code setup has been written.
        if (env() != null)
            env().setGeneratedReturnCodeSetup(true);
        return this;
    }

    public ICodeSegment genMetadataMacrosAndOptions(IObject job, IServer server, boolean bRemote, Object options,
        Object parameters)
    {
        if (job != null)
        {
            // The job name is escaped like other macro values; a null ID gives an empty
            // etls_jobID.
            addSourceCode("%let etls_jobName = %nrquote(" + getEscapedMacroValue(job.getName()) + ");\n");
            addSourceCode("%let etls_jobID = " + (job.getID() == null ? "" : job.getID()) + ";\n");
        }
        if (server != null)
            addSourceCode("%let etls_serverName = %nrquote(" + getEscapedMacroValue(server.getName()) + ");\n");
        if (options != null)
            genSystemOptions(String.valueOf(options));
        return this;
    }

    public ICodeSegment genActionCodeConditionCheck(boolean bNLSDateFormat, ICodeSegment codeSegment,
        IConditionActionSet actionSet, Object condition, Object action)
    {
        // The code goes into the given segment, or into this one when none is given, but this
        // segment is always what is returned.
        ICodeSegment target = codeSegment != null ? codeSegment : this;
        target.addCommentLine("Condition and action checks" + (actionSet == null ? "" : ": " + actionSet.getName()));
        target.addSourceCode("%let etls_conditionDate = %sysfunc(datetime(), " + getDateTimeFormat(bNLSDateFormat)
            + ".);\n");
        return this;
    }

    public ICodeSegment genParallelMacros(IServer server, boolean bRemote, boolean bForce)
    {
        // Unless forced, nothing is written when the macros were already generated for this
        // server.
        if (!bForce && getParallelMacroStatus(server))
            return this;
        // etls_createHandle's body calls the other two macros, so all three are written together.
        genParallelGetHandleMacro();
        genParallelFreeHandleMacro();
        genParallelCreateHandleMacro();
        // The server is recorded so the next unforced call writes nothing.
        if (env() != null)
            env().addServerToParallelMacroGeneration(server);
        else
            m_parallelMacros.put(server, Boolean.TRUE);
        return this;
    }

    public ICodeSegment genParallelGetHandleMacro()
    {
        addSourceCode("%macro etls_getHandle(name);\n").indent();
        // The macro variable named by the argument is made global and set to the result of
        // grdsvc_getname('').
        addSourceCode("%global &name;\n%let &name = %sysfunc(grdsvc_getname(''));\n").unIndent();
        return addSourceCode("%mend etls_getHandle;\n");
    }

    public ICodeSegment genParallelFreeHandleMacro()
    {
        addSourceCode("%macro etls_freeHandle(name);\n").indent();
        // The handle variable is blanked only when it exists.
        addSourceCode("%if %symexist(&name) %then\n   %let &name = ;\n").unIndent();
        return addSourceCode("%mend etls_freeHandle;\n");
    }

    public ICodeSegment genParallelCreateHandleMacro()
    {
        addSourceCode("%macro etls_createHandle(name);\n").indent();
        addSourceCode("%etls_freeHandle(&name);\n%etls_getHandle(&name);\n").unIndent();
        return addSourceCode("%mend etls_createHandle;\n");
    }

    public ICodeSegment genGetParameterNamesMacro()
    {
        addSourceCode("%macro etls_getParameterNames(prefix);\n").indent();
        addSourceCode("%global &prefix._names;\n").unIndent();
        return addSourceCode("%mend etls_getParameterNames;\n");
    }

    public ICodeSegment genGetParametersMacro()
    {
        addSourceCode("%macro etls_getParameters(prefix);\n").indent();
        addSourceCode("%etls_getParameterNames(&prefix);\n").unIndent();
        return addSourceCode("%mend etls_getParameters;\n");
    }

    // ---------------------------------------------------------------- remote sessions

    public void addRemoteMacroVariable(String sName)
    {
        // The name also serves as the value.
        addRemoteMacroVariable(sName, sName);
    }

    public void addRemoteMacroVariable(String sName, String sValue)
    {
        // Entries are keyed by name; adding the same name again replaces its value.
        if (env() != null)
            env().addRemoteMacroVariable(sName, sValue);
        else
            m_remoteMacroVariables.put(sName, sValue);
    }

    public Map<String, String> getRemoteMacroVariablesMap()
    {
        return env() != null ? env().getRemoteMacroVariablesMap() : m_remoteMacroVariables;
    }

    public StringBuffer getRemoteMacroVariablesSetup(List variables, String sIndent)
    {
        StringBuffer sb = new StringBuffer();
        // No variables give an empty buffer, so no %syslput is written.
        if (variables == null || variables.isEmpty())
            return sb;
        String sIn = sIndent == null ? "" : sIndent;
        sb.append(sIn).append("%syslput");
        for (Iterator it = variables.iterator(); it.hasNext();)
        {
            String sName = String.valueOf(it.next());
            // Each variable is passed as name=%superq(name). For [a, b] this gives "%syslput
            // a=%superq(a) b=%superq(b);".
            sb.append(' ').append(sName).append("=%superq(").append(sName).append(")");
        }
        return sb.append(";\n");
    }

    /**
     * Passes the remote macro variables to the session on the host that the next RSUBMIT runs on.
     */
    public ICodeSegment genRemoteMacroVariablesSetup(String sRemoteHost)
    {
        // The map's values, not its keys, supply the names passed.
        List<String> variables = new ArrayList<String>(getRemoteMacroVariablesMap().values());
        if (variables.isEmpty())
            return this;
        StringBuffer sb = new StringBuffer("%syslput");
        for (String sName : variables)
            sb.append(' ').append(sName).append("=%superq(").append(sName).append(")");
        if (sRemoteHost != null && sRemoteHost.length() > 0)
            sb.append(" / remote=").append(sRemoteHost);
        // No line break follows the semicolon, so the next code written continues on the same
        // line.
        return addSourceCode(sb.append(";").toString());
    }

    public ICodeSegment genRemoteMacroVariablesSetup(String sIndent, boolean bNewLine)
    {
        return genRemoteMacroVariablesSetup(new ArrayList<String>(getRemoteMacroVariablesMap().values()), sIndent, bNewLine);
    }

    public ICodeSegment genRemoteMacroVariablesSetup(List<String> variables, String sIndent, boolean bNewLine)
    {
        addSourceCode(getRemoteMacroVariablesSetup(variables, sIndent));
        return bNewLine ? newLine() : this;
    }

    public Map getRuntimeStatsConnectMacros(ICodeSegment codeSegment)
    {
        return getRuntimeStatsConnectMacros(codeSegment, false);
    }

    public Map getRuntimeStatsConnectMacros(ICodeSegment codeSegment, boolean bRemote)
    {
        Map<String, String> macros = new LinkedHashMap<String, String>();
        // The step start time and job name are passed only when run statistics are enabled.
        if (isRunStatisticsEnabled())
        {
            macros.put("etls_stepStartTime", "&etls_stepStartTime");
            macros.put("etls_jobName", "&etls_jobName");
        }
        // The remote map is added last, so its entries replace earlier ones with the same key.
        if (bRemote)
            macros.putAll(getRemoteMacroVariablesMap());
        return macros;
    }

    public String getReturnCodeRemoteSetup(ISASClientConnection connection, Map macros, boolean bAddMacroParmError)
    {
        StringBuffer sb = new StringBuffer();
        // rem_job_rc always comes first, followed by one %syslput for each map entry.
        sb.append("%syslput rem_job_rc = &job_rc;\n");
        if (macros != null)
            for (Object key : macros.keySet())
                sb.append("%syslput ").append(key).append(" = ").append(macros.get(key)).append(";\n");
        if (bAddMacroParmError)
            sb.append("%syslput etls_macroParmError = 0;\n");
        return sb.toString();
    }

    public ICodeSegment genReturnCodeRemoteSetup(ISASClientConnection connection, Map macros, boolean bAddMacroParmError)
    {
        return addSourceCode(getReturnCodeRemoteSetup(connection, macros, bAddMacroParmError));
    }

    public String getReturnCodeRemoteEnding(boolean bNewLine)
    {
        // %nrstr keeps %sysrput from being resolved where this text is first scanned by the macro
        // processor.
        return "%nrstr(%sysrput) rem_job_rc = &job_rc;" + (bNewLine ? "\n" : "");
    }

    public ICodeSegment genReturnCodeRemoteEnding(boolean bNewLine)
    {
        return addSourceCode(getReturnCodeRemoteEnding(bNewLine));
    }

    public String getNoSyntaxCheck(String sIndent)
    {
        // These option strings carry no line end; callers add one.
        return (sIndent == null ? "" : sIndent) + "options nosyntaxcheck;";
    }

    public String getResetSyntaxCheck(String sIndent)
    {
        return (sIndent == null ? "" : sIndent) + "options &etls_syntaxcheck;";
    }

    public String getObsMaxSet(String sIndent)
    {
        return (sIndent == null ? "" : sIndent) + "options obs=max;";
    }

    public String getResetObs(String sIndent)
    {
        return (sIndent == null ? "" : sIndent) + "options obs=&etls_obs;";
    }

    // ---------------------------------------------------------------- CAS sessions

    public String getCasSessRefUnique()
    {
        // Built from this object's identity hash modulo 100000, so the name has at most five
        // digits and is the same for every call on one segment.
        return "etls_cas" + Math.abs(System.identityHashCode(this) % 100000);
    }

    public ICodeSegment genCreateCasSession(String sSessionRef, String sServer, int iTimeout)
    {
        StringBuffer sb = new StringBuffer("cas ").append(sSessionRef);
        // The host is written in double quotes and only when given; the timeout is written only
        // when positive.
        if (sServer != null && sServer.length() > 0)
            sb.append(" host=\"").append(sServer).append('"');
        if (iTimeout > 0)
            sb.append(" sessopts=(timeout=").append(iTimeout).append(')');
        return addSourceCode(sb.append(";\n"));
    }

    public ICodeSegment genTerminateCasSession(String sSessionRef)
    {
        return addSourceCode("cas " + sSessionRef + " terminate;\n");
    }

    public ICodeSegment genSaveCasSessionRef()
    {
        return addSourceCode("%let etls_saveSessRef = %sysfunc(getoption(SESSREF));\n");
    }

    public ICodeSegment genResetCasSessionRef()
    {
        return addSourceCode("options sessref=&etls_saveSessRef;\n");
    }

    public ICodeSegment genCasutilDropTable(String sCaslib, String sTable, String sSessionRef, boolean bQuiet)
    {
        // With no session ref, the default session is used; bQuiet adds the quiet option to the
        // droptable statement.
        return addSourceCode("proc casutil" + (sSessionRef == null || sSessionRef.length() == 0 ? "" : " sessref=" + sSessionRef)
            + ";\n   droptable casdata=\"" + sTable + "\" incaslib=\"" + sCaslib + "\"" + (bQuiet ? " quiet" : "")
            + ";\nquit;\n");
    }

    /**
     * A time stamp for generated comments.
     * @return the current date and time.
     */
    public String getTimeStamp()
    {
        // Gives the full day and month names, the day of the month, a four-digit year and 24-hour
        // time, in the default locale.
        return new SimpleDateFormat("EEEE, MMMM d, yyyy HH:mm:ss").format(new Date());
    }
}
