package com.ralnoro.workspace.mgmt.visuals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.plugins.AboutInterface;

/**
 * The modal "About" window of a plug-in of the console: its name, version, copyright and
 * description, and the class that implements it.
 */
public class AboutDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static WAdminResource bundle = WAdminResource.getBundle(AboutDialog.class);

	public AboutDialog(MainConsole console, AboutInterface about, String name, String className) {
		// The last argument makes the dialog modal, so input to the console is blocked until the
		// dialog is disposed.
		super(console, bundle.formatString("AboutDialog.Title.fmt.txt", name), true);

		// Zero rows and one column put each added label on its own row, with a 4-pixel vertical
		// gap.
		JPanel fields = new JPanel(new GridLayout(0, 1, 0, 4));
		fields.add(new JLabel(name));
		fields.add(new JLabel(bundle.formatString("AboutDialog.Version.fmt.txt", about.getVersion())));
		if (about.getCopyright() != null) {
			fields.add(new JLabel(about.getCopyright()));
		}
		fields.add(new JLabel(bundle.formatString("AboutDialog.Class.fmt.txt", className)));

		// A null description shows as empty; 6 rows by 40 columns sets the area's preferred size.
		JTextArea description = new JTextArea(about.getDescription() != null ? about.getDescription() : "", 6, 40);
		description.setEditable(false);
		description.setLineWrap(true);
		// Wrapping at word boundaries keeps long text to vertical scrolling only.
		description.setWrapStyleWord(true);

		JButton ok = new JButton(bundle.getString("AboutDialog.OK.txt"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);

		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(fields, BorderLayout.NORTH);
		content.add(new JScrollPane(description), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Enter presses OK.
		getRootPane().setDefaultButton(ok);
		// The dialog is packed before it is placed, so its final size is known when it is centered
		// on the console.
		pack();
		setLocationRelativeTo(console);
	}
}
