package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * Names an item by its folder together with a name.
 */
public class NameAndFolderDO extends BaseDO {

	static final long serialVersionUID = 1L;


    public NameAndFolderDO( ) {
        super( );
    }

	public NameAndFolderDO( String name, FolderDO folder ) {
	    super( );
		setName( name );
		setFolder( folder );
	}
	
	/**
	 * A null template leaves both name and folder null.
	 */
	public NameAndFolderDO( NameAndFolderDO template ) {
		if( template != null ) {
			setName( template.getName() );
			setFolder( template.getFolder() );
		}
	}

	private String _name = null;
	public String getName() {
		return _name;
	}
	public void setName( String name ) {
		_name = name;
	}

	private FolderDO _folder = null;
	public FolderDO getFolder() {
		return _folder;
	}
	public void setFolder( FolderDO folder ) {
		_folder = folder;
	}

	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals( Object obj ) {
		boolean equal = false;
		// Equality compares toString output, so two objects with neither field set, whose toString
		// is null, are never equal.
		if( obj instanceof NameAndFolderDO ) {
			NameAndFolderDO other = (	NameAndFolderDO ) obj;
			String thisString = toString();
			if( thisString != null && thisString.equals( other.toString() ) ) {
				equal = true;
			}
		}
		return equal;
	}

	/**
	 * Returns the FullPathname of the folder, a backslash, and the name. If folder and/or 
	 * name are not set on this object, a shorter list will be returned. If neither folder nor name
	 * is set, null is returned.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String string = null;
		StringBuffer buf = new StringBuffer( "" );
		if( _folder != null ) {
			// Example: folder path "A\B" with name "x" gives "A\B\x"; with only a folder the
			// result ends in a backslash.
			buf.append( _folder.getFullPathName() );
			buf.append( "\\" );
		}
		if( _name != null ) {
			buf.append( _name );
		}
		// Returns null, not "", when nothing was appended.
		if( buf.length() > 0 ) {
			string = buf.toString();
		}
		return string;
	}

	public boolean isSet() {
		boolean isSet = false;
		// Needs a non-empty name and a folder whose full path is non-empty.
		if( _name != null && _name.length() > 0 
				&& _folder != null ) {
			String fullPathName = _folder.getFullPathName();
			if( fullPathName != null && fullPathName.length() > 0 ) {
				isSet = true;
			}
		}
		return isSet;
	}

	/**
	 * Checks to ensure that <code>nameAndFolderDO</code> is not <code>null</code>, and that {@link com.ralnoro.analytics.crm.cm.client.NameAndFolderDO#isSet()}
	 * returns true.
	 *
	 * @param nameAndFolderDO The nameAndFolderDO to check.
	 * @return boolean	{@code true} If {@code nameAndFolderDO} is not <code>null</code>, and {@code nameAndFolderDO.isSet()} returns {@code true}.
	 * @see	NameAndFolderDO#isSet()
	 */
	public static boolean isSet( NameAndFolderDO nameAndFolderDO ) {
		return nameAndFolderDO != null && nameAndFolderDO.isSet();
	}
}
