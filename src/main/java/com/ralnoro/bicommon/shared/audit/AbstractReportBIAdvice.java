/*
 * Supplies the helpers that report-audit advice subclasses share when they build audit records.
 * They turn a report's object id or folder path into a metadata path URL, find the client's IP
 * address, and tag each new Audit with a fixed object type. The metadata server is injected
 * through setMetadataUser, and every lookup depends on it. The root folder path is computed on
 * first use and cached for the life of the instance. Each lookup catches any Throwable and falls
 * back to the input it was given, so building an audit record is never stopped by a metadata
 * failure.
 */
package com.ralnoro.bicommon.shared.audit;

import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.audit.aop.AbstractAuditAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditEntry;
import com.ralnoro.svcs.commons.ObjectIdentity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public abstract class AbstractReportBIAdvice extends AbstractAuditAdvice{
    /**
     * Created from the runtime class, so log output is attributed to the concrete subclass.
     */
    private Logger _logger = Logger.getLogger(this.getClass());
    /**
     * Checked once when the object is built, so a later change to the log level does not switch
     * these debug messages on or off.
     */
    private boolean isDebug = Logger.getLogger(this.getClass()).isDebugEnabled();
    /**
     * Stays null until setMetadataUser succeeds; before then every lookup throws inside its try
     * block and falls back to the raw input.
     */
    protected ServerInterface server = null;
    /**
     * Null means not yet computed; after the first call it holds either the root prefix or "", and
     * it is never recomputed.
     */
    private String rootFolder = null;

    /**
     * Any failure while fetching the server is ignored, so the previous server value, possibly
     * null, stays in place.
     */
    public void setMetadataUser(UserContextInterface user) {
        try {
            server = user.getAuthServer();
        } catch (Throwable t) {
            // swallow this exception
        }
    }

    protected Logger getLogger() {
        return  _logger;
    }

    /**
     * Fetches the object by its id and returns its path URL string. If anything fails, including a
     * null server or a null fetch result, it returns the raw id instead.
     */
    protected String getReportSbip( ObjectIdentity oid) {
        try {
            MetadataInterface mi = server.fetch(oid.getId());
            if (isDebug) {
                _logger.debug("...createAuditRecord: sbip=" +mi.getPathUrl().toString());
            }
            return mi.getPathUrl().toString();
        } catch (Throwable t) {
            if (isDebug) {
                _logger.debug("...createAuditRecord: error=" +t.getMessage());
                _logger.debug(t);
            }
            // something went wrong
            return oid.getId();
        }
    }

    /**
     * Works the same way as the ObjectIdentity overload but takes the id string directly.
     */
    protected String getReportSbip( String id) {
        try {
            MetadataInterface mi = server.fetch(id);
            if (isDebug) {
                _logger.debug("...createAuditRecord: sbip=" +mi.getPathUrl().toString());
            }
            return mi.getPathUrl().toString();
        } catch (Throwable t) {
            if (isDebug) {
                _logger.debug("...createAuditRecord: error=" +t.getMessage());
                _logger.debug(t);
            }
            // something went wrong
            return id;
        }
    }

    /**
     * Derives the repository prefix by cutting the root folder's path URL at the last "/(Folder)".
     * For example, "/A/(Folder)" gives pos 2 and so "/A".
     */
    private String getRootFolderPath() {
        if (rootFolder != null) {
            return rootFolder;
        }
        if (server != null) {
            // The null check is repeated inside the lock so that only one thread fetches the root
            // folder, while threads that come later reuse the result.
            synchronized (this) {
                if (rootFolder == null) {
                    try {
                        String root =server.getRootFolder().getPathUrl().toString();
                        int pos = root.lastIndexOf("/(Folder)");
                        // A marker at index 0 would leave an empty prefix, so it is treated the
                        // same as a missing marker.
                        if ( pos > 0 ) {
                            rootFolder = root.substring(0, pos);
                        }
                    } catch (Throwable t) {
                        // swallow this exception
                    }
                }
            }
        }
        // Caches "" for a null server or a failed fetch, so a server set later never triggers a
        // recompute of the root.
        if (rootFolder == null) {
            rootFolder = "";
        }
        return rootFolder;
    }

    /**
     * Resolves a report by path, for example root "/A" with path "/Sales/Q1" looks up
     * "/A/Sales/Q1(Report)". If there is no root or the lookup fails, it returns the path
     * unchanged.
     */
    protected String getReportSbipFromPath( String path) {
        String root = getRootFolderPath();
        if (root != null && root.length() > 0) {
            try {
                String fullpath = rootFolder + path + "(Report)";
                MetadataInterface mi = server.getObjectByPath(new PathUrl(fullpath));
                if (isDebug) {
                    _logger.debug("...createAuditRecord: sbip=" +mi.getPathUrl().toString());
                }
                return mi.getPathUrl().toString();
            } catch (Throwable t) {
                if (isDebug) {
                    _logger.debug("...createAuditRecord: error=" +t.getMessage());
                    _logger.debug(t);
                }
                // something went wrong - just return the path
            }
        }
        if (isDebug) {
            _logger.debug("...createAuditRecord: path=" + path);
        }
        return path;
    }


    /**
     * Returns the audit entry list of the audit object,
     * creating and attaching an empty list if none exists.
     * @param auditing the main audit object
     * @return the audit entries
     */
    protected List<AuditEntry> getAuditEntries( Audit auditing) {
        // The new list is attached to the audit object, so entries the caller adds later end up on
        // that object.
        List<AuditEntry> entries = auditing.getAuditEntries();
        if (entries == null) {
            entries = new ArrayList<AuditEntry>();
            auditing.setAuditEntries(entries);
        }
        return entries;
    }


    /**
     * Returns the remote address from the web authentication details, or "INTERNAL" when there is
     * no authentication. When the details are not web details it returns this host's address, and
     * it returns null if any step throws.
     */
    protected String getClientIPAddress() {
        try {
            SecurityContext sc = SecurityContextHolder.getContext();
            Authentication authentication = sc.getAuthentication();
            if (authentication == null) {
                return "INTERNAL";
            }
            Object details = authentication.getDetails();
            // grab the IP of the client
            if (details != null && details instanceof WebAuthenticationDetails) {
                return ((WebAuthenticationDetails)details).getRemoteAddress();
            } else {
                return java.net.InetAddress.getLocalHost().getHostAddress();
            }
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    protected Audit initAudit() {
        // Every audit built through this advice gets the fixed object type "Report.BI".
        Audit auditing = super.initAudit();
        auditing.setObjectType("Report.BI");
        return auditing;
    }




    /**
     * Pointcut hook for the audit advice; intentionally empty.
     */
    public void auditPointcut() {}

}
