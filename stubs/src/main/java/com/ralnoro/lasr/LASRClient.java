/* Stand-in for the in-memory analytic server's client. Where the real client sends each action to a server over
 * a socket, this one sends it to the LASRMemoryServer of its host and port, which holds the tables in memory;
 * each action is answered from the rows of those tables, filtered by the where clause (LASRExpression) and with
 * computed columns added (their code run by LASRDataStep). Analytic actions that need the server's modelling
 * engine (decision trees, model fitting, clustering, forecasting, text parsing, scoring, scatter plots, ...) are
 * refused with a LASRException. */
package com.ralnoro.lasr;

import com.ralnoro.lasr.messages.LASRAddSortOrderInfo;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.LASRAssessInfo;
import com.ralnoro.lasr.messages.LASRAssociationRuleMiningInfo;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;
import com.ralnoro.lasr.messages.LASRClassInfo;
import com.ralnoro.lasr.messages.LASRClusterInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRCompressionInfo;
import com.ralnoro.lasr.messages.LASRCrosstabInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeScoringSummaryInfo;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASREmptyReturnInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRHistoGramInfo;
import com.ralnoro.lasr.messages.LASRHypergroupInfo;
import com.ralnoro.lasr.messages.LASRLevelInfo;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;
import com.ralnoro.lasr.messages.LASRPSplineInfo;
import com.ralnoro.lasr.messages.LASRParallelCoordinatesInfo;
import com.ralnoro.lasr.messages.LASRPartitionTableInfo;
import com.ralnoro.lasr.messages.LASRPercentileInfo;
import com.ralnoro.lasr.messages.LASRPlatformInfo;
import com.ralnoro.lasr.messages.LASRRealScatterPlotInfo;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;
import com.ralnoro.lasr.messages.LASRScatterPlotInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.lasr.messages.LASRTextDocumentParserInfo;
import com.ralnoro.lasr.messages.LASRTopKInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class LASRClient implements LASRClientInterface
{
    private static final int DEFAULT_PORT = 10010;
    /** The number of equal-width bins of the frequency distribution that a summary returns. */
    private static final int HISTOGRAM_BINS = 10;

    private String _host = "localhost";
    private int _port = DEFAULT_PORT;
    private int _socketTimeout;
    private int _socketRetries;
    private String _username = System.getProperty("user.name");
    private String _sshUsername;
    private String _lasrFileName;
    private String _lasrKeyCommand;
    private String _lasrVerifyUserCommand;
    private boolean _preserveTempTableNames;
    private volatile boolean _cancelled;
    private LASRSignatureRequestHandler _signatureRequestHandler;
    private final List<ActionEventHandler> _actionEventHandlers = new ArrayList<ActionEventHandler>();
    private final Map<String, Map<String, Object>> _attributes = new HashMap<String, Map<String, Object>>();

    public LASRClient()
    {
    }

    /** A new client with the connection settings of source. */
    public LASRClient(LASRClient source)
    {
        _host = source._host;
        _port = source._port;
        _socketTimeout = source._socketTimeout;
        _socketRetries = source._socketRetries;
        _username = source._username;
        _sshUsername = source._sshUsername;
        _lasrFileName = source._lasrFileName;
        _lasrKeyCommand = source._lasrKeyCommand;
        _lasrVerifyUserCommand = source._lasrVerifyUserCommand;
        _preserveTempTableNames = source._preserveTempTableNames;
    }

    // ---- connection settings

    public String getHost() throws IOException
    {
        return _host;
    }

    public void setHost(String host)
    {
        _host = host;
    }

    public int getPort() throws IOException
    {
        return _port;
    }

    public void setPort(int port)
    {
        _port = port;
    }

    public int getSocketTimeout()
    {
        return _socketTimeout;
    }

    /**
     * The timeout, like the retry count below, is only kept and copied in this stub. No socket is
     * ever opened here, so neither value changes how an action runs, while the real client uses
     * them on its connection to the server.
     */
    public void setSocketTimeout(int socketTimeout)
    {
        _socketTimeout = socketTimeout;
    }

    public void setSocketRetries(int socketRetries)
    {
        _socketRetries = socketRetries;
    }

    public String getUsername()
    {
        return _username;
    }

    public void setUsername(String username)
    {
        _username = username;
    }

    public void setSshUsername(String sshUsername)
    {
        _sshUsername = sshUsername;
    }

    public void setLASRKeyCommand(String lasrKeyCommand)
    {
        _lasrKeyCommand = lasrKeyCommand;
    }

    public void setLASRVerifyUserCommand(String lasrVerifyUserCommand)
    {
        _lasrVerifyUserCommand = lasrVerifyUserCommand;
    }

    public String getLASRFileName()
    {
        return _lasrFileName;
    }

    /**
     * Names the server description file. When the file exists it is read as properties, and its
     * host and port keys set the client's host and port.
     */
    public void setLASRFileName(String lasrFileName)
    {
        _lasrFileName = lasrFileName;
        if (lasrFileName == null)
        {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(lasrFileName))
        {
            p.load(in);
            if (p.getProperty("host") != null)
            {
                _host = p.getProperty("host").trim();
            }
            if (p.getProperty("port") != null)
            {
                _port = Integer.parseInt(p.getProperty("port").trim());
            }
        }
        catch (IOException | NumberFormatException e)
        {
            // no readable description: the host and port stay as they are
        }
    }

    public void setPreserveTempTableNames(boolean preserveTempTableNames)
    {
        _preserveTempTableNames = preserveTempTableNames;
    }

    public void addActionEventHandler(ActionEventHandler handler)
    {
        if (handler != null && !_actionEventHandlers.contains(handler))
        {
            _actionEventHandlers.add(handler);
        }
    }

    public void setSignatureRequestHandler(LASRSignatureRequestHandler signatureRequestHandler)
    {
        _signatureRequestHandler = signatureRequestHandler;
    }

    public void setAttribute(String tableName, String key, Object value)
    {
        synchronized (_attributes)
        {
            Map<String, Object> m = _attributes.get(tableName);
            if (m == null)
            {
                m = new HashMap<String, Object>();
                _attributes.put(tableName, m);
            }
            m.put(key, value);
        }
    }

    public Object getAttribute(String tableName, String key)
    {
        synchronized (_attributes)
        {
            Map<String, Object> m = _attributes.get(tableName);
            return m == null ? null : m.get(key);
        }
    }

    /** Cancels the action that runs now; it ends with a LASRActionCancelledException. */
    public void cancel() throws IOException
    {
        _cancelled = true;
    }

    // ---- server and table information

    public LASRServerInfo getServerInfo() throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_SERVERINFO, null, null);
        LASRServerInfo info = new LASRServerInfo();
        info.setHost(server.getHost());
        info.setPort(server.getPort());
        info.setOwner(_username);
        // The locale here is this JVM's default and the charset is always UTF-8, while the real
        // client reports the settings of the server it is connected to.
        info.setLocaleName(java.util.Locale.getDefault().toString());
        info.setJavaCharset("UTF-8");
        info.setCreationTime(server.getStarted() / 1000.0);
        double modified = server.getStarted() / 1000.0;
        for (LASRMemoryServer.Table t : server.tables())
        {
            modified = Math.max(modified, t.modified / 1000.0);
        }
        info.setModificationTime(modified);
        info.setTimestamp(new java.util.Date().toString());
        return info;
    }

    public LASRTableInfo[] getTableInfo() throws LASRException, IOException
    {
        return getTableInfo(new LASRActionOptions());
    }

    public LASRTableInfo[] getTableInfo(LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_TABLEINFO, null, options);
        List<LASRTableInfo> list = new ArrayList<LASRTableInfo>();
        for (LASRMemoryServer.Table t : server.tables())
        {
            list.add(tableInfo(t));
        }
        return list.toArray(new LASRTableInfo[0]);
    }

    public LASRTableInfo getTableInfo(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_TABLEINFO, tableName, options);
        return tableInfo(server.table(tableName));
    }

    private static LASRTableInfo tableInfo(LASRMemoryServer.Table t)
    {
        LASRTableInfo info = new LASRTableInfo();
        info.setName(t.name);
        info.setLabel(t.label);
        info.setOwner(t.owner);
        info.setNrecs(t.rows.size());
        info.setNvars(t.varNames.length + t.computed.size());
        info.setCreationTime(t.created / 1000.0);
        info.setModificationTime(t.modified / 1000.0);
        info.setTime(new java.util.Date(t.modified).toString());
        return info;
    }

    public LASRColInfo[] getColumnInfo(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        return getColumnInfoAsList(tableName, options).toArray(new LASRColInfo[0]);
    }

    public List<LASRColInfo> getColumnInfoAsList(String tableName, LASRActionOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_COLUMNINFO, tableName, options);
        LASRMemoryServer.Table t = server.table(tableName);
        View v = view(t, options);
        List<LASRColInfo> list = new ArrayList<LASRColInfo>();
        for (int c = 0; c < v.names.length; c++)
        {
            LASRColInfo info = new LASRColInfo();
            info.setName(v.names[c]);
            info.setTkvType(v.types[c]);
            info.setSasType(v.types[c] == LASRMemoryServer.TYPE_DOUBLE ? 1 : 2);
            int len = v.length(c);
            info.setByteLength(len);
            info.setFormByteLength(len);
            if (c < t.varNames.length)
            {
                info.setLabel(t.labels[c]);
                info.setFormat(t.formats[c]);
            }
            String fmt = info.getFormat();
            if (fmt != null)
            {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(?:\\.(\\d+))?\\.?$").matcher(fmt);
                if (m.find())
                {
                    info.setNfl(Integer.parseInt(m.group(1)));
                    info.setNfd(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                }
            }
            // The charsets are always UTF-8 and the platform is the operating system of this JVM,
            // since the stub has no separate server to ask; the real client gets these values from
            // the server.
            info.setServerCharsetName("UTF-8");
            info.setTableCharsetName("UTF-8");
            info.setServerPlatformInfo(new LASRPlatformInfo(System.getProperty("os.name"), System.getProperty("os.version")));
            list.add(info);
        }
        return list;
    }

    public long getNumRows(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_NUMROWS, tableName, options);
        return view(server.table(tableName), options).rows.size();
    }

    public LASREmptyReturnInfo removeTable(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_DROPTABLE, tableName, options);
        server.remove(tableName);
        return new LASREmptyReturnInfo();
    }

    public void setTableLifetime(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_TABLE_LIFETIME, tableName, options);
        server.table(tableName).lifetime = options == null ? 0 : options.getIparm0();
    }

    public LASREmptyReturnInfo promoteTempTable(String tableName, LASRPromoteTempTableOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_PROMOTE_TMPTBL, tableName, options);
        String[] names = options == null ? null : options.getVarNames();
        if (names == null || names.length == 0)
        {
            throw new LASRException("No name given to promote temporary table " + tableName);
        }
        server.rename(tableName, names[0]);
        return new LASREmptyReturnInfo();
    }

    public LASRCompressionInfo compress(String tableName, LASRActionOptions options, boolean includeStatus)
        throws LASRException, IOException
    {
        // No data is compressed in this stub, unlike the real action, which compresses the table
        // on the server. The table stays as it is, and with includeStatus the answer holds only
        // its name, its row count and its count of stored columns (computed columns are not
        // counted).
        LASRMemoryServer server = start(Tasks.TASK_COMPRESS, tableName, options);
        LASRMemoryServer.Table t = server.table(tableName);
        LASRCompressionInfo info = new LASRCompressionInfo();
        if (includeStatus)
        {
            TKTab tab = new TKTab("COMPRESSION", new String[] { "Table", "Rows", "Columns" },
                new int[] { TKTab.TYPE_STRING, TKTab.TYPE_DOUBLE, TKTab.TYPE_DOUBLE });
            tab.addRow(new Object[] { t.name, (double) t.rows.size(), (double) t.varNames.length });
            info.setGlobalTables(new TKTab[] { tab });
        }
        return info;
    }

    public LASRAddSortOrderInfo addSortOrder(String tableName, LASRAddSortOrderOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_SORTORDER, tableName, options);
        server.table(tableName).sortOrder = options.getVarNames();
        return new LASRAddSortOrderInfo();
    }

    public void addComputedColumn(String tableName, LASRAddComputedColumnOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_COMPUTED_COLUMN, tableName, options);
        LASRMemoryServer.Table t = server.table(tableName);
        String[] names = options.getTempComputedColumnNames();
        String code = options.getTempComputedColumnExpression();
        if (names == null || code == null)
        {
            throw new LASRException("A computed column needs names and an expression");
        }
        // the code is checked now, and run with every action that reads the table
        LASRDataStep.parse(code);
        for (String n : names)
        {
            t.computed.put(n, code);
        }
    }

    public void removeComputedColumn(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_COMPUTED_COLUMN, tableName, options);
        LASRMemoryServer.Table t = server.table(tableName);
        String[] names = options.getVarNames() != null ? options.getVarNames() : options.getTempComputedColumnNames();
        if (names == null)
        {
            t.computed.clear();
        }
        else
        {
            for (String n : names)
            {
                t.computed.remove(n);
            }
        }
    }

    // ---- fetch

    public LASRFetchInfo fetchRows(String tableName, LASRFetchOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_FETCHROWS, tableName, options);
        View v = view(server.table(tableName), options);
        List<Object[]> rows = v.rows;
        String[] order = options.getOrderByVarNames();
        if (order != null && order.length > 0)
        {
            rows = new ArrayList<Object[]>(rows);
            Collections.sort(rows, v.comparator(order, options.getSortOrder()));
        }
        String[] vars = options.getVarNames();
        if (vars == null || vars.length == 0)
        {
            vars = v.names;
        }
        int[] cols = v.columns(vars);
        int[] types = new int[cols.length];
        String[] names = new String[cols.length];
        for (int i = 0; i < cols.length; i++)
        {
            types[i] = v.types[cols[i]];
            names[i] = v.names[cols[i]];
        }
        LASRFetchInfo info = new LASRFetchInfo(tableName, names, types);
        if (options.getFormatNames() != null)
        {
            info.setFormats(options.getFormatNames());
        }
        // from and to count rows from 1; to 0 means to the end
        long from = Math.max(1, options.getFrom());
        long to = options.getTo() <= 0 ? rows.size() : Math.min(options.getTo(), rows.size());
        if (options.getMaxResponseCount() > 0)
        {
            to = Math.min(to, from + options.getMaxResponseCount() - 1);
        }
        for (long r = from; r <= to; r++)
        {
            Object[] row = rows.get((int) r - 1);
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++)
            {
                out[i] = row[cols[i]];
            }
            info.addRow(out);
        }
        return info;
    }

    // ---- descriptive statistics

    public LASRVarInfo[] getSummary(String tableName, LASRSummaryOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_SUMMARY, tableName, options);
        View v = view(server.table(tableName), options);
        List<LASRVarInfo> out = summary(v, options.getVarNames(), options.getGroupByVarNames(),
            options.getGroupByFormatNames(), limit(options));
        options.setActualResponseCount(out.size());
        return out.toArray(new LASRVarInfo[0]);
    }

    private List<LASRVarInfo> summary(View v, String[] vars, String[] groupBy, String[] formats, int limit)
        throws LASRException
    {
        if (vars == null || vars.length == 0)
        {
            vars = v.numericNames();
        }
        int[] cols = v.columns(vars);
        Map<List<String>, List<Object[]>> groups = v.groups(groupBy, formats);
        if (limit > 0 && groups.size() > limit)
        {
            throw new LASRGroupByLimitExceededException("The group-by produced " + groups.size()
                + " groups, more than the limit of " + limit);
        }
        List<LASRVarInfo> out = new ArrayList<LASRVarInfo>();
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            for (int c : cols)
            {
                Stats s = new Stats(g.getValue(), c);
                LASRVarInfo info = new LASRVarInfo();
                info.setName(v.names[c]);
                info.setGroupByNames(g.getKey().toArray(new String[0]));
                info.setN(s.n);
                info.setNmiss(s.nmiss);
                info.setSum(s.n > 0 ? s.sum : Double.NaN);
                info.setMean(s.mean());
                info.setMin(s.n > 0 ? s.min : Double.NaN);
                info.setMax(s.n > 0 ? s.max : Double.NaN);
                info.setVar(s.var());
                info.setStd(Math.sqrt(s.var()));
                info.setStderr(Math.sqrt(s.var() / s.n));
                info.setUss(s.uss);
                info.setCss(s.uss - s.n * s.mean() * s.mean());
                info.setCv(100 * Math.sqrt(s.var()) / s.mean());
                info.setT(s.mean() / Math.sqrt(s.var() / s.n));
                info.setHist(Stats.histogram(Stats.sorted(g.getValue(), c), HISTOGRAM_BINS));
                out.add(info);
            }
        }
        return out;
    }

    /** The most groups an action may produce: its limit, else its group-by specification's, else no limit. */
    private static int limit(LASRActionOptions options)
    {
        if (options.getLimit() > 0)
        {
            return options.getLimit();
        }
        return options.getGroupBySpec() == null ? 0 : options.getGroupBySpec().getLimit();
    }

    public LASRMDSummaryInfo[] getMDSummary(String tableName, LASRMDSummaryOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_MDSUMMARY, tableName, options);
        LASRMemoryServer.Table t = server.table(tableName);
        List<LASRMDSummaryInfo> out = new ArrayList<LASRMDSummaryInfo>();
        for (LASRGroupBySet set : options.getGroupBySets())
        {
            View v = view(t, options, set.getWhereClause());
            List<LASRVarInfo> infos = summary(v, options.getVarNames(), set.getGroupByVarNames(),
                set.getGroupByFormatNames(), options.getLimit());
            LASRMDSummaryInfo info = new LASRMDSummaryInfo();
            info.setVarInfo(infos.toArray(new LASRVarInfo[0]));
            info.setActualResponseCount(infos.size());
            out.add(info);
        }
        return out.toArray(new LASRMDSummaryInfo[0]);
    }

    public LASRDistinctCountInfo[] getDistinctCount(String tableName, LASRDistinctCountOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_DISTINCT_COUNT, tableName, options);
        View v = view(server.table(tableName), options);
        String[] vars = options.getVarNames() == null ? v.names : options.getVarNames();
        int[] cols = v.columns(vars);
        List<LASRDistinctCountInfo> out = new ArrayList<LASRDistinctCountInfo>();
        Map<List<String>, List<Object[]>> groups = v.groups(options.getGroupByVarNames(),
            options.getGroupByFormatNames());
        int limit = limit(options);
        if (limit > 0 && groups.size() > limit)
        {
            throw new LASRGroupByLimitExceededException("The distinct count has " + groups.size()
                + " groups, more than the limit of " + limit);
        }
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            for (int c : cols)
            {
                Set<Object> seen = new HashSet<Object>();
                long missing = 0;
                for (Object[] r : g.getValue())
                {
                    if (LASRExpression.isMissing(r[c]))
                    {
                        missing++;
                    }
                    else
                    {
                        seen.add(r[c]);
                    }
                }
                LASRDistinctCountInfo info = new LASRDistinctCountInfo();
                info.setName(v.names[c]);
                info.setGroupByNames(g.getKey().toArray(new String[0]));
                info.setCount(seen.size());
                info.setNumMissing(missing);
                out.add(info);
            }
        }
        options.setActualResponseCount(out.size());
        return out.toArray(new LASRDistinctCountInfo[0]);
    }

    public LASRClassInfo[] getFrequency(String tableName, LASRFrequencyOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_FREQUENCY, tableName, options);
        return levels(view(server.table(tableName), options), options.getVarNames());
    }

    public LASRClassInfo[] getClassLevels(String tableName, LASRActionOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_CLASSLEVELS, tableName, options);
        return levels(view(server.table(tableName), options), options.getVarNames());
    }

    private LASRClassInfo[] levels(View v, String[] vars) throws LASRException
    {
        if (vars == null || vars.length == 0)
        {
            vars = v.names;
        }
        List<LASRClassInfo> out = new ArrayList<LASRClassInfo>();
        for (int c : v.columns(vars))
        {
            Map<String, Object> raw = new LinkedHashMap<String, Object>();
            Map<String, Double> freq = new LinkedHashMap<String, Double>();
            for (Object[] r : v.rows)
            {
                String k = View.text(r[c]);
                raw.put(k, r[c]);
                Double f = freq.get(k);
                freq.put(k, f == null ? 1.0 : f + 1);
            }
            List<String> keys = new ArrayList<String>(freq.keySet());
            final Map<String, Object> rawf = raw;
            Collections.sort(keys, (a, b) -> LASRExpression.compare(rawf.get(a), rawf.get(b)));
            LASRLevelInfo[] levels = new LASRLevelInfo[keys.size()];
            for (int i = 0; i < levels.length; i++)
            {
                levels[i] = new LASRLevelInfo();
                levels[i].setFormattedValue(keys.get(i));
                Object rawValue = raw.get(keys.get(i));
                levels[i].setTrueValue(rawValue instanceof Number ? Double.toString(((Number) rawValue).doubleValue())
                    : rawValue == null ? null : rawValue.toString());
                levels[i].setFrequency(freq.get(keys.get(i)));
            }
            LASRClassInfo info = new LASRClassInfo();
            info.setName(v.names[c]);
            info.setLevels(levels);
            out.add(info);
        }
        return out.toArray(new LASRClassInfo[0]);
    }

    public LASRPercentileInfo[] getPercentiles(String tableName, LASRPercentileOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_PERCENTILE, tableName, options);
        View v = view(server.table(tableName), options);
        double[] pcts = new double[] { 25, 50, 75 };
        String[] vars = options.getVarNames() == null ? v.numericNames() : options.getVarNames();
        List<LASRPercentileInfo> out = new ArrayList<LASRPercentileInfo>();
        Map<List<String>, List<Object[]>> groups = v.groups(options.getGroupByVarNames(),
            options.getGroupByFormatNames());
        // by group, then variable, then percentile: one info for each value
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            for (int c : v.columns(vars))
            {
                double[] sorted = Stats.sorted(g.getValue(), c);
                for (double p : pcts)
                {
                    LASRPercentileInfo info = new LASRPercentileInfo();
                    info.setName(v.names[c]);
                    info.setGroupByNames(g.getKey().toArray(new String[0]));
                    info.setValue(Stats.percentile(sorted, p));
                    out.add(info);
                }
            }
        }
        return out.toArray(new LASRPercentileInfo[0]);
    }

    public LASRBoxPlotInfo[] getBoxPlot(String tableName, LASRBoxPlotOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_BOXPLOT, tableName, options);
        View v = view(server.table(tableName), options);
        String[] vars = options.getVarNames() == null ? v.numericNames() : options.getVarNames();
        List<LASRBoxPlotInfo> out = new ArrayList<LASRBoxPlotInfo>();
        Map<List<String>, List<Object[]>> groups = v.groups(options.getGroupByVarNames(),
            options.getGroupByFormatNames());
        if (options.getLimit() > 0 && groups.size() > options.getLimit())
        {
            throw new LASRGroupByLimitExceededException("The box plot has " + groups.size()
                + " groups, more than the limit of " + options.getLimit());
        }
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            for (int c : v.columns(vars))
            {
                Stats s = new Stats(g.getValue(), c);
                double[] sorted = Stats.sorted(g.getValue(), c);
                LASRBoxPlotInfo info = new LASRBoxPlotInfo();
                info.setName(v.names[c]);
                info.setGroupByNames(g.getKey().toArray(new String[0]));
                info.setN(s.n);
                info.setMean(s.mean());
                info.setStd(Math.sqrt(s.var()));
                info.setMin(s.n > 0 ? s.min : Double.NaN);
                info.setMax(s.n > 0 ? s.max : Double.NaN);
                double q1 = Stats.percentile(sorted, 25);
                double q3 = Stats.percentile(sorted, 75);
                info.setQ1(q1);
                info.setQ2(Stats.percentile(sorted, 50));
                info.setQ3(q3);
                double lowFence = q1 - 1.5 * (q3 - q1);
                double highFence = q3 + 1.5 * (q3 - q1);
                double wl = Double.NaN;
                double wh = Double.NaN;
                List<Double> low = new ArrayList<Double>();
                List<Double> high = new ArrayList<Double>();
                for (double d : sorted)
                {
                    if (d < lowFence)
                    {
                        low.add(d);
                    }
                    else if (d > highFence)
                    {
                        high.add(d);
                    }
                    else
                    {
                        wl = Double.isNaN(wl) ? d : Math.min(wl, d);
                        wh = Double.isNaN(wh) ? d : Math.max(wh, d);
                    }
                }
                info.setWhiskerLow(wl);
                info.setWhiskerHigh(wh);
                int limit = options.getOutlierLimit() > 0 ? options.getOutlierLimit() : Integer.MAX_VALUE;
                info.setOutlierLow(Stats.toArray(low, limit));
                info.setOutlierHigh(Stats.toArray(high, limit));
                info.setBinStartLow(low.isEmpty() ? Double.NaN : low.get(0));
                info.setBinStartHigh(high.isEmpty() ? Double.NaN : high.get(0));
                int bins = Math.max(1, options.getOutlierBins());
                info.setBinWidthLow(low.isEmpty() ? 0 : (lowFence - low.get(0)) / bins);
                info.setBinWidthHigh(high.isEmpty() ? 0 : (high.get(high.size() - 1) - highFence) / bins);
                out.add(info);
            }
        }
        return out.toArray(new LASRBoxPlotInfo[0]);
    }

    public LASRHistoGramInfo[] getHistoGram(String tableName, LASRHistoGramOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_HISTOGRAM, tableName, options);
        View v = view(server.table(tableName), options);
        int c = v.columns(new String[] { options.getVar() })[0];
        double[] sorted = Stats.sorted(v.rows, c);
        double[] lower;
        double[] upper;
        if (options.getBins() != null && options.getBins().length > 0)
        {
            // bins given as lower bounds; the last bin is open to the maximum
            lower = options.getBins().clone();
            upper = new double[lower.length];
            for (int i = 0; i < lower.length; i++)
            {
                upper[i] = i + 1 < lower.length ? lower[i + 1]
                    : (sorted.length > 0 ? Math.max(sorted[sorted.length - 1], lower[i]) : lower[i]);
            }
        }
        else
        {
            double min = sorted.length > 0 ? sorted[0] : 0;
            double max = sorted.length > 0 ? sorted[sorted.length - 1] : 0;
            int n = options.getNbins() > 0 ? options.getNbins() : 10;
            double width = options.getBinWidth() > 0 ? options.getBinWidth() : (max > min ? (max - min) / n : 1);
            if (options.getBinWidth() > 0)
            {
                n = Math.max(1, (int) Math.ceil((max - min) / width) + (max == min ? 1 : 0));
            }
            lower = new double[n];
            upper = new double[n];
            for (int i = 0; i < n; i++)
            {
                lower[i] = min + i * width;
                upper[i] = min + (i + 1) * width;
            }
        }
        double[] count = new double[lower.length];
        for (double d : sorted)
        {
            for (int i = lower.length - 1; i >= 0; i--)
            {
                if (d >= lower[i] && (d < upper[i] || i == lower.length - 1))
                {
                    count[i]++;
                    break;
                }
            }
        }
        LASRHistoGramInfo[] out = new LASRHistoGramInfo[lower.length];
        for (int i = 0; i < out.length; i++)
        {
            out[i] = new LASRHistoGramInfo();
            out[i].setName(v.names[c]);
            out[i].setBinMin(lower[i]);
            out[i].setBinMax(upper[i]);
            out[i].setCount(count[i]);
        }
        return out;
    }

    public LASRRegCorrInfo[] getRegCorr(String tableName, LASRRegCorrOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_REG_CORR, tableName, options);
        View v = view(server.table(tableName), options);
        String[] vars = options.getVarNames();
        if (vars == null || vars.length < 2)
        {
            throw new LASRException("A regression needs two variables");
        }
        int[] cols = v.columns(vars);
        List<LASRRegCorrInfo> out = new ArrayList<LASRRegCorrInfo>();
        // every two variables, in the order of the list: the earlier one is y, the later one x
        for (int i = 0; i < cols.length; i++)
        {
            for (int j = i + 1; j < cols.length; j++)
            {
                out.add(regCorr(v, cols[j], cols[i]));
            }
        }
        return out.toArray(new LASRRegCorrInfo[0]);
    }

    /** The correlation of x and y and the linear regression of y on x, on the rows where both have values. */
    private static LASRRegCorrInfo regCorr(View v, int xc, int yc)
    {
        double n = 0, sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
        for (Object[] r : v.rows)
        {
            double x = LASRExpression.num(r[xc]);
            double y = LASRExpression.num(r[yc]);
            if (Double.isNaN(x) || Double.isNaN(y))
            {
                continue;
            }
            n++;
            sx += x;
            sy += y;
            sxx += x * x;
            syy += y * y;
            sxy += x * y;
        }
        double cxx = sxx - sx * sx / n;
        double cyy = syy - sy * sy / n;
        double cxy = sxy - sx * sy / n;
        LASRRegCorrInfo info = new LASRRegCorrInfo();
        info.setXvar(v.names[xc]);
        info.setYvar(v.names[yc]);
        info.setN(n);
        info.setXmean(sx / n);
        info.setYmean(sy / n);
        info.setXstd(Math.sqrt(cxx / (n - 1)));
        info.setYstd(Math.sqrt(cyy / (n - 1)));
        info.setCorr(cxy / Math.sqrt(cxx * cyy));
        info.setSlope(cxy / cxx);
        info.setIntercept(sy / n - (cxy / cxx) * sx / n);
        info.setR2(cxy * cxy / (cxx * cyy));
        return info;
    }

    // ---- group-by tables

    public LASRGroupByInfo groupBy(String tableName, LASRGroupByOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_GROUPBY, tableName, options);
        View v = view(server.table(tableName), options);
        String[] groupVars = options.getVarNames() == null ? new String[0] : options.getVarNames();
        int weight = options.getWeightVarName() == null ? -1 : v.columns(new String[] { options.getWeightVarName() })[0];
        Map<List<String>, List<Object[]>> groups = v.groups(groupVars, options.getFormatNames());
        if (options.getLimit() > 0 && groups.size() > options.getLimit())
        {
            throw new LASRGroupByLimitExceededException("The group-by produced " + groups.size()
                + " groups, more than the limit of " + options.getLimit());
        }
        String[] names = Arrays.copyOf(groupVars, groupVars.length + 1);
        names[groupVars.length] = weight < 0 ? "_Frequency_" : v.names[weight];
        int[] types = new int[names.length];
        Arrays.fill(types, TKTab.TYPE_STRING);
        types[groupVars.length] = TKTab.TYPE_DOUBLE;
        TKTab tab = new TKTab(server.newTempName(), names, types);
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            Object[] row = new Object[names.length];
            for (int i = 0; i < groupVars.length; i++)
            {
                row[i] = g.getKey().get(i);
            }
            row[groupVars.length] = weight < 0 ? (double) g.getValue().size() : new Stats(g.getValue(), weight).sum;
            tab.addRow(row);
        }
        LASRGroupByInfo info = new LASRGroupByInfo();
        info.setTables(new TKTab[] { tab });
        keepAsTemp(server, tab, info);
        return info;
    }

    public LASRTopKInfo[] getTopK(String tableName, LASRTopKOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_TOPK, tableName, options);
        View v = view(server.table(tableName), options);
        int weight = options.getWeightVar() == null ? -1 : v.columns(new String[] { options.getWeightVar() })[0];
        List<LASRTopKInfo> out = new ArrayList<LASRTopKInfo>();
        for (int c : v.columns(options.getVarNames() == null ? v.names : options.getVarNames()))
        {
            final Map<String, Double> score = new LinkedHashMap<String, Double>();
            for (Object[] r : v.rows)
            {
                String k = View.text(r[c]);
                double w = weight < 0 ? 1 : LASRExpression.num(r[weight]);
                if (Double.isNaN(w))
                {
                    continue;
                }
                Double old = score.get(k);
                score.put(k, old == null ? w : old + w);
            }
            List<String> keys = new ArrayList<String>(score.keySet());
            Collections.sort(keys, (a, b) -> Double.compare(score.get(b), score.get(a)));
            TKTab tab = new TKTab("TOPK_" + v.names[c], new String[] { v.names[c], "_Score_", "_Rank_" },
                new int[] { TKTab.TYPE_STRING, TKTab.TYPE_DOUBLE, TKTab.TYPE_DOUBLE });
            int k1 = options.getK1() > 0 ? options.getK1() : 10;
            for (int i = 0; i < keys.size() && i < k1; i++)
            {
                tab.addRow(new Object[] { keys.get(i), score.get(keys.get(i)), (double) (i + 1) });
            }
            // k2 of the bottom of the ranking
            int k2 = options.getK2();
            for (int i = Math.max(k1, keys.size() - k2); k2 > 0 && i < keys.size(); i++)
            {
                tab.addRow(new Object[] { keys.get(i), score.get(keys.get(i)), (double) (i + 1) });
            }
            LASRTopKInfo info = new LASRTopKInfo();
            info.setTables(new TKTab[] { tab });
            out.add(info);
        }
        return out.toArray(new LASRTopKInfo[0]);
    }

    public LASRAggregateInfo[] aggregate(String tableName, LASRAggregateOptions options) throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_AGGREGATE, tableName, options);
        View v = view(server.table(tableName), options);
        String[] groupVars = options.getGroupByVarNames() == null ? new String[0] : options.getGroupByVarNames();
        List<LASRAggregateVariable> aggs = options.getAggregateVars();
        List<String> names = new ArrayList<String>(Arrays.asList(groupVars));
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i < groupVars.length; i++)
        {
            types.add(TKTab.TYPE_STRING);
        }
        for (LASRAggregateVariable a : aggs)
        {
            names.add(a.getVarName());
            types.add(TKTab.TYPE_DOUBLE);
        }
        int[] t = new int[types.size()];
        for (int i = 0; i < t.length; i++)
        {
            t[i] = types.get(i);
        }
        TKTab tab = new TKTab(server.newTempName(), names.toArray(new String[0]), t);
        Map<List<String>, List<Object[]>> groups = v.groups(groupVars, options.getGroupByFormatNames());
        for (Map.Entry<List<String>, List<Object[]>> g : groups.entrySet())
        {
            Object[] row = new Object[names.size()];
            for (int i = 0; i < groupVars.length; i++)
            {
                row[i] = g.getKey().get(i);
            }
            int k = groupVars.length;
            for (LASRAggregateVariable a : aggs)
            {
                Stats s = new Stats(g.getValue(), v.columns(new String[] { a.getVarName() })[0]);
                row[k++] = s.aggregate(a.getAggregator());
            }
            tab.addRow(row);
        }
        LASRAggregateInfo info = new LASRAggregateInfo();
        info.setGlobalTables(new TKTab[] { tab });
        keepAsTemp(server, tab, info);
        return new LASRAggregateInfo[] { info };
    }

    public LASRPartitionTableInfo partitionTable(String tableName, LASRPartitionOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_PARTITION, tableName, options);
        View v = view(server.table(tableName), options);
        List<Object[]> rows = v.rows;
        String[] by = options.getGroupByVarNames();
        if (by != null && by.length > 0)
        {
            rows = new ArrayList<Object[]>(rows);
            Collections.sort(rows, v.comparator(by, null));
        }
        // Here the partitioned table is one in-memory copy of the rows that pass the where clause,
        // only ordered by the group-by variables, with computed columns stored as plain values.
        // The real server spreads the rows over its nodes by those variables.
        LASRMemoryServer.Table copy = new LASRMemoryServer.Table(server.newTempName(), v.names, v.types);
        for (Object[] r : rows)
        {
            copy.addRow(r);
        }
        server.putTable(copy);
        LASRPartitionTableInfo info = new LASRPartitionTableInfo();
        info.setTempTableNames(new String[] { copy.name });
        return info;
    }

    // ---- actions that need the server's analytic engine

    public LASRForecastDataAppender forecastData(LASRForecastOptions options) throws LASRException, IOException
    {
        start(Tasks.TASK_FORECAST_SERIES, null, options);
        return new LASRForecastDataAppender(options);
    }

    public LASRScatterPlotInfo[] getScatterPlot(String tableName, LASRScatterPlotOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_SCATTERPLOT, tableName, options);
    }

    public LASRScatterPlotInfo[] getScatterPlotMatrix(String tableName, LASRScatterPlotMatrixOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_SCATTERPLOTMATRIX, tableName, options);
    }

    public LASRRealScatterPlotInfo[] getRealScatterPlot(String tableName, LASRRealScatterPlotOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_REAL_SCATTER, tableName, options);
    }

    public LASRCrosstabInfo[] getCrosstab(String tableName, LASRCrosstabOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_CROSSTAB, tableName, options);
    }

    public LASRPSplineInfo[] getPSpline(String tableName, LASRPSplineOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_PSPLINE, tableName, options);
    }

    public LASRDecisionTreeNodeInfo[] getDecisionTree(String tableName, LASRDecisionTreeOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_DECISIONTREE, tableName, options);
    }

    public LASRDecisionTreeScoringSummaryInfo getDecisionTreeScoring(String tableName, LASRDecisionTreeOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_DECISIONTREE, tableName, options);
    }

    public LASRAssociationRuleMiningInfo[] ARM(String tableName, LASRAssociationRuleMiningOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_ARM, tableName, options);
    }

    public LASRScoringInfo score(String tableName, LASRScoringOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_SCORE, tableName, options);
    }

    /**
     * Joins the fact table with its dimensions into a new temporary table: each fact row gets the
     * variables of the dimension row whose key matches its key, named dimName_variable (missing
     * where no row matches).
     */
    public LASRSchemaDefinitionInfo defineSchema(String tableName, LASRSchemaDefinitionOptions options)
        throws LASRException, IOException
    {
        LASRMemoryServer server = start(Tasks.TASK_SCHEMA, tableName, options);
        View fact = view(server.table(tableName), options);
        List<String> names = new ArrayList<String>(Arrays.asList(fact.names));
        List<Integer> types = new ArrayList<Integer>();
        for (int t : fact.types)
        {
            types.add(t);
        }
        List<Map<String, Object[]>> lookups = new ArrayList<Map<String, Object[]>>();
        List<int[]> dimCols = new ArrayList<int[]>();
        int[] factKeys = new int[options.getDimensions().size()];
        int d = 0;
        for (LASRSchemaDimension dim : options.getDimensions())
        {
            View dv = view(server.table(dim.getTableName()), null);
            int key = dv.columns(new String[] { dim.getDimKey() })[0];
            factKeys[d++] = fact.columns(new String[] { dim.getFactKey() })[0];
            String[] vars = dim.getVarNames() == null ? new String[0] : dim.getVarNames();
            int[] cols = dv.columns(vars);
            for (int i = 0; i < vars.length; i++)
            {
                String prefix = dim.getDimName() == null || dim.getDimName().isEmpty() ? "" : dim.getDimName() + "_";
                names.add(prefix + dv.names[cols[i]]);
                types.add(dv.types[cols[i]]);
            }
            Map<String, Object[]> lookup = new HashMap<String, Object[]>();
            for (Object[] r : dv.rows)
            {
                String k = View.text(r[key]);
                if (!lookup.containsKey(k))
                {
                    lookup.put(k, r);
                }
            }
            lookups.add(lookup);
            dimCols.add(cols);
        }
        int[] t = new int[types.size()];
        for (int i = 0; i < t.length; i++)
        {
            t[i] = types.get(i);
        }
        LASRMemoryServer.Table joined = new LASRMemoryServer.Table(server.newTempName(), names.toArray(new String[0]), t);
        for (Object[] r : fact.rows)
        {
            Object[] out = Arrays.copyOf(r, t.length);
            int k = fact.names.length;
            for (int i = 0; i < lookups.size(); i++)
            {
                Object[] match = lookups.get(i).get(View.text(r[factKeys[i]]));
                for (int c : dimCols.get(i))
                {
                    out[k++] = match == null ? null : match[c];
                }
            }
            joined.addRow(out);
        }
        server.putTable(joined);
        LASRSchemaDefinitionInfo info = new LASRSchemaDefinitionInfo();
        info.setTempTableNames(new String[] { joined.name });
        return info;
    }

    public LASRTextDocumentParserInfo[] parseTextDocument(String tableName, LASRTextDocumentParserOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_TEXT_PARSE, tableName, options);
    }

    public LASRFitModelInfo[] fitModel(String tableName, LASRFitModelOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_FITMODEL, tableName, options);
    }

    public LASRAssessInfo[] assess(String tableName, LASRAssessOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_ASSESS, tableName, options);
    }

    public LASRClusterInfo[] getCluster(String tableName, LASRClusterOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_CLUSTER, tableName, options);
    }

    public LASRParallelCoordinatesInfo getParallelCoordinates(String tableName, LASRParallelCoordinatesOptions options)
        throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_PARALLELCOORDINATES, tableName, options);
    }

    public LASRHypergroupInfo hypergroup(String tableName, LASRHypergroupOptions options) throws LASRException, IOException
    {
        throw unsupported(Tasks.TASK_HYPERGROUP, tableName, options);
    }

    // ---- plumbing

    private LASRException unsupported(Tasks task, String tableName, LASRActionOptions options) throws LASRException
    {
        start(task, tableName, options);
        // start runs before the refusal, so the signature handler and the action event handlers
        // still see the action, and a missing host gives its own exception first.
        return new LASRException("The action " + task + " needs the analytic server's engine, which the in-memory"
            + " server does not have");
    }

    /**
     * Begins an action: clears a cancel left from before, asks the signature handler for the
     * table's signature when the options carry none, and reports the action's command to the
     * action event handlers.
     */
    private LASRMemoryServer start(Tasks task, String tableName, LASRActionOptions options) throws LASRException
    {
        _cancelled = false;
        if (_host == null)
        {
            throw new LASRException("No server host is set");
        }
        if (options != null && options.getSignature() == null && _signatureRequestHandler != null && tableName != null)
        {
            options.setSignature(_signatureRequestHandler.handleSignatureRequest(options, task.ordinal(), tableName));
        }
        StringBuilder cmd = new StringBuilder();
        cmd.append(task.name().substring("TASK_".length())).append(" TABLE=").append(tableName);
        if (options != null)
        {
            if (options.getVarNames() != null)
            {
                cmd.append(" VARS=").append(Arrays.toString(options.getVarNames()));
            }
            if (options.getGroupByVarNames() != null)
            {
                cmd.append(" GROUPBY=").append(Arrays.toString(options.getGroupByVarNames()));
            }
            if (options.getWhereClause() != null)
            {
                cmd.append(" WHERE=").append(options.getWhereClause());
            }
            if (options.getComment() != null)
            {
                cmd.append(" COMMENT=").append(options.getComment());
            }
        }
        for (ActionEventHandler h : new ArrayList<ActionEventHandler>(_actionEventHandlers))
        {
            h.handleActionEvent(this, cmd.toString());
        }
        return LASRMemoryServer.get(_host, _port);
    }

    private void checkCancel() throws LASRActionCancelledException
    {
        if (_cancelled)
        {
            _cancelled = false;
            throw new LASRActionCancelledException("The action was cancelled");
        }
    }

    private void keepAsTemp(LASRMemoryServer server, TKTab tab, com.ralnoro.lasr.messages.ResponseMessage info)
    {
        LASRMemoryServer.Table t = new LASRMemoryServer.Table(tab.getName(), tab.getVarNames(), tab.getTypes());
        for (Object[] r : tab.getRows())
        {
            t.addRow(r);
        }
        server.putTable(t);
        info.setTempTableNames(new String[] { tab.getName() });
    }

    private View view(LASRMemoryServer.Table t, LASRActionOptions options) throws LASRException
    {
        return view(t, options, null);
    }

    /**
     * The rows of the table as an action sees them: the table's computed columns and the options'
     * temporary computed columns added (their code run on each row), and only the rows that pass the
     * where clauses.
     */
    private View view(LASRMemoryServer.Table t, LASRActionOptions options, String extraWhere) throws LASRException
    {
        List<LASRDataStep> programs = new ArrayList<LASRDataStep>();
        List<List<String>> outputs = new ArrayList<List<String>>();
        Map<String, List<String>> byCode = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, String> e : t.computed.entrySet())
        {
            List<String> names = byCode.get(e.getValue());
            if (names == null)
            {
                names = new ArrayList<String>();
                byCode.put(e.getValue(), names);
            }
            names.add(e.getKey());
        }
        for (Map.Entry<String, List<String>> e : byCode.entrySet())
        {
            programs.add(LASRDataStep.parse(e.getKey()));
            outputs.add(e.getValue());
        }
        if (options != null && options.getTempComputedColumnExpression() != null
            && options.getTempComputedColumnExpression().trim().length() > 0)
        {
            LASRDataStep p = LASRDataStep.parse(options.getTempComputedColumnExpression());
            programs.add(p);
            String[] names = options.getTempComputedColumnNames();
            outputs.add(names == null || names.length == 0 ? p.getAssigned() : Arrays.asList(names));
        }
        List<String> names = new ArrayList<String>(Arrays.asList(t.varNames));
        for (List<String> out : outputs)
        {
            for (String n : out)
            {
                if (!containsIgnoreCase(names, n))
                {
                    names.add(n);
                }
            }
        }
        final View v = new View();
        v.names = names.toArray(new String[0]);
        v.types = Arrays.copyOf(t.types, v.names.length);
        for (int p = 0; p < programs.size(); p++)
        {
            for (String n : outputs.get(p))
            {
                if (programs.get(p).isCharacter(n))
                {
                    v.types[v.column(n)] = LASRMemoryServer.TYPE_STRING;
                }
            }
        }
        List<LASRExpression> wheres = new ArrayList<LASRExpression>();
        if (options != null && options.getWhereClause() != null && options.getWhereClause().trim().length() > 0)
        {
            wheres.add(LASRExpression.parse(options.getWhereClause()));
        }
        if (extraWhere != null && extraWhere.trim().length() > 0)
        {
            wheres.add(LASRExpression.parse(extraWhere));
        }
        boolean[] typed = new boolean[v.names.length];
        List<Object[]> rows;
        synchronized (LASRMemoryServer.class)
        {
            rows = new ArrayList<Object[]>(t.rows);
        }
        int count = 0;
        for (Object[] base : rows)
        {
            if ((++count & 0x3FF) == 0)
            {
                checkCancel();
            }
            final Object[] r = Arrays.copyOf(base, v.names.length);
            LASRExpression.Row row = n -> {
                int c = v.column(n);
                return c < 0 ? null : r[c];
            };
            for (int p = 0; p < programs.size(); p++)
            {
                Map<String, Object> values = programs.get(p).run(row);
                for (String n : outputs.get(p))
                {
                    int c = v.column(n);
                    Object val = null;
                    for (Map.Entry<String, Object> e : values.entrySet())
                    {
                        if (e.getKey().equalsIgnoreCase(n))
                        {
                            val = e.getValue();
                        }
                    }
                    r[c] = val;
                    if (!typed[c] && val != null && v.types[c] == 0)
                    {
                        v.types[c] = val instanceof String ? LASRMemoryServer.TYPE_STRING : LASRMemoryServer.TYPE_DOUBLE;
                        typed[c] = true;
                    }
                }
            }
            boolean keep = true;
            for (LASRExpression w : wheres)
            {
                keep &= w.test(row);
            }
            if (keep)
            {
                v.rows.add(r);
            }
        }
        checkCancel();
        for (int c = t.varNames.length; c < v.types.length; c++)
        {
            if (v.types[c] == 0)
            {
                v.types[c] = LASRMemoryServer.TYPE_DOUBLE;
            }
        }
        return v;
    }

    private static boolean containsIgnoreCase(List<String> names, String name)
    {
        for (String n : names)
        {
            if (n.equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }

    /** Rows and columns as an action sees them. */
    private static final class View
    {
        String[] names;
        int[] types;
        final List<Object[]> rows = new ArrayList<Object[]>();

        int column(String n)
        {
            for (int i = 0; i < names.length; i++)
            {
                if (names[i].equalsIgnoreCase(n))
                {
                    return i;
                }
            }
            return -1;
        }

        int[] columns(String[] vars) throws LASRException
        {
            int[] cols = new int[vars.length];
            for (int i = 0; i < vars.length; i++)
            {
                cols[i] = column(vars[i]);
                if (cols[i] < 0)
                {
                    throw new LASRException("Variable " + vars[i] + " not found");
                }
            }
            return cols;
        }

        String[] numericNames()
        {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < names.length; i++)
            {
                if (types[i] == LASRMemoryServer.TYPE_DOUBLE)
                {
                    list.add(names[i]);
                }
            }
            return list.toArray(new String[0]);
        }

        int length(int c)
        {
            if (types[c] == LASRMemoryServer.TYPE_DOUBLE)
            {
                return 8;
            }
            int len = 1;
            for (Object[] r : rows)
            {
                len = Math.max(len, text(r[c]).length());
            }
            return len;
        }

        static String text(Object v)
        {
            if (v instanceof Number)
            {
                double d = ((Number) v).doubleValue();
                if (Double.isNaN(d))
                {
                    return ".";
                }
                return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
            }
            return v == null ? "" : v.toString().trim();
        }

        /**
         * The rows by the values of the group-by variables (formatted with the variable's format,
         * where one is given), in the order of those values.
         */
        Map<List<String>, List<Object[]>> groups(String[] by, String[] formats) throws LASRException
        {
            Map<List<String>, List<Object[]>> out = new LinkedHashMap<List<String>, List<Object[]>>();
            if (by == null || by.length == 0)
            {
                out.put(new ArrayList<String>(), rows);
                return out;
            }
            int[] cols = columns(by);
            com.ralnoro.text.SASFormat[] f = new com.ralnoro.text.SASFormat[cols.length];
            for (int i = 0; formats != null && i < formats.length && i < f.length; i++)
            {
                if (formats[i] != null && formats[i].trim().length() > 0)
                {
                    try
                    {
                        f[i] = com.ralnoro.text.SASFormat.getInstance(formats[i]);
                    }
                    catch (IllegalArgumentException e)
                    {
                        throw new LASRException("Invalid format " + formats[i] + " for " + by[i]);
                    }
                }
            }
            List<Object[]> sorted = new ArrayList<Object[]>(rows);
            Collections.sort(sorted, comparator(by, null));
            for (Object[] r : sorted)
            {
                List<String> key = new ArrayList<String>();
                for (int i = 0; i < cols.length; i++)
                {
                    key.add(f[i] == null ? text(r[cols[i]]) : f[i].format(r[cols[i]]).trim());
                }
                List<Object[]> g = out.get(key);
                if (g == null)
                {
                    g = new ArrayList<Object[]>();
                    out.put(key, g);
                }
                g.add(r);
            }
            return out;
        }

        /** Orders rows by the variables; a sort order byte of 1 sorts that variable descending. */
        Comparator<Object[]> comparator(String[] by, byte[] order) throws LASRException
        {
            final int[] cols = columns(by);
            final byte[] o = order;
            return (a, b) -> {
                for (int i = 0; i < cols.length; i++)
                {
                    int c = LASRExpression.compare(a[cols[i]], b[cols[i]]);
                    if (c != 0)
                    {
                        return o != null && i < o.length && o[i] == 1 ? -c : c;
                    }
                }
                return 0;
            };
        }
    }

    /** Moments and extremes of one numeric column. */
    private static final class Stats
    {
        double n;
        double nmiss;
        double sum;
        double uss;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;

        Stats(List<Object[]> rows, int c)
        {
            for (Object[] r : rows)
            {
                double d = LASRExpression.num(r[c]);
                if (Double.isNaN(d))
                {
                    nmiss++;
                    continue;
                }
                n++;
                sum += d;
                uss += d * d;
                min = Math.min(min, d);
                max = Math.max(max, d);
            }
        }

        double mean()
        {
            return n > 0 ? sum / n : Double.NaN;
        }

        double var()
        {
            return n > 1 ? (uss - sum * sum / n) / (n - 1) : Double.NaN;
        }

        /**
         * 0 sum, 1 mean, 2 n, 3 min, 4 max, 5 nmiss, 6 std, 7 var; any other code sums. The sum, mean, min and
         * max of no values are missing.
         */
        double aggregate(int aggregator)
        {
            switch (aggregator)
            {
                case 1: return mean();
                case 2: return n;
                case 3: return n > 0 ? min : Double.NaN;
                case 4: return n > 0 ? max : Double.NaN;
                case 5: return nmiss;
                case 6: return Math.sqrt(var());
                case 7: return var();
                default: return n > 0 ? sum : Double.NaN;
            }
        }

        static double[] sorted(List<Object[]> rows, int c)
        {
            List<Double> list = new ArrayList<Double>();
            for (Object[] r : rows)
            {
                double d = LASRExpression.num(r[c]);
                if (!Double.isNaN(d))
                {
                    list.add(d);
                }
            }
            double[] a = toArray(list, Integer.MAX_VALUE);
            Arrays.sort(a);
            return a;
        }

        static double[] toArray(List<Double> list, int limit)
        {
            double[] a = new double[Math.min(limit, list.size())];
            for (int i = 0; i < a.length; i++)
            {
                a[i] = list.get(i);
            }
            return a;
        }

        /** The counts of sorted values in bins equal-width bins from the least to the greatest value. */
        static double[] histogram(double[] sorted, int bins)
        {
            double[] counts = new double[sorted.length == 0 ? 0 : bins];
            if (sorted.length == 0)
            {
                return counts;
            }
            double min = sorted[0];
            double width = (sorted[sorted.length - 1] - min) / bins;
            for (double d : sorted)
            {
                int b = width == 0 ? 0 : (int) Math.floor((d - min) / width);
                counts[Math.min(bins - 1, b)]++;
            }
            return counts;
        }

        /** The p-th percentile of sorted values, by the average of the two values at a tie. */
        static double percentile(double[] sorted, double p)
        {
            if (sorted.length == 0)
            {
                return Double.NaN;
            }
            double np = sorted.length * p / 100.0;
            int j = (int) Math.floor(np);
            if (np == j)
            {
                if (j == 0)
                {
                    return sorted[0];
                }
                if (j >= sorted.length)
                {
                    return sorted[sorted.length - 1];
                }
                return (sorted[j - 1] + sorted[j]) / 2;
            }
            return sorted[Math.min(j, sorted.length - 1)];
        }
    }
}
