package LannoTo;

import java.util.ArrayList;

/**
 * The offset list of a chunk index.
 */
class ChunkOffsetList extends ArrayList<Long>
{
}
