package com.veltefen.rsa;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;

import org.json.JSONObject;

/** Opening a brokerage account with an eID card and an app RSA key. */
public interface EIDBrokerageAccount {
    /** The account request JSON: the card's signed data and IDs, plus the app key's PKCS#10 request and signature. */
    JSONObject eIDBrokerageAccountForHK(EidCard card, String pin, String commonName, String orgCode,
                                        String name, String idNum) throws EidCardException;

    /** Signs the hex value with the app key (SHA256withRSA, Base64). */
    String eIDSignCertificate(String pbocAuthValue) throws EidCardException;
}
