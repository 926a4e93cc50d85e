/*
 * Holds the four edges of an axis-aligned rectangle, low and high on X and on Y, each of which may
 * be null, along with a defined flag that only the caller sets. hasMissingBoundary inspects the
 * edges, while toString prints them only when the flag is set; the two are independent, so a
 * rectangle can be marked defined and still be missing edges.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.StringUtil;

public class RectangleBounds {
  private Double _lowX = null;
  private Double _highX = null;
  private Double _lowY = null;
  private Double _highY = null;
  /**
   * Not derived from the edges; only setDefined changes it.
   */
  private boolean _defined = false;

  public boolean hasMissingBoundary() {
    // Each edge is checked on its own, and a null or NaN in any one makes the result true; for
    // example, lowX 0, highX NaN and both Y edges set gives true.
    boolean returnValue = false;
    if (this._lowX == null || this._lowX.isNaN()) {
      returnValue = true;
    }
    if (this._highX == null || this._highX.isNaN()) {
      returnValue = true;
    }
    if (this._lowY == null || this._lowY.isNaN()) {
      returnValue = true;
    }
    if (this._highY == null || this._highY.isNaN()) {
      returnValue = true;
    }
    return returnValue;
  }

  /**
   * Gets whether {@code this} is defined.
   * 
   * @return boolean
   */
  public boolean isDefined() {
    return this._defined;
  }

  /**
   * Sets whether {@code this} is defined.
   * 
   * @param defined boolean
   */
  public void setDefined(final boolean defined) {
    this._defined = defined;
  }

  /**
   * Sets low X.
   * 
   * @param lowX Double
   */
  public void setLowX(final Double lowX) {
    this._lowX = lowX;
  }

  /**
   * Sets low Y.
   * 
   * @param lowY Double
   */
  public void setLowY(final Double lowY) {
    this._lowY = lowY;
  }

  /**
   * Sets high X.
   * 
   * @param highX Double
   */
  public void setHighX(final Double highX) {
    this._highX = highX;
  }

  /**
   * Sets high Y.
   * 
   * @param highY Double
   */
  public void setHighY(final Double highY) {
    this._highY = highY;
  }

  public Double getLowX() {
    return this._lowX;
  }

  public Double getHighX() {
    return this._highX;
  }

  public Double getLowY() {
    return this._lowY;
  }

  public Double getHighY() {
    return this._highY;
  }

  @Override
  public String toString() {
    final StringBuffer stringBuffer = new StringBuffer();
    // When undefined, the edges are not printed even if they are set; otherwise the output is
    // (lowX,lowY)(highX,highY), low corner first.
    if (!this._defined) {
      stringBuffer.append("undefined");
    } else {
      stringBuffer.append("(");
      stringBuffer.append(StringUtil.toString(this._lowX));
      stringBuffer.append(",");
      stringBuffer.append(StringUtil.toString(this._lowY));
      stringBuffer.append(")");
      stringBuffer.append("(");
      stringBuffer.append(StringUtil.toString(this._highX));
      stringBuffer.append(",");
      stringBuffer.append(StringUtil.toString(this._highY));
      stringBuffer.append(")");
    }
    return stringBuffer.toString();
  }

}
