/*
 * Lists the notes of a metadata object in a read-only table with two columns, one for the note's
 * name and one for its stored text. The constructor builds the table and fills it straight away,
 * and moveDataToView can be called again later to refresh it. Only a Root object is read; for any
 * other object the table stays empty.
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
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The notes tab of a metadata object's properties: the name and text of each note of the object.
 */
public class JOMANotesTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static final Logger m_log = Logger.getLogger(JOMANotesTab.class);
  private static WAdminResource bundle = WAdminResource.getBundle(JOMANotesTab.class);

  protected CMetadata m_metadata;
  private final DefaultTableModel m_model;

  public JOMANotesTab(CMetadata metadata)
  {
    m_metadata = metadata;
    m_model = new DefaultTableModel(new Object[] {
        bundle.getString("JOMANotesTab.Column.Name.txt"), bundle.getString("JOMANotesTab.Column.Value.txt") }, 0)
    {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int row, int column)
      {
        // No cell can be edited, because the tab has no step that writes changes back to the
        // notes.
        return false;
      }
    };
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
    setName(bundle.getString("JOMANotesTab.Title.txt"));
    moveDataToView();
  }

  /** Shows the notes of the object. */
  public void moveDataToView()
  {
    // The rows are emptied first, so a repeated call refreshes the table instead of adding the
    // same notes twice.
    m_model.setRowCount(0);
    if (!(m_metadata instanceof Root))
      return;
    try
    {
      AssociationList list = ((Root) m_metadata).getNotes();
      for (int i = 0; list != null && i < list.size(); i++)
      {
        Object o = list.get(i);
        // Entries that are not TextStore are skipped, so the table can have fewer rows than the
        // list has entries.
        if (o instanceof TextStore)
        {
          TextStore note = (TextStore) o;
          m_model.addRow(new Object[] { note.getName(), note.getStoredText() });
        }
      }
    }
    catch (RemoteException | MdException e)
    {
      // A failed read is logged rather than thrown, so the rows read before the failure stay in
      // the table and the constructor, which calls this method, still completes.
      m_log.error("Unable to read the notes", e);
    }
  }
}
