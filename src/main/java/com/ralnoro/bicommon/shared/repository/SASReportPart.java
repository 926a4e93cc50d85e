/*
 * Holder for one extra piece of a report: a name, a file reference, the element that refers to it,
 * and an untyped data object. There are no setters, so the factory is the only way to set the
 * fields, and the no-arg constructor leaves all four null.
 */
package com.ralnoro.bicommon.shared.repository;

public class SASReportPart {
    private String name;
    private String fileReference;
    private Object reportPartData;
    private String referringElement;

    public SASReportPart() {
    }

    private SASReportPart(String name,
                          String fileReference,
                          String referringElement,
                          Object reportPartData) {
        super();
        this.name = name;
        this.fileReference = fileReference;
        this.referringElement = referringElement;
        this.reportPartData = reportPartData;
    }

    /**
     * The arguments run name, file reference, referring element, then data, which differs from the
     * order in which the fields are declared.
     */
    public static SASReportPart newSASReportPart(String name,
                                                 String fileReference,
                                                 String referringElement,
                                                 Object reportPartData) {
        return new SASReportPart(name, fileReference, referringElement, reportPartData);
    }

    public String getName() {
        return name;
    }

    public String getFileReference() {
        return fileReference;
    }

    public Object getReportPartData() {
        return reportPartData;
    }

    public String getReferringElement() {
        return referringElement;
    }
}
