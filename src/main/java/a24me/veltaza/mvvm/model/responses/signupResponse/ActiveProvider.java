/*
 * A plain bean with no Gson annotations, filled and read through its getters and setters.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse;

/** A provider connected to the profile (read by ActiveProviderConverter). */
public class ActiveProvider {
    private String status;
    private String providerId;
    private String accountType;
    /**
     * Held as a string, not a list.
     */
    private String subAccounts;

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getProviderId() { return providerId; }

    public void setProviderId(String providerId) { this.providerId = providerId; }

    public String getAccountType() { return accountType; }

    public void setAccountType(String accountType) { this.accountType = accountType; }

    public String getSubAccounts() { return subAccounts; }

    public void setSubAccounts(String subAccounts) { this.subAccounts = subAccounts; }
}
