package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.services.util.Names;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A <b><font color="#FF0000">CMF</font></b> <b>Data </b>Object to represent a folder.
 */
public class FolderDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	/**
	 * Constant to represent the empty string.
	 */
	public static final String EMPTY = "";
	
	/**
	 * Constant to represent the separator between two folder elements in SAS Folders.
	 */
	public static final String PATH_ELEMENT_SEPARATOR = "\\";

	/**
	 * Constant to represent the separator between two folder elements for Content APIs.
	 */
	public static final String CONTENT_PATH_ELEMENT_SEPARATOR = "/";
	
	/**
	 * Constant to represent the separator between two folder elements.
	 * This is the regex version for use in String.split() calls.
	 */
	public static final String PATH_ELEMENT_SEPARATOR_REGEXP = "\\\\";
	
	/**
	 * Separator between the elements of this object in a persistable string.
	 */
	public static final String PERSISTABLE_STRING_SEPARATOR = "&&";
	
	/**
	 * The name is stored as given; only the two-argument constructor normalises the parent path,
	 * so setters can leave forward slashes or a leading separator in place.
	 */
	private String _name;
	private String _parentFolder;
	private Date _dateModified;
	private String _owner = EMPTY; 
	
	/**
	 * Field names appended to the base class list by getFieldsInConciseDO; they must match this
	 * class's property names.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{
			"name",
			"parentFolder",
			"dateModified",
			"owner"
	});

	@Override
	public List<String> getFieldsInConciseDO() {
		// The base list is extended in place, so the base method must hand back a list that
		// accepts addAll.
		List<String> list = super.getFieldsInConciseDO();
		
		list.addAll(fieldsInConciseDO);
		
		return list;
	}
	
	/**
	 * Default constructor
	 */
	public FolderDO() {
    }

	/**
	 * Copy constructor.
	 * 
	 * @param folderDO
	 *            the <code>FolderDO</code> to be copied into the new one, which is not <code>null</code>.
	 */
	public FolderDO(FolderDO folderDO) {
		_name = folderDO.getName();
		_parentFolder = folderDO.getParentFolder();
		_dateModified = folderDO.getDateModified();
		_owner = folderDO.getOwner();
	}

	/**
	 * Constructor from the name.
	 * 
	 * @param name
	 *            the name of the folder.
	 */
	public FolderDO(String name) {
		_name = name;
	}
	
	/**
	 * Parses the form written by toPersistableString: name&&parent&&millis&&owner, for example
	 * "A&&Root\\Sub&&0&&null".
	 */
	public FolderDO(String persistableString, boolean isAPersistableString) throws ApplicationException {
		if(!isAPersistableString) throw new CodingException("This method should always take a persistable string");
		
		// String.split drops trailing empty fields, so "A&&&&" yields one element and
		// attributes[1] throws ArrayIndexOutOfBoundsException.
		String[] attributes = persistableString.split(PERSISTABLE_STRING_SEPARATOR);
		
		_name = attributes[0];
		// toPersistableString writes a null parent as the text "null", so that text is read back
		// as null; a folder really named "null" cannot round-trip.
		_parentFolder = (attributes[1].equals("null"))?null:attributes[1];
		// A null date is written as 0, so it comes back as the epoch rather than null.
		if(attributes[2] != null && !attributes[2].equals(EMPTY)){
			long longValue = Long.parseLong(attributes[2]);
			_dateModified = new Date(longValue);
		}
		
		// Strings with only three fields are still accepted; the owner then keeps its default
		// empty value.
		if(attributes.length > 3)
			_owner = (attributes[3].equals("null"))?null:attributes[3];
	}

	/**
	 * Constructor from the name and parent path.
	 * 
	 * @param name
	 *            the name of the folder.
	 * @param parentFolder the parent folder.  This may be any combination of strings separated by forward slashes {@code /} or 
	 * back slashes {@code \} as long as the last slash is not trailing.  
	 */
	public FolderDO(String name, String parentFolder) {
		super();
		_name = name;
		// Normalises to the stored form: no leading separator, backslashes only. "/A/B" becomes
		// "A\\B"; only one leading slash of each kind is removed.
		if(null != parentFolder){
			if (parentFolder.startsWith("/")){
				parentFolder = parentFolder.substring(1);
			}
			if (parentFolder.startsWith("\\")){
				parentFolder = parentFolder.substring(1);
			}
			if (parentFolder.indexOf('/') != -1){
				parentFolder = parentFolder.replaceAll("/", "\\\\");
			}
			
		}
		_parentFolder = parentFolder;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this._name = name;
	}
	
	public String getOwner() {
		return _owner;
	}

	public void setOwner(String owner) {
		_owner = owner;
	}

	/**
	 * @return Returns the full path name.
	 */
	public String getFullPathName() {
		// A root folder's full path is its bare name, so equals and hashCode of a root compare
		// names only.
		if (isRoot()) return _name;
		else return makePath(_parentFolder, _name);
	}

	/**
	 * @return Returns the parentFolder.
	 */
	public String getParentFolder() {
		return _parentFolder;
	}

	/**
	 * @param parentFolder
	 *            The parentFolder to set.
	 */
	public void setParentFolder(String parentFolder) {
		this._parentFolder = parentFolder;
	}

	/**
	 * @return Returns the dateModified.
	 */
	public Date getDateModified() {
		return _dateModified;
	}

	/**
	 * @param dateModified
	 *            The dateModified to set.
	 */
	public void setDateModified(Date dateModified) {
		this._dateModified = dateModified;
	}
	
	//-------------------------------------------------------------------------
	
    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals( Object )
     */
    public boolean equals(Object obj) {
		// Equality uses the full path only, so two folders differing in date or owner are equal;
		// hashCode follows the same rule.
		boolean rval = false;  // default
		if (obj instanceof FolderDO) {
	        // Deemed to be equal if they have the same path, regardless of other attributes
	        rval = areEqual(((FolderDO)obj).getFullPathName(), getFullPathName());
		}
		return rval;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
		// Throws NullPointerException for a root folder whose name is null.
		return getFullPathName().hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return getName();
    }
    
    /*
     * Joins the attributes with '&&'; returns null if the name is null or empty.
     */
    public String toPersistableString(){
    	String persistableString = null;
    	
    	// The "&&" separator is not escaped, so a name, parent or owner containing it is split
    	// wrongly when parsed back.
    	if(null != _name && !_name.equals(EMPTY)){
    		long longDateValue = (_dateModified == null)?0:_dateModified.getTime();
    		String stringDateValue = Long.toString(longDateValue);
    		
    		persistableString = _name+PERSISTABLE_STRING_SEPARATOR+
								_parentFolder+PERSISTABLE_STRING_SEPARATOR+
								stringDateValue+PERSISTABLE_STRING_SEPARATOR+
								_owner;
    	}
    	
    	return persistableString;
    }
    //-------------------------------------------------------------------------
	
    /**
     * Determine whether this folder is the root of the folder tree.
     *
     * @return true if this folder is the root folder.
     */
    public boolean isRoot() {
    	return ((_parentFolder == null) || (_parentFolder.equals("")));
    }

    /**
     * Get the 'leaf' folder name within the full path name.
     *
     * @return the node name of the leaf.
     */
    public String getLeaf() {
		return getPathElement(getFullPathName(), -1);
    }

    /**
     * Determine whether a path name is part of this folder's path.
     *
     * @param subpath - path to be checked.
     * @return true if 'subpath' is a substring of the full-path-name of this folder.
     */
    public boolean isInPath(String subpath) {
		return (getFullPathName().indexOf(subpath) != -1);
    }

    /**
     * Split a folder's full-path-name into its constituent elements.
     *
     * @return array of path elements.
     */
    public String[] getPathElements() {
    	return getPathElements(getFullPathName());
    }

    /**
     * Get the path element occurring at the specified index (1-origin) or from
     * the end (-1-origin). Value of zero (0) returns <code>null</code>.
     *
     * @param idx element for which to return.
     * @return element or null if out of range.
     */
    public String getPathElement(int idx) {
    	return getPathElement(getFullPathName(), idx);
    }

    //-------------------------------------------------------------------------
    // Static methods
    //-------------------------------------------------------------------------
    
    /**
     * Removes a leading prefix from a pathname, matching on whole path elements.
     * 
     * @param prefix
     *            the pathname of the prefix.
     * @param path
     *            the pathname to be checked.
     * @return the remaining pathname minus the prefix. If the prefix was empty,
     *             then the <code>path</code> is unchanged. If the <code>path</code>
     *             does not start with the prefix, or the last prefix element does not
     *             match the corresponding path element, then <code>null</code> is returned.
     */
    public static String chopPrefix(String prefix, String path) {
		String newPath = null;

		// An empty prefix returns the path unchanged, even a null path.
		if (prefix.length() == 0) return path;
		else if (path.startsWith(prefix)) {
	    	// Should match on whole elements of the path (O-W-Folders -> O-W-Folders-A vs O-W-Folders-Accounting)
	    	String[] prefixElements = getPathElements(prefix);
	    	String[] pathElements = getPathElements(path);
	    	int nPrefixElements = prefixElements.length;
	    	int nPathElements = pathElements.length;
	
	    	// Make certain that the path is AT LEAST AS LONG as the prefix, and that
	    	// the last prefix element matches the corresponding path element.
	    	if ((nPrefixElements <= nPathElements)
						&& (prefixElements[nPrefixElements - 1].equals(pathElements[nPrefixElements - 1])))
			{
			// Remove the common path elements - straight-forward array subsetting
			newPath = EMPTY;
			for (int i = nPrefixElements; i < nPathElements; i++) {
			    newPath = makePath(newPath, pathElements[i]);
			}
	    	}
		}
		
		return newPath;
    }

    /**
     * Creates a <code>FolderDO</code> for the parent of the given folder.
     * 
     * @param root
     *            the root folder.
     * @param folder
     *            the folder whose parent is requested.
     * @return a <code>FolderDO</code> representation of the parent folder,
     *         or <code>null</code> if the folder is a root folder or no parent could be derived.
     */
    public static FolderDO createParentFolderDO (
    		FolderDO root, 
    		FolderDO folder
    		) 
    {
        FolderDO parent = null;
        
        // Throws NullPointerException if folder or root is null.
        if (!folder.isRoot()) {
	    	
	        String path = folder.getParentFolder();
	        // When the parent is the root itself, the returned FolderDO has no parent folder and
	        // so counts as a root.
	        if (path.equals(root.getFullPathName())) {
	            parent = new FolderDO(path);
	        } else {
	            // Last instance separator
	            int index = path.lastIndexOf(PATH_ELEMENT_SEPARATOR);
	            // A parent path with no separator, and not equal to the root path, yields null.
	            if (index > 0) {
	        	parent = new FolderDO(path.substring(index + 1));
	        	parent.setParentFolder(path.substring(0, index));
	            }
	        }
        }
        
        return parent;
    }
    
    /**
     * This method analyzes a folder name and returns whether it is valid or not,
     * using the metadata object name rules.
     * 
     * @param folderName
     *            the name to be validated.
     * @return true if the name is ok to be used as a folder name.
     */
    public static boolean isValidFolderName(String folderName){
    	return Names.validateOMRObjectName(folderName, false);
    }
    
    /**
     * Create a FolderVO instance and populate it from the attributes of this instance.
     */
    public FolderVO toFolderVO(String rootFolderPath){
    	FolderVO folderVO = new FolderVO();
    	folderVO.name = this.getName();
    	// chopPrefix returns null when the path does not start with rootFolderPath, so pathName
    	// may be null.
    	folderVO.pathName = FolderDO.chopPrefix(rootFolderPath, this.getFullPathName());
    	folderVO.fullPathName = this.getFullPathName();
    	
    	if (null != folderVO.fullPathName) {
    		folderVO.contentFullPathName = folderVO.fullPathName.replaceAll(FolderDO.PATH_ELEMENT_SEPARATOR_REGEXP, FolderDO.CONTENT_PATH_ELEMENT_SEPARATOR);
        	// Content paths are absolute; "A\\B" becomes "/A/B".
        	if (!folderVO.contentFullPathName.startsWith("/")) {
        		StringBuilder sb = new StringBuilder("/");
        		sb.append(folderVO.contentFullPathName);
        		folderVO.contentFullPathName = sb.toString();
        	}
    	}
    	
    	return folderVO;
    }
    
    /**
     * updateFromVO - sets the name and the parent folder from the given VO.
     * 
     * @param vo - the incoming FolderVO
     */
    public void updateFromVO (FolderVO vo) {

    	// vo.pathName must be non-null and relative to the root; for "X\\Y" the parent becomes
    	// "X\\Y" minus its last element, "X".
    	setName(vo.name);
    	
    	String[] pathElts = this.getPathElements(vo.pathName);
    	// split always returns at least one element for a non-null input, so parentSize is never
    	// negative; a single element gives an empty parent, making this folder a root.
    	int parentSize = pathElts.length-1;
    	String[] parentElts = new String[parentSize];
    	for (int i=0; i < parentSize; i++) {
    		parentElts[i] = pathElts[i];
    	}
    	
    	String parentPath = makePath(parentElts);
    	setParentFolder(parentPath);

    }
    
	/**
	 * Cleanup BIP folder path to generate a valid CI folder path.
	 * 
	 * @param bipFolderPath
	 *            a BIP folder path.
	 * @param businessRootFolder
	 *            the business root folder the path must contain.
	 * @return a CI folder path.
	 * @throws UserException
	 *             if the path does not contain the business root folder.
	 */
	public static FolderDO toFolderDO(String bipFolderPath, String businessRootFolder)
			throws UserException {

		// Forward slashes are converted first so the indexOf search works on backslash paths.
		bipFolderPath = bipFolderPath.replace("/", PATH_ELEMENT_SEPARATOR);

		int index = bipFolderPath.indexOf(businessRootFolder);

		if (index == -1) {
		    throw new UserException(ErrorCode.BUSINESS_CONTEXT_DOES_NOT_MATCH);
		}

		// Everything before the business root folder is dropped; only the first occurrence counts.
		bipFolderPath = bipFolderPath.substring(index);
		bipFolderPath = bipFolderPath.replace("(Folder)", EMPTY);

		// The whole remaining path becomes the name with no parent, so the result is a root whose
		// name contains separators.
		return new FolderDO(bipFolderPath);

	}

    //-------------------------------------------------------------------------
    // Static methods
    //-------------------------------------------------------------------------

    /**
     * Construct a complete folder path from separate elements using {@link
     * PATH_ELEMENT_SEPARATOR} as the default delimiter.
     *
     * @param   parentPath
     * @param   childPath
     * @return  combined path
     */
    public static String makePath(String parentPath, String childPath) {
		// Either part being empty returns the other unchanged; null arguments throw
		// NullPointerException.
		if (parentPath.length() == 0) return childPath;
		else if (childPath.length() == 0) return parentPath;
		else {
	    	boolean havePES = false;
	    	if (parentPath.endsWith(PATH_ELEMENT_SEPARATOR)) {
	    		havePES = true;
	    	}
	    		
	    	// A leading separator on the child is removed only when the parent already ends with
	    	// one, so "A\\" plus "\\B" gives "A\\B", but "A" plus "\\B" gives "A\\\\B".
	    	if (childPath.startsWith(PATH_ELEMENT_SEPARATOR) && havePES) {
	    		childPath = childPath.substring(1);
	    	}
	    	
	    	StringBuffer path = new StringBuffer(parentPath);
	    	if (!havePES) {
	    		path.append(PATH_ELEMENT_SEPARATOR);
	    	}
	    	
	    	path.append(childPath);
			return (path.toString());
		}
    }

    /**
     * Construct a complete path from all elements using {@link
     * PATH_ELEMENT_SEPARATOR} as the default delimiter.
     *
     * @param   elements
     * @return  combined path
     */
    public static String makePath(String[] elements) {
    	return makePath(elements, PATH_ELEMENT_SEPARATOR);
    }

    /**
     * Construct a complete path from all elements setting the delimiter.
     *
     * @param elements
     * @param separator
     * @return combined path
     */
    public static String makePath(String[] elements, String separator) {
    	StringBuffer path = new StringBuffer();

    	if (elements != null) {
	    	int nElements = elements.length;
	    	int last = nElements - 1;
	    	for (int i = 0; i < nElements; i++) {
	    	    path.append(elements[i]);
	    		if (i != last) path.append(separator);
	    	}
    	}
    	
    	return path.toString();
    }

    /**
     * Split a String into its path elements using the backslash ('\')
     * as the delimiter separator.
     *
     * @param path to be split.
     * @return   array of String path elements.
     */
    public static String[] getPathElements(String path) {
    	// A leading separator produces an empty first element, and trailing empty elements are
    	// dropped.
    	return path.split(PATH_ELEMENT_SEPARATOR_REGEXP);
    }

    /**
     * Construct a complete path from all elements with specified separator.
     *
     * @param separator used when regenerating the full-path-name.
     * @return path as single String
     */
    public String getPath(String separator) {
    	String[] elements = getPathElements();
    	if ((elements == null) || (elements.length < 1)) return getFullPathName();
    	return makePath(elements, separator);
    }

    /**
     * Get the path element occurring at the specified index (1-origin) or from
     * the end (-1-origin).
     *
     * @param   path to query.
     * @param   idx element for which to return.
     * @return  element or null if out of range.
     */
    public static String getPathElement(String path, int idx) {
		String pathElement;
	
    	String[] pathElements = FolderDO.getPathElements(path);
    	int nPathElements = pathElements.length;
    	// Negative indexes count from the end; an idx below minus the element count throws
    	// ArrayIndexOutOfBoundsException instead of returning null.
    	if (idx == 0 || nPathElements == 0 || idx > nPathElements) pathElement = null;
    	else if (idx > 0) pathElement = pathElements[idx - 1];
    	else pathElement = pathElements[nPathElements + idx];
	
    	return pathElement;
    }
}
