/*
 * A Swing panel that edits a report's type string and its single location, which is held in a
 * SourceCodePanel. The no-argument constructor builds the widgets and then lays them out. The
 * report comes from the other constructor or from setMetadataObject, and it must be set before
 * doDataExchange runs. doDataExchange copies data between the widgets and the report in either
 * direction. Edits to the type field are recorded by the panel's undo manager, and
 * getReportObjectInfo turns the location panel's current values into a multi-line text summary.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Report;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public class ReportPanel extends WAPanel {
  protected JLabel         m_lblReportType;
  protected WATextField    m_tfReportType;
  protected SourceCodePanel m_pnlLocation;
  /**
   * Holds the value last passed to setEditable and starts as true.
   */
  protected boolean        m_bEditable = true;
  protected Report         m_metadata;

  private static WAdminResource bundle = WAdminResource.getBundle(ReportPanel.class);


  /**
   * Runs the no-argument constructor first so the widgets exist before the report is stored; the
   * widgets stay empty until doDataExchange(false) fills them.
   */
  public ReportPanel(Report inReport) {
    this();
    m_metadata = inReport;
  }

  public ReportPanel() {
    initialize();
    layoutWidgets();
  }

  protected void initialize() {
    m_lblReportType = new JLabel(bundle.getString( "ReportPanel.lblReportType.txt"));
    // The mnemonic is the first character of the resource string, so that string must not be
    // empty.
    m_lblReportType.setDisplayedMnemonic(bundle.getString("ReportPanel.lblReportType.mnem").charAt(0));
    m_tfReportType = new WATextField();
    m_lblReportType.setLabelFor(m_tfReportType);
    // Each edit to the field's document goes to the undo manager through DocUndoableEditListener,
    // and the field is also passed to listenForDataChangesTo.
    m_tfReportType.getDocument().addUndoableEditListener(
        new DocUndoableEditListener());
    listenForDataChangesTo(m_tfReportType);
    m_tfReportType.setToolTipText(bundle.getString("ReportPanel.tfReportType.ToolTip.txt"));
    m_pnlLocation = new SourceCodePanel();
  }

  /**
   * Row 0 holds the label, which takes no extra width, and the text field, whose weightx of 1.0
   * stretches it across. Row 1 holds the titled location border, which spans both columns. The
   * 10-pixel insets below row 0 and above row 1 separate the rows.
   */
  protected void layoutWidgets() {
    WAPanel pnlBorder = new WAPanel();
    pnlBorder.setBorder(BorderFactory.createTitledBorder( bundle.getString("ReportPanel.LocationBorder.txt")));
    pnlBorder.setLayout(new GridBagLayout());
    pnlBorder.add(m_pnlLocation, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            5, 5, 5, 5), 0, 0));

    setLayout(new GridBagLayout());
    add(m_lblReportType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0,
            10, 5), 0, 0));
    add(m_tfReportType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 10, 0), 0, 0));
    add(pnlBorder, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 0, 0, 0), 0, 0));
  }

  public boolean validateData() {
    // Only the location panel decides validity; the report type text is not checked.
    return (m_pnlLocation.validateData());
  }

  /**
   * Any exception, including MdException and RemoteException, is caught and logged, and the method
   * returns false instead of throwing.
   */
  public boolean doDataExchange(boolean saveToModel) throws MdException,
      RemoteException {
    try {
      if (saveToModel) {
        // The location panel saves first so that getTextObject returns the edited location.
        m_pnlLocation.doDataExchange(true);
        AssociationList alReportLocations = m_metadata.getReportLocations();
        // flushAll followed by at most one add leaves the report with zero or one location; a null
        // Text leaves the list empty.
        alReportLocations.flushAll();
        Text mdText = m_pnlLocation.getTextObject();
        if (mdText != null) {
          alReportLocations.add(mdText);
        }
        alReportLocations.setState(16);
        m_metadata.setReportType(m_tfReportType.getText());
      }  else {// Populate fields from metadata object
        m_tfReportType.setText(m_metadata.getReportType());
        AssociationList al = m_metadata.getReportLocations();
        // With no stored locations, the location panel keeps whichever metadata object it already
        // held before loading.
        if (al.size()>0)
          m_pnlLocation.setMetadataObject((Text) al.get(0));
        m_pnlLocation.doDataExchange(false);
      }
    } catch (Exception e) {
      Workspace.getDefaultLogger().error("", e);
      return false;
    }
    return true;
  }

  /**
   * Applies the same flag to the panel, the type field and the location panel.
   */
  public void setEditable(boolean bEditable) {
    super.setEditable(bEditable);
    m_tfReportType.setEditable(bEditable);
    m_pnlLocation.setEditable(bEditable);
    m_bEditable = bEditable;
  }

  // ///////////////////////////////////////////////////
  // //////////// Public Methods //////////////////////
  // ///////////////////////////////////////////////////
  public void setMetadataObject(Report inReport) {
    m_metadata = inReport;
  }

  public String getReportType() {
    return m_tfReportType.getText();
  }

  public String getReportObjectType() {
    return m_pnlLocation.getSourceType();
  }

  /**
   * Starts with a header and a newline plus five spaces, then adds one labelled line per value for
   * the current source type. For type 2 that gives host, library, catalog and entry, in that
   * order. Any type other than 1, 2 or 3 returns only the header and the indent.
   */
  public String getReportObjectInfo() {
    final int FileSourceType = 1;
    final int SASSourceType = 2;
    final int MetaSourceType = 3;

    String strInfo = bundle.getString( "ReportPanel.LocationInfo.txt") + "\n     ";
    int iSourceType = m_pnlLocation.getSourceTypeEnum();

    // For example, type 1 produces the header, a newline, five spaces, the path label, two spaces
    // and the path.
    if (iSourceType == FileSourceType)
      strInfo = strInfo + bundle.getString( "RemoteFilePanel.lblPath.txt") + "  "
          + m_pnlLocation.getPath();

    else if (iSourceType == SASSourceType)
      strInfo = strInfo + bundle.getString( "SourceCodePanel.lblHost.txt") + "  "
          + m_pnlLocation.getSASHostLoc() + "\n     " + bundle.getString( "SourceCodePanel.lblLibrary.txt")
          + "  " + m_pnlLocation.getLibrary() + "\n     " + bundle.getString( "SourceCodePanel.lblCatalog.txt") + "  "
          + m_pnlLocation.getCatalog() + "\n     " + bundle.getString( "SourceCodePanel.lblCatEntry.txt") + "  "
          + m_pnlLocation.getCatEntry();

    else if (iSourceType == MetaSourceType)
      strInfo = strInfo + bundle.getString( "SourceCodePanel.lblName.txt") + "  "
          + m_pnlLocation.getMetaName() + "\n     " + bundle.getString( "SourceCodePanel.lblDesc.txt")
          + "  " + m_pnlLocation.getMetaDesc();

    return strInfo;
  }

  // /////////////////////////////////////////////////////
  // /////////////// Private Support Classes ////////////
  // /////////////////////////////////////////////////////
  class DocUndoableEditListener implements UndoableEditListener {
    /**
     * Passes the Swing edit to the enclosing panel's undo manager so that changes to the report
     * type can be undone.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
      getWAUndoManager().addEdit(e.getEdit());
    }
  }
}
