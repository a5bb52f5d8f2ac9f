package LannoTo;

/**
 * Sequential writer over a buffer whose size is fixed at construction and never grows.
 */
public class ByteBufferWriter
{
	//  <summary>
	//  Creates a writer over a fixed-size byte buffer.
	//  </summary>
	//  <param name="size" type="int">
	//  the capacity of the buffer.
	//  </param>
	//  <param name="context" type="EncoderContext">
	//  the context kept with this instance.
	//  </param>
	public ByteBufferWriter(int size, EncoderContext context)
	{
		_buffer = new byte[size];
		_position = 0;
		_context = context;
	}
	
	//  <summary>
	//  Holds the buffer we write bytes to.
	//  </summary>
	//  <value>byte[]</value>
	private byte[] _buffer;
	
	public byte[] getBuffer()
	{
		// This is the whole backing array. Only the first getPosition() bytes have been written.
		return _buffer;
	}
	
	//  <summary>
	//  Holds current position we need to write to.
	//  </summary>
	//  <value>int</value>
	private int _position;
	
	public int getPosition()
	{
		return _position;
	}
	
	//  <summary>
	//  Holds the context for this instance.
	//  </summary>
	//  <value>EncoderContext</value>
	private EncoderContext _context;	
	
	//  <summary>
	//  The size of the buffer.
	//  </summary>
	//  <value>int</value>
	public int getCapacity()
	{
		return _buffer.length;
	}
	
	//  <summary>
	//  Writes the buffer from specified offset with count to this ByteBufferWriter.
	//  </summary>
	//  <param name="buffer" type="byte[]">
	//  bytes to copy from.
	//  </param>
	//  <param name="offset" type="int">
	//  offset parameter.
	//  </param>
	//  <param name="count" type="int">
	//  count parameter.
	//  </param>
	public void write(byte[] buffer, int offset, int count) throws Exception
	{
		// Checked before copying, so a rejected write leaves the buffer and position unchanged.
		// Example: capacity 10, position 8, count 3 gives 11 > 10 and throws.
		if ((this.getPosition() + count) > this.getCapacity())
		{
			throw new Exception("Buffer size is not enough.");
		}
		System.arraycopy(buffer, offset, this._buffer, this._position, count);
		// The position only advances after a successful copy.
		this._position += count;
	}
}
