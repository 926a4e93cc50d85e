/*
 * Unchecked exception that carries a user-facing message, an optional list of problems and an int
 * metadata flag. Every constructor that takes a message or cause ends in the three-argument
 * constructor, where defaultIfEmpty replaces a missing or bare exception-class-name message with
 * the localized general error. getProblems creates the list on demand, and getDisplayMessages
 * flattens it, with or without the message, into strings.
 */
package com.ralnoro.ci.services.common.error;

import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CIException
  extends RuntimeException
{

	private static final long serialVersionUID = 1L;
	private List             problems;
	/**
	 * Starts at NOTSET (0); callers compare it against the constants below.
	 */
	private int exceptionMetadata=0;
	
	public static final int NOTSET=0;
	public static final int SAVECOMPLETED=1;
	public static final int CAMPAIGN_EXEC_OVERLAPS_OPTIMIZATION=2;
	
	public CIException()
	{
		
	}
	public CIException(final String localizedMessage)
	{
		this(defaultIfEmpty(localizedMessage, (Throwable)null), null, null);
	}


	/**
	 * With a null message, a CIException cause lends its own localized message; any other cause
	 * yields the general error text.
	 */
	public CIException(final Throwable cause)
	{
		this(null, cause);
	}


	public CIException(final String localizedMessage, final Throwable cause)
	{
		this(localizedMessage, null, cause);
	}


	public CIException(final String localizedMessage, final List problems)
	{
		this(localizedMessage, problems, null);
	}
	
	/**
	 * Arrays.asList gives a fixed-size view, so adding through getProblems throws for this
	 * instance.
	 */
	public CIException(final String localizedMessage, final Object[] problems)
	{
		this(localizedMessage, Arrays.asList(problems), null);
	}


	public CIException(final String localizedMessage, final List problems, final Throwable cause)
	{
		super(defaultIfEmpty(localizedMessage, cause), cause);
		this.problems = problems;
	}
	public CIException(String updatedMessage, List<String> problems,
			int exceptionMetadata) {
		this(updatedMessage, problems);
		this.exceptionMetadata=exceptionMetadata;
	}
	@NonNull
	public List getProblems()
	{
		// Creating the list on demand lets callers add problems without a null check.
		if(null == problems)
		{
			problems = new ArrayList();
		}
		return problems;
	}
	
	
	public List<String> getDisplayMessages(boolean includeMsg)
	{
		List<String> msgs = new ArrayList<String>();
		if(includeMsg)
		{
			String msg = getLocalizedMessage();
			if(msg == null)
			{
				msg = getMessage();
			}
			msgs.add(msg);
		}
		if(problems != null && problems.size() > 0)
		{
			for(Object o: problems)
			{
				if (o != null) 
				{
		            Object[] arr = new Object[0];
					// A problem may be a collection, an array or a single object, and each element
					// becomes its own message, so one entry holding two strings gives two lines.
					if(o instanceof Collection)
					{
				    	arr = ((Collection)o).toArray();
					}
			        else
			        {
			            Class cls = o.getClass();
			            if(cls.isArray())
			            {
			        		arr = (Object[]) o;
			            }
			            else
			            {
			        		arr = new Object[] { o };
			            }
			        }
					for (Object ob : arr)
					{
						msgs.add(ob.toString());
					}
				}
			}
		}
		return msgs;
	}


	private static String defaultIfEmpty(String localizedMsg, Throwable t)
	{
		String msg = localizedMsg;
		if(t instanceof CIException && StringUtil.isEmpty(msg))
		{
			msg = t.getLocalizedMessage();
		}
		// Empty messages, and those equal ignoring case to the NullPointerException or
		// IllegalStateException class name, become the general error in the LocaleHolder locale.
		if (StringUtil.isEmpty(msg)
				|| StringUtil.equalsIgnoreCase(msg,
						NullPointerException.class.getName())
				|| StringUtil.equalsIgnoreCase(msg,
						IllegalStateException.class.getName()))
		{
			msg = Errors.generalError().toString(LocaleHolder.get());
		}
		return msg;
		
	}


	public int getExceptionMetadata() {
		return exceptionMetadata;
	}
	
	public void setExceptionMetadata(int exceptionMetadata) {
		this.exceptionMetadata = exceptionMetadata;
	}
	
}
