/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

/** Objects whose name matches: contains, equals or starts with the text, ignoring case. */
public class ObjectNameFilter extends SearchFilter {
    public static final int CONTAINS = 0;
    public static final int EQUALS = 1;
    public static final int STARTS_WITH = 2;

    private final String _name;
    private final int _condition;

    public ObjectNameFilter(String name, int condition) {
        _name = name == null ? "" : name;
        _condition = condition;
    }

    public String getName() { return _name; }
    public int getCondition() { return _condition; }

    public boolean accept(Root object) {
        String n = text(object, "Name").toLowerCase();
        String s = _name.toLowerCase();
        switch (_condition) {
            case EQUALS: return n.equals(s);
            case STARTS_WITH: return n.startsWith(s);
            default: return n.contains(s);
        }
    }

    public boolean equals(Object o) {
        return o instanceof ObjectNameFilter && ((ObjectNameFilter) o)._name.equals(_name) && ((ObjectNameFilter) o)._condition == _condition;
    }

    public int hashCode() { return _name.hashCode() * 31 + _condition; }
}
