package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * class extends WAPropertyDialog to contain Search Folder related properties
 *
 */
public class SearchFolderPropertyDialog extends WAPropertyDialog {

	private static final long serialVersionUID = 1L;

	private LogicalObjectInterface _logicalObject;
	private boolean _refreshNeeded = false;

	/**
	 * Constructor
	 * 
	 * @param Owner
	 * @param sTitle
	 * @param loi the underlied logical object interface
	 * @param bModal
	 */
	public SearchFolderPropertyDialog(Frame Owner, String sTitle, LogicalObjectInterface loi, boolean bModal) {
		super(Owner, sTitle, bModal);
		this._logicalObject = loi;
	}

	/**
	 * returns a value indicating whether the user clicked the OK button
	 */
	protected boolean onOK() {
		// The superclass result is captured first so the refresh prompt never changes what is
		// returned to the caller.
		boolean retFlag = super.onOK();

		// Set through setRefreshRequiredIndicator; when it was never set, closing with OK shows no
		// prompt.
		if (_refreshNeeded) {

			// Display the refresh search question.
			SwingUtilities.invokeLater(new Runnable() {
				// This runs in the EDT.
				public void run() {
					// The question is queued with invokeLater so it appears after the OK handling
					// finishes rather than inside it.
					int rc = MessageUtil.displayMessage(RB.getStringResource("SearchDetailsTab.RefreshSearch.Question.txt"),
						RB.getStringResource("SearchDetailsTab.Dialog.Title.txt"), 3, 0);
					// Only a return code of zero starts the refresh; any other answer leaves the
					// folder as it was.
					if (rc == 0)
						signalSearchFolderRefresh(_logicalObject);
				}	// End of run() method. 
			});	// End of SwingUtilities.invokeLater().
		}	// End of if (_refreshNeeded).

		return retFlag;
	}	// End of onOK() method. 

	/**
	 * Refresh the Search Folder with new search criteria.
	 * 
	 * @param searchloi - Selected logical SearchFolder Object.
	 */
	private void signalSearchFolderRefresh(LogicalObjectInterface searchloi) {
		// A null folder produces no events at all, so both the refresh and the open are skipped
		// together.
		List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
		if (searchloi != null) {
			objects.add(searchloi);
			try {
				// The container is refreshed before it is reopened so the open shows results for
				// the edited criteria.
				LogicalTypeActionEvent event = new LogicalTypeActionEvent(this, "EVENT_REFRESH_CONTAINER", objects);
				Factory.getInstance().fireActionPerformed(event);

				event = new LogicalTypeActionEvent(this, "EVENT_OPEN_FOLDER", objects);
				Factory.getInstance().fireActionPerformed(event);

			} catch (Exception ex) {
				// A failure in either event is only printed; if the refresh event fails, the open
				// event is not fired.
				ex.printStackTrace();
			}
		}
	} // End of signalSearchFolderRefresh() method. 

	/**
	 * Indicate that the Search Folder tree refresh is required based on edited search criteria.
	 * 
	 * @param refresh - True if the parent search folder tree needs re-evaluation, else False. 
	 */
	protected void setRefreshRequiredIndicator(boolean refresh) {
		// The last value set wins; nothing in this class clears it after OK.
		_refreshNeeded = refresh;
	} // End of setRefreshRequiredIndicator() method. 
}
