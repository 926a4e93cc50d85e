package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.StagedTreatmentCriteriaVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A holder for the treatment request types. Each nested class is static, so it can be bound
 * without an outer instance.
 */
public class TreatmentArgsClasses {
    /**
     * The request body carrying treatment; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentCampaignSetVOArgs extends BaseArgs {

        /**
         * Each nested class keeps its own version value; changing it breaks reading older
         * serialized instances.
         */
        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * Null when absent; bound as a TreatmentCampaignSetVO.
         */
        public TreatmentCampaignSetVO treatment;
    }

    /**
     * The request body carrying folder, newName, treatment; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentCampaignSetVONameFolderArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * Uses the key newName; a body sending name leaves it null, since unknown keys are
         * skipped.
         */
        public String folder;
        public String newName;
        public TreatmentCampaignSetVO treatment;
    }

    /**
     * The request body carrying criteria; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentCriteriaVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * Null when the body omits criteria.
         */
        public StagedTreatmentCriteriaVO criteria;
    }

    /**
     * The request body carrying id; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentIdArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * The key is id; a differently named key is skipped and id stays null.
         */
        public String id;
    }

    /**
     * The request body carrying id, newName, oldName; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentIdOldNewNamesArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * id, newName and oldName bind independently and may each be null.
         */
        public String id;
        public String newName;
        public String oldName;
    }

    /**
     * The request body carrying id, readOnly; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentIdReadonlyArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String id;
        /**
         * Primitive, so omitting readOnly binds as false.
         */
        public boolean readOnly;
    }

    /**
     * The request body carrying includeExpired, includeHidden; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentIncludeArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        /**
         * Both flags default to false, so each is set only by an explicit true.
         */
        public boolean includeExpired;
        public boolean includeHidden;
    }

    /**
     * The request body carrying treatment; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public TreatmentVO treatment;
    }

    /**
     * The request body carrying folder, newTreatmentName, retainCodes, treatment; unknown JSON properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class TreatmentVONameFolderRetain extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String folder;
        /**
         * Uses newTreatmentName, not newName as in TreatmentCampaignSetVONameFolderArgs.
         */
        public String newTreatmentName;
        /**
         * Boxed, unlike the other flags: an absent key leaves it null, and unboxing that null
         * throws NullPointerException.
         */
        public Boolean retainCodes;
        public TreatmentVO treatment;
    }
}
