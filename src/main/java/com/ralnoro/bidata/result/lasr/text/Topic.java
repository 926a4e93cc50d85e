/*
 * Holds one LASR text topic: its id, its name, a weight and counts of mentions by sentiment. One
 * constructor takes positive, negative and neutral counts and stores their sum as the total; the
 * other takes the total directly and sets every sentiment count to zero. Weight is the only field
 * that can change, through normalize. Topics order by total count ascending, then by name.
 */
package com.ralnoro.bidata.result.lasr.text;

import com.ralnoro.bidata.util.NormalizationUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This represents a LASR text topic.
 * 
 *
 */
public class Topic implements Comparable<Topic>
{
    private final int id;
    private final String originalName;
    /**
     * Derived from the given name by sortTermNames; TextConstants.getTopicId matches requested
     * topic names against this value.
     */
    private final String name;
    
    private double weight;
    
    private final long positiveCount;
    private final long negativeCount;
    private final long neutralCount;
    private final long totalCount;
    
    /**
     * Construct a topic from data retrieved originally from LASR
     * @param id
     * @param name
     * @param weight
     * @param positiveCount
     * @param negativeCount
     * @param neutralCount
     */
    public Topic(int id, String name, double weight, long positiveCount, long negativeCount, long neutralCount) {
        this.id = id;
        this.originalName = name;
        this.name = sortTermNames(name);
        this.weight = weight;
        this.positiveCount = positiveCount;
        this.negativeCount = negativeCount;
        this.neutralCount = neutralCount;
        
        // Sum of the three counts, so 5 positive, 2 negative and 3 neutral give 10.
        this.totalCount = positiveCount + negativeCount + neutralCount;
    }
    
    /**
     * Construct a topic from data retrieved originally from LASR
     * @param id
     * @param name
     * @param weight
     * @param totalCount -- Total number of times the topic was mentioned.
     */
    public Topic(int id, String name, double weight, long totalCount) {
        this.id = id;
        this.originalName = name;
        this.name = sortTermNames(name);
        this.weight = weight;
        this.positiveCount = 0;
        this.negativeCount = 0;
        this.neutralCount = 0;
        
        this.totalCount = totalCount;
    }
    
    public double getWeight()
    {
        return weight;
    }

    /**
     * Replaces the weight with NormalizationUtil.normalizeValue of it over min, max and epsilon; a
     * second call works on the already normalized value.
     */
    public void normalize(double min, double max, double epsilon) {
        weight = NormalizationUtil.normalizeValue(weight, min, max, epsilon);
    }
    
    public int getId()
    {
        return id;
    }

    public String getOriginalName()
    {
        return originalName;
    }
    
    public String getName()
    {
        return name;
    }

    public long getPositiveCount()
    {
        return positiveCount;
    }

    public long getNegativeCount()
    {
        return negativeCount;
    }

    public long getNeutralCount()
    {
        return neutralCount;
    }
    
    public long getTotalCount()
    {
        return totalCount;
    }

    @Override
    public int compareTo(Topic o)
    {
        // Comparing with < and > instead of subtracting avoids long overflow; equal totals fall
        // back to the name, so a sort gives ascending total, then alphabetical name.
        if (totalCount < o.totalCount) {
            return -1;
        }
        if (totalCount > o.totalCount) {
            return 1;
        }
        return name.compareTo(o.name);
    }

    @Override
    public String toString()
    {
        // super.toString() appends the class name and hash code from Object.
        return "Topic [id=" + id + ", originalName=" + originalName + ", name=" + name + ", weight=" + weight
                + ", positiveCount=" + positiveCount + ", negativeCount=" + negativeCount + ", neutralCount="
                + neutralCount + ", totalCount=" + totalCount + ", " + super.toString() + "]";
    }

    private String sortTermNames(String name) {
        boolean sortTermsInTopic = false;
        // While the local flag is false the name passes through unchanged, so name equals
        // originalName.
        if (sortTermsInTopic == false) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        // Otherwise the name is split on commas, each term trimmed, sorted and rejoined with ", ",
        // so "b, a,c" becomes "a, b, c".
        String[] termsArray = name.split(",");
        for (int i=0; i<termsArray.length; i++) {
            termsArray[i] = termsArray[i].trim();
        }
        List<String> termsList = Arrays.asList(termsArray);
        Collections.sort(termsList);
        for (String term : termsList) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(term);
        }
        return sb.toString();
    }
    
}
