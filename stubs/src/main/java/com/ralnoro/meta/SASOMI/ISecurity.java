/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.MdException;
import org.omg.CORBA.StringHolder;

import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

/** Identity and authorization questions put to the metadata server. */
public interface ISecurity {
    /** The identity (an URN) of the connected user. */
    void GetIdentity(String options, StringHolder identity);

    /** Runs an authorization request; the answer comes back as rows of strings. */
    void GetAuthorizations(String method, String resource, String template, String options, VariableArray2dOfStringHolder result)
            throws ServiceException, MdException, RemoteException, com.ralnoro.iom.SASIOMDefs.GenericError,
            com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidAuthType, com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidCredHandle,
            com.ralnoro.meta.SASOMI.ISecurityPackage.InvalidResourceSpec, com.ralnoro.meta.SASOMI.ISecurityPackage.NotTrustedUser;
}
