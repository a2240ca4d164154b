/*
 * Gathers device, locale and app details and builds GET requests to the stats server for app-info
 * and event pings. Both kinds of ping go through LicenseCheckTask, so their replies are parsed the
 * same way and may update the stored trial days. The device id comes from ANDROID_ID or, failing
 * that, from a random id kept in UserPrefs. The class also checks email addresses, hashes strings
 * with MD5 and opens a share chooser for PDF files.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import si.dormetro.myscanscommon.AppStringIds;

public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();
	/**
	 * System property that points the licence/stats pings at another server (scheme, host and
	 * port); without it they go to the app's own server.
	 */
	public static final String STATS_SERVER_SETTING = "myscans.statsServer";
	private static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+"); 
	
	public static boolean isValidEmail(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}
	
	public static String getDeviceId(Context ctx) {
		String s = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID); 
		// ANDROID_ID is replaced when it is null, equals one specific fixed value, or is shorter
		// than 15 characters. In that case the saved id is reused, and a new one is made and saved
		// only if none exists, so the value stays the same across calls and launches.
		if (s == null || s.equals("9774d56d682e549c") || s.length() < 15) {
			s = UserPrefs.getUniqueId(ctx);
			if (s == null) {
				SecureRandom random = new SecureRandom();
				// 64 random bits written in lowercase hex give at most 16 characters; leading
				// zeros are dropped, so the id can be shorter.
				s = new BigInteger(64, random).toString(16);
				UserPrefs.saveUniqueId(ctx, s);
			}
		}
		return s;
	}
	
	public static String getDeviceModel() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
	
	public static String getLanguage2() {
		Locale systemLocale = Locale.getDefault();
		String strLanguage = systemLocale.getLanguage();
		return strLanguage;
	}
	
	public static String getLocale() {
		// Keeps only language and country, e.g. "en_US"; with no country the result is just "en".
		Locale loc = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
		return loc.toString();
	}
	
	public static String getOsVersion() {
		String sdk = "" + Build.VERSION.SDK_INT;
		String codename = Build.VERSION.CODENAME;
		return Build.VERSION.RELEASE;
	}
	
	public static String getAppVersion(Context ctx) {
		// Stays empty if the package manager cannot find this package.
		String version = "";
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}	
	
	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}
	
	public static void shareFiles(Context ctx, String[] files) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("application/pdf");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Scans");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Here are my scans!");
		
		// Each path becomes a file URI, and all of them go in one PDF stream list inside a single
		// share intent.
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path: files) {
		  File file = new File(path);
		  Uri uri = Uri.fromFile(file);
		  uris.add(uri);
		}
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		
		ctx.startActivity(Intent.createChooser(shareIntent, ctx.getResources().getString(AppStringIds.Mail)));
	}
	
	/**
	 * Returns 32 lowercase hex characters, or null if MD5 is unavailable. The input is encoded
	 * with the platform default charset.
	 */
	public static String md5(String string) {
	    byte[] hash;

	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
	    } catch (NoSuchAlgorithmException e) {
	    	e.printStackTrace();
	        return null;
	    }

	    StringBuilder hex = new StringBuilder();
	    for (byte b : hash) {
	        hex.append(String.format("%02x", b));
	    }
	    return hex.toString();
	}
	
	
	public static void sendAppInfo(Context ctx, String myScansInfo) {
		
		String nwsltm = UserPrefs.getNewsletterTime(ctx);
		// Builds the extra-info field from two flags. With myScansInfo "pro" and a stored
		// newsletter value "t" it becomes "pro=1,email=t". With no newsletter value it is
		// "pro=1,", and with both absent it stays empty.
		String aiAditionalInfo = "";
		if (nwsltm != null  && !nwsltm.equals(""))
			aiAditionalInfo = "email=" + nwsltm;
		if (myScansInfo != null)
			aiAditionalInfo = myScansInfo + "=1," + aiAditionalInfo;
		try {
			// The base address is the stats server property when it is set, otherwise the default
			// host. Every parameter is URL-encoded as UTF-8.
			String url = String.format("%s/ab_q.php?os=a&m=%s&v=%s&u=%s&l=%s&r=%s&ai=%s&av=%s&cs=%s&jb=%s&ver=%s&uv=%s",
					System.getProperty(STATS_SERVER_SETTING, "http://stats.example"),
					URLEncoder.encode(getDeviceModel(), "UTF-8"),
					URLEncoder.encode(getOsVersion(), "UTF-8"),
					URLEncoder.encode(getDeviceId(ctx), "UTF-8"),
					URLEncoder.encode(getLanguage2(), "UTF-8"),
					URLEncoder.encode(getLocale(), "UTF-8"),
					URLEncoder.encode(getPackageName(ctx), "UTF-8"), // android_package_name
					URLEncoder.encode(getAppVersion(ctx), "UTF-8"), // android_version
					URLEncoder.encode(aiAditionalInfo, "UTF-8"), // myscans info
					URLEncoder.encode("0", "UTF-8"),
					URLEncoder.encode("2.00", "UTF-8"), // app_version_string
					URLEncoder.encode("", "UTF-8")
				);
			new LicenseCheckTask(UserPrefs.getPrefs(ctx)).execute(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public static void sendEvent(Context ctx, String eventType, String eventInfo, String eventParam) {
		String uniqueId = getDeviceId(ctx);
		String tail = "123";
		String middle = "";
		if (eventInfo != null) {
			middle = eventInfo.toLowerCase();
			middle = middle.replace(".", "xz");
		}
		String head = "abc";
		// The key k is the MD5 of four parts joined in order: the lowercased device id, a fixed
		// tail, the lowercased event info with each "." replaced by "xz", and a fixed head. For
		// example, event info "Scan.Pdf" adds "scanxzpdf"; null event info adds nothing.
		String k = String.format("%s%s%s%s", uniqueId.toLowerCase(), tail, middle, head);
		k = md5(k);
		
		try {
			String url = String.format("%s/ab_event.php?u=%s&ai=%s&ver=%s&aet=%s&aei=%s&aep=%s&k=%s",
					System.getProperty(STATS_SERVER_SETTING, "http://stats.example"),
					URLEncoder.encode(uniqueId, "UTF-8"),
					URLEncoder.encode(getPackageName(ctx), "UTF-8"), // android_package_name
					URLEncoder.encode("2.00", "UTF-8"), // app_version_string
					URLEncoder.encode(eventType, "UTF-8"),
					URLEncoder.encode(eventInfo == null ? "" : eventInfo, "UTF-8"),
					URLEncoder.encode(eventParam == null ? "" : eventParam, "UTF-8"),
					URLEncoder.encode(k, "UTF-8")
				);
			new LicenseCheckTask(UserPrefs.getPrefs(ctx)).execute(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
}
