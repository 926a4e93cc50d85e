package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;

/**
 * This interface represents a query runner that provides its data lazily: the query is set up
 * at construction time and data is returned in exchange for later calls.
 */
public interface PackageQueryRunnerInterface extends DataErrorHandlerInterface {

    /**
     * Get the next block of data from the query.
     * @return PackageData The package data object containing the next block of data from the query. 
     */
    @Deprecated
    PackageData getNextData();

    /**
     * Get the result type expected by the data model.
     * 
     * @return String The result type expected by the data model.
     */
    @Deprecated
    String getResultType();

    /**
     * Get the data model of the data that this query runner will output.
     * @return String The data model of the data that this query runner will output.
     */
    @Deprecated
    String getDataModel();

    /**
     * A method to determine if the query has completed all captures of
     * data that are considered "minimal" to the usage of the object making the
     * call.
     * @return boolean True: all data has been captured from the query and the object is usable;
     *                 False: data has not been captured and the object may or may not be usable yet.
     */
    @Deprecated
    boolean isMinimalDataComplete();

    /**
     * This method will find out if there is additional information that can be returned
     * by future calls to the getNextData() method.
     * @return boolean True: future calls of getNextData() will include result data not found in the
     *         current return value of getNextData().
     */
    @Deprecated
    boolean moreData();

    /**
     * Get the number of result data items that this data package contains.
     * @return int The number of result data items that the data package will contain.
     */
    @Deprecated
    public int getDataItemCount();

    /**
     * Get a data item present in the list of data items within this data package.
     * If an index passed in by a caller is out of bounds, null is returned.
     * @param index The index of the object to return.
     * @return PackageResultDataItem The data item present in the list represented by the index
     *         passed in by the caller. If the index is out of bounds, null is returned.
     */
    @Deprecated
    public PackageResultDataItem getDataItem(int index);

    /**
     * This call will return the number of results that will require consumption for the caller to have consumed
     * all data coming from the query.
     * @return This call will return the number of result data items that will require consumption for the caller 
     *         to have consumed all data coming from the query.
     */
    public int getResultCount();

    /** 
     * This step will attempt to get the result that was made available by an underlying call.
     * if null is returned new data still might be coming from the query or the query might
     * be complete.
     * @param resultIndex The index of the result required. This number should range from 0 to getResultCount() - 1.
     * @return PackageResultInterface The next result that is ready. If null is returned, the next result might be
     *         ready in the future or it may be because all data has been processed by this runner for the given index.
     */
    public PackageResultInterface getResult(int resultIndex);

    /**
     * This method will close all result and data from the package query runner object.
     */

    public void close();
}
