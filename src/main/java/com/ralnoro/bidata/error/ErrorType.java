/*
 * Catalogues the errors and warnings that a query or analysis can report. Each constant pairs a
 * message-bundle key with an optional second key for a message that embeds up to two values, a
 * cache lifetime for results that carry the error, and a flag saying whether a stack trace should
 * be emitted. Callers get user text through getLocalizedForm. The one-argument form looks up the
 * plain key. The map form first pulls the constant's configured parameters out of the map, formats
 * each one through a formatter chosen by portable format name and numeric locale, and substitutes
 * them into the parameterized pattern with MessageFormat; if the first parameter cannot be
 * produced, it falls back to the plain text. The static helpers build supporting strings, and
 * getParameterizedValuesForList renders a bounded, delimited list with a localized overflow
 * marker. Per-constant state is private, and only the constructors assign it.
 */
package com.ralnoro.bidata.error;

import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.messages.LocalizeHelper;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The argument count picks the constructor. Two arguments give a plain message and three add the
 * stack-trace flag. Five give a message with one formatted parameter and six add the flag. Seven
 * and eight arguments allow a second parameter, with and without the flag.
 */
public enum ErrorType {
  /**
   * Plain constants leave the parameterized key and both parameters null. For them the map-taking
   * getLocalizedForm always falls back to the text of the first key, whatever the map holds.
   */
  aggregatedMeasureNotSupported("error.aggregated.measure.not.supported.txt", ResultCacheLifetime.longLifetime),
  allOtherNotSupported("error.all.other.not.supported.txt", ResultCacheLifetime.longLifetime),
  assessEventNotInTrainedModel("error.assess.event.not.in.training.data.txt", ResultCacheLifetime.longLifetime),
  assessInSufficientPartitionObservations("warn.assess.insufficient.partition.observations.fmt.txt", ResultCacheLifetime.longLifetime),
  assessInvalidObservationCount("warn.assess.invalid.observation.count.txt", ResultCacheLifetime.longLifetime),
  assessNoConverge("error.assess.no.converge.txt", ResultCacheLifetime.longLifetime),
  assessPoorModel("error.assess.poor.model.txt", ResultCacheLifetime.longLifetime),
  /**
   * Authentication and authorization failures take the short lifetime. So do most server, service
   * and data-source availability errors in this list, while errors tied to the analysis itself
   * mostly take the long one.
   */
  authenticationFailure("error.authentication.failure.txt", ResultCacheLifetime.shortLifetime),
  authorizationFailure("error.authorization.failure.txt", ResultCacheLifetime.shortLifetime),
  automationDependentVariableRejectedConstantValue("error.automation.dependent.variable.rejected.constantValue.txt", ResultCacheLifetime.shortLifetime),
  automationDependentVariableRejectedTooManyCategoricalLevels("error.automation.dependent.variable.rejected.tooManyCategoricalLevels.txt", ResultCacheLifetime.shortLifetime),
  bayesianNetworkAllVarsConstant("error.bayesian.network.all.vars.constant.txt", ResultCacheLifetime.longLifetime),
  bayesianNetworkNoNetworkStructures("error.bayesian.network.no.network.structures.txt", ResultCacheLifetime.longLifetime),
  bayesianNetworkNoValidationObs("error.bayesian.network.no.validation.obs.txt", ResultCacheLifetime.longLifetime),
  boxPlotOutliersUnavailable("warn.boxplot.outlier.unavailable.txt", ResultCacheLifetime.longLifetime), 
  brushNotSupported("error.brush.not.supported.txt", ResultCacheLifetime.longLifetime),
  /**
   * The explicit false here matches the default that the two-argument constructor leaves, so
   * emitStackTrace returns false either way.
   */
  casLicenseServiceError("error.cas.license.server.error.txt", ResultCacheLifetime.shortLifetime, false),
  casManagementServiceError("error.cas.management.server.error.txt", ResultCacheLifetime.shortLifetime, false),
  clusterExceededCardinalityLimit("error.cluster.exceeded.cardinality.limit.txt", ResultCacheLifetime.longLifetime),
  clusterNoValidObservations("error.cluster.no.valid.observations.txt", ResultCacheLifetime.longLifetime),
  /**
   * When the caller's map holds a value under columnName and a formatter exists for "$.", the text
   * comes from the parameterized key with that value substituted. Otherwise the plain key is used.
   */
  columnNotFound("error.column.not.found.txt", "error.column.not.found.parameterized.fmt.txt", ErrorParameter.columnName, "$.", ResultCacheLifetime.longLifetime, false),
  dTreeAssessmentEventNotFound("error.decision.tree.assessment.event.not.found.txt", ResultCacheLifetime.longLifetime),
  dTreeAssessmentFailed("error.decision.tree.assessment.failed.txt", ResultCacheLifetime.longLifetime),
  dTreeAssessmentPoorAssessmentParameters("error.decision.tree.assessment.poor.model.or.assessment.parameters.txt", ResultCacheLifetime.longLifetime),
  dTreeDependentLevelTruncated("error.decision.tree.dependent.level.truncated.txt", ResultCacheLifetime.longLifetime),
  dTreeExceededCardinalityLimit("error.decision.tree.exceeded.cardinality.txt", ResultCacheLifetime.longLifetime),
  dTreeIndependentBranchTruncated("error.decision.tree.independent.branch.truncated.txt", ResultCacheLifetime.longLifetime),
  dTreeInteractiveTreeConversionNotCompleted("error.decision.tree.interactiveTreeConversion.failed.txt", ResultCacheLifetime.longLifetime),
  dTreeNoValidObservations("error.decision.tree.no.valid.observations.txt", ResultCacheLifetime.longLifetime),
  dTreePruneInvalidNode("error.decision.tree.prune.invalid.node.txt", ResultCacheLifetime.longLifetime),
  dTreeTargetLevelTooLong("error.decision.tree.target.level.too.long.txt", ResultCacheLifetime.shortLifetime),
  /**
   * Counts such as the node number are formatted with "COMMA20." under the numeric-format locale.
   * The result is trimmed of leading and trailing spaces before it is substituted.
   */
  dTreeTooManyTreeNodes("error.decision.tree.too.many.tree.nodes.txt", "error.decision.tree.too.many.tree.nodes.parameterized.fmt.txt", ErrorParameter.dtreeNodeNumber, "COMMA20.", ResultCacheLifetime.longLifetime), 
  dTreeVariableImportanceNotAvailable("warn.decision.tree.variable.importance.not.available.txt", ResultCacheLifetime.longLifetime),
  dataExcludedFromAnalysis("warn.forecast.observations.excluded.txt", ResultCacheLifetime.longLifetime),
  dataNotAssigned("error.data.not.assigned.txt", ResultCacheLifetime.longLifetime),
  dataSourceClosed("error.data.source.closed.txt", ResultCacheLifetime.shortLifetime, false),
  dataSourceInMemory("error.data.source.in.memory.txt", ResultCacheLifetime.shortLifetime, false),
  dataSourceNotAuthorized("error.data.source.not.authorized.txt", ResultCacheLifetime.shortLifetime, false),
  dataSourceNotFound("error.data.source.not.found.txt", "error.data.source.not.found.parameterized.fmt.txt", ErrorParameter.dataSourceName, "$.", ResultCacheLifetime.shortLifetime, false),
  dataStepError("error.data.step.error.txt", ResultCacheLifetime.shortLifetime, false),
  dataTruncated("error.truncated.data.txt", "error.truncated.maxrows.data.fmt.txt", ErrorParameter.maxRows, "COMMA20.", ResultCacheLifetime.longLifetime),
  dataTruncatedToNothing("error.truncated.data.to.nothing.txt", ResultCacheLifetime.longLifetime),
  dataTruncatedToNothingByUser("error.truncated.data.to.nothing.by.user.txt", ResultCacheLifetime.longLifetime),
  dependentQueryOutOfSequence("error.dependent.query.out.of.sequence.txt", ResultCacheLifetime.noLifetime, false),
  detailMustHaveColumns("error.detail.must.have.columns.txt", ResultCacheLifetime.longLifetime),
  detailRankNotSupported("error.detail.rank.not.supported.txt", ResultCacheLifetime.longLifetime),
  duplicateVariablesInQuery("error.duplicate.variables.in.query.txt", ResultCacheLifetime.longLifetime),
  eventLevelNotFound("error.event.level.not.found.txt", ResultCacheLifetime.longLifetime),
  eventMax2Levels("error.event.max.2.levels.txt", ResultCacheLifetime.longLifetime),
  eventNoEventLevels("error.event.no.event.levels.txt", ResultCacheLifetime.longLifetime),
  eventRequiresAtLeast2Levels("error.event.requires.at.least.2.levels.txt", ResultCacheLifetime.longLifetime),
  eventRequiresAtLeast2LevelsWithExclusions("error.event.requires.at.least.2.levels.with.exclusions.txt", ResultCacheLifetime.longLifetime),
  eventTooManyLevels("error.event.too.many.levels.txt", ResultCacheLifetime.longLifetime),
  exceededCardinalityLimitForGroupByCountDistinctTempTable("error.rank.exceeded.cardinality.limit.for.temp.table.txt", ResultCacheLifetime.longLifetime),
  exceededLevelLimit("error.parallelCoordinates.max.polyLines.exceeded.txt", ResultCacheLifetime.longLifetime),
  exceededMaxInternalFilterCrossingCardinalityMissingValuesReported("error.exceeded.crossings.missing.values.txt", ResultCacheLifetime.longLifetime),
  exceededSystemLimits("error.exceeded.system.limits.txt", ResultCacheLifetime.longLifetime),
  excessivePeriodCalculationsMissingValuesReported("error.excessive.period.calculations.missing.reported.txt", ResultCacheLifetime.longLifetime),
  factmacNoConvergence("error.factmac.no.convergence.txt", ResultCacheLifetime.longLifetime),
  filesServiceError("error.files.server.error.txt", ResultCacheLifetime.shortLifetime, false),
  filesServiceNotFound("error.files.server.not.found.txt", ResultCacheLifetime.shortLifetime, false),
  fitModelAllMissingEffects("warn.fit.model.all.missing.effects.txt", ResultCacheLifetime.longLifetime),
  fitModelBinaryTwoLevels("error.glm.binary.2.levels.txt", ResultCacheLifetime.longLifetime),
  fitModelByGroupAllErrors("error.fit.model.by.group.all.errors.txt", ResultCacheLifetime.longLifetime),
  fitModelByGroupLimitExceeded("error.fit.model.by.group.limit.exceeded.txt", ResultCacheLifetime.longLifetime),
  fitModelByGroupPartialErrors("warn.fit.model.by.group.partial.errors.txt", ResultCacheLifetime.longLifetime),
  fitModelClassLimitExceeded("error.fit.model.class.limit.exceeded.txt", ResultCacheLifetime.longLifetime),
  fitModelFloatingPointException("error.fit.model.floating.point.exception.txt", ResultCacheLifetime.longLifetime),
  fitModelInvalidExclusionState("error.fit.model.invalid.exclusion.state.txt", ResultCacheLifetime.longLifetime),
  fitModelNoConverge("warn.fit.model.no.converge.txt", ResultCacheLifetime.longLifetime),
  fitModelNoData("warn.fit.model.no.data.txt", ResultCacheLifetime.longLifetime),
  fitModelNoEffects("warn.fit.model.no.effects.txt", ResultCacheLifetime.longLifetime),
  fitModelNoObsInTrainingPartition("error.fit.model.no.obs.in.training.partion.txt", ResultCacheLifetime.longLifetime),
  fitModelTooFewPoints("warn.fit.model.too.few.points.txt", ResultCacheLifetime.longLifetime),
  fitModelTooFewPoints0Or1("warn.fit.model.too.few.points.0.or.1.txt", ResultCacheLifetime.longLifetime),
  fitModelTooFewPointsGe0("warn.fit.model.too.few.points.ge0.txt", ResultCacheLifetime.longLifetime),
  fitModelTooFewPointsGt0("warn.fit.model.too.few.points.gt0.txt", ResultCacheLifetime.longLifetime),
  fitModelTooFewPointsGt0Lt1("warn.fit.model.too.few.points.gt0.lt1.txt", ResultCacheLifetime.longLifetime),
  fitModelVarSelectValidateWithoutPartition("error.fit.model.validation.without.partition.txt", ResultCacheLifetime.longLifetime),
  forecastGoalSeekInconsistentBounds("warn.forecast.goalseek.inconsistent.bounds.txt", ResultCacheLifetime.longLifetime),
  forecastGoalSeekUnattainableBounds("warn.forecast.goalseek.unattainable.bounds.txt", ResultCacheLifetime.longLifetime),
  forecastNotReturned("error.forecast.not.returned.txt", ResultCacheLifetime.longLifetime),
  forecastWhatIfNotApplicable("warn.forecast.horizon.mismatch.txt", ResultCacheLifetime.longLifetime),
  forecast_GS_NotReturned("warn.forecast.goal.seek.not.returned.txt", "warn.forecast.goal.seek.not.returned.fmt.txt", ErrorParameter.columnName, "$.", ResultCacheLifetime.longLifetime),
  forecast_SA_NotReturned("warn.forecast.scenario.analysis.not.returned.txt", "warn.forecast.scenario.analysis.not.returned.fmt.txt", ErrorParameter.columnName, "$.", ResultCacheLifetime.longLifetime),
  formatError("error.format.txt", ResultCacheLifetime.longLifetime),
  /**
   * Shares the plain key of dataSourceNotFound but has no parameterized form, so its text never
   * names the data source.
   */
  generatedDataSourceNotFound("error.data.source.not.found.txt", ResultCacheLifetime.shortLifetime, false),
  /**
   * The same plain key is used by generic, invalidDataItemsForQuery, invalidInternalState,
   * invalidReport, missingDependentQueryState, parseError, queryFailed and unsupportedOperation.
   * Users see identical text for all of them; only the constant itself, its cache lifetime and its
   * stack-trace flag set them apart.
   */
  generic("error.query.failure.txt", ResultCacheLifetime.shortLifetime),
  genericNoObservationsInResult("error.analysis.resulted.no.observationts.txt", ResultCacheLifetime.longLifetime),
  geoMapDatasetsNotFound("error.geo.map.datasets.not.found.txt", ResultCacheLifetime.shortLifetime, false),
  geoMapExternalDefinitionFound("error.geo.map.external.definition.not.found.txt", ResultCacheLifetime.longLifetime),
  geoMapItemNotDefined("warn.geo.item.not.defined.txt", ResultCacheLifetime.longLifetime),
  geoMapNoMatchesFoundForRequestedItems("error.geo.map.no.matches.found.txt", "error.geo.map.no.matches.found.parameterized.fmt.txt", ErrorParameter.noMatchGeoGraphicItems, "$.", ResultCacheLifetime.longLifetime),
  geographicServiceCountryNameNotFound("warn.geographic.service.country.name.txt", ResultCacheLifetime.longLifetime),
  geographicServiceCustomGeoExceedsLimit("error.geographic.service.custom.geo.exceeds.limit.txt", "error.geographic.service.custom.geo.exceeds.limit.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  geographicServiceCustomRegionCheckError("error.geographic.service.custom.region.check.txt", ResultCacheLifetime.longLifetime),
  globalCaslibQuotaExceeded("error.global.caslib.quota.exceeded.txt", ResultCacheLifetime.shortLifetime),
  globalNamedCaslibQuotaExceeded("error.global.named.caslib.quota.exceeded.txt", "error.global.named.caslib.quota.exceeded.fmt.txt", ErrorParameter.casMessage, "$.", ResultCacheLifetime.shortLifetime),
  inconsistentNodePath("error.inconsistent.path.node.txt", ResultCacheLifetime.longLifetime),
  infoMatrixNotPositiveDefinite("error.fit.model.information.matrix.not.positive.definite.txt", ResultCacheLifetime.longLifetime),
  insufficientResources("error.insufficient.resources.txt", ResultCacheLifetime.shortLifetime),
  intermediateTableNotAvailable("error.intermediate.table.not.available.txt", ResultCacheLifetime.longLifetime),
  intervalStartingPointConflict("error.period.interval.starting.conflict.txt", ResultCacheLifetime.longLifetime),
  invalidDataItemsForQuery("error.query.failure.txt", ResultCacheLifetime.longLifetime),
  invalidInternalState("error.query.failure.txt", ResultCacheLifetime.longLifetime, false),
  invalidInternalStateRequiredFieldNotFoundInBird("error.query.failure.required.field.not.found.in.bird.txt", "error.query.failure.required.field.not.found.in.bird.fmt.txt", ErrorParameter.requiredFieldNotFound, "$.", ResultCacheLifetime.longLifetime),
  invalidReport("error.query.failure.txt", ResultCacheLifetime.longLifetime),
  legacyEncoding("error.legacy.encoding.txt", ResultCacheLifetime.longLifetime),
  licenseFailure("error.license.invalid.txt", ResultCacheLifetime.noLifetime, false),
  localCaslibQuotaExceeded("error.local.caslib.quota.exceeded.txt", ResultCacheLifetime.shortLifetime),
  metadataAcquisitionFailure("error.metadata.aquisition.failure.txt", ResultCacheLifetime.shortLifetime),
  missingDependentQueryState("error.query.failure.txt", ResultCacheLifetime.longLifetime),
  missingParameter("error.query.missing.parameter.txt", "error.query.missing.parameter.parameterized.fmt.txt", ErrorParameter.missingParameter, "$.", ResultCacheLifetime.longLifetime, false),
  missingValuesReportedForAggregatedValues("error.missing.values.reported.for.aggregated.values.txt", ResultCacheLifetime.longLifetime),
  modelComparisonAssessmentSizeDifferent("warn.model.comarison.assessment.size.different.txt", ResultCacheLifetime.longLifetime),
  modelComparisonObservationCountDifferent("warn.model.comarison.observation.count.different.txt", ResultCacheLifetime.longLifetime),
  multipleTimeframesCausingMissingValuesReported("error.multiple.timeframes.missing.reported.txt", ResultCacheLifetime.longLifetime),
  networkDiagramHierarchyNotSpecified("error.network.diagram.hierarchy.not.specified.txt", ResultCacheLifetime.longLifetime),
  networkDiagramHyperGroupNoLink("error.network.diagram.no.link.txt", ResultCacheLifetime.longLifetime),
  networkDiagramLinkExceededCardinalityLimit("error.network.diagram.exceeded.cardinality.link.txt", ResultCacheLifetime.longLifetime),
  networkDiagramNodeExceededCardinalityLimit("error.network.diagram.exceeded.cardinality.txt", ResultCacheLifetime.longLifetime),
  networkDiagramNotAllSavedNodesLayoutFound("error.network.diagram.not.all.node.layout.found.txt", "error.network.diagram.not.all.node.layout.found.parameterized.fmt.txt", ErrorParameter.networkDiagramUnmatchedLayouts, "$.", ResultCacheLifetime.longLifetime),
  networkDiagramNotAllTargetNodesInSource("error.network.diagram.not.all.target.nodes.in.source.txt", "error.network.diagram.not.all.target.nodes.in.source.parameterized.fmt.txt", ErrorParameter.networkDiagramMissingNodes, "$.", ResultCacheLifetime.longLifetime),
  networkDiagramSelfReferencingLinksRemoved("error.network.diagram.self.referencing.links.removed.txt", "error.network.diagram.self.referencing.links.removed.parameterized.fmt.txt", ErrorParameter.networkDiagramSelfReferencingLinks, "$.", ResultCacheLifetime.longLifetime),
  networkDiagramSourceOrTargetNotSpecified("error.network.diagram.source.or.target.not.specified.txt", ResultCacheLifetime.longLifetime),
  networkDiagramUnUniqueGeoLocations("error.network.diagram.ununique.geographic.locations.txt", "error.network.diagram.ununique.geographic.locations.parameterized.fmt.txt", ErrorParameter.networkDiagramUnuniqueGeoLocatioins, "$.", ResultCacheLifetime.longLifetime),
  networkIncompatibleRoleAssignment("error.network.diagram.incompatible.role.assignment.txt", ResultCacheLifetime.longLifetime),
  networkIncompatibleSourceAndTargetDataType("error.network.diagram.incompatible.source.and.target.data.type.txt", ResultCacheLifetime.longLifetime),
  newEventLevelChosen("warn.new.event.level.chosen.txt", ResultCacheLifetime.longLifetime),
  noData("warn.no.data.txt", ResultCacheLifetime.longLifetime),
  noDataInResult("warn.no.data.in.result.txt", ResultCacheLifetime.longLifetime),
  parameterOutOfValidRangeBoundedToConstraint("error.parameter.out.valid.range.bounded.to.constraint.txt", ResultCacheLifetime.longLifetime),
  parameterUnrecognizedRevertingToDefault("error.parameter.unrecognized.reverting.to.default.txt", ResultCacheLifetime.longLifetime),
  parseError("error.query.failure.txt", ResultCacheLifetime.longLifetime, false),
  partitionRequestedButNotProvided("error.partition.requested.but.not.provided.txt", ResultCacheLifetime.longLifetime),
  postAggregateBrushNotSupported("error.post.aggregate.brush.not.supported.txt", ResultCacheLifetime.longLifetime),
  postAggregateFilterNotSupported("error.post.aggregate.filter.not.supported.txt", ResultCacheLifetime.longLifetime),
  queryCancelledByUser("error.query.cancelled.txt", ResultCacheLifetime.noLifetime),
  queryFailed("error.query.failure.txt", ResultCacheLifetime.shortLifetime, false),
  queryOutOfSequence("error.query.out.of.sequence.txt", ResultCacheLifetime.noLifetime),
  /**
   * Uses the same key and lifetime as exceededCardinalityLimitForGroupByCountDistinctTempTable, so
   * the two produce the same message.
   */
  rankExceededCardinalityLimitForGroupByCountDistinctTempTable("error.rank.exceeded.cardinality.limit.for.temp.table.txt", ResultCacheLifetime.longLifetime),
  rankNotSupported("error.rank.not.supported.txt", ResultCacheLifetime.longLifetime),
  reportObjectIncomplete("error.report.object.incomplete.txt", ResultCacheLifetime.longLifetime, false),
  resultFileRetrievalFailure("error.retrieving.data.files.txt", ResultCacheLifetime.noLifetime),
  sankeyLinkLimitExceeded("warn.sankey.link.limit.exceeded.txt", "warn.sankey.link.limit.exceeded.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  sankeyNoPath("warn.sankey.no.path.returned.txt", ResultCacheLifetime.longLifetime),
  sankeyPathLimitExceeded("error.sankey.path.limit.exceeded.txt", "error.sankey.path.limit.exceeded.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  sankeyPathRankCountSetWrong("warn.sankey.path.count.incorrectly.set.txt", ResultCacheLifetime.longLifetime),
  sankeyPathRankTieCutoff("warn.sankey.path.rank.tie.cutoff.txt", ResultCacheLifetime.longLifetime),
  sankeySimultaneousEvents("warn.sankey.simultaneous.events.txt", "warn.sankey.simultaneous.events.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  sankeyTransactionLimitExceeded("error.sankey.transaction.limit.exceeded.txt", "error.sankey.transaction.limit.exceeded.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  sankeyUnsupportedAggregation("error.unsupported.aggregation.sankey.txt", ResultCacheLifetime.longLifetime),
  sankeyUnsupportedFilter("warn.sankey.unsupported.filter.txt", ResultCacheLifetime.longLifetime),
  sankeyReferenceDataNotSpecifiedForTransId("error.sankey.reference.data.not.specified.txt", ResultCacheLifetime.longLifetime),
  sankeyNodeLevelNoLongerExists("error.node.level.no.longer.exists.sankey.txt", ResultCacheLifetime.longLifetime),
  serverNotFound("error.server.not.found.txt", ResultCacheLifetime.shortLifetime, false),
  serverNotResponsive("error.server.not.responsive.txt", ResultCacheLifetime.shortLifetime, false),
  serverRebootRecommended("error.server.reboot.recommended.txt", ResultCacheLifetime.shortLifetime, false),
  tableReloadRecommended("error.table.reload.recommended.txt", ResultCacheLifetime.shortLifetime, false),
  textAnalyticsIdIsNotUnique("error.text.analytics.id.column.is.not.unique.txt", ResultCacheLifetime.longLifetime),
  textAnalyticsStopListNotLoaded("error.text.analytics.stop.list.not.found.txt", ResultCacheLifetime.shortLifetime),
  textAnalyticsTextColumnTooLong("error.text.analytics.text.column.too.long.txt", ResultCacheLifetime.longLifetime),
  textMineNoData("warn.text.mine.no.data.txt", ResultCacheLifetime.longLifetime),
  textMissingDocValueNotAllowd("error.text.analytics.missing.doc.value.not.allowed.txt", ResultCacheLifetime.longLifetime),
  textSelectedTopicAndTermNotMatchAnyDoc("error.text.analytics.selected.topic.and.term.not.match.any.doc.txt", ResultCacheLifetime.noLifetime),
  textTermNotFound("error.text.analytics.term.not.found.txt", "error.text.analytics.term.not.found.fmt.txt", ErrorParameter.textSavedTerm, "$.", ResultCacheLifetime.noLifetime),
  textTooManyDocuments("error.text.analytics.too.many.documents.txt", ResultCacheLifetime.longLifetime),
  textTopicNotFound("error.text.analytics.topic.not.found.txt", "error.text.analytics.topic.not.found.fmt.txt", ErrorParameter.textSavedTopic, "$.", ResultCacheLifetime.noLifetime),
  textSoftwareLoad("error.text.analytics.software.load.txt", ResultCacheLifetime.longLifetime),
  textNoConverge("error.text.analytics.no.converge.txt", ResultCacheLifetime.longLifetime),
  tiesTruncatedInMiddleOfRanking("error.ties.truncated.in.ranking.txt", ResultCacheLifetime.longLifetime),
  tooFewVarsSpecified("warn.parallelCoordinates.too.few.variables.specified.txt", ResultCacheLifetime.longLifetime),
  tooManyPoints("error.too.many.points.txt", "error.too.many.points.parameterized.fmt.txt", ErrorParameter.numberOfPoints, "COMMA20.", ResultCacheLifetime.longLifetime),
  tooManyValuesReturnedFromRank("error.too.many.values.from.rank.txt", ResultCacheLifetime.longLifetime),
  treeInvalidDistribution("error.ensemble.tree.invalid.distribution.txt", ResultCacheLifetime.longLifetime),
  unableToBin("error.unable.to.bin.txt", ResultCacheLifetime.longLifetime),
  unsupportedAggregationForSparkTable("error.unsupported.aggregation.spark.table.txt", ResultCacheLifetime.longLifetime),
  unsupportedOperation("error.query.failure.txt", ResultCacheLifetime.longLifetime),
  unsupportedSortOnAggregatedCellDataItem("warn.unsupported.sort.aggregated.cell.txt", ResultCacheLifetime.longLifetime),
  userDefinedFormatNotLoaded("error.user.defined.format.not.loaded.txt", ResultCacheLifetime.shortLifetime, false),
  aggregationNotSupportedConvertedToSum("warn.aggregation.not.supported.converted.to.sum.txt", ResultCacheLifetime.longLifetime),  
  influenceTooFewBars("warn.influence.too.few.bars.txt", ResultCacheLifetime.longLifetime),
  InteractiveDataNotSupported("", ResultCacheLifetime.shortLifetime); 
  
  /**
   * Key of the plain message. The one-argument getLocalizedForm always uses it; the map overload
   * reaches it only on fallback.
   */
  private String _localizeToken = null;
  /**
   * Key of the MessageFormat pattern, used only when the first parameter formats. Argument 0 of
   * the pattern receives parameter 1 and argument 1 receives parameter 2.
   */
  private String _parameterizedLocalizeToken = null;
  /**
   * First parameter key and its portable format name. If the key is absent from the caller's map
   * or no formatter exists for the name, the parameterized message is skipped.
   */
  private ErrorParameter _errorParameter1 = null;
  private String _parameterFormat1 = null;
  /**
   * Optional second parameter. If it cannot be formatted, the message is still built from the
   * first parameter alone, and MessageFormat leaves any {1} placeholder in the pattern as written.
   */
  private ErrorParameter _errorParameter2 = null;
  private String _parameterFormat2 = null;
  /**
   * Each constructor either assigns this directly or chains to one that does, so this initializer
   * is always overwritten.
   */
  private ResultCacheLifetime _resultCacheLifetime = ResultCacheLifetime.longLifetime;
  /**
   * Only the constructors taking a boolean change this, and every other constant keeps false.
   */
  private boolean _emitStackTrace = false;
  
  ErrorType(String localizeToken, ResultCacheLifetime resultCacheLifetime) {
    _localizeToken = localizeToken;
    _resultCacheLifetime = resultCacheLifetime;
  }

  // This version of the ctor includes the desire to emit a Java stack trace. Without setting this flag to true, the default is false.
  ErrorType(String localizeToken, ResultCacheLifetime resultCacheLifetime, boolean emitStackTrace) {
    // Chaining first sets the key and lifetime, so this constructor only has to add the flag.
    this(localizeToken, resultCacheLifetime);
    this._emitStackTrace = emitStackTrace;
  }

  /**
   * Sets both keys and the first parameter slot. The second slot stays null unless a seven- or
   * eight-argument constructor fills it afterwards.
   */
  ErrorType(String localizeToken, String parameterizedLocalizeToken, ErrorParameter parameterKey, String formatForParameter, ResultCacheLifetime resultCacheLifetime) 
  {
    _localizeToken = localizeToken;
    _parameterizedLocalizeToken = parameterizedLocalizeToken;
    _errorParameter1 = parameterKey;
    _parameterFormat1 = formatForParameter;
    _resultCacheLifetime = resultCacheLifetime;
  }

  // This version of the ctor includes the desire to emit a Java stack trace. Without setting this flag to true, the default is false.
  ErrorType(String localizeToken, String parameterizedLocalizeToken, ErrorParameter parameterKey, String formatForParameter, ResultCacheLifetime resultCacheLifetime, boolean emitStackTrace)
  {
    this(localizeToken, parameterizedLocalizeToken, parameterKey, formatForParameter, resultCacheLifetime);
    this._emitStackTrace = emitStackTrace;
  }

  /**
   * Reuses the single-parameter constructor for the shared fields, then fills in the second
   * parameter slot.
   */
  ErrorType(String localizeToken, String parameterizedLocalizeToken, ErrorParameter parameterKey1, String formatForParameter1, ErrorParameter parameterKey2, String formatForParameter2, ResultCacheLifetime resultCacheLifetime) {
    this(localizeToken, parameterizedLocalizeToken, parameterKey1, formatForParameter1, resultCacheLifetime);
    this._errorParameter2 = parameterKey2;
    this._parameterFormat2 = formatForParameter2;
  }

  // This version of the ctor includes the desire to emit a Java stack trace. Without setting this flag to true, the default is false.
  ErrorType(String localizeToken, String parameterizedLocalizeToken, ErrorParameter parameterKey1, String formatForParameter1, ErrorParameter parameterKey2, String formatForParameter2, ResultCacheLifetime resultCacheLifetime, boolean emitStackTrace) {
    this(localizeToken, parameterizedLocalizeToken, parameterKey1, formatForParameter1, parameterKey2, formatForParameter2, resultCacheLifetime);
    this._emitStackTrace = emitStackTrace;
  }
  

  /**
   * Gets the result cache lifetime.
   */
  public ResultCacheLifetime getResultCacheLifetime() 
  {
    return _resultCacheLifetime;
  }
  
  /**
   * Returns an empty string for a null locale without consulting LocalizeHelper. Otherwise it
   * returns the plain key's text in that locale.
   */
  public String getLocalizedForm(Locale languageLocale) {
    String result = "";
    if (languageLocale != null) {
      result = LocalizeHelper.getLocalizedToken(_localizeToken, languageLocale);
    }
    return result;
  }

  
  /**
   * languageLocale selects the message text and numericFormatLocale drives how values are
   * formatted. When the first configured parameter cannot be formatted from the map, the result
   * equals the plain form.
   */
  public String getLocalizedForm(Map<ErrorParameter, Object> parameterMap, Locale languageLocale, Locale numericFormatLocale, DataErrorHandlerInterface dataErrorHandler) 
  {
    String returnValue;
    
    // try to fetch the formatted parameters from the passed map.
    Object[] formattedParameters  = getFormattedParameters(parameterMap, languageLocale, numericFormatLocale,  dataErrorHandler);
    
    // A non-null array always holds the first parameter, so the parameterized pattern is chosen
    // only when at least one value was formatted.
    if (formattedParameters != null) {
      String localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(_parameterizedLocalizeToken, languageLocale);
      // MessageFormat reads the localized text as a pattern, so single quotes in it act as
      // quoting, and it fills arguments 0 and 1 from the array in order.
      returnValue = MessageFormat.format(localizedStringBeforeSubstitution, formattedParameters);
    } else {
      // If unable to parameterize, then just return the localized form of the unparameterized message
      returnValue = getLocalizedForm(languageLocale);
    }
    return returnValue;
  }

  
  private Object[] getFormattedParameters(Map<ErrorParameter, Object> parameterMap, Locale languageLocale, Locale numericFormatLocale, DataErrorHandlerInterface dataErrorHandler) {
    // The list of parameters was presented in the ctor. Now try to extract values that match the list from the passed parameter map and apply the formatting requested. 
    // Returns null when parameter 1 has no value, since then the message cannot be parameterized.

    Object[] retval = null;
    
    // Returning null for a null map keeps getFormattedParameter, which calls containsKey on the
    // map, from being reached with a null map.
    if (parameterMap != null) {
      String formattedParameter1 = getFormattedParameter(parameterMap, _errorParameter1, _parameterFormat1, numericFormatLocale);
      if (formattedParameter1 != null) {
        // For a single-parameter constant _errorParameter2 is null, so this returns null and a
        // one-element array is built.
        String formattedParameter2 = getFormattedParameter(parameterMap, _errorParameter2, _parameterFormat2, numericFormatLocale);
        if (formattedParameter2 != null) {
          retval = new Object[] {formattedParameter1, formattedParameter2};
        } else {
          retval = new Object[] {formattedParameter1};
        }
      }
    }
    
    return retval;
  }


  /**
   * Returns null when errorParameter is null, when the map lacks that key, or when no formatter
   * exists for parameterFormat under the numeric locale. The map must be non-null whenever
   * errorParameter is non-null. A key that is present but maps to null is still handed to the
   * formatter.
   */
  public String getFormattedParameter(Map<ErrorParameter, Object> parameterMap, ErrorParameter errorParameter, String parameterFormat, Locale numericFormatLocale) {
    
    String retval  = null;
    
    if ((errorParameter != null) && parameterMap.containsKey(errorParameter)) {
      Object parameterValue = parameterMap.get(errorParameter);
      // try to format.
      BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(parameterFormat, numericFormatLocale);
      if (bidSASFormatter != null) {
        retval = bidSASFormatter.applyFormat(parameterValue);  
        // Remove leading/trailing spaces from the formatted result.
        retval = retval.trim();
      }
    } 
    
    return retval;
  }
  
  /**
   * Lowercases only the first character and keeps the rest, so "QueryFailed" becomes "queryFailed"
   * and an empty string stays empty. The argument must not be null. The no-argument toLowerCase
   * uses the default locale.
   */
  public static String makeReasonString(String errorTypeString) {
    // make the first character lowercase and return the string.
    
    StringBuilder lowerCaseString = new StringBuilder();
    if (errorTypeString.length() > 0) {
      lowerCaseString.append(errorTypeString.substring(0, 1).toLowerCase());
      if (errorTypeString.length() > 1) {
        lowerCaseString.append(errorTypeString.substring(1));
      }
    }
      
    return lowerCaseString.toString();
       
  }
  
  /**
   * Joins values into one string with the delimiter after each value, replacing blank or "."
   * entries with the localized missing text, and wraps the result in start and end. Once a limit
   * is hit, it writes the current value followed by " ... ", the localized total-count label and
   * the full list size. A null or empty list returns "" without start or end.
   */
  public static String getParameterizedValuesForList(Locale languageLocale, List<String> values, int maxValues, int maxChars, String start, String end, String delimiter) {
    
    StringBuilder retval = new StringBuilder();
    
    if ((values != null) && (!values.isEmpty())) {
      int i = 0; 
      // Once the loop index reaches until, the current value is written together with the overflow
      // marker and the loop stops.
      int until = Math.min(maxValues, values.size());
      boolean maxCharReached = false;
      // The loop stops one short of the last index because each length test reads the value at
      // i+1. The last value is handled after the loop.
      for (; i < values.size() - 1; i++) {
        String v = values.get(i);
        if ((v != null && v.trim().isEmpty()) || (v != null && v.trim().equals("."))) {
          v = LocalizeHelper.getLocalizedToken("missing.txt", languageLocale);
        }
        // The test adds the lengths of the current and next raw values to what has been built so
        // far. This happens before missing-text substitution and ignores the delimiter and start,
        // and String.valueOf counts a null element as four characters. Example: values a, b, c
        // with maxValues 10, maxChars 3 and delimiter ",". At i 0, 0+1+1 is 2, so "a," is written.
        // At i 1, 2+1+1 is 4, which exceeds 3, so "b ... " plus the label and ": 3" ends the
        // output.
        if (((retval.toString().length() + String.valueOf(values.get(i)).length() + String.valueOf(values.get(i+1)).length() > maxChars)) || (i >= until)){
            retval.append(v + " ... ").append(LocalizeHelper.getLocalizedToken("total.item.count.txt", languageLocale)).append(": " + values.size());
            maxCharReached = true;
            break;
        } else {
          retval.append(v).append(delimiter); 
        }       
      }
      
      // The last value is written only when no limit stopped the loop. For a one-element list the
      // loop body never runs, i stays 0, and that value is written alone regardless of maxValues
      // or maxChars.
      if ((i == values.size() - 1) && (!maxCharReached)) {
        String v = values.get(i);
        if ((v != null && v.trim().isEmpty()) || (v != null && v.trim().equals("."))) {
          v = LocalizeHelper.getLocalizedToken("missing.txt", languageLocale);
        }
        retval.append(v);
        
      }

      // start is inserted only after the body is complete, so its length never counts toward the
      // maxChars test.
      if (start != null) {
        retval.insert(0, start);
      }
  
      if (end != null) {
        retval.append(end);
      }
       
      return retval.toString();
    }
    return "";
  }
  
  /**
   * Returns the flag fixed at construction. Every constant in this list either omits it or passes
   * false, so this returns false for each of them.
   */
  public boolean emitStackTrace() {
    return this._emitStackTrace;
  }
  
}
