package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

/**
 * A shared definition is an element that has an auxiliary structure to manage the 
 * information regarding which other elements this one is shared to.
 * <em>helper methods for a list of SharedDefinitionUse objects a master define</em>
 */
public interface SharedDefinition {

	/**
	 * @param shared the shared to set
	 */
	public abstract void setShared(boolean shared);

	/**
	 * @return the shared
	 */
	public abstract boolean isShared();

	/**
	 * @param sharedId the sharedId to set
	 */
	public abstract void setSharedId(String sharedId);

	/**
	 * @return the sharedId
	 */
	public abstract String getSharedId();

	/**
	 * @param id
	 * @param user
	 */
	public abstract void addShared(String id, String user);

	/**
	 * The list holds one use entry per context this definition is shared into.
	 */
	public abstract void setSharedIn(List<SharedDefinitionUseDO> list);

	/**
	 * Returns the entries recorded through setSharedIn or addShared.
	 */
	public abstract List<SharedDefinitionUseDO> getSharedIn();

}
