/*
 * Property tab that shows two trees for a software component: the objects it depends on and the
 * objects that use it. The constructor stores the type and component, initialize builds the
 * widgets and already loads both trees through loadComponent, and layoutWidgets then places
 * everything in a grid. loadComponent fetches related objects for relation kinds 0 and 1, and
 * createDependencyTree builds a tree for each, expanding nested applications recursively.
 * setTreeModel then installs the model and shows either the tree pane or its message pane, and
 * TreeNodeRenderer draws each node with its type's icon and name.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObject;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.application.ApplicationExportItem;
import com.ralnoro.metadata.logical.application.ApplicationType;
import com.ralnoro.metadata.logical.application.ApplicationUtility;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Property tab showing the dependencies and uses of a software component.
 * 
 */
public class SoftwareDependencyTab extends WAPropertyTab
{

	private static final long serialVersionUID = 1L;

	// Empty model for use when there are no dependencies.
	private static DefaultTreeModel EMPTY_MODEL = new DefaultTreeModel(null);

	/**
	 * Holds all labels and panes; it is the only component added to the tab itself.
	 */
	private JPanel _mainPanel;
	private JTree _treeDep; // main tree panel here.
	private JScrollPane _depPane;
	private JLabel _depLabel;

	private JTree _treeUses; // main tree panel here.
	private JScrollPane _usesPane;
	private JLabel _usesLabel;

	/**
	 * Message panes shown in place of the trees when a relation has nothing to list; each one
	 * shares its grid cell with the matching tree pane.
	 */
	private WATextArea _noDepText;
	private JScrollPane _noDepPane;

	private WATextArea _noUsesText;
	private JScrollPane _noUsesPane;

	/**
	 * Cast to SoftwareComponent by loadComponent, and its object store's factory is used when
	 * nested applications are expanded.
	 */
	private CMetadata _comp; // the component shown by this property page

	private TypeInterface _type; // type for instance

	/**
	 * Constructor
	 * 
	 * @param type
	 *            the type associated with this tab.
	 * @param root
	 *            the SoftwareComponent being displayed.
	 */
	public SoftwareDependencyTab(TypeInterface type, CMetadata root)
	{
		// Both fields must be set before initialize, which loads the trees from _comp straight
		// away.
		_type = type;
		_comp = root;
		initialize();
		layoutWidgets();
	}

	public void initialize()
	{
		_treeDep = new JTree();
		// Each tree starts with its own null-root model rather than EMPTY_MODEL. The hidden root
		// lets the top-level related objects appear as the visible roots once a real model is set.
		_treeDep.setModel(new DefaultTreeModel(null));
		_treeDep.setCellRenderer(new TreeNodeRenderer());
		_treeDep.setRootVisible(false);

		_treeUses = new JTree();
		_treeUses.setModel(new DefaultTreeModel(null));
		_treeUses.setCellRenderer(new TreeNodeRenderer());
		_treeUses.setRootVisible(false);

		_mainPanel = new JPanel();
		_mainPanel.setVisible(true);

		_depPane = new JScrollPane(_treeDep);
		_depPane.setVisible(true);

		_depLabel = new JLabel(
				RB
						.getStringResource("SoftwareDependencyTab.depLabel.txt"));

		_usesPane = new JScrollPane(_treeUses);
		_usesPane.setVisible(true);

		_usesLabel = new JLabel(
				RB
						.getStringResource("SoftwareDependencyTab.usesLabel.txt"));

		// msg for no dependencies.
		_noDepText = new WATextArea(RB
				.getStringResource("SoftwareDependencyTab.NoDep.txt"));
		_noDepText.setBehavior(1);
		_noDepPane = new JScrollPane(_noDepText);

		// msg for no uses.
		_noUsesText = new WATextArea(RB
				.getStringResource("SoftwareDependencyTab.NoUses.txt"));
		_noUsesText.setBehavior(1);
		_noUsesPane = new JScrollPane(_noUsesText);

		setHelpTopic("app_depend_tab");
		setHelpProduct("shared");
		super.setName(RB
				.getStringResource("SoftwareDependencyTab.Label.txt"));

		// The trees are filled here, before layoutWidgets adds the panes, so the visibility chosen
		// by setTreeModel is already in place when the panes are laid out.
		loadComponent();
	}

