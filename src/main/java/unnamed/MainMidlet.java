package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads and applies the stored settings and shows the main screen.
 */
public final class MainMidlet extends MIDlet
{
	private MainScreen mainScreen;
	
	/**
	 * On the first start, applies the settings and their language and shows the main screen.
	 */
	protected void startApp()
	{
		if (mainScreen == null)
		{
			Settings settings = Settings.getInstance();
			Strings.load();
			ScreenBase.syncEnabled = settings.syncEnabled;
			ScreenBase.logEnabled = settings.logEnabled;
			ScreenBase.fullScreen = settings.fullScreen;
			ScreenBase.vibrateEnabled = settings.vibrateEnabled;
			ScreenBase.fontSizeEnabled = settings.fontSizeEnabled;
			ScreenBase.applyProxyMode(settings.proxyMode);
			ThemeManager.apply(settings.layoutEnabled);
			
			Display display = Display.getDisplay(this);
			mainScreen = new MainScreen(display);
			AppContext.getInstance().mainScreen = mainScreen;
			mainScreen.setFullScreenMode(settings.fullScreen);
			display.setCurrent(mainScreen);
		}
		mainScreen.enabled = true;
	}
	
	/**
	 * The main screen is not shown while paused.
	 */
	protected void pauseApp()
	{
		mainScreen.enabled = false;
	}
	
	/**
	 * Nothing to release.
	 */
	protected void destroyApp(boolean unconditional)
	{
	}
}
