/*
 * Flat public-field listing entry for a seed list, filled by SeedListConciseDO.toConciseVO.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;

public class SeedListConciseVO extends BaseVO{

    public String id;
    public String name;
    public String description;
    /**
     * Null unless toConciseVO got both a root folder path and a folder.
     */
    public FolderVO folder;

    public Date dateModified;
    public String whoModified;
    public Object icon;
    public boolean attachments;



}
