/*
 * Checks that escapeQuoteCharacters doubles each single and each double quote, wherever it sits in
 * the string.
 */
package com.ralnoro.analytics.mo.storedprocess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoredProcessUtilTest {

    @Test
    public void quotesAreDoubledForAQuotedLiteral() {
        assertEquals("it''s a fine day, it\"\"", StoredProcessUtil.escapeQuoteCharacters("it's a fine day, it\""));
    }
}
