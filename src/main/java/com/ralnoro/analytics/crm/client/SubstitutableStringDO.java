package com.ralnoro.analytics.crm.client;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds raw text and replaces variable names with their values. The result and the marker ranges
 * are computed lazily.
 */
public class SubstitutableStringDO extends BaseDO {
    
    private static final long serialVersionUID = 1L;

    private static final int SUBST_BUFFER_SIZE = 1024;

    private Map<String, SubstVariableDO> _substitutionVars;
    private String _rawValue = "";
    private transient String _substitutedString;
    private Set<SubstMarkerDO> _markers = null;
    
    /**
     * list of field names that should not be persisted during updates
     */
    private static List<String> fieldsToNotPersist = 
        Arrays.asList(new String[] {"substitutionVars", 
                                    "substitutedString",
                                    "markers"});
    
    /**
     * Provides a list of field names that should not be persisted.
     * 
     * @return List of names of fields that must not be persisted.
     */
    public List<String> getFieldsToNotPersist() {
        // Adds this class's derived fields to the exclusion list from the superclass.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }
    
    /**
     * Default constructor.
     */
    public SubstitutableStringDO() {
        
    }
    
    public SubstitutableStringDO(String initialValue) {
        _rawValue = initialValue;
    }
    

    public void setSubstitutionVars(Map<String, SubstVariableDO> vars) {
        _substitutionVars = vars;
    }
    
    public Map<String, SubstVariableDO> getSubstitutionVars() {
        return _substitutionVars;
    }
    
    public void setRawValue(String value) {
        // Null is stored as empty so later regex and length calls never see null.
        if (null == value) {
            value = "";
        }
        _rawValue = value;
        
        // invalidate any precomputed values now
        _substitutedString = null;
        _markers = null;
    }
    
    public String getRawValue() {
        return _rawValue;
    }
    
    public void setMarkers(Set<SubstMarkerDO> markers) {
        _markers = markers;
    }
    
    public Set<SubstMarkerDO> getMarkers() {
        return _markers;
    }
    
    /**
     * Intentionally ignored, because the value is always derived from the raw value and the
     * variables.
     */
    public void setSubstitutedString(String value) {
        // do nothing
    }
    
    public String getSubstitutedString() {
        return _substitutedString;
    }
    
    public String toSubstitutedString() {
        if (null == _substitutedString) {
            createSubstitutedString();
        }
        return _substitutedString;
    }
    
    public void createSubstitutedString() {
        // With no variables, the raw value is returned unchanged and the existing markers are
        // kept.
        if ((null == _substitutionVars) || (_substitutionVars.isEmpty()) || (null == _rawValue)) {
            // no subst or raw is invalid, so just return raw
            _substitutedString = _rawValue;
            return;
        }
        _markers = new TreeSet<SubstMarkerDO>();
        
        // Don't call toSubstitutedString() in this method since it will probably only
        // be called from within that method and it will result in a redundant regex call.
        StringBuffer substEntry = new StringBuffer(SUBST_BUFFER_SIZE);
        substEntry.append('(');
        boolean isFirst = true;
        
        Set<Map.Entry<String, SubstVariableDO>> allVars = getSubstitutionVars().entrySet();
        for (Map.Entry<String, SubstVariableDO> entry : allVars) {
            if (isFirst) {
                isFirst = false;
            } else {
                substEntry.append('|');
            }

            // Keys are quoted so that each name matches as literal text.
            substEntry.append(Pattern.quote(entry.getKey()));
        }
        substEntry.append(')');
        StringBuffer rv = new StringBuffer(_rawValue);
        
        Pattern replPattern = Pattern.compile(substEntry.toString(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = replPattern.matcher(rv);
        
        while (matcher.find()) {         
            String key = matcher.group().toUpperCase();
            
            // Looked up by upper-case text, so only keys stored in upper case are ever replaced.
            SubstVariableDO value = _substitutionVars.get(key);
            if (null != value) {
                rv = rv.replace(matcher.start(), matcher.end(), value.getValue());
                
                // need to adjust the effective mark size by the diff between the
                // length of the subst value and the replacement key length
                int sizeDifference = value.getValue().length() - (matcher.end() - matcher.start());
                // The marker covers the inserted value. For example, replacing "ABC" at 5..8 with
                // a 5-character value gives the range 5..10.
                SubstMarkerDO marker = new SubstMarkerDO(matcher.start(), matcher.end() + sizeDifference);
                _markers.add(marker);
                
                // must restart processing for now since its offsets are computed against original rawvalue size
                matcher = replPattern.matcher(rv);
                
                // jump out past the replaced value string in the new stringbuffer so that we don't
                // risk replacing any keys inadvertently contained within the replacement value
                matcher.region(marker.getEnd(), rv.length());
            }
        }  

        _substitutedString = rv.toString();
    }
    
    /**
     * Builds a string that has '^' under each substituted range and spaces elsewhere.
     */
    public String buildMarkerString() {
        // Empty until createSubstitutedString has found at least one replacement.
        if ((null == _markers) || (_markers.isEmpty())) {
            return "";
        } else {
            // since there are markers, there should be characters
            Iterator<SubstMarkerDO> iter = _markers.iterator();
            SubstMarkerDO marker = iter.next();
            StringBuffer sb = new StringBuffer(SUBST_BUFFER_SIZE);
            
            // Relies on start order from the TreeSet. Overlapping markers would skip characters.
            for (int i = 0; (iter.hasNext()) || (i <= marker.getEnd()); i++) {
                if ((marker.getEnd() == i) && (iter.hasNext())) {
                    marker = iter.next();
                }
                if (i < marker.getStart()) {
                    sb.append(' ');
                } else if (i < marker.getEnd()) {
                    sb.append('^');
                }
            }
            return sb.toString();
        }
    }
}
