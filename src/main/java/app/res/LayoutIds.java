/*
 * Exposes the main, button and board layout resource ids as static ints.
 */
package app.res;

public abstract class LayoutIds {
    public static int layoutMain = R.layout.main;
    public static int layoutButton = R.layout.button;
    public static int layoutBoard = R.layout.board;
}
