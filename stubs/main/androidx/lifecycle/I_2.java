// Stand-in for AndroidX lifecycle ViewModel (minified androidx.lifecycle.I_2).
package androidx.lifecycle;

public class I_2 {
}
