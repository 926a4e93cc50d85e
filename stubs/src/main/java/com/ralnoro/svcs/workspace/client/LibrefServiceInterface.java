/* Stand-in for LibrefServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.CreateDatasetType;
import com.ralnoro.svcs.workspace.client.types.DatasetList;
import com.ralnoro.svcs.workspace.client.types.OpenDatasetType;

/** One library of the session. */
public interface LibrefServiceInterface {

    DatasetList listDatasets() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    DatasetServiceInterface openDataset(OpenDatasetType request) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    DatasetServiceInterface createDataset(CreateDatasetType request) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void destroy() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;
}
