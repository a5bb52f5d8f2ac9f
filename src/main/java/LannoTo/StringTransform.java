/*
 * A contract with one method that maps an input string to an output string.
 */
package LannoTo;

interface StringTransform
{
	String transform(String input);
}
