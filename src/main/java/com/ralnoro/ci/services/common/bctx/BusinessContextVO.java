/*
 * Full business context value object for the UI. It adds to the concise form a read-only flag,
 * access controls and subjects, the notification tree edited through BusinessContextVOWrapper, and
 * integration flags; unknown JSON properties are ignored when it is deserialized.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * BusinessContext Value Object that exposes additional information about BusinessContext for use by the UI.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessContextVO extends BusinessContextConciseVO implements Serializable {
	public boolean readOnly;
	public List<AccessControlVO> accessControls;
	public List<BaseAccessControlSubjectVO> subjects;
	public List<CINotificationVO> notifications;
	public boolean notificationSystemEnabled;
	public String rootDataFolderIdForUI;
	/**
	 * Boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean disableDigitalMarketingIntegration;

}
