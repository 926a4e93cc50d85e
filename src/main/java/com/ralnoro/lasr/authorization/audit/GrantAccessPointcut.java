/*
 * Declares the two methods that act as join points for auditing table access and pass phrase
 * access. GrantAccessPointcutImpl leaves both bodies empty, so the audit work comes from advisors
 * attached to its proxy.
 */
package com.ralnoro.lasr.authorization.audit;

import com.ralnoro.svcs.audit.client.AuditableAction;

public interface GrantAccessPointcut {

    // Using AOP instead
    public void audit( String objectType,
            AuditableAction auditAction,
            String lasrServerName,
            String lasrTableName,
            String metadataSbip,
            Boolean isSuccessful,
            String info
            );

    /**
     * Its parameters name a library and server instead of a table, but the method plays the same
     * join-point role as audit.
     */
    public void auditPassPhraseAccess( String objectType,
            AuditableAction auditAction,
            String hadoopServerName,
            String libraryName,
            Boolean isSuccessful,
            String info
            );
}
