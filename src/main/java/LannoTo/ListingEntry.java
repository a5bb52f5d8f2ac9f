/*
 * Reads one line of a directory listing by position against a schema of token names, keeping the
 * file name, time and size. The schema and each line are both split on spaces and semicolons.
 * Schema names other than filename, filetime and filesize act as placeholders that consume one
 * token.
 */
package LannoTo;

import java.util.StringTokenizer;
import java.util.Vector;

class ListingEntry
{
	// Constructor
	ListingEntry(String tokenSchema)
	{
		setSchema(tokenSchema);
	}
	// Field 
	private String[] tokenNames = null;
	private String schema = null;
	private boolean complete = false;
	private long fileSize = 0;
	private String fileTime = "";
	private String fileName = "";

	// Public properties
	public String getSchema() { return schema; }
	public void setSchema(String value) 
	{
		Vector tokens = new Vector();
		for (StringTokenizer st = new StringTokenizer(value, " ;"); st.hasMoreTokens(); )
			tokens.add(st.nextToken().trim());
		tokenNames = (String[])tokens.toArray(new String[0]);
		schema = value;
	}
	public boolean isComplete() { return complete; }
	public long getFileSize() { return fileSize; }
	public String getFileTime() { return fileTime; }
	public String getFileName() { return fileName; }

	// Methods
	public void parseLine(String line)
	{
		// Extract tokens
		StringTokenizer st = new StringTokenizer(line, " ;");
		// Tokens beyond the schema's length are ignored.
		for (int i = 0; i < tokenNames.length; i++)
		{
			// Check for end of line
			if (!st.hasMoreTokens()) break;

			// Extract the next token
			String token = st.nextToken();
			String tokenName = tokenNames[i];
			if (tokenName.equalsIgnoreCase("filename"))
				fileName = token;
			else if (tokenName.equalsIgnoreCase("filetime"))
			{
				// Several filetime slots are joined with single spaces; for example, schema
				// "filetime;filetime;filename" on "10:00 AM a.txt" gives time "10:00 AM".
				if (fileTime.length() > 0)
					fileTime = fileTime + " ";
				fileTime = fileTime + token;
			}
			else if (tokenName.equalsIgnoreCase("filesize"))
				fileSize = Long.parseLong(token);
		}
	}
}
