/*
 * Wraps a MessageListener so a message whose CISystemMsgID matches one already forwarded is
 * dropped; IDs are kept for up to 1000 entries and expire after 10 minutes without access.
 */
package com.ralnoro.ci.services.common.messaging;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

public class RedundantMessageFilter implements MessageListener {
	private final MessageListener delegate;
	private final Cache<String,String> redundantCache =
		CacheBuilder.newBuilder()
			.expireAfterAccess(10, TimeUnit.MINUTES)
		    .maximumSize(1000)
		    .build();
	
	public RedundantMessageFilter(@NonNull MessageListener listener) {
		this.delegate = listener;
	}

	@Override
	public void onMessage(Message message) {
		String systemMsgId = null;
		try {
			systemMsgId = message.getStringProperty("CISystemMsgID");
			if (null != systemMsgId && null != redundantCache.getIfPresent(systemMsgId)) {
				return; // message was already processed
			}
		} catch (JMSException exc) {
			// nothing to do, just won't be able to filter redundant messages
		}
		// Messages without the ID, or whose ID can't be read, are always forwarded.
		delegate.onMessage(message);
		// The ID is recorded only after the delegate returns normally, so a throwing delegate lets
		// a redelivery through.
		if (null != systemMsgId) {
			redundantCache.put(systemMsgId, systemMsgId);
		}
	}

}
