package com.ralnoro.ci.services.common.plugins;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of String errors and exceptions as the output from
 * {@link ResultOperation} execution.
 */
public class Result
   implements Serializable {

   private static final long serialVersionUID = 1L;

   private List<String> errors = new ArrayList<String>();
   private List<String> exceptions = new ArrayList<String>();

   /**
    * Constructs an empty list for errors and exceptions
    * The errors defaults to the empty list
    * unless a List is provided.
    * The No-argument form allows errors to be added subsequently.
    */
   public Result() {
      // empty constructor
   }

   /**
    * A null list keeps the default empty list, so the getters never return null for lists built
    * here. A list that is passed in is used directly, not copied.
    */
   public Result(List<String> exceptionList, List<String> errList) {
      this.errors = (errList == null? this.errors : errList);
      this.exceptions = (exceptionList == null? this.exceptions : exceptionList);
   }

   /**
    * Call this method to quickly determine if there are exceptions.
    * 
    * @return true if this result is representative of an exception occurring.
    */
   public boolean hasExceptions() {
      // Only exceptions count; a result with errors alone reports false here.
      return ((this.exceptions != null && this.exceptions.size() > 0)?true : false);
   }
   public void addException(String ex) {
      this.exceptions.add(ex);
   }
   public List<String> getExceptions() {
      return this.exceptions;
   }

   public void addError( String err) {
      this.errors.add(err);
   }
   public Boolean hasErrors() {
      return (this.errors.isEmpty()?false : true);
   }
   public List<String> getErrors() {
      return this.errors;
   }

}
