package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.RomPresentationInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.HashMap;
import java.util.List;

/**
 * Mapping for local result object for procedural decision tree
 */
public class DecisionTreeResultDefinition extends AbstractProceduralQueryDefinition {

	/**
	 * Default constructor signature for local procedural queries.
	 */
	public DecisionTreeResultDefinition() {
	}

	/**
	 * Constructor used when reading a procedural query definition
	 * from a ROM data definition.
	 */
	public DecisionTreeResultDefinition(
			RomDataDefinition romDataDef,
			DataItemResolutionInfo dataItemResolutionInfo,
			List<ExpressionParameterInterface> allExpressionParameters) {
		super();
		// readRom runs first so the ROM-driven state exists before the purpose-to-name map is
		// built from the same ROM data definition.
		readRom(romDataDef, dataItemResolutionInfo, allExpressionParameters);
		buildPurposeToBiNameMap(romDataDef);
	}

	/**
	 * Copy constructor.
	 */
	public DecisionTreeResultDefinition(DecisionTreeResultDefinition other) {
		super(other);
		// The map is copied into a new HashMap, so changes to this instance's purpose-to-name map
		// do not reach the source instance.
		purposeToBiNameMap = new HashMap<String, String>(other.purposeToBiNameMap);
		// The result definition fields that follow are copied by reference, so both instances
		// share the same ResultDefinition objects.
		primaryResultDefinition = other.primaryResultDefinition;
		dependentValuesResultDefinition = other.dependentValuesResultDefinition;
		indepBranchValuesResultDefinition = other.indepBranchValuesResultDefinition;
		scoreCodeResultDefinition = other.scoreCodeResultDefinition;
		scoreCodeNewColumnsResultDefinition = other.scoreCodeNewColumnsResultDefinition;
		scoreCodeXrefsResultDefinition = other.scoreCodeXrefsResultDefinition;
		astoreStatusResultDefinition = other.astoreStatusResultDefinition;
		outputValuesResultDefinition = other.outputValuesResultDefinition;
		varImportanceResultDefinition = other.varImportanceResultDefinition;
		nodeStatsResultDefinition = other.nodeStatsResultDefinition;
		infoBarResultDefinition = other.infoBarResultDefinition;
		// This makes a second new HashMap from the same source and replaces the one made above.
		// The end state is the same either way: a map of its own with the source's entries.
		purposeToBiNameMap = new HashMap<String, String>(other.purposeToBiNameMap);
	}

	/** {@inheritDoc} */
	@Override
	public DecisionTreeResultDefinition copy() {
		// The copy shares its ResultDefinition instances with this object and gets only a fresh
		// purpose-to-name map.
		return new DecisionTreeResultDefinition(this);
	}
	
	/**
	 * Each RomInfos block maps one ResultDefinition field. The entry with no group names the
	 * result itself, and the entries whose group equals that purpose declare its columns. Getters
	 * look up columns by these purpose strings, so renaming a purpose breaks the matching
	 * getColumn call.
	 */
	@RomInfos({
		@RomInfo(
			purpose = "primary",
			localizeToken = "decision.tree.primary.result.label.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dependentVariableLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.dependent.variable.label.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "nodeId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticCategoricalDoubleColumn,
			localizeToken = "decision.tree.primary.node.id.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "treeLevel",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.tree.level.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "nodeLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.node.label.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "parentNodeId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticCategoricalDoubleColumn,
			localizeToken = "decision.tree.primary.parent.node.id.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "splitParentLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.split.parent.label.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "nodeType",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticCategoricalDoubleColumn,
			localizeToken = "decision.tree.primary.node.type.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "type",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.type.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "gain",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.gain.txt"
		),
		@RomInfo(
			romPresentationInfo = @RomPresentationInfo(mode = "nodeStatisticsTable", localizeToken = "decision.tree.primary.node.Observation.count.txt"),
			group = "primary",
			purpose = "nodeObservationCount",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.node.Observation.count.count.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dominantDependentValue",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.dominant.dependent.value.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dominantDependentLowerBound",
			portableFormat = "BEST.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.dominant.dependent.lower.bound.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dominantDependentUpperBound",
			portableFormat = "BEST.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.dominant.dependent.upper.bound.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dominantDependentRatio",
			portableFormat = "BEST.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.dominant.dependent.ratio.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "childNodeCount",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.child.node.count.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "childNodeIds",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.child.node.ids.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "independentVariableTruncated",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.independent.variable.truncated.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "standardDeviation",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.standard.deviation.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "averageRaw",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.Average.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "average",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.Average.txt"
		),
		@RomInfo(
		 	romPresentationInfo = @RomPresentationInfo(mode = "nodeStatisticsTable", localizeToken = "decision.tree.primary.count.missing.txt"),
			group = "primary",
			purpose = "countMissing",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.missing.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "nodePath",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.node.path.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "dependentValuePrefix",
			romType = RomType.SyntheticStringColumn
		),
		@RomInfo(
			group = "primary",
			purpose = "toolTips",
			romType = RomType.SyntheticColumnSet
		),
		@RomInfo(
			group = "primary",
			purpose = "toolTipsFilled",
			romType = RomType.SyntheticColumnSet
		),
		@RomInfo(
			group = "primary",
			purpose = "percentOfParent",
			portableFormat = "PERCENT8.2",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.percent.parent.txt"
		),
		@RomInfo(
			romPresentationInfo = @RomPresentationInfo(mode = "nodeStatisticsTable", localizeToken = "decision.tree.primary.percent.total.percent.txt"),
			group = "primary",
			purpose = "percentOfTotal",
			portableFormat = "PERCENT8.2",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.primary.percent.total.txt"
		),
		@RomInfo(
			group = "primary",
			purpose = "splitRule",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.primary.split.rule.txt"
		)
	})
	private ResultDefinition primaryResultDefinition = null;

