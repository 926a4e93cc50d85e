package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultInterface;

import java.util.Locale;

/**
* A MultiResult is basically a collection of other types of results. Sometimes it
* is easier to deal with a set of results as one.
*/
public interface MultiResultInterface {

    /**
     * Prepares the results held here; the single-result adapter forwards its own initialize call
     * to this method.
     */
    public void initialize();

    public int getResultCount();

    public DataErrorHandlerInterface getDataErrorHandler();

    public InternalResultInterface getInternalResult(int index);

    public ResultInterface getResult(int index);

    public void add(QueryProperties queryProperties, InternalResultInterface result);

    public QueryProperties getQueryProperties(int index);

    /**
     * Adds a nested multi result under the given query properties, so multi results can be nested.
     */
    public void add(QueryProperties queryProperties, MultiResultInterface multiResult);

    public Locale getDataSourceLocale();

    public void close();
}
