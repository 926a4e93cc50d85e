package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.clustering.ClusteringDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * Utilities related to the clustering procedural query
 * 
 */
public class RomUtilClustering {

	/**
	 * <p>
	 * Creates a ClusteringDefinition object for the rom data definition.
	 * </p>
	 * 
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return ClusteringDefinition
	 */
	static public ClusteringDefinition traverseRomToCreateClusteringDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

		// Returns an empty ClusteringDefinition whatever the inputs. None of the parameters are
		// read.
		ClusteringDefinition clusteringDefinition = new ClusteringDefinition();

		return clusteringDefinition;

	}

}
