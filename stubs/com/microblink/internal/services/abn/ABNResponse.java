// Stand-in for the BlinkReceipt SDK's ABNResponse: the ABN register's JSON answer, handed on as read.
package com.microblink.internal.services.abn;

public class ABNResponse {
    String Abn;
    String AbnStatus;
    String EntityName;
    String AddressState;
    String AddressPostcode;
    String[] BusinessName;
    String Message;
}
