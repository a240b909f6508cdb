// Stand-in for AndroidX lifecycle ViewModelProvider.Factory (minified androidx.lifecycle.K_2).
package androidx.lifecycle;

public interface K_2 {
    /** create(modelClass, extras). */
    I_2 j(Class modelClass, J.c extras);
}
