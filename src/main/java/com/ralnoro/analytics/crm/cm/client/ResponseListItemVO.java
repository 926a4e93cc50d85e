package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

/**
 * Transfer form of a response list item. addToDiagram carries the item's selected flag.
 */
public class ResponseListItemVO extends LockableVO {
    /**
     * Response code.
     */
    public String responseCode;
    /**
     * Addtodiagram for response.
     */
    public boolean addToDiagram;
    /**
     * Expected count for response.
     */
    public long expectedCount;
    /**
     * Expected response rate.
     */
    public Integer expectedResponseRate;
    /**
     * Response type.
     */
    public String responseType;
    /**
     * Channel code list.
     */
    public List<ResponseChannelCodeVO> channelCodeList;
    /**
     * The folder holding this response.
     */
    public FolderVO folder;

    /**
     * Default constructor for ResponseListItemVO.
     */
    public ResponseListItemVO() {
        super();
        // Tags the object so receivers can tell which kind of VO it is.
        objectType = "response";
    }

}
