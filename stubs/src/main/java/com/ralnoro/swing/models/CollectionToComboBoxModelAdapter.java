/* Stand-in for the platform's Swing models: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** A combo box model over a list. */
public class CollectionToComboBoxModelAdapter extends DefaultComboBoxModel {
    private static final long serialVersionUID = 1L;

    /** Replaces the items by those of the list. */
    public void setModel(List items) {
        removeAllElements();
        if (items != null) {
            for (Object o : new ArrayList(items)) {
                addElement(o);
            }
        }
    }
}
