package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;
import java.util.List;

/**
 *
 * CalculatedItemConciseVO does not use any existing fields, but adds
 * fields specific to the Calculated Item.
 */
@SuppressWarnings("PMD.FieldNamingConventions")
public class CalculatedItemConciseVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private flag, not part of the public field set copied from the DO.
	 */
	boolean generateDynamicClass = false;
    public String id;
    public String name;
    public String description;
    public Date dateModified;
    public String whoModified;
    /**
     * Holds one of the CalculatedItemDO EXP_TYPE_* constants.
     */
    public int type;
    public String expression;
    public FolderVO category;
    public List<String> validSubjects;
}
