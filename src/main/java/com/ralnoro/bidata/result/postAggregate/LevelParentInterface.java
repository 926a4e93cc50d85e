package com.ralnoro.bidata.result.postAggregate;

/**
 *  Return last item in list of level back pointers
 *  for hier0-hier1-...-hiera-#y-hierb-..hierc-...-.I.-#x
 *  
 */
public interface LevelParentInterface {
    /**
     * Get the row index of the row total row that would be further
     * aggregated to a grand total row. For a row in a D-X-Y query, this refers
     * to the row logically corresponding to a row on the D axis total.
     * 
     * @param row
     * @return row
     */
    long getImmediateRowParent(long row);
    
    /**
     * Get the row index of the row subtotal row that would be further
     * aggregated to a grand total row. For a row in a D-X-Y query, this refers
     * to the row logically corresponding to a row on the Y axis total where
     * the column total of the corresponding column of the row on the D axis
     * would then be the grand total.  
     * 
     * @param row
     * @return row
     */
    long getImmediateColumnParent(long row);
}
