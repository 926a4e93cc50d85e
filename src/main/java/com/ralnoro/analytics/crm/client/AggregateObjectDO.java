package com.ralnoro.analytics.crm.client;

import java.util.Date;
import java.util.List;

/************************************************************************/
/**
 * AggregateObjectDO.java
 *
 * Wrapper DO representing any object (like campaigns or campaign definitions) that will travel to and
 * from the client as a collection of business tier DataObjects. This construct
 * is necessary to deal with the per-row version/lock ability that gives the
 * resource manager good handles on locking granularity. The represented object
 * may well be made up of several rows of information, like System settings and
 * all of its localization.
 *
 *
 */
public class AggregateObjectDO<T extends LockableDO> extends BaseDO
{
  private static final long serialVersionUID = 1L;

  /**
   * Each element carries its own version and lock state. The setter stores the given list
   * reference as is, so the caller and this object share one list.
   */
  private List<T> _bcDataObjects;
  /**
   * This is not derived from the rows. It holds only what the last setter call supplied and is
   * null until set.
   */
  private Date _lastModifiedDate;

  public void setBcDataObjects(List<T> newDataObjects)
  {
    _bcDataObjects = newDataObjects;
  }

  public List<T> getBcDataObjects()
  {
    return _bcDataObjects;
  }

  /**
   * Sets the last modified date.
   * @param newDate The last modified date.
   */
  public void setLastModifiedDate(Date newDate)
  {
    _lastModifiedDate = newDate;
  }
  
  /**
   * Returns the last modified date.
   * @return The last modified date.
   */
  public Date getLastModifiedDate()
  {
    return _lastModifiedDate;
  }
  
  

}
