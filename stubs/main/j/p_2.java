// Stand-in for AppCompat's MenuItemImpl (minified j.p_2), only passed along by menu callbacks.
package j;

public class p_2 {
}
