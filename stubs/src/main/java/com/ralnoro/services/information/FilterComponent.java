/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** One condition of a filter: an attribute, a relation and a value. */
public class FilterComponent {
    public static final int EQUALS = 0;
    public static final int NOT_EQUALS = 1;
    public static final int CONTAINS = 2;

    private String _property;
    private int _relation;
    private String _value;
    private FilterComponent _and;

    public FilterComponent() {
    }

    public FilterComponent(String property, int relation, String value) {
        _property = property;
        _relation = relation;
        _value = value;
    }

    public String getProperty() { return _property; }
    public void setProperty(String property) { _property = property; }
    public int getRelation() { return _relation; }
    public void setRelation(int relation) { _relation = relation; }
    public String getValue() { return _value; }
    public void setValue(String value) { _value = value; }

    public static final int AND = 0;
    public static final int OR = 1;
    private int _aggregation = AND;
    private final java.util.List<FilterComponent> _components = new java.util.ArrayList<FilterComponent>();
    private final java.util.List<AssociationPathComponent> _path = new java.util.ArrayList<AssociationPathComponent>();

    public void setFilter(String property, int relation, String value) {
        _property = property;
        _relation = relation;
        _value = value;
    }

    /** The property the condition is on. */
    public String getKey() { return _property; }

    /** How the sub-conditions combine: AND or OR. */
    public void setAggregation(int aggregation) { _aggregation = aggregation; }
    public int getAggregation() { return _aggregation; }

    public void addComponent(FilterComponent component) { _components.add(component); }

    /** Puts the condition on objects reached through an association path. */
    public void addAssociationPathComponent(AssociationPathComponent component) { _path.add(component); }

    /** Adds a further condition that must hold too. */
    public void and(FilterComponent other) {
        if (_and == null) _and = other; else _and.and(other);
    }

    /** The condition as an XMLSelect predicate. */
    public String toXMLSelect() {
        String own = predicate();
        if (own.length() > 0) own = "[" + own + "]";
        return _and == null ? own : own + _and.toXMLSelect();
    }

    /** The condition and its sub-conditions, without brackets; association paths lead to it. */
    String predicate() {
        StringBuilder sb = new StringBuilder();
        if (_property != null) {
            String v = _value == null ? "" : _value.replace("'", "");
            String op = _relation == NOT_EQUALS ? "!=" : _relation == CONTAINS ? "?" : "=";
            sb.append('@').append(_property).append(op).append('\'').append(v).append('\'');
        }
        for (FilterComponent c : _components) {
            String p = c.predicate();
            if (p.length() == 0) continue;
            if (sb.length() > 0) sb.append(_aggregation == OR ? " or " : " and ");
            sb.append('(').append(p).append(')');
        }
        String s = sb.toString();
        for (int i = _path.size() - 1; i >= 0; i--) s = _path.get(i).getAssociation() + "/" + _path.get(i).getType() + "[" + s + "]";
        return s;
    }
}
