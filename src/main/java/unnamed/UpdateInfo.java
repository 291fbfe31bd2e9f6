/*
 * Holds update details read from a JSON document: version, download link, checksum, release notes,
 * force flag and app identity. parse reads the whole stream into a string, builds one JSON object
 * and fills a new instance through the setters.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
	private String packageName;
	
	private String appName;
	
	private String downloadUrl;
	
	private String checksum;
	
	private String releaseNotes;
	
	private Integer versionCode;
	
	private String versionName;
	
	/**
	 * Stays false unless parse or setForceUpgrade sets it.
	 */
	private boolean forceUpgrade = false;
	
	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;		
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;		
	}
	
	public void setReleaseNotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;		
	}
	
	public String getChecksum() {
		return checksum;
	}
	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
	public static UpdateInfo parse(Context context, InputStream is) throws IOException, JSONException{
		String json = null;
		StringWriter sw = new StringWriter();
		IOUtils.copy(is, sw);
		json = sw.toString();

		// An empty stream gives null instead of an exception.
		if(json == null || json.length() == 0) {
			return null;
		}

		// Malformed text throws JSONException, and an empty object such as {} gives null.
		JSONObject jsonObject = new JSONObject(json);
		if(jsonObject == null || jsonObject.length() <= 0){
			return null;
		}
		
		UpdateInfo versionInfo = new UpdateInfo();
		// Missing keys get defaults: version code 0, empty strings for the text fields and false
		// for forceUpgrade.
		versionInfo.setVersionCode(jsonObject.optInt("versionCode", 0));
		versionInfo.setVersionName(jsonObject.optString("versionName"));
		// The url goes to NetworkUtils2.appendParam with the name theme and this app's package
		// name.
		versionInfo.setDownloadUrl(NetworkUtils2.appendParam(jsonObject.optString("url"), "theme", context.getPackageName()));
		versionInfo.setChecksum(jsonObject.optString("checksum"));
		versionInfo.setReleaseNotes(jsonObject.optString("releaseNotes"));
		versionInfo.setForceUpgrade(jsonObject.optBoolean("forceUpgrade", false));
		// When the app object is absent, package name and app name stay null.
		JSONObject appJsonObject = jsonObject.optJSONObject("app");
		if(null != appJsonObject) {
			versionInfo.setPackageName(appJsonObject.optString("packageName"));
			versionInfo.setAppName(appJsonObject.optString("name"));
		}
		
		return versionInfo;
	}

	public void setForceUpgrade(boolean force){
		this.forceUpgrade = force;
	}
	
}
