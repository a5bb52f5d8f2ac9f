package LannoTo;

/**
 * A decoder of a chunk index; ChunkIndex only makes them.
 */
class ChunkIndexDecoder
{
}
