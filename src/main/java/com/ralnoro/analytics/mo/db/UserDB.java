package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.User;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the MO users (mometa.users) and whom each user shares scenarios with
 * (mometa.user_sharing).
 */
public class UserDB implements IUserDB {
	/**
	 * The trailing space is required because each query appends "from" directly after these
	 * columns. USER_READER reads them by position in this order.
	 */
	private static final String USER_COLUMNS = "a.user_id, a.name, a.username, a.metadata_id ";
	private static final String SELECT_ALL_USERS_SQL_STRING = "select " + USER_COLUMNS + "from mometa.users a order by a.name";
	private static final String SELECT_ALL_USERS_EXCEPT_SQL_STRING = "select " + USER_COLUMNS
			+ "from mometa.users a where a.user_id <> ? order by a.name";
	private static final String SELECT_SHARED_USERS_SQL_STRING = "select " + USER_COLUMNS
			+ "from mometa.users a, mometa.user_sharing b where b.user_id = ? and a.user_id = b.shared_user_id order by a.name";
	private static final String SELECT_NAME_SQL_STRING = "select name from mometa.users where user_id = ?";
	private static final String SELECT_USERNAME_SQL_STRING = "select username from mometa.users where user_id = ?";
	private static final String SELECT_NAMES_SQL_STRING = "select user_id, name from mometa.users where user_id in ({0})";

	/** Reads the columns of USER_COLUMNS, in order. */
	private static final DBReader.RowReader<User> USER_READER = new DBReader.RowReader<User>() {
		@Override
		public User read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			User user = new User();
			user.setUserId(rs.getInt(columnIndex++));
			user.setName(DBReader.trim(rs.getString(columnIndex++)));
			user.setUsername(DBReader.trim(rs.getString(columnIndex++)));
			user.setMetadataId(DBReader.trim(rs.getString(columnIndex++)));
			return user;
		}
	};

	@Override
	public int[] getUserIdsThatUserSharesWith(Connection connection, int userId) throws MOException {
		List<User> users = getUsersThatUserSharesWith(connection, userId);
		// The ids keep the name order of the shared-users query. A user who shares with nobody
		// gets an empty array.
		int[] ids = new int[users.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = users.get(i).getUserId();
		}
		return ids;
	}

	@Override
	public List<User> getUsersThatUserSharesWith(Connection connection, int userId) throws MOException {
		return DBReader.list(connection, SELECT_SHARED_USERS_SQL_STRING, USER_READER, Integer.valueOf(userId));
	}

	@Override
	public List<User> getAllUsers(Connection connection) throws MOException {
		return DBReader.list(connection, SELECT_ALL_USERS_SQL_STRING, USER_READER);
	}

	@Override
	public List<User> getAllUsersExceptForUserId(Connection connection, int userId) throws MOException {
		return DBReader.list(connection, SELECT_ALL_USERS_EXCEPT_SQL_STRING, USER_READER, Integer.valueOf(userId));
	}

	/**
	 * The display name of the user, or null when the user is not stored.
	 */
	@Override
	public String getName(Connection connection, int userId) throws MOException {
		return DBReader.string(connection, SELECT_NAME_SQL_STRING, Integer.valueOf(userId));
	}

	/**
	 * The display names of the given users, keyed by user id; ids that are not stored are left out.
	 */
	@Override
	public Map<Integer, String> getNames(Connection connection, List<Integer> userIdList) throws MOException {
		Map<Integer, String> names = new HashMap<Integer, String>();
		// A null or empty list returns an empty map without touching the database, since an empty
		// "in ()" list is not valid SQL.
		if (userIdList == null || userIdList.isEmpty()) {
			return names;
		}
		// The {0} token is replaced by one marker for each id, and the ids are bound in list
		// order. For 3 ids, 3 markers are bound to 3 values.
		String sql = SELECT_NAMES_SQL_STRING.replace("{0}", DBReader.markers(userIdList.size()));
		List<Object[]> rows = DBReader.list(connection, sql, new DBReader.RowReader<Object[]>() {
			@Override
			public Object[] read(ResultSet rs) throws SQLException {
				return new Object[] { Integer.valueOf(rs.getInt(1)), DBReader.trim(rs.getString(2)) };
			}
		}, userIdList.toArray());
		for (Object[] row : rows) {
			// Each user id becomes one key. Ids that match no stored user get no entry, and a
			// repeated id still yields one entry.
			names.put((Integer) row[0], (String) row[1]);
		}
		return names;
	}

	/**
	 * The login name of the user, or null when the user is not stored.
	 */
	@Override
	public String getUsername(Connection connection, int userId) throws MOException {
		return DBReader.string(connection, SELECT_USERNAME_SQL_STRING, Integer.valueOf(userId));
	}

	/**
	 * The user ids keyed by the metadata id of the user's person object; users without a metadata
	 * id are left out.
	 */
	@Override
	public Map<String, Integer> getAllUsersByMetadataId(Connection connection) throws MOException {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (User user : getAllUsers(connection)) {
			// Null and empty metadata ids are both skipped. If two users share a metadata id, the
			// later one in name order overwrites the first.
			if (user.getMetadataId() != null && !user.getMetadataId().isEmpty()) {
				map.put(user.getMetadataId(), Integer.valueOf(user.getUserId()));
			}
		}
		return map;
	}
}
