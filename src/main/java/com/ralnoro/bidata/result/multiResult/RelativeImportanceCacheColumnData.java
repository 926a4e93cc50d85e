/*
 * Holds the column roles for a relative importance model: one dependent column, lists of
 * independent and rejected columns, and optional weight and frequency columns. All fields are set
 * once in the constructor and returned as stored. getAllColumns gathers them into one ordered set
 * without duplicates. equals and hashCode compare all five fields, so two instances holding equal
 * columns act as the same key in hash-based collections.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RelativeImportanceCacheColumnData implements
    IRelativeImportanceCacheColumnData {

    /**
     * Must be non-null for isDependentCategorical, which calls a method on it.
     */
    private final CacheColumn dependentColumn;
    /**
     * Stored by reference, not copied, so later changes to the caller's list show through the
     * getter, getAllColumns, equals and hashCode. getAllColumns passes it to addAll unchecked, so
     * it must be non-null there.
     */
    private final List<CacheColumn> independentColumns;
    /**
     * May be null; getAllColumns skips it then, and equals treats two nulls as equal.
     */
    private final List<CacheColumn> rejectedColumns;
    /**
     * Optional; null means no weight column, and getAllColumns leaves it out.
     */
    private final CacheColumn weightColumn;
    private final CacheColumn frequencyColumn;

    public RelativeImportanceCacheColumnData(CacheColumn dependentColumn, List<CacheColumn> independentColumns,
        List<CacheColumn> rejectedColumns, CacheColumn weightColumn, CacheColumn frequencyColumn) {
        super();
        this.dependentColumn = dependentColumn;
        this.independentColumns = independentColumns;
        this.rejectedColumns = rejectedColumns;
        this.weightColumn = weightColumn;
        this.frequencyColumn = frequencyColumn;
    }

    /**
     * @return true if the dependent column is categorical.
     */
    @Override
    public boolean isDependentCategorical() {
        // Categorical status comes entirely from the dependent CacheColumn.
        return this.dependentColumn.isCategorical();
    }

    /**
     * @return the dependent column.
     */
    @Override
    public CacheColumn getDependentColumn() {
        return this.dependentColumn;
    }

    /**
     * @return the independent columns in the selected columns list.
     */
    @Override
    public List<CacheColumn> getIndependentColumns() {
        // Returns the stored list itself, so a caller that modifies it also changes this object's
        // equality and hash code.
        return this.independentColumns;
    }

    /**
     * @return the rejected columns in the selected columns list.
     */
    @Override
    public List<CacheColumn> getRejectedColumns() {
        return this.rejectedColumns;
    }

    /**
     * @return the weight column.
     */
    @Override
    public CacheColumn getWeightColumn() {
        return this.weightColumn;
    }

    /**
     * @return the frequency column.
     */
    @Override
    public CacheColumn getFrequencyColumn() {
        return this.frequencyColumn;
    }

    /**
     * @return all the cache columns used by this model.
     */
    @Override
    public Set<CacheColumn> getAllColumns() {
        // LinkedHashSet keeps first-insertion order and drops repeats, so the set starts with the
        // dependent column, then independent, rejected, weight and frequency columns. If the
        // weight column also appears among the independent columns, it keeps its independent
        // position and is listed once.
        Set<CacheColumn> allColumns = new LinkedHashSet<CacheColumn>();

        allColumns.add(this.dependentColumn);
        allColumns.addAll(this.independentColumns);
        if (this.rejectedColumns != null) {
            allColumns.addAll(this.rejectedColumns);
        }
        if (this.weightColumn != null) {
            allColumns.add(this.weightColumn);
        }
        if (this.frequencyColumn != null) {
            allColumns.add(this.frequencyColumn);
        }

        return allColumns;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines each field's hash with multiplier 31, using 0 for null. The fields match those
        // compared in equals; a field added to one must be added to the other so equal objects
        // keep equal hashes.
        result = prime * result +
            ((dependentColumn == null) ? 0 : dependentColumn.hashCode());
        result = prime * result +
            ((frequencyColumn == null) ? 0 : frequencyColumn.hashCode());
        // List hashCode depends on element order, so the same columns in another order give a
        // different hash and, through List.equals, unequal objects.
        result = prime * result +
            ((independentColumns == null) ? 0 : independentColumns.hashCode());
        result =
                    prime * result +
                        ((rejectedColumns == null) ? 0 : rejectedColumns.hashCode());
        result = prime * result +
            ((weightColumn == null) ? 0 : weightColumn.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a base instance, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        RelativeImportanceCacheColumnData other =
            (RelativeImportanceCacheColumnData)obj;
        if (dependentColumn == null) {
            if (other.dependentColumn != null)
                return false;
        } else if (!dependentColumn.equals(other.dependentColumn))
            return false;
        if (frequencyColumn == null) {
            if (other.frequencyColumn != null)
                return false;
        } else if (!frequencyColumn.equals(other.frequencyColumn))
            return false;
        if (independentColumns == null) {
            if (other.independentColumns != null)
                return false;
        } else if (!independentColumns.equals(other.independentColumns))
            return false;
        if (rejectedColumns == null) {
            if (other.rejectedColumns != null)
                return false;
        } else if (!rejectedColumns.equals(other.rejectedColumns))
            return false;
        if (weightColumn == null) {
            if (other.weightColumn != null)
                return false;
        } else if (!weightColumn.equals(other.weightColumn))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RelativeImportanceCacheColumnData [dependentColumn=");
        builder.append(dependentColumn);
        builder.append(", independentColumns=");
        builder.append(independentColumns);
        builder.append(", rejectedColumns=");
        builder.append(rejectedColumns);
        builder.append(", weightColumn=");
        builder.append(weightColumn);
        builder.append(", frequencyColumn=");
        builder.append(frequencyColumn);
        builder.append(", ");
        // Object.toString adds the class name and the hash in hex; since hashCode is overridden
        // here, that hash is the content-based one.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
