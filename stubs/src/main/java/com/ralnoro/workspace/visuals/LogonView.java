/* Stand-in for the desktop application framework's sign-in panel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPanel;

/** Asks for a user name and password. */
public class LogonView extends WAPanel {
    private static final long serialVersionUID = 1L;
    private final JTextField m_txtUser = new JTextField(20);
    private final JPasswordField m_txtPassword = new JPasswordField(20);

    public LogonView() {
        setLayout(new GridBagLayout());
        add(new JLabel("User name:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(m_txtUser, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        add(new JLabel("Password:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(m_txtPassword, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    }

    public String getUserName() {
        return m_txtUser.getText().trim();
    }

    public String getPassword() {
        return new String(m_txtPassword.getPassword());
    }

    public boolean validateData() {
        if (getUserName().length() == 0) {
            MessageUtil.displayMessage("Enter a user name.", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
}
