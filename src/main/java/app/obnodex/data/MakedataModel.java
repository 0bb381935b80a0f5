package app.obnodex.data;

/**
 * One model of the device table: its Build.MODEL name and its data figures in table order.
 */
public class MakedataModel
{
	private String makename;
	private String[] data;

	public String getMakename()
	{
		return makename;
	}

	public void setMakename(String makename)
	{
		this.makename = makename;
	}

	public String[] getData()
	{
		return data;
	}

	/**
	 * The array is kept as given, not copied, so later writes to it show here.
	 */
	public void setData(String[] data)
	{
		this.data = data;
	}
}
