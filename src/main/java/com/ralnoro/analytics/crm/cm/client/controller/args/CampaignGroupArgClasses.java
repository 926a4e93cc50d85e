/*
 * Holds many request argument holders as static nested classes, with the outer class serving only
 * as a namespace and declaring no fields of its own. Static nesting lets Jackson construct each
 * holder without an enclosing instance, which a non-static inner class would need. Every nested
 * holder extends BaseArgs and skips unknown JSON keys, and most pair a campGrpId string with the
 * extra values one operation needs. Wrapper Boolean fields stay null when absent, so unboxing them
 * unchecked throws NullPointerException.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupExecutionRequestVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupVO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationGroupDataVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationSettingsVO;
import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.bctx.CINotificationVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

public class CampaignGroupArgClasses {
    /**
     * Carries a concise campaign group definition object and no campGrpId.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CampaignGroupDefinitionConciseVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public CampaignGroupDefinitionConciseVO definition;

    }

    /**
     * Group id plus an optional read-only flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdReadonlyArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        /**
         * Null, not false, when missing.
         */
        public Boolean readOnly;

    }

    /**
     * Group id plus a modified flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdIsmodifiedArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        /**
         * Null when absent.
         */
        public Boolean isModified;

    }

    /**
     * Just the group id; nothing else binds.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;

    }

    /**
     * Carries a campaign id rather than a group id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CampIdArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campId;

    }

    /**
     * Group id with a new name, a folder and a retain-codes flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdNameFolderRetainArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public String newName, folder;
        /**
         * Null when the key is absent.
         */
        public Boolean retainCodes;

    }

    /**
     * Carries a whole campaign group object and no separate campGrpId.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CampaignGroupVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public CampaignGroupVO campGrp;

    }

    /**
     * Group id plus one custom detail page.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdCDpageVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public CustomDetailPageVO detail;

    }

    /**
     * Group id plus a list of campaign id strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdCampIdsArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<String> campIds;

    }

    /**
     * Group id plus a list of type strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdTypesArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<String> types;

    }

    /**
     * Group id plus a list of access control entries.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdAccessControlVOsArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<AccessControlVO> acList;

    }

    /**
     * Group id plus a list of notification objects.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdNotifsVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<CINotificationVO> notes;

    }

    /**
     * Group id plus a single notification object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdNotifVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public CINotificationVO note;

    }

    /**
     * Group id plus one type string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdTypeArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public String type;

    }

    /**
     * Group id plus one campaign id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdCampIdArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public String campId;

    }

    /**
     * Group id plus a new method string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdMethodArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public String newMethod;

    }

    /**
     * Group id, an execution request, a break-locks flag and a horizon start date.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdExreqLocksHorizArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public CampaignGroupExecutionRequestVO campGrpExeRqVO;
        public Boolean breakLocks;
        /**
         * A JSON number here is read as epoch milliseconds.
         */
        public Date horizonStartDate;

    }

    /**
     * Same as the previous holder but without the break-locks flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdExreqHorizArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public CampaignGroupExecutionRequestVO campGrpExeRqVO;
        public Date horizonStartDate;

    }

    /**
     * Group id plus a horizon start date only.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdHorizArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public Date horizonStartDate;

    }

    /**
     * Group id, horizon start date and a refresh flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdHorizRefreshArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public Date horizonStartDate;
        public Boolean refreshOptData;

    }

    /**
     * Group id plus a list of schedule objects.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdCampSchedVOsArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<CampaignScheduleVO> schedules;

    }

    /**
     * Group id, member ids and a send-admin flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdCampIdsSendadminArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public List<String> memberIds;
        public Boolean sendAdmin;

    }

    /**
     * Group id, a center date and two type strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdDateTypesArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public Date centerPoint;
        public String intervalType, boundaryType;

    }

    /**
     * Group id plus an optimization settings object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdOptsettingsVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public OptimizationSettingsVO settings;

    }

    /**
     * Group id plus an optimization data object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class CgIdOptdataVOArgs extends BaseArgs {

        @JsonIgnore
        private static final long serialVersionUID = 1L;

        public String campGrpId;
        public OptimizationGroupDataVO data;

    }

}
