/*
 * Creates a multi-result query runner that, when constructed, fetches the mock test definition for
 * its query properties from the procedural query factory and keeps it in _definition for the
 * runner's use.
 */
package com.ralnoro.bidata.result.lasr.test;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.test.MockTestDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

public class LasrTestQueryRunner extends AbstractInternalMultiResult {

    private MockTestDefinition _definition = null;

    public LasrTestQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        _definition = ProceduralQueryFactory.getTestDefinition(_queryProperties);
    }

    @Override
    public void runQuery() {
        
    }
}
