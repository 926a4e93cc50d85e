/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;


import com.ralnoro.services.ServiceException;/** One permission set on an object for an identity: grant or deny, and where it came from. */
public class Authorization {
    public static final int SOURCE_EXPLICIT = 0;

    private final String _identType;
    private final String _identName;
    private final String _permission;
    private final int _authSource;
    private final Object _condition;
    private String _authType;

    /** identType (Person, IdentityGroup), identName, permission (ReadMetadata...), source, condition, G or D. */
    public Authorization(String identType, String identName, String permission, int authSource, Object condition, String authType) {
        _identType = identType;
        _identName = identName;
        _permission = permission;
        _authSource = authSource;
        _condition = condition;
        _authType = authType;
    }

    public String getIdentType() { return _identType; }
    public String getIdentName() { return _identName; }
    public String getAuthAction() { return _permission; }
    public int getAuthSource() throws ServiceException { return _authSource; }
    public Object getCondition() { return _condition; }
    public String getAuthType() { return _authType; }
    public void setAuthType(String authType) throws ServiceException { _authType = authType; }
}
