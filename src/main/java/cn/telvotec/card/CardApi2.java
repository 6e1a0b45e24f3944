/*
 * Wraps one CardApi and offers three multi-step sessions over it: hashing, signing and signature
 * checking. It also offers thin pass-through calls for card, PIN, certificate and reader
 * operations. Each session runs begin, then one or more update calls, then finish. Begin picks a
 * digest algorithm that the card reports through getAbility, update feeds a digest object, and
 * finish hands the result to the card to sign or check. All three sessions share the hashAlg field
 * and the digest objects, so starting one session changes the algorithm that the others use. Every
 * public method returns a long status, with 0 meaning success.
 */
package cn.telvotec.card;

import cn.telvotec.card.types.AsymAlg;
import cn.telvotec.card.types.FileSystemVer;
import cn.telvotec.card.types.HashItem;
import cn.telvotec.card.types.KeyUsage;
import cn.telvotec.card.types.Role;
import cn.telvotec.card.types.SignBuffer;
import cn.telvotec.card.types.UserAsymAlg;
import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.card.util.DebugLog;
import cn.telvotec.crypto.digest.Sha1Digest;
import cn.telvotec.crypto.digest.Sha256Digest;
import cn.telvotec.crypto.digest.WordStateDigest;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.AppInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.FinancialCardInfo;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.HashAlgList;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.HashResult;
import cn.telvotec.defines.PinLenRange;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.RandomLen;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignAlgList;
import cn.telvotec.defines.SignResult;
import cn.telvotec.defines.StringResult;
import cn.telvotec.reader.CardReader;

import java.util.ArrayList;
import java.util.Arrays;

public class CardApi2 {
    // 15-byte prefix placed in front of a SHA-1 digest before RSA signing
    private static final byte[] SHA1_OID_sign;
    // 19-byte prefix placed in front of a SHA-256 digest before RSA signing
    private static final byte[] SHA256_OID_sign;
    /**
     * All card work goes through this one CardApi; it is created in the constructor and no other
     * code assigns it.
     */
    private CardApi container = null;
    /**
     * Algorithm chosen by the last beginHash, beginSign or beginVerify. It is shared by all three
     * sessions, and no reset method clears it, so it keeps the last choice.
     */
    private HashAlg hashAlg = HashAlg.TEID_ALG_AUTO;
    /**
     * Only beginHash sets this to anything other than EXTERNAL; it decides whether updateHashData
     * and finishHash talk to the card or to a local digest.
     */
    private HashDataFrom dataFrom = HashDataFrom.EXTERNAL;
    /**
     * In the card-side hash mode, holds a copy of the most recent chunk, which is sent only when
     * the next chunk or finishHash arrives.
     */
    private byte[] hashDataRaw = null;
    /**
     * hashInited gates updateHashData and hashDataUpdated gates finishHash; the sign and verify
     * pairs below gate their own update and finish calls the same way.
     */
    private boolean hashInited = false;
    private boolean hashDataUpdated = false;
    private boolean signInited = false;
    private boolean signDataUpdated = false;
    private boolean verifyInited = false;
    private boolean verifyDataUpdated = false;
    /**
     * The signature given to beginVerify, kept by reference until finishVerify reads it and
     * reset_verify drops it.
     */
    private SignResult _signResult = null;
    /**
     * Each begin call rebuilds the digest object for its chosen algorithm, and all three sessions
     * share these objects.
     */
    private Sha1Digest sha1Digest = null;
    private Sha256Digest sha256Digest = null;
    private WordStateDigest sm3Digest = null;

    static {
        CardApi2.class.getName();
        SHA1_OID_sign = new byte[]{0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00, 0x04, 0x14};
        SHA256_OID_sign = new byte[]{0x30, 0x31, 0x30, 0x0D, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
    }

    /**
     * Starts with all three sessions closed, so any update or finish call made before a begin
     * returns its not-started code.
     */
    public CardApi2() {
        this.container = new CardApi();
        reset_hash();
        reset_sign();
        reset_verify();
    }

    /**
     * Signature buffer size in bytes for finishSign: 64 for SM3 with SM2 and 128 for either RSA
     * algorithm, matching the lengths finishVerify demands.
     */
    private static int getSignLength(SignAlg signAlg) {
        return SignAlg.TEID_ALG_SM3_WITH_SM2 == signAlg ? 64 : 128;
    }

    /**
     * Clears only the flags, the data source and the held chunk; hashAlg and the digest objects
     * stay, which suffices because every begin call sets them again.
     */
    private void reset_hash() {
        this.dataFrom = HashDataFrom.EXTERNAL;
        this.hashDataRaw = null;
        this.hashInited = false;
        this.hashDataUpdated = false;
    }

    private void reset_sign() {
        this.signInited = false;
        this.signDataUpdated = false;
    }

    /**
     * Also drops the stored signature, so a new beginVerify is needed before another finishVerify
     * can pass its checks.
     */
    private void reset_verify() {
        this.verifyInited = false;
        this.verifyDataUpdated = false;
        this._signResult = null;
    }

    /**
     * Returns the container name bytes that the card calls take. The name is chosen from the user
     * asymmetric algorithm type and, for SM2, from the file-system version: version 101 gets one
     * SM2 name and any other version gets the other. A type that is neither default, RSA nor SM2
     * yields null, and every caller turns that into 3759407139.
     */
    private static final byte[] containerOfAbility(AbilityInfo abilityInfo) {
        String containerName;
        if (UserAsymAlg.TEID_USER_ASYM_ALG_DEFAULT.value() == abilityInfo.shUserAsymAlgType || UserAsymAlg.TEID_USER_ASYM_ALG_RSA.value() == abilityInfo.shUserAsymAlgType) {
            containerName = "eID-RSA";
        } else if (UserAsymAlg.TEID_USER_ASYM_ALG_SM2.value() == abilityInfo.shUserAsymAlgType) {
            containerName = FileSystemVer.TEID_FS_101.value() == abilityInfo.shFileSystemVer ? "eID-SM2" : "eID-SM2-103";
        } else {
            return null;
        }
        return containerName.getBytes();
    }

    /**
     * Digest size in bytes: 20 for SHA-1, 32 for SHA-256 and SM3, and 0 for AUTO or anything else.
     */
    private static final int getHashLength(HashAlg hashAlg) {
        if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
            return 20;
        }
        if (HashAlg.TEID_ALG_SHA256 == hashAlg || HashAlg.TEID_ALG_SM3 == hashAlg) {
            return 32;
        }
        return 0;
    }

