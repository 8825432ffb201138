package db.krishna.ringtones;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Plain HTTP GET of a URL's body as a string.
 */
public class HttpHandler {

	/**
	 * Returns the body of a GET of reqUrl, or null when the call fails.
	 */
	public String makeServiceCall(String reqUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			conn.setRequestMethod("GET");
			try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
				return s.useDelimiter("\\A").hasNext() ? s.next() : "";
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("HttpHandler", "Exception: " + e);
			return null;
		}
	}
}
