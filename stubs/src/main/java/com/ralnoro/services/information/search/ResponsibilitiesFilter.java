/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

/** Objects for which the person holds the role. */
public class ResponsibilitiesFilter extends SearchFilter {
    private final String _name;
    private final String _role;

    public ResponsibilitiesFilter(String name, String role) {
        _name = name;
        _role = role;
    }

    public String getReponsiblePartyName() { return _name; }
    public String getReponsiblePartyRole() { return _role; }

    /** Whether a responsible party of the object has the role (null: any) and the person (null: anyone). */
    public boolean accept(Root object) {
        for (Object o : object.mdList("ResponsibleParties")) {
            com.ralnoro.metadata.remote.CMetadata party = (com.ralnoro.metadata.remote.CMetadata) o;
            if (_role != null && !_role.equalsIgnoreCase(party.mdAttr("Role"))) continue;
            if (_name == null) return true;
            for (Object p : party.mdList("Persons"))
                if (_name.equalsIgnoreCase(((com.ralnoro.metadata.remote.CMetadata) p).mdAttr("Name"))) return true;
        }
        return false;
    }

    public boolean equals(Object o) {
        return o instanceof ResponsibilitiesFilter && same(((ResponsibilitiesFilter) o)._name, _name) && same(((ResponsibilitiesFilter) o)._role, _role);
    }

    public int hashCode() { return (_name == null ? 0 : _name.hashCode()) * 31 + (_role == null ? 0 : _role.hashCode()); }
}
