/* Stand-in for the platform's remote file selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.remotefileselector2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** A dialog around a selector panel, with OK and Cancel. */
public class RemoteFileSelectorDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private final InformationServicesSelectorPanel m_panel;
    private boolean m_allowNonExistent = true;

    /** buttonMode: the kind of confirm button (2: OK and Cancel). */
    public RemoteFileSelectorDialog(Frame owner, String title, boolean modal, int buttonMode,
        InformationServicesSelectorPanel panel) {
        super(owner, title, modal);
        m_panel = panel;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_panel.getTypedPath() == null) {
                    JOptionPane.showMessageDialog(RemoteFileSelectorDialog.this, "Enter a path.");
                    return;
                }
                if (!m_allowNonExistent && !exists(m_panel.getTypedPath())) {
                    JOptionPane.showMessageDialog(RemoteFileSelectorDialog.this, "No such item: " + m_panel.getTypedPath());
                    return;
                }
                m_panel.setConfirmed(true);
                dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_panel.setConfirmed(false);
                dispose();
            }
        });
        buttons.add(ok);
        if (buttonMode == 2) {
            buttons.add(cancel);
        }
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setAllowNonExistentSelections(boolean b) {
        m_allowNonExistent = b;
    }

    private boolean exists(String path) {
        try {
            return m_panel.getServer() == null
                || m_panel.getServer().getObjectByPath(new com.ralnoro.services.information.metadata.PathUrl(path)) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
