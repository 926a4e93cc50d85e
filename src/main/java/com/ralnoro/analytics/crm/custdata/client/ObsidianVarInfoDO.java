/*
 * A variable info data object with extra plain properties: several strings, a detail-query flag
 * and a pair of query times, each read and written only through its own getter and setter.
 */
package com.ralnoro.analytics.crm.custdata.client;

/**
 * ObsidianVarInfoDO extends VarInfoDO to add a couple of
 * additional data elements specific to Obsidian variables.
 *
 */
public class ObsidianVarInfoDO extends VarInfoDO
{
    private static final long serialVersionUID = 1L;

    private String queryBasis;
    /**
     * Read back through getDetailQuery rather than an is-prefixed getter.
     */
    private boolean detailQuery;
    private String propertyName;
    private String domainName;
    private String metadata;
    /**
     * Start and end times are raw longs with no unit or ordering enforced, and nothing checks that
     * start comes before end.
     */
    private long queryStartTime;
    private long queryEndTime;
    
    /**
     * Passes the id to VarInfoDO; each field added here keeps its default (null, false or 0) until
     * its setter is called.
     */
    public ObsidianVarInfoDO( String p_id )
    {
        super( p_id );
    }
    
    public void setQueryBasis( String basis )
    {
        queryBasis = basis;
    }
    
    public String getQueryBasis() 
    {
        return queryBasis;
    }
    
    public void setDetailQuery( boolean flag )
    {
        detailQuery = flag;
    }
    
    public boolean getDetailQuery()
    {
        return detailQuery;
    }
    
    public void setPropertyName( String p_propertyName )
    {
        propertyName = p_propertyName;
    }
    
    public String getPropertyName()
    {
        return propertyName;
    }
    
    public void setDomainName( String p_domainName )
    {
        domainName = p_domainName;
    }
    
    public String getDomainName()
    {
        return domainName;
    }
    
    public void setMetadata( String p_metadata )
    {
        metadata = p_metadata;
    }
    
    public String getMetadata()
    {
        return metadata;
    }
    
    public void setQueryStartTime( long startTime )
    {
        queryStartTime = startTime;
    }
    
    public long getQueryStartTime()
    {
        return queryStartTime;
    }
    
    public void setQueryEndTime( long endTime )
    {
        queryEndTime = endTime;
    }
    
    public long getQueryEndTime( long endTime )
    {
        return queryEndTime;
    }
}
