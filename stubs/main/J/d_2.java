// Stand-in for AndroidX lifecycle ViewModelInitializer (minified J.d_2): a is the view model class
// it creates.
package J;

public class d_2 {
    public final Class a;

    public d_2(Class clazz) {
        this.a = clazz;
    }
}
