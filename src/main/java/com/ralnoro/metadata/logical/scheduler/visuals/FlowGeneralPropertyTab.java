package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.visuals.WAGeneralPanel;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Property tab for a deployed flow's name and description; a passed validateData writes both
 * straight back to the flow's metadata job.
 */
public class FlowGeneralPropertyTab extends WAGeneralPropertyTab {
    /**
     * This is the resource bundle for internationalized messages.
     */
    private final static ResourceBundle m_bundle = MetaUtilities
            .getMyResourceBundle(FlowGeneralPropertyTab.class);

    private static final long serialVersionUID = 1L;

    /**
     * The parent frame
     */
    protected Frame m_frame;

    /**
     * The flow being edited
     */
    protected DeployedFlow m_myflow;

    /**
     * The general panel
     */
    protected WAGeneralPanel m_panel;

    /**
     * The name text field
     */
    protected WATextField m_txtName;

    /**
     * The description text area
     */
    protected WATextArea m_description;

    /**
     * Backpointer to the local object
     */
    private Root m_localObject;

    /**
     * A constructor for this tab.
     * 
     * @param frame The parent frame for this Dialog
     * @param flow A wrapper for the Java Flow metadata object
     * @param localObject Backpointer to the local object
     * @exception RemoteException
     */
    public FlowGeneralPropertyTab(Frame frame, DeployedFlow flow, Root localObject)
            throws RemoteException {
        // Must run first: the superclass builds the general panel that the component lookup below
        // depends on.
        super(localObject, null, false, false, true, true);

        m_frame = frame;

        // Errors on the flow are only reported here; the tab is still built and the flow still
        // kept.
        if (flow.hasErrors()) {
            MessageUtil
                    .displayMessage(m_frame, flow.errorConditions(),
                            m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                            JOptionPane.ERROR_MESSAGE);
        }

        m_myflow = flow;

        m_localObject = localObject;

        // a little bit of a hack to get at the general panel.
        if ((getComponentCount() > 0) && getComponent(0) instanceof WAGeneralPanel) {
            // If component 0 is not a WAGeneralPanel, m_panel, m_txtName and m_description stay
            // null, and later calls that dereference them will throw.
            m_panel = (WAGeneralPanel) getComponent(0);
            // enable the select folder button.
            m_panel.setSelectFolderEnabled(true);

            m_txtName = (WATextField) m_panel.getNameComponent();
            m_description = (WATextArea) m_panel.getDescriptionComponent();
        }
    }

    /**
     * Saves the properties and cleanup any listeners.
     */
    public void saveSettingsAndCleanUp( ) {
        super.saveSettingsAndCleanUp();

        // drop references to the workflow.
        m_myflow = null;

        // m_panel is dereferenced unguarded, so this fails if the constructor never found the
        // general panel.
        m_panel.saveSettingsAndCleanUp();
        m_panel = null;
        m_txtName = null;
        m_description = null;
    }

