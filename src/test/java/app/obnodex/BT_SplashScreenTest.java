/*
 * Runs the splash screen under Robolectric with a chosen Build maker and model, and checks what it
 * shows, what it stores in the default shared preferences and which activity it starts. Each test
 * calls launch to build and start a fresh splash. runFor drives the main looper in real time so
 * that posted work and the timer fire, and awaitLookup polls until the splash clears splashflag.
 * record and next read back the stored battery JSON and the activity the splash started. The After
 * hook presses back on the last splash so that its timer cannot fire during the next test.
 */
package app.obnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.obnodex.data.Battery_Details;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BT_SplashScreenTest
{
	/**
	 * Holds the last splash built by launch; leave presses back on it after each test.
	 */
	private ActivityController<BT_SplashScreen> controller;

	private BT_SplashScreen launch(String manufacturer, String model)
	{
		// Set before setup, so the splash that setup creates and starts already sees this maker
		// and model.
		ShadowBuild.setManufacturer(manufacturer);
		ShadowBuild.setModel(model);
		controller = Robolectric.buildActivity(BT_SplashScreen.class).setup();
		return controller.get();
	}

	/** Stops the splash's timer so that it does not outlive the test. */
	@After
	public void leave()
	{
		if (controller != null)
			controller.get().onBackPressed();
	}

	/** Waits real time while the main looper runs what the lookup and the timer post. */
	private static void runFor(long millis) throws InterruptedException
	{
		// Sleeps in 20 ms steps and idles the main looper after each one, so that work posted from
		// background threads and delayed runnables that are due run on the test thread; the loop
		// ends at the first check past millis.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void awaitLookup() throws InterruptedException
	{
		// splashflag reads as true while it is unset. The 500 passes cap the wait at roughly ten
		// seconds, after which the test goes on and its assertions report the failure.
		for (int i = 0; i < 500 && prefs().getBoolean("splashflag", true); i++)
			runFor(20);
	}

	private static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Battery_Details record()
	{
		// An absent battery_details reads as the empty string, which Gson turns into null, so
		// callers that dereference the result need the record to have been stored.
		return new Gson().fromJson(prefs().getString("battery_details", ""), Battery_Details.class);
	}

	private static String next(BT_SplashScreen splash)
	{
		// Null when the splash has started nothing yet. Each call takes the intent off
		// Robolectric's queue, so a started activity is seen only once.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void splashShowsItsScreenAndStoresTheSize()
	{
		BT_SplashScreen splash = launch("Acme", "X1");
		assertEquals("Battery", ((TextView) splash.findViewById(R.id.txtbattery)).getText().toString());
		assertEquals("Saver", ((TextView) splash.findViewById(R.id.txtsaver)).getText().toString());
		assertNotNull(splash.findViewById(R.id.imgsplashicon).getAnimation());
		assertEquals(2, prefs().getInt("devicesize_flag", 0));
		assertEquals(320, prefs().getInt("screenwidth", 0));
		assertEquals(470, prefs().getInt("screenheight", 0));
	}

	@Test
	public void firstLaunchStoresTheListedPhonesFigures() throws Exception
	{
		launch("Sony", "C6603");
		awaitLookup();
		Battery_Details details = record();
		assertEquals("Sony", details.getManufacture());
		assertEquals("2330", details.getBatterymAH());
		assertEquals("5", details.getVideo());
		assertFalse(prefs().getBoolean("device_data_flag", true));
	}

	@Test
	public void unlistedPhoneKeepsTheSizeClassDefaults() throws Exception
	{
		launch("Acme", "X1");
		awaitLookup();
		assertNull(record().getManufacture());
		assertEquals("1750", record().getBatterymAH());
		assertFalse(prefs().getBoolean("splashflag", true));
		assertFalse(prefs().getBoolean("device_data_flag", true));
	}

	@Test
	public void firstLaunchHandsOverAfterFiveSeconds() throws Exception
	{
		BT_SplashScreen splash = launch("Acme", "X1");
		// The two checks at 4 s and at 5.5 s bracket the five-second delay of a first launch:
		// there is no handover at 4 s, and MainActivity has started by 5.5 s.
		runFor(4000);
		assertNull(next(splash));
		runFor(1500);
		assertEquals(MainActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchHandsOverAfterThreeSecondsAndLandscapeNever() throws Exception
	{
		// With both flags false, this launch looks like a later one; commit writes them before the
		// splash is built.
		prefs().edit().putBoolean("splashflag", false).putBoolean("device_data_flag", false).commit();
		BT_SplashScreen splash = launch("Acme", "X1");
		runFor(3500);
		assertEquals(MainActivity.class.getName(), next(splash));

		// The second launch runs in landscape, and the assertion shows that nothing is started
		// within the same 3.5 s window.
		RuntimeEnvironment.setQualifiers("+land");
		splash = launch("Acme", "X1");
		runFor(3500);
		assertNull(next(splash));
	}

	@Test
	public void mainScreenShowsTheStoredRecord() throws Exception
	{
		launch("LG", "Nexus 5");
		awaitLookup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("LG Nexus 5", ((TextView) main.findViewById(R.id.txtdevice)).getText().toString());
		assertEquals("Capacity: 2300 mAh", ((TextView) main.findViewById(R.id.txtcapacity)).getText().toString());
		assertEquals("Video: 7 h", ((TextView) main.findViewById(R.id.txtvideo)).getText().toString());
	}

	@Test
	public void backCancelsTheLookupAndTheTimer() throws Exception
	{
		// The lookup is held until back is pressed, then let run.
		ArrayList<Runnable> held = new ArrayList<Runnable>();
		// Robolectric's paused AsyncTask executor then hands the lookup's runnable to this list
		// instead of running it, so the lookup runs only after onBackPressed.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		BT_SplashScreen splash = launch("Sony", "C6603");
		splash.onBackPressed();
		held.forEach(Runnable::run);
		runFor(5500);
		assertNull(next(splash));
		// Because the default here is false, this passes only if splashflag is stored as true: the
		// lookup, run after back was pressed, never turned it false.
		assertTrue(prefs().getBoolean("splashflag", false));
	}

	@Test
	public void modeltestingMapsTheMakerAliases() throws Exception
	{
		// With the maker given as LGE, the lookup stores no manufacturer; calling modeltesting(2)
		// directly then stores the LG record for the same model.
		BT_SplashScreen splash = launch("LGE", "Nexus 5");
		awaitLookup();
		assertNull(record().getManufacture());
		splash.modeltesting(2);
		assertEquals("LG", record().getManufacture());
		assertEquals("2300", record().getBatterymAH());

		// The record is removed first, so the contains check below shows that modeltesting(5)
		// stores nothing for the unlisted model X1.
		prefs().edit().remove("battery_details").commit();
		ShadowBuild.setModel("X1");
		splash.modeltesting(5);
		assertFalse(prefs().contains("battery_details"));
	}

	@Test
	public void getBatteryCapacityShowsAToast()
	{
		launch("Acme", "X1").getBatteryCapacity();
		assertEquals("1000.0 mah", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "small")
	public void isTabletGivesTheSizeClass()
	{
		BT_SplashScreen splash = launch("Acme", "X1");
		// Under the small qualifier, isTablet gives size class 1.
		assertEquals(1, splash.isTablet(splash));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeSwapsInTheLargerIconAndTextSize()
	{
		BT_SplashScreen splash = launch("Acme", "X1");
		// Under xlarge, the splash stores size class 4, loads icon_300x300 into the icon and sizes
		// the title text with texttripleextralargesize; the 0.01 delta absorbs float rounding.
		assertEquals(4, prefs().getInt("devicesize_flag", 0));
		ImageView icon = splash.findViewById(R.id.imgsplashicon);
		assertEquals(R.drawable.icon_300x300, shadowOf(icon.getDrawable()).getCreatedFromResId());
		float size = splash.getResources().getDimension(R.dimen.texttripleextralargesize);
		assertEquals(size, ((TextView) splash.findViewById(R.id.txtbattery)).getTextSize(), 0.01);
	}

	@Test
	public void onDestroyEmptiesTheViewTree()
	{
		launch("Acme", "X1");
		ViewGroup root = controller.get().findViewById(R.id.llspashscreen);
		// destroy runs onDestroy, after which the root fetched beforehand must have no children.
		controller.destroy();
		assertEquals(0, root.getChildCount());
	}
}
