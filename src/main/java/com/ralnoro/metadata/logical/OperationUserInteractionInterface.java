package com.ralnoro.metadata.logical;

/**
 * Lets a long operation on logical objects (a delete, a rename) report its progress and ask
 * the user questions, when the host supports that.
 */
public interface OperationUserInteractionInterface
{
    /** Choice set of a message with an OK button only. */
    int OK_CHOICE_SET = 0;

    /** Choice set of a message with Yes, No and Cancel buttons. */
    int YES_NO_CANCEL_CHOICE_SET = 1;

    /** Choice set of a message with OK, OK to all and Cancel buttons. */
    int OK_OKTOALL_CANCEL_CHOICE_SET = 2;

    /** Answer: OK or Yes. */
    int OK = 0;

    /** Answer: OK to all (of an OK_OKTOALL_CANCEL_CHOICE_SET message), or No. */
    int OK_TO_ALL = 1;

    /** Answer: Cancel. */
    int CANCEL = 2;

    /**
     * @return true if the host can show messages and ask questions.
     */
    boolean isUserInteractionSupported();

    /**
     * @return true while the user has not asked to stop being prompted.
     */
    boolean continueOperationWithPrompting();

    /**
     * Stop or resume prompting.
     * @param bContinue false to answer later questions without asking.
     */
    void setContinueOperationWithPrompting(boolean bContinue);

    /**
     * @return true if the user cancelled the operation.
     */
    boolean isOperationCancelled();

    /**
     * Cancel the operation.
     */
    void cancelOperation();

    /**
     * Report the progress of the operation.
     * @param sMessage what is being done.
     */
    void updateProgress(String sMessage);

    /**
     * Show a message and wait for the answer.
     * @param sTitle the title.
     * @param message the message.
     * @param iMessageType the message type (0 error, 1 information, 2 warning, 3 question).
     * @param iChoiceSet the buttons, one of the *_CHOICE_SET values.
     * @return the answer: OK, OK_TO_ALL or CANCEL.
     */
    int displayMessage(String sTitle, Object message, int iMessageType, int iChoiceSet);

    /**
     * Applies the answers of the messages to the interaction.
     */
    public static final class Updater
    {
        /**
         * Holds only static helpers and is never instantiated.
         */
        private Updater()
        {
        }

        /**
         * Apply the answer to an OK, OK to all and Cancel message: OK to all stops the prompting,
         * Cancel cancels the operation.
         * @param oui the interaction.
         * @param iAnswer the answer.
         */
        public static void updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(
            OperationUserInteractionInterface oui, int iAnswer)
        {
            // A null interaction is ignored, so callers without a host need no check.
            if (oui == null)
                return;
            // OK changes nothing, and values other than 0, 1 and 2 are ignored. OK_TO_ALL only
            // stops prompting, and the operation goes on. OK_TO_ALL has the same value 1 as the No
            // answer, so a No passed here also stops prompting. Choice sets and answers reuse 0 to
            // 2, so they must not be mixed.
            if (iAnswer == OK_TO_ALL)
                oui.setContinueOperationWithPrompting(false);
            else if (iAnswer == CANCEL)
                oui.cancelOperation();
        }
    }
}
