package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.IMcVariableImportanceData;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.LASRFitModelScoringCodeOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strategy specific code for Decision tree running on LASR.
 */
public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult
{
    private static final Class<LasrDecisionTreeQueryRunner> MY_CLASS = LasrDecisionTreeQueryRunner.class;
    protected String DTREE_TABLE_NAME = "dtree";

    protected DecisionTreeDefinition _definition = null;

    private SimpleInternalResult _primaryResults;

    protected LASRDecisionTreeNodeInfo[] treeResult;

    protected EnumCasStatus casStatus = EnumCasStatus.ok;

    private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<>();
    private Map<Integer, String> nodeIdToNodePath = new HashMap<>();

    private HashMap<String, Map<Object, Object>> predictorValueToRawMap = new HashMap<>();

    protected IModelComparisonData comparisonData;
    protected PartitionInfo partitionInfo;

    // Where clause to restrict the input data to the desired rows.
    private String whereClause = null;

    protected GeneratedModel curGeneratedModel;

    // ----------------------------------------------------------------------------------------------------------------
    // ------------- Methods required for decision tree --------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Build a set of decision tree options typical to a normal decision tree.
     * 
     * @param definition
     * @param filter
     * @return
     */
    private LASRDecisionTreeOptions getDtreeTrainOptions(DecisionTreeDefinition definition, Filter filter,
            boolean scoreCode, int leafId)
    {
        // Returns null when a predictor maps to the target or an earlier predictor's column; the
        // severe duplicate-variable error has already been logged and the CAS status set by then.
        LASRDecisionTreeOptions options = new LASRDecisionTreeOptions();

        List<String> allVarList = new ArrayList<>();

        // Target
        ModelVariable targetVariable = curGeneratedModel.getTargetVariable();
        String targetName = targetVariable.getColumnName();
        allVarList.add(targetName);

        List<String> predictors = definition.getIndependentVariables();
        List<String> varList = new ArrayList<>();
        List<String> varFormatList = new ArrayList<>();
        List<String> varNominalList = new ArrayList<>();

        varList.add(targetName);

        // Numeric variables always go out with BEST32.; only non-numeric ones use their own
        // format, and each entry in the format list lines up with the variable list.
        String targetFormat = "BEST32.";
        if (!targetVariable.isNumeric())
        {
            targetFormat = targetVariable.getFormat();
        }
        if (targetVariable.isCategorical())
        {
            varNominalList.add(targetName);
        }

        varFormatList.add(targetFormat);

        // predictors
        if (predictors != null && !predictors.isEmpty())
        {
            for (String predBi : predictors)
            {
                String predName = getColNameForBirdName(predBi);
                // The check uses the resolved column name, so two different names that resolve to
                // the same column also count as duplicates.
                if (!allVarList.contains(predName))
                {
                    allVarList.add(predName);

                    String predFormat = "BEST32.";
                    if (!isNumericForBirdName(predBi))
                    {
                        predFormat = getSASExecutionFormatForBirdName(predBi);
                    }

                    varList.add(predName);

                    if (isCategoricalForBirdName(predBi))
                    {
                        varNominalList.add(predName);
                    }

                    varFormatList.add(predFormat);
                }
                else
                {
                    casStatus = EnumCasStatus.duplicateVariablesInQuery;
                    DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.duplicateVariablesInQuery,
                            new Exception("Decision tree query does not allow duplicate variables."));
                    dataErrorHandler.addError(dataError);
                    return null;
                }
            }
        }

        options.setVarNames(allVarList);
        options.setFormatNames(varFormatList);
        options.setTargetVarName(targetName);
        options.setNominalVarNames(varNominalList);
        if (definition.getBinCountIndep() > 0)
        {
            options.setBins(definition.getBinCountIndep());
        }
        if (definition.getBinCountDependent() > 0)
        {
            options.setTargetVarBins(definition.getBinCountDependent());
        }
        options.setMaxLevel(definition.getMaxLevels());
        options.setMaxBranches(definition.getMaxBranches());
        options.setLeafSize(definition.getLeafSize());
        // Flag bits are ORed onto whatever the options object already holds, so bits set here and
        // below build up rather than replace one another.
        options.setTreeFlag(options.getTreeFlag() | 0x4000);

        if (definition.getConfidenceLevel() > 0.0)
        {
            options.setConfidenceLevel(definition.getConfidenceLevel());
        }
        else
        {
            // A confidence level of zero or below falls back to 0.25.
            options.setConfidenceLevel(0.25);
        }

        options.setPruneTree(definition.isPrune() ? 1 : 0);

        options.setMultiVar(definition.isReUseIndependentVariables() ? 1 : 0);

        if (!definition.isIncludeMissing())
        {
            options.setTreeFlag(options.getTreeFlag() | 4);
        }

        if (!definition.isRapidGrowth())
        {
            options.addTreeFlag(640);
        }

        if (definition.isGenStat())
        {
            options.setTreeFlag(options.getTreeFlag() | 0x400);
        }

        boolean isAssess = false;
        if (isAssess)
        {
            options.setTreeFlag(((options.getTreeFlag() & ~1) | 0x1000));
        }

        boolean isScoring = false;
        if (isScoring)
        {
            LogHelper.debug(MY_CLASS, "Scoring decision tree with tree node data structures");
            options.setScoringTreeNodes(treeResult);
        }

        options.setMergeBins(1);

        if (scoreCode)
        {
            setupScoreCode(options, definition);
        }

        if (filter == null)
        {
            // With no filter passed in, the query filter is copied so the partition and leaf
            // filters added below never change the shared one.
            Filter filterCopy = _filter == null ? new Filter() : _filter.makeCopy();
            // Outside the all-training case, rows are limited to the training partition value; a
            // parse failure is logged and training then goes on without that restriction.
            if (!(partitionInfo.equals(PartitionInfo.allTrainPartition)))
            {
                try
                {
                    String partitionBirdId = partitionInfo.getBirdId();
                    boolean isNumeric = isNumericForBirdName(partitionBirdId);
                    filterCopy.add(eqFilter(
                            partitionInfo.getBirdId(),
                            partitionInfo.getTrainRaw(isNumeric)));
                }
                catch (ParseException e)
                {
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                    dataErrorHandler.addError(dataError);
                }
            }

            GeneratedModel gmCopy = curGeneratedModel.copy();
            // Filter inputs are removed from the model copy, so only the filter object handed over
            // here restricts the rows.
            gmCopy.removeInput(EnumModelVariableRole.filter);

            // Add predictors to model
            if (predictors != null && !predictors.isEmpty())
            {
                for (String predBi : predictors)
                {
                    CacheColumn column = getCacheColumnForBirdName(predBi);
                    ModelVariable variable = gmCopy.createVariable(this, column, EnumModelVariableRole.input);
                    gmCopy.addInput(variable);
                }
            }

            // A positive leaf id limits training to rows on that leaf's split path; 0 or below
            // trains on the whole filtered data.
            if (leafId > 0)
            {
                Filter splitPathFilter = getFilterForLeaf(leafId, definition);
                filterCopy.add(splitPathFilter);
            }

            commonOptionsSetupReplaceFilter(options, gmCopy, filterCopy);
        }
        else
        {
            GeneratedModel gmCopy = curGeneratedModel.copy();
            gmCopy.removeInput(EnumModelVariableRole.filter);
            commonOptionsSetupReplaceFilter(options, gmCopy, filter);
        }

        // The where clause is kept for later use only when one was produced, so an earlier
        // non-empty value is not wiped out.
        String whereClause = options.getWhereClause();
        if (whereClause != null && !whereClause.isEmpty())
        {
            this.whereClause = whereClause;
        }

        return options;
    }

    protected boolean pruneWithValidationData(DecisionTreeDefinition definition)
    {
        // Validation pruning needs a real partition; with no partition info or all-training data
        // it is always off.
        return (definition.isPruneWithValidation() && partitionInfo != null && !partitionInfo
                .equals(PartitionInfo.allTrainPartition));
    }

    /**
     * Get the length of the target levels
     * @param targetBirdName
     *            The tareget variable name
     * @param lasrTable
     *            The lasr table name
     * @return
     */
    protected int getTargetLevelLength(String targetBirdName, String lasrTable)
    {
        int length = 0;

        // Non-categorical targets have no level length and return 0.
        if (!curGeneratedModel.getTargetVariable().isCategorical())
        {
            return length;
        }

        boolean isCategorical = curGeneratedModel.getTargetVariable().isCategorical();

        if (!isUserDefinedFormatForBirdName(targetBirdName) && isCategorical)
        {
            int colWidth = curGeneratedModel.getTargetVariable().getLength();
            length = colWidth;
        }

        if (isUserDefinedFormatForBirdName(targetBirdName))
        {
            // With a user-defined format, the longest formatted value is measured in UTF-8 bytes,
            // so "é" counts as 2 and the width covers multi-byte characters.
            Map<String, Object> possibleValueMap = getDistinctFormattedValues(
                    lasrTable,
                    targetBirdName, false, true,
                    getSASExecutionFormatForBirdName(targetBirdName));

            if (possibleValueMap != null && !possibleValueMap.isEmpty())
            {
                // Longest formatted value, in UTF-8 bytes
                int colWidth = 0;
                colWidth = possibleValueMap.values().parallelStream().filter(o -> o != null).mapToInt(o -> {
                    try
                    {
                        return (o + "").getBytes("UTF-8").length;
                    } catch (UnsupportedEncodingException e)
                    {
                        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                                e);
                        dataErrorHandler.addError(dataError);
                    }
                    return 0;
                }).max().getAsInt();

                length = colWidth;
            }
        }

        return length;
    }

    /**
     * Set up action score code.
     * 
     * @param options
     * @param definition
     */
    protected void setupScoreCode(LASRDecisionTreeOptions options, DecisionTreeDefinition definition)

    {
        // A score code number of 0 or above turns on score-code generation; a negative number
        // leaves it off.
        if (definition.getScoreCodeNumber() >= 0)
        {
            LASRFitModelScoringCodeOptions codeOptions = new LASRFitModelScoringCodeOptions();
            codeOptions.setFlags(2);
            options.setScoringCode(codeOptions);
            options.addTreeFlag(2048);
        }
    }

    /**
     * Resolve node.
     * 
     * @param definition
     * @return
     */
    private int resolveNodeId(DecisionTreeActionDefinition definition)
    {
        List<Integer> matchList = new ArrayList<>();
        int nodeIdPrevious = resolveNodeIdFromPreviousVersionAction(definition.getNodePath(), matchList);
        return nodeIdPrevious;
    }

    /**
     * Build options for the decision tree split action. This is done by simply configuring the normally definition to
     * continue the tree down from the node identified by the action
     * 
     * @param definition
     * @return
     */
    private LASRDecisionTreeOptions getDtreeSplitOptions(DecisionTreeActionDefinition definition, boolean prune)
    {
        DecisionTreeDefinition def = definition.copy();

        // A node id of -1 means the node must be found again by matching its stored path against
        // the current tree.
        int nodeId = definition.getNodeId();
        if (nodeId == -1)
        {
            nodeId = resolveNodeId(definition);
        } 
        int splitId = nodeId;

        // Lookup the level on the results.
        LASRDecisionTreeNodeInfo[] previousTree = this.getCurrentTreeResult();
        LASRDecisionTreeNodeInfo splitNode = Arrays.stream(previousTree)
                .filter(n -> n.getNodeID() == splitId)
                .findFirst().orElse(null);
        int splitLevel = 0;
        if (splitNode != null)
        {
            // This is the level where the split will happen
            splitLevel = splitNode.getLevelID();
        }

        // Depth is made relative to the split node, e.g. a max of 6 at level 2 lets the subtree
        // grow 4 more levels.
        int relativeSplitDepth = ((DecisionTreeActionDefinition) def).getMaxLevels() - splitLevel;

        def.setMaxLevels(relativeSplitDepth);

        List<String> predictors = definition.getActionIndependentVariables();
        def.setIndepVars(predictors);

        LASRDecisionTreeOptions options = getDtreeTrainOptions(def, null, false, splitId);
        // A failed path conversion stops the split, since growing from a node that only partly
        // matched would put the subtree in the wrong place.
        if (_queryProperties.getDataErrorHandler()
                .doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted))
        {
            return null;
        } 

        if (options != null)
        {
            buildChildrenSetForSplitNode(definition);
        } 

        return options;
    }

    protected String getDtreeTableName()
    {
        return DTREE_TABLE_NAME;
    }

    /**
     * Return true if we are running a decision tree wtih a classification target, false otherwise.
     * @param definition
     * @return true if we are running a decision tree wtih a classification target, false otherwise
     */
    protected boolean isAssessClassTree(DecisionTreeDefinition definition)
    {
        boolean retval = false;

        if (curGeneratedModel.getTargetVariable().isCategorical())
        {
            retval = true;
        }

        return retval;
    }

    /***
     * Return true if we are running a decision tree wtih a classification target, false otherwise. We keep in mind that
     * a numeric variable could be a classification variable if it has 10 or fewer bins.
     * @param definition
     * @return true if we are running a decision tree wtih a classification target, false otherwise
     * @see #isAssessClassTree
     */
    protected boolean isAssessNumericClassTree(DecisionTreeDefinition definition)
    {
        boolean retval = false;

        int targetBin = definition.getBinCountDependent();
        // A numeric target with 10 or fewer target bins is treated as a class target unless a true
        // regression tree was asked for.
        if (!curGeneratedModel.getTargetVariable().isCategorical())
        {
            if (!definition.isTrueRegressionTree() && targetBin <= 10)
            {
                retval = true;
            }
        }

        return retval;
    }

    protected boolean isBinnedRegression(DecisionTreeDefinition definition)
    {
        boolean retval = false;
        retval = !definition.isTrueRegressionTree()
                && !isAssessClassTree(definition)
                && !isAssessNumericClassTree(definition);
        return retval;
    }

    protected boolean isTrueRegressionOfAny(DecisionTreeDefinition definition)
    {
        boolean retval = false;
        retval = definition.isTrueRegressionTree();
        return retval;
    }

    /**
     * Returns true if the bird name points to a variable that is to be interpreted/treated/colled a nominal
     * rather than an interval.
     * 
     * @param birdName
     * @return
     */
    protected boolean isVarNominal(String birdName)
    {
        boolean retval = false;

        QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(birdName,
                _queryDataElementList);

        // Date, datetime and time items are treated as nominal as well as categorical ones; an
        // identifier with no visible item is not nominal.
        if (queryDataElement != null && (queryDataElement.isUsageCategorical()
                || "date".equals(queryDataElement.getDataType())
                || "datetime".equals(queryDataElement.getDataType())
                || "time".equals(queryDataElement.getDataType())))
        {
            retval = true;
        }
        return retval;
    }

    private int resolveNodeIdFromPreviousVersionAction(String nodePath, List<Integer> MatchList)
    {
        int retval = -1;
        List<String[]> nameValuePairs = new ArrayList<>();

        // The stored path joins one "name*<tab>*value" pair per tree level with "**<tab><tab>**";
        // each piece becomes a two-element array, name first, value second.
        String[] sepVars = nodePath.split("\\*\\*\\t\\t\\*\\*");
        for (String sepVar : sepVars)
        {
            String[] nameValue = sepVar.split("\\*\t\\*");
            nameValuePairs.add(nameValue);
        }

        // Matching always starts from the children of node 0, so node 0 is taken as the root and
        // is never itself added to the match list.
        List<Integer> children = nodeIdToChildrenIds.get(0);
        findMatchingNodeId(nameValuePairs, children, MatchList);

        // One match per path level is expected; fewer or extra matches mean the old path no longer
        // maps onto this tree, so a warning is logged but the deepest match found is still
        // returned.
        if (MatchList.size() != nameValuePairs.size())
        {
            DataError conversionError = new DataError(ErrorLevel.Warn,
                    ErrorType.dTreeInteractiveTreeConversionNotCompleted, new Exception(
                            "Conversion of interactive decision tree action from VAE exploration is not complete. "
                                    + "Usually this is caused by: The data or formats changed, the decision tree "
                                    + "algorithm changed."));
            _queryProperties.getDataErrorHandler().addError(conversionError);
        }
        if (MatchList.size() > 0)
        {
            // The last entry is the deepest node that matched; -1 is returned when nothing matched
            // at all.
            retval = MatchList.get(MatchList.size() - 1);
        }
        return retval;
    }

    private void findMatchingNodeId(List<String[]> nameValuePairs, List<Integer> children, List<Integer> MatchList)
    {
        if (children == null)
        {
            return ;
        }
        // The collected children are shared across every matching sibling, so when several
        // siblings match at one level, later recursive calls also see the children of earlier
        // siblings.
        List<Integer> childrenToContinue = new ArrayList<>();
        for (Integer childId : children)
        {
            String pathForNodeId = nodeIdToNodePath.get(childId);
            // Only the first pair is tested at this level; the recursion below drops it and tests
            // the remaining pairs against the next level's children.
            if (fallInThisBranch(pathForNodeId, nameValuePairs.get(0)))
            {
                MatchList.add(childId);
                // A matched node with no children is a leaf, so the walk stops on this branch
                // while the remaining siblings are still checked.
                if (nodeIdToChildrenIds.get(childId) == null)
                {
                    continue;
                }
                childrenToContinue.addAll(nodeIdToChildrenIds.get(childId));
                // Recursion stops once the last pair has been matched, so the match list never
                // grows deeper than the path.
                if ((childrenToContinue.size() > 0) && (nameValuePairs.size() > 1))
                {
                    findMatchingNodeId(nameValuePairs.subList(1, nameValuePairs.size()), childrenToContinue,
                            MatchList);
                }
            }
        }
    }

    private boolean fallInThisBranch(String pathForNodeId, String[] nameValuePair)
    {
        boolean retval = false;

        // Node paths are expected to look like "in(${biN}, ...)"; the group captures the variable
        // id, and "ibiN" is tried next for interactive variables.
        Pattern birdName = Pattern.compile("in\\(\\$\\{(bi\\d+)\\}*");
        Pattern interactiveBirdName = Pattern.compile("in\\(\\$\\{(ibi\\d+)\\}*");

        Matcher matcher = birdName.matcher(pathForNodeId);
        Matcher iMatcher = interactiveBirdName.matcher(pathForNodeId);

        boolean useIteractiveBirdName = false;

        String nameStr = "";
        String nameStrCopy = "";

        if (matcher.find())
        {
            nameStr = matcher.group(1);
            nameStrCopy = nameStr;
        }

        // A plain id wins over an interactive one; a path carrying neither form can never match.
        if (nameStr == null || nameStr.isEmpty())
        {
            // if not found try interactive birds
            if (iMatcher.find())
            {
                nameStr = iMatcher.group(1); // Get names like ibi#
                nameStrCopy = nameStr;

                if (nameStr != null)
                {
                    useIteractiveBirdName = true;
                }
            }
            else
            {
                return false;
            }
        }

        // Remove any prefix in the birdname and just work with the column name
        // that way we can match consistently against the node path.
        String colName = null;

        if (useIteractiveBirdName)
        {
            List<String> interactiveIndVars = _definition.getInteractiveIndVars();

            if (interactiveIndVars != null && interactiveIndVars.size() > 0)
            {
                // For an interactive id the number after "ibi" indexes the interactive
                // independent-variable list, e.g. "ibi2" selects its third entry; an index past
                // the end throws.
                int index = Integer.parseInt(nameStr.substring("ibi".length()));
                nameStr = interactiveIndVars.get(index);

                colName = getUnbinnedNameForColName(getColNameForBirdName(nameStr));
            }
            else
            {
                return false;
            }
        }
        else
        {
            colName = getUnbinnedNameForColName(getColNameForBirdName(nameStr));
        }

        // The path name may be the column name or the "!!id!!" binned form, so both are accepted.
        if (colName.equals(nameValuePair[0]) || nodePathBinnedName(nameStr).equals(nameValuePair[0]))
        {
            Map<Object, Object> value2RawMap = predictorValueToRawMap.get(nameStr);

            if (isVarNominal(nameStr))
            {
                // For nominal variables the text between "in(${id}, " and the last two characters
                // is a comma-separated value list; a value that itself contains a comma is split
                // apart and cannot match.
                String valueStr = pathForNodeId.substring(("in(${" + nameStrCopy + "}, ").length(),
                        pathForNodeId.length() - 2);
                String[] values = valueStr.split(",");

                if (isNumericForBirdName(nameStr))
                {
                    // Numeric levels are compared with a 1e-12 tolerance, so text such as "1" and
                    // "1.0" match.
                    double valueToCheck = MathUtil.parseObjectIntoDouble(nameValuePair[1], getDataErrorHandler());
                    for (int i = 0; i < values.length; i++)
                    {
                        String value = values[i];
                        value = StringUtil.unencodeSingleQuoteString(value);
                        Double valueD = new Double(value + "");
                        if (isEqual(1e-12, valueD, valueToCheck))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
                else
                {
                    // Character levels are compared after unquoting and trimming both sides, with
                    // case kept.
                    String valueToCheck = nameValuePair[1].trim();
                    for (int i = 0; i < values.length; i++)
                    {
                        String value = values[i];
                        value = StringUtil.unencodeSingleQuoteString(value);
                        valueStr = value.trim();
                        if (valueStr.equals(valueToCheck))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
            }
            else
            {
                // Interval paths hold bins like "[lo,hi),[lo,hi)"; cutting the prefix through "["
                // and the last three characters and then splitting on "),[" leaves "lo,hi" pairs.
                String binStr = pathForNodeId.substring(("in(${" + nameStrCopy + "}, [").length(),
                        pathForNodeId.length() - 3);
                String[] bins = binStr.split("\\),\\[");
                double value = MathUtil.parseObjectIntoDouble(nameValuePair[1], getDataErrorHandler());

                if (bins != null)
                {
                    for (String lowUpp : bins)
                    {
                        String[] lu = lowUpp.split(",");

                        Double low = null;
                        Double high = null;

                        // When a raw-value map exists for the variable, the bin bounds are looked
                        // up as keys rather than parsed, and a missing key skips that bin.
                        if (value2RawMap == null)
                        {
                            low = Double.valueOf(lu[0]);
                            high = Double.valueOf(lu[1]);
                        }
                        else
                        {
                            low = (Double) value2RawMap.get(lu[0]);
                            high = (Double) value2RawMap.get(lu[1]);
                        }

                        // Bins are half-open: the low bound is included and the high bound
                        // excluded, each with a 1e-12 tolerance.
                        if (low != null && high != null &&
                                ComparisonUtil.leq(low, value, 1e-12)
                                && ComparisonUtil.lt(value, high, 1e-12))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
            }
        }
        return retval;
    }

    //  Create a variable importance structure that has no data.
    private void createVarImpForModelCompare()
    {
        List<IMcVariableImportanceData> mcImportanceList = new ArrayList<>();
        ((ModelComparisonData) comparisonData).setVariableImportanceData(mcImportanceList);
    }

    /**
     * The "!!" wrapper is the binned form under which a variable can appear in a node path.
     */
    private String nodePathBinnedName(String birdName)
    {
        return "!!" + birdName + "!!";
    }
}
