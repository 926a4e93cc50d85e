/*
 * Builds and runs the General tab of an object kept in a folder. The constructor stores its
 * inputs, then initialize creates the widgets and layoutWidgets places them in a two-column grid,
 * in that order because the layout adds the widgets already made. moveDataToView fills the fields
 * from the metadata object and the folder's path, validateData refuses a blank name, and
 * moveDataToStore writes the name and description back only when they changed. The Config decides
 * whether the name can be edited, its first value, whether the location row is shown and whether
 * the name is left to the user.
 */
package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The General tab of an object kept in a folder (a tree element): its name, description, type
 * and the folder it is in. The name must not be empty.
 */
public class BIPTreeElementGeneralPropertyTab extends WAPropertyTab
{
    private static final long serialVersionUID = 1L;

    protected Root m_metadataObject;

    protected Tree m_containingTree;

    protected int m_iMode;

    protected TypeInterface m_typeInterface;

    protected Config m_config;

    protected WATextField m_txtName;

    protected WATextArea m_txtDescription;

    protected JLabel m_lblType;

    protected JLabel m_lblLocation;

    /**
     * @param mdo the metadata object.
     * @param containingTree the folder the object is in.
     * @param iMode the mode of the tab.
     * @param ti the type of the object.
     * @param config which fields are shown and enabled; null for all.
     * @throws RemoteException if the folder's path can not be read.
     */
    public BIPTreeElementGeneralPropertyTab(Root mdo, Tree containingTree, int iMode, TypeInterface ti, Config config)
        throws RemoteException
    {
        m_metadataObject = mdo;
        m_containingTree = containingTree;
        m_iMode = iMode;
        m_typeInterface = ti;
        // A null config becomes a default one, so every later call on m_config needs no null check
        // and treats all fields as visible and enabled.
        m_config = config == null ? new Config() : config;
        setName(RB.getStringResource("GeneralTab.Title.txt"));
        initialize();
        layoutWidgets();
    }

    protected void initialize()
    {
        m_txtName = new WATextField();
        m_txtDescription = new WATextArea();
        m_txtDescription.setRows(4);
        m_txtDescription.setLineWrap(true);
        m_txtDescription.setWrapStyleWord(true);
        // With no type interface the type row shows an empty label rather than failing.
        m_lblType = new JLabel(m_typeInterface == null ? "" : m_typeInterface.getDisplayType());
        m_lblLocation = new JLabel();
        // The initial name is shown at first, but moveDataToView replaces it with the object's
        // name unless the name is marked as set by the user.
        String sInit = m_config.getInitValue(ConfigGeneralPanel.NAME);
        if (sInit != null)
            m_txtName.setText(sInit);
        m_txtName.setEditable(m_config.isEnabled(ConfigGeneralPanel.NAME));
        listenForDataChangesTo(m_txtName);
        listenForDataChangesTo(m_txtDescription);
    }

    protected void layoutWidgets()
    {
        setLayout(new GridBagLayout());
        int row = 0;
        row = addRow(row, RB.getStringResource("GeneralTab.Name.txt"), m_txtName, 0.0);
        // Only the description row gets a vertical weight, so it takes all extra height while the
        // other rows keep their preferred size.
        row = addRow(row, RB.getStringResource("GeneralTab.Description.txt"), new JScrollPane(m_txtDescription), 1.0);
        row = addRow(row, RB.getStringResource("GeneralTab.Type.txt"), m_lblType, 0.0);
        // When the location row is hidden the label is still filled by moveDataToView, just never
        // added to the tab.
        if (m_config.isVisible(ConfigGeneralPanel.CONTEXT))
            row = addRow(row, RB.getStringResource("GeneralTab.Location.txt"), m_lblLocation, 0.0);
    }

    /**
     * Puts the label in column 0 and the component in column 1, which takes all extra width. The
     * component fills both ways when it has vertical weight, otherwise only across. It returns the
     * next free row, so the calls above give rows 0, 1, 2 and 3.
     */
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
     * Show another text as the object's type, such as the type with its compatibility level.
     * @param sDisplayType the text.
     */
    public void setMetadataObjectDisplayType(String sDisplayType)
    {
        m_lblType.setText(sDisplayType == null ? "" : sDisplayType);
    }

    public void setEditable(boolean bEditable)
    {
        super.setEditable(bEditable);
        // The name stays read-only when the config disables it, even when the whole tab is made
        // editable.
        m_txtName.setEditable(bEditable && m_config.isEnabled(ConfigGeneralPanel.NAME));
    }

    public void moveDataToView() throws MdException, RemoteException
    {
        // The location is set before the null check, so a tab with no metadata object still shows
        // its folder path.
        if (m_containingTree != null)
            m_lblLocation.setText(UtilMetadata.getPath(m_containingTree, true));
        if (m_metadataObject == null)
            return;
        if (!m_config.isUserControlled(ConfigGeneralPanel.NAME))
            m_txtName.setText(m_metadataObject.getName());
        String sDesc = m_metadataObject.getDesc();
        m_txtDescription.setText(sDesc == null ? "" : sDesc);
    }

    public void moveDataToStore() throws MdException, RemoteException
    {
        if (m_metadataObject == null)
            return;
        // The name is trimmed, so " Sales " is stored as "Sales", and setName runs only when the
        // trimmed text differs.
        String sName = m_txtName.getText().trim();
        if (!sName.equals(m_metadataObject.getName()))
            m_metadataObject.setName(sName);
        String sDesc = m_txtDescription.getText();
        String sOldDesc = m_metadataObject.getDesc();
        // A null description compares as empty, so an empty field does not write an empty string
        // over a null description.
        if (!sDesc.equals(sOldDesc == null ? "" : sOldDesc))
            m_metadataObject.setDesc(sDesc);
    }

    public boolean validateData()
    {
        // A name of only spaces counts as empty; focus goes back to the name field so the user can
        // correct it.
        if (m_txtName.getText().trim().length() == 0)
        {
            MessageUtil.displayMessage(RB.getStringResource("GeneralTab.NameRequired.txt"), JOptionPane.ERROR_MESSAGE);
            m_txtName.requestFocus();
            return false;
        }
        return true;
    }

}
