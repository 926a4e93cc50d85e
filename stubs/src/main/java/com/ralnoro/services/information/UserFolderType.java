/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** The kinds of per-user folder: the user's own folder and an application's folder under it. */
public enum UserFolderType {
    MYFOLDER, APPFOLDER
}
