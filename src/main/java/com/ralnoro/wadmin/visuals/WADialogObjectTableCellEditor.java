package com.ralnoro.wadmin.visuals;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.wadmin.app.ObjectConverter;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsDefaultCellEditor;
import com.ralnoro.workspace.WsForwardInputMap;
import com.ralnoro.workspace.WsUIUtilities;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.visuals.objectselector.ObjectSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.LinkedHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * A cell editor for workspace admin metadata dialog data. This table cell
 * editor allows text to be entered directly into the JTable cell or browsed
 * using the cell's browse dialog.
 */
public class WADialogObjectTableCellEditor extends WsDefaultCellEditor {
	/** The workspace admin's resource bundle. */
	private static WAdminResource bundle = WAdminResource
			.getBundle(WADialogObjectTableCellEditor.class);

	/** The table. */
	protected JTable m_tbl;

	/** The row. */
	protected int m_iRow;

	/** The column. */
	protected int m_iColumn;

	/** The panel. */
	protected JPanel m_pnl;

	/** The button. */
	protected JButton m_btn;

	/** The text field. */
	protected WATextField m_txt;

	/** true if stop editing the cell when the dialog is closed. */
	protected boolean m_bStopEditingOnDialogClose;

	/** The requested type of object to be used */
	private String m_objectType;

	/** True to allow browsing of directories. */
	private boolean m_browseDirectories = false;

	/** true if this cell should return the object selected */
	private boolean m_returnObjects = true;

	/** the metadata object store. */
	private MdObjectStore m_mdStore;

	/** The data value (an object or plain text string). */
	private Object m_data = null;

