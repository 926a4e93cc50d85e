package com.ralnoro.bidata.query.binning;

/**
 * The type of binning used.
 *
 */
public enum BinType {
    defaultBinEdges,
    dataBinEdges,
    /**
     * Currently gets the same fixed-bin calculation as the other types in BinQueryHelper.
     */
    filterPanel, //for query definitions coming from the filter panel
}
