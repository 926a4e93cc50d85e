package com.ralnoro.bidata.result.lasr.networkdiagram;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;

/**
 * Directed variant of the network diagram runner; only the query definition differs, built from
 * the properties in the constructor.
 */
public class LasrDirectedNetworkDiagramQueryRunner extends LasrNetworkDiagramQueryRunner {

    public LasrDirectedNetworkDiagramQueryRunner(final QueryProperties queryProperties) {
	super(queryProperties);
	// The definition depends on the properties that super stored, so it must be built after the
	// super call.
	this._definition = ProceduralQueryFactory.getNetworkDiagramDefinition(_queryProperties);
    }

    /**
     * Steps run in order and short-circuit on the first false, so no results are built or cached
     * when any check or fetch fails; a cache hit skips them all and always reports success.
     */
    @Override
    protected boolean getResults(final GeneratedTableCache cache) {
	boolean success = true;

	if (_entry != null) { // data is already cached
	    createResultsFromCache();
	} else {
	    success =
		    // Setup the result definition object that contains the structure and state of the results and chart.
		    this.setupResultDefinition()
			    // Ensure the number of selected nodes is within the allowed limit.
			    && this.checkNodeCardinality()
			    // Check to see if a target node has been selected that isn't in the dataset.
			    && this.validateTargetNodeCompleteness()
			    // Make sure the node var list is created and ordered correctly.
			    && this.getNodeAndLinkVarLists()
			    // Make sure that the node positions are returned.
			    && this.getNodeLayout()
			    // Make sure we got back correct node aggregates.
			    && this.getNodeAggregateAttributes()
			    // Make sure we got back correct link aggregates.
			    && this.getLinkAttributes()
			    // Make sure we got back correct node groups.
			    && this.getNodeGroupByAttributes()
			    // Make sure we got back correct link groups.
			    && this.getLinkGroupByAttributes()
			    // Create results from the data retrieved from LASR
			    && this.createPrimaryResults()
			    // Cache these results for later retrieval.
			    && this.createCacheEntry(cache);
	}
	return success;
    }

}
