/*
 * An empty abstract base class with no members, for subclasses to extend.
 */
package links;

public abstract class BaseLinks {
}
