/* Stand-in for the desktop application framework's About dialog: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The About dialog of an application: image, title, version, copyright and third party notices. */
public class WsAboutBox extends JDialog {
    private static final long serialVersionUID = 1L;
    private final JLabel m_lblCopyright = new JLabel();
    private final JTextArea m_txtNotices = new JTextArea(6, 40);

    public WsAboutBox(Frame parent, ImageIcon image, String title, String pluginName, String version) {
        super(parent, title, true);
        JPanel text = new JPanel(new GridLayout(0, 1));
        text.add(new JLabel(title));
        text.add(new JLabel(version));
        text.add(new JLabel(pluginName));
        text.add(m_lblCopyright);
        m_txtNotices.setEditable(false);
        m_txtNotices.setLineWrap(true);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(new JLabel(image), BorderLayout.WEST);
        getContentPane().add(text, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(new JScrollPane(m_txtNotices), BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    public void setCopyright(String copyright) {
        m_lblCopyright.setText(copyright);
    }

    public void setThirdPartyNotices(String notices) {
        m_txtNotices.setText(notices);
    }
}
