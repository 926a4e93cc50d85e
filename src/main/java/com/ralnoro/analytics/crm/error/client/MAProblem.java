package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.io.Serializable;

/**
 * A problem record collected into a ProblemReport; carries either a type plus message, a type plus
 * ErrorCode with args, or a wrapped Throwable from which the type is derived.
 */
public class MAProblem extends BaseDO
{
	private static final long serialVersionUID = 3L;

    // MA Implementation based error types.
    public static final String TYPE_USEREXCEPTION = "userException";
    public static final String TYPE_SPEXCEPTION = "spException";
    public static final String TYPE_APPEXCEPTION = "appException";
    public static final String TYPE_RDM_VALIDATION = "rdmValidation";
    public static final String TYPE_OTHER = "nonMAException";
    public static final String TYPE_VALIDATION_WARNING = "validationWarning";
    public static final String TYPE_RDM_FAULT = "rdmFault";
    /**
     * Problems of this type are skipped by ProblemReport.isContainsNonIgnorableProblem.
     */
    public static final String TYPE_IGNORABLEEXCEPTION = "ignorableException";   
    
    // Fields
    //Exception parameters
    ErrorCode _errorCode;
    /**
     * Message parameters for the error code; kept as Serializable so the problem can be serialized
     * with them.
     */
    Serializable _args[];
   // MA parameters
    String _vendorMessage;
    String _message;
    String _vendorCode; 
    String _type;
    String _id;
    String _name;
    String _subId = null;
    String _subName = null;
    /**
     * Set only by the Throwable-based constructors or setEnclosedException.
     */
    Throwable _enclosedException;
    String _flowName;

    /**
     * Constructor - general.
     */
    public MAProblem() {
        _type = null;
        _errorCode = null;
        _id = null;
        _name = null;
        _message = null;
    }


    // Every problem type except validation warnings counts as an error
	public static boolean isErrorType(String problemType) {
		return !problemType.equals(MAProblem.TYPE_VALIDATION_WARNING);
	}

    /**
     * Constructor. Sets type and message.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param message exception message
     */
    public MAProblem(String type, String message) {
        _type = type;
        _errorCode = null;
        _id = null;
        _name = null;
        _message = message;
    }

    /**
     * Constructor. Sets type and error code
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     */
    public MAProblem(String type, ErrorCode errorCode) {
        _type = type;
        _errorCode = errorCode;
    }

    /**
     * Constructor. Sets type, error code and parameters
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param args Parameters exception will be used to display its error message
     */
    public MAProblem(String type, ErrorCode errorCode, Serializable args[]) {
        _type = type;
        _errorCode = errorCode;
        _args = args;
    }


    /**
     * Constructor. Sets type, error code and entity identification.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name) {
        _type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
    }


    /**
     * Constructor. Sets type, error code and entity identification.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     * @param args Parameters exception will be used to display its error message
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name, Serializable args[]) {
        _type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
        _args = args;
    }



    /**
     * Constructor. Sets type, error code and entity identification.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name, String subId, String subName) {
        _type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
        _subId = subId;
        _subName = subName;
    }

    /**
     * Constructor. Sets type, error code, entity identification and exception parameters.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     * @param args Parameters exception will be used to display its error message
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name, String subId, String subName, Serializable args[]) {
        _type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
        _subId = subId;
        _subName = subName;
        _args = args;
    }

    /**
     * Constructor. Sets type, error code, entity identification and exception parameters.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     * @param args Parameters exception will be used to display its error message
     * @param flowName name the flow running when exception occurs
     */
    public MAProblem(String type, ErrorCode errorCode, String flowName, String id, String name, String subId, String subName, Serializable args[]) {
        _type = type;
        _errorCode = errorCode;
        _flowName = flowName;
        _id = id;
        _name = name;
        _subId = subId;
        _subName = subName;
        _args = args;
    }
    
	/**
     * Constructor. Sets type, message, vendorMsg and vendorCode
     * @param type exception type: userException, spException, appException, nonMAException
     * @param vendorMessage
     * @param message
     * @param vendorCode
     * @param subjectName subject name, used as both sub id and sub name
     */
    public MAProblem(String type, String vendorMessage, String message, String vendorCode, String subjectName) {
        _type = type;
        _vendorMessage = vendorMessage;
        _message = message;
        _vendorCode = vendorCode;
		_subName = subjectName;
		_subId = subjectName;
	}          

    /**
     * Constructor. Sets all values from a Throwable. 
     * @param id portal id of the target in error
     * @param name portal name of the target in error
     * @param subId id of the secondary object in error
     * @param subName name of the secondary object in error
     * @param enclosedException exception thrown 
     * @throws ApplicationException 
     */
    public MAProblem(String id, String name, String subId, String subName, Throwable enclosedException) throws ApplicationException {
        setUp(id, name, subId, subName, enclosedException, null);
    }    
    
    /**
     * Constructor. Sets all values from a Throwable. 
     * @param id portal id of the target in error
     * @param name portal name of the target in error
     * @param subId id of the secondary object in error
     * @param subName name of the secondary object in error
     * @param enclosedException exception thrown 
     * @param flowName name of the flow when exception occurs
     * @throws ApplicationException 
     */
    public MAProblem(String id, String name, String subId, String subName, Throwable enclosedException, String flowName) throws ApplicationException {
        setUp(id, name, subId, subName, enclosedException, flowName);
    }    

