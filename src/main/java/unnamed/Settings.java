/*
 * Holds the program's settings as one shared object and moves them to and from a single record in
 * the record store "settings". One method, fields, works both ways: with in set it fills each
 * field from the record, and with out set it writes each field, so the order of its calls is the
 * record's layout. commit packs the fields into a byte array and save stores that array, so commit
 * has to run before save. The modified, formOpen and extraAvailable fields are never packed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * Settings of the program, kept in the record store "settings".
 */
public final class Settings
{
	/** The settings, loaded on the first call of getInstance */
	static Settings instance;
	
	/**
	 * Every flag here that fields reads or writes is stored in the order of those calls, not the
	 * order declared here.
	 */
	public boolean hostEnabled, portEnabled, userEnabled, passwordEnabled, proxyEnabled,
		timeoutEnabled, retryEnabled, cacheEnabled, maxSizeEnabled, xEnabled, langEnabled,
		pingEnabled, viewEnabled, lineEnabled, tabEnabled, sizeEnabled, colorEnabled, limitEnabled,
		ringEnabled, soundEnabled, pictureEnabled, keyEnabled, syncEnabled, fileEnabled, urlEnabled,
		moreEnabled, checkEnabled, dateEnabled, timeEnabled, mapEnabled, screenEnabled, bgEnabled,
		keyOneEnabled, keyTwoEnabled, keyThreeEnabled, keyFourEnabled, keyFiveEnabled, inputEnabled,
		fontEnabled, gapEnabled, borderEnabled, shadowEnabled, logEnabled, fullScreen,
		vibrateEnabled, optionEnabled, zoomEnabled, fullEnabled, fontSizeEnabled, layoutEnabled,
		extraEnabled, sortEnabled, hintEnabled, bufferEnabled, cacheSizeEnabled, prefetchEnabled;
	
	/**
	 * These numbers are stored ahead of the flags; those without an initializer stay 0 when no
	 * record exists.
	 */
	public int featureLevel, theme, scale, encoding, logLevel, proxyMode, protocol, offset,
		minValue;
	/**
	 * These values remain whenever no record exists, or after a failed load replaces the object
	 * with a fresh one.
	 */
	public int delay = 200;
	public int maxAvatarWidth = 40;
	public int maxAvatarHeight = 40;
	public int maxValue = 1;
	public int density = 4;
	public int levelValue = 1;
	public int minSize = 80;
	public int maxCount = 1;
	public int limit = 1;
	
	/** Language code; null follows the phone */
	public String locale;
	
	/** Not stored */
	public boolean modified, formOpen, extraAvailable;
	
	/** The settings record, packed by commit */
	private byte [] record;
	
	/** Where fields() reads from, or else writes to */
	private DataInputStream in;
	private DataOutputStream out;
	
	/**
	 * Returns the settings; the first call loads them, or else keeps the defaults.
	 */
	public static Settings getInstance()
	{
		if (instance == null)
		{
			instance = new Settings();
			try
			{
				// Opening with create true makes the store on the first run; an empty store leaves
				// every default in place.
				RecordStore store = RecordStore.openRecordStore("settings", true);
				if (store.getNumRecords() > 0)
				{
					// Only record 1 is read; setting in makes fields read, and clearing it
					// afterwards lets a later commit write.
					instance.in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					instance.fields();
					instance.in = null;
				}
				store.closeRecordStore();
			}
			catch (Exception e)
			{
				// Any failure, such as a record shorter than fields expects, throws away the
				// values read so far and keeps all defaults.
				instance = new Settings();
			}
		}
		return instance;
	}
	
