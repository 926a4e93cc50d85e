/* Stand-in for the desktop application framework's progress dialogs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Runs an operation in a background thread; when it takes longer than the delay, a progress
 * dialog with its message is shown until it ends. execute returns when the operation has ended.
 */
public class OpRequestUI {
    private final Component m_parent;
    private String m_message;
    private String m_title;
    private int m_delay = 500;
    private JLabel m_label;

    public OpRequestUI(String message) {
        this(Workspace.getWorkspace(), message, null);
    }

    public OpRequestUI(Component parent, String message, String title) {
        m_parent = parent;
        m_message = message;
        m_title = title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    /** The message shown in the dialog (may change while the operation runs). */
    public void setMessage(final String message) {
        m_message = message;
        if (m_label != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_label.setText(message);
                }
            });
        }
    }

    /** Milliseconds the operation may take before the dialog is shown. */
    public void setDelayBeforeProgressCancelDialog(int millis) {
        m_delay = millis;
    }

    public void execute(final Runnable operation) {
        final Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    operation.run();
                } catch (RuntimeException e) {
                    Workspace.getDefaultLogger().error("The operation failed", e);
                }
            }
        }, "OpRequestUI");
        worker.start();
        try {
            worker.join(m_delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!worker.isAlive()) {
            return;
        }
        if (Workspace.isHeadless() || !SwingUtilities.isEventDispatchThread()) {
            join(worker);
            return;
        }
        Window owner = m_parent instanceof Window ? (Window) m_parent : SwingUtilities.getWindowAncestor(m_parent);
        final JDialog dialog = new JDialog(owner, m_title, Dialog.ModalityType.APPLICATION_MODAL);
        m_label = new JLabel(m_message);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        dialog.getContentPane().add(m_label, BorderLayout.NORTH);
        dialog.getContentPane().add(bar, BorderLayout.CENTER);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        new Thread(new Runnable() {
            public void run() {
                join(worker);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.dispose();
                    }
                });
            }
        }, "OpRequestUI-wait").start();
        dialog.setVisible(true);
        m_label = null;
    }

    private static void join(Thread t) {
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
