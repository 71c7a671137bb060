package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A whole number from min to max; FIRE shows a numeric TextBox to edit it.
 */
public class TextInputItem extends BaseItem implements CommandListener
{
	private Display display;
	private String label;
	private String text;
	private int min;
	private int max;
	private TextBox box;
	private Displayable form;
	
	/**
	 * Creates a number field.
	 */
	public TextInputItem(Display display, String label, String text, int min, int max)
	{
		this.display = display;
		this.label = label;
		this.text = text;
		this.min = min;
		this.max = max;
	}
	
	/**
	 * Returns the number as text.
	 */
	public String getText()
	{
		return text;
	}
	
	public void paint(Graphics g, int y)
	{
		g.drawString(label + ": " + text, 2, y + 2, Graphics.TOP | Graphics.LEFT);
	}
	
	public void action(int gameAction)
	{
		if (gameAction == Canvas.FIRE)
		{
			box = new TextBox(label, text, 11, TextField.NUMERIC);
			box.addCommand(new Command(Strings.commandLabel, Command.DEFAULT_TYPE, 1));
			form = show(display, box, this);
		}
	}
	
	/**
	 * OK keeps a whole number, set to the nearest bound outside min to max; empty or other text
	 * keeps the old text. Both OK and Back go back to the form.
	 */
	public void commandAction(javax.microedition.lcdui.Command command, Displayable disp)
	{
		if (command.getCommandType() == Command.DEFAULT_TYPE)
		{
			try
			{
				int number = Integer.parseInt(box.getString());
				text = Integer.toString(Math.max(min, Math.min(max, number)));
			}
			catch (NumberFormatException e)
			{
				// the old text stays
			}
		}
		display.setCurrent(form);
	}
}
