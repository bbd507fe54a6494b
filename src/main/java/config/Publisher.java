/*
 * Publishers, each holding a domain string that getDomain returns.
 */
package config;

public enum Publisher {
	FEW_ARGS("calrator");

	private final String domain;

	Publisher(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}
}