	@Override
	public void layoutWidgets()
	{
		_mainPanel.setLayout(new GridBagLayout());
		_depPane.setPreferredSize(new Dimension(200, 280));
		_usesPane.setPreferredSize(new Dimension(200, 280));
		_noDepPane.setPreferredSize(new Dimension(200, 280));
		_noUsesPane.setPreferredSize(new Dimension(200, 280));
		// gridwidth -1 is GridBagConstraints.RELATIVE and fill 0x01 is BOTH. The label rows get no
		// vertical weight, so the spare height is shared between the two pane rows.
		_mainPanel.add(_depLabel, new GridBagConstraints(0, 0, -1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, 0x01, new Insets(0, 0, 0, 3), 0,
				0));
		_mainPanel.add(_depPane, new GridBagConstraints(0, 1, -1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, 0x01, new Insets(0, 0, 0, 3), 0, 0));
		// The tree pane and message pane occupy the same cell (row 1 here, row 4 for uses);
		// setTreeModel hides one of each pair and shows the other.
		_mainPanel.add(_noDepPane, new GridBagConstraints(0, 1, -1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, 0x01, new Insets(0, 0, 0, 3), 0,
				0));
		_mainPanel.add(_usesLabel, new GridBagConstraints(0, 3, -1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, 0x01, new Insets(20, 0, 0, 3), 0,
				0));
		_mainPanel.add(_usesPane, new GridBagConstraints(0, 4, -1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, 0x01, new Insets(0, 0, 0, 3), 0, 0));
		_mainPanel.add(_noUsesPane, new GridBagConstraints(0, 4, -1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, 0x01, new Insets(0, 0, 0, 3), 0,
				0));
		this.setLayout(new BorderLayout());
		add(_mainPanel);
	}

	/**
	 * Relation kind 0 lists what the component depends on and kind 1 lists what uses it. A null or
	 * empty result leaves its list empty, which ends in the message pane. A LogicalTypeException
	 * from either call returns before any tree is built, leaving both trees as initialize left
	 * them.
	 */
	public void loadComponent()
	{
		List dependencies = new ArrayList();
		List usedBy = new ArrayList();
		try
		{
			List dependentObjects = ApplicationUtility.getRelatedObjects(
					(SoftwareComponent) _comp,
					0);
			if (dependentObjects != null && dependentObjects.size() > 0)
			{
				dependencies.addAll(dependentObjects);
			}

			List usedByObjects = ApplicationUtility.getRelatedObjects(
					(SoftwareComponent) _comp, 1);
			if (usedByObjects != null && usedByObjects.size() > 0)
			{
				usedBy.addAll(usedByObjects);
			}
		}
		catch (LogicalTypeException e)
		{
			return;
		}
		createDependencyTree(dependencies, 0);
		createDependencyTree(usedBy, 1);
	}

	/**
	 * Nested applications are expanded recursively with the same relation kind. An application
	 * already on the path from the root is listed but not expanded again.
	 */
	private void addDependentObjectsToTree(List dependentObjects,
			DefaultMutableTreeNode rootNode, int dependencyType)
			throws ServiceException, RemoteException
	{
		// Items that are not logical objects are skipped. Service and remote errors propagate to
		// createDependencyTree, which then shows the empty model for the whole tree.
		for (Iterator iter = dependentObjects.iterator(); iter.hasNext();)
		{
			Object item = iter.next();
			if (item instanceof SimpleLogicalObjectInterface)
			{
				SimpleLogicalObjectInterface logicalObject = (SimpleLogicalObjectInterface) item;

				DefaultMutableTreeNode node = new DefaultMutableTreeNode(
						logicalObject);
				// The node is added before the cycle check, so a repeated application still
				// appears once more as a leaf. isOnPath checks rootNode's path, which excludes the
				// new node; for example, if A uses B and B uses A, the tree shows A > B > A and
				// the inner A is not expanded.
				rootNode.add(node);
				if ("Application".equalsIgnoreCase(logicalObject
						.getTypeInterface().getPublicType())
						&& !isOnPath(rootNode, logicalObject))
				{
					ApplicationExportItem exItem = new ApplicationExportItem(
							logicalObject.getName(), logicalObject.getID(),
							(ApplicationType) _type);
					try
					{
						List objects = ApplicationUtility.getRelatedObjects(
								exItem, dependencyType, _comp.getObjectStore()
										.getFactory());
						addDependentObjectsToTree(objects, node, dependencyType);
					}
					catch (LogicalTypeException e)
					{
						// A failure for one nested application is only logged at debug level. Its
						// node stays a leaf, and the remaining siblings are still added.
						Workspace
								.getDefaultLogger()
								.debug(
										MessageFormat
												.format(
														RB
																.getStringResource("SoftwareDependencyTab.Error.GetRelatedObjects.fmt.txt"),
														logicalObject.getName()),
										e);
					}
				}
			}
		}
	}

