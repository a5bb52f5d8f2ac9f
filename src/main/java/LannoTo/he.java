package LannoTo;

/**
 * Stand-in for the header state of a chunk index; ChunkIndex only makes one.
 */
class he
{
}
