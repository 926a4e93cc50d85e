package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.workspace.MessageUtil;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Asks the user for one line of text, such as the name of a new or renamed object.
 */
public class TextInputDialog
{
    private TextInputDialog()
    {
    }

    /**
     * @param parent the window the dialog is shown over.
     * @param sTitle the title of the dialog.
     * @param sMessage the prompt.
     * @param iMaxLength the most characters the text may have; a longer text is refused and asked
     *            for again.
     * @param sInitialValue the text shown at first, or null.
     * @return the text entered (trimmed), or null when the user cancelled (or no display is there).
     */
    public static String showInputDialog(Frame parent, String sTitle, String sMessage, int iMaxLength, String sInitialValue)
    {
        // Without a display no dialog can be shown, so the caller gets null, the same answer as a
        // cancel.
        if (GraphicsEnvironment.isHeadless())
            return null;
        String sValue = sInitialValue;
        // Asks again until a text fits or the user cancels. Each retry starts from the trimmed
        // text just refused.
        while (true)
        {
            Object result = JOptionPane.showInputDialog(parent, sMessage, sTitle, JOptionPane.QUESTION_MESSAGE, null, null,
                sValue == null ? "" : sValue);
            if (result == null)
                return null;
            sValue = result.toString().trim();
            // A max length of zero or less means no limit. The length checked is that of the
            // trimmed text.
            if (iMaxLength <= 0 || sValue.length() <= iMaxLength)
                return sValue;
            MessageUtil.displayMessage(com.ralnoro.text.Message.format(RB.getStringResource("TextInputDialog.TooLong.fmt.txt"),
                Integer.valueOf(iMaxLength)), sTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

}
