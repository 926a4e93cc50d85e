/*
 * Caches model-comparison results for the in-sample data and, optionally, for validation and test
 * samples, keyed by a query string and a timestamp. The four public constructors all lead to the
 * full one, passing a null data source or null validation and test data where they are not given.
 * That constructor hands the generated model, a ModelComparisonKey and an items list to
 * AstoreCacheEntry, then stores copies of the data objects, which the getters return.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.query.astore.AstoreCacheEntry;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.List;

public class ModelComparisonCacheEntry extends AstoreCacheEntry {
    // Contains the in sample data.
    private final IModelComparisonData modelComparisonData;
    // Contains the validate sample data.
    private final IModelComparisonData validateModelComparisonData;
    // Contains the test sample data.
    private final IModelComparisonData testModelComparisonData;

    public ModelComparisonCacheEntry(String uniqueQueryString, double timestamp,
            IModelComparisonData modelComparisonData, ExecutionListener executionListener,
            List<DataIdentifierInterface> dataIdentifiers) {
        // Shortcut for an entry with no data source and only in-sample data.
        this(null, uniqueQueryString, timestamp, modelComparisonData, executionListener, dataIdentifiers);
    }

    public ModelComparisonCacheEntry(DataSourceInterface astore, String uniqueQueryString, double timestamp,
            IModelComparisonData modelComparisonData, ExecutionListener executionListener,
            List<DataIdentifierInterface> dataIdentifiers) {
        this(astore, uniqueQueryString, timestamp, modelComparisonData, null, null, executionListener, dataIdentifiers);
    }

    public ModelComparisonCacheEntry(String uniqueQueryString, double timestamp,
            IModelComparisonData modelComparisonData, IModelComparisonData validateModelComparisonData,
            IModelComparisonData testModelComparisonData, ExecutionListener executionListener,
            List<DataIdentifierInterface> dataIdentifiers) {
        this(null, uniqueQueryString, timestamp, modelComparisonData, validateModelComparisonData,
                testModelComparisonData, executionListener, dataIdentifiers);
    }

    public ModelComparisonCacheEntry(DataSourceInterface astore, String uniqueQueryString, double timestamp,
            IModelComparisonData modelComparisonData, IModelComparisonData validateModelComparisonData,
            IModelComparisonData testModelComparisonData, ExecutionListener executionListener,
            List<DataIdentifierInterface> dataIdentifiers) {
        // modelComparisonData must not be null, because its generated model is read first and cast
        // to GeneratedModel; a null argument throws NullPointerException and a model of another
        // type throws ClassCastException. The items list comes from makeItemsList, called with the
        // data source only when one was given.
        super((GeneratedModel) modelComparisonData.getGeneratedModel(), new ModelComparisonKey(uniqueQueryString,
                timestamp),
                astore == null ? makeItemsList() : makeItemsList(astore), executionListener, dataIdentifiers);
        // Make a copy of the in sample data.
        this.modelComparisonData = modelComparisonData.copy();
        // Make a copy of the validation data if any.
        this.validateModelComparisonData = validateModelComparisonData == null ? null : validateModelComparisonData
                .copy();
        // Make a copy of the test data if any.
        this.testModelComparisonData = testModelComparisonData == null ? null : testModelComparisonData.copy();
    }

    /**
     * Copy constructor
     * 
     * @param source Source object
     */
    protected ModelComparisonCacheEntry(ModelComparisonCacheEntry source) {
        super(source);
        // Unlike the public constructor, this path accepts a null in-sample object, and every
        // non-null data object is copied again through copy() rather than shared with the source
        // entry.
        modelComparisonData = source.modelComparisonData == null ? null : source.modelComparisonData.copy();
        validateModelComparisonData = source.validateModelComparisonData == null ? null
                : source.validateModelComparisonData.copy();
        testModelComparisonData = source.testModelComparisonData == null ? null : source.testModelComparisonData.copy();

    }

    @Override
    public ModelComparisonCacheEntry copy() {
        return new ModelComparisonCacheEntry(this);
    }

    /**
     * Returns the held instance itself, not a further copy, so any change made through it applies
     * to the cached entry.
     */
    public IModelComparisonData getModelComparisonData() {
        return modelComparisonData;
    }

    /**
     * Returns null when the entry was built without validation data; getTestModelComparisonData
     * behaves the same way for test data.
     */
    public IModelComparisonData getValidateModelComparisonData() {
        return validateModelComparisonData;
    }

    public IModelComparisonData getTestModelComparisonData() {
        return testModelComparisonData;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ModelComparisonCacheEntry [modelComparisonData=");
        builder.append(modelComparisonData);
        builder.append(", validateModelComparisonData=");
        builder.append(validateModelComparisonData);
        builder.append(", testModelComparisonData=");
        builder.append(testModelComparisonData);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    /**
     * Adds no state or behaviour to GeneratedTableCacheEntry.Key; it only gives model-comparison
     * keys their own type, built from the same query string and timestamp pair.
     */
    public static class ModelComparisonKey extends GeneratedTableCacheEntry.Key {

        public ModelComparisonKey(String uniqueQueryString, double timestamp) {
            super(uniqueQueryString, timestamp);
        }

    }

}
