package com.ralnoro.bicommon.shared.repository.personalstorage;

/**
 * Supporting class to encapsulate the set of components that make up a
 * lookup key
 */
public class LookupKeyHelper {
	
	/**
	 * A lookup key component: This flag indicates that the item represents a
	 * report
	 */
	public final static int TYPE_FLAG_REPORT = 1;
	/**
	 * A lookup key component: This flag indicates that the item does not
	 * represent a report
	 */
	public final static int TYPE_FLAG_NON_REPORT = 2;

	private String _categoryName;
	private String _itemName;
	private int _typecodes;
	private long _timestamp;
	private String _storeName8_8;
	
	public LookupKeyHelper(String lookupKey) {
		// Any '/' in the first four pieces ends that piece early; the fifth piece takes the rest,
		// so a store name may contain '/'.
		String[] pieces = split(lookupKey, 5 );
		// With fewer than four '/' separators, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException before this check is reached.
		if (pieces == null || pieces.length != 5)
			throw new IllegalArgumentException("improper lookup key ("+lookupKey+")");
		
		_categoryName = pieces[0];
		_itemName = pieces[1];
		// Non-numeric typecodes or timestamp throw NumberFormatException rather than
		// IllegalArgumentException with the key text.
		_typecodes = Integer.parseInt(pieces[2]);
		_timestamp = Long.parseLong(pieces[3]);
		_storeName8_8 = pieces[4];
	}

	public LookupKeyHelper(String storeName, String categoryName,
			String itemName, int typecodes, long timestamp) {
		_storeName8_8 = storeName;
		_categoryName = categoryName;
		_itemName = itemName;
		_typecodes = typecodes;
		_timestamp = timestamp;

	}
	
	public LookupKeyHelper(String storeName, String categoryName,
			String itemName, int typecodes) {
		// A timestamp of 0 appears as "0" in the generated key, so it differs from a key built
		// with a real modification time.
		this(storeName, categoryName, itemName, typecodes, 0L);
	}

	public String toString() {
		return "LookupKeyHelper: "+genLookupKey();
	}

	/**
	 * generate a lookup key from the state inside this helper
	 * @return category/item/typecodes/timestamp/store
	 */
	public String genLookupKey() {
		// Field order must match split(): category/item/typecodes/timestamp/store. For example
		// "Thumbnails/r1/1/1000/S" parses back to the same five values. Null fields come out as
		// "null".
		String rval = _categoryName + '/'
			+ _itemName + '/'
			+ _typecodes + '/'
			+ _timestamp + '/'
			+ _storeName8_8
			;
		return rval;
	}

	/**
	 * split a lookup key into x components, the last one taking the rest of the key
	 * @param lookupKey 
	 */
	private String[] split(String lookupKey, int numPieces) {
		String[] rval = new String[numPieces];
		int start=0;
		int end;
		for(int i=0;i<numPieces;i++) {
			// The last piece always runs to the end of the key, so extra '/' characters end up in
			// the store name.
			if (i==numPieces-1) {
				end=lookupKey.length();
			} else {
				end = lookupKey.indexOf('/', start);
			}
			rval[i] = lookupKey.substring(start,end);
			start=end+1;
		}
		return rval;
	}

	/**
	 * @param keyToTest
	 * @return true if the supplied lookup key is in the same store and category as this key
	 */
	public boolean keyInSameCategory(LookupKeyHelper keyToTest) {
		// Throws NullPointerException if this key's store or category is null; item, typecodes and
		// timestamp are ignored.
		boolean rval = _storeName8_8.equals(keyToTest._storeName8_8) && _categoryName.equals(keyToTest._categoryName);
		return rval;
	}

	public String getStoreName8_8() {
		return _storeName8_8;
	}

	public void setStoreName8_8(String storeName8_8) {
		_storeName8_8 = storeName8_8;
	}

	public String getCategoryName() {
		return _categoryName;
	}

	public void setCategoryName(String categoryName) {
		_categoryName = categoryName;
	}

	public String getItemName() {
		return _itemName;
	}

	public void setItemName(String itemName) {
		_itemName = itemName;
	}

	public int getTypecodes() {
		return _typecodes;
	}

	public void setTypecodes(int typecodes) {
		_typecodes = typecodes;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(long timestamp) {
		_timestamp = timestamp;
	}

    /**
     * All five fields take part, so two keys for the same item with different timestamps are not
     * equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LookupKeyHelper that = (LookupKeyHelper) o;

        if (_timestamp != that._timestamp) return false;
        if (_typecodes != that._typecodes) return false;
        if (_categoryName != null ? !_categoryName.equals(that._categoryName) : that._categoryName != null) return false;
        if (_itemName != null ? !_itemName.equals(that._itemName) : that._itemName != null) return false;
        if (_storeName8_8 != null ? !_storeName8_8.equals(that._storeName8_8) : that._storeName8_8 != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result = (_categoryName != null ? _categoryName.hashCode() : 0);
        result = 31 * result + (_itemName != null ? _itemName.hashCode() : 0);
        result = 31 * result + _typecodes;
        result = 31 * result + (int) (_timestamp ^ (_timestamp >>> 32));
        result = 31 * result + (_storeName8_8 != null ? _storeName8_8.hashCode() : 0);
        return result;
    }

	public boolean keyIsReportThumbnail() {
		boolean rval = hasTypecode(LookupKeyHelper.TYPE_FLAG_REPORT);
		return rval;
	}

	public boolean hasTypecode(int flag) {
		// All bits of flag must be set. With typecodes 3 (REPORT|NON_REPORT), both hasTypecode(1)
		// and hasTypecode(2) are true.
		boolean rval = (getTypecodes() & flag) == flag;
		return rval;
	}

}
