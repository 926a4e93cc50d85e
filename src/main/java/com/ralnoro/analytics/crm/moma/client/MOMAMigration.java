/*
 * Holds the settings for a migration run: day counts for contact history and horizon, the agent
 * table and column, a library, chosen customer attributes and an input date. Fields are final and
 * set once in the constructor; a day count equal to NOT_SET means that setting is off, and the
 * attribute list is never null.
 */
package com.ralnoro.analytics.crm.moma.client;

import com.ralnoro.analytics.crm.ma.client.AgentTableDO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseDO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseDO;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MOMAMigration implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int contactHistoryDays;
	private final int horizonDays;
	private final AgentTableDO agentTable;
	private final ColumnConciseDO agentColumn;
	private final LibraryConciseDO groupSpecificLibrary;
	private final List<String> selectedCustomerAttributes;
	private final Date inputGenerationDate;

	/**
	 * Sentinel for an unused day count; any other value, including 0, makes the matching isUse
	 * method true. E.g. contactHistoryDays of -1 makes isUseContactHistory false, while 0 makes it
	 * true.
	 */
	public static final int NOT_SET = -1;

	public MOMAMigration(int contactHistoryDays, int horizonDays,
			AgentTableDO agentTable, ColumnConciseDO agentColumn,
			LibraryConciseDO groupSpecificLibrary,
			List<String> selectedCustomerAttributes, Date inputGenerationDate) {
		super();
		this.contactHistoryDays = contactHistoryDays;
		this.horizonDays = horizonDays;
		this.agentTable = agentTable;
		this.agentColumn = agentColumn;
		this.groupSpecificLibrary = groupSpecificLibrary;
		// A null list becomes a new empty ArrayList; any other list is kept as the same reference,
		// so later changes by the caller show through the getter.
		this.selectedCustomerAttributes = nonNullList(selectedCustomerAttributes);
		this.inputGenerationDate = inputGenerationDate;
	}

	public boolean isUseContactHistory() {
		return NOT_SET != contactHistoryDays;
	}

	public int getContactHistoryDays() {
		return contactHistoryDays;
	}

	public boolean isUseHorizonDays() {
		return NOT_SET != horizonDays;
	}

	public int getHorizonDays() {
		return horizonDays;
	}

	public AgentTableDO getAgentTable() {
		return agentTable;
	}

	public ColumnConciseDO getAgentColumn() {
		return agentColumn;
	}

	public LibraryConciseDO getGroupSpecificLibrary() {
		return groupSpecificLibrary;
	}

	public List<String> getSelectedCustomerAttributes() {
		return selectedCustomerAttributes;
	}

	public Date getInputGenerationDate() {
		return inputGenerationDate;
	}

	@NonNull
	private static <T> List<T> nonNullList(List<T> list) {
		if (null == list) {
			return new ArrayList<T>();
		}
		return list;
	}

}
