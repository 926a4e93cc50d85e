package com.ralnoro.ci.services.common.plugins;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *  Implements a command
 */
public class CommandImpl
   implements Command {

   private static Logger logger = Logger.getLogger(CommandImpl.class);

   private static final long serialVersionUID = 1L;

   private final List<Operation> operations;
   private String sessionId;
   private final List<Error> errors;
   private final List<String> processedBy;
   /**
    * Set by the first exception-flagged error and never reset.
    */
   private boolean failed = false;

   public CommandImpl(String sessId, Operation op) {
      this(sessId);
      this.operations.add(op);
   }
   public CommandImpl(String sessId) {
      this.operations = new ArrayList<Operation>();
      this.errors = new ArrayList<Error>();
      this.processedBy = new ArrayList<String>();

      // determine if session is passed in or found from context
      try {
          // A null argument falls back to the session of the current ServiceContext; if there is
          // no context, the exception is logged and sessionId stays null.
          this.sessionId = (sessId == null)?ServiceContext.get().getSessionId() : sessId;
      } catch (Exception e) {
          logger.error(e.getMessage(), e);
      }

      // if no session id found at this point throw exception
      if (this.sessionId == null) {
          // Construction fails without a session, so any instance that is built always has a
          // non-null sessionId.
          ServicesException.logAndThrow(Errors.noActiveSession());
      }
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#addError(com.ralnoro.ci.services.common.plugins.Error)
    */
   @Override
public void addError(Error error) {
      if (error != null) {
         // Exception errors go to the front of the list, so failure() uses the most recent
         // exception as its headline. Plain errors are appended.
         if (error.isException) {
            this.failed = true;
            List<Error> tmpErrs = new ArrayList<Error>();
            tmpErrs.add(error);
            tmpErrs.addAll(errors);
            // Only the swap is locked; the copy above and plain adds read or change errors without
            // the lock.
            synchronized (errors) {
               errors.clear();
               errors.addAll(tmpErrs);
            }
         } else {
            this.errors.add(error);
         }
      }
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#processedBy()
    */
   @Override
public List<String> processedBy() {
      // The live list is returned, so callers see, and can change, the internal state.
      return this.processedBy;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#getOperations()
    */
   @Override
public List<Operation> getOperations() {
      return this.operations;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#getSessionId()
    */
   @Override
   public String getSessionId() {
      return this.sessionId;
   }

   /**
    * Adds an operation into the list
    * @param op
    */
   public void addOperation(Operation op){
	   this.operations.add(op);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#processedBy(java.lang.String)
    */
   @Override
   public void processedBy(String pluginName) {
      this.processedBy.add(pluginName);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#failed()
    */
   @Override
   public Boolean failed() {
      return this.failed;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#getErrors()
    */
   @Override
   public List<Error> getErrors() {
      return this.errors;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.Command#failure()
    */
   @Override
   public CIException failure() {
      // use the first Error msg as the top level error and
      // the rest as details.
      if (this.errors != null && !this.errors.isEmpty()) {
         // A single error becomes the message with no details.
         if (this.errors.size() == 1) {
            return new CIException(this.errors.get(0).errorMessage);
         } else {
            String hdr = this.errors.get(0).errorMessage;
            // The headline stays in the stored list; only the rest are passed as details.
            return new CIException(hdr, this.errors.subList(1, this.errors.size()).toArray());
         }
      }
      return null;
   }

   /**
    * Create a String representation of Command model.
    * Note that this may not be the best image in the event of multiple threads
    * all modifying this object.
    * We want to be sure that we dont die instead trying to synchronize things.
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();

      // Any exception leaves a partial string rather than failing logging.
      try {

         sb.append("CI Plugin Command {").append('\n');
         sb.append("  Operations{").append('\n');
         for (Operation op : this.operations) {
            sb.append("    ");
            sb.append("opClass=").append(op.getClass().getSimpleName()).append(' ');
            sb.append("opType=").append(op.getOperationType()).append(' ');
            sb.append("targetType=").append(op.getTargetType()).append('\n');
         }
         sb.append("  }").append('\n');
         sb.append("  Errors{").append('\n');
         for (Error error : this.errors) {
            sb.append("    ");
            sb.append("pluginName=").append(error.pluginName).append(' ');
            sb.append("failingOp=").append(error.failingOperation).append(' ');
            sb.append("errorMsg=").append(error.errorMessage).append('\n');
         }
         sb.append("  }").append('\n');
         sb.append("  ProcessedBy{").append('\n');
         for (String plugin : this.processedBy) {
            sb.append("    ");
            sb.append("plugin=").append(plugin).append('\n');
         }
         sb.append("  }").append('\n');
         sb.append('}').append('\n');

      } catch (Exception ignore) {
      }

      return sb.toString();
   }

}
