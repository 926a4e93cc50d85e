/* Stand-in for the desktop application framework's fields: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field that can limit how many characters it holds (0: no limit). */
public class WATextField extends JTextField {
    private static final long serialVersionUID = 1L;
    private int m_maxCharacters;

    public WATextField() {
        super();
        setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;

            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str == null) {
                    return;
                }
                if (m_maxCharacters > 0 && getLength() + str.length() > m_maxCharacters) {
                    str = str.substring(0, Math.max(0, m_maxCharacters - getLength()));
                }
                super.insertString(offs, str, a);
            }
        });
    }

    public int getMaxCharacters() {
        return m_maxCharacters;
    }

    public void setMaxCharacters(int max) {
        m_maxCharacters = max;
    }
}
