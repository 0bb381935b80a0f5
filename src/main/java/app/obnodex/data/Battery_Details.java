/*
 * Holds one device's battery figures as plain strings; MainActivity and the tests read it back
 * with Gson from the battery_details preference, and MainActivity shows its values in text views.
 */
package app.obnodex.data;

/**
 * The battery record of the device, stored as JSON under battery_details.
 */
public class Battery_Details
{
	/**
	 * Gson fills these fields by name from the stored JSON, so any field missing from the record
	 * stays null; manufacture and model stay null for a phone the device table does not list,
	 * which is why MainActivity checks manufacture before showing them.
	 */
	private String manufacture, model, batterymAH, standbytime, talktime, internet, music, video;

	public String getManufacture()
	{
		return manufacture;
	}

	public void setManufacture(String manufacture)
	{
		this.manufacture = manufacture;
	}

	public String getModel()
	{
		return model;
	}

	public void setModel(String model)
	{
		this.model = model;
	}

	public String getBatterymAH()
	{
		return batterymAH;
	}

	public void setBatterymAH(String batterymAH)
	{
		this.batterymAH = batterymAH;
	}

	public String getStandbytime()
	{
		return standbytime;
	}

	public void setStandbytime(String standbytime)
	{
		this.standbytime = standbytime;
	}

	public String getTalktime()
	{
		return talktime;
	}

	public void setTalktime(String talktime)
	{
		this.talktime = talktime;
	}

	public String getInternet()
	{
		return internet;
	}

	public void setInternet(String internet)
	{
		this.internet = internet;
	}

	public String getMusic()
	{
		return music;
	}

	public void setMusic(String music)
	{
		this.music = music;
	}

	public String getVideo()
	{
		return video;
	}

	public void setVideo(String video)
	{
		this.video = video;
	}
}
