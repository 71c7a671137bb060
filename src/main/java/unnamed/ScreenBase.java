package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the program's screens, with the settings that all of them follow.
 */
public abstract class ScreenBase extends Canvas
{
	/** Phone maker, from microedition.platform: Nokia 1, SonyEricsson 2, SIE 3, Motorola 4, other 0 */
	public static int platform = platform(System.getProperty("microedition.platform"));
	
	public static boolean syncEnabled;
	public static boolean logEnabled;
	public static boolean fullScreen;
	public static boolean vibrateEnabled;
	
	/** Screens paint with the large font when set */
	public static boolean fontSizeEnabled;
	
	/** Proxy mode: the index of the settings form's proxy choice */
	public static int proxyMode;
	
	/**
	 * Returns the number of the maker whose name starts the platform name.
	 */
	private static int platform(String name)
	{
		String [] makers = { "Nokia", "SonyEricsson", "SIE", "Motorola" };
		for (int i = 0; name != null && i < makers.length; i++)
		{
			if (name.startsWith(makers[i]))
				return i + 1;
		}
		return 0;
	}
	
	/**
	 * Keeps the proxy mode for the screens.
	 */
	public static void applyProxyMode(int mode)
	{
		proxyMode = mode;
	}
	
	/**
	 * Returns the font of the screens.
	 */
	public static Font font()
	{
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			fontSizeEnabled ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
	}
	
	/**
	 * Fills the screen with the theme's background and sets the text colour and font.
	 */
	protected void clear(Graphics g)
	{
		g.setColor(ThemeManager.background);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(ThemeManager.foreground);
		g.setFont(font());
	}
	
	/**
	 * Draws the line under a row that ends at y, when the theme's layout asks for it.
	 */
	protected void rowLine(Graphics g, int y)
	{
		if (ThemeManager.layout)
			g.drawLine(0, y - 1, getWidth(), y - 1);
	}
}
