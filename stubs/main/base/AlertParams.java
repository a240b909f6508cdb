// Stand-in for AndroidX AppCompat's AlertController.AlertParams under its second name; the message
// set here stands in for f.d_2's f.
package base;

public class AlertParams extends f.d_2 {
    public CharSequence message;
}
