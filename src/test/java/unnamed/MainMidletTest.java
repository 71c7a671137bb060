/*
 * Exercises the MIDlet end to end in a headless MicroEmulator, the way a user would. Each test
 * builds a fresh MainMidlet and waits for its main screen. It then opens the settings form through
 * the main screen's command and changes items with simulated key presses, List choices and TextBox
 * entries. After saving or going back, it checks Settings, the ScreenBase and ThemeManager
 * statics, item visibility and painted pixels. All helpers share the static display and main,
 * which every start replaces, and they must run after start.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet in MicroEmulator as its user does.
 */
public class MainMidletTest
{
	private static Display display;
	private static MainScreen main;
	
	@BeforeClass
	public static void startEmulator()
	{
		// The emulator starts once for the whole class, so record stores written by one test can
		// still be there in later tests.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "unnamed.MainMidlet" });
	}
	
	/** Each test starts the program with default settings. */
	@Before
	public void startWithDefaults() throws Exception
	{
		// Replacing the instance and platform here gives every test default settings and the
		// platform-0 item set, whatever an earlier test left.
		Settings.instance = new Settings();
		ScreenBase.platform = 0;
		start();
	}
	
	/** Starts the MIDlet anew, as after switching the phone off and on. */
	private static void restart() throws Exception
	{
		// Clearing the instance rather than replacing it is what lets the restart tests see values
		// from save() after start.
		Settings.instance = null;
		start();
	}
	
	private static void start() throws Exception
	{
		MainMidlet midlet = new MainMidlet();
		midlet.startApp();
		display = Display.getDisplay(midlet);
		main = AppContext.getInstance().mainScreen;
		// The helper fails here unless starting the MIDlet shows the main screen within the
		// polling time.
		assertSame(main, next(null));
	}
	
	/** Waits until the display shows another screen than from, and returns it. */
	private static Displayable next(Displayable from) throws InterruptedException
	{
		// Polls up to 250 times 20 ms, about five seconds. It returns the current screen even if
		// it never changed, so the caller's assertion fails instead of the test hanging.
		for (int i = 0; i < 250 && display.getCurrent() == from; i++)
		{
			Thread.sleep(20);
		}
		return display.getCurrent();
	}
	
	private static ConfigForm open() throws Exception
	{
		main.commandAction(main.settingsCommand, main);
		return (ConfigForm) next(main);
	}
	
	private static void save(ConfigForm form) throws Exception
	{
		form.commandAction(form.okCommand, form);
		assertSame(main, next(form));
	}
	
	private static <T> T item(ConfigForm form, String name) throws Exception
	{
		return field(ConfigForm.class, form, name);
	}
	
	/**
	 * Reflection reads private fields. A wrong T only fails when the caller assigns or casts the
	 * result.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Class<?> type, Object owner, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
	
	/** Moves to the item with UP or DOWN and presses the game action's key there. */
	private static void press(ConfigForm form, BaseItem item, int action)
	{
		// The direction is chosen once, from where the target lies relative to the selection. The
		// assertion stops the loop when a key no longer moves the selection, for example when the
		// item is hidden and indexOf gives -1.
		int step = form.items.indexOf(item) < form.selected ? Canvas.UP : Canvas.DOWN;
		while (form.items.elementAt(form.selected) != item)
		{
			int from = form.selected;
			form.keyPressed(form.getKeyCode(step));
			assertNotEquals("item not shown", from, form.selected);
		}
		form.keyPressed(form.getKeyCode(action));
	}
	
	/** Types text into a number field's TextBox and presses OK. */
	private static void enter(ConfigForm form, TextInputItem field, String text) throws Exception
	{
		press(form, field, Canvas.FIRE);
		TextBox box = (TextBox) next(form);
		box.setString(text);
		// Calls the item's handler directly, as the TextBox's OK command would.
		field.commandAction(new Command("OK", Command.OK, 1), box);
		assertSame(form, next(box));
	}
	
	/** Chooses an entry of a ChoiceItem's List. */
	private static void choose(ConfigForm form, ChoiceItem choice, int index) throws Exception
	{
		press(form, choice, Canvas.FIRE);
		List list = (List) next(form);
		list.setSelectedIndex(index, true);
		// SELECT_COMMAND is the command an implicit List sends when an entry is picked.
		choice.commandAction(List.SELECT_COMMAND, list);
		assertSame(form, next(list));
	}
	
