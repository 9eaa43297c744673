package dormerix.input;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

// Texts by key, read from a UTF-8 resource of KEY=text lines ('#' starts a comment line).
public final class TextTable
{
	public static int loadedLanguage = -1;
	private Hashtable texts = new Hashtable();

	public static TextTable load(String path, int language)
	{
		TextTable table = new TextTable();
		try
		{
			InputStream in = TextTable.class.getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1)
			{
				bytes.write(b);
			}
			in.close();
			String content = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			while (start < content.length())
			{
				int end = content.indexOf('\n', start);
				if (end < 0)
				{
					end = content.length();
				}
				String line = content.substring(start, end).trim();
				int equals = line.indexOf('=');
				if (!line.startsWith("#") && equals > 0)
				{
					table.texts.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				}
				start = end + 1;
			}
		}
		catch (Exception e)
		{
			DebugLog.log(2, "Cannot read " + path);
		}
		loadedLanguage = language;
		return table;
	}

	// The text of a key, or the key itself where the table has none.
	public final String getText(int language, String key)
	{
		String text = (String)texts.get(key);
		return (text == null) ? key : text;
	}
}