    // Hashes the bit length and ID, the SM2 curve parameters and the container's public key.
    private long signData(byte[] data, ByteResult byteResult) {
        // Null or empty input fails before any card access, with the same code the other null
        // checks use.
        if (null == data || data.length <= 0) {
            return 3759407109L;
        }
        byte[] SM2_A = {-1, -1, -1, -2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0,
                -1, -1, -1, -1, -1, -1, -1, -4};
        byte[] SM2_B = ByteUtil.hexToBytes("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93");
        byte[] SM2_Gx = ByteUtil.hexToBytes("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7");
        byte[] SM2_Gy = ByteUtil.hexToBytes("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0");
        // Buffer layout in bytes: 2 for the bit length, then the input, then four 32-byte curve
        // values, then 64 bytes of public key, for length + 194 in all. For a 16-byte input, the
        // bit length is 128, stored as 0x00 0x80, and the buffer is 210 bytes.
        int selfLength = data.length;
        int bitLength = selfLength << 3;
        byte[] desData = new byte[selfLength + 194];
        Arrays.fill(desData, (byte) 0);
        // Stored big-endian in two bytes, so only the low 16 bits of the bit length are kept;
        // inputs of 8192 bytes or more lose the high bits.
        desData[0] = (byte) (bitLength >> 8);
        desData[1] = (byte) bitLength;
        System.arraycopy(data, 0, desData, 2, selfLength);
        // Each mFillend value is the offset where the next block starts. After the four curve
        // values, mFillend5 = length + 130, which is where the public key goes.
        int mFillend = selfLength + 2;
        System.arraycopy(SM2_A, 0, desData, mFillend, 32);
        int mFillend2 = mFillend + 32;
        System.arraycopy(SM2_B, 0, desData, mFillend2, 32);
        int mFillend3 = mFillend2 + 32;
        System.arraycopy(SM2_Gx, 0, desData, mFillend3, 32);
        int mFillend4 = mFillend3 + 32;
        System.arraycopy(SM2_Gy, 0, desData, mFillend4, 32);
        int mFillend5 = mFillend4 + 32;
        SignBuffer signBuffer = new SignBuffer();
        AbilityInfo abilityInfo = new AbilityInfo();
        // The public key comes from the card. The container name depends on getAbility, and
        // processData fills signBuffer for the signing key; either failure returns its code before
        // hashing.
        long ret = getAbility(abilityInfo);
        if (0L == ret) {
            byte[] containerOfAbility = containerOfAbility(abilityInfo);
            if (null == containerOfAbility) {
                ret = 3759407139L;
            } else {
                ret = this.container.processData(containerOfAbility, KeyUsage.TEID_SIGN, signBuffer, 0);
            }
        }
        if (0L != ret) {
            return ret;
        }
        // Copies exactly 64 bytes, so signBuffer.publicKey must hold at least 64 bytes or
        // arraycopy throws.
        System.arraycopy(signBuffer.publicKey, 0, desData, mFillend5, 64);
        byte[] publicKey = new byte[64];
        Arrays.fill(publicKey, (byte) 0);
        System.arraycopy(signBuffer.publicKey, 0, publicKey, 0, 64);
        try {
            // Digests the whole buffer in one pass with a fresh WordStateDigest. The 32-byte
            // result is what beginSign and beginVerify feed into the SM3 digest before any message
            // data. Any exception maps to the same code as bad input.
            WordStateDigest zDigest = new WordStateDigest();
            zDigest.reset();
            zDigest.update(desData);
            byteResult.data = new byte[32];
            zDigest.finish(byteResult.data);
            return 0L;
        } catch (Exception e) {
            return 3759407109L;
        }
    }

    /**
     * Delegates to container.resetCache and returns its status unchanged. The wrappers below
     * likewise do no checks of their own and pass 0 as the last argument where the container
     * method takes one.
     */
    public long openCard() {
        return this.container.resetCache();
    }

    public long resetCard() {
        return this.container.getCardInfo(0);
    }

    public long selectApplet() {
        return this.container.getDeviceInfo(0);
    }

    public long beginTransaction() {
        return this.container.getCardVersion(0);
    }

    public long endTransaction() {
        return this.container.getCardSerial(0);
    }

    public long closeCard() {
        return this.container.getBasicInfo(0);
    }

    /**
     * The same availability check that opens every session method, offered on its own.
     */
    public long getCardState() {
        return this.container.checkCardAvailable();
    }

