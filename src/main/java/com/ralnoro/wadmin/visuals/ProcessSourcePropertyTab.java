package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JScrollPane;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WAdminResource;

/**
 * The source code tab of a step: the code that the step runs, kept in the step's source code text. The code
 * may be edited; it is written back when the properties are saved.
 */
public class ProcessSourcePropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(ProcessSourcePropertyTab.class);

  protected CMetadata m_metadata;
  /** Whether the source may be associated with several servers. */
  protected boolean m_bMultipleServers;
  /** "true" when the source may reside on several servers. */
  protected String m_sSourceOnMultipleServers;
  protected final WATextArea m_txtSource = new WATextArea();

  public ProcessSourcePropertyTab(CMetadata metadata, boolean multipleServers, String sourceOnMultipleServers)
  {
    m_metadata = metadata;
    m_bMultipleServers = multipleServers;
    m_sSourceOnMultipleServers = sourceOnMultipleServers;
    setName(bundle.getString("ProcessSourcePropertyTab.Title.txt"));
    setLayout(new BorderLayout());
    add(new JScrollPane(m_txtSource), BorderLayout.CENTER);
    // Edits mark the tab as changed; moveDataToStore writes only then.
    listenForDataChangesTo(m_txtSource);
  }

  public boolean isMultipleServers()
  {
    return m_bMultipleServers;
  }

  /** Shows the step's source code. */
  public void moveDataToView() throws MdException, RemoteException
  {
    TextStore source = getSourceStore();
    // With no text store, or no stored text, the area shows empty.
    m_txtSource.setText(source == null || source.getStoredText() == null ? "" : source.getStoredText());
    // Cleared after filling, so the text just loaded does not count as an edit.
    setDataChanged(false);
  }

  /** Writes the code back into the step's source code text, when it has one. */
  public void moveDataToStore() throws MdException, RemoteException
  {
    TextStore source = getSourceStore();
    // Unchanged code is never written; with no text store, edits are not kept.
    if (source != null && isDataChanged())
      source.setStoredText(m_txtSource.getText());
  }

  private TextStore getSourceStore() throws MdException, RemoteException
  {
    // Only Root objects have source code here; a source code text that is not a TextStore also
    // gives null.
    if (!(m_metadata instanceof Root))
      return null;
    Text text = ((Root) m_metadata).getSourceCode();
    return text instanceof TextStore ? (TextStore) text : null;
  }
}
