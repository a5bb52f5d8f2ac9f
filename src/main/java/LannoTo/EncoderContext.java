package LannoTo;

/**
 * The context of an encoder; ByteBufferWriter only keeps it.
 */
public class EncoderContext
{
}
