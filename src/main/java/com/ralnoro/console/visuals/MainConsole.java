package com.ralnoro.console.visuals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.ConsoleFolderView;
import com.ralnoro.console.models.ConsoleTreeModel;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginExtensionInterface;
import com.ralnoro.console.plugins.Root.Plugin;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.searchview.NoSearchResultsCustomView;
import com.ralnoro.console.searchview.SearchView;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.logical.visuals.search.DefaultSearchPanel;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

/**
 * The main window of the management console. On the left it shows the navigation views (the plug-in tree
 * under the Root plug-in, the folder view and the search view) in tabs, on the right the list or custom view
 * of the node selected in them, with a menu bar, a tool bar holding the actions of the selected node, and a
 * status line. It starts disconnected; File &gt; Connect connects it to the metadata server.
 */
public class MainConsole extends Workspace implements ConsoleInterface
{
	private static final long serialVersionUID = 9200000001L;
	private static final Logger m_log = Logger.getLogger(MainConsole.class);
	/**
	 * Shared by every console in the JVM. It supplies the titles, menu texts and icons.
	 */
	protected static WAdminResource bundle = new WAdminResource(MainConsole.class);

	/** Server status: connected and running. */
	public static final int SERVER_RUNNING = 0;
	/** Server status: paused. */
	public static final int SERVER_PAUSED = 1;
	/** Server status: paused for administration. */
	public static final int SERVER_PAUSED_ADMIN = 2;
	/** Server status: not connected. */
	public static final int SERVER_NOT_CONNECTED = 3;

	/** The node shown on the right side. */
	public NodeInterface m_currentNode;

	/**
	 * Guarded by its own monitor; see fireConsoleChange for how events are delivered.
	 */
	private final List m_listeners = new ArrayList();
	/**
	 * The same list object is handed to the Root plug-in, so plug-ins added to it later appear
	 * under the root.
	 */
	private final List m_navigationPlugins = new ArrayList();
	private final List m_extensionPlugins = new ArrayList();
	private IOMI m_omi;
	private MdOMRConnection m_connection;
	private String m_serverUserId;
	private String m_serverName = "localhost";
	private String m_serverPort = "8561";
	/**
	 * Never null: it is empty while disconnected.
	 */
	private CMetadata[] m_repositories = new CMetadata[0];
	/**
	 * The console starts disconnected; only connectToRepositoryServer and setConnection make it
	 * running.
	 */
	private int m_serverStatus = SERVER_NOT_CONNECTED;

	private int m_viewLastSelected = ConsoleViewInterface.PLUGIN_VIEW;
	private boolean m_treeLastSelected = true;
	/** Whether the tool bar was updated for the current selection. */
	protected boolean m_toolBarUpdated = false;
	/** Whether the metadata server is paused. */
	protected boolean m_serverPaused = false;
	/** Whether the metadata server is paused for administration. */
	protected boolean m_serverPausedAdmin = false;

	private final ConsoleViewManager m_viewManager;
	private ConsolePluginView m_pluginView;
	private SearchView m_searchView;
	private Plugin m_rootPlugin;
	private final JTabbedPane m_viewTabs = new JTabbedPane();
	private final JSplitPane m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private final JToolBar m_toolBar = new JToolBar();
	private final JLabel m_statusLine = new JLabel(" ");
	private ConsoleTable m_table;
	private CustomViewInterface m_customView;

	private Action m_connectAction;
	private Action m_exitAction;
	private Action m_refreshAction;

