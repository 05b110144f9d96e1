// Stand-in for the support library's AppCompatActivity (served only as AARs): a plain Activity.
package android.support.v7.app;

/**
 * Adds nothing to Activity here; the real one extends FragmentActivity.
 */
public class AppCompatActivity extends android.app.Activity {
}
