/*
 * Client-side proxy that carries out each DesignServerWebservice operation as one SOAP exchange
 * with a remote design server. Each operation method builds a request object from ObjectFactory
 * and copies its parameters into it. It passes that request to the shared ProxyHelperNew with the
 * endpoint URL, a per-operation SOAP action and the JAXB package name, then casts the unmarshalled
 * reply to the expected response type and returns one field of it. The url and helper, fixed in
 * the constructor, are the only state, and all calls share them. Faults named FaultMessages in the
 * rtdmdesign-5.3 namespace become FaultMessagesHolder; other failures surface as plain
 * RuntimeExceptions.
 */
package com.ralnoro.rtdm.designserver.ws.proxy;

import com.ralnoro.rtdm.designserver.jaxb.ActivityDefinition;
import com.ralnoro.rtdm.designserver.jaxb.ActivityMethodDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.ActivitySummaryType;
import com.ralnoro.rtdm.designserver.jaxb.CheckForDecisionLogicObject;
import com.ralnoro.rtdm.designserver.jaxb.CheckForDecisionLogicObjectResponse;
import com.ralnoro.rtdm.designserver.jaxb.DS2GenerationResultType;
import com.ralnoro.rtdm.designserver.jaxb.DataStepPackage;
import com.ralnoro.rtdm.designserver.jaxb.DecisionLogicTargets;
import com.ralnoro.rtdm.designserver.jaxb.DropActivity;
import com.ralnoro.rtdm.designserver.jaxb.DropActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.Echo;
import com.ralnoro.rtdm.designserver.jaxb.EchoResponse;
import com.ralnoro.rtdm.designserver.jaxb.EventDefinition;
import com.ralnoro.rtdm.designserver.jaxb.FaultMessagesType;
import com.ralnoro.rtdm.designserver.jaxb.FlowDefinition;
import com.ralnoro.rtdm.designserver.jaxb.FlowSummaryType;
import com.ralnoro.rtdm.designserver.jaxb.GenerateActivityFromDS2;
import com.ralnoro.rtdm.designserver.jaxb.GenerateActivityFromDS2Response;
import com.ralnoro.rtdm.designserver.jaxb.GenerateActivityFromDataStep;
import com.ralnoro.rtdm.designserver.jaxb.GenerateActivityFromDataStepResponse;
import com.ralnoro.rtdm.designserver.jaxb.GenerateDS2PackagesFromFlows;
import com.ralnoro.rtdm.designserver.jaxb.GenerateDS2PackagesFromFlowsResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivity;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodSummaries;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityMethodSummariesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetActivitySummaries;
import com.ralnoro.rtdm.designserver.jaxb.GetActivitySummariesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetEvent;
import com.ralnoro.rtdm.designserver.jaxb.GetEventResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetEvents;
import com.ralnoro.rtdm.designserver.jaxb.GetEventsResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetFlow;
import com.ralnoro.rtdm.designserver.jaxb.GetFlowResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetFlowSummaries;
import com.ralnoro.rtdm.designserver.jaxb.GetFlowSummariesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetGlobalVariable;
import com.ralnoro.rtdm.designserver.jaxb.GetGlobalVariableResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetGlobalVariables;
import com.ralnoro.rtdm.designserver.jaxb.GetGlobalVariablesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetHTTPConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.GetHTTPConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetHTTPConnectionResources;
import com.ralnoro.rtdm.designserver.jaxb.GetHTTPConnectionResourcesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCConnectionResources;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCConnectionResourcesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCLibraryResource;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCLibraryResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCLibraryResources;
import com.ralnoro.rtdm.designserver.jaxb.GetJDBCLibraryResourcesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetRepositoryNames;
import com.ralnoro.rtdm.designserver.jaxb.GetRepositoryNamesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetSimulationStatus;
import com.ralnoro.rtdm.designserver.jaxb.GetSimulationStatusResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetWSConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.GetWSConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.GetWSConnectionResources;
import com.ralnoro.rtdm.designserver.jaxb.GetWSConnectionResourcesResponse;
import com.ralnoro.rtdm.designserver.jaxb.GlobalValue;
import com.ralnoro.rtdm.designserver.jaxb.GlobalVariableDefinition;
import com.ralnoro.rtdm.designserver.jaxb.HTTPConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.JDBCConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.JDBCLibraryResource;
import com.ralnoro.rtdm.designserver.jaxb.ObjectFactory;
import com.ralnoro.rtdm.designserver.jaxb.ParserErrorType;
import com.ralnoro.rtdm.designserver.jaxb.PublishActivity;
import com.ralnoro.rtdm.designserver.jaxb.PublishActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.PublishDecisionLogicObject;
import com.ralnoro.rtdm.designserver.jaxb.PublishDecisionLogicObjectResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutActivity;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutEvent;
import com.ralnoro.rtdm.designserver.jaxb.PutEventResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutFlow;
import com.ralnoro.rtdm.designserver.jaxb.PutFlowResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutGlobalVariable;
import com.ralnoro.rtdm.designserver.jaxb.PutGlobalVariableResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutHTTPConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.PutHTTPConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutJDBCConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.PutJDBCConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutJDBCLibraryResource;
import com.ralnoro.rtdm.designserver.jaxb.PutJDBCLibraryResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.PutWSConnectionResource;
import com.ralnoro.rtdm.designserver.jaxb.PutWSConnectionResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivity;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityMethod;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityMethodResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveActivityResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveEvent;
import com.ralnoro.rtdm.designserver.jaxb.RemoveEventResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveFlow;
import com.ralnoro.rtdm.designserver.jaxb.RemoveFlowResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveGlobalVariable;
import com.ralnoro.rtdm.designserver.jaxb.RemoveGlobalVariableResponse;
import com.ralnoro.rtdm.designserver.jaxb.RemoveSystemResource;
import com.ralnoro.rtdm.designserver.jaxb.RemoveSystemResourceResponse;
import com.ralnoro.rtdm.designserver.jaxb.SASOperationResultType;
import com.ralnoro.rtdm.designserver.jaxb.SimulationDescriptionType;
import com.ralnoro.rtdm.designserver.jaxb.SimulationStatusType;
import com.ralnoro.rtdm.designserver.jaxb.SubmitSimulation;
import com.ralnoro.rtdm.designserver.jaxb.SubmitSimulationResponse;
import com.ralnoro.rtdm.designserver.jaxb.Test;
import com.ralnoro.rtdm.designserver.jaxb.TestInput;
import com.ralnoro.rtdm.designserver.jaxb.TestOutput;
import com.ralnoro.rtdm.designserver.jaxb.TestResponse;
import com.ralnoro.rtdm.designserver.jaxb.Validate;
import com.ralnoro.rtdm.designserver.jaxb.ValidateAssignmentStatement;
import com.ralnoro.rtdm.designserver.jaxb.ValidateExpressionResponseType;
import com.ralnoro.rtdm.designserver.jaxb.ValidateExpressionType;
import com.ralnoro.rtdm.designserver.jaxb.ValidateResponse;
import com.ralnoro.rtdm.designserver.jaxb.ValidationResultType;
import com.ralnoro.rtdm.designserver.jaxb.VariableDefinitionType;
import com.ralnoro.rtdm.designserver.jaxb.WSConnectionResource;
import com.ralnoro.rtdm.designserver.ws.DesignServerWebservice;
import com.ralnoro.rtdm.designserver.ws.FaultMessagesHolder;
import com.ralnoro.svcs.commons.webservice.client.ProxyHelperException;
import com.ralnoro.svcs.commons.webservice.client.ProxyHelperNew;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Implements the service interface purely by delegation. It keeps no per-call fields, builds a
 * fresh request on every call and holds only the endpoint and helper, so one instance can be
 * reused for any sequence of operations against the same server.
 */
