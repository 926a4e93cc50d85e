/* Stand-in for the platform security service. */
package com.ralnoro.services.security;


import com.ralnoro.services.ServiceException;/** Whether the user may perform an application action. */
public class ApplicationAuthorization {
    private final String _actionIdentifier;
    private final String _name;
    private final boolean _granted;

    public ApplicationAuthorization(String actionIdentifier, String name, boolean granted) {
        _actionIdentifier = actionIdentifier;
        _name = name;
        _granted = granted;
    }

    public String getActionIdentifier() throws ServiceException { return _actionIdentifier; }
    public String getName() { return _name; }
    public boolean isGranted() throws ServiceException { return _granted; }
}
