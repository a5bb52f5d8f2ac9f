package LannoTo;

/**
 * Stand-in for the context of an encoder; ByteBufferWriter only keeps it.
 */
public class EncoderContext
{
}
