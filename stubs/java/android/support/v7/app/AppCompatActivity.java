package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

/**
 * Stand-in for the appcompat-v7 AppCompatActivity, which no registry here serves: the served
 * support-v4 FragmentActivity, with the support action bar handed on to the framework's.
 */
public class AppCompatActivity extends FragmentActivity {

    /**
     * Takes the framework Toolbar, where appcompat's method takes its own v7 Toolbar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
