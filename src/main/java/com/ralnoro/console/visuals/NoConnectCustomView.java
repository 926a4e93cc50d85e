package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Read-only message view shown in place of a node's normal content when no connection can be used.
 */
public class NoConnectCustomView implements CustomViewInterface {

  protected NodeInterface m_node;
  protected WATextArea m_textArea;
  /**
   * One of NO_SERVER, NO_REPOSITORY or SERVER_PAUSED; any other value falls through to the paused
   * message.
   */
  protected int m_state;

	public static final int NO_SERVER = 0;
	public static final int NO_REPOSITORY = 1;
	public static final int SERVER_PAUSED = 2;

	protected static WAdminResource bundle =
		new WAdminResource(NoConnectCustomView.class);

	/**
	 * Class constructor.
	 * @param node The NodeInterface object.
	 * @param state The connection state to describe.
	 */
	public NoConnectCustomView(NodeInterface node, int state) {

	  m_node = node;
	  m_state = state;

    // Read once at construction, so the folder-view wording does not change if the view type
    // changes later.
    int viewType = ConsoleViewManager.getCurrentViewType();

	  m_textArea = new WATextArea();
		// read-only behavior
		m_textArea.setBehavior(1);
		m_textArea.setLineWrap(true);
		m_textArea.setWrapStyleWord(true);

		// Only the no-server case has folder-view wording; view type 1 selects it.
		if (m_state == NO_SERVER) {
      // folder view
      if (viewType == ConsoleViewInterface.FOLDER_VIEW) {
				m_textArea.setText(
					bundle.getString("NoConnectCustomView.Folders.NoServer.txt"));
      }
      else {
				m_textArea.setText(
					bundle.getString("NoConnectCustomView.NoServer.txt"));
      }
		}
		else if (m_state == NO_REPOSITORY) {
			m_textArea.setText(
				bundle.getString("NoConnectCustomView.NoRepos.txt"));
		}
		// SERVER_PAUSED
		else {
			m_textArea.setText(
			bundle.getString("NoConnectCustomView.Paused.txt"));
		}
	}
  /**
   * Returns the list of actions for the toolbar of this view.
   * @return java.util.List Always null; this view has no toolbar actions.
   */
  public List getToolBarActions() {
    // Callers must accept null here, not an empty list.
    return null;
  }
  /**
   * Returns the list of actions that are part of the context menu that
   * is displayed on this resource.
   * @return java.util.List Always null; this view has no context menu actions.
   */
  public List getContextMenuActions() {
    return null;
  }
  /**
   * Returns the NodeInterface object that owns this view.
   * @return NodeInterface The owner of this view.
   */
  public NodeInterface getNode() {
    return m_node;
  }
  /**
   * Returns the Swing component that this view uses to display the custom
   * view.
   * @return java.awt.Component The Swing component used by this view.
   */
  public Component getComponent() {
		// A new panel is built on every call around the same text area, so the text area moves to
		// whichever panel was built last.
		JPanel panel = new JPanel();
		panel.setOpaque(true);
		GridBagLayout gbl = new GridBagLayout();
		panel.setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Six pixels each side keep the text off the panel edges, and BOTH fill lets it wrap to
		// the panel width.
		gbc.insets = new Insets(0, 6, 0, 6);

		gbl.setConstraints(m_textArea, gbc);
		panel.add(m_textArea);
		// Uses the list background so the message matches the list and tree views around it.
		panel.setBackground(UIManager.getColor("List.background"));
		return panel;
  }
  /**
   * A PluginChangeEvent has occurred.  This view ignores it.
   * @param event PluginChangeEvent.
   * @see PluginChangeEvent
   */
	public void pluginChange(PluginChangeEvent event) {
	}
}
