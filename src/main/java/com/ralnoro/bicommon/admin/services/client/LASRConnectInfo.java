/*
 * Resolves, from a metadata physical table, the library, server tag, connection, host and port
 * needed to reach the server that holds the table. The constructor stores the table and calls
 * refresh. refresh follows the table to its first table package, then to that package's first
 * used-by package, then to that library's connection, and fills fields as it goes. It returns
 * false at the first missing or wrongly typed link, so fields set before that point keep their new
 * values and later ones keep their old ones. validate then rechecks only the cached host and port.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;

import java.rmi.RemoteException;

public class LASRConnectInfo {

  SASClientConnection m_connection;
  SASLibrary m_library;
  PhysicalTable m_table;
  String m_host;
  int m_port;
  String m_tag;

  public LASRConnectInfo(PhysicalTable table) throws MdException,
      RemoteException {
    m_table = table;
    // The result is dropped here, so a new object may be only partly filled. Callers find out
    // through validate or by calling refresh again.
    this.refresh();
  }

  public boolean refresh() throws MdException, RemoteException {

    if (m_table == null) {
      return false;
    }

    // get table package
    AssociationList lPackages = m_table.getTablePackages(true);
    if (lPackages == null || lPackages.size() == 0) {
      return false;
    }
    // Only the first entry is examined, and any further packages are ignored.
    Object pkg = lPackages.get(0);
    if (pkg == null) {
      return false;
    }

    // make sure the package is correct type.
    if (!(pkg instanceof DatabaseSchema)) {
      return false;
    }
    DatabaseSchema dbSchema = (DatabaseSchema) pkg;

    // get library for table
    AssociationList usedByPackages = dbSchema.getUsedByPackages();
    if (usedByPackages == null || usedByPackages.size() == 0) {
      return false;
    }
    Object ubpkg = usedByPackages.get(0);
    if (ubpkg == null) {
      return false;
    }

    // make sure the package is correct type.
    if (!(ubpkg instanceof SASLibrary)) {
      return false;
    }
    // The library is set before the connection is checked, so a false return below can still leave
    // it updated.
    m_library = (SASLibrary) ubpkg;

    // get the SASTAG for the lasr library.

    m_tag = getPropertyDefaultValue(m_library.getProperties(), "TAG");
    if (m_tag == null) {
      // A library with no TAG property gets the tag WORK.
      m_tag = "WORK";
    }

    // get connection for library
    m_connection = m_library.getLibraryConnection();
    if (m_connection == null) {
      return false;
    }

    // get port from connection
    m_port = m_connection.getPort();
    // get host from connection
    m_host = getPropertyDefaultValue(m_connection.getProperties(), "HOST");

    // A port of 0 fails here while a negative port passes; validate rejects both. The fields keep
    // whatever values were read.
    if ((m_port == 0) || (m_host == null) || (m_host.equals(""))) {
      return false;
    }

    return true;
  }

  /**
   * Scans the list in order and returns the default value of the first property whose name equals
   * key, ignoring case, so TAG matches a property named tag. It returns null when nothing matches.
   * Every entry is cast to Property.
   */
  private String getPropertyDefaultValue(AssociationList properties, String key)
      throws RemoteException {
    Property property = null;
    for (int i = 0; i < properties.size(); i++) {
      property = (Property) properties.get(i);
      System.out.print(property);
      if (property.getPropertyName().equalsIgnoreCase(key)) {
        return property.getDefaultValue();
      }
    }
    return null;
  }

  // validate that host & port are defined
  public boolean validate() {
    // Reads only the cached fields and makes no remote call. The table, library, connection and
    // tag are not checked.
    if ((m_host == null) || (m_host.equals(""))) {
      return false;
    }
    if (m_port <= 0) {
      return false;
    }
    return true;
  }

  // get host name from library
  private String getHost(SASLibrary library) throws MdException, RemoteException {
    String host;

    // extract it from library properties
    AssociationList lProperties = library.getProperties();
    // This key is looked up in the library's own properties, whereas refresh reads HOST from the
    // connection.
    host = getPropertyDefaultValue(lProperties,
        "Library.LASR.Property.Tag.Name.xmlKey.txt");

    return host;
  }

  public SASClientConnection getConnection() {
    return m_connection;
  }

  public void setConnection(SASClientConnection connection) {
    m_connection = connection;
  }

  public SASLibrary getLibrary() {
    return m_library;
  }

  public void setLibrary(SASLibrary library) {
    m_library = library;
  }

  public PhysicalTable getTable() {
    return m_table;
  }

  /**
   * Replacing the table does not rerun refresh. Host, port, tag, library and connection still
   * describe the previous table until refresh is called.
   */
  public void setTable(PhysicalTable table) {
    m_table = table;
  }

  public String getHost() {
    return m_host;
  }

  public int getPort() {
    return m_port;
  }

  public String getServerTag() {
    return m_tag;
  }

}
