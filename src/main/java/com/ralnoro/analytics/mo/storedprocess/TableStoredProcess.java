package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stored process class that is used to export a solution table and to get paged solution table data
 *
 */
public class TableStoredProcess {

	private static final Logger LOG = Logger.getLogger(TableStoredProcess.class);

	@Autowired
	private IStoredProcess storedProcess;

	private String solutionTableJson;
	private String exportSolution;

	public TableStoredProcess() {
	}
	
    /**
     * exportSolutionTable
     * 
     * --------------------------------------------------------------------------------------
     * @param workspaceConnection
     * @param solutionPath
     * @param solutionTableName
     * @param exportFormat
     * @param delim
     * @return the stored process result
     * @throws MOException 
     */
    public StoredProcessReturnValue exportSolutionTable(WorkspaceConnection workspaceConnection, String solutionPath, String solutionTableName, MediaConst.ExportFormat exportFormat, String delim) throws MOException {
        String parametersArray[][] = {
                { "solution_path", solutionPath },
                { "solution_table_name", solutionTableName },
                { "delim_type", exportFormat.name() },
                { "delim", delim } };

        // Concatenating the array logs only its type and identity hash, not the parameter values.
        LOG.debug("exportSolutionTable(): " + parametersArray);

        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, this.exportSolution, parametersArray);
        // An error result is turned into an MOException whose message names the failing stored
        // process.
        if (returnValue.isError()) {
            String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
                    this.exportSolution);
            throw new MOException(errorMessage);
        }
        return returnValue;
    }

	/**
	 * --------------------------------------------------------------------------------------
	 * GET paged solution details
	 * --------------------------------------------------------------------------------------
	 * 
	 * @param workspaceConnection 
	 * @param solutionPath
	 * @param solutionTableName
	 * @param start
	 * @param limit
	 * @param linksMap 
	 * @return the stored process result
	 * @throws MOException
	 */
	public StoredProcessReturnValue getPagedSolutionTable(WorkspaceConnection workspaceConnection, 
			String solutionPath, String solutionTableName, Long start, Integer limit, Map<String, List<String>> linksMap) throws MOException {
		// The limit sent is an end position, not a count. For example, start 100 and limit 25 send
		// solution_table_limit 125. Both arguments must be non-null or the unboxing throws.
		Long tableLimit = Long.valueOf(start + limit);
		String parametersArray[][] = {
				{ "solution_path", solutionPath }, 
				{ "solution_table_name", solutionTableName },
				{ "solution_table_start", start.toString() }, 
				{ "solution_table_limit", tableLimit.toString() },
				{ "links_method", transformLinkList(linksMap.get(LinkHelper.METHOD), LinkHelper.METHOD) }, 
				{ "links_rel", transformLinkList(linksMap.get(LinkHelper.REL), LinkHelper.REL) }, 
				{ "links_href", transformLinkList(linksMap.get(LinkHelper.HREF), LinkHelper.HREF) },
				{ "links_uri", transformLinkList(linksMap.get(LinkHelper.URI), LinkHelper.URI) }, 
				{ "links_type", transformLinkList(linksMap.get(LinkHelper.TYPE), LinkHelper.TYPE) },
				{ "links_responseType", transformLinkList(linksMap.get(LinkHelper.RESPONSETYPE), LinkHelper.RESPONSETYPE) }, 
				{ "links_itemType", transformLinkList(linksMap.get(LinkHelper.ITEMTYPE), LinkHelper.ITEMTYPE) },
				{ "links_responseItemType", transformLinkList(linksMap.get(LinkHelper.RESPONSEITEMTYPE), LinkHelper.RESPONSEITEMTYPE) }, 
				{ "json_version", Integer.toString(2) } 
			};
		
		LOG.debug("getPagedSolutionTable(): " + parametersArray);

		StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection, this.solutionTableJson, parametersArray);
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",
				this.solutionTableJson);
			throw new MOException(errorMessage);
		}
		return returnValue;
	}

	/**
	 * The entries are concatenated with no separator. For example, tag "rel" with items a and b
	 * gives "rel=arel=b". A null list gives an empty string.
	 */
	private String transformLinkList(List<String> list, String tag) {
		if (list == null)
			return "";

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			sb.append(tag).append("=").append(item);
		}
		return sb.toString();
	}

	/**
	 * This method injects the name of the stored process which will be used to get solution table info.
	 *  
	 * @param solutionTableJson STP name
	 */
	public void setSolutionTableJson(String solutionTableJson) {
		this.solutionTableJson = solutionTableJson;
	}

	/**
	 * This method injects the name of the stored process which will be used to export a solution table.
	 *  
	 * @param exportSolution STP name
	 */
	public void setExportSolution(String exportSolution) {
		this.exportSolution = exportSolution;
	}
	
}
