package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.models.HelpKeyListener;
import com.ralnoro.console.models.RefreshKeyListener;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.plugins.Root.RootNode;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.IdentityUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Plugin navigation tree for the console: renders plugin nodes, builds their right-click and
 * keyboard context menus, and keeps selection on a surviving node when plugins change.
 */
public class ConsolePluginTree extends ConsoleDNDTree {
	private static final long serialVersionUID = 9200000001L;
	protected ConsoleTreeSelectionModel m_selectionModel;
	protected MainConsole m_console;
	protected static WAdminResource bundle = new WAdminResource(ConsolePluginTree.class);

	public ConsolePluginTree(MainConsole console) {
		super();
		m_console = console;
		// Runs before the key and focus listeners are attached, so the popup menu and selection
		// model exist before any event can reach them.
		_initialize();

		addKeyListener(new HelpKeyListener(console));
		addKeyListener(new ConsoleTreeKeyListener(console));
		addKeyListener(new RefreshKeyListener(console));
		addFocusListener(new PluginTreeFocusListener());
	}

	//Get the console
	public ConsoleInterface getConsole() {
		return m_console;
	}

	//  Misc initialization  //

	protected void _initialize() {
		// Left as is when already set; _buildPopupMenu replaces it anyway on every menu request.
		if (m_popMenu == null) {
			m_popMenu = new ToolTipStrippingJPopupMenu();
		}

		setRootVisible(true);
		setCellRenderer(new ConsoleTreeCellRenderer(this));

		// set row height
		int rowheight = 18;

		// if high contrast mode, change to 32
		if (FontUtil.isHighContrast()) {
			// High contrast rows are taller to fit the larger font; ConsolePluginView may later
			// override this with its own height.
			rowheight = 32;
		}
		setRowHeight(rowheight);

		// add a mouse listener that is triggered on mouse-up
		MouseInputAdapter mouseListener = new MouseInputAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Acts on button release, not press, so the row under the pointer is selected
				// first and the menu is then built for that row.
				if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // Right mouse button
				{
					int selectedRow =
							ConsolePluginTree.this.getRowForLocation(e.getX(), e.getY());
					TreePath selectedPath =
							ConsolePluginTree.this.getPathForLocation(e.getX(), e.getY());
					// A right-click on empty space below the last row gives -1, and then no
					// selection change and no menu happen.
					if (selectedRow != -1) {
						ConsolePluginTree.this.setSelectionRow(selectedRow);
						_buildPopupMenu(selectedPath);
						m_popMenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}

			}
		};
		// add trigger
		addMouseListener(mouseListener);

