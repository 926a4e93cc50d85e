/* Stand-in for the desktop application framework's message boxes: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

/**
 * Message boxes of the desktop application, with JOptionPane's option and message types (for
 * example 0 error, 1 information, 2 warning; options 2 OK/Cancel) and results (0 OK/Yes, 1 No,
 * 2 Cancel, -1 closed). Without a display the message is logged and -1 returned.
 */
public class MessageUtil {
    public static int displayMessage(String message) {
        return displayMessage(message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static int displayMessage(String message, int messageType) {
        return displayMessage(message, title(), messageType);
    }

    /** An information message with a title. */
    public static int displayMessage(String message, String title) {
        return displayMessage(message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static int displayMessage(String message, String title, int messageType) {
        log(message, messageType);
        if (Workspace.isHeadless()) {
            return -1;
        }
        JOptionPane.showMessageDialog(parent(), message, title, messageType);
        return JOptionPane.OK_OPTION;
    }

    /** A question with the application's title; optionType as JOptionPane's (2 OK/Cancel). */
    public static int displayMessage(String message, int optionType, int messageType) {
        return displayMessage(message, title(), optionType, messageType);
    }

    public static int displayMessage(String message, String title, int optionType, int messageType) {
        log(message, messageType);
        if (Workspace.isHeadless()) {
            return -1;
        }
        return JOptionPane.showConfirmDialog(parent(), message, title, optionType, messageType);
    }

    /** An error message with the details below it in a scrolling text. */
    public static int displayDetailsMessage(String message, String details) {
        log(message + ": " + details, JOptionPane.ERROR_MESSAGE);
        if (Workspace.isHeadless()) {
            return -1;
        }
        JTextArea text = new JTextArea(details, 8, 50);
        text.setEditable(false);
        JOptionPane.showMessageDialog(parent(), new Object[] { message, new JScrollPane(text) }, title(),
            JOptionPane.ERROR_MESSAGE);
        return JOptionPane.OK_OPTION;
    }

    /** A message with a list of items below it. */
    public static int displayListMessage(String message, List<String> items, String title, int messageType) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String s : items) {
                sb.append(s).append('\n');
            }
        }
        log(message + "\n" + sb, messageType);
        if (Workspace.isHeadless()) {
            return -1;
        }
        JTextArea text = new JTextArea(sb.toString(), 8, 50);
        text.setEditable(false);
        JOptionPane.showMessageDialog(parent(), new Object[] { message, new JScrollPane(text) }, title, messageType);
        return JOptionPane.OK_OPTION;
    }

    /** Tells the user that an operation ("Reading", "Updating"...) on metadata failed. */
    public static int displayMetadataExceptionMessage(MdException ex, String operation) {
        Workspace.getDefaultLogger().error(operation + " metadata failed", ex);
        return displayMessage(operation + " metadata failed: " + text(ex), JOptionPane.ERROR_MESSAGE);
    }

    public static int displayRemoteExceptionMessage(RemoteException ex) {
        return displayMessage("The server could not be reached: " + text(ex), JOptionPane.ERROR_MESSAGE);
    }

    public static int displayServiceExceptionMessage(ServiceException ex) {
        return displayMessage("The service failed: " + text(ex), JOptionPane.ERROR_MESSAGE);
    }

    private static String text(Throwable t) {
        String m = t.getLocalizedMessage();
        return m != null ? m : t.getClass().getSimpleName();
    }

    private static void log(String message, int messageType) {
        if (messageType == JOptionPane.ERROR_MESSAGE) {
            Workspace.getDefaultLogger().error(message);
        } else if (messageType == JOptionPane.WARNING_MESSAGE) {
            Workspace.getDefaultLogger().warn(message);
        } else {
            Workspace.getDefaultLogger().info(message);
        }
    }

    private static Component parent() {
        return Workspace.getWorkspace();
    }

    private static String title() {
        Workspace w = Workspace.getWorkspace();
        return w != null ? w.getApplicationName() : "";
    }
}
