/*
 * The stores a build can target; AppInfo holds one of them and a list of them.
 */
package config;

public enum Store {
	PLAY_STORE,
	AMAZON,
	APP_STORE
}
