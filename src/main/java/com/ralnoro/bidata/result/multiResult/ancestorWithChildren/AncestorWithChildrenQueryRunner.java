package com.ralnoro.bidata.result.multiResult.ancestorWithChildren;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query to represent the ancestor(main) DataSet, and also runs other
 * queries to represent the children(aka details, aka prompts). Adjusts the main
 * query if necessary and gets all of their results together for the use of the
 * consumer(rest call, etc).
 *
 */
public class AncestorWithChildrenQueryRunner extends InternalMultiResult {

    private List<ChildOfAncestorQueryRunner> _childQueryList = new ArrayList<>();

    private InternalResultInterface _ancestorQuery = null;
    private QueryProperties _queryProperties = null;
    private QueryProperties _ancestorQueryProperties = null;

    public AncestorWithChildrenQueryRunner(QueryProperties overallQueryProperties, QueryProperties ancestorQueryProperties) {
        super(overallQueryProperties.getDataErrorHandler());

        this._ancestorQueryProperties = ancestorQueryProperties;
        this._queryProperties = overallQueryProperties;

        // The search result is expected to list the main definition first, followed by its
        // children.
        List<RomDataDefinition> definitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(overallQueryProperties.getRomDataDefinition(), false);
        boolean splitOutChildren = false;
        // figure out if we should put all information DataSets IN the parent data set, or split off children DataSets(from the parent)
        if (overallQueryProperties.isDataStepOperatorAskedFor(DataStepOperators.splitChildrenDatasets)) {
            splitOutChildren = true;
        }

        // With no definitions, _ancestorQuery stays null and initialize will fail on it.
        if (definitionList.size() > 0) {

            List<RomDataDefinition> childrenDefinitionList = new ArrayList<>();
            // the main definition is taken to be at index 0, the rest are children
            for (int index = 1; index < definitionList.size(); index++) {
                childrenDefinitionList.add(definitionList.get(index));
            }
            // The ancestor gets every child definition, including null ones, so the spark row cap
            // divides by the full child count.
            _ancestorQuery = new AncestorQueryRunner(ancestorQueryProperties, childrenDefinitionList, splitOutChildren);
            for (int index = 0; index < childrenDefinitionList.size(); index++) {
                RomDataDefinition childDefinition = childrenDefinitionList.get(index);
                // clone so as not to change the main
                QueryProperties childQueryProperties = new QueryProperties(overallQueryProperties);

                // post-agg filters don't aggregate to child totals anyway
                childQueryProperties.removePostAggregateFilters();
                // The copy starts from the overall properties; switching to the child definition
                // rebuilds its model around that child's data.
                childQueryProperties.setRomDataDefinitionAndInitializeInternalModel(childDefinition, overallQueryProperties.getUserInjectedDataSteps(),
                        overallQueryProperties.getDataErrorHandler());
                // calendar bins are inherently automatic hierarchies(though not controlled by the normal path).....
                // if any of them are missing for a row for whatever reason, the row is "missing". But this does trickle up to the child with its own missing
                // hierarchies
                List<CategoryColumn> categoryColumnList = childQueryProperties.getCategoryColumnList();
                for (CategoryColumn categoryColumn : categoryColumnList) {
                    // Calendar-bin rows with missing values are dropped so that child rows line up
                    // with the parent, which has none of them.
                    if (categoryColumn.isCalendarBin()) {
                        // automatic filter that cuts out missing rows(the parent won't have them either)
                        FilterOperation notMissingFilterOperation = FilterOperation.getInstanceForNotMissing(categoryColumn.getName(),
                                _queryProperties.getDataErrorHandler());
                        Filter notMissingFilter = new Filter(notMissingFilterOperation);
                        childQueryProperties.addDataDetailFilter(notMissingFilter);
                    }
                }

                // the rank definition is held on query property level
                RankDefinition rankDefinition = overallQueryProperties.getRankDefinition();
                // The rank has to be set on each copy before its supporting items are added on the
                // next lines.
                childQueryProperties.setRankDefinition(rankDefinition);
                
                boolean needAggregatedResultForRankAnalysis =false;
                childQueryProperties.addReferencedItemsAndSupportingInformationForRank(rankDefinition, needAggregatedResultForRankAnalysis);
                
                //count distinct can't roll up per row. Since there's a better solution anyway, and since there is no cross data and impact on hierarchies here
                // we can just remove count-distinct
                childQueryProperties.removeCountDistinctMeasures();

                // Each child query result will validate the additional parent(main table) columns that add specifically for them
                ChildOfAncestorQueryRunner childQuery = new ChildOfAncestorQueryRunner(childQueryProperties, splitOutChildren, this);
                // The list order follows the child definitions, which are in the same order as the
                // ancestor's key columns.
                _childQueryList.add(childQuery);
            }
        }
    }

    public QueryProperties getQueryPropertiesForPrimaryDefinition() {
        return _ancestorQueryProperties;
    }

    @Override
    public void initialize() {
        // The ancestor is registered before the stop check so a stopped query still returns the
        // main result.
        _ancestorQuery.initialize();
        add(_ancestorQueryProperties, _ancestorQuery);
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            return;
        }

        // Every child gets the ancestor before any child initializes, because a child reads the
        // parent's rows during its own setup.
        for (ChildOfAncestorQueryRunner childQuery : _childQueryList) {
            childQuery.setAncestor(_ancestorQuery);
        }

        for (ChildOfAncestorQueryRunner childQuery : _childQueryList) {
            childQuery.initialize();
        }
    }
}
