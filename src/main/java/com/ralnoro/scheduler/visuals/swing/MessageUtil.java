package com.ralnoro.scheduler.visuals.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.model.SchedulerException;

/**
 * Message boxes of the scheduling views (JOptionPane message types and option types). Without a
 * display the message goes to the log and the default choice (OK) is returned.
 */
public class MessageUtil {

	/**
	 * Messages logged on a headless system all go out at info level, whatever their message type.
	 */
	private static final Logger logger = Logger.getLogger(MessageUtil.class);

	/** Shows the message; returns JOptionPane.OK_OPTION. */
	public static int displayMessage(Component parent, String message, String title, int messageType) {
		// JOptionPane throws HeadlessException when there is no display, so this check must come
		// before any dialog is built.
		if (GraphicsEnvironment.isHeadless()) {
			logger.info(title + ": " + message);
			return JOptionPane.OK_OPTION;
		}
		JOptionPane.showMessageDialog(parent, message, title, messageType);
		return JOptionPane.OK_OPTION;
	}

	/** Asks with the options (JOptionPane option type); returns the choice. */
	public static int displayMessage(Component parent, String message, String title, int messageType, int optionType) {
		// JOptionPane.DEFAULT_OPTION is -1, so a negative option type means there is no choice to
		// make and a plain message box is shown.
		if (optionType < 0) {
			return displayMessage(parent, message, title, messageType);
		}
		if (GraphicsEnvironment.isHeadless()) {
			logger.info(title + ": " + message);
			// Headless, the question is answered OK without asking, so callers carry on as if the
			// user had agreed.
			return JOptionPane.OK_OPTION;
		}
		return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
	}

	/** Shows a long message in a scrolling text area. */
	public static int displayScrollableMessage(Component parent, String message, String title, int messageType, int optionType) {
		if (GraphicsEnvironment.isHeadless()) {
			logger.info(title + ": " + message);
			return JOptionPane.OK_OPTION;
		}
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(text);
		// The size is fixed. Word wrapping means text never scrolls sideways, only down.
		scroll.setPreferredSize(new Dimension(480, 240));
		if (optionType < 0) {
			JOptionPane.showMessageDialog(parent, scroll, title, messageType);
			return JOptionPane.OK_OPTION;
		}
		return JOptionPane.showConfirmDialog(parent, scroll, title, optionType, messageType);
	}

	/** Shows the error of the metadata server met while doing what is named. */
	public static void displayMetadataExceptionMessage(MdException ex, String doing, int messageType) {
		// The stack trace goes only to the log. The box has no parent and shows the localized
		// message, titled with what was being done.
		logger.error(doing, ex);
		displayMessage(null, ex.getLocalizedMessage(), doing, messageType);
	}

	/** Shows the scheduling error met while doing what is named. */
	public static void displayMetadataExceptionMessage(SchedulerException ex, String doing, int messageType) {
		logger.error(doing, ex);
		displayMessage(null, ex.getLocalizedMessage(), doing, messageType);
	}
}
