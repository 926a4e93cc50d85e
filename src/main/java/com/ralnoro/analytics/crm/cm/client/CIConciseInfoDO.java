package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.MAVeryConciseInfoDO;

import java.util.Date;

/**
 * Title: CIConciseInfoDO
 * Description: Base class for SharableDefinitionConciseDO.
 * This class includes the pieces necessary for determining that a
 * CI has been updated since a user last worked on it.
 */
public class CIConciseInfoDO extends MAVeryConciseInfoDO
{

	private static final long serialVersionUID = 1L;
	
	private String _description;
    private Date   _dateModified;
    private String _whoModified;
    /**
     * Defaults to false unless set.
     */
    private boolean _hidden;

    /**
     * CIConciseInfoDO constructor comment.
     */
    public CIConciseInfoDO()
    {
        super();
    }
    
    
    
    /**
     * @param    id String
     * @param    name String
     * @param    type String
     * @param    description String
     * @param    dateModified Date
     * @param    whoModified String
     */
    public CIConciseInfoDO (String id, String name, String type, String description, Date dateModified, String whoModified)
    {
        // Id, name and type go to the superclass; the rest are stored here.
        super (id, name, type);
        setDescription (description);
        setDateModified (dateModified);
        setWhoModified (whoModified);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDescription()
    {
        return _description;
    }   
    
    /**
     * @param description java.lang.String
     */
    public void setDescription(String description)
    {
        _description = description;
    }

    /**
     * getter for the dateModified
     * @return java.util.Date
     */
    public java.util.Date getDateModified()
    {
        return _dateModified;
    }
    /**
     * setter for the dateModified
     * @param java.util.Date
     */
    public void setDateModified(java.util.Date dateModified)
    {
        _dateModified = dateModified;
    }
    /**
     * getter for the whoModified
     * @return java.lang.String
     */
    public java.lang.String getWhoModified()
    {
        return _whoModified;
    }
    /**
     * setter for the whoModified
     * @param java.lang.String
     */
    public void setWhoModified(java.lang.String whoModified)
    {
        _whoModified = whoModified;
    }
    
    /**
     * Same as isHidden; both read the one flag.
     */
    public boolean getHidden() {
        return _hidden;
    }

    public boolean isHidden() {
        return _hidden;
    }

    public void setHidden( boolean hidden ) {
        _hidden = hidden;
    }
}
