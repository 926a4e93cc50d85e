/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.ServerInterface;

/** Builds search criteria and checks that they can run on a server. */
public final class SearchUtility {
    private SearchUtility() {}

    /** Whether criteria can run, and what is wrong with them when not. */
    public static class ValidCriteriaResults {
        private final boolean _folderValid;
        private final boolean _responsibleUserValid;
        private final List<String> _errors;

        public ValidCriteriaResults(boolean folderValid, boolean responsibleUserValid, List<String> errors) {
            _folderValid = folderValid;
            _responsibleUserValid = responsibleUserValid;
            _errors = errors;
        }

        public boolean isValidCriteria() { return _folderValid && _responsibleUserValid; }
        public boolean isFolderValid() { return _folderValid; }
        public boolean isResponsibleUserValid() { return _responsibleUserValid; }
        public List<String> getCriteriaErrorMsgs() { return _errors; }
    }

    public static SearchCriteriaModel createSearchCriteriaModel(ServerInterface server, String details) {
        return new SearchCriteriaModel(server, details);
    }

    /** Checks that the search's folder exists on the server and that its responsible people exist there. */
    public static ValidCriteriaResults validateSearchCriteria(Object criteria, Object server) {
        Search search = criteria instanceof Search ? (Search) criteria : criteria instanceof SearchCriteriaModel ? ((SearchCriteriaModel) criteria).getSearch() : null;
        ServerInterface s = server instanceof ServerInterface ? (ServerInterface) server : criteria instanceof SearchCriteriaModel ? ((SearchCriteriaModel) criteria).getServer() : null;
        List<String> errors = new ArrayList<String>();
        boolean folderOk = true;
        boolean userOk = true;
        if (search != null && s != null) {
            try {
                if (search.getFolderScope() != null && s.getObjectByPath(search.getFolderScope()) == null) {
                    folderOk = false;
                    errors.add("The folder " + search.getFolderScope().getAbsolutePath() + " does not exist");
                }
                for (SearchFilter f : search.getFilters()) {
                    if (f instanceof ResponsibilitiesFilter) {
                        String name = ((ResponsibilitiesFilter) f).getReponsiblePartyName();
                        if (s.search("Person[@Name='" + String.valueOf(name).replace("'", "") + "']").isEmpty()) {
                            userOk = false;
                            errors.add("The user " + name + " does not exist");
                        }
                    }
                }
            } catch (Exception e) {
                folderOk = false;
                errors.add(e.getMessage());
            }
        }
        return new ValidCriteriaResults(folderOk, userOk, errors);
    }
}
