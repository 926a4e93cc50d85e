/*
 * Maps an incoming aggregator name to one of a fixed set of known names, ignoring case. The set is
 * static and is filled once when the class loads.
 */
package com.ralnoro.bidata.query;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AggregatorNameHelper {

	private static Set<String> _birdAggregatorStringSet = new HashSet<String>();

	public AggregatorNameHelper() {
		super();
	}
	static {
		_birdAggregatorStringSet.add("average");
		_birdAggregatorStringSet.add("max");
		_birdAggregatorStringSet.add("count");
		_birdAggregatorStringSet.add("standardDeviation");
		_birdAggregatorStringSet.add("sum");
		_birdAggregatorStringSet.add("variance");
		_birdAggregatorStringSet.add("totalCount");
	}

	/**
	 * helper function returning the known aggregator name matching the incoming string,
	 * ignoring case
	 */
	public static String findBIRDAggregatorString(String incomingString) {

		// An empty result means no match, and it is also returned for null input.
		String result = ""; // empty string for no aggregation

		if (incomingString != null) {

			Iterator<String> it = _birdAggregatorStringSet.iterator();
			while (it.hasNext()) {
				String value = it.next();
				// Every entry is checked, but no two known names differ only by case, so at most
				// one can match; for example, "SUM" returns "sum".
				if (value.compareToIgnoreCase(incomingString) == 0) {
					result = value;
				}
			}
		}

		return result;
	}

}
