/* Stand-in for the desktop application framework's wizards: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.LinkedHashMap;
import java.util.Map;

/** Which tab of a wizard follows which: a map from a tab's id to the id of the next tab. */
public class WATransitionWizardModel {
    private final Map<String, String> m_next = new LinkedHashMap<String, String>();

    /** Adds transitions: keys and values are tab ids (from -> to). */
    public void addTransitions(Map transitions) {
        if (transitions == null) {
            return;
        }
        for (Object o : transitions.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            m_next.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    /** The id of the tab after the given one, or null when none is set. */
    public String getNextTab(String tabId) {
        return m_next.get(tabId);
    }

    /** The id of the tab before the given one, or null. */
    public String getPreviousTab(String tabId) {
        for (Map.Entry<String, String> e : m_next.entrySet()) {
            if (tabId != null && tabId.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }
}
