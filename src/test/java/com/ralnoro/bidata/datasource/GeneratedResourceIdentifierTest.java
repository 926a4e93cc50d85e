/*
 * Checks that copying a generated resource identifier built with null chain arguments gives a copy
 * that is the last link of its own chain.
 */
package com.ralnoro.bidata.datasource;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * A generated resource identifier that ends its own chain, copied.
 */
public class GeneratedResourceIdentifierTest {

    @Test
    public void aCopyOfAnIdentifierThatEndsItsOwnChainEndsItsOwnChain() {
        GeneratedResourceIdentifier identifier = new GeneratedResourceIdentifier("TEMP1", "generator", "SALES", "table",
            (DataIdentifierInterface) null, null);
        GeneratedResourceIdentifier copy = identifier.copy();
        // assertSame needs the copy itself here, so a copy that still points back at the original
        // fails.
        assertSame(copy, copy.getLastTableInChainIdentifier());
    }
}
