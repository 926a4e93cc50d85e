package com.ralnoro.console.folderview.visuals;

import java.util.EventListener;

/**
 * <p>
 * Handles notifications that changes to the Folder View implementation have
 * occurred.
 */
public interface FolderViewListener extends EventListener
{
  /**
   * <p>
   * Responds to changes in the Folder View.
   * <p>
   * 
   * @param evt the event notification.
   */
  public void folderViewChanged(FolderViewEvent evt);
}
