package app.obnodex;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.obnodex.data.Battery_Details;

import com.google.gson.Gson;

/**
 * The main screen the splash hands over to. It shows the battery record that the splash stored
 * under battery_details.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// With no stored record the default "" makes Gson return null, and the check below then
		// leaves the layout's own text in place.
		Battery_Details bDetails = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this)
																		.getString("battery_details", ""), Battery_Details.class);
		// Every other figure is shown even when null, because only the device name is guarded.
		if (bDetails == null)
			return;
		// Manufacturer and model are only in the record when the device table lists the phone.
		if (bDetails.getManufacture() != null)
			((TextView) findViewById(R.id.txtdevice)).setText(bDetails.getManufacture() + " " + bDetails.getModel());
		((TextView) findViewById(R.id.txtcapacity)).setText(getString(R.string.capacity, bDetails.getBatterymAH()));
		((TextView) findViewById(R.id.txtstandby)).setText(getString(R.string.standby, bDetails.getStandbytime()));
		((TextView) findViewById(R.id.txttalk)).setText(getString(R.string.talk, bDetails.getTalktime()));
		((TextView) findViewById(R.id.txtinternet)).setText(getString(R.string.internet, bDetails.getInternet()));
		((TextView) findViewById(R.id.txtmusic)).setText(getString(R.string.music, bDetails.getMusic()));
		((TextView) findViewById(R.id.txtvideo)).setText(getString(R.string.video, bDetails.getVideo()));
	}
}
