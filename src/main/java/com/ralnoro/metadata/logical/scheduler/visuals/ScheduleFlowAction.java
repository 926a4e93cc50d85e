/*
 * Submits one or more server flows to the scheduler from a Swing action. For each flow in turn it
 * checks for a scheduler and jobs, connects, shows a trigger event dialog unless in batch mode,
 * submits the flow, commits it to metadata, and reports the result through the prompt callback.
 * The first flow that fails a check or is cancelled ends the whole action. An exception also ends
 * the loop; it is logged in batch mode and shown as a warning otherwise.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.scheduler.visuals.swing.TriggerEventDialog;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action that schedules one or more flows.
 */
public class ScheduleFlowAction extends AbstractAction 
{
	private static final ResourceBundle m_bundle = MetaUtilities
			.getMyResourceBundle(ScheduleFlowAction.class);
	private static final long serialVersionUID = 1L;
	/**
	 * The single-flow constructor wraps its flow in an array of one, so actionPerformed handles
	 * both cases the same way.
	 */
	private ServerFlowInfo[] m_flows;
	private ServerUtilities	m_serverUtil;
	private PromptCallbackInterface m_prompt;
	/**
	 * In batch mode the trigger dialog is skipped and exception messages go to the log rather than
	 * to a dialog.
	 */
	private boolean			m_batch	= false;


	/**
	 * Instantiate the action.
	 * 
	 * @param flow -
	 *            the ServerFlowInfo object for this flow
	 * @param serverUtil -
	 *            the ServerUtilities object for the current server
	 * @param callback -
	 *            the interface to call back to prompt the user
	 * @param batchmode -
	 *            true if running in batch mode
	 */
	public ScheduleFlowAction(ServerFlowInfo flow, ServerUtilities serverUtil,
			PromptCallbackInterface callback, boolean batchmode) {
		m_flows = new ServerFlowInfo[1];
		m_flows[0] = flow;
		m_serverUtil = serverUtil;
		m_prompt = callback;
		m_batch = batchmode;

		// The same bundle text yields both the label without its mnemonic and the mnemonic key.
		String nameText = m_bundle
				.getString("ScheduleFlowAction.Name.txt");
		putValue(Action.NAME, Util.getLabelWithoutMnemonic(nameText));
		putValue(Action.MNEMONIC_KEY, Util.getDisplayedMnemonic(nameText));
		putValue(Action.SMALL_ICON, IconUtil
				.getIcon(IconUtil.ACTION_ScheduleFlow));
		putValue(Action.SHORT_DESCRIPTION, m_bundle
				.getString("ScheduleFlowAction.ShortDescription.txt"));
	}


	/**
	 * Instantiate the action.
	 * 
	 * @param flows -
	 *            the array of ServerFlowInfo object for the flows
	 * @param serverUtil -
	 *            the ServerUtilities object for the current server
	 * @param callback -
	 *            the interface to call back to prompt the user
	 * @param batchmode -
	 *            true if running in batch mode
	 */
	public ScheduleFlowAction(ServerFlowInfo[] flows,
			ServerUtilities serverUtil, PromptCallbackInterface callback,
			boolean batchmode) {
		// The array is kept as given; a null array fails at length in actionPerformed and is
		// caught as a RuntimeException.
		m_flows = flows;
		m_serverUtil = serverUtil;
		m_prompt = callback;
		m_batch = batchmode;

		String name = m_bundle
				.getString("ScheduleFlowAction.Name.txt");
		putValue(Action.NAME, Util.getLabelWithoutMnemonic(name));
		putValue(Action.MNEMONIC_KEY, Util.getDisplayedMnemonic(name));
		putValue(Action.SMALL_ICON, IconUtil
				.getIcon(IconUtil.ACTION_ScheduleFlow));
		putValue(Action.SHORT_DESCRIPTION, m_bundle
				.getString("ScheduleFlowAction.ShortDescription.txt"));
	}


	/**
	 * Schedule the flow.
	 */
	public void actionPerformed(ActionEvent ae) {
		Log log = Log.getInstance(ScheduleFlowAction.class.getName());
		String title = m_bundle
				.getString("ScheduleFlowAction.Title.txt");
		SchedulerServerInfo scheduler;
		try {
			int flows = m_flows.length;

			for (int index = 0; index < flows; index++) {
				ServerFlowInfo flow = m_flows[index];

				FlowInfo info = flow.getInfo();
				scheduler = info.getScheduler();
				// Returning ends the whole loop, not just this flow: with three flows where the
				// second has no scheduler, only the first is submitted.
				if (scheduler == null) {
					return;
				}
				
				// A flow with no jobs also ends the action, with no message.
				if(info.getJobs().size()<=0){
					return;
				}
				// Built before connecting so it is ready if the connection fails.
				String errMessage = MetaUtilities.messageString(
						m_bundle.getString("ScheduleFlowAction.CannotSchedule.Msg.fmt"), flow.getName());
				// Any result other than 1 counts as failure; the warning is shown, in batch mode
				// too, and the action ends.
				if(Utilities.connectToSchedlingServer(flow, m_serverUtil, m_batch)!=1){
					m_prompt.warningMessageOKCancel(errMessage, title);
					return;
				}
				
				if (!m_batch) {
					Frame frame = Workspace.getWorkspace();
					TriggerEventDialog dlg = new TriggerEventDialog(frame,
						info, title, m_prompt);
					dlg.makeVisible();
					// Cancel abandons this flow and every flow after it.
					if ( TriggerEventDialog.CANCEL== dlg.getReturnValue()) {
						return;
					}
				}
				// The flow is committed to metadata only after submitFlow returns without
				// throwing.
				SchedulerResultSet rc = m_serverUtil.submitFlow(flow, true);
				flow.commitChangesToOMR();
				m_prompt.showResults(title, rc);
			}
		}
		catch (SchedulerException ex) {
			// A scheduler exception contributes its message; the runtime branch below uses
			// toString instead, which also names the exception class.
			String message = MetaUtilities
					.messageString(
						m_bundle
								.getString("ScheduleFlowAction.CannotSchedule.Msg.fmt"), 
								ex.getMessage());
			if (m_batch) {
				log.error(message, ex);
			}
			else {
				m_prompt
					.warningMessageOKCancel(
						message,
						title);
				Workspace.getDefaultLogger().debug(ex.getMessage());
			}
		}
		catch (RuntimeException ex) {
			String message = MetaUtilities
					.messageString(
						m_bundle
								.getString("ScheduleFlowAction.CannotSchedule.Msg.fmt"), 
								ex.toString());
			if (m_batch) {
				log.error(message, ex);
			}
			else {
				m_prompt
					.warningMessageOKCancel(
						message, 
						title);
				Workspace.getDefaultLogger().debug(ex.toString());
			}
		}
	}
}
