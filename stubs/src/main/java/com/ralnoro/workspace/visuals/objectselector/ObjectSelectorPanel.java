/* Stand-in for the desktop application framework's object selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.objectselector;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * Picks a metadata object of a kind (2 library, 3 table) by name. The repository cannot be
 * browsed from this stand-in: the user types the name of the object.
 */
public class ObjectSelectorPanel extends WAPanel {
    private static final long serialVersionUID = 1L;
    public static final int LIBRARY = 2;
    public static final int TABLE = 3;
    private final UserContextInterface m_userContext;
    private final int m_kind;
    private final JTextField m_txtName = new JTextField(30);
    private boolean m_selectionOptional;

    public ObjectSelectorPanel(UserContextInterface userContext, int kind) {
        m_userContext = userContext;
        m_kind = kind;
        setLayout(new BorderLayout(4, 4));
        add(new JLabel(kind == LIBRARY ? "Library:" : "Table:"), BorderLayout.WEST);
        add(m_txtName, BorderLayout.CENTER);
    }

    public UserContextInterface getUserContext() {
        return m_userContext;
    }

    public int getKind() {
        return m_kind;
    }

    public void setSelectionOptional(boolean b) {
        m_selectionOptional = b;
    }

    public void setSelectedObject(SimpleObject object) {
        m_txtName.setText(object == null ? "" : object.getName());
    }

    /** The object named, or null when no name is given. */
    public SimpleObject getSelectedObject() {
        final String name = m_txtName.getText().trim();
        if (name.length() == 0) {
            return null;
        }
        return new SimpleObject() {
            public String getName() {
                return name;
            }

            public String toString() {
                return name;
            }
        };
    }

    public boolean validateData() {
        if (!m_selectionOptional && m_txtName.getText().trim().length() == 0) {
            MessageUtil.displayMessage("Enter the name of an object.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
}
