package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * AbstractMessageQueueManagerImportListener is an abstract listener class needed to handle
 * the import of an MessageQueueManager object.  This listener class requires a TypeInterface
 * for the specific type of MessageQueueManager object being handled.
 */
public abstract class AbstractMessageQueueManagerImportListener extends AbstractImportListener
{    
   /** 
    * This constructor assigns the TypeInterface for the MessageQueueManager object.
    * @param typeInterface the TypeInterface for the MessageQueueManager object.
    */
   public AbstractMessageQueueManagerImportListener(TransportableTypeInterface typeInterface) {
      super(typeInterface);
   }

    /**
     * Gets an interface that can validate the new name before a copy,
     * replace, or merge. If null is returned, no validation occurs. A name
     * validator may be used to ensure that duplicate names are not allowed.
     * 
     * @return an ImportNameValidatorInterface or null for no validation.
     */

    public ImportNameValidatorInterface getNameValidatorInterface()
    {
       // A new validator on each call, so names of imported managers are always checked and the
       // result is never null.
       return new MessageQueueManagerNameValidator();
    }
}
