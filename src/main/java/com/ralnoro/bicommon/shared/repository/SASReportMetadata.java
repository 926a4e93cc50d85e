/*
 * Carries a report's name, creator, modifier, description, GUID and keywords between repository
 * entries and callers. It is read from an entry with buildSASReportMetadataFromEntryInterface and
 * pushed back with updateMetadataOntoReportEntry, which writes only the description and keywords.
 * The author getter and setter are aliases for modifiedBy, so author and modifier cannot differ.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class defines the metadata that will be persisted with the report.
 */
public class SASReportMetadata implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String createdBy;
    private String modifiedBy;
    private String description;
    private String guid;
    private List<String> keywords;

    public SASReportMetadata() {

    }

    /**
     * Stores the author as modifiedBy; createdBy, keywords and guid stay null.
     */
    public SASReportMetadata(String aName, String aAuthor, String aDescription) {
        this.name = aName;
        this.modifiedBy = aAuthor;
        this.description = aDescription;
    }

    public SASReportMetadata(String aName, String aCreatedBy, String aModifiedBy, String aDescription, List<String> keywords) {
        this.name = aName;
        this.createdBy = aCreatedBy;
        this.modifiedBy = aModifiedBy;
        this.description = aDescription;
        // The keyword list is stored as given, not copied.
        this.keywords = keywords;
    }

    public static SASReportMetadata buildSASReportMetadataWithNameAuthorDescription(String aName, String aAuthor, String aDescription) {
        return new SASReportMetadata(aName, aAuthor, aDescription);
    }

    public static SASReportMetadata buildSASReportMetadata(String aName, String aCreatedBy, String aModifiedBy, String aDescription, List<String> aKeywords) {
        return new SASReportMetadata(aName, aCreatedBy, aModifiedBy, aDescription, aKeywords);
    }

    // Standard getters for fields below//
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads modifiedBy; there is no separate author field.
     */
    public String getAuthor() {
        return this.modifiedBy;
    }

    public void setAuthor(String author) {
        this.modifiedBy = author;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Called with the entry being saved. A null field here means the entry keeps what it already
     * has.
     */
    protected void updateMetadataOntoReportEntry(EntryInterface reportEntry) throws RepositoryException {

        if (this.description != null) {
            reportEntry.setAttribute("description", this.getDescription());
        } else {
            // Write back the entry's existing description
            reportEntry.setAttribute("description", reportEntry.getAttribute("description"));
        }

        // Null keywords leave the entry's keywords untouched. An empty list is not null, however,
        // so it is still passed to setAttribute.
        if (this.keywords != null) {
            reportEntry.setAttribute("keywords", this.getKeywords());
        }
    }

    public static SASReportMetadata buildSASReportMetadataFromEntryInterface(EntryInterface anEntryInterface, SessionContextInterface aSessionContextInterface)
            throws RemoteException, ServiceException, RepositoryException {

        SASReportMetadata sasReportMetadata = new SASReportMetadata();

        // A null entry yields metadata with every field null rather than an error.
        if (anEntryInterface != null) {

            sasReportMetadata.setName(anEntryInterface.getName());
            // The attribute keys are used exactly as written, with their spaces and capitals, and
            // each value is cast to String.
            sasReportMetadata.setCreatedBy((String) anEntryInterface.getAttribute("Created By"));
            sasReportMetadata.setModifiedBy((String) anEntryInterface.getAttribute("Modified By"));
            sasReportMetadata.setDescription((String) anEntryInterface.getAttribute("description"));
            ReportReposHelper reportReposHelper = new ReportReposHelper(aSessionContextInterface);
            // The GUID comes from a helper built on the given session context, so a session is
            // needed whenever the entry is non-null.
            sasReportMetadata.setGuid(reportReposHelper.getGUID(anEntryInterface, true));

            // Copies the raw iterator into a typed list, casting each element to String; a
            // non-String keyword fails with ClassCastException.
            Iterator keywordIter = anEntryInterface.getKeywords();
            List<String> keywordList = new ArrayList<String>();
            while (keywordIter.hasNext()) {
                String keyword = (String) keywordIter.next();
                keywordList.add(keyword);
            }
            sasReportMetadata.setKeywords(keywordList);

            reportReposHelper = null;
        }

        return sasReportMetadata;
    }

}
