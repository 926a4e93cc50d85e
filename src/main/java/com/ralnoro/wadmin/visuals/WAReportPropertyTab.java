/*
 * Presents a Report's type and source location as a property tab by wrapping a ReportPanel, to
 * which it hands data exchange, validation and editability. The tab holds no data of its own.
 */
package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Report;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The report tab of a report's properties: the report's type and the location of its source, edited in a
 * {@link ReportPanel}.
 */
public class WAReportPropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(WAReportPropertyTab.class);

  protected final ReportPanel m_pnlReport;

  public WAReportPropertyTab(CMetadata metadata)
  {
    // The cast requires a Report; any other metadata type throws ClassCastException here.
    m_pnlReport = new ReportPanel((Report) metadata);
    setName(bundle.getString("WAReportPropertyTab.Title.txt"));
    setLayout(new BorderLayout());
    add(m_pnlReport, BorderLayout.CENTER);
  }

  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    // The panel's result is returned unchanged, in both directions of the exchange.
    return m_pnlReport.doDataExchange(saveToModel);
  }

  public boolean validateData()
  {
    return m_pnlReport.validateData();
  }

  public void setEditable(boolean editable)
  {
    // Sets the tab's own state first, then the panel's, so both share the same editable state.
    super.setEditable(editable);
    m_pnlReport.setEditable(editable);
  }
}
