/*
 * Fills an AccountInfo held by ProtoBuilder through setters that write straight into its fields;
 * enable only sets enabled and never clears it.
 */
package unnamed;

/** Builds an account of the Assistant settings. */
public final class AccountBuilder extends ProtoBuilder<AccountInfo> {
    public AccountBuilder(byte unused) {
        super(new AccountInfo());
    }

    public void setAccountName(String accountName) {
        instance.accountName = accountName;
    }

    public void setAccountId(String accountId) {
        instance.accountId = accountId;
    }

    public void enable() {
        instance.enabled = true;
    }
}
