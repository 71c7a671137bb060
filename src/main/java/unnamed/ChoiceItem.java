package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * One of several entries; FIRE shows them in a List to choose from.
 */
public class ChoiceItem extends BaseItem implements CommandListener
{
	private Display display;
	private String label;
	private Vector entries = new Vector();
	private List list;
	private Displayable form;
	
	public int selectedIndex;
	
	/**
	 * Creates a choice without entries.
	 */
	public ChoiceItem(Display display, String label)
	{
		this.display = display;
		this.label = label;
	}
	
	/**
	 * Adds an entry.
	 */
	public void append(String entry)
	{
		entries.addElement(entry);
	}
	
	/**
	 * Selects an entry.
	 */
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	
	public void paint(Graphics g, int y)
	{
		g.drawString(label + ": " + entries.elementAt(selectedIndex), 2, y + 2,
			Graphics.TOP | Graphics.LEFT);
	}
	
	public void action(int gameAction)
	{
		if (gameAction == Canvas.FIRE)
		{
			list = new List(label, List.IMPLICIT);
			for (int i = 0; i < entries.size(); i++)
			{
				list.append((String) entries.elementAt(i), null);
			}
			list.setSelectedIndex(selectedIndex, true);
			form = show(display, list, this);
		}
	}
	
	/**
	 * Choosing an entry selects it; both choosing and Back go back to the form.
	 */
	public void commandAction(javax.microedition.lcdui.Command command, Displayable disp)
	{
		if (command == List.SELECT_COMMAND)
			selectedIndex = list.getSelectedIndex();
		display.setCurrent(form);
	}
}
