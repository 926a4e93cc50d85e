/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

public class ResponsibilitiesFilter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getReponsiblePartyName() {
        return (String) _values.get("ReponsiblePartyName");
    }
    public String getReponsiblePartyRole() {
        return (String) _values.get("ReponsiblePartyRole");
    }
}
