/* Stand-in for the platform library class CollectionToComboBoxModelAdapter: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models;

public class CollectionToComboBoxModelAdapter extends javax.swing.DefaultComboBoxModel {
}
