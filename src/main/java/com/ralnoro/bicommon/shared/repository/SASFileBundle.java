/*
 * Holds one SAS file location together with its report metadata. Only newSASFileBundle sets the
 * fields, and nothing here changes them afterwards.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.location.ISASFileLocation;

public class SASFileBundle {

  private ISASFileLocation sasFileLocation;

  private SASReportMetadata sasFileMetadata;

  /**
   * Leaves both location and metadata null, so callers of the getters must handle null.
   */
  public SASFileBundle(){

  }

  private SASFileBundle(ISASFileLocation aSASFileLocation,
                SASReportMetadata aSASFileMetadata) {
    this.sasFileLocation = aSASFileLocation;
    this.sasFileMetadata = aSASFileMetadata;
  }

  public static SASFileBundle newSASFileBundle(ISASFileLocation aSASFileLocation,
      SASReportMetadata aSASFileMetadata) {
    return new SASFileBundle(aSASFileLocation,aSASFileMetadata);
  }


  public ISASFileLocation getSasFileLocation() {
    return this.sasFileLocation;
  }

  public SASReportMetadata getSasFileMetadata() {
    return this.sasFileMetadata;
  }
}
