/*
 * Carries what is needed to publish reports by email: a subject, a sender, a recipient array, a
 * message body with an HTML flag, and one named attachment held as raw bytes. It is a serializable
 * value holder with only getters and setters. The string fields start empty, while the recipient
 * array and the attachment bytes stay null until their setters run.
 */
package com.ralnoro.analytics.mo.model.publish;

import java.io.Serializable;

public class PublishReportsRequest
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String subject;
    private String fromEmailAddress;
    private String [] toEmailAddresses;
    private String emailMessage;
    /**
     * Defaults to false, since the constructor leaves it unset.
     */
    private boolean sendEmailMessageInHtml;
    private String attachmentName;
    private byte [] attachmentByteArray;

    /**
     * Presets the four strings to "" so their getters return text before any setter runs;
     * toEmailAddresses and attachmentByteArray are not touched and stay null.
     */
    public PublishReportsRequest()
    {
        this.subject = "";
        this.fromEmailAddress = "";
        this.emailMessage = "";
        this.attachmentName = "";
    }

    public String getAttachmentName()
    {
        return this.attachmentName;
    }
    public void setAttachmentName(String attachmentName)
    {
        this.attachmentName = attachmentName;
    }
    public String getEmailMessage()
    {
        return this.emailMessage;
    }
    public void setEmailMessage(String emailMessage)
    {
        this.emailMessage = emailMessage;
    }
    public boolean isSendEmailMessageInHtml()
    {
        return this.sendEmailMessageInHtml;
    }
    public void setSendEmailMessageInHtml(boolean sendEmailMessageInHtml)
    {
        this.sendEmailMessageInHtml = sendEmailMessageInHtml;
    }
    public String getFromEmailAddress()
    {
        return this.fromEmailAddress;
    }
    public void setFromEmailAddress(String fromEmailAddress)
    {
        this.fromEmailAddress = fromEmailAddress;
    }
    public String getSubject()
    {
        return this.subject;
    }
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    public String [] getToEmailAddresses()
    {
        return this.toEmailAddresses;
    }
    public void setToEmailAddresses(String [] toEmailAddresses)
    {
        // Cloning means later writes to the caller's array do not change this request; null is
        // stored as null, because calling clone on it would throw.
        this.toEmailAddresses = (toEmailAddresses != null ? toEmailAddresses.clone()
            : null);
    }
    public byte[] getAttachmentByteArray()
    {
        return this.attachmentByteArray;
    }
    public void setAttachmentByteArray(byte [] attachmentByteArray)
    {
        // Applies the same copy-or-null rule as the recipient array, so a null attachment stays
        // null instead of failing on clone.
        this.attachmentByteArray = (attachmentByteArray != null ? attachmentByteArray
            .clone() : null);
    }
}
