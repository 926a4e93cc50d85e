/*
 * Runs one query described by QueryProperties and exposes its result through ResultInterface. It
 * does this by delegating to an InternalToVisibleResult built around the internal runner from
 * ResultQueryRunnerFactory. Until initialize succeeds, a wrapper around an InvalidQueryRunner
 * stands in, so the accessors can be called before the query runs.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;

import java.util.Date;
import java.util.Locale;

public class SingleResultQueryManager extends AbstractQueryManager implements ResultInterface {

    private QueryProperties _queryProperties;
    private ResultInterface _result   = null;

    public SingleResultQueryManager(QueryProperties queryProperties) {
        _queryProperties = queryProperties;
        // This placeholder stays in place if initialize is never called or finds a severe error.
        _result = new InternalToVisibleResult(queryProperties, new InvalidQueryRunner());
    }

    @Override
    public void initialize() {
        // When a severe error is already recorded, the query is not run and the placeholder result
        // remains. The order matters: preparation runs, then the runner is obtained and wrapped,
        // the wrapper is initialized, and only then does post-query work run.
        if (!_queryProperties.getDataErrorHandler().severeErrorExists()) {
            doPreparationBeforeQuery(_queryProperties, _queryProperties.getDataErrorHandler());

            InternalResultInterface internalResult = ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties);
            _result = new InternalToVisibleResult(_queryProperties, internalResult);

            _result.initialize();
            
            doPostQueryWork(_queryProperties);            

        }
    }

    @Override
    public String getName() {
        // The name and label come from the query properties, not from the wrapped result.
        return _queryProperties.getName();
    }

    @Override
    public String getLabel() {
        return _queryProperties.getLabel();
    }

    @Override
    public long getTotalRowCount() {
        return _result.getTotalRowCount();
    }

    @Override
    public long getActualDataRowCount() {
        return _result.getActualDataRowCount();
    }

    @Override
    public int getVisibleColumnCount() {
        return _result.getVisibleColumnCount();
    }

    @Override
    public Object getObjectAt(final long row, final int column) {
        return _result.getObjectAt(row, column);
    }

    @Override
    public ColumnInfoInterface getVisibleColumnInfo(final int columnIndex) {
        return _result.getVisibleColumnInfo(columnIndex);
    }

    @Override
    public Date getLastKnownDataUpdate() {
        return _result.getLastKnownDataUpdate();
    }

    @Override
    public Date getLastUpdateOfTable() {
        return _result.getLastUpdateOfTable();
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler(){
        return _queryProperties.getDataErrorHandler();
    }

    @Override
	public boolean totalsExist(){
        return _result.totalsExist();
    }

    @Override
    public Locale getDataSourceLocale() {
        return _result.getDataSourceLocale();
    }

    @Override
    public RowMetadata getRowMetadata(long row) {
        return _result.getRowMetadata(row);
    }
    
    @Override
    public String toString(){
        return ResultHelper.toString(this);
    }
    
    @Override
    public Object getProperty(String propertyName){
        return _result.getProperty(propertyName);
    }

    @Override
    public void close() {
    	// Only the query properties are closed; the wrapped result gets no close call here.
    	_queryProperties.close();
    }
}
