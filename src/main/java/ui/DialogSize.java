/*
 * Dialog sizes; BaseGame records which one the dimming overlay sits behind.
 */
package ui;

public enum DialogSize {
	SMALL,
	MEDIUM
}
