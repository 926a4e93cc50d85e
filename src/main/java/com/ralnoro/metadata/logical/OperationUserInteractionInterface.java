package com.ralnoro.metadata.logical;

/**
 * OperationUserInteractionInterface
 */
public interface OperationUserInteractionInterface
{
    public static final String OK_OKTOALL_CANCEL_CHOICE_SET = "OK_OKTOALL_CANCEL_CHOICE_SET";

    public static final String YES_NO_CANCEL_CHOICE_SET = "YES_NO_CANCEL_CHOICE_SET";

    public static final String OK_CHOICE_SET = "OK_CHOICE_SET";

    boolean continueOperationWithPrompting();

    int displayMessage(String p0, String p1, int p2, String p3);

    boolean isOperationCancelled();

    boolean isUserInteractionSupported();

    void updateProgress(String p0);

}
