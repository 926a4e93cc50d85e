package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/*******************************************************************************
 * Data object for each entry in a {@link ApprovalStepDO} list.
 ******************************************************************************/
public class ApprovalEntryDO extends BaseDO
{
    /**
     * Keep this value fixed as long as serialized instances have to stay compatible.
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * The approval is required.
     */
    public static final String APPROVAL_REQUIRED = "approvalRequired";
    /**
     * The approval is requested.
     */
    public static final String APPROVAL_REQUESTED = "approvalRequested";
    /** 
     * The approval was completed.
     */
    public static final String APPROVAL_COMPLETE = "approvalComplete";
    /** 
     * The approval was rejected.
     */
    public static final String APPROVAL_REJECTED = "approvalRejected";
    /** 
     * The approval should be reset.
     */
    public static final String APPROVAL_RESET = "approvalReset";

    
     /** Internal index for the approval entry */
    private int _entryIndex;
    
    /** Approver's user id */
    private String _approverUserId;
    
    /** Status of the approval: APPROVAL_REQUIRED, APPROVAL_REQUESTED,
        APPROVAL_COMPLETE, APPROVAL_REJECTED, APPROVAL_RESET */
    private String _status;
    
    /** Description for the entry */
    private String _description;
    
    /** Date that the status changed */
    private Date _dateStatusChanged = new Date();


    
    //-------------------------------------------------------------------------
    /**
     * Constructs an empty object.
     */
    public ApprovalEntryDO( )
    {
        
    }
        
    /**
     * Constructs the object with the specified parameters.
     * 
     * @param userId - The current user
     * @param status - The status
     * @param description - The description
     */    
    public ApprovalEntryDO(String userId, String status, String description)
    {
       // Calling this() runs the field initializers again, so the creation date is still set.
       this();
       _approverUserId = userId;
       _status = status;
       _description = description;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Returns the approver user id recorded with this entry. <strong>The view
     * object does not include this property.</strong>
     *
     * @return String
     */
    public String getApproverUserId()
    {
        return _approverUserId;
    }
    
    /**
     * Sets the approver user id
     *
     * @param userId the approver's user id
     */
    public void setApproverUserId( String userId )
    {
        _approverUserId = userId;
    }

    //-------------------------------------------------------------------------
    /**
     * Returns the date associated with this entry. <strong>The view
     * object does not include this property.</strong>
     *
     * @return Date
     */
    public Date getDateStatusChanged()
    {
        return _dateStatusChanged;
    }
    
    /**
     * Sets the date
     *
     * @param date the date the status changed
     */
    public void setDateStatusChanged( Date date )
    {
        _dateStatusChanged = date;
    }
    
    
    //-------------------------------------------------------------------------
    /**
     * Returns the text description associated with this entry. <strong>The view
     * object does not include this property.</strong>
     *
     * @return String
     */
    public String getDescription()
    {
        return _description;
    }

    //-------------------------------------------------------------------------
    /**
     * Sets the text description of the entry
     *
     * @param description an arbitrary description for the entry
     */
    public void setDescription( String description )
    {
        _description = description;
    }

    /**
     * Returns the internal index of the entry in the entry list
     *
     * @return int
     */
    public int getEntryIndex()
    {
        // performApprovalStep sets this to the history size before adding the entry, so it matches
        // the entry's position in the list.
        return _entryIndex;
    }

    /**
     * Sets the index for this entry
     *
     * @param index the new index
     * @see #getEntryIndex()
     */
    public void setEntryIndex( int index )
    {
        _entryIndex = index;
    }


    /**
     * Returns the approval status of this entry
     *
     * @return String
     */
    public String getStatus()
    {
        return _status;
    }

    /**
     * Sets the status to any of the provided types
     *
     * @param status the status
     */
    public void setStatus( String status )
    {
        _status = status;
    }


    

    /**
     * Returns an empty HistoryEntryVO; none of this entry's fields are copied into it.
     */
    public HistoryEntryVO toDataVO () {
        HistoryEntryVO rv = new HistoryEntryVO ();
        return rv;
    }
}
