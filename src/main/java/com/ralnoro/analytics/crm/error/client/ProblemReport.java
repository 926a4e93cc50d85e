package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Ordered list of MAProblem entries. The list may be replaced or shared with other reports, and
 * may be null after setProblemList(null).
 */
public class ProblemReport extends BaseDO {

    private static final long serialVersionUID = 2L;
    
    private List<MAProblem> _problemList = new ArrayList<MAProblem>();
	private boolean _showLabels = false;
	
    @Override
    public List<String> getFieldsToNotPersist() {
     	// Extends the inherited exclusion list so showLabels is not persisted; this relies on the
     	// superclass returning a modifiable list.
     	List <String> list = super.getFieldsToNotPersist();
     	list.addAll(fieldsToNotPersist);
     	return list;
    }    
    /**
     * Arrays.asList gives a fixed-size list; it is only read here.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(new String[]{"showLabels"});

	/**
     * Default constructor.
     */
    public ProblemReport() {        
    }
    
	/**
     * Constructor. Sets whether labels are shown.
     */
    public ProblemReport(boolean showLabels) {
        this._showLabels = showLabels;
    }    

    /**
     * Adds a problem to the report.
     * @param problem problem to add.
     */
    public void addProblem(MAProblem problem){
        if (_problemList == null){
            _problemList = new ArrayList<MAProblem>();
        }
        _problemList.add(problem);    
    }

    /**
     * Get all problems in the report.
     */
    public List<MAProblem> getProblemList(){
        return _problemList;
    }

    /**
     * Has any problems in the list
     */
    public boolean hasProblems()
    {
        return getProblemList() != null && getProblemList().size() > 0;
    }
    /**
     * Does nothing. DO NOT USE.
     */
    public void setProblemList() {
    }
    
    /**
     * Sets the problemList.
     */
    public void setProblemList(List <MAProblem> problemList) {
    	_problemList = problemList;
    }
    
    /** Returns the text of the problems, each on its own line prefixed with " - ".
     * @return text of all the problems
     */
    public String getProblemsText() {
    	
    	// Each problem message gets its own "\n - " line, so a non-empty result starts with a
    	// newline; with no problems it is empty.
    	String resultText = "";
    	if (hasProblems(this)){
			List<String> probMsgs = ErrorCodeHelper.getErrorMessage(this, true);
			for (String probMsg : probMsgs){
			  resultText+= "\n - "+probMsg;
			}       	
    	}

    	return resultText;
    }

    /**
     * Removes all problems in this list.
     *
     */
    public void clear() {
        // Throws NullPointerException if the list was set to null. Because copy and addAll can
        // share lists, this also empties any report sharing the list.
        _problemList.clear();
    }
    
    /**
     * Copy contents of other ProblemReport into this.
     */
     public void copy(ProblemReport other) {
 		if(other != null){
 			// Shares the other report's list rather than copying it; later changes to either
 			// report show in both.
 			_problemList = other.getProblemList();
 		}
 	}
     
     /**
      * Append other ProblemReport contents into this. only used within this class
      */
      private void addAll(ProblemReport other) {
  		if(other != null){
  			List<MAProblem> otherList = other.getProblemList();
  			if(otherList != null){
  	  			if(getProblemList() == null) {
  	  				// The empty side adopts the other list by reference, as copy does.
  	  				_problemList = otherList;
  	  			} else if (getProblemList() != otherList) {
  	  				// A list shared with the other report already holds its problems.
		  	  	  for (Iterator iter = otherList.iterator();iter.hasNext();) {
		  	  		this.addProblem((MAProblem)iter.next());
		  	  	  }  	  				
  	  			}
  			}
  		}
  	}
      
     
     /*
      * Static helper methods
      *   (For when passed object may be null)
      */
      
      /** Does ProblemReport have any problems?
       * YES -> (ProblemReport != null) && (ProblemList != null) && (ProblemList.size() > 0)
       * @param problemReport
       * @return
       */
 	public static boolean hasProblems(ProblemReport problemReport) {
 		return (problemReport != null)
 		  && (problemReport.getProblemList() != null)
 		  && problemReport.getProblemList().size() > 0;
 	}
 	
