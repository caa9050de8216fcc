// Stand-in for the quararix platform's system settings: a value is read from the Java system property of that name.
package quararix.config;

public class SystemConfigService {
	private static final SystemConfigService instance = new SystemConfigService();

	public static SystemConfigService getInstance() {
		return instance;
	}

	public String getValue(String key) {
		return System.getProperty(key);
	}
}
