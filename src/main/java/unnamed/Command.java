package unnamed;

/**
 * Command of the program's screens.
 */
public class Command extends javax.microedition.lcdui.Command
{
	/** Type of the command that confirms a screen */
	public static final int DEFAULT_TYPE = OK;
	
	/**
	 * Creates a command.
	 */
	public Command(String label, int type, int priority)
	{
		super(label, type, priority);
	}
}
