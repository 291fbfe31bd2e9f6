/*
 * Fills an HttpCore response with a status and an optional body: texts are written lazily through
 * ResponseBodyProducer when the entity is sent, and streams become entities of unknown length.
 * Every send method sets the responded flag that isResponded reports.
 */
package unnamed;

import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.InputStreamEntity;

public class ResponseWriter {
	private HttpResponse response;
	private boolean responded = false;
	public ResponseWriter(HttpResponse response){
		this.response = response;
	}
	public void sendNotFound(String... content){
		this.sendStatus(HttpStatus.SC_NOT_FOUND, content);
	}
	public void sendError(Exception ex,String... content){
		String exstr = "error:"+ex.getMessage();
		if(content!=null && content.length>0){
			// Overwrites every element of the caller's array with the error text and sends that
			// text once; e.g. sendError(ex, "a", "b") turns both into "error:" plus the message.
			Arrays.fill(content, exstr);
			sendStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR,exstr);
		}else{
			sendStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR,content);
		}
		
	}
	public void sendStatus(int status,String... content){
		this.sendText("text/html; charset=UTF-8", status, content);
	}
	public void sendText(String contentType,int status,String... content){
		this.responded = true;
		response.setStatusCode(status);
		// With no content only the status changes; an entity set earlier stays.
		if(content!=null && content.length>0){
			EntityTemplate body = new EntityTemplate(new ResponseBodyProducer(this,content));
			response.setEntity(body);
			body.setContentType(contentType);
		}
	}
	public void sendStream(InputStream is,String contentType){
		this.responded = true;
		try {	
			response.setStatusCode(HttpStatus.SC_OK);
			InputStreamEntity entity;
			// Length -1 means unknown, so no Content-Length is sent; HTTP/1.1 clients get the body
			// chunked.
			entity = new InputStreamEntity(is,-1);
			entity.setContentType(contentType); 
			response.setEntity(entity);
		} catch (Exception e) {			
			sendNotFound("<html><body><h1>File not found</h1></body></html>");
		}
		
	}
	public void sendEntity(int status,HttpEntity entity){
		this.responded = true;
		response.setStatusCode(status);
		response.setEntity(entity);
	}
	public boolean isResponded(){
		return this.responded;
	}
}
