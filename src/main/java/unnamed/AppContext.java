package unnamed;

/**
 * Application context: what the screens share.
 */
public final class AppContext
{
	private static final AppContext instance = new AppContext();
	
	/** Main screen, set by the MIDlet */
	public MainScreen mainScreen;
	
	/**
	 * Returns the application context.
	 */
	public static AppContext getInstance()
	{
		return instance;
	}
}
