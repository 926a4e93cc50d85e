/*
 * PagesVO plus the same-as-editor flag and the required page ids set by setMandatoryPages.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

public class PageConfigVO extends PagesVO
{
    public boolean sameAsEditor;
    
    public List<String> requiredPageIds;}