    /**
     * Validates the name.
     * 
     * @return true if the name is valid.
     */
    public boolean validateData( ) {
        if (super.validateData()) {
            // An empty name is what reaches the name check when there is no name field.
            String flowName = "";

            if (m_txtName != null)
                flowName = m_txtName.getText();

            try {
                // The character check runs before the uniqueness lookup, so an invalid name never
                // costs a repository query.
                if (!DeployedFlow.isValidFlowName(flowName)) {
                    String errorMessage = m_bundle.getString("FlowGeneralPropertiesTab.InvalidChars.Message.txt");

                    MessageUtil.displayMessage(m_frame, errorMessage,
                            m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                            JOptionPane.ERROR_MESSAGE);

                    if (m_txtName != null)
                        m_txtName.grabFocus();

                    return false;
                } else {
                    if (!isUniqueName(flowName)) {
                        MessageUtil.displayMessage(m_frame,
                                m_bundle.getString("FlowGeneralPropertiesTab.NonUnique.Message.txt"),
                                m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                                JOptionPane.ERROR_MESSAGE);
                        if (m_txtName != null)
                            m_txtName.grabFocus();

                        return false;
                    }
                }

                // going to store the results at the metadata level.
                boolean writechanges = false;

                // write back the name and description if it has changed
                JFJob jfjob = m_myflow.getMetadataObject();
                // A differing name is written both to the metadata job and to the local object so
                // the two stay in step.
                if (jfjob.getName().compareTo(flowName) != 0) {
                    jfjob.setName(flowName);
                    m_localObject.setName(flowName);
                    writechanges = true;
                }

                // Unlike the name, m_description is used without a null check.
                if (jfjob.getDesc().compareTo(m_description.getText()) != 0) {
                    jfjob.setDesc(m_description.getText());
                    writechanges = true;
                }

                // write the changes back to the metadata
                if (writechanges)
                    jfjob.updateMetadataAll();

                // Returns true even when nothing changed and no update was sent.
                return true;
            } catch (MdException ex) {
                String errorMessage = MetaUtilities.messageString(m_bundle
                        .getString("FlowGeneralPropertiesTab.UnexpectedError.Message.fmt"),
                        ex.getLocalizedMessage());
                MessageUtil.displayMessage(m_frame, errorMessage,
                        m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                        JOptionPane.ERROR_MESSAGE);
                return false;

            } catch (RemoteException ex) {
                String errorMessage = MetaUtilities.messageString(m_bundle
                        .getString("FlowGeneralPropertiesTab.UnexpectedError.Message.fmt"),
                        ex.getLocalizedMessage());
                MessageUtil.displayMessage(m_frame, errorMessage,
                        m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } catch (RuntimeException ex) {
                // Any runtime failure, for instance a null name or description on the job, is
                // shown in the same dialog rather than thrown.
                String errorMessage = MetaUtilities.messageString(m_bundle
                        .getString("FlowGeneralPropertiesTab.UnexpectedError.Message.fmt"),
                        new Object[] { ex.getLocalizedMessage() });
                MessageUtil.displayMessage(m_frame, errorMessage,
                        m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else {
            String errorMessage = m_bundle
                    .getString("FlowGeneralPropertiesTab.ValidationFailure.Message.txt");
            MessageUtil.displayMessage(m_frame, errorMessage,
                    m_bundle.getString("FlowGeneralPropertiesTab.Title.txt"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Searches for jobs with the given name in the same metadata repository and checks that no
     * other job than this one has that name.
     * 
     * @param flowName The name of the job to check
     * @return true if the job name is unique or false if some other job has the same name
     * @throws MdException
     * @throws RemoteException
     */
    protected boolean isUniqueName( String flowName ) throws MdException,
            RemoteException {
        MdStore tempStore = null;
        List<?> list = null;

        try {
            // find the metadata repository.
            String flowId = m_myflow.getMetadataObject().getFQID();
            // The repository id is built from the first 8 characters of the flow's FQID; an FQID
            // shorter than 8 characters throws StringIndexOutOfBoundsException.
            String reposId = "A0000001." + flowId.substring(0, 8);

            MdFactory factory = Utilities.getMdFactory( false );
            // find all the objects in a metadata repository.
            // don't specify an objFactory, means to use the default.
            tempStore = factory.createObjectStore(null,
                    "FlowGeneralPropertiesTab");

            // get the list.
            list = MetaUtilities.getJFJobList(flowName, true, tempStore, reposId);

            // if one of the objects is not this object return false.
            if (list.size() > 0) {
                // Matches are compared to this flow's FQID ignoring case, so the flow's own entry
                // does not count as a duplicate.
                for (int i = 0; i < list.size(); i++) {
                    if (((JFJob) list.get(i)).getFQID().compareToIgnoreCase(
                            m_myflow.getMetadataObject().getFQID()) != 0)
                        return false;
                }
            }

            return true;
        } finally {
            // dispose the store.
            if (tempStore != null) {
                try {
                    // Dispose failures are swallowed so that they never hide the method's result
                    // or original exception.
                    tempStore.dispose();
                } catch (RuntimeException ex) {
                } // proceed on.
                tempStore = null;
            }

            // discard the list.
            if (list != null) {
                list.clear();
                list = null;
            }
        }
    }
}