     /** Does ProblemReport NOT have any problems?
      * <p>YES -> (ProblemReport == null) || (ProblemList == null) || (ProblemList.size() == 0)
      * @param problemReport
      * @return
      */
 	public static boolean noProblems(ProblemReport problemReport) {
 		return (problemReport == null)
 		  || (problemReport.getProblemList() == null)
 		  || problemReport.getProblemList().size() == 0;
 	}   
 	
     /** (Equivalent to addProblem() method in this class, but null-safe)
      *  Add problem to problemReport. 
      *  <p>Help, will create a ProblemReport if one is missing.
      */
 	public static ProblemReport addProblem(MAProblem problem, ProblemReport problemReport) {
 		if(problem != null){
 			if(problemReport == null) {
 				problemReport = new ProblemReport();
 			}
 			problemReport.addProblem(problem);
 		}
 		return problemReport;
 	}   
 	
    /** (Equivalent to this.addAll() method in this class, but null-safe)
      *  Extract problems from newProblems. 
      *  Add these problems into existingProblems. 
      *  Also, return the report so client can be sure to get any new/recreated report.
      *  (N.b. one might want to call the method like this
      *  xyzProblemsRpt = pr.addAll(pr2, xyzProblemsRpt); )
      */
 	public static ProblemReport addAll(ProblemReport newProblems, ProblemReport existingProblems) throws ApplicationException {
 		if ((newProblems != null) && (newProblems != existingProblems)) {
 			if (existingProblems == null) {
 				// First one, just point out this way
 				existingProblems = newProblems;
 			} else {
 				// Extract from existing, copy into new. Handles nulls etc 
 				existingProblems.addAll(newProblems);
 			}
 		}
 		return existingProblems;
 	}   
 	
     /** Extract MAProblem from Exception & add into ProblemReport
      *  Also, return the report so client can be sure to get any new/recreated report.
      *  <p><b>Will create ProblemReport if param passed in is null.<b>
      *  <p>Uses the nested problem report of an ApplicationException when it has one. 
      */
 	public static ProblemReport addException(Throwable throwable, String entityId, 
 			String entityName, ProblemReport resultRpt) throws ApplicationException {			
 		
 		if (throwable instanceof ApplicationException) {
 			ApplicationException applicationException = (ApplicationException) throwable; 

 			// If ApplicationException has a problemReport, then add it
 			ProblemReport newProblemRpt = applicationException.getProblemReport();
 			if (newProblemRpt != null) {
 				// Nested problems replace the exception's own message in the report; the exception
 				// itself is not added.
 				resultRpt = ProblemReport.addAll(newProblemRpt, resultRpt);
 			} else {
 				MAProblem problem = new MAProblem(entityId, entityName, null, null, applicationException);
 				resultRpt = ProblemReport.addProblem(problem, resultRpt);
 			}
 		} else {
 			MAProblem problem = new MAProblem(entityId, entityName, null, null, throwable);
 			resultRpt = ProblemReport.addProblem(problem, resultRpt);
 		}
 		
 		return resultRpt;
 	}
	/**
	 * @return the showLabels
	 */
	public boolean getShowLabels() {
		return _showLabels;
	}

	
	/**
	 * @return isShowLabels
	 */
	public boolean isShowLabels() {
		return _showLabels;
	}

	/**
	 * @param showLabels the showLabels to set
	 */
	public void setShowLabels(boolean showLabels) {
		_showLabels = showLabels;
	}

