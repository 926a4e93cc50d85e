package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.console.visuals.ConsoleHelpAction;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.PluginHelpAction;
import com.ralnoro.workspace.WAdminResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The following class Desktop is a layered pane that lists the categories and their plugins as sections
 * with task links. This is part of Root plugin.
 */

public class Desktop extends JLayeredPane {

	private static final long serialVersionUID = 9200000001L;

	// instance variables
	protected JLabel m_backgroundLabel;
	protected JScrollPane m_mainScrollPane;
	protected JPanel m_mainPanel;

	protected JLabel m_smcLabel;
	protected JLabel m_sasLabel;
	protected JPanel m_header;
	protected JPanel m_lightBlueHeader;
	protected ImageIcon m_backgroundImage;
	protected ImageIcon m_smcImage;
	protected ImageIcon m_sasImage;

	protected JButton m_roadmapsButton;
	protected JTextArea m_roadDesc;
	protected ArrayList m_sectionButtons;

	protected ArrayList m_sectionList;

	// static variables
	protected static Color SECTION_BUTTON_BACKGROUND = new Color(220, 220, 220);
	protected static Color LIGHT_BLUE = new Color(22, 91, 176);
	protected static Color SAS_BLUE = new Color(59, 140, 203);
	protected static Color GRAY_TEXT = new Color(102, 102, 102);
	protected static Color BLUE_TEXT = new Color(0, 51, 153);

	protected MainConsole m_console;
	// list of category node objects
	protected List m_categoryNodes;
	// resource bundle for Desktop class
	protected static WAdminResource bundle = new WAdminResource(Desktop.class);

	/**
	 * Constructs a new instance of the Desktop class.
	 * @param console MainConsole
	 * @param node NodeInterface
	 */
	public Desktop(MainConsole console,
			NodeInterface node) {

		m_console = console;

		if (node instanceof RootNode) {
			// A root node shows a section per category; any other node is wrapped so that only its
			// own section shows. In either case each entry must be a CategoryNode or
			// _initializeTasks fails on the cast.
			m_categoryNodes = ((RootNode) node).getCategoryNodes();
		} else {
			// We want to show the list for this category only
			m_categoryNodes = new Vector(1);
			m_categoryNodes.add(node);
		}

		// This order is required. _layoutWidgets walks m_sectionList, which _initializeTasks
		// creates.
		_initialize();
		_initializeTasks();
		_layoutWidgets();
	}

	/**
	 * Initializes the desktop with the main panel, image icons, and a scoll pane.
	 */
	protected void _initialize() {
		// Give it a background color
		this.setOpaque(true);

		// Black background in High Contrast, white otherwise
		if (FontUtil.isHighContrast()) {
			this.setBackground(Color.black);

		} else {
			this.setBackground(Color.white);
		}

		m_mainPanel = new JPanel();

		// Set opaque to false so that the background color shows through.
		m_mainPanel.setOpaque(false);

		m_header = new JPanel();
		m_header.setBackground(SAS_BLUE);

		m_lightBlueHeader = new JPanel();
		m_lightBlueHeader.setBackground(LIGHT_BLUE);
		m_lightBlueHeader.setMinimumSize(new Dimension(200, 4));
		m_lightBlueHeader.setPreferredSize(new Dimension(200, 4));

		m_smcImage = bundle.getImageIcon("RootNode.SMCLogoIcon.image");
		m_smcLabel = new JLabel(m_smcImage);

		m_sasImage = bundle.getImageIcon("RootNode.SASLogoIcon.image");
		m_sasLabel = new JLabel(m_sasImage);

	    // need to account for HC.
		if (FontUtil.isHighContrast()) {
			m_backgroundImage = bundle.getImageIcon("RootNode.Desktopblack.image");
		} else {
			m_backgroundImage = bundle.getImageIcon("RootNode.Desktop.image");
		}
		
		m_backgroundLabel = new JLabel(m_backgroundImage);
	}

