/*
 * Lists fourteen model kinds as plain constants, from tree models through regressions to networks.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumModelType {

    classDecisionTree,
    numericClassTree,
    binnedRegressionTree,
    regressionTree,
    forest,
    gradientBoostingTree,
    factorizationMachine,
    neuralNetwork,
    linearRegression,
    logisticRegression,
    glm,
    gam,
    nplr,
    bayesianNetwork
}
