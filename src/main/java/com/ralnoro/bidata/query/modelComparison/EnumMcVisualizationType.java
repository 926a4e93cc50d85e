/*
 * Lists the kinds of model comparison visualization. Each constant holds a message key that
 * getLocalizedLabel resolves through LocalizeHelper for a locale the caller chooses. The key is
 * fixed at construction, so the label text depends only on the message resources and the locale
 * passed in.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.messages.LocalizeHelper;

import java.util.Locale;

/**
 * Provides an enumeration of the model comparison visualization types.  The visualization
 * type provides graph writers and consumers with a context under which to interpret
 * data, each type carrying a localizable label.
 */
public enum EnumMcVisualizationType {
	decisionTree("modelComparison.statistics.visualization.type.decisionTree.txt"),
	linearRegression("modelComparison.statistics.visualization.type.linearRegression.txt"),
	logisticRegression("modelComparison.statistics.visualization.type.logisticRegression.txt"),
	glm("modelComparison.statistics.visualization.type.glm.txt"),
	gam("modelComparison.statistics.visualization.type.gam.txt"),
	nplr("modelComparison.statistics.visualization.type.nplr.txt"),
	gradientBoostingTree("modelComparison.statistics.visualization.type.gradientBoostingTree.txt"),
	factorizationMachine("modelComparison.statistics.visualization.type.factorizationMachine.txt"),
	svMachine("modelComparison.statistics.visualization.type.svMachine.txt"),
	cluster("modelComparison.statistics.visualization.type.cluster.txt"),
	forest("modelComparison.statistics.visualization.type.forest.txt"),
	neuralNetwork("modelComparison.statistics.visualization.type.neuralNetwork.txt"),
	textTopics("modelComparison.statistics.visualization.type.textTopics.txt"),
	variablScreening("modelComparison.statistics.visualization.type.variableScreening.txt"),
	automationFactors("modelComparison.statistics.visualization.type.automationFactors.txt"),
	automationSubgroups("modelComparison.statistics.visualization.type.automationSubgroups.txt"),
	bayesianNetwork("modelComparison.statistics.visualization.type.bayesianNetwork.txt"),
	;

	/**
	 * Message key set once by the constructor for each constant; it is the token passed to the
	 * localizer, not display text.
	 */
	private String localizationString;
	
	private EnumMcVisualizationType(String localizationString) {
		this.localizationString = localizationString;
	}

	/**
	 * Looks up the stored key for the given locale on every call and caches nothing here, so
	 * LocalizeHelper decides what comes back for a missing key or a null locale.
	 */
	public String getLocalizedLabel(Locale languageLocale) {
		return LocalizeHelper.getLocalizedToken(localizationString, languageLocale);
	}
}
