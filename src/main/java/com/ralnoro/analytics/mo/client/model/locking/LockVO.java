package com.ralnoro.analytics.mo.client.model.locking;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LockVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	/**
	 * -1 marks an item id that has not been set; any real database id replaces it.
	 */
	public int lockedItemDbId = -1;				
	public String lockedItemName = "";			
	public int lockedItemTypeCode = -1;	

	/** @see LockStatusProxyConst */
	public int lockStatusCode = 0;
	/**
	 * The default holds a leading space before -1, so comparisons against "-1" will not match an
	 * unset value.
	 */
	public String lockedByUserMetadataId=" -1";		
	public String lockedByName = "";			
	public String lockedBySessionId = ""; 		
	public String midtierId = "";				
	public boolean lockFailure = false;			
	/**
	 * Defaults to true, so a missing value on the wire counts as authorized.
	 */
	public boolean userAuthorized = true;		
	public boolean lockReleasedByAdministrator = false;
    /** Used to keep track of the number of times that this LockVO was acquired for the same session. */
    public int lockedForSameSessionIdReferenceCount = 0;
    /** Used to keep track of the number of times that this LockVO was acquired for the same session and with the same lockKey. */
    public int lockedForSameSessionIdAndLockKeyReferenceCount = 0;
    /** Key identifying a group of locks acquired together. */
    public String moLockKey="";
    /** Used to keep track of the number of RMB actions performed which used this same LockVO instance. */
    public int lockedForRMBActionSameSessionIdReferenceCount = 0;

}
