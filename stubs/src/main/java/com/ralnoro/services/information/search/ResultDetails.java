/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;


import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;/** How the results of a search are shown: which details, how many, in which order. */
public class ResultDetails {
    /** The most results a search gives. */
    public static class ResultLimit {
        private final int _limit;

        public ResultLimit(int limit) { _limit = limit; }

        public int getLimit() { return _limit; }

        public boolean equals(Object o) { return o instanceof ResultLimit && ((ResultLimit) o)._limit == _limit; }

        public int hashCode() { return _limit; }
    }

    private boolean _dates = true;
    private boolean _description = true;
    private ResultLimit _limit = new ResultLimit(100);
    private SortOrder[] _sortOrder = new SortOrder[0];

    private String _template;

    /** The template of the attributes and associations read for each result (XML), or null for the default. */
    public String getTemplate() { return _template; }
    public void setTemplate(String template) { _template = template; }

    public boolean isDatesIncluded() { return _dates; }
    public void setDatesIncluded(boolean included) throws ServiceException, RemoteException { _dates = included; }
    public boolean isDescriptionIncluded() { return _description; }
    public void setDescriptionIncluded(boolean included) throws ServiceException, RemoteException { _description = included; }
    public ResultLimit getResultLimit() { return _limit; }
    public void setResultLimit(ResultLimit limit) { _limit = limit; }
    public SortOrder[] getSortOrder() { return _sortOrder; }
    public void setSortOrder(SortOrder[] order) { _sortOrder = order == null ? new SortOrder[0] : order; }
}
