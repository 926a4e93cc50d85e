/* Stand-in for the desktop application framework's editor views: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;

import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;

/** A tab that shows text in a monospaced editor (code, a log, output). */
public class WsEditorPropertyTab extends WAPropertyTab {
    private static final long serialVersionUID = 1L;
    protected final WATextArea m_txtEditor = new WATextArea();

    public WsEditorPropertyTab() {
        setLayout(new BorderLayout());
        m_txtEditor.setFont(new Font("Monospaced", Font.PLAIN, 12));
        m_txtEditor.setAutoSelect(false);
        add(new JScrollPane(m_txtEditor), BorderLayout.CENTER);
        listenForDataChangesTo(m_txtEditor);
    }

    public String getText() {
        return m_txtEditor.getText();
    }

    public void setText(String text) {
        boolean listening = isListeningForChanges();
        setListeningForChanges(false);
        m_txtEditor.setText(text);
        m_txtEditor.setCaretPosition(0);
        setListeningForChanges(listening);
    }
}
