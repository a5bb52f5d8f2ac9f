package LannoTo;

/**
 * bingadoTestConnection (sys_connect, ConnectOnOpen): one search request to the service with the
 * connection's key. It reads no rows; an error answer (401 for a wrong key) fails it with the
 * service's message.
 */
public class TestConnectionOperation implements Operation {
	public void execute(OperationContext context) throws OperationException {
		OperationItem inputs = new OperationItem();
		inputs.set("url", SearchOperationBase.baseUrl(context) + "search?q=test&count=1");
		inputs.set("requesttype", "GET");
		context.call(new BingSearchHandler(), inputs, null);
	}

	public String getDescription() {
		return "Tests the connection.";
	}
}
