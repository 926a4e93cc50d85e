/*
 * Declares getters and setters for a Long surrogate key number, with a getter overload that takes
 * a minimum key value.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public interface SurrogateKey {
	
	Long getSurrogateKeyNbr() throws ApplicationException;
	
	Long getSurrogateKeyNbr(int mimimumKey) throws ApplicationException;
	
	void setSurrogateKeyNbr(long iSurrogateKey);
	
	void setSurrogateKeyNbr(Long surrogateKeyNbr);
}
