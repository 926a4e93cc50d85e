package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * VO for Self-Learner Custom Detail Tag.
 *
 */
public class SelfLearnerCustomDetailTagInfoVO extends BaseVO {

    /**
     * Public fields with no accessors; dataType mirrors the int type of the DO, and available is a
     * raw List.
     */
    private static final long serialVersionUID = 1L;
    // Custom detail tag name.
    public String id;
    // Custom detail tag label
    public String name;
    // Description.
    public String description;
    // Custom detail tag data type ( int )
    public int dataType;
    // List of action IDs
    public List available;
    // True if this Custom Detail Tag has attachments.
    public boolean attachments;
    // Level ( InteractionLevel - Subject - Sender )
    public String level;
}
