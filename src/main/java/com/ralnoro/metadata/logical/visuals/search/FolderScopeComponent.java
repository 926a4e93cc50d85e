package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;

import java.rmi.RemoteException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The folder a search looks in (a path such as /Shared Data/Reports; empty for all folders) and
 * whether its subfolders are searched too. A change of whether a folder is chosen is told as the
 * property "scopeToFolder" (a Boolean).
 */
public class FolderScopeComponent extends AbstractFilterComponent
{
    private static final long serialVersionUID = 1L;

    private final JTextField m_txtFolder = new JTextField(20);

    private final JCheckBox m_ckbRecursive = new JCheckBox(RB.getStringResource("Search.Folder.Recursive.txt"), true);

    private boolean m_bScoped;

    public FolderScopeComponent()
    {
        super(null);
        addRow(RB.getStringResource("Search.Folder.txt"), m_txtFolder, 0.0);
        addRow(null, m_ckbRecursive, 0.0);
        // All three document events go to scopeChanged, so typing, deleting and setText (a remove,
        // then an insert) all update the scope.
        m_txtFolder.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                scopeChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                scopeChanged();
            }

            public void changedUpdate(DocumentEvent e)
            {
                scopeChanged();
            }
        });
    }

    private void scopeChanged()
    {
        // Only blank versus non-blank counts. m_bScoped starts false like the empty field, so the
        // property fires only when that flips, not on each keystroke.
        boolean bScoped = m_txtFolder.getText().trim().length() > 0;
        if (bScoped != m_bScoped)
        {
            m_bScoped = bScoped;
            // The old value is !bScoped because firePropertyChange skips an event whose old and
            // new values are equal.
            firePropertyChange("scopeToFolder", !bScoped, bScoped);
        }
    }

    /**
     * @return the folder chosen, or null for all folders.
     */
    public PathUrl getSelectedPathUrl()
    {
        String sPath = m_txtFolder.getText().trim();
        if (sPath.length() == 0)
            return null;
        // A path that starts with neither "/" nor PathUrl.SCHEME (case ignored) gets a leading
        // "/": "Shared Data/Reports" becomes "/Shared Data/Reports".
        return new PathUrl(sPath.startsWith("/") || sPath.regionMatches(true, 0, PathUrl.SCHEME, 0, PathUrl.SCHEME.length())
            ? sPath : "/" + sPath);
    }

    /**
     * @return whether the subfolders of the folder are searched too.
     */
    public boolean getRecursiveFlag()
    {
        return m_ckbRecursive.isSelected();
    }

    /**
     * Show a folder scope.
     * @param url the folder, or null for all folders.
     * @param bRecursive whether its subfolders are searched too.
     */
    public void setPreviousValues(PathUrl url, boolean bRecursive) throws RemoteException, ServiceException
    {
        // setText fires the document events, so "scopeToFolder" listeners learn the shown scope.
        m_txtFolder.setText(url == null ? "" : url.getAbsolutePath());
        m_ckbRecursive.setSelected(bRecursive);
    }

}
