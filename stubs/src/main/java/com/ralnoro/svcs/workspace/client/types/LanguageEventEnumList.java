/* Stand-in for LanguageEventEnumList: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** A list of event kinds. */
public class LanguageEventEnumList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<LanguageEventEnum> items = new ArrayList<LanguageEventEnum>();

    public List<LanguageEventEnum> getItems() {
        return items;
    }

    public void setItems(List<LanguageEventEnum> items) {
        this.items = items;
    }
}
