/*
 * Checks that SankeyFilterHelper turns an or of two path operators into one group of regular
 * expressions, each built by RegExUtil from that operator's event alone.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import static org.junit.Assert.assertArrayEquals;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.filter.Filter;

import org.junit.Test;

/**
 * The regular expressions that a path filter of a Sankey diagram becomes.
 */
public class SankeyFilterHelperTest {

    @Test
    public void eachPathOperatorOfAnOrTakesOnlyItsOwnEvent() {
        DataErrorHandler dataErrorHandler = new DataErrorHandler();
        Filter filter = new Filter("or(pathBeginsWith(${path},'A'),pathContains(${path},'B'))", dataErrorHandler);
        SankeyFilter sankeyFilter = SankeyFilterHelper.getSankeyFilter(filter, dataErrorHandler);
        // Index 0 is the first group of the array of arrays, and both expressions of the or are
        // expected there, in filter order.
        assertArrayEquals(new String[] {RegExUtil.getBeginsWithExpression("A"), RegExUtil.getContainsEventExpression("B")},
            sankeyFilter.getRegularExpressionArrayArray()[0]);
    }
}
