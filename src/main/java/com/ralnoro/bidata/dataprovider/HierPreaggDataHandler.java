package com.ralnoro.bidata.dataprovider;

import com.ralnoro.lasr.LASRActionHandler;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRClientInterface;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRGroupBySet;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.lasr.messages.ResponseMessage;
import com.ralnoro.lasr.test.LASRTest;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A LASR action handler that attempts to optimize summary requests from hierarchical reports. The
 * reports may look like drilldown reports or they may look like flat reports.
 * <p>
 * This handler has limited knowledge of the queries it will receive. The set of GROUP BY columns are
 * collected into hierarchies. Semantic information in the hierarchies is used to find the next
 * aggregation level. A FETCHROWS call is generated against the next aggregation level and an
 * aggregated SUMMARY response is returned.
 * <p>
 * For this algorithm to work, the client must supply the PhysicalTableInterface, the
 * AuthorizationService and the MetadataExtendedAttributeMap as client attributes of the table.
 * <p>
 * The hierarchy names must match the GROUP BY variable names. The attribute name format is<br>
 * 'Preagg.Hier.H.N' where H=1 is the first hierarchy and N=1 is the first level, 2 the second level
 * and so on. The attribute value is a comma separated list of columns.
 * <li>'Preagg.Missing' the missing indicator. The default indicator is '+'.
 * 
 */
public class HierPreaggDataHandler implements LASRActionHandler {
    private static final String PROPERTY_AUTHORIZATION_SERVICE =
            "com.ralnoro.lasr.authorization.service.AuthorizationService";

    private static final String PROPERTY_PHYSICAL_TABLE_INTERFACE =
            "com.ralnoro.services.information.metadata.PhysicalTableInterface";

    private static final String PROPERTY_METADATA_EXTENDED_ATTRIBUTE = "MetadataExtendedAttributeMap";

    private static final String PROPERTY_AGG_MISSING = "Preagg.Missing";

    private static final String PROPERTY_PREAGG_HIER = "Preagg.Hier.";

    private static final String NESTED_ACTION = "NESTED_ACTION";

    /*
     * (non-Javadoc)
     * @see com.ralnoro.lasr.LASRActionHandler#handleAction(com.ralnoro.lasr.LASRClientInterface, int,
     * java.lang.String, com.ralnoro.lasr.LASRActionOptions)
     */
    @Override
    public List<? extends ResponseMessage> handleAction(
            LASRClientInterface client,
            int task,
            String outputTableName,
            LASRActionOptions options) throws LASRException, IOException {
        // Re-entrancy guard: the fetchRows and getSummary calls made below carry options back
        // through this handler, and returning null for an already-marked options object lets those
        // nested calls go through unhandled.
        if (options.getAttribute(NESTED_ACTION) != null) {
            return null;
        }
        // The marker is set on the caller's options object and never removed, so reusing the same
        // options object later skips this handler entirely.
        options.setAttribute(NESTED_ACTION, NESTED_ACTION);
        
        // Generate test case code for query summary information
        String actionKeyword = "";
        String currentDate = new Date().toString();
        // Maps the task ordinal to a keyword for the test-case trace; unknown tasks leave the
        // keyword empty and get the plain table/action line instead.
        if (task == Tasks.TASK_SUMMARY.ordinal()) {
            actionKeyword = "SUMMARY";
        } else if (task == Tasks.TASK_TABLEINFO.ordinal()) {
            actionKeyword = "TABLEINFO";
        } else if (task == Tasks.TASK_FREQUENCY.ordinal()) {
            actionKeyword = "FREQUENCY";
        } else if (task == Tasks.TASK_COLUMNINFO.ordinal()) {
            actionKeyword = "COLUMNINFO";
        } else if (task == Tasks.TASK_FETCHROWS.ordinal()) {
            actionKeyword = "FETCHROWS";
        } else if (task == Tasks.TASK_NUMROWS.ordinal()) {
            actionKeyword = "NUMROWS";
        } else if (task == Tasks.TASK_DISTINCT_VALUES.ordinal()) {
            actionKeyword = "DISTINCT_VALUES";
        } else if (task == Tasks.TASK_DISTINCT_COUNT.ordinal()) {
            actionKeyword = "DISTINCT_COUNT";
        } else if (task == Tasks.TASK_MDSUMMARY.ordinal()) {
            actionKeyword = "MDSUMMARY";
        } else if (task == Tasks.TASK_CROSSTAB.ordinal()) {
            actionKeyword = "CROSSTAB";
        } else if (task == Tasks.TASK_SERVERINFO.ordinal()) {
            actionKeyword = "SERVERINFO";
        } else if (task == Tasks.TASK_SERVERVERSION.ordinal()) {
            actionKeyword = "SERVERVERSION";
        }
        // Tracing must not affect the action, so any failure while generating or printing the test
        // commands is swallowed.
        try {
            if (actionKeyword.length() > 0) {
                String testCaseCode = LASRTest.generateTestCommands(
                        actionKeyword, outputTableName, options, true, true);
                System.out.println(
                        "HierPreaggDataHandler " + currentDate + " " + testCaseCode);
            } else {
                System.out.println(
                        "HierPreaggDataHandler " + currentDate + " table=" + outputTableName + " action=" + task);
            }
        } catch (Exception e) {
        }
        
        // Only SUMMARY and MDSUMMARY are optimized; every other task returns null so it is handled
        // normally.
        if (task == Tasks.TASK_SUMMARY.ordinal()) {
            return handleSummary(client, task, outputTableName, options);
        } else if (task == Tasks.TASK_MDSUMMARY.ordinal()) {
            return handleMDSummary(client, task, outputTableName, options);
        } else {
            return null;
        }
    }

