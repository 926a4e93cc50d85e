/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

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
}
