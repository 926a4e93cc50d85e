package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.models.HelpKeyListener;
import com.ralnoro.console.models.RefreshKeyListener;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.visuals.ConsoleAction;
import com.ralnoro.console.visuals.ConsoleTree;
import com.ralnoro.console.visuals.ConsoleTreeExpansionListener;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.console.visuals.CopyAction;
import com.ralnoro.console.visuals.DeleteAction;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.OpenAction;
import com.ralnoro.console.visuals.PasteAction;
import com.ralnoro.console.visuals.PropertyAction;
import com.ralnoro.console.visuals.RefreshAction;
import com.ralnoro.console.visuals.SubmenuAction;
import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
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

/** 
* Tree structure for browsing folders.  Multiple Nodes are aggregated to create
* hierarchy.
*/
public class ConsoleFolderTree extends ConsoleTree implements ConsoleChangeListener {
  
  private static final long serialVersionUID = 9200000001L;
  
  /**
   * Tree selection model that that keeps track of single path selection
   * and acts as a FolderViewEvent listener.
   */
  protected FolderTreeSelectionModel m_selectionModel;
  
  /** Root node of the tree. */
  protected RootNode _rootNode;
  
  WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
  
  /** Default folder icon. */
  ImageIcon m_folderIcon = Resources.getImageIcon(
                              bundle.getString("MainConsole.ImageIcon.DefaultIcon.image"),16);
  protected MainConsole m_console;
  
  /**
   * Keeps a reference to the parent console folder view.
   */
  protected ConsoleFolderView m_folderView;
  
  /**
   * Creates an instance of a tree for viewing and navigating SAS metadata
   * folders.
   *
   * @param  console The parent console instance.
   */
  public ConsoleFolderTree(ConsoleInterface console) {
    super();
    // The console must be a MainConsole, or this cast throws. The tree registers for console
    // changes before its model exists.
    m_console = (MainConsole)console;
    m_console.addConsoleListener(this);
    _initialize();
  }

  /**
   * Initializes the folders tree model and view.
   */
   protected void _initialize() {
      //create the folders tree model and the root node
      _rootNode = new RootNode(null, RB.getStringResource("ConsoleFolderTree.RootNode.txt"), m_console);
      FolderTreeModel m_treeModel = new FolderTreeModel(_rootNode, m_console);
      this.setModel(m_treeModel);

      // keep a reference to the parent console folder view
      m_folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);

      //set up the cell renderer
      setCellRenderer(new FolderTreeCellRenderer());

      // set up the tree and model
      m_selectionModel = new FolderTreeSelectionModel();
      setSelectionModel(m_selectionModel);

      setBackground(UIManager.getColor("List.background"));

      // Add a HelpKeyListener to the FolderTree
      addKeyListener(new HelpKeyListener(m_console, true));
      addKeyListener(new RefreshKeyListener(m_console));
      addKeyListener(new FolderTreeKeyListener());
      addFocusListener(new FolderTreeFocusListener());

      setRootVisible(true);
      ConsoleTreeExpansionListener expansionListener =
        new ConsoleTreeExpansionListener();
      addTreeExpansionListener(expansionListener);
      addTreeWillExpandListener(expansionListener);

      // The root is expanded at startup so its folders show without a click.
      expandPath(_rootNode.getTreePath());

      //bring up popup menu on right mouse click
      if(m_popMenu == null)
         m_popMenu = new ToolTipStrippingJPopupMenu();

