/*
 * Names two kinds of generic dialog: consent and a forced update.
 */
package y5

enum class GenericDialogType {
    GENERIC_CONSENT,
    FORCE_UPDATE
}
