package LannoTo;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * The engine's date and time value: a date and time of day with a kind (0 unspecified, 1 UTC,
 * 2 local). addDays and addMonths change the value in place.
 */
public class DateTime
{
	public static final int UNSPECIFIED = 0;
	public static final int UTC = 1;
	public static final int LOCAL = 2;

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	private LocalDateTime value;
	private int kind;

	/** The current local time. */
	public DateTime()
	{
		this(LocalDateTime.now(), LOCAL);
	}

	public DateTime(int year, int month, int day)
	{
		this(year, month, day, 0, 0, 0);
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second)
	{
		this(LocalDateTime.of(year, month, day, hour, minute, second), UNSPECIFIED);
	}

	private DateTime(LocalDateTime value, int kind)
	{
		this.value = value;
		this.kind = kind;
	}

	/**
	 * Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss[.fff]]" or the same with 'T'. A trailing 'Z' or
	 * offset gives the UTC time of kind UTC. Text it cannot read throws IllegalArgumentException.
	 */
	public static DateTime parse(String text)
	{
		String s = text.trim().replace(' ', 'T');
		try
		{
			if (s.length() == 10)
				return new DateTime(LocalDateTime.parse(s + "T00:00:00"), UNSPECIFIED);
			if (s.endsWith("Z") || s.lastIndexOf('+') > 0 || s.lastIndexOf('-') > 10)
				return new DateTime(OffsetDateTime.parse(s).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime(), UTC);
			return new DateTime(LocalDateTime.parse(s), UNSPECIFIED);
		}
		catch (DateTimeParseException e)
		{
			throw new IllegalArgumentException("Not a valid date: " + text, e);
		}
	}

	/** The same instant in UTC, as a new value; an unspecified kind counts as local time. */
	public DateTime toUtc()
	{
		if (kind == UTC)
			return new DateTime(value, UTC);
		return new DateTime(value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime(), UTC);
	}

	/** ISO 8601 text, "yyyy-MM-ddTHH:mm:ss". */
	public String format()
	{
		return value.format(FORMAT);
	}

	public int getYear()
	{
		return value.getYear();
	}

	public int getMonth()
	{
		return value.getMonthValue();
	}

	public void addDays(int days)
	{
		value = value.plusDays(days);
	}

	/** Past the end of the target month, the day becomes its last day. */
	public void addMonths(int months)
	{
		value = value.plusMonths(months);
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	@Override
	public String toString()
	{
		return format();
	}
}
