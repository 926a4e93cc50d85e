package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;


import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;

/**
 * The sort tab of a sort step: the columns to sort by, in order, each followed by DESCENDING when it is sorted
 * down ("a descending b"); kept in the step's "SortByColumns" attribute.
 */
public class SASSortByPropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(SASSortByPropertyTab.class);

  protected CMetadata m_metadata;
  protected final WATextField m_tfSortBy = new WATextField();

  public SASSortByPropertyTab(CMetadata metadata)
  {
    m_metadata = metadata;
    setName(bundle.getString("SASSortByPropertyTab.title.txt"));
    setLayout(new BorderLayout());
    add(m_tfSortBy, BorderLayout.NORTH);
    listenForDataChangesTo(m_tfSortBy);
  }

  public void moveDataToView() throws MdException, RemoteException
  {
    // Objects that are not Root, or a missing attribute, show an empty field.
    String value = m_metadata instanceof Root ? ((Root) m_metadata).mdAttr("SortByColumns") : null;
    m_tfSortBy.setText(value == null ? "" : value);
    // Cleared after filling, so the loaded value does not count as an edit.
    setDataChanged(false);
  }

  public void moveDataToStore() throws MdException, RemoteException
  {
    // Written only when edited, and trimmed: " a descending b " is stored as "a descending b".
    if (m_metadata instanceof Root && isDataChanged())
      ((Root) m_metadata).mdSetAttr("SortByColumns", m_tfSortBy.getText().trim());
  }
}
