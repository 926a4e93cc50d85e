/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;

/** The object with the id. */
public class IdFilter extends Filter {
    public IdFilter(String id) {
        super("Id", FilterComponent.EQUALS, id);
    }

    public void setOMRRepository(Object repository) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        super.setOMRRepository(repository == null ? null : String.valueOf(repository));
    }
}
