package LannoTo;

/**
 * The bit reader of a chunk index; ChunkIndex only makes one.
 */
class ChunkBitReader
{
}
