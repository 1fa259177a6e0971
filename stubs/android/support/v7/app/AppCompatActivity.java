// Stand-in for com.android.support:appcompat-v7's AppCompatActivity, which is served only as an AAR with some
// twenty AAR dependencies and theme resources; the app's screens only extend it. It is a plain Activity.
package android.support.v7.app;

/**
 * Adds nothing to Activity here, unlike appcompat's class.
 */
public class AppCompatActivity extends android.app.Activity {
}
