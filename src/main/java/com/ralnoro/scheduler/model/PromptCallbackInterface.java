package com.ralnoro.scheduler.model;

/**
 * Callbacks through which model code asks the hosting user interface to browse, prompt, warn, or
 * show results, without depending on any particular window toolkit.
 */
public interface PromptCallbackInterface {
	/**
	 * This method will open the SAS folder tree browser dialog from which the
	 * user can select a folder. After a valid selection, the control should be
	 * returned to the calling parent/owner window.
	 * 
	 * @param startFolder
	 *            A string obtained from a previous call to this method,
	 *            specifying the folder tree path to use to seed the initial
	 *            contents of the dialog. If not specified/null, then it is
	 *            assumed that this is the first call, and the dialog should set
	 *            its own context accordingly.
	 * @return the java/web_app instance specifying the resulting SAS folder
	 *         location
	 */
	public SASFolder browseSASFolders(String startFolder);

	/**
	 * This method opens a browse/select dialog to specify a valid response from
	 * either a folder or file-system path on the specified ServerContext (or
	 * local if not specified).
	 * 
	 * @param serverContextName
	 *            the batch server used as server context for this browse
	 *            session
	 * @param initialPath
	 *            the initially-selected file/folder path
	 * @param fileFilter
	 *            the path limiting filter, (folder-only if foldersOnly = true,
	 *            else file)
	 * @param dialogTitle
	 *            the browse dialog title
	 * @param foldersOnly
	 *            specifies whether to limit the scope of selection to folders
	 *            only
	 * @return the path selected by the user
	 */
	public String browseFileSystem(BatchServerInfo serverContextName, String initialPath, String fileFilter,
			String dialogTitle, boolean foldersOnly);

	/**
	 * This method will actually attempt a connection to determine whether the
	 * specified Scheduler Server can be seen as a SASServer instance
	 * @param serOwner the Scheduler Server instance relative to which to check
	 * @return whether a valid/accessible SAS Server was detected
	 */
	boolean isFileSystemAccessible(SchedulerServerInfo serOwner);
	
	/**
	 * This method will open the dialog needed to browse the file/folder
	 * structure of a specified Scheduler Server.
	 * 
	 * @param serverContextName
	 *            the scheduler server used as server context for this browse
	 *            session
	 * @param initialPath
	 *            the initially-selected file/folder path
	 * @param fileFilter
	 *            the path limiting filter, (folder-only if foldersOnly = true,
	 *            else file)
	 * @param dialogTitle
	 *            the browse dialog title
	 * @param foldersOnly
	 *            specifies whether to limit the scope of selection to folders
	 *            only
	 * @return the absolute path selected/approved by the user
	 */
	public String browseFileSystem(SchedulerServerInfo serverContextName, String initialPath, String fileFilter,
			String dialogTitle, boolean foldersOnly);

	/**
	 * This method will open the dialog needed to browse a folder structure.
	 * 
	 * @param parent
	 *            the batch server providing the context for the dialog
	 * @param initialDir
	 *            the initially-selected folder
	 * @return the folder path selected/approved by the user
	 */
	public String launchDirChooser(BatchServerInfo parent, String initialDir);

	/**
	 * This method should be used to generate a generic OK/Cancel dialog
	 * @param title the warning dialog title
	 * @param message the warning dialog message
	 * @return 0 if the user selects OK, else non-zero
	 */
	int warningMessageOKCancel (String title, String message);
	
	/**
	 * This method should be used to generate a separate (WARNING) dialog message,
	 * to output any validation or operational warning messages (apart from normal
	 * transient user status messages going to the UI status bar). 
	 * @param title the dialog title
	 * @param options the option type - { YES_NO, YES_NO_CANCEL, OK_CANCEL }
	 * @param options2 a single array of objects to hold all of the possible option
	 * labels, including a main message label at [0], then the remaining option
	 * titles [1,2,3]
	 * @return a value of 0,1,2 as applicable the dialog user response
	 */
	int promptMessage(String title, String options, Object[] options2);
	
	/**
	 * Presents a scheduler result set to the user under the given title. Nothing is returned, so
	 * the caller gets no user response from this call.
	 */
	public void showResults(String title, SchedulerResultSet results);
	
	/**
	 * Prompt for credentials associated with a batch server.
	 * @param batchServerName the batch server the credentials are for
	 * @param userID the initial user id
	 * @param pwd the initial password
	 * @return an array containing [user_id,pwd]
	 */
	public String[] promptLogin(String batchServerName, String userID,String pwd);
}
