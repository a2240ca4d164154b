/*
 * Sends one GET request off the main thread, then parses the "|"-separated reply on the main
 * thread. When the reply has at least six fields, fields 4 and 5 are read as start and end dates,
 * and the whole days between them are saved as trial days and passed to the listener. A failed
 * request reports onError instead.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class LicenseCheckTask extends AsyncTask<String, Void, String> {

	private SharedPreferences prefs;
	private LicenseCallback listener;
	
	@Override
	protected String doInBackground(String... urls) {
		return fetchUrl(urls);
	}

	@Override
    protected void onPostExecute(String result) {
		handleResponse(result);
    }	
	
	public LicenseCheckTask(SharedPreferences prefs) {
		this.prefs = prefs;
	}
	
	/**
	 * Only the first URL is fetched. Any URL or I/O failure returns null, which handleResponse
	 * turns into onError. Each chunk read is decoded with the platform default charset.
	 */
	protected String fetchUrl(String... urls) {
		String urlString = urls[0];
		HttpURLConnection urlConnection;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Accept-Charset", "UTF8");
			urlConnection.setConnectTimeout(60*1000);
			urlConnection.connect();
			InputStream is = urlConnection.getInputStream();
			StringBuilder sb = new StringBuilder();
			byte[] bytes = new byte[4096];
			
			int len;
		    while ((len = is.read(bytes)) != -1) {
		        String s = new String(bytes, 0, len);
		        sb.append(s);
		    }
			
		    is.close();
		    urlConnection.disconnect();
		    return sb.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected void handleResponse(String serverString) {
		if (serverString == null) {
			if (listener != null)
				listener.onError();
			return;
		}
		
		// If there are fewer than six fields, or the dates are not in yyyy-MM-dd form, trialDays
		// stays 0 and nothing is saved, but onResult is still called.
		String[] parts = serverString.split("\\|");
		
		long trialDays = 0;
		if (parts.length >= 6) {
			String startDate = parts[4];
			String endDate = parts[5];
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date start;
			Date end;
			try {
				start = dateFormat.parse(startDate);
				end = dateFormat.parse(endDate);
				
				long diff = end.getTime() - start.getTime();
				// Milliseconds are divided down to whole days and truncated: dates ten days apart
				// give 10, and an end before the start gives a negative count.
				trialDays = diff / 1000 / 60 / 60 / 24;
				
				UserPrefs.saveTrialDate(prefs, trialDays);				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (listener != null)
			listener.onResult(trialDays);
	}
	
	
	
}
