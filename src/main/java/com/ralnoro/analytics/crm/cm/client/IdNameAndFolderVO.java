/*
 * Plain value object carrying an id, a name and a folder, each null until set;
 * IdNameAndFolderDO.toVO fills it in.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 * Value object version of IdNameAndFolderDO.
 * @see IdNameAndFolderDO
 */
public class IdNameAndFolderVO extends BaseVO {

   private static final long serialVersionUID = 1L;

   public String id = null;
   public String name = null;
   public FolderVO folder = null;
}
