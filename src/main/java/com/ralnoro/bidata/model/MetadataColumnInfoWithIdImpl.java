package com.ralnoro.bidata.model;

/**
 * Column metadata information that also carries the column's repository id.
 */

public class MetadataColumnInfoWithIdImpl extends MetadataColumnInfoImpl
{
    /**
     * Subclasses keep their own serial version, separate from the parent's.
     */
    private static final long serialVersionUID = 1L;

    public MetadataColumnInfoWithIdImpl()
    {
    }

    /**
     * Null until setReposId is called.
     */
    public String getReposId()
    {
        return _reposId;
    }

    public void setReposId ( String idValue )
    {
        _reposId = idValue;
    }
    
    private String _reposId;
}
