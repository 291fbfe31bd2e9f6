/*
 * Holds every value received for one header name, in arrival order; getFirstValue throws on an
 * empty list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeaderValues implements Serializable {

	public List<String> values = new ArrayList<String>(5);

	public String getFirstValue() {
		return values.get(0);
	}

	@Override
	public String toString() {
		return values.toString();
	}

}
