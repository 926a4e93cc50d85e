package com.ralnoro.scheduler.visuals.swing;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A panel of a property tab of the scheduling views: grid-bag layout and the standard margin. */
public class StandardPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public StandardPanel() {
		super(new GridBagLayout());
		// There is an empty margin of 5 pixels on each side. Children are placed with
		// GridBagConstraints.
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}
}
