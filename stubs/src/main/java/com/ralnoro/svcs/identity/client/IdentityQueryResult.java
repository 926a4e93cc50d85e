/* Stand-in for IdentityQueryResult: a client type of the platform identity service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

import java.util.ArrayList;
import java.util.List;

/** The identities a query found. */
public class IdentityQueryResult<T> implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> resultList;

    public IdentityQueryResult(List<T> resultList) {
        this.resultList = new ArrayList<T>(resultList);
    }

    public List<T> getResultList() {
        return resultList;
    }
}
