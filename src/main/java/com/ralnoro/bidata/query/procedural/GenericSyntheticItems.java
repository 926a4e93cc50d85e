package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds named columns, column sets and column lists keyed by purpose, plus a name and root. Every
 * map starts null and is created only on the first add, so callers of the getters must handle
 * null.
 */
public class GenericSyntheticItems implements ICopyable {
  private String name = null;
  private String root = null;
  private Map<String, GenericSyntheticColumn> columns = null;
  private Map<String, GenericSyntheticColumnSet> sets = null;
  private Map<String, List<GenericSyntheticColumn>> columnLists = null;

  public GenericSyntheticItems() {
  }

  // Copy-constructor. Columns and sets are deep copied, column lists are assigned.
  // Make sure to modify the copy-constructor if you add any items to this class.
  protected GenericSyntheticItems(GenericSyntheticItems source) {
    name = source.name;
    root = source.root;
    columns = ICopyable.deepCopyMap(source.columns);
    // Column lists are only reassigned, not deep copied, so a copy and its source can still share
    // the same list objects. Editing a list through one is visible through the other.
    columnLists = ICopyable.assignMap(source.columnLists);
    sets = ICopyable.deepCopyMap(source.sets);
  }

  // from the ICopyable interface
  @Override
  public GenericSyntheticItems copy() {
    // This returns a copy through the copy constructor, so any new field has to be handled there
    // as well, or copies will drop it.
    return new GenericSyntheticItems(this);
  }

  /**
   * Getter for property name.
   * 
   * @return Value for property name.
   */
  public String getName() {
    return name;
  }

  /**
   * Setter for property name.
   * 
   * @param name
   *          Value to set for property name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Getter for property root.
   * 
   * @return Value for property root.
   */
  public String getRoot() {
    return root;
  }

  /**
   * Setter for property root.
   * 
   * @param root
   *          Value to set for property root.
   */
  public void setRoot(String root) {
    this.root = root;
  }

  /**
   * Getter for property columns.
   * 
   * @return Value for property columns.
   */
  public Map<String, GenericSyntheticColumn> getColumns() {
    return columns;
  }

  /**
   * Setter for property columns.
   * 
   * @param columns
   *          Value to set for property columns.
   */
  public void setColumns(Map<String, GenericSyntheticColumn> columns) {
    // The given map is stored as is, without copying, and later addColumn calls will write into
    // the caller's map. A null value puts the object back in its lazily created state.
    this.columns = columns;
  }

  /**
   * Utility to add an entry to the single column map. If column is null it will not be added.
   * 
   * @param purpose
   *          Key for the column map.
   * @param column
   *          Column to add to the map.
   */
  public void addColumn(String purpose, GenericSyntheticColumn column) {
    if (column != null) {
      if (columns == null) {
        // LinkedHashMap keeps insertion order, so getColumnNamed returns the first column added
        // with a matching name. Re-adding an existing purpose replaces the value but keeps its
        // original position.
        columns = new LinkedHashMap<String, GenericSyntheticColumn>();
      }
      // A duplicate purpose overwrites the previous column. A null purpose is accepted as a key.
      columns.put(purpose, column);
    }
  }

  /**
   * Utility to return the column associated with a purpose if present.
   * 
   * @param purpose
   *          Key for which column is needed.
   * @return The column if one exists at key purpose, else null.
   */
  public GenericSyntheticColumn getColumn(String purpose) {
    GenericSyntheticColumn retval = null;
    if (columns != null) {
      retval = columns.get(purpose);
    }
    return retval;
  }

  /**
   * Utility to return the column associated with a name if present.
   * 
   * @param columnName
   *          Name of the column to search.
   * @return The column if one exists at with name, else null.
   */
  public GenericSyntheticColumn getColumnNamed(String columnName) {
    GenericSyntheticColumn retval = null;
    if (columns != null) {
      // This is a linear scan, and the first match in insertion order wins.
      Iterator<GenericSyntheticColumn> iterator = columns.values().iterator();
      while (iterator.hasNext()) {
        GenericSyntheticColumn column = iterator.next();
        String currentName = column.getName();
        // Each stored column must have a non-null name, because currentName is dereferenced here.
        // A null columnName never matches.
        if (currentName.equals(columnName)) {
          retval = column;
          break;
        }
      }
    }
    return retval;
  }

  /**
   * Getter for property sets.
   * 
   * @return Value for property sets.
   */
  public Map<String, GenericSyntheticColumnSet> getSets() {
    return sets;
  }

  /**
   * Setter for property sets.
   * 
   * @param sets
   *          Value to set for property sets.
   */
  public void setSets(Map<String, GenericSyntheticColumnSet> sets) {
    this.sets = sets;
  }

  /**
   * Utility to add an entry to the column set map. If set is null it will not be added.
   * 
   * @param purpose
   *          Key for the column set map.
   * @param set
   *          Column set to add to the map.
   */
  public void addSet(String purpose, GenericSyntheticColumnSet set) {
    if (set != null) {
      if (sets == null) {
        sets = new LinkedHashMap<String, GenericSyntheticColumnSet>();
      }
      // A duplicate purpose replaces the earlier set.
      sets.put(purpose, set);
    }
  }

  /**
   * Utility to return the column set associated with a purpose if present.
   * 
   * @param purpose
   *          Key for which column set is needed.
   * @return The column set if one exists at key purpose, else null.
   */
  public GenericSyntheticColumnSet getSet(String purpose) {
    GenericSyntheticColumnSet retval = null;
    if (sets != null) {
      retval = sets.get(purpose);
    }
    return retval;
  }

  /**
   * Getter for property columnLists.
   * 
   * @return Value for property columnLists.
   */
  public Map<String, List<GenericSyntheticColumn>> getColumnLists() {
    return columnLists;
  }

  /**
   * Setter for property columnLists.
   * 
   * @param columnLists
   *          Value to set for property columnLists.
   */
  public void setColumnLists(Map<String, List<GenericSyntheticColumn>> columnLists) {
    this.columnLists = columnLists;
  }

  /**
   * Utility to add an entry to the column list map. If columnList is null it will not be added.
   * 
   * @param purpose
   *          Key for the column list map.
   * @param columnList
   *          Column list to add to the map.
   */
  public void addColumnList(String purpose, List<GenericSyntheticColumn> columnList) {
    if (columnList != null) {
      if (columnLists == null) {
        columnLists = new LinkedHashMap<String, List<GenericSyntheticColumn>>();
      }
      // The list is stored by reference, so later changes the caller makes to it show up here.
      columnLists.put(purpose, columnList);
    }
  }

  /**
   * Utility to return the column list associated with a purpose if present.
   * 
   * @param purpose
   *          Key for which column list is needed.
   * @return The column list if one exists at key purpose, else null.
   */
  public List<GenericSyntheticColumn> getColumnList(String purpose) {
    List<GenericSyntheticColumn> retval = null;
    if (columnLists != null) {
      retval = columnLists.get(purpose);
    }
    return retval;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GenericSyntheticItems [name=");
    builder.append(name);
    builder.append(", root=");
    builder.append(root);
    builder.append(", columns=");
    builder.append(columns);
    builder.append(", sets=");
    builder.append(sets);
    builder.append(", columnLists=");
    builder.append(columnLists);
    builder.append(", [super: ");
    // super.toString() is Object's class name plus identity hash, so two copies with equal
    // contents still print differently.
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }
}