	/**
	 * @param showLabels the showLabels to set
	 */
	public void setLabels(boolean showLabels) {
		_showLabels = showLabels;
	}	 	
    
    
	/**
	 * @param pr problem report to check
	 * @return true if any problem is not of type 'ignorableException'; false if the PR is null or has no problems
	 */
	public static boolean isContainsNonIgnorableProblem(ProblemReport pr) {
		if (pr == null) {
			return false;
		}
		if (!hasProblems(pr)) {
			return false;
		}
		// check every problem type; a single non-ignorable one makes the result true
		boolean hasABigProblem = false;
		for (MAProblem maProblem : pr.getProblemList()) {
			hasABigProblem = hasABigProblem | 
					(!MAProblem.TYPE_IGNORABLEEXCEPTION.equals(maProblem.getType()));
		}
		return hasABigProblem;
	}
	
	/**
	 * @param pr
	 * @return true if any of problems are error TYPES as opposed to warning TYPES
	 */
	public static boolean containsAnErrorType(ProblemReport pr) {
		if (pr == null) {
			return false;
		}
		if (!hasProblems(pr)) {
			return false;
		}
		for (MAProblem maProblem : pr.getProblemList()) {
			if (MAProblem.isErrorType(maProblem.getType())) {
				return true;
			}
		}
		return false;
	}	

	
	public boolean problemExists(ErrorCode ec)
	{
		boolean found = false;
		if (ec != null) {
			List<MAProblem> existingProblems = getProblemList();
    		// Throws NullPointerException if the list is null while ec is not.
    		for(MAProblem prob : existingProblems) {
    			if ((prob.getErrorCode() != null) && prob.getErrorCode().equals(ec)) {
    				found = true;
    				break;
    			}
    		}
		}
		return found;
	}

	// Removes every problem carrying the given error code, keeping the order of the rest.
	// Use carefully: other problems with the same error code are removed as well.
	public void removeProblems(ErrorCode ec)
	{
		if (ec != null) {
			// Builds a filtered copy and refills the same list, so the list identity is kept for
			// any report sharing it.
			List<MAProblem> tempList = new ArrayList<MAProblem>(getProblemList().size());
    		for(MAProblem prob : getProblemList()) {
    			if ( !((prob.getErrorCode() != null) && prob.getErrorCode().equals(ec)) )
    			{
    				tempList.add(prob);
    			}
    		}
    		
    		getProblemList().clear();
    		getProblemList().addAll(tempList);
		}
	}
	
	public ProblemReportVO toProblemReportVO(Locale locale, String header) {
		return toProblemReportVO(locale, header, true, true);
	}
	/** Converts this ProblemReport to a ProblemReportVO, using the passed Locale for the descriptive message and problem object details.
	 * @param locale
	 * @return
	 */
	public ProblemReportVO toProblemReportVO(Locale locale, String header, boolean includeErrors, boolean includeWarnings) {
		// Returns null rather than an empty VO, both for no problems and when filtering removes
		// all of them.
		if (noProblems(this)) {
			return null;
		}
		ProblemReportVO result = new ProblemReportVO();
		result.headerMessage = header;

		List<String> problems = new ArrayList<>();
		List<String> problemTypes = new ArrayList<>();
		// Messages and types are filled in parallel, so index counter pairs each message with its
		// type.
		ErrorCodeHelper.getMessagesAndTypes(problems, problemTypes, this, locale, true, false);

		List<MAProblemVO> problemList = new ArrayList<>(problems.size());
		result.problemList = problemList;
		int counter = 0;
		for (String problemMessage : problems) {
			String problemType = problemTypes.get(counter);
			// Every problem lands in at most one branch: errors when includeErrors, validation
			// warnings when includeWarnings.
			if (includeErrors && MAProblem.isErrorType(problemType)) {
				MAProblemVO problem = new MAProblemVO();
				problem.message = problemMessage;
				problemList.add(problem);
			} else if (includeWarnings && !MAProblem.isErrorType(problemType)) {
				MAProblemVO problem = new MAProblemVO();
				problem.message = problemMessage;
				problemList.add(problem);				
			}
			counter++;
		}
		if (result.problemList.isEmpty()) {
			return null;
		} else {
			updateHeaderMessage(result);
			return result;
		}
	}
	
      
    /**
     * As VO based clients have no access to the CIException class, they can not query it for exception metadata. This method
     * translates information from a CIException into the presentation layer. Note that for any Exception class other
     * than CIException, the method returns an object with only the header message set and no problems. Only the first level
     * of CIException nesting is translated.
     * 
     * @param t
     * @return
     */
    public static ProblemReportVO toProblemReportVO(Throwable t) {
        ProblemReportVO result = new ProblemReportVO();
        if (t instanceof CIException) {
            CIException e = (CIException) t;
            // With no problems, the localized message becomes the header; otherwise getMessage is
            // used and each problem is turned into text with String.valueOf.
            if ((null == e.getProblems()) || e.getProblems().isEmpty()) {
                result.headerMessage = e.getLocalizedMessage();

            } else {
                result.headerMessage = e.getMessage();
                List<?> problems = nonNullList(e.getProblems());
                result.problemList = new ArrayList<>(problems.size());
                for (Object o : problems) {
                    MAProblemVO pvo = new MAProblemVO();
                    pvo.message = String.valueOf(o);
                    result.problemList.add(pvo);
                    pvo.exceptionMetadata = e.getExceptionMetadata();
                }
            }
        } else {
            // Throws NullPointerException when t is null.
            result.headerMessage = t.getLocalizedMessage();
        }
        updateHeaderMessage(result);
        return result;
    }
    
