package com.ralnoro.bicommon.alerting.data;

/**
 * Holds crosstab display options as Boolean objects so that null can mean the option was never
 * set.
 */
public class AlertQueryOptions {

  /**
   * All options start as null rather than false, so callers must check for null before unboxing.
   */
  private Boolean queryIsForCrosstab = null;
  private Boolean columnSubtotalsVisible = null;
  private Boolean rowSubtotalsVisible = null;
  private Boolean columnTotalsVisible = null;
  private Boolean rowTotalsVisible = null;

  /**
   * @return Returns the columnSubtotalsVisible.
   */
  public Boolean getColumnSubtotalsVisible() {
    return columnSubtotalsVisible;
  }

  /**
   * @param columnSubtotalsVisible
   *          The columnSubtotalsVisible to set.
   */
  public void setColumnSubtotalsVisible(Boolean columnSubtotalsVisible) {
    this.columnSubtotalsVisible = columnSubtotalsVisible;
  }

  /**
   * @return Returns the rowSubtotalsVisible.
   */
  public Boolean getRowSubtotalsVisible() {
    return rowSubtotalsVisible;
  }

  /**
   * @param rowSubtotalsVisible
   *          The rowSubtotalsVisible to set.
   */
  public void setRowSubtotalsVisible(Boolean rowSubtotalsVisible) {
    this.rowSubtotalsVisible = rowSubtotalsVisible;
  }

  /**
   * @return Returns the columnTotalsVisible.
   */
  public Boolean getColumnTotalsVisible() {
    return columnTotalsVisible;
  }

  /**
   * @param columnTotalsVisible
   *          The columnTotalsVisible to set.
   */
  public void setColumnTotalsVisible(Boolean columnTotalsVisible) {
    this.columnTotalsVisible = columnTotalsVisible;
  }

  /**
   * @return Returns the rowTotalsVisible.
   */
  public Boolean getRowTotalsVisible() {
    return rowTotalsVisible;
  }

  /**
   * @param rowTotalsVisible
   *          The rowTotalsVisible to set.
   */
  public void setRowTotalsVisible(Boolean rowTotalsVisible) {
    this.rowTotalsVisible = rowTotalsVisible;
  }

  public void setQueryIsForCrosstab(Boolean bool) {
    queryIsForCrosstab = bool;
  }

  public Boolean getQueryIsForCrosstab() {
    return queryIsForCrosstab;
  }
}
