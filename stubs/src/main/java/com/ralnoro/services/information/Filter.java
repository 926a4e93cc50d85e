/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.ArrayList;
import java.util.List;

/** Chooses metadata objects by type and conditions; turned into an XMLSelect search for the server. */
public class Filter implements FilterInterface {
    private String _type;
    private String _name;
    private String _repository;
    private String _template;
    private int _flags;
    /** The conditions of the filter. */
    protected FilterComponent _component;
    private String _explicitSearch;
    private List _protocols = new ArrayList();

    public Filter() {
    }

    /** A filter on objects whose property relates to the value. */
    public Filter(String property, int relation, String value) {
        _component = new FilterComponent(property, relation, value);
    }

    public String getType() { return _type; }
    /** The metadata type searched for. */
    public String getOMRType() { return getSearchType(); }
    public void setType(String type) { _type = type; }
    public void setName(String name) { _name = name; }
    public String getName() { return _name; }
    public void setOMRRepository(String repository) throws ServiceException, RemoteException { _repository = repository; }
    public String getOMRRepository() { return _repository; }
    public void setOMRTemplate(String template) { _template = template; }
    public String getOMRTemplate() { return _template; }
    public int getOMRFlags() { return _flags; }
    public void setOMRFlags(int flags) { _flags = flags; }
    public FilterComponent getFilterComponent() { return _component; }
    public void setFilterComponent(FilterComponent component) { _component = component; }
    public void setProtocols(List protocols) { _protocols = protocols == null ? new ArrayList() : protocols; }
    @SuppressWarnings("unchecked")
    public void addProtocol(String protocol) { _protocols.add(protocol); }
    public List getProtocols() { return _protocols; }

    /** Searches with the XMLSelect search of the protocol ("omi") instead of the conditions; the type stays the filter's. */
    public void setExplicitSearchString(String protocol, String search) {
        _explicitSearch = search;
    }

    /** The metadata type to search (the filter's type, else any). */
    public String getSearchType() {
        return _type != null ? _type : "*";
    }

    /** The XMLSelect predicates of a condition, without the type ("" when there is none). */
    protected String component2Select(FilterComponent component) {
        return component == null ? "" : component.toXMLSelect();
    }

    public String getXMLSelectString() {
        if (_explicitSearch != null) {
            return _explicitSearch.trim().startsWith("<") ? _explicitSearch : "<XMLSelect search=\"" + _explicitSearch + "\"/>";
        }
        StringBuilder search = new StringBuilder(getSearchType());
        if (_name != null) search.append("[@Name='").append(_name.replace("'", "")).append("']");
        if (_component != null) search.append(_component.toXMLSelect());
        return "<XMLSelect search=\"" + search + "\"/>";
    }
}
