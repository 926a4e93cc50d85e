/*
 * Pairs a list of deployable object value objects with a problem report in one value object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;

import java.util.List;

public class DeployableObjectsVO extends BaseVO
{
  private static final long serialVersionUID = 1L;
  public List<DeployableObjectVO> objects;
  public ProblemReportVO problemReport;
}
