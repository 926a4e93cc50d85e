package com.ralnoro.ci.services.common.error;

import flex.messaging.MessageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.flex.core.ExceptionTranslator;

/**
 * Translates a CIException into a Flex MessageException that can be
 * consumed by a Flex UI. 
 */
public class CIExceptionTranslator implements ExceptionTranslator {
    /**
     * Flex clients use this code to recognise CI errors.
     */
    private final String CI_ERROR_CODE = "CIException";
    private final String EXT_DATA_PROBLEMS = "problems";

    /**
     * Returns true if the clazz passed in equals or is a subclass of
     * CIException
     */
    public boolean handles(Class<?> clazz) {
        return CIException.class.isAssignableFrom(clazz);
    }

    /**
     * Translates the CIException into a MessageException. Stores the
     * CIException's problems as strings in the MessageException's ExtendedData
     * and the original CIException as its root cause.
     */
    public MessageException translate(Throwable throwable) {
        CIException cie = (CIException)throwable;
        MessageException me = new MessageException();
        
        // Never null, because getProblems creates an empty list on demand.
        List<Object> problems = cie.getProblems();
        if (problems != null && problems.isEmpty() == false) {
            Map<String,List<String>> extData = new HashMap<String,List<String>>();
            // Problems reach Flex as strings under the "problems" key; the extended data is only
            // set when there is at least one problem.
            extData.put(EXT_DATA_PROBLEMS, convertProblemsToStrings(problems));
            me.setExtendedData(extData);
        }
        me.setCode(CI_ERROR_CODE);
        // getMessage here, not getLocalizedMessage, so subclasses overriding only the localized
        // form are not reflected.
        me.setMessage(cie.getMessage());
        me.setRootCause(cie);
        
        return me;
    }

    private List<String> convertProblemsToStrings(List<Object> problems) {
        List<String> stringProblems = new ArrayList<String>();
        Iterator<Object> iter = problems.iterator();
        while(iter.hasNext()){
            // A null problem throws NullPointerException.
            stringProblems.add(iter.next().toString());
        }
        return stringProblems;
    }

}
