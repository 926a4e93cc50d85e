/* Stand-in for MailServiceInterface: the platform mail service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.mail.client;

/** Sends e-mail. */
public interface MailServiceInterface {

    void send(Mail mail);
}
