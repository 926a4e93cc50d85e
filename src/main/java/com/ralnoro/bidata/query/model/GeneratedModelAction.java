/*
 * Immutable value that pairs a model action name and its JSON with a model CAS library and table
 * name; IGeneratedModel.getModelActions returns a list of them. The constructor sets all four
 * fields once, and after that they are only read.
 */
package com.ralnoro.bidata.query.model;

public class GeneratedModelAction {
  private final String actionName;
  private final String json;
  private final String modelCasLib;
  private final String modelTableName;

  public GeneratedModelAction(String actionName, String json, String modelCasLib, String modelTableName) {
    this.actionName = actionName;
    this.json = json;
    this.modelCasLib = modelCasLib;
    this.modelTableName = modelTableName;
  }

  /**
   * @return the actionName
   */
  public String getActionName() {
    return actionName;
  }

  /**
   * @return the json
   */
  public String getJson() {
    return json;
  }

  /**
   * @return the modelCasLib
   */
  public String getModelCasLib() {
    return modelCasLib;
  }

  /**
   * @return the modelTableName
   */
  public String getModelTableName() {
    return modelTableName;
  }

  /**
   * Appends Object's class-name-and-hash text after the four fields, because the superclass is
   * Object.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GeneratedModelAction [actionName=");
    builder.append(actionName);
    builder.append(", json=");
    builder.append(json);
    builder.append(", modelCasLib=");
    builder.append(modelCasLib);
    builder.append(", modelTableName=");
    builder.append(modelTableName);
    builder.append(", [super: ");
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }
}
