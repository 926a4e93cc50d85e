/*
 * Provides an ApplicationException built from a message alone, constructible only from its own
 * package.
 */
package com.ralnoro.analytics.crm.task.test;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public class TestApplicationException extends ApplicationException
{
  private static final long serialVersionUID = 1L;

  TestApplicationException( String strMessage )
	{
		super( strMessage );
	}
}