    /**
     * This method is used to add problems from one vo to another, skipping problems whose message
     * is already present.
     * @param voWithProblems
     * @param voToAddProblemsTo
     */
    public static void addProblemsToVO(ProblemReportVO voWithProblems, ProblemReportVO voToAddProblemsTo) {
    	// Removes duplicates by message text only, among existing and new problems alike. Both VOs
    	// must have non-null problemList.
    	HashSet<String> existingMessages = new HashSet<>();
    	for (MAProblemVO existingProblem : voToAddProblemsTo.problemList) {
    		existingMessages.add(existingProblem.message);
    	}
    	for (MAProblemVO newProblem : voWithProblems.problemList) {
    		if (!existingMessages.contains(newProblem.message)) {
    			voToAddProblemsTo.problemList.add(newProblem);
    			existingMessages.add(newProblem.message);
    		}
    	}
        updateHeaderMessage(voToAddProblemsTo);
    }



    public static ProblemReportVO createProblemReportVO(MAProblemVO problemVO) {
        List<MAProblemVO> problemList = new ArrayList<>();
        problemList.add(problemVO);
        ProblemReportVO problemReportVO = new ProblemReportVO();
        problemReportVO.problemList = problemList;
        updateHeaderMessage(problemReportVO);
        return problemReportVO;
    }

    /**
     * Adds the heading message with a log file location reference if any of the
     * VO's MAProblems (messages and/or header) contain a log file reference.
     * 
     * @param prVO
     */
    public static void updateHeaderMessage(ProblemReportVO prVO) {
        if (prVO == null) {
            return;
        }
        List<String> messages = new ArrayList<>();

        if (prVO.problemList != null) {
            for (MAProblemVO problemVO : prVO.problemList) {
                if (problemVO.message != null) {
                    messages.add(problemVO.message);
                }
            }
        }

        prVO.headerMessage = getUpdatedHeader(prVO.headerMessage, messages, ErrorCode.PROBLEM_REPORT_WITH_LOG_LOCATION);
        
        // Set flag to show header whenever a log file reference exists as it will
        // provide users with information regarding which cluster node to access log file on.
        if (containsReferenceToLogFile(prVO.headerMessage)) {
        	// Only turns the flag off; a false flag is never turned back on here.
        	prVO.ignoreHeaderIfSingleProblem = false;
        }
    }

