/* Stand-in for the metadata server's security interface (no server is reached). */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.StringHolder;

import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;

/**
 * Answers identity and authorization questions for the connected user of the in-memory server.
 * That server keeps no access controls, so what exists may be read and written.
 */
public class SecurityImpl implements ISecurity_1_1 {

    public void GetIdentity(String options, StringHolder identity) {
        MdObjectImpl person = person();
        identity.value = person != null ? person.getFQID() : "OMSOBJ:UNKNOWN/" + MdServer.get().getUser();
    }

    public void GetAuthorizations(String method, String resource, String template, String options, VariableArray2dOfStringHolder result) {
        if ("getCountNoSecurity".equalsIgnoreCase(method)) {
            XMLSelect select = XMLSelect.parse(template);
            String type = select == null ? null : select.getType();
            int n = MdServer.get().find(resource == null || resource.length() == 0 ? null : resource, type, template).size();
            result.value = new String[][] {{"Count", String.valueOf(n)}};
            return;
        }
        throw new IllegalArgumentException("Unsupported authorization request " + method);
    }

    public void GetInfo(String method, String resource, String[][] options, VariableArray2dOfStringHolder result) {
        if (!"GetIdentityInfo".equalsIgnoreCase(method)) throw new IllegalArgumentException("Unsupported request " + method);
        MdObjectImpl person = person();
        result.value = new String[][] {
            {"UserClass", MdServer.get().getUserClass()},
            {"IdentityName", MdServer.get().getUser()},
            {"IdentityObjectId", person == null ? "" : person.getId()}};
    }

    public void GetApplicationActionsAuthorizations(String resource, String componentId, String[][] options, VariableArray2dOfStringHolder result) {
        List<String[]> rows = new ArrayList<String[]>();
        MdObjectImpl component = MdServer.get().read(componentId);
        if (component != null) {
            for (String assoc : component.associationNames()) {
                for (Object o : component.mdList(assoc)) {
                    if (o instanceof MdObjectImpl && MdServer.isOfType(o, "ApplicationAction")) {
                        MdObjectImpl a = (MdObjectImpl) o;
                        String id = a.mdAttr("ActionIdentifier");
                        rows.add(new String[] {id != null ? id : a.getName(), a.getName(), "Y"});
                    }
                }
            }
        }
        result.value = rows.toArray(new String[rows.size()][]);
    }

    public void GetAuthorizationsForObjects(String resource, String[] permissions, String[] objectIds, int[] permissionMasks, LongSeqHolder grants,
            LongSeqHolder conditionIndexes, LongSeqHolder conditionPermissionMasks, StringSeqHolder conditions) {
        int[] g = new int[objectIds == null ? 0 : objectIds.length];
        for (int i = 0; i < g.length; i++) {
            int asked = permissionMasks != null && i < permissionMasks.length && permissionMasks[i] != 0
                    ? permissionMasks[i] : (1 << (permissions == null ? 0 : permissions.length)) - 1;
            g[i] = MdServer.get().read(objectIds[i]) != null ? asked : 0;
        }
        grants.value = g;
        conditionIndexes.value = new int[g.length];
        conditionPermissionMasks.value = new int[0];
        conditions.value = new String[0];
    }

    private static MdObjectImpl person() {
        for (MdObjectImpl o : MdServer.get().find(null, "Person", null)) {
            if (MdServer.get().getUser().equals(o.getName())) return o;
        }
        return null;
    }
}
