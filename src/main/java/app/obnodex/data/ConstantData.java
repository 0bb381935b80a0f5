package app.obnodex.data;

import java.util.ArrayList;

/**
 * Values shared across the app's screens: the screen size and the battery figures of the
 * current device, and the manufacturers read from the bundled device table.
 */
public class ConstantData
{
	public static int infocounter;
	public static int screenwidth, screenheight;
	public static String batterymAH, standbytime, talktime, internet, music, video;
	public static String[] display_data;
	/**
	 * Static, so it lives as long as the process. It starts empty and is shared by every screen.
	 */
	public static ArrayList<Manufacture> manufacturers = new ArrayList<Manufacture>();
}
