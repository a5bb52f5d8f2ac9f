package LannoTo;

/**
 * Keys of the product settings that getInformation reports.
 */
public enum InfoKey {
  PreferredCacheOptions
}
