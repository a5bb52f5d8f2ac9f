package LannoTo;

/**
 * The state of a feed being written; AtomFeedWriter only makes a new one per document.
 */
class FeedState
{
}
