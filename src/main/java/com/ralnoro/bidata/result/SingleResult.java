package com.ralnoro.bidata.result;

import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;

/**
 * A wrapper for a single {@link InternalResultInterface} that is visible.
 */
public class SingleResult extends AbstractSingleResultComposite {

    /**
     * Starts with an InvalidQueryRunner placeholder so a result is never null; resultDefined is
     * false until setResult is given another kind of result.
     */
    public SingleResult() {
        _result = new InvalidQueryRunner();
    }

    public void setResult(final InternalResultInterface result) {
        _result = result;
    }
    
    public boolean resultDefined() {
        return !(_result instanceof InvalidQueryRunner);
    }
}
