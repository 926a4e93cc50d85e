package com.ralnoro.ci.dataviewer.execution.session.client;

import com.ralnoro.ci.dataviewer.common.client.Identifiable;

import java.util.Date;

/**
 * The client side of a workspace server session, known by its identifier. A started session is IDLE (ready
 * for requests) until it ends.
 */
public class Session implements Identifiable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getObjectType for every session.
	 */
	public static final String OBJECT_TYPE = "session";

	/**
	 * How the session is used.
	 */
	public enum SessionType
	{
		INTERACTIVE, BATCH
	}

	/**
	 * The life cycle of a session: ready, running a request, ended, or failed.
	 */
	public enum SessionState
	{
		IDLE, ACTIVE, ENDED, BROKEN
	}

	private String identifier;
	private int clientId;
	private Date dateStarted;
	private Date dateEnded;

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getObjectType()
	{
		return OBJECT_TYPE;
	}

	public int getClientId()
	{
		return clientId;
	}

	public void setClientId(int clientId)
	{
		this.clientId = clientId;
	}

	public Date getDateStarted()
	{
		return dateStarted;
	}

	public void setDateStarted(Date dateStarted)
	{
		this.dateStarted = dateStarted;
	}

	public Date getDateEnded()
	{
		return dateEnded;
	}

	public void setDateEnded(Date dateEnded)
	{
		this.dateEnded = dateEnded;
	}

	public SessionState getState()
	{
		// Gives only IDLE or ENDED, never ACTIVE or BROKEN. Any session with an end date counts as
		// ENDED.
		return dateEnded != null ? SessionState.ENDED : SessionState.IDLE;
	}

	@Override
	public int hashCode()
	{
		// Only the identifier counts. clientId and the dates are ignored, so hashCode agrees with
		// equals.
		return identifier == null ? 0 : identifier.hashCode();
	}

	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof Session))
			return false;
		String other = ((Session) object).identifier;
		// Two sessions with null identifiers are equal.
		return identifier == null ? other == null : identifier.equals(other);
	}
}
