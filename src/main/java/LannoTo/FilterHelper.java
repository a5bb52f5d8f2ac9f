package LannoTo;

/**
 * Handed to AbstractDataSource.readSegment by its caller. The data sources here read the segment
 * from the text alone and ask nothing of it.
 */
class FilterHelper
{
}
