// Stand-in for AndroidX AppCompatActivity under its second name; f.k_2 holds all of it.
package base;

public class BaseActivity extends f.k_2 {
}
