/*
 * The distribution channel; STORE is the only value.
 */
package constants;

public enum Channel {
	STORE
}
