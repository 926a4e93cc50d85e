/*
 * Answers the scheduler's prompt callbacks with Swing dialogs over the workspace frame: result
 * display, OK/Cancel warnings, option prompts and login. Every browse method returns null and
 * isFileSystemAccessible returns false.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.visuals.swing.LoginDialog;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class PromptUtilities implements PromptCallbackInterface
{
	/**
	 * A result with return value 2 shows nothing. Otherwise a count of 0 or 1 uses a plain message
	 * box and any larger count uses a scrollable one; the return value is also passed on as the
	 * message type.
	 */
	public void showResults(String title, SchedulerResultSet results)
	{
		int rc = results.getReturnValue();
		if (rc!= 2)
		{
			Frame frame = Workspace.getWorkspace();
			int count = results.getCount();
			switch (count)
			{
				case 0:
				case 1:
					MessageUtil.displayMessage(frame, results.getMessage(), title, results
							.getReturnValue(), JOptionPane.DEFAULT_OPTION);
					break;
				default:
					MessageUtil.displayScrollableMessage(frame, results.getMessage(), title,
							results.getReturnValue(), JOptionPane.DEFAULT_OPTION);
					break;
			}
		}
	}


	public int warningMessageOKCancel(String message, String title)
	{
		Frame frame = Workspace.getWorkspace();
		// Returns the button choice as MessageUtil reports it.
		return MessageUtil.displayMessage(frame, message, title, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
	}


	public int promptMessage(String prompt, String title, Object[] options)
	{
		Frame frame = Workspace.getWorkspace();
		// options[0] is the default button, so options needs at least one element; the chosen
		// index is returned, or JOptionPane.CLOSED_OPTION when the dialog is closed.
		return JOptionPane.showOptionDialog(frame, prompt, title, //
			JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, //
			null, options, options[0]);
	}


	public String[] promptLogin(String title, String initUser, String initPassword)
	{
		Frame frame = Workspace.getWorkspace();
		LoginDialog dia = new LoginDialog(frame, title);
		dia.setUserName(initUser);
		// A null initial password leaves the dialog's sealed password null.
		dia.setPasswordSealedString( initPassword != null ? new SealedString(initPassword) : null);
		dia.makeVisible();
		// Index 0 holds the dialog's return value as text, index 1 the user name, and index 2 the
		// password characters, or "" when there is none.
		String rc[] = new String[3];
		rc[0] = String.valueOf(dia.getReturnValue());
		rc[1] = dia.getUserName();
		rc[2] = dia.getPasswordSealedString() != null ? String.valueOf(dia.getPasswordSealedString().getCharacters()) : "";
		return rc;
	}


	public String browseFileSystem(BatchServerInfo bsinfo, String title, String initpath,
		String filesepchar, boolean multiselect)
	{
		// not supported here
		return null;
	}


	/**
	 * Always false here, so callers are told the file system can't be reached.
	 */
	public boolean isFileSystemAccessible(SchedulerServerInfo sinfo)
	{
		// not supported here
		return false;
	}


	public String browseFileSystem(SchedulerServerInfo sinfo, String title, String initpath,
		String filesepchar, boolean multiselect)
	{
		// not supported here
		return null;
	}


	public SASFolder browseSASFolders(String initfolder)
	{
		// not supported here
		return null;
	}


	public String launchDirChooser(BatchServerInfo bsinfo, String title)
	{
		// not supported here
		return null;
	}
}
