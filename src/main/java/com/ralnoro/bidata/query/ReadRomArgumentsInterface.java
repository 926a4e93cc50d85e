/*
 * Declares typed lookups that read argument values out of a ROM data definition. Most methods
 * locate a value by the parent argument group, a group name and an argument name, and they return
 * it as a scalar or as a list. A second set resolves generated or reference table and data names
 * using only the parent group and an argument name, or just the parent group for the list forms.
 * Further methods return whole argument groups, list arguments, expressions and coordinate lists.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

import java.util.List;

public interface ReadRomArgumentsInterface {

  /**
   * The scalar lookups use wrapper types such as Boolean, Double and Integer, so an implementation
   * is able to return null rather than a primitive default.
   */
  public Boolean getBoolean(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public List<Boolean> getBooleanList(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public Double getDouble(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public List<Double> getDoubleList(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public Integer getInteger(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public List<Integer> getIntegerList(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public String getString(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public List<String> getStringList(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  /**
   * The enumClass parameter is typed as an Enum<?> instance, not as a Class object.
   */
  public Enum<?> getEnum(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName, Enum<?> enumClass);

  public String getIdentifier(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  public List<String> getIdentifierList(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String argumentName);

  /**
   * Unlike the typed getters, this and the other table and data name lookups take no argument
   * group name, only the parent group and an argument name.
   */
  public String getGeneratedTableName(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentName);

  /**
   * The plural forms take neither a group name nor an argument name and return a list resolved
   * from the parent group alone.
   */
  public List<String> getGeneratedTableNames(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup);

  public String getGeneratedDataName(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentName);

  public List<String> getGeneratedDataNames(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup);

  public String getReferenceTableName(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentName);

  public List<String> getReferenceTableNames(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup);

  public String getReferenceDataName(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentName);

  public List<String> getReferenceDataNames(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup);

  public String getResultDefinitionIdentifier(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentName);

  public RomListArgument getRomListArgument(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName);

  /**
   * The caller passes the names of the arguments the returned group is expected to contain.
   */
  public RomArgumentGroup getRomArgumentGroup(RomDataDefinition dataDefinition, RomArgumentGroup parentArgumentGroup, String argumentGroupName, String[] requiredArguments);

  /**
   * The two String parameters sit in the positions where the other getters take the argument group
   * name and the argument name.
   */
  public Expression getExpression(RomDataDefinition aDataDefinition, RomArgumentGroup parentArgumentGroup, String string, String string2);

  public List<String> getExpressionList(RomDataDefinition aDataDefinition, RomArgumentGroup parentArgumentGroup, String string, String string2);

  /**
   * This returns coordinate values as RomCoordinateValueInterface objects rather than as plain
   * strings.
   */
  public List<RomCoordinateValueInterface> getCoordinateList (RomDataDefinition aDataDefinition, RomArgumentGroup parentArgumentGroup, String string, String string2);
  
}
