/* Stand-in for Mail: a client type of the platform mail service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.mail.client;

import java.util.LinkedHashMap;
import java.util.Map;

/** An e-mail message: sender, recipients, subject, text or HTML body, and attachments. */
public class Mail implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private MailAddress fromAddress;
    private MailAddress[] toAddresses;
    private MailAddress[] ccAddresses;
    private String subject;
    private String htmlMessage;
    private String textMessage;
    private String charset;
    private Map<String, byte[]> attachments = new LinkedHashMap<String, byte[]>();

    public MailAddress getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(MailAddress fromAddress) {
        this.fromAddress = fromAddress;
    }

    public MailAddress[] getToAddresses() {
        return toAddresses;
    }

    public void setToAddresses(MailAddress[] toAddresses) {
        this.toAddresses = toAddresses;
    }

    public MailAddress[] getCcAddresses() {
        return ccAddresses;
    }

    public void setCcAddresses(MailAddress[] ccAddresses) {
        this.ccAddresses = ccAddresses;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHtmlMessage() {
        return htmlMessage;
    }

    public void setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Map<String, byte[]> getAttachments() {
        return attachments;
    }

    public void addAttachment(String name, byte[] content) {
        attachments.put(name, content);
    }
}