    /**
     * Returns a signature for the given task only when both the physical table and the
     * authorization service were attached as client attributes of the table; otherwise null, and
     * the request carries no signature.
     */
    private byte[] grantAccess(String outputTableName, LASRClientInterface client, Tasks task) {
        PhysicalTableInterface pti = (PhysicalTableInterface) client.getAttribute(
                outputTableName,
                PROPERTY_PHYSICAL_TABLE_INTERFACE);
        AuthorizationService as = (AuthorizationService) client.getAttribute(
                outputTableName,
                PROPERTY_AUTHORIZATION_SERVICE);
        if (pti != null && as != null) {
            byte[] sig = as.grantAccess(
                    pti,
                    task,
                    "");
            return sig;
        }
        return null;
    }

    /*
     * Handle the summary action.
     */
    private List<? extends ResponseMessage> handleSummary(
            LASRClientInterface client,
            int task,
            String outputTableName,
            LASRActionOptions options) throws LASRException, IOException {

        // The caller must pass summary options here; the cast fails for any other options type.
        LASRSummaryOptions summaryOptions = (LASRSummaryOptions) options;

        // Generate a fetchrows request. Return a summary response.
        LASRFetchOptions o = new LASRFetchOptions();
        o.setFrom(0);
        // Fetches rows 0 through the maximum response count, so the summary can never hold more
        // rows than the caller asked for.
        o.setTo(summaryOptions.getMaxResponseCount());
        o.setTempComputedColumnExpression(options.getTempComputedColumnExpression());
        o.setTempComputedColumnNames(options.getTempComputedColumnNames());
        o.setFormatNames(options.getFormatNames());
        o.setSortOrder(options.getSortOrder());
        o.setOrderByVarNames(options.getOrderByVarNames());
        o.setOrderByFormatNames(options.getOrderByFormatNames());
        // Fetches both the analysis variables and the GROUP BY columns, because the distinct-name
        // pass below reads GROUP BY values from the fetched rows.
        if (summaryOptions.getVarNamesAsList() != null) {
            List<String> varNames = summaryOptions.getVarNamesAsList();
            if (summaryOptions.getGroupByVarNamesAsList() != null) {
                // This adds into the list returned by the options object, so whether the original
                // request's variable list also grows depends on whether that getter returns a
                // copy.
                varNames.addAll(summaryOptions.getGroupByVarNamesAsList());
            }
            o.setVarNames(varNames);
        }

        // Take the set of variable names from the request.
        Set<String> groupByVarNames = new HashSet<String>();
        if (summaryOptions.getGroupByVarNames() != null) {
            for (String columnName : summaryOptions.getGroupByVarNames()) {
                groupByVarNames.add(columnName);
            }
        }

        // Request a COLUMNINFO signature.
        LASRActionOptions cio = new LASRActionOptions();
        // This COLUMNINFO options object is built but not passed to any call below.
        cio.setSignature(grantAccess(
                outputTableName,
                client,
                Tasks.TASK_COLUMNINFO));

        // Convert the whereClause to a string buffer.
        StringBuffer whereClause = new StringBuffer();
        if (summaryOptions.getWhereClause() != null) {
            whereClause.append(summaryOptions.getWhereClause());
        }

        // Generate the list of lists of descend hierarchies for this collection of one or more
        // columns that form a grouping.
        List<List<String>> hierList = new ArrayList<List<String>>();
        // Without this map no hierarchies are built and the query falls back to a plain fetch that
        // only excludes missing GROUP BY values.
        Map metadataAttrMap =
                (Map) client.getAttribute(outputTableName, PROPERTY_METADATA_EXTENDED_ATTRIBUTE);

        // Map a column name to the column and hierarchy.
        Map<String, Integer> hierIdxMap = new HashMap<String, Integer>();
        Map<String, Integer> colIdxMap = new HashMap<String, Integer>();

        if (metadataAttrMap != null) {
            // Build the descend hierarchies.
            hierLoop: for (int hierIdx = 0;; ++hierIdx) {
                List<String> columnList = new ArrayList<String>();
                String attrValue = null;
                // Try the properties Preagg.Hier.1.1,Preagg.Hier.1.2,... The break condition
                // is when Preagg.Hier.N.1 is missing.
                for (int colIdx = 0, attrIdx = 1;; attrIdx++) {
                    String attrName =
                            PROPERTY_PREAGG_HIER + (hierIdx + 1) + "." + attrIdx;
                    attrValue = (String) metadataAttrMap.get(attrName);
                    if (attrValue != null) {
                        String[] names = attrValue.split(",");
                        for (String name : names) {
                            name = name.trim();
                            // A column named in more than one hierarchy keeps only the last
                            // hierarchy and index written.
                            colIdxMap.put(
                                    name,
                                    colIdx);
                            hierIdxMap.put(
                                    name,
                                    hierIdx);
                            columnList.add(name);
                            ++colIdx;
                        }
                    } else {
                        // Just finished the levels for this hierarchical set.
                        if (attrIdx == 1 && attrValue == null) {
                            break hierLoop;
                        }
                        hierList.add(columnList);
                        break;
                    }
                }
            }
        }

        // Accumulate the max column index for each hierarchy.
        Integer[] hierMaxColumnIdx = new Integer[hierList.size()];
        String[] hierMaxColumnName = new String[hierList.size()];

        // For each group by column name find hierarchy and max column map.
        if (summaryOptions.getGroupByVarNames() != null) {
            for (String columnName : summaryOptions.getGroupByVarNames()) {

                // Hierarchy processing to determine next aggregation level
                if (hierList.size() > 0) {
                    // For a column find the hierarchy and the column index within the
                    // hierarchy.
                    Integer hierIdx = hierIdxMap.get(columnName);
                    Integer colIdx = colIdxMap.get(columnName);
                    if (hierIdx != null && colIdx != null) {
                        // Keeps the deepest requested level per hierarchy; the next level after it
                        // becomes the aggregation level filtered below.
                        Integer maxColIdx = hierMaxColumnIdx[hierIdx];
                        if (maxColIdx == null || maxColIdx < colIdx) {
                            hierMaxColumnIdx[hierIdx] = colIdx;
                            hierMaxColumnName[hierIdx] = columnName;
                        }
                    }
                }

                // Exclude missing values from the result.
                String quotedColumnName = new StringBuffer().append("'").
                        append(columnName).append("'n").toString();
                // Adds IS NOT MISSING only when the column literal does not already appear
                // anywhere in the caller's where clause, so an existing condition on that column
                // is never overridden.
                if (whereClause.indexOf(quotedColumnName) < 0) {
                    if (whereClause.length() > 0) {
                        whereClause.append(" and ");
                    }
                    whereClause.append(quotedColumnName).
                            append(" IS NOT MISSING");
                }
            }
        }

        // Restrict each hierarchy to the rows of its next aggregation level.
        for (int i = 0; i < hierMaxColumnIdx.length; ++i) {
            List<String> hierCols = hierList.get(i);
            int nextColIdx = -1;
            if (hierMaxColumnIdx[i] != null) {
                int maxColIdx = hierMaxColumnIdx[i];
                // If the deepest requested level is already the last level of the hierarchy, no
                // filter is added for it. Hierarchies with no requested column are skipped as
                // well.
                if (maxColIdx < hierCols.size() - 1) {
                    nextColIdx = maxColIdx + 1;
                }
            }
            if (nextColIdx >= 0) {
                if (whereClause.length() > 0) {
                    whereClause.append(" and ");
                }
                String nextAggLevelName = hierCols.get(nextColIdx);
                String quotedColumnName = new StringBuffer().append("'").
                        append(nextAggLevelName).append("'n").toString();
                // This is reached only when hierarchies were built, so metadataAttrMap is non-null
                // here.
                String missingIndicator =
                        (String) metadataAttrMap.get(PROPERTY_AGG_MISSING);
                if (missingIndicator == null) {
                    missingIndicator = "+";
                }
                // Selects the pre-aggregated rows of the next level: they hold the configured
                // Preagg.Missing indicator, or '+' when Preagg.Missing is absent.
                whereClause.append(quotedColumnName).
                        append("='").append(missingIndicator).append("'");
            }
        }

        if (whereClause.length() > 0) {
            System.out.println("Generated FETCHROWS where clause: " + whereClause);
            o.setWhereClause(whereClause.toString());
        }

        o.setSignature(grantAccess(
                outputTableName,
                client,
                Tasks.TASK_FETCHROWS));
        LASRFetchInfo rows = client.fetchRows(
                outputTableName,
                o);
        System.out.println("Received LASRFetchInfo.getNrows()=" + rows.getNrows());
        System.out.println("Received LASRFetchInfo.getVarNames().length=" + rows.getVarNames().length);

        List<ResponseMessage> l = new ArrayList<ResponseMessage>();

        // Simulate the frequency by accumulating the distinct name sets.
        Map<List<String>, Integer> candidateMap = new HashMap<List<String>, Integer>();
        Map<List<String>, Integer> dupMap = new HashMap<List<String>, Integer>();

        // The first pass accumulates the rows with a duplicate name set.
        // Rows with out a dup are added to the candidate map.
        // When a dup name set is found the candidate is marked not distinct and the
        // name set is counted in the dup map.
        List<List<String>> namesByRow = new ArrayList<List<String>>();
        // One flag per fetched row; the int cast assumes the row count fits in an int.
        boolean[] distinctFlags = new boolean[(int) rows.getNrows()];
        for (int row = 0; row < rows.getNrows(); ++row) {
            List<String> names = new ArrayList<String>();
            if (summaryOptions.getGroupByVarNames() != null) {
                for (String colName : summaryOptions.getGroupByVarNames()) {
                    int groupByCol = rows.getColumn(colName);
                    String groupByName = rows.getStringAt(
                            row,
                            groupByCol);
                    names.add(groupByName);
                }
            }

            // Three cases: a name set seen for the first time becomes a candidate; a second
            // sighting moves it to dupMap with count 2 and unflags the first row; later sightings
            // only raise the count.
            if (dupMap.get(names) == null) {
                Integer dupRow = candidateMap.remove(names);
                if (dupRow != null) {
                    distinctFlags[dupRow] = false;
                    dupMap.put(
                            names,
                            2);
                    // The names are not used on subsequent passes.
                    namesByRow.add(null);
                } else {
                    distinctFlags[row] = true;
                    candidateMap.put(
                            names,
                            row);
                    namesByRow.add(names);
                }
            } else {
                Integer count = dupMap.get(names);
                // Add a row to the count
                dupMap.put(
                        names,
                        count + 1);
                namesByRow.add(null);
            }
        }
        candidateMap.clear();

        // Generate summary rows using the previously accumulated distinct/duplicate
        // tables and the distinct and dup rows within the fetch rows.
        for (int row = 0; row < namesByRow.size(); ++row) {
            List<String> names = namesByRow.get(row);
            if (names != null) {
                // Set the GROUP BY names
                String[] groupByNames = names.toArray(new String[names.size()]);
                // Null for a name set seen once; otherwise the number of rows sharing it, e.g. 3
                // rows with ("2020","Q1") give 3.
                Integer freq = dupMap.get(names);
                // A VarInfo is for all aggregates. The caller only picks out the
                // ones they want.
                for (String name : summaryOptions.getVarNames()) {
                    // Get the value of the variable from the fetch rows map.
                    int col = rows.getColumn(name);
                    // Set the numeric value if only one group by row is found.
                    LASRVarInfo vi = new LASRVarInfo();
                    vi.setGroupByNames(groupByNames);
                    vi.setName(name);
                    // Duplicated combinations cannot take a single row's value, so sum and N are
                    // NaN rather than a made-up aggregate.
                    if (!distinctFlags[row]) {
                        vi.setSum(Double.NaN);
                        vi.setN(Double.NaN);
                    } else {
                        vi.setSum(rows.getDoubleAt(
                                row,
                                col));
                        vi.setN(1);
                    }
                    // The frequency is the new count if we have the freq column.
                    String freqColumnName = metadataAttrMap != null
                            ? (String) metadataAttrMap.get("Preagg.Freq.Column")
                            : null;
                    // The configured frequency column reports the row count instead: the duplicate
                    // count, or 1 for a unique combination. This overrides the NaN set above.
                    if (freqColumnName != null && name.equalsIgnoreCase(freqColumnName)) {
                        if (freq != null) {
                            vi.setSum(freq);
                            vi.setN(freq);
                        } else {
                            vi.setSum(1);
                            vi.setN(1);
                        }
                    }
                    l.add(vi);
                }
            }
        }
        return l;
    }

