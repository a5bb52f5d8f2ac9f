package LannoTo;

import java.util.Map;

/**
 * coreInstallLicense (SYS_ACTIVATELICENSE, SYS_INSTALLTRIALLICENSE): checks the procedure's
 * required inputs, then asks the licence server. That server cannot be had here; the stand-in
 * below refuses every request, so nothing is installed and no file is written.
 */
public class InstallLicenseOperation implements Operation {
	public void execute(OperationContext context) throws OperationException {
		for (Map<String, String> input : context.getScript().getColumns()) {
			if (TextUtil.toBoolean(input.get("required"), false) && TextUtil.isEmpty(context.getInput(input.get("name")))) {
				throw new OperationException(input.get("name") + " is required.");
			}
		}
		LicenseServer.request(context.getScript().getTitle());
	}

	public String getDescription() {
		return "Installs a license.";
	}

	/** Stand-in for the outside licence server: it refuses every request. */
	static class LicenseServer {
		static void request(String procedure) throws OperationException {
			throw new OperationException(procedure + " failed: the license server refused the request.");
		}
	}
}
