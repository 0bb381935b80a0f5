package app.obnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The start: plays the phone's part under Robolectric. It takes the device's maker and model
 * from -Dmanufacturer and -Dmodel, launches the splash, lets its lookup and timer run, opens the
 * activity that the splash asked for and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		// Without -Dmanufacturer or -Dmodel, the Build values Robolectric already reports are
		// used. Both are set before launch because the splash's lookup depends on them.
		ShadowBuild.setManufacturer(System.getProperty("manufacturer", Build.MANUFACTURER));
		ShadowBuild.setModel(System.getProperty("model", Build.MODEL));
		System.out.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL);

		Activity splash = Robolectric.buildActivity(BT_SplashScreen.class).setup().get();
		show(splash);
		Intent next = null;
		// Waits up to 100 rounds of 100 ms, about ten seconds. If nothing is started by then, next
		// stays null and the print below throws a NullPointerException.
		for (int i = 0; i < 100 && next == null; i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("Stored record: "
				+ PreferenceManager.getDefaultSharedPreferences(splash).getString("battery_details", ""));
		System.out.println("Next screen: " + next.getComponent().getClassName());
		// The intent is passed along so the next screen sees its extras. asSubclass throws
		// ClassCastException if the class is not an Activity.
		show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
											.asSubclass(Activity.class), next).setup().get());
	}

	private static void show(Activity activity)
	{
		// Child 0 of the content view is the layout root. Only its direct TextView children are
		// printed, and nested ones are skipped.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(activity.getClass().getSimpleName() + " shows:");
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof TextView)
				System.out.println("  " + ((TextView) root.getChildAt(i)).getText());
	}
}
