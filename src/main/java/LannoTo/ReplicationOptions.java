package LannoTo;

/**
 * The options of a replication run. The status tables only keep them, so there are none here yet.
 */
class ReplicationOptions
{
}
