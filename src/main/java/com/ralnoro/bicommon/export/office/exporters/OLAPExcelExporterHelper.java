package com.ralnoro.bicommon.export.office.exporters;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.util.UncheckedException;

import java.util.Arrays;

/**
 * This class contains a catalog of static helper methods used for exporting OLAP data to Excel.
 *
 */
public class OLAPExcelExporterHelper {

    /**
     * This is the state information used from row to row while writing a report. It is associated with doing all the
     * "repeat row labels" accounting. It keeps track of the unique level names associated with the row labels, the
     * current "full" row based on the current line read, and the last non-blank row labels.
     *
     * @see OLAPExcelExporterHelper#isRepeatedRowLabel(String, int, RowLabelsData)
     * @see OLAPExcelExporterHelper#updateLastNonBlankRowLabels(String, int, String[])
     */
    protected static class RowLabelsData {

        private String[] levelUniqueNamesForRows;
        private String[] lastNonBlankRowLabels;
        private String[] currentFullRowLabels;


        /**
         * Sets the uniqueLevelNamesList of the cell. The uniqueLevelNamesList is a list of all level unique names for
         * the rows in this context.
         *
         * @param levelUniqueNamesForRows
         *            The uniqueLevelNamesList to set.
         */
        public void setLevelUniqueNamesForRows(String[] levelUniqueNamesForRows) {
            // Defensive copy, so later changes to the caller's array do not change this state.
            this.levelUniqueNamesForRows = levelUniqueNamesForRows != null ? Arrays.copyOf(levelUniqueNamesForRows, levelUniqueNamesForRows.length) : null;
        }


        /**
         * Gets the uniqueLevelNamesList of the cell. The uniqueLevelNamesList is a list of all level unique names for
         * the rows in this context.
         *
         * @return The uniqueLevelNamesList.
         */
        public String[] getLevelUniqueNamesForRows() {
            // Returns a copy, so a caller's change is lost unless it is stored back through the
            // setter.
            return levelUniqueNamesForRows != null ? Arrays.copyOf(levelUniqueNamesForRows, levelUniqueNamesForRows.length) : null;
        }


        /**
         * Sets the lastNonBlankRowLabels of the cell. The lastNonBlankRowLabels is an array of length nRowLabels, and
         * its value at index "i" corresponds to the level unique names at index "i".
         *
         * @param lastNonBlankRowLabels
         *            The lastNonBlankRowLabels to set.
         */
        public void setLastNonBlankRowLabels(String[] lastNonBlankRowLabels) {
            this.lastNonBlankRowLabels = lastNonBlankRowLabels != null ? Arrays.copyOf(lastNonBlankRowLabels, lastNonBlankRowLabels.length) : null;
        }


        /**
         * Gets the lastNonBlankRowLabels of the cell. The lastNonBlankRowLabels is an array of length nRowLabels, and
         * its value at index "i" corresponds to the level unique names at index "i".
         *
         * @return The lastNonBlankRowLabels.
         */
        public String[] getLastNonBlankRowLabels() {
            // Returns a copy. Callers that update the array must call setLastNonBlankRowLabels
            // again.
            return lastNonBlankRowLabels != null ? Arrays.copyOf(lastNonBlankRowLabels, lastNonBlankRowLabels.length) : null;
        }


        /**
         * Sets the currentFullRowLabels of the cell. The currentFullRowLabels is an array of length nRowLabels, and its
         * value at index "i" corresponds to the level unique names at index "i".
         *
         * @param currentFullRowLabels
         *            The currentFullRowLabels to set.
         */
        public void setCurrentFullRowLabels(String[] currentFullRowLabels) {
            this.currentFullRowLabels = currentFullRowLabels != null ? Arrays.copyOf(currentFullRowLabels, currentFullRowLabels.length) : null;
        }


        /**
         * Gets the currentFullRowLabels of the cell. The currentFullRowLabels is an array of length nRowLabels, and its
         * value at index "i" corresponds to the level unique names at index "i".
         *
         * @return The currentFullRowLabels.
         */
        public String[] getCurrentFullRowLabels() {
            // Returns a copy. Callers that update the array must call setCurrentFullRowLabels
            // again.
            return currentFullRowLabels != null ? Arrays.copyOf(currentFullRowLabels, currentFullRowLabels.length) : null;
        }

    }

    /**
     * This class is a wrapper class which holds the row axis and column axis.
     *
     */
    static class Axes {
        private AxisInterface columnAxis = null;
        private AxisInterface rowAxis = null;


        /**
         * @param columnAxis
         *            the columnAxis to set
         */
        public void setColumnAxis(AxisInterface columnAxis) {
            this.columnAxis = columnAxis;
        }


        /**
         * @return the columnAxis
         */
        public AxisInterface getColumnAxis() {
            return columnAxis;
        }


