package app.obnodex.data;

import java.util.ArrayList;

/**
 * One manufacturer of the device table and its models.
 */
public class Manufacture
{
	private String name;
	private ArrayList<MakedataModel> model;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public ArrayList<MakedataModel> getModel()
	{
		return model;
	}

	/**
	 * The list is kept as given, and getModel returns that same list, so callers can change it.
	 */
	public void setModel(ArrayList<MakedataModel> model)
	{
		this.model = model;
	}
}