    /**
     * Rebuilds the list from the card's hashItems bit mask, in the fixed order SHA-1, SHA-256,
     * SM3. An existing list is cleared in place rather than replaced. If getAbility fails, its
     * code is returned and the list is untouched. If no bit matches, the list ends up empty and
     * 3759407177 is returned.
     */
    public long listHashAlgs(HashAlgList hashAlgList) {
        if (null == hashAlgList) {
            return 3759407109L;
        }
        AbilityInfo abilityInfo = new AbilityInfo();
        long ability = getAbility(abilityInfo);
        if (0L != ability) {
            return ability;
        }
        if (null != hashAlgList.algList) {
            hashAlgList.algList.clear();
        } else {
            hashAlgList.algList = new ArrayList<>();
        }
        // Each test needs every bit of the item's value to be set in hashItems, not just one of
        // them.
        if (HashItem.TEID_SHA1.value() == (HashItem.TEID_SHA1.value() & abilityInfo.hashItems)) {
            hashAlgList.algList.add(HashAlg.TEID_ALG_SHA1);
        }
        if (HashItem.TEID_SHA256.value() == (HashItem.TEID_SHA256.value() & abilityInfo.hashItems)) {
            hashAlgList.algList.add(HashAlg.TEID_ALG_SHA256);
        }
        if (HashItem.TEID_SM3.value() == (HashItem.TEID_SM3.value() & abilityInfo.hashItems)) {
            hashAlgList.algList.add(HashAlg.TEID_ALG_SM3);
        }
        return hashAlgList.algList.size() > 0 ? 0L : 3759407177L;
    }

