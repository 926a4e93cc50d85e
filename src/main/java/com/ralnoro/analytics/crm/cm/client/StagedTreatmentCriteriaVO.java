package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;

import java.util.List;

/**
 * VO for minimal Treatment, Channel, and Subject information.  It is expected that more
 * data will be sent up nd cached on the client side once we find out what steps in the Edit wizard
 * will require which additional data elements that will be used by client logic.
 * Note that Treatments and Channels are split such
 * that multiple levels of hierarchy used in API calls are compressable for transmission down to the client.
 *
 */
public class StagedTreatmentCriteriaVO extends BaseVO {
    /// serializable ID.
    private static final long serialVersionUID = 1L;

    /// subjectAndPermissions
    public SubjectVO subject;
    /// channels with channel level information and permissions
    public List<ChannelDefinitionVO> channels;
    /// treatments at various level in hierarchy
    public List<TreatmentConciseVO> treatments;
}
