package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.io.InputStream;

/**
 * The Email Sender Service allows a user to send an email.
 * 
 */
public interface IEmailSenderService {
	
	/**
	 * Sends an email using the specified body and recipients.
	 *    
	 * @param from The user supplied email address to intiate the mail transfering sequence. Cannot be null
	 *
	 * @param recipients The list of email addresss to the recipients of the message. Cannot be null
	 *
	 * @param subject email message header that briefly describes the email message
	 *
	 * @param body The actual message to send. Can be null or empty
	 *
	 * @param attachmentName The email message attachment file name to attach to the email. Cannot be null
	 *
	 * @param attachment The email message attachment to attach to the email. Cannot be null
	 * 
	 * @throws MOException encapsulates any SAS errors. Use the
	 *         MOExceptionType to find the specific exception type and message.
	 */
	public void sendMessage(String from, String[] recipients, String subject, String body, String attachmentName, InputStream attachment) throws MOException;

}
