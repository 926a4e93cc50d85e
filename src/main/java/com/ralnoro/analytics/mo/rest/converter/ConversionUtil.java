/*
 * Translates domain statuses, codes and enums of the optimization model into the REST enums of
 * MediaConst and back, as static helpers shared by the converters. Most methods are switches or
 * flag checks, and a value with no match yields null or a default; the upload and optimization
 * method lookups also log the bad value. Lock states can further resolve to a localized message
 * through RestMessage, and a fixed map turns numeric table type codes into REST table types.
 * getDurationFormat renders milliseconds as an ISO 8601 style duration string.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.AttributeType;
import com.ralnoro.analytics.mo.model.inputdata.DBColumnType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.ColumnDescriptor;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.OptimizationParametersRep;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class ConversionUtil {

	private static final Logger LOG = Logger.getLogger(ConversionUtil.class);

	/**
	 * The flag checks run only when the status is not uploaded, in the order not-uploaded, failed,
	 * uploading. A refresh failure therefore becomes uploadFailed, and a status that passes none
	 * of the checks falls through to uploaded.
	 */
	public static MediaConst.InputDataStateREST getInputDataRestState(InputDataStatus inputDataStatus) {
		if (!inputDataStatus.isDataUploaded()) {
			if (inputDataStatus.isDataNotUploaded())
				return MediaConst.InputDataStateREST.notUploaded;
			if (inputDataStatus.isDataUploadFailed() || inputDataStatus.isRefreshFailed())
				return MediaConst.InputDataStateREST.uploadFailed;
			if (inputDataStatus.isDataUploading())
				return MediaConst.InputDataStateREST.uploading;
		}
		return MediaConst.InputDataStateREST.uploaded;
	}

	public static MediaConst.OptimizationStateREST getOptimizationRestState(ScenarioStatus scenarioStatus) {
		// scenario status codes
		switch (scenarioStatus.getCode()) {
		case ScenarioStatus.UNOPTIMIZED_CODE:
			return MediaConst.OptimizationStateREST.unoptimized;
		case ScenarioStatus.SUBMITTED_CODE:
			return MediaConst.OptimizationStateREST.submitted;
		case ScenarioStatus.OPTIMIZED_CODE:
			return MediaConst.OptimizationStateREST.optimized;
		case ScenarioStatus.FAILED_CODE:
			return MediaConst.OptimizationStateREST.failed;
		case ScenarioStatus.INFEASIBLE_CODE:
			return MediaConst.OptimizationStateREST.infeasible;
		case ScenarioStatus.CANCELED_CODE:
			return MediaConst.OptimizationStateREST.canceled;
		case ScenarioStatus.PROMOTED_CODE:
			return MediaConst.OptimizationStateREST.promoted;
		case ScenarioStatus.SCHEDULED_CODE:
			return MediaConst.OptimizationStateREST.scheduled;
		}
		return null;
	}

	public static ScenarioStatus getOptimizationDOStatus(MediaConst.OptimizationStateREST optimizationState) {
		// Switching on a null enum throws NullPointerException, and a constant without a case
		// returns null.
		switch (optimizationState) {
		case unoptimized:
			return ScenarioStatus.UNOPTIMIZED;
		case submitted:
			return ScenarioStatus.SUBMITTED;
		case optimized:
			return ScenarioStatus.OPTIMIZED;
		case failed:
			return ScenarioStatus.FAILED;
		case infeasible:
			return ScenarioStatus.INFEASIBLE;
		case canceled:
			return ScenarioStatus.CANCELED;
		case promoted:
			return ScenarioStatus.PROMOTED;
		case scheduled:
			return ScenarioStatus.SCHEDULED;
		}
		return null;
	}

	/**
	 * Convert REST input data state to DO input data status.
	 * 
	 * @param inputDataState
	 * @return the DO input data status
	 */
	public static InputDataStatus getInputDataDOStatus(MediaConst.InputDataStateREST inputDataState) {
		// This is not an exact inverse of getInputDataRestState, because uploadFailed always
		// becomes DATA_UPLOAD_FAILED. A refresh failure converted to REST and back therefore
		// returns as an upload failure.
		switch (inputDataState) {
		case notUploaded:
			return InputDataStatus.DATA_NOT_UPLOADED;
		case uploadFailed:
			return InputDataStatus.DATA_UPLOAD_FAILED;
		case uploading:
			return InputDataStatus.DATA_UPLOADING;
		default:
			return InputDataStatus.DATA_UPLOADED;
		}
	}

	// lock status codes grouped by REST lock state
	private static final List<Integer> upload = Arrays.asList(2, 4);

	private static final List<Integer> optimize = Arrays.asList(3, 5);

	private static final List<Integer> inUse = Arrays.asList(1, 6);

	/**
	 * NOT_LOCKED is compared by reference and goes straight to notLocked. Any other status is
	 * matched by code, checking inUse first, then upload, then optimize: code 6 gives locked, 4
	 * gives lockedForUpload and 5 gives lockedForOptimization. A code in no list, such as 7, falls
	 * back to notLocked.
	 */
	public static MediaConst.LockStateREST getRestLockState(LockStatus lockStatus) {
		if (LockStatus.NOT_LOCKED != lockStatus) {
			if (inUse.contains(lockStatus.getLockStatusCode()))
				return MediaConst.LockStateREST.locked;
			if (upload.contains(lockStatus.getLockStatusCode()))
				return MediaConst.LockStateREST.lockedForUpload;
			if (optimize.contains(lockStatus.getLockStatusCode()))
				return MediaConst.LockStateREST.lockedForOptimization;
		}
		return MediaConst.LockStateREST.notLocked;
	}

	/**
	 * Chains the two lookups, so a status with code 2 yields the text stored under the
	 * locked-for-upload key.
	 */
	public static String getRestLockStateMessage(LockStatus lockStatus) {

		return getLockStatusMessage(getRestLockState(lockStatus));
	}

	/**
	 * Returns the string with the proper locking message to show the user
	 */
	static public String getLockStatusMessage(MediaConst.LockStateREST lockState) {

		String messageKey;

		// notLocked and any state without a case share the not-locked key, and a null state throws
		// NullPointerException from the switch.
		switch (lockState) {
		case locked:
			messageKey = "marketing.optimization.locked.by.other.user.txt";
			break;

		case lockedForUpload:
			messageKey = "marketing.optimization.locked.for.upload.txt";
			break;

		case lockedForOptimization:
			messageKey = "marketing.optimization.locked.for.optimization.txt";
			break;

		default:
			messageKey = "marketing.optimization.not.locked.txt";
			break;
		}

		return RestMessage.getInstance().getMessage(messageKey);
	}

	public static MediaConst.AuthLevelREST getAuthorizationLevel(AuthorizationLevel authorizationLevel) {
		// Read-only is tested before write, so a level reporting both yields view; a level with
		// neither flag gives none.
		if (authorizationLevel.isAuthorizedForReadOnly()) {
			return MediaConst.AuthLevelREST.view;
		}
		if (authorizationLevel.isAuthorizedForWrite()) {
			return MediaConst.AuthLevelREST.edit;
		}
		return MediaConst.AuthLevelREST.none;

	}

	/**
	 * Returns how the upload was made (manual or scheduled), or null for an unknown method.
	 */
	public static MediaConst.UploadMethodREST getUploadMethod(int method) {

		// Only 1 and 2 are accepted. Any other value, such as 0, is logged at error level and
		// returns null, which the upload converters store unchanged.
		switch (method) {
		case 1:
			return MediaConst.UploadMethodREST.manual;
		case 2:
			return MediaConst.UploadMethodREST.scheduled;
		}
		
		LOG.error("Could not convert upload method - Bad value: " + method);
		return null;
	}

	/**
	 * Returns how the optimization was requested (manual or scheduled), or null for an unknown method.
	 */
	public static MediaConst.OptimizationMethodREST getOptimizationMethod(OptimizationJob optimizationJob) {

		// Uses the same 1 and 2 mapping as getUploadMethod, read from the job's method, and other
		// values are logged and produce null.
		int method = optimizationJob.getMethod();
		switch (method) {
		case 1:
			return MediaConst.OptimizationMethodREST.manual;
		case 2:
			return MediaConst.OptimizationMethodREST.scheduled;
		}

		LOG.error("Could not convert optimization method - Bad value: " + method);
		return null;
	}

	/**
	 * Filled once in the static initializer and wrapped as unmodifiable, so the mapping cannot
	 * change at run time; key 10 is absent.
	 */
	private final static Map<Integer, MediaConst.TableTypeREST> tableTypeMap;

	static {
		Map<Integer, MediaConst.TableTypeREST> tempMap = new HashMap<Integer, MediaConst.TableTypeREST>();
		tempMap.put(0, MediaConst.TableTypeREST.customerTable);
		tempMap.put(1, MediaConst.TableTypeREST.controlTable);
		tempMap.put(2, MediaConst.TableTypeREST.campaignTable);
		tempMap.put(3, MediaConst.TableTypeREST.communicationTable);
		tempMap.put(4, MediaConst.TableTypeREST.channelTable);
		tempMap.put(5, MediaConst.TableTypeREST.timePeriodtable);
		tempMap.put(6, MediaConst.TableTypeREST.agentTable);
		tempMap.put(7, MediaConst.TableTypeREST.constraintTable);
		tempMap.put(8, MediaConst.TableTypeREST.contactPolicyTable);
		tempMap.put(9, MediaConst.TableTypeREST.contactHistoryTable);
		tempMap.put(11, MediaConst.TableTypeREST.unspecifiedTable);
		tableTypeMap = Collections.unmodifiableMap(tempMap);
	}

	/**
	 * A code missing from the map, such as 10 or a negative value, returns null.
	 */
	public static MediaConst.TableTypeREST getTableTypeREST(int tableDoType) {
		MediaConst.TableTypeREST value = tableTypeMap.get(tableDoType);

		return value;
	}
	
	/**
	 * Any column type reporting isNumeric maps to decimal, and every other type becomes string.
	 */
	public static ColumnDescriptor.ColumnType getColumnTypeREST(DBColumnType columnType){
		return columnType.isNumeric() ? ColumnDescriptor.ColumnType.decimal : ColumnDescriptor.ColumnType.string;
	}
	
	/**
	 * Applies the same rule to attribute types, keyed on isNumber.
	 */
	public static ColumnDescriptor.ColumnType getColumnTypeREST(AttributeType columnType){
		return columnType.isNumber() ? ColumnDescriptor.ColumnType.decimal : ColumnDescriptor.ColumnType.string;
	}

	/**
	 * Both a null operator and a code without a case return null, so null covers either no
	 * objective or an unrecognized one.
	 */
	public static MediaConst.OptimizationObjectiveREST getObjectiveOperatorREST(ObjectiveOperator op) {
		if (op == null) {
			return null;
		}
		// objective operator codes
		switch (op.getCode()) {
		case ObjectiveOperator.MIN_CODE:
			return MediaConst.OptimizationObjectiveREST.minimize;
		case ObjectiveOperator.MAX_CODE:
			return MediaConst.OptimizationObjectiveREST.maximize;
		case ObjectiveOperator.PRIORITIZATION_CODE:
			return MediaConst.OptimizationObjectiveREST.prioritization;
		}

		return null;

	}

	/**
	 * A null objective returns early, because the switch would otherwise throw
	 * NullPointerException on the null enum.
	 */
	public static ObjectiveOperator getObjectiveOperator(OptimizationParametersRep optimizationRep) {
		if (optimizationRep.getObjective() == null) {
			return null;
		}

		switch (optimizationRep.getObjective()) {
		case maximize:
			return ObjectiveOperator.MAX;
		case minimize:
			return ObjectiveOperator.MIN;
		case prioritization:
			return ObjectiveOperator.PRIORITIZATION;
		}

		return null;

	}

	/**
	 * These are the millisecond sizes of each unit, used to remove the part already read before
	 * the next smaller unit is taken.
	 */
	private static final long secondMillis = 1000L;
	private static final long minuteMillis = 60000L;
	private static final long hourMillis = 3600000L;
	private static final long dayMillis = 86400000L;

	/**
	 * Keeps only the non-zero parts and drops leftover milliseconds. For example, 90061000 gives
	 * P1DT1H1M1S, 3600000 gives PT1H and 1500 gives PT1S.
	 */
	public static String getDurationFormat(Long time) {
		if (time == null) {
			return null;
		}

		Duration duration = new Duration(time);

		StringBuilder durationStr = new StringBuilder("P");
		

		Long days = null;
		Long hours = null;
		Long minutes = null;
		Long seconds = null;
		// Each unit is subtracted after it is read, so the next getStandard call sees only the
		// remainder; without this, 90061000 would report 25 hours instead of 1.
		if (duration.getStandardDays() > 0) {
			
			days = duration.getStandardDays();
			duration = duration.minus(days * dayMillis);
		}
		
		if (duration.getStandardHours() > 0) {
			
			hours = duration.getStandardHours();
			duration = duration.minus(hours * hourMillis);
		}
		if (duration.getStandardMinutes() > 0) {
			
			minutes = duration.getStandardMinutes();
			duration = duration.minus(minutes * minuteMillis);
		}
		if (duration.getStandardSeconds() > 0) {
			
			seconds = duration.getStandardSeconds();
			duration = duration.minus(seconds * secondMillis);
		}
		
		// Inputs under one second, including zero and negative values, leave every part null, so
		// the result is just P.
		if (days != null) {
			durationStr.append(days).append("D");
		}
		
		// The T separator is written only when an hour, minute or second part exists, so a whole
		// number of days such as 172800000 gives P2D.
		boolean timePresent = ! ( hours == null && minutes == null && seconds == null); 
		if (timePresent) {
			durationStr.append("T");
		}
		if (hours != null) {
			durationStr.append(hours).append("H");
		}
		if (minutes != null) {
			durationStr.append(minutes).append("M");
		}
		if (seconds != null) {
			durationStr.append(seconds).append("S");
		}
		
		return durationStr.toString();
	}

	/**
	 * Convert the Job State code to a REST job state.
	 * 
	 * @param status
	 * @return JobState the state of the job
	 */
	public static MediaConst.JobState getJobState(ScenarioStatus status) {
		// Optimized and promoted both count as completed, and failed and infeasible both count as
		// failed. Unoptimized, scheduled and any other code fall to pending.
		switch (status.getCode()) {
		case ScenarioStatus.SUBMITTED_CODE:
			return MediaConst.JobState.running;
		case ScenarioStatus.OPTIMIZED_CODE:
		case ScenarioStatus.PROMOTED_CODE:
			return MediaConst.JobState.completed;
		case ScenarioStatus.FAILED_CODE:
		case ScenarioStatus.INFEASIBLE_CODE:
			return MediaConst.JobState.failed;
		case ScenarioStatus.CANCELED_CODE:
			return MediaConst.JobState.canceled;
		default:
			return MediaConst.JobState.pending;
		}
	}

	/**
	 * Convert the Input Data state to a REST job state.
	 * 
	 * @param status
	 * @return JobState the state of the job
	 */
	public static MediaConst.JobState getJobState(InputDataStatus status) {
		// Submitted and uploading both count as running, and both failure codes count as failed.
		// Any code without a case is pending.
		switch (status.getCode()) {
		case InputDataStatus.DATA_UPLOADED_CODE:
			return MediaConst.JobState.completed;
			case InputDataStatus.DATA_UPLOAD_FAILED_CODE:
			case InputDataStatus.REFRESH_FAILED_CODE:
				return MediaConst.JobState.failed;
		case InputDataStatus.DATA_UPLOAD_SUBMITTED_CODE:
		case InputDataStatus.DATA_UPLOADING_CODE:
			return MediaConst.JobState.running;
		default:
			return MediaConst.JobState.pending;
		}
	}
}
