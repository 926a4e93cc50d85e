/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class UserFolderType {
    public static final String MYFOLDER = "MYFOLDER";
    public static final UserFolderType APPFOLDER = null;
}
