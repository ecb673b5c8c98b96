/*
 * Wraps an UpdateSettingsRequest.Update; setAccount builds the given AccountBuilder at that moment
 * and stores the result in the update's account field.
 */
package unnamed;

/** Builds the update that adds an account. */
public final class AccountUpdateBuilder extends ProtoBuilder<UpdateSettingsRequest.Update> {
    public AccountUpdateBuilder(byte unused) {
        super(new UpdateSettingsRequest.Update());
    }

    public void setAccount(AccountBuilder account) {
        instance.account = account.build();
    }
}
