/*
 * Groups what a report save needs in one object: the SASReport model, its repository location, its
 * metadata, any extra report parts and an optional midtier identifier. The static factories chain
 * from fewest to most arguments and end in the private constructor, so the shorter forms fill in
 * an empty ArrayList of parts and a null identifier. Once built, the bundle offers only getters.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bireport.models.SASReport;

import java.util.ArrayList;
import java.util.List;

public class SASReportBundle {

    /**
     * SASReport object to be saved to the repository
     */
    private SASReport sasReport;

    private ISASReportLocation sasReportLocation;

    private SASReportMetadata sasReportMetadata;

    private List<SASReportPart> sasReportParts; 

    private String reportMidtierIdentifier = null;

    /**
     * Leaves every field null, including the parts list, unlike the factories, which always pass a
     * list through.
     */
    public SASReportBundle() {
    }

    /**
     * Every factory ends here, and no argument is checked, so any of them may be null.
     */
    private SASReportBundle(SASReport aSASReport, 
                            ISASReportLocation aSASReportLocation,
                            SASReportMetadata aSASReportMetadata,
                            List<SASReportPart> aSasReportParts,
                            String aReportMidtierIdentifier) {
        this.sasReport = aSASReport;
        this.sasReportLocation = aSASReportLocation;
        this.sasReportMetadata = aSASReportMetadata;
        this.sasReportParts = aSasReportParts;
        this.reportMidtierIdentifier = aReportMidtierIdentifier;
    }

    public static SASReportBundle newSASReportBundle(SASReport aSASReport, 
                                                     ISASReportLocation aSASReportLocation,
                                                     SASReportMetadata aSASReportMetadata) {
        // Supplies a fresh mutable ArrayList, so getSasReportParts returns an empty list rather
        // than null when no parts are given.
        return newSASReportBundle(aSASReport, aSASReportLocation, aSASReportMetadata, new ArrayList<SASReportPart>());
    }

    public static SASReportBundle newSASReportBundle(SASReport aSASReport, 
                                                     ISASReportLocation aSASReportLocation,
                                                     SASReportMetadata aSASReportMetadata,
                                                     List<SASReportPart> aSasReportParts) {
        // A null identifier here matches the field's own default.
        return newSASReportBundle(aSASReport, aSASReportLocation, aSASReportMetadata, aSasReportParts, null);
    }

    public static SASReportBundle newSASReportBundle(SASReport aSASReport, 
                                                     ISASReportLocation aSASReportLocation,
                                                     SASReportMetadata aSASReportMetadata,
                                                     List<SASReportPart> aSasReportParts,
                                                     String aReportMidtierIdentifier) {
        return new SASReportBundle(aSASReport, aSASReportLocation, aSASReportMetadata, aSasReportParts, aReportMidtierIdentifier);
    }

    public SASReport getSasReport() {
        return sasReport;
    }

    public ISASReportLocation getSasReportLocation() {
        return sasReportLocation;
    }

    public SASReportMetadata getSasReportMetadata() {
        return sasReportMetadata;
    }

    public List<SASReportPart> getSasReportParts() {
        // Returns the list given at construction without copying it, so adding to the returned
        // list also changes the bundle's parts.
        return sasReportParts;
    }

    public String getReportMidtierIdentifier() {
        return reportMidtierIdentifier;
    }
    
}
