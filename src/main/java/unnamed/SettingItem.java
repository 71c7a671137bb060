package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A setting that is on or off; FIRE toggles it.
 */
public class SettingItem extends BaseItem
{
	private String label;
	
	public boolean value;
	
	/**
	 * Creates a setting.
	 */
	public SettingItem(String label, boolean value)
	{
		this.label = label;
		this.value = value;
	}
	
	public void paint(Graphics g, int y)
	{
		g.drawString((value ? "[x] " : "[ ] ") + label, 2, y + 2, Graphics.TOP | Graphics.LEFT);
	}
	
	public void action(int gameAction)
	{
		if (gameAction == Canvas.FIRE)
			value = !value;
	}
}
