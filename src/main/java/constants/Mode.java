/*
 * Build modes, from development through testing to production; AppInfo holds one.
 */
package constants;

public enum Mode {
	DEVELOPMENT,
	TESTING,
	PRODUCTION
}
