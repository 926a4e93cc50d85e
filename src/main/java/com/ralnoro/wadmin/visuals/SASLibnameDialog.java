/*
 * Shows a SAS library's access path in a dialog whose main panel is set read-only. The inner panel
 * builds a name label and a wrapping text area in initialize. populateStore fetches three
 * associations of the library from the metadata server and derives the access path into
 * m_sLibname. moveDataToView copies that string into the text area, so it shows whatever
 * populateStore last stored, or null if it has not run.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/*
 * SASLibnameDialog.java
 */


public class SASLibnameDialog extends WAStandardDialog
{
        private static WAdminResource bundle = WAdminResource.getBundle(SASLibnameDialog.class);


  /**
   * SASLibnameDialog constructor
   *
   * @param metadata SASLibrary
   */
  public SASLibnameDialog(SASLibrary metadata) {
    super(Workspace.getWorkspace(), bundle.getString("SASLibnameDialog.Title.txt"), true);

    // The panel gets the library itself; its own metadata field is typed more loosely, so
    // populateStore casts it back.
    cSASLibnamePanel m_pnlSASLibname = new cSASLibnamePanel(metadata);

    this.setMainPanel(m_pnlSASLibname);
    this.setEditable(false);

    this.setHelpProduct("wdb");//NON-NLS-1
    this.setHelpTopic("display_libname");//NON-NLS-1  
  }

  /**
   * @exclude
   * cSASLibnamePanel class
   */
  class cSASLibnamePanel extends WAPanel {

    protected CMetadata m_metadata;

    protected JLabel m_labelField;
    protected JScrollPane m_labelScroll;
    protected WATextArea m_libnameField;
    protected JScrollPane m_libnameScroll;
    protected String m_sLibname;

    /**
     * cSASLibnamePanel constructor
     *
     * @param metadata CMetadata
     */
    public cSASLibnamePanel(CMetadata metadata) {
      m_metadata = metadata;

      initialize();
      layoutWidgets();
    }

    /**
     * controls placement of gui components
     *
     */
    @Override
    public void initialize() {
      try {
        // getName is a remote call. Because the whole body is one try block, a RemoteException
        // here skips creating and laying out every widget below.
        m_labelField = new JLabel(bundle.formatString("SASLibnameDialog.LibnameLabel.fmt", m_metadata.getName()));

        m_libnameField = new WATextArea();
        m_libnameField.setLineWrap(true);
        m_libnameField.setWrapStyleWord(true);
        m_libnameField.setBehavior(2);
        m_libnameField.setAutoSelect(false);

        Font font = m_libnameField.getFont();

        // Only the font family changes; style and size are copied from the area's current font.
        m_libnameField.setFont(new Font("Monospaced", font.getStyle(), font.getSize()));

        m_libnameScroll = new JScrollPane(m_libnameField);
        m_libnameScroll.setBorder(new BevelBorder(BevelBorder.LOWERED));
        m_libnameScroll.setPreferredSize(new Dimension(500, 200));

        this.setLayout(new GridBagLayout());
        add(m_labelField, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
        // The label row has weighty 0 and fills horizontally. The scroll pane has weighty 1.0 and
        // BOTH fill, so it takes all extra space when the dialog grows.
        add(m_libnameScroll, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(2,0,0,0),0,0));
      }
      catch (RemoteException ex) {
        Workspace.handleRemoteException(ex);
      }
    }

    /**
     * shows the libname text in the view
     *
     */
    @Override
    public void moveDataToView() {
      m_libnameField.setText(m_sLibname);
      // Puts the caret back at the start so long text is shown from its beginning.
      m_libnameField.setCaretPosition(0);
    }

    /**
     * populates all local data
     *
     */
    @Override
    public void populateStore() throws MdException,
                               RemoteException {

      // These three associations of the library are loaded before LibraryUtil computes the access
      // path from it.
      List lAssociations = new ArrayList(2);

      lAssociations.add("DeployedComponents");
      lAssociations.add("UsingPackages");
      lAssociations.add("Properties");

      // Passed unchanged to the fetch as its option flags.
      int fFlags = 24840;

      Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(m_metadata, null, lAssociations, null, fFlags);
      // The cast holds because this dialog's constructor only accepts a SASLibrary.
      m_sLibname = LibraryUtil.getAccessPath((SASLibrary)m_metadata);
    }

    /**
     * validates the data entry in the gui
     *
     * @return boolean
     */
    @Override
    public boolean validateData() {
      return true;
    }
  }
}
