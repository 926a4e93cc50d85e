package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.SuppressFBWarnings;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.GetFixedColumnName;
import com.ralnoro.bidata.query.GetUnbinnedColumnName;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IPrettyPrintable;
import com.ralnoro.bidata.query.modelComparison.PrettyPrintLine;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * ModelVariable represents a column used by a model either as an input variable
 * or a output variable in an the model.
 *
 */
public class ModelVariable implements ICopyable, IPrettyPrintable, Serializable
{
  private static final long serialVersionUID = 1L;

  //CS IGNORE VisibilityModifier FOR 1 LINE
  @SuppressFBWarnings
  private final CacheColumn         column;

  private final EnumModelVariableRole role;

  //CS IGNORE AvoidConstructorDataAccessors FOR 1 LINE
  @SuppressFBWarnings
  private final ModelTransformation  transformation;

  /**
   * Set to true when this variable is itself a transformation or if it is
   * generated from a transformation. That is, it is a column derived from a
   * transformation.  Or a column that is used by a transformation.
   */
  private final boolean isTransformation;

  /**
   * Constructor. Makes deep copies of column and transformation
   *
   * @param column
   * @param role
   * @param transformation
   * @param isTransformation Set to true when this variable is itself a
   *          transformation or if it is generated from a transformation.
   */
  public ModelVariable(final CacheColumn column, final EnumModelVariableRole role,
      final ModelTransformation transformation, final boolean isTransformation)
  {
    // Column and transformation are deep-copied, so later changes to the caller's objects do not
    // reach this variable. The copy constructor and copy(newRole) pass through this constructor
    // and copy again.
    this.column = ICopyable.assignDeep(column);
    this.role = role;
    this.transformation = ICopyable.assignDeep(transformation);
    this.isTransformation = isTransformation;
  }

  /**
   * Copy constructor
   *
   * @param source to copy
   */
  protected ModelVariable(final ModelVariable source)
  {
    this(source.column, source.role, source.transformation, source.isTransformation);
  }

  @Override
  public ModelVariable copy()
  {
    return new ModelVariable(this);
  }

  @Override
  public List<PrettyPrintLine> getPrettyPrintLines()
  {
    final List<PrettyPrintLine> retval = new ArrayList<PrettyPrintLine>();

    retval.add(new PrettyPrintLine("columnName=" + getColumnName()));
    retval.add(new PrettyPrintLine("label=" + getLabel()));
    retval.add(new PrettyPrintLine("role=" + role));
    retval.add(new PrettyPrintLine("format=" + getFormat()));
    retval.add(new PrettyPrintLine("portableFormat=" + getPortableFormat()));
    retval.add(new PrettyPrintLine("type=" + getType()));
    retval.add(new PrettyPrintLine("aggregation=" + getAggregation()));
    retval.add(new PrettyPrintLine("level=" + getLevel()));
    retval.add(new PrettyPrintLine("length=" + getLength()));
    retval.add(new PrettyPrintLine("nondeterministic=" + isNondeterministic()));
    retval.add(new PrettyPrintLine("isTransformation=" + isTransformation()));

    // The lines are wrapped under the simple class name, so a subclass prints under its own name.
    IPrettyPrintable.wrapLines(getClass().getSimpleName(), retval);

    return retval;
  }

  /**
   * Make a copy of this object but change the role.
   * @param newRole
   * @return
   */
  public ModelVariable copy(final EnumModelVariableRole newRole)
  {
    return new ModelVariable(column, newRole, transformation, isTransformation);
  }

  /**
   * @return the column
   */
  public CacheColumn getColumn()
  {
    return column;
  }

  /**
   * Checks to see if the given column name matches this column name
   *
   * @param columnName
   * @return true if equal, false otherwise
   */
  public boolean equalByColumnName(final String columnName)
  {
    return column.getColumnName().equals(columnName);
  }

  /**
   * @return the column name
   */
  public String getColumnName()
  {
    return column.getColumnName();
  }

  /**
   * @return the label
   */
  public String getLabel()
  {
    return column.getLabel();
  }

  /**
   * @return the role
   */
  public EnumModelVariableRole getRole()
  {
    return role;
  }

