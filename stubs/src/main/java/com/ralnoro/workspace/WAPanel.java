/* Stand-in for the desktop application framework's panels: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import com.ralnoro.metadata.remote.MdException;

/**
 * A panel of a dialog, property tab or wizard. Its data flows in steps that subclasses fill in:
 * initialize (make the widgets), layoutWidgets (place them), populateStore (read what is shown
 * from the metadata), moveDataToView (show it), validateData (check the user's input) and
 * moveDataToStore (write it back). doDataExchange runs the steps in one direction. Changes made
 * by the user mark the panel changed (a "dataChanged" property change) while it listens for them.
 */
public class WAPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    protected boolean m_bDataChanged;
    protected boolean m_bListeningForChanges = true;
    protected boolean m_bStorePopulated;
    protected boolean m_bEditable = true;
    protected String m_sHelpProduct;
    protected String m_sHelpTopic;
    /** The undo manager of the edits made in the panel. */
    protected UndoManager waum = new UndoManager();

    public WAPanel() {
        super();
    }

    /** Makes the widgets. */
    protected void initialize() {
    }

    /** Places the widgets. */
    protected void layoutWidgets() {
    }

    /** Reads what the panel shows from the metadata. */
    public void populateStore() throws MdException, RemoteException {
    }

    /** Shows the data read. */
    public void moveDataToView() throws MdException, RemoteException {
    }

    /** Writes the user's input back. */
    public void moveDataToStore() throws MdException, RemoteException {
    }

    /** Checks the user's input; false (after telling the user) when it cannot be saved. */
    public boolean validateData() {
        return true;
    }

    /**
     * To the model (bSaveToModel): writes the input back. To the view: reads the store once, then
     * shows it, without marking the panel changed.
     */
    public boolean doDataExchange(boolean bSaveToModel) throws MdException, RemoteException {
        if (bSaveToModel) {
            moveDataToStore();
            setDataChanged(false);
            return true;
        }
        if (!isStorePopulated()) {
            populateStore();
            setStorePopulated(true);
        }
        boolean listening = isListeningForChanges();
        setListeningForChanges(false);
        try {
            moveDataToView();
        } finally {
            setListeningForChanges(listening);
        }
        return true;
    }

    /** Saves the panel's own settings and drops its listeners when its dialog closes. */
    public void saveSettingsAndCleanUp() {
        setListeningForChanges(false);
    }

    /** Told that the dialog the panel sits in was confirmed. */
    public void onParentOK() {
    }

    /** Told that the dialog the panel sits in was cancelled: pending changes are dropped. */
    public void onParentCancel() {
        m_bDataChanged = false;
    }

    /** Told that the wizard moves on from this panel. */
    public void onNext() {
    }

    /** Told that the wizard moves back from this panel. */
    public void onBack() {
    }

    /** Told that the window the panel sits in became active or inactive. */
    public void updateWorkspaceUIComponents(boolean bActive) {
    }

    public boolean isDataChanged() {
        return m_bDataChanged;
    }

    /** Marks the panel changed (only while it listens for changes). */
    public void setDataChanged(boolean b) {
        if (b && !m_bListeningForChanges) {
            return;
        }
        boolean old = m_bDataChanged;
        m_bDataChanged = b;
        firePropertyChange("dataChanged", old, b);
    }

    public boolean isListeningForChanges() {
        return m_bListeningForChanges;
    }

    public void setListeningForChanges(boolean b) {
        m_bListeningForChanges = b;
    }

    public boolean isStorePopulated() {
        return m_bStorePopulated;
    }

    public void setStorePopulated(boolean b) {
        m_bStorePopulated = b;
    }

    /** Marks the panel changed whenever the text of the field changes. */
    public void listenForDataChangesTo(JTextComponent field) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setDataChanged(true);
            }

            public void removeUpdate(DocumentEvent e) {
                setDataChanged(true);
            }

            public void changedUpdate(DocumentEvent e) {
                setDataChanged(true);
            }
        });
    }

    /** Marks the panel changed whenever the button (a check box) is selected or cleared. */
    public void listenForDataChangesTo(AbstractButton button) {
        button.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setDataChanged(true);
            }
        });
    }

    /** The undo manager of the edits made in the panel. */
    public UndoManager getWAUndoManager() {
        return waum;
    }

    public boolean isEditable() {
        return m_bEditable;
    }

    /** Makes the panel's fields editable or read only. */
    public void setEditable(boolean b) {
        m_bEditable = b;
        setEditable(this, b);
    }

    private static void setEditable(Container c, boolean b) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent) {
                ((JTextComponent) child).setEditable(b);
            } else if (child instanceof WAPanel) {
                ((WAPanel) child).setEditable(b);
            } else if (child instanceof Container) {
                setEditable((Container) child, b);
            }
        }
    }

    public String getHelpProduct() {
        return m_sHelpProduct;
    }

    public void setHelpProduct(String s) {
        m_sHelpProduct = s;
    }

    public String getHelpTopic() {
        return m_sHelpTopic;
    }

    public void setHelpTopic(String s) {
        m_sHelpTopic = s;
    }
}
