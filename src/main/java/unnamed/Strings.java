/*
 * Sets every text of the program as a public static field: each field takes the language
 * resource's entry whose key is the field's name, or else its English default. load picks the
 * locale from the settings or the phone, reads a two-column table through ResourceLoader and then
 * fills each field. text looks the key up in the first column and takes the same row's text from
 * the second. Until load runs, every field is null.
 */
package unnamed;

import java.util.Vector;

/**
 * Texts of the program: English, or those of the language in the settings.
 */
public final class Strings
{
	/**
	 * The key that load passes for each field is the field's own name, and a language file must
	 * use that same key.
	 */
	public static String configTitle, commandLabel, backLabel, asteriskNote, levelHeader,
		hostHeader, hostLabel, portLabel, userLabel, passwordLabel, proxyLabel, timeoutLabel,
		retryLabel, cacheLabel, maxSizeLabel, xLabel, langLabel, pingLabel, themeLabel, themeFirst,
		themeSecond, themeThird, themeFourth, scaleLabel, scaleFirst, scaleSecond, scaleThird,
		viewHeader, viewLabel, lineLabel, tabLabel, sizeHeader, sizeLabel, colorLabel, limitLabel,
		ringLabel, soundLabel, pictureLabel, keyLabel, syncLabel, fileLabel, urlLabel, moreLabel,
		checkLabel, dateLabel, timeLabel, mapLabel, delayLabel, screenHeader, screenLabel, bgLabel,
		keyHeader, keyOneLabel, keyTwoLabel, keyThreeLabel, keyFourLabel, keyFiveLabel, inputLabel,
		fontLabel, gapLabel, widthLabel, heightLabel, minHeader, minLabel, maxLabel,
		fullScreenHeader, fullScreenLabel, vibrateLabel, optionLabel, zoomLabel, fullLabel,
		fontSizeLabel, layoutLabel, borderLabel, shadowLabel, extraLabel, offsetHeader, offsetLabel,
		densityHeader, densityLabel, sortLabel, encodingLabel, encodingFirst, encodingSecond,
		proxyChoiceLabel, proxyFirst, proxySecond, proxyThird, logLabel, logLevelLabel,
		logLevelFirst, logLevelSecond, logLevelThird, logLevelFourth, levelLabel, hintLabel,
		localeLabel, protocolLabel, protocolFirst, protocolSecond, protocolThird, bufferLabel,
		cacheSizeLabel, prefetchLabel, minSizeLabel, maxCountLabel, limitValueLabel;
	
	/** Keys and texts of the language's file */
	private static Vector [] table;
	