    private List<? extends ResponseMessage> handleMDSummary(
            LASRClientInterface client,
            int task,
            String outputTableName,
            LASRActionOptions options) throws LASRException, IOException {
        LASRMDSummaryOptions o = (LASRMDSummaryOptions) options;
        List<ResponseMessage> l = new ArrayList<ResponseMessage>();
        // Each GROUP BY set runs as its own summary request, sharing the top-level limits,
        // variables, order and computed columns but keeping its own where clause and GROUP BY
        // columns.
        for (LASRGroupBySet group : o.getGroupBySets()) {
            LASRSummaryOptions summaryOptions = new LASRSummaryOptions();
            summaryOptions.setMaxResponseCount(o.getMaxResponseCount());
            summaryOptions.setLimit(o.getLimit());
            summaryOptions.setFlags(o.getFlags());
            summaryOptions.setFlags2(o.getFlags2());
            summaryOptions.setWhereClause(group.getWhereClause());
            summaryOptions.setVarNames(o.getVarNames());
            summaryOptions.setGroupByVarNames(group.getGroupByVarNames());
            summaryOptions.setGroupByFormatNames(group.getGroupByFormatNames());
            summaryOptions.setOrderByVarNames(o.getOrderByVarNames());
            summaryOptions.setOrderByFormatNames(o.getOrderByFormatNames());
            summaryOptions.setSortOrder(o.getSortOrder());
            summaryOptions.setTempComputedColumnExpression(o.getTempComputedColumnExpression());
            summaryOptions.setTempComputedColumnNames(o.getTempComputedColumnNames());
            // These calls go back through the handler chain; the nested-action marker was set only
            // on the original options, so these new summary options are not marked.
            LASRVarInfo[] rows = client.getSummary(
                    outputTableName,
                    summaryOptions);
            LASRMDSummaryInfo msi = new LASRMDSummaryInfo();
            msi.setVarInfo(rows);
            // The response count is the number of rows returned by the nested summary, not the
            // requested maximum.
            msi.setActualResponseCount(rows.length);
            msi.setGroupByVarNames(group.getGroupByVarNames());
            l.add(msi);
        }
        return l;
    }
    
}