	@Test
	public void startAppliesStoredSettings() throws Exception
	{
		Settings settings = Settings.getInstance();
		settings.fontSizeEnabled = true;
		settings.proxyMode = 3;
		settings.theme = 1;
		settings.commit();
		settings.save();
		restart();
		assertTrue(main.isEnabled());
		assertTrue(ScreenBase.fontSizeEnabled);
		assertEquals(3, ScreenBase.proxyMode);
		// Theme 1's background in ThemeManager's table is 0x000000, so this shows the stored theme
		// was applied on start.
		assertEquals(0x000000, ThemeManager.background);
	}
	
	@Test
	public void formShowsStoredValuesAndItemsOfThePlatform() throws Exception
	{
		Settings.getInstance().hostEnabled = true;
		ConfigForm form = open();
		assertTrue(((SettingItem) item(form, "hostItem")).value);
		// On platform 0 fullItem is left out; after switching to platform 1 it and layoutItem are
		// listed.
		assertFalse(form.items.contains(item(form, "fullItem")));
		form.commandAction(form.backCommand, form);
		next(form);
		
		ScreenBase.platform = 1;
		form = open();
		assertTrue(form.items.contains(item(form, "fullItem")));
		assertTrue(form.items.contains(item(form, "layoutItem")));
	}
	
	@Test
	public void keysEditItems() throws Exception
	{
		ConfigForm form = open();
		SettingItem host = item(form, "hostItem");
		press(form, host, Canvas.FIRE);
		assertTrue(host.value);
		
		CounterItem level = item(form, "levelCounter");
		for (int i = 0; i < 3; i++)
		{
			press(form, level, Canvas.RIGHT);
		}
		// Three RIGHT presses from 0 stop at 2, and three LEFTs stop at 0, so the counter holds
		// both bounds.
		assertEquals(2, level.value);
		for (int i = 0; i < 3; i++)
		{
			press(form, level, Canvas.LEFT);
		}
		assertEquals(0, level.value);
		
		ChoiceItem theme = item(form, "themeChoice");
		choose(form, theme, 2);
		assertEquals(2, theme.selectedIndex);
		press(form, theme, Canvas.FIRE);
		List list = (List) next(form);
		list.setSelectedIndex(3, true);
		// Leaving the List with BACK must keep the earlier choice, 2, even though entry 3 was
		// selected.
		theme.commandAction(new Command("Back", Command.BACK, 1), list);
		assertSame(form, next(list));
		assertEquals(2, theme.selectedIndex);
		
		press(form, (TextInputItem) item(form, "delayField"), Canvas.FIRE);
		// The delay field must open a numeric-only TextBox.
		assertEquals(TextField.NUMERIC, ((TextBox) next(form)).getConstraints());
	}
	
	@Test
	public void saveStoresValuesThatRestartShows() throws Exception
	{
		ConfigForm form = open();
		press(form, (SettingItem) item(form, "hostItem"), Canvas.FIRE);
		choose(form, (ChoiceItem) item(form, "themeChoice"), 3);
		save(form);
		assertTrue(Settings.getInstance().hostEnabled);
		
		restart();
		assertEquals(0xFFF0E0, ThemeManager.background);
		form = open();
		assertTrue(((SettingItem) item(form, "hostItem")).value);
		assertEquals(3, ((ChoiceItem) item(form, "themeChoice")).selectedIndex);
	}
	
	@Test
	public void backStoresNothing() throws Exception
	{
		// Storing the defaults first keeps a value saved by an earlier test from deciding the
		// check after restart.
		Settings.getInstance().commit();
		Settings.getInstance().save();
		ConfigForm form = open();
		press(form, (SettingItem) item(form, "hostItem"), Canvas.FIRE);
		form.commandAction(form.backCommand, form);
		assertSame(main, next(form));
		assertFalse(Settings.getInstance().hostEnabled);
		restart();
		assertFalse(Settings.getInstance().hostEnabled);
	}
	
