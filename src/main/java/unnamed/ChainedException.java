/*
 * Exception whose stack-trace printing, to a stream or a writer, appends the stored cause's trace
 * after a "Caused by:" line whenever cause is non-null; getCause returns that field.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ChainedException extends Exception {
	private Throwable cause;

	@Override
	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		if (cause != null) {
			stream.println("Caused by:");
			cause.printStackTrace(stream);
		}
	}
	
	@Override
	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
		if (cause != null) {
			writer.println("Caused by:");
			cause.printStackTrace(writer);
		}
	}
	
	@Override
	public Throwable getCause() {
		return cause;
	}

}
