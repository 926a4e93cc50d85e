package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.SearchFilter;

import java.rmi.RemoteException;

/**
 * A part of a search panel that sets one filter of a search.
 */
public interface FilterComponentInterface
{
    /**
     * @return the filter of what the user entered, or null when nothing was entered.
     * @throws ServiceException if the entry can't make a filter (the message tells why).
     */
    SearchFilter createFilter() throws ServiceException, RemoteException;

    /**
     * Show a filter; a filter of another kind, or null, empties the component.
     * @param filter the filter.
     */
    void setPreviousValues(SearchFilter filter) throws ServiceException, RemoteException;

    /**
     * Empty the component.
     */
    void resetValues();

    /**
     * Turns on or off whether the user can change the component's entries.
     */
    void setEditable(boolean bEditable);

}
