package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumLinkFunction;
import com.ralnoro.bidata.query.linear.GlmDefinition;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.lasr.LASRFitModelOptions;
import com.ralnoro.lasr.LASRFitModelScoringCodeOptions;
import com.ralnoro.lasr.LASROptimizeOptions;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult {

  private AbstractFitModelDefinition baseDefinition;

  /** name of the scored table from the last step (proc fitmodel) run **/
  protected String scoreTableName;

  /** whether only the last step is run **/
  protected boolean runJustLastStep = false;

  /** The main query filter (no calculations) - where clause **/
  protected Filter mainQueryFilter = null;

  /** data sources to reference generated and calculated column types in score tables **/
  protected List<DataSourceInterface> generatedDataSources = new ArrayList<>();

  /** data source column names to keep during steps. **/
  protected List<String> mainTableColumnNames = new ArrayList<>();

  /** Holds generated columns to be referenced. **/
  protected GeneratedModel generatedModel = new GeneratedModel();

  /**
   * parameter table.
   */
  protected ServerTable paramTable = null;

  /**
   * Holds the class table.
   */
  protected ServerTable classTable = null;

  /**
   * This sets up a fit model query on the provided options. It should be called after setting
   * options.
   * 
   * @param definition the definition to use
   * @param options the options
   */
  protected void fitModelCommonSetup(AbstractFitModelDefinition definition, LASRFitModelOptions options) {
    List<String> columnNames;

    // need to subset default options to find proper column names to add to write statement.
    if (definition.isStepRunning() && !definition.isFirstStep()) {
      columnNames = getTableColumnNames(scoreTableName);
    } else {
      if (mainTableColumnNames == null || mainTableColumnNames.isEmpty()) {
        mainTableColumnNames = getTableColumnNames();
      }
      columnNames = mainTableColumnNames;
    }
    
    // The stop check runs after the column lookup, which may have taken a while, and before any
    // options are filled in, so a stopped query returns with the options only partly set.
    if (QueryHelper.shouldQueryStopExecution(this._queryProperties)) {
      return;
    }

    fillModelInformation(definition, options, columnNames);

    ModelVariable weightVariable = generatedModel.getWeightVariable();
    if (weightVariable != null) {
      options.setWeightVar(weightVariable.getColumnName());
    }
    ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
    if (frequencyVariable != null) {
      options.setFreqVar(frequencyVariable.getColumnName());
    }
    ModelVariable offsetVariable = generatedModel.getOffsetVariable();
    if (offsetVariable != null) {
      options.setOffsetVar(offsetVariable.getColumnName());
    }

    boolean isLogistic = definition instanceof LogisticRegressionDefinition;
    boolean isGlm = definition instanceof GlmDefinition;
    LogisticRegressionDefinition logisticDefinition = isLogistic ? (LogisticRegressionDefinition)definition : null;
    GlmDefinition glmDefinition = isGlm ? (GlmDefinition)definition : null;
    boolean eventDescending = isLogistic && logisticDefinition.isEventDescending();

    // Flag bits are combined with bitwise OR: 0x100000 and 0x40000 are always set, 8 only for
    // non-logistic models, 16384 when variable selection is used, 524288 for informative
    // missingness, and 2 for a descending event order. Each bit is independent, so adding or
    // removing one term changes nothing else.
    options.setFitModelFlags(0x100000 | (isLogistic ? 0 : 8) | (definition.isUseVariableSelection() ? 16384 : 0) | 0x40000 | (definition.isInformativeMissingness() ? 524288 : 0) |  (eventDescending ? 2 : 0));

    Double functionConvergence = null;
    Double gradientConvergence = null;
    Double maximumIterations = null;
    if (isLogistic) {
      functionConvergence = logisticDefinition.getFuntionConvergence();
      gradientConvergence = logisticDefinition.getGradientConvergence();
      maximumIterations = logisticDefinition.getMaximumIterations();
    } else if (isGlm) {
      functionConvergence = glmDefinition.getFuntionConvergence();
      gradientConvergence = glmDefinition.getGradientConvergence();
      maximumIterations = glmDefinition.getMaximumIterations();
    }
    if (functionConvergence == null) {
      functionConvergence = Double.NaN;
    }
    if (gradientConvergence == null) {
      gradientConvergence = Double.NaN;
    }
    if (maximumIterations == null) {
      maximumIterations = Double.NaN;
    }
    // Null settings become NaN so that a single NaN check decides whether an optimization block is
    // sent at all. The block is attached when any one of the three values is set, and the values
    // left unset are passed through as NaN.
    if (!Double.isNaN(functionConvergence) || !Double.isNaN(gradientConvergence) || !Double.isNaN(maximumIterations)) {
      LASROptimizeOptions optimization = new LASROptimizeOptions();
      optimization.setFunctionTolerance(functionConvergence);
      optimization.setGradientTolerance(gradientConvergence);
      optimization.setMaximumIterations(maximumIterations);
      options.setOptimization(optimization);
    }
    
    options.setSelectTables(16383);
    if (isGlm) {
      options.setScoreVarFlags(262275);
    } else if (isLogistic) {
      options.setScoreVarFlags(16646275);
    } else {
      options.setScoreVarFlags(258063);
    }
    
    if (canGenerateScoreCode()) {
      // setup the score code generation.
      LASRFitModelScoringCodeOptions scoringCodeOptions = new LASRFitModelScoringCodeOptions();
      scoringCodeOptions.setLabelID(definition.getScoreCodeNumber());
      scoringCodeOptions.setFlags(scoringCodeOptions.getFlags() | 0x02);
      scoringCodeOptions.setIndentSize(3);
      options.setScoringCodeOptions(scoringCodeOptions);
    }
    
    // handle grouping variables
    List<ModelVariable> byGroupVariables = setupOptionsGrouping(options);

    if (definition.isUseVariableSelection()) {
      options.setSlstay(definition.getSignificanceLevel());
    } // end variable selection 

    // Logistic models always get distribution 4 and link 2 here. A link function taken from the
    // definition below can still override the link, but the distribution is never changed for
    // logistic models because the distribution switch runs only for GLM definitions.
    if (isLogistic) {
      options.setDistribution(4);
      options.setLinkFuntion(2);
    }

    EnumLinkFunction linkFunction = isLogistic ? logisticDefinition.getLinkFunction() : isGlm ? glmDefinition.getLinkFunction() : null;

    if (linkFunction != null) {
      switch (linkFunction) {
        case cLogLog:
          options.setLinkFuntion(5);
          break;
        case identity:
          options.setLinkFuntion(1);
          break;
        case log:
          options.setLinkFuntion(4);
          break;
        case logLog:
          options.setLinkFuntion(6);
          break;
        case logit:
          options.setLinkFuntion(2);
          break;
        case powMinus2:
          options.setLinkFuntion(8);
          break;
        case probit:
          options.setLinkFuntion(3);
          break;
        case recip:
          options.setLinkFuntion(7);
          break;
        default:
          options.setLinkFuntion(0);
      }
    }

    EnumDistribution distribution = isGlm ? glmDefinition.getDistribution() : null;
    if (distribution != null) {
      switch (distribution) {
        case beta:
          options.setDistribution(10);
          break;
        case binary:
          options.setDistribution(4);
          // Binary and binomial distributions also add fit model flag 4 on top of the flags set
          // earlier. The other distributions only set the distribution code.
          options.addFitModelFlags(4);
          break;
        case binomial:
          options.setDistribution(3);
          options.addFitModelFlags(4);
          break;
        case exponential:
          options.setDistribution(9);
          break;
        case gamma:
          options.setDistribution(5);
          break;
        case genPoisson:
          options.setDistribution(11);
          break;
        case geometric:
          options.setDistribution(8);
          break;
        case inverseGaussian:
          options.setDistribution(6);
          break;
        // Multinomial uses the same distribution code as genPoisson.
        case multinomial:
          options.setDistribution(11);
          break;
        case negativeBinomial:
          options.setDistribution(7);
          break;
        case normal:
          options.setDistribution(1);
          break;
        case poisson:
          options.setDistribution(2);
          break;
        case weibull:
          options.setDistribution(14);
          break;
        default:
          // Any distribution value not listed above fails the setup instead of silently falling
          // back to a default.
          throw new IllegalArgumentException(distribution.toString());
      }
    }
    int classCardinalityLimit = this._queryProperties.getQueryLimits().getModelingClassCardinalityLimit();
    if (classCardinalityLimit > 0 && supportsClassCardinalityLimit()) {
      options.setMaxColumns(classCardinalityLimit);
    }

    // now onto group by limit
    if (byGroupVariables != null && !byGroupVariables.isEmpty()) {
      if (supportsByGroupCardinalityLimit()) {
        int groupByCardinalityLimit = this._queryProperties.getQueryLimits().getModelingGroupByCardinalityLimit();
        if (groupByCardinalityLimit > 0) {
          setGroupByLimit(options, groupByCardinalityLimit);
        }
      }
    } 
    
    // only perform the step exclusion filter during step runs.
    if (definition.isStepRunning() && !definition.isFirstStep()) {

      // add a filter to this step run if one exists. (exclude the filtered data from prior
      // steps)
      String exclusionFilter = definition.getExclusionFilter();
      if (exclusionFilter != null && !exclusionFilter.isEmpty()) {
        List<ExpressionParameterInterface> expressionParameterList = new ArrayList<>();
        boolean swapOutParametersForResolvedValues = true;
        FilterOperation filterOperation = FilterExpressionParser
            .parse(exclusionFilter, expressionParameterList, swapOutParametersForResolvedValues, _dataErrorHandler);
        Filter filter = new Filter();
        filter.add(filterOperation);

        List<String> existingColumnNameList = getTableColumnNames(scoreTableName);
        
        // establish filter on fitrole column.
        commonOptionsSetupReplaceFilter(options, generatedModel, filter, existingColumnNameList);
        // The filter role is dropped first and then re-added only when a filter column exists, so
        // an earlier filter variable never survives into this step.
        generatedModel.removeInput(EnumModelVariableRole.filter);
        if (_filterColumn != null) {
          ModelVariable filterVariable = generatedModel.createVariable(this, _filterColumn, EnumModelVariableRole.filter);
          generatedModel.addInput(filterVariable);
        } // end if
      } else {
        List<String> existingColumnNameList = getTableColumnNames(scoreTableName);
        commonOptionsSetupReplaceFilter(options, generatedModel, new Filter(), existingColumnNameList);
      }
    } else {
      commonOptionsSetup(options, generatedModel);
    }

    // This captures the filter without calculations only on a full run or the first step. Later
    // steps keep the copy taken at that point, and the final scoring filter uses it.
    if (!definition.isStepRunning() || definition.isFirstStep()) {
      // save filter without calculations for final step scoring filter.
      // only update when it is first step run or completely new run (not a stepping run).
      mainQueryFilter = _filterNoCalcs == null ? null : _filterNoCalcs.makeCopy();
    }

    String fitRoleColumnName = createFitRoleColumn(definition, options, isLogistic);

    // Keep names always start from the main table's columns. The fitrole column is added only on a
    // full run or the last step, because only those runs create it.
    List<String> keepNames = new ArrayList<>(mainTableColumnNames);
    // the fit role column is kept only for a full run or the last step
    if (!definition.isStepRunning() || definition.isLastStep()) {
      keepNames.add(fitRoleColumnName);
    }
    options.setIdVarNames(keepNames);
  }

  private String createFitRoleColumn(AbstractFitModelDefinition definition, LASRFitModelOptions options,
      boolean isLogistic) {
    String fitRoleColumnName = EnumFitModelScoredTableColumn.fitrole.getColumnName();
    // The last step counts here only when earlier steps were also run. When just the last step is
    // run, it falls through and no fitrole calculation is added.
    boolean isRanLastStep = definition.isLastStep() && !runJustLastStep;
    if (!definition.isStepRunning() || isRanLastStep) {
      Filter fitRoleFilter = null;
      if (isRanLastStep) {
        fitRoleFilter = definition.getExtraRankFilter(this._queryProperties);
      } else {
        fitRoleFilter = getEventSelectionFilter(definition);
      }
      String fitRoleCalcString;
      // The calculation's identifier provider is replaced so the generated measure takes the
      // fitrole name. It is not restored afterwards, so the replacement stays on the shared
      // calculation support info.
      if (fitRoleFilter.isFilterDefined()) {
        CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();

        // override the unique identifier provider so that the calculation uses the fitrole column name.
        UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
        SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator(existingUniqueIdentifierProvider, fitRoleColumnName);
        calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);

        // generate the fitrole calculation.
        FilterOperation filterOperation = fitRoleFilter.getFilterOperation();
        MeasureColumn fitRoleColumn = _queryProperties.createPostAggregateOrDetailCalculatedMeasureForWhereClause(calculationSupportInfo, fitRoleColumnName, filterOperation.getExpressionAsString(), true);
        List<CalculatedColumn> calculatedColumnList = fitRoleColumn.getCalculatedColumnList();
        fitRoleCalcString = QueryRunnerHelper.getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList);
      } else {
        // With no filter defined, every row is marked as fit role 1.
        fitRoleCalcString = fitRoleColumnName + "=1;\n";
      }

      String tempComputedColumnExpression = options.getTempComputedColumnExpression();
      List<String> tempComputedColumnNames = options.getTempComputedColumnNamesAsList();
      // The fitrole calculation is appended to any temporary computed columns that already exist.
      // If there are none, it becomes the only one. Either way, the names list and the expression
      // stay aligned.
      if (tempComputedColumnNames != null && !tempComputedColumnNames.isEmpty()) {
        // merge in calculation
        tempComputedColumnExpression += fitRoleCalcString;
        tempComputedColumnNames.add(fitRoleColumnName);
      } else {
        tempComputedColumnExpression = fitRoleCalcString;
        tempComputedColumnNames = new ArrayList<>();
        tempComputedColumnNames.add(fitRoleColumnName);
      }
      options.setTempComputedColumnExpression(tempComputedColumnExpression);
      options.setTempComputedColumnNames(tempComputedColumnNames);
    } // end first run or incorporate score filter on last step run
    return fitRoleColumnName;
  }

  /**
   * This performs the setting of grouping options for the ModelOptions.
   * 
   * @param options The options to be modified to include grouping.
   * @return The list of ModelVariable references for by group variables. This may be null or empty
   *         if no grouping is defined.
   */
  protected List<ModelVariable> setupOptionsGrouping(LASRFitModelOptions options) {
    List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
    if (byGroupVariables != null && !byGroupVariables.isEmpty()) {
      String[] groupByNames = new String[byGroupVariables.size()];
      String[] groupByFormats = new String[byGroupVariables.size()];
      for (int i = 0; i < byGroupVariables.size(); i++) {
        ModelVariable byGroupVariable = byGroupVariables.get(i);
        String columnName = byGroupVariable.getColumnName();
        String format = byGroupVariable.getFormat();
        groupByNames[i] = columnName;
        groupByFormats[i] = format;
      }
      options.setGroupByVarNames(groupByNames);
      options.setGroupByFormatNames(groupByFormats);
    }
    return byGroupVariables;
  }

  /**
   * This method registers generated column types for the columns of type
   * EnumFitModelScoredTableColumn in the scored table and adds a data source for that table.
   * 
   * @param tableName The name of the table.
   */
  protected void addGeneratedDataSourceForScoredTable(String tableName) {
    GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();

    if (_queryProperties != null) {
    } 

    List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
    for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
      String columnName = xrefEnum.getColumnName();
      GeneratedColumn generatedColumn = GeneratedColumn.getGeneratedColumn(xrefEnum.name());
      Locale clientLocale = _queryProperties.getClientLocale();
      generatedExtendedColumnInfo.registerGeneratedColumn(columnName, generatedColumn, clientLocale);
      // also register the LASR column name when it differs.
      String lasrColumnName = xrefEnum.getLasrColumnName();
      // When the LASR name differs from the client name, the column is registered under both
      // names, so either name resolves to the same generated column type.
      if (!lasrColumnName.equals(columnName)) {
        generatedExtendedColumnInfo.registerGeneratedColumn(lasrColumnName, generatedColumn, clientLocale);
      }
    }

    LasrTempTableDataSource dataSource = createGeneratedLasrDataSource(tableName, generatedExtendedColumnInfo);
    if (dataSource != null) {
      generatedDataSources.add(dataSource);
    }
  }

  protected void addGroupColumns(SimpleInternalResult result) {
    GroupingInfo grouping = baseDefinition.getGrouping();
    if (grouping != null) {
      List<String> categories = grouping.getCategories();
      for (String groupBirdName : categories) {
        addRealColumn(result, baseDefinition, groupBirdName);
      }
    }
  }

  protected String getClientString(String key) {
    String retval = LocalizeHelper.getLocalizedToken(key, _queryProperties.getClientLocale());
    return retval;
  }

  protected String getPValueFormat() {
    int pValuePrecision = baseDefinition.getPValuePrecision();

    // Worked example: a precision of 4 gives "F6.4", where the width is the precision plus 2.
    String format = "F" + (pValuePrecision + 2) + "." + pValuePrecision;
    return format;
  }

  protected Double getNumClassEffectsValue() throws IOException {
    // With no class table, the count is zero.
    double numClassEffectsValue = classTable == null ? 0 : classTable.getRowCount();
    return numClassEffectsValue;
  }
  
  protected String[] getParameterEstimatesStrings(int row) throws IOException, ParseException {
    return getParameterEstimatesStrings(row, paramTable);
  }

  /**
   * This method gets the label, data suffix, missing suffix and cross reference for a parameter
   * estimate record.
   * 
   * @param row the row of the parameter estimate record
   * @param table the parameter table
   * @return A String array holding the label, data suffix, missing suffix and cross reference.
   */
  protected String[] getParameterEstimatesStrings(int row, ServerTable table) throws IOException, ParseException {
    String[] retval = new String[4];
    String dataPart = "";// Value such as A for class variables in 0/1 coding.
    String missPart = "";// Value such as _miss for variable with missing values and informative
                         // missing.
    String xref = "";// This value uniquely identifies the variable. Used to identify the selected
                     // ParameterEstimates row. The reason do this instead of the label is that
                     // class label might be duplicated.

    String columnParmName;
    // finding Parameter name
    int index = table.getColumnIndex("ParmName");
    // Newer tables name the column ParmName, and older ones fall back to Parameter.
    if (index >= 0) {
      columnParmName = table.getStringAt(row, "ParmName");
    } else {
      columnParmName = table.getStringAt(row, "Parameter");
    }
    String label;
    if ("Intercept".equals(columnParmName)) {
      label = getClientString("linear.regression.intercept.txt");
    } else if ("Dispersion".equals(columnParmName)) {
      label = getClientString("glm.regression.dispersion.txt");
    } else if ("Scale Parameter".equals(columnParmName)) {
      label = getClientString("glm.regression.dispersion.txt");
    } else {
      String columnParameter = table.getStringAt(row, "Parameter");
      columnParameter = removeDelimiters(columnParameter);

      String columnName;
      index = table.getColumnIndex("Source");
      if (index >= 0) {
        columnName = table.getStringAt(row, "Source");
        columnName = removeDelimiters(columnName);
      } else {
        index = table.getColumnIndex("Effect");
        if (index >= 0) {
          columnName = table.getStringAt(row, "Effect");
          columnName = removeDelimiters(columnName);
        } else {
          columnName = columnParameter;
        }
      }
      // the variable is missing data based of the fact that it will have a corresponding entry in
      // the table.    
      if (baseDefinition.isInformativeMissingness() && columnName.endsWith("_miss")) {
        missPart = LocalizeHelper.getLocalizedToken("fit.model.miss.suffix.txt", _queryProperties.getClientLocale());
        columnName = columnName.substring(0, columnName.length() - "_miss".length());
      }
      QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithServerName(columnName, _queryDataElementList);
      if (queryDataElement != null) {
        label = queryDataElement.getLabel();
        xref = queryDataElement.getUnbinnedColumnName();
        if (queryDataElement.hasCalculatedColumn()) {
          // for calculations, use the label
          xref = label;
        }
        CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
        // For class columns, the data part is whatever follows the column name in the parameter
        // text. Worked example: a column "Sex" with parameter "Sex F" gives the data part "F".
        if (categoryColumn != null && !columnName.equals(columnParameter)) {
          dataPart = columnParameter.substring(columnName.length()).trim();
        }
      } else {
        // check for interactions and main effects
        boolean hasParens = false;
        Map<String, ModelInteraction> interactionMap = getInteractionMap();
        ModelInteraction interaction = interactionMap.get(columnName);
        // The interaction is looked up again with the first and last characters removed, to cover
        // names written in parentheses. A name needs more than two characters for this to be
        // tried.
        if (interaction == null && columnName.length() > 2) {
          interaction = interactionMap.get(columnName.substring(1, columnName.length() - 1));
          if (interaction != null) {
            hasParens = true;
          }
        }
        if (interaction != null) {
          label = interaction.getLabel();
          xref = label;
          List<ModelVariable> varList = interaction.getVarList();
          if (varList != null) {
            // The name is rebuilt as the variables joined by "*", with parentheses and "_miss"
            // added when they were present. Its length is then cut from the parameter text to get
            // the data part. Worked example: "A*B" with parameter "A*B x y" gives "x y".
            String interactionName = hasParens ? "(" : "";
            boolean first = true;
            for (ModelVariable variable : varList) {
              String itemColumnName = variable.getColumnName();
              interactionName += (first ? "" : "*") + itemColumnName;
              first = false;
            }
            interactionName += hasParens ? ")" : "";
            if (!missPart.isEmpty()) {
              interactionName += "_miss";
            }
            dataPart = columnParameter.substring(interactionName.length()).trim();
          }
        } else { 
          // no matching interaction; use the column name.
          label = columnName;
          xref = label;
        }
      }
    }

    retval[0] = label;
    // A non-empty data part gets a leading space so it can be appended straight to the label.
    retval[1] = dataPart.isEmpty() ? "" : " " + dataPart;
    retval[2] = missPart;
    retval[3] = xref;
    return retval;
  }

}
