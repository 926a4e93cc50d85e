package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Utility class to facilitate testing of a campaign using the campaign tester.
 * This class allows for proper marshaling and de-marshaling of a returned
 * structure which contains information about the nodes visited during a test.
 *
 *
 */
public class TestCaseResultsDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	/**
	 * Order matters: the list is the visiting order of nodes, and getNext walks it from the
	 * current index.
	 */
	List<TestCaseNodeResultsDO> _executedNodePath = new ArrayList<TestCaseNodeResultsDO>();
	private String _resultsStatus = "unknown";
	private int _index = 0;
	private double _testDuration;

	private ProblemReport _problemReport;
	/**
	 * The cursor position is transient state and is kept out of persistence; getFieldsToNotPersist
	 * adds it to the base class list.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[] {"index"});

	@Override
	public List<String> getFieldsToNotPersist() {
		// The entry is added to the list the base class returns, so that list must accept
		// additions.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	//
	//Add nodes to the node list.
	//
	public void appendNode(final TestCaseNodeResultsDO node) {
		_executedNodePath.add(node);
	}
	
	//
	//Set the status of the first node together with the expired end date tip,
	//then put that node back at the head of the list.
	public void setFirstNodeStatus(final String status) {
		int nodeCount = _executedNodePath.size();
		if (nodeCount > 0) {
			// The tip text comes from the shared resource bundle and is looked up only when there
			// is at least one node.
			final ResourceHelper resources =  new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources");
			final String message = resources.getResource("campaignEndDateExpired.txt");
			TestCaseNodeResultsDO firstNode =_executedNodePath.get(0);
			firstNode.setNodeStatus(status);
			firstNode.setNodeStatusTip(message);
			// Removing from the head and adding it back there leaves the order unchanged, so a
			// list of A, B, C stays A, B, C.
			_executedNodePath.remove(0);
			_executedNodePath.add(0, firstNode);
		}
	}

	//
	//Set the status of the last node that was executed.
	//This method automatically performs the following sequence
	//	1.	Determine the size of the iterator
	//	2.	Get the last node
	//	3.	Set the status of that node
	//	4.	"update" the node by removing it from and adding it back to the list.
	//
	public void setLastNodeStatus(final String status) {
		int nodeCount = _executedNodePath.size();
		if (nodeCount > 0) {
			TestCaseNodeResultsDO lastNode = _executedNodePath.get(nodeCount-1);
			lastNode.setNodeStatus(status);
			// Removing and re-appending the last node leaves the order unchanged. With an empty
			// list the call does nothing.
			_executedNodePath.remove(nodeCount - 1);
			appendNode(lastNode);
		}
	}

	//
	//Get the next node in the list.
	//
	public TestCaseNodeResultsDO getNext() {
		int nodeCount = _executedNodePath.size();
		// Returns null once the cursor reaches the end. The index only moves forward here, so
		// setIndex(0) restarts the walk.
		if (_index < nodeCount) {
			// Post-increment: with index 0 this returns node 0 and leaves the index at 1.
			return _executedNodePath.get(_index++);
		} else {
			return null;
		}
	}

	//
	//Save the campaign results of the tested campaign.
	//
	public void setResultsStatus(String resultsStatus) {
		_resultsStatus = resultsStatus;
	}

	//
	//Get the current status.
	//
	public String getResultsStatus() {
		return _resultsStatus;
	}

	public void setExecutedNodePath(List executedNodePath) {
		// The list is stored as given, not copied, and it is unchecked, so elements that are not
		// TestCaseNodeResultsDO are not rejected here.
		_executedNodePath = executedNodePath;
	}

	public List<TestCaseNodeResultsDO> getExecutedNodePath() {
		return _executedNodePath;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public int getIndex() {
		return _index;
	}


	/**
	 * @return the testDuration
	 */
	public double getTestDuration() {
		return _testDuration;
	}


	/**
	 * @param testDuration the testDuration to set
	 */
	public void setTestDuration(double testDuration) {
		_testDuration = testDuration;
	}

	public static long getSerialVersionUID() {
		// Returns the same value as the serialVersionUID field.
		long serialVersionUID = 1L;
		return serialVersionUID;
	}

	/**
	 * These underscore accessors read and write the same fields as the plain getters and setters
	 * above.
	 */
	public List get_executedNodePath() {
		return _executedNodePath;
	}

	public void set_executedNodePath(List nodePath) {
		_executedNodePath = nodePath;
	}

	public int get_index() {
		return _index;
	}
	public void set_index(int _index) {
		this._index = _index;
	}
	public String get_resultsStatus() {
		return _resultsStatus;
	}
	public void set_resultsStatus(String status) {
		_resultsStatus = status;
	}
	public double get_testDuration() {
		return _testDuration;
	}
	public void set_testDuration(double duration) {
		_testDuration = duration;
	}

	
	/**
	 * Gets the problem report for these results. May be <code>null</code>
	 * if there are no active problems.
	 */
	public ProblemReport getProblemReport() {
		return _problemReport;
	}
	/**
	 * Sets the problem report for these results. Pass in <code>null</code>
	 * to clear any existing problems. This method has no knowledge of whether
	 * the results are dirty. It is only concerned with persisting the
	 * ProblemReport object.. If the problem report has changed then the caller
	 * will need to make any updates it requires with respect to setting itself to dirty.
	 */
	public void setProblemReport(ProblemReport problemReport) {
		_problemReport = problemReport;
	}
	/**
	 * Adds a problem to the problem report of these results. When a problem is added it is
	 * recommended that the addition be cascaded up to any containing members that have problem
	 * reports; this is to ensure that problem statistics such as the highest severity of problems
	 * are propagated to the parent object.
	 * @param problem never <code>null</code>
	 */
	public void addProblem(final MAProblem problem) {
		// ProblemReport.addProblem receives the current report, which may be null, and its result
		// replaces the stored report.
		setProblemReport(ProblemReport.addProblem(problem, getProblemReport()));
	}

	/**
	 * Converts a TestCaseResultsDO to TestCaseResultsVO.
	 * @param rootFolder
	 * @param name
	 * @return
	 */
	public TestCaseResultsVO toTestCaseResultsVO(String rootFolder, String name) {
		TestCaseResultsVO vo = new TestCaseResultsVO();
		Locale l = LocaleHolder.getLocale();
		List<TestCaseNodeResultsDO> nodePath =getExecutedNodePath();
		// A null path leaves vo.executedNodePath null rather than empty.
		if(nodePath!=null){
			vo.executedNodePath=new ArrayList<TestCaseNodeResultsVO>(nodePath.size());
			for(TestCaseNodeResultsDO test: nodePath){
				// Every node is converted with the same thread locale, read once above.
				vo.executedNodePath.add(test.toTestCaseNodeResultsVO(rootFolder,l));
			}
		}
		vo.resultsStatus=getResultsStatus();
		// The VO carries the current cursor position, even though index is not persisted.
		vo.index=getIndex();
		ProblemReport pr = getProblemReport();
		if(pr!=null){
			// The problem report heading is formatted with the test case name in the thread
			// locale.
			ResourceHelper resources = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", l);
			vo.problemReport=pr.toProblemReportVO(l, resources.getResource("TestCase.runTestProblems.fmt", new Object[] { name}));
		}
		return vo;
	}


}
