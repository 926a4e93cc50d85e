/*
 * An implementation of the audit join points in which both methods do nothing. Any auditing comes
 * from advisors that GrantAccessAroundAdvisorSetter attaches when this bean sits behind a Spring
 * proxy implementing Advised.
 */
package com.ralnoro.lasr.authorization.audit;

import com.ralnoro.svcs.audit.client.AuditableAction;

public class GrantAccessPointcutImpl implements GrantAccessPointcut {

    @Override
    public void audit(String objectType,
            AuditableAction auditAction,
            String lasrServerName,
            String lasrTableName,
            String metadataSbip,
            Boolean isSuccessful,
            String info) {
        // Using AOP instead
    }

    @Override
    public void auditPassPhraseAccess(String objectType,
            AuditableAction auditAction,
            String hadoopServerName,
            String libraryName,
            Boolean isSuccessful,
            String info) {
    }

}
