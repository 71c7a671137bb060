/*
 * Paints one line of heading text in a form; because focusable returns false, form selection steps
 * over it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Heading text of a form.
 */
public class HeaderItem extends BaseItem
{
	private String text;
	private boolean bold;
	
	/**
	 * Creates a heading.
	 */
	public HeaderItem(String text, boolean bold)
	{
		this.text = text;
		this.bold = bold;
	}
	
	public void paint(Graphics g, int y)
	{
		Font font = ScreenBase.font();
		if (bold)
			g.setFont(Font.getFont(font.getFace(), Font.STYLE_BOLD, font.getSize()));
		g.drawString(text, 2, y + 2, Graphics.TOP | Graphics.LEFT);
	}
	
	public boolean focusable()
	{
		return false;
	}
}
