/*
 * Exposes the small and large dimension resource ids as static ints.
 */
package app.res;

public abstract class DimenIds {
    public static int dimenSmall = R.dimen.small;
    public static int dimenLarge = R.dimen.large;
}
