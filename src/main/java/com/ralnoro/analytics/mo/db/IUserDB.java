package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.User;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Lookups of users and their sharing relationships, all read through a connection that the caller
 * provides.
 */
public interface IUserDB {

	/**
	 * Get the IDs of the users that the passed in User shares with.
	 * 
	 * @param connection
	 * @param userId - the user of interest
	 * @return int array of User IDs
	 */
	public int[] getUserIdsThatUserSharesWith(Connection connection, int userId) throws MOException;

	/**
	 * Get the users that the passed in User shares with.
	 * 
	 * @param connection
	 * @param userId - the user of interest
	 * @return List of Users
	 */
	public List<User> getUsersThatUserSharesWith(Connection connection, int userId) throws MOException;

	/**
	 * Get all of the users of the application.
	 * 
	 * @param connection
	 * @return a List of all of the users for this application.
	 */
	public List<User> getAllUsers(Connection connection) throws MOException;

	/**
	 * Get all of the users of the application, except for the passed in user Id.
	 * 
	 * @param connection
	 * @param userId
	 * @return a List of all users, except for the passed in user Id, as applications users.
	 */
	public List<User> getAllUsersExceptForUserId(Connection connection, int userId) throws MOException;

	/**
	 * Get the name of this user passed in.
	 * @param connection
	 * @param userId
	 * @return
	 * @throws MOException
	 */
	public String getName(Connection connection, int userId) throws MOException;

	/**
	 * Resolves many user IDs at once; the map is keyed by user ID.
	 */
	public Map<Integer, String> getNames(Connection connection, List<Integer> userIdList) throws MOException;

	/**
	 * Get the username of this user passed in.
	 * @param connection
	 * @param userId
	 * @return
	 * @throws MOException
	 */
	public String getUsername(Connection connection, int userId ) throws MOException;

	/**
	 * Get all the user IDs, keyed by metadata ID.
	 * @param connection
	 * @return
	 * @throws MOException
	 */
	public Map<String, Integer> getAllUsersByMetadataId(Connection connection) throws MOException;

}
