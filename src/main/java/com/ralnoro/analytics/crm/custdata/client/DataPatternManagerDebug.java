/*
 * Serializable command objects for debug operations. Each nested subclass fixes its command code
 * through the protected constructor and carries its own inputs. The shared base fields hold a
 * success flag and a result object, which are filled in after the command runs. A caller builds
 * one subclass, passes it on, and reads isSuccess and getResult from the object it gets back,
 * while getDebugString turns the code into a display label.
 */
package com.ralnoro.analytics.crm.custdata.client;

import java.io.Serializable;

/**
 * Data Pattern Manager debug class.
 * Root class and command pattern.
 */

public abstract class DataPatternManagerDebug implements Serializable {

	private static final long serialVersionUID = 2L;
	
	// debug commands
	public static final int DEBUG_UNKNOWN         = -1;
	/**
	 * The command codes double as indexes into DEBUG_COMMANDS, so code 0 labels as the first entry
	 * and each new code needs a matching entry at the same position.
	 */
	public static final int DEBUG_SMASHCACHE      = 0;
	public static final int DEBUG_LISTCACHE       = 1;
	public static final int DEBUG_CLEARCACHE      = 2;
	public static final int DEBUG_CONTROLPROPS    = 3;
	public static final int DEBUG_RUN_CODE        = 4;	
	public static final int DEBUG_TEST_UPLOAD     = 5;
	
	/**
	 * The array length sets the range of valid codes: with six entries, only 0 through 5 pass
	 * isValidCommand.
	 */
	public static final String[] DEBUG_COMMANDS = { "SMASH CACHE", 
                                                    "LIST CACHE", 
                                                    "CLEAR CACHE",
                                                    "CONTROL PROPERTY INTERACTION", 
                                                    "RUN SAS CODE", 
                                                    "TEST WORKSPACE UPLOAD" };
	
	// Debug commands
	public static class DebugSmashCache extends DataPatternManagerDebug {
		private static final long serialVersionUID = 2L;		
		private String _mapURL;
		private boolean _smashAll;
		
		public String getMapURL() { return _mapURL; }
		public boolean isSmashAll() { return _smashAll; }
		
		public DebugSmashCache(String infoMapUrl, boolean smashAll) {
			super(DEBUG_SMASHCACHE);
			_mapURL = infoMapUrl;
			_smashAll = smashAll;
		}
	}
	
	public static class DebugClearCache extends DataPatternManagerDebug {
		private static final long serialVersionUID = 2L;
		
		private String _mapURL;
		private boolean _clearAll;
		
		public String getMapURL() { return _mapURL; }
		public boolean isClearAll() { return _clearAll; }
		
		public DebugClearCache(String infoMapUrl, boolean clearAll) {
			super(DEBUG_CLEARCACHE);
			_mapURL = infoMapUrl;
			_clearAll = clearAll;
		}
	}

	public static class DebugListCache extends DataPatternManagerDebug {
		private static final long serialVersionUID = 2L;
		
		public DebugListCache() { super(DEBUG_LISTCACHE); }
	}
	
	public static class DebugControlProperties extends DataPatternManagerDebug {
		private static final long serialVersionUID = 1L;
		public static final String CP_DBG_RETRIEVE_VALUE = "__SAS_Retrieve_Value";
		
		private final String property;
		private final String newValue;
		
		public DebugControlProperties() {
			super(DEBUG_CONTROLPROPS);
			this.property = null;
			this.newValue = null;
		}
		
		public DebugControlProperties(String p, String nv) {
			super(DEBUG_CONTROLPROPS);
			this.property = p;
			this.newValue = nv;
		}
		
		/**
		 * True when a property is named and the new value is not the retrieve marker; a null new
		 * value still counts, so ("p", null) gives true while ("p", CP_DBG_RETRIEVE_VALUE) gives
		 * false.
		 */
		public boolean hasPropertyWithValue() {
			return null != this.property && !CP_DBG_RETRIEVE_VALUE.equals(newValue);
		}
		
		public String getProperty() {
			return this.property;
		}
		
		public String getNewValue() {
			return this.newValue;
		}
	}

	public static class DebugRunCode extends DataPatternManagerDebug {
		private static final long serialVersionUID = 1L;
		private final String _code;
		private final String _magicKey;

		public DebugRunCode(String code, String magicKey) {
			super(DEBUG_RUN_CODE);
			_code = code;
			_magicKey = magicKey;
		}

		public String getCode() { return _code; }
		/**
		 * Throws NullPointerException for a null compareKey, and returns false when the stored key
		 * is null.
		 */
		public boolean isMagicSane(String compareKey) { return compareKey.equals(_magicKey); }
	}

	public static class DebugTestUploadOpts extends DataPatternManagerDebug {
		private static final long serialVersionUID = 1L;
		private final String _dbds;
		private final String _schema;
		private final boolean _temp;

		public DebugTestUploadOpts(String dbds, String schema, boolean temp) {
			super(DEBUG_TEST_UPLOAD);
			_dbds = dbds;
			_schema = schema;
			_temp = temp;
		}

		public String getDbds() { return _dbds; }
		public String getSchema() { return _schema; }
		public boolean getTemp() { return _temp; }
	}

	// Generic stuff
	private int _debugCommand = DEBUG_UNKNOWN;
	private boolean _success = false;
	private Object _result = null;
	
	/**
	 * Goes through setDebugCommand, so a constructed object never keeps DEBUG_UNKNOWN, and an
	 * out-of-range code makes construction throw IllegalArgumentException.
	 */
	protected DataPatternManagerDebug(int debugCommand) { setDebugCommand(debugCommand); }
	
	public int getDebugCommand() { return _debugCommand; }
	public void setDebugCommand(int command) {
		if(!isValidCommand(command)) 
			throw new IllegalArgumentException();
		_debugCommand = command;
	}
	
	public void setResult(Object object) { _result = object; }
	public Object getResult() { return _result; }
	
	/**
	 * The flag only moves from false to true; no method here clears it again.
	 */
	public void setSuccess() { _success = true; }
	public boolean isSuccess() { return _success; }
	
	/**
	 * Code 2, for example, gives "CLEAR CACHE"; a stored code outside the array falls back to
	 * "UNKNOWN" instead of indexing past its end.
	 */
	public String getDebugString() {
		return isValidCommand(getDebugCommand()) ?
			DEBUG_COMMANDS[getDebugCommand()] :
			"UNKNOWN";
	}
	
	// Private
	private boolean isValidCommand(int command) {
		return command>=0 && command<DEBUG_COMMANDS.length;
	}
}
