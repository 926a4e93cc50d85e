package com.ralnoro.metadata.logical.subscriber.group;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;

/**
  Export listener shared by the subscriber group
  transportable types.
 */
public class SubscriberGroupExportListener extends AbstractExportListener
{
  /**
    Creates a new SubscriberGroupExportListener instance.
   */
  public SubscriberGroupExportListener(TransportableTypeInterface type)
  {
    // The same listener class serves both the content and the event subscriber group types, so
    // nothing here may depend on which type is passed in.
    super(type);
  }
}