  /**
   * @return get the non-portable format
   */
  public String getFormat()
  {
    return column.getFormat();
  }

  /**
   * @return get the portable SAS format
   */
  public String getPortableFormat()
  {
    return column.getPortableFormat();
  }

  /**
   * @return the type
   */
  public EnumModelVariableType getType()
  {
    // Anything that is not numeric is reported as string.
    final EnumModelVariableType type;
    if (column.isNumeric())
    {
      type = EnumModelVariableType.numeric;
    }
    else
    {
      type = EnumModelVariableType.string;
    }

    return type;
  }

  /**
   * Gets the aggregation of the column as the matching enum
   *
   * @return
   */
  public EnumModelVariableAggregation getAggregation()
  {
    final String aggregation = column.getAggregation();

    return EnumModelVariableAggregation.getInstance(aggregation);
  }

  /**
   * Gets the level of the column
   *
   * @return One of {@link EnumModelVariableLevel}
   */
  public EnumModelVariableLevel getLevel()
  {
    final EnumModelVariableLevel level;
    // Non-categorical columns are always reported as interval; no other level is produced.
    if (column.isCategorical())
    {
      level = EnumModelVariableLevel.nominal;
    }
    else
    {
      level = EnumModelVariableLevel.interval;
    }

    return level;
  }

  /**
   * @return the length
   */
  public int getLength()
  {
    return isNumeric() ? 8 : column.getDataLength();
  }

  /**
   * If the column is calculated, check to see if any of the calculations it
   * uses are non deterministic
   *
   * @return true if calculation is non deterministic, false otherwise.
   */
  public boolean isNondeterministic()
  {
    boolean retval = false;

    final List<CalculatedColumn> usedCalculatedColumnList = column.getUsedCalculatedColumnList();
    if (usedCalculatedColumnList != null)
    {
      for (final CalculatedColumn calculatedColumn : usedCalculatedColumnList)
      {
        // The flag is overwritten on each pass, so the break is needed: without it a later
        // deterministic calculation would reset a true found earlier. A null or empty list gives
        // false.
        retval = calculatedColumn.isNondeterministic();
        if (retval)
        {
          break;
        }
      }
    }

    return retval;
  }

  /**
   * @return the transformation
   */
  public ModelTransformation getTransformation()
  {
    return transformation;
  }

  /**
   * @return true if this variable is or is generated from a transformation
   */
  public boolean isTransformation()
  {
    return isTransformation;
  }

  /**
   * Check to see if the column is categorical.
   *
   * @return true if column is categorical, false if not. Boolean
   */
  public boolean isCategorical()
  {
    return column.isCategorical();
  }

  /**
   * Check to see if the column is numeric
   *
   * @return true if column is numeric, false if not. Boolean
   */
  public boolean isNumeric()
  {
    return column.isNumeric();
  }

  /**
   * Check to see if the column is directly from the table or if it is itself a
   * calculation.
   *
   * @return true if the column is a calculation false if directly from the
   *         table.
   */
  public boolean isCalculation()
  {
    // A variable counts as a calculation only when a transformation is attached; isTransformation
    // is a separate flag and is not consulted.
    return transformation != null;
  }

  /**
   * If the CalculatedColumn the variable uses is a code block it will create an
   * output. Get the type of the output for the code block
   *
   * @return {@link ExpressionOutputType}
   */
  public ExpressionOutputType getExpressionOutputType()
  {
    return isNumeric() ? ExpressionOutputType.numeric : ExpressionOutputType.string;
  }

  /**
   * Get the list of column names generated by action for this variable. that is
   * a transformation variable
   */
  private Set<String> getActionGeneratedNames()
  {
    final Set<String> retval = new LinkedHashSet<String>();

    // Only variables in the transformation role add their own name, and only when that name is not
    // null; the transformation's generated names are then appended in order.
    if (role == EnumModelVariableRole.transformation)
    {
      final String columnName = getColumnName();
      if (columnName != null)
      {
        retval.add(columnName);
      }
    }

    if (transformation != null)
    {
      final Set<String> transformationOutputs = transformation.getActionGeneratedNames();
      retval.addAll(transformationOutputs);
    }

    return retval;
  }