	/**
	 * Sets the bounds for the desktop.
	 * @param x int
	 * @param y int
	 * @param w int
	 * @param h int
	 */	
	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);

		// The main panel is sized and laid out by hand here because the layered pane has no layout
		// manager for it. Otherwise the scroll pane size read below would be stale.
		m_mainPanel.setSize(this.getWidth(), this.getHeight());

		m_mainPanel.doLayout();

		// The bottom-right position comes from the label's own size. With a 1000-wide pane and a
		// 300-wide image, x2 is 700. The y value subtracts the horizontal scroll bar height so the
		// image sits above it.
		int x2 = this.getWidth() - m_backgroundLabel.getWidth();

		// Put the background at the bottom, right
		m_backgroundLabel.setLocation(x2, m_mainScrollPane.getHeight() - m_backgroundLabel.getHeight()
				- m_mainScrollPane.getHorizontalScrollBar().getHeight());

	}

	/**
	 * Formats the hierarchy/structure for the widgets and the Grid Bag Layout.
	 */
	protected void _layoutWidgets() {
		// Add the main panel using the Layered Pane
		this.add(m_mainPanel, JLayeredPane.DEFAULT_LAYER);

		// Create gridbag layout for Section entries
		GridBagLayout gbl = new GridBagLayout();

		m_mainPanel.setLayout(gbl);

		// ok now, the top panel:
		m_smcLabel.setSize(m_smcImage.getIconWidth(), m_smcImage.getIconHeight());
		m_sasLabel.setSize(m_sasImage.getIconWidth(), m_sasImage.getIconHeight());
		m_header.setLayout(new BorderLayout(0, 0));
		m_header.add(m_smcLabel, BorderLayout.WEST);
		m_header.add(m_sasLabel, BorderLayout.EAST);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(m_header, gbc);
		m_mainPanel.add(m_header);
		// Rows 0 and 1 are the header strips; the scroll pane takes row 2 and is the only row with
		// weighty, so it absorbs all extra height.
		m_mainPanel.setLocation(0, 0);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(m_lightBlueHeader, gbc);
		m_mainPanel.add(m_lightBlueHeader);

		// Main scroll pane, and the background image

		m_backgroundLabel.setSize(m_backgroundImage.getIconWidth(), m_backgroundImage.getIconHeight());

		JPanel scrolledPanel = new JPanel();

		// Set opaque to false so that the background color shows through.
		scrolledPanel.setOpaque(false);

		// We need to provide a background that is either white-blue, or black (for high contrast)
		m_mainScrollPane = new JScrollPane(scrolledPanel) {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;

				// The gradient is skipped in high contrast so that the black desktop background
				// shows through the transparent viewport.
				if (!FontUtil.isHighContrast()) {

					// White to light blue gradient
					g2d.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255), this.getWidth(), this.getHeight(),
							new Color(242, 249, 255)));
					g2d.fill(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
				}

				super.paintComponent(g2d);

			}
		};

		m_mainScrollPane.getViewport().setOpaque(false);
		m_mainScrollPane.setOpaque(false);
		m_mainScrollPane.setBorder(null);
		// The background label is added straight to the scroll pane with no constraints. It is
		// placed only by the explicit setLocation in setBounds.
		m_mainScrollPane.add(m_backgroundLabel, JLayeredPane.DEFAULT_LAYER);

		JScrollBar vScrollBar = m_mainScrollPane.getVerticalScrollBar();
		vScrollBar.setUnitIncrement(20);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(m_mainScrollPane, gbc);
		m_mainPanel.add(m_mainScrollPane);

		// Our new layout for inside the scrolled panel
		gbl = new GridBagLayout();
		scrolledPanel.setLayout(gbl);

		SectionButton sectionButton;

		// The rows inside scrolledPanel use their own GridBagLayout, so starting at 3 leaves rows
		// 0-2 empty. Only the relative order matters.
		int gridy = 3;
		m_sectionButtons = new ArrayList();

		for (Iterator it_sections = m_sectionList.iterator(); it_sections.hasNext();) {
			Section section = (Section) it_sections.next();

			sectionButton = new SectionButton(section);

			FontUtil.setFontForHC(sectionButton);

			m_sectionButtons.add(sectionButton);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = gridy++;
			gbc.weightx = 1;
			gbc.insets = new Insets(7, 0, 0, 6);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbl.setConstraints(sectionButton, gbc);
			scrolledPanel.add(sectionButton);

			// Create Description for the Section Button
			JTextArea desc = new JTextArea(section.getDesc());
			desc.setFont(new JLabel().getFont());
			desc.setOpaque(false);

			desc.setLineWrap(true);
			desc.setWrapStyleWord(true);
			FontUtil.setFontForHC(desc);
			// The width is fixed at 500 so that line wrapping has a width to work from before the
			// first layout.
			desc.setSize(500, new JLabel().getFont().getSize());
			desc.setEditable(false);
			desc.setFocusable(false);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = gridy++;
			gbc.weightx = 1;
			gbc.insets = new Insets(7, 8, 0, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;

			gbl.setConstraints(desc, gbc);
			scrolledPanel.add(desc);

			for (Iterator it_tasks = section.getTasks().iterator(); it_tasks.hasNext();) {
				SelectPluginTask task = (SelectPluginTask) it_tasks.next();
				JButton taskButton = new JButton(task);

				FontUtil.setFontForHC(taskButton);

				if (!FontUtil.isHighContrast()) {
					taskButton.setBackground(Color.white);
					taskButton.setForeground(BLUE_TEXT);
				}
				taskButton.setOpaque(false);
				taskButton.setMargin(new Insets(1, 3, 1, 3));
				                
				// Each task button gets its own listener bound to its plugin, so Shift+F1 opens
				// help for the focused task's plugin.
				taskButton.addKeyListener(new DesktopHelpKeyListener(task.getPlugin()));

				// change the cursor to a hand when mouse moves over the menu
				taskButton.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent e) {
						// The cursor is set on the workspace rather than the button. mousePressed
						// resets it, which keeps the hand from staying after a click opens another
						// view.
						MainConsole.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}

					@Override
					public void mouseExited(MouseEvent e) {
						MainConsole.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}

					@Override
					public void mousePressed(MouseEvent e) {
						MainConsole.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}

				});

				gbc = new GridBagConstraints();
				gbc.gridx = 0;

				gbc.gridy = gridy++;
				gbc.insets = new Insets(10, 24, 2, 0);
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbl.setConstraints(taskButton, gbc);
				scrolledPanel.add(taskButton);

				JTextArea taskdesc = new JTextArea(task.m_desciption);
				taskdesc.setFont(taskButton.getFont());

				FontUtil.setFontForHC(taskdesc);
				taskdesc.setForeground(GRAY_TEXT);
				taskdesc.setOpaque(false);

				taskdesc.setLineWrap(true);
				taskdesc.setWrapStyleWord(true);
				taskdesc.setSize(500, taskButton.getFont().getSize());
				taskdesc.setEditable(false);
				taskdesc.setFocusable(false);

				gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = gridy++;
				gbc.weightx = 1;
				gbc.insets = new Insets(0, 49, 2, 0);
				gbc.fill = GridBagConstraints.NONE;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbl.setConstraints(taskdesc, gbc);
				scrolledPanel.add(taskdesc);

			}

		}

		// the "junk" panel takes up the room in the scrolling desktop to
		// make it look like the plugin children are anchored at top.
		JComponent junk = new JPanel();
		// Create background for the junk panel
		junk.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// This filler takes the final row and all the vertical weight, which pushes the sections
		// to the top.
		gbc.gridy = gridy;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(junk, gbc);
		scrolledPanel.add(junk);

	}

	/**
	 * Initializes the task sections from the category nodes.
	 */
	protected void _initializeTasks() {
		// Initialize task section for each category node
		m_sectionList = new ArrayList();

		Section section;

		// Look for its children plugins and create tasks
		for (int i = 0; i < m_categoryNodes.size(); i++) {
			CategoryNode cat = (CategoryNode) m_categoryNodes.get(i);

			section = new Section(cat.getName(), cat.getDescription());

			// The tasks follow getChildAt order, so plugin roots come first in name order, then
			// non-plugin children. Every child must return a PluginNavigationInterface from
			// getPlugin or the cast fails.
			for (int j = 0; j < cat.getChildCount(); j++) {
				NodeInterface node = (NodeInterface) cat.getChildAt(j);

				// Get the plugin owning the node
				PluginNavigationInterface p = node.getPlugin();

				// Don't add the plugin named by the Plugin.Name.txt resource
				if (!p.getName().equalsIgnoreCase(bundle.getString("Plugin.Name.txt"))) {
					section.addTask(new SelectPluginTask(node.getIcon(16), p));
				}
			}
			m_sectionList.add(section);
		}

	}

	// ////////////////////////////////
	// Section is a small class holding a name, a description and a list of TaskLinks
	// ////////////////////////////////
	class Section {
		// instance variables
		protected String m_strName;
		protected String m_desc;
		protected ArrayList m_taskList;

		/**
		 * Constructs a new instance of the Section class.
		 * @param strName String 
		 * @param desc String
		 */
		public Section(String strName, String desc) {
			this.m_taskList = new ArrayList();
			this.m_strName = strName;
			this.m_desc = desc;
		}

		/**
		 * Get the name of the Section.
		 * @return String
		 */		
		public String getName() {
			return m_strName;
		}

		/**
		 * Get the description of the Section.
		 * @return String 
		 */		
		public String getDesc() {
			return m_desc;
		}

		/**
		 * Get the tasks of the Section.
		 * @return List
		 */		
		public List getTasks() {
			return m_taskList;
		}

		/**
		 * Add a task to the list.
		 */		
		public void addTask(TaskLinkActionInterface task) {
			m_taskList.add(task);
		}
	}

	// ////////////////////////////////
	// An action shown as a task link on the desktop
	// ////////////////////////////////
	interface TaskLinkActionInterface extends Action {
	}

	// ////////////////////////////////
	// our concrete implementation of TaskLinkActionInterface
	// ////////////////////////////////

	/**
	 * The following class SelectPluginTask selects plugin from the list.
	 */
	class SelectPluginTask extends AbstractAction implements TaskLinkActionInterface {

		private static final long serialVersionUID = 9200000001L;

		// instance variables
		public String m_desciption;
		protected PluginNavigationInterface m_plugin;

		/**
		 * Constructs a new instance of the SelectPluginTask class.
		 * @param icon Icon
		 * @param plugin PluginNavigationInterface
		 */
		public SelectPluginTask(Icon icon,
				PluginNavigationInterface plugin) {
			super();
			m_desciption = plugin.getDescription();
			m_plugin = plugin;
			putValue(NAME, plugin.getName());
			putValue(SMALL_ICON, icon);
		}

		/**
		 * Processes when an action is performed.
		 * @param event 
		 */
		@Override
		public void actionPerformed(ActionEvent event) {

			NodeInterface node = m_plugin.getRootNode();
			NodeInterface parentNode = (NodeInterface) node.getParent();
			// The index is the node's position under its parent and is passed along in the change
			// event together with the node.
			int index = parentNode.getIndex(node);

			// Now, fire the plugin change
			IntObjPair pair = new IntObjPair(index, node);

			Vector childList = new Vector(1);
			childList.add(pair);
			m_plugin.firePluginChange(PluginChangeEvent.SELECTED, node, childList);

			// Clicking the mouse twice leaves the button rolled over.
			// The next two lines prevent the button from staying rolled over.

			if (event.getSource() != null && event.getSource() instanceof JButton) {
				JButton myButton = (JButton) event.getSource();
				myButton.getModel().setRollover(false);
			}

		}

		/**
		 * Gets the plugin from the list.
		 * @return PluginNavigationInterface
		 */
		public PluginNavigationInterface getPlugin() {
			return m_plugin;
		}
	}

	// ////////////////////////////////
	// Section label: an un-editable textfield so we get nice left justification
	// and auto-sizing for full justification text.
	// ////////////////////////////////

	/**
	 * The following class SectionButton is the label shown at the top of every section of the list.
	 */
	class SectionButton extends JTextField {

		private static final long serialVersionUID = 9200000001L;

		protected int m_initialWidth = 0;

		/**
		 * Constructs a new instance of the SectionButton class.
		 * @param section Section
		 */
		public SectionButton(Section section) {
			// 13 is the starting column count. The field is disabled so it can't take focus, and
			// setDisabledTextColor keeps the name black instead of the greyed disabled color.
			super(section.getName(), 13);
			this.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 0));
			this.setBackground(SECTION_BUTTON_BACKGROUND);
			this.setEditable(false);
			this.setEnabled(false);
			this.setDisabledTextColor(Color.black);
		}
	}

	/**
	 * The following class DesktopHelpKeyListener allows the key button to listen for help on the desktop.
	 */
	protected class DesktopHelpKeyListener extends KeyAdapter {
		// instance variables
		protected PluginNavigationInterface m_plugin;

		/**
		 * Constructs a new DesktopHelpKeyListener instance of the class.
		 * @param plugin
		 */
		public DesktopHelpKeyListener(PluginNavigationInterface plugin) {
			m_plugin = plugin;
		}

		/**
		 * Listens for F1: shows the plugin help when shift is pressed, the console help otherwise.
		 * @param e KeyEvent
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_F1: {
				if (e.isShiftDown()) {
					// Both help actions get a null event, so their actionPerformed must not rely
					// on one.
					PluginHelpAction pHelpAction = new PluginHelpAction(Desktop.this.m_console, this.m_plugin);
					pHelpAction.actionPerformed(null);
				} else {
					ConsoleHelpAction consoleHelpAction = new ConsoleHelpAction(Desktop.this.m_console);
					consoleHelpAction.actionPerformed(null);
				}

				break;
			}
			}
		}
	}
}
