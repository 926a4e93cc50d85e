/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.services.information.Authorization;
import com.ralnoro.services.information.IdentityInfo;

/**
 * The permissions set on an object, as the server keeps them (identity, permission, grant or deny).
 * Changes are collected by setAuthorizations and written by commit.
 */
public class AuthorizationUtil implements AuthorizationUtilInterface {
    private final Metadata _object;
    private final boolean _explicitOnly;
    private final Map<IdentityInterface, List<PermissionInfoInterface>> _pending = new LinkedHashMap<IdentityInterface, List<PermissionInfoInterface>>();

    public AuthorizationUtil(MetadataInterface object, boolean explicitOnly) {
        _object = (Metadata) object;
        _explicitOnly = explicitOnly;
    }

    private List<Authorization> stored() {
        return _object.getServer().getAuthorizationsOnObj(_object.getIdentifier(), null, null, 0);
    }

    private static PermissionInfoInterface info(final String permission, final boolean deny) {
        return new PermissionInfoInterface() {
            public String getPermission() { return permission; }
            public PermissionType getPermissionType() { return deny ? PermissionType.DENY : PermissionType.GRANT; }
        };
    }

    /** The identity's permissions on the object, its own and those of the groups it is a member of. */
    public AuthorizationInfoInterface getAuthorizations(final IdentityInterface identity, List permissions) {
        final List<PermissionInfoInterface> infos = new ArrayList<PermissionInfoInterface>();
        List<String> names = new ArrayList<String>();
        names.add(identity.getName());
        if (identity instanceof PersonInterface) {
            try {
                for (IdentityGroupInterface g : ((PersonInterface) identity).getIdentityGroups()) names.add(g.getName());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        for (Authorization a : stored()) {
            if (!names.contains(a.getIdentName())) continue;
            if (permissions != null && !permissions.contains(a.getAuthAction())) continue;
            infos.add(info(a.getAuthAction(), "D".equalsIgnoreCase(a.getAuthType())));
        }
        final IdentityInfo idInfo = new IdentityInfo(identity, null);
        return new AuthorizationInfoInterface() {
            public List<PermissionInfoInterface> getPermissionInfoList() { return infos; }
            public IdentityInfo getIdentityInfo() { return idInfo; }
        };
    }

    public List<AuthorizationInfoInterface> getAuthorizations(List identities, List permissions) {
        List<AuthorizationInfoInterface> out = new ArrayList<AuthorizationInfoInterface>();
        for (Object o : identities) out.add(getAuthorizations((IdentityInterface) o, permissions));
        return out;
    }

    /** Every identity that has a permission set on the object, with its permissions. */
    public List<AuthorizationInfoInterface> getAuthorizationsAll() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List<AuthorizationInfoInterface> out = new ArrayList<AuthorizationInfoInterface>();
        List<String> seen = new ArrayList<String>();
        for (Authorization a : stored()) {
            if (seen.contains(a.getIdentName())) continue;
            seen.add(a.getIdentName());
            List found = _object.getServer().search((a.getIdentType() == null ? "*" : a.getIdentType()) + "[@Name='" + a.getIdentName().replace("'", "") + "']");
            if (!found.isEmpty() && found.get(0) instanceof IdentityInterface) out.add(getAuthorizations((IdentityInterface) found.get(0), null));
        }
        return out;
    }

    /** Sets the identity's permissions on the object; written by commit(). */
    public void setAuthorizations(IdentityInterface identity, List permissions) {
        List<PermissionInfoInterface> l = new ArrayList<PermissionInfoInterface>();
        for (Object o : permissions) l.add((PermissionInfoInterface) o);
        _pending.put(identity, l);
    }

    /** Writes the permissions set since the last commit to the server. */
    public void commit() {
        List<Authorization> all = new ArrayList<Authorization>(stored());
        for (Map.Entry<IdentityInterface, List<PermissionInfoInterface>> e : _pending.entrySet()) {
            String name = e.getKey().getName();
            String type = e.getKey() instanceof PersonInterface ? "Person" : "IdentityGroup";
            for (PermissionInfoInterface p : e.getValue()) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    Authorization a = all.get(i);
                    if (a.getIdentName().equals(name) && a.getAuthAction().equals(p.getPermission())) all.remove(i);
                }
                all.add(new Authorization(type, name, p.getPermission(), Authorization.SOURCE_EXPLICIT, null,
                        p.getPermissionType() == PermissionInfoInterface.PermissionType.DENY ? "D" : "G"));
            }
        }
        _object.getServer().setAuthorizationsOnObj(_object.getIdentifier(), all, _explicitOnly ? 1 : 0);
        _pending.clear();
    }

    public void discard() {
        _pending.clear();
    }
}
