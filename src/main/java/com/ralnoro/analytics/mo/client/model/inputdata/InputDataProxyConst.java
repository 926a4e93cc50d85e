/*
 * Caps of 1000 rows and 30 columns for results returned by database table queries.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import java.io.Serializable;

public class InputDataProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;
    
    
    public static final int MAX_NUMBER_ROWS_RETURNED_FOR_DBTABLE_QUERY = 1000;
    
    public static final int MAX_NUMBER_COLS_RETURNED_FOR_DBTABLE_QUERY = 30;
    


}
