/*
 * Lists two states: pending and completed.
 */
package y5

enum class CompletionState {
    PENDING,
    COMPLETED
}
