package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;

import java.util.ArrayList;
import java.util.List;

/**
 * A split action provides the values necessary to call DTREE action=split.
 * 
 * Splitting is the name in the dtree proc for branching to a child node. This action splits the node
 * into 2 or more child nodes.
 */
public class SplitAction extends ReadRomArgumentsRomArgumentGroup {

	/**
	 * Required list of independent variables; null until set, and getIndepVars hands back this
	 * same list, not a copy.
	 */
	@RomInfo(purpose = "independentVariables", romType = RomType.Reference, list = true, required = true)
	protected List<String> indepVars = null;

	@RomInfo(purpose = "nodeId", required = true)
	protected int nodeId;

	@RomInfo(purpose = "maxLevels", required = true)
	protected int maxLevels;

	@RomInfo(purpose = "nodePath", romType = RomType.String, required = true)
	protected String nodePath = null;

	/**
	 * Defaults to true, so a new action updates bins unless told otherwise.
	 */
	@RomInfo(purpose = "updateBin", romType = RomType.Boolean)
	protected boolean updateBin = true;

	public SplitAction() {
		super();
	}

	/**
	 * Deep copy construct.
	 * 
	 * @param from
	 *            source from which to copy data.
	 */
	protected SplitAction(final SplitAction from) {
		super(from);
		// The list is copied so edits to one action's variables do not show in the other; a null
		// list stays null.
		if (null != from.indepVars) {
			indepVars = new ArrayList<String>(from.indepVars);
		}
		nodeId = from.nodeId;
		maxLevels = from.maxLevels;
		// Strings are immutable, so sharing the reference is enough for a deep copy.
		nodePath = from.nodePath;
		updateBin = from.updateBin;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SplitAction copy() {
		// Returns a deep copy through the copy constructor, so the variable list is not shared.
		return new SplitAction(this);
	}

	/**
	 * @return the indepVars
	 */
	public List<String> getIndepVars() {
		return indepVars;
	}

	/**
	 * @param indepVars
	 *            the indepVars to set
	 */
	public void setIndepVars(final List<String> indepVars) {
		// Stores the caller's list as given, so later changes by the caller reach this action.
		this.indepVars = indepVars;
	}

	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(final int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the maxLevels
	 */
	public int getMaxLevels() {
		return maxLevels;
	}

	/**
	 * @param maxLevels
	 *            the maxLevels to set
	 */
	public void setMaxLevels(final int maxLevels) {
		this.maxLevels = maxLevels;
	}

	/**
	 * @return the nodePath
	 */
	public String getNodePath() {
		return nodePath;
	}

	/**
	 * @param nodePath
	 *            the nodePath to set
	 */
	public void setNodePath(final String nodePath) {
		this.nodePath = nodePath;
	}

	/**
	 * @return the updateBin
	 */
	public boolean isUpdateBin() {
		return updateBin;
	}

	/**
	 * @param updateBin
	 *            the updateBin to set
	 */
	public void setUpdateBin(final boolean updateBin) {
		this.updateBin = updateBin;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SplitAction [indepVars=");
		builder.append(indepVars);
		builder.append(", nodeId=");
		builder.append(nodeId);
		builder.append(", maxLevels=");
		builder.append(maxLevels);
		builder.append(", nodePath=");
		builder.append(nodePath);
		builder.append(", updateBin=");
		builder.append(updateBin);
		builder.append("]");
		return builder.toString();
	}
	
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

}
