// Stand-in for AndroidX lifecycle CreationExtras (minified J.c).
package J;

public class c {
}
