package com.ralnoro.svcs.content.navigation.client;

/** Finds content items by their place in the folder tree. */
public interface NavigationService {

	/** The item of the type at the path, or null when there is none. */
	NavigationNode getObjectByPath(String path, long objectType);
}
