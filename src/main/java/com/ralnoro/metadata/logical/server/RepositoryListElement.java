package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.visuals.ListElementInterface;
import com.ralnoro.metadata.remote.Directory;

import java.rmi.RemoteException;

/**
 * List entry that wraps either a real repository directory or the "select a repository"
 * placeholder.
 */
public class RepositoryListElement implements ListElementInterface
{
  /**
   * Shared placeholder entry with no directory; isReal() returns false for it.
   */
  public static RepositoryListElement SELECT_A_REPOSITORY =
    new RepositoryListElement(RB.getStringResource("RLE.SelRepos.txt"));

  private Directory _directory;
  private boolean  _isRealRepository;
  private String _fakeName;


  public RepositoryListElement (Directory directory)
  {
    _directory = directory;
    _isRealRepository = true;
  }


  private RepositoryListElement (String displayName)
  {
    _fakeName = displayName;
    _isRealRepository = false;
  }


  /**
   * Returns the object's string representation. If the directory has a name
   * then that name is used as the display name. If no name exists, then a
   * missing name message is retrieved from the resource bundle.
   * <p>
   * If the object represents the select repository place holder, then a
   * String representing that function is returned.
   *
   * @return display name for directory
   */
  public String toString()
  {
    String listName = null;

    // A remote failure leaves the name null, which then falls back to the missing-name label.
    if (_isRealRepository)
    {
      try
      {
        listName = _directory.getDirectoryName();
      }
      catch (RemoteException re){}

      if (listName == null || listName.length() == 0)
        listName = RB.getStringResource("RLE.MissnDirName.txt");
    }
    else
      listName = _fakeName;

    return listName;
  }


  /**
   * Null for the placeholder entry.
   */
  public Directory getDirectory()
  {
    return _directory;
 }


  public boolean isReal()
  {
    return _isRealRepository;
  }
}
