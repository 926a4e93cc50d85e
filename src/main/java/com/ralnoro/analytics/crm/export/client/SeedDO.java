/*
 * Holds one seed as an ordered list of SeedLineVariableDO values, with a static content comparison
 * and a diagnostic string form.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Iterator;
import java.util.List;

public class SeedDO extends BaseDO {
	
	private static final long serialVersionUID = 1L;
	
	private List<SeedLineVariableDO> _seedData;

	public SeedDO(){};
	
	public void setSeedData(List<SeedLineVariableDO> seedData){
		_seedData = seedData;
	}
	
	public List<SeedLineVariableDO> getSeedData(){
		return _seedData;
	}

	/**
	 * Compares element by element in order using SeedLineVariableDO.haveSameContent. Lists of
	 * different lengths differ, so [x, y] against [x] is false, while two empty lists are equal.
	 */
	public static boolean haveSameContent(SeedDO seed1, SeedDO seed2){
		if(seed1 == null || seed2 == null){
			//SeedDO are same if they are both null.
			//Otherwise, SeedDO that is non-null is different.
			return seed1 == seed2;
		}

		if(seed1.getSeedData() == null || seed2.getSeedData() == null){
			//SeedLineVariableDO are same only if they are both null.
			return seed1.getSeedData() == seed2.getSeedData();
		}

		Iterator<SeedLineVariableDO> iterator1 = seed1.getSeedData().iterator();
		Iterator<SeedLineVariableDO> iterator2 = seed2.getSeedData().iterator();

		while(iterator1.hasNext() && iterator2.hasNext()){
			 SeedLineVariableDO var1 = iterator1.next();
			 SeedLineVariableDO var2 = iterator2.next();
			 if(!SeedLineVariableDO.haveSameContent(var1, var2)){
				return false;
			}
		}
		
		return !iterator1.hasNext() && !iterator2.hasNext();
	}
	
	//Provide this method for diagnostic display.
	@Override
	public String toString() {
		// An unset list prints as an empty string. Otherwise each line is followed by a semicolon
		// and a space, so two lines a and b give "a; b; ".
		if (getSeedData()==null) {
			return "";
		} else {
			StringBuffer result = new StringBuffer();
			for (SeedLineVariableDO seedLineVariableDO : getSeedData()) {
				result.append(seedLineVariableDO.toString()+"; ");
			}
			return result.toString();
		}
	}
	
	
}
