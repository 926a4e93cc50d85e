/*
 * Holds scheduling preferences as a JAXB-bound bean of nullable Boolean, Integer and String
 * values, read and written through plain accessors with no checks or defaults. A field stays null
 * until it is set or unmarshalled from a matching element, so null means the preference was never
 * given. Alongside the values, the class defines property-key string constants and loads a
 * resource bundle once at class initialization. Nothing here ties a key constant to a field or
 * reads the bundle; the class only stores what callers and JAXB put in.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the protected fields directly, bypassing the accessors, so accessor
 * names do not affect the XML. propOrder fixes the element order on output to the listed sequence.
 * Because propOrder is non-empty, every mapped field must appear in it, or JAXB fails when
 * building its context; add any new field there as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreferenceInfo", propOrder = { //
"flowAutoRescheduleDataBinding", //
		"flowCheckFilenameForInvalidCharsDataBinding", //
		"flowCheckFilenameOnlyWarnOnInvalidDataBinding", //
		"flowErrorDeleteFromSchedulerDataBinding", //
		"flowShowWarningsOnSaveDataBinding", //
		"flowShowWarningsOnScheduleDataBinding", //
		"jobLogfilePrefixedDataBinding", //
		"jobOutputfileDataBinding", //
		"schedulerPMFlowOutputDirectoryDataBinding", //
		"schedulerPMPortableTimeEventDataBinding", //
		"schedulerPMTimezoneForInputTimeDataBinding", //
		"schedulerPMDefaultStandardErrfileDataBinding", //
		"schedulerPMDefaultStandardOutfileDataBinding", //
		"schedulerPMAppServerResourceDataBinding", //
		"schedulerPMFlowScopingDataBinding", //
		"schedulerOSMaxHistoryDataBinding", //
		"schedulerOSMaxHistoryForFlowDataBinding", //
		"clientLastSchedulingServerDataBinding", //
		"clientLastBatchServerDataBinding", //
		"clientLastDeploymentDirectoryDataBinding", //
		"clientLastSourceDirectoryDataBinding", //
		"clientLastFlowFolderLocationDataBinding", //
		"clientLastJobFolderLocationDataBinding", //
		"adminMaxPredecessorsPerJobDataBinding", //
		"adminImportActiveDataBinding", //
		"adminValidateCmdLineDataBinding" })

public class PreferenceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// The Boolean fields use the wrapper type so that absent stays distinct from false; an
	// unmarshalled document without the element leaves the field null.
	@XmlElement(name = "FlowAutoReschedule")
	protected Boolean flowAutoRescheduleDataBinding;
	@XmlElement(name = "FlowCheckFilenameForInvalidChars")
	protected Boolean flowCheckFilenameForInvalidCharsDataBinding;
	@XmlElement(name = "FlowCheckFilenameOnlyWarnOnInvalid")
	protected Boolean flowCheckFilenameOnlyWarnOnInvalidDataBinding;
	@XmlElement(name = "FlowErrorDeleteFromScheduler")
	protected Boolean flowErrorDeleteFromSchedulerDataBinding;
	@XmlElement(name = "FlowShowWarningsOnSave")
	protected Boolean flowShowWarningsOnSaveDataBinding;
	@XmlElement(name = "FlowShowWarningsOnSchedule")
	protected Boolean flowShowWarningsOnScheduleDataBinding;
	@XmlElement(name = "JobLogfilePrefixed")
	protected Boolean jobLogfilePrefixedDataBinding;
	@XmlElement(name = "JobOutputfile")
	protected Boolean jobOutputfileDataBinding;
	// The String fields take whatever text was given, with no trimming, path checks or
	// empty-string handling.
	@XmlElement(name = "SchedulerPMFlowOutputDirectory")
	protected String schedulerPMFlowOutputDirectoryDataBinding;
	@XmlElement(name = "SchedulerPMPortableTimeEvent")
	protected Boolean schedulerPMPortableTimeEventDataBinding;
	// Stored as raw text; nothing here checks that it names a real time zone.
	@XmlElement(name = "SchedulerPMTimezoneForInputTime")
	protected String schedulerPMTimezoneForInputTimeDataBinding;
	@XmlElement(name = "SchedulerPMDefaultStandardErrfile")
	protected String schedulerPMDefaultStandardErrfileDataBinding;
	@XmlElement(name = "SchedulerPMDefaultStandardOutfile")
	protected String schedulerPMDefaultStandardOutfileDataBinding;
	@XmlElement(name = "SchedulerPMAppServerResource")
	protected Boolean schedulerPMAppServerResourceDataBinding;
	@XmlElement(name = "SchedulerPMFlowScoping")
	protected Boolean schedulerPMFlowScopingDataBinding;
	// No range is enforced, so zero or negative counts are kept as given; null means no value was
	// supplied.
	@XmlElement(name = "SchedulerOSMaxHistory")
	protected Integer schedulerOSMaxHistoryDataBinding;
	@XmlElement(name = "SchedulerOSMaxHistoryForFlow")
	protected Integer schedulerOSMaxHistoryForFlowDataBinding;
	@XmlElement(name = "ClientLastSchedulingServer")
	protected String clientLastSchedulingServerDataBinding;
	@XmlElement(name = "ClientLastBatchServer")
	protected String clientLastBatchServerDataBinding;
	@XmlElement(name = "ClientLastDeploymentDirectory")
	protected String clientLastDeploymentDirectoryDataBinding;
	@XmlElement(name = "ClientLastSourceDirectory")
	protected String clientLastSourceDirectoryDataBinding;
	@XmlElement(name = "ClientLastFlowFolderLocation")
	protected String clientLastFlowFolderLocationDataBinding;
	@XmlElement(name = "ClientLastJobFolderLocation")
	protected String clientLastJobFolderLocationDataBinding;
	// Like the other Integer fields, unboxing this into an int while it is null throws
	// NullPointerException.
	@XmlElement(name = "AdminMaxPredecessorsPerJob")
	protected Integer adminMaxPredecessorsPerJobDataBinding;
	@XmlElement(name = "AdminImportActive")
	protected Boolean adminImportActiveDataBinding;
	@XmlElement(name = "AdminValidateCmdLine")
	protected Boolean adminValidateCmdLineDataBinding;

	// Resolved once for the default locale at class load, so later changes to the default locale
	// do not affect it. Being private and only assigned in the static block, it is read by nothing
	// in this class.
	private static final ResourceBundle m_bundle;

	static {
		// The bundle path is built from FlowInfo's package, which is this same package, so
		// PropertyBundle is read from com.ralnoro.scheduler.model. If the bundle is missing, class
		// initialization fails with MissingResourceException.
		String strClassName = FlowInfo.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
	}

	// Each constant is a property-key string with a shared dotted prefix, and nothing in this
	// class uses them. Go by the value, not the constant name: FlowCheckFilenameOnlyWarnOn ends in
	// flowCheckFilenameOnlyWarnOnInvalid.
	public static final String FlowAutoReschedule = "sas.svcs.SchedulingService.flowAutoReschedule";
	public static final String FlowCheckFilenameForInvalidChars = "sas.svcs.SchedulingService.flowCheckFilenameForInvalidChars";
	public static final String FlowCheckFilenameOnlyWarnOn = "sas.svcs.SchedulingService.flowCheckFilenameOnlyWarnOnInvalid";
	public static final String FlowErrorDeleteFromScheduler = "sas.svcs.SchedulingService.flowErrorDeleteFromScheduler";
	public static final String FlowShowWarningsOnSave = "sas.svcs.SchedulingService.flowShowWarningsOnSave";
	public static final String FlowShowWarningsOnSchedule = "sas.svcs.SchedulingService.flowShowWarningsOnSchedule";
	public static final String JobLogfilePrefixed = "sas.svcs.SchedulingService.jobLogfilePrefixed";
	public static final String JobOutputfile = "sas.svcs.SchedulingService.jobOutputfile";
	public static final String SchedulerPMFlowOutputDirectory = "sas.svcs.SchedulingService.schedulerPMFlowOutputDirectory";
	public static final String SchedulerPMPortableTimeEvent = "sas.svcs.SchedulingService.schedulerPMPortableTimeEvent";
	public static final String SchedulerPMTimezoneForInputTime = "sas.svcs.SchedulingService.schedulerPMTimezoneForInputTime";
	public static final String SchedulerPMDefaultStandardErrfile = "sas.svcs.SchedulingService.schedulerPMDefaultStandardErrfile";
	public static final String SchedulerPMDefaultStandardOutfile = "sas.svcs.SchedulingService.schedulerPMDefaultStandardOutfile";
	public static final String SchedulerPMAppServerResource = "sas.svcs.SchedulingService.schedulerPMAppServerResource";
	public static final String SchedulerPMFlowScoping = "sas.svcs.SchedulingService.schedulerPMFlowScoping";
	public static final String SchedulerOSMaxHistory = "sas.svcs.SchedulingService.schedulerOSMaxHistory";
	public static final String SchedulerOSMaxHistoryForFlow = "sas.svcs.SchedulingService.schedulerOSMaxHistoryForFlow";
	public static final String ClientLastSchedulingServer = "sas.svcs.SchedulingService.clientLastSchedulingServer";
	public static final String ClientLastBatchServer = "sas.svcs.SchedulingService.clientLastBatchServer";
	public static final String ClientLastDeploymentDirectory = "sas.svcs.SchedulingService.clientLastDeploymentDirectory";
	public static final String ClientLastSourceDirectory = "sas.svcs.SchedulingService.clientLastSourceDirectory";
	public static final String ClientLastFlowFolderLocation = "sas.svcs.SchedulingService.clientLastFlowFolderLocation";
	public static final String ClientLastJobFolderLocation = "sas.svcs.SchedulingService.clientLastJobFolderLocation";
	public static final String AdminMaxPredecessorsPerJob = "sas.svcs.SchedulingService.adminMaxPredecessorsPerJob";
	public static final String AdminImportActive = "sas.svcs.SchedulingService.adminImportActive";
	// The key ends in adminValidateCmdLineActive, while the matching field below is
	// adminValidateCmdLineDataBinding.
	public static final String AdminValidateCmdLineActive = "sas.svcs.SchedulingService.adminValidateCmdLineActive";

	// Returns the wrapper as stored, which is null when unset. A test such as if
	// (isFlowAutoRescheduleDataBinding()) then throws NullPointerException, so callers must check
	// for null or compare with Boolean.TRUE; the same holds for every is-getter here.
	public Boolean isFlowAutoRescheduleDataBinding() {
		return flowAutoRescheduleDataBinding;
	}

	// Passing null clears the preference. The element is not nillable, so JAXB then leaves it out
	// of the output; this applies to every setter in the class.
	public void setFlowAutoRescheduleDataBinding(Boolean value) {
		this.flowAutoRescheduleDataBinding = value;
	}

	public Boolean isFlowCheckFilenameForInvalidCharsDataBinding() {
		return flowCheckFilenameForInvalidCharsDataBinding;
	}

	public void setFlowCheckFilenameForInvalidCharsDataBinding(Boolean value) {
		this.flowCheckFilenameForInvalidCharsDataBinding = value;
	}

	public Boolean isFlowCheckFilenameOnlyWarnOnInvalidDataBinding() {
		return flowCheckFilenameOnlyWarnOnInvalidDataBinding;
	}

	public void setFlowCheckFilenameOnlyWarnOnInvalidDataBinding(Boolean value) {
		this.flowCheckFilenameOnlyWarnOnInvalidDataBinding = value;
	}

	public Boolean isFlowErrorDeleteFromSchedulerDataBinding() {
		return flowErrorDeleteFromSchedulerDataBinding;
	}

	public void setFlowErrorDeleteFromSchedulerDataBinding(Boolean value) {
		this.flowErrorDeleteFromSchedulerDataBinding = value;
	}

	public Boolean isFlowShowWarningsOnSaveDataBinding() {
		return flowShowWarningsOnSaveDataBinding;
	}

	public void setFlowShowWarningsOnSaveDataBinding(Boolean value) {
		this.flowShowWarningsOnSaveDataBinding = value;
	}

	public Boolean isFlowShowWarningsOnScheduleDataBinding() {
		return flowShowWarningsOnScheduleDataBinding;
	}

	public void setFlowShowWarningsOnScheduleDataBinding(Boolean value) {
		this.flowShowWarningsOnScheduleDataBinding = value;
	}

	public Boolean isJobLogfilePrefixedDataBinding() {
		return jobLogfilePrefixedDataBinding;
	}

	public void setJobLogfilePrefixedDataBinding(Boolean value) {
		this.jobLogfilePrefixedDataBinding = value;
	}

	public Boolean isJobOutputfileDataBinding() {
		return jobOutputfileDataBinding;
	}

	public void setJobOutputfileDataBinding(Boolean value) {
		this.jobOutputfileDataBinding = value;
	}

	// May return null or any string, including an empty one; nothing resolves or checks it as a
	// directory.
	public String getSchedulerPMFlowOutputDirectoryDataBinding() {
		return schedulerPMFlowOutputDirectoryDataBinding;
	}

	public void setSchedulerPMFlowOutputDirectoryDataBinding(String value) {
		this.schedulerPMFlowOutputDirectoryDataBinding = value;
	}

	public Boolean isSchedulerPMPortableTimeEventDataBinding() {
		return schedulerPMPortableTimeEventDataBinding;
	}

	public void setSchedulerPMPortableTimeEventDataBinding(Boolean value) {
		this.schedulerPMPortableTimeEventDataBinding = value;
	}

	// The text is returned exactly as stored, so callers that need a time zone must parse it and
	// handle bad values.
	public String getSchedulerPMTimezoneForInputTimeDataBinding() {
		return schedulerPMTimezoneForInputTimeDataBinding;
	}

	public void setSchedulerPMTimezoneForInputTimeDataBinding(String value) {
		this.schedulerPMTimezoneForInputTimeDataBinding = value;
	}

	public String getSchedulerPMDefaultStandardErrfileDataBinding() {
		return schedulerPMDefaultStandardErrfileDataBinding;
	}

	public void setSchedulerPMDefaultStandardErrfileDataBinding(String value) {
		this.schedulerPMDefaultStandardErrfileDataBinding = value;
	}

	public String getSchedulerPMDefaultStandardOutfileDataBinding() {
		return schedulerPMDefaultStandardOutfileDataBinding;
	}

	public void setSchedulerPMDefaultStandardOutfileDataBinding(String value) {
		this.schedulerPMDefaultStandardOutfileDataBinding = value;
	}

	public Boolean isSchedulerPMAppServerResourceDataBinding() {
		return schedulerPMAppServerResourceDataBinding;
	}

	public void setSchedulerPMAppServerResourceDataBinding(Boolean value) {
		this.schedulerPMAppServerResourceDataBinding = value;
	}

	public Boolean isSchedulerPMFlowScopingDataBinding() {
		return schedulerPMFlowScopingDataBinding;
	}

	public void setSchedulerPMFlowScopingDataBinding(Boolean value) {
		this.schedulerPMFlowScopingDataBinding = value;
	}

	// Returns null when unset; assigning the result to an int unboxes it and throws
	// NullPointerException in that case, so read it into an Integer first.
	public Integer getSchedulerOSMaxHistoryDataBinding() {
		return schedulerOSMaxHistoryDataBinding;
	}

	public void setSchedulerOSMaxHistoryDataBinding(Integer value) {
		this.schedulerOSMaxHistoryDataBinding = value;
	}

	// Kept apart from the general history value; neither field falls back to the other.
	public Integer getSchedulerOSMaxHistoryForFlowDataBinding() {
		return schedulerOSMaxHistoryForFlowDataBinding;
	}

	public void setSchedulerOSMaxHistoryForFlowDataBinding(Integer value) {
		this.schedulerOSMaxHistoryForFlowDataBinding = value;
	}

	// The client-side String values from here on are stored and returned unchanged, so null and
	// empty stay distinct.
	public String getClientLastSchedulingServerDataBinding() {
		return clientLastSchedulingServerDataBinding;
	}

	public void setClientLastSchedulingServerDataBinding(String value) {
		this.clientLastSchedulingServerDataBinding = value;
	}

	public String getClientLastBatchServerDataBinding() {
		return clientLastBatchServerDataBinding;
	}

	public void setClientLastBatchServerDataBinding(String value) {
		this.clientLastBatchServerDataBinding = value;
	}

	public String getClientLastDeploymentDirectoryDataBinding() {
		return clientLastDeploymentDirectoryDataBinding;
	}

	public void setClientLastDeploymentDirectoryDataBinding(String value) {
		this.clientLastDeploymentDirectoryDataBinding = value;
	}

	public String getClientLastSourceDirectoryDataBinding() {
		return clientLastSourceDirectoryDataBinding;
	}

	public void setClientLastSourceDirectoryDataBinding(String value) {
		this.clientLastSourceDirectoryDataBinding = value;
	}

	public String getClientLastFlowFolderLocationDataBinding() {
		return clientLastFlowFolderLocationDataBinding;
	}

	public void setClientLastFlowFolderLocationDataBinding(String value) {
		this.clientLastFlowFolderLocationDataBinding = value;
	}

	public String getClientLastJobFolderLocationDataBinding() {
		return clientLastJobFolderLocationDataBinding;
	}

	public void setClientLastJobFolderLocationDataBinding(String value) {
		this.clientLastJobFolderLocationDataBinding = value;
	}

	// Null when unset; any int value is accepted, including zero and negatives.
	public Integer getAdminMaxPredecessorsPerJobDataBinding() {
		return adminMaxPredecessorsPerJobDataBinding;
	}

	// Takes the boxed value as given, with no bounds applied.
	public void setAdminMaxPredecessorsPerJobDataBinding(Integer value) {
		this.adminMaxPredecessorsPerJobDataBinding = value;
	}

	// Returns null when unset, like the other is-getters.
	public Boolean isAdminImportActiveDataBinding() {
		return adminImportActiveDataBinding;
	}

	public void setAdminImportActiveDataBinding(Boolean value) {
		this.adminImportActiveDataBinding = value;
	}

	public Boolean isAdminValidateCmdLineDataBinding() {
		return adminValidateCmdLineDataBinding;
	}

	// Binds to the AdminValidateCmdLine element; the key constant for this value is
	// AdminValidateCmdLineActive.
	public void setAdminValidateCmdLineDataBinding(Boolean value) {
		this.adminValidateCmdLineDataBinding = value;
	}

}
