package com.ralnoro.metadata.logical.security.act;

/**
 * A utility to support creating Acts by templates. 
 * 
 */
public class ActUtil {

    /**
     * A template used to populate an AccessControlTemplate object.
     */
    public static final String ACT_DEPENDENCIES_TEMPLATE = "<AccessControlTemplate><AccessControlItems/></AccessControlTemplate>";

    /**
     * A template used to extract the data pertinent for a package export.
     */
    public static final String ACT_EXTRACTION_TEMPLATE =
            "<Template Type=\"ACT\" >" +
                    "<AccessControlTemplate>" +
                    "<AccessControlItems>" +
                    "<AccessControlTemplate TemplateExpand=\"connect\" ConnectionAction=\"F\"/>" +
                    "<AccessControlEntry TemplateExpand=\"yes\">" +
                    "<Permissions>" +
                    "<Permission/>" +
                    "</Permissions>" +
                    "</AccessControlEntry>" +
                    "</AccessControlItems>" +
                    "</AccessControlTemplate>" +
                    "</Template>";
}
