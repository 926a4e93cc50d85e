/*
 * Turns an XML rule document into a list of routing expressions, each pairing a target queue with
 * a tree of conditions. fromXML trims the text and either keeps an empty list or passes it to
 * parseJobRoutingExpressions, which reads each Rule under a Rules root. processRuleTag takes the
 * queue attribute and the first And, Or or Condition child, and processExpression recurses from
 * there to build boolean group and operation nodes. A rule or condition that lacks a required
 * attribute is left out rather than raising an error. Each loop reads at most MAXNODES entries
 * from any one child list.
 */
package com.ralnoro.scheduler.api.servers.ip.engine.mq;

import com.ralnoro.scheduler.api.servers.ip.engine.IJobRoutingNode;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

/**
 * Class that represents renderer job routing rules.
 * 
 */
public class RendererRoutingRules 
{
	public static final String JobRoutingTags_RoutingRules = "Rules";
	public static final String JobRoutingTags_RoutingRule = "Rule";
	public static final String JobRoutingAttrs_queueID = "queue";
	public static final String JobRoutingTags_AndRule = "And";
	public static final String JobRoutingTags_OrRule = "Or";
	public static final String JobRoutingTags_Condition = "Condition";
	public static final String JobRoutingAttrs_operation = "operation";
	public static final String JobRoutingAttrs_data = "data";
	public static final String JobRoutingAttrs_caseSensitive = "caseSensitive";
	public static final String JobRoutingAttrs_selector = "selector";
	public static final String JobRoutingOperator_contains = "contains";
	public static final String JobRoutingOperator_notContains = "notContains";
	public static final String JobRoutingOperator_startsWith = "startsWith";
	public static final String JobRoutingOperator_endsWith = "endsWith";
	public static final String JobRoutingOperator_equals = "equals";
	/**
	 * Loops that reach this count stop there, so any children past the first 1000 at one level are
	 * ignored.
	 */
	private static final int MAXNODES = 1000;	
	
	private List<JobRoutingExpression> mRoutingRules = null;
	private String mJobRoutingXML = null;
	
	/**
	 * Instances are built only through fromXML, which sets both fields.
	 */
	private RendererRoutingRules()
	{
		mRoutingRules = null;
	}

	/**
	 * rulesXML must not be null, since trim is called on it. Input that is only whitespace gives
	 * an empty list with no parsing, and getXMLString later returns the trimmed text.
	 */
	public static RendererRoutingRules fromXML(String rulesXML) throws Exception 
	{
		RendererRoutingRules rules = new RendererRoutingRules();
		rules.mJobRoutingXML = rulesXML.trim();
		
		if (rules.mJobRoutingXML.length() == 0)
	    {
	      rules.mRoutingRules = new java.util.ArrayList<JobRoutingExpression>();
	    }
	    else {
	    	rules.mRoutingRules = parseJobRoutingExpressions(rules.mJobRoutingXML);
	    }
			
		return rules;
	}
	
	public List<JobRoutingExpression> getRules()
	{
		return mRoutingRules;
	}
	
	public String getXMLString()
	{
		return mJobRoutingXML;
	}

	public static List<JobRoutingExpression> parseJobRoutingExpressions(String xml) throws Exception
	{
		List<JobRoutingExpression> routingExpressions = new java.util.ArrayList<JobRoutingExpression>();
	    
	    BufferedReader xmlReader = new BufferedReader(new StringReader(xml));
	    org.xml.sax.InputSource source = new org.xml.sax.InputSource(xmlReader);
	    javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		// With DOCTYPE declarations disallowed, the parser throws on any document that contains
		// one, so external entities are never resolved.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

		javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
	    
	    org.w3c.dom.Document doc = db.parse(source);
	    
	    // The document's children are the root element plus any comments or processing
	    // instructions, so the name check below reads only a root named Rules.
	    org.w3c.dom.NodeList nl = doc.getChildNodes();
	    int nlength = (nl.getLength() < MAXNODES)? nl.getLength(): MAXNODES;
	    for (int i = 0; i < nlength; i++) {
	      org.w3c.dom.Node node = nl.item(i);
	     
	      if (node.getNodeName().equals(JobRoutingTags_RoutingRules)) {
	    	org.w3c.dom.NodeList childNodes = node.getChildNodes();
	    	int clength = (childNodes.getLength() < MAXNODES)? childNodes.getLength(): MAXNODES;
	    	for (int k = 0; k < clength; k++) {
		        node = childNodes.item(k);
		        
		        // Whitespace between elements appears as text nodes, which fail this name check.
		        // Rules for which processRuleTag returns null are not added.
		        if (node.getNodeName().equals(JobRoutingTags_RoutingRule)) {
		            JobRoutingExpression expr = processRuleTag(node);
		            if (expr != null) {
		              routingExpressions.add(expr);
		            }
		        }
	    	}
	      }
	    }
		return routingExpressions;
	}
	  
