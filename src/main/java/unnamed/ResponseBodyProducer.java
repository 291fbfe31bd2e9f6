/*
 * Writes the given texts in order to the response stream as UTF-8, writing nothing for a null
 * array, then flushes and closes the stream even when a write fails.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class ResponseBodyProducer implements ContentProducer  {
	final ResponseWriter owner;
	final String[] texts;
	ResponseBodyProducer(final ResponseWriter owner,final String[] texts){
		this.owner = owner;
		this.texts = texts;
	}
	public void writeTo(OutputStream outstream) throws IOException {
		try{
			OutputStreamWriter writer = new OutputStreamWriter(outstream,"UTF-8");
			if(texts!=null){
				for(String text:texts){
					writer.write(text);
				}
			}
			writer.flush();
		}finally{
			outstream.close();
		}
	}
}
