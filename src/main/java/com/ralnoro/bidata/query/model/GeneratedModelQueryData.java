/*
 * Holds what is gathered when a model query is generated: reject names, event levels, the
 * prediction column, scoring code or an astore location, extra output columns, LASRActionOptions
 * and the model CAS library and table. The two public constructors choose between inline base
 * score code and an astore reference. Both pass into one private constructor that sets every
 * field, and the copy constructor behind copy() uses it as well. Every field except
 * selectedEventLevel is final, so after construction that field and the contents of the held
 * objects are all that can change.
 */
package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.lasr.LASRActionOptions;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GeneratedModelQueryData implements IGeneratedModelQueryData {
  private final Set<String> rejectNames;
  /**
   * This is the only non-final field; a copy made before setSelectedEventLevel is called keeps the
   * old value.
   */
  private String selectedEventLevel;
  private final List<ModelEventLevel> eventLevels;
  private final String predictionColumnName;
  /**
   * Holds the caller's builder itself, not a new one; it is an empty builder when the astore
   * constructor was used.
   */
  private final StringBuilder baseScoreCode;
  /**
   * Together with astoreTableName, this is null when the score-code constructor was used.
   */
  private final String astoreCasLib;
  private final String astoreTableName;
  private final Locale dataSourceLocale;
  private final EnumMcVisualizationType visualizationType;
  private final Map<String, List<String>> scoreCodeHeaderAdditionalValuesMap;
  private final int scoreCodeNumber;
  /**
   * Never null: the private constructor turns a null argument into an empty builder.
   */
  private final StringBuilder extraAppendScoreCode;
  private final Map<String, CacheColumn> extraOutputColumns;
  private final List<LASRActionOptions> actions;
  private final String modelCasLib;
  private final String modelTableName;

  /**
   * Score-code form: the astore library and table are passed on as null.
   */
  public GeneratedModelQueryData(Set<String> rejectNames, String selectedEventLevel,
                                 List<ModelEventLevel> eventLevels, String predictionColumnName,
                                 StringBuilder baseScoreCode, Locale dataSourceLocale,
                                 EnumMcVisualizationType visualizationType,
                                 Map<String, List<String>> scoreCodeHeaderAdditionalValuesMap, int scoreCodeNumber,
                                 StringBuilder extraAppendScoreCode, Map<String, CacheColumn> extraOutputColumns,
                                 List<LASRActionOptions> actions, String modelCasLib, String modelTableName) {
    this(rejectNames, selectedEventLevel, eventLevels, predictionColumnName, baseScoreCode, null, null, dataSourceLocale,
            visualizationType, scoreCodeHeaderAdditionalValuesMap, scoreCodeNumber, extraAppendScoreCode,
            extraOutputColumns, actions, modelCasLib, modelTableName);
  }

  /**
   * Astore form: a new empty StringBuilder stands in for the base score code, so getBaseScoreCode
   * never returns null on this path.
   */
  public GeneratedModelQueryData(Set<String> rejectNames, String selectedEventLevel,
                                 List<ModelEventLevel> eventLevels, String predictionColumnName, String astoreCasLib,
                                 String astoreTableName, Locale dataSourceLocale,
                                 EnumMcVisualizationType visualizationType,
                                 Map<String, List<String>> scoreCodeHeaderAdditionalValuesMap, int scoreCodeNumber,
                                 StringBuilder extraAppendScoreCode, Map<String, CacheColumn> extraOutputColumns,
                                 List<LASRActionOptions> actions, String modelCasLib, String modelTableName) {
    this(rejectNames, selectedEventLevel, eventLevels, predictionColumnName, new StringBuilder(), astoreCasLib,
         astoreTableName, dataSourceLocale, visualizationType, scoreCodeHeaderAdditionalValuesMap, scoreCodeNumber,
         extraAppendScoreCode, extraOutputColumns, actions, modelCasLib, modelTableName);
  }

  /**
   * Every other constructor funnels here. The baseScoreCode and astore arguments come before
   * dataSourceLocale, while the public constructors take them in different positions.
   */
  private GeneratedModelQueryData(Set<String> rejectNames, String selectedEventLevel,
                                  List<ModelEventLevel> eventLevels, String predictionColumnName,
                                  StringBuilder baseScoreCode, String astoreCasLib, String astoreTableName,
                                  Locale dataSourceLocale, EnumMcVisualizationType visualizationType,
                                  Map<String, List<String>> scoreCodeHeaderAdditionalValuesMap, int scoreCodeNumber,
                                  StringBuilder extraAppendScoreCode, Map<String, CacheColumn> extraOutputColumns,
                                  List<LASRActionOptions> actions, String modelCasLib, String modelTableName) {
    this.rejectNames = ICopyable.assignSet(rejectNames);
    this.selectedEventLevel = selectedEventLevel;
    this.eventLevels = ICopyable.assignListDeep(eventLevels);
    this.predictionColumnName = predictionColumnName;
    // Stored without copying, so the copy constructor hands other.baseScoreCode across and the
    // original and its copy share one builder; text appended through either shows in both.
    this.baseScoreCode = baseScoreCode;
    this.astoreCasLib = astoreCasLib;
    this.astoreTableName = astoreTableName;
    this.dataSourceLocale = dataSourceLocale;
    this.visualizationType = visualizationType;
    this.scoreCodeHeaderAdditionalValuesMap = ICopyable.assignMap(scoreCodeHeaderAdditionalValuesMap);
    this.scoreCodeNumber = scoreCodeNumber;
    // A non-null argument is copied into a new builder. Example: the caller passes a builder
    // holding "x" and later appends "y"; this field still holds "x".
    this.extraAppendScoreCode =
            (extraAppendScoreCode == null) ? new StringBuilder() : new StringBuilder(extraAppendScoreCode);
    this.extraOutputColumns = ICopyable.deepCopyMap(extraOutputColumns);
    this.actions = ICopyable.assignList(actions);
    this.modelCasLib = modelCasLib;
    this.modelTableName = modelTableName;
  }

  /**
   * Goes through the private constructor, so the ICopyable helpers run again on the other object's
   * collections. extraAppendScoreCode gets a new builder, but baseScoreCode is shared.
   */
  protected GeneratedModelQueryData(GeneratedModelQueryData other) {
    this(other.rejectNames, other.selectedEventLevel, other.eventLevels, other.predictionColumnName,
         other.baseScoreCode, other.astoreCasLib, other.astoreTableName, other.dataSourceLocale,
         other.visualizationType, other.scoreCodeHeaderAdditionalValuesMap, other.scoreCodeNumber,
         other.extraAppendScoreCode, other.extraOutputColumns, other.actions, other.modelCasLib, other.modelTableName);
  }

  /**
   * Always builds a GeneratedModelQueryData, so a subclass that does not override copy gets back
   * the base type.
   */
  @Override
  public GeneratedModelQueryData copy() {
    return new GeneratedModelQueryData(this);
  }

  /**
   * @return the rejectNames
   */
  @Override
  public Set<String> getRejectNames() {
    return rejectNames;
  }

  /**
   * @return the selectedEventLevel
   */
  @Override
  public String getSelectedEventLevel() {
    return selectedEventLevel;
  }

  /**
   * @param selectedEventLevel the selectedEventLevel to set
   */
  public void setSelectedEventLevel(String selectedEventLevel) {
    this.selectedEventLevel = selectedEventLevel;
  }

  /**
   * @return the eventLevels
   */
  @Override
  public List<ModelEventLevel> getEventLevels() {
    return eventLevels;
  }

  /**
   * @return the predictionColumnName
   */
  @Override
  public String getPredictionColumnName() {
    return predictionColumnName;
  }

  /**
   * @return the baseScoreCode
   */
  @Override
  public StringBuilder getBaseScoreCode() {
    return baseScoreCode;
  }

  /**
   * @return the astoreCasLib
   */
  @Override
  public String getAstoreCasLib() {
    return astoreCasLib;
  }

  /**
   * @return the astoreTableName
   */
  @Override
  public String getAstoreTableName() {
    return astoreTableName;
  }

  /**
   * @return the dataSourceLocale
   */
  @Override
  public Locale getDataSourceLocale() {
    return dataSourceLocale;
  }

  /**
   * @return the visualizationType
   */
  @Override
  public EnumMcVisualizationType getVisualizationType() {
    return visualizationType;
  }

  /**
   * @return the scoreCodeHeaderAdditionalValuesMap
   */
  @Override
  public Map<String, List<String>> getScoreCodeHeaderAdditionalValuesMap() {
    return scoreCodeHeaderAdditionalValuesMap;
  }

  /**
   * @return the scoreCodeNumber
   */
  @Override
  public int getScoreCodeNumber() {
    return scoreCodeNumber;
  }

  /**
   * @return the extraAppendScoreCode
   */
  @Override
  public StringBuilder getExtraAppendScoreCode() {
    return extraAppendScoreCode;
  }

  /**
   * @return the extraOutputColumns
   */
  @Override
  public Map<String, CacheColumn> getExtraOutputColumns() {
    return extraOutputColumns;
  }

  /**
   * @return the actions
   */
  @Override
  public List<LASRActionOptions> getActions() {
    return actions;
  }

  /**
   * @return the modelCasLib
   */
  @Override
  public String getModelCasLib() {
    return modelCasLib;
  }

  /**
   * @return the modelTableName
   */
  @Override
  public String getModelTableName() {
    return modelTableName;
  }

  /**
   * The output contains the full text of both score code builders, so it can be long; it ends with
   * Object's class-name-and-hash text.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GeneratedModelQueryData [rejectNames=");
    builder.append(rejectNames);
    builder.append(", selectedEventLevel=");
    builder.append(selectedEventLevel);
    builder.append(", eventLevels=");
    builder.append(eventLevels);
    builder.append(", predictionColumnName=");
    builder.append(predictionColumnName);
    builder.append(", baseScoreCode=");
    builder.append(baseScoreCode);
    builder.append(", astoreCasLib=");
    builder.append(astoreCasLib);
    builder.append(", astoreTableName=");
    builder.append(astoreTableName);
    builder.append(", dataSourceLocale=");
    builder.append(dataSourceLocale);
    builder.append(", visualizationType=");
    builder.append(visualizationType);
    builder.append(", scoreCodeHeaderAdditionalValuesMap=");
    builder.append(scoreCodeHeaderAdditionalValuesMap);
    builder.append(", scoreCodeNumber=");
    builder.append(scoreCodeNumber);
    builder.append(", extraAppendScoreCode=");
    builder.append(extraAppendScoreCode);
    builder.append(", extraOutputColumns=");
    builder.append(extraOutputColumns);
    builder.append(", actions=");
    builder.append(actions);
    builder.append(", modelCasLib=");
    builder.append(modelCasLib);
    builder.append(", modelTableName=");
    builder.append(modelTableName);
    builder.append(", [super: ");
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }
}
