/*
 * Declares lookup of all users, of the users one user shares with, and of a user's sharing
 * preferences.
 */
package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.UserSharingPreferences;

import java.util.List;

public interface IUserService {
	
	/**
	 * Returns a raw List, so the signature does not fix the element type.
	 */
	public List getUsersThatUserSharesWith(int id) throws MOException;
	
	public List getAllUsers() throws MOException;

	public UserSharingPreferences getUserSharingPreferences(int userId) throws MOException;
	
	/**
	  * Removes expired tokens.
	  */
	public void heartbeat();
	
}
