package com.ralnoro.bidata.query;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;

public class QueryHelper {

    /** Tests whether the query should stop or not.
     *  Checks whether the error handler contains a severe error
     *  and whether the query manager has canceled the query.
     * @return true if the query should stop execution. If not return false.
     */
    public static boolean shouldQueryStopExecution(QueryProperties queryProperties) {
        // A null properties object, handler, manager or query id means "keep running". Only a
        // severe error or a cancel on the query manager stops execution.
        boolean result = false;
        if (queryProperties != null) {
            if (queryProperties.getDataErrorHandler() != null) {
                // The error check comes first, so a severe error stops the query even when there
                // is no way to look up cancellation.
                if (queryProperties.getDataErrorHandler().severeErrorExists()) {
                    return true;
                }
            }
            DataProviderManagerInterface dataProviderManager = queryProperties.getDataProviderManager();
            if (dataProviderManager != null) {
                QueryManagerInterface queryManager = dataProviderManager.getQueryManager();
                if (queryManager != null) {
                    String queryIdentifier = queryProperties.getQueryIdentifier();
                    if (queryIdentifier != null) {
                        boolean cancelled = queryManager.isQueryCanceled(queryIdentifier);
                        if (cancelled) {
                            return true;
                        }
                    }
                }
            }
        }
        return result;
    }

}