public class DesignServerWebserviceProxy implements Serializable, DesignServerWebservice {

	/**
	 * Fixed version id for Java serialization; it has to change if the serialized field layout
	 * changes in an incompatible way.
	 */
	private static final long serialVersionUID	= 1L;
	
	/**
	 * Endpoint address passed unchanged to every helper.call. It is set only by the constructor
	 * and never validated here, so any problem with it surfaces only when an operation hands it to
	 * the helper.
	 */
	private String url;
	/**
	 * One helper per proxy, created in the constructor and reused for every request. All
	 * marshalling, sending and fault reporting in this class go through its call method.
	 */
	private ProxyHelperNew helper;

	/**
	 * Stores the endpoint as given and creates this proxy's own helper; no request is sent until
	 * an operation method runs.
	 */
	public DesignServerWebserviceProxy(String url) {
		this.url = url;
		helper = new ProxyHelperNew();
	}

	/**
	 * Sends expression in an Echo request and returns the expression carried by the reply. It
	 * takes no repository argument, so it exercises only the endpoint, helper and marshalling
	 * path. Every other operation in this class repeats the build, call, cast and fault-mapping
	 * steps annotated here.
	 */
	@Override
	public String echo(String expression) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/echo";

		// create argument
		Echo argDoc = new ObjectFactory().createEcho();
		// Request fields are set before the try, so an exception raised while building the request
		// is not caught or rewrapped by the handlers below; it reaches the caller as thrown.
		argDoc.setExpression(expression);
		// Echo is sent as its own root element. The validate-expression operations further down
		// instead wrap their payload in a JAXBElement to give it an element name.
		Object arg = argDoc;
		// Declared outside the try but read only inside it, after helper.call has assigned it.
		Object ret = null;
		// Everything from the remote call to the return is guarded. A ProxyHelperException is read
		// as a SOAP fault through getFault(), and any RuntimeException is rewrapped.
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			EchoResponse retDocType = (EchoResponse)ret;
			// retDocType and retType name the same object. The cast just above throws
			// ClassCastException if the reply is a different element, and the RuntimeException
			// handler turns that into a message-only exception.
			EchoResponse retType = retDocType;
			String retArg = retType.getExpression();
			// The reply's value is returned without a null check, so an absent expression element
			// reaches the caller as whatever the getter holds.
			return retArg;
		} catch (ProxyHelperException phe) {
			// A fault is mapped to the declared service exception only when it is a JAXBElement
			// named FaultMessages in the rtdmdesign-5.3 namespace. The instanceof test runs first
			// and && short-circuits, so the cast inside the name check cannot fail.
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				// getValue gives the element's content, which is cast to FaultMessagesType. An
				// element with the right name but another content type would raise
				// ClassCastException from inside this catch.
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				// The holder carries the server's FaultMessagesType, so callers get the fault data
				// as an object rather than as a message string.
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				// Thrown from inside a catch clause, so it leaves the method directly; sibling
				// catch clauses of one try never handle each other's exceptions.
				throw e;
			} else {
				// Any other fault, including a null one, becomes a RuntimeException whose message
				// holds the fault's toString, or the text null. Like the holder above, it bypasses
				// the RuntimeException clause below.
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			// Covers runtime failures raised inside the try, such as those from helper.call or the
			// response cast. It rethrows a new RuntimeException holding only the message, so
			// callers lose the original type, cause and stack trace.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends a GetRepositoryNames request with no fields set and returns the repositoryName list of
	 * the reply. It is the only operation here whose request carries no values at all.
	 */
	@Override
	public List<String> getRepositoryNames() throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getRepositoryNames";

		// create argument
		GetRepositoryNames argDoc = new ObjectFactory().createGetRepositoryNames();
		// The empty request object is still needed, because its JAXB type is what gives the
		// message body its element.
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetRepositoryNamesResponse retDocType = (GetRepositoryNamesResponse)ret;
			GetRepositoryNamesResponse retType = retDocType;
			// Returned as the getter supplies it. No copy, null check or sort is made here, so an
			// empty reply gives the caller whatever list the response holds.
			List<String> retArg = retType.getRepositoryName();
			return retArg;
		} catch (ProxyHelperException phe) {
			// The fault namespace carries the same rtdmdesign-5.3 segment as the SOAP action. A
			// FaultMessages element from any other namespace falls through to the generic
			// RuntimeException branch.
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			// Also catches the NullPointerException from a null reply. Casting null succeeds, so
			// the failure happens at the getter call and reaches the caller only as a message.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists activity summaries for one repository. repositoryName is the sole request field, and
	 * the reply's activitySummaries list is returned as obtained.
	 */
	@Override
	public List<ActivitySummaryType> getActivitySummaries(String repositoryName)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getActivitySummaries";

		// create argument
		GetActivitySummaries argDoc = new ObjectFactory().createGetActivitySummaries();
		// Copied into the request as given. This proxy checks neither null nor blank names and
		// leaves that to marshalling and the server.
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetActivitySummariesResponse retDocType = (GetActivitySummariesResponse)ret;
			GetActivitySummariesResponse retType = retDocType;
			// Summary entries are ActivitySummaryType rather than full definitions; loading a
			// complete activity takes a further getActivity call per name.
			List<ActivitySummaryType> retArg = retType.getActivitySummaries();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one activity's full ActivityDefinition, addressed by repository and name. Whatever
	 * the server does for an unknown name, whether a fault mapped to FaultMessagesHolder or a
	 * reply with no definition, is passed through without extra handling.
	 */
	@Override
	public ActivityDefinition getActivity(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getActivity";

		// create argument
		GetActivity argDoc = new ObjectFactory().createGetActivity();
		argDoc.setRepositoryName(repositoryName);
		// The name is the second key; together with repositoryName it forms the same key pair that
		// removeActivity sends.
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetActivityResponse retDocType = (GetActivityResponse)ret;
			GetActivityResponse retType = retDocType;
			// The returned ActivityDefinition is the same type that putActivity and
			// publishActivity accept, so a fetched activity can be edited and sent back.
			ActivityDefinition retArg = retType.getActivityDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores an ActivityDefinition in the given repository and returns the reply's boolean result.
	 * A false result is an ordinary reply, separate from the FaultMessagesHolder thrown for a
	 * service fault, so callers have to handle both outcomes.
	 */
	@Override
	public boolean putActivity(String repositoryName,
			ActivityDefinition activityDefinition) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putActivity";

		// create argument
		PutActivity argDoc = new ObjectFactory().createPutActivity();
		argDoc.setRepositoryName(repositoryName);
		// The definition is attached to the request before the call. It is turned into XML during
		// helper.call, not here.
		argDoc.setActivityDefinition(activityDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutActivityResponse retDocType = (PutActivityResponse)ret;
			PutActivityResponse retType = retDocType;
			// isResult() reads the reply's result flag, which is returned as is, without any
			// interpretation.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes the named activity from a repository and returns the reply's result flag. The
	 * request holds only the two keys, the same pair that getActivity uses.
	 */
	@Override
	public boolean removeActivity(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeActivity";

		// create argument
		RemoveActivity argDoc = new ObjectFactory().createRemoveActivity();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveActivityResponse retDocType = (RemoveActivityResponse)ret;
			RemoveActivityResponse retType = retDocType;
			boolean retArg = retType.isResult();
			// A false flag comes back as an ordinary return value; only a FaultMessages fault is
			// raised as FaultMessagesHolder.
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists the methods of one activity. The elements are ActivityMethodDefinitionType, the same
	 * type that getActivityMethod returns for a single method, so no separate summary type is
	 * involved.
	 */
	@Override
	public List<ActivityMethodDefinitionType> getActivityMethodSummaries(
			String repositoryName, String activityName)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getActivityMethodSummaries";

		// create argument
		GetActivityMethodSummaries argDoc = new ObjectFactory().createGetActivityMethodSummaries();
		argDoc.setRepositoryName(repositoryName);
		// activityName scopes the lookup within repositoryName. Neither key is checked here; both
		// go to the server as given.
		argDoc.setActivityName(activityName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetActivityMethodSummariesResponse retDocType = (GetActivityMethodSummariesResponse)ret;
			GetActivityMethodSummariesResponse retType = retDocType;
			// The reply's activityMethodSummaries list is returned uncopied, and its entries can
			// be passed straight to putActivityMethod.
			List<ActivityMethodDefinitionType> retArg = retType.getActivityMethodSummaries();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one method of one activity using three keys: repository, activity and method name.
	 * The reply's activityMethodDefinition is returned.
	 */
	@Override
	public ActivityMethodDefinitionType getActivityMethod(String repositoryName,
			String activityName, String methodName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getActivityMethod";

		// create argument
		GetActivityMethod argDoc = new ObjectFactory().createGetActivityMethod();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setActivityName(activityName);
		// methodName is the innermost key. removeActivityMethod addresses a method with the same
		// three values.
		argDoc.setMethodName(methodName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetActivityMethodResponse retDocType = (GetActivityMethodResponse)ret;
			GetActivityMethodResponse retType = retDocType;
			ActivityMethodDefinitionType retArg = retType.getActivityMethodDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a method definition under an activity. repositoryName and activityName select the
	 * owner, activityMethodDefinition is the payload, and the reply's result flag is returned. The
	 * payload type matches what getActivityMethod returns, so a fetched method can be edited and
	 * sent back.
	 */
	@Override
	public boolean putActivityMethod(String repositoryName,
			String activityName,
			ActivityMethodDefinitionType activityMethodDefinition)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putActivityMethod";

		// create argument
		PutActivityMethod argDoc = new ObjectFactory().createPutActivityMethod();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setActivityName(activityName);
		// The method definition does not carry the activity key here; the owner is named
		// separately by the activityName set just above.
		argDoc.setActivityMethodDefinition(activityMethodDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutActivityMethodResponse retDocType = (PutActivityMethodResponse)ret;
			PutActivityMethodResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Deletes one method from an activity, addressed by the same three keys as getActivityMethod,
	 * and returns the reply's result flag.
	 */
	@Override
	public boolean removeActivityMethod(String repositoryName,
			String activityName, String methodName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeActivityMethod";

		// create argument
		RemoveActivityMethod argDoc = new ObjectFactory().createRemoveActivityMethod();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setActivityName(activityName);
		argDoc.setMethodName(methodName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveActivityMethodResponse retDocType = (RemoveActivityMethodResponse)ret;
			RemoveActivityMethodResponse retType = retDocType;
			// As with the other remove calls, the boolean is passed back untouched, so the caller
			// decides what a false result means.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Returns the event definitions of a repository as full EventDefinition objects, not
	 * summaries, taken from the reply's events list.
	 */
	@Override
	public List<EventDefinition> getEvents(String repositoryName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getEvents";

		// create argument
		GetEvents argDoc = new ObjectFactory().createGetEvents();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetEventsResponse retDocType = (GetEventsResponse)ret;
			GetEventsResponse retType = retDocType;
			// Unlike activities and flows, events have no summary listing here, so this list
			// already holds complete definitions.
			List<EventDefinition> retArg = retType.getEvents();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches a single EventDefinition by repository and name from the reply's eventDefinition
	 * field.
	 */
	@Override
	public EventDefinition getEvent(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getEvent";

		// create argument
		GetEvent argDoc = new ObjectFactory().createGetEvent();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetEventResponse retDocType = (GetEventResponse)ret;
			GetEventResponse retType = retDocType;
			EventDefinition retArg = retType.getEventDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores an EventDefinition in a repository and returns the reply's result flag, in the same
	 * shape as putActivity and putFlow.
	 */
	@Override
	public boolean putEvent(String repositoryName, EventDefinition eventDefinition)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putEvent";

		// create argument
		PutEvent argDoc = new ObjectFactory().createPutEvent();
		argDoc.setRepositoryName(repositoryName);
		// The event definition is the whole payload besides the repository. Its name is not passed
		// separately, unlike removeEvent, which sends only a name.
		argDoc.setEventDefinition(eventDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutEventResponse retDocType = (PutEventResponse)ret;
			PutEventResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes a named event and returns the reply's result flag. The request carries only
	 * repositoryName and name.
	 */
	@Override
	public boolean removeEvent(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeEvent";

		// create argument
		RemoveEvent argDoc = new ObjectFactory().createRemoveEvent();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveEventResponse retDocType = (RemoveEventResponse)ret;
			RemoveEventResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists FlowSummaryType entries for a repository. It is the flow counterpart of
	 * getActivitySummaries; full definitions need a getFlow call per name.
	 */
	@Override
	public List<FlowSummaryType> getFlowSummaries(String repositoryName)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getFlowSummaries";

		// create argument
		GetFlowSummaries argDoc = new ObjectFactory().createGetFlowSummaries();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetFlowSummariesResponse retDocType = (GetFlowSummariesResponse)ret;
			GetFlowSummariesResponse retType = retDocType;
			// Returned as the reply's flowSummaries list, with no filtering or copying in this
			// method.
			List<FlowSummaryType> retArg = retType.getFlowSummaries();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one FlowDefinition by repository and name. FlowDefinition is also the element type
	 * of the flow lists taken by validate, test and submitSimulation.
	 */
	@Override
	public FlowDefinition getFlow(String repositoryName, String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getFlow";

		// create argument
		GetFlow argDoc = new ObjectFactory().createGetFlow();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetFlowResponse retDocType = (GetFlowResponse)ret;
			GetFlowResponse retType = retDocType;
			// A null definition in the reply is returned as null; this method does not turn it
			// into an exception.
			FlowDefinition retArg = retType.getFlowDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a FlowDefinition in a repository and returns the reply's result flag.
	 */
	@Override
	public boolean putFlow(String repositoryName, FlowDefinition flowDefinition)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putFlow";

		// create argument
		PutFlow argDoc = new ObjectFactory().createPutFlow();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setFlowDefinition(flowDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutFlowResponse retDocType = (PutFlowResponse)ret;
			PutFlowResponse retType = retDocType;
			// A true result is the only success signal this method gives; no other reply field is
			// read.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes a named flow and returns the reply's result flag, using the same key pair as
	 * getFlow.
	 */
	@Override
	public boolean removeFlow(String repositoryName, String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeFlow";

		// create argument
		RemoveFlow argDoc = new ObjectFactory().createRemoveFlow();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveFlowResponse retDocType = (RemoveFlowResponse)ret;
			RemoveFlowResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Returns all global variable definitions of a repository from the reply's globalVariables
	 * list.
	 */
	@Override
	public List<GlobalVariableDefinition> getGlobalVariables(String repositoryName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getGlobalVariables";

		// create argument
		GetGlobalVariables argDoc = new ObjectFactory().createGetGlobalVariables();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetGlobalVariablesResponse retDocType = (GetGlobalVariablesResponse)ret;
			GetGlobalVariablesResponse retType = retDocType;
			// GlobalVariableDefinition is the same type that getGlobalVariable returns and
			// putGlobalVariable accepts.
			List<GlobalVariableDefinition> retArg = retType.getGlobalVariables();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one GlobalVariableDefinition by repository and name.
	 */
	@Override
	public GlobalVariableDefinition getGlobalVariable(String repositoryName,
			String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getGlobalVariable";

		// create argument
		GetGlobalVariable argDoc = new ObjectFactory().createGetGlobalVariable();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetGlobalVariableResponse retDocType = (GetGlobalVariableResponse)ret;
			GetGlobalVariableResponse retType = retDocType;
			GlobalVariableDefinition retArg = retType.getGlobalVariableDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a GlobalVariableDefinition in a repository and returns the reply's result flag.
	 */
	@Override
	public boolean putGlobalVariable(String repositoryName,
			GlobalVariableDefinition globalVariableDefinition)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putGlobalVariable";

		// create argument
		PutGlobalVariable argDoc = new ObjectFactory().createPutGlobalVariable();
		argDoc.setRepositoryName(repositoryName);
		// As with the other put calls, the definition object itself is the payload, and the
		// repository is the only separate key.
		argDoc.setGlobalVariableDefinition(globalVariableDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutGlobalVariableResponse retDocType = (PutGlobalVariableResponse)ret;
			PutGlobalVariableResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes a named global variable and returns the reply's result flag.
	 */
	@Override
	public boolean removeGlobalVariable(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeGlobalVariable";

		// create argument
		RemoveGlobalVariable argDoc = new ObjectFactory().createRemoveGlobalVariable();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveGlobalVariableResponse retDocType = (RemoveGlobalVariableResponse)ret;
			RemoveGlobalVariableResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists the HTTP connection resources of a repository. The list getter is spelled
	 * getHttpConnectionResources, while the single-item response used by getHTTPConnectionResource
	 * spells it getHTTPConnectionResource; each call must use its own response class's spelling.
	 */
	@Override
	public List<HTTPConnectionResource> getHTTPConnectionResources(String repositoryName)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getHTTPConnectionResources";

		// create argument
		GetHTTPConnectionResources argDoc = new ObjectFactory().createGetHTTPConnectionResources();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetHTTPConnectionResourcesResponse retDocType = (GetHTTPConnectionResourcesResponse)ret;
			GetHTTPConnectionResourcesResponse retType = retDocType;
			// Returned uncopied. The element type is HTTPConnectionResource, which
			// putHTTPConnectionResource also takes.
			List<HTTPConnectionResource> retArg = retType.getHttpConnectionResources();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists the JDBC connection resources of a repository from the reply's jdbcConnectionResources
	 * list.
	 */
	@Override
	public List<JDBCConnectionResource> getJDBCConnectionResources(String repositoryName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getJDBCConnectionResources";

		// create argument
		GetJDBCConnectionResources argDoc = new ObjectFactory().createGetJDBCConnectionResources();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetJDBCConnectionResourcesResponse retDocType = (GetJDBCConnectionResourcesResponse)ret;
			GetJDBCConnectionResourcesResponse retType = retDocType;
			// The list getter uses the lowercase jdbc prefix, unlike getJDBCConnectionResource on
			// the single-item response.
			List<JDBCConnectionResource> retArg = retType.getJdbcConnectionResources();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists the JDBC library resources of a repository from the reply's jdbcLibraryResources list.
	 */
	@Override
	public List<JDBCLibraryResource> getJDBCLibraryResources(String repositoryName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getJDBCLibraryResources";

		// create argument
		GetJDBCLibraryResources argDoc = new ObjectFactory().createGetJDBCLibraryResources();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetJDBCLibraryResourcesResponse retDocType = (GetJDBCLibraryResourcesResponse)ret;
			GetJDBCLibraryResourcesResponse retType = retDocType;
			// Same pattern as the connection listing: the list is returned as the response holds
			// it.
			List<JDBCLibraryResource> retArg = retType.getJdbcLibraryResources();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Lists the web-service connection resources of a repository from the reply's
	 * wsConnectionResources list.
	 */
	@Override
	public List<WSConnectionResource> getWSConnectionResources(String repositoryName)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getWSConnectionResources";

		// create argument
		GetWSConnectionResources argDoc = new ObjectFactory().createGetWSConnectionResources();
		argDoc.setRepositoryName(repositoryName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetWSConnectionResourcesResponse retDocType = (GetWSConnectionResourcesResponse)ret;
			GetWSConnectionResourcesResponse retType = retDocType;
			// The list getter is getWsConnectionResources, whereas the by-name response offers
			// getWSConnectionResource.
			List<WSConnectionResource> retArg = retType.getWsConnectionResources();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one HTTP connection resource by repository and name.
	 */
	@Override
	public HTTPConnectionResource getHTTPConnectionResource(
			String repositoryName, String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getHTTPConnectionResource";

		// create argument
		GetHTTPConnectionResource argDoc = new ObjectFactory().createGetHTTPConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetHTTPConnectionResourceResponse retDocType = (GetHTTPConnectionResourceResponse)ret;
			GetHTTPConnectionResourceResponse retType = retDocType;
			// The single-item getter spells the type name in capitals, matching the class name
			// HTTPConnectionResource.
			HTTPConnectionResource retArg = retType.getHTTPConnectionResource();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one JDBC connection resource by repository and name.
	 */
	@Override
	public JDBCConnectionResource getJDBCConnectionResource(
			String repositoryName, String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getJDBCConnectionResource";

		// create argument
		GetJDBCConnectionResource argDoc = new ObjectFactory().createGetJDBCConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetJDBCConnectionResourceResponse retDocType = (GetJDBCConnectionResourceResponse)ret;
			GetJDBCConnectionResourceResponse retType = retDocType;
			// Returned without a null check; a reply that lacks the element gives the caller null.
			JDBCConnectionResource retArg = retType.getJDBCConnectionResource();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one JDBC library resource by repository and name.
	 */
	@Override
	public JDBCLibraryResource getJDBCLibraryResource(String repositoryName,
			String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getJDBCLibraryResource";

		// create argument
		GetJDBCLibraryResource argDoc = new ObjectFactory().createGetJDBCLibraryResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetJDBCLibraryResourceResponse retDocType = (GetJDBCLibraryResourceResponse)ret;
			GetJDBCLibraryResourceResponse retType = retDocType;
			JDBCLibraryResource retArg = retType.getJDBCLibraryResource();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Fetches one web-service connection resource by repository and name.
	 */
	@Override
	public WSConnectionResource getWSConnectionResource(String repositoryName,
			String name) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getWSConnectionResource";

		// create argument
		GetWSConnectionResource argDoc = new ObjectFactory().createGetWSConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetWSConnectionResourceResponse retDocType = (GetWSConnectionResourceResponse)ret;
			GetWSConnectionResourceResponse retType = retDocType;
			// Returned as the reply holds it. The same type is what putWSConnectionResource sends.
			WSConnectionResource retArg = retType.getWSConnectionResource();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores an HTTP connection resource in a repository and returns the reply's result flag. The
	 * parameter name hTTPConnectionResource keeps the capitalised type name with a lowered first
	 * letter.
	 */
	@Override
	public boolean putHTTPConnectionResource(String repositoryName,
			HTTPConnectionResource hTTPConnectionResource)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putHTTPConnectionResource";

		// create argument
		PutHTTPConnectionResource argDoc = new ObjectFactory().createPutHTTPConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		// The resource object is the payload; no separate name is sent, so the resource is
		// identified by its own contents.
		argDoc.setHTTPConnectionResource(hTTPConnectionResource);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutHTTPConnectionResourceResponse retDocType = (PutHTTPConnectionResourceResponse)ret;
			PutHTTPConnectionResourceResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a JDBC connection resource in a repository and returns the reply's result flag.
	 */
	@Override
	public boolean putJDBCConnectionResource(String repositoryName,
			JDBCConnectionResource jDBCConnectionResource)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putJDBCConnectionResource";

		// create argument
		PutJDBCConnectionResource argDoc = new ObjectFactory().createPutJDBCConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setJDBCConnectionResource(jDBCConnectionResource);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutJDBCConnectionResourceResponse retDocType = (PutJDBCConnectionResourceResponse)ret;
			PutJDBCConnectionResourceResponse retType = retDocType;
			// Only the boolean is read from the reply; any other response fields are ignored.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a JDBC library resource in a repository and returns the reply's result flag.
	 */
	@Override
	public boolean putJDBCLibraryResource(String repositoryName,
			JDBCLibraryResource jDBCLibraryResource) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putJDBCLibraryResource";

		// create argument
		PutJDBCLibraryResource argDoc = new ObjectFactory().createPutJDBCLibraryResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setJDBCLibraryResource(jDBCLibraryResource);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutJDBCLibraryResourceResponse retDocType = (PutJDBCLibraryResourceResponse)ret;
			PutJDBCLibraryResourceResponse retType = retDocType;
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Stores a web-service connection resource in a repository and returns the reply's result
	 * flag.
	 */
	@Override
	public boolean putWSConnectionResource(String repositoryName,
			WSConnectionResource wSConnectionResource)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/putWSConnectionResource";

		// create argument
		PutWSConnectionResource argDoc = new ObjectFactory().createPutWSConnectionResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setWSConnectionResource(wSConnectionResource);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PutWSConnectionResourceResponse retDocType = (PutWSConnectionResourceResponse)ret;
			PutWSConnectionResourceResponse retType = retDocType;
			// The flag is returned as is; a fault for a bad resource arrives as
			// FaultMessagesHolder instead.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes a resource by repository and name only. The proxy has no separate remove per
	 * resource kind, and no resource type is sent, so the name alone selects which HTTP, JDBC
	 * connection, JDBC library or web-service resource is removed.
	 */
	@Override
	public boolean removeSystemResource(String repositoryName, String name)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/removeSystemResource";

		// create argument
		RemoveSystemResource argDoc = new ObjectFactory().createRemoveSystemResource();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			RemoveSystemResourceResponse retDocType = (RemoveSystemResourceResponse)ret;
			RemoveSystemResourceResponse retType = retDocType;
			// Returns the reply's result flag, the same boolean shape as the other remove
			// operations.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends a list of flow definitions for checking and returns the reply's list of
	 * ValidationResultType. The flows travel inside the request, so the definitions checked are
	 * exactly the ones passed in.
	 */
	@Override
	public List<ValidationResultType> validate(String repositoryName,
			List<FlowDefinition> flowDefinition) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/validate";

		// create argument
		Validate argDoc = new ObjectFactory().createValidate();
		argDoc.setRepositoryName(repositoryName);
		// addAll appends the caller's elements to the request's own list. A null flowDefinition
		// throws NullPointerException here, before the try, so it reaches the caller unwrapped; an
		// empty list sends a request with no flows.
		argDoc.getFlowDefinitions().addAll(flowDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			ValidateResponse retDocType = (ValidateResponse)ret;
			ValidateResponse retType = retDocType;
			// The results come back as a list. This method does not match them to the input flows
			// by position or name.
			List<ValidationResultType> retArg = retType.getValidationResults();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Checks an expression against a list of process variables and returns the parserErrors list
	 * of the reply. Its payload type is shared with validateCodeNodeStatement; the two differ only
	 * in element name and SOAP action.
	 */
	@Override
	public List<ParserErrorType> validateTransitionExpression(String repositoryName,
			String expression, List<VariableDefinitionType> processVariable)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/validateTransitionExpression";

		// create argument
		ValidateExpressionType arg$ = new ObjectFactory().createValidateExpressionType();
		// The payload is a ValidateExpressionType rather than an operation-specific class, because
		// the same content shape serves two operations.
		arg$.setRepositoryName(repositoryName);
		arg$.setExpression(expression);
		// A null processVariable list throws NullPointerException from addAll before the try, so
		// it is not rewrapped.
		arg$.getProcessVariables().addAll(processVariable);
		// The factory wraps arg$ in a JAXBElement whose name marks this as the
		// transition-expression operation. That wrapper, not arg$ itself, is what gets sent.
		JAXBElement<ValidateExpressionType> argDoc = new ObjectFactory().createValidateTransitionExpression(arg$);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			JAXBElement<?> retDocType = (JAXBElement<?>) ret;
			// The reply also arrives as a JAXBElement, so its value is unwrapped before the cast.
			// A reply of another type throws ClassCastException, which the RuntimeException
			// handler rewraps.
			ValidateExpressionResponseType retType = (ValidateExpressionResponseType) retDocType.getValue();
			// The parser errors are returned as the reply holds them; this method does not check
			// whether the list is empty.
			List<ParserErrorType> retArg = retType.getParserErrors();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends an expression, the process variables and processVariableName, and returns the parser
	 * errors from the reply. The request uses the ValidateAssignmentStatement class directly, yet
	 * the reply is unwrapped from a JAXBElement like the other two expression checks.
	 */
	@Override
	public List<ParserErrorType> validateAssignmentStatement(String repositoryName,
			String expression, List<VariableDefinitionType> processVariable,
			String processVariableName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/validateAssignmentStatement";

		// create argument
		ValidateAssignmentStatement argDoc = new ObjectFactory().createValidateAssignmentStatement();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setExpression(expression);
		// processVariable must not be null: addAll runs before the try and would throw
		// NullPointerException straight to the caller.
		argDoc.getProcessVariables().addAll(processVariable);
		// processVariableName is the one field this request has beyond those of
		// ValidateExpressionType.
		argDoc.setProcessVariableName(processVariableName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			JAXBElement<?> retDocType = (JAXBElement<?>) ret;
			// Same reply handling as validateTransitionExpression: the JAXBElement's value must be
			// a ValidateExpressionResponseType, or the cast fails inside the try.
			ValidateExpressionResponseType retType = (ValidateExpressionResponseType) retDocType.getValue();
			List<ParserErrorType> retArg = retType.getParserErrors();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Checks a code-node statement against a list of process variables and returns the reply's
	 * parser errors. The payload mirrors validateTransitionExpression exactly.
	 */
	@Override
	public List<ParserErrorType> validateCodeNodeStatement(String repositoryName,
			String expression, List<VariableDefinitionType> processVariable)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/validateCodeNodeStatement";

		// create argument
		ValidateExpressionType arg$ = new ObjectFactory().createValidateExpressionType();
		arg$.setRepositoryName(repositoryName);
		arg$.setExpression(expression);
		// A null list fails here with NullPointerException, outside the try, like the other
		// list-taking operations.
		arg$.getProcessVariables().addAll(processVariable);
		// Same ValidateExpressionType payload as validateTransitionExpression, but wrapped by
		// createValidateCodeNodeStatement. Only this element name and the SOAP action tell the two
		// operations apart.
		JAXBElement<ValidateExpressionType> argDoc = new ObjectFactory().createValidateCodeNodeStatement(arg$);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			JAXBElement<?> retDocType = (JAXBElement<?>) ret;
			// The reply uses the shared ValidateExpressionResponseType, so the unwrapping matches
			// the other two expression checks.
			ValidateExpressionResponseType retType = (ValidateExpressionResponseType) retDocType.getValue();
			List<ParserErrorType> retArg = retType.getParserErrors();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Runs the given flows against a list of test inputs and returns the reply's testOutput list.
	 * Both lists are required to be non-null, because addAll is applied to each before the try.
	 */
	@Override
	public List<TestOutput> test(String repositoryName,
			List<FlowDefinition> flowDefinition, List<TestInput> testInput)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/test";

		// create argument
		Test argDoc = new ObjectFactory().createTest();
		argDoc.setRepositoryName(repositoryName);
		// Flows go into the request's flows list, which is a different getter name from the
		// flowDefinitions list that validate fills.
		argDoc.getFlows().addAll(flowDefinition);
		// Test inputs are appended after the flows; each list keeps the order the caller gave.
		argDoc.getTestInput().addAll(testInput);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			TestResponse retDocType = (TestResponse)ret;
			TestResponse retType = retDocType;
			List<TestOutput> retArg = retType.getTestOutput();
			// The outputs are returned uncopied. This method does not pair them with the inputs it
			// sent.
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Publishes an ActivityDefinition and returns the reply's SASOperationResultType rather than a
	 * boolean, so outcome details come from that object. Service faults still arrive as
	 * FaultMessagesHolder.
	 */
	@Override
	public SASOperationResultType publishActivity(String repositoryName,
			ActivityDefinition activityDefinition) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/publishActivity";

		// create argument
		PublishActivity argDoc = new ObjectFactory().createPublishActivity();
		argDoc.setRepositoryName(repositoryName);
		// The full definition is sent, not just a name, so the activity does not have to be stored
		// with putActivity first for this request to be complete.
		argDoc.setActivityDefinition(activityDefinition);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PublishActivityResponse retDocType = (PublishActivityResponse)ret;
			PublishActivityResponse retType = retDocType;
			SASOperationResultType retArg = retType.getSASOperationResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Drops the named activity and returns the reply's SASOperationResultType. It takes only
	 * repository and activity name, unlike publishActivity, which takes a whole definition.
	 */
	@Override
	public SASOperationResultType dropActivity(String repositoryName,
			String activityName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/dropActivity";

		// create argument
		DropActivity argDoc = new ObjectFactory().createDropActivity();
		argDoc.setRepositoryName(repositoryName);
		// The request field is activityName here, whereas removeActivity sends the same kind of
		// key as name.
		argDoc.setActivityName(activityName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			DropActivityResponse retDocType = (DropActivityResponse)ret;
			DropActivityResponse retType = retDocType;
			SASOperationResultType retArg = retType.getSASOperationResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends DS2 source text and returns the ActivityDefinition built from it by the server. The
	 * result has the type that putActivity and publishActivity accept.
	 */
	@Override
	public ActivityDefinition generateActivityFromDS2(String repositoryName,
			String dS2Code) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/generateActivityFromDS2";

		// create argument
		GenerateActivityFromDS2 argDoc = new ObjectFactory().createGenerateActivityFromDS2();
		argDoc.setRepositoryName(repositoryName);
		// The DS2 code travels as a single string, unchanged by this proxy.
		argDoc.setDS2Code(dS2Code);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GenerateActivityFromDS2Response retDocType = (GenerateActivityFromDS2Response)ret;
			GenerateActivityFromDS2Response retType = retDocType;
			ActivityDefinition retArg = retType.getActivityDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends a DataStepPackage and returns the ActivityDefinition that the reply carries. It is the
	 * data-step counterpart of generateActivityFromDS2.
	 */
	@Override
	public ActivityDefinition generateActivityFromDataStep(String repositoryName,
			DataStepPackage dataStepPackage) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/generateActivityFromDataStep";

		// create argument
		GenerateActivityFromDataStep argDoc = new ObjectFactory().createGenerateActivityFromDataStep();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setDataStepPackage(dataStepPackage);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GenerateActivityFromDataStepResponse retDocType = (GenerateActivityFromDataStepResponse)ret;
			GenerateActivityFromDataStepResponse retType = retDocType;
			// A null definition in the reply is returned as null rather than being raised as an
			// error here.
			ActivityDefinition retArg = retType.getActivityDefinition();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Sends a list of flow names and returns the reply's DS2GenerationResultType. Only names are
	 * sent, unlike validate and test, which send full flow definitions.
	 */
	@Override
	public DS2GenerationResultType generateDS2PackagesFromFlows(String repositoryName,
			List<String> flowName) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/generateDS2PackagesFromFlows";

		// create argument
		GenerateDS2PackagesFromFlows argDoc = new ObjectFactory().createGenerateDS2PackagesFromFlows();
		argDoc.setRepositoryName(repositoryName);
		// A null flowName list throws NullPointerException from addAll before the try; an empty
		// list is sent as is.
		argDoc.getFlowName().addAll(flowName);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GenerateDS2PackagesFromFlowsResponse retDocType = (GenerateDS2PackagesFromFlowsResponse)ret;
			GenerateDS2PackagesFromFlowsResponse retType = retDocType;
			DS2GenerationResultType retArg = retType.getDS2GenerationResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Publishes a decision logic object and returns the reply's SASOperationResultType. The
	 * request takes seven values: the object name, the top flow, an sMRFolder, sub-flow names,
	 * target entries and an overwrite switch.
	 */
	@Override
	public SASOperationResultType publishDecisionLogicObject(String repositoryName,
			String name, String topFlowName, String sMRFolder,
			List<String> subFlowName,
			List<DecisionLogicTargets> decisionLogicTarget, boolean overwrite)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/publishDecisionLogicObject";

		// create argument
		PublishDecisionLogicObject argDoc = new ObjectFactory().createPublishDecisionLogicObject();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		argDoc.setTopFlowName(topFlowName);
		// sMRFolder is the same value that checkForDecisionLogicObject sends, so that call can be
		// used to look for an existing object before publishing.
		argDoc.setSMRFolder(sMRFolder);
		// Both list parameters are appended with addAll before the try, so each must be non-null
		// or the call fails with an unwrapped NullPointerException.
		argDoc.getSubFlowName().addAll(subFlowName);
		argDoc.getDecisionLogicTarget().addAll(decisionLogicTarget);
		// overwrite is a primitive boolean, so it always has a value in the request, even when the
		// caller has no preference.
		argDoc.setOverwrite(overwrite);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			PublishDecisionLogicObjectResponse retDocType = (PublishDecisionLogicObjectResponse)ret;
			PublishDecisionLogicObjectResponse retType = retDocType;
			SASOperationResultType retArg = retType.getSASOperationResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Asks whether a decision logic object exists for a name and sMRFolder in a repository, and
	 * returns the reply's result flag.
	 */
	@Override
	public boolean checkForDecisionLogicObject(String repositoryName,
			String name, String sMRFolder) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/checkForDecisionLogicObject";

		// create argument
		CheckForDecisionLogicObject argDoc = new ObjectFactory().createCheckForDecisionLogicObject();
		argDoc.setRepositoryName(repositoryName);
		argDoc.setName(name);
		argDoc.setSMRFolder(sMRFolder);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			CheckForDecisionLogicObjectResponse retDocType = (CheckForDecisionLogicObjectResponse)ret;
			CheckForDecisionLogicObjectResponse retType = retDocType;
			// true and false are both ordinary answers; only a service fault raises
			// FaultMessagesHolder.
			boolean retArg = retType.isResult();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Submits flows, global values and a simulation description, and returns the reply's
	 * simulation id as a long. That id is the kind of value getSimulationStatus sends as its
	 * simulationId.
	 */
	@Override
	public long submitSimulation(String repositoryName,
			List<FlowDefinition> flowDefinition, List<GlobalValue> globalValue,
			SimulationDescriptionType simulationDescription)
			throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/submitSimulation";

		// create argument
		SubmitSimulation argDoc = new ObjectFactory().createSubmitSimulation();
		argDoc.setRepositoryName(repositoryName);
		// Flows and globals are appended to separate request lists; a null for either one fails
		// before the try.
		argDoc.getFlows().addAll(flowDefinition);
		argDoc.getGlobals().addAll(globalValue);
		// The description is set as a single object, while the flows and globals above are lists.
		argDoc.setSimulationDescription(simulationDescription);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			SubmitSimulationResponse retDocType = (SubmitSimulationResponse)ret;
			SubmitSimulationResponse retType = retDocType;
			// getSimulationId supplies the id that is returned. It is stored neither here nor
			// anywhere else in this proxy, so the caller must keep it in order to query status
			// later.
			long retArg = retType.getSimulationId();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Queries the state of a simulation by repository and numeric id, and returns the reply's
	 * SimulationStatusType. The proxy keeps no record of submitted ids, so any long can be sent.
	 */
	@Override
	public SimulationStatusType getSimulationStatus(String repositoryName,
			long simulationId) throws FaultMessagesHolder {
		// SOAP action
		String action = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3/wsdl/DesignServerWebservice/getSimulationStatus";

		// create argument
		GetSimulationStatus argDoc = new ObjectFactory().createGetSimulationStatus();
		argDoc.setRepositoryName(repositoryName);
		// The id goes into the request exactly as passed; this method performs no range or sign
		// check.
		argDoc.setSimulationId(simulationId);
		Object arg = argDoc;
		Object ret = null;
		try {
			// invoke the web service 
			ret = helper.call(url, action, arg, "jaxbMarshaller", "com.ralnoro.rtdm.designserver.jaxb");

			// process result
			GetSimulationStatusResponse retDocType = (GetSimulationStatusResponse)ret;
			GetSimulationStatusResponse retType = retDocType;
			// The status object is returned as the reply holds it. Each call makes a new request,
			// so repeated polling means repeated calls.
			SimulationStatusType retArg = retType.getSimulationStatus();
			return retArg;
		} catch (ProxyHelperException phe) {
			if (phe.getFault() instanceof JAXBElement && ((JAXBElement<?>)phe.getFault()).getName().equals(new QName("http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3", "FaultMessages"))) {
				JAXBElement<?> exDoc = (JAXBElement<?>) phe.getFault();
				FaultMessagesType ex = (FaultMessagesType) exDoc.getValue();
				FaultMessagesHolder e = new FaultMessagesHolder();
				e.setFaultMessagesType(ex);
				throw e;
			} else {
				throw new RuntimeException("Unknown Exception thrown: " + phe.getFault());
			}
		} catch (RuntimeException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

}
