// Stand-in for an AppCompat callback interface (minified k.b0_2) whose three int-keyed
// notifications DriverInstaller implements as no-ops.
package k;

public interface b0_2 {
    void e(int value);

    void t(int axis, float value);

    void w(int axis);
}
