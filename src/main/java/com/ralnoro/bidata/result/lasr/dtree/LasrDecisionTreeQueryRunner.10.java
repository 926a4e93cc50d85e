package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult
{
    protected DecisionTreeDefinition _definition = null;
    private SimpleInternalResult _primaryResults;
    protected SimpleInternalResult _infoBarResults;

    protected LASRDecisionTreeNodeInfo[] treeResult;
    protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();
    private List<Double> targetLowerBounds = new ArrayList<Double>();
    private List<Double> targetUpperBounds = new ArrayList<Double>();

    private TreeMap<TargetValueKey, Object> ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
    private TreeMap<TargetValueKey, Object> ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
    private HashSet<String> currentAvailableTargetValues = new LinkedHashSet<String>();
    private HashSet<TargetValueKey> currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
    private Map<String, SimpleColumnResult> valueToColumnMap = new HashMap<String, SimpleColumnResult>();

    protected GeneratedModel curGeneratedModel;
    protected Object selectedEventLevel = null;

    /**
     * Prepare the tooltips result node with the correct column values.
     *
     */
    protected void getToolTipsResult(final int rowNum, final int numObs, final boolean needMissingToolTips)
    {
        if (_definition.getDependentValuePrefix() != null || _definition.getToolTips() != null)
        {
            NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
            GenericSyntheticColumn prefixCol = _definition.getDependentValuePrefix();
            String prefixStr = null == prefixCol ? null : prefixCol.getName();
            GenericSyntheticColumnSet toolTips = _definition.getToolTips();
            NumberFormat percentFormatter = NumberFormat.getPercentInstance(_queryProperties.getClientLocale());
            percentFormatter.setMinimumFractionDigits(2);
            percentFormatter.setMaximumFractionDigits(2);

            if (ratioToTargetLevelMap.size() > 0)
            {
                boolean missingColHasAdded = false;
                boolean thisNodeHasMissing = treeResult[rowNum].getNumMissing() > 0;
                for (TargetValueKey key : ratioToTargetLevelMap.keySet())
                {
                    String countInfo = "";
                    String countInfoMiss = "";
                    int nMiss = key.getNMiss();
                    // Dividing by numObs yields NaN or Infinity when numObs is 0, so callers are
                    // expected to pass the node's observation count as a positive value.
                    double ciMiss = new Double(nMiss) / numObs;
                    double ciAdj = key.getCi();
                    if (key.getCi() != 0)
                    {
                        if (nMiss == 0)
                        {
                            ciAdj = key.getCi();
                        }
                        else
                        {
                            // The key's ratio includes the missing observations, so their share is
                            // subtracted to get the share of the level alone. For example, ci 0.40
                            // with 10 missing of 100 observations gives 0.30, shown as "30
                            // (30.00%)".
                            ciAdj = key.getCi() - ciMiss;
                        }
                        countInfoMiss = intFormat.format(nMiss) + " (" + percentFormatter.format(ciMiss) + ")";
                        // The count is rebuilt from the ratio and rounded, so it can differ by one
                        // from an exact count when the ratio is not an exact multiple of 1/numObs.
                        countInfo = intFormat.format(Math.round(numObs * ciAdj)) + " (" + percentFormatter.format(ciAdj) + ")";
                    }
                    else
                    {
                        // A zero ratio leaves countInfo empty, except when a numeric target has
                        // more than 10 bins, where an explicit "0 (0.00%)" is written instead.
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            countInfo = intFormat.format(Math.round(0)) + " (" + percentFormatter.format(0) + ")";
                        }
                    }

                    // A level seen for the first time in this row has no values for the rows
                    // already built, so one empty cell is added for each earlier row to keep the
                    // columns aligned with row numbers.
                    if (!currentAvailableTargetValues.contains(key.getLevel()))
                    {
                        for (int i = 0; i < rowNum; i++)
                        {
                            if (toolTips == null)
                            {
                                addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), "", "primary", "targetValuePrefix");
                            }
                            else
                            {
                                addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), "", "primary");
                                if (needMissingToolTips)
                                {
                                    // The missing column is back-filled together with the level
                                    // column, so it gets the same number of earlier rows.
                                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                                    missingColHasAdded = true;
                                }
                            }
                        }
                    }

                    // These sets live across calls, so they gather every level seen in any row so
                    // far. They drive the back-fill above and the empty cells written further
                    // down.
                    currentAvailableTargetValues.add(key.getLevel());
                    currentAvailableKeys.add(key);

                    if (toolTips == null)
                    {
                        addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), countInfo, "primary", "targetValuePrefix");
                    }
                    else
                    {
                        // A key that carries missing observations writes the missing column before
                        // its own level column.
                        if (key.getNMiss() > 0)
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                              getStringResourceForLanguageLocale("missing.txt"), countInfoMiss, "primary");
                            missingColHasAdded = true;
                        }
                        else if (needMissingToolTips && !thisNodeHasMissing && !missingColHasAdded &&
                                 !(_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric()))
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                              getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                            missingColHasAdded = true;
                        }

                        // For a numeric target with more than 10 bins, the level column shows the
                        // node's total missing count instead of the level's own count.
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            ciMiss = new Double(treeResult[rowNum].getNumMissing()) / numObs;
                            countInfoMiss = intFormat.format(treeResult[rowNum].getNumMissing()) + " (" + percentFormatter.format(ciMiss) + ")";
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), countInfoMiss, "primary");
                        }
                        else
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), countInfo, "primary");
                        }
                    }
                }
                // Levels seen in earlier rows but absent from this row still need a cell, so an
                // empty value is written for each of them. This works because the map's values are
                // the level strings compared against currentAvailableTargetValues.
                List<String> levelsNotUsed = new ArrayList<String>(currentAvailableTargetValues);
                levelsNotUsed.removeAll(ratioToTargetLevelMap.values());
                for (String levl : levelsNotUsed)
                {
                    for (TargetValueKey key : currentAvailableKeys)
                    {
                        if (key.getLevel().equals(levl))
                        {
                            if (toolTips == null)
                            {
                                addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), "", "primary", "targetValuePrefix");
                            }
                            else
                            {
                                if (key.getNMiss() > 0)
                                {
                                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                                    missingColHasAdded = true;
                                }
                                addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), "", "primary");
                            }
                        }
                    }
                }
                // If nothing in this row filled the missing column, an empty cell is added so the
                // column does not fall one row short.
                if (needMissingToolTips && !missingColHasAdded && toolTips != null &&
                    !(_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric()))
                {
                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                }
            }
        }
    }

    /**
     * Builds the filled tooltip cells for one row from ratioToTargetLevelFilledMap, using the same
     * count and percentage rules as getToolTipsResult. It does not back-fill for levels first seen
     * in this row.
     */
    protected void getToolTipsFilledResult(final int rowNum, final int numObs, final boolean needMissingToolTips)
    {
        if (_definition.getToolTipsFilled() != null)
        {
            NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
            GenericSyntheticColumnSet toolTipsFilled = _definition.getToolTipsFilled();
            NumberFormat percentFormatter = NumberFormat.getPercentInstance(_queryProperties.getClientLocale());
            percentFormatter.setMinimumFractionDigits(2);
            percentFormatter.setMaximumFractionDigits(2);
            boolean thisNodeHasMissing = treeResult[rowNum].getNumMissing() > 0;
            boolean missingColHasAdded = false;

            if (ratioToTargetLevelFilledMap.size() > 0)
            {
                for (TargetValueKey key : ratioToTargetLevelFilledMap.keySet())
                {
                    int nMiss = key.getNMiss();
                    String countInfo = "";
                    String countInfoMiss = "";
                    double ciMiss = new Double(nMiss) / numObs;
                    double ciAdj = key.getCi();
                    if (key.getCi() != 0)
                    {
                        if (nMiss == 0)
                        {
                            ciAdj = key.getCi();
                        }
                        else
                        {
                            ciAdj = key.getCi() - ciMiss;
                        }
                        countInfoMiss = intFormat.format(nMiss) + " (" + percentFormatter.format(ciMiss) + ")";
                        countInfo = intFormat.format(Math.round(numObs * ciAdj)) + " (" + percentFormatter.format(ciAdj) + ")";
                    }
                    else
                    {
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            countInfo = intFormat.format(Math.round(0)) + " (" + percentFormatter.format(0) + ")";
                        }
                    }

                    if (key.getNMiss() > 0)
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, " ",
                                                          getStringResourceForLanguageLocale("missing.txt"), countInfoMiss, "primary");
                        missingColHasAdded = true;
                    }
                    else if (needMissingToolTips && !thisNodeHasMissing && !missingColHasAdded)
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, " ",
                                                          getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                        missingColHasAdded = true;
                    }
                    // For a numeric target with more than 10 bins, the cell shows the node's
                    // missing count, as in getToolTipsResult.
                    if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                    {
                        ciMiss = new Double(treeResult[rowNum].getNumMissing()) / numObs;
                        countInfoMiss = intFormat.format(treeResult[rowNum].getNumMissing()) + " (" + percentFormatter.format(ciMiss) + ")";
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, key.getLevel(), key.getLabel(), countInfoMiss, "primary");
                    }
                    else
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, key.getLevel(), key.getLabel(), countInfo, "primary");
                    }
                }
            }
        }
    }

    @Override
    public String getSASExecutionFormatForBirdName(String biName)
    {
        // Numeric columns are given a fixed wide numeric format. All other columns fall back to
        // the superclass.
        if (isNumericForBirdName(biName))
        {
            return "BEST32.";
        }

        return super.getSASExecutionFormatForBirdName(biName);
    }

    /**
     * Writes the event value, label and text into the info bar. Returns true at once when there is
     * no info bar. Returns false when the query has been asked to stop.
     */
    private boolean addEventToInfoBarResults()
    {
        boolean success = true;

        if (_infoBarResults == null)
        {
            return true;
        }
        String eventV = "";
        if (selectedEventLevel instanceof String)
        {
            eventV = (String) (selectedEventLevel);
        }
        else if (selectedEventLevel != null && !isBinnedRegression(_definition))
        {
            // A numeric level that parses to NaN is shown as ".". Any other number is formatted
            // with the US locale, so the value stays locale-independent.
            if (Double.isNaN(new Double(selectedEventLevel.toString())))
            {
                eventV = ".";
            }
            else
            {
                eventV = StringUtil.getFormattedStringForDouble(getSASExecutionFormatForBirdName(_definition.getDependentVar()), new Double(selectedEventLevel.toString()), Locale.US);
            }
        }
        else
        {
            // For binned regression, or when no event level is selected, the event value is stored
            // as null.
            eventV = null;
        }
        _infoBarResults.addData(_definition.getEventValue(), eventV);
        String event = getEventString();

        // With no event text, the label is set to an empty string rather than to the localized
        // format.
        if (event.equals(""))
        {
            _infoBarResults.addData(_definition.getEventLabel(), "");
        }
        else
        {
            String evtLabel = LocalizeHelper.getLocalizedToken("decision.tree.info.bar.Event.label.value.fmt.txt", _queryProperties);
            evtLabel = StringUtil.replaceTextParameter(evtLabel, event, _queryProperties.getClientLocale());
            _infoBarResults.addData(_definition.getEventLabel(), evtLabel);
        }

        _infoBarResults.addData(_definition.getEvent(), event);
        if (shouldQueryStopExecution())
        {
            success = false;
        }

        return success;
    }

    protected String getEventString()
    {
        String retval = "";

        // For a numeric target, the level may arrive as a Double or as a string. A null level,
        // ".", or text that cannot be parsed all end up NaN and are shown with the localized
        // missing text.
        if (isAssessClassTree(_definition))
        {
            if (curGeneratedModel.getTargetVariable().isNumeric())
            {

                double dbLevel = Double.NaN;
                if (selectedEventLevel instanceof Double)
                {
                    dbLevel = ((Double) (selectedEventLevel)).doubleValue();
                }
                else if (selectedEventLevel != null && !((String) selectedEventLevel).trim().equals("."))
                {
                    try
                    {
                        dbLevel = NumberFormat.getInstance(Locale.US).parse((String) selectedEventLevel).doubleValue();
                    }
                    catch (Exception e)
                    {
                        // an unparseable level is treated as missing
                    }
                }
                if (Double.isNaN(dbLevel))
                {
                    retval = getStringResourceForLanguageLocale("missing.txt");
                }
                else
                {
                    String portableFormat = curGeneratedModel.getTargetVariable().getPortableFormat();
                    retval = FormatUtil.getFormattedValue(dbLevel, portableFormat, _queryProperties.getClientLocale());
                }
            }
            else
            {
                // For a character target, a blank level stands for missing. A null level here
                // would throw.
                if (((String) selectedEventLevel).trim().isEmpty())
                {
                    retval = getStringResourceForLanguageLocale("missing.txt");
                }
                else
                {
                    retval = (String) selectedEventLevel;
                }
            }
        }
        else if (isAssessNumericClassTree(_definition))
        {
            // The selected level is a bin index. Any fraction is dropped by intValue.
            int binId = new Double(selectedEventLevel.toString()).intValue();

            // Bounds are loaded lazily from the last cache entry, and only while none have been
            // loaded yet.
            if (targetLowerBounds.size() == 0 && _entries != null && _entries.size() > 0)
            {
                targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
                targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            }
            // An index past the end of either bounds list leaves the event text empty.
            if ((targetLowerBounds != null && targetLowerBounds.size() > binId) && (targetUpperBounds != null && targetUpperBounds.size() > binId))
            {
                // The lower and upper bounds are sorted separately, so the index picks the
                // binId-th smallest of each rather than a stored pair.
                List<Double> targetLowerBoundsCopy = targetLowerBounds.stream().sorted().collect(Collectors.toList());
                List<Double> targetUpperBoundsCopy = targetUpperBounds.stream().sorted().collect(Collectors.toList());
                String binBound = bestLocalizedTargetLowerUpperBound(targetLowerBoundsCopy.get(binId), targetUpperBoundsCopy.get(binId), _definition.getDependentVar(), _queryProperties);
                retval = binBound;
            }
        }
        else
        {
            retval = "";
            // No event text is produced on this path, but the bounds are still loaded from the
            // last cache entry for later use.
            if (targetLowerBounds.size() == 0 && _entries != null && _entries.size() > 0)
            {
                targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
                targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            }
        }

        return retval;
    }

    private void addDynamicColumnSetWithStringData(SimpleInternalResult result, GenericSyntheticColumnSet toolTips,
                                                   final String columnName, final String columnLabel,
                                                   final String dataValue, final String group)
    {
        // A column is reused per tooltip set and column name, so repeated calls append rows to the
        // same column instead of creating duplicates.
        String valueKey = toolTips.getName() + "#" + columnName;
        SimpleColumnResult toolTipResult = valueToColumnMap.get(valueKey);
        if (toolTipResult == null)
        {
            // The synthetic column is named after the tooltip set and keyed by column name, but it
            // gets a fresh unique result identifier so several level columns can share one set
            // name.
            GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(toolTips.getName(),
                                                                                            columnLabel,
                                                                                            "$",
                                                                                            group,
                                                                                            toolTips.getPurpose(),
                                                                                            "column");
            String uniqueIdentifier = toolTips.getName() + "-" + toolTips.makeUniqueName("ri");
            dynamicCol.setResultUniqueIdentifier(uniqueIdentifier);
            toolTipResult = new SimpleColumnResult(dynamicCol);
            result.addColumn(toolTipResult);
            toolTipResult.addColumnData(dataValue);
            valueToColumnMap.put(toolTips.getName() + "#" + columnName, toolTipResult);
        }
        else
        {
            toolTipResult.addColumnData(dataValue);
        }
    }

    private void addDynamicColumnWithStringData(SimpleInternalResult result, String prefixStr,
                                                final String columnName, final String columnLabel,
                                                final String dataValue, final String group, final String purpose)
    {
        GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(prefixStr + "#" + columnName,
                                                                                        columnLabel,
                                                                                        "$",
                                                                                        group,
                                                                                        purpose,
                                                                                        "column");

        SimpleColumnResult percentAllResult = new SimpleColumnResult(dynamicCol);
        // A new column object is built on every call, but it is added only when no column of that
        // name exists yet. The data is then added under that name.
        int colIndex = result.findColumnIndex(prefixStr + "#" + columnName);
        if (colIndex == -1)
        {
            result.addColumn(percentAllResult);
        }
        result.addData(dynamicCol, dataValue);
    }

    private void addColumnWithStringData(SimpleInternalResult result,
                                         final String columnName, final String columnLabel,
                                         final String dataValue, final String group, final String purpose)
    {
        GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(columnName,
                                                                                        columnLabel,
                                                                                        "$",
                                                                                        group,
                                                                                        purpose,
                                                                                        "column");

        SimpleColumnResult percentAllResult = new SimpleColumnResult(dynamicCol);
        int colIndex = result.findColumnIndex(columnName);
        if (colIndex == -1)
        {
            result.addColumn(percentAllResult);
        }
        result.addData(dynamicCol, dataValue);
    }
}
