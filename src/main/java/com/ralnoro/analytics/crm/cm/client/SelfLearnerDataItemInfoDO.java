/*
 * Carries one self-learner data item as a BaseDO: a VarRefDO for the data item, a display name, a
 * description and an IdentifierDO. Values arrive through the four-argument constructor or through
 * the setters, and each getter returns exactly the object last stored, with no copying or
 * checking. Every field starts null, so a default-constructed instance returns null from each
 * getter until the matching setter runs.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierDO;

public class SelfLearnerDataItemInfoDO extends BaseDO
{
    private static final long serialVersionUID = 1L;

    //--- DataItem (VarRefDO)
    private VarRefDO _dataItem = null; 
    
    //--- DisplayName (String)
    private String _displayName = null; 

    //--- Description (String)
    private String _description = null; 

    //--- Identifier (IdentifierDO)
    private IdentifierDO _identifier = null; 

    /**
     * Constructor
     */
    public SelfLearnerDataItemInfoDO()
    {
            super();
    }

    /**
     * Complete Java bean constructor 
     *
     */
    public SelfLearnerDataItemInfoDO( VarRefDO dataItem, String displayName, String description, IdentifierDO identifier )
    {
            super();
            this._dataItem     = dataItem ;
            this._displayName = displayName ;
            this._description = description ;
            this._identifier  = identifier ;
    }


    public VarRefDO getDataItem() 
    {
            return this._dataItem ;
    }

    public void setDataItem( VarRefDO dataItem )
    {
            this._dataItem = dataItem ;
    }



    public String getDisplayName() 
    {
            return this._displayName ;
    }
    
    public void setDisplayName( String displayName )
    {
            this._displayName = displayName ;
    }


    
    public String getDescription() 
    {
            return this._description ;
    }

    public void setDescription( String description )
    {
            this._description = description ;
    }


    
    public IdentifierDO getIdentifier() 
    {
            return this._identifier ;
    }

    public void setIdentifier( IdentifierDO identifier )
    {
            this._identifier = identifier ;
    }
    
}
