package com.ralnoro.console.utils;

import com.ralnoro.console.visuals.MainConsole;

import java.net.PasswordAuthentication;

/**
 * Runnable that connects the console to the repository server
 * with the given credentials.
 */
public class ConnectUtil implements Runnable 
{
	private MainConsole m_frame;
	private PasswordAuthentication pwAuth;
	
	/**
	 * Must be called before run; run dereferences both fields. A null password throws
	 * NullPointerException here.
	 */
	public void setParms(MainConsole mFrame, String userName, String password)
    {        
		m_frame = mFrame;
		pwAuth = new PasswordAuthentication(userName, password.toCharArray());
     }
	
	public void run ()
	{
		m_frame.connectToRepositoryServer( pwAuth.getUserName(), String.valueOf(pwAuth.getPassword()));
		// The credentials are dropped after one use, so a second run throws NullPointerException.
		pwAuth=null;  /* allow GC to clean up */
		
	}
}
