package com.ralnoro.ci.services.common.admin;

import com.ralnoro.ci.services.common.services.Lock;

import java.io.Serializable;
import java.util.Date;

/**
 * Value object which represents attributes of a locked object. All packages
 * must return this for a call to get locked objects
 * 
 */
public class LockedObjectVO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String pluginId;
	public String name;
	public String typeLabel;
	public String folder;
	public String businessContextName;
	public String userName;
	public Date dateLocked;
	public String midtierId;
	
	public LockedObjectVO(){
		
	}
	
	/**
	 * The lock's locking user is copied as userName. pluginId, midtierId and other fields are left
	 * null for the caller to set.
	 */
	public LockedObjectVO(Lock lock) {
		this.id = lock.getLockedId();
		this.name = lock.getDisplayName();
		this.userName = lock.getLockingUser();
		this.folder = lock.getFolder();
		this.dateLocked = lock.getDateCreated();
		this.businessContextName = lock.getBusinessContext();
		this.typeLabel = lock.getLockType();		
	}
}
