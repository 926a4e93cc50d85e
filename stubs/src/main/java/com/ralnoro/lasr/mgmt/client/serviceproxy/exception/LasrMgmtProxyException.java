/* Stand-in for the analytic server management service proxy's exception: a request the service refused or could
 * not answer. */
package com.ralnoro.lasr.mgmt.client.serviceproxy.exception;

public class LasrMgmtProxyException extends RuntimeException
{
    public LasrMgmtProxyException(String message)
    {
        super(message);
    }

    public LasrMgmtProxyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
