package LannoTo;

/**
 * One record handed out by a RecordSource. Nothing reads its members, so it names none.
 */
public interface RecordData {
}