    /**
     * Constructor. Sets type, error code, entity identification and exception parameters.
     * @param type exception type: userException, spException, appException, nonMAException
     * @param errorCode error code.
     * @param id object id of the entity in error 
     * @param name human-readable name of the entity in error 
     * @param args Parameters exception will be used to display its error message
     * @param flowName name the flow running when exception occurs
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name, Serializable args[], String flowName) {
        _type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
        _args = args;
        _flowName = flowName;
    }    
        
    /**
     * Constructor. Sets all value except for args.
     * @param type exception type: userException, spException, appException, nonMAException 
     * @param errorCode error code.
     * @param id id of the entity in error
     * @param name name of the entity in error
     * @param flowName
     */
    public MAProblem(String type, ErrorCode errorCode, String id, String name, String flowName) {
    	_type = type;
        _errorCode = errorCode;
        _id = id;
        _name = name;
        _flowName = flowName;        
    }
    
    
    /**
     * Get exception type. Possible values are: TYPE_USEREXCEPTION, TYPE_SPEXCEPTION, TYPE_APPEXCEPTION and TYPE_OTHER
     * @return Exception type
     */
    public String getType() {
        return _type;
    }

    /**
     * Get error code.
     * @return Exception error code
     */
    public ErrorCode getErrorCode() {
        return _errorCode;
    }

    /**
     * Get object id. This the portal object id for the object in error.
     * @return id for the object in error
     */
    public String getId() {
        return _id;
    }

    /**
     * Get the object name. This is the portal name for the object in error.
     * @return name for the object in error, or null if not set
     */
    public String getName() {
        return _name;
    }

    /**
     * Get the id for secondary object. This the portal object id for a secondary object in error.
     * It can be used when the problem is on an object and in order to know what the problem really is, the secondary
     * object is necessary.
     * @return Secondary object id. If this is present, there should be a secondary object name.
     */
    public String getSubId() {
        return _subId;
    }

    /**
     * Returns a text like type name (id), followed by the secondary object and the vendor message if present
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(_type);
        buffer.append(" ");
        buffer.append(_name);
        buffer.append(" (");
        buffer.append(_id);
        buffer.append(")");
        		
        // If secondary obj specified, add info regarding secondary obj info
        if(_subId!=null){
            buffer.append(" ");
            buffer.append(_subName);
            buffer.append(" (");
            buffer.append(_subId);
            buffer.append(")");        	
        }
        if (_vendorMessage != null){
        	buffer.append(" " + _message +  " (" + _vendorMessage + ")");
        }
        
        return buffer.toString();
    }


    /**
     * Problems are equal if type is equal
     * @param obj to compare
     * @return true if obj is a problem of the same type
     */
    @Override
    public boolean equals(Object obj) {
        boolean match = false;
        if (obj instanceof MAProblem) {
            MAProblem problem = (MAProblem) obj;
            if (problem.getType().equals(this.getType())) {
                match = true;
            }
        }
        return match;
    }

    
    /**
     * Returns the vendor message.
     * @return Error code.
     */
    public String getMaErrorCode() {
        return _vendorMessage;
    }

    /**
     * Returns the MA localized message.
     * @return Error message.
     */
    public String getMessage() {
        return _message;
    }
    

    /**
     * Get vendor code of underlying vendor condition.
     * 
     * @return vendor code
     */
    public String getVendorCode() {
        return _vendorCode;
    }

    public Serializable[] getArgs() {
        return _args;
    }
    public Throwable getEnclosedException() {
        return _enclosedException;
    }
    public void setArgs(Serializable[] _args) {
        this._args = _args;
    }
    public void setEnclosedException(Throwable enclosedException) {
        this._enclosedException = enclosedException;
    }
    public void setErrorCode(ErrorCode errorCode) {
        this._errorCode = errorCode;
    }
    public void setId(String id) {
        this._id = id;
    }
    public void setMessage(String message) {
        this._message = message;
    }
    public void setName(String name) {
        this._name = name;
    }
    public void setSubId(String secObjId) {
        this._subId = secObjId;
    }   
    /**
     * @return the name of subject
     */
    public String getSubName() {
		return _subName;
	}


	/**
	 * @param subName the name of subject
	 */
	public void setSubName(String subName) {
		this._subName = subName;
	}

    public void setType(String type) {
        this._type = type;
    }

    /**
     * setVendorCode
     */
    public void setVendorCode(String vendorCode) {
        _vendorCode = vendorCode;
    }
    
    /**
     * Get vendor's Fault message.
     */
    public String getVendorMessage() {
        return _vendorMessage;
    }
  
    /**
     * Set vendor Fault message.
     */
    public void setVendorMessage(String message) {
        _vendorMessage = message;
    }

    public String getFlowName() {
        return _flowName;
    }


    public void setFlowName(String flowName) {
        this._flowName = flowName;
    }
    
       
   /** Internally used for setting vars*/
    private void setUp(String id, String name, String subId, String subName, Throwable enclosedException, String flowName) {
		
		if (enclosedException instanceof StoredProcessException) {
            _type = TYPE_SPEXCEPTION;
		}
		else if (enclosedException instanceof UserException) {
			_type = TYPE_USEREXCEPTION;
		}
		else if (enclosedException instanceof ApplicationException) {
			_type = TYPE_APPEXCEPTION;
		} else {
            _type = TYPE_OTHER;
		}

    	_id = id;
    	_name = name;
    	
        _subId = subId;
		_subName = subName;
		_flowName = flowName;

    	_enclosedException = enclosedException;

        // Generate the message if necessary
        if(_enclosedException!=null && _enclosedException.getMessage() != null) {
            setMessage(_enclosedException.getMessage());
        }        

    }
    
    /** 
     * Put all passed arguments into an array for use in further exception passing
     * @param args Pass a serializable object
     */
    public static Serializable[] toArgs(Serializable ... args) {
		return args;
    }


}
