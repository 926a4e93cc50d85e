/*
 * Finds which columns of a result hold the year, month and day reference values by matching each
 * column's name against the three identifiers of a YearMonthDayIdentifierSet. All the work happens
 * once, in the constructor, as one pass over the columns. The getters only return the stored
 * indices, and each is -1 when no column name matched.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

public class ReferenceYearMonthDayColumnIndexSet {

    private int _referenceYearDateColumnIndex = -1;
        // -1 means there is no column for this reference date
    private int _referenceMonthDateColumnIndex = -1;
        // -1 means there is no column for this reference date
    private int _referenceDayDateColumnIndex = -1;
        // -1 means there is no column for this reference date

    public ReferenceYearMonthDayColumnIndexSet(InternalResultInterface result,
                                        YearMonthDayIdentifierSet yearMonthDayIdentifierSet) {
        // With a null identifier set the scan is skipped and all three indices stay -1.
        if (yearMonthDayIdentifierSet != null) {
            int columnCount = result.getColumnCount();
            // The scan does not stop at a match, so if several columns share a name the highest
            // index wins. One column can also match more than one of the three identifiers.
            for (int columnIndex=0; columnIndex < columnCount; columnIndex++) {
                ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
                if (EqualsUtil.areEquals(columnInfo.getName(),
                                            yearMonthDayIdentifierSet.getYearReferenceIdentifier())) {
                    _referenceYearDateColumnIndex = columnIndex;
                }
                if (EqualsUtil.areEquals(columnInfo.getName(),
                                            yearMonthDayIdentifierSet.getMonthReferenceIdentifier())) {
                    _referenceMonthDateColumnIndex = columnIndex;
                }
                if (EqualsUtil.areEquals(columnInfo.getName(),
                                            yearMonthDayIdentifierSet.getDayReferenceIdentifier())) {
                    _referenceDayDateColumnIndex = columnIndex;
                }
            }
        }
    }

    public int getReferenceYearDateColumnIndex() {
        return _referenceYearDateColumnIndex;
    }

    public int getReferenceMonthDateColumnIndex() {
        return _referenceMonthDateColumnIndex;
    }

    public int getReferenceDayDateColumnIndex() {
        return _referenceDayDateColumnIndex;
    }

}
