/*
 * Collects problems under a header message that starts empty; the problem list stays null until
 * the first addProblem call or a direct set.
 */
package com.ralnoro.analytics.mo.model.error;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An object for storing a list of problems.
 */
public class ProblemReport implements Serializable {
    public static final long serialVersionUID = 1L;

    private String headerMessage = "";
    private List<Problem> problemList;

    public String getHeaderMessage() {
        return headerMessage;
    }

    public void setHeaderMessage(String headerMessage) {
        this.headerMessage = headerMessage;
    }

    public boolean containsProblems() {
        // A null list and an empty one both count as having no problems.
        return ((problemList != null) && !(problemList.isEmpty()));
    }

    public List<Problem> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<Problem> problemList) {
        this.problemList = problemList;
    }

    public void addProblem(Problem problem) {

        // Creates the list on first use, since the field may still be null here.
        if (problemList == null) {
            problemList = new ArrayList<Problem>();
        }

        problemList.add(problem);

    }
}
