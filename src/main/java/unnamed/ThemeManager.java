package unnamed;

/**
 * Colours of the screens, from the theme chosen in the settings.
 */
public final class ThemeManager
{
	/** Background, text and selection colours of each theme, in the order of the theme choice */
	private static final int [][] themes =
	{
		{ 0xFFFFFF, 0x000000, 0xB0C8F0 },
		{ 0x000000, 0xE0E0E0, 0x305080 },
		{ 0xE0F0E0, 0x103010, 0x90C890 },
		{ 0xFFF0E0, 0x502000, 0xF0B070 }
	};
	
	public static int background;
	public static int foreground;
	public static int selection;
	
	/** Whether a line is drawn under each row */
	public static boolean layout;
	
	/**
	 * Takes the colours of the theme in the settings, and keeps layout.
	 */
	public static void apply(boolean layout)
	{
		int [] theme = themes[Settings.getInstance().theme];
		background = theme[0];
		foreground = theme[1];
		selection = theme[2];
		ThemeManager.layout = layout;
	}
}
