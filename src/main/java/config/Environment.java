/*
 * Build environments, each holding a lower-case key that getKey returns.
 */
package config;

public enum Environment {
	TEST("test"),
	PROD("prod");

	private final String key;

	Environment(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
