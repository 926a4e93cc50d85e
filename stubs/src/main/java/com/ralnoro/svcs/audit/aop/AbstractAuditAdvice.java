/* Stand-in for AbstractAuditAdvice: the platform's base of audit advice (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.audit.aop;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditRecorderInterface;

/** Advice that records audit records of the calls it wraps with its recorder. */
public abstract class AbstractAuditAdvice {

    protected AuditRecorderInterface auditor;

    public void setAuditRecorder(AuditRecorderInterface auditor) {
        this.auditor = auditor;
    }

    /** A new audit record of the current user, stamped now. */
    protected Audit initAudit() {
        Audit audit = new Audit();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth != null) {
            audit.setUserId(auth.getName());
        }
        return audit;
    }
}
