/*
 * Bundles an external solution's status with a report file's content and name and any warning
 * messages.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalSolutionReportDataVO extends BaseVO
{
   private static final long serialVersionUID = 1L;

   public ExternalSolutionStatusVO externalSolutionStatusVO;
   public String reportFileContent;
   public Object reportFileName;
   /**
    * Collections.emptyList() is immutable, so assign a new list before adding warnings.
    */
   public List<String> warningMessages = Collections.emptyList();
}
