/*
 * Shows a metadata object's extended attributes as a read-only table, with one row holding the
 * name and value of each Extension entry. The constructor builds the model and fills it at once
 * through moveDataToView, which clears and reloads it and can be called again to refresh. An
 * object that is not a Root leaves the table empty. Read failures are logged instead of thrown,
 * and any rows added before a failure stay.
 */
package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The extended attributes tab of a metadata object's properties: the name and value of each extension of the object.
 */
public class WAExtAttrPropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  /**
   * Logs read failures, because moveDataToView declares no checked exceptions to pass them on.
   */
  private static final Logger m_log = Logger.getLogger(WAExtAttrPropertyTab.class);
  private static WAdminResource bundle = WAdminResource.getBundle(WAExtAttrPropertyTab.class);

  protected CMetadata m_metadata;
  private final DefaultTableModel m_model;

  public WAExtAttrPropertyTab(CMetadata metadata)
  {
    m_metadata = metadata;
    m_model = new DefaultTableModel(new Object[] {
        bundle.getString("WAExtAttrPropertyTab.Column.Name.txt"), bundle.getString("WAExtAttrPropertyTab.Column.Value.txt") }, 0)
    {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int row, int column)
      {
        // The table only reports the extensions, so no cell can be edited.
        return false;
      }
    };
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
    setName(bundle.getString("WAExtAttrPropertyTab.Title.txt"));
    // Fills the table during construction, which relies on m_model and m_metadata being set above.
    moveDataToView();
  }

  /** Shows the extended attributes of the object. */
  public void moveDataToView()
  {
    m_model.setRowCount(0);
    // Only a Root exposes extensions; any other object is shown with no rows.
    if (!(m_metadata instanceof Root))
      return;
    try
    {
      AssociationList list = ((Root) m_metadata).getExtensions();
      for (int i = 0; list != null && i < list.size(); i++)
      {
        Object o = list.get(i);
        // Entries that are not Extension instances are skipped.
        if (o instanceof Extension)
        {
          Extension ext = (Extension) o;
          // String.valueOf turns a null value into the text "null" instead of leaving an empty
          // cell.
          m_model.addRow(new Object[] { ext.getName(), String.valueOf(ext.getValue()) });
        }
      }
    }
    catch (RemoteException e)
    {
      // The rows read before the failure stay in the table.
      m_log.error("Unable to read the extended attributes", e);
    }
    catch (MdException e)
    {
      m_log.error("Unable to read the extended attributes", e);
    }
  }
}
