package LannoTo;

import java.util.ArrayList;

/**
 * A list of the parts of a parsed query, such as its conditions.
 */
class NodeList<T> extends ArrayList<T>
{
}
