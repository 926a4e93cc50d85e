package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Shows the errors of the logical types to the user, each in the form its kind calls for.
 */
public class UtilGui
{
    private static final Logger LOGGER = Logger.getLogger(UtilGui.class);

    private UtilGui()
    {
    }

    /**
     * Show an error message.
     * @param sMessage the message.
     */
    public static void displayError(String sMessage)
    {
        MessageUtil.displayMessage(sMessage, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Show an exception: metadata, remote and service exceptions in their own form, any other by
     * its message.
     * @param e the exception.
     */
    public static void displayExceptionError(Object e)
    {
        // Tests run in this order and the first match decides the form of the message.
        if (e instanceof MdException)
            displayMdException((MdException) e);
        else if (e instanceof RemoteException)
            displayRemoteException((RemoteException) e);
        else if (e instanceof ServiceException)
            MessageUtil.displayServiceExceptionMessage((ServiceException) e);
        else if (e instanceof LogicalTypeException && ((LogicalTypeException) e).getCause() instanceof Exception
            && !(((LogicalTypeException) e).getCause() instanceof LogicalTypeException))
            displayExceptionError(((LogicalTypeException) e).getCause());
        else if (e instanceof Throwable)
        {
            Throwable t = (Throwable) e;
            String sMessage = t.getLocalizedMessage();
            // A throwable without a message is shown by toString, which gives at least its class
            // name.
            displayError(sMessage == null ? t.toString() : sMessage);
        }
        else
            displayError(String.valueOf(e));
    }

    /**
     * Show an error that should not happen (a fault of the program), and log it.
     * @param sMessage the message.
     */
    public static void displayInternalError(String sMessage)
    {
        // The exception is made only so the log carries the stack of the caller.
        LOGGER.error("Internal error: " + sMessage, new IllegalStateException(sMessage));
        MessageUtil.displayDetailsMessage(RB.getStringResource("UtilGui.InternalError.txt"), sMessage);
    }

    public static void displayMdException(MdException e)
    {
        MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
    }

    public static void displayRemoteException(RemoteException e)
    {
        Workspace.handleRemoteException(e);
    }

}
