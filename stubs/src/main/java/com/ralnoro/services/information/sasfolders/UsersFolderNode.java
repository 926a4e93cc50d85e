/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.information.metadata.FolderInterface;

/** The folder that holds the users' home folders. */
public class UsersFolderNode extends FolderNode {
    public UsersFolderNode(SASFoldersModel model, FolderInterface folder) {
        super(model, folder);
    }
}