	@Test
	public void avatarsShrinkToTheNewLimits() throws Exception
	{
		// The 100 by 60 all-red PNG becomes the contact's avatar through its vCard.
		BufferedImage red = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics paint = red.getGraphics();
		paint.setColor(Color.RED);
		paint.fillRect(0, 0, 100, 60);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(red, "png", png);
		AvatarEntry contact = new AvatarEntry("Ann");
		contact.hasAvatar = true;
		contact.vcard = new VCard();
		contact.vcard.imageData = png.toByteArray();
		main.contacts.addElement(contact);
		
		ConfigForm form = open();
		enter(form, (TextInputItem) item(form, "widthField"), "30");
		enter(form, (TextInputItem) item(form, "heightField"), "80");
		save(form);
		// 18 equals 60 scaled by 30/100, and the height limit of 80 does not bind.
		assertEquals(28, contact.avatarWidth);
		assertEquals(18, contact.avatarHeight);
		
		Image screen = Image.createImage(240, 320);
		main.paint(screen.getGraphics());
		int [] pixel = new int[1];
		// (27,17) is the last avatar pixel, so it must be red. (28,0) and (0,18) lie just outside
		// the 28 by 18 area and show theme 0's white background. The mask drops the alpha byte.
		int [][] points = { { 27, 17, 0xFF0000 }, { 28, 0, 0xFFFFFF }, { 0, 18, 0xFFFFFF } };
		for (int i = 0; i < points.length; i++)
		{
			screen.getRGB(pixel, 0, 1, points[i][0], points[i][1], 1, 1);
			assertEquals(points[i][2], pixel[0] & 0xFFFFFF);
		}
	}
	
	@Test
	public void languageChosenInTheFormIsUsedAfterRestart() throws Exception
	{
		ConfigForm form = open();
		choose(form, (ChoiceItem) item(form, "localeChoice"), 1);
		save(form);
		// Entry 1 of the locale List is stored as "de".
		assertEquals("de", Settings.getInstance().locale);
		
		restart();
		// After restart both the main screen command and the form's texts use the German labels.
		assertEquals("Einstellungen", main.settingsCommand.getLabel());
		form = open();
		assertEquals("Einstellungen", field(BaseForm.class, form, "title"));
		assertEquals("Server", field(SettingItem.class, item(form, "hostItem"), "label"));
	}
	
	@Test
	public void raisedLevelShowsLevelOneItems() throws Exception
	{
		ConfigForm form = open();
		// One RIGHT press raises the level from 0 to 1, which must make portItem visible once the
		// form is reopened.
		press(form, (CounterItem) item(form, "levelCounter"), Canvas.RIGHT);
		save(form);
		form = open();
		assertTrue(form.items.contains(item(form, "portItem")));
	}
	
	@Test
	public void numberFieldsKeepToTheirBounds() throws Exception
	{
		ConfigForm form = open();
		TextInputItem delay = item(form, "delayField");
		enter(form, delay, "5000");
		// 5000 is lowered to 1000. An empty entry then keeps 1000 rather than clearing the field.
		assertEquals("1000", delay.getText());
		enter(form, delay, "");
		assertEquals("1000", delay.getText());
		save(form);
		assertEquals(1000, Settings.getInstance().delay);
	}
	
	@Test
	public void levelZeroHidesLevelOneItemsAndKeepsTheirValues() throws Exception
	{
		Settings.getInstance().portEnabled = true;
		ConfigForm form = open();
		// At level 0 portItem is hidden, yet saving must keep its stored true value.
		assertFalse(form.items.contains(item(form, "portItem")));
		save(form);
		assertTrue(Settings.getInstance().portEnabled);
	}
	
	@Test
	public void viewItemSwitchesChatOnlyWhileMainScreenIsEnabled() throws Exception
	{
		ConfigForm form = open();
		press(form, (SettingItem) item(form, "viewItem"), Canvas.FIRE);
		save(form);
		// Switching viewItem on with the main screen enabled turns the chat view on.
		assertTrue(chat.getInstance().enabled);
		
		main.enabled = false;
		form = open();
		press(form, (SettingItem) item(form, "viewItem"), Canvas.FIRE);
		save(form);
		// The second press switches viewEnabled back off. With main disabled, the chat view is
		// left on.
		assertFalse(Settings.getInstance().viewEnabled);
		assertTrue(chat.getInstance().enabled);
	}
}
