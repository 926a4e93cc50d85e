/*
 * Holds a list of authorized users plus one separate AuthorizedUserVO. Both are created on
 * construction, and that single user starts with the read-only level.
 */
package com.ralnoro.analytics.mo.client.model.permissions;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizedUsersModelVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	
	public AuthorizedUserVO fakeAuthorizedUser = new AuthorizedUserVO();
	public List<AuthorizedUserVO> authorizedUserVOList = new ArrayList<AuthorizedUserVO>();

}