    /**
     * Adds the heading message with a log file location reference if any of the
     * messages or the provided header contain a log file reference.
     * 
     * @param header
     * @param messages
     * @param defaultError
     *            The error message to use if passed in header is null.
     * @return String-adjusted error message.
     */
    public static String getUpdatedHeader(String header, List<String> messages, ErrorCode defaultError) {
        String result = header;
        Locale locale = LocaleHolder.get();

        boolean addLogLocation = containsReferenceToLogFile(header);
        if (messages != null) {
            for (String message : messages) {
                if (containsReferenceToLogFile(message)) {
                    addLogLocation = true;
                    break;
                }
            }
        }

        if (addLogLocation) {
            String clusterNodeID = ClusterUtil.getClusterID();
            
            // If no header exists, just use the default error.
            if (header == null) {
                // With no header, the default error code is formatted with the cluster node id as
                // its single argument.
                result = ErrorCodeHelper.getErrorMessage(defaultError, new Object[] {clusterNodeID}, locale);

            } else {
                String problemReportHeader = ErrorCodeHelper.getErrorMessage(ErrorCode.PROBLEM_REPORT, locale);
                String genericError = ErrorCodeHelper.getErrorMessage(ErrorCode.GENERIC_ERROR, locale);

                // The standard headers are replaced by their log-location versions rather than
                // appended to.
                if (header.equals(problemReportHeader)) {
                    result = ErrorCodeHelper.getErrorMessage(ErrorCode.PROBLEM_REPORT_WITH_LOG_LOCATION, new Object[] {clusterNodeID}, locale);
                } else if (header.equals(genericError)) {
                    result = ErrorCodeHelper.getErrorMessage(ErrorCode.GENERIC_ERROR_WITH_LOG_LOCATION, new Object[] {clusterNodeID}, locale);
                } else if (!header.contains(clusterNodeID)) {
                    // Header already names the cluster node otherwise; only append the location when it does not
                    String logLocation = ErrorCodeHelper.getErrorMessage(ErrorCode.SEE_LOG_FILES_ON_NODE, new Object[] {clusterNodeID}, locale);

                    result = header + "\n\n" + logLocation;
                }
            }
        }
        return result;
    }

    /**
     * Determines whether or not the passed message contains a reference to a
     * log file, regardless of whether or not the message is placed in the
     * headerMessage or MAProblem objects.
     * 
     * @param message
     * @return true or false depending on if an expected entry is found in
     *         message
     */
    public static boolean containsReferenceToLogFile(String message) {
        if (message == null) {
            return false;
        }

        String logFile, logFiles, messageLowerCase;
        Locale locale = LocaleHolder.get();

        // Falls back to the JVM default locale so the lookup still works when no locale is held.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // Detection is a case-insensitive substring match on the localized words for log file and
        // log files in the current locale.
        if (locale != null && (ErrorCodeHelper.getErrorMessage(ErrorCode.LOG_FILE, locale) != null)) {
            logFile = ErrorCodeHelper.getErrorMessage(ErrorCode.LOG_FILE, locale).toLowerCase(locale);
            logFiles = ErrorCodeHelper.getErrorMessage(ErrorCode.LOG_FILES, locale).toLowerCase(locale);
            messageLowerCase = message.toLowerCase(locale);

            if (messageLowerCase.contains(logFile) || messageLowerCase.contains(logFiles)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Simple internal helper method to return a list that is not null. If the
     * list passed in is null, one is created. If it is not null, the same
     * reference is returned.
     * 
     * @param <T>
     *            generic type contained in the list
     * @param list
     * @return list (not null)
     */
    @NonNull
    private static <T> List<T> nonNullList(List<T> list) {
        if (null == list) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

	/**
	 * @param pr
	 * @return an indication of whether or not this PR contains this errorCode.  false if the PR is null, empty, or does not contain this errorCode.
	 */
	public static boolean isContainsErrorCode(ErrorCode errorCode, ProblemReport pr) {
		// A null error code is never matched, even against problems without one.
		if (pr == null || pr.getProblemList() ==  null || pr.getProblemList().size() < 1 || errorCode == null) {
			return false;
		}
		for (MAProblem maProblem : pr.getProblemList()) {
			if (errorCode.equals(maProblem.getErrorCode())) {
				return true;
			}
		}
		return false;
	}
    
}
