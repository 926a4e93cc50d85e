/*
 * Login event whose no-argument constructor fixes its type to LOGIN_EVENT_CODE and which carries a
 * UserVO that is set after construction.
 */
package com.ralnoro.analytics.mo.client.model.events;

import com.ralnoro.analytics.mo.client.model.user.UserVO;

public class LoginEventVO extends MOEventVO {
	private static final long serialVersionUID = 1L;
	
	private UserVO user;

	public LoginEventVO() {
		super(MOEventTypeProxyConst.LOGIN_EVENT_CODE);
	}

	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}
}
