package unnamed;

/**
 * Chat view: only its on/off state is part of this program.
 */
public final class chat
{
	private static final chat instance = new chat();
	
	/** Whether the chat view is on */
	public boolean enabled;
	
	/**
	 * Returns the chat view.
	 */
	public static chat getInstance()
	{
		return instance;
	}
	
	/**
	 * Switches the chat view on.
	 */
	public void enable()
	{
		enabled = true;
	}
	
	/**
	 * Switches the chat view off.
	 */
	public void disable()
	{
		enabled = false;
	}
}
