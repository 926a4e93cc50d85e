/*
 * Wraps another Action and adds a dialog step before it runs, chosen by which plugin interface the
 * wrapped action implements: an input prompt, a yes/no confirmation, a confirmation with input
 * components, or a custom view, and otherwise a plain call. The interfaces are tested in that
 * order, so an action implementing several gets the first match. Every Action method besides
 * actionPerformed is forwarded to the wrapped action, which therefore owns the name, enabled
 * state, values and listeners.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.ConfirmActionInterface;
import com.ralnoro.console.plugins.ConfirmWithInputActionInterface;
import com.ralnoro.console.plugins.CustomActionInterface;
import com.ralnoro.console.plugins.PluginActionException;
import com.ralnoro.console.plugins.PromptActionInterface;
import com.ralnoro.console.utils.WindowUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A class to provide a UI for console actions.
 */
public class ConsoleAction implements Action {

	// get a handle on bundle
	protected static WAdminResource bundle = new WAdminResource(ConsoleAction.class);

	/**
	 * The wrapped action; every method here dereferences it, so it must not be null.
	 */
	protected Action newConsoleAction = null;

	public ConsoleAction(Action action) {
		newConsoleAction = action;
	}

	public void actionPerformed(ActionEvent event) {

		String title;
		// The dialog title is the short description when present, else the name, so at least one
		// of the two must be set or toString fails on null.
		if (getValue(Action.SHORT_DESCRIPTION) != null) {
			title = getValue(Action.SHORT_DESCRIPTION).toString();
		} else {
			title = getValue(Action.NAME).toString();
		}

		Object parent = event.getSource();
		// The event source must be a Component, since it parents the input dialog.
		Component comp = (Component)parent;

		try {
			if (newConsoleAction instanceof PromptActionInterface)
			{
				PromptActionInterface promptAction = (PromptActionInterface)newConsoleAction;

				String messageText = promptAction.getInputPrompt();
				int messageType = promptAction.getMessageType();

				String userInput = JOptionPane.showInputDialog(comp,
															   messageText,
															   title,
															   messageType);

				// showInputDialog returns null on cancel; that null is still stored and the action
				// still runs, so prompt actions must handle it.
				promptAction.setValue(userInput);
				promptAction.actionPerformed(event);
			}
			else if (newConsoleAction instanceof ConfirmActionInterface)
			{
				ConfirmActionInterface confirmAction = (ConfirmActionInterface)newConsoleAction;

				String messageText = confirmAction.getConfirmPrompt();
				int messageType = confirmAction.getMessageType();
				// An error icon is swapped for a question icon on the confirmation.
				if (messageType == JOptionPane.ERROR_MESSAGE)
					messageType = JOptionPane.QUESTION_MESSAGE;

				int confirmation = MessageUtil.displayMessage(messageText,
															  title,
															  messageType,
															  JOptionPane.CANCEL_OPTION);

				// Only a yes answer runs the action.
				if (confirmation == JOptionPane.YES_OPTION) {
					confirmAction.actionPerformed(event);
				}
			}
			else if (newConsoleAction instanceof ConfirmWithInputActionInterface)
			{
				//We will want this to always be done from the event dispatch thread, but
				//we don't know if it is, so make it so.
				cConfirmWithInputRunnable run = new cConfirmWithInputRunnable(
					(ConfirmWithInputActionInterface)newConsoleAction, event, comp, title);
				// Runs inline when already on the event dispatch thread; otherwise invokeAndWait
				// blocks the caller until the dialog closes and the action has run.
				if (SwingUtilities.isEventDispatchThread()) {
					run.run();
				} else {
					try {
						SwingUtilities.invokeAndWait(run);
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			else if (newConsoleAction instanceof CustomActionInterface)
			{
				CustomActionInterface promptAction = (CustomActionInterface)newConsoleAction;

				// A null view skips both the dialog and the action.
				Component customObj = promptAction.getView();
				if (customObj != null) {
					WindowUtil.ShowComponentInDialog(customObj, title);
					promptAction.actionPerformed(event);
				}
			}
			else
			{
				newConsoleAction.actionPerformed(event);
			}
		}
		catch(PluginActionException exc) {
			// A PluginActionException from any branch is shown as an information message with the
			// common title instead of propagating.
			MessageUtil.displayMessage(exc.getMessage(), bundle.getString("Common.Title.txt"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		newConsoleAction.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		newConsoleAction.removePropertyChangeListener(listener);
	}

	public boolean isEnabled() {
		return newConsoleAction.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		newConsoleAction.setEnabled(enabled);
	}

	public void putValue(String key, Object value) {
		newConsoleAction.putValue(key, value);
	}

	public Object getValue(String key) {
		return newConsoleAction.getValue(key);
	}

	/**
	 * Carries the action, event, parent and title needed to show the dialog later on the event
	 * dispatch thread; the parent is stored, but run places the dialog over the workspace frame
	 * instead.
	 */
	protected static class cConfirmWithInputRunnable implements Runnable {
		protected ConfirmWithInputActionInterface m_confirmWithInputAction;
		protected ActionEvent m_event;
		protected Component m_parent;
		protected String m_sTitle;

		public cConfirmWithInputRunnable(
			ConfirmWithInputActionInterface action,
			ActionEvent event,
			Component parent,
			String sTitle) {
			m_confirmWithInputAction = action;
			m_event = event;
			m_parent = parent;
			m_sTitle = sTitle;
		}

		/**
		* Shows the confirmation dialog with the action's input components and
		* performs the action if the user confirms.
		*/
		public void run() {
			Object[] oaMessage = m_confirmWithInputAction.getConfirmWithInputPrompt();
			int messageType = m_confirmWithInputAction.getMessageType();
			if(messageType == JOptionPane.ERROR_MESSAGE)
				messageType = JOptionPane.QUESTION_MESSAGE;

			//Show the dialog over the workspace frame.
			int confirmation = JOptionPane.showConfirmDialog(
				Workspace.getWorkspace(),
				oaMessage,
				m_sTitle,
				JOptionPane.OK_CANCEL_OPTION,
				messageType);

			// OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so this matches the OK
			// button.
			if (confirmation == JOptionPane.YES_OPTION) {
				m_confirmWithInputAction.actionPerformed(m_event);
			}
		}
	}
}
