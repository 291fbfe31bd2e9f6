/*
 * Pairs C_START and C_CANCEL with the int codes 0 and 1.
 */
package unnamed;

public enum ControlCode {

	C_START(0), C_CANCEL(1);
	
	private int code;
	
	private ControlCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
}
