package LannoTo;

/**
 * The header state of a chunk index; ChunkIndex only makes one.
 */
class ChunkHeaderState
{
}
