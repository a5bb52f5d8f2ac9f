package LannoTo;

/**
 * The code table of a chunk index; ChunkIndex only makes one.
 */
class ChunkCodeTable
{
}
