/*
 * Builds the server action options for k-cluster training and for the summary pass that feeds
 * standardization, and picks the clustering type from the kinds of input columns.
 * getStandardizingOptions selects the same measures, in the same measure-list order, as
 * createKClusterTrainOptions. Means and standard deviations from that summary therefore line up by
 * index with the training names that addStandardization rewrites. Standardization and
 * computed-column handling both add to the options' temp computed expression and names through
 * addAdditionalCalculations and mergeArrays, appending rather than replacing. varNameMap is filled
 * in place with original-to-standardized names.
 */
package com.ralnoro.bidata.query.clustering;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ClusterInputVariable;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.WhereClause;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRClusterOptions;
import com.ralnoro.lasr.LASRFitModelScoringCodeOptions;
import com.ralnoro.lasr.LASRSummaryOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class ClusterQueryRunnerHelper {

	    public static final String KEY_INIT = "init";
	    public static final String KEY_MODEL_ID = "modelid";
	    public static final String KEY_MODEL = "model";
	    public static final String KEY_INSEED = "inseed";
	    public static final String KEY_OUTPUT_TABLES = "outputTables";
	    public static final String KEY_CODE = "code";
        public static final String DEFAULT_CODE_GROUP = "Group";

    public static LASRClusterOptions createKClusterTrainOptions(ClusteringDefinition clusteringDefinition,
                                                                List<QueryDataElement> queryDataElementList, /* All IQS Query Data Elements */
                                                                List<ClusterInputVariable> identifiersToTrainOnList, /* identifiers to include in the k-cluster training */
                                                                List<NamedColumnInterface> referencedColumnList, /* Previously extracted Referenced Columns, included here if they are stat columns */
                                                                WhereClause whereClause, QueryProperties queryProperties,
                                                                List<ClusterModelTable> clusterModelTableList, String trainedTableName,
                                                                String clusterIdServerColumnName, String initialCentroidTableName,
                                                                int maxIterations, GeneratedModel generatedModel, List<String> initialCentroidList,
                                                                double[] means, double[] stdDevs, Map<String, String> varNameMap) {

        // With an undefined clustering definition these fresh options come back with nothing set,
        // and neither standardization nor any varNameMap change happens.
        LASRClusterOptions kClusterOptions = new LASRClusterOptions();
        if (!clusteringDefinition.isDefined()) {
            return kClusterOptions;
        }

        kClusterOptions.setMethod(0);
        kClusterOptions.setClusterFlag(7);
        kClusterOptions.setNumClusters(clusteringDefinition.getClusterCount());
        kClusterOptions.setRandomSeed(clusteringDefinition.getClusterSeed());

        // Any initial assignment other than random keeps the init type at 0; random selects 1.
        int initType = 0;
        if (clusteringDefinition.getInitialClusterAssignment().equals(InitialClusterAssignment.random)) {
           initType = 1;
        }
        kClusterOptions.setInitType(initType);

        // Convergence is fixed here; only the iteration cap comes from the caller.
        kClusterOptions.setConvergence(0.00001);
        kClusterOptions.setMaxIterations(maxIterations);
        
        // Score code is requested only when the definition asks for it; the extra cluster flag is
        // added on top of the base flags set above, and the label comes from the query's unique
        // identifier provider.
        if (clusteringDefinition.buildScoreCodeResultSet()) {
            LASRFitModelScoringCodeOptions codeOptions = new LASRFitModelScoringCodeOptions();
            codeOptions.setFlags(2);
            codeOptions.setLabelID(queryProperties.getUniqueIdentifierProvider().getScoreCodeNumber());
            kClusterOptions.setScoringCodeOptions(codeOptions);
            kClusterOptions.addClusterFlag(64);
        }

        // Training variables follow the query's measure-list order, not the input-variable order.
        // The break stops a measure being added twice when its name appears twice in the input
        // list. Category inputs never enter this list.
        List<String> varStringList = new ArrayList<String>();
        for (MeasureColumn m : queryProperties.getMeasureList()) {
            for (String s : clusteringDefinition.getInputVariableList()) {
                if (m.getName().equals(s)) {
                    varStringList.add(m.getBinnedColumnName());
                    break;
                }
            }
        }

        // The array is taken before the referenced-column edits below. Training names keep
        // referenced computed columns, while only the temp-table list swaps them for the external
        // columns they refer to. For measures A and B, where B is a referenced computed column
        // built from X, training names are [A, B] and temp-table names are [A, X].
        String[] varStringArray = varStringList.toArray(new String[varStringList.size()]);

        // Remove computed columns that are referenced columns and add external references
        for (NamedColumnInterface c : referencedColumnList) {
            // remove drops only the first matching name, and external references already in the
            // list are not added again.
            varStringList.remove(c.getBinnedColumnName());
            for (String s : c.getExternalColumnReferencesThisRefersTo()) {
                if (!varStringList.contains(s)) {
                    varStringList.add(s);
                }
            }
        }
        String[] tempTableVarStringArray = varStringList.toArray(new String[varStringList.size()]);

        kClusterOptions.setVarNames(varStringArray);
        kClusterOptions.setTempTableVarNames(tempTableVarStringArray);

        // Rewrites entries of varStringArray in place and appends statements to the options' temp
        // computed expression. Because the computed-column expression below is placed in front of
        // whatever already exists, these standardization statements end up after the computed
        // column definitions.
        addStandardization(varStringArray, means, stdDevs, queryProperties, kClusterOptions, varNameMap);

        // Setting the names again after standardization makes the options carry the standardized
        // names, whatever setVarNames did with the array passed earlier.
        kClusterOptions.setVarNames(varStringArray);

        // now get computed Columns
        String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);
        // The computed-column expression goes first and any standardization statements already in
        // the options follow it. The names are merged in the same order, computed names first.
        if (computedColumnString != null && computedColumnString.length() > 0) {
            // Does an expression already exist where we must append to it?
            String combinedExpressions = computedColumnString;
            if (kClusterOptions.getTempComputedColumnExpression() != null) {
                combinedExpressions += kClusterOptions.getTempComputedColumnExpression();
            }
            kClusterOptions.setTempComputedColumnExpression(combinedExpressions);

            String[] combinedNames = mergeArrays(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList), kClusterOptions.getTempComputedColumnNames());
            kClusterOptions.setTempComputedColumnNames(combinedNames);
        }

        //Add where clause information
        if (Filter.isWhereClauseValid(whereClause.toString())) {
            // whereClause must be non-null because its string is checked above; a clause that
            // fails the validity check leaves the options without a where clause.
            kClusterOptions.setWhereClause(whereClause.toString());
        }

        return kClusterOptions;
    }

    public static ClusteringTypeEnum getClusteringType(QueryProperties queryProperties) {

        //Defaults to kMeans; all nominal gives kMode, mixed gives kPrototype.
        ClusteringTypeEnum clusteringTypeEnum = ClusteringTypeEnum.kMeans;

        ClusteringDefinition clusteringDefinition = ProceduralQueryFactory.getClusteringDefinition(queryProperties);

        List<String> inputVariableList = clusteringDefinition.getInputVariableList();
        boolean allNominal = true;
        boolean allInterval = true;
        if (inputVariableList.size() > 0) {
            // Each name is resolved first as a measure and only then as a category; a name
            // matching neither changes neither flag.
            for (String inputVariable: inputVariableList) {
                MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(inputVariable);
                if (measureColumn != null) {
                    allNominal = false;
                }
                else { //It's a category column.

                    CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(inputVariable);

                    if (categoryColumn != null) {
                        allInterval = false;
                    }
                }
            }
        }

        // All measures gives kMeans, all categories kMode, and a mix kPrototype. An empty input
        // list, or one whose names all fail to resolve, leaves both flags true and so also yields
        // kMode.
        if(allNominal || allInterval) {
            if (allNominal) {
                clusteringTypeEnum = ClusteringTypeEnum.kMode;
            }
        }
        else {
            clusteringTypeEnum = ClusteringTypeEnum.kPrototype;
        }

        return clusteringTypeEnum;
    }

   /**
      * Convert a list of ClusterInputVariable values into a list of Strings for the first value only (the identifier).
    * E.g. turn this: <"DIM_DATE_1.Year Quarter Nbr (UC)","test"> <DIM_DATE_1.Year Quarter Month Nbr,null>
    * into this: [DIM_DATE_1.Year Quarter Nbr (UC), DIM_DATE_1.Year Quarter Month Nbr]
    * @param identifiersToTrainOnList
    * @return
    */
   public static List<String> getBirdIdentifiersFromIdentifierWithServerColumnList(List<ClusterInputVariable> identifiersToTrainOnList) {
      // A null list gives an empty list, and null entries are skipped, so the result can be
      // shorter than the input.
      List<String> birdIdentifierList = new ArrayList<String>();
      if (identifiersToTrainOnList != null) {
         for (ClusterInputVariable identifierWithServerColumn: identifiersToTrainOnList) {
            if (identifierWithServerColumn != null) {
               birdIdentifierList.add(identifierWithServerColumn.getIdentifier());
            }
         }
      }

      return birdIdentifierList;
   }

    /**
     * With gatherNominal true only nominal variables contribute; with false every variable does.
     * Entries with a null or empty server column are skipped in both cases. For server columns a
     * (nominal) and b (not nominal), the result is [a] with true and [a, b] with false.
     */
    public static String[] buildCasInputColumnArrayForKCluster(List<ClusterInputVariable> identifiersToTrainOnList, boolean gatherNominal) {

        List<String> casColumnList = new ArrayList<String>();

        if (identifiersToTrainOnList != null) {
            for (ClusterInputVariable identifierWithServerColumn: identifiersToTrainOnList) {
                boolean gatherName = true;
                if (gatherNominal &&
                        ! identifierWithServerColumn.getNominal()) {
                    gatherName = false;
                }
                if (gatherName){
                    String casColumnName = identifierWithServerColumn.getServerColumn();
                    if (casColumnName != null && casColumnName.length() > 0) {
                        casColumnList.add(casColumnName);
                    }
                }
            }
        }

        String[] casInputColumnArray = casColumnList.toArray(new String[casColumnList.size()]);

        return casInputColumnArray;
    }

    /**
     * Replaces each training variable that has a usable mean and a nonzero standard deviation with
     * a generated column holding (value - mean) / stdDev. means and stdDevs must have at least as
     * many entries as varNames, indexed the same way. A null means array skips standardization
     * entirely.
     */
    private static void addStandardization(String[] varNames, double[] means, double[] stdDevs,
                                    QueryProperties queryProperties,
                                    LASRClusterOptions kClusterOptions, Map<String, String> varNameMap) {

        if (means != null) {
            for (int i = 0; i < varNames.length; i++) {
                // A NaN mean or a zero standard deviation keeps the original variable, which also
                // keeps a division by zero out of the generated statement.
                if (!Double.isNaN(means[i]) && stdDevs[i] != 0.0) {
                    final String var = StringUtil.escapeSasLiteral(varNames[i]);
                    final String mean = Double.toString(means[i]);
                    final String stdDev = Double.toString(stdDevs[i]);

                    UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties.getUniqueIdentifierProvider();
                    // Two fresh identifiers are drawn per variable, one for the centred value and
                    // one for the scaled result. For variable X with mean 10.0 and standard
                    // deviation 2.0, the statements read m=X-10.0; then n=m/2.0;, where m and n
                    // are the generated names.
                    final String minus = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                    final String newOp = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

                    StringBuilder calcs = new StringBuilder();
                    calcs.append(minus).append("=").append(var).append("-").append(mean).append(";\n");
                    calcs.append(newOp).append("=").append(minus).append("/").append(stdDev).append(";\n");

                    // calcs now contain the 2 new columns
                    addAdditionalCalculations(kClusterOptions, new String[] { newOp }, calcs);

                    // Only the scaled column is registered as a temp computed column name; the
                    // intermediate one appears only inside the expression. The in-place array
                    // update below is what lets the caller's varNames see the scaled name.
                    varNameMap.put(varNames[i], newOp);

                    // update varnames with the new variable
                    varNames[i] = newOp;
                }
            }
        }
    }

    public static LASRSummaryOptions getStandardizingOptions(
            ClusteringDefinition def, QueryProperties queryProperties,
            WhereClause whereClause) {
        // The where clause is set from its expression without a validity check, so whereClause
        // must be non-null.
        LASRSummaryOptions options = new LASRSummaryOptions();
        // Only measures that are clustering inputs are summarized, in measure-list order, so the
        // statistics line up by index with the training variables.
        List<String> varNameList = new ArrayList<String>();
        // contains gives the same selection as the matching loop in createKClusterTrainOptions,
        // even when an input name is repeated, so both produce the same count of variables.
        for (MeasureColumn m : queryProperties.getMeasureList()) {
            if (def.getInputVariableList().contains(m.getName())) {
                varNameList.add(m.getBinnedColumnName());
            }
        }
        String[] varNames = varNameList.toArray(new String[varNameList.size()]);
        options.setVarNames(varNames);
        options.setWhereClause(whereClause.getExpression());
        return options;
    }

    /**
     * Appends additionalCalcs after any existing temp computed expression, and appends
     * replaceCompVars after the existing names; for example, names [c1] plus [n1] become [c1, n1].
     * When the merge yields null or an empty array, the existing names are left as they were.
     */
    protected static void addAdditionalCalculations(LASRActionOptions options, String[] replaceCompVars, StringBuilder additionalCalcs) {
        String compPgm = additionalCalcs.toString();
        String originalCompPgm = options.getTempComputedColumnExpression();
        if (originalCompPgm != null) {
            compPgm = originalCompPgm + compPgm;
        }
        options.setTempComputedColumnExpression(compPgm);

        String[] cmpVars = options.getTempComputedColumnNames();
        String[] mergedVars = mergeArrays(cmpVars, replaceCompVars);
        if (mergedVars != null && mergedVars.length > 0) {
            options.setTempComputedColumnNames(mergedVars);
        }
    }

    /**
     * Returns null only when both inputs are null, and returns the other input itself when one is
     * null. Otherwise it returns a new array of array1 followed by array2 with duplicates kept, so
     * [a, b] and [b] give [a, b, b].
     */
    private static String[] mergeArrays(String[] array1, String[] array2) {
        // Mainly used to merge temp computed columns passed from multiple places.
        if (array1 == null && array2 == null) {
            return null;
        }
        else if (array1 != null && array2 == null) {
            return array1;
        }
        else if (array1 == null && array2 != null) {
            return array2;
        }
        else {
            return Stream.of(array1, array2)
                  .flatMap(Stream::of)
                  .toArray(String[]::new);
        }
    }

    };
