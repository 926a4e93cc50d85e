/*
 * Describes a request to publish one scenario's solution. It names the target library and,
 * optionally, a cube with its own name and description, plus the public folder to use. Both
 * overwrite flags default to false, so existing items are kept unless the caller asks otherwise.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PublishSolutionRequestVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public int scenarioId;
	/**
	 * Combined with scenarioId, this selects which occurrence of the scenario's optimization is
	 * published.
	 */
	public int optOccurrenceNum;
	public String libraryName = "";
	public String libraryDescription = "";
	public boolean createOlapCube;	
	public String olapCubeName = "";
	public String olapCubeDescription = "";
	public FolderVO publicObjectFolder;
	public boolean overwriteExistingSolution = false;
	public boolean overwriteExistingCube = false;
}
