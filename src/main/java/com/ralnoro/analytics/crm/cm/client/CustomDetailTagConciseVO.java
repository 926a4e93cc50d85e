/*
 * Concise tag value object that carries an integer data type, an availability list and an
 * attachments flag. Its constructor fixes objectType.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;

import java.util.List;

public class CustomDetailTagConciseVO extends LockableVO
{
  private static final long serialVersionUID = 3L;
  public int dataType;
  public List available;
  public boolean attachments;

  public CustomDetailTagConciseVO()
  {
    objectType = "fieldInfoTag";
  }
}
