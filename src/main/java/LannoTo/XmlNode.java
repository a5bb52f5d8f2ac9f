package LannoTo;

import java.util.ArrayList;

/**
 * One open element of the X12 XML that X12XmlWriter reads, in the tree its start and end events
 * walk. The XML it reads:
 * <pre>
 * &lt;Interchange&gt;&lt;Meta&gt;&lt;ISA01&gt;00&lt;/ISA01&gt;...&lt;/Meta&gt;
 *   &lt;FunctionalGroup&gt;&lt;Meta&gt;...&lt;/Meta&gt;
 *     &lt;TransactionSet&gt;&lt;Meta&gt;...&lt;/Meta&gt;
 *       &lt;BEG&gt;&lt;BEG01&gt;00&lt;/BEG01&gt;...&lt;/BEG&gt;
 *       &lt;PO1&gt;...&lt;PO103&gt;&lt;PO10301&gt;EA&lt;/PO10301&gt;...&lt;/PO103&gt;&lt;/PO1&gt;
 *     &lt;/TransactionSet&gt;
 *   &lt;/FunctionalGroup&gt;
 * &lt;/Interchange&gt;
 * </pre>
 * The envelopes are the elements named by the writer's first three envelope names. When an element
 * ends it hands its parent the segment it built, which popResult takes:
 * <ul>
 * <li>an envelope gives an empty segment of its name with "/" in front (/TransactionSet);</li>
 * <li>Meta in an envelope gives the envelope's header segment, under the envelope's name;</li>
 * <li>any other element in an envelope, or at the top, gives the segment of its name.</li>
 * </ul>
 * A segment's child elements are its fields in order (a field named like the one before it stays
 * a field of its own); a field's child elements are its components, and theirs subcomponents. A
 * field's text is split at the writer's repetition separator, when one is set, into repetitions.
 * When the outermost element ends, its namespace prefix ("" when it has none) is left pending on
 * the root for the writer to apply.
 */
class XmlNode
{
	SegmentNode segment;
	String text;
	String prefix;

	private String name;
	private String namespace = "";
	private XmlNode parent;
	private AbstractDataSource owner;
	private final ArrayList<XmlNode> children = new ArrayList<XmlNode>();

	/** A node whose parent is itself is the root. */
	public void init(XmlNode parent, AbstractDataSource owner)
	{
		this.parent = parent;
		this.owner = owner;
	}

	public XmlNode addChild(String qualifiedName)
	{
		XmlNode child = new XmlNode();
		child.init(this, owner);
		int colon = qualifiedName.indexOf(':');
		child.name = qualifiedName.substring(colon + 1);
		if (colon > 0)
			child.namespace = qualifiedName.substring(0, colon);
		children.add(child);
		return child;
	}

	/** Called as this element ends: hands the parent what it built, then gives the parent. */
	public XmlNode endElement()
	{
		if (parent == this)
			return this;
		if (isEnvelope())
			parent.segment = new SegmentNode("/" + name);
		else if (parent.isEnvelope() || parent.isRoot())
			parent.segment = toSegment();
		else
			return parent;
		parent.children.remove(this);
		if (parent.isRoot())
			parent.prefix = namespace;
		return parent;
	}

	private boolean isRoot()
	{
		return parent == this;
	}

	private boolean isEnvelope()
	{
		return owner.isInterchangeStart(name) || owner.isGroupStart(name) || owner.isTransactionStart(name);
	}

	private SegmentNode toSegment()
	{
		SegmentNode built = new SegmentNode(name.equals("Meta") && parent.isEnvelope() ? parent.name : name);
		char repetition = owner.getSettings().getRepetition();
		for (XmlNode child : children)
		{
			String[] values = { child.text };
			if (repetition != 0 && child.text != null)
				values = TextUtil.split(child.text, String.valueOf(repetition));
			FieldNode field = new FieldNode(child.name, child.toComponent(values[0]));
			for (int i = 1; i < values.length; i++)
				field.addRepetition(new ComponentNode(child.name, values[i]));
			built.addField(field);
		}
		return built;
	}

	private ComponentNode toComponent(String value)
	{
		ComponentNode built = new ComponentNode(name, value == null ? "" : value);
		for (XmlNode child : children)
			built.addComponent(child.toComponent(child.text));
		return built;
	}
}
