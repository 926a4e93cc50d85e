package com.ralnoro.bidata.query.dtree;

/**
 * A class representing decision tree node statistics.
 */
public class DecisionTreeNodeStats {

  /**
   * The node ID of this statistical grouping.
   */
  private int nodeId;

  /**
   * The variable name of this statistical grouping.
   */
  private String variableName;

  /**
   * The chiSquare value of this statistical grouping.
   */
  private Double chiSq;

  /**
   * The G squared value of this statistical grouping.
   */
  private Double g2;

  /**
   * The P-Value for ChiSq value of this statistical grouping.
   */
  private Double pValueChiSq;

  /**
   * The P-Value for G2 value of this statistical grouping.
   */
  private Double pValueG2;

  /**
   * The log worth calculated value for ChiSq of this statistical grouping.
   */
  private Double logWorthChiSq;

  /**
   * The log worth calculated value for G2 of this statistical grouping.
   */
  private Double logWorthG2;

  /**
   * The gain of this statistical grouping.
   */
  private Double gain;

  /**
   * Non-copy constructor
   * 
   * @param nodeId
   * @param variableName
   * @param chiSq
   * @param g2
   * @param pValueChiSq
   * @param pValueG2
   * @param logWorthChiSq
   * @param logWorthG2
   */
  public DecisionTreeNodeStats(int nodeId, String variableName, Double chiSq, Double g2, Double pValueChiSq, Double pValueG2, Double logWorthChiSq, Double logWorthG2) {
    this.nodeId = nodeId;
    this.variableName = variableName;
    this.chiSq = chiSq;
    this.g2 = g2;
    this.pValueChiSq = pValueChiSq;
    this.pValueG2 = pValueG2;
    this.logWorthChiSq = logWorthChiSq;
    this.logWorthG2 = logWorthG2;
    // Chi-square statistics and gain are exclusive here: this constructor leaves gain null.
    this.gain = null;
  }

  /**
   * Non-copy constructor
   * 
   * @param nodeId
   * @param variableName
   * @param gain
   */
  public DecisionTreeNodeStats(int nodeId, String variableName, Double gain) {
    this.nodeId = nodeId;
    this.variableName = variableName;
    // The gain constructor leaves every chi-square, G2, p-value and log-worth field null.
    this.gain = gain;
  }

  /**
   * Copy constructor
   * 
   * @param dtreeNodeStats
   */
  public DecisionTreeNodeStats(DecisionTreeNodeStats dtreeNodeStats) {
    // Double and String are immutable, so copying the references makes an independent copy.
    this.nodeId = dtreeNodeStats.nodeId;
    this.variableName = dtreeNodeStats.variableName;
    this.chiSq = dtreeNodeStats.chiSq;
    this.g2 = dtreeNodeStats.g2;
    this.pValueChiSq = dtreeNodeStats.pValueChiSq;
    this.pValueG2 = dtreeNodeStats.pValueG2;
    this.logWorthChiSq = dtreeNodeStats.logWorthChiSq;
    this.logWorthG2 = dtreeNodeStats.logWorthG2;
    this.gain = dtreeNodeStats.gain;
  }

  /**
   * Copy method
   * 
   * @return a copy of this {@link DecisionTreeNodeStats} instance
   */
  public DecisionTreeNodeStats copy () {
    return new DecisionTreeNodeStats (this);
  }

  /**
   * @return the nodeId
   */
  public int getNodeId () {
    return this.nodeId;
  }

