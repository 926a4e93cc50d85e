/*
 * Exposes an injected authorization service through static methods. Spring calls the instance
 * setter, which stores the service in a static field, so every static call throws
 * NullPointerException until that injection has run. isAuthorized turns the service's grant into a
 * yes or no: any non-null byte array counts as authorized. grantAccess returns the raw grant for a
 * physical table. Every call passes an empty string as the third argument.
 */
package com.ralnoro.bicommon.admin.services.server.components;

import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LASRAuthorizationServiceUtil {

    /**
     * Static field shared by all instances and read by the static methods; it is written only by
     * the setter below.
     */
    private static AuthorizationService _authService;

    @Autowired
    public void setAuthorizationService(AuthorizationService service) {
        _authService = service;
    }

    public static boolean isAuthorized(
            SASLibraryInterface sasLibrary, Tasks action) {
        // The grant's contents are not inspected; only a null result means access is denied.
        byte[] grant = _authService.grantAccess(sasLibrary, action, "");
        if (grant != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAuthorized(
            PhysicalTableInterface physicalTable, Tasks action) {
        byte[] grant = _authService.grantAccess(physicalTable, action, "");
        if (grant != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same call as the table overload of isAuthorized, but the caller receives the grant bytes, or
     * null, instead of a boolean.
     */
    public static byte[] grantAccess(
            PhysicalTableInterface physicalTable, Tasks action) {
        byte[] grant = _authService.grantAccess(physicalTable, action, "");
        return grant;
    }
}
