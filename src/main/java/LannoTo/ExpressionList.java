package LannoTo;

import java.util.ArrayList;

/**
 * A list of expressions, such as a select list.
 */
public class ExpressionList<E extends Expression> extends ArrayList<E> {
}
