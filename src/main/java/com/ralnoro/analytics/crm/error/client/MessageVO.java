/*
 * Plain data holder for a typed, titled message with its user, key, timestamp and problem report.
 */
package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

public class MessageVO extends BaseVO
{
    public String messageType;
    public String messageTitle;
    public String userName;
    public String key;
    public Date timestamp;
    public ProblemReportVO pr;
}