    /**
     * Starts a hash session. The card must be available first. After that the old session is
     * cleared, even if the arguments turn out to be invalid. AUTO or one of the three concrete
     * algorithms is accepted, and a concrete one must also appear in listHashAlgs.
     */
    public long beginHash(HashAlg hashAlg, HashDataFrom hashDataFrom) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        reset_hash();
        if (null == hashAlg || null == hashDataFrom) {
            return 3759407109L;
        }
        if (!(hashAlg == HashAlg.TEID_ALG_AUTO || hashAlg == HashAlg.TEID_ALG_SHA1 || hashAlg == HashAlg.TEID_ALG_SHA256 || hashAlg == HashAlg.TEID_ALG_SM3)) {
            return 3759407109L;
        }
        HashAlgList hashAlgList = new HashAlgList();
        HashAlgList supportedAlgList = new HashAlgList();
        long listHashAlgs = listHashAlgs(supportedAlgList);
        // Stays at 3759407169 when the requested algorithm is not in the card's list.
        long ret = 3759407169L;
        if (0L != listHashAlgs) {
            ret = listHashAlgs;
        } else {
            boolean hasSha1 = false;
            boolean hasSha256 = false;
            boolean hasSm3 = false;
            for (HashAlg supportedAlg : supportedAlgList.algList) {
                if (supportedAlg == HashAlg.TEID_ALG_SHA1) {
                    hasSha1 = true;
                } else if (supportedAlg == HashAlg.TEID_ALG_SHA256) {
                    hasSha256 = true;
                } else if (supportedAlg == HashAlg.TEID_ALG_SM3) {
                    hasSm3 = true;
                }
            }
            if (hasSha1 || hasSha256 || hasSm3) {
                if (null == hashAlgList.algList) {
                    hashAlgList.algList = new ArrayList<>();
                }
                if (hashAlg == HashAlg.TEID_ALG_AUTO) {
                    // AUTO prefers SM3, then SHA-1, then SHA-256. For example, a card listing
                    // SHA-1 and SHA-256 gives SHA-1, a card listing only SHA-256 gives SHA-256,
                    // and a card listing all three gives SM3.
                    hashAlgList.algList.add(hasSm3 ? HashAlg.TEID_ALG_SM3 : (hasSha1 || !hasSha256) ? HashAlg.TEID_ALG_SHA1 : HashAlg.TEID_ALG_SHA256);
                    ret = 0L;
                } else if (hashAlg == HashAlg.TEID_ALG_SHA1 && hasSha1) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SHA1);
                    ret = 0L;
                } else if (hashAlg == HashAlg.TEID_ALG_SHA256 && hasSha256) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SHA256);
                    ret = 0L;
                } else if (hashAlg == HashAlg.TEID_ALG_SM3 && hasSm3) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SM3);
                    ret = 0L;
                }
            }
        }
        if (0L != ret) {
            return ret;
        }
        // The list holds exactly one entry here: each success branch adds one entry, and ret stays
        // non-zero otherwise.
        this.hashAlg = hashAlgList.algList.get(0);
        this.dataFrom = hashDataFrom;
        // Card-side mode: the container starts the hash with 12288 passed through, and later
        // chunks are streamed to the card instead of a local digest.
        if (HashDataFrom.EXTERNAL_AND_CARD == this.dataFrom) {
            this.hashDataRaw = null;
            long initHash = this.container.initHash(this.hashAlg, 12288);
            if (0L != initHash) {
                return initHash;
            }
        } else if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            this.sha1Digest = new Sha1Digest();
            // Returns 0 regardless; hashInited carries init's own result, and updateHashData
            // checks that flag.
            this.hashInited = this.sha1Digest.init();
            return 0L;
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            this.sha256Digest = new Sha256Digest();
            this.hashInited = this.sha256Digest.init();
            return 0L;
        } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
            this.sm3Digest = new WordStateDigest();
            this.sm3Digest.reset();
        } else {
            return 0L;
        }
        // Card-side and SM3 sessions reach this line and are marked started unconditionally.
        this.hashInited = true;
        return 0L;
    }

    /**
     * Feeds one chunk into the open session. A null or empty chunk is rejected without changing
     * state.
     */
    public long updateHashData(byte[] data) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.hashInited) {
            return 3759407171L;
        }
        if (null == data || data.length <= 0) {
            return 3759407109L;
        }
        // The card receives each chunk one call late: the previously held chunk is sent now and
        // this one is kept. For chunks A, B, C, the call with A holds A, B sends A, C sends B, and
        // finishHash sends C as the final block. If sending fails, the old chunk stays held and
        // this one is dropped.
        if (HashDataFrom.EXTERNAL_AND_CARD == this.dataFrom) {
            if (null != this.hashDataRaw) {
                long computeHash = this.container.computeHash(this.hashAlg, this.hashDataRaw);
                if (0L != computeHash) {
                    return computeHash;
                }
            }
            // A copy, so the caller may reuse its array after the call.
            this.hashDataRaw = new byte[data.length];
            System.arraycopy(data, 0, this.hashDataRaw, 0, data.length);
        } else if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            this.sha1Digest.update(data);
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            this.sha256Digest.update(data);
        } else {
            if (HashAlg.TEID_ALG_SM3 != this.hashAlg) {
                return 0L;
            }
            this.sm3Digest.update(data);
        }
        // Marks that at least one chunk was received, which finishHash requires.
        this.hashDataUpdated = true;
        return 0L;
    }

    /**
     * Ends a hash session. hashResult gets the algorithm and a buffer sized by getHashLength. The
     * session is reset only on success; early failures leave its state as it was.
     */
    public long finishHash(HashResult hashResult) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.hashDataUpdated) {
            return 3759407172L;
        }
        if (null == hashResult) {
            return 3759407109L;
        }
        int hashLength = getHashLength(this.hashAlg);
        hashResult.alg = this.hashAlg;
        if (HashDataFrom.EXTERNAL_AND_CARD == this.dataFrom) {
            ByteResult byteResult = new ByteResult();
            byteResult.data = new byte[hashLength];
            // The last held chunk goes to the card with the finishing request, and the card's
            // digest is copied out at the expected length.
            long computeHashResult = this.container.computeHashResult(this.hashAlg, this.hashDataRaw, byteResult);
            if (0L != computeHashResult) {
                return computeHashResult;
            }
            hashResult.data = new byte[hashLength];
            System.arraycopy(byteResult.data, 0, hashResult.data, 0, hashLength);
        } else {
            hashResult.data = new byte[hashLength];
            if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
                byte[] digest = this.sha1Digest.digest();
                System.arraycopy(digest, 0, hashResult.data, 0, digest.length);
            } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
                byte[] digest = this.sha256Digest.digest();
                System.arraycopy(digest, 0, hashResult.data, 0, digest.length);
            } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
                // SM3 writes straight into the 32-byte result buffer.
                this.sm3Digest.finish(hashResult.data);
            }
        }
        reset_hash();
        return 0L;
    }

    /**
     * Derives the signing algorithms from two card facts: the key type and the supported hashes.
     * Default or RSA keys give SHA-1 and/or SHA-256 with RSA. SM2 keys give SM3 with SM2 only when
     * the SM3 bit is set. Any other case, including RSA keys with no matching hash bit, returns
     * 3759407184 with an empty list.
     */
    public long listSignAlgs(SignAlgList signAlgList) {
        if (null == signAlgList) {
            return 3759407109L;
        }
        AbilityInfo abilityInfo = new AbilityInfo();
        long ability = getAbility(abilityInfo);
        if (0L != ability) {
            return ability;
        }
        if (null != signAlgList.algList) {
            signAlgList.algList.clear();
        } else {
            signAlgList.algList = new ArrayList<>();
        }
        if (UserAsymAlg.TEID_USER_ASYM_ALG_DEFAULT.value() == abilityInfo.shUserAsymAlgType || UserAsymAlg.TEID_USER_ASYM_ALG_RSA.value() == abilityInfo.shUserAsymAlgType) {
            if (HashItem.TEID_SHA1.value() == (HashItem.TEID_SHA1.value() & abilityInfo.hashItems)) {
                signAlgList.algList.add(SignAlg.TEID_ALG_SHA1_WITH_RSA);
            }
            if (HashItem.TEID_SHA256.value() == (HashItem.TEID_SHA256.value() & abilityInfo.hashItems)) {
                signAlgList.algList.add(SignAlg.TEID_ALG_SHA256_WITH_RSA);
            }
            if (signAlgList.algList.size() > 0) {
                return 0L;
            }
        } else if (UserAsymAlg.TEID_USER_ASYM_ALG_SM2.value() == abilityInfo.shUserAsymAlgType) {
            if (HashItem.TEID_SM3.value() == (abilityInfo.hashItems & HashItem.TEID_SM3.value())) {
                signAlgList.algList.add(SignAlg.TEID_ALG_SM3_WITH_SM2);
                return 0L;
            }
        }
        return 3759407184L;
    }

    /**
     * Starts a sign session. The card-side data mode is refused with 3759407109 before the card is
     * queried. A concrete algorithm must be in listSignAlgs, otherwise the code is 3759407170.
     */
    public long beginSign(SignAlg signAlg, HashDataFrom hashDataFrom, boolean arg) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        reset_sign();
        if (null == signAlg || null == hashDataFrom) {
            return 3759407109L;
        }
        if (HashDataFrom.EXTERNAL_AND_CARD != hashDataFrom) {
            HashAlgList hashAlgList = new HashAlgList();
            SignAlgList signAlgList = new SignAlgList();
            long listSignAlgs = listSignAlgs(signAlgList);
            if (0L == listSignAlgs) {
                boolean hasSm3 = false;
                boolean hasSha1 = false;
                boolean hasSha256 = false;
                for (SignAlg supportedAlg : signAlgList.algList) {
                    if (supportedAlg == SignAlg.TEID_ALG_SHA1_WITH_RSA) {
                        hasSha1 = true;
                    }
                    if (supportedAlg == SignAlg.TEID_ALG_SHA256_WITH_RSA) {
                        hasSha256 = true;
                    }
                    if (supportedAlg == SignAlg.TEID_ALG_SM3_WITH_SM2) {
                        hasSm3 = true;
                    }
                }
                if (null == hashAlgList.algList) {
                    hashAlgList.algList = new ArrayList<>();
                }
                // AUTO picks SM3 with SM2 if offered, else SHA-1 with RSA if offered, else SHA-256
                // with RSA. listSignAlgs returns 0 only with a non-empty list, so at least one
                // flag is set here.
                if (signAlg == SignAlg.TEID_ALG_AUTO) {
                    hashAlgList.algList.add(hasSm3 ? HashAlg.TEID_ALG_SM3 : (hasSha1 || !hasSha256) ? HashAlg.TEID_ALG_SHA1 : HashAlg.TEID_ALG_SHA256);
                    listSignAlgs = 0L;
                } else if (signAlg == SignAlg.TEID_ALG_SHA1_WITH_RSA && hasSha1) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SHA1);
                    listSignAlgs = 0L;
                } else if (signAlg == SignAlg.TEID_ALG_SHA256_WITH_RSA && hasSha256) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SHA256);
                    listSignAlgs = 0L;
                } else if (signAlg == SignAlg.TEID_ALG_SM3_WITH_SM2 && hasSm3) {
                    hashAlgList.algList.add(HashAlg.TEID_ALG_SM3);
                    listSignAlgs = 0L;
                } else {
                    listSignAlgs = 3759407170L;
                }
            }
            if (0L != listSignAlgs) {
                return listSignAlgs;
            }
            this.hashAlg = hashAlgList.algList.get(0);
            // The SM3 digest is seeded before any message. The signing certificate's serial number
            // goes through signData, which builds the 32-byte value from it, the curve values and
            // the card's public key, and that value becomes the first input. A failure in either
            // card call returns its code with signInited still false.
            if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
                this.sm3Digest = new WordStateDigest();
                this.sm3Digest.reset();
                ByteResult byteResult = new ByteResult();
                CertInfo certInfo = new CertInfo();
                long cert = signWithCert(certInfo);
                if (0L != cert) {
                    return cert;
                }
                long signData = signData(ByteUtil.toBytes(certInfo.getSN()), byteResult);
                if (0L != signData) {
                    return signData;
                }
                this.sm3Digest.update(byteResult.data);
                this.signInited = true;
            } else if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
                this.sha1Digest = new Sha1Digest();
                // As in beginHash, signInited takes init's result while 0 is returned.
                this.signInited = this.sha1Digest.init();
            } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
                this.sha256Digest = new Sha256Digest();
                this.signInited = this.sha256Digest.init();
            }
            return 0L;
        }
        return 3759407109L;
    }

    /**
     * Adds message data to the sign digest. beginSign must have succeeded, and a null or empty
     * chunk is rejected without changing state.
     */
    public long updateSignData(byte[] data) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.signInited) {
            return 3759407173L;
        }
        if (null == data || data.length <= 0) {
            return 3759407109L;
        }
        if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            this.sha1Digest.update(data);
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            this.sha256Digest.update(data);
        } else {
            if (HashAlg.TEID_ALG_SM3 != this.hashAlg) {
                return 0L;
            }
            this.sm3Digest.update(data);
        }
        this.signDataUpdated = true;
        return 0L;
    }

    /**
     * Ends a sign session. It finishes the digest, puts the prefix in front of RSA digests, then
     * asks the card to sign with the container chosen from getAbility. The result buffer is
     * allocated here and filled by encryptBlock.
     */
    public long finishSign(SignResult signResult) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.signDataUpdated) {
            return 3759407174L;
        }
        // Returned unchanged if the length check below fails.
        long ret = 3759407109L;
        if (null == signResult) {
            return 3759407109L;
        }
        HashResult hashResult = new HashResult();
        AsymAlg asymAlg = null;
        byte[] digestInfo;
        if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            byte[] digest = this.sha1Digest.digest();
            DebugLog.log("signFinal - hashResultDataSHA1", digest);
            if (null == digest) {
                return 3759407110L;
            }
            // DigestInfo for SHA-1: a 15-byte prefix plus a 20-byte digest gives 35 bytes, the
            // length checked below.
            digestInfo = new byte[digest.length + 15];
            System.arraycopy(SHA1_OID_sign, 0, digestInfo, 0, 15);
            System.arraycopy(digest, 0, digestInfo, 15, digest.length);
            hashResult.alg = HashAlg.TEID_ALG_SHA1;
            hashResult.data = new byte[digestInfo.length];
            System.arraycopy(digestInfo, 0, hashResult.data, 0, digestInfo.length);
            asymAlg = AsymAlg.TEID_ALG_RSA1024;
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            byte[] digest = this.sha256Digest.digest();
            DebugLog.log("signFinal - hashResultDataSHA256", digest);
            if (null == digest) {
                return 3759407110L;
            }
            // For SHA-256: 19 + 32 = 51 bytes.
            digestInfo = new byte[digest.length + 19];
            System.arraycopy(SHA256_OID_sign, 0, digestInfo, 0, 19);
            System.arraycopy(digest, 0, digestInfo, 19, digest.length);
            hashResult.alg = HashAlg.TEID_ALG_SHA256;
            hashResult.data = new byte[digestInfo.length];
            System.arraycopy(digestInfo, 0, hashResult.data, 0, digestInfo.length);
            asymAlg = AsymAlg.TEID_ALG_RSA1024;
        } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
            int hashLength = getHashLength(this.hashAlg);
            hashResult.alg = HashAlg.TEID_ALG_SM3;
            hashResult.data = new byte[hashLength];
            this.sm3Digest.finish(hashResult.data);
            asymAlg = AsymAlg.TEID_ALG_SM2;
        }
        // Guards the card call: the data length must match the algorithm, 35, 51 or 32. For SM3
        // the last test reduces to length == 32, since hashAlg is SM3 on that branch.
        if (null != asymAlg && null != hashResult.data && hashResult.data.length > 0 && null != hashResult.alg && null != signResult
                && (this.hashAlg == HashAlg.TEID_ALG_SHA1 ? hashResult.data.length == 35
                : this.hashAlg == HashAlg.TEID_ALG_SHA256 ? hashResult.data.length == 51
                : this.hashAlg != HashAlg.TEID_ALG_SM3 || hashResult.data.length == 32)) {
            AbilityInfo abilityInfo = new AbilityInfo();
            ret = getAbility(abilityInfo);
            if (0L == ret) {
                byte[] containerOfAbility = containerOfAbility(abilityInfo);
                if (null == containerOfAbility) {
                    ret = 3759407139L;
                } else {
                    if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
                        signResult.alg = SignAlg.TEID_ALG_SHA1_WITH_RSA;
                        signResult.data = new byte[getSignLength(signResult.alg)];
                    } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
                        signResult.alg = SignAlg.TEID_ALG_SHA256_WITH_RSA;
                        signResult.data = new byte[getSignLength(signResult.alg)];
                    } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
                        signResult.alg = SignAlg.TEID_ALG_SM3_WITH_SM2;
                        signResult.data = new byte[getSignLength(signResult.alg)];
                    }
                    DebugLog.log("privateKeySign - container", containerOfAbility);
                    DebugLog.log("privateKeySign - hashResult", hashResult.data);
                    DebugLog.log("privateKeySign - signResult", signResult.data);
                    // signResult.data is the output buffer, so the size from getSignLength is what
                    // the card fills: 128 bytes for RSA or 64 for SM2.
                    ret = this.container.encryptBlock(containerOfAbility, true, KeyUsage.TEID_SIGN, hashResult.data, signResult.data, 0);
                }
            }
        }
        // Reached on every path past the early returns, so a failed card call still closes the
        // session and a new beginSign is needed.
        reset_sign();
        return ret;
    }

    public long getRandom(RandomLen randomLen, ByteResult byteResult) {
        return this.container.generateRandom(randomLen, byteResult, 0);
    }

    public long getPinLenRange(PinLenRange pinLenRange) {
        return this.container.setPinLength(pinLenRange, 0);
    }

    /**
     * PIN calls here always act on the user role.
     */
    public long verifyPin(String pin, PinResult pinResult) {
        return this.container.verifyPin(Role.TEID_ROLE_USER, pin, pinResult, 0);
    }

    public long changePin(String oldPin, String newPin, PinResult pinResult) {
        return this.container.changePin(Role.TEID_ROLE_USER, oldPin, newPin, pinResult, 0);
    }

    /**
     * Reads the certificate of the signing key's container through parseCertificate. beginSign and
     * beginVerify use its serial number for SM3.
     */
    public long signWithCert(CertInfo certInfo) {
        AbilityInfo abilityInfo = new AbilityInfo();
        long ability = getAbility(abilityInfo);
        if (0L != ability) {
            return ability;
        }
        byte[] containerOfAbility = containerOfAbility(abilityInfo);
        if (null == containerOfAbility) {
            return 3759407139L;
        }
        return this.container.parseCertificate(containerOfAbility, KeyUsage.TEID_SIGN, certInfo);
    }

    /**
     * Reads data for the signing key's container through processDataResult into byteResult.
     */
    public long exportPublicKey(ByteResult byteResult) {
        AbilityInfo abilityInfo = new AbilityInfo();
        long ability = getAbility(abilityInfo);
        if (0L != ability) {
            return ability;
        }
        byte[] containerOfAbility = containerOfAbility(abilityInfo);
        if (null == containerOfAbility) {
            return 3759407139L;
        }
        return this.container.processDataResult(containerOfAbility, KeyUsage.TEID_SIGN, byteResult, 0);
    }

    public long getFinancialInfo(FinancialCardInfo financialCardInfo) {
        return this.container.readFinancialCardInfo(financialCardInfo);
    }

    public long getStringData(StringResult stringResult) {
        return this.container.readCardNumber(stringResult, 0);
    }

    /**
     * Every capability decision in this class goes through here, and each call asks the container
     * again; this class keeps no copy.
     */
    public long getAbility(AbilityInfo abilityInfo) {
        return this.container.getAbility(abilityInfo);
    }

    public long getBoolResult(BoolResult boolResult) {
        return this.container.getCardStatus(boolResult);
    }

    public long bindReader(CardReader cardReader) {
        return this.container.connectReader(cardReader);
    }

    public long getAppInfo(AppInfo appInfo) {
        return this.container.getAppInfo(appInfo);
    }

    /**
     * Starts a verify session for a signature the caller holds. The signature must carry one of
     * the three concrete algorithms and non-empty data, and the card-side data mode is refused.
     * The card must also list the algorithm, otherwise the code is 3759407169.
     */
    public long beginVerify(SignResult signResult, HashDataFrom hashDataFrom, boolean arg) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        reset_verify();
        if (null == signResult || null == signResult.alg || null == signResult.data || signResult.data.length <= 0 || null == hashDataFrom || HashDataFrom.EXTERNAL_AND_CARD == hashDataFrom) {
            return 3759407109L;
        }
        if (!(signResult.alg == SignAlg.TEID_ALG_SHA1_WITH_RSA || signResult.alg == SignAlg.TEID_ALG_SHA256_WITH_RSA || signResult.alg == SignAlg.TEID_ALG_SM3_WITH_SM2)) {
            return 3759407109L;
        }
        // Kept by reference, so finishVerify reads whatever the object holds at that time.
        this._signResult = signResult;
        HashAlgList hashAlgList = new HashAlgList();
        SignAlg signAlg = this._signResult.alg;
        SignAlgList signAlgList = new SignAlgList();
        long listSignAlgs = listSignAlgs(signAlgList);
        if (0L == listSignAlgs) {
            boolean hasSha256 = false;
            boolean hasSha1 = false;
            boolean hasSm3 = false;
            for (SignAlg supportedAlg : signAlgList.algList) {
                if (supportedAlg == SignAlg.TEID_ALG_SHA1_WITH_RSA) {
                    hasSha1 = true;
                }
                if (supportedAlg == SignAlg.TEID_ALG_SHA256_WITH_RSA) {
                    hasSha256 = true;
                }
                if (supportedAlg == SignAlg.TEID_ALG_SM3_WITH_SM2) {
                    hasSm3 = true;
                }
            }
            // Maps the signature algorithm to its digest; it stays null if the card does not offer
            // that algorithm.
            HashAlg hashAlg = null;
            if (signAlg == SignAlg.TEID_ALG_SHA1_WITH_RSA && hasSha1) {
                hashAlg = HashAlg.TEID_ALG_SHA1;
            }
            if (signAlg == SignAlg.TEID_ALG_SHA256_WITH_RSA && hasSha256) {
                hashAlg = HashAlg.TEID_ALG_SHA256;
            }
            if (signAlg == SignAlg.TEID_ALG_SM3_WITH_SM2 && hasSm3) {
                hashAlg = HashAlg.TEID_ALG_SM3;
            }
            if (null == hashAlg) {
                listSignAlgs = 3759407169L;
            } else {
                if (null == hashAlgList.algList) {
                    hashAlgList.algList = new ArrayList<>();
                }
                hashAlgList.algList.add(hashAlg);
                listSignAlgs = 0L;
            }
        }
        if (0L != listSignAlgs) {
            return listSignAlgs;
        }
        this.hashAlg = hashAlgList.algList.get(0);
        if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            this.sha1Digest = new Sha1Digest();
            this.verifyInited = this.sha1Digest.init();
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            this.sha256Digest = new Sha256Digest();
            this.verifyInited = this.sha256Digest.init();
        } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
            // Same seeding as beginSign: the 32-byte value built from the certificate serial and
            // public key is digested before any message data.
            this.sm3Digest = new WordStateDigest();
            this.sm3Digest.reset();
            ByteResult byteResult = new ByteResult();
            CertInfo certInfo = new CertInfo();
            long cert = signWithCert(certInfo);
            if (0L != cert) {
                return cert;
            }
            long signData = signData(ByteUtil.toBytes(certInfo.getSN()), byteResult);
            if (0L != signData) {
                return signData;
            }
            this.sm3Digest.update(byteResult.data);
            this.verifyInited = true;
        }
        return 0L;
    }

    /**
     * Adds signed-message data to the verify digest. beginVerify must have succeeded first,
     * otherwise 3759407175 is returned.
     */
    public long updateSign(byte[] data) {
        long checkCardAvailable = this.container.checkCardAvailable();
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.verifyInited) {
            return 3759407175L;
        }
        if (null == data || data.length <= 0) {
            return 3759407109L;
        }
        if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            this.sha1Digest.update(data);
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            this.sha256Digest.update(data);
        } else {
            if (HashAlg.TEID_ALG_SM3 != this.hashAlg) {
                return 0L;
            }
            this.sm3Digest.update(data);
        }
        this.verifyDataUpdated = true;
        return 0L;
    }

    /**
     * Ends a verify session. It rebuilds the same digest form that finishSign signs, checks
     * lengths against the stored signature, then has the card process the signature with the
     * signing container's key. Whenever 0 is returned, boolResult.result has been set.
     */
    public long finishVerify(BoolResult boolResult) {
        long checkCardAvailable = this.container.checkCardAvailable();
        // Starts at 0, so the status outcomes below that map to a false result still return
        // success.
        long ret = 0L;
        if (0L != checkCardAvailable) {
            return checkCardAvailable;
        }
        if (!this.verifyDataUpdated) {
            return 3759407176L;
        }
        HashResult hashResult = new HashResult();
        byte[] digestInfo;
        if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
            byte[] digest = this.sha1Digest.digest();
            if (null == digest) {
                return 3759407110L;
            }
            digestInfo = new byte[digest.length + 15];
            System.arraycopy(SHA1_OID_sign, 0, digestInfo, 0, 15);
            System.arraycopy(digest, 0, digestInfo, 15, digest.length);
            hashResult.alg = HashAlg.TEID_ALG_SHA1;
            hashResult.data = new byte[digestInfo.length];
            System.arraycopy(digestInfo, 0, hashResult.data, 0, digestInfo.length);
        } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
            byte[] digest = this.sha256Digest.digest();
            if (null == digest) {
                return 3759407110L;
            }
            digestInfo = new byte[digest.length + 19];
            System.arraycopy(SHA256_OID_sign, 0, digestInfo, 0, 19);
            System.arraycopy(digest, 0, digestInfo, 19, digest.length);
            hashResult.alg = HashAlg.TEID_ALG_SHA256;
            hashResult.data = new byte[digestInfo.length];
            System.arraycopy(digestInfo, 0, hashResult.data, 0, digestInfo.length);
        } else if (HashAlg.TEID_ALG_SM3 == this.hashAlg) {
            int hashLength = getHashLength(this.hashAlg);
            hashResult.alg = HashAlg.TEID_ALG_SM3;
            hashResult.data = new byte[hashLength];
            this.sm3Digest.finish(hashResult.data);
        }
        SignResult signResult = this._signResult;
        // Both sides must have the algorithm's lengths: 35 or 51 digest bytes with a 128-byte
        // signature for RSA, or 32 bytes with a 64-byte signature for SM3. Any mismatch, including
        // a null boolResult, returns 3759407109.
        if (null != hashResult.data && hashResult.data.length > 0 && null != hashResult.alg && null != signResult
                && null != signResult.data && signResult.data.length > 0 && null != boolResult
                && (this.hashAlg == HashAlg.TEID_ALG_SHA1 ? hashResult.data.length == 35 && signResult.data.length == 128
                : this.hashAlg == HashAlg.TEID_ALG_SHA256 ? hashResult.data.length == 51 && signResult.data.length == 128
                : this.hashAlg != HashAlg.TEID_ALG_SM3 || hashResult.data.length == 32 && signResult.data.length == 64)) {
            AbilityInfo abilityInfo = new AbilityInfo();
            long ability = getAbility(abilityInfo);
            if (0L == ability) {
                byte[] containerOfAbility = containerOfAbility(abilityInfo);
                if (null == containerOfAbility) {
                    ret = 3759407139L;
                } else if (HashAlg.TEID_ALG_SHA1 == this.hashAlg) {
                    // The card's output is read as a full DigestInfo. The first 15 bytes are
                    // compared with the SHA-1 prefix and the next 20 with the digest computed
                    // here; both must match.
                    byte[] decrypted = new byte[35];
                    long keyCalc = this.container.decryptBlock(containerOfAbility, false, KeyUsage.TEID_SIGN, signResult.data, decrypted, 0);
                    // When the low 16 bits of the card status equal 8, the signature is reported
                    // as not valid with status 0. Any other non-zero status is returned as it is
                    // and leaves boolResult unchanged.
                    if ((keyCalc & 0xffffL) != 8L) {
                        if (0L == keyCalc) {
                            byte[] signedOid = new byte[15];
                            System.arraycopy(decrypted, 0, signedOid, 0, 15);
                            boolean oidMatches = Arrays.equals(signedOid, SHA1_OID_sign);
                            byte[] signedDigest = new byte[20];
                            System.arraycopy(decrypted, 15, signedDigest, 0, 20);
                            byte[] computedDigest = new byte[20];
                            System.arraycopy(hashResult.data, 15, computedDigest, 0, 20);
                            boolean digestMatches = Arrays.equals(computedDigest, signedDigest);
                            boolResult.result = oidMatches && digestMatches;
                        }
                        ret = keyCalc;
                    } else {
                        boolResult.result = false;
                    }
                } else if (HashAlg.TEID_ALG_SHA256 == this.hashAlg) {
                    // Same check for SHA-256, with 19 prefix bytes and 32 digest bytes in a
                    // 51-byte buffer.
                    byte[] decrypted = new byte[51];
                    DebugLog.log("", signResult.data);
                    long keyCalc = this.container.decryptBlock(containerOfAbility, false, KeyUsage.TEID_SIGN, signResult.data, decrypted, 0);
                    DebugLog.log("publicKeyCalc", keyCalc);
                    if ((keyCalc & 0xffffL) != 8L) {
                        if (0L == keyCalc) {
                            DebugLog.log("", decrypted);
                            byte[] signedOid = new byte[19];
                            System.arraycopy(decrypted, 0, signedOid, 0, 19);
                            DebugLog.log("", SHA256_OID_sign);
                            DebugLog.log("SHA256_OID_out", signedOid);
                            boolean oidMatches = Arrays.equals(signedOid, SHA256_OID_sign);
                            byte[] signedDigest = new byte[32];
                            System.arraycopy(decrypted, 19, signedDigest, 0, 32);
                            DebugLog.log("", signedDigest);
                            DebugLog.log("", hashResult.data);
                            byte[] computedDigest = new byte[32];
                            System.arraycopy(hashResult.data, 19, computedDigest, 0, 32);
                            DebugLog.log("", computedDigest);
                            boolean digestMatches = Arrays.equals(computedDigest, signedDigest);
                            boolResult.result = oidMatches && digestMatches;
                        }
                        ret = keyCalc;
                    } else {
                        boolResult.result = false;
                    }
                } else if (HashAlg.TEID_ALG_SM3 != this.hashAlg) {
                    ret = ability;
                } else {
                    DebugLog.log("hashResult", hashResult.data);
                    DebugLog.log("signResult", signResult.data);
                    // SM3 sends hash and signature together, 32 + 64 = 96 bytes, and the card
                    // decides; no comparison happens here.
                    byte[] hashAndSignature = new byte[96];
                    System.arraycopy(hashResult.data, 0, hashAndSignature, 0, 32);
                    System.arraycopy(signResult.data, 0, hashAndSignature, 32, 64);
                    DebugLog.log("total", hashAndSignature);
                    // signResult.data is passed as the output buffer, so the caller's signature
                    // array can be overwritten.
                    long keyCalc = this.container.decryptBlock(containerOfAbility, false, KeyUsage.TEID_SIGN, hashAndSignature, signResult.data, 0);
                    DebugLog.log("publicKeyCalc", keyCalc);
                    // Two low-16-bit status values, 27016 and 25344, mean not valid with status 0.
                    // For any other status the result is true only when the status is zero, and
                    // that status is returned.
                    long statusWord = keyCalc & 0xffffL;
                    if (statusWord != 27016L && statusWord != 25344L) {
                        boolResult.result = 0L == keyCalc;
                        ret = keyCalc;
                    } else {
                        boolResult.result = false;
                    }
                }
            } else {
                ret = ability;
            }
        } else {
            ret = 3759407109L;
        }
        // Every path past the early returns closes the session and drops the stored signature.
        reset_verify();
        return ret;
    }
}
