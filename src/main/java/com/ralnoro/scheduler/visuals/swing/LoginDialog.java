/*
 * Modal dialog that collects a user ID and a password. makeVisible blocks until OK or Cancel hides
 * the dialog, and the caller then reads getReturnValue, getUserName and getPasswordSealedString.
 * The return value starts as CANCEL, so closing the window without pressing a button leaves it at
 * CANCEL when the dialog is first shown.
 */
package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ralnoro.net.crypto.SealedString;

/** Asks for the user and password of a server. The return value is 0 for OK and 1 for Cancel. */
public class LoginDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int OK = 0;
	public static final int CANCEL = 1;

	private final JTextField m_user = new JTextField(20);
	private final JPasswordField m_password = new JPasswordField(20);
	private int m_returnValue = CANCEL;

	public LoginDialog(Frame frame, String title) {
		super(frame, title, true);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel("User ID:"));
		fields.add(m_user);
		fields.add(new JLabel("Password:"));
		fields.add(m_password);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_returnValue = OK;
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_returnValue = CANCEL;
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in either field acts as OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(frame);
	}

	public void setUserName(String user) {
		m_user.setText(user);
	}

	public void setPasswordSealedString(SealedString password) {
		// A null password empties the field.
		m_password.setText(password != null ? new String(password.getCharacters()) : "");
	}

	/** Shows the dialog and waits until it is closed. */
	public void makeVisible() {
		setVisible(true);
	}

	public int getReturnValue() {
		return m_returnValue;
	}

	public String getUserName() {
		return m_user.getText();
	}

	public SealedString getPasswordSealedString() {
		// getPassword returns a new char array holding the field's text, and the SealedString is
		// built from that array.
		return new SealedString(m_password.getPassword());
	}
}
