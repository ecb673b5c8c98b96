/*
 * Plain public fields with no checks; promoEmailsOptedIn is a Boolean, so it can be null, unlike
 * enabled, which starts false.
 */
package unnamed;

/** An account in the Assistant settings: whether it is enabled, its consent and e-mail choice. */
public final class AccountInfo {
    public String accountName;
    public String accountId;
    public boolean enabled;
    public ProtoBytes consent;
    public Boolean promoEmailsOptedIn;
}