      MouseInputAdapter mouseListener = new MouseInputAdapter()
      {
         public void mouseReleased (MouseEvent e)
         {
          // The popup opens on release of the right button. The clicked row is selected first, so
          // the menu acts on the row under the pointer.
          if ((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) != 0) {
            int selectedRow = getRowForLocation(e.getX(),e.getY());
            TreePath selectedPath = getPathForLocation(e.getX(), e.getY());
            // A click below the last row gives -1 and shows no menu.
            if(selectedRow != -1) {
              setSelectionRow (selectedRow);
              _buildPopupMenu(selectedPath);
              m_popMenu.show(e.getComponent(), e.getX(), e.getY());
            } //end if
          } //end if
         }
      }; //end anonymous mouse adapter
      this.addMouseListener(mouseListener);//add mouse listener to the JTree
   } //end _initialize

  /**
  * Builds the context menu for the node at the end of the given path.
  *
  */
  protected void _buildPopupMenu(TreePath path) {
    // The menu is rebuilt on every request, so entries always match the current node and
    // connection state.
    m_popMenu = new ToolTipStrippingJPopupMenu();
    Object node  = path.getLastPathComponent();
    if (node != null && node instanceof NodeInterface) {
      NodeInterface currentNode = (NodeInterface) node;
      // Refresh is offered only while the console is connected.
      if(m_console.isConnected()) {
        // add refresh action
        ConsoleAction consoleRefreshAction = new ConsoleAction(new RefreshAction(currentNode, ConsoleViewManager.getCurrentView()));
        m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleRefreshAction));
      }

      List actionList = new Vector(0);
      List nodeActions = currentNode.getContextMenuActions();
      if (nodeActions != null)
        actionList.addAll(nodeActions);

      Action[] extendedActions = m_console.getExtendedContextMenuActions(currentNode);
      for(int index = 0; extendedActions != null && index < extendedActions.length; index++) {
        actionList.add(extendedActions[index]);
      }

      //only add 'Open' if the node isn't a leaf node.
      if(!currentNode.isLeaf()) {
        OpenAction openAction = new OpenAction(this, path);
        ConsoleAction consoleOpenAction = new ConsoleAction(openAction);
        // Open is shown but disabled when the node is already expanded.
        if (isExpanded(path)) {
          consoleOpenAction.setEnabled(false);
        }
        m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleOpenAction));
      }
      // separate the remainder of the menu from the previous items
      m_popMenu.addSeparator();
      Icon blankIcon = Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"),16);

      Object actions[] = actionList.toArray();
      for (int i=0; i<actions.length; i++) {
        Action actionObject = (Action)actions[i];
        if(actionObject instanceof SubmenuAction) {
          SubmenuAction submenuAction = (SubmenuAction)actionObject;
          JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
          m_popMenu.add(submenu);
        }
        else if(actionObject == null) {
          m_popMenu.addSeparator();
        }
        else {
          // Some of the actions won't have the SmallIcon attribute set.
          // Use the blank icon for these.
          if(actionObject.getValue(Action.SMALL_ICON) == null) {
             // This writes the blank icon into the shared action object itself, so the icon stays
             // set after the menu is gone.
             actionObject.putValue(Action.SMALL_ICON, blankIcon);
          }
          Action newAction = actionObject;
          ConsoleAction newConsoleAction = new ConsoleAction(newAction);
          m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(newConsoleAction));
        }
      } //end for
      // Properties is always the last item, after the node's own and extended actions.
      PropertyAction propertiesAction = new PropertyAction(currentNode, ConsoleViewManager.getCurrentView());
      ConsoleAction consolePropertiesAction = new ConsoleAction(propertiesAction);
      m_popMenu.add(MnemonicModel.getMenuItemWithMnemonic(consolePropertiesAction));
    } //end if
  } //end _buildPopupMenu

  protected class FolderTreeKeyListener extends KeyAdapter {
    public FolderTreeKeyListener() {}

    public void keyPressed(KeyEvent e) {
      int key = e.getKeyCode();

      switch(key) {
        case  KeyEvent.VK_C:
          if(e.isControlDown()) {
            e.consume();
            // Run the copy action directly for Ctrl+C.
            CopyAction copyAction = new CopyAction();
            copyAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(), ""));
          }
          break;
        case  KeyEvent.VK_DELETE:
          // Delete runs on any press of the key, with no modifier check and no null event.
          DeleteAction deleteAction = new DeleteAction(m_console);
          deleteAction.actionPerformed(null);
          break;
        case  KeyEvent.VK_F10:
          if((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) != 0) {
            // Shift+F10 shows the context menu on the selected row.
            e.consume();
            // Shift+F10 and the context-menu key place the menu at the centre of the lead row's
            // bounds. With no lead selection, getPathBounds gives null and no menu is shown.
            java.awt.Rectangle rect = getPathBounds(getLeadSelectionPath());
            if (rect == null)
              break;
            java.awt.Point pt = rect.getLocation();
            MouseEvent me = new MouseEvent((java.awt.Component)e.getSource(),
                                           MouseEvent.MOUSE_PRESSED,
                                           (long) 0,
                                            0,
                                            pt.x + (rect.width / 2),
                                            pt.y + (rect.height / 2),
                                            1,
                                            true);
              int selectedRow = getRowForLocation(me.getX(),me.getY());
              TreePath selectedPath = getPathForLocation(me.getX(), me.getY());
              if(selectedRow != -1) {
                setSelectionRow (selectedRow);
                _buildPopupMenu(selectedPath);
                m_popMenu.show(me.getComponent(), me.getX(), me.getY());
              } //end if
            } //end if
            break;
        case  KeyEvent.VK_CONTEXT_MENU:
          {
            // Generate the context menu on the selected row
            e.consume();
            java.awt.Rectangle rect = getPathBounds(getLeadSelectionPath());
            if (rect == null)
              break;
            java.awt.Point pt = rect.getLocation();
            MouseEvent me = new MouseEvent((java.awt.Component)e.getSource(),
                                          MouseEvent.MOUSE_PRESSED,
                                          (long) 0,
                                          0,
                                          pt.x + (rect.width / 2),
                                          pt.y + (rect.height / 2),
                                          1,
                                          true);
              int selectedRow = getRowForLocation(me.getX(),me.getY());
              TreePath selectedPath = getPathForLocation(me.getX(), me.getY());
              if(selectedRow != -1) {
                setSelectionRow (selectedRow);
                _buildPopupMenu(selectedPath);
                m_popMenu.show(me.getComponent(), me.getX(), me.getY());
              } //end if
          }
          break;
        case  KeyEvent.VK_V:
          if(e.isControlDown()) {
            e.consume();
            PasteAction pasteAction = new PasteAction();
            pasteAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(), ""));
          }
          break;
      }
    }
  }

  class FolderTreeFocusListener implements FocusListener {
    public void focusGained(FocusEvent event) {
      
      m_console.checkIServerStatus();
      
      // Toolbar, menu and status updates happen only while the folder view (type 1) is current.
      if(ConsoleViewManager.getCurrentViewType() != ConsoleViewInterface.FOLDER_VIEW) {
        return;
      }

      // If there is no node selected, just return; perhaps the console
      // is not connected or no item has been selected in this view.
      NodeInterface node = (NodeInterface)getLastSelectedPathComponent();
      if(node == null)
        return;

      m_console.setViewLastSelected(ConsoleViewInterface.FOLDER_VIEW);
      m_console.setTreeLastSelected(true);

      if(m_console.getDefaultRepository() == null)
        return;

      // The toolbar is rebuilt only once per focus: focusLost clears the flag so the next focus
      // gain rebuilds it.
      if(!m_console.getToolBarUpdated()) {
        List actionList = node.getToolBarActions();
        Action [] extendedActions = m_console.getExtendedToolBarActions(node);
        for(int index = 0; extendedActions != null && index < extendedActions.length; index++) {
          // This adds to the list the node returned, so the extended actions go into that list
          // itself.
          actionList.add(extendedActions[index]);
        }
        m_console.updateToolBar(actionList);
        m_console.updateMenuBar(true);
      }

      /* Update the status bar elements of the console. */
      if(!(node instanceof SearchFolderNode))
        m_console.refreshStatusLineText(node);
    }

    public void focusLost(FocusEvent e) {
      // Clearing the flag makes the next focus gain in any view refresh its toolbar.
      m_console.setToolBarUpdated(false);
    }
  }

  /**
  * Renderer for folders displayed in the tree.
  */
  class FolderTreeCellRenderer extends DefaultTreeCellRenderer
                                   implements TreeCellRenderer {
    private static final long serialVersionUID = 9200000001L;

    /**
     * Default Constructor.
     */
    public FolderTreeCellRenderer() {}

    /**
     * Subclasses DefaultTreeCellRenderer's method.  Returns a label
     * showing the node's name and icon, colored according to the
     * selection and focus state.
     */
    public Component getTreeCellRendererComponent(JTree tree,
												                          Object value,
												                          boolean selected,
												                          boolean expanded,
												                          boolean leaf,
												                          int row,
												                          boolean hasFocus) {
      // A new label is built for every cell instead of reusing the DefaultTreeCellRenderer itself,
      // so no state from one row can leak into the next.
      JLabel label = new JLabel();
      FontUtil.setFontForHC(label);
      int iconSize = 16;

      // Values that are not BIAbstractNode get a label with no text and no icon.
      if (value instanceof BIAbstractNode) {
        BIAbstractNode node = (BIAbstractNode)value;
        label.setText(node.getName());
        label.setIcon(node.getIcon(iconSize));
      }

      label.setOpaque(true);

      int treeLastSelected = m_console.getViewLastSelected();

      // Uses the full highlight only when the folder view (view 1) holds the console's last
      // selection and this cell has focus; a selected row without focus, or one from another view,
      // falls through to the muted colors below.
      if(selected && (treeLastSelected == ConsoleViewInterface.FOLDER_VIEW) && hasFocus) {
        label.setBackground(SystemColor.textHighlight);
        label.setForeground(SystemColor.textHighlightText);
      } else if((selected && (treeLastSelected != ConsoleViewInterface.FOLDER_VIEW))
              || (selected && (treeLastSelected == ConsoleViewInterface.FOLDER_VIEW) && !hasFocus)) {
        // The inactive foreground and background keys are swapped on purpose, so the muted
        // selection shows as inverted text; if the look and feel has no inactive background, the
        // text field background stands in as the foreground.
        Color background = UIManager.getColor("TextField.inactiveForeground");
        Color foreground = UIManager.getColor("TextField.inactiveBackground");
        if(foreground == null)
          foreground = UIManager.getColor("TextField.background");
        label.setBackground(background);
        label.setForeground(foreground);
      } else {
        label.setBackground(UIManager.getColor("List.background"));
        label.setForeground(SystemColor.textText);
      }
      return label;
    }
  }

  public void consoleChange(ConsoleChangeEvent event) {
    switch(event.getEventType()) {
      // Type 2 drops the metadata listener once no repositories remain; type 3 expands and selects
      // the root, then registers the listener if any repository exists; type 12 unregisters the
      // listener and tears down the folders model.
      case 2:
        try {
          if(Workspace.getMdFactory().getOMIUtil().getRepositories().size() == 0) {
            unregisterMetadataListener();
          }
        } catch(RemoteException re) {
          Workspace.getDefaultLogger().error("Failed on getRepositories() call in ConsoleFolderTree:consoleChange(). Reason: " + re.getLocalizedMessage());
        }
        catch(MdException me) {
          Workspace.getDefaultLogger().error("Failed on getRepositories() call in ConsoleFolderTree:consoleChange(). Reason: " + me.getLocalizedMessage());
        }
        break;
      case 3:
        // Expand the root node of the folders tree
        RootNode root = (RootNode)getModel().getRoot();
        TreePath rootPath = root.getTreePath();
        expandPath(rootPath);
        setSelectionPath(rootPath);
        try {
          if(Workspace.getMdFactory().getOMIUtil().getRepositories().size() > 0) {
            registerMetadataListener();
          }
        } catch(RemoteException re) {
          Workspace.getDefaultLogger().error("Failed on getRepositories() call in ConsoleFolderTree:consoleChange(). Reason: " + re.getLocalizedMessage());
        }
        catch(MdException me) {
          Workspace.getDefaultLogger().error("Failed on getRepositories() call in ConsoleFolderTree:consoleChange(). Reason: " + me.getLocalizedMessage());
        }
        break;
      case 12:
        unregisterMetadataListener();
        m_folderView.destroySASFoldersModel();
        break;
    }
  }
  
  public ConsoleInterface getConsole() {
    return m_console;
  }

