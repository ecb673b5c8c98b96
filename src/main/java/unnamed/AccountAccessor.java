package unnamed;

import android.os.IInterface;

/** The binder through which a service reaches the account that a request names. */
public interface AccountAccessor extends IInterface {
}
