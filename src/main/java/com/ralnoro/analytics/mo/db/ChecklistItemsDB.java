package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.ChecklistItem;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads checklist rows for one owner, selected by an item type code and an item id; the user name
 * of the last modifier is resolved through the user DB for each row.
 */
public class ChecklistItemsDB implements IChecklistItemsDB {

	/**
	 * Column order here fixes the positional reads in getChecklistItems; adding, removing or
	 * reordering a column shifts every index that follows it.
	 */
	private static final String CHECKLIST_ITEM_ROW = "a.id, a.type, a.item_type, a.item_id, a.followup_flag, a.completed, a.last_modified_datetime, a.last_modified_by_user_id "; //$NON-NLS-1$

	private static final String SELECT_SCENARIO_CHECKLIST_ROWS_SQL_STRING =
			"select " //$NON-NLS-1$
			+ CHECKLIST_ITEM_ROW
			+ "from " //$NON-NLS-1$
			+ "\t\t\t\t\t\t\t\t\t\t\tmometa.checklist_items a" //$NON-NLS-1$
			+ "\twhere " //$NON-NLS-1$
			+ "\ta.item_type = ? and " //$NON-NLS-1$
			+ "\t\t\t\t\t\t\ta.item_id = ? " //$NON-NLS-1$
			+ "\t\t\t\t\t"; //$NON-NLS-1$
	
	private IUserDB userDB;
	
	@Override
	public List<ChecklistItem> getChecklistItemsForScenario(Connection connection, int scenarioId) throws MOException {
		// Item type code 1 selects scenario checklist items.
		return getChecklistItems(connection, 1, scenarioId);
	}

	@Override
	public List<ChecklistItem> getChecklistItemsForInputData(Connection connection, int inputDataId) throws MOException {
		// Item type code 0 selects input data checklist items.
		return getChecklistItems(connection, 0, inputDataId);
	}

	/**
	 * Returns an empty list when no row matches; SQL NULLs become 0, "UnknownType" or a null last
	 * modified time, so callers never see missing values.
	 */
	private List<ChecklistItem> getChecklistItems(Connection connection, int itemType, int itemId) throws MOException {
		// Return value
		List<ChecklistItem> retval = new ArrayList<ChecklistItem>();

		// Variables used in retrieving information from the database
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_SCENARIO_CHECKLIST_ROWS_SQL_STRING);
			ps.setInt(1,itemType);
			ps.setInt(2, itemId);
			rs = ps.executeQuery();

			ChecklistItem newItem = null;
			int columnIndex = 1;
			int intInVal = 0;
			String strInVal = null;
			
			while (rs.next()) {
				columnIndex = 1;
				newItem = new ChecklistItem();
				intInVal = rs.getInt(columnIndex++);
				if (rs.wasNull())
					intInVal = 0;
				newItem.setId(intInVal);
				strInVal = rs.getString(columnIndex++);
				if (rs.wasNull())
					strInVal = "UnknownType"; //$NON-NLS-1$
				newItem.setType(strInVal.trim());
				// These reads still advance columnIndex past item_type and item_id; deleting them
				// would shift the later columns onto the wrong fields.
				intInVal = rs.getInt(columnIndex++);
				// The item type and item id columns are read but not used.
				intInVal = rs.getInt(columnIndex++);
				intInVal = rs.getInt(columnIndex++);
				if (rs.wasNull())
					intInVal = 0;
				newItem.setFollowupFlag(intInVal);
				intInVal = rs.getInt(columnIndex++);
				if (rs.wasNull())
					intInVal = 0;
				newItem.setCompleted(intInVal != 0);
				
				// Get the last modified dates
				Object lastCreatedTime = rs.getObject(columnIndex++);
				if (lastCreatedTime != null) {
					// The cast assumes the driver returns a Timestamp for this column; any other
					// type throws ClassCastException.
					Timestamp timestamp = (Timestamp) lastCreatedTime;
					newItem.setLastModified(DateTimeUtil.getLocalDateTime(timestamp));
				} else {
					newItem.setLastModified(null);
				}
				
				// Grab the user id of the user that modified the item.
				intInVal = rs.getInt(columnIndex++);
				if (rs.wasNull())
					intInVal = 0;
				newItem.setLastModifiedBy(intInVal);
				
				// Grab the user name from the user id and set it.
				newItem.setLastModifiedByUser(userDB.getName(connection, newItem.getLastModifiedBy()));
				
				retval.add(newItem);
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps); // After closing ps, all of its ResultSet objects are closed
		}
		return retval;
	}

	/**
	 * @return the userDB
	 */
	public IUserDB getUserDB() {
		return userDB;
	}

	/**
	 * @param userDB the userDB to set
	 */
	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}
}
