/*
 * Groups access-control entries into three lists, explicit, inherited and act, each empty on
 * construction, with a dirty flag that starts false.
 */
package com.ralnoro.analytics.mo.client.model.permissions;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An object representing a collection of permissions entries.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionsModelVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	/**
	 * Nothing in this class sets this flag, so callers must update it themselves.
	 */
	public boolean dirty=false;
	public List<AccessControlVO> explicitPermissions = new ArrayList<AccessControlVO>();
	public List<AccessControlVO> inheritedPermissions = new ArrayList<AccessControlVO>();
	public List<AccessControlVO> actPermissions = new ArrayList<AccessControlVO>();
}
