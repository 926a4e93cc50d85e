package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The General tab of an object that is not kept in a folder (a server, an identity, a favorites
 * group): its name, optionally its display name, its description and its type. The name must not
 * be empty and must differ from the names of the other objects in its context
 * ({@link #getOtherObjectsInContext()}).
 */
public class NonFolderMemberGeneralPropertyTab extends WAPropertyTab
{
    private static final long serialVersionUID = 1L;

    protected Root m_metadataObject;

    protected int m_iMode;

    protected TypeInterface m_typeInterface;

    protected Config m_config;

    protected WATextField m_txtName;

    protected WATextField m_txtDisplayName;

    protected WATextArea m_txtDescription;

    protected JLabel m_lblType;

    /**
     * @param mdo the metadata object.
     * @param iMode the mode of the tab.
     * @param ti the type of the object.
     * @param config which fields are shown and enabled; null for all.
     */
    public NonFolderMemberGeneralPropertyTab(Root mdo, int iMode, TypeInterface ti, Config config)
        throws RemoteException, ServiceException
    {
        m_metadataObject = mdo;
        m_iMode = iMode;
        m_typeInterface = ti;
        // A null config means defaults: all fields visible and enabled, except the display name,
        // which stays hidden.
        m_config = config == null ? new Config() : config;
        setName(RB.getStringResource("GeneralTab.Title.txt"));
        initialize();
        layoutWidgets();
    }

    /**
     * @param mdo the metadata object.
     * @param iMode the mode of the tab.
     * @param loi the logical object whose type is shown.
     * @param config which fields are shown and enabled; null for all.
     */
    public NonFolderMemberGeneralPropertyTab(Root mdo, int iMode, LogicalObjectInterface loi, Config config)
        throws RemoteException, ServiceException
    {
        // With no logical object, there is no type, and the type label is left empty.
        this(mdo, iMode, loi == null ? null : loi.getTypeInterface(), config);
    }

    protected void initialize()
    {
        m_txtName = new WATextField();
        m_txtDisplayName = new WATextField();
        m_txtDescription = new WATextArea();
        m_txtDescription.setRows(4);
        m_txtDescription.setLineWrap(true);
        m_txtDescription.setWrapStyleWord(true);
        m_lblType = new JLabel(m_typeInterface == null ? "" : m_typeInterface.getDisplayType());
        String sInit = m_config.getInitValue(ConfigGeneralPanel.NAME);
        if (sInit != null)
            m_txtName.setText(sInit);
        m_txtName.setEditable(m_config.isEnabled(ConfigGeneralPanel.NAME));
        // The display name's editability follows the config even while its row is hidden.
        m_txtDisplayName.setEditable(m_config.isEnabled(ConfigGeneralPanel.DISPLAY_NAME));
        listenForDataChangesTo(m_txtName);
        listenForDataChangesTo(m_txtDisplayName);
        listenForDataChangesTo(m_txtDescription);
    }

    protected void layoutWidgets()
    {
        setLayout(new GridBagLayout());
        int row = 0;
        row = addRow(row, RB.getStringResource("GeneralTab.Name.txt"), m_txtName, 0.0);
        if (m_config.isVisible(ConfigGeneralPanel.DISPLAY_NAME))
            row = addRow(row, RB.getStringResource("GeneralTab.DisplayName.txt"), m_txtDisplayName, 0.0);
        row = addRow(row, RB.getStringResource("GeneralTab.Description.txt"), new JScrollPane(m_txtDescription), 1.0);
        // Here the CONTEXT setting decides whether the type row is shown.
        if (m_config.isVisible(ConfigGeneralPanel.CONTEXT))
            row = addRow(row, RB.getStringResource("GeneralTab.Type.txt"), m_lblType, 0.0);
    }

    private int addRow(int row, String sLabel, JComponent c, double weighty)
    {
        add(new JLabel(sLabel), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(4, 4, 2, 6), 0, 0));
        add(c, new GridBagConstraints(1, row, 1, 1, 1.0, weighty, GridBagConstraints.NORTHWEST,
            weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        return row + 1;
    }

    public Root getMetadataObject()
    {
        return m_metadataObject;
    }

    /**
     * moveDataToView and moveDataToStore leave the display name alone. Callers move it with this
     * method and setDisplayNameValue.
     */
    public String getDisplayNameValue()
    {
        return m_txtDisplayName.getText();
    }

    public void setDisplayNameValue(String sValue)
    {
        // Null is shown as empty, so getDisplayNameValue then returns an empty string, not null.
        m_txtDisplayName.setText(sValue == null ? "" : sValue);
    }

    public void setEditable(boolean bEditable)
    {
        super.setEditable(bEditable);
        m_txtName.setEditable(bEditable && m_config.isEnabled(ConfigGeneralPanel.NAME));
        m_txtDisplayName.setEditable(bEditable && m_config.isEnabled(ConfigGeneralPanel.DISPLAY_NAME));
    }

    public void moveDataToView() throws MdException, RemoteException
    {
        if (m_metadataObject == null)
            return;
        // A user-controlled name keeps the initial value rather than the stored name.
        if (!m_config.isUserControlled(ConfigGeneralPanel.NAME))
            m_txtName.setText(m_metadataObject.getName());
        String sDesc = m_metadataObject.getDesc();
        m_txtDescription.setText(sDesc == null ? "" : sDesc);
    }

    public void moveDataToStore() throws MdException, RemoteException
    {
        if (m_metadataObject == null)
            return;
        // The name is stored trimmed, matching the check in validateData. setName runs only on a
        // change.
        String sName = m_txtName.getText().trim();
        if (!sName.equals(m_metadataObject.getName()))
            m_metadataObject.setName(sName);
        String sDesc = m_txtDescription.getText();
        String sOldDesc = m_metadataObject.getDesc();
        // A null description counts as empty, so saving unchanged does not write an empty string
        // over null.
        if (!sDesc.equals(sOldDesc == null ? "" : sOldDesc))
            m_metadataObject.setDesc(sDesc);
    }

    /**
     * The name must not be empty, and no other object of the context may have it (ignoring case).
     */
    public boolean validateData()
    {
        // Checked trimmed, as it is stored, so a name of only spaces counts as empty.
        String sName = m_txtName.getText().trim();
        if (sName.length() == 0)
        {
            MessageUtil.displayMessage(RB.getStringResource("GeneralTab.NameRequired.txt"), JOptionPane.ERROR_MESSAGE);
            m_txtName.requestFocus();
            return false;
        }
        try
        {
            // An object with no metadata object has no id, and then no entry is skipped as itself.
            String sId = m_metadataObject == null ? null : m_metadataObject.getId();
            List<Root> others = getOtherObjectsInContext();
            // A null list means there is nothing to compare against, and the name passes.
            if (others != null)
            {
                for (Root other : others)
                {
                    // Null entries are skipped, and so is this object itself, matched by id, so
                    // keeping its own name is allowed.
                    if (other == null || (sId != null && sId.equals(other.getId())))
                        continue;
                    // Case is ignored, so Sales clashes with sales. An entry with a null name
                    // never matches.
                    if (sName.equalsIgnoreCase(other.getName()))
                    {
                        MessageUtil.displayMessage(
                            com.ralnoro.text.Message.format(RB.getStringResource("GeneralTab.NameInUse.fmt.txt"), sName), JOptionPane.ERROR_MESSAGE);
                        m_txtName.requestFocus();
                        return false;
                    }
                }
            }
        }
        catch (MdException e)
        {
            // A failed read fails validation, so the tab is not saved with the name unchecked.
            MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
            return false;
        }
        catch (RemoteException e)
        {
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * The objects whose names this object's name must differ from: by default the objects of the
     * same metadata type in the object's repository.
     */
    protected List<Root> getOtherObjectsInContext() throws MdException, RemoteException
    {
        // With no metadata object there is no context, so nothing is compared.
        if (m_metadataObject == null)
            return java.util.Collections.<Root>emptyList();
        // The scope is the same repository and the same metadata type. Objects of other types may
        // share the name. Subclasses override this method to change the scope.
        List<Root> list = m_metadataObject.getObjectStore().getFactory().getOMIUtil()
            .getMetadataObjects(m_metadataObject.getRepositoryID(), m_metadataObject.getCMetadataType());
        return list;
    }

}