	@RomInfos({
		@RomInfo(
			purpose = "dependentLevelValues",
			localizeToken = "decision.tree.dependent.level.values.result.label.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "nodeId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticCategoricalDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.node.id.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "leafId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticCategoricalDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.leaf.id.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "levelValueCount",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.level.value.count.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "levelValue",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.dependent.level.values.level.value.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "rawLevelValue",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.dependent.level.values.level.value.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "upperBound",
			portableFormat = "BEST.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.upper.bound.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "lowerBound",
			portableFormat = "BEST.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.lower.bound.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "classificationRatio",
			portableFormat = "PERCENT8.2",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.classification.ratio.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "count",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.dependent.level.values.count.txt"
		),
		@RomInfo(
			group = "dependentLevelValues",
			purpose = "averageRaw",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
		    localizeToken = "decision.tree.primary.Average.txt"
		)
	})
	private ResultDefinition dependentValuesResultDefinition = null;
	
	/**
	 * In this group the lowerBound entry uses the upper.bound localize token and the upperBound
	 * entry uses the lower.bound token.
	 */
	@RomInfos({
		@RomInfo(
			purpose = "independentBranchValues",
			localizeToken = "decision.tree.independent.branch.values.result.label.txt"
		),
		@RomInfo(
			group = "independentBranchValues",
			purpose = "nodeId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.independent.branch.values.node.id.txt"
		),
		@RomInfo (
			group = "independentBranchValues",
		    purpose = "branchValueCount",
		    portableFormat = "COMMA20.",
		    romType = RomType.SyntheticQuantitativeDoubleColumn,
		    localizeToken = "decision.tree.independent.branch.valuesbranch.value.count.txt"
		),
		@RomInfo (
			group = "independentBranchValues",
		    purpose = "branchValue",
		    romType = RomType.SyntheticStringColumn,
		    localizeToken = "decision.tree.independent.branch.valuesbranch.value.txt"
		 ),
		 @RomInfo (
			group = "independentBranchValues",
		    purpose = "branchValueFormat",
		    romType = RomType.SyntheticStringColumn,
		    localizeToken = "decision.tree.independent.branch.valuesbranch.value.format.txt"
		 ),
		 @RomInfo (
			group = "independentBranchValues",
		    purpose = "lowerBound",
		    portableFormat = "BEST.",
		    romType = RomType.SyntheticQuantitativeDoubleColumn,
		    localizeToken = "decision.tree.independent.branch.valuesbranch.lower.bound.txt"
		 ),
		 @RomInfo (
			group = "independentBranchValues",
		    purpose = "upperBound",
		    portableFormat = "BEST.",
		    romType = RomType.SyntheticQuantitativeDoubleColumn,
		    localizeToken = "decision.tree.independent.branch.valuesbranch.upper.bound.txt"
		),	
	})
	private ResultDefinition indepBranchValuesResultDefinition = null;

	@RomInfos({
		@RomInfo(
			purpose = "scoreCode",
			localizeToken = "model.score.code.txt"
		),
		@RomInfo(
			group = "scoreCode",
			purpose = "scoreCode",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.score.code.txt"
		),
		@RomInfo(
			group = "scoreCode",
			purpose = "exportCodePrepend",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.export.code.prepend.txt"
		),
		@RomInfo(
			group = "scoreCode",
			purpose = "exportCodeAppend",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.export.code.append.txt"
		),
		@RomInfo(
			group = "scoreCode",
			purpose = "derivedCodePrepend",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.derived.code.prepend.txt"
		),
		@RomInfo(
			group = "scoreCode",
			purpose = "derivedCodeAppend",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.derived.code.append.txt"
		)
	})
	private ResultDefinition scoreCodeResultDefinition = null;
	
	@RomInfos({
		@RomInfo(
			purpose = "scoreCodeNewColumns",
			localizeToken = "model.score.code.new.columns.txt"
		),
		@RomInfo(
			group = "scoreCodeNewColumns",
			purpose = "purpose",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.new.columns.purpose.txt"
		),
		@RomInfo(
			group = "scoreCodeNewColumns",
			purpose = "xref",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.new.columns.xref.txt"
		),
		@RomInfo(
			group = "scoreCodeNewColumns",
			purpose = "usage",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.new.columns.usage.txt"
		),
		@RomInfo(
			group = "scoreCodeNewColumns",
			purpose = "stringLength",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat = "COMMA20.",
			localizeToken = "model.score.code.new.columns.string.length.txt"
		),
		@RomInfo(
			group = "scoreCodeNewColumns",
			purpose = "level",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.new.columns.level.txt"
		)
	})
	private ResultDefinition scoreCodeNewColumnsResultDefinition = null;
	
	@RomInfos({
		@RomInfo(
			purpose = "scoreCodeXrefs",
			localizeToken = "model.score.code.xrefs.txt"
		),
		@RomInfo(
			group = "scoreCodeXrefs",
			purpose = "xref",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "model.score.code.xrefs.xref.txt"
		)
	})
	private ResultDefinition scoreCodeXrefsResultDefinition = null;

