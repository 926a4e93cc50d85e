package com.ralnoro.ci.services.common.plugins;

import java.io.Serializable;
import java.util.List;

/**
 *  Defines operations and targets that need to be handled by plugins
 */
public interface Command
   extends Serializable {

   /**
    * May be null only if an implementation allows it; CommandProcessorImpl rejects commands with
    * no session id.
    */
   public String getSessionId();

   /**
    *   An operation defines what kind of thing needs to be done,
    *   such as reading or writing.
    */
   public List<Operation> getOperations();

   /**
    * Names of the processors that have handled this command, in the order they ran.
    */
   public List<String> processedBy();

   public void processedBy(String plugin);

   public void addError(Error error);

   /**
    * True once an exception-flagged error has been added.
    */
   public Boolean failed();

   public List<Error> getErrors();

   /**
    * Builds an exception from the collected errors, or returns null when there are none.
    */
   public Exception failure();
}
