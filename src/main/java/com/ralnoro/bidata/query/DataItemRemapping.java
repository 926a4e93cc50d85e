/*
 * Pairs an original data item identifier with the identifier it is remapped to; both values are
 * set once by the constructor, with no null checks, and only read afterwards.
 */
package com.ralnoro.bidata.query;

public class DataItemRemapping
{
    private String _originalDataItemIdentifier;
    private String _newDataItemIdentifier;
    
    public DataItemRemapping(String originalDataItemIdentifier, String newDataItemIdentifier)
    {
        _originalDataItemIdentifier = originalDataItemIdentifier;
        _newDataItemIdentifier = newDataItemIdentifier;
    }
    
    public String getOriginalDataItemIdentifier()
    {
        return _originalDataItemIdentifier;
    }
    
    public String getNewDataItemIdentifier()
    {
        return _newDataItemIdentifier;
    }
}
