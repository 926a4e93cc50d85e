package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.metadata.RemoteMetadataHandler;
import com.ralnoro.lasr.Tasks;

/**
 * A stop list table for text analytics, found through an extended attribute of the server that
 * holds the report's table. The handler of the stop list's own table answers for its name and for
 * the signatures that authorize reading it.
 */
public class LasrStopList {

	private final String _id;
	private final String _path;
	private final String _description;
	/**
	 * May be null; the table name and signature getters then return null instead of throwing.
	 */
	private final RemoteMetadataHandler _stopListHandler;

	public LasrStopList(String id, String path, String description, RemoteMetadataHandler stopListHandler) {
		_id = id;
		_path = path;
		_description = description;
		_stopListHandler = stopListHandler;
	}

	/**
	 * @return the name of the extended attribute
	 */
	public String getId() {
		return _id;
	}

	/**
	 * @return the metadata path of the stop list table
	 */
	public String getPath() {
		return _path;
	}

	public String getDescription() {
		return _description;
	}

	/**
	 * @return the server table name of the stop list, or null without a handler
	 */
	public String getTableName() {
		return (_stopListHandler == null) ? null : _stopListHandler.getTableName();
	}

	/**
	 * @param task the server task that reads the stop list
	 * @return the signature that authorizes the task on the stop list table, or null without a handler
	 */
	public byte[] getAuthorizationSignature(Tasks task) {
		// Each call asks the handler again for the given task; the result is not kept here.
		return (_stopListHandler == null) ? null : _stopListHandler.getAuthorizationSignature(task);
	}

	@Override
	public String toString() {
		// Leaves out the handler and prints only the descriptive fields.
		return "LasrStopList [id=" + _id + ", path=" + _path + ", description=" + _description + "]";
	}
}
