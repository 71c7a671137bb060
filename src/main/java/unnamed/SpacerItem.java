package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Empty space in a form.
 */
public class SpacerItem extends BaseItem
{
	private int height;
	
	/**
	 * Creates a space of height pixels.
	 */
	public SpacerItem(int height)
	{
		this.height = height;
	}
	
	public int height()
	{
		return height;
	}
	
	public void paint(Graphics g, int y)
	{
	}
	
	public boolean focusable()
	{
		return false;
	}
}
