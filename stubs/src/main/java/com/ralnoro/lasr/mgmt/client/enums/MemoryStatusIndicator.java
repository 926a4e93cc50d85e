/* Stand-in for the analytic server management service's memory status of a server. */
package com.ralnoro.lasr.mgmt.client.enums;

public enum MemoryStatusIndicator
{
    statusUnderLimit,
    statusOverLimit,
    statusUnknown
}
