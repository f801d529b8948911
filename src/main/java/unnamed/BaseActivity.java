package unnamed;

import androidx.activity.ComponentActivity;

/** The activity base that MainActivity builds on: AndroidX's ComponentActivity. */
public abstract class BaseActivity extends ComponentActivity {
}
