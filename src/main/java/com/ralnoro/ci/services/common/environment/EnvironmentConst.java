/*
 * Holds constants for the environment package: default values, message keys resolved through
 * Messages, the property keys under which the environment record stores its settings, and the
 * mapping between trace-level names and numeric debug levels. EnvironmentDataCache reads the
 * ENV_KEY entries from the record's property map.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.util.MapBuilder;
import com.ralnoro.ci.services.common.util.Messages;

import java.util.Map;

/**
 * Constants for Environment specific information
 *
 */
public class EnvironmentConst {
	
	public static final String DAVNAME = "Customer Intelligence Environment";
	public static final Integer REPORT_ROW_DEFAULT = new Integer(5000);
	public static final Integer HEARTBEAT_DEFAULT = new Integer(10);
	/**
	 * Equals the MEDIUM trace level (7). It is the trace level EnvironmentDataCache falls back to
	 * when loading gives no usable value.
	 */
	public static final Integer DEBUG_DEFAULT = 7;
	
	public static final class MSG {
		static final String ENV_GENERAL = "Environment.general.txt";
		static final String LOG_HDR = "Environment.logging.txt";
		static final String TRACE_LVL = "Environment.logging.level.txt";
		static final String LOG_SIZE = "Environment.logging.size.txt";
		static final String MAX_ROWS = "Environment.max.number.rows.txt";
		static final String TRACE_OFF = "Environment.logging.off.txt";
		static final String TRACE_MED = "Environment.logging.medium.txt";
		static final String TRACE_HIGH = "Environment.logging.high.txt";
		static final String HEARTBEAT_TIMEOUT = "Environment.heartbeat.txt"; 
		static final String HEARTBEAT_TIMEOUT_LABEL = "Environment.heartbeat.label.txt"; 
		static final String GROUP_LABEL_TABLE = "Environment.groupLabel.tableSettings.txt";
		static final String GROUP_LABLE_TABLE_DESCR = "Environment.groupLabel.tableSettings.description.txt";
		static final String GROUP_LABEL_RECOVERY = "Environment.groupLabel.itemRecovery.txt";
		static final String GROUP_LABEL_RECOVERY_DESCR = "Environment.groupLabel.itemRecovery.description.txt";
		
		/**
		 * Resolves one of the keys above to its text through Messages.getMessage.
		 */
		static String get(String key) {
			return Messages.getMessage(key);
		}
	};

	/** 
	 * Keys of the environment record properties.
	 * 
	 */
	public static interface ENV_KEY {
		public static final String DEBUG_LEVEL = "MA_debugMessageLevel";
		public static final String REPORT_ROW = "MA_maximumRowCountForReport";
		public static final String HEARTBEAT_TIMOUT = "CI_heartbeat_Timeout";
	}
	/**
	 * Convert debugMessageLevel ints
	 */
	static final class TRACE_KEY {
		static String OFF = "CI_customTraceOff";
		static String MEDIUM = "CI_customTraceMedium";
		static String HIGH = "CI_customTraceHigh";
		/**
		 * Maps each trace name back to its number: OFF 0, MEDIUM 7, HIGH 9.
		 */
		static final Map<String, Integer> TRACE_LEVELS = new MapBuilder().put(OFF, 0).put(MEDIUM, 7).put(HIGH, 9).getMap();
	
		/**
		 * Buckets any number into a name: null or below 7 gives OFF, 7 or 8 gives MEDIUM, and 9 or
		 * above gives HIGH. A round trip through TRACE_LEVELS therefore normalizes the value: 8
		 * becomes MEDIUM and then 7, and 3 becomes OFF and then 0.
		 */
		static String getKey(Integer traceVal) {
			if( null != traceVal ) {
				if(traceVal >= 9) {
					return HIGH;
				} else if( traceVal >= 7) {
					return MEDIUM;
				}
			}
			return OFF;
		}
	}
	
	
}
