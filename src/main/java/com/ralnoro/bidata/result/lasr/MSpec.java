package com.ralnoro.bidata.result.lasr;

/**
 * Holds a model name and its XML definition.
 */
public class MSpec {

  /**
   * Both values start null and have no getter in this class.
   */
  private String modelName = null;
  private String xmlModel = null;

  /**
   * The model name.
   * @param modelName
   */
  public void setName(String modelName) {
    this.modelName = modelName;
  }
  

  /**
   * The XML model definition.
   * @param xmlModel
   */
  public void setXml(String xmlModel) {
    this.xmlModel = xmlModel;
  }
}
