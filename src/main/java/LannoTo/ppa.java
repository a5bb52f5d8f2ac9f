package LannoTo;

/**
 * Stand-in for a decoder of a chunk index; ChunkIndex only makes them.
 */
class ppa
{
}
