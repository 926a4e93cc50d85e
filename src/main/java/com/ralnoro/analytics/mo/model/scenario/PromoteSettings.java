/*
 * Carries the settings for promoting a scenario: the library that receives the promoted solution,
 * and whether an email notification goes out and to which user group. Each method only stores or
 * returns a reference, with no checks.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.user.UserGroup;

import java.io.Serializable;

/**
 * The settings used when promoting a scenario.
 * 
 */
public class PromoteSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private SASLibraryDO promotedSolutionLibrary;
    /**
     * Starts false, and the user group below starts null; setting one never changes the other, so
     * the group can be set while sending stays off.
     */
    private boolean sendEmailNotification;
    private UserGroup emailNotifictionUserGroup;
    
    public PromoteSettings() {
        
    }

    public UserGroup getEmailNotifictionUserGroup() {
        return emailNotifictionUserGroup;
    }

    public SASLibraryDO getPromotedSolutionLibrary() {
        return promotedSolutionLibrary;
    }

    public boolean isSendEmailNotification() {
        return sendEmailNotification;
    }

    public void setEmailNotifictionUserGroup(UserGroup notifictionUserGroup) {
        this.emailNotifictionUserGroup = notifictionUserGroup;
    }

    public void setPromotedSolutionLibrary(SASLibraryDO promotedSolutionLibrary) {
        this.promotedSolutionLibrary = promotedSolutionLibrary;
    }

    public void setSendEmailNotification(boolean sendEmailNotification) {
        this.sendEmailNotification = sendEmailNotification;
    }
}
