/*
 * Resizes an image by nearest-neighbour sampling of its ARGB pixels, keeping alpha.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Scales images.
 */
public final class ImageScaler
{
	/**
	 * Scales an image to width x height, nearest neighbour.
	 */
	public static Image scale(Image image, int width, int height)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		int [] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		
		int [] target = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Each target pixel maps back by integer division: scaling 40 wide to 20, target x
				// 5 reads source column 5*40/20 = 10.
				target[y * width + x] = source[y * h / height * w + x * w / width];
			}
		}
		return Image.createRGBImage(target, width, height, true);
	}
}
