package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The app's launchers' contracts: kind 1 asks for a runtime permission and answers whether it was
 * granted; the other kinds start the given intent for a result.
 */
public final class ContractSpec extends ActivityResultContract<Object, Object> {
    public final byte kind;
    private final ActivityResultContracts.RequestPermission permission = new ActivityResultContracts.RequestPermission();

    public ContractSpec(byte kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return kind == 1 ? permission.createIntent(context, (String) input) : (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return kind == 1 ? permission.parseResult(resultCode, intent) : new ActivityResult(resultCode, intent);
    }
}
