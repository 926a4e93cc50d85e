/*
 * Holds a small table whose column labels sit in one list and whose rows are lists of SortValue
 * cells in the same column order. Rows arrive through addRow or through mergeData, which lines up
 * another table's columns with these by label and appends only rows that are not already present.
 * sort reorders the rows but leaves the labels unchanged; the getters index straight into the
 * lists.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.result.multiResult.SortValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;

public class McGroupingData implements IMcGroupingData {
    private List<String> labels;
    private List<List<SortValue>> values;

    public McGroupingData() {
        super();
    }

    /**
     * Copy Constructor
     * 
     * @param other Other object
     */
    protected McGroupingData(McGroupingData other) {
        // Builds new outer and inner lists so that adding or removing rows or cells on the copy
        // leaves the source unchanged; the SortValue objects themselves are shared by reference,
        // and null rows stay null.
        labels = other.labels == null ? null : new ArrayList<String>(other.labels);
        if (other.values != null) {
            values = new ArrayList<>();
            for (List<SortValue> value : other.values) {
                values.add(value == null ? null : new ArrayList<SortValue>(value));
            }
        } else {
            values = null;
        }
    }

    @Override
    public McGroupingData copy() {
        return new McGroupingData(this);
    }

    /**
     * Returns zero when no row has been added, instead of failing on the null list; getNumColumns
     * follows the same rule for labels.
     */
    @Override
    public int getNumRows() {
        int retval = 0;
        if (values != null) {
            retval = values.size();
        }
        return retval;
    }

    @Override
    public int getNumColumns() {
        int retval = 0;
        if (labels != null) {
            retval = labels.size();
        }
        return retval;
    }

    /**
     * Both lists start null and are indexed directly, so labels and rows must have been added
     * before these getters are used.
     */
    @Override
    public String getLabel(int column) {
        return labels.get(column);
    }

    @Override
    public SortValue getValue(int row, int column) {
        return values.get(row).get(column);
    }

    @Override
    public List<SortValue> getRow(int row) {
        return values.get(row);
    }

    @Override
    public void mergeData(IMcGroupingData other) {
        if (other != null) {
            // Maps each column index of the incoming table to the index of the column here with
            // the same label. When this table has no labels yet, it takes the incoming labels in
            // order, so each index maps to itself.
            final Map<Integer, Integer> colIndexMap = new HashMap<Integer, Integer>();
            if (labels == null) {
                final int columns = other.getNumColumns();
                for (int col = 0; col < columns; col++) {
                    final String label = other.getLabel(col);
                    addLabel(label);
                    colIndexMap.put(col, col);
                }
            } else {
                for (int otherCol = 0; otherCol < other.getNumColumns(); otherCol++) {
                    final String otherLabel = other.getLabel(otherCol);
                    // Takes the first column here whose label equals the incoming one, so when
                    // labels are duplicated, the later copies are never chosen as targets.
                    for (int col = 0; col < getNumColumns(); col++) {
                        final String label = getLabel(col);
                        if (otherLabel.equals(label)) {
                            colIndexMap.put(otherCol, col);
                            break;
                        }
                    }
                }
            }
            // Each incoming row is rearranged into this table's column order before the duplicate
            // check, so the same data arriving with its columns swapped is still recognised. For
            // example, labels here [A, B], incoming labels [B, A] and incoming row [1, 2] give the
            // map 0→1, 1→0 and the stored row [2, 1].
            final int rows = other.getNumRows();
            for (int row = 0; row < rows; row++) {
                final List<SortValue> rowData = other.getRow(row);
                if (!hasRow(rowData, colIndexMap)) {
                    addRow(rowData, colIndexMap);
                }
            }
        }
    }

    public void setLabels(List<String> labels) {
        this.labels = new ArrayList<String>(labels);
    }

    public void addLabel(String label) {
        if (labels == null) {
            labels = new ArrayList<String>();
        }
        labels.add(label);
    }

    public void addRow(List<SortValue> rowValues) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(new ArrayList<SortValue>(rowValues));
    }

    /**
     * Orders rows with null rows first, then by length with shorter rows first, then cell by cell
     * using each cell's compareTo until one differs; for example, [7] sorts before [1, 2] because
     * it is shorter, and [1, 2] sorts before [1, 3].
     */
    public void sort() {
        if (values != null) {
            Collections.sort(values, new Comparator<List<SortValue>>() {
                @SuppressWarnings("rawtypes")         
                public int compare(List<SortValue> first, List<SortValue> second) {
                    int retval = 0;
                    
                    if (first == null) {
                        if (second == null) {
                            retval = 0;
                        } else {
                            retval = -1;
                        }
                    } else  if (second == null) {
                        retval = 1;
                    } else {
                        Integer firstSize = (Integer)first.size();
                        Integer secondSize =  (Integer)second.size();
                        retval = (firstSize.compareTo(secondSize));
                        if (retval == 0) {
                            for (int i = 0; i < firstSize; ++i) {
                                Comparable firstValue = (Comparable)first.get(i);
                                Comparable secondValue = (Comparable)second.get(i);
                                retval = firstValue.compareTo(secondValue);
                                if (retval != 0) {
                                    break;
                                }
                            }
                        }
                    }
                    return retval;
                }
            });
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("McGroupingData [labels=");
        builder.append(labels);
        builder.append(", values=");
        builder.append(values);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    private boolean hasRow(List<SortValue> rowData, Map<Integer, Integer> colIndexMap) {
        boolean retval = false;
        if (values != null) {
            for (List<SortValue> row : values) {
                // The mapped candidate is compared with each stored row through
                // ListUtils.isEqualList, which matches lists of equal size whose elements are
                // equal position by position.
                final List<SortValue> newRow = createMappedRow(rowData, colIndexMap);
                if (ListUtils.isEqualList(row, newRow)) {
                    retval = true;
                    break;
                }
            }
        }
        return retval;
    }

    private List<SortValue> createMappedRow(List<SortValue> rowData, Map<Integer, Integer> colIndexMap) {
        List<SortValue> retval = null;
        if (rowData != null) {
            final int rowSize = rowData.size();
            // The row is filled with nulls first because List.set can only replace an existing
            // position; the mapped row keeps the incoming row's length.
            retval = new ArrayList<SortValue>(rowSize);
            for (int i = 0; i < rowSize; ++i) {
                retval.add(null);
            }
            for (int i = 0; i < rowSize; ++i) {
                retval.set(colIndexMap.get(i), rowData.get(i));
            }
        }
        return retval;
    }

    private void addRow(List<SortValue> rowValues, Map<Integer, Integer> colIndexMap) {
        final List<SortValue> newRow = createMappedRow(rowValues, colIndexMap);
        addRow(newRow);
    }

}
