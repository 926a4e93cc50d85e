package com.ralnoro.bidata.result;

/**
 * Defines the interface that results must implement if they want to uniquely 
 * identify themselves.
 */
public interface ResultUniqueIdentifierProviderInterface {
    
    /**
     * Returns a unique identifier for the result which implements this interface.
     * 
     * @return The unique result identifier.
     */
    public String getResultUniqueIdentifier();

}
