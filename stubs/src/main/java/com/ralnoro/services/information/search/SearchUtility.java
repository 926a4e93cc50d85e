/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.services.information.ServerInterface;

public class SearchUtility {
    public static class ValidCriteriaResults {
    }
    public static SearchUtility.ValidCriteriaResults validateSearchCriteria(Object v0, Object v1) {
        return null; /* S1-TODO */
    }
    public static SearchCriteriaModel createSearchCriteriaModel(ServerInterface v0, String v1) {
        return null; /* S1-TODO */
    }
}
