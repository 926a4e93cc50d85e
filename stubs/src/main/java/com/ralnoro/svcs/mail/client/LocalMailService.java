/* Stand-in for LocalMailService: the platform mail service: records the messages it is asked to send; no mail server is reached. */
package com.ralnoro.svcs.mail.client;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LocalMailService implements MailServiceInterface {

    private static final Logger log = Logger.getLogger(LocalMailService.class);

    private final List<Mail> sent = new ArrayList<Mail>();

    public synchronized void send(Mail mail) {
        if (mail.getToAddresses() == null || mail.getToAddresses().length == 0) {
            throw new IllegalArgumentException("A mail needs at least one recipient");
        }
        sent.add(mail);
        log.info("mail to " + java.util.Arrays.toString(mail.getToAddresses()) + ": " + mail.getSubject());
    }

    /** The messages sent so far, oldest first. */
    public synchronized List<Mail> getSentMails() {
        return new ArrayList<Mail>(sent);
    }
}
