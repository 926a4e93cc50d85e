package com.ralnoro.wadmin.visuals;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.workspace.Workspace;

/**
 * Helpers of the macro based transformations, whose code reaches their tables through macro variables named
 * after the prototype properties of their step.
 */
public final class MacroPluginUtilities
{
  private MacroPluginUtilities()
  {
  }

  /**
   * Finds a table by its name as it is written in code: "libref.table", or "libref.schema.table"; the
   * last part is the table's physical name.
   *
   * @return the table read into the store, or null when there is none.
   */
  public static PrimaryType findTable(String repositoryId, String[] nameParts, MdObjectStore store) throws MdException
  {
    // Null or empty parts give null without querying the store.
    if (nameParts == null || nameParts.length == 0)
      return null;
    // Only the last part, the physical name, is searched; the libref and schema parts are not part
    // of the condition, so the first table with that name is returned.
    String tableName = nameParts[nameParts.length - 1];
    return findFirst(repositoryId, "PhysicalTable", "@SASTableName='" + quote(tableName) + "'", store);
  }

  /**
   * Finds a library by its libref.
   *
   * @return the library read into the store, or null when there is none.
   */
  public static PrimaryType findLibrary(String repositoryId, String libref, MdObjectStore store) throws MdException
  {
    if (libref == null || libref.length() == 0)
      return null;
    // The libref is trimmed first, so " A " matches a library whose libref is "A".
    return findFirst(repositoryId, "SASLibrary", "@Libref='" + quote(libref.trim()) + "'", store);
  }

  /**
   * Makes the work table of a step answer to the macro variable of the prototype property that it is bound
   * to: the table's physical name becomes a reference to the macro variable named after the property.
   */
  public static void setWorkTableMacroVariable(AssociationProperty property, WorkTable workTable)
      throws MdException, RemoteException
  {
    // A property named "OUTTAB" gives the table the name "&OUTTAB".
    workTable.mdSetAttr("SASTableName", "&" + property.getName());
  }

  private static PrimaryType findFirst(String repositoryId, String type, String condition, MdObjectStore store)
      throws MdException
  {
    try
    {
      List found = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, repositoryId, type, 0,
          "<XMLSELECT search=\"*[" + condition + "]\"/>");
      // When several objects match, only the first one found is returned.
      return (found == null || found.isEmpty()) ? null : (PrimaryType) found.get(0);
    }
    catch (RemoteException e)
    {
      // Remote failures become an MdException with the same message and cause, so callers handle
      // one kind of error.
      throw new MdException(e.getMessage(), e);
    }
  }

  private static String quote(String s)
  {
    // Doubling each apostrophe keeps the value inside the quoted search literal: "a'b" becomes
    // "a''b".
    return s.replace("'", "''");
  }
}
