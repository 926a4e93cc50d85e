package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.codegen.VelocityUtil;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.AbstractStep;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.linear.GroupingValue;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.model.EnumModelInteractionType;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.lasr.text.TextConstants;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.lasr.LASRFitModelEffect;
import com.ralnoro.lasr.LASRFitModelOptions;
import com.ralnoro.lasr.messages.LASRScoringInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult {
  private AbstractFitModelDefinition baseDefinition;
	protected String scoreTableName;
  protected boolean runJustLastStep = false;

  protected String event = null,
      eventString = null;

  protected ServerActionResults mainActionResults;
  protected List<String> mainTableColumnNames = new ArrayList<String>();
  protected GeneratedModel generatedModel = new GeneratedModel();
  protected boolean hasData = false;
  protected ServerTable byGroupInfoTable = null,
      responseProfileTable = null;

  private static VelocityUtil velocityUtil;
  private static final Template emptyScoreTemplate;

  private ComparisonSelection comparisonSelection;

  protected class ResponseProfileData {
      double eventCount = .0,
              notEventCount = .0;
  }

  private SimpleInternalResult getResponseProfileResult(ResultDefinition resultDefinition, String originalDependentBirdName, boolean eventIsMissing) {
      SimpleInternalResult retval = null;
      if (resultDefinition != null) {
          retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

          ModelVariable targetVariable = generatedModel.getTargetVariable();
          String label = targetVariable.getLabel();
          GenericSyntheticColumn outputResponseProfileEventLabel = resultDefinition.getColumn("eventLabel");
          if (outputResponseProfileEventLabel != null) {
              outputResponseProfileEventLabel.setLabel(label);
          }
          GenericSyntheticColumn outputResponseProfileEventString = resultDefinition.getColumn("eventString");
          if (outputResponseProfileEventString != null) {
              outputResponseProfileEventString.setLabel(label);
          }
          if (hasData && responseProfileTable != null) {
              try {
                  ResponseProfileData data = getOverallResponseProfileData();
                  // Exactly two rows are emitted: ordered value 1 is the event and ordered value 2
                  // is the non-event, matching the two buckets in ResponseProfileData.
                  for (int orderedValue = 1; orderedValue <= 2; orderedValue++) {
                      retval.addPurposeData("orderedValue", "" + orderedValue);
                      String out = "",
                              rawString = "";
                      if (orderedValue == 1) {
                          out = eventString;
                          // A missing event is shown as the missing-value marker for its type, "."
                          // for numeric and a blank for character. Only the event row carries a
                          // raw string; the non-event row keeps it empty.
                          rawString = eventIsMissing ? ((isNumericForBirdName(originalDependentBirdName)) ? "." : " ") : event;
                      } else {
                          out = getNotEventLabel(_queryProperties.getClientLocale());
                      }
                      retval.addData(outputResponseProfileEventLabel, out);
                      retval.addData(outputResponseProfileEventString, rawString);
                      double count = (orderedValue == 1) ? data.eventCount : data.notEventCount;
                      retval.addPurposeData("count", count);
                  }
              } catch (IOException e) {
                  DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                  DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                  dataErrorHandler.addError(dataError);
              }
          }
      }
      return retval;
  }

  private ResponseProfileData getOverallResponseProfileData() throws IOException {
      ResponseProfileData retval = new ResponseProfileData();
      // One table answers when there is no by-group info or a single grouping is selected.
      // Otherwise the per-group tables are summed, so the overall profile is the total across all
      // groups.
      if (byGroupInfoTable == null || hasSelectedGrouping()) {
          addResponseProfileCounts(retval, responseProfileTable);
      } else {
          long rowCount = byGroupInfoTable.getActualRowCount();
          for (int row = 0; row < rowCount; row++) {
              // Grouped result tables are numbered from 1 while the rows here start at 0, so row 0
              // reads the table for group 1.
              int groupingIndex = row + 1;
              ServerTable responseProfileTable = getTableFromResult(mainActionResults, groupedTableName("ResponseProfile", groupingIndex));
              addResponseProfileCounts(retval, responseProfileTable);
          }
      }
      return retval;
  }

  private void addResponseProfileCounts(ResponseProfileData data, ServerTable responseProfileTable) throws IOException {
      if (responseProfileTable != null) {
          // The cast assumes the base definition is a logistic regression; any other fit model
          // definition throws ClassCastException here.
          LogisticRegressionDefinition definition = (LogisticRegressionDefinition) baseDefinition;
          long rowCount = responseProfileTable.getActualRowCount();
          for (int row = 0; row < rowCount; row++) {
              double orderedValue = getDoubleAt(responseProfileTable, row, "OrderedValue");
              double count = getDoubleAt(responseProfileTable, row, "Count");
              // The response profile lists ordered value 1 first; when the event is descending
              // that first level is the non-event, so the counts swap buckets. Every other ordered
              // value counts toward the opposite bucket, so only two buckets come out of any
              // number of rows.
              if (orderedValue == 1.0) {
                  if (definition.isEventDescending()) {
                      data.notEventCount += count;
                  } else {
                      data.eventCount += count;
                  }
              } else {
                  if (definition.isEventDescending()) {
                      data.eventCount += count;
                  } else {
                      data.notEventCount += count;
                  }
              }
          }
      }
  }

  private void fillModelInformation(AbstractFitModelDefinition definition, LASRFitModelOptions options, List<String> columnNames) {
      // --- Target var
      ModelVariable targetVariable = generatedModel.getTargetVariable();
      options.setResponseVar(targetVariable.getColumnName());
      List<String> realColumnNames = new ArrayList<String>(columnNames);

      // The targetlog column is dropped from the column list unless this is a later step of a
      // stepwise run that runs every step. Effect indexes are computed against this trimmed list,
      // so removing it shifts the indexes of every column after it.
      if (!definition.isStepRunning() || definition.isFirstStep() || runJustLastStep) {
          realColumnNames.remove(EnumFitModelScoredTableColumn.targetlog.getColumnName());
      }

      List<CalculatedColumn> calculatedColumnList = generatedModel.getActionCalculatedColumns();
      String[] tempCalcNames = QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(calculatedColumnList.stream().collect(Collectors.toList()));
      // Calculated columns that already exist as real columns are dropped, so each name resolves
      // to one index only.
      if (tempCalcNames != null && tempCalcNames.length > 0) {
          List<String> tempNamesList = new ArrayList<String>();
          for (String tempCalcName : tempCalcNames) {
              if (!realColumnNames.contains(tempCalcName)) {
                  tempNamesList.add(tempCalcName);
              }
          }
          tempCalcNames = toArray(tempNamesList);
      }

      List<LASRFitModelEffect> effectsList = new ArrayList<LASRFitModelEffect>();
      List<ModelVariable> inputVariables = generatedModel.getInputVariables();
      List<String> allSingularEffectNames = ModelVariable.getColumnNames(inputVariables);
      if (allSingularEffectNames != null && !allSingularEffectNames.isEmpty()) {
          // Every input variable becomes its own single-variable effect. A null label is what
          // selects the one-effect-per-variable path in addEffect.
          addEffect(realColumnNames, effectsList, toArray(allSingularEffectNames), tempCalcNames, null);
      }

      List<ModelInteraction> interactions = generatedModel.getInteractions();
      if (interactions != null && !interactions.isEmpty()) {
          for (ModelInteraction interaction : interactions) {
              // Only cross interactions become effects; other interaction types are skipped.
              if (interaction.getType() == EnumModelInteractionType.cross) {
                  String label = interaction.getLabel();
                  List<ModelVariable> varList = interaction.getVarList();
                  List<String> interactionColumnNames = ModelVariable.getColumnNames(varList);
                  addEffect(realColumnNames, effectsList, toArray(interactionColumnNames), tempCalcNames, label);
              }
          }
      }
      options.setEffects(effectsList);

      List<ModelVariable> categories = generatedModel.getCategories(EnumModelVariableRole.partition,
              EnumModelVariableRole.byGroup, EnumModelVariableRole.hiddenInput);
      List<String> allClassColumnNames = ModelVariable.getColumnNames(categories);
      if (allClassColumnNames != null && !allClassColumnNames.isEmpty()) {
          options.setClassVars(allClassColumnNames);
      }
  }

  private void addEffect(List<String> columnNames, List<LASRFitModelEffect> effectsList, String[] varNames, String[] tempCalcNames, String label) {
      if (label == null) {
          for (String varName : varNames) {
              LASRFitModelEffect effect = new LASRFitModelEffect();
              int varIDs[] = new int[1];
              // The variable IDs given to the server are 1-based positions in the column list.
              int colIndex = findColumnIndex(columnNames, tempCalcNames, varName);
              varIDs[0] = colIndex;
              effect.setVarIDs(varIDs);
              effect.setEffectName(varName);
              effectsList.add(effect);
          }
      } else {
          LASRFitModelEffect effect = new LASRFitModelEffect();
          int[] varIDs = new int[varNames.length];
          int i = 0;
          String effectName = "";
          // A cross effect is named by joining its terms with "*", for example "a*b*c", and it
          // keeps one variable ID per term in the same order.
          for (String varName : varNames) {
              if (!effectName.isEmpty()) {
                  effectName += "*";
              }
              effectName += varName;
              varIDs[i] = findColumnIndex(columnNames, tempCalcNames, varName);
              i++;
          }
          effect.setVarIDs(varIDs);
          effect.setEffectName(effectName);
          effectsList.add(effect);
      }
  }

  private int findColumnIndex(List<String> columnNames, String[] tempCalcNames, String name) {
      int result = -1;
      int i = 1;
      // Name matching ignores case and takes the first match.
      for (String columnName : columnNames) {
          if (name.equalsIgnoreCase(columnName)) {
              result = i;
              break;
          }
          i++;
      }
      if (result == -1) {
          if (tempCalcNames != null) {
              for (int j = 0; j < tempCalcNames.length; j++) {
                  String calcItem = tempCalcNames[j];
                  if (name.equalsIgnoreCase(calcItem)) {
                      // Calculated columns are numbered right after the real columns. With 5 real
                      // columns, the calculated column at j = 0 gets index 6 and j = 2 gets index
                      // 8.
                      result = columnNames.size() + 1 + j;
                      break;
                  }
              }
          }
          if (result == -1) {
              String msg = "Column " + name + " not found";
              // An effect variable that is neither a real nor a calculated column fails the whole
              // option build with an unchecked exception.
              throw new RuntimeException(msg);
          }
      }
      return result;
  }

  protected Map<String, ModelInteraction> getInteractionMap() {
      return getInteractionMap(false);
  }

  /**
   * The parameter is not used, so keys are always joined with a bare "*", in the same form
   * addEffect uses for effect names. The LinkedHashMap keeps interaction order.
   */
  protected Map<String, ModelInteraction> getInteractionMap(boolean addSpacesBetweenTerms) {
      Map<String, ModelInteraction> interactionMap = new LinkedHashMap<String, ModelInteraction>();
      List<ModelInteraction> interactions = generatedModel.getInteractions();
      if (interactions != null) {
          for (ModelInteraction interaction : interactions) {
              if (interaction.getType() == EnumModelInteractionType.cross) {
                  StringBuilder sb = new StringBuilder();
                  List<ModelVariable> varList = interaction.getVarList();
                  for (ModelVariable variable : varList) {
                      String columnName = variable.getColumnName();
                      sb.append(sb.length() == 0 ? "" : "*").append(columnName);
                  }
                  interactionMap.put(sb.toString(), interaction);
              }
          }
      }
      return interactionMap;
  }

  private AbstractFitModelDefinition removeLastStep() {
      AbstractFitModelDefinition retval = null;
      List<AbstractStep> steps = baseDefinition.getSteps();
      if (steps != null && steps.size() > 0) {
          retval = baseDefinition.copy();
          steps = retval.getSteps();
          // A copy with two or fewer steps has its steps cleared completely rather than trimmed to
          // one. Returns null when the base definition has no steps.
          if (steps.size() <= 2) {
            retval.setSteps(null);
          } else {
              steps.remove(steps.size() - 1);
          }
      }
      return retval;
  }

  /**
   * Builds the score table with the generated xref columns added to the main table columns, so
   * later steps have a table even without a model. Returns false only when the query is asked to
   * stop, either before or after scoring. A null scoring result leaves scoreTableName unchanged
   * and still returns true.
   */
  private boolean createEmptyScoreTable() {
      boolean success = true;
      List<String> keepNames;
      if (mainTableColumnNames == null) {
          keepNames = new ArrayList<String>();
      } else {
          keepNames = new ArrayList<String>(mainTableColumnNames);
      }
      List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
      List<String> newColumns = new ArrayList<String>();
      for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
          String columnName = xrefEnum.getLasrColumnName();
          newColumns.add(columnName);
          keepNames.add(columnName);
      }
      String scoreCode = getEmptyScoreTableScoreCode(newColumns);

      // The stop check comes before the server call, so a stop request that is already pending
      // avoids running the score action.
      if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
          success = false;
      } else {
          LASRScoringInfo lasrScoringInfo = runScoreAction(getLasrTableName(), scoreCode, keepNames, null);
          if (lasrScoringInfo != null) {
              scoreTableName = getTempTablename(lasrScoringInfo);
              int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
              // The temporary score table gets the query's temp-table lifetime right after it is
              // created.
              setTempTableLifetime(scoreTableName, lifetime);
              if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                  success = false;
              }
          }
      }
      return success;
  }

  private String getEmptyScoreTableScoreCode(List<String> newColumns) {

      VelocityContext context = new VelocityContext();
      context.put("newColumns", newColumns);
      String scoreCode = velocityUtil.generateCode(emptyScoreTemplate, context, getDataErrorHandler());
      return scoreCode;
  }

  private List<String> getGroupingCategoryBirdNames() {
      List<String> retval = null;
      GroupingInfo grouping = baseDefinition.getGrouping();
      if (grouping != null) {
        retval = grouping.getCategories();
        // An empty category list is turned into null, so callers only need to test for null.
        if (retval.isEmpty()) {
            retval = null;
        }
      }
      return retval;
  }

  protected Map<String, String> getGroupingValues() throws IOException, ParseException {
      Map<String, String> retval = null;
      // The order of sources matters. A cached reference selection is used first, then an existing
      // selection when a generated id is present, then the definition's explicit grouping values,
      // and finally the first row of the by-group info table.
      String id = baseDefinition.getReferenceComparisonSelection();
      if (id != null) {
        GeneratedTableCache cache = getGeneratedTableCache();
        ComparisonSelectionCacheEntry entry = (ComparisonSelectionCacheEntry) cache.get(id, _queryProperties.getExecutionListener());
        if (entry != null) {
          this.comparisonSelection = entry.getComparisonSelection();
          retval = fillGroupingValuesMap();
        }
      }
      String generatedId = baseDefinition.getGeneratedComparisonSelection();
      if (generatedId != null) {
        // With a generated id and no cached selection, an empty selection is created here. The
        // lookups below then fill it as grouping values are resolved.
        if (this.comparisonSelection == null) {
            this.comparisonSelection = new ComparisonSelection();
        } else {
            retval = fillGroupingValuesMap();
        }
      }
      if (retval == null) {
          List<GroupingValue> groupingValues = baseDefinition.getGroupingValues();
          if (groupingValues != null) {
              retval = new LinkedHashMap<String, String>();
              List<ModelVariable> byGroupVariables = this.generatedModel.getByGroupVariables();
              if (byGroupVariables != null) {
                  for (int i = 0; i < byGroupVariables.size(); i++) {
                      String groupingLabel = byGroupVariables.get(i).getLabel();
                      int j = 0;
                      // Grouping values are matched to by-group variables by label. Only the first
                      // match per variable is used, and an empty value is skipped without being
                      // reported.
                      while (j < groupingValues.size()) {
                          GroupingValue groupingValue = groupingValues.get(j);
                          String groupingValueBirdName = groupingValue.getCategory();
                          String groupingValueLabel = getColLabelForBirdName(groupingValueBirdName);
                          if (groupingLabel.equals(groupingValueLabel)) {
                              String value = TextConstants.removeQuotes(groupingValue.getValue());
                              if (value != null && !value.isEmpty()) {
                                  retval.put(groupingValueBirdName, value);
                                  if (this.comparisonSelection != null) {
                                      boolean isNumeric = isNumericForBirdName(groupingValueBirdName);
                                      if (isNumeric) {
                                          // For numeric groupings, a "." stands for a missing
                                          // value and is recorded as NaN; any other value must
                                          // parse as a Double.
                                          if (value.trim().equals(".")) {
                                              this.comparisonSelection.addGrouping(groupingValueLabel, Double.NaN);
                                          } else {
                                              this.comparisonSelection.addGrouping(groupingValueLabel, new Double(value));
                                          }
                                      } else {
                                          this.comparisonSelection.addGrouping(groupingValueLabel, value);
                                      }
                                  }
                              }
                              break;
                          }
                          j++;
                      }
                  }
              }
              if (retval.size() == 0) {
                  retval = null;
              } else {
                  boolean sizeError = true;
                  // Every by-group variable must get a value. A partial match is reported as a
                  // severe error, but the partial map is still returned.
                  if (byGroupVariables != null && byGroupVariables.size() == retval.size()) {
                      sizeError = false;
                  }
                  if (sizeError) {
                      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                      if (dataErrorHandler != null) {
                          String msg = "number of grouping values does not match number of group categories.";
                          DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
                          dataErrorHandler.addError(dataError);
                      }
                  }
              }
          }

      }
      
      if ((retval == null) && (generatedId != null) && (byGroupInfoTable != null)) {
        GroupingInfo grouping = baseDefinition.getGrouping();
        if (grouping != null) {
            retval = new LinkedHashMap<String, String>();
            int row = findDefaultGroupingIndex();
            List<String> categories = grouping.getCategories();
            for (int col = 0; col < categories.size(); col++) {
                String birdId = categories.get(col);
                String label = getLabelForBirdName(birdId);
                boolean isNumeric = isNumericForBirdName(birdId);
                // The by-group info table is read every second column, so category col is taken
                // from column col * 2.
                int byGroupCol = (col * 2);
                Object value;
                if (isNumeric) {
                    value = getDoubleAt(byGroupInfoTable, row, byGroupCol);
                } else {
                    value = byGroupInfoTable.getStringAt(row, byGroupCol);
                }
                retval.put(birdId, value.toString());
                // This line is reached only when generatedId is non-null, and by then the
                // selection has been set, so it is not null here.
                this.comparisonSelection.addGrouping(label, value);
            }
        }
      }


      return retval;
  }

  private Map<String, String> fillGroupingValuesMap() {
      Map<String, String> retval = new LinkedHashMap<String, String>();
      List<ModelVariable> byGroupVariables = this.generatedModel.getByGroupVariables();
      if (byGroupVariables != null) {
          for (ModelVariable byGroupVariable : byGroupVariables) {
              String byGroupLabel = byGroupVariable.getLabel();
              // A by-group variable with no label in the selection is left out of the map, so the
              // map can hold fewer entries than there are variables.
              for (int i = 0; i < this.comparisonSelection.getGroupingSize(); i++) {
                  String label = this.comparisonSelection.getGroupingLabel(i);
                  if (label.equals(byGroupLabel)) {
                      Object value = this.comparisonSelection.getGroupingValue(i);
                      String birdId = getBirdNameForLabel(label);
                      retval.put(birdId, value.toString());
                      break;
                  }
              }
          }
      }
      return retval;
  }

  private int findDefaultGroupingIndex() {
      // The default grouping is always the first row of the by-group info table.
      int retval = 0;
      return retval;
  }
}
