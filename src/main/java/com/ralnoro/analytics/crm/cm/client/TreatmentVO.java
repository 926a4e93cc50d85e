package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.List;

/**
 * This class represents a treatments information as is needed presently by the
 * client JSP's. It is used to transport info from DO to JSP and back to DO
 *
 */
public class TreatmentVO extends LockableVO {

    /**
     * Bump this whenever the public fields change, since instances are serialized between the data
     * object layer and the JSP client.
     */
    private static final long serialVersionUID = 2L;

    public TreatmentVO() {
        // Every treatment value object tags itself with this type string, so code that switches on
        // objectType can tell it from other lockable objects.
        objectType = "treatment";
    }

    /**
     * -- The treatments code provided by end users
     */
    public String code;

    /**
     * The treatments parent folder - provides linkage information
     */
    public FolderVO folder;

    /**
     * A reference to the metadata objects represented in DO terms
     */
    public LinkVO reference;

    /**
     * The treatment's image (optional)
     */
    public ImageVO image;

    public String promptLoaderId;

    public PromptsGroupVO prompts;

    /**
     * The prompts in builder format
     */
    public RootGroupVO builderPrompts;

    /**
     * Indicates if a dynamic custom detail destination output table exists
     * implying that the "Details" button cannot be disabled / lauched in read
     * only mode.
     */
    public boolean hasDynamicCustomDetails;

    /**
     * The treatments current version (value provided by the server) Used as an
     * indicator that the user has read the current version.
     */
    public long realVersion;

    /**
     * The surrogate key returned by the server
     */
    public String surrogateKeyNbr;

    /**
     * The treatments start date
     */
    public LocalDateTimeDTO startDate;

    /**
     * The treatments end date
     */
    public LocalDateTimeDTO endDate;

    /**
     * For SAS_ID based channels this represents the deployment related treatment
     * table's auditKey hash.
     */
    public String treatmentTrackingCodeHashValue;

    /**
     * Indicates if the flow has been staged including the template goal nodes
     */
    public boolean staged;

    /**
     * Indicates if the template goal nodes have attachments
     */
    public boolean attachments;

    /**
     * Together with contactRules this is a plain transport field; nothing in this class sets or
     * checks either one.
     */
    public boolean eligible;
    public List<ContactRuleVO> contactRules;
}
