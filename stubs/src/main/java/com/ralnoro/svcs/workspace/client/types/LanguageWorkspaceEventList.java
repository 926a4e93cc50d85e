/* Stand-in for LanguageWorkspaceEventList: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** The events a language service reported. */
public class LanguageWorkspaceEventList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<LanguageWorkspaceEvent> listOfEvents = new ArrayList<LanguageWorkspaceEvent>();

    public List<LanguageWorkspaceEvent> getListOfEvents() {
        return listOfEvents;
    }
}