	/**
	 * Packs the stored fields into the settings record.
	 */
	public void commit()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Setting out while in is null makes fields write; the instance that getInstance returns
		// always has in cleared.
		out = new DataOutputStream(bytes);
		try
		{
			fields();
		}
		catch (IOException e)
		{
			// a byte array does not fail
		}
		out = null;
		record = bytes.toByteArray();
	}
	
	/**
	 * Writes the settings record to the record store.
	 */
	public void save()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("settings", true);
			// The first save adds the record, which in a new store gets ID 1, the ID that
			// getInstance and later saves use.
			if (store.getNumRecords() == 0)
				store.addRecord(record, 0, record.length);
			else
				store.setRecord(1, record, 0, record.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			// Failures are only logged through the main screen's log, which prints only when
			// logging is on; AppContext's main screen has to be set by then.
			AppContext.getInstance().mainScreen.log("Settings: " + e);
		}
	}
	
	/**
	 * Reads every stored field from in, or writes it to out.
	 */
	private void fields() throws IOException
	{
		// Record layout is 18 ints, then 56 flags, then the locale text; moving or inserting a
		// field makes an older record load into the wrong fields, and adding one at the end makes
		// an older record too short, so everything falls back to the defaults.
		featureLevel = number(featureLevel);
		theme = number(theme);
		scale = number(scale);
		encoding = number(encoding);
		logLevel = number(logLevel);
		proxyMode = number(proxyMode);
		protocol = number(protocol);
		offset = number(offset);
		minValue = number(minValue);
		delay = number(delay);
		maxAvatarWidth = number(maxAvatarWidth);
		maxAvatarHeight = number(maxAvatarHeight);
		maxValue = number(maxValue);
		density = number(density);
		levelValue = number(levelValue);
		minSize = number(minSize);
		maxCount = number(maxCount);
		limit = number(limit);
		hostEnabled = flag(hostEnabled);
		portEnabled = flag(portEnabled);
		userEnabled = flag(userEnabled);
		passwordEnabled = flag(passwordEnabled);
		proxyEnabled = flag(proxyEnabled);
		timeoutEnabled = flag(timeoutEnabled);
		retryEnabled = flag(retryEnabled);
		cacheEnabled = flag(cacheEnabled);
		maxSizeEnabled = flag(maxSizeEnabled);
		xEnabled = flag(xEnabled);
		langEnabled = flag(langEnabled);
		pingEnabled = flag(pingEnabled);
		viewEnabled = flag(viewEnabled);
		lineEnabled = flag(lineEnabled);
		tabEnabled = flag(tabEnabled);
		sizeEnabled = flag(sizeEnabled);
		colorEnabled = flag(colorEnabled);
		limitEnabled = flag(limitEnabled);
		ringEnabled = flag(ringEnabled);
		soundEnabled = flag(soundEnabled);
		pictureEnabled = flag(pictureEnabled);
		keyEnabled = flag(keyEnabled);
		syncEnabled = flag(syncEnabled);
		fileEnabled = flag(fileEnabled);
		urlEnabled = flag(urlEnabled);
		moreEnabled = flag(moreEnabled);
		checkEnabled = flag(checkEnabled);
		dateEnabled = flag(dateEnabled);
		timeEnabled = flag(timeEnabled);
		mapEnabled = flag(mapEnabled);
		screenEnabled = flag(screenEnabled);
		bgEnabled = flag(bgEnabled);
		keyOneEnabled = flag(keyOneEnabled);
		keyTwoEnabled = flag(keyTwoEnabled);
		keyThreeEnabled = flag(keyThreeEnabled);
		keyFourEnabled = flag(keyFourEnabled);
		keyFiveEnabled = flag(keyFiveEnabled);
		inputEnabled = flag(inputEnabled);
		fontEnabled = flag(fontEnabled);
		gapEnabled = flag(gapEnabled);
		borderEnabled = flag(borderEnabled);
		shadowEnabled = flag(shadowEnabled);
		logEnabled = flag(logEnabled);
		fullScreen = flag(fullScreen);
		vibrateEnabled = flag(vibrateEnabled);
		optionEnabled = flag(optionEnabled);
		zoomEnabled = flag(zoomEnabled);
		fullEnabled = flag(fullEnabled);
		fontSizeEnabled = flag(fontSizeEnabled);
		layoutEnabled = flag(layoutEnabled);
		extraEnabled = flag(extraEnabled);
		sortEnabled = flag(sortEnabled);
		hintEnabled = flag(hintEnabled);
		bufferEnabled = flag(bufferEnabled);
		cacheSizeEnabled = flag(cacheSizeEnabled);
		prefetchEnabled = flag(prefetchEnabled);
		locale = text(locale);
	}
	
	/**
	 * Reads a number, or writes value.
	 */
	private int number(int value) throws IOException
	{
		// in decides the direction: when loading, the passed value is ignored and the stored
		// number comes back; when writing, the value is returned unchanged so the assignment in
		// fields keeps it.
		if (in != null)
			return in.readInt();
		out.writeInt(value);
		return value;
	}
	
	/**
	 * Reads a flag, or writes value.
	 */
	private boolean flag(boolean value) throws IOException
	{
		// This follows the same direction rule as number, with one byte per flag.
		if (in != null)
			return in.readBoolean();
		out.writeBoolean(value);
		return value;
	}
	
	/**
	 * Reads a text, or writes value; the empty text stands for null.
	 */
	private String text(String value) throws IOException
	{
		if (in == null)
		{
			// writeUTF cannot take null, so a null locale is stored as empty text, and reading
			// turns empty text back into null.
			out.writeUTF(value == null ? "" : value);
			return value;
		}
		value = in.readUTF();
		return value.length() == 0 ? null : value;
	}
}
