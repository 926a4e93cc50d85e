/* Stand-in for LocalAuditRecorder: the platform audit service: keeps the audit records given to it in memory and writes them to the log. */
package com.ralnoro.svcs.audit.client;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LocalAuditRecorder implements AuditRecorderInterface {

    private static final Logger log = Logger.getLogger(LocalAuditRecorder.class);

    private final List<Audit> audits = new ArrayList<Audit>();

    public synchronized void log(Audit audit) {
        audits.add(audit);
        log.info("audit " + audit.getUserId() + " " + audit.getActionType() + " " + audit.getObjectType() + " "
                + audit.getAuditInfo() + " succeeded=" + audit.isActionSucceeded());
    }

    /** The records logged so far, oldest first. */
    public synchronized List<Audit> getAudits() {
        return new ArrayList<Audit>(audits);
    }
}