	/**
	 * Compares IDs as strings via String.valueOf, so a null ID compares equal to another null ID.
	 * The hidden root's null user object is skipped by the instanceof check.
	 */
	private static boolean isOnPath(DefaultMutableTreeNode node,
			SimpleLogicalObjectInterface obj)
	{
		for (Object o : node.getUserObjectPath())
		{
			if (o instanceof SimpleLogicalObjectInterface
					&& String.valueOf(((SimpleLogicalObjectInterface) o).getID())
							.equals(String.valueOf(obj.getID())))
				return true;
		}
		return false;
	}

	private void createDependencyTree(List dependentObjects, int dependencyType)
	{

		// With exactly one top-level object no root handles are shown; with two or more, handles
		// let each one be expanded.
		if (dependentObjects.size() > 0)
		{
			boolean showHandle = true;
			if (dependentObjects.size() == 1)
			{
				showHandle = false;
			}

			if (dependencyType == 0)
				_treeDep.setShowsRootHandles(showHandle);
			else
				_treeUses.setShowsRootHandles(showHandle);

			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			try
			{
				addDependentObjectsToTree(dependentObjects, root,
						dependencyType);
			}
			catch (Exception e)
			{
				// Any failure while building discards the partial tree and returns before
				// displayTree runs.
				setTreeModel(EMPTY_MODEL, dependencyType);
				return;
			}
			// Every item may have been skipped as a non-logical object, so an empty root still
			// falls back to EMPTY_MODEL.
			if (root.getChildCount() > 0)
			{
				setTreeModel(new DefaultTreeModel(root), dependencyType);
			}
			else
			{
				setTreeModel(EMPTY_MODEL, dependencyType);
			}

		}
		else
		{
			setTreeModel(EMPTY_MODEL, dependencyType);
		}
		displayTree();
	}

	// make changes to the tree panel.
	private void displayTree()
	{
		_mainPanel.setVisible(true);
		validate();
		repaint();
	}

	/**
	 * Make changes to the label.
	 * 
	 * @param panel
	 *            one of the two tree panels
	 * @param label
	 *            one of the two labels
	 */
	protected void displayLabel(JScrollPane panel, JScrollPane label)
	{
		// The first argument is hidden and the second shown, whatever the parameter names suggest;
		// setTreeModel passes the tree pane and the message pane in either order.
		panel.setVisible(false);
		label.setVisible(true);
		validate();
		repaint();
	}

	/**
	 * Set the model of the tree and a label.
	 * 
	 * @param model
	 *            the tree model to set
	 * @param dependencyType
	 *            the type of relationship (0 showing dependencies, otherwise
	 *            showing uses)
	 */
	private void setTreeModel(DefaultTreeModel model, int dependencyType)
	{
		// dependencyType 0 selects the dependency tree; any other value selects the uses tree.
		if (dependencyType == 0)
		{
			_treeDep.setModel(model);
			// Identity comparison is deliberate: only the shared EMPTY_MODEL switches to the
			// message pane. A non-empty model shows the tree pane and hides the message pane.
			if (model == EMPTY_MODEL)
				displayLabel(_depPane, _noDepPane);
			else
				displayLabel(_noDepPane, _depPane);
		}
		else
		{
			_treeUses.setModel(model);
			if (model == EMPTY_MODEL)
				displayLabel(_usesPane, _noUsesPane);
			else
				displayLabel(_noUsesPane, _usesPane);
		}
	}

	/**
	 * Shows each node's logical object by its name and its type's icon. The user object is cast to
	 * SimpleLogicalObject, and a node without one, such as the hidden root, keeps the default
	 * rendering.
	 */
	class TreeNodeRenderer extends DefaultTreeCellRenderer
	{

		private static final long serialVersionUID = 1L;

		/**
		 * Sets the various node's by type.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus)
		{
			super
					.getTreeCellRendererComponent(tree, value, sel, expanded,
							leaf, row, hasFocus);
			if (value instanceof DefaultMutableTreeNode)
			{
				SimpleLogicalObject lo = (SimpleLogicalObject) ((DefaultMutableTreeNode) value)
						.getUserObject();
				if (lo != null)
				{
					TypeInterface type = lo.getTypeInterface();
					if (type != null)
					{
						setIcon(type.getIcon(1));
					}
					setText(lo.getName());
				}
			}
			// The renderer returns itself, so the same label is reused for every cell it paints.
			return this;
		}
	}

}
