/*
 * Holds the outcome of a text-analysis query as a generated-table cache entry: the result list,
 * document and topic column names, topic cutoffs and topics, the topic definition and filter,
 * query elements, summary arrays and a generated model. Each entry is keyed by a TextKey made from
 * the unique query string and a timestamp, which goes to GeneratedTableCacheEntry together with
 * the generated tables, listener and data identifiers. Outside code can create new entries only
 * through getSoftReferenceInstance, because the main constructor is private. Copies come from
 * copy(), which duplicates the result list and shares every other field with the source. Every
 * field except topicDefinition is final.
 */
package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.text.Topic;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TextCacheEntry extends GeneratedTableCacheEntry {
    /**
     * This is the only field the copy constructor duplicates rather than shares. A copy gets its
     * own ArrayList with the same elements, so adding or removing results on one entry leaves the
     * other's list alone. The result objects inside the list are still shared.
     */
    private final List<InternalResultInterface> resultList;
    // intermediary results
    private final String parentsDocumentColumnName;
    private final String projectionDocumentColumnName;
    // more actual results
    private final List<Double>cutoffs;
    private final List<String>topicColumnNames;
    private final List<Topic>topics;
    /**
     * This is the only non-final field, and setTopicDefinition replaces it. A copy starts with the
     * same reference, and setting a new definition on one entry afterwards does not change the
     * other.
     */
    private TextTopicsDefinition topicDefinition;
    private final String textColumnName;
    private final String idColumnName;
    private final Filter topicFilter;
    private final List<QueryDataElement> queryDataElementList;
    private final List<NamedColumnInterface> referencedColumnList;
    /**
     * Both summary arrays are kept and returned as the very array passed in, with no copy, and
     * copies share them. Writing into an element through a getter therefore changes it for every
     * entry holding that array.
     */
    private final LASRVarInfo[] projectionSummaryResults;
    private final LASRVarInfo[] scoredProjectionSummaryResults;
    private final GeneratedModel generatedModel;

    /**
     * Only toString is overridden here, so equality and hashing of the key are whatever
     * GeneratedTableCacheEntry.Key defines over the query string and timestamp.
     */
    public static class TextKey extends GeneratedTableCacheEntry.Key {
        public TextKey(final String uniqueQueryString, double timestamp) {
            super(uniqueQueryString, timestamp);
        }

        @Override
        public String toString() {
            // If the parent key prints as K, this yields "TextKey [, K]", including the leading
            // comma.
            return "TextKey [, " + super.toString() + "]";
        }
    }

    /**
     * Private, so outside code must build entries through getSoftReferenceInstance. All list and
     * array arguments are kept by reference, so a caller that later mutates them mutates the
     * cached entry.
     */
    private TextCacheEntry(final DataSourceInterface dataSource,
            final String uniqueQueryString,
            final double timestamp,
            final String parentsDocumentColumnName,
            final String projectionDocumentColumnName,
            final List<DataSourceInterface> generatedTables,
            final List<InternalResultInterface> resultList,
            String idColumnName,
            final String textColumnName,
            boolean idNumeric,
            final List<Double> cutoffs,
            final List<String> topicColumnNames,
            final List<Topic> topics,
            TextTopicsDefinition topicsDefinition,
            Filter topicFilter,
            final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList,
            final LASRVarInfo[] projectionSummaryResults,
            final LASRVarInfo[] scoredProjectionSummaryResults,
            final ExecutionListener executionListener,
            final GeneratedModel generatedModel,
            final List<DataIdentifierInterface> dataIdentifiers
            ) {
        // The key has to be built inside the super call, before any field is assigned. Two entries
        // made from the same query string and timestamp get keys built from identical values.
        super(new TextKey(uniqueQueryString, timestamp), generatedTables, executionListener, dataIdentifiers);
        this.resultList = resultList;
        this.parentsDocumentColumnName = parentsDocumentColumnName;
        this.projectionDocumentColumnName = projectionDocumentColumnName;
        this.cutoffs = cutoffs;
        this.topicColumnNames = topicColumnNames;
        this.topics = topics;
        this.topicDefinition = topicsDefinition;
        this.idColumnName = idColumnName;
        this.textColumnName = textColumnName;
        this.topicFilter = topicFilter;

        this.queryDataElementList = queryDataElementList;
        this.referencedColumnList = referencedColumnList;
        this.projectionSummaryResults = projectionSummaryResults;
        this.scoredProjectionSummaryResults = scoredProjectionSummaryResults;
        this.generatedModel = generatedModel;
    }

    /**
     * Takes exactly the private constructor's arguments, in the same order, and forwards them
     * unchanged.
     */
    public static TextCacheEntry getSoftReferenceInstance(final DataSourceInterface dataSource,
            final String uniqueQueryString,
            final double timestamp,
            final String parentsDocumentColumnName,
            final String projectionDocumentColumnName,
            final List<DataSourceInterface> generatedTables,
            final List<InternalResultInterface> resultList,
            String idColumnName,
            final String textColumnName,
            boolean idNumeric,
            final List<Double> cutoffs,
            final List<String> topicColumnNames,
            final List<Topic> topics,
            TextTopicsDefinition topicsDefinition,
            Filter topicFilter,
            final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList,
            final LASRVarInfo[] projectionSummaryResults,
            final LASRVarInfo[] scoredProjectionSummaryResults,
            final ExecutionListener executionListener,
            final GeneratedModel generatedModel,
            final List<DataIdentifierInterface> dataIdentifiers
            ) {
        TextCacheEntry instance = new TextCacheEntry(
                dataSource, uniqueQueryString, timestamp, parentsDocumentColumnName,
                projectionDocumentColumnName, generatedTables, resultList, idColumnName,
                textColumnName, idNumeric,
                cutoffs, topicColumnNames, topics, topicsDefinition, topicFilter,
                queryDataElementList, referencedColumnList,
                projectionSummaryResults, 
                scoredProjectionSummaryResults, 
                executionListener,
                generatedModel,
                dataIdentifiers);
        // Once the local is cleared, the new entry is reachable only through this SoftReference
        // until get() hands it back. The caller receives the entry itself, not the reference.
        SoftReference<TextCacheEntry> cacheSoftRef = new SoftReference<TextCacheEntry>(instance);
        instance = null;
        return cacheSoftRef.get();
    }

    /**
     * Protected so subclasses can reuse it. It runs the parent copy first, then fills this class's
     * fields, duplicating only resultList.
     */
    protected TextCacheEntry(final TextCacheEntry source) {
        super(source);
        this.resultList = new ArrayList<>(source.resultList);
        this.parentsDocumentColumnName = source.parentsDocumentColumnName;
        this.projectionDocumentColumnName = source.projectionDocumentColumnName;
        this.cutoffs = source.cutoffs;
        this.topicColumnNames = source.topicColumnNames;
        this.topics = source.topics;
        this.topicDefinition = source.topicDefinition;
        this.idColumnName = source.idColumnName;
        this.textColumnName = source.textColumnName;
        this.topicFilter = source.topicFilter;
        this.queryDataElementList = source.queryDataElementList;
        this.referencedColumnList = source.referencedColumnList;
        this.projectionSummaryResults = source.projectionSummaryResults;
        this.scoredProjectionSummaryResults = source.scoredProjectionSummaryResults;
        this.generatedModel = source.generatedModel;
    }

    @Override
    public GeneratedTableCacheEntry copy() {
        TextCacheEntry aCopy = new TextCacheEntry(this);
        SoftReference<TextCacheEntry> cacheSoftRef = new SoftReference<TextCacheEntry>(aCopy);
        aCopy = null;
        return cacheSoftRef.get();
    }

    /**
     * Returns the entry's own list, not a copy, so changes made by the caller alter the cached
     * results.
     */
    public List<InternalResultInterface> getResultList() {
        return this.resultList;
    }

    public String getParentsDocumentColumnName() {
        return parentsDocumentColumnName;
    }

    public String getProjectionDocumentColumnName() {
        return projectionDocumentColumnName;
    }

    public List<Double> getCutoffs() {
        return cutoffs;
    }

    public List<String> getTopicColumnNames() {
        return topicColumnNames;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public TextTopicsDefinition getTopicDefinition() {
        return topicDefinition;
    }

    /**
     * Affects only this entry; copies made earlier keep the previous definition.
     */
    public void setTopicDefinition(TextTopicsDefinition topicDefinition) {
        this.topicDefinition = topicDefinition;
    }

    public String getTextColumnName() {
        return textColumnName;
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    public Filter getTopicFilter() {
        return topicFilter;
    }

    public List<QueryDataElement> getQueryDataElementList() {
        return queryDataElementList;
    }

    public List<NamedColumnInterface> getReferencedColumnList() {
        return referencedColumnList;
    }

    public LASRVarInfo[] getProjectionSummaryResults() {
        return projectionSummaryResults;
    }

    public LASRVarInfo[] getScoredProjectionSummaryResults() {
        return scoredProjectionSummaryResults;
    }

    public GeneratedModel getGeneratedModel() {
        return generatedModel;
    }

    /**
     * Prints the lists, column names, filter and topic definition, followed by the parent's text.
     * The two summary arrays and the generated model are not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TextCacheEntry [resultList=");
        builder.append(resultList);
        builder.append(", parentsDocumentColumnName=");
        builder.append(parentsDocumentColumnName);
        builder.append(", projectionDocumentColumnName=");
        builder.append(projectionDocumentColumnName);
        builder.append(", cutoffs=");
        builder.append(cutoffs);
        builder.append(", topicColumnNames=");
        builder.append(topicColumnNames);
        builder.append(", topics=");
        builder.append(topics);
        builder.append(", topicDefinition=");
        builder.append(topicDefinition);
        builder.append(", textColumnName=");
        builder.append(textColumnName);
        builder.append(", idColumnName=");
        builder.append(idColumnName);
        builder.append(", topicFilter=");
        builder.append(topicFilter);
        builder.append(", queryDataElementList=");
        builder.append(queryDataElementList);
        builder.append(", referencedColumnList=");
        builder.append(referencedColumnList);
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }
}
