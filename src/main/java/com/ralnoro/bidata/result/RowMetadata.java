/*
 * Records why a result row is special: the identifiers it is an "Other" row for, grand, row and
 * column total flags, and an extra row filter. Instances come from the static factory methods.
 * mergeIntoCopy combines two instances into a new object without changing either, so one row can
 * carry several of these roles at once.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The idea here is that a RowMetadata may have more than one reason to be special. For example a row could be:
 * 1. Other for <a and b>, c>
 * 2. Total for <a>
 * 3. Total for <a and b>
 */
public class RowMetadata {
    /**
     * Stays null for normal and total instances; only the list-taking constructor and merging
     * create a list. It is never deduplicated, so merging [a] with [a, b] gives [a, a, b].
     */
    private List<String> _identifiersForWhichWeAreOther = null;
    private boolean _grandTotal = false;
    private boolean _rowTotal = false;
    private boolean _columnTotal = false;
    /**
     * Extra filter for this row. It is only set through the list constructor,
     * setAdditionalRowFilter and merging.
     */
    private Filter _filter = null;

    public RowMetadata() {
    }
    
    private RowMetadata(boolean grandTotal) {
        _grandTotal = grandTotal;
    }
    
    /**
     * Returns the internal list itself, not a copy, and may return null. Callers that change the
     * result change this object.
     */
    public List<String> getIdentifiersForWhichWeAreOther() {
        return _identifiersForWhichWeAreOther;
    }
    
    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
     * reach this object. A null list fails in addAll.
     */
    private RowMetadata(List<String> identifierList, boolean grandTotal, Filter filter) {
        _identifiersForWhichWeAreOther = new ArrayList<String>();
        _identifiersForWhichWeAreOther.addAll(identifierList);
        _grandTotal = grandTotal;
        _filter = filter;
    }
    
    /**
     * Copy constructor used by mergeIntoCopy. The identifier list is duplicated, but the filter
     * reference is shared with the source.
     */
    private RowMetadata(RowMetadata otherRowMetadata) {
        if (otherRowMetadata._identifiersForWhichWeAreOther != null) {
            _identifiersForWhichWeAreOther = new ArrayList<String>();
            _identifiersForWhichWeAreOther.addAll(otherRowMetadata._identifiersForWhichWeAreOther);
        }
        
        _grandTotal =  otherRowMetadata._grandTotal;
        _filter = otherRowMetadata._filter;
        _rowTotal = otherRowMetadata._rowTotal;
        _columnTotal = otherRowMetadata._columnTotal;
    }

    public void setAdditionalRowFilter(Filter filter) {
        _filter = filter;
    }

    public Filter getAdditionalRowFilter() {
        return _filter;
    }
    
    /**
     * @return a copy of this object without modifying the current object.
     */
    public RowMetadata makeCopy() {
        // Merging with a blank instance keeps every flag and identifier. If this object has a
        // filter, though, the copy gets new Filter(filter, null) rather than the same Filter
        // instance.
        return mergeIntoCopy(new RowMetadata());
    }

    /**
     * @param otherRowMetadata
     * @return a copy of the <code>this</code> merged with <code>otherRowMetadata</code>
     */
    public RowMetadata mergeIntoCopy(RowMetadata otherRowMetadata) {

        // Working on a copy keeps both this object and otherRowMetadata unchanged.
        RowMetadata merged = new RowMetadata(this);

        if (otherRowMetadata != null) {
            // A list is only created when at least one side has one, so merging two instances
            // without identifiers keeps the field null.
            if ((merged._identifiersForWhichWeAreOther != null) || (otherRowMetadata._identifiersForWhichWeAreOther != null)) {

                if (merged._identifiersForWhichWeAreOther == null) {
                    merged._identifiersForWhichWeAreOther = new ArrayList<String>();
                }

                if (otherRowMetadata._identifiersForWhichWeAreOther != null) {
                    merged._identifiersForWhichWeAreOther.addAll(otherRowMetadata._identifiersForWhichWeAreOther);
                }
            }

            // Flags combine with OR: a row that is a total in either input stays a total in the
            // result.
            merged._grandTotal |= otherRowMetadata._grandTotal;
            merged._rowTotal |= otherRowMetadata._rowTotal;
            merged._columnTotal |= otherRowMetadata._columnTotal;

            // When both filters are null the result keeps null. Otherwise a new Filter is built
            // from both, and either argument may be null.
            if ((merged._filter != null) || (otherRowMetadata._filter != null)) {
                merged._filter = new Filter(merged._filter, otherRowMetadata._filter);
            }
        }

        return merged;
    }

    static public RowMetadata getInstanceForNormal() {
        return new RowMetadata(false);
    }

    /**
     * Turns each hierarchy column into its hierarchy identifier string, keeping the input order,
     * then uses the list constructor, which copies the list again.
     */
    static public RowMetadata getInstanceForOtherHierarchyCategoryList(List<HierarchyCategoryColumnIdentifier> identifierList, Filter filter) {
        List<String> stringIdentifierList = new ArrayList<String>();

        for (HierarchyCategoryColumnIdentifier hierarchyCategoryColumn : identifierList) {
            stringIdentifierList.add(hierarchyCategoryColumn.getHierarchyIdentifier());
        }

        return new RowMetadata(stringIdentifierList, false, filter);
    }

    static public RowMetadata getInstanceForOther(List<String> identifierList, Filter filter) {
        return new RowMetadata(identifierList, false, filter);
    }

    static public RowMetadata getInstanceForGrandTotal() {
        return new RowMetadata(true);
    }
    
    static public RowMetadata getInstanceForRowTotal() {
        RowMetadata rowMetadata = new RowMetadata();
        rowMetadata._rowTotal = true;
        return rowMetadata;
    }

    static public RowMetadata getInstanceForColumnTotal() {
        RowMetadata rowMetadata = new RowMetadata();
        rowMetadata._columnTotal = true;
        return rowMetadata;
    }

    public boolean isGrandTotal() {
        return _grandTotal;
    }
    
    /**
     * Unlike isGrandTotal, this also reports row and column totals.
     */
    public boolean isAnySortOfTotal() {
        return (_grandTotal || _rowTotal || _columnTotal);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // Only the "Other" identifiers and the grand total flag appear in the text. Row and column
        // totals and the filter are not printed.
        if ((_identifiersForWhichWeAreOther != null) && (_identifiersForWhichWeAreOther.size() > 0)) {
            stringBuilder.append("Other:");
            stringBuilder.append(_identifiersForWhichWeAreOther.toString());
        }

        if (_grandTotal) {
            stringBuilder.append("Grand total:");
        }

        return stringBuilder.toString();
    }
}
