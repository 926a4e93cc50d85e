/*
 * Serializable lockable value object carrying a sharing flag, share id, containing folder and
 * attachments flag.
 */
package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.ma.client.FolderVO;

public class SharableDefinitionVO extends LockableVO{
    private static final long serialVersionUID = 2L;
    public boolean shared;
    public String sharedId;
    public FolderVO folder;
    public boolean attachments;
}