  /**
   * Get the list of calculated columns used by this variable.
   */
  public List<CalculatedColumn> getActionCalculatedColumns()
  {
    // Returns the column's list as the column gives it, which may be null; callers such as the
    // static overload check for that.
    final List<CalculatedColumn> retval = column.getUsedCalculatedColumnList();

    return retval;
  }

  /**
   * Get a list of model dependent variables. If the variable has a
   * transformation. It looks at those sub items. Otherwise just a copy of "this"
   * becomes the dependent variable.
   */
  public Set<ModelVariable> getModelDependentVariables()
  {
    Set<ModelVariable> retval = new LinkedHashSet<ModelVariable>();

    if (transformation != null)
    {
      // The set from the transformation is returned as is, and no copies with the input role are
      // made, so callers get whatever set and roles the transformation builds.
      retval = transformation.getModelDependentVariables();
    }
    else
    {
      // Without a transformation the variable depends only on itself; the copy is relabelled as
      // input, so for example an output variable is listed as an input dependency.
      retval.add(copy(EnumModelVariableRole.input));
    }

    return retval;
  }

  /**
   * Gets the columns used by the variable
   */
  public Set<String> getUsedColumnNames()
  {
    final Set<String> retval = new LinkedHashSet<String>();

    if (transformation != null)
    {
      final Set<String> usedColumnNames = transformation.getUsedColumnNames();
      if (usedColumnNames != null)
      {
        retval.addAll(usedColumnNames);
      }
    }
    else
    {
      final String columnName = getColumnName();
      retval.add(columnName);
    }

    return retval;
  }

  /**
   * Gets the list of calculations the calculated column referred to that are
   * internal
   *
   * @param removeSasCodeCalculations - true if you need to remove SAS Code that
   *          does internal calculations. This prevents them from being
   *          considered external ones.
   * @return
   */
  public Set<String> getInternalCaclulatedColumnNames(final boolean removeSasCodeCalculations)
  {
    // Returns null, not an empty set, when nothing internal is found, including when every
    // calculation was skipped as SAS code. Callers must check for null.
    Set<String> retval = null;

    final List<CalculatedColumn> usedCalculatedColumnList = column.getUsedCalculatedColumnList();
    if ((usedCalculatedColumnList != null) && !usedCalculatedColumnList.isEmpty())
    {
      final String columnName = getColumnName();

      for (final CalculatedColumn calculatedColumn : usedCalculatedColumnList)
      {
        final String sasCodeName = calculatedColumn.getSasCodeName();
        // With removeSasCodeCalculations set, a calculation with a non-empty SAS code name is
        // skipped entirely, including the internal calculations it refers to.
        if (removeSasCodeCalculations && (sasCodeName != null) && !sasCodeName.isEmpty())
        {
          // Don't count SAS code outputs as internal calculations
        }
        else
        {
          final Set<String> internalCalcsSet = new LinkedHashSet<String>();

          internalCalcsSet.add(calculatedColumn.getName());

          final List<String> internalCalcNames = calculatedColumn
              .getInternalCalculatedColumnsReferredTo();
          if (internalCalcNames != null)
          {
            internalCalcsSet.addAll(internalCalcNames);
          }

          // The variable's own column name is removed even when it appears only through a
          // referred-to calculation, so a calculation that names just this column adds nothing and
          // retval may stay null.
          internalCalcsSet.remove(columnName);

          if (!internalCalcsSet.isEmpty())
          {
            if (retval == null)
            {
              retval = new LinkedHashSet<String>();
            }

            retval.addAll(internalCalcsSet);
          }
        }
      }
    }

    return retval;
  }

  /**
   * Gets the list of calculations the calculated column referred to that go on
   * to the next step
   *
   * @param removeSasCodeCalculations - true if you need to remove SAS Code that
   *          does internal calculations. This prevents them from being
   *          considered external ones.
   * @return
   */
  public Set<String> getExternalCaclulatedColumnNames(final boolean removeSasCodeCalculations)
  {
    // Returns null when there is no transformation, when SAS code is being removed and the
    // transformation has code data items, or when it has no outputs.
    Set<String> retval = null;

    if (transformation != null)
    {
      final boolean hasCodeDataItems = transformation.hasCodeDataItems();
      if (!removeSasCodeCalculations || !hasCodeDataItems)
      {
        final List<ModelVariable> outputs = transformation.getOutputs();
        if ((outputs != null) && !outputs.isEmpty())
        {
          for (final ModelVariable output : outputs)
          {
            if (retval == null)
            {
              retval = new LinkedHashSet<String>();
            }

            final String columnName = output.getColumnName();
            retval.add(columnName);
          }
        }
      }
    }

    return retval;
  }

