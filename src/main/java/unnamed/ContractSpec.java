package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/** Starts the given intent for a result; the kind byte only tells the app's launchers apart. */
public final class ContractSpec extends ActivityResultContract<Intent, ActivityResult> {
    public final byte kind;

    public ContractSpec(byte kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
