/*
 * Two outcome codes carrying the numbers 200 and 400.
 */
package unnamed;

public enum ResultCode {
	ResultCodeOK(200),ResultCodeError(400);
	private final int code;
	
	private ResultCode(int code){
		this.code = code;
	}
	public  int getCode() {
		return code;
	}
	
	
}