	/**
	 * Sets every text for the locale: Settings.locale, else the phone's. The texts of
	 * /lang/<code>.txt replace the English ones; without that file the English texts stay.
	 */
	public static void load()
	{
		// Calling getInstance here loads the stored settings if nothing has loaded them yet.
		String locale = Settings.getInstance().locale;
		String micro = System.getProperty("microedition.locale");
		// A stored locale is used as given; only the phone's value is cut to its first two letters
		// and lower-cased, so en-US gives /lang/en.txt.
		if (locale == null && micro != null)
			locale = micro.substring(0, 2).toLowerCase();
		
		// no locale names no file, so the English texts stay
		table = new ResourceLoader().load("/lang/" + locale + ".txt", 2);
		
		// configTitle labels MainScreen's settings command, which is built along with the screen,
		// so the screen has to be created after load.
		configTitle = text("configTitle", "Settings");
		// A TextInputItem reads commandLabel each time it opens its box, so a later load reaches
		// that OK command at once.
		commandLabel = text("commandLabel", "OK");
		// backLabel is read when a BaseForm is constructed and each time BaseItem.show adds a Back
		// command; forms built before a reload keep their old label.
		backLabel = text("backLabel", "Back");
		asteriskNote = text("asteriskNote", "starred settings take effect after a restart");
		levelHeader = text("levelHeader", "Feature level");
		hostHeader = text("hostHeader", "Connection");
		hostLabel = text("hostLabel", "Host");
		portLabel = text("portLabel", "Port");
		userLabel = text("userLabel", "User");
		passwordLabel = text("passwordLabel", "Password");
		proxyLabel = text("proxyLabel", "Proxy");
		timeoutLabel = text("timeoutLabel", "Timeout");
		retryLabel = text("retryLabel", "Retry");
		cacheLabel = text("cacheLabel", "Cache");
		maxSizeLabel = text("maxSizeLabel", "Size limit");
		xLabel = text("xLabel", "Extra");
		langLabel = text("langLabel", "Language");
		pingLabel = text("pingLabel", "Ping");
		themeLabel = text("themeLabel", "Theme");
		themeFirst = text("themeFirst", "Light");
		themeSecond = text("themeSecond", "Dark");
		themeThird = text("themeThird", "Green");
		themeFourth = text("themeFourth", "Orange");
		scaleLabel = text("scaleLabel", "Scale");
		scaleFirst = text("scaleFirst", "Small");
		scaleSecond = text("scaleSecond", "Medium");
		scaleThird = text("scaleThird", "Large");
		viewHeader = text("viewHeader", "View");
		viewLabel = text("viewLabel", "Chat view");
		lineLabel = text("lineLabel", "Lines");
		tabLabel = text("tabLabel", "Tabs");
		sizeHeader = text("sizeHeader", "Messages");
		sizeLabel = text("sizeLabel", "Size");
		colorLabel = text("colorLabel", "Colours");
		limitLabel = text("limitLabel", "Limit");
		ringLabel = text("ringLabel", "Ring");
		soundLabel = text("soundLabel", "Sound");
		pictureLabel = text("pictureLabel", "Pictures");
		keyLabel = text("keyLabel", "Keys");
		syncLabel = text("syncLabel", "Sync");
		fileLabel = text("fileLabel", "Files");
		urlLabel = text("urlLabel", "Links");
		moreLabel = text("moreLabel", "More");
		checkLabel = text("checkLabel", "Check");
		dateLabel = text("dateLabel", "Date");
		timeLabel = text("timeLabel", "Time");
		mapLabel = text("mapLabel", "Map");
		delayLabel = text("delayLabel", "Delay");
		screenHeader = text("screenHeader", "Screen");
		screenLabel = text("screenLabel", "Screen saver");
		bgLabel = text("bgLabel", "Background");
		keyHeader = text("keyHeader", "Keys");
		keyOneLabel = text("keyOneLabel", "Key 1");
		keyTwoLabel = text("keyTwoLabel", "Key 2");
		keyThreeLabel = text("keyThreeLabel", "Key 3");
		keyFourLabel = text("keyFourLabel", "Key 4");
		keyFiveLabel = text("keyFiveLabel", "Key 5");
		inputLabel = text("inputLabel", "Input");
		fontLabel = text("fontLabel", "Font");
		gapLabel = text("gapLabel", "Gaps");
		widthLabel = text("widthLabel", "Avatar width");
		heightLabel = text("heightLabel", "Avatar height");
		minHeader = text("minHeader", "Values");
		minLabel = text("minLabel", "Minimum");
		maxLabel = text("maxLabel", "Maximum");
		fullScreenHeader = text("fullScreenHeader", "Display");
		// The full screen flag behind this label is applied to the main screen only on
		// MainMidlet's first start.
		fullScreenLabel = text("fullScreenLabel", "Full screen");
		vibrateLabel = text("vibrateLabel", "Vibrate");
		optionLabel = text("optionLabel", "Options");
		zoomLabel = text("zoomLabel", "Zoom");
		fullLabel = text("fullLabel", "Full keys");
		// When the flag under this label is set, ScreenBase.font returns the large system font
		// instead of the medium one.
		fontSizeLabel = text("fontSizeLabel", "Large font");
		layoutLabel = text("layoutLabel", "Row lines");
		borderLabel = text("borderLabel", "Borders");
		shadowLabel = text("shadowLabel", "Shadows");
		extraLabel = text("extraLabel", "Extras");
		offsetHeader = text("offsetHeader", "Time zone");
		offsetLabel = text("offsetLabel", "Offset");
		densityHeader = text("densityHeader", "Density");
		densityLabel = text("densityLabel", "Density");
		sortLabel = text("sortLabel", "Sort");
		encodingLabel = text("encodingLabel", "Encoding");
		// This is a caption only: ResourceLoader decodes every language file as UTF-8.
		encodingFirst = text("encodingFirst", "UTF-8");
		encodingSecond = text("encodingSecond", "Latin-1");
		proxyChoiceLabel = text("proxyChoiceLabel", "Proxy mode");
		proxyFirst = text("proxyFirst", "Direct");
		proxySecond = text("proxySecond", "HTTP");
		proxyThird = text("proxyThird", "SOCKS");
		logLabel = text("logLabel", "Log");
		logLevelLabel = text("logLevelLabel", "Log level");
		logLevelFirst = text("logLevelFirst", "Errors");
		logLevelSecond = text("logLevelSecond", "Warnings");
		logLevelThird = text("logLevelThird", "Info");
		logLevelFourth = text("logLevelFourth", "Debug");
		levelLabel = text("levelLabel", "Level");
		hintLabel = text("hintLabel", "Hints");
		// The language chosen under this label is Settings.locale, which only load reads, so the
		// texts change when load runs again.
		localeLabel = text("localeLabel", "Language");
		protocolLabel = text("protocolLabel", "Protocol");
		protocolFirst = text("protocolFirst", "Plain");
		protocolSecond = text("protocolSecond", "Compressed");
		protocolThird = text("protocolThird", "Secure");
		bufferLabel = text("bufferLabel", "Buffer");
		cacheSizeLabel = text("cacheSizeLabel", "Cache size");
		prefetchLabel = text("prefetchLabel", "Prefetch");
		minSizeLabel = text("minSizeLabel", "Minimum size");
		maxCountLabel = text("maxCountLabel", "Maximum count");
		limitValueLabel = text("limitValueLabel", "Limit value");
	}
	
	/**
	 * Returns the language's text of key, else the English one.
	 */
	private static String text(String key, String english)
	{
		// indexOf compares with equals and returns the first match, so when a key appears twice
		// the first row wins. A missing resource leaves both columns empty, which gives -1 and the
		// English text for every key. A row with a key and no tab holds empty text in the second
		// column, so that key shows as empty rather than English.
		int i = table[0].indexOf(key);
		// Both columns gain one element for each non-blank row, so index i in the key column
		// matches row i of the text column.
		return i < 0 ? english : (String) table[1].elementAt(i);
	}
}
