/*
 * Pins the output of three text transforms: proper casing, the default trim-and-blank formatter,
 * and a date builder. The date builder takes year, month and day as parameters and reports bad
 * input as an OperationException whose message is prefixed with the class name.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FormattersTest
{
	@Test
	void properCase() throws Exception
	{
		ProperCaseFunction f = new ProperCaseFunction();
		assertEquals("Hello World", f.format("hello world", null));
		// Letters after spaces, quotes, dots and line breaks become capitals, and the other
		// letters keep their case, so "hELLO" becomes "HELLO".
		assertEquals("'Hello", f.format("'hello", null));
		assertEquals("X.Y", f.format("x.y", null));
		assertEquals("HELLO", f.format("hELLO", null));
		assertEquals("A\"B\nC", f.format("a\"b\nc", null));
		assertEquals("", f.format(null, null));
	}

	@Test
	void defaultFormatterBlanksAndTrims() throws Exception
	{
		TextTransform f = new DefaultStringFormatter();
		assertEquals("", f.format(null, null));
		assertEquals("", f.format("   ", null));
		// The parameter array is ignored, and only the surrounding whitespace is removed.
		assertEquals("a b", f.format(" a b ", new String[] { "x" }));
	}

	@Test
	void dateConstructor() throws Exception
	{
		TextTransform f = new DateConstructorFunction();
		// The input string is ignored; the parameters are zero-padded into an ISO date at
		// midnight, so 3 becomes 03.
		assertEquals("2024-03-05T00:00:00", f.format("ignored", new String[] { "2024", "3", "5" }));
		assertError("Year is not a valid value.", "x", "3", "5");
		assertError("Month is not a valid value.", "2024", "m", "5");
		assertError("Day is not a valid value.", "2024", "3", "");
		assertError("You must set three parameters.", "2024");
		// Exactly three parameters are required; fewer and more give the same message.
		assertError("You must set three parameters.", "2024", "3", "5", "1");
	}

	static void assertError(String message, String... args)
	{
		OperationException e = assertThrows(OperationException.class, () -> new DateConstructorFunction().construct(args));
		assertEquals("DateConstructorFunction: " + message, e.getMessage());
	}
}