        /**
         * @param rowAxis
         *            the rowAxis to set
         */
        public void setRowAxis(AxisInterface rowAxis) {
            this.rowAxis = rowAxis;
        }


        /**
         * @return the rowAxis
         */
        public AxisInterface getRowAxis() {
            return rowAxis;
        }
    }


    /**
     * This method determines whether a row label is a repeat of a previous
     * row label: it equals the last non-blank label at column q, and the
     * last non-blank labels of all columns to the left of q equal the
     * current row's labels. This method does not depend on settings of the
     * "repeat row labels" property.
     *
     * @param rowLabel
     *            The row label in question.
     * @param q
     *            The column number in question.
     * @param rowLabelsData
     *            The row labels data.
     * @return true if the row label is a repeat.
     */
    public static boolean isRepeatedRowLabel(String rowLabel, int q, RowLabelsData rowLabelsData) {

        boolean isRepeatedRowLabel = false;

        if (rowLabel != null && q >= 0 && rowLabelsData != null) {
            String[] lastNonBlankRowLabels = rowLabelsData.getLastNonBlankRowLabels();
            // Assumes q is below the array length. A larger q throws
            // ArrayIndexOutOfBoundsException.
            String lastNonBlankRowLabel = lastNonBlankRowLabels[q];
            // Empty string entries can equal an empty rowLabel. The caller avoids that by passing
            // only non-blank labels.
            if (lastNonBlankRowLabel != null && lastNonBlankRowLabel.equals(rowLabel)) {
                isRepeatedRowLabel = true;

                String[] currentFullRowLabels = rowLabelsData.getCurrentFullRowLabels();
                // A label is a repeat only when every column to its left also matches. For
                // example, with last labels ["A","X"] and current labels ["B","X"], "X" at column
                // 1 is not a repeat, because column 0 changed.
                for (int i = q - 1; i >= 0; i--) {

                    // we only need to check if this current row matches the previous for columns 0..(q-1)
                    if (!lastNonBlankRowLabels[i].equals(currentFullRowLabels[i])) {
                        isRepeatedRowLabel = false;
                        break;
                    }

                }
            }
        }
        return isRepeatedRowLabel;
    }


    /**
     * This method updates the cache of the last non-blank row labels. The
     * row label is stored at column q, and all columns to the right of q
     * are set to the empty string. For this to work correctly, it must be
     * called as the columns are progressed through from left to right.
     *
     * @param rowLabel
     *            the row label that has been seen at column q.
     * @param q
     *            the column in question.
     * @param lastNonBlankRowLabels
     *            The cache of the last non-blank row labels.
     */
    public static void updateLastNonBlankRowLabels(String rowLabel, int q, String[] lastNonBlankRowLabels) {

        if (rowLabel != null && q >= 0 && lastNonBlankRowLabels != null) {
            int nLabels = lastNonBlankRowLabels.length;
            // A q beyond the cache is ignored without error.
            if (q < nLabels) {
                // update the row label at this column
                lastNonBlankRowLabels[q] = rowLabel;

                // clear out all the row labels for columns to the right of q
                for (int i = q + 1; i < nLabels; i++) {
                    // Clearing the columns to the right forces child labels to print again under a
                    // new parent, even when their text matches the previous one.
                    lastNonBlankRowLabels[i] = "";
                }

            }
        }
    }


    /**
     * This method builds the row labels data: the unique level names of the
     * tuples' axis, plus current and last non-blank row label arrays, one
     * empty entry for each row label.
     *
     * @param rowLabelCount
     *            The number of row labels.
     * @param tuples
     *            The tuples being considered.
     * @return the row labels data, or null if rowLabelCount is not positive
     *         or tuples is null or empty.
     */
    public static RowLabelsData createLevelUniqueNamesList(int rowLabelCount, TupleInterface[] tuples) {

        RowLabelsData rowLabelsData = null;
        if (rowLabelCount > 0 && tuples != null && tuples.length > 0) {
            rowLabelsData = new RowLabelsData();
            try {
                // the level uniques names for the returned rows depends on the tuples axis
                rowLabelsData.setLevelUniqueNamesForRows(tuples[0].getAxis().getUniqueLevelNames());
            }
            catch (OLAPException e) {
                throw new UncheckedException(e, null);
            }

            String[] lastNonBlankRowLabels = new String[rowLabelCount];
            String[] currentFullRowLabels = new String[rowLabelCount];
            // Entries start as "" rather than null, so the equals calls in isRepeatedRowLabel
            // never dereference null.
            for (int i = 0; i < rowLabelCount; i++) {
                currentFullRowLabels[i] = "";
                lastNonBlankRowLabels[i] = "";
            }
            rowLabelsData.setCurrentFullRowLabels(currentFullRowLabels);
            rowLabelsData.setLastNonBlankRowLabels(lastNonBlankRowLabels);
        }
        return rowLabelsData;
    }


