/*
 * Launches whichever activity the package's launch intent names and prints the visible text of its
 * window. Nothing is asserted, so the test fails only if resolving, starting or laying out the
 * activity throws.
 */
package jp.eldeza.apli.ipsubnetmaskcalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** Starts the app as a phone's launcher would and prints its screen: mvn -B -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
		System.out.println(ShadowView.innerText(activity.getWindow().getDecorView()));
	}
}
