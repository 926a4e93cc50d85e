/*
 * Checked exception carrying a message, a type string and an optional data string. The
 * two-argument constructor leaves data null, and errcode stays zero unless a caller assigns it.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

public class LBException extends Exception{
	private static final long serialVersionUID = 1L;
    public int errcode = 0;

    public String _type;
    public String _data;
    
    public LBException(String msg, String type) {
          this(msg,null,type);
    }   

    public LBException(String msg, String data, String type) 
    {
          super(msg);
          _type = type;
          _data = data;
    }   
}
