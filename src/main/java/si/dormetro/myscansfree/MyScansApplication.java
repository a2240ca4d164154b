/*
 * Application subclass that runs only the default startup.
 */
package si.dormetro.myscansfree;

import android.app.Application;

public class MyScansApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

}
