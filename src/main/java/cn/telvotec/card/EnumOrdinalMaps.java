/*
 * Builds lookup tables that map enum ordinals to fixed 1-based codes for cipher mode, cipher
 * algorithm, role, key usage and asymmetric algorithm, all filled once in the static initializer.
 * Each table is sized to its enum, and a slot whose constant gets no code stays 0. The role,
 * key-usage and asymmetric tables are package-visible finals; the mode and algorithm tables are
 * private.
 */
package cn.telvotec.card;

import cn.telvotec.card.types.AsymAlg;
import cn.telvotec.card.types.CipherAlg;
import cn.telvotec.card.types.CipherMode;
import cn.telvotec.card.types.KeyUsage;
import cn.telvotec.card.types.Role;

final class EnumOrdinalMaps {
    private static int[] modeOrdinalMap = new int[CipherMode.values().length];
    private static int[] algOrdinalMap = new int[CipherAlg.values().length];
    /**
     * Indexed by ordinal(): roleOrdinalMap[Role.TEID_ROLE_ADMIN.ordinal()] is 2 whatever position
     * that constant holds in Role.
     */
    static final int[] roleOrdinalMap;
    static final int[] keyUsageOrdinalMap;
    static final int[] asymAlgOrdinalMap;

    static{
        // Each assignment has its own try, so a constant absent at run time (NoSuchFieldError)
        // leaves only its slot at 0 while the other entries and class initialization still
        // complete.
        try {
            modeOrdinalMap[CipherMode.TEID_MODE_ECB.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            modeOrdinalMap[CipherMode.TEID_MODE_CBC.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }

        try {
            algOrdinalMap[CipherAlg.TEID_ALG_SSF33.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            algOrdinalMap[CipherAlg.TEID_ALG_SMS4.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            algOrdinalMap[CipherAlg.TEID_ALG_DES.ordinal()] = 3;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            algOrdinalMap[CipherAlg.TEID_ALG_TDES.ordinal()] = 4;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            algOrdinalMap[CipherAlg.TEID_ALG_TDES_192.ordinal()] = 5;
        } catch (NoSuchFieldError nsfe) {
        }

        // The final tables are created here rather than at declaration, and each must be assigned
        // exactly once in this block.
        roleOrdinalMap = new int[Role.values().length];
        try {
            roleOrdinalMap[Role.TEID_ROLE_USER.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            roleOrdinalMap[Role.TEID_ROLE_ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }

        keyUsageOrdinalMap = new int[KeyUsage.values().length];
        try {
            keyUsageOrdinalMap[KeyUsage.TEID_KEY_EXCHANGE.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            keyUsageOrdinalMap[KeyUsage.TEID_SIGN.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }

        asymAlgOrdinalMap = new int[AsymAlg.values().length];
        try {
            asymAlgOrdinalMap[AsymAlg.TEID_ALG_RSA1024.ordinal()] = 1;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            asymAlgOrdinalMap[AsymAlg.TEID_ALG_RSA1280.ordinal()] = 2;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            asymAlgOrdinalMap[AsymAlg.TEID_ALG_RSA2048.ordinal()] = 3;
        } catch (NoSuchFieldError nsfe) {
        }
        try {
            asymAlgOrdinalMap[AsymAlg.TEID_ALG_SM2.ordinal()] = 4;
        } catch (NoSuchFieldError nsfe) {
        }
    }

}
