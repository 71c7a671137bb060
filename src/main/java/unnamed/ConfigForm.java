/*
 * Builds a settings screen whose widgets are filled from the shared Settings singleton and written
 * back to it when the form's own okCommand arrives. The constructor creates one widget per setting
 * and appends it to the inherited items vector; whether a widget is shown depends on the stored
 * feature level, the ScreenBase platform number, the extraAvailable flag and the number of
 * languages loaded from a resource file. saveSettings reads the widgets back under the same
 * conditions, mirrors some values into ScreenBase statics, applies proxy mode, theme and
 * full-screen changes, resizes contact avatars when the size limits change, then commits and saves
 * Settings. restoreDisplay then returns to the parent screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Form with settings.
 */
public final class ConfigForm extends BaseForm
{
	/** Keep instance of Display */
	private Display display;
	
	/**
	 * Each widget below is built in the constructor from the matching Settings value and read back
	 * in saveSettings; densityField, sortItem, extraItem, localeChoice and the buffer group
	 * further down are only created when their condition holds and stay null otherwise.
	 */
	private CounterItem     levelCounter;
	private SettingItem     hostItem;
	private SettingItem     portItem;
	private SettingItem     userItem;
	private SettingItem     passwordItem;
	private SettingItem     proxyItem;
	private SettingItem     timeoutItem;
	private SettingItem     retryItem;
	private SettingItem     cacheItem;
	private SettingItem     fontItem;
	private SettingItem     maxSizeItem;
	private SettingItem     xItem;
	private SettingItem     langItem;
	private SettingItem     pingItem;
	private ChoiceItem      themeChoice;
	private ChoiceItem      scaleChoice;
	private SettingItem     inputItem;
	private SettingItem     sizeItem;
	private SettingItem     colorItem;
	private SettingItem     limitItem;
	private SettingItem     ringItem;
	private SettingItem     soundItem;
	private SettingItem     viewItem;
	private SettingItem     lineItem;
	private SettingItem     tabItem;
	private SettingItem     pictureItem;
	private SettingItem     keyItem;
	private SettingItem     syncItem;
	private SettingItem     fileItem;
	private SettingItem     checkItem;
	private SettingItem     dateItem;
	private SettingItem     timeItem;
	private SettingItem     mapItem;
	private SettingItem     urlItem;
	private TextInputItem   delayField;
	private TextInputItem   widthField;
	private TextInputItem   heightField;
	private SettingItem     screenItem;
	private SettingItem     keyOneItem;
	private SettingItem     keyTwoItem;
	private SettingItem     keyThreeItem;
	private SettingItem     keyFourItem;
	private SettingItem     keyFiveItem;
	private SettingItem     gapItem;
	private SettingItem     bgItem;
	private TextInputItem   minField;
	private TextInputItem   maxField;
	private SettingItem     borderItem;
	private SettingItem     shadowItem;
	private SettingItem     fullScreenItem;
	private SettingItem     vibrateItem;
	private SettingItem     optionItem;
	private SettingItem     zoomItem;
	private SettingItem     fontSizeItem;
	private SettingItem     layoutItem;
	private SettingItem     extraItem;
	private TextInputItem   offsetField;
	private TextInputItem   densityField;
	private SettingItem     sortItem;
	private ChoiceItem      encodingChoice;
	private ChoiceItem      localeChoice;
	private ChoiceItem      protocolChoice;
	private ChoiceItem      logLevelChoice;
	private TextInputItem   levelField;
	private SettingItem     hintItem;
	private ChoiceItem      proxyChoice;
	private SettingItem     logItem;
	private SettingItem     moreItem;
	private SettingItem     fullItem;
	
	/** Array of available localization languages */
	private Vector [] langTable;
	
	/** Application context */
	public AppContext appContext;
	
	/** Application settings */
	public Settings settings;
	
	/**
	 * Created only at feature level 1 or higher, so saveSettings must read them under the same
	 * check.
	 */
	private SettingItem     bufferItem;
	private SettingItem     cacheSizeItem;
	private SettingItem     prefetchItem;
	private TextInputItem   minSizeField;
	private TextInputItem   maxCountField;
	private TextInputItem   limitField;
	
