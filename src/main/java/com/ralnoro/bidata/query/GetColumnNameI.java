package com.ralnoro.bidata.query;

/** Strategy interface to obtain column name
 *
 */
public interface GetColumnNameI {

    /** Obtain column name from CategoryColumn
     * @param cc information object
     * @return column name
     */
    public String getColumnName(CategoryColumn cc);
}
