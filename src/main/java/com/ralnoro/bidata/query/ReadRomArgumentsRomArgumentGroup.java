/*
 * Answers typed ROM argument lookups when the source is a RomArgumentGroup rather than a whole
 * data definition. Each scalar and list getter forwards the group, the group name and the purpose
 * to RomUtilProceduralQuery, and most also pass the expression parameters and the
 * DataItemResolutionInfo that init stores, so init must run before those getters are used. Lookups
 * for generated tables, generated data, reference tables, reference data and result definitions
 * are not supported here: each records a Severe DataError through the resolution info's error
 * handler and returns null. Concrete subclasses supply copy().
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

import java.util.List;

/**
 * Gets values from ROM using a known RomArgumentGroup and group and purpose names.
 */
public abstract class ReadRomArgumentsRomArgumentGroup extends AbstractReadRomArguments {
  /**
   * Argument group name given to init; it is only read back through getArgumentGroup and is not
   * passed to any lookup in this class.
   */
  private String argumentGroup;

  /**
   * Leaves all state unset; init must be called before the lookup methods that read the inherited
   * parameter list and resolution info.
   */
  public ReadRomArgumentsRomArgumentGroup() {

  }

  /**
   * Use copy instead
   * 
   * @param source ReadRomArgumentsRomArgumentGroup
   */
  protected ReadRomArgumentsRomArgumentGroup(final ReadRomArgumentsRomArgumentGroup source) {
    super(source);
  }

  /**
   * Stores the lookup context in the inherited fields and in argumentGroup, replacing any earlier
   * values on a repeated call; the list is kept by reference, so later changes the caller makes to
   * it are seen by later lookups.
   */
  public void init(final DataItemResolutionInfo dataItemResolutionInfo, final List<ExpressionParameterInterface> expressionParameterList, final String argumentGroup) {
    _dataItemResolutionInfo = dataItemResolutionInfo;
    _expressionParameterList = expressionParameterList;
    this.argumentGroup = argumentGroup;
  }

  public String getArgumentGroup() {
    return this.argumentGroup;
  }

