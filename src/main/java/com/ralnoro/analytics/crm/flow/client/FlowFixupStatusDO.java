package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * 
 * The fixup status data object keeps track of what fixups need to
 * be fixed/resolved while the program is running.
 * Most of the fixups are performed at the flow load phase.
 * 
 */
public class FlowFixupStatusDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	private boolean _needsFixupOnLoad = false;	// master switch - any fixup currently necessary?
	
	// fixup actions 
	private boolean _needsNodeIDFixup = true;
	private boolean _needsScheduleFixup = true;
	private boolean _needsRoleFixup = true;
	private boolean _needsResetStatus = true;
	private boolean _needsCodeFixup = true;
	private boolean _needsSKFixup = true;
	/**
	 * Every fixup flag and the migration flag start true, so a new object treats all of them as
	 * pending. Only the master switch starts false.
	 */
	private boolean _needsCellAudienceMigration = true;
		
	
	public FlowFixupStatusDO(){}
	
	/**
	 * resetToDefaults
	 * 
	 * Sets the fixup flags, except the cell audience migration flag,
	 * back to their default values.
	 */
	public void resetToDefaults()
	{
    	// The master switch is turned off while each individual fixup is re-armed. After a reset,
    	// nothing is flagged as necessary on load until setNeedsFixupOnLoad(true) is called.
    	setNeedsFixupOnLoad(false);
    	setNeedsNodeIDFixup(true);
		setNeedsScheduleFixup(true);
		setNeedsRoleFixup(true);
		setNeedsResetStatus(true);
		setNeedsCodeFixup(true);
		// The cell audience migration flag is left as it is, so a migration already marked
		// complete stays complete across resets.
		setNeedsSKFixup(true);
	}
	
	
	/**
	 * markMigrationComplete
	 * 
	 * Clears the cell audience migration flag to notify the fixup
	 * processing that the migration is no longer needed.
	 */
	public void markMigrationComplete()
	{
		// Only this method or the setter clears the flag. resetToDefaults never sets it back to
		// true.
		setNeedsCellAudienceMigration(false);
	}


	public void setNeedsFixupOnLoad(boolean _needsFixupOnLoad) {
		this._needsFixupOnLoad = _needsFixupOnLoad;
	}


	public boolean isNeedsFixupOnLoad() {
		return _needsFixupOnLoad;
	}


	public void setNeedsNodeIDFixup(boolean _needsNodeIDFixup) {
		this._needsNodeIDFixup = _needsNodeIDFixup;
	}


	public boolean isNeedsNodeIDFixup() {
		return _needsNodeIDFixup;
	}


	public void setNeedsScheduleFixup(boolean _needsScheduleFixup) {
		this._needsScheduleFixup = _needsScheduleFixup;
	}


	public boolean isNeedsScheduleFixup() {
		return _needsScheduleFixup;
	}


	public void setNeedsRoleFixup(boolean _needsRoleFixup) {
		this._needsRoleFixup = _needsRoleFixup;
	}


	public boolean isNeedsRoleFixup() {
		return _needsRoleFixup;
	}


	public void setNeedsResetStatus(boolean _needsResetStatus) {
		this._needsResetStatus = _needsResetStatus;
	}


	public boolean isNeedsResetStatus() {
		return _needsResetStatus;
	}


	public void setNeedsCodeFixup(boolean _needsCodeFixup) {
		this._needsCodeFixup = _needsCodeFixup;
	}


	public boolean isNeedsCodeFixup() {
		return _needsCodeFixup;
	}


	public void setNeedsSKFixup(boolean _needsSKFixup) {
		this._needsSKFixup = _needsSKFixup;
	}


	public boolean isNeedsSKFixup() {
		return _needsSKFixup;
	}

	public void setNeedsCellAudienceMigration(boolean _needsCellAudienceMigration) {
		this._needsCellAudienceMigration = _needsCellAudienceMigration;
	}


	public boolean isNeedsCellAudienceMigration() {
		return _needsCellAudienceMigration;
	}
	
}
