/*
 * Shows, for one physical table, the SAS library holding it, the names of that library's deployed
 * servers, and, for a DBMS library only, its database schema, all in fields set read-only.
 * populateStore fetches the table's packages with a template, uses LibraryUtil to find the
 * library, and stores the library, schema and server list in fields. moveDataToView reads those
 * fields and writes a name or a bundle message into each text area. Hiding and showing the schema
 * area depends on the library flag checked in both methods.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * SASLibraryServerDialog handles the display of library servers read
 * from a physical table.
 *
 */
public class SASLibraryServerDialog extends WAStandardDialog
{
        private static WAdminResource bundle = WAdminResource.getBundle(SASLibraryServerDialog.class);


  /**
   * SASLibraryServerDialog constructor
   *
   * @param metadata PhysicalTable
   */
  public SASLibraryServerDialog(PhysicalTable metadata) {
    super(Workspace.getWorkspace(), bundle.getString("SASLibraryServerDialog.Title.txt"), true);

    cSASLibraryServerPanel pnlSASLibrary = new cSASLibraryServerPanel(metadata);

    // The size is set on the panel itself, so the dialog's layout starts from 500 by 200.
    pnlSASLibrary.setPreferredSize(new Dimension(500, 200));

    this.setMainPanel(pnlSASLibrary);
    this.setEditable(false);

    this.setHelpProduct("wdb");//NON-NLS-1
    this.setHelpTopic("display_lib_server");//NON-NLS-1
  }

  /**
   * @exclude
   * cSASLibraryServerPanel class
   */
  class cSASLibraryServerPanel extends WAPanel {

    protected PhysicalTable             m_metadata;
    protected WATextArea                m_serverName;
    protected JScrollPane               m_serverScroll;
    protected WATextArea                m_libraryName;
    protected WATextArea                m_schemaName;
    protected AssociationList           m_servers;
    protected String                    m_sLibname;
    protected SASLibrary                m_lib;
    protected DatabaseSchema            m_dbSchema;

    protected boolean m_isDBMSLibname = true;

    /**
     * cSASLibraryServerPanel constructor
     *
     * @param metadata PhysicalTable
     */
    public cSASLibraryServerPanel(PhysicalTable metadata) {
      m_metadata = metadata;

      initialize();
      layoutWidgets();
    }

        /**
         *      initializes all gui components
         *
         */
    @Override
    public void initialize() {
      m_libraryName = new WATextArea();
      m_libraryName.setBehavior(1);
      m_libraryName.setAutoSelect(false);
      // The library name sits in a titled, lowered bevel border with no scroll pane; only the
      // server list scrolls.
      m_libraryName.setBorder(new TitledBorder(new BevelBorder(BevelBorder.LOWERED), bundle.getString("SASLibraryServerDialog.Library.Label.txt")));

      m_serverName = new WATextArea();
      m_serverName.setLineWrap(true);
      m_serverName.setWrapStyleWord(true);
      m_serverName.setBehavior(2);
      m_serverName.setAutoSelect(false);

      // Servers are shown one per line and may be many, hence the scroll pane.
      m_serverScroll = new JScrollPane(m_serverName);
      m_serverScroll.setBorder(new TitledBorder(new BevelBorder(BevelBorder.LOWERED), bundle.getString("SASLibraryServerDialog.AppServer.Label.txt")));

      m_schemaName = new WATextArea();
      m_schemaName.setBehavior(1);
      m_schemaName.setAutoSelect(false);
      m_schemaName.setBorder(new TitledBorder(new BevelBorder(BevelBorder.LOWERED), bundle.getString("SASLibraryServerDialog.Schema.Label.txt")));
      // Hidden until moveDataToView finds a DBMS library.
      m_schemaName.setVisible(false);

      this.setLayout(new GridBagLayout());

      // Three stacked rows. Only the server row has weighty 1.0, so it alone absorbs extra height.
      add(m_libraryName, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
      add(m_serverScroll, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));
      add(m_schemaName, new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,0,0),0,0));
    }

    /**
     * Controls the moving of data from the database to the developer view
     *
     */
    @Override
    public void moveDataToView() throws RemoteException {

      // With no library, the message goes into the library field and the schema area stays hidden.
      if (m_lib != null) {
        m_libraryName.setText(m_lib.getName());
        if (m_lib.getIsDBMSLibname() == 1)
          m_schemaName.setVisible(true);
      }
      else
        m_libraryName.setText(bundle.getString("SASLibraryServerDialog.NoLibraryMessage.txt"));

      // The schema text is set even while the area is hidden; without a schema the bundle message
      // is used.
      if (m_dbSchema != null)
        m_schemaName.setText(m_dbSchema.getName());
      else
        m_schemaName.setText(bundle.getString("SASLibraryServerDialog.NoSchemaMessage.txt"));

      // Names are appended, with a newline before each name after the first: servers A and B give
      // "A\nB". When no library was found m_servers stays null, and the area gets no text.
      if (m_servers != null) {
        for (int i = 0;i < m_servers.size();i++) {
          if (i > 0)
            m_serverName.append("\n");

          DeployedComponent server = (DeployedComponent)m_servers.get(i);

          m_serverName.append(server.getName());
        }

        // An empty server list shows the no-server message instead.
        if (m_servers.size() == 0)
          m_serverName.append(bundle.getString("SASLibraryServerDialog.NoServerMessage.txt"));
      }

      m_serverName.setCaretPosition(0);
    }

    /**
     * populates the data store
     *
     */
    @Override
    public void populateStore() throws MdException,
                               RemoteException {

      // Cleared first, so a fetch that throws before the lookup below leaves no library from an
      // earlier call.
      m_lib = null;

      // The template asks for each SASLibrary's DeployedComponents and each DatabaseSchema's
      // UsedByPackages, fetched through the table's TablePackage association. The flag value is
      // passed unchanged.
      String template = "<Templates>"+
                        "<SASLibrary><DeployedComponents/></SASLibrary>"+
                        "<DatabaseSchema><UsedByPackages/></DatabaseSchema>"+
                        "</Templates>";
      Vector complex = new Vector();

      complex.add("TablePackage");

      Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(m_metadata, null, complex, template,
                                 24588);

      AssociationList tablePackages = m_metadata.getTablePackages();

      m_lib = LibraryUtil.findLibraryForTable(tablePackages);

      // A schema is looked for only in a DBMS library. Each package is cast to RelationalSchema,
      // so any other type would throw ClassCastException. If several packages are DatabaseSchema,
      // the last one in the list is kept.
      if (m_lib != null && m_lib.getIsDBMSLibname() == 1) {
        for (int i = 0;i < tablePackages.size();i++) {
          RelationalSchema tablePackage = (RelationalSchema)tablePackages.get(i);

          if (tablePackage instanceof DatabaseSchema) {
            m_dbSchema = (DatabaseSchema)tablePackage;
          }
        }
      }

      if (m_lib != null) {
        // Servers are read only when a library was found.
        m_servers = m_lib.getDeployedComponents();
      }
    }

    /**
     * Validates the data in the entry fields
     *
     * @return boolean
     */
    @Override
    public boolean validateData() {
      // Nothing is editable, so there is nothing to reject.
      return true;
    }
  }
}
