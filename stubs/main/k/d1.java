// Stand-in for the toolbar's menu host (AndroidX MenuHostHelper role): k() tells it the menu
// changed; it keeps no providers here.
package k;

public class d1 {
    public void k() {
    }
}
