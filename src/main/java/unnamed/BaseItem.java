package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;

/**
 * Item of a BaseForm.
 */
public abstract class BaseItem
{
	/**
	 * Returns the height in pixels.
	 */
	public int height()
	{
		return ScreenBase.font().getHeight() + 4;
	}
	
	/**
	 * Paints the item with its top at y, in the colour and font that the form set.
	 */
	public abstract void paint(Graphics g, int y);
	
	/**
	 * Whether the item can be selected.
	 */
	public boolean focusable()
	{
		return true;
	}
	
	/**
	 * Takes a game action while the item is selected.
	 */
	public void action(int gameAction)
	{
	}
	
	/**
	 * Shows a screen of the item with a Back command; returns the screen shown before it.
	 */
	protected Displayable show(Display display, Screen screen, CommandListener listener)
	{
		screen.addCommand(new Command(Strings.backLabel, Command.BACK, 1));
		screen.setCommandListener(listener);
		Displayable form = display.getCurrent();
		display.setCurrent(screen);
		return form;
	}
}