    /**
     * This method returns the measure name associated with a cell, taken
     * from the column axis first and otherwise from the row axis.
     *
     * @param colIndex
     *            the column index of the given cell.
     * @param rowIndex
     *            the row index of the given cell
     * @param columnAxis
     *            the column axis.
     * @param rowAxis
     *            the row axis.
     * @return Returns the measure name associated with a cell, or null.
     */
    public static String getMeasureName(int colIndex, int rowIndex, AxisInterface columnAxis, AxisInterface rowAxis) {

        String measureName = null;
        if (colIndex >= 0 && rowIndex >= 0) {
            if (columnAxis != null) {
                // try the measure of the column axis
                measureName = ExportUtil.getMeasureName(columnAxis, colIndex);
            }
            // The row axis is consulted only when the column axis yields no measure.
            if (measureName == null && rowAxis != null) {
                // try the measure of the row axis
                measureName = ExportUtil.getMeasureName(rowAxis, rowIndex);
            }
        }
        return measureName;
    }


    /**
     * This method sorts the given axes by axis number: axis 0 becomes the
     * column axis and axis 1 the row axis.
     *
     * @param axis
     *            an array containing the columnAxis and rowAxis
     * @return the column and row axes; either may be null.
     */
    protected static Axes getAxes(AxisInterface[] axis) {
        Axes axes = new Axes();

        // assign axes from array
        if (axis != null) {
            int nAxis = axis.length;
            try {
                for (int axisIndex = 0; axisIndex < nAxis; axisIndex++) {
                    if (axis[axisIndex] != null) {
                        // Any other axis number is ignored. A later axis with the same number
                        // replaces an earlier one.
                        switch (axis[axisIndex].getAxisNumber()) {
                        case 0:
                            axes.setColumnAxis(axis[axisIndex]);
                            break;
                        case 1:
                            axes.setRowAxis(axis[axisIndex]);
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
            catch (OLAPException oe) {
                throw new UncheckedException(oe, null);
            }
        }
        return axes;
    }


    /**
     * Returns the row label for column q from the tuple elements, blanked
     * out if labels are not repeated and it repeats the previous row's label.
     */
    protected static String getRowLabelForColumn(TupleElementInterface[] elements, int q, boolean repeatRowLabels, RowLabelsData rowLabelsData) {

        String rowLabel = "";
        if (elements != null && q >= 0 && rowLabelsData != null) {
            int nElements = elements.length;

            // for every element in the Tuple
            String[] levelUniqueNamesForRows = rowLabelsData.getLevelUniqueNamesForRows();
            for (int i = 0; i < nElements; i++) {

                try {
                    // only look for this level if it matches the correct unique
                    // level name
                    String uniqueLevelName = elements[i].getUniqueLevelName();
                    // Only the first element at the level of column q supplies the label. If none
                    // matches, the label stays "".
                    if (uniqueLevelName != null && q < levelUniqueNamesForRows.length && uniqueLevelName.equals(levelUniqueNamesForRows[q])) {
                        rowLabel = elements[i].getLabel();
                        if (rowLabel != null) {
                            rowLabel = rowLabel.trim();
                        }
                        break;
                    }
                }
                catch (OLAPException oe) {
                    throw new UncheckedException(oe, null);
                }
            }
            // the getters return copies, so the updated arrays are stored back
            String[] currentFullRowLabels = rowLabelsData.getCurrentFullRowLabels();
            // The full row label is recorded before blanking, so later columns compare against the
            // real value and not the displayed blank.
            currentFullRowLabels[q] = rowLabel;
            rowLabelsData.setCurrentFullRowLabels(currentFullRowLabels);

            // The label is blanked only for display. The check runs before the cache update, so it
            // compares against the previous row.
            if (!repeatRowLabels && rowLabel != null && !rowLabel.equalsIgnoreCase("") && isRepeatedRowLabel(rowLabel, q, rowLabelsData)) {
                rowLabel = "";
            }

            // After blanking, rowLabel is "", so the cache is updated only when the label is
            // shown. A new label therefore resets the labels to its right.
            if (rowLabel != null && !rowLabel.equalsIgnoreCase("") && !isRepeatedRowLabel(rowLabel, q, rowLabelsData)) {
                String[] lastNonBlankRowLabels = rowLabelsData.getLastNonBlankRowLabels();
                updateLastNonBlankRowLabels(rowLabel, q, lastNonBlankRowLabels);
                rowLabelsData.setLastNonBlankRowLabels(lastNonBlankRowLabels);
            }
            return rowLabel;
        }

        return rowLabel;
    }
}
