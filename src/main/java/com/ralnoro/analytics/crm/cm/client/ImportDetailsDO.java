/*
 * Records when an import happened, which client type ran it, its deployment type and whether the
 * environment was opened after migration. Every constructor starts with the opened flag false. The
 * date-only constructor also sets the client type to 0.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Represents details about an import. i.e. Information about where and when an import was performed.
 */

public class ImportDetailsDO extends BaseDO {
	
	private static final long serialVersionUID = 3L;

	/**
	 * The datetime of the import
	 */
	private Date _dateImported = null;
	
	/**
	 * 0 for classic, 1 for web
	 */
	private int _clientType = 0;
	
	/**
	 * Whether the environment has been opened after migration.
	 */
	private boolean _openedPostMigration;

	private String _deploymentType = null;
	
	/**
	 * The parent's list receives the addition, so it must accept addAll; the static list built
	 * with Arrays.asList is fixed-size and is only read here.
	 */
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}
	
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"dateImported"});
	
	public ImportDetailsDO(Date imported ) {
		_dateImported = imported;
		_clientType = 0;
		_openedPostMigration = false;
	}
	
	public ImportDetailsDO(Date imported, int clientType) {
		_dateImported = imported;
		_clientType = clientType;
		_openedPostMigration = false;
	}
	
	/**
	 * The date and deployment type stay null and the client type stays at its default of 0.
	 */
	public ImportDetailsDO() {
		_openedPostMigration = false;
	}
	
	public Date getDateImported(){
		return _dateImported;
	}
	
	public void setDateImported(Date imported){
		_dateImported = imported;
	}

	/**
	 * No range check is made: any int is stored, although the field comment lists only 0 for
	 * classic and 1 for web.
	 */
	public void setClientType(int clientType) {
		_clientType = clientType;
	}

	public int getClientType() {
		return _clientType;
	}
	
	public boolean isOpenedPostMigration() {
		return _openedPostMigration;
	}

	public void setOpenedPostMigration(boolean openedPostMigration) {
		this._openedPostMigration = openedPostMigration;
	}

	public String getDeploymentType() {
		return _deploymentType;
	}

	public void setDeploymentType(String deploymentType) {
		this._deploymentType = deploymentType;
	}
}
