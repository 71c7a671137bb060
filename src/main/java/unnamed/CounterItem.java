package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A number from 0 to max; LEFT and RIGHT step it.
 */
public class CounterItem extends BaseItem
{
	private int max;
	
	public int value;
	
	/**
	 * Creates a counter.
	 */
	public CounterItem(int value, int max)
	{
		this.value = value;
		this.max = max;
	}
	
	public void paint(Graphics g, int y)
	{
		g.drawString("< " + value + " >", 2, y + 2, Graphics.TOP | Graphics.LEFT);
	}
	
	public void action(int gameAction)
	{
		if (gameAction == Canvas.LEFT && value > 0)
			value--;
		if (gameAction == Canvas.RIGHT && value < max)
			value++;
	}
}