/**
 * Tree selection model that that keeps track of a single path selection
 * and acts as a FolderViewEvent listener.
 */
public class FolderTreeSelectionModel extends DefaultTreeSelectionModel
                                implements FolderViewListener {

  private static final long serialVersionUID = 9200000001L;

  /**
   * Default constructor.
   */
  public FolderTreeSelectionModel( ) {
    super();
    // allow only one path to be selected.
    setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
  } // end FolderTreeSelectionModel(void)

  /**
   * Implements FolderViewListener interface.
   * Handle folder view events appropriately.
   *
   * @param  evt  FolderViewEvent
   */
  public void folderViewChanged(FolderViewEvent evt) {
    int                   eventType = evt.getEventType();
    NodeInterface             parent  = evt.getParentNode();
    TreePath              eventPath = parent.getTreePath();
    TreePath              selPath = null;

    switch ( eventType ) {
    // Event type 2: if the lead selection's parent is the event's folder, that parent is selected
    // and scrolled into view.
    case 2:
    {
        // Reselect the parent when it is the event's folder
        TreePath treePath = this.getLeadSelectionPath();

      if ( treePath != null ) {
        selPath = treePath.getParentPath();
        // Make the folder node visible
        if ( selPath != null ) {
          // Paths are compared by their string form, so two distinct paths whose nodes print the
          // same way are treated as equal.
          if ( eventPath.toString().equals( selPath.toString() ) ) {
            makeVisible ( selPath );
            setSelectionPath(selPath);
            scrollPathToVisible(selPath);
          }
        }
      }
      break;
    }

    // Event type 8 only sets a selection when nothing is selected, so an existing selection is
    // kept.
    case 8:
    {
      TreePath selectionPath = getSelectionPath();
      if(selectionPath == null) {
        setSelectionPath(eventPath);
        return;
      }
      break;
    }

    // Event type 16 selects the event's folder only when there was a lead selection. Focus is
    // requested either way.
    case 16:
    {
      // Select and show the event's folder.
      TreePath leadPath = getLeadSelectionPath();
      if (leadPath != null) {
        selPath = leadPath.getParentPath();
        // Make the folder node visible
        makeVisible(eventPath);
        setSelectionPath(eventPath);
        scrollPathToVisible(eventPath);
      }
      if(!ConsoleFolderTree.this.hasFocus())
        ConsoleFolderTree.this.requestFocus();
      break;
    }
     
    } // end switch statement

  } // end folderViewChanged(FolderViewEvent evt)

} // end FolderTreeSelectionModel Class

  public void registerMetadataListener() {
    Factory logicalObjectFactory = Factory.getInstance();
    try {
       TypeInterface[] typesArray = logicalObjectFactory.getTypesSupported();
       Set typesSet = new HashSet();
       for(int i=0;i<typesArray.length;i++)
       {
         TypeInterface type = typesArray[i];
         // The set collapses logical types that share one metadata type, so each metadata type is
         // registered only once.
         typesSet.add(type.getMetadataType());
       }

       String[] typesStringArray = new String[typesSet.size()];

       System.arraycopy(typesSet.toArray(), 0, typesStringArray, 0, typesSet.size());

       // Each call makes a new listener and overwrites the field, so unregistering only removes
       // the listener from the latest registration.
       m_factoryListener = new FolderviewMetadataFactoryListener();
       Workspace.getMdFactory().addMdFactoryListener(m_factoryListener,typesStringArray);
    } catch (RemoteException re) {
       Workspace.getDefaultLogger().error(re.getLocalizedMessage());
    }  catch (LogicalTypeException re) {
       Workspace.getDefaultLogger().error(re.getLocalizedMessage());
    }
  }

  public void unregisterMetadataListener() {
    try {
      // This removes whatever listener the field holds, including before any registration has set
      // one.
      Workspace.getMdFactory().removeMdFactoryListener(m_factoryListener);
    } catch( RemoteException e ) {
      e.printStackTrace();
    } // end try/catch
  }
  
  private FolderviewMetadataFactoryListener m_factoryListener;
  
  /**
   * Find a root node for a parent tree path.  The root node is the lowest level
   * folder in the parent tree path.
   *
   * @param  rootOfParentTreePath The root node of the parent tree path.
   *
   * @return BIAbstractNode The root node in the parent tree path.
   */
  public BIAbstractNode getRootFolderNode(String rootOfParentTreePath) {
    RootNode rootNode = (RootNode) getModel().getRoot();
    // "/" selects the root; any other value is matched against the root's direct folders by name
    // only, and null is returned if none matches.
    if(rootOfParentTreePath.equals("/")) {
      // User has selected RootNode to find the parent node of the subscription
      return rootNode;
    }
    else {
      // Search the root folder list of nodes for the parent of the subscription.
      Vector folderList = rootNode._folderNodeList;
      for (int i = 0; i < folderList.size(); i++ ) {
        BIAbstractNode currentNode = (BIAbstractNode) folderList.get(i);
        String currentNodeName = currentNode.getName();
        if(currentNodeName.equals(rootOfParentTreePath)) {
          return currentNode;
        }
      } //end for
    } //end if
    return null;
  } //end getRootFolderNode
  
  /**
   * Find the node at the specified SAS Foundation metadata folder tree path.
   *
   * @param  metadataPath The SAS Foundation metadata folder tree path
   *                       which is being searched for. 
   *
   * @return BIAbstractNode The matching node, or null.
   */
   public BIAbstractNode findNodeByPath(String metadataPath) {
      // Make sure path is not root node
      if (metadataPath.equals(FolderViewUtil.ROOT_PATH)) {
         return _rootNode;
      } // end 
      
      // Create a child list
      String[] pathComponents = metadataPath.split("/");
      LinkedList pathList = new LinkedList();
      
      // The first element of the path components is an empty string.
      for (int i=1; i<pathComponents.length; i++) {
        pathList.add(pathComponents[i]);
      }
      // Iterate through the children folders of each folder node until 
      // the child list is empty
      return searchForChildNodeByName(_rootNode, pathList);
   } // end findNodeByPath(String metadataPath)
  
  /**
   * Recursively looks for the specified BIAbstractNode.
   * The user navigates directly to this node.  
   *
   * @param  startNode The BIAbstractNode to start search for. 
   * @param  pathList The SAS Content tree path to new Node. 
   *
   * @return BIAbstractNode The BIAbstractNode that corresponds to the MetaData 
   *                       tree path.
   */
   protected BIAbstractNode searchForChildNodeByName(BIAbstractNode startNode,
                                 LinkedList pathList) {
      BIAbstractNode searchNode;

      for (int i=0; i<startNode._folderNodeList.size(); i++) {
        searchNode = (BIAbstractNode)startNode._folderNodeList.get(i);
        // Only the first matching child at each level is followed; if two siblings share a name,
        // the search never looks past the first one, and a dead end below it returns null.
        if (searchNode.getName().equals(pathList.peek())) {
          // A match is found - remove the found element
          pathList.removeFirst();

          if ( pathList.isEmpty() ) {
            // this is the element we are searching for
            // so return early.
            return searchNode;
          } // end if
          return searchForChildNodeByName(searchNode, pathList);

        } // end if

      } // end for

      // Nothing was found so return null
      return null;

   } //end searchForChildNodeByName
  
   /**
   * Given a search node and an FQID, search for the node member with that ID. 
   *
   * @param  startNode The node to begin the search with. 
   * @param  fqid The fully qualified ID of the node for which we are looking.
   *
   * @return ElementInterface The element representing the node with the given ID.
   */
   public ElementInterface findMemberById(BIAbstractNode startNode, String fqid) {
      if (startNode == null)
        return null;

      ElementInterface foundElement = null;

      // Check that the node itself doesn't have the matching fqid
      foundElement = FolderViewUtil.checkNodeForElement(startNode, fqid);
      if(foundElement != null) {
        return foundElement;
      }
      
      // Children are only searched once this node's folders have been populated; unloaded branches
      // are never fetched, so an element lying under them is not found.
      if(startNode.foldersPopulated()) {
        for (int i=0; i<startNode._folderNodeList.size(); i++) {
          BIAbstractNode folderNode = (BIAbstractNode)startNode._folderNodeList.get(i);

          // Check that the node itself isn't the one we're looking for.
          foundElement = FolderViewUtil.checkNodeForElement(folderNode, fqid);
          if(foundElement != null) {
            return foundElement;
          }

          // Search for the element within the current node's children.
          foundElement = searchBranchForElement(folderNode, fqid);
          if(foundElement != null) {
            return foundElement;
          }
        } //end for
      } // end if

      return null;
   } // end findMemberById(BIAbstractNode startNode, String fqid)
   
  
  
    /**
   * Recursively looks for the specified ElementInterface.
   * The user navigates directly to this element.  
   *
   * @param  startNode The BIAbstractNode to start search for. 
   * @param  fqid The ID of the element being searched for. 
   *
   * @return ElementInterface The element corresponding to the searched fqid.
   */
   protected ElementInterface searchBranchForElement(BIAbstractNode startNode, String fqid) {
      ElementInterface foundElement = null;

      // Search for the element's fqid within the start node
      foundElement = FolderViewUtil.checkNodeForElement(startNode, fqid);
      if(foundElement != null) {
        return foundElement;
      }

      if(startNode.foldersPopulated()) {
        // Check all of the folder nodes within the start node.
        for (int i=0; i<startNode._folderNodeList.size(); i++) {
          BIAbstractNode folderNode = (BIAbstractNode)startNode._folderNodeList.get(i);

          // Check the individual folder nodes themselves
          foundElement = FolderViewUtil.checkNodeForElement(folderNode, fqid);
          if(foundElement != null) {
            return foundElement;
          }
          
          // Recursively search through the next level of folder node members
          foundElement = searchBranchForElement(folderNode, fqid);
          if(foundElement != null) {
            return foundElement;
          }
        } //end for
      }

      return null;
   } // end searchBranchForElement (BIAbstractNode startNode, String fqid)

   /**
   * Given a search node and an FQID, search for the node with that ID. 
   *
   * @param  startNode The node to begin the search with. 
   * @param  fqid The fully qualified ID of the node for which we are looking.
   *
   * @return BIAbstractNode The node object with the given ID.
   */
   public BIAbstractNode findNodeById(BIAbstractNode startNode, String fqid) {
      if(startNode == null || fqid == null)
        return null;
      try {
        if (startNode instanceof FolderNode) {
          FolderNode folderNode = (FolderNode)startNode;
          if (folderNode.getTree().getFQID().equals(fqid)) {
            return folderNode;
          }
        }

        // As with the member search, only branches already loaded are searched, and only
        // FolderNode instances are compared against their tree FQID at the start node.
        if(startNode.foldersPopulated()) {
          for (int i=0; i<startNode._folderNodeList.size(); i++) {
            BIAbstractNode folderNode = (BIAbstractNode)startNode._folderNodeList.get(i);

            String id = "";
            // A node without a container interface is identified by its logical object's ID; if
            // that lookup fails, the node and its whole branch are skipped.
            if(folderNode.getContainerInterface() == null) {
              try {
                id = folderNode.getLogicalObjectInterface().getID();
              } catch (LogicalTypeException e) {
                Workspace.getDefaultLogger().error(" ConsoleFolderTree:findNodeById:" + e.getLocalizedMessage());
                continue;
              }
            }
            else {
              id = folderNode.getContainerInterface().getIdentifier();
            }
            // Check that the node itself isn't the one we're looking for.
            if(id.equals(fqid)) {
              return folderNode;
            }

            // Search for the element within the current node's children.
            BIAbstractNode branchNode = searchBranchForNode(folderNode, fqid);
            if(branchNode != null) {
              return branchNode;
            }
          } //end for
        } // end if
      } catch (RemoteException e) {
        Workspace.getDefaultLogger().error(" ConsoleFolderTree:findNodeById:" + e.getLocalizedMessage());
      } catch (ServiceException e) {}
      return null;
   } // end findNodeById(BIAbstractNode startNode, String fqid)

   /**
   * Search a branch for a node whose ID matches the given FQID.
   *
   * @param  startNode The node to begin the search with. 
   * @param  fqid The fully qualified ID of the folder for which we are looking.
   *
   * @return BIAbstractNode The node object with the matching fqid
   */
   protected BIAbstractNode searchBranchForNode(BIAbstractNode startNode, String fqid) {
      if(startNode.foldersPopulated()) {
        for (int i=0; i<startNode._folderNodeList.size(); i++) {
          BIAbstractNode searchNode = (BIAbstractNode)startNode._folderNodeList.get(i);

          try {
            // If the logical object lookup fails, id stays empty and cannot match, but the search
            // still goes down into this node's children.
            String id = "";
            // Use the logical object's ID when there is no container interface.
            if(searchNode.getContainerInterface() == null) {
              try {
                id = searchNode.getLogicalObjectInterface().getID();
              } catch(LogicalTypeException e) {
                Workspace.getDefaultLogger().debug("ConsoleFolderTree:Could not find logical object for " + searchNode.getName());
              }
            }
            else {
	            id = searchNode.getContainerInterface().getIdentifier();
            }
            // Check that the node itself is the one we are looking for.
            if(id.equals(fqid)) {
              return searchNode;
            }
          } catch (RemoteException e) {
            Workspace.getDefaultLogger().error(" ConsoleFolderTree:searchBranchForNode:" + e.getLocalizedMessage());
          } catch (ServiceException e) {
            Workspace.getDefaultLogger().error(" ConsoleFolderTree:searchBranchForNode:" + e.getLocalizedMessage());
          }

          // Search for the element within the current node's children.
          BIAbstractNode branchNode = searchBranchForNode(searchNode, fqid);
          if(branchNode != null) {
            return branchNode;
          }
        } //end for
      } // end if

      return null;
   } // end searchBranchForNode (BIAbstractNode startNode, String fqid)
  
    /**
   * Return the root node, i.e. the root of everything.
   * @return the RootNode for this Tree
   */
  public RootNode getRootNode() {
    return _rootNode;
  } //end getRootNode
  
  /**
   * Return the HomeFolderNode, i.e. me
   * @return the node for the user's personal home folder.
   */
  public HomeFolderNode getHomeFolderNode() {
    // The cast assumes the root-level folder with the localized home name is a HomeFolderNode.
    return (HomeFolderNode)getRootFolderNode(FolderViewUtil.getLocalizedHomeFolderName());
  }
  
  /**
  * Checks whether the node lies beneath the user's home folder.
  *
  * @param  searchNode The folder node to check.
  * @return whether or not the node is a descendant of the user's home folder.
  *
  */
  public boolean nodeIsChildOfUserHomeFolder(BIAbstractNode searchNode) {
    if (searchNode == null) {
      return false;
    }

    boolean   isChild             = false;
    FolderNode userHomeFolderNode = null;

    // The cast throws if the node found at the user's home path is not a FolderNode.
    userHomeFolderNode = (FolderNode)findNodeByPath(m_folderView.getUserHomeFolderPath());

    if ( userHomeFolderNode != null ) {
      isChild = searchNode.isDescendantOf( userHomeFolderNode );
    }

    return isChild;
  }
  
  /**
  * Checks whether the node lies beneath the home folder node.
  *
  * @param  searchNode The folder node to check.
  * @return whether or not the node is a descendant of the home folder node.
  *
  */
  public boolean nodeIsChildOfMyFolder(BIAbstractNode searchNode) {
    boolean   isChild = false;
    HomeFolderNode homeFolderNode = null;
    homeFolderNode = getHomeFolderNode();

    if ( (homeFolderNode != null) && (searchNode != null) ) {
      isChild = searchNode.isDescendantOf( homeFolderNode );
    }
    return isChild;
  }
  
  public static boolean nodeIsFavorite(BIAbstractNode node) {
    String typeName = node.getTypeName();
    // Throws if the node's type name is null.
    if(typeName.equals("FavoritesFolder"))
      return true;
      
    return false;
  }
  
  private static boolean isTypeContainedByFolder(String publicType) throws ServiceException,RemoteException {
    if (publicType != null) {
      Factory factory = Factory.getInstance();
      TypeDescriptorInterface descriptor = factory.getTypeDescriptorFromTypeDictionary(publicType);
      // A null descriptor still reaches the second getContainerType call, because of how the
      // condition is grouped.
      if( (descriptor != null && 
                           descriptor.getContainerType() != null) ||
                            descriptor.getContainerType().length() != 0 ) {
        return true;
      } 
    }
    return false;
  }
} //end class ConsoleFolderTree
