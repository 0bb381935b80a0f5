/*
 * Shows a splash screen that sorts the screen into a size bucket, stores screen metrics in
 * preferences and, while splashflag is true, fills battery estimates for this device before
 * opening MainActivity. Preferences and ConstantData statics are the shared state. onCreate
 * records the bucket and dimensions, then runs the Year_Wise_Model task: its background step seeds
 * default figures by bucket and parses the android_devices XML, and its UI step matches
 * Build.MANUFACTURER and Build.MODEL against that XML and saves a Battery_Details as JSON. In
 * portrait only, a Timer opens MainActivity after 5000 ms on that path, or 3000 ms otherwise. Back
 * press and onDestroy cancel the timer.
 */
package app.obnodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.obnodex.data.Battery_Details;
import app.obnodex.data.ConstantData;
import app.obnodex.data.MakedataModel;
import app.obnodex.data.Manufacture;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BT_SplashScreen extends Activity
{
	private TextView txtbattery, txtsaver;
	private Animation fade_in_fade_out;
	private ImageView imgsplashicon;
	/**
	 * Pixel size from the default Display, copied into ConstantData and into preferences in
	 * onCreate.
	 */
	private int height, width;
	private TimerTask timerTask;
	private Timer timer;
	/**
	 * Held so onPostExecute and onBackPressed can cancel it; stays null when splashflag was false
	 * at launch.
	 */
	private Year_Wise_Model taskYear_Wise_Model;
	private SharedPreferences preferences;
	/**
	 * One editor is reused for every write in this class, and each put is followed by commit,
	 * which writes synchronously.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Read with default true; onPostExecute sets it false once battery_details is non-empty.
	 */
	private boolean device_data_flag;
	/**
	 * Size bucket 1–4 from isTablet, public and static so other classes can read it; also saved
	 * under devicesize_flag.
	 */
	public static int devicesize_flag;
	/**
	 * Parsed android_devices tree, written by doInBackground on the worker thread and read by
	 * onPostExecute on the UI thread; AsyncTask runs onPostExecute only after doInBackground
	 * returns.
	 */
	private Document doc;
	/**
	 * Returned from doInBackground as the task result; onPostExecute does not read its argument.
	 */
	private String responString;
	/**
	 * Value of splashflag at launch; it decides whether the data task runs and whether the
	 * hand-off delay is 5000 or 3000 ms.
	 */
	private boolean splashbooleanflag;
	/**
	 * Battery record being filled; modeltesting and doInBackground each replace it with a new
	 * instance before writing to it.
	 */
	private Battery_Details bDetails;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_splashscreen);

		Runtime.getRuntime().gc();
		/* Set Preferences.... */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Both flags are read here, before any write below, so the splashflag put further down
		// only affects the next launch, not this one.
		splashbooleanflag = preferences.getBoolean("splashflag", true);
		device_data_flag = preferences.getBoolean("device_data_flag", true);
		devicesize_flag = isTablet(BT_SplashScreen.this);
		// Reset on every splash start.
		ConstantData.infocounter = 0;
		editor.putInt("devicesize_flag", devicesize_flag);
		editor.commit();
		Log.e("tblatflag", "" + devicesize_flag);
		Display display = getWindowManager().getDefaultDisplay();
		// These values follow the current rotation, so width and height swap between portrait and
		// landscape launches.
		width = display.getWidth();
		height = display.getHeight();
		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;
		editor.putInt("screenwidth", ConstantData.screenwidth);
		editor.commit();
		editor.putInt("screenheight", ConstantData.screenheight);
		editor.commit();
		Log.e("width", "" + width);
		Log.e("height", "" + height);
		fade_in_fade_out = AnimationUtils.loadAnimation(this,R.anim.fade_in_fade_out);
		txtbattery = this.findViewById(R.id.txtbattery);
		txtsaver = this.findViewById(R.id.txtsaver);
		imgsplashicon = this.findViewById(R.id.imgsplashicon);
		imgsplashicon.startAnimation(fade_in_fade_out);
		// Bucket 4 (xlarge) swaps in the larger icon and text size; other buckets keep the layout
		// defaults.
		if (devicesize_flag == 4)
		{
			imgsplashicon.setImageResource(R.drawable.icon_300x300);
			txtbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.texttripleextralargesize));
			txtsaver.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.texttripleextralargesize));
		}
		/* Set Preferences.... */
		if (device_data_flag)
		{
			// While device data has not been saved, splashflag is forced back to true so the next
			// launch runs the task again if this one never completes.
			editor.putBoolean("splashflag", true);
			editor.commit();
		}
		if (splashbooleanflag)
		{
			// The bucket picks the default battery figures that stay in place when the device is
			// not found in the XML.
			taskYear_Wise_Model = new Year_Wise_Model(devicesize_flag);
			taskYear_Wise_Model.execute("Asyntask Calling taskYear_Wise_Model ");

			// The hand-off timer is scheduled only in portrait; in landscape no timer is set and
			// nothing here opens MainActivity.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// Cancels any earlier timer; on a fresh instance the field is still null.
				if (timer != null)
					timer.cancel();

				timerTask = new TimerTask()
				{
					@Override
					public void run()
					{

						// Cancelling first turns the 100 ms repeating schedule into a single run;
						// the field is assigned before scheduling, so it is non-null here.
						if (timer != null)
							timer.cancel();

						// run() executes on the Timer's background thread.
						Intent mainIntent = new Intent(BT_SplashScreen.this, MainActivity.class);
						startActivity(mainIntent);
						finish();
					}
				};
				timer = new Timer();
				// First run after 5000 ms, then every 100 ms until the cancel inside run stops it.
				timer.schedule(timerTask, 5000, 100);
			}

		} else
		{

			// Taken once a completed task has set splashflag false: no data work, only the shorter
			// 3000 ms hand-off.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if (timer != null)
					timer.cancel();

				timerTask = new TimerTask()
				{
					@Override
					public void run()
					{

						if (timer != null)
							timer.cancel();

						Intent mainIntent = new Intent(BT_SplashScreen.this, MainActivity.class);
						startActivity(mainIntent);
						finish();
					}
				};
				timer = new Timer();
				timer.schedule(timerTask, 3000, 100);
			}
		}

	}

	/**
	 * Reads the battery capacity through reflection on the internal PowerProfile class and shows
	 * it in a toast with an mAh suffix. If construction fails the object stays null, the invoke in
	 * the second try then throws, and only the stack trace is printed, so no toast appears.
	 */
	public void getBatteryCapacity()
	{
		Object mPowerProfile_ = null;

		try
		{
			mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile")
									.getConstructor(Context.class).newInstance(this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		double batteryCapacity = 0;
		try
		{
			// getAveragePower returns a boxed Double for the battery.capacity key, which is
			// unboxed into batteryCapacity.
			batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
											.getMethod("getAveragePower", java.lang.String.class)
											.invoke(mPowerProfile_, "battery.capacity");
			Toast.makeText(this, batteryCapacity + " mah", Toast.LENGTH_LONG).show();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 1 = small , 2 = normal , 3 = large, 4 = xlarge **/
	public int isTablet(Context context)
	{
		// Stays 2 when the size bits match none of the four constants, for example
		// SCREENLAYOUT_SIZE_UNDEFINED.
		int devicesize = 2; // default is 2
		// Masking keeps only the size bits of screenLayout, so at most one of the four booleans
		// can be true.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "" + small);

		if (small)
			devicesize = 1;
		if (nrml)
			devicesize = 2;
		if (large)
			devicesize = 3;
		if (xlarge)
			devicesize = 4;

		return devicesize;
	}

	/**
	 * Does the whole Year_Wise_Model job in one call on the calling thread: seeds defaults for the
	 * bucket, parses android_devices, appends to ConstantData.manufacturers, then overwrites the
	 * defaults with the matched device row. Unlike onPostExecute it folds LG and Sony manufacturer
	 * names before matching. A flag outside 1–4 writes no defaults.
	 */
	public void modeltesting(int flag)
	{
		bDetails = new Battery_Details();
		// Example: flag 2 stores 1750 for batterymAH, 607 standby, 8 talk, 10 internet, 35 music
		// and 25 video, both in ConstantData and as JSON under battery_details.
		if (flag == 1)
		{

			ConstantData.batterymAH = "1500";
			bDetails.setBatterymAH(ConstantData.batterymAH);
			Log.e("batterymAH", ConstantData.batterymAH + "");

			ConstantData.standbytime = "700";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", ConstantData.standbytime + "");

			ConstantData.talktime = "8";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", ConstantData.talktime + "");

			ConstantData.internet = "10";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", ConstantData.internet + "");

			ConstantData.music = "27";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", ConstantData.music + "");

			ConstantData.video = "16";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", ConstantData.video + "");

			// Saved now so battery_details holds the bucket defaults even when no XML row matches.
			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();

		}
		if (flag == 2)
		{
			ConstantData.batterymAH = "1750";
			bDetails.setBatterymAH(ConstantData.batterymAH);
			Log.e("batterymAH", ConstantData.batterymAH + "");

			ConstantData.standbytime = "607";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", ConstantData.standbytime + "");

			ConstantData.talktime = "8";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", ConstantData.talktime + "");

			ConstantData.internet = "10";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", ConstantData.internet + "");

			ConstantData.music = "35";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", ConstantData.music + "");

			ConstantData.video = "25";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", ConstantData.video + "");

			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		if (flag == 3)
		{
			ConstantData.batterymAH = "4000";
			bDetails.setBatterymAH(ConstantData.batterymAH);
			Log.e("batterymAH", ConstantData.batterymAH + "");

			ConstantData.standbytime = "216";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", ConstantData.standbytime + "");

			ConstantData.talktime = "28";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", ConstantData.talktime + "");

			ConstantData.internet = "20";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", ConstantData.internet + "");

			ConstantData.music = "45";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", ConstantData.music + "");

			ConstantData.video = "35";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", ConstantData.video + "");

			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		if (flag == 4)
		{
			ConstantData.batterymAH = "6000";
			bDetails.setBatterymAH(ConstantData.batterymAH);
			Log.e("batterymAH", ConstantData.batterymAH + "");

			ConstantData.standbytime = "1230";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", ConstantData.standbytime + "");

			ConstantData.talktime = "28";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", ConstantData.talktime + "");

			ConstantData.internet = "80";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", ConstantData.internet + "");

			ConstantData.music = "110";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", ConstantData.music + "");

			ConstantData.video = "90";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", ConstantData.video + "");

			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}

		try
		{
			InputStream is = this.getResources().openRawResource(R.raw.android_devices);
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Any failure is only logged, and doc keeps whatever it held before.
			doc = db.parse(is);
			doc.getDocumentElement().normalize();
			is.close();
		} catch (Throwable t)
		{
			Log.e("Exception :", t.toString());

		}

		// getElementsByTagName searches all descendants. The expected shape is Manufacturer
		// elements with a comapny attribute, each holding Model elements with a make attribute and
		// data children.
		NodeList manufacturerList = doc.getElementsByTagName("Manufacturer");
		for (int s = 0; s < manufacturerList.getLength(); s++)
		{
			Element manufacturer = (Element) manufacturerList.item(s);
			String company = manufacturer.getAttribute("comapny");

			Manufacture manufacture = new Manufacture();
			manufacture.setName(company);
			ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();

			NodeList valueList = manufacturer.getElementsByTagName("Model");

			for (int i = 0; i < valueList.getLength(); i++)
			{
				Element value = (Element) valueList.item(i);
				String valueType = value.getAttribute("make");

				MakedataModel model = new MakedataModel();
				model.setMakename(valueType);
				NodeList conditionList = value.getElementsByTagName("data");
				// One string per data element, in document order; the match step reads positions
				// 0–3, 5 and 6 of this array.
				String[] data = new String[conditionList.getLength()];

				for (int j = 0; j < conditionList.getLength(); j++)
				{
					Element condition = (Element) conditionList.item(j);
					// Takes the text of the first child node, so each data element needs text
					// content.
					String conditionText = condition.getFirstChild().getNodeValue();
					data[j] = conditionText;
				}
				model.setData(data);
				modellist.add(model);
			}
			manufacture.setModel(modellist);
			// Appends rather than replaces, so each call adds another copy of every manufacturer
			// to the shared list.
			ConstantData.manufacturers.add(manufacture);
		}

		String PhoneMANUFACTURER = Build.MANUFACTURER;
		// LG/LGE and Sony/Sony Ericsson are folded into LG and Sony before the case-insensitive
		// comparison below.
		if (PhoneMANUFACTURER.equalsIgnoreCase("LG") || PhoneMANUFACTURER.equalsIgnoreCase("LGE"))
			PhoneMANUFACTURER = "LG";
		if (PhoneMANUFACTURER.equalsIgnoreCase("Sony") || PhoneMANUFACTURER.equalsIgnoreCase("Sony Ericsson"))
			PhoneMANUFACTURER = "Sony";

		String PhoneModel = Build.MODEL;
		for (int i = 0; i < ConstantData.manufacturers.size(); i++)
		{
			String manufacturename = ConstantData.manufacturers.get(i)
															  .getName();
			Log.e("array manufacturename", manufacturename);

			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename))
			{
				bDetails.setManufacture(manufacturename);
				for (int j = 0; j < ConstantData.manufacturers.get(i)
															 .getModel()
															 .size(); j++)

				{
					String modelname = ConstantData.manufacturers.get(i)
																.getModel()
																.get(j)
																.getMakename();
					Log.e("array modelname", modelname);
					// Set on every model checked, so after the loop it holds the matched name or,
					// with no match, the last name in this manufacturer's list; only the match
					// path saves it.
					bDetails.setModel(modelname);
					if (modelname.equalsIgnoreCase(PhoneModel))
					{

						// Row positions map to fields as 0 mAh, 1 standby, 2 talk, 3 internet, 5
						// music and 6 video, so a row needs at least seven entries or the reads
						// below throw ArrayIndexOutOfBoundsException.
						ConstantData.display_data = ConstantData.manufacturers.get(i)
																			 .getModel()
																			 .get(j)
																			 .getData();
						Log.e("display_data size", ConstantData.display_data.length + "");
						ConstantData.batterymAH = ConstantData.display_data[0];
						bDetails.setBatterymAH(ConstantData.batterymAH);
						Log.e("batterymAH", ConstantData.batterymAH + "");

						ConstantData.standbytime = ConstantData.display_data[1];
						bDetails.setStandbytime(ConstantData.standbytime);
						Log.e("standbytime", ConstantData.standbytime + "");

						ConstantData.talktime = ConstantData.display_data[2];
						bDetails.setTalktime(ConstantData.talktime);
						Log.e("talktime", ConstantData.talktime + "");

						ConstantData.internet = ConstantData.display_data[3];
						bDetails.setInternet(ConstantData.internet);
						Log.e("internet", ConstantData.internet + "");

						ConstantData.music = ConstantData.display_data[5];
						bDetails.setMusic(ConstantData.music);
						Log.e("music", ConstantData.music + "");

						ConstantData.video = ConstantData.display_data[6];
						bDetails.setVideo(ConstantData.video);
						Log.e("video", ConstantData.video + "");

						Gson gson = new Gson();
						String json = gson.toJson(bDetails);
						editor.putString("battery_details", json);
						editor.commit();
						// break leaves only the model loop; the manufacturer loop keeps going, so
						// a later manufacturer with the same name can match again and overwrite
						// the saved JSON.
						break;

					}
				}
			}
		}
	}

	/**
	 * Splits the modeltesting work across threads: doInBackground seeds defaults and parses the
	 * XML off the UI thread, and onPostExecute builds the manufacturer list, matches the device
	 * and clears the launch flags.
	 */
	private class Year_Wise_Model extends AsyncTask<String, Void, String>
	{
		private String strbattery_details;
		private int flag;

		/**
		 * flag is the size bucket from isTablet.
		 */
		public Year_Wise_Model(int flag)
		{
			this.flag = flag;
		}

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected String doInBackground(String... params)
		{

			// Writes the outer bDetails field, which onPostExecute later fills with the matched
			// row.
			bDetails = new Battery_Details();
			if (flag == 1)
			{

				ConstantData.batterymAH = "1500";
				bDetails.setBatterymAH(ConstantData.batterymAH);
				Log.e("batterymAH", ConstantData.batterymAH + "");

				ConstantData.standbytime = "700";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", ConstantData.standbytime + "");

				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", ConstantData.talktime + "");

				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", ConstantData.internet + "");

				ConstantData.music = "27";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", ConstantData.music + "");

				ConstantData.video = "16";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", ConstantData.video + "");

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();

			}
			if (flag == 2)
			{
				ConstantData.batterymAH = "1750";
				bDetails.setBatterymAH(ConstantData.batterymAH);
				Log.e("batterymAH", ConstantData.batterymAH + "");

				ConstantData.standbytime = "607";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", ConstantData.standbytime + "");

				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", ConstantData.talktime + "");

				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", ConstantData.internet + "");

				ConstantData.music = "35";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", ConstantData.music + "");

				ConstantData.video = "25";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", ConstantData.video + "");

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}
			if (flag == 3)
			{
				ConstantData.batterymAH = "4000";
				bDetails.setBatterymAH(ConstantData.batterymAH);
				Log.e("batterymAH", ConstantData.batterymAH + "");

				ConstantData.standbytime = "216";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", ConstantData.standbytime + "");

				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", ConstantData.talktime + "");

				ConstantData.internet = "20";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", ConstantData.internet + "");

				ConstantData.music = "45";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", ConstantData.music + "");

				ConstantData.video = "35";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", ConstantData.video + "");

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}
			if (flag == 4)
			{
				ConstantData.batterymAH = "6000";
				bDetails.setBatterymAH(ConstantData.batterymAH);
				Log.e("batterymAH", ConstantData.batterymAH + "");

				ConstantData.standbytime = "1230";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", ConstantData.standbytime + "");

				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", ConstantData.talktime + "");

				ConstantData.internet = "80";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", ConstantData.internet + "");

				ConstantData.music = "110";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", ConstantData.music + "");

				ConstantData.video = "90";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", ConstantData.video + "");

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}

			// The parsed tree goes into the outer doc field for onPostExecute to walk.
			try
			{
				InputStream is = getResources().openRawResource(R.raw.android_devices);
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				doc = db.parse(is);
				doc.getDocumentElement().normalize();
				is.close();
			} catch (Throwable t)
			{
				Log.e("Exception :", t.toString());

			}

			return responString;
		}

		@Override
		protected void onPostExecute(String result)
		{

			// Runs on the UI thread after doInBackground returns, so doc is whatever that step
			// left in it.
			NodeList manufacturerList = doc.getElementsByTagName("Manufacturer");
			for (int s = 0; s < manufacturerList.getLength(); s++)
			{
				Element manufacturer = (Element) manufacturerList.item(s);
				String company = manufacturer.getAttribute("comapny");

				Manufacture manufacture = new Manufacture();
				manufacture.setName(company);
				ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();

				NodeList valueList = manufacturer.getElementsByTagName("Model");

				for (int i = 0; i < valueList.getLength(); i++)
				{
					Element value = (Element) valueList.item(i);
					String valueType = value.getAttribute("make");

					MakedataModel model = new MakedataModel();
					model.setMakename(valueType);
					NodeList conditionList = value.getElementsByTagName("data");
					String[] data = new String[conditionList.getLength()];

					for (int j = 0; j < conditionList.getLength(); j++)
					{
						Element condition = (Element) conditionList.item(j);
						String conditionText = condition.getFirstChild().getNodeValue();
						data[j] = conditionText;
					}
					model.setData(data);
					modellist.add(model);
				}
				manufacture.setModel(modellist);
				// Appended to the shared list, so every run of this task adds another full set of
				// entries.
				ConstantData.manufacturers.add(manufacture);
			}

			// No LG or Sony name folding happens here, unlike in modeltesting, so
			// Build.MANUFACTURER must equal the XML name apart from case.
			String PhoneMANUFACTURER = Build.MANUFACTURER;
			String PhoneModel = Build.MODEL;
			for (int i = 0; i < ConstantData.manufacturers.size(); i++)
			{
				String manufacturename = ConstantData.manufacturers.get(i)
																  .getName();
				if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename))
				{
					for (int j = 0; j < ConstantData.manufacturers.get(i)
																 .getModel()
																 .size(); j++)

					{
						String modelname = ConstantData.manufacturers.get(i)
																	.getModel()
																	.get(j)
																	.getMakename();
						if (modelname.equalsIgnoreCase(PhoneModel))
						{

							// Manufacturer and model are set only on a match, so with no match the
							// saved JSON keeps the bucket defaults without them.
							bDetails.setManufacture(manufacturename);
							bDetails.setModel(modelname);
							ConstantData.display_data = ConstantData.manufacturers.get(i)
																				 .getModel()
																				 .get(j)
																				 .getData();
							Log.e("display_data", ConstantData.display_data.length + "");
							ConstantData.batterymAH = ConstantData.display_data[0];
							bDetails.setBatterymAH(ConstantData.batterymAH);
							Log.e("batterymAH", ConstantData.batterymAH + "");

							ConstantData.standbytime = ConstantData.display_data[1];
							bDetails.setStandbytime(ConstantData.standbytime);
							Log.e("standbytime", ConstantData.standbytime + "");

							ConstantData.talktime = ConstantData.display_data[2];
							bDetails.setTalktime(ConstantData.talktime);
							Log.e("talktime", ConstantData.talktime + "");

							ConstantData.internet = ConstantData.display_data[3];
							bDetails.setInternet(ConstantData.internet);
							Log.e("internet", ConstantData.internet + "");

							ConstantData.music = ConstantData.display_data[5];
							bDetails.setMusic(ConstantData.music);
							Log.e("music", ConstantData.music + "");

							ConstantData.video = ConstantData.display_data[6];
							bDetails.setVideo(ConstantData.video);
							Log.e("video", ConstantData.video + "");

							Gson gson = new Gson();
							String json = gson.toJson(bDetails);
							editor.putString("battery_details", json);
							editor.commit();
							break;

						}
					}
				}
			}
			// doInBackground already wrote battery_details for every bucket 1–4, and isTablet
			// returns only 1–4, so once the task completes this string is non-empty and both flags
			// go false; later launches skip the task and use the 3000 ms timer.
			strbattery_details = preferences.getString("battery_details", "");
			if (!strbattery_details.equalsIgnoreCase("") && strbattery_details != null)
			{
				editor.putBoolean("splashflag", false);
				editor.commit();
				editor.putBoolean("device_data_flag", false);
				editor.commit();

			}

			// Marks the finished task cancelled, so the isCancelled check in onBackPressed then
			// skips it.
			taskYear_Wise_Model.cancel(true);
		}
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		// Stops a pending hand-off so MainActivity is not started after this screen is destroyed.
		if (timer != null)
			timer.cancel();
		try
		{
			// Detaches drawables across the whole splash tree; any exception here is only logged.
			unbindDrawables(findViewById(R.id.llspashscreen));
		} catch (Exception e)
		{
			Log.e("splash scren Error in onDestroy", e.toString());
		}
	}

	/**
	 * Recurses depth-first: clears each background's callback, visits every child, and only then
	 * removes the children, since removing them first would leave nothing to walk.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			// With the callback cleared, the drawable no longer holds a reference back to the
			// view.
			view.getBackground()
				.setCallback(null);

		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onBackPressed()
	{
		// super already finishes the activity; the task and timer are then stopped so that neither
		// keeps running or opens MainActivity.
		super.onBackPressed();
		if ((taskYear_Wise_Model != null) && (taskYear_Wise_Model.isCancelled() == false))
		{
			// cancel(true) may interrupt doInBackground, and AsyncTask then skips onPostExecute,
			// so the launch flags stay unchanged and the next launch runs the task again.
			taskYear_Wise_Model.cancel(true);
		}
		if (timer != null)
		{
			timer.cancel();
		}
		finish();
	}
}