	public MainConsole()
	{
		super(bundle.getString("MainConsole.Title.txt"), 9.4);
		setIconImage(bundle.getImageIcon("MainConsole.ImageIcon.DefaultIcon.image", 16).getImage());
		m_viewManager = new ConsoleViewManager(this);
		// The metadata client is there from the start; the views listen to it before any connection.
		setMdObjectFactory(new MdFactoryImpl());
		// Closing the window does nothing by itself. The listener below routes it through onExit,
		// so listeners hear of it and the console disconnects before the JVM exits.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				onExit();
			}
		});
		// The views come first because _createMenuBar binds the refresh action to the current
		// view, which _createViews sets. The layout comes last because it packs the tool bar that
		// _createMenuBar fills.
		_createViews();
		_createMenuBar();
		_layout();
		setStatusLineText(bundle.getString("MainConsole.NotConnected.txt"));
	}

	/**
	 * Creates the navigation views: the plug-in tree under the Root plug-in, the folder view and the search
	 * view, registers them with the view manager and shows them in the tabs of the left side.
	 */
	protected void _createViews()
	{
		// The Root plug-in shows the other navigation plug-ins under it.
		m_rootPlugin = new Plugin(this, m_navigationPlugins);
		// Registered first, so the Root plug-in receives every console change event from the
		// start.
		addConsoleListener(m_rootPlugin);

		m_pluginView = new ConsolePluginView(this);
		ConsoleFolderView folderView = new ConsoleFolderView(this);
		SearchView searchView = new SearchView(this);
		m_viewManager.addView(m_pluginView);
		m_viewManager.addView(folderView);
		m_viewManager.addView(searchView);

		// This assumes the plug-in view's component is a ConsoleTree; any other component throws
		// ClassCastException here.
		ConsoleTree pluginTree = (ConsoleTree) m_pluginView.getComponent();
		ConsoleTreeModel model = new ConsoleTreeModel(m_rootPlugin);
		pluginTree.setModel(model);

		// The plug-in view initializes itself when made; the other two are initialized here.
		folderView.initialize();
		searchView.initialize();

		// The tab index must equal the view index, because the tab listener looks up the view by
		// the selected tab's index.
		ConsoleViewInterface[] views = { m_pluginView, folderView, searchView };
		for (int i = 0; i < views.length; i++)
		{
			views[i].setIndex(i);
			// The search panel is built once the console is connected (see _showSearchPanel).
			Component c = views[i] == searchView ? new JPanel() : views[i].getComponent();
			// A component that already is a scroll pane is not wrapped a second time.
			m_viewTabs.addTab(views[i].getDisplayName(), c instanceof JScrollPane ? c : new JScrollPane(c));
		}
		m_searchView = searchView;
		// The plug-in tab is the first and selected tab, so it is the current view before any tab
		// change.
		ConsoleViewManager.setCurrentView(m_pluginView);
		m_viewTabs.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				ConsoleViewInterface view = ConsoleViewManager.getView(m_viewTabs.getSelectedIndex());
				// An index with no registered view changes nothing and fires no event.
				if (view != null)
				{
					ConsoleViewManager.setCurrentView(view);
					// Fired after the current view is set, so fireConsoleChange shows the right
					// side of a custom view such as the search view.
					fireConsoleChange(ConsoleChangeEvent.TAB_CHANGED);
				}
			}
		});
	}

	/**
	 * Creates the menus: File (connect, exit), Edit (copy, paste, delete), View (refresh and the list styles)
	 * (the Help menu is added once the console is showing).
	 */
	protected void _createMenuBar()
	{
		m_connectAction = new ConsoleConnectAction(this);
		m_exitAction = new ExitAction(this);
		// The refresh action is bound to the view that is current now, the plug-in view.
		m_refreshAction = new RefreshAction(null, ConsoleViewManager.getCurrentView());

		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu(bundle.getString("MainConsole.Menu.File.txt"));
		file.add(m_connectAction);
		file.add(new ClearCredentialsCacheAction(this));
		file.addSeparator();
		file.add(m_exitAction);
		menuBar.add(file);

		JMenu edit = new JMenu(bundle.getString("MainConsole.Menu.Edit.txt"));
		edit.add(new CopyAction());
		edit.add(new PasteAction());
		edit.add(new DeleteAction(this));
		menuBar.add(edit);

		JMenu view = new JMenu(bundle.getString("MainConsole.Menu.View.txt"));
		view.add(m_refreshAction);
		DetailsAction details = new DetailsAction(this);
		details.putValue(Action.NAME, bundle.getString("MainConsole.Menu.View.Details.txt"));
		view.add(details);
		view.add(new LargeIconsAction());
		view.add(new SmallIconsAction());
		view.add(new ListIconsAction());
		menuBar.add(view);

		setJMenuBar(menuBar);

		m_toolBar.setFloatable(false);
		// The same action objects serve the menu and the tool bar, so enabling or disabling one
		// changes both.
		m_toolBar.add(m_connectAction);
		m_toolBar.add(m_refreshAction);
	}

	/**
	 * Creates the Help menu. Its actions read the console's place on the screen, so it is made once the console
	 * is showing.
	 */
	protected void _createHelpMenu()
	{
		JMenu help = new JMenu(bundle.getString("MainConsole.Menu.Help.txt"));
		help.add(new ConsoleHelpAction(this));
		help.add(new AboutSMCAction(this));
		getJMenuBar().add(help);
		// The menu bar is already showing, so it must be laid out again for the new menu to
		// appear.
		getJMenuBar().revalidate();
	}

	/**
	 * Places the tool bar above, the split pane of views and content in the middle, and the status
	 * line below.
	 */
	protected void _layout()
	{
		m_splitPane.setLeftComponent(m_viewTabs);
		m_splitPane.setRightComponent(new JPanel());
		// The left side starts 280 pixels wide.
		m_splitPane.setDividerLocation(280);
		m_statusLine.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
		getContentPane().add(m_splitPane, BorderLayout.CENTER);
		getContentPane().add(m_statusLine, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(1000, 700));
		// pack must come before centering so that the window's size is known. A null argument to
		// setLocationRelativeTo centers the window on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Shows a node on the right side: its custom view, else its list (table), else an empty pane; a node of a
	 * plug-in that needs a connection shows the no-connection view while the console is not connected.
	 */
	public void _displayNode(NodeInterface node)
	{
		// Both are cleared first, so getTable and getCustomView never return those of the previous
		// node.
		m_customView = null;
		m_table = null;
		Component right = new JPanel();
		if (node != null)
		{
			// A node without a plug-in is always shown normally. Both pause states show the paused
			// variant of the no-connection view.
			if (node.getPlugin() != null && node.getPlugin().needsConnection() && m_serverStatus != SERVER_RUNNING)
			{
				m_customView = new NoConnectCustomView(node, m_serverStatus == SERVER_NOT_CONNECTED
						? NoConnectCustomView.NO_SERVER : NoConnectCustomView.SERVER_PAUSED);
			}
			else
			{
				m_customView = node.getCustomView();
			}
			// A custom view takes precedence over the list; with neither, the right side stays an
			// empty panel.
			if (m_customView != null)
			{
				right = m_customView.getComponent();
			}
			else
			{
				TableModelInterface model = node.getListViewData();
				if (model != null)
				{
					m_table = new ConsoleTable(model, ConsoleViewManager.getCurrentView());
					right = new JScrollPane(m_table);
				}
			}
		}
		// Replacing the right component can move the divider, so its location is saved and put
		// back.
		int divider = m_splitPane.getDividerLocation();
		m_splitPane.setRightComponent(right);
		m_splitPane.setDividerLocation(divider);
		// A node without status text leaves the status line as it was.
		refreshStatusLineText(node);
	}

	/**
	 * Shows the right side of a view that has its own, the search view, as _displayNode does for a node: its custom
	 * view (after a search its results, with their count on the status line, or that nothing was found; else the
	 * results it holds) in the view's right side component.
	 */
	protected void _displayView(CustomConsoleViewInterface view)
	{
		m_table = null;
		m_customView = view.getCustomView();
		// Only a no-results view replaces the results pane. Any other custom view, or none, shows
		// the view's own right side component.
		Component right = m_customView instanceof NoSearchResultsCustomView ? m_customView.getComponent() : view.getRightSideComponent();
		int divider = m_splitPane.getDividerLocation();
		m_splitPane.setRightComponent(right);
		m_splitPane.setDividerLocation(divider);
	}

	/** Shows the selected node again, after its plug-ins have changed. */
	public void refreshPluginDisplay()
	{
		_displayNode(m_currentNode);
		// Repainted so that the tree shows the changed plug-ins.
		m_pluginView.getComponent().repaint();
	}

	// Connection //

	public boolean isConnected()
	{
		// A paused server still counts as connected; only SERVER_NOT_CONNECTED does not.
		return m_serverStatus != SERVER_NOT_CONNECTED;
	}

	public IOMI getOMIConnection()
	{
		return m_omi;
	}

	public String getServerName()
	{
		return m_serverName;
	}

	public String getServerPort()
	{
		return m_serverPort;
	}

	public String getServerUserId()
	{
		return m_serverUserId;
	}

	public void setConnection(IOMI omi, String serverUserId)
	{
		m_omi = omi;
		m_serverUserId = serverUserId;
		// The status follows the handle alone; the pause flags are consulted only by
		// checkIServerStatus.
		m_serverStatus = omi == null ? SERVER_NOT_CONNECTED : SERVER_RUNNING;
	}

	/** The connection to the metadata server, reaching its security utilities. */
	public MdOMRConnection getMetaWorkspace()
	{
		return m_connection;
	}

	/**
	 * Connects to the metadata server as the current operating system user.
	 *
	 * @param prompt whether the user may be asked for credentials.
	 * @return true when connected.
	 */
	public boolean connectToServer(boolean prompt)
	{
		return connectToRepositoryServer(System.getProperty("user.name"), "");
	}

	/**
	 * Connects to the metadata server with the given credentials and reads its repositories.
	 *
	 * @return true when connected.
	 */
	public boolean connectToRepositoryServer(String userName, String password)
	{
		try
		{
			MdFactory factory = getMdObjectFactory();
			m_connection = factory.getConnection();
			// This already makes the status running when the handle is not null.
			setConnection(m_connection.getCMRHandle(), userName);
			// The user's session and metadata server: the folder view reaches them through the
			// session (ServerUtil), the search view through the workspace's metadata server.
			UserContext user = new UserContext(userName, password, null);
			SessionContext session = new SessionContext(user);
			// The session is attached to the user before the console keeps either of them.
			user.setSessionContext(session);
			setUserContext(user);
			setSessionContext(session);
			setMetadataServer(user.getAuthServer());
			// Set explicitly, so the status is running even if setConnection received a null
			// handle. A RemoteException or MdException below resets it at the end.
			m_serverStatus = SERVER_RUNNING;
			// The server's repositories; the foundation repository is the default one.
			m_repositories = factory.getOMIUtil().getRepositories().toArray(new CMetadata[0]);
			String foundationId = factory.getOMIUtil().getFoundationReposID();
			for (int i = 0; i < m_repositories.length; i++)
			{
				// Every repository whose id equals the foundation id becomes the default. With no
				// match, the default repository is left unchanged. Calling the two-argument form
				// directly skips the REPOSITORY_CHANGED event that setDefaultRepository(CMetadata)
				// fires; listeners hear of the repositories once through REPOSITORY_ADDED.
				if (m_repositories[i].getId().equals(foundationId))
					setDefaultRepository(m_repositories[i], foundationId);
			}
			fireConsoleChange(ConsoleChangeEvent.REPOSITORY_ADDED);
			// The search panel needs a connection, so it is built only after everything above has
			// succeeded.
			_showSearchPanel();
			setStatusLineText(bundle.formatString("MainConsole.Connected.fmt.txt", userName));
			return true;
		}
		catch (RemoteException e)
		{
			m_log.error("Unable to connect to the metadata server", e);
		}
		catch (MdException e)
		{
			m_log.error("Unable to connect to the metadata server", e);
		}
		// Reached only after a RemoteException or MdException, each of which has been logged; the
		// caller sees false.
		m_serverStatus = SERVER_NOT_CONNECTED;
		return false;
	}

	/** Builds the search panel, which needs a connection, and shows it in the search tab. */
	protected void _showSearchPanel()
	{
		// initSearchTab must come before getComponent, because it builds the panel. A null
		// component leaves the placeholder in the tab.
		m_searchView.initSearchTab();
		Component c = m_searchView.getComponent();
		if (c != null)
		{
			// Replaces the empty placeholder panel that _createViews put in the search tab.
			m_viewTabs.setComponentAt(m_searchView.getIndex(), new JScrollPane(c));
			// Only now is the panel in this window, so that its Search button can be its default.
			if (c instanceof DefaultSearchPanel)
				((DefaultSearchPanel) c).setSearchButtonAsDefaultButton();
		}
	}

	/** Disconnects from the metadata server. */
	public void disconnect()
	{
		// DISCONNECTING is fired while the handle, connection and contexts are still set, so
		// listeners can still use them. DISCONNECTED comes only after all of them are cleared.
		fireConsoleChange(ConsoleChangeEvent.SERVER_DISCONNECTING);
		m_omi = null;
		m_connection = null;
		setMetadataServer(null);
		setSessionContext(null);
		setUserContext(null);
		m_serverStatus = SERVER_NOT_CONNECTED;
		// An empty array, never null, so callers of getRepositories need no null check.
		m_repositories = new CMetadata[0];
		fireConsoleChange(ConsoleChangeEvent.SERVER_DISCONNECTED);
		setStatusLineText(bundle.getString("MainConsole.NotConnected.txt"));
	}

	public int getServerStatus()
	{
		return m_serverStatus;
	}

	/**
	 * Checks the connection: without a handle to the server the console is not connected; else the server is
	 * paused for administration, paused, or running.
	 */
	public void checkIServerStatus()
	{
		// The order sets the precedence: a missing handle outranks both pause flags, and an
		// administrative pause outranks a plain one.
		if (m_omi == null)
			m_serverStatus = SERVER_NOT_CONNECTED;
		else if (m_serverPausedAdmin)
			m_serverStatus = SERVER_PAUSED_ADMIN;
		else if (m_serverPaused)
			m_serverStatus = SERVER_PAUSED;
		else
			m_serverStatus = SERVER_RUNNING;
	}

	public CMetadata[] getRepositories()
	{
		return m_repositories;
	}

	public void setDefaultRepository(CMetadata repository)
	{
		setDefaultRepository(repository, null);
		// Fired only after the new default is set, so listeners read the new repository.
		fireConsoleChange(ConsoleChangeEvent.REPOSITORY_CHANGED);
	}

	// Listeners //

	public void addConsoleListener(ConsoleChangeListener listener)
	{
		synchronized (m_listeners)
		{
			// A listener added twice is kept once, so it hears each event once.
			if (!m_listeners.contains(listener))
				m_listeners.add(listener);
		}
	}

	public void removeConsoleListener(ConsoleChangeListener listener)
	{
		synchronized (m_listeners)
		{
			m_listeners.remove(listener);
		}
	}

	/** Tells every console listener of a change of the given type (a ConsoleChangeEvent constant). */
	public void fireConsoleChange(int eventType)
	{
		List copy;
		synchronized (m_listeners)
		{
			// The copy is taken under the lock and the listeners are called outside it. A listener
			// may therefore add or remove listeners during an event without a
			// ConcurrentModificationException.
			copy = new ArrayList(m_listeners);
		}
		ConsoleChangeEvent event = new ConsoleChangeEvent(this, eventType);
		for (Iterator i = copy.iterator(); i.hasNext();)
		{
			((ConsoleChangeListener) i.next()).consoleChange(event);
		}
		// The search view is shown after its change (15) and when its tab is chosen.
		ConsoleViewInterface view = ConsoleViewManager.getCurrentView();
		// The view is shown only after all listeners have run, so it reflects their changes.
		if ((eventType == ConsoleChangeEvent.VIEW_SHOULD_CHANGE || eventType == ConsoleChangeEvent.TAB_CHANGED)
				&& view instanceof CustomConsoleViewInterface)
			_displayView((CustomConsoleViewInterface) view);
	}

	// Plug-ins //

	public List getNavigationPlugins()
	{
		// This is the live list, not a copy; changes through it reach the Root plug-in, which
		// holds the same list.
		return m_navigationPlugins;
	}

	public List getExtensionPlugins()
	{
		return m_extensionPlugins;
	}

	public List getExtendedPropertyTabs(NodeInterface node)
	{
		List tabs = new ArrayList();
		for (Iterator i = m_extensionPlugins.iterator(); i.hasNext();)
		{
			// A null list from an extension counts as none. The tabs come in the order of the
			// extension plug-ins.
			List l = ((PluginExtensionInterface) i.next()).getPropertyTabs(node);
			if (l != null)
				tabs.addAll(l);
		}
		return tabs;
	}

	public List getExtendedPropertyTabs(ElementInterface element)
	{
		List tabs = new ArrayList();
		for (Iterator i = m_extensionPlugins.iterator(); i.hasNext();)
		{
			List l = ((PluginExtensionInterface) i.next()).getPropertyTabs(element);
			if (l != null)
				tabs.addAll(l);
		}
		return tabs;
	}

	public Action[] getExtendedContextMenuActions(NodeInterface node)
	{
		List actions = new ArrayList();
		for (Iterator i = m_extensionPlugins.iterator(); i.hasNext();)
		{
			List l = ((PluginExtensionInterface) i.next()).getContextMenuActions(node);
			if (l != null)
				actions.addAll(l);
		}
		// Returns an empty array, never null, when no extension adds actions.
		return (Action[]) actions.toArray(new Action[actions.size()]);
	}

	public Action[] getExtendedContextMenuActions(TableModelInterface model, ListSelectionModel selections)
	{
		List actions = new ArrayList();
		for (Iterator i = m_extensionPlugins.iterator(); i.hasNext();)
		{
			List l = ((PluginExtensionInterface) i.next()).getContextMenuActions(model, selections);
			if (l != null)
				actions.addAll(l);
		}
		return (Action[]) actions.toArray(new Action[actions.size()]);
	}

	public Action[] getExtendedToolBarActions(NodeInterface node)
	{
		List actions = new ArrayList();
		for (Iterator i = m_extensionPlugins.iterator(); i.hasNext();)
		{
			List l = ((PluginExtensionInterface) i.next()).getToolBarActions(node);
			if (l != null)
				actions.addAll(l);
		}
		return (Action[]) actions.toArray(new Action[actions.size()]);
	}

	// Views and selection //

	public ConsoleViewInterface getConsoleView(int viewType)
	{
		return ConsoleViewManager.getView(viewType);
	}

	public ConsoleViewInterface getCurrentView()
	{
		return ConsoleViewManager.getCurrentView();
	}

	public ConsoleTree getTree()
	{
		Component c = ConsoleViewManager.getCurrentView() == null ? null : ConsoleViewManager.getCurrentView().getComponent();
		// Falls back to the plug-in tree when the current view is not a tree or there is no
		// current view.
		return c instanceof ConsoleTree ? (ConsoleTree) c : (ConsoleTree) m_pluginView.getComponent();
	}

	public ConsoleTable getTable()
	{
		return m_table;
	}

	public CustomViewInterface getCustomView()
	{
		return m_customView;
	}

	public NodeInterface getCurrentNode()
	{
		return m_currentNode;
	}

	public void setCurrentNode(NodeInterface node)
	{
		m_currentNode = node;
	}

	public int getViewLastSelected()
	{
		return m_viewLastSelected;
	}

	public void setViewLastSelected(int viewType)
	{
		m_viewLastSelected = viewType;
	}

	public boolean getTreeLastSelected()
	{
		return m_treeLastSelected;
	}

	public void setTreeLastSelected(boolean treeLastSelected)
	{
		m_treeLastSelected = treeLastSelected;
	}

	// Tool bar, menus, status line //

	public boolean getToolBarUpdated()
	{
		return m_toolBarUpdated;
	}

	public void setToolBarUpdated(boolean toolBarUpdated)
	{
		m_toolBarUpdated = toolBarUpdated;
	}

	/** Shows the console's own actions and then the given ones in the tool bar. */
	public void updateToolBar(List actions)
	{
		// The bar is rebuilt from scratch each time, so the connect and refresh actions always
		// come first and old node actions never linger.
		m_toolBar.removeAll();
		m_toolBar.add(m_connectAction);
		m_toolBar.add(m_refreshAction);
		if (actions != null && !actions.isEmpty())
		{
			m_toolBar.addSeparator();
			for (Iterator i = actions.iterator(); i.hasNext();)
			{
				Object o = i.next();
				// Entries that are not actions are skipped.
				if (o instanceof Action)
					m_toolBar.add((Action) o);
			}
		}
		m_toolBar.revalidate();
		m_toolBar.repaint();
		// Marked so the selection handling can tell that the bar already matches the current
		// selection.
		m_toolBarUpdated = true;
	}

	/** Brings the menus in line with the selection (in the tree when treeSelected, else in the table). */
	public void updateMenuBar(boolean treeSelected)
	{
		m_connectAction.setEnabled(true);
		// Refresh is enabled while connected, or whenever the selection is in the table.
		m_refreshAction.setEnabled(isConnected() || !treeSelected);
		getJMenuBar().revalidate();
	}

	public void setStatusLineText(String statusLineText)
	{
		// An empty text becomes a single space so that the label keeps its height and the window
		// does not jump.
		m_statusLine.setText(statusLineText == null || statusLineText.length() == 0 ? " " : statusLineText);
	}

	/** Shows the status line text of the node. */
	public void refreshStatusLineText(NodeInterface node)
	{
		// A node without status text leaves the current text in place.
		if (node != null && node.getStatusLineText() != null)
			setStatusLineText(node.getStatusLineText());
	}

	// Session //

	public Object lockSessionContext(SessionContextInterface sessionContext, String reasonForLock) throws ServiceException
	{
		Object lock = new Object();
		m_log.debug("Session context locked: " + reasonForLock);
		return lock;
	}

	public void releaseSessionContext(SessionContextInterface sessionContext, Object lock)
	{
		m_log.debug("Session context released");
	}

	/** Closes the console: tells the listeners, disconnects and ends the program. */
	public void onExit()
	{
		// CONSOLE_EXIT is fired while the console is still connected, so listeners can still reach
		// the server. disconnect then fires its own two events.
		fireConsoleChange(ConsoleChangeEvent.CONSOLE_EXIT);
		if (isConnected())
			disconnect();
		dispose();
		// Ends the JVM even if other non-daemon threads are still running.
		System.exit(0);
	}

	/**
	 * Starts the console: creates the main window and shows it.
	 */
	public static void main(String[] args)
	{
		// The window is built on the event dispatch thread, as Swing components must be.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				MainConsole console = new MainConsole();
				console.setVisible(true);
				// This must follow setVisible; see _createHelpMenu.
				console._createHelpMenu();
			}
		});
	}
}