	/**
	 * Returns null when the queue attribute is absent or when the chosen expression child builds
	 * no node.
	 */
	private static JobRoutingExpression processRuleTag(org.w3c.dom.Node ruleNode) {
	    org.w3c.dom.NamedNodeMap attributes = ruleNode.getAttributes();

	    org.w3c.dom.Node targetQueueNode = attributes.getNamedItem(JobRoutingAttrs_queueID);
	    if (targetQueueNode == null) {
	      return null;
	    }
	    String targetQueue = targetQueueNode.getNodeValue();
	    
	    IJobRoutingNode expression = null;
	    
	    org.w3c.dom.NodeList nl = ruleNode.getChildNodes();
	    int nlength = (nl.getLength() < MAXNODES)? nl.getLength(): MAXNODES;
	    for (int i = 0; i < nlength; i++) {
	      org.w3c.dom.Node expressionNode = nl.item(i);
	      if (expressionNode.getNodeName().equals(JobRoutingTags_AndRule) ||
	        expressionNode.getNodeName().equals(JobRoutingTags_OrRule) ||
	        expressionNode.getNodeName().equals(JobRoutingTags_Condition))
	      {
	        // Only the first matching child is used, and any later And, Or or Condition siblings
	        // in the same Rule are ignored.
	        expression = processExpression(expressionNode);
	        break;
	      }
	    }
	    // This happens when the Rule has no expression child, or when that child is a Condition
	    // missing a required attribute.
	    if (expression == null) {
	      return null;
	    }
	    JobRoutingExpression expr = new JobRoutingExpression(expression, targetQueue);
	    return expr;
	}

	private static IJobRoutingNode processExpression(org.w3c.dom.Node expressionNode) {
	    if (expressionNode.getNodeName().equals(JobRoutingTags_Condition)) {
	      org.w3c.dom.NamedNodeMap attrs = expressionNode.getAttributes();
	      
	      org.w3c.dom.Node opNode = attrs.getNamedItem(JobRoutingAttrs_operation);
	      org.w3c.dom.Node dataNode = attrs.getNamedItem(JobRoutingAttrs_data);
	      org.w3c.dom.Node selectorNode = attrs.getNamedItem(JobRoutingAttrs_selector);
	     
	      // Operation, data and selector are all required, and a missing one drops only this
	      // condition, not the enclosing group.
	      if ((opNode == null) || (dataNode == null) || (selectorNode == null)) {
	        return null;
	      }

	      boolean caseSensitive = true;
	      org.w3c.dom.Node caseSensitiveNode = attrs.getNamedItem(JobRoutingAttrs_caseSensitive);
	      if (caseSensitiveNode != null) {
	        // parseBoolean gives true only for "true" in any letter case, so a value such as "yes"
	        // makes the condition case-insensitive.
	        caseSensitive = Boolean.parseBoolean(caseSensitiveNode.getNodeValue());
	      }
	    
	      return new JobRoutingOperationNode(opNode.getNodeValue(), selectorNode.getNodeValue(), dataNode.getNodeValue(), caseSensitive);
	    }
	      
	    // Any non-condition node is treated as a boolean group: "And" or otherwise "Or"
	    boolean anded = expressionNode.getNodeName().equals(JobRoutingTags_AndRule);
	    JobRoutingBooleanNode boolNode = new JobRoutingBooleanNode(anded);
	    
	    // Every child is recursed into whatever its name, and only a child that returns null is
	    // left out of the group.
	    org.w3c.dom.NodeList nl = expressionNode.getChildNodes();
	    int nlength = (nl.getLength() < MAXNODES)? nl.getLength(): MAXNODES;
	    for (int i = 0; i < nlength; i++) {
	      org.w3c.dom.Node childNode = nl.item(i);
	      IJobRoutingNode childExpression = processExpression(childNode);
	      if (childExpression != null) {
	        boolNode.addChild(childExpression);
	      }
	    }
	    return boolNode;
	}
	  
	@Override
	public String toString() {
		List<JobRoutingExpression> rules = getRules();
		// Each rule's own text goes on its own line with a trailing newline, so an empty rule list
		// gives an empty string.
		StringBuffer buffer = new StringBuffer();
		for (JobRoutingExpression jobRoutingExpression : rules) {
			buffer.append(jobRoutingExpression.toString());
			buffer.append('\n');
		}
		return buffer.toString();
	}
}
