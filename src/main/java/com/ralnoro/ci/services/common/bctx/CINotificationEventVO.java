/*
 * Serializable notification event: a type and note type that together identify it within a
 * top-level notification, display labels, a user type, an enabled flag and to/cc subject lists.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Jackson writes a voType property, and the name subStringNotificationEvent maps back to
 * CISubStringNotificationEventVO, so that subclass keeps its type across a round trip.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "voType")
@JsonSubTypes({ @JsonSubTypes.Type(value = CISubStringNotificationEventVO.class, name = "subStringNotificationEvent") })
public class CINotificationEventVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type;
	public String label;
	public String noteType;
	public String noteLabel;
	public String userType;
	public boolean enabled;
	public List<BaseAccessControlSubjectVO> toList;
	public List<BaseAccessControlSubjectVO> ccList;

}
