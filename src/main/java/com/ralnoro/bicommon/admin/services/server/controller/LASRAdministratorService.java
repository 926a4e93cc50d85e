/*
 * Maps the GET endpoint tables/registerTable to the injected administrator service. It takes the
 * table and library names as request parameters and returns the resulting RegisteredTableInfo as
 * the response body. It does no work of its own: every checked exception from the service,
 * including metadata, connection and identity failures, passes through to Spring's handling
 * unchanged.
 */
package com.ralnoro.bicommon.admin.services.server.controller;

import com.ralnoro.bicommon.admin.services.client.RegisteredTableInfo;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LASRAdministratorService {

    /**
     * Injected by Spring on the field itself; no setter exists, so only field injection or
     * subclass access can set it.
     */
    @Autowired
    protected VAAdministratorServiceInterface vaAdministratorService;

    /**
     * A GET request registers the table in the library (by its id), in the library's folder.
     */
    @RequestMapping(value = "tables/registerTable", method = RequestMethod.GET)
    @ResponseBody
    public RegisteredTableInfo registerTable(
            @RequestParam("table") String tableName,
            @RequestParam("library") String libraryName) throws MdException,
            RemoteException, ServiceException,
            MissingIdentityForDomainException, ConnectionExceptionHolder,
            GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder {
        // Arguments go in as library first, then table, the reverse of the request parameter
        // order, with null for the third argument.
        RegisteredTableInfo registeredTables = vaAdministratorService
                .registerTable(libraryName, tableName, null);
        return registeredTables;
    }

}
