/*
 * Named parameters, each fixed at declaration with a boolean flag that isPublic reports. The flag
 * is set only by the private constructor and has no setter, so each constant's value never
 * changes.
 */
package com.ralnoro.bidata.error;

public enum ErrorParameter
{
	textWidth(false),
	numberOfPoints(false),
	generatedResource(true),
	dataSourceName(false),
	libraryName(false),
	dtreeNodeNumber(false),
	dtreeNodeLimit(false),
	dtreeDependentLevelCount(false),
	dtreeIndependentBranchCount(false),
	dtreeCardinalityLimit(false),
	dtreeEventNotFound(false),
	columnName(false),
	resultTableName(false),
	maxRows(false),
	networkDiagramMissingNodes(false),
	networkDiagramSelfReferencingLinks(false),
	networkDiagramUnmatchedLayouts(false),
	networkDiagramUnuniqueGeoLocatioins(false),
	debugServerStackTrace(true),
	noMatchGeoGraphicItems(false),
    textSavedTopic(false),
    textSavedTerm(false),
    casAction(false),
    serverName(false),
    missingParameter(true),
    requiredFieldNotFound(false),
    rejectReason(false),
    casMessage(false),
    tableName(true),
    expectedTableName(true),
    influenceStatistic(true),
    influenceThreshold(true),
	;

	/**
	 * The false initializer is always overwritten by the constructor, so the value comes from the
	 * constant's argument: generatedResource holds true and textWidth holds false.
	 */
	private boolean _isPublic = false;

	private ErrorParameter(boolean isPublic)
	{
		_isPublic = isPublic;
	}

	public boolean isPublic()
	{
		return _isPublic;
	}
}
