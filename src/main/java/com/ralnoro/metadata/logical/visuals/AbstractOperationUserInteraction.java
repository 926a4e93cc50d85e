package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.workspace.MessageUtil;

/**
 * The user interaction of an operation run from the console: messages are shown in dialogs,
 * and the progress report is left to the subclass.
 */
public abstract class AbstractOperationUserInteraction implements OperationUserInteractionInterface
{
    private boolean m_bPrompting = true;
    private boolean m_bCancelled;

    public boolean isUserInteractionSupported()
    {
        return true;
    }

    public boolean continueOperationWithPrompting()
    {
        // Once the operation is cancelled, this answers false even while prompting is still on.
        // Prompting starts on.
        return m_bPrompting && !m_bCancelled;
    }

    public void setContinueOperationWithPrompting(boolean bContinue)
    {
        m_bPrompting = bContinue;
    }

    public boolean isOperationCancelled()
    {
        return m_bCancelled;
    }

    public void cancelOperation()
    {
        m_bCancelled = true;
    }

    public int displayMessage(String sTitle, Object message, int iMessageType, int iChoiceSet)
    {
        // With prompting off, no dialog is shown and every message is answered OK_TO_ALL, so the
        // operation runs on unattended.
        if (!m_bPrompting)
            return OK_TO_ALL;
        // MessageUtil takes the choice set before the message type, the reverse of this method's
        // parameter order.
        return MessageUtil.displayMessage(String.valueOf(message), sTitle, iChoiceSet, iMessageType);
    }

    public abstract void updateProgress(String sMessage);
}
