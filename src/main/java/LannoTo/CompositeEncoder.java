package LannoTo;

/**
 * The head is always encoded before the tail, and that order fixes the output layout.
 */
class CompositeEncoder
	extends kd
{
	cf headEncoder = new cf();
	kd tailEncoder = new kd();

	public CompositeEncoder()
	{
		j = 48;
		tailEncoder.a(false);
	}

	@Override
	public void a(bg encoder)
		throws uaa
	{
		bg temp = new bg();

		headEncoder.a(temp);
		tailEncoder.a(temp);
		temp.z();

		encoder.a(temp.C());
	}

	@Override
	protected int a(byte[] buf, int pos)
	{
		// Returns as soon as the current part reports s false. A later call with more bytes then
		// resumes decoding.
		pos = headEncoder.b(buf, pos);
		if (!headEncoder.s)
			return pos;

		pos = tailEncoder.b(buf, pos);
		if (!tailEncoder.s)
			return pos;

		tailEncoder.h();
		return e(buf, pos);
	}
}
