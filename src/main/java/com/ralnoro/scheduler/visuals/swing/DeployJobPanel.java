package com.ralnoro.scheduler.visuals.swing;

import javax.swing.JPanel;

/**
 * The panel that deploys jobs. When several jobs are redeployed at once, its batch server and
 * folder choices may keep each job's own value: these names stand for that choice.
 */
public class DeployJobPanel extends JPanel {

	/**
	 * A fixed serialVersionUID keeps Java serialization from deriving the version from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	/** Batch server choice that keeps the batch server each job had. */
	public static final String BATCHSERVER_PRESERVE_PREVIOUS_VALUE = "<Keep the previous batch server>";

	/** Folder choice that keeps the folder each job was in. */
	public static final String FOLDER_PRESERVE_PREVIOUS_VALUE = "<Keep the previous folder>";
}
