package LannoTo;

class DigestAlgorithmSequence
	extends md
{
	public DigestAlgorithmSequence()
	{
		j = 49;
	}

	@Override
	public void a(bg encoder)
		throws uaa
	{
		bg temp = new bg();

		// Every element must be a cea, otherwise uaa 222 is thrown. Elements are written to a
		// scratch buffer first so the whole content can be wrapped before it reaches the caller's
		// encoder.
		for (int i = 0; i < a.size(); i++)
		{
			if (!(a.get(i) instanceof cea))
				throw new uaa(222, "Type validation error in DigestAlgorithmIdentifiers.");

			((cea)a.get(i)).a(temp);
		}

		temp.e(j);
		encoder.a(temp.C());
	}

	@Override
	protected kd a()
	{
		return new cea();
	}
}
