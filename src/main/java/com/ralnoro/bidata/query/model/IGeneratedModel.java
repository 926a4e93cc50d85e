/*
 * Read-only view of a generated model: its function and algorithm, where it was trained on the CAS
 * server, partitions, event levels, interactions, variables, transformations and model actions. It
 * extends ICopyable and IPrettyPrintable, so implementations must also provide those interfaces'
 * methods.
 */
package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IPrettyPrintable;

import java.util.List;
import java.util.Map;

public interface IGeneratedModel extends ICopyable, IPrettyPrintable {
  boolean isNondeterministic();

  EnumModelFunction getFunction();

  EnumModelAlgorithm getAlgorithm();

  String getTrainCasServer();
  String getTrainCasLib();
  String getTrainTableName();

  Map<EnumPartitionType, String> getPartitionMap();

  String getTargetEvent();
  List<ModelEventLevel> getEventLevels();

  List<ModelInteraction> getInteractions();
  String getSasOptions();

  List<ModelVariable> getInputs();
  ModelTransformation getModelTransform();
  List<ModelTransformation> getTransformations();

  ModelVariable getTargetVariable();
  ModelVariable getPartitionVariable();
  ModelVariable getFilterVariable();
  ModelVariable getActionFilterVariable();
  String getActionFilterAdditionString();

  /**
   * Each entry carries an action name, its JSON, and the model CAS library and table name.
   */
  List<GeneratedModelAction> getModelActions();
};
