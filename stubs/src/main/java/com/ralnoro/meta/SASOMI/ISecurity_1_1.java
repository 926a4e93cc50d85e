/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import java.rmi.RemoteException;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

/** The second version of the security interface. */
public interface ISecurity_1_1 extends ISecurity {
    /** Information about the connected user, such as "GetIdentityInfo": rows of name and value. */
    void GetInfo(String method, String resource, String[][] options, VariableArray2dOfStringHolder result) throws RemoteException;

    /** Authorizations of the application actions of a software component: rows of action id, name and Y/N. */
    void GetApplicationActionsAuthorizations(String resource, String componentId, String[][] options, VariableArray2dOfStringHolder result);

    /** For each object id, the mask of the asked permissions that are granted. */
    void GetAuthorizationsForObjects(String resource, String[] permissions, String[] objectIds, int[] permissionMasks, LongSeqHolder grants,
            LongSeqHolder conditionIndexes, LongSeqHolder conditionPermissionMasks, StringSeqHolder conditions);
}
