/*
 * Integer status codes for an external solution: 0 to 3 cover validity and missing directory or
 * datasets, 4 and 5 success or failure, and 6 report data not generated because of an error.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ExternalSolutionProxyConst implements Serializable
{
   private static final long serialVersionUID = 1L;

   public static final int VALID_CODE = 0;
   public static final int INVALID_CODE = 1;
   public static final int EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE = 2;
   public static final int EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE = 3;
   public static final int SUCCESS_CODE = 4;
   public static final int FAILED_CODE = 5;
   public static final int EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE = 6;
}