	/**
	 * Create a new WADialogObjectTableCellEditor (no data type influence).
	 */
	public WADialogObjectTableCellEditor() {
		// Create the button.
		m_btn = WsUIUtilities.createBrowseButton();
		// Clicking the browse button opens the file prompt or the metadata object selector,
		// depending on the metadata type set on this editor.
		m_btn.addActionListener(new cShowDialogAction());

		// Add the backward action to the button.
		Action actBackTab = new cBackTabAction();
		// The action object is also its own key in the action map, so the input map entry below
		// resolves straight to it.
		m_btn.getActionMap().put(actBackTab, actBackTab);
		// Shift+Tab on the button sends focus back to the text field rather than out of the cell,
		// so both halves of the editor stay reachable from the keyboard.
		m_btn.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), actBackTab);

		// Create the text field and set the delegate.
		m_txt = new WATextField();
		// The delegate decides what the table receives when editing stops: the stored data object
		// or the typed text, depending on getReturnObjects().
		initialize(m_txt, new cBrowsableTextFieldDelegate());

		// Add the tab action to the text field.
		Action actTab = new cTabAction();
		m_txt.getActionMap().put(actTab, actTab);
		// Tab in the text field moves focus to the browse button instead of letting the table take
		// it to the next cell.
		m_txt.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), actTab);

		// Create the panel and add the text field and button to it.
		m_pnl = new JPanel(new BorderLayout()) {
			/**
			 * Give the editor the focus
			 */
			public void requestFocus() {
				// When the table gives focus to the editor component, it goes to the text field so
				// typing starts at once.
				m_txt.requestFocus();
			}
		};
		m_pnl.add(m_txt, BorderLayout.CENTER);
		m_pnl.add(m_btn, BorderLayout.EAST);
		// Keys the table sends to the panel are forwarded to the text field, so typing starts
		// editing in the field.
		WsForwardInputMap.install(m_pnl, m_txt);

		// Set the editor component.
		m_cmpEditor = m_pnl;
	}

	/**
	 * Create a new WADialogObjectTableCellEditor with the given MdObjctStore to be used for a
	 * Table editor.
	 * 
	 * @param mdStore
	 */
	public WADialogObjectTableCellEditor(MdObjectStore mdStore) {
		// A null store here makes the browse action create a temporary store and dispose of it
		// after each dialog, unless an object from it is returned; that store is then kept.
		this();
		m_mdStore = mdStore;
	}

	/**
	 * Create a new WADialogObjectTableCellEditor with the given metadata object type (no data
	 * type influence).
	 * 
	 * @param objectType -
	 *            The metadata object type.
	 */
	public WADialogObjectTableCellEditor(String objectType) {
		this();

		// Set the object type.
		setMetadataType(objectType);
	}

	/**
	 * Create a new WADialogObjectTableCellEditor with the given metadata object type (no data
	 * type influence).
	 * 
	 * @param mdStore -
	 *            The Metadata Object Store for this editor.
	 * @param objectType -
	 *            The metadata object type.
	 */
	public WADialogObjectTableCellEditor(MdObjectStore mdStore, String objectType) {
		this(mdStore);

		// Set the object type.
		setMetadataType(objectType);
	}

	/**
	 * Create a new WADialogObjectTableCellEditor with the given metadata object type (no data
	 * type influence).
	 * 
	 * @param mdStore -
	 *            The Metadata Object Store for this editor.
	 * @param objectType -
	 *            The metadata object type.
	 * @param returnObjects -
	 *            True to return Objects, false to return Strings.
	 */
	public WADialogObjectTableCellEditor(MdObjectStore mdStore, String objectType,
			boolean returnObjects) {
		this(mdStore, objectType);

		// Set if this editor should return objects.
		setReturnObjects(returnObjects);
	}

	/**
	 * Set to true to enable browsing of directories.
	 * 
	 * @param browseDirectories -
	 *            true to enable browsing of directories.
	 */
	public void setBrowseDirectories(boolean browseDirectories) {
		m_browseDirectories = browseDirectories;
	}

	/**
	 * Set the metadata object type.
	 * 
	 * @param objectType -
	 *            The metadata object type.
	 */
	public void setMetadataType(String objectType) {
		m_objectType = objectType;
	}

	/**
	 * Set to true to allow editing the text field.
	 * 
	 * @param editable -
	 *            true to allow editing the text field.
	 */
	public void setTextFieldEditable(boolean editable) {
		m_txt.setEditable(editable);
	}

	/**
	 * Set to true to return objects, false to return strings.
	 * 
	 * @param returnObjects -
	 *            True to return objects, false to return strings.
	 */
	public void setReturnObjects(boolean returnObjects) {
		m_returnObjects = returnObjects;
	}

	/**
	 * True if the data type of this editor is an object.
	 * 
	 * @return True if the data type of this editor is an object.
	 */
	public boolean getReturnObjects() {
		return m_returnObjects;
	}

	/**
	 * get the text display for a table prepending the Library name and Schema name.
	 * 
	 * @param oTable -
	 *            The Table object.
	 * @return displayText -
	 *         The text display for the table.
	 */
	public static String getTableTextDisplay(PhysicalTable oTable) throws MdException,
			RemoteException {
		String tableText = null;
		if (oTable != null) {
			tableText = oTable.getSASTableName();
			RelationalSchema rSchema = oTable.getTablePackage();

			// Check if rSchema is part of a Library and if so prepend that
			// string to the name.
			if ((rSchema != null) && (rSchema instanceof DatabaseSchema)) {
				// A DatabaseSchema adds its schema name, and its first using SASLibrary adds the
				// libref, giving for example "LIB.SCHEMA.TABLE".
				tableText = ((DatabaseSchema) rSchema).getSchemaName() + '.' + tableText;

				// Only the first package that uses the schema is taken, and it is cast to
				// SASLibrary, so a different first package type throws ClassCastException.
				if (!(rSchema.getUsedByPackages(false).isEmpty())) {
					SASLibrary tLibrary = (SASLibrary) rSchema.getUsedByPackages(false).get(0);
					if (tLibrary != null) {
						tableText = tLibrary.getLibref() + '.' + tableText;
					}
				}
			} else if (rSchema != null) {
				// Any schema that is not a DatabaseSchema is cast to SASLibrary, giving
				// "LIBREF.TABLE"; another schema type would throw ClassCastException.
				tableText = ((SASLibrary) rSchema).getLibref() + '.' + tableText;
			}
		}

		// Null when the table is null; with no table package the result is the bare SAS table
		// name.
		return tableText;
	}

	/**
	 * Set the maximum number of characters allowed in the text field.
	 * 
	 * @param nMaxCharacters -
	 *            The maximum number of characters allowed in the text field.
	 */
	public void setMaxCharacters(int nMaxCharacters) {
		m_txt.setMaxCharacters(nMaxCharacters);
	}

	/**
	 * Return the maximum number of characters allowed in the text field.
	 * 
	 * @return The maximum number of characters allowed in the text field.
	 */
	public int getMaxCharacters() {
		return m_txt.getMaxCharacters();
	}

	/**
	 * Set the text of the text field.
	 * 
	 * @param text -
	 *            The text.
	 */
	private void setText(String text) {
		m_txt.setText(text);
	}

	/**
	 * Set the data represented by the text field (this may be an object).
	 * 
	 * @param data -
	 *            The data.
	 */
	private void setData(Object data) {
		m_data = data;
	}

	/**
	 * Return the text of the text field.
	 * 
	 * @return The text of the text field.
	 */
	private String getText() {
		return m_txt.getText();
	}

	/**
	 * Return the data represented by the text field (this may be an object).
	 * 
	 * @return The data represented by the text field.
	 */
	private Object getData() {
		return m_data;
	}

	/**
	 * Set to true to stop editing of the cell when the browse dialog is closed.
	 * 
	 * @param bStopEditingOnDialogClose -
	 *            true to stop editing of cell when the browse dialog is closed.
	 */
	public void setStopEditingOnDialogClose(boolean bStopEditingOnDialogClose) {
		m_bStopEditingOnDialogClose = bStopEditingOnDialogClose;
	}

	/**
	 * Return true if stop editing of the cell when the browse dialog is closed.
	 * 
	 * @return true if stop editing of the cell when the browse dialog is closed.
	 */
	public boolean isStopEditingOnDialogClose() {
		return m_bStopEditingOnDialogClose;
	}

	/**
	 * The table cell text editor delegate class.
	 */
	protected class cBrowsableTextFieldDelegate extends WsDefaultCellEditor.cEditorDelegate {
		/**
		 * Create a new table cell text editor delegate.
		 */
		public cBrowsableTextFieldDelegate() {
			super(WADialogObjectTableCellEditor.this);
		}

		/**
		 * Set the editor's value. Overrides cEditorDelegate.setValue.
		 * 
		 * @param value -
		 *            The value (String or Object).
		 */
		public void setValue(Object value) {
			// Check if the value is not null.

			if (value != null) {
				// Set the string value onto the text editor.
				setText(value.toString());

				// Set the object represented by the string value.
				setData(value);
			} else {
				setText("");
				setData(null);
			}
		}

		/**
		 * Return the editor's value. Overrides cEditorDelegate.getValue.
		 * 
		 * @return The editor's value (String or Object).
		 */
		public Object getValue() {
			// Check if this should return objects.
			if (getReturnObjects()) {
				// May be an object chosen in the dialog, a value set by the table, or "" after an
				// empty selection; typed text never changes it.
				return getData();
			}
			// Return the string value.
			else {
				// In string mode the typed or chosen text is returned, so manual edits take
				// effect.
				return getText();
			}
		}

		/**
		 * Record the table position in which the editor's being used.
		 * 
		 * @param table -
		 *            table in which the editor's being used.
		 * @param iRow -
		 *            table row in which the editor's being used.
		 * @param iColumn -
		 *            table column in which the editor's being used.
		 */
		public void layout(JTable table, int iRow, int iColumn) {
			m_tbl = table;
			m_iRow = iRow;
			m_iColumn = iColumn;
		}
	}

	/**
	 * The back tab action class.
	 */
	protected class cBackTabAction extends AbstractAction {
		/**
		 * Create a new focus action.
		 */
		public cBackTabAction() {
		}

		/**
		 * Respond to a back tab action event.
		 * 
		 * @param e -
		 *            The action event.
		 */
		public void actionPerformed(ActionEvent e) {
			m_txt.requestFocus();
		}
	}

	/**
	 * The text field tab action class. When the tab key is pushed from the text field, move the
	 * focus to the button.
	 */
	protected class cTabAction extends AbstractAction {
		/**
		 * Create a new text field tab action.
		 */
		public cTabAction() {
		}

		/**
		 * Respond to a tab action event.
		 * 
		 * @param e -
		 *            The action event.
		 */
		public void actionPerformed(ActionEvent e) {
			m_btn.requestFocus();
		}
	}

	/**
	 * The button action class.
	 */
	protected class cShowDialogAction extends AbstractAction {
		/**
		 * Respond to an action event by allowing the user to select a metadata object.
		 * 
		 * @param e -
		 *            The event.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				// Handle the File object type.
				if (m_objectType.equals("File")) {
					// Create the file type map.
					LinkedHashMap fileTypes = new LinkedHashMap();
					// The single filter entry maps the localized "all files" label to the pattern
					// "*".
					fileTypes.put(bundle
							.getString("WADialogObjectTableCellEditor.AllFileTypes.txt"), "*");

					// Set the wait cursor.
					m_txt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// Get the application server.
					WsAppServer wsAppServer = WsAppServer.createDefaultAppServer();

					// Prompt the user for the file.
					String selection = "";
					// On failure the wait cursor is reset before returning; the early return also
					// skips stopCellEditing and the focus change.
					try {
						if (m_browseDirectories) {
							selection = wsAppServer.promptForDirectory(bundle
									.getString("WADialogObjectTableCellEditor.RemoteFileSelectorDirectory.Title.txt"),
									getText(), fileTypes);
						} else {
							selection = wsAppServer.promptForFilename(bundle
									.getString("WADialogObjectTableCellEditor.RemoteFileSelector.Title.txt"),
									getText(), fileTypes);
						}
					} catch (WsAppServerFailException exc) {
						m_txt.setCursor(Cursor.getDefaultCursor());
						MessageUtil.displayMessage(exc.getLocalizedMessage(),
								JOptionPane.ERROR_MESSAGE);
						return;
					} catch (GenericError err) {
						m_txt.setCursor(Cursor.getDefaultCursor());
						MessageUtil.displayMessage(err.getLocalizedMessage(),
								JOptionPane.ERROR_MESSAGE);
						return;
					}

					// Set the default cursor.
					m_txt.setCursor(Cursor.getDefaultCursor());

					// Set the text, if available.
					if (selection != null) {
						setText(selection);
					}
				}
				// Open an object selector for object types other than File
				else {
					boolean disposeStore = false;

					// check if an editor has assigned a mdStore, if not create
					// one and dispose it.
					SimpleObject selObject = null;
					Object o = null;
					// With no store supplied, a temporary one is created; the current text is then
					// searched for a matching object to preselect, and the store is disposed
					// below unless an object from it is returned.
					if (m_mdStore == null) {
						// Create a new MD store
						m_mdStore = Workspace.getMdFactory().createObjectStore();
						disposeStore = true;

						// Now find the Object to use.
						try {
							if (m_objectType.equals("PhysicalTable")) {
								// The text is split on dots, so "LIB.SCHEMA.TABLE" is passed as
								// three name parts.
								o = MacroPluginUtilities.findTable(
										Workspace.getWorkspace().getDefaultRepository().getFQID(),
										getText().split("\\."), m_mdStore);
							} else if (m_objectType.equals("SASLibrary")) {
								o = MacroPluginUtilities.findLibrary(
										Workspace.getWorkspace().getDefaultRepository().getFQID(),
										getText(), m_mdStore);
							}
						} catch (MdException exc) {
							// A failed lookup only means nothing is preselected; the dialog still
							// opens.
							MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
						}
					} else if ((getData() != null) && (getData() instanceof PrimaryType)) {
						o = (PrimaryType) getData();
					}

					if (o != null) {
						// Convert the passed in JOMA object to a SimpleObject to pass to
						// the selector of the object to be used.
						selObject = ObjectConverter.getInstance().convertToSimpleObject(
								(PrimaryType) o);
					}

					// Create the object selector panel and dialog.
					UserContextInterface userContext = Workspace.getWorkspace().getUserContext();

					String type = "";
					ObjectSelectorPanel pnl = null;
					if (m_objectType.equals("PhysicalTable")) {
						pnl = new ObjectSelectorPanel(userContext, ObjectSelectorPanel.TABLE);
						type = bundle.getString("WADialogObjectTableCellEditor.Types.Table.txt");
						pnl.setHelpProduct("wdb");
						pnl.setHelpTopic("select_table_win");
					} else if (m_objectType.equals("SASLibrary")) {
						pnl = new ObjectSelectorPanel(userContext, ObjectSelectorPanel.LIBRARY);
						type = bundle.getString("WADialogObjectTableCellEditor.Types.Library.txt");
						pnl.setHelpProduct("wdb");
						pnl.setHelpTopic("select_library_win");
					} else {
						// Types other than PhysicalTable and SASLibrary get no dialog; this
						// returns before the temporary store is disposed and before editing stops.
						return;
					}

					String sSelectDialogTitle = bundle
							.formatString(
									"WADialogObjectTableCellEditor.SelectionType.title.txt", type);

					// The user may press OK with nothing selected; that case clears the cell
					// below.
					pnl.setSelectionOptional(true);

					// Set the table in the Object Selector Panel if this dialog was called from
					// a Table editor.
					if (selObject != null) {
						pnl.setSelectedObject(selObject);
					}

					// Show the dialog
					WAStandardDialog dlg = new WAStandardDialog(Workspace.getWorkspace(),
							sSelectDialogTitle, true, pnl);
					dlg.setResizable(true);
					dlg.show();

					// Check the user's response.
					if (dlg.getReturnValue() == WAStandardDialog.OK) {
						// Get the selected model.
						SimpleObject simpleObj = pnl.getSelectedObject();
						if (simpleObj != null) {

							// Get the selected metadata object and add it to the cell editor.
							try {
								// The selection is turned into a metadata object in the same
								// store, which is disposed after this if it is temporary and no
								// object is returned.
								Root oRoot = ObjectConverter.getInstance().convertToJOMAObject(
										m_mdStore, simpleObj);

								// Parse out name
								String textDisplay = oRoot.toString(); // initialize in case of
								// additional object types

								// Set the model as the cell editor's value.
								if (m_returnObjects) {
									// In object mode the text shows the object's toString(); in
									// string mode tables get a qualified name and libraries their
									// libref.
									setData(oRoot);
									disposeStore = false;
								} else {
									// If table object set the full library.schem.table name
									if (oRoot instanceof PhysicalTable) {
										textDisplay = getTableTextDisplay((PhysicalTable) oRoot);
									} else if (oRoot instanceof SASLibrary) {
										textDisplay = ((SASLibrary) oRoot).getLibref();
									}
								}
								setText(textDisplay);
							} catch (MdException exc) {
								MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
							}

						} else {
							// If the user selects OK but does not select any table information
							// load, then clear the table editor.
							setData("");
							setText("");
						}
					}
					// Check if the mdStore created here needs to be disposed.
					if (disposeStore) {
						m_mdStore.dispose();
						m_mdStore = null;
					}
				}
				// Check if the workspace admin should stop editing the cell
				// when the browse dialog is hidden.
				if (m_bStopEditingOnDialogClose) {
					// Stopping edit commits the value through the delegate; otherwise the user can
					// keep editing the text.
					stopCellEditing();
				}
				// Otherwise, move the focus to the text field.
				else {
					m_txt.requestFocus();
				}
			} catch (RemoteException exc) {
				Workspace.handleRemoteException(exc);
			}
		}
	}
}
