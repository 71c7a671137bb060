package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Main screen: the contacts, and the Settings command.
 */
public final class MainScreen extends ScreenBase implements CommandListener
{
	/**
	 * Contacts (AvatarEntry). The messaging server fills them in the full program; this part has
	 * no connection code, so the list starts empty.
	 */
	public Vector contacts = new Vector();
	
	/** Set by the MIDlet while it shows this screen */
	public boolean enabled;
	
	/** Opens the settings form */
	public Command settingsCommand = new Command(Strings.configTitle, Command.SCREEN, 1);
	
	private Display display;
	
	/**
	 * Creates the main screen.
	 */
	public MainScreen(Display display)
	{
		this.display = display;
		addCommand(settingsCommand);
		setCommandListener(this);
	}
	
	/**
	 * Whether the started program shows this screen.
	 */
	public boolean isEnabled()
	{
		return enabled;
	}
	
	/**
	 * Prints a line when the log is on.
	 */
	public void log(String line)
	{
		if (logEnabled)
			System.out.println(line);
	}
	
	/**
	 * Opens the settings form; Settings is the only command.
	 */
	public void commandAction(javax.microedition.lcdui.Command command, Displayable disp)
	{
		Settings.getInstance().formOpen = true;
		new ConfigForm(display, this);
	}
	
	/**
	 * Paints the contacts: avatar and name.
	 */
	protected void paint(Graphics g)
	{
		clear(g);
		int y = 0;
		for (int i = 0; i < contacts.size(); i++)
		{
			AvatarEntry entry = (AvatarEntry) contacts.elementAt(i);
			int height = font().getHeight();
			if (entry.avatar != null)
			{
				g.drawImage(entry.avatar, 0, y, Graphics.TOP | Graphics.LEFT);
				height = Math.max(height, entry.avatarHeight);
			}
			g.drawString(entry.getName(), entry.avatarWidth + 2, y, Graphics.TOP | Graphics.LEFT);
			y += height;
			rowLine(g, y);
		}
	}
}
