/* Stand-in for DataSourceUtil: the prompt framework's data source helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.util.iquery;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.user.UserContextInterface;

public final class DataSourceUtil {

    /** The data source type of relational sources (tables and relational information maps). */
    private static final long RELATIONAL = 1L;

    private DataSourceUtil() {
    }

    /** The relational data source at the location, or null when there is no location. */
    public static DataSourceInterface getDataSource(UserContextInterface userContext, String location) {
        return location == null ? null : new BaseDataSource(RELATIONAL, location);
    }
}
