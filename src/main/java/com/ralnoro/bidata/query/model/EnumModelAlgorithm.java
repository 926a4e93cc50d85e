/*
 * Lists the model algorithms that IGeneratedModel.getAlgorithm can report.
 */
package com.ralnoro.bidata.query.model;

public enum EnumModelAlgorithm {
  linearreg, logisticreg, glm, gam, nplr,
  tree, forest, gradboost, neural, svm, cluster,
  factmac, textTopics, variableScreening, automationFactors, automationSubgroups, automationRelationships, bnet;
}
