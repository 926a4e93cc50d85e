/*
 * Contract for values held in a Cache: a validity check, closing with errors reported, and the
 * execution-listener records kept per entry.
 */
package com.ralnoro.bidata.dataprovider.cache;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;

public interface CacheEntry {
    public void close(ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler);

    public ExecutionListener getExecutionListener();

    public void clearExecutionListener();

    public boolean isValid();
}