  /**
   * Add a drop command for internally referred to calculations. Call this with
   * the list of columns you wish to keep for he next step.
   *
   * @param externalNames - columns that should be in the output of this step
   */
  public void addDropForInternalCalculations(final Set<String> externalNames)
  {
    // Passing true keeps SAS code calculations out of the drop list, so their outputs are never
    // dropped here.
    final Set<String> usedInternalNames = getInternalCaclulatedColumnNames(true);
    if (usedInternalNames != null)
    {
      final Set<String> internalOnlyNames = new LinkedHashSet<String>(usedInternalNames);
      // Names the caller wants kept for the next step are taken out of the copy, so only purely
      // internal names are dropped; the internal set itself is left unchanged.
      internalOnlyNames.removeAll(externalNames);

      if (!internalOnlyNames.isEmpty())
      {
        // Builds one statement of the form "drop a b;\n", keeping the order of the LinkedHashSet.
        // With internal names {x, y} and external {y}, this gives "drop x;\n".
        String dropStatement = "drop";
        for (final String name : internalOnlyNames)
        {
          dropStatement += " " + name;
        }

        dropStatement += ";\n";

        // The statement is only attached to a transformation. With no transformation the work
        // above is discarded.
        if (transformation != null)
        {
          transformation.addDropStatement(dropStatement);
        }
      }
    }
  }

