package com.ralnoro.analytics.crm.error.client;

import java.util.ArrayList;
import java.util.List;

/**
 * An exception raised while saving changes. It can be built from a cause,
 * an ErrorCode or a plain message, may request that the save be aborted,
 * and may carry a partial status list.
 */
public class PublicationException extends ApplicationException
{
    private static final long serialVersionUID = 1L;
    boolean _abortSave = false;
    private List<String> _partialStatus = null;
   /**
    * Constructor - wraps a cause, copying its error code and abort flag when available
    * @param cause
    */
    public PublicationException(Throwable cause){
    	super(cause);
    	
    	// Copies the error code from any ApplicationException cause; the abort flag is copied only
    	// from a PublicationException cause, and otherwise stays false.
    	if (cause instanceof ApplicationException){
    		setErrorCode(((ApplicationException)cause).getErrorCode());
    		if (cause instanceof PublicationException){
    			setAbortSave(((PublicationException)cause).getAbortSave());
    		}
    	}
    }
    public PublicationException(ErrorCode errorCode) {
        super(errorCode);
    }
    public PublicationException(ErrorCode errorCode, boolean abortSave) {
        super(errorCode);
        setAbortSave(abortSave);
    }    
    public PublicationException(String msg) {
        super(msg);
    }  
    public PublicationException(String msg, Throwable cause) {
		super(msg, cause);
	}      
    /**
     * The list is kept by reference, so addPartialStatus appends to the caller's list.
     */
    public PublicationException(List<String> partialStatus, Throwable cause) {
		super(cause);
		_partialStatus = partialStatus;
	}  

    public void setAbortSave(boolean abort){
    	_abortSave = abort;
    }
    public boolean getAbortSave(){
    	return _abortSave;
    }
    public boolean isAbortSave(){
    	return _abortSave;
    }

	public List<String> getPartialStatus() {
		return _partialStatus;
	}
	public void addPartialStatus(String status) {
		// Created on first use; getPartialStatus returns null until then.
		if (_partialStatus == null){
			_partialStatus = new ArrayList<String>();
		}
		_partialStatus.add(status);
	}
    
}
