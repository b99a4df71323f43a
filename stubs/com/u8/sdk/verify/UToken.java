// Stand-in for the U8 channel SDK (outside code): the account a login gives.
package com.u8.sdk.verify;

public class UToken {
    private final String accounts;
    private final String password;
    private final String extendParameters;

    public UToken(String accounts, String password, String extendParameters) {
        this.accounts = accounts;
        this.password = password;
        this.extendParameters = extendParameters;
    }

    public String getAccounts() { return accounts; }
    public String getPassword() { return password; }
    public String getExtendParameters() { return extendParameters; }
}
