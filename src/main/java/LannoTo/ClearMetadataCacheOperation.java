package LannoTo;

/**
 * coreClearMetadataCache (SYS_CLEARMETADATACACHE): drops the connection's parsed definitions, all
 * or by CacheType and Name, so the next statement reads them again.
 */
public class ClearMetadataCacheOperation implements Operation {
	public void execute(OperationContext context) throws OperationException {
		context.getEngine().clearCache(context.getInput("CacheType"), context.getInput("Name"));
	}

	public String getDescription() {
		return "Clears the metadata cache.";
	}
}
