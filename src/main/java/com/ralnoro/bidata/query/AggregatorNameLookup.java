package com.ralnoro.bidata.query;

/**
 * Clients should no longer use this class.
 */
@Deprecated
public final class AggregatorNameLookup {
}
