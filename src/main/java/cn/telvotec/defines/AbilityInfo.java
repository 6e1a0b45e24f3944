package cn.telvotec.defines;

import java.util.Arrays;

/** The card's ability record: algorithms, issuer, carrier id, versions and state. */
public class AbilityInfo {
    public static final int ISSUER_ORG_LENGTH = 4;
    public static final int ID_CARRIER_LENGTH = 12;

    public int symmetricItems;
    public int asymmetricItems;
    public int hashItems;
    public byte[] issuerOrg = new byte[ISSUER_ORG_LENGTH];
    public byte[] idCarrier = new byte[ID_CARRIER_LENGTH];
    public short shDllVer;
    public short shCosVer;
    public short shChipVer;
    public short shJavaVer;
    public short shOfflineFlag;
    public short shFileSystemVer;
    public short shUserAsymAlgType;
    public short shState;

    /** Clears every field; the id arrays keep their size. */
    public void reset() {
        symmetricItems = 0;
        asymmetricItems = 0;
        hashItems = 0;
        Arrays.fill(issuerOrg, (byte) 0);
        Arrays.fill(idCarrier, (byte) 0);
        shDllVer = shCosVer = shChipVer = shJavaVer = 0;
        shOfflineFlag = shFileSystemVer = shUserAsymAlgType = shState = 0;
    }
}
