package LannoTo;

/**
 * Stand-in for the code table of a chunk index; ChunkIndex only makes one.
 */
class cca
{
}