  /**
   * Check to see if codeblock is used. If it is then it prevents certain
   * optimizations that assume a code block is not used
   *
   * @return true if at least one calculation in the tree uses a code block, false otherwise.
   */
  public boolean usesCodeBlock()
  {
    boolean retval = false;

    final List<CalculatedColumn> usedCalculatedColumnList = column.getUsedCalculatedColumnList();
    if (usedCalculatedColumnList != null)
    {
      for (final CalculatedColumn calculatedColumn : usedCalculatedColumnList)
      {
        final String sasCodeName = calculatedColumn.getSasCodeName();
        // Unlike getInternalCaclulatedColumnNames, an empty SAS code name still counts as a code
        // block here, because only null is tested.
        if (sasCodeName != null)
        {
          retval = true;
          break;
        }
      }
    }

    return retval;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // isTransformation is left out of the hash, matching equals, so two variables that differ only
    // in that flag are equal and collide in sets such as the LinkedHashSet built by
    // getModelDependentVariables.
    result = (prime * result) + ((column == null) ? 0 : column.hashCode());
    result = (prime * result) + ((role == null) ? 0 : role.hashCode());
    result = (prime * result) + ((transformation == null) ? 0 : transformation.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final ModelVariable other = (ModelVariable) obj;
    if (column == null)
    {
      if (other.column != null)
      {
        return false;
      }
    }
    else if (!column.equals(other.column))
    {
      return false;
    }
    // role is an enum, so comparing by identity is enough here.
    if (role != other.role)
    {
      return false;
    }
    if (transformation == null)
    {
      if (other.transformation != null)
      {
        return false;
      }
    }
    else if (!transformation.equals(other.transformation))
    {
      return false;
    }
    return true;
  }

  /**
   * Pretty format as a set of lines
   *
   * @return formatted string
   */
  @Override
  public String toString()
  {
    return IPrettyPrintable.toString(this);
  }

  /**
   * Get the list of column names generated by action for a list of variables.
   */
  public static Set<String> getActionGeneratedNamesForVariableList(final List<ModelVariable> variables)
  {
    // Duplicate names across variables are collapsed, keeping first-seen order. A null list gives
    // an empty set.
    final Set<String> retval = new LinkedHashSet<String>();

    if (variables != null)
    {
      for (final ModelVariable variable : variables)
      {
        final Set<String> variableOutputs = variable.getActionGeneratedNames();
        retval.addAll(variableOutputs);
      }
    }

    return retval;
  }

  /**
   * Get the list of calculated columns used by the list of variables.
   */
  public static List<CalculatedColumn> getActionCalculatedColumns(final List<ModelVariable> variables)
  {
    // Duplicates are kept, since this is a list. Variables with no calculated column list add
    // nothing.
    final List<CalculatedColumn> retval = new ArrayList<CalculatedColumn>();

    if (variables != null)
    {
      for (final ModelVariable variable : variables)
      {
        final List<CalculatedColumn> calculatedColumns = variable.getActionCalculatedColumns();
        if (calculatedColumns != null)
        {
          retval.addAll(calculatedColumns);
        }
      }
    }

    return retval;
  }

  /**
   * Used when creating model input variables in a transformation. It targets
   * against the real asUnbinnedColumnName, not a fixed version name.
   */
  public static ModelVariable createTransformInput(
      final AbstractInternalMultiResult queryRunner,
      final String columnName)
  {
    ModelVariable retval = null;

    if (columnName != null)
    {
      // The lookup goes through the unbinned column name, so input variables target the real
      // column rather than a fixed version. Null columnName gives null, and the transformation is
      // never added.
      final String birdId = queryRunner.getBirdNameForColName(columnName);
      final CacheColumn column = queryRunner.getCacheColumnForBirdName(birdId, new GetUnbinnedColumnName());
      retval = create(queryRunner, column, EnumModelVariableRole.input, false);
    }

    return retval;
  }

  /**
   * Used when creating model output or dependent variables in a transformation.
   * It targets against the fixed version name.
   */
  public static ModelVariable createTransformCalculationVariable(
      final AbstractInternalMultiResult queryRunner,
      final String columnName,
      final EnumModelVariableRole role)
  {
    ModelVariable retval = null;

    if (columnName != null)
    {
      final String birdId = queryRunner.getBirdNameForColName(columnName);
      // Output and dependent variables resolve against the fixed column name built from
      // columnName, so they match the fixed version rather than the unbinned one.
      final CacheColumn column = queryRunner.getCacheColumnForBirdName(birdId, new GetFixedColumnName(columnName));
      retval = create(queryRunner, column, role, false);
    }

    return retval;
  }

  /**
   * Returns null when column is null. addTransformation controls whether a ModelTransformation is
   * built from the column.
   */
  public static ModelVariable create(final AbstractInternalMultiResult queryRunner, final CacheColumn column, final EnumModelVariableRole role, final boolean addTransformation)
  {
    ModelVariable retval = null;

    if (column != null)
    {
      // A column is flagged as a transformation when it uses at least one calculated column; a
      // null or empty list leaves the flag false.
      boolean isTransformation = false;
      final List<CalculatedColumn> calculatedColumns = column.getUsedCalculatedColumnList();
      if ((calculatedColumns != null) && !calculatedColumns.isEmpty())
      {
        isTransformation = true;
      }

      retval = create(queryRunner, column, role, addTransformation, isTransformation);
    }

    return retval;
  }


  public static ModelVariable create(
    final AbstractInternalMultiResult queryRunner,
    final CacheColumn column,
    final EnumModelVariableRole role,
    final boolean addTransformation,
    final boolean isTransformation)
  {
    ModelVariable retval = null;

    if (column != null)
    {
      ModelTransformation transformation = null;
      if (addTransformation)
      {
        // A transformation is only built on request, so isCalculation stays false unless
        // addTransformation is true.
        transformation = ModelTransformation.create(queryRunner, column);
      }

      retval = new ModelVariable(column, role, transformation, isTransformation);
    }

    return retval;
  }

  /**
   * Get the column names from ModelVaraibles.
   * @param variables
   * @return
   */
  public static List<String> getColumnNames(final List<ModelVariable> variables)
  {
    // A null list gives null rather than an empty list. Null column names are kept in order.
    List<String> retval = null;

    if (variables != null)
    {
      retval = new ArrayList<String>();

      for (final ModelVariable variable : variables)
      {
        retval.add(variable.getColumnName());
      }
    }

    return retval;
  }
}
