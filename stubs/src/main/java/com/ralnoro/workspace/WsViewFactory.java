/* Stand-in for the desktop application framework's views: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.rmi.RemoteException;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;

/** Opens the property views of metadata objects in windows of the workspace. */
public class WsViewFactory {
    /**
     * Makes the view of the class (loaded through the loader) for the object, shows its tabs in a
     * window (in the workspace's desktop, else a dialog of its own) and returns it; null when the
     * view cannot be made.
     */
    public static WorkspaceOMAView showPropertyView(CMetadata metadata, String viewClassName, ClassLoader loader) {
        WorkspaceOMAView view;
        try {
            view = (WorkspaceOMAView) Class.forName(viewClassName, true, loader).newInstance();
        } catch (Exception e) {
            Workspace.getDefaultLogger().error("Cannot make the view " + viewClassName, e);
            return null;
        }
        view.setMetadata(metadata);
        WAPropertyTabGroup tabs = view.createView();
        String title;
        try {
            title = metadata.getName();
        } catch (RemoteException e) {
            title = viewClassName;
        }
        final WAInternalFrame frame = new WAInternalFrame(title);
        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        view.setFrame(frame);
        for (WAPropertyTab tab : tabs.getTabs()) {
            try {
                tab.doDataExchange(false);
            } catch (MdException e) {
                MessageUtil.displayMetadataExceptionMessage(e, "Reading");
            } catch (RemoteException e) {
                Workspace.handleRemoteException(e);
            }
        }
        frame.pack();
        JDesktopPane desktop = findDesktop(Workspace.getWorkspace());
        if (desktop != null) {
            desktop.add(frame);
            frame.setVisible(true);
        } else if (!Workspace.isHeadless()) {
            JDialog d = new JDialog(Workspace.getWorkspace(), title, false);
            d.setContentPane(frame.getContentPane());
            d.pack();
            d.setLocationRelativeTo(Workspace.getWorkspace());
            d.setVisible(true);
        }
        return view;
    }

    private static JDesktopPane findDesktop(Container c) {
        if (c == null) {
            return null;
        }
        for (Component child : c.getComponents()) {
            if (child instanceof JDesktopPane) {
                return (JDesktopPane) child;
            }
            if (child instanceof Container) {
                JDesktopPane d = findDesktop((Container) child);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
