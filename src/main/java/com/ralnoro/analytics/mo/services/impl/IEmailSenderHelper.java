/*
 * Declares two ways to send mail: from an explicit sender, recipients, subject and body, or from a
 * report-publishing request. Both report failure as MOException.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.publish.PublishReportsRequest;

public interface IEmailSenderHelper {
	
	public void sendMessage(String from, String[] to, String subject, String theMessage, boolean newMessage) throws MOException;
		
	public void sendMessage(final PublishReportsRequest request) throws com.ralnoro.analytics.mo.exceptions.MOException;

}
