/* Stand-in for the desktop application framework's property tabs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A tab whose contents are kept outside the metadata (in a file): how to save them. */
public interface WsExternalDataPropertyTabInterface {
    /** The name of the contents (for messages). */
    String getContentsName();

    /** The kind of the tab (for messages). */
    String getTabTypeName();

    /** Whether the contents are saved unless the user says otherwise. */
    boolean getSaveContentsDefault();

    /** Whether answering "no" to saving means the contents are not written at all. */
    boolean noSaveSaysDontWrite();
}