		// add custom selection model
		m_selectionModel = new ConsoleTreeSelectionModel();
		// The selection model is kept in m_selectionModel so plugins can register it as a
		// PluginChangeListener and it can be removed again later.
		setSelectionModel(m_selectionModel);
		setBackground(UIManager.getColor("List.background"));
	}

	/**
	 * Builds a fresh popup for the node at the end of path; anything that is not a NodeInterface
	 * leaves the new popup empty.
	 */
	protected void _buildPopupMenu(TreePath path) {
		//  Clear the popup menu
		m_popMenu = new ToolTipStrippingJPopupMenu();

		Object node = path.getLastPathComponent();

		if (node != null) {
			if (node instanceof NodeInterface) {
				NodeInterface currentNode = (NodeInterface) node;
				boolean needSeparator = false;

				//
				//  Check for not connected
				//
				if ((currentNode.getPlugin().needsConnection())
						&& (!(currentNode.getPlugin().getConsole().isConnected()))) {
					// A plugin that needs a connection while the console is offline offers only
					// Refresh and About on its root, and an empty menu on every other node.
					if (currentNode == currentNode.getPlugin().getRootNode()) {
						RefreshAction refreshAction = new RefreshAction(currentNode,
								ConsoleViewManager.getCurrentView());
						ConsoleAction consoleRefreshAction = new ConsoleAction(refreshAction);
						m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleRefreshAction));
						//
						//  Add the about...
						//
						ConsoleAction consoleAboutAction = new ConsoleAction(new AboutAction(m_console,
								currentNode.getPlugin()));
						m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleAboutAction));
					}
					//
					//  Only add the refresh and about actions
					//
					return;

				}
				//  Build a list to hold all the actions
				List actionList = new Vector(0);
				// add all the node actions to the actionList
				List nodeActions = currentNode.getContextMenuActions();
				// Plugin actions come first, then the console's extended actions, and both lists
				// may be null.
				if (nodeActions != null) {
					actionList.addAll(nodeActions);
				}

				/**
				 * BEGIN EXTENDED CONTEXT MENU ACTIONS OPTIONS.
				 */
				Action[] extendedActions = m_console.getExtendedContextMenuActions(currentNode);
				for (int index = 0; (extendedActions != null) && (index < extendedActions.length); index++) {
					actionList.add(extendedActions[index]);
				}
				/**
				 * END EXTENDED CONTEXT MENU ACTIONS OPTIONS.
				 */
				// if root node, put refresh on the context menu
				if (currentNode == currentNode.getPlugin().getRootNode()) {
					RefreshAction refreshAction = new RefreshAction(currentNode,
							ConsoleViewManager.getCurrentView());
					ConsoleAction consoleRefreshAction = new ConsoleAction(refreshAction);
					m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleRefreshAction));
				} else {
					// if the node is not a leaf put in an open action.
					if (!(currentNode.isLeaf())) {
						OpenAction openAction = new OpenAction(this, path);
						ConsoleAction consoleOpenAction = new ConsoleAction(openAction);
						// Open stays in the menu for an expanded node but is disabled, so item
						// positions do not shift.
						if (isExpanded(path)) {
							consoleOpenAction.setEnabled(false);
						}

						m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleOpenAction));
					}
					//
					// if the node is not the root, put in refresh
					//
					RefreshAction refreshAction = new RefreshAction(currentNode,
							ConsoleViewManager.getCurrentView());

					ConsoleAction consoleRefreshAction = new ConsoleAction(refreshAction);
					m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleRefreshAction));

				}
				//  add a separator...
				needSeparator = true;
				//
				// Create a blank icon
				//
				Icon blankIcon = null;
				blankIcon =
						Resources.getImageIcon(
								bundle.getString("Common.BlankIcon.image"),
								16);
				//
				// Create popup list from array
				//
				Object[] actions = actionList.toArray();
				// for each action, if the action is a submenu
				// create a submenu, else add a popup item to
				// the popup list
				for (int i = 0; i < actions.length; i++) {
					// Plugin lists may hold null entries; each one turns into a separator here and
					// is never wrapped as an action.
					Action actionObject = (Action) actions[i];
					//
					// Check for a submenu to make
					//
					if (actionObject instanceof SubmenuAction) {
						SubmenuAction submenuAction = (SubmenuAction) actionObject;
						// create the submenu from the submenu action object
						JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
						if (needSeparator) {
							m_popMenu.addSeparator();
							needSeparator = false;
						}
						m_popMenu.add(submenu);
						//
						// else check for a null object...
						// if null, add a separator...
					} else if (actionObject == null) {
						m_popMenu.addSeparator();
						needSeparator = false;
						//
						// The last option is the object is just
						// a regular action, so put it on the
						// menu
						//
					} else {
						// put a blank icon in if there isn't
						// one there...makes the names line up
						// nicely
						if (actionObject.getValue(Action.SMALL_ICON) == null) {
							// The blank icon is written into the shared Action, so it stays set
							// for any later menu or toolbar that uses the same object.
							actionObject.putValue(Action.SMALL_ICON, blankIcon);
						}

						Action newAction = actionObject;
						ConsoleAction newConsoleAction = new ConsoleAction(newAction);
						m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(newConsoleAction));
					}
				}

				// add about
				Action aboutAction = null;
				if (currentNode == currentNode.getPlugin().getRootNode()) {
					//
					// Check to see if it is the server root node.
					// if it is, use the console's about action.
					//
					if (currentNode instanceof RootNode) {
						aboutAction = new AboutSMCAction(m_console);
					} else {
						aboutAction = new AboutAction(m_console, currentNode.getPlugin());
					}
					ConsoleAction consoleAboutAction = new ConsoleAction(aboutAction);
					if (needSeparator) {
						needSeparator = false;
						m_popMenu.addSeparator();
					}
					m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleAboutAction));
				} else {
					boolean hasProperties = displaysProperties(currentNode);
					if (hasProperties) {
						PropertyAction propertiesAction = new PropertyAction(currentNode,
								ConsoleViewManager.getCurrentView());
						ConsoleAction consolePropertiesAction = new ConsoleAction(propertiesAction);
						if (needSeparator) {
							needSeparator = false;
							m_popMenu.addSeparator();
						}
						//
						//  Check the server status and that the
						//  user is NOT an admin.
						//
						if ((currentNode != null) && (currentNode.getPlugin() != null)) {
							// Status 3 combined with a plugin that needs a connection makes
							// Properties read-only for users who are not administrators; they can
							// still open it.
							if ((currentNode.getPlugin().needsConnection()) && (((MainConsole) getConsole()).getServerStatus() == 3)) {
								//
								//  Check the user and if they are NOT an admin
								//  disable the menu item (they can look, but not
								//  touch).
								//
								if (!IdentityUtil.isAdministrator(Workspace.getMdFactory())) {
									consolePropertiesAction.setEnabled(false);
								}
							}
						}
						m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consolePropertiesAction));
					}
				}
			}
		}
	}

	/**
	 * Looks up an optional no-argument displaysSASMCProperties method on the node by reflection;
	 * if the method is missing or throws, or the result cannot be read as a Boolean, the answer is
	 * true.
	 */
	protected boolean displaysProperties(NodeInterface node) {
		boolean ret = true;
		try {
			// get packaged class and method
			Method callback =
					node
							.getClass()
							.getMethod("displaysSASMCProperties", (Class[]) null);
			//
			//  execute plugin method
			//
			Boolean result = (Boolean) callback.invoke(node, (Object[]) null);
			ret = result.booleanValue();

		} catch (Throwable t) {
		}
		return ret;
	}

	class ConsoleTreeCellRenderer extends DefaultTreeCellRenderer
			implements TreeCellRenderer {
		private static final long serialVersionUID = 9200000001L;

		public ConsoleTreeCellRenderer(JTree source) {
			super();

		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// A new label is built for every paint instead of reusing this renderer, so colours
			// and fonts never carry over from one row to another.
			JLabel label = new JLabel();
			FontUtil.setFontForHC(label);

			if (value instanceof NodeInterface) {
				NodeInterface node = (NodeInterface) value;

				// Item text
				label.setText(node.getName());
				//
				// Item icon
				//
				int iconSize = 16;
				// A node with no 16-pixel icon gets the bundle's default icon, so every row keeps
				// the same text indent.
				if (node.getIcon(iconSize) == null) {
					ImageIcon icon =
							Resources.getImageIcon(
									bundle.getString("MainConsole.ImageIcon.DefaultIcon.image"),
									iconSize);
					label.setIcon(icon);
				} else {
					label.setIcon(node.getIcon(iconSize));
				}
			}
			label.setOpaque(true);
			//	Check to see what was last selected
			int treeLastSelected = ConsolePluginTree.this.m_console.getViewLastSelected();

			// Full highlight is used only when the tree is the last-selected view (0) and the row
			// has focus; any other selected row gets the inactive colours.
			if (selected && (treeLastSelected == ConsoleViewInterface.PLUGIN_VIEW) && hasFocus) {
				label.setBackground(SystemColor.textHighlight);
				label.setForeground(SystemColor.textHighlightText);
			} else if ((selected && (treeLastSelected != ConsoleViewInterface.PLUGIN_VIEW)) ||
					(selected && (treeLastSelected == ConsoleViewInterface.PLUGIN_VIEW) && !hasFocus)) {
				// Foreground and background UI keys are swapped on purpose, which gives the
				// inverted inactive look; a missing colour falls back to the text field
				// background.
				Color background =
						UIManager.getColor("TextField.inactiveForeground");
				Color foreground =
						UIManager.getColor("TextField.inactiveBackground");
				if (foreground == null) {
					foreground = UIManager.getColor("TextField.background");
				}
				label.setBackground(background);
				label.setForeground(foreground);
			} else {
				// be sure to set background color to new value
				label.setBackground(UIManager.getColor("List.background"));
				label.setForeground(SystemColor.textText);
			}
			return label;
		}
	}

	/**
	 * Single-selection model that moves the selection when plugins report changes, so it never
	 * points at a removed node.
	 */
	class ConsoleTreeSelectionModel extends DefaultTreeSelectionModel
			implements PluginChangeListener {
		private static final long serialVersionUID = 9200000001L;

		public ConsoleTreeSelectionModel() {
			super();
			setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}

		public void pluginChange(PluginChangeEvent evt) {

			int eventType = evt.getEventType();
			NodeInterface parent = evt.getParentNode();

			if (eventType == 0) {
				TreePath currentPath = getSelectionPath();
				TreePath parentPath = parent.getTreePath();
				// Type 0 moves selection up to the parent only when it was inside that parent's
				// subtree, or when nothing was selected.
				if (parentPath.isDescendant(currentPath) || currentPath == null) {
					ConsolePluginTree.this.makeVisible(parentPath);
					setSelectionPath(parentPath);

					ConsolePluginTree.this.scrollPathToVisible(parentPath);
				}
			} else if (eventType == 4) {
				TreePath selPath = parent.getTreePath();
				ConsolePluginTree.this.makeVisible(selPath);
				setSelectionPath(selPath);
				ConsolePluginTree.this.scrollPathToVisible(selPath);
				if (!ConsolePluginTree.this.hasFocus()) {
					ConsolePluginTree.this.requestFocus();
				}
			} else if (eventType == 3) {
				TreePath currentPath = getSelectionPath();
				if (currentPath == null) {
					TreePath selPath = evt.getParentNode().getTreePath();
					setSelectionPath(selPath);

				}
			} else if (eventType == 2) {
			} else if (eventType == 1) {
			} else {
				System.out.println(" SelectionModel - unknown event type = " +
						eventType);
			}
		}
	}

	// Key listener used for accessability
	protected class ConsoleTreeKeyListener extends KeyAdapter {

		public ConsoleTreeKeyListener(ConsoleInterface console) {

		}

		@Override
		public void keyPressed(KeyEvent e) {
			int keyCode = e.getKeyCode();
			switch (keyCode) {
			case KeyEvent.VK_C:
				// Consumed so the default tree copy and paste bindings do not also run.
				if (e.isControlDown()) {
					e.consume();
					//  execute a copy action...
					//
					CopyAction copyAction = new CopyAction();
					copyAction.actionPerformed(new ActionEvent(
							e.getSource(),
							e.getID(), ""));
				}
				break;
			case KeyEvent.VK_V:
				if (e.isControlDown()) {
					e.consume();
					//  execute a paste action...
					//
					PasteAction pasteAction = new PasteAction();
					pasteAction.actionPerformed(new ActionEvent(
							e.getSource(),
							e.getID(), ""));
				}
				break;
			case KeyEvent.VK_F10:
				if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
					e.consume();
					// Shift+F10 and the context-menu key open the same popup at the centre of the
					// lead row, as a right-click would; with no lead row nothing happens.
					Rectangle rect = ConsolePluginTree.this.getPathBounds(getLeadSelectionPath());
					if (rect == null) {
						break;
					}
					Point pt = rect.getLocation();
					//
					// Create a mouse event and fire it off...
					//
					MouseEvent me =
							new MouseEvent(
									(Component) e.getSource(),
									MouseEvent.MOUSE_PRESSED,
									0L,
									0,
									pt.x + rect.width / 2,
									pt.y + rect.height / 2, 1, true);
					int selectedRow =
							ConsolePluginTree.this.getRowForLocation(me.getX(), me.getY());
					TreePath selectedPath =
							ConsolePluginTree.this.getPathForLocation(me.getX(), me.getY());
					if (selectedRow != -1) {
						ConsolePluginTree.this.setSelectionRow(selectedRow);
						_buildPopupMenu(selectedPath);
						m_popMenu.show(me.getComponent(), me.getX(),
								me.getY());
					}
				}
			break;
			case KeyEvent.VK_DELETE:
				//  execute a delete action...
				//
				DeleteAction deleteAction =
						new DeleteAction(m_console);
				// Delete is passed a null event and runs for any modifier combination.
				deleteAction.actionPerformed(null);
				break;
			case KeyEvent.VK_CONTEXT_MENU:
				e.consume();
				Rectangle rect = ConsolePluginTree.this.getPathBounds(getLeadSelectionPath());
				if (rect == null) {
					break;
				}
				Point pt = rect.getLocation();
				//
				// Create a mouse event and fire it off...
				//
				MouseEvent me =
						new MouseEvent(
								(Component) e.getSource(),
								MouseEvent.MOUSE_PRESSED,
								0L,
								0,
								pt.x + rect.width / 2,
								pt.y + rect.height / 2, 1, true);
				int selectedRow =
						ConsolePluginTree.this.getRowForLocation(me.getX(), me.getY());
				TreePath selectedPath =
						ConsolePluginTree.this.getPathForLocation(me.getX(), me.getY());
				if (selectedRow != -1) {
					ConsolePluginTree.this.setSelectionRow(selectedRow);
					_buildPopupMenu(selectedPath);
					m_popMenu.show(me.getComponent(), me.getX(),
							me.getY());
				}
				break;
			default:
				break;
			}
		}
	}

	class PluginTreeFocusListener implements FocusListener {
		public void focusGained(FocusEvent event) {
			//	
			//  Check the server status on a gain of focus...
			//
			m_console.checkIServerStatus();
			//
			// Only continue when the tree view is the current view.
			//
			if (ConsoleViewManager.getCurrentViewType() != ConsoleViewInterface.PLUGIN_VIEW) {
				return;
			}
			NodeInterface node =
					(NodeInterface) getLastSelectedPathComponent();

			if (node == null) {
				return;
			}
			//  Set the focus
			m_console.setViewLastSelected(ConsoleViewInterface.PLUGIN_VIEW);
			m_console.setTreeLastSelected(true);
			// do not update view stuff if we don't have anywhere to get the data from
			if (node.getPlugin().needsConnection() &&
					(m_console.getDefaultRepository() == null)) {
				return;
			}
			if (!m_console.getToolBarUpdated()) {
				// The extended actions are appended to the list the node returned, so that list
				// must be non-null and support add.
				List actionList = node.getToolBarActions();
				//
				/** BEGIN EXTENDED TOOLBAR ACTIONS OPTIONS. */
				//
				Action[] extendedActions = m_console.getExtendedToolBarActions(node);
				for (int index = 0; (extendedActions != null) && (index < extendedActions.length); index++) {
					actionList.add(extendedActions[index]);
				}
				//  Update the toolbar with the actions for the selected node
				m_console.updateToolBar(actionList);
				//  Update the menuitems
				m_console.updateMenuBar(true);

			}
			//
			//  Place the correct data in the status line
			//
			m_console.refreshStatusLineText(node);
		}

		public void focusLost(FocusEvent e) {
			// Clearing the flag makes the next focus gain rebuild the toolbar for whichever node
			// is selected then.
			m_console.setToolBarUpdated(false);
		}
	}
}
