// Stand-in for the support library's AppCompatActivity (appcompat-v7 is not here): a plain
// FragmentActivity from support-v4, which gives Shop3 its getSupportFragmentManager().
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
