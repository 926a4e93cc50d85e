/*
 * Records a UI client's id, session id and last alive time. Identity, hashing and ordering depend
 * only on the client id.
 */
package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Simple data structure to hold the client id, session id, and when the client was alive.
 *
 */
public class UIClient 
		implements Comparable<UIClient>, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String clientId = null;
	private String clientSessionId = null;
  	private Date aliveTime = null;
   
  	public UIClient(String cid, String csid, Date alive) {
  		this.clientId = cid;
  		this.clientSessionId = csid;
  		this.aliveTime = alive;
  	}
  	
	public String getClientId() { return clientId; }

    public String getClientSessionId() { return clientSessionId; }
  	
    public void setClientSessionId(String csid) { this.clientSessionId = csid; }
    
  	public Date getAliveTime() { return aliveTime; }

  	public void setAliveTime(Date alive) { this.aliveTime = alive; }
    
	/**
	 * Two clients with the same id are equal even if their session ids or alive times differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj instanceof UIClient) {
			return StringUtil.equals(clientId, ((UIClient)obj).getClientId());
		}		
		return false;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals treating two null ids as
		// equal.
		if (clientId == null) return 0;
		return clientId.hashCode();
	}

	@Override
	public int compareTo(UIClient client) {
		// Null arguments and null ids sort before non-null ids, which keeps compareTo consistent
		// with equals.
		if (client == null) return 1;
		if (client.getClientId() == null && clientId == null) return 0;
		if (client.getClientId() == null && clientId != null) return 1;
		if (client.getClientId() != null && clientId == null) return -1;
		return clientId.compareTo(client.getClientId());
	}

    @Override
	public UIClient clone() {
		// The new object shares the same Date instance, so changing that Date through one object
		// shows in the other.
		return new UIClient(clientId, clientSessionId, aliveTime);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		sb.append(": ").append(getClientId());
		sb.append(" - ").append(getClientSessionId());
		sb.append(" - ").append(getAliveTime());
		return sb.toString();
	}

}
