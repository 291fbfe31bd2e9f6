/*
 * Collects every value given for one parameter name, in the order added, keeping duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParamValues {
	private List<Object> values = new ArrayList<Object>();
	private String name;
	
	public ParamValues(String name){
		this.name = name;
	}
		
	public void addValue(Object value){
		values.add(value);
	}
}