  /**
   * @param nodeId
   *          the nodeId to set
   */
  public void setNodeId (int nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * @return the variableName
   */
  public String getVariableName () {
    return this.variableName;
  }

  /**
   * @param variableName
   *          the variableName to set
   */
  public void setVariableName (String variableName) {
    this.variableName = variableName;
  }

  /**
   * @return the chiSq
   */
  public Double getChiSq () {
    return this.chiSq;
  }

  /**
   * @param chiSq
   *          the chiSq to set
   */
  public void setChiSq (Double chiSq) {
    this.chiSq = chiSq;
  }

  /**
   * @return the g2
   */
  public Double getG2 () {
    return this.g2;
  }

  /**
   * @param g2
   *          the g2 to set
   */
  public void setG2 (Double g2) {
    this.g2 = g2;
  }

  /**
   * @return the pValueChiSq
   */
  public Double getpValueChiSq () {
    return this.pValueChiSq;
  }

  /**
   * @param pValueChiSq
   *          the pValueChiSq to set
   */
  public void setpValueChiSq (Double pValueChiSq) {
    this.pValueChiSq = pValueChiSq;
  }

  /**
   * @return the pValueG2
   */
  public Double getpValueG2 () {
    return this.pValueG2;
  }

  /**
   * @param pValueG2
   *          the pValueG2 to set
   */
  public void setpValueG2 (Double pValueG2) {
    this.pValueG2 = pValueG2;
  }

  /**
   * @return the logWorthChiSq
   */
  public Double getLogWorthChiSq () {
    return this.logWorthChiSq;
  }

  /**
   * @param logWorthChiSq
   *          the logWorthChiSq to set
   */
  public void setLogWorthChiSq (Double logWorthChiSq) {
    this.logWorthChiSq = logWorthChiSq;
  }

  /**
   * @return the logWorthG2
   */
  public Double getLogWorthG2 () {
    return this.logWorthG2;
  }

  /**
   * @param logWorthG2
   *          the logWorthG2 to set
   */
  public void setLogWorthG2 (Double logWorthG2) {
    this.logWorthG2 = logWorthG2;
  }

  /**
   * @return the gain
   */
  public Double getGain () {
    return this.gain;
  }

  /**
   * @param gain
   *          the gain to set
   */
  public void setGain (Double gain) {
    this.gain = gain;
  }

  @Override
  public int hashCode () {
    final int prime = 31;
    int result = 1;
    // Every field takes part in hashing and equality; null fields hash as 0 and only equal other
    // nulls.
    result = prime * result + ((chiSq == null) ? 0 : chiSq.hashCode ());
    result = prime * result + ((g2 == null) ? 0 : g2.hashCode ());
    result = prime * result + ((gain == null) ? 0 : gain.hashCode ());
    result = prime * result + ((logWorthChiSq == null) ? 0 : logWorthChiSq.hashCode ());
    result = prime * result + ((logWorthG2 == null) ? 0 : logWorthG2.hashCode ());
    result = prime * result + nodeId;
    result = prime * result + ((pValueChiSq == null) ? 0 : pValueChiSq.hashCode ());
    result = prime * result + ((pValueG2 == null) ? 0 : pValueG2.hashCode ());
    result = prime * result + ((variableName == null) ? 0 : variableName.hashCode ());
    return result;
  }

  @Override
  public boolean equals (Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass () != obj.getClass ()) return false;
    DecisionTreeNodeStats other = (DecisionTreeNodeStats) obj;
    if (chiSq == null) {
      if (other.chiSq != null) return false;
    } else if (!chiSq.equals (other.chiSq)) return false;
    if (g2 == null) {
      if (other.g2 != null) return false;
    } else if (!g2.equals (other.g2)) return false;
    if (gain == null) {
      if (other.gain != null) return false;
    } else if (!gain.equals (other.gain)) return false;
    if (logWorthChiSq == null) {
      if (other.logWorthChiSq != null) return false;
    } else if (!logWorthChiSq.equals (other.logWorthChiSq)) return false;
    if (logWorthG2 == null) {
      if (other.logWorthG2 != null) return false;
    } else if (!logWorthG2.equals (other.logWorthG2)) return false;
    if (nodeId != other.nodeId) return false;
    if (pValueChiSq == null) {
      if (other.pValueChiSq != null) return false;
    } else if (!pValueChiSq.equals (other.pValueChiSq)) return false;
    if (pValueG2 == null) {
      if (other.pValueG2 != null) return false;
    } else if (!pValueG2.equals (other.pValueG2)) return false;
    if (variableName == null) {
      if (other.variableName != null) return false;
    } else if (!variableName.equals (other.variableName)) return false;
    return true;
  }

  @Override
  public String toString () {
    StringBuilder builder = new StringBuilder ();
    builder.append ("DecisionTreeNodeStats [nodeId=");
    builder.append (nodeId);
    builder.append (", variableName=");
    builder.append (variableName);
    builder.append (", chiSq=");
    builder.append (chiSq);
    builder.append (", g2=");
    builder.append (g2);
    builder.append (", pValueChiSq=");
    builder.append (pValueChiSq);
    builder.append (", pValueG2=");
    builder.append (pValueG2);
    builder.append (", logWorthChiSq=");
    builder.append (logWorthChiSq);
    builder.append (", logWorthG2=");
    builder.append (logWorthG2);
    builder.append (", gain=");
    builder.append (gain);
    // The super part is Object.toString, so it shows the class name and identity hash rather than
    // field values.
    builder.append (", [super: ");
    builder.append (super.toString ());
    builder.append ("]]");
    return builder.toString ();
  }
}
