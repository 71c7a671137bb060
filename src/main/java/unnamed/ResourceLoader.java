package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads tables from text resources.
 */
public final class ResourceLoader
{
	/**
	 * Reads a UTF-8 resource of tab-separated lines: column i of each row goes into Vector i. A
	 * missing resource gives empty Vectors.
	 */
	public Vector [] load(String path, int columns)
	{
		Vector [] table = new Vector[columns];
		for (int i = 0; i < columns; i++)
		{
			table[i] = new Vector();
		}
		
		InputStream stream = getClass().getResourceAsStream(path);
		if (stream == null)
			return table;
		
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte [] buffer = new byte[512];
			for (int n; (n = stream.read(buffer)) > 0; )
			{
				bytes.write(buffer, 0, n);
			}
			stream.close();
			
			String text = new String(bytes.toByteArray(), "UTF-8");
			for (int start = 0, end; start < text.length(); start = end + 1)
			{
				end = text.indexOf('\n', start);
				if (end < 0)
					end = text.length();
				String line = text.substring(start, end).trim();
				if (line.length() == 0)
					continue;
				
				for (int i = 0, from = 0, tab; i < columns; i++, from = tab + 1)
				{
					tab = line.indexOf('\t', from);
					if (tab < 0)
						tab = line.length();
					table[i].addElement(line.substring(Math.min(from, tab), tab));
				}
			}
		}
		catch (java.io.IOException e)
		{
			// the rows read so far stay
		}
		return table;
	}
}
