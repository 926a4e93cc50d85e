/*
 * Holds two separate sets of integer codes for artifact deletion: request types, which say what is
 * to be deleted, and failure codes, which say why a deletion did not happen.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ArtifactDeletionProxyConst implements Serializable
{
   public static final long serialVersionUID = 1L;

   /**
    * Request codes skip 4, so they are not a dense index range; compare against the names.
    */
   public static final int DELETE_PROMOTED_SOLUTION_REQUEST = 0;
   public static final int DELETE_PUBLISHED_SOLUTION_REQUEST = 1;
   public static final int DELETE_OPTIMIZATION_JOB_REQUEST = 2;
   public static final int DELETE_OPTIMIZATION_LOG_REQUEST = 3;
   public static final int DELETE_EXPORTED_TO_LASR_SOLUTION_REQUEST = 5;

   /**
    * Failure codes: 0 means no failure and is the default code of ArtifactDeletionResultVO.
    */
   public static final int DELETE_NOT_FAILED_CODE = 0;
   public static final int NO_EDIT_PERMISSION_CODE = 1;
   public static final int DELETE_METADATA_ITEM_FAILED_CODE = 2;
   public static final int DELETE_FILE_ITEM_FAILED_CODE = 3;
}
