/* Stand-in for the desktop application framework's dialogs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.swing.util.SASJavaHelp;

/**
 * A dialog with a main panel and OK, Cancel and Help buttons. When it opens, the panel's data is
 * shown (doDataExchange(false)); OK checks (validateData) and saves it (doDataExchange(true)).
 * getReturnValue tells how it closed: OK (1) or CANCEL (2).
 */
public class WAStandardDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    public static final int OK = 1;
    public static final int CANCEL = 2;

    protected WAPanel m_mainPanel;
    protected JPanel m_buttonPanel;
    protected JButton m_btnOK;
    protected JButton m_btnCancel;
    protected JButton m_btnHelp;
    private int m_returnValue = CANCEL;
    private boolean m_bEditable = true;
    private String m_sHelpProduct;
    private String m_sHelpTopic;
    private boolean m_bInitialized;

    public WAStandardDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public WAStandardDialog(Frame owner, String title, boolean modal, WAPanel mainPanel) {
        this(owner, title, modal);
        setMainPanel(mainPanel);
    }

    public WAStandardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        makeButtons();
    }

    /** A dialog over another dialog. */
    public WAStandardDialog(java.awt.Dialog owner, boolean modal) {
        this(owner, null, modal);
    }

    public WAStandardDialog(java.awt.Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        makeButtons();
    }

    private void makeButtons() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        m_btnOK = new JButton("OK");
        m_btnCancel = new JButton("Cancel");
        m_btnHelp = new JButton("Help");
        m_btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (onOK()) {
                    m_returnValue = OK;
                    closeDialog();
                }
            }
        });
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        m_btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showHelp();
            }
        });
        m_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        m_buttonPanel.add(m_btnOK);
        m_buttonPanel.add(m_btnCancel);
        m_buttonPanel.add(m_btnHelp);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_btnOK);
    }

    /** Makes the dialog's own widgets; subclasses add theirs. */
    protected void initialize() {
        m_bInitialized = true;
    }

    public void setMainPanel(WAPanel panel) {
        if (m_mainPanel != null) {
            getContentPane().remove(m_mainPanel);
        }
        m_mainPanel = panel;
        getContentPane().add(panel, BorderLayout.CENTER);
        panel.setEditable(m_bEditable);
    }

    public WAPanel getMainPanel() {
        return m_mainPanel;
    }

    /** A dialog that is not editable only shows its data: it has a Close button and saves nothing. */
    public void setEditable(boolean b) {
        m_bEditable = b;
        m_btnCancel.setVisible(b);
        m_btnOK.setText(b ? "OK" : "Close");
        if (m_mainPanel != null) {
            m_mainPanel.setEditable(b);
        }
    }

    public boolean isEditable() {
        return m_bEditable;
    }

    public void setHelpProduct(String s) {
        m_sHelpProduct = s;
    }

    public void setHelpTopic(String s) {
        m_sHelpTopic = s;
    }

    public String getHelpProduct() {
        return m_sHelpProduct;
    }

    public String getHelpTopic() {
        return m_sHelpTopic;
    }

    /** OK (1) when the user confirmed the dialog, else CANCEL (2). */
    public int getReturnValue() {
        return m_returnValue;
    }

    /** Shows the dialog: makes its widgets once, shows the panel's data, then blocks when modal. */
    @SuppressWarnings("deprecation")
    public void show() {
        if (!isVisible()) {
            if (!m_bInitialized) {
                initialize();
            }
            m_returnValue = CANCEL;
            if (!doDataExchange(false)) {
                return;
            }
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.show();
    }

    /** Checks the input of the main panel. */
    public boolean validateData() {
        return m_mainPanel == null || m_mainPanel.validateData();
    }

    /** Moves the data of the main panel; false when that failed (the user has been told). */
    public boolean doDataExchange(boolean bSaveToModel) {
        if (m_mainPanel == null) {
            return true;
        }
        try {
            return m_mainPanel.doDataExchange(bSaveToModel);
        } catch (MdException e) {
            MessageUtil.displayMetadataExceptionMessage(e, bSaveToModel ? "Updating" : "Reading");
        } catch (RemoteException e) {
            Workspace.handleRemoteException(e);
        }
        return false;
    }

    /** Called when OK is pressed: checks and saves; true closes the dialog. */
    protected boolean onOK() {
        if (!m_bEditable) {
            return true;
        }
        if (!validateData() || !doDataExchange(true)) {
            return false;
        }
        if (m_mainPanel != null) {
            m_mainPanel.onParentOK();
            m_mainPanel.saveSettingsAndCleanUp();
        }
        return true;
    }

    /** Called when the dialog is cancelled; true closes the dialog. */
    protected boolean onCancel() {
        if (m_mainPanel != null) {
            m_mainPanel.onParentCancel();
            m_mainPanel.saveSettingsAndCleanUp();
        }
        return true;
    }

    private void cancel() {
        if (onCancel()) {
            m_returnValue = CANCEL;
            closeDialog();
        }
    }

    protected void closeDialog() {
        super.setVisible(false);
        dispose();
    }

    protected void showHelp() {
        if (m_sHelpProduct == null) {
            return;
        }
        SASJavaHelp help = new SASJavaHelp();
        if (help.getHelpSet(m_sHelpProduct) != null) {
            help.showContext(m_sHelpTopic);
        }
    }
}
