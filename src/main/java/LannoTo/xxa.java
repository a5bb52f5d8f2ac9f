package LannoTo;

/**
 * Stand-in for the bit reader of a chunk index; ChunkIndex only makes one.
 */
class xxa
{
}
