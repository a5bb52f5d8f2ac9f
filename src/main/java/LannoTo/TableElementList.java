package LannoTo;

import java.util.ArrayList;

/**
 * A list of a table's parts, such as its column definitions.
 */
public class TableElementList<T> extends ArrayList<T>
{
}
