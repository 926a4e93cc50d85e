package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;

/**
 * Handles the export of a SAS MessageQueueManager object. This is an
 * abstract listener class in order to handle the requirements of specific MessageQueueManager
 * objects such as JMS and MSMQ.
 */
abstract public class AbstractMessageQueueManagerExportListener extends AbstractExportListener
{

   /**
    * Creates a new AbstractMessageQueueManagerExportListener.
    * @param typeInterface the type interface for the MessageQueueManager
    */
   public AbstractMessageQueueManagerExportListener(TransportableTypeInterface typeInterface)
   {
      super(typeInterface);
   }

}
