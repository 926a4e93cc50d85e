/*
 * Builds a mail message from either a publish request or plain arguments and hands it to the
 * injected mail service. Both public overloads lead into the eight-argument sendMessage, which
 * sets sender, recipients, subject, body and an optional attachment before calling send. The
 * configuration and mail service are set through setters and must be in place before sending.
 * Without a mail service, the message is only logged as an error.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.model.publish.PublishReportsRequest;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.svcs.mail.client.Mail;
import com.ralnoro.svcs.mail.client.MailAddress;
import com.ralnoro.svcs.mail.client.MailServiceInterface;

import org.apache.log4j.Logger;

public class EmailSenderHelper implements IEmailSenderHelper {
	private final static Logger log = Logger.getLogger(EmailSenderHelper.class.getName());

	private Configuration configuration;
	private MailServiceInterface mailService;

	public Configuration getConfiguration() {
		return configuration;
	}
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	public MailServiceInterface getMailService() {
		return mailService;
	}

	public void setMailService(MailServiceInterface mailService) {
		this.mailService = mailService;
	}

	@Override
	public void sendMessage(PublishReportsRequest request) {
        // An attachment is added only when the request carries a byte array; the attachment name
        // is passed along either way.
        boolean includeAttachment = (request.getAttachmentByteArray() != null); 

        sendMessage(request.getFromEmailAddress(), 
        		request.getToEmailAddresses(), 
        		request.getSubject(), 
        		request.getEmailMessage(), 
        		request.isSendEmailMessageInHtml()
        		, includeAttachment
        		, request.getAttachmentName()
        		, request.getAttachmentByteArray());
	}

	@Override
	public void sendMessage(String fromEmailAddress, String[] toEmailAddresses, String subject, String emailMessage, boolean sendEmailMessageInHtml) {
		
        // Plain messages never carry an attachment, so this name and these bytes are placeholders
        // that are ignored while includeAttachment is false.
        boolean includeAttachment = false;
        String attachmentName = "";
		byte[] attachmentByteArray = null;
		
        sendMessage(fromEmailAddress
        		, toEmailAddresses
        		, subject
        		, emailMessage
        		, sendEmailMessageInHtml
        		, includeAttachment
        		, attachmentName
        		, attachmentByteArray);
	}

	public void sendMessage(String fromEmailAddress, String[] toEmailAddresses, String subject, String emailMessage, boolean sendEmailMessageInHtml
			, boolean includeAttachment
			, String attachmentName
			, byte[] attachmentByteArray) {
		
        // With no mail service injected, the call returns after logging, so the caller gets no
        // exception and no mail is sent.
        if (mailService == null) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " MO cannot send emails because the WIP mail service bean is null");
		} else {
	        Mail mail = new Mail();
	
	        // An empty sender falls back to the configured default address, which requires the
	        // configuration to have been set.
	        if (StringUtil.isEmpty(fromEmailAddress)) {
	        	// use the "default" email address
	        	fromEmailAddress = configuration.getDefaultSenderEmailAddresss();
	        }
	        MailAddress from = new MailAddress(fromEmailAddress, "");  
	        mail.setFromAddress(from);
	        MailAddress[] to = getMailAddresses(toEmailAddresses);
	        mail.setToAddresses(to);
	        mail.setSubject(subject);
	
	        // The message text goes into exactly one body field, chosen by the HTML flag.
	        if(sendEmailMessageInHtml) {
	        	mail.setHtmlMessage(emailMessage);
	        }
	        else {
	        	mail.setTextMessage(emailMessage);
	        }
			if (includeAttachment) {
	            mail.addAttachment(attachmentName, attachmentByteArray);
			}
			
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to send email");
			mailService.send(mail);
        }
	}
	
	/**
	 * Builds one MailAddress per input string, in the same order. An empty array gives an empty
	 * recipient list, and a null array fails on length.
	 */
	private MailAddress[] getMailAddresses(String[] addresses) { 
		MailAddress[] mailAddresses = new MailAddress[addresses.length]; 
		for (int i=0; i<addresses.length; i++) { 
	        mailAddresses[i] = new MailAddress(); 
	        mailAddresses[i].setAddress(addresses[i]); 
		} 
		return mailAddresses; 
	} 
}
