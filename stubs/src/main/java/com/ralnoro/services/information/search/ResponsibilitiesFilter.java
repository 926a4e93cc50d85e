/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

public class ResponsibilitiesFilter extends SearchFilter {
    public ResponsibilitiesFilter() {
    }
    public ResponsibilitiesFilter(String v0, String v1) {
        _values.put("arg0", v0); _values.put("arg1", v1); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getReponsiblePartyName() {
        return (String) _values.get("ReponsiblePartyName");
    }
    public String getReponsiblePartyRole() {
        return (String) _values.get("ReponsiblePartyRole");
    }
}
