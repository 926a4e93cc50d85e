/*
 * Describes one optimization run: the scenario, input data and user it belongs to, its status,
 * timing and method, and its objective value. It also records the artifacts the run produced: the
 * promoted solution dataset and log, a published library and OLAP cube, and a LASR export with its
 * staging library. Each of these has a flag telling whether it was deleted. optOccurrenceNum
 * matches the field of the same name in ArtifactDeletionByOptOccurrenceResultVO.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizationJobVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public int scenarioId;
   public int inputDataId;
   public int userId;

   public String jobFlowId = "";
   public String owner = "";
   public String username = "";
   public String user = "";
   public String inputDataName = "";
   public String scenarioName = "";

   public int status;
   public boolean reportsFinished;

   public Timestamp started;
   public Timestamp finished;
   /**
    * status and method are plain ints whose codes are not defined in this class.
    */
   public int method;

   public int optOccurrenceNum;
   public String promoteSolutionDatasetName = "";

   public boolean optPromotedSolutionDeleted;
   public boolean optLogDeleted;
   
   public String objectiveValue;
   public boolean priorityOptimization;
   
   public String publishLibraryMetadataId = "";
   public String publishLibraryName = "";
   public String publishLibraryPath = "";
   public FolderVO publishLibrarySasFolder = null;
   public String publishOlapCubeMetadataId = "";
   public String publishOlapCubeName = "";
   public boolean publishDeleted = false;
   
   public String lasrExportLibraryMetadataId = "";
   public String lasrExportLibraryName = "";
   public FolderVO lasrExportLibrarySasFolder = null;
   public String lasrExportSolutionTableName = "";
   public FolderVO lasrExportSolutionTableSasFolder = null;
   public boolean lasrExportSolutionAvailableInLasr = false;
   /**
    * Export timestamps have no default and stay null until set.
    */
   public Timestamp lasrExportDatetimeStarted;
   public Timestamp lasrExportDatetimeCompleted;
   public boolean lasrExportDeleted = false;
   
   public String lasrStagingLibraryMetadataId = "";
   public String lasrStagingLibraryName = "";
   public FolderVO lasrStagingLibrarySasFolder = null;
   public String lasrPersistenceDirectory = "";
}
