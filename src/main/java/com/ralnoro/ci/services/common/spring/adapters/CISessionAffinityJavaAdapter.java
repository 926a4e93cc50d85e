package com.ralnoro.ci.services.common.spring.adapters;

import com.ralnoro.ci.services.common.session.SessionAffiliation;
import com.ralnoro.ci.services.common.session.SessionAffinityService;
import com.ralnoro.ci.services.common.session.SessionAffinityServiceFactory;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import flex.messaging.MessageException;
import flex.messaging.messages.Message;
import flex.messaging.services.remoting.adapters.JavaAdapter;

/**
 * Remoting adapter that refuses any call whose session affinity check fails, before the normal
 * Java invocation happens.
 */
public class CISessionAffinityJavaAdapter extends JavaAdapter {
	private static final AdapterResources helper = new AdapterResources();

	@Override
	public Object invoke(Message message) {
		//
		// If session affinity has been enabled then ensure current session is on the correct node
		//
		SessionAffinityService sas = SessionAffinityServiceFactory.getInstance();
		// The service is initialized on every call before the affinity check reads its state.
		sas.initialize();
		MessageException me = null;
		switch(sas.checkAffinity()) {
			// Message arguments are the cluster ID cached for the session, then the ID of this
			// node.
			case WRONG_NODE: {
				// This session is no longer supported by this node,
				// the browser will need to abandon the session and 
				// reload from the master browser url to regain 
				//
				SessionAffiliation cachedValue = sas.getAffiliation();
				me = new MessageException();
				// Each rejection case has its own code so the client can tell the three outcomes
				// apart.
				me.setCode("AS000001");
				me.setMessage(helper.getResource(AdapterResources.SESSION_AFFINITY_REJECT_CALL,
				                                 cachedValue.getClusterID(),
				        						 ClusterUtil.getClusterID()));
				throw me;
			}
			case WRONG_INSTANCE: {
				//
				// This session may have been supported previously by this node
				// but this node's instance is no longer living so the only 
				// intelligent behavior is let browser abandon the current
				// session id on this node and reload from the master browser url
				//
				SessionAffiliation cachedValue = sas.getAffiliation();
				me = new MessageException();
				me.setCode("AS000002");
				me.setMessage(helper.getResource(AdapterResources.SESSION_NODE_RESTARTED,
				                                 cachedValue.getClusterID()));
				throw me;
			}
			case LOGGED_OFF: {
				//
				// User has done logged off from current node so abandon browser session
				//
				sas.getAffiliation();
				me = new MessageException();
				me.setCode("AS000003");
				me.setMessage(helper.getResource(AdapterResources.SESSION_LOGGED_OFF));
				throw me;
			}
		}
		// Reached only when the check returns a result other than the three rejection cases.
		return super.invoke(message);
	}


}
