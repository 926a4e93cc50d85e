/*
 * Describes one held lock; GlobalLockService compares getLockOwner with session ids, then uses
 * getServiceName to pick the LockService that releases it by getLockedEntityType and getLockedId.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.persistence.ValueContainer;

import java.util.Date;

public interface Lock extends ValueContainer {

	String getLockedEntityType();

	String getServiceName();

	void setServiceName(String serviceName);

	String getMidtierId();

	void setMidtierId(String midtierId);

	Boolean isPersistent();

	void setPersistent(Boolean persistent);

	String getBusinessContext();

	String getLockType();

	void setLockType(String lockType);

	String getLockedId();

	String getFolder();

	void setFolder(String folder);

	String getDisplayName();

	void setDisplayName(String displayName);

	/**
	 * In LockImpl this returns the session id, while getLockingUser returns the user.
	 */
	String getLockOwner();

	String getLockingUser();

	String getLockingUserDisplayName();

	Date getDateCreated();
}
