/* Stand-in for DatasetServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;
import com.ralnoro.svcs.resultsetviewing.types.RowDataType;

/** An open dataset. */
public interface DatasetServiceInterface {

    void setViewByRow(boolean byRow) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    /** The next page of rows; an empty page at the end. */
    ResultSetViewType viewNext() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void appendRow(RowDataType row) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void destroy() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;
}