  /**
   * Subclasses must return a new instance of their own type; the covariant return lets callers
   * keep the ReadRomArgumentsRomArgumentGroup type without a cast.
   */
  @Override
  abstract public ReadRomArgumentsRomArgumentGroup copy();

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getBoolean(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public Boolean getBoolean(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // The value is read from romArgumentGroup; romDataDefinition is accepted only to satisfy the
    // inherited signature and is ignored by this and most getters below, except getExpression and
    // getCoordinateList.
    return RomUtilProceduralQuery.getBoolean(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getBooleanList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<Boolean> getBooleanList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // List form of getBoolean; the same five arguments are forwarded in the same order, so the
    // group and purpose select values the same way.
    return RomUtilProceduralQuery.getBooleanList(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getDouble(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public Double getDouble(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // The expression parameters and resolution info go along with the group and purpose, so the
    // utility has the init state available while producing the Double.
    return RomUtilProceduralQuery.getDouble(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getDoubleList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<Double> getDoubleList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    return RomUtilProceduralQuery.getDoubleList(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getInteger(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public Integer getInteger(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // Same forwarding as getDouble, with the result typed as Integer.
    return RomUtilProceduralQuery.getInteger(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getExpression(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public Expression getExpression(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // Unlike its siblings, this getter hands romDataDefinition rather than romArgumentGroup to the
    // utility, so the romArgumentGroup passed here is not consulted; a null romDataDefinition is
    // forwarded as it is.
    return RomUtilProceduralQuery.getExpression(romDataDefinition, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getExpressionList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<String> getExpressionList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // Returns expressions as plain strings, unlike getExpression which returns one Expression
    // object, and reads from romArgumentGroup rather than from the data definition.
    return RomUtilProceduralQuery.getExpressionList(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getIntegerList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<Integer> getIntegerList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // List form of getInteger, forwarded with the same arguments in the same order.
    return RomUtilProceduralQuery.getIntegerList(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getString(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public String getString(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // Same forwarding as the other scalar getters, with the result typed as String.
    return RomUtilProceduralQuery.getString(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getStringList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<String> getStringList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // List form of getString, forwarded with the same arguments in the same order.
    return RomUtilProceduralQuery.getStringList(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getEnum(RomDataDefinition,
   *      RomArgumentGroup, String, String, Enum<?>)
   */
  @Override
  public Enum<?> getEnum(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose, final Enum<?> defaultValue) {
    // defaultValue is passed through to the utility along with the usual arguments; the return
    // type is the wildcard Enum<?>, so callers must cast the result to their own enum type.
    return RomUtilProceduralQuery.getEnum(romArgumentGroup, group, purpose, this._expressionParameterList, this._dataItemResolutionInfo, defaultValue);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getIdentifier(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public String getIdentifier(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // Only the group, group name and purpose are forwarded; no state set by init is read, so this
    // works on an instance whose init has not run.
    return RomUtilProceduralQuery.getIdentifier(romArgumentGroup, group, purpose);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getIdentifierList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   */
  @Override
  public List<String> getIdentifierList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    // List form of getIdentifier; it likewise reads no state set by init.
    return RomUtilProceduralQuery.getIdentifierList(romArgumentGroup, group, purpose);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getGeneratedTableName(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public String getGeneratedTableName(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    // Reporting goes through the handler held by the resolution info, so _dataItemResolutionInfo
    // must be non-null, as init sets it, or this line throws NullPointerException.
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A GeneratedTable can not exist withing an ArgumentGroup.";
    // The wrapped Exception only carries the message and is never thrown; each call hands the
    // handler a new DataError.
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // Returns null after reporting instead of throwing, so callers must check the result; the
    // methods below up to getResultDefinitionIdentifier follow the same pattern.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getGeneratedTableNames(RomDataDefinition,
   *      RomArgumentGroup)
   */
  @Override
  public List<String> getGeneratedTableNames(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A GeneratedTable can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // The list variant also returns null, not an empty list, after the error is recorded.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getGeneratedDataName(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public String getGeneratedDataName(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A GeneratedData can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // Same report-and-return-null handling as the generated table lookups, with its own message.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getGeneratedDataNames(RomDataDefinition,
   *      RomArgumentGroup)
   */
  @Override
  public List<String> getGeneratedDataNames(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A GeneratedData can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // List variant; null is returned rather than an empty list.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getReferenceTableName(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public String getReferenceTableName(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A ReferenceTable can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // Reference tables are rejected in the same way, with a Severe invalidInternalState error.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getReferenceTableNames(RomDataDefinition,
   *      RomArgumentGroup)
   */
  @Override
  public List<String> getReferenceTableNames(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A ReferenceTable can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // List variant; null is returned rather than an empty list.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getReferenceDataName(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public String getReferenceDataName(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A ReferenceData can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // Reference data is rejected in the same way as reference tables.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getReferenceDataNames(RomDataDefinition,
   *      RomArgumentGroup)
   */
  @Override
  public List<String> getReferenceDataNames(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A ReferenceData can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // List variant; null is returned rather than an empty list.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getResultDefinitionIdentifier(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public String getResultDefinitionIdentifier(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    final DataErrorHandlerInterface dataErrorHandler = this._dataItemResolutionInfo.getDataErrorHandler();
    final String error = "A ResultDefinition can not exist withing an ArgumentGroup.";
    final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(error));
    dataErrorHandler.addError(dataError);
    // Result definitions are rejected too; the caller gets null after the error is recorded.
    return null;
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getRomListArgument(RomDataDefinition,
   *      RomArgumentGroup, String)
   */
  @Override
  public RomListArgument getRomListArgument(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose) {
    // Looks up by purpose only within romArgumentGroup; no group name is involved and no init
    // state is read.
    return RomUtilProceduralQuery.getRomListArgumentForPurpose(romArgumentGroup, purpose);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getRomArgumentGroup(RomDataDefinition,
   *      RomArgumentGroup, String, String[])
   */
  @Override
  public RomArgumentGroup getRomArgumentGroup(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String purpose, final String[] groupNames) {
    // The utility takes purpose first, then the group, then the candidate names, an order
    // different from the parameters of this method.
    return RomUtilProceduralQuery.getFirstRomArgumentGroupForGroupNames(purpose, romArgumentGroup, groupNames);
  }

  /**
   * @see com.ralnoro.bidata.query.AbstractReadRomArguments#getCoordinateList(RomDataDefinition,
   *      RomArgumentGroup, String, String)
   * @return List of RomCoordinateValueInterface
   */
  @Override
  public List<RomCoordinateValueInterface> getCoordinateList(final RomDataDefinition romDataDefinition, final RomArgumentGroup romArgumentGroup, final String group, final String purpose) {
    List<RomCoordinateValueInterface> result;
    // A null group selects the purpose-only lookup; any non-null group, even an empty string,
    // takes the group-scoped lookup, and both receive romDataDefinition as well as
    // romArgumentGroup.
    if (group != null) {
      result = RomUtilProceduralQuery.getCoordinateValueListForPurposeInGroup(romDataDefinition, romArgumentGroup, group, purpose);
    } else {
      result = RomUtilProceduralQuery.getCoordinateValueListForPurpose(romDataDefinition, romArgumentGroup, purpose);
    }
    return result;
  }

  @Override
  public String toString() {
    // Prints only the class name with empty brackets, ReadRomArgumentsRomArgumentGroup [], and no
    // argument group or other state.
    final StringBuilder builder = new StringBuilder();
    builder.append("ReadRomArgumentsRomArgumentGroup [");
    builder.append("]");
    return builder.toString();
  }
}
