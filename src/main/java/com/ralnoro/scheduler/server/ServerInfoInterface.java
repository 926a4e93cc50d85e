package com.ralnoro.scheduler.server;

import com.ralnoro.metadata.remote.Root;

import java.util.List;

/**
 * Used to return to the generic properties dialog the tabs necessary to display the server info
 *
 */
public interface ServerInfoInterface {
	
	/**
	 * Gives the generic property dialog box a list of tabs to display.
	 * 
	 * @return the tabs to display
	 */
	public abstract List<?> getPropertyTabs();

	/**
	 * Return the metadata object
	 * 
	 * @param serverUtil the server utilities
	 * @return the metadata object
	 */
	public abstract Root getMetadataObject(ServerUtilities serverUtil);
}
