package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Form painted on a Canvas: a title and items, scrolled to the selected item.
 */
public abstract class BaseForm extends ScreenBase implements CommandListener
{
	/** Items of the form (BaseItem) */
	public Vector items = new Vector();
	
	/** Screen shown again when the form is left */
	public Displayable parent;
	
	/** The form's own command, set by the form before init */
	public Command okCommand;
	
	/** Leaves the form */
	public Command backCommand = new Command(Strings.backLabel, Command.BACK, 1);
	
	/** Whether the layout must be worked out again before the next paint */
	public boolean rebuild;
	
	/** Index of the selected item */
	int selected = -1;
	
	private String title;
	
	/** Top of each item, and the bottom of the last */
	private int [] tops;
	
	/**
	 * Creates an empty form.
	 */
	public BaseForm(Display display, Displayable parent, String title)
	{
		this.parent = parent;
		this.title = title;
	}
	
	/**
	 * Lays the items out, adds the commands and shows the form.
	 */
	public void init(Display display)
	{
		layout();
		move(1);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
		display.setCurrent(this);
	}
	
	/**
	 * Works out the top of each item.
	 */
	private void layout()
	{
		tops = new int[items.size() + 1];
		for (int i = 0; i < items.size(); i++)
		{
			tops[i + 1] = tops[i] + ((BaseItem) items.elementAt(i)).height();
		}
		rebuild = false;
	}
	
	/**
	 * Selects the next focusable item in the direction of step, if there is one.
	 */
	private void move(int step)
	{
		for (int i = selected + step; i >= 0 && i < items.size(); i += step)
		{
			if (((BaseItem) items.elementAt(i)).focusable())
			{
				selected = i;
				return;
			}
		}
	}
	
	/**
	 * UP and DOWN move between the focusable items; other game actions go to the selected item.
	 */
	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		if (action == UP || action == DOWN)
			move(action == UP ? -1 : 1);
		else
			((BaseItem) items.elementAt(selected)).action(action);
		repaint();
	}
	
	/**
	 * Paints the title and the items, scrolled so that the selected item shows.
	 */
	protected void paint(Graphics g)
	{
		if (rebuild)
			layout();
		clear(g);
		g.drawString(title, 2, 1, Graphics.TOP | Graphics.LEFT);
		int head = font().getHeight() + 2;
		rowLine(g, head);
		
		int scroll = Math.max(0, tops[selected + 1] - (getHeight() - head));
		g.setClip(0, head, getWidth(), getHeight() - head);
		g.translate(0, head - scroll);
		for (int i = 0; i < items.size(); i++)
		{
			if (i == selected)
			{
				g.setColor(ThemeManager.selection);
				g.fillRect(0, tops[i], getWidth(), tops[i + 1] - tops[i]);
			}
			g.setColor(ThemeManager.foreground);
			g.setFont(font());
			((BaseItem) items.elementAt(i)).paint(g, tops[i]);
			rowLine(g, tops[i + 1]);
		}
	}
	
	/**
	 * Hands the command on to onCommand.
	 */
	public void commandAction(javax.microedition.lcdui.Command command, Displayable disp)
	{
		onCommand((Command) command, disp);
	}
	
	/**
	 * Back shows the parent screen again.
	 */
	public void onCommand(Command command, Displayable disp)
	{
		if (command == backCommand)
			restoreDisplay();
	}
	
	/**
	 * Shows the parent screen again.
	 */
	public abstract void restoreDisplay();
}
