/*
 * Edits a deployed job's name and description on the shared general property tab, built over a
 * local metadata object. The constructor shows any error conditions the job has, then takes the
 * name and description fields from the general panel. validateData runs the base checks and the
 * job name rule, then writes changed values back and calls updateChanges once if anything changed.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.visuals.WAGeneralPanel;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class JobGeneralPropertyTab extends WAGeneralPropertyTab
{
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(JobGeneralPropertyTab.class); 
	private static final long serialVersionUID = 1L;

	protected Frame m_frame;
	protected DeployedJob m_djob;
	protected WAGeneralPanel m_generalPanel;
	protected WATextField m_txtName;
	protected WATextArea m_description;
	/**
	 * Receives a new name; a description change goes to the deployed job instead.
	 */
	private Root m_localObject;
	    
	public JobGeneralPropertyTab(Frame frame, DeployedJob job, Root localObject)
		throws RemoteException
	{
		// The local object is handed to the base tab with the flags named in the inline comments.
		super(localObject, null/*contentType*/, false/*setImmutableFieldsEnabled*/,
			false/*openSourcesEnabled*/, true/*showFolderSelectionIfAppropriate*/,
			true/*showContextField*/);

		m_frame = frame;
		m_djob = job;
		// Errors on the job are shown at once, but construction goes on.
		if (m_djob.hasErrors())
		{
			MessageUtil.displayMessage(m_frame,
					m_djob.errorConditions(),m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
		}
		
		m_localObject = localObject;

        // The fields are bound only when the first child is a WAGeneralPanel; otherwise m_txtName
        // and m_description stay null.
        if (getComponentCount() > 0 && getComponent(0) instanceof WAGeneralPanel)
		{
			m_generalPanel = (WAGeneralPanel)getComponent(0);
			m_generalPanel.setSelectFolderEnabled(true);
			
			m_txtName = (WATextField) m_generalPanel.getNameComponent();
			m_description = (WATextArea) m_generalPanel.getDescriptionComponent();
		}
	}
    
    public void saveSettingsAndCleanUp()
    {
        super.saveSettingsAndCleanUp();
        
        // Relies on the constructor having found the general panel.
        m_generalPanel.saveSettingsAndCleanUp();
        m_generalPanel = null;
        m_txtName = null;
        m_description = null;
    }
	
	public boolean validateData()
	{
		// With no name field bound, the empty string is what gets checked as the name.
		String jobName = "";
		if (m_txtName != null)
		{
			jobName = m_txtName.getText();
		}
		// Base validation runs first; if it fails, the else branch shows a generic validation
		// message.
		if ( super.validateData())
		{
			//Verify Job name is valid
			if (!DeployedJob.isValidName(jobName))
			{
				displayInvalidJobNameMessage();
				if ( m_txtName != null )
				{
					m_txtName.grabFocus();
				}
				return false;
			}
			
			// Save the data to the server.
			boolean writechanges = false;
			try
			{
				// A non-zero compareTo means the texts differ; the rename is set on m_localObject,
				// not on m_djob.
				if (m_djob.getName().compareTo(jobName) != 0)
				{
					m_localObject.setName(jobName);
					writechanges = true;
				}
				
				// Reads m_description, which the constructor bound from the general panel.
				if (m_djob.getDescription().compareTo(m_description.getText()) != 0)
				{
					m_djob.setDescription(m_description.getText());
					writechanges = true;
				}
				
				// A name or description change is written back here.
				if (writechanges)
				{
					// Any edit to the name or the description sets writechanges, so updateChanges
					// is called for it.
					m_djob.updateChanges();
				}

				// Returns true even when nothing changed: an unchanged name and description write
				// nothing and still pass.
				return true;
			}
			catch (MdException ex)
			{
				// Each failure type builds the same formatted message from the exception's
				// localized text, shows it, and returns false.
				String errorMessage = MetaUtilities.messageString(m_bundle.getString("JobGeneralPropertiesTab.UnexpectedError.Message.fmt"), ex.getLocalizedMessage());
				MessageUtil.displayMessage(m_frame,
					errorMessage,
					m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			catch (RemoteException ex)
			{
				String errorMessage = MetaUtilities.messageString(m_bundle.getString("JobGeneralPropertiesTab.UnexpectedError.Message.fmt"), ex.getLocalizedMessage());
				MessageUtil.displayMessage(m_frame,
					errorMessage,
					m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
            catch (RuntimeException ex)
            {
                String errorMessage  = MetaUtilities.messageString(m_bundle.getString("JobGeneralPropertiesTab.UnexpectedError.Message.fmt"), ex.getLocalizedMessage());
                MessageUtil.displayMessage(m_frame,
                    errorMessage,
                    m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
                return false;
            }
		}
		else
		{	
			String errorMessage = m_bundle.getString("JobGeneralPropertiesTab.ValidationFailure.Message.txt");
			MessageUtil.displayMessage(m_frame,
				errorMessage,m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
	
	/**
	 * Shows the message listing the characters not allowed in a job name.
	 */
	public void displayInvalidJobNameMessage()
	{
		// The invalid character list comes from DeployedFlow and is substituted into the format
		// text.
		String invalidChars = DeployedFlow.getInvalidChars();
		String errorMessage = MetaUtilities.messageString(m_bundle.getString("JobGeneralPropertiesTab.InvalidChars.Message.fmt"),invalidChars);
		MessageUtil.displayMessage(m_frame,
				errorMessage,
				m_bundle.getString("JobGeneralPropertiesTab.Title.txt"),JOptionPane.ERROR_MESSAGE);
	}
}