	public ConfigForm(Display display, Displayable parent)
	{
		// Widgets are appended to items in display order; init(display) is only called at the end,
		// once the vector is complete.
		super(display, parent, Strings.configTitle);
		
		appContext = AppContext.getInstance();
		
		// onCommand compares incoming commands against this instance by reference to decide when
		// to save.
		okCommand = new Command(Strings.commandLabel, Command.DEFAULT_TYPE, 2);
		
		this.display = display;
		
		settings = Settings.getInstance();
		
		// The asterisk in this note matches the "*" prefix on the level, locale and protocol
		// labels further down.
		items.addElement(new HeaderItem("* - " + Strings.asteriskNote, true));
		
		items.addElement(new HeaderItem(Strings.levelHeader, true));
		
		// Its value becomes the new featureLevel, but saveSettings assigns it only after every
		// level-gated read.
		levelCounter = new CounterItem(settings.featureLevel, 2);
		items.addElement(levelCounter);
		items.addElement(new SpacerItem(8));
		
		items.addElement(new HeaderItem(Strings.hostHeader, true));
		
		hostItem = new SettingItem(Strings.hostLabel, settings.hostEnabled);
		items.addElement(hostItem);
		
		// some items are only shown from feature level 1 on
		portItem = new SettingItem(Strings.portLabel, settings.portEnabled);
		// The item is always created so saveSettings can refer to it, but is added to items, and
		// so shown, only at level 1 or higher; saveSettings reads it under the same check, so at
		// level 0 the stored portEnabled is left as it was.
		if (settings.featureLevel >= 1) { items.addElement(portItem); }
		
		userItem = new SettingItem(Strings.userLabel, settings.userEnabled);
		items.addElement(userItem);
		
		passwordItem = new SettingItem(Strings.passwordLabel, settings.passwordEnabled);
		if (settings.featureLevel >= 1) { items.addElement(passwordItem); }
		
		proxyItem = new SettingItem(Strings.proxyLabel, settings.proxyEnabled);
		items.addElement(proxyItem);
		
		timeoutItem = new SettingItem(Strings.timeoutLabel, settings.timeoutEnabled);
		items.addElement(timeoutItem);
		
		retryItem = new SettingItem(Strings.retryLabel, settings.retryEnabled);
		if (settings.featureLevel >= 1) { items.addElement(retryItem); }
		
		cacheItem = new SettingItem(Strings.cacheLabel, settings.cacheEnabled);
		items.addElement(cacheItem);
		
		maxSizeItem = new SettingItem(Strings.maxSizeLabel, settings.maxSizeEnabled);
		items.addElement(maxSizeItem);
		
		// created but not shown
		xItem = new SettingItem("(x)" + Strings.xLabel, settings.xEnabled);
		
		langItem = new SettingItem(Strings.langLabel, settings.langEnabled);
		items.addElement(langItem);
		
		pingItem = new SettingItem(Strings.pingLabel, settings.pingEnabled);
		if (settings.featureLevel >= 1) { items.addElement(pingItem); }
		
		items.addElement(new SpacerItem(10));
		
		themeChoice = new ChoiceItem(display, Strings.themeLabel);
		
		themeChoice.append(Strings.themeFirst);
		themeChoice.append(Strings.themeSecond);
		themeChoice.append(Strings.themeThird);
		themeChoice.append(Strings.themeFourth);
		
		// Four entries, so settings.theme is expected in 0..3; unlike the scale below, it is not
		// clamped here.
		themeChoice.setSelectedIndex(settings.theme);
		items.addElement(themeChoice);
		
		items.addElement(new SpacerItem(10));
		
		scaleChoice = new ChoiceItem(display, Strings.scaleLabel);
		
		scaleChoice.append(Strings.scaleFirst);
		scaleChoice.append(Strings.scaleSecond);
		scaleChoice.append(Strings.scaleThird);
		
		// Three entries give indexes 0..2, so larger stored values are clamped: a stored scale of
		// 5 selects index 2, and saveSettings then stores 2.
		scaleChoice.setSelectedIndex(settings.scale > 2 ? 2 : settings.scale);
		items.addElement(scaleChoice);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.viewHeader, true));
		
		viewItem = new SettingItem(Strings.viewLabel, settings.viewEnabled);
		items.addElement(viewItem);
		
		lineItem = new SettingItem(Strings.lineLabel, settings.lineEnabled);
		items.addElement(lineItem);
		
		tabItem = new SettingItem(Strings.tabLabel, settings.tabEnabled);
		items.addElement(tabItem);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.sizeHeader, true));
		
		sizeItem = new SettingItem(Strings.sizeLabel, settings.sizeEnabled);
		items.addElement(sizeItem);
		
		colorItem = new SettingItem(Strings.colorLabel, settings.colorEnabled);
		items.addElement(colorItem);
		
		limitItem = new SettingItem(Strings.limitLabel, settings.limitEnabled);
		items.addElement(limitItem);
		
		ringItem = new SettingItem(Strings.ringLabel, settings.ringEnabled);
		items.addElement(ringItem);
		
		soundItem = new SettingItem(Strings.soundLabel, settings.soundEnabled);
		if (settings.featureLevel >= 1) 
			items.addElement(soundItem);
		
		pictureItem = new SettingItem(Strings.pictureLabel, settings.pictureEnabled);
		if (settings.featureLevel >= 1) 
			items.addElement(pictureItem);
		
		keyItem = new SettingItem(Strings.keyLabel, settings.keyEnabled);
		items.addElement(keyItem);
		
		syncItem = new SettingItem(Strings.syncLabel, settings.syncEnabled);
		items.addElement(syncItem);
		
		fileItem = new SettingItem(Strings.fileLabel, settings.fileEnabled);
		items.addElement(fileItem);
		
		urlItem = new SettingItem(Strings.urlLabel, settings.urlEnabled);
		items.addElement(urlItem);
		
		moreItem = new SettingItem(Strings.moreLabel, settings.moreEnabled);
		if (settings.featureLevel >= 1) { items.addElement(moreItem); }
		
		checkItem = new SettingItem(Strings.checkLabel, settings.checkEnabled);
		if (settings.featureLevel >= 1) { items.addElement(checkItem); }
		
		// created but not shown
		dateItem = new SettingItem(Strings.dateLabel, settings.dateEnabled);
		
		timeItem = new SettingItem(Strings.timeLabel, settings.timeEnabled);
		if (settings.featureLevel >= 1) { items.addElement(timeItem); }
		
		mapItem = new SettingItem(Strings.mapLabel, settings.mapEnabled);
		if (settings.featureLevel >= 1) { items.addElement(mapItem); }
		
		items.addElement(new SpacerItem(10));
		
		// Initialized from the stored delay as decimal text; saveSettings parses the text back
		// with Integer.parseInt.
		delayField = new TextInputItem(display, Strings.delayLabel, 
			Integer.toString(settings.delay), 200, 1000);
		items.addElement(delayField);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.screenHeader, true));
		
		screenItem = new SettingItem(Strings.screenLabel, settings.screenEnabled);
		items.addElement(screenItem);
		
		bgItem = new SettingItem(Strings.bgLabel, settings.bgEnabled);
		items.addElement(bgItem);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.keyHeader, true));
			
		keyOneItem = new SettingItem(Strings.keyOneLabel, settings.keyOneEnabled);
		keyTwoItem = new SettingItem(Strings.keyTwoLabel, settings.keyTwoEnabled);
		keyThreeItem = new SettingItem(Strings.keyThreeLabel, settings.keyThreeEnabled);
		keyFourItem = new SettingItem(Strings.keyFourLabel, settings.keyFourEnabled);
		keyFiveItem = new SettingItem(Strings.keyFiveLabel, settings.keyFiveEnabled);
		
		items.addElement(new SpacerItem(10));
		
		// Created here but added to items only after gapItem below, so on screen the width and
		// height fields follow the key items.
		widthField = new TextInputItem(display, Strings.widthLabel, 
			Integer.toString(settings.maxAvatarWidth), 25, 80);
		
		items.addElement(new SpacerItem(10));
		
		heightField = new TextInputItem(display, Strings.heightLabel, 
			Integer.toString(settings.maxAvatarHeight), 25, 80);
		
		items.addElement(keyOneItem);
		items.addElement(keyTwoItem);
		items.addElement(keyThreeItem);
		items.addElement(keyFourItem);
		// The first four key items are always shown; the fifth only at level 1 or higher, and
		// saveSettings writes keyFiveEnabled only under the same check.
		if (settings.featureLevel >= 1)
			items.addElement(keyFiveItem);
		
		inputItem = new SettingItem(Strings.inputLabel, settings.inputEnabled);
		items.addElement(inputItem);

		fontItem = new SettingItem(Strings.fontLabel, settings.fontEnabled);
		items.addElement(fontItem);

		gapItem = new SettingItem(Strings.gapLabel, settings.gapEnabled);
		items.addElement(gapItem);
		
		items.addElement(widthField);
		items.addElement(heightField);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.minHeader, true));

		minField = new TextInputItem(display, Strings.minLabel, 
			Integer.toString(settings.minValue), 0, 100);
		items.addElement(minField);
		
		maxField = new TextInputItem(display, Strings.maxLabel, 
			Integer.toString(settings.maxValue), 1, 60);
		items.addElement(maxField);
		
		items.addElement(new SpacerItem(10));
		
		items.addElement(new HeaderItem(Strings.fullScreenHeader, true));
		
		fullScreenItem = new SettingItem(Strings.fullScreenLabel, settings.fullScreen);
		items.addElement(fullScreenItem);
		
		vibrateItem = new SettingItem(Strings.vibrateLabel, settings.vibrateEnabled);
		items.addElement(vibrateItem);
		
		optionItem = new SettingItem(Strings.optionLabel, settings.optionEnabled);
		items.addElement(optionItem);
		
		zoomItem = new SettingItem(Strings.zoomLabel, settings.zoomEnabled);
		items.addElement(zoomItem);
		
		fullItem = new SettingItem(Strings.fullLabel, settings.fullEnabled);
		// Shown only on platform 1; saveSettings writes fullEnabled only on that platform.
		if (ScreenBase.platform == 1)
			items.addElement(fullItem);
		
		fontSizeItem = new SettingItem(Strings.fontSizeLabel, settings.fontSizeEnabled);
		items.addElement(fontSizeItem);
		
		layoutItem = new SettingItem(Strings.layoutLabel, settings.layoutEnabled);
		// Shown only on platforms 1 to 4, but saveSettings writes layoutEnabled on every platform
		// from whatever value the item holds.
		if (ScreenBase.platform == 3 || ScreenBase.platform == 4 || ScreenBase.platform == 1 || ScreenBase.platform == 2)
			items.addElement(layoutItem);
		
		borderItem = new SettingItem(Strings.borderLabel, settings.borderEnabled);
		items.addElement(borderItem);
		
		shadowItem = new SettingItem(Strings.shadowLabel, settings.shadowEnabled);
		items.addElement(shadowItem);
		
		// extraItem exists only when extraAvailable is true; saveSettings checks the same flag
		// before reading it.
		if (settings.extraAvailable)
		{
			extraItem = new SettingItem(Strings.extraLabel, settings.extraEnabled);
			items.addElement(extraItem);
		}
		
		items.addElement(new SpacerItem(10));

		items.addElement(new HeaderItem(Strings.offsetHeader, true));
		
		offsetField = new TextInputItem(display, Strings.offsetLabel, Integer.toString(settings.offset), -12, 12);
		items.addElement(offsetField);
		
		// densityField and sortItem are created only inside this block, so they are null at level
		// 0.
		if (settings.featureLevel >= 1) 
		{
			items.addElement(new SpacerItem(10));
			items.addElement(new HeaderItem(Strings.densityHeader, true));
			
			densityField = new TextInputItem(display, Strings.densityLabel, Integer.toString(settings.density), 4, 20);
			items.addElement(densityField);
			items.addElement(new SpacerItem(4));
			
			sortItem = new SettingItem(Strings.sortLabel, settings.sortEnabled);
			items.addElement(sortItem);
		}
		
		items.addElement(new SpacerItem(10));
		
		encodingChoice = new ChoiceItem(display, Strings.encodingLabel);
		
		encodingChoice.append(Strings.encodingFirst);
		encodingChoice.append(Strings.encodingSecond);
		
		encodingChoice.setSelectedIndex(settings.encoding);
		items.addElement(encodingChoice);
		
		items.addElement(new SpacerItem(10));
		
		proxyChoice = new ChoiceItem(display, Strings.proxyChoiceLabel);
		
		// Seven combined entries, indexes 0..6; the selected index is stored as proxyMode, so the
		// order of these appends defines the stored codes.
		proxyChoice.append(Strings.proxyFirst + " : " + Strings.proxyFirst);
		proxyChoice.append(Strings.proxySecond + " : " + Strings.proxyFirst);
		proxyChoice.append(Strings.proxySecond + " : " + Strings.proxyThird);
		proxyChoice.append(Strings.proxyFirst + " : " + Strings.proxyThird);
		proxyChoice.append(Strings.proxyThird + " : " + Strings.proxyFirst);
		proxyChoice.append(Strings.proxyThird + " : " + Strings.proxySecond);
		proxyChoice.append(Strings.proxyFirst + " : " + Strings.proxySecond);
		
		proxyChoice.setSelectedIndex(settings.proxyMode);
		items.addElement(proxyChoice);
		
		logItem = new SettingItem(Strings.logLabel, settings.logEnabled);
		items.addElement(logItem);
		
		items.addElement(new SpacerItem(10));
		
		logLevelChoice = new ChoiceItem(display, Strings.logLevelLabel);
		
		logLevelChoice.append(Strings.logLevelFirst);
		logLevelChoice.append(Strings.logLevelSecond);
		logLevelChoice.append(Strings.logLevelThird);
		logLevelChoice.append(Strings.logLevelFourth);
		
		logLevelChoice.setSelectedIndex(settings.logLevel);
		items.addElement(logLevelChoice);
		
		// The "*" prefix ties this field to the asterisk note at the top of the form.
		levelField = new TextInputItem(display, "*" + Strings.levelLabel, 
			Integer.toString(settings.levelValue), 1, 60);
		items.addElement(levelField);
		
		hintItem = new SettingItem(Strings.hintLabel, settings.hintEnabled);
		items.addElement(hintItem);
		
		
		// Localization
		langTable = new ResourceLoader().load("/lang/res.txt", 3);
		
		// The chooser is shown only when more than one language is listed; saveSettings uses the
		// same test before reading localeChoice, which is null otherwise.
		if (langTable[0].size() > 1)
		{
			items.addElement(new SpacerItem(10));
			
			localeChoice = new ChoiceItem(display, "*" + Strings.localeLabel);
			
			String locale = settings.locale;
			
			// With no stored locale, the device locale's first two characters are used in lower
			// case, e.g. "en-US" gives "en"; the property value must have at least two characters
			// or substring throws.
			if (locale == null)
			{
				// auto set current locale
				String micro = System.getProperty("microedition.locale");
				if (micro != null)
					locale = micro.substring(0, 2).toLowerCase();
			}
			
			for (int i = 0; i < langTable[0].size(); i++)
			{
				// Column 2 holds the display names and column 0 the codes, at matching positions;
				// the entry whose code equals the locale is selected.
				String language = (String) langTable[2].elementAt(i);
				String code = (String) langTable[0].elementAt(i);
				
				localeChoice.append(language);
				// If no code matches, setSelectedIndex is not called here and the chooser keeps
				// whatever selection ChoiceItem starts with.
				if (locale != null && locale.equals(code))
				{
					localeChoice.setSelectedIndex(i);
				}
			}
			
			items.addElement(localeChoice);
		}
		
		items.addElement(new SpacerItem(10));
		
		protocolChoice = new ChoiceItem(display, "*" + Strings.protocolLabel);
		
		protocolChoice.append(Strings.protocolFirst);
		protocolChoice.append(Strings.protocolSecond);
		protocolChoice.append(Strings.protocolThird);
		
		protocolChoice.setSelectedIndex(settings.protocol);
		items.addElement(protocolChoice);
		
		
		// The buffer group is created and shown only at level 1 or higher; saveSettings reads it
		// under the same condition.
		if (settings.featureLevel >= 1) 
		{
			items.addElement(new SpacerItem(5));
			items.addElement(new HeaderItem(Strings.bufferLabel, true));
			
			bufferItem = new SettingItem(Strings.bufferLabel, settings.bufferEnabled);
			items.addElement(bufferItem);
			
			cacheSizeItem = new SettingItem(Strings.cacheSizeLabel, settings.cacheSizeEnabled);
			items.addElement(cacheSizeItem);
			
			prefetchItem = new SettingItem(Strings.prefetchLabel, settings.prefetchEnabled);
			items.addElement(prefetchItem);
			
			minSizeField = new TextInputItem(display, Strings.minSizeLabel,
				Integer.toString(settings.minSize), 80, 320);
			items.addElement(minSizeField);
			
			maxCountField = new TextInputItem(display, Strings.maxCountLabel,
				Integer.toString(settings.maxCount), 1, 10000);
			items.addElement(maxCountField);
			
			limitField = new TextInputItem(display, Strings.limitValueLabel,
				Integer.toString(settings.limit), 1, 1000);
			items.addElement(limitField);
			
			items.addElement(new SpacerItem(10));
		}
		
		// rebuild is cleared before init(display) is called with the completed item list.
		rebuild = false;
		
		init(display);
		
		this.parent = parent;
	}
	
	
	/**
	 * Save all settings to Settings object.
	 */
	public final void saveSettings()
	{
		// The counter's new level is read now but stored only at the end: every featureLevel check
		// below must see the level the form was built with, or it could read widgets that were
		// never created and are null.
		int level = levelCounter.value;
		
		// Level-gated items are written only when they were shown, so hidden settings keep their
		// stored values.
		settings.hostEnabled = hostItem.value;
		if (settings.featureLevel >= 1) settings.portEnabled = portItem.value;
		settings.userEnabled = userItem.value;
		if (settings.featureLevel >= 1) settings.passwordEnabled = passwordItem.value;
		settings.proxyEnabled = proxyItem.value;
		settings.timeoutEnabled = timeoutItem.value;
		if (settings.featureLevel >= 1) settings.retryEnabled = retryItem.value;
		settings.cacheEnabled = cacheItem.value;
		settings.maxSizeEnabled = maxSizeItem.value;
		
		settings.xEnabled = xItem.value;
		settings.langEnabled = langItem.value;
		if (settings.featureLevel >= 1) settings.pingEnabled = pingItem.value;
				
		settings.theme = themeChoice.selectedIndex;
		settings.scale = scaleChoice.selectedIndex;
		
		settings.sizeEnabled = sizeItem.value;
		settings.colorEnabled = colorItem.value;
		
		settings.limitEnabled = limitItem.value;
		settings.ringEnabled = ringItem.value;
		if (settings.featureLevel >= 1) settings.soundEnabled = soundItem.value;
		
		settings.viewEnabled = viewItem.value;
		
		// The chat instance is switched on or off right away, but only while the main screen
		// reports itself enabled; the setting itself is stored either way.
		if (AppContext.getInstance().mainScreen.isEnabled())
		{
			if (viewItem.value)
			{
				chat.getInstance().enable();
			}
			else 
			{
				chat.getInstance().disable();
			}
		}
		
		settings.lineEnabled = lineItem.value;
		settings.tabEnabled = tabItem.value;
		
		if (settings.featureLevel >= 1) settings.pictureEnabled = pictureItem.value;

		settings.keyEnabled = keyItem.value;
		settings.syncEnabled = syncItem.value;
		// The ScreenBase static is updated together with the setting so other screens see the
		// change without reloading Settings.
		ScreenBase.syncEnabled = settings.syncEnabled;
		settings.fileEnabled = fileItem.value;
		settings.urlEnabled = urlItem.value;
		
		if (settings.featureLevel >= 1) settings.moreEnabled = moreItem.value;
		if (settings.featureLevel >= 1) settings.checkEnabled = checkItem.value;
		settings.dateEnabled = dateItem.value;
		if (settings.featureLevel >= 1) settings.timeEnabled = timeItem.value;
		if (settings.featureLevel >= 1) settings.mapEnabled = mapItem.value;
		
		settings.screenEnabled = screenItem.value;

		settings.keyOneEnabled = keyOneItem.value;
		settings.keyTwoEnabled = keyTwoItem.value;
		settings.keyThreeEnabled = keyThreeItem.value;
		settings.keyFourEnabled = keyFourItem.value;
		if (settings.featureLevel >= 1) settings.keyFiveEnabled = keyFiveItem.value;
		
		settings.inputEnabled = inputItem.value;
		settings.fontEnabled = fontItem.value;
		settings.gapEnabled = gapItem.value;
		
		// Each TextInputItem holds a whole number: on empty or non-numeric text it keeps the old
		// one, so Integer.parseInt here does not throw and the save always runs to the end.
		int width = Integer.parseInt(widthField.getText());
		// Width and height are kept in locals; they are compared with the stored limits near the
		// end to decide whether avatars must be resized.
		int height = Integer.parseInt(heightField.getText());
		
		settings.bgEnabled = bgItem.value;
		settings.minValue = Integer.parseInt(minField.getText());
		settings.maxValue = Integer.parseInt(maxField.getText());
		settings.borderEnabled = borderItem.value;
		settings.shadowEnabled = shadowItem.value;
		
		// Chained assignment stores the value in Settings and in the ScreenBase static in one
		// step; the same pattern is used for fullScreen, vibrate and font size.
		ScreenBase.logEnabled = settings.logEnabled = logItem.value;
		
		ScreenBase.fullScreen = settings.fullScreen = fullScreenItem.value;
		ScreenBase.vibrateEnabled = settings.vibrateEnabled = vibrateItem.value;
		
		settings.optionEnabled = optionItem.value;
		
		settings.zoomEnabled = zoomItem.value;
		
		// Read only on platform 1, the only platform where the constructor showed fullItem.
		if (ScreenBase.platform == 1) settings.fullEnabled = fullItem.value;
		
		ScreenBase.fontSizeEnabled = settings.fontSizeEnabled = fontSizeItem.value;
		
		settings.layoutEnabled = layoutItem.value;
		
		if (settings.extraAvailable)
		{
			settings.extraEnabled = extraItem.value;
		}
		
		// The offset field was created with bounds -12 and 12; the parsed value is stored as it
		// is.
		settings.offset = Integer.parseInt(offsetField.getText());

		if (settings.featureLevel >= 1) 
		{
			settings.density = Integer.parseInt(densityField.getText());
			settings.sortEnabled = sortItem.value;
		}
		
		settings.encoding = encodingChoice.selectedIndex;
		
		// set new locale if it needed
		if (langTable[0].size() > 1)
		{
			// localeChoice entries were appended in the same order as langTable[0], so the
			// selected index picks the matching language code.
			settings.locale = (String) langTable[0].elementAt(localeChoice.selectedIndex);
		}
		
		settings.hintEnabled = hintItem.value;
		
		settings.levelValue = Integer.parseInt(levelField.getText());
		
		settings.logLevel = logLevelChoice.selectedIndex;
		
		settings.delay = Integer.parseInt(delayField.getText());
		
		// applyProxyMode runs only when the selection differs from the stored mode; resaving with
		// the same selection does nothing here.
		if (settings.proxyMode != proxyChoice.selectedIndex)
		{
			settings.proxyMode = proxyChoice.selectedIndex;
			ScreenBase.applyProxyMode(settings.proxyMode);
		}
		
		// Runs after layoutEnabled has been assigned above, so the theme is applied with the new
		// layout flag.
		ThemeManager.apply(settings.layoutEnabled);
		
		// set the full screen if it needed
		appContext.mainScreen.setFullScreenMode(settings.fullScreen);
		// modified is cleared before the remaining fields are assigned; commit and save follow
		// later in this method.
		settings.modified = false;
		
		settings.protocol = protocolChoice.selectedIndex;
		
		// Same level check as in the constructor, so bufferItem and the three number fields are
		// non-null whenever they are read.
		if (settings.featureLevel >= 1) 
		{
			settings.bufferEnabled = bufferItem.value;
			settings.cacheSizeEnabled = cacheSizeItem.value;
			settings.prefetchEnabled = prefetchItem.value;
			
			settings.minSize = Integer.parseInt(minSizeField.getText());
			settings.maxCount = Integer.parseInt(maxCountField.getText());
			settings.limit = Integer.parseInt(limitField.getText());
		}
		
		// the new feature level is applied last
		settings.featureLevel = level;
		
		// The new limits are stored before resizeAvatars runs, because it reads
		// settings.maxAvatarWidth and maxAvatarHeight; when neither value changes, no image is
		// decoded.
		if (width != settings.maxAvatarWidth || height != settings.maxAvatarHeight)
		{
			settings.maxAvatarWidth = width;
			settings.maxAvatarHeight = height;
			
			resizeAvatars();
		}
		
		// Saving...
		settings.commit();
		// save runs after commit, and restoreDisplay only after both, so the parent screen
		// reappears with the settings already stored.
		settings.save();
		
		restoreDisplay();
	}
	
	
	/**
	 * Handles a command; the form's save command stores the settings.
	 * 
	 * @param command
	 *            Command
	 * @param disp
	 *            Displayable
	 */
	public final void onCommand(Command command, Displayable disp)
	{
		// Only the form's own okCommand saves; every other command is passed to BaseForm
		// unchanged.
		if (command == okCommand)
		{
			saveSettings();
		} 
		else
		{
			super.onCommand(command, disp);
		}
	}
	
	
	/**
	 * Show the parent screen again.
	 */
	public final void restoreDisplay()
	{
		// formOpen is cleared even when display is null and no screen switch happens.
		settings.formOpen = false;
		
		// parent must be a Canvas, since the next statement casts it; any other Displayable would
		// throw ClassCastException there.
		if (display != null)
			display.setCurrent(parent);
		
		((Canvas) parent).setFullScreenMode(settings.fullScreen);
	}
	
	
	/**
	 * Resize all avatars.
	 */
	private void resizeAvatars()
	{
		// Only contacts with hasAvatar set are decoded again from their stored vcard bytes, so
		// repeated resizes always start from the full image rather than an already shrunk one.
		AvatarEntry ave = null;
		
		// The contact count is taken once, before the loop, and each element is cast to
		// AvatarEntry.
		int count = AppContext.getInstance().mainScreen.contacts.size();
		
		Image img = null;
		
		// Change VCard Size for all Avatars
		int newWidth;
		int newHeight;
		
		long startImage = System.currentTimeMillis();
		
		for (int i = 0; i < count; i++)
		{
			ave = (AvatarEntry) AppContext.getInstance().mainScreen.contacts.elementAt(i);
			
			if (ave.hasAvatar)
			{
				try
				{
					// resize
					img = Image.createImage(ave.vcard.imageData, 0,
						ave.vcard.imageData.length);
					
					// The limits are checked against the decoded image's own dimensions, not
					// against the size of the avatar shown before.
					newWidth = img.getWidth();
					newHeight = img.getHeight();
					
					// shrink by 10% until it fits
					while (newWidth > settings.maxAvatarWidth || newHeight > settings.maxAvatarHeight)
					{
						// Each pass takes off 10 percent of each side with integer division, which
						// keeps the aspect roughly intact: a 100x60 image with 48x48 limits goes
						// 90x54, 81x49, 73x45, 66x41, 60x37, 54x34, 49x31 and stops at 45x28.
						newWidth = newWidth - newWidth * 10 / 100;
						newHeight = newHeight - newHeight * 10 / 100;
					}
					
					// resize
					ave.avatar = ImageScaler.scale(img, newWidth, newHeight);
					
					// The new size is stored next to the scaled image, so the rest of the program
					// reads it without measuring the image again.
					ave.avatarWidth = newWidth;
					ave.avatarHeight = newHeight;
				}
				catch (OutOfMemoryError err)
				{
					// A failure for one contact is logged by name and the loop goes on with the
					// next; that contact keeps its previous avatar and size.
					AppContext.getInstance().mainScreen.log("ConfigForm: OutOfMemoryError " + ave.getName());
				}
				catch (Exception exc)
				{
					AppContext.getInstance().mainScreen.log("ConfigForm: Exception load vcard " + ave.getName());
				}
			}
		}
	
		// Elapsed time covers the whole loop and is logged only while the main screen is enabled.
		long stopImage = System.currentTimeMillis();
		
		if (appContext.mainScreen.isEnabled())
		AppContext.getInstance().mainScreen.log("ConfigForm: SPEED AutoResize all avatars " + (stopImage - startImage) + " msec");
	}
}
