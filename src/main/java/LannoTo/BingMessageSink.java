/*
 * Declares a sink that receives driver messages as indexed, named or paired strings, flag arrays,
 * connection entries, binary records, removals and blob chunks.
 */
package LannoTo;

public interface BingMessageSink {
  void putStringAt(int index, String value);
  
  void putNamedAt(String name, int index, String value);
  
  void putTextAt(int index, String text);
  
  void selectIndex(int index);
  
  void putLabeledAt(int index, String label);
  
  void putPair(String first, String second);
  
  void putTriple(int index, String first, String second);
  
  void putFlags(String name, boolean[] flags);
  
  void putConnectionEntry(String first, String second, String third, String fourth, String fifth, boolean enabled);
  
  void putBinaryRecord(byte[] data, String first, String second, String third, boolean[] flags);
  
  void putName(String name);
  
  void removeAt(int index);
  
  void updateNamedAt(String name, int index, String value);
  
  /**
   * The offset is a long while the length is an int, so one chunk's length fits in an int but its
   * position need not.
   */
  void putBlobAt(int index, long offset, int length, byte[] data);
}
