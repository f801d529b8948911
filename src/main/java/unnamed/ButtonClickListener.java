package unnamed;

import android.view.View;
import com.soldano.app.MainActivity;

/** Kind 0: the load-failed panel's retry reconnects; kind 1: a drawer button runs its action. */
public class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ButtonClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((MainActivity) target).reconnectIfOnline();
        } else {
            ((Action) target).run();
        }
    }
}
