/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public class AuthorizationUtil {
    public AuthorizationUtil() {
    }
    public AuthorizationUtil(MetadataInterface v0, boolean v1) {
        _values.put("arg0", v0); _values.put("arg1", v1); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object commit() {
        return null; /* S1-TODO */
    }
    public Object discard() {
        return null; /* S1-TODO */
    }
    public List<AuthorizationInfoInterface> getAuthorizationsAll() {
        return (List<AuthorizationInfoInterface>) _values.get("AuthorizationsAll");
    }
    public AuthorizationInfoInterface getAuthorizations(List v0, Object v1) {
        return null; /* S1-TODO */
    }
    public Object setAuthorizations(IdentityInterface v0, List v1) {
        return null; /* S1-TODO */
    }
}
