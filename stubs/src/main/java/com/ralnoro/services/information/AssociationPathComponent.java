/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** One step of an association path in a filter: the association and the type at its end. */
public class AssociationPathComponent {
    private final String _association;
    private final String _type;
    private AssociationPathComponent _next;
    private FilterComponent _criteria;

    public AssociationPathComponent(String association, String type) {
        _association = association;
        _type = type == null ? "*" : type;
    }

    public String getAssociation() { return _association; }
    public String getType() { return _type; }
    public AssociationPathComponent getNextAssociationPath() { return _next; }
    public void setNextAssociationPath(AssociationPathComponent next) { _next = next; }
    public FilterComponent getAttributeCriteria() { return _criteria; }
    public void setAttributeCriteria(FilterComponent criteria) { _criteria = criteria; }
}
