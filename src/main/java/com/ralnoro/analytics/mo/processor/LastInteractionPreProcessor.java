package com.ralnoro.analytics.mo.processor;

import com.ralnoro.analytics.mo.services.impl.UserUtil;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * Records the last interaction time of the current user on each remote invocation.
 */
public class LastInteractionPreProcessor 
implements RemoteInvocationProcessor{

	@Override
	public void process(RemoteInvocation ri) {
		// Runs before each remote invocation to record the current user's last interaction time.
		UserUtil.touchCurrentUser();
	}
	
	public void finish(RemoteInvocation ri)
    {}
}
