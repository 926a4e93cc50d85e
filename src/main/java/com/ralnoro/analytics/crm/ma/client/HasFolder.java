/*
 * Lets callers get or replace the FolderDO tied to an object.
 */
package com.ralnoro.analytics.crm.ma.client;

public interface HasFolder {
    public FolderDO getFolder();
    public void setFolder(FolderDO folder);
}