	@RomInfos({
		@RomInfo(
			purpose = "astore",
			localizeToken = "generic.astore.txt"
		),
		@RomInfo(
			group = "astore",
			purpose = "status",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "generic.astore.status.txt"
		),
		@RomInfo(
			group = "astore",
			purpose = "message",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "generic.astore.message.txt"
		)
	})
	private ResultDefinition astoreStatusResultDefinition = null;
	
	@RomInfos({
		@RomInfo(
			purpose = "outputValues",
			localizeToken = "decision.tree.output.values.result.label.txt"
		),
		@RomInfo(
			group = "outputValues",
			purpose = "dependentFormat",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.output.values.dependent.format.txt"
		),
		@RomInfo(
			group = "outputValues",
			purpose = "dependentVariableTruncated",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.output.values.dependent.variable.truncated.txt"
		)
	})
	private ResultDefinition outputValuesResultDefinition = null;
	
	@RomInfos({
		@RomInfo(
			purpose = "decisionTreeNodeStats",
			localizeToken = "decision.tree.node.stats.result.label.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "nodeId",
			portableFormat = "COMMA20.",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.node.id.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "label",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.node.stats.label.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "chiSquare",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.chi.sq.txt"
		),	
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "g2",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.G2.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "pValueChiSquare",
			portableFormat = "COMMA20.6",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.p.value.chi.sq.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "pValueG2",
			portableFormat = "COMMA20.6",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.p.value.g2.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "logWorthChiSquare",
			portableFormat = "COMMA20.6",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.log.worth.chi.sq.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "logWorthG2",
			portableFormat = "COMMA20.6",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.log.worth.g2.txt"
		),
		@RomInfo(
			group = "decisionTreeNodeStats",
			purpose = "gain",
			portableFormat = "COMMA20.6",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.node.stats.gain.txt"
		)
	})
	private ResultDefinition nodeStatsResultDefinition = null;
	
	@RomInfos({
		@RomInfo(
			purpose = "variableImportance",
			localizeToken = "decision.tree.variable.importance.result.label.txt"
		),
		@RomInfo(
			group = "variableImportance",
			purpose = "label",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.variable.importance.label.txt"
		),
		@RomInfo(
			group = "variableImportance",
			purpose = "importance",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.variable.importance.importance.txt"
		),	
		@RomInfo(
			group = "variableImportance",
			purpose = "standardDeviation",
			portableFormat = "COMMA20.4",
			romType = RomType.SyntheticQuantitativeDoubleColumn,
			localizeToken = "decision.tree.variable.importance.std.txt"
		)
	})
	private ResultDefinition varImportanceResultDefinition = null;
	
	/**
	 * countUsed and countUsedLabel share one localize token, and so do countUnused and
	 * countUnusedLabel.
	 */
	@RomInfos({
		@RomInfo(
			purpose = "infoBar",
			localizeToken = "decision.tree.info.bar.result.label.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "dependentVariableLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.response.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "countUsed",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.count.observations.used.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "countUsedLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.count.observations.used.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "countUnused",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.count.unused.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "countUnusedLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.count.unused.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "event",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.Event.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "eventLabel",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.Event.label.txt"
		),
		@RomInfo(
			group = "infoBar",
			purpose = "eventValue",
			romType = RomType.SyntheticStringColumn,
			localizeToken = "decision.tree.info.bar.Event.Value.txt"
		),
	})
	private ResultDefinition infoBarResultDefinition = null;

	/**
	 * Get the nodeId column from the primary result definition
	 * 
	 * @return nodeId column
	 */
	public GenericSyntheticColumn getOutputNodeId() {
		// Returns null when there is no primary definition. This is the case after
		// getDefinitionForUniqueQuery, until setPrimaryResultDefinition is called.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("nodeId");
	}

	/**
	 * Get the dependentVariableLabel column from the primary result definition
	 * 
	 * @return dependentVariableLabel column
	 */
	public GenericSyntheticColumn getOutputDependentVariableLabel() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dependentVariableLabel");
	}

	/**
	 * Get the treeLevel column from the primary result definition
	 * 
	 * @return treeLevel column
	 */
	public GenericSyntheticColumn getOutputTreeLevel() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("treeLevel");
	}

	/**
	 * Get the nodeLabel column from the primary result definition
	 * 
	 * @return nodeLabel column
	 */
	public GenericSyntheticColumn getOutputNodeLabel() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("nodeLabel");
	}

	/**
	 * Get the parentNodeId column from the primary result definition
	 * 
	 * @return parentNodeId column
	 */
	public GenericSyntheticColumn getOutputParentNodeId() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("parentNodeId");
	}
	
	/**
	 * Get the splitParentLabel column from the primary result definition
	 * 
	 * @return splitParentLabel column
	 */
	public GenericSyntheticColumn getOutputSplitParentLabel() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("splitParentLabel");
	}

	/**
	 * Get the nodeType column from the primary result definition
	 * 
	 * @return nodeType column
	 */
	public GenericSyntheticColumn getOutputNodeType() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("nodeType");
	}

	/**
	 * Get the type column from the primary result definition
	 * 
	 * @return type column
	 */
	public GenericSyntheticColumn getOutputType() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("type");
	}

	/**
	 * Get the gain column from the primary result definition
	 * 
	 * @return gain column
	 */
	public GenericSyntheticColumn getOutputGain() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("gain");
	}

	/**
	 * Get the nodeObservationCount column from the primary result definition
	 * 
	 * @return nodeObservationCount column
	 */
	public GenericSyntheticColumn getOutputNodeObservationCount() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("nodeObservationCount");
	}

	/**
	 * Get the dominantDependentValue column from the primary result definition
	 * 
	 * @return dominantDependentValue column
	 */
	public GenericSyntheticColumn getOutputDominantDependentValue() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dominantDependentValue");
	}

	/**
	 * Get the dominantDependentLowerBound column from the primary result definition
	 * 
	 * @return dominantDependentLowerBound column
	 */
	public GenericSyntheticColumn getOutputDominantDependentLowerBound() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dominantDependentLowerBound");
	}

	/**
	 * Get the dominantDependentUpperBound column from the primary result definition
	 * 
	 * @return dominantDependentUpperBound column
	 */
	public GenericSyntheticColumn getOutputDominantDependentUpperBound() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dominantDependentUpperBound");
	}

	/**
	 * Get the dominantDependentRatio column from the primary result definition
	 * 
	 * @return dominantDependentRatio column
	 */
	public GenericSyntheticColumn getOutputDominantDependentRatio() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dominantDependentRatio");
	}

	/**
	 * Get the childNodeCount column from the primary result definition
	 * 
	 * @return childNodeCount column
	 */
	public GenericSyntheticColumn getOutputChildNodeCount() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("childNodeCount");
	}

	/**
	 * Get the childNodeIds column from the primary result definition
	 * 
	 * @return childNodeIds column
	 */
	public GenericSyntheticColumn getOutputChildNodeIds() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("childNodeIds");
	}

	/**
	 * Get the independentVariableTruncated column from the primary result definition
	 * 
	 * @return independentVariableTruncated column
	 */
	public GenericSyntheticColumn getOutputIndependentVariableTruncated() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("independentVariableTruncated");
	}

	/**
	 * Get the std deviation column from the primary result definition
	 * 
	 * @return std deviation column
	 */
	public GenericSyntheticColumn getOutputStd() {
		// The purpose is "standardDeviation". Note that in the primary group it is declared as a
		// string column even though it has a numeric format.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("standardDeviation");
	}

	/**
	 * Get the average column from the primary result definition
	 * 
	 * @return average column
	 */
	public GenericSyntheticColumn getOutputAverage() {
		// "average" is the string column. For the numeric value, use getOutputAverageRaw, which
		// shares the same label token.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("average");
	}
	
	/**
	 * Get the raw average column from the primary result definition
	 * 
	 * @return averageRaw column
	 */
	public GenericSyntheticColumn getOutputAverageRaw() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("averageRaw");
	}
	
	/**
	 * Get the count missing column from the primary result definition
	 * 
	 * @return count missing column
	 */
	public GenericSyntheticColumn getOutputCountMissing() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("countMissing");
	}

	/**
	 * Get the nodePath column from the primary result definition
	 * 
	 * @return nodePath column
	 */
	public GenericSyntheticColumn getOutputNodePath() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("nodePath");
	}

	/**
	 * Get the dependentValuePrefix column from the primary result definition
	 * 
	 * @return dependentValuePrefix column
	 */
	public GenericSyntheticColumn getDependentValuePrefix() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("dependentValuePrefix");
	}
	
	/**
	 *  Get the toolTips column set from the primary result definition
	 * @return toolTips set
	 */
	public GenericSyntheticColumnSet getToolTips() {
		// Returns a column set rather than a single column, because "toolTips" is declared with
		// the SyntheticColumnSet ROM type.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getSet("toolTips");
	}
	
	/**
	 *  Get the toolTipsFilled column set from the primary result definition
	 * @return toolTipsFilled set
	 */
	public GenericSyntheticColumnSet getToolTipsFilled() {
		// This is also a column set, declared with the SyntheticColumnSet ROM type.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getSet("toolTipsFilled");
	}
	
	/**
	 *  Get the percent of parent column from the primary result definition
	 * @return percentOfParent column
	 */
	public GenericSyntheticColumn getPercentOfParent() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("percentOfParent");
	}
	
	/**
	 *  Get the percent of total column from the primary result definition
	 * @return percentOfTotal column
	 */
	public GenericSyntheticColumn getPercentOfOverall() {
		// The method name says "overall", but it reads the "percentOfTotal" purpose declared on
		// the primary definition.
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("percentOfTotal");
	}
	
	/**
	 * Get the splitRule column from the primary result definition
	 * 
	 * @return splitRule column
	 */
	public GenericSyntheticColumn getSplitRule() {
		return primaryResultDefinition == null ? null : primaryResultDefinition.getColumn("splitRule");
	}

	/**
	 * Get the dependent nodeId column from the dependent levels result definition
	 * 
	 * @return nodeId column
	 */
	public GenericSyntheticColumn getOutputDependentNodeId() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("nodeId");
	}

	/**
	 * Get the leafId column from the dependent levels result definition
	 * 
	 * @return leafId column
	 */
	public GenericSyntheticColumn getOutputDependentLeafId() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("leafId");
	}

	/**
	 * Get the levelValueCount column from the dependent levels result definition
	 * 
	 * @return levelValueCount column
	 */
	public GenericSyntheticColumn getOutputLevelValueCount() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("levelValueCount");
	}

	/**
	 * Get the levelValue column from the dependent levels result definition
	 * 
	 * @return levelValue column
	 */
	public GenericSyntheticColumn getOutputDependentLevelValue() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("levelValue");
	}
	
	/**
	 * Get the rawLevelValue column from the dependent levels result definition
	 * 
	 * @return raw levelValue column
	 */
	public GenericSyntheticColumn getOutputRawDependentLevelValue() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("rawLevelValue");
	}

	/**
	 * Get the upperBound column from the dependent levels result definition
	 * 
	 * @return upperBound column
	 */
	public GenericSyntheticColumn getOutputDependentUpperBound() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("upperBound");
	}

	/**
	 * Get the lowerBound column from the dependent levels result definition
	 * 
	 * @return lowerBound column
	 */
	public GenericSyntheticColumn getOutputDependentLowerBound() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("lowerBound");
	}

	/**
	 * Get the classification ratio column from the dependent levels result definition
	 * 
	 * @return classification ratio column
	 */
	public GenericSyntheticColumn getOutputClassificationRatio() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("classificationRatio");
	}
	
	/**
	 * Get the count column from the dependent levels result definition
	 * 
	 * @return count column
	 */
	public GenericSyntheticColumn getOutputCount() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("count");
	}
	
	/**
	 * Get the raw average column from the dependent levels result definition
	 * 
	 * @return averageRaw column
	 */
	public GenericSyntheticColumn getOutputDependentAverageRaw() {
		return dependentValuesResultDefinition == null ? null : dependentValuesResultDefinition.getColumn("averageRaw");
	}

	/**
	 * Get the nodeId column from the independent branch values result definition
	 * 
	 * @return nodeId column
	 */
	public GenericSyntheticColumn getOutputIndepNodeId() {
		// In this group nodeId is declared quantitative, whereas in the primary and dependent
		// groups it is categorical.
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("nodeId");
	}
	
	/**
	 * Get the branchValueCount column from the independent branch values result definition
	 * 
	 * @return branchValueCount column
	 */
	public GenericSyntheticColumn getOutputIndepBranchValueCount() {
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("branchValueCount");
	}
	
	/**
	 * Get the branchValue column from the independent branch values result definition
	 * 
	 * @return branchValue column
	 */
	public GenericSyntheticColumn getOutputIndepBranchValue() {
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("branchValue");
	}
	
	/**
	 * Get the branchValueFormat column from the independent branch values result definition
	 * 
	 * @return branchValueFormat column
	 */
	public GenericSyntheticColumn getOutputIndepBranchValueFormat() {
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("branchValueFormat");
	}
	
	/**
	 * Get the lowerBound column from the independent branch values result definition
	 * 
	 * @return lowerBound column
	 */
	public GenericSyntheticColumn getOutputIndepBranchLowerBound() {
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("lowerBound");
	}
	
	/**
	 * Get the upperBound column from the independent branch values result definition
	 * 
	 * @return upperBound column
	 */
	public GenericSyntheticColumn getOutputIndepBranchUpperBound() {
		return indepBranchValuesResultDefinition == null ? null : indepBranchValuesResultDefinition.getColumn("upperBound");
	}
	
	/**
	 * Get the dependentVariableTruncated column from the output values result definition
	 * 
	 * @return dependentVariableTruncated column
	 */
	public GenericSyntheticColumn getOutputDependentVariableTruncated() {
		// Unlike the null-guarded getters, this one expects the output values definition to be
		// set. If it is null, it throws NullPointerException instead of returning null.
		return outputValuesResultDefinition.getColumn("dependentVariableTruncated");
	}

	/**
	 * Get the dependentFormat column from the output values result definition
	 * 
	 * @return dependentFormat column
	 */
	public GenericSyntheticColumn getOutputDependentFormat() {
		// Same precondition as above: the output values definition must not be null.
		return outputValuesResultDefinition.getColumn("dependentFormat");
	}
	
	/**
	 * Get the nodeId column from the node stats result definition
	 * 
	 * @return nodeId column
	 */
	public GenericSyntheticColumn getOutputStatsNodeId() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("nodeId");
	}
	
	/**
	 * Get the label column from the node stats result definition
	 * 
	 * @return label column
	 */
	public GenericSyntheticColumn getOutputStatsVariableLabel() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("label");
	}
	
	/**
	 * Get the chiSquare column from the node stats result definition
	 * 
	 * @return chiSquare column
	 */
	public GenericSyntheticColumn getOutputChiSq() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("chiSquare");
	}
	
	/**
	 * Get the g2 column from the node stats result definition
	 * 
	 * @return g2 column
	 */
	public GenericSyntheticColumn getOutputG2() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("g2");
	}
	
	/**
	 * Get the pValueChiSquare column from the node stats result definition
	 * 
	 * @return pValueChiSquare column
	 */
	public GenericSyntheticColumn getOutputPValueChiSq() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("pValueChiSquare");
	}
	
	/**
	 * Get the pValueG2 column from the node stats result definition
	 * 
	 * @return pValueG2 column
	 */
	public GenericSyntheticColumn getOutputPValueG2() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("pValueG2");
	}
	
	/**
	 * Get the logWorthChiSquare column from the node stats result definition
	 * 
	 * @return logWorthChiSquare column
	 */
	public GenericSyntheticColumn getOutputLogWorthChiSq() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("logWorthChiSquare");
	}
	
	/**
	 * Get the logWorthG2 column from the node stats result definition
	 * 
	 * @return logWorthG2 column
	 */
	public GenericSyntheticColumn getOutputLogWorthG2() {
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("logWorthG2");
	}
	
	/**
	 * Get the gain column from the node stats result definition
	 * 
	 * @return gain column
	 */
	public GenericSyntheticColumn getOutputRegressionGain() {
		// This reads the node stats "gain" column, which is distinct from the primary-group "gain"
		// returned by getOutputGain.
		return nodeStatsResultDefinition == null ? null : nodeStatsResultDefinition.getColumn("gain");
	}

	/**
	 * Get the label column from the variable importance result definition
	 * 
	 * @return label column
	 */
	public GenericSyntheticColumn getOutputImpVariableLabel() {
		// This needs a non-null variable importance definition. There is no null guard here,
		// unlike in the node stats getters.
		return varImportanceResultDefinition.getColumn("label");
	}
	
	/**
	 * Get the importance column from the variable importance result definition
	 * 
	 * @return importance column
	 */
	public GenericSyntheticColumn getOutputImportance() {
		// Same precondition as above: the variable importance definition must be set.
		return varImportanceResultDefinition.getColumn("importance");
	}

	/**
	 * Get the standardDeviation column from the variable importance result definition
	 * 
	 * @return standardDeviation column
	 */
	public GenericSyntheticColumn getOutputImpStd() {
		// Same precondition as above: the variable importance definition must be set.
		return varImportanceResultDefinition.getColumn("standardDeviation");
	}
	
	/**
	 * Get the countUsed column from the infoBar result definition
	 * 
	 * @return countUsed column
	 */
	public GenericSyntheticColumn getCountUsed() {
		// This needs a non-null infoBar definition. It has no null guard, so a copy made by
		// getDefinitionForUniqueQuery throws here until the definition is set again.
		return infoBarResultDefinition.getColumn("countUsed");
	}
	
	/**
	 * Get the countUnused column from the infoBar result definition
	 * 
	 * @return countUnused column
	 */
	public GenericSyntheticColumn getCountUnused() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("countUnused");
	}
	/**
	 * Get the event column from the infoBar result definition
	 * 
	 * @return event column
	 */
	public GenericSyntheticColumn getEvent() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("event");
	}
	

	/**
	 * Get the eventValue column from the infoBar result definition
	 * 
	 * @return eventValue column
	 */
	public GenericSyntheticColumn getEventValue() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("eventValue");
	}
	
	/**
	 * Get the countUsedLabel column from the infoBar result definition
	 * 
	 * @return countUsedLabel column
	 */
	public GenericSyntheticColumn getCountUsedLabel() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("countUsedLabel");
	}
	
	/**
	 * Get the countUnusedLabel column from the infoBar result definition
	 * 
	 * @return countUnusedLabel column
	 */
	public GenericSyntheticColumn getCountUnusedLabel() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("countUnusedLabel");
	}
	
	/**
	 * Get the eventLabel column from the infoBar result definition
	 * 
	 * @return eventLabel column
	 */
	public GenericSyntheticColumn getEventLabel() {
		// Same precondition as above: the infoBar definition must be set.
		return infoBarResultDefinition.getColumn("eventLabel");
	}
	
	/**
	 * Get the dependentVariableLabel column from the infoBar result definition
	 * 
	 * @return dependentVariableLabel column
	 */
	public GenericSyntheticColumn getDependentVariableLabel() {
		// Same precondition as above: the infoBar definition must be set. This reads the infoBar
		// column, not the primary column of the same purpose returned by
		// getOutputDependentVariableLabel.
		return infoBarResultDefinition.getColumn("dependentVariableLabel");
	}
	/**
	 * @return the primaryResultDefinition
	 */
	public ResultDefinition getPrimaryResultDefinition() {
		return primaryResultDefinition;
	}

	/**
	 * @param primaryResultDefinition
	 *            the primaryResultDefinition to set
	 */
	public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition) {
		this.primaryResultDefinition = primaryResultDefinition;
	}

	/**
	 * @return the dependentValuesResultDefinition
	 */
	public ResultDefinition getDependentValuesResultDefinition() {
		return dependentValuesResultDefinition;
	}

	/**
	 * @param dependentValuesResultDefinition
	 *            the dependentValuesResultDefinition to set
	 */
	public void setDependentValuesResultDefinition(ResultDefinition dependentValuesResultDefinition) {
		this.dependentValuesResultDefinition = dependentValuesResultDefinition;
	}

	/**
	 * @return the indepBranchValuesResultDefinition
	 */
	public ResultDefinition getIndepBranchValuesResultDefinition() {
		return indepBranchValuesResultDefinition;
	}

	/**
	 * @param indepBranchValuesResultDefinition
	 *            the indepBranchValuesResultDefinition to set
	 */
	public void setIndepBranchValuesResultDefinition(ResultDefinition indepBranchValuesResultDefinition) {
		this.indepBranchValuesResultDefinition = indepBranchValuesResultDefinition;
	}
	
	/**
	 * @return the scoreCodeResultDefinition
	 */
	public ResultDefinition getScoreCodeResultDefinition() {
		return scoreCodeResultDefinition;
	}

	/**
	 * @return the astoreStatusResultDefinition
	 */
	public ResultDefinition getAstoreStatusResultDefinition() {
		return astoreStatusResultDefinition;
	}
	
	/**
	 * @param scoreCodeResultDefinition
	 *            the scoreCodeResultDefinition to set
	 */
	public void setScoreCodeResultDefinition(ResultDefinition scoreCodeResultDefinition) {
		this.scoreCodeResultDefinition = scoreCodeResultDefinition;
	}

	/**
	 * @return the scoreCodeNewColumnsResultDefinition
	 */
	public ResultDefinition getScoreCodeNewColumnsResultDefinition() {
		return scoreCodeNewColumnsResultDefinition;
	}

	/**
	 * @param scoreCodeNewColumnsResultDefinition the scoreCodeNewColumnsResultDefinition to set
	 */
	public void setScoreCodeNewColumnsResultDefinition(
			ResultDefinition scoreCodeNewColumnsResultDefinition) {
		this.scoreCodeNewColumnsResultDefinition = scoreCodeNewColumnsResultDefinition;
	}
	
	/**
	 * @return the scoreCodeXrefsResultDefinition
	 */
	public ResultDefinition getScoreCodeXrefsResultDefinition() {
		return scoreCodeXrefsResultDefinition;
	}

	/**
	 * @param scoreCodeXrefsResultDefinition the scoreCodeXrefsResultDefinition to set
	 */
	public void setScoreCodeXrefsResultDefinition(
			ResultDefinition scoreCodeXrefsResultDefinition) {
		this.scoreCodeXrefsResultDefinition = scoreCodeXrefsResultDefinition;
	}
	
	/**
	 * @return the outputValuesResultDefinition
	 */
	public ResultDefinition getOutputValuesResultDefinition() {
		return outputValuesResultDefinition;
	}
	
	/**
	 * @param outputValuesResultDefinition
	 *            the outputValuesResultDefinition to set
	 */
	public void setOutputValuesResultDefinition(ResultDefinition outputValuesResultDefinition) {
		this.outputValuesResultDefinition = outputValuesResultDefinition;
	}

	/**
	 * @return the varImportanceResultDefinition
	 */
	public ResultDefinition getVarImportanceResultDefinition() {
		return varImportanceResultDefinition;
	}

	/**
	 * @param varImportanceResultDefinition the varImportanceResultDefinition to set
	 */
	public void setVarImportanceResultDefinition(
			ResultDefinition varImportanceResultDefinition) {
		this.varImportanceResultDefinition = varImportanceResultDefinition;
	}

	/**
	 * @return the nodeStatsResultDefinition
	 */
	public ResultDefinition getNodeStatsResultDefinition() {
		return nodeStatsResultDefinition;
	}

	/**
	 * @param nodeStatsResultDefinition the nodeStatsResultDefinition to set
	 */
	public void setNodeStatsResultDefinition(
			ResultDefinition nodeStatsResultDefinition) {
		this.nodeStatsResultDefinition = nodeStatsResultDefinition;
	}

	/**
	 * @return the infoBarResultDefinition
	 */
	public ResultDefinition getInfoBarResultDefinition() {
		return infoBarResultDefinition;
	}

	/**
	 * @param infoBarResultDefinition the infoBarResultDefinition to set
	 */
	public void setInfoBarResultDefinition(ResultDefinition infoBarResultDefinition) {
		this.infoBarResultDefinition = infoBarResultDefinition;
	}


	/**
	 *  Generate a ProceduralQueryDefinition based on this one, with the result definitions cleared
	 * @param query
	 * @param queryProperties
	 * @return the copied definition
	 */
	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties) {
		// The copy keeps the superclass state but drops the result definitions that are cleared
		// below, so they get rebuilt for the new query instead of being shared with this one.
		// nodeStatsResultDefinition and varImportanceResultDefinition are not cleared here, so the
		// copy keeps the same instances as this definition.
		DecisionTreeResultDefinition copy = (DecisionTreeResultDefinition) super.getDefinitionForUniqueQuery(query, queryProperties);
		// From here on the primary getters on the copy (getOutputNodeId and the rest) return null
		// until a new primary definition is set.
		copy.primaryResultDefinition = null;
		copy.dependentValuesResultDefinition = null;
		copy.indepBranchValuesResultDefinition = null;
		// Once this is null, getOutputDependentVariableTruncated and getOutputDependentFormat
		// throw NullPointerException on the copy, because they do not check for null.
		copy.outputValuesResultDefinition = null;
		copy.scoreCodeResultDefinition = null;
		copy.scoreCodeNewColumnsResultDefinition = null;
		copy.scoreCodeXrefsResultDefinition = null;
		copy.astoreStatusResultDefinition = null;
		// Once this is null, every infoBar getter (getCountUsed, getEvent,
		// getDependentVariableLabel and the rest) throws NullPointerException on the copy, because
		// none of them checks for null.
		copy.infoBarResultDefinition = null;
		return copy;
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// This is the standard 31-multiplier fold over the superclass hash and every result
		// definition, with null counted as 0. For example, with super.hashCode() = 1 and all
		// fields null, the result is 31^11. If you add a field, update both this and equals so
		// that equal objects keep equal hashes.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((astoreStatusResultDefinition == null) ? 0 : astoreStatusResultDefinition.hashCode());
		result = prime * result + ((dependentValuesResultDefinition == null) ? 0 : dependentValuesResultDefinition.hashCode());
		result = prime * result + ((indepBranchValuesResultDefinition == null) ? 0 : indepBranchValuesResultDefinition.hashCode());
		result = prime * result + ((infoBarResultDefinition == null) ? 0 : infoBarResultDefinition.hashCode());
		result = prime * result + ((nodeStatsResultDefinition == null) ? 0 : nodeStatsResultDefinition.hashCode());
		result = prime * result + ((outputValuesResultDefinition == null) ? 0 : outputValuesResultDefinition.hashCode());
		result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
		result = prime * result + ((scoreCodeResultDefinition == null) ? 0 : scoreCodeResultDefinition.hashCode());
		result = prime * result + ((scoreCodeNewColumnsResultDefinition == null) ? 0 : scoreCodeNewColumnsResultDefinition.hashCode());
		result = prime * result + ((scoreCodeXrefsResultDefinition == null) ? 0 : scoreCodeXrefsResultDefinition.hashCode());
		result = prime * result + ((varImportanceResultDefinition == null) ? 0 : varImportanceResultDefinition.hashCode());
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass check comes before the class check and the cast. Any null or foreign obj
		// has to be rejected by super.equals, or getClass on obj would fail.
		if (!super.equals(obj))
			return false;
		// This requires the exact same runtime class, so a subclass instance never equals a
		// DecisionTreeResultDefinition even when its fields match.
		if (getClass() != obj.getClass())
			return false;
		DecisionTreeResultDefinition other = (DecisionTreeResultDefinition) obj;
		// Each field below is compared null-safely: two nulls match, and one null against a
		// non-null means not equal.
		if (astoreStatusResultDefinition == null) {
			if (other.astoreStatusResultDefinition != null)
				return false;
		} else if (!astoreStatusResultDefinition.equals(other.astoreStatusResultDefinition))
			return false;
		if (dependentValuesResultDefinition == null) {
			if (other.dependentValuesResultDefinition != null)
				return false;
		} else if (!dependentValuesResultDefinition.equals(other.dependentValuesResultDefinition))
			return false;
		if (indepBranchValuesResultDefinition == null) {
			if (other.indepBranchValuesResultDefinition != null)
				return false;
		} else if (!indepBranchValuesResultDefinition.equals(other.indepBranchValuesResultDefinition))
			return false;
		if (infoBarResultDefinition == null) {
			if (other.infoBarResultDefinition != null)
				return false;
		} else if (!infoBarResultDefinition.equals(other.infoBarResultDefinition))
			return false;
		if (nodeStatsResultDefinition == null) {
			if (other.nodeStatsResultDefinition != null)
				return false;
		} else if (!nodeStatsResultDefinition.equals(other.nodeStatsResultDefinition))
			return false;
		if (outputValuesResultDefinition == null) {
			if (other.outputValuesResultDefinition != null)
				return false;
		} else if (!outputValuesResultDefinition.equals(other.outputValuesResultDefinition))
			return false;
		if (primaryResultDefinition == null) {
			if (other.primaryResultDefinition != null)
				return false;
		} else if (!primaryResultDefinition.equals(other.primaryResultDefinition))
			return false;
		if (scoreCodeResultDefinition == null) {
			if (other.scoreCodeResultDefinition != null)
				return false;
		} else if (!scoreCodeResultDefinition.equals(other.scoreCodeResultDefinition))
			return false;
		if (scoreCodeNewColumnsResultDefinition == null) {
			if (other.scoreCodeNewColumnsResultDefinition != null)
				return false;
		} else if (!scoreCodeNewColumnsResultDefinition.equals(other.scoreCodeNewColumnsResultDefinition))
			return false;
		if (scoreCodeXrefsResultDefinition == null) {
			if (other.scoreCodeXrefsResultDefinition != null)
				return false;
		} else if (!scoreCodeXrefsResultDefinition.equals(other.scoreCodeXrefsResultDefinition))
			return false;
		if (varImportanceResultDefinition == null) {
			if (other.varImportanceResultDefinition != null)
				return false;
		} else if (!varImportanceResultDefinition.equals(other.varImportanceResultDefinition))
			return false;
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// The output lists every result definition by field name and uses
		// ResultDefinition.toString, or "null" when a definition is not set.
		StringBuilder builder = new StringBuilder();
		builder.append("primaryResultDefinition=");
		builder.append(primaryResultDefinition);
		builder.append(", dependentValuesResultDefinition=");
		builder.append(dependentValuesResultDefinition);
		builder.append(", indepBranchValuesResultDefinition=");
		builder.append(indepBranchValuesResultDefinition);
		builder.append(", scoreCodeResultDefinition=");
		builder.append(scoreCodeResultDefinition);
		builder.append(", scoreCodeNewColumnsResultDefinition=");
		builder.append(scoreCodeNewColumnsResultDefinition);
		builder.append(", scoreCodeXrefsResultDefinition=");
		builder.append(scoreCodeXrefsResultDefinition);
		builder.append(", astoreResultDefinition=");
		builder.append(astoreStatusResultDefinition);
		builder.append(", outputValuesResultDefinition=");
		builder.append(outputValuesResultDefinition);
		builder.append(", varImportanceResultDefinition=");
		builder.append(varImportanceResultDefinition);
		builder.append(", nodeStatsResultDefinition=");
		builder.append(nodeStatsResultDefinition);
		builder.append(", infoBarResultDefinition=");
		builder.append(infoBarResultDefinition);
		// The superclass state is not written between these brackets, so toString shows only this
		// class's fields.
		builder.append(", [super: ");
		builder.append("]]");
		return builder.toString();
	}

	/** Does this query need a statistics license to function? */
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		// Returning false means this query does not declare a need for a statistics license.
		return false;
	}

	/** Does this query need a DMML license to function? */
	@Override
	public boolean requiresDmmlLicenseToRun() {
		// Returning false means this query does not declare a need for a DMML license.
		return false;
	}
}
