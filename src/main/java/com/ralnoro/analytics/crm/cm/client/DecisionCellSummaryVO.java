/*
 * Plain value object summarizing a decision cell: names, code, description, subject and reply
 * names, and several counts. stdReplyFlag starts as FALSE, not null.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class DecisionCellSummaryVO extends BaseVO
{

  public String cellName;
  public String cellCode;
  public long cellCount;
  public long liveCount;
  public long liveSinceLastClearCount;
  public String cellDescription;
  public String subjectId;
  public String replyName;
  public Boolean stdReplyFlag = Boolean.FALSE;
  public long remoteCount;
}
