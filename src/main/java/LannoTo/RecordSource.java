/*
 * Supplies records by index and offers rewind; both calls may throw QueryException.
 */
package LannoTo;

public interface RecordSource
{
	RecordData getRecord(int recordIndex) throws QueryException;
	void rewind() throws QueryException;
}
