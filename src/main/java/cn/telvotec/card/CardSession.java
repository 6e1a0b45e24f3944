/*
 * Drives one smart-card session through an ApduChannel and the CardReader behind it, reporting
 * each public call's outcome as a long code where 0 means success. initialize() runs the setup
 * chain in a fixed order: card state check, ability read, file-system layout chosen by the
 * ability's version, key-count read, then app info, which it hands to the channel. signHash,
 * readCertificate, signData and decryptData each rebuild a KeyTable from header, version and
 * key-table bytes cached in the session, then look up a slot by its 40-byte id and take the
 * exchange or sign key ids by KeyUsage. open() reopens the reader and empties those caches,
 * close() drops readiness, app info, layout and ability, and reset() reloads ability, layout and
 * key count before resetting the reader. RSA blocks are padded and unpadded here, while hashing,
 * PIN checks and random bytes go to the channel.
 */
package cn.telvotec.card;

import cn.telvotec.card.channel.ApduChannel;
import cn.telvotec.card.types.AsymAlg;
import cn.telvotec.card.types.FileSystemVer;
import cn.telvotec.card.types.KeyUsage;
import cn.telvotec.card.types.PaddingType;
import cn.telvotec.card.types.Role;
import cn.telvotec.card.types.SignBuffer;
import cn.telvotec.card.util.Apdu;
import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.crypto.digest.PendingCommand;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.ApaInfo;
import cn.telvotec.defines.AppInfo;
import cn.telvotec.defines.AppStandardVer;
import cn.telvotec.defines.AsymAlgTag;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.IntResult;
import cn.telvotec.defines.PinLenRange;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.RandomLen;
import cn.telvotec.reader.CardReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 卡片的会话。
 */
public final class CardSession {

    /**
     * Held per CardSession instance; filled by loadKeyTable and emptied by open().
     */
    private ArrayList<Byte> headerCache = new ArrayList<>();
    /**
     * Holds the version file bytes; loadKeyTable combines its first two into keyFlags, the bits
     * that decide which key slots are live. Like the other two caches it is read from the card
     * only while empty.
     */
    private ArrayList<Byte> versionCache = new ArrayList<>();
    /**
     * Holds keyCount records of 60 bytes each from the key-table file, decoded slot by slot in
     * loadKeyTable; open() empties it so the next lookup rereads the card.
     */
    private ArrayList<Byte> keyCache = new ArrayList<>();

    /**
     * Taken from the channel in the constructor; open, close, reset, lock, unlock and sendApdu
     * call it directly instead of going through the channel.
     */
    protected CardReader reader = null;       	                            // 读写器

    private ApduChannel channel = null;                                     // 传输通道
    /**
     * Set only by a successful loadAbility and read by selectFileSystem and getAbility; a failed
     * load sets it to null, as does a close() whose device close succeeds.
     */
    private AbilityInfo abilityInfo = null;                                 // 卡片能力
    /**
     * Filled from the select response in open() or read from the card in initialize(); getRandom
     * refuses to run while it is null, and close() sets it back to null.
     */
    private AppInfo appInfo = null;                                         // 应用信息
    /**
     * Chosen by selectFileSystem from the ability's version; loadKeyCount and loadKeyTable return
     * an error while it is null, so key operations need initialize() or reset() first.
     */
    private FileSystemLayout fileSystem = null;                             // 文件系统

    /**
     * True only after initialize() has passed every load step; later initialize() calls report it
     * through their BoolResult without touching the card.
     */
    private boolean ready = false;                                          // 是否已经就绪
    /**
     * Set once initialize() reaches a final answer, including a card-state failure that is not
     * returned as an error; close() clears it together with ready so the full chain runs again.
     */
    private boolean initialized = false;                                    // 是否初始化

    private ArrayList<PendingCommand> pendingCommands = new ArrayList<>();  // 待执行命令的缓冲区


    public CardSession(ApduChannel channel) {
        this.channel = channel;
        // channel.getReader() throws NullPointerException on a null channel, so construction fails
        // before reader is stored.
        this.reader = channel.getReader();
    }

    /**
     * 根据算法标签得到密钥长度(字节数)
     */
    private static int keyLength(AsymAlg alg) {
        // Gives the modulus or key size in bytes: RSA1024 is 1024 / 8 = 128, RSA1280 is 160,
        // RSA2048 is 256 and SM2 is 64, while any other constant leaves 0. Switching on a null alg
        // throws, which is why signData and decryptData reject a null algorithm before calling
        // this.
        int len = 0;
        switch (alg) {
            case TEID_ALG_RSA1024:
                len = 128;
                break;
            case TEID_ALG_RSA1280:
                len = 160;
                break;
            case TEID_ALG_RSA2048:
                len = 256;
                break;
            case TEID_ALG_SM2:
                len = 64;
                break;
        }

        return len;
    }

    /**
     * Returns the slot whose id matches, or -1 for a null id, a length outside 1-40, or no match.
     * Every slot is searched, since entries keep their slot index and absent slots are cleared.
     */
    private static int findKeyIndex(byte[] id, KeyTable keyTable) {
        int index = -1;
        if (checkNotNull(id) != 0L) {
            return index;
        }

        if (checkLength(id.length) != 0L) {
            return index;
        }

        int i = 0;
        byte[] idTmp = null;
        // An id shorter than 40 bytes is copied into a zero-filled 40-byte buffer, so {0x31, 0x32}
        // becomes 31 32 followed by 38 zero bytes before it is compared with the stored ids.
        if (id.length < 40) {
            idTmp = new byte[40];
            System.arraycopy(id, 0, idTmp, 0, id.length);
        }

        if (null == idTmp) {
            // A full 40-byte id is compared over 40 bytes, or over its own length when the entry
            // id has that same length; the first matching slot wins.
            for (i = 0; i < keyTable.entries.length; i++) {
                if (((id.length == 40) && (ByteUtil.equalsPrefix(id, keyTable.entries[i].id, 40)))
                        || ((id.length == (keyTable.entries[i].id).length) && ByteUtil.equalsPrefix(id, keyTable.entries[i].id, id.length))) {
                    index = i;
                    break;
                }
            }
        } else {
            // A short id matches either through the padded buffer over 40 bytes or, when the entry
            // id is 40 bytes long, with id.length as the compared length, so the lowest slot that
            // satisfies either test is returned.
            for (i = 0; i < keyTable.entries.length; i++) {
                if (ByteUtil.equalsPrefix(idTmp, keyTable.entries[i].id, 40)
                        || ((40 == (keyTable.entries[i].id).length) && ByteUtil.equalsPrefix(idTmp, keyTable.entries[i].id, id.length))) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    private static long checkLength(int len) {
        // Accepts lengths 1 through 40, the size of a key-table id; a length of 0 or 41 returns
        // the same code.
        if (0 != len && len <= 40) {
            return 0L;
        }

        return 0xE0110006L;
    }

    private static long checkIndex(long index) {
        // Only -1, the not-found result of findKeyIndex, is rejected; the upper bound of the table
        // is not tested here.
        if (-1 == index)
            return 0xE0110013L;

        return 0L;
    }

    private static long checkAlgUsage(AsymAlg alg, KeyUsage usage) {
        // An SM2 key may only be used with TEID_SIGN; signData and decryptData call this after
        // picking the key, so an SM2 key chosen for TEID_KEY_EXCHANGE stops there.
        if (alg == AsymAlg.TEID_ALG_SM2 && usage != KeyUsage.TEID_SIGN)
            return 0xE0110026L;

        return 0L;
    }

    private static long checkKeyUsage(KeyUsage usage) {
        // Null is caught before the switch because switching on a null enum throws; only TEID_SIGN
        // and TEID_KEY_EXCHANGE pass.
        if (usage == null)
            return 0xE0110011L;

        switch (usage) {
            case TEID_SIGN:
            case TEID_KEY_EXCHANGE:
                return 0L;
        }

        return 0xE0110011L;
    }

    private static long checkRole(Role role) {
        // Only TEID_ROLE_USER passes; null and every other role yield the same code.
        if (role == null)
            return 0xE011000CL;

        switch (role) {
            case TEID_ROLE_USER:
                return 0L;
        }

        return 0xE011000CL;
    }


    /**
     * Synchronized like open(), which clears the same three caches, so a clear cannot interleave
     * with a fill. Needs fileSystem set and keyCount read, since the key-table read length is
     * keyCount * 60; initialize() or reset() provides both.
     */
    private synchronized long loadKeyTable(KeyTable keyTable) {
        byte[] tmp = null;
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkFileSystem();
        if (retCode != 0L)
            return retCode;

        // The header, version and key-table caches belong to this session, so one read serves it
        // until open() clears them. A read that fails with 0x86 in the low byte of its code is
        // retried once with length 0.
        if (0 == headerCache.size()) {
            retCode = channel.readFile(fileSystem.headerFile.fileId, 0, 24, headerCache);
            if (retCode != 0L
                    && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
                retCode = channel.readFile(fileSystem.headerFile.fileId, 0, 0, headerCache);
            }
        }

        if (retCode != 0L) {
            return retCode;
        }

        byte b0 = headerCache.get(0);
        byte b1 = headerCache.get(1);
        byte b2 = headerCache.get(2);
        byte b3 = headerCache.get(3);
        byte b4 = headerCache.get(4);
        byte b5 = headerCache.get(5);
        byte b6 = headerCache.get(6);
        byte b7 = headerCache.get(7);
        byte b8 = headerCache.get(8);
        byte b9 = headerCache.get(9);
        byte b10 = headerCache.get(10);
        byte b11 = headerCache.get(11);
        byte b12 = headerCache.get(12);
        byte b13 = headerCache.get(13);
        byte b14 = headerCache.get(14);
        byte b15 = headerCache.get(15);
        byte b16 = headerCache.get(16);
        byte b17 = headerCache.get(17);
        byte b18 = headerCache.get(18);
        byte b19 = headerCache.get(19);
        byte b20 = headerCache.get(20);
        byte b21 = headerCache.get(21);
        byte b22 = headerCache.get(22);
        byte b23 = headerCache.get(23);


        if (0 == versionCache.size()) {
            retCode = channel.readFile(fileSystem.versionFile.fileId, 0, 2, versionCache);
            if (retCode != 0L
                    && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
                retCode = channel.readFile(fileSystem.versionFile.fileId, 0, 0, versionCache);
            }
        }

        if (retCode != 0L) {
            return retCode;
        }

        // keyFlags is taken from the first two version bytes, so the version cache must hold at
        // least two bytes or ArrayList.get throws.
        keyTable.keyFlags.value = CertFields.combineBytes(versionCache.get(0), versionCache.get(1));

        if (0 == keyCache.size()) {
            // Each slot takes 60 bytes, so a keyCount of 3 asks for 180 bytes in one read.
            retCode = channel.readFile(fileSystem.keyTableFile.fileId, 0, fileSystem.keyCount * 60, keyCache);
            if (retCode != 0L
                    && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
                retCode = channel.readFile(fileSystem.keyTableFile.fileId, 0, 0, keyCache);
            }
        }

        if (retCode != 0L) {
            return retCode;
        }

        int index = 0;
        int count = 0;
        byte mask = 0;
        // Each slot index is tested against keyFlags; a slot whose test is zero is cleared and
        // skipped, so its entry keeps its index but holds no data, and count ends as the number of
        // loaded slots.
        for (int i = 0; i < fileSystem.keyCount; i++) {
            tmp = ByteUtil.shortToBytes(keyTable.keyFlags.value);
            // The mask is the first byte of intToBytes(2^i) and is ANDed with the first byte of
            // shortToBytes(keyFlags).
            mask = ByteUtil.intToBytes((int) Math.pow(2, i))[0];

            if ((byte) (tmp[0] & mask) == (byte) 0) {
                keyTable.entries[i].clear();
                continue;
            }

            KeyEntry entry = keyTable.entries[i];
            ArrayList<Byte> listKey = keyCache;
            // Record i starts at i * 60; for slot 2 the id spans bytes 120 to 159 and the exchange
            // algorithm code sits at byte 160, with the sign algorithm code right after it.
            int startOffset = i * 60;
            for (index = 0; index < 40; index++) {
                entry.id[index] = listKey.get(startOffset + index);
            }

            startOffset += 40;
            // An algorithm byte outside the four listed codes leaves the algorithm null; signData
            // and decryptData then return 0xE0110011, while signHash passes the null on to
            // channel.sign.
            switch (listKey.get(startOffset)) {
                case 0x01:
                    keyTable.entries[i].exchangeAlg = AsymAlg.TEID_ALG_RSA1024;
                    break;
                case 0x02:
                    keyTable.entries[i].exchangeAlg = AsymAlg.TEID_ALG_RSA2048;
                    break;
                case 0x04:
                    keyTable.entries[i].exchangeAlg = AsymAlg.TEID_ALG_SM2;
                    break;
                case 0x20:
                    keyTable.entries[i].exchangeAlg = AsymAlg.TEID_ALG_RSA1280;
                    break;
                default:
                    keyTable.entries[i].exchangeAlg = null;
                    break;
            }

            startOffset += 1;
            switch (listKey.get(startOffset)) {
                case 0x01:
                    keyTable.entries[i].signAlg = AsymAlg.TEID_ALG_RSA1024;
                    break;
                case 0x02:
                    keyTable.entries[i].signAlg = AsymAlg.TEID_ALG_RSA2048;
                    break;
                case 0x04:
                    keyTable.entries[i].signAlg = AsymAlg.TEID_ALG_SM2;
                    break;
                case 0x20:
                    keyTable.entries[i].signAlg = AsymAlg.TEID_ALG_RSA1280;
                    break;
                default:
                    keyTable.entries[i].signAlg = null;
                    break;
            }

            startOffset += 1;
            // Six two-byte file ids follow at record offsets 42 to 53: exchange certificate,
            // exchange public key, exchange private key, sign certificate, sign public key, sign
            // private key.
            keyTable.entries[i].exchangeCertId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 2;
            keyTable.entries[i].exchangePubKeyId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 2;
            keyTable.entries[i].exchangePvkId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 2;
            keyTable.entries[i].signCertId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 2;
            keyTable.entries[i].signPubKeyId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 2;
            keyTable.entries[i].signPvkId = CertFields.combineBytes(listKey.get(startOffset)
                    , listKey.get(startOffset + 1));
            startOffset += 3;
            byte b40 = listKey.get(startOffset + 4);
            byte b41 = listKey.get(startOffset + 3);
            byte b42 = listKey.get(startOffset + 2);
            byte b43 = listKey.get(startOffset + 1);

            count++;
        }
        keyTable.count = count;

        return 0L;
    }


    /**
     * Returns the same code as checkPinFormat and the empty-APDU check in sendApdu, so these
     * failures share one value.
     */
    private static long checkNotNull(Object obj) {
        if (null == obj)
            return 0xE0110005L;

        return 0L;
    }

    private static long checkPinFormat(String pin) {
        // Null, empty and any string that ByteUtil.isValidPin refuses all yield the same code, so
        // a caller cannot tell which check failed.
        if (pin == null || pin.length() == 0)
            return 0xE0110005L;

        if (!ByteUtil.isValidPin(pin)) {
            return 0xE0110005L;
        }

        return 0L;
    }


    private static long padData(byte[] input, int modulusSize, PaddingType paddingType, ArrayList<Byte> paddedData) {
        // Only the two block types are accepted; here they differ only in the second byte, since
        // both are filled with 0xFF bytes.
        if (paddingType != PaddingType.TEID_PADDING_TYPE_1
                && paddingType != PaddingType.TEID_PADDING_TYPE_2)
            return 0xE0110033L;

        if (null == input) {
            return 0xE0110034L;
        }

        byte[] paddedDataArray = new byte[modulusSize];

        int inputLen = input.length;
        // At least eleven bytes are reserved beyond the data, so a 128-byte modulus takes at most
        // 117 input bytes and a 256-byte modulus at most 245.
        if (inputLen > modulusSize - 11) {
            return 0xE0110034L;
        }

        Arrays.fill(paddedDataArray, (byte) 0x00);

        // Example: a 128-byte modulus with 20 input bytes gives 128 - 20 - 3 = 105 filler bytes,
        // and 1 + 1 + 105 + 1 + 20 = 128 bytes are appended.
        int paddingLen = modulusSize - inputLen - 3;
        ArrayList<Byte> padding = new ArrayList<>();
        for (int i = 0; i < paddingLen; i++) {
            padding.add((byte) -1);
        }

        // The block is appended to paddedData, so callers pass an empty list to get exactly one
        // block.
        paddedData.add((byte) 0x00);

        if (paddingType == PaddingType.TEID_PADDING_TYPE_1) {
            paddedData.add((byte) 0x01);
        } else {
            paddedData.add((byte) 0x02);
        }

        paddedData.addAll(padding);

        paddedData.add((byte) 0x00);

        paddedData.addAll(ByteUtil.toByteList(input));

        return 0L;
    }

    private static long unpadData(byte[] input, PaddingType paddingType, ArrayList<Byte> unpaddedData) {
        // The input must hold at least two bytes, because input[0] and input[1] are read with no
        // length check.
        if (paddingType != PaddingType.TEID_PADDING_TYPE_1
                && paddingType != PaddingType.TEID_PADDING_TYPE_2)
            return 0xE0110033L;

        if (null == input) {
            return 0xE0110034L;
        }

        if (!(input[0] == (byte) 0x00))
            return 0xE0110035L;

        if ((paddingType == PaddingType.TEID_PADDING_TYPE_1)
                && !(input[1] == (byte) 0x01))
            return 0xE0110035L;

        if ((paddingType == PaddingType.TEID_PADDING_TYPE_2)
                && !(input[1] == (byte) 0x02))
            return 0xE0110035L;


        // Filler bytes are not inspected; the scan only stops at the first zero from index 2 on.
        // Example: 00 02 FF FF 00 41 42 gives 41 42.
        int i = 2;
        for (; i < input.length && input[i] != (byte) 0x00; i++) {  // 跳过前导标志, 检测到'0'结束
        }

        // A block with no zero separator returns 53, not one of the 0xE011 codes used by the other
        // checks.
        if (i == input.length)        // 没找到'0'结尾
            return 53L;

        for (int j = i + 1; j < input.length; j++) {
            unpaddedData.add(input[j]);
        }

        return 0L;
    }

    private long selectFileSystem() {
        FileSystemLayout fsl = null;
        // abilityInfo must already be loaded or this line throws; only versions 101 and 103 map to
        // a layout, and an unknown version returns an error and keeps the previous layout.
        if (abilityInfo.shFileSystemVer == FileSystemVer.TEID_FS_101.getValue()) {
            fsl = new FileSystemV101();
        } else if (abilityInfo.shFileSystemVer == FileSystemVer.TEID_FS_103.getValue()) {
            fsl = new FileSystemV103();
        } else {
            return 0xE0110025L;
        }

        fileSystem = fsl;
        return 0L;
    }

    private long loadAbility() {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        // A card-state failure returns before the read, leaving any cached ability untouched; only
        // a failed read clears it.
        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        AbilityInfo ability = new AbilityInfo();
        retCode = channel.readAbility(ability);
        if (0L != retCode) {
            abilityInfo = null;
            return retCode;
        }

        // A successful read replaces any cached ability. A failed read drops it.
        abilityInfo = ability;

        return 0L;
    }

    private long loadKeyCount() {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkFileSystem();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        ArrayList<Byte> content = new ArrayList<>();
        // The count is read only while keyCount still holds -1, so one layout object keeps its
        // first count; initialize() and reset() call selectFileSystem first, which builds a new
        // layout object.
        if (fileSystem.keyCount == -1) {
            retCode = channel.readFile(fileSystem.keyCountFile.fileId, 0, 1, content);
            if (retCode != 0L
                    && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
                retCode = channel.readFile(fileSystem.keyCountFile.fileId, 0, 0, content);
            }

            if (retCode != 0L) {
                return retCode;
            }
            // An empty read returns the same code checkIndex uses for an unknown key id.
            if (content.size() > 0)
                fileSystem.keyCount = content.get(0);
            else
                return 0xE0110013L;
        }

        return 0L;
    }

    private long checkReader() {
        if (null == reader) {
            return 0xE0110003L;
        }

        return 0L;
    }

    private long checkChannel() {
        // Returns the same code as checkReader, so a missing channel cannot be told apart from a
        // missing reader.
        if (null == channel) {
            return 0xE0110003L;
        }

        return 0L;
    }

    private long checkFileSystem() {
        // Returns the same code selectFileSystem gives for an unsupported version.
        if (null == fileSystem) {
            return 0xE0110025L;
        }

        return 0L;
    }

    /**
     * =================================================================================================================
     * 公开函数
     * =================================================================================================================
     */
    public final synchronized long open() {
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        byte[] rsp = null;
        // Only a nonzero device state leads to openDevice; an already-open reader skips straight
        // to clearing the caches and keeps appInfo as it was.
        if (0L != reader.getDeviceState()) {
            retCode = reader.openDevice();
            if (retCode != 0)
                return retCode;

            // A select response, when present, refreshes appInfo in place and a parse failure
            // returns before the caches are cleared; a null response leaves appInfo unchanged,
            // possibly null.
            rsp = reader.getSelectResponse();
            if (null != rsp) {
                if (null == appInfo)
                    appInfo = new AppInfo();

                retCode = ApduChannel.parseAppInfo(rsp, appInfo);
                if (retCode != 0)
                    return retCode;
            }
        }

        // Clearing the caches forces this session's next key-table load to read the card again.
        if (null != headerCache && headerCache.size() > 0)
            headerCache.clear();

        if (null != versionCache && versionCache.size() > 0)
            versionCache.clear();

        if (null != keyCache && keyCache.size() > 0)
            keyCache.clear();

        return 0L;
    }

    /**
     * 验证PIN。<br/>
     * 如果PIN验证失败, 则返回剩余重试次数或锁定状态
     */
    public final long verifyPin(Role userRole, String pinValue, PinResult retryCount) {
        ArrayList<Byte> random = new ArrayList<>();

        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkPinFormat(pinValue);
        if (retCode != 0L)
            return retCode;

        retCode = checkRole(userRole);
        if (retCode != 0L)
            return retCode;

        // retryCount is optional here; when given it is zeroed before the card is asked, so a
        // failure at the PIN-state check reports 0 retries and not locked.
        if (null != retryCount) {
            retryCount.retryNum = 0;
            retryCount.isLock = false;
        }

        retCode = channel.checkPinState(false);
        if (retCode != 0L)
            return retCode;

        PinResult pinResult = new PinResult();
        retCode = channel.verifyPin(userRole, pinValue, pinResult);
        if (0L != retCode) {
            // A locked PIN sets only isLock and leaves retryNum at 0; otherwise the retry number
            // from the card is copied.
            if (null != retryCount) {
                if (pinResult.isLock)
                    retryCount.isLock = true;
                else
                    retryCount.retryNum = pinResult.retryNum;
            }

            // An 8-byte random is requested after the attempt, on success and on failure alike;
            // its bytes and return code are discarded and do not change what this method returns.
            getRandom(RandomLen.TEID_LENGTH_8, random);
            return retCode;
        }

        getRandom(RandomLen.TEID_LENGTH_8, random);

        return 0L;
    }

    /**
     * 修改PIN的值
     */
    public final long changePin(Role userRole, String originPinValue, String newPinValue, PinResult retryCount) {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkPinFormat(originPinValue);
        if (retCode != 0L)
            return retCode;

        retCode = checkPinFormat(newPinValue);
        if (retCode != 0L)
            return retCode;

        // Unlike verifyPin, retryCount is required here, and the channel fills it directly.
        retCode = checkNotNull(retryCount);
        if (retCode != 0L)
            return retCode;

        retCode = checkRole(userRole);
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkPinState(false);
        if (retCode != 0L)
            return retCode;

        // Zeroed only after the PIN-state check passes, so any earlier failure leaves the caller's
        // values as they were.
        retryCount.retryNum = 0;
        retryCount.isLock = false;

        ArrayList<Byte> random = new ArrayList<>();
        retCode = channel.changeUserPin(userRole, originPinValue, newPinValue, retryCount);

        if (0L != retCode) {
            getRandom(RandomLen.TEID_LENGTH_8, random);

            return retCode;
        }

        getRandom(RandomLen.TEID_LENGTH_8, random);

        return 0L;
    }

    /**
     * 得到能力信息
     */
    public final long getAbility(AbilityInfo abilityInfo) {
        // Only reader presence is checked; the data always comes from the ability cached by
        // initialize() or reset(), never from the card.
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(abilityInfo);
        if (retCode != 0L)
            return retCode;

        // With no cached ability, for example before initialize() or after a successful close(),
        // the caller's object is not reset and 0xE0110023 is returned.
        if (null == this.abilityInfo)
            return 0xE0110023L;

        abilityInfo.reset();
        abilityInfo.symmetricItems = this.abilityInfo.symmetricItems;
        abilityInfo.asymmetricItems = this.abilityInfo.asymmetricItems;
        abilityInfo.hashItems = this.abilityInfo.hashItems;

        // The caller's issuerOrg and idCarrier arrays must be at least as long as the cached ones,
        // or System.arraycopy throws.
        System.arraycopy(this.abilityInfo.issuerOrg, 0, abilityInfo.issuerOrg, 0
                , this.abilityInfo.issuerOrg.length);
        System.arraycopy(this.abilityInfo.idCarrier, 0, abilityInfo.idCarrier, 0
                , this.abilityInfo.idCarrier.length);

        abilityInfo.shDllVer = this.abilityInfo.shDllVer;
        abilityInfo.shCosVer = this.abilityInfo.shCosVer;
        abilityInfo.shChipVer = this.abilityInfo.shChipVer;
        abilityInfo.shJavaVer = this.abilityInfo.shJavaVer;
        abilityInfo.shOfflineFlag = this.abilityInfo.shOfflineFlag;
        abilityInfo.shFileSystemVer = this.abilityInfo.shFileSystemVer;
        abilityInfo.shUserAsymAlgType = this.abilityInfo.shUserAsymAlgType;
        abilityInfo.shState = this.abilityInfo.shState;

        return 0L;
    }

    public final long getAppInfo(AppInfo appInfo) {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(appInfo);
        if (retCode != 0L)
            return retCode;

        // Without a cached appInfo the card is read straight into the caller's object and the
        // cache stays null.
        if (null == this.appInfo) {
            return channel.readAppInfo(appInfo);
        }

        // Only a version 2.0 cache is copied out. For other versions the app info is read from
        // the card into the caller's object.
        if (this.appInfo.version.isVer2_0()) {

            // New version, APA and algorithm-tag objects are built from the cached values, so the
            // caller's object holds its own instances of those three.
            appInfo.version = new AppStandardVer(this.appInfo.version.toString());

            appInfo.apa = new ApaInfo(this.appInfo.apa.getValue());
            appInfo.asymAlg = new AsymAlgTag(this.appInfo.asymAlg.getValue());

            appInfo.appletVer = this.appInfo.appletVer;
            appInfo.cosVer = this.appInfo.cosVer;
            appInfo.developer = this.appInfo.developer;

        } else {
            // For any version other than 2.0 every call goes back to the card.
            return channel.readAppInfo(appInfo);
        }

        return 0L;
    }

    /**
     * 卡片初始化
     */
    public final long initialize(BoolResult ok) {
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(ok);
        if (retCode != 0L)
            return retCode;

        // Once initialized, later calls report the stored readiness without touching the card
        // until close() clears the flag.
        if (initialized) {
            ok.result = ready;

            return 0L;
        }

        ok.result = false;
        ready = false;

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L) {
            // Codes with low word 0x0001 or 0x0022, or with high word 0xE015, are returned as
            // errors and leave initialized false so a later call retries; any other failure is
            // recorded as a finished, not-ready initialization and returns 0. Example: 0xE0150007
            // masks to 0xE0150000 and is returned.
            if (0x0001L == (retCode & 0x0000FFFF) || 0x0022L == (retCode & 0x0000FFFF)
                    || 0xE0150000L == (retCode & 0xFFFF0000)) {

                return retCode;
            }

            ok.result = false;
            ready = false;
            initialized = true;
            return 0L;
        }

        // The order matters: selectFileSystem reads the ability loaded here, and loadKeyCount
        // needs the layout it picks. Any failure returns with initialized still false and
        // ok.result false.
        retCode = loadAbility();
        if (retCode != 0L)
            return retCode;

        retCode = selectFileSystem();
        if (retCode != 0L)
            return retCode;

        retCode = loadKeyCount();
        if (retCode != 0L)
            return retCode;

        retCode = checkChannel();
        if (0L == retCode) {
            // An appInfo already parsed by open() is reused instead of being read again.
            if (null == appInfo) {
                appInfo = new AppInfo();

                retCode = channel.readAppInfo(appInfo);
            }
        }

        if (retCode != 0L) {
            return retCode;
        }

        // The channel receives the app info before the session reports ready.
        channel.applyAppInfo(appInfo);

        ok.result = true;
        ready = true;
        initialized = true;

        return 0L;
    }

    public final long initHash(HashAlg hashAlg, int mode) {
        // initHash is the only one of the three hash calls that checks card state; hashUpdate and
        // hashFinal go to the channel after null checks.
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(hashAlg);
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        return channel.startHash(hashAlg, mode);
    }

    public final long hashUpdate(HashAlg hashAlg, byte[] data) {
        long retCode = checkNotNull(hashAlg);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(data);
        if (retCode != 0L)
            return retCode;

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        return channel.updateHash(hashAlg, data);
    }

    public final long hashFinal(HashAlg hashAlg, byte[] data, ByteResult hashValue) {
        long retCode = checkNotNull(hashAlg);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(data);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(hashValue);
        if (retCode != 0L)
            return retCode;

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        return channel.finishHash(hashAlg, data, hashValue);
    }

    public final long getPinLenRange(PinLenRange range) {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(range);
        if (retCode != 0L)
            return retCode;

        range.reset();

        // The channel's outcome is not inspected, so once the checks pass this returns 0 even if
        // the range stays at its reset values.
        channel.fillPinLenRange(range);

        return 0L;
    }

    public final long getRandom(RandomLen randLen, ArrayList<Byte> random) {
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        // appInfo must be loaded by open() or initialize() first, since the length rule below
        // depends on its version and APA.
        retCode = (null == appInfo ? 0xE0110051L : 0L);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(randLen);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(random);
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        int length = RandomLen.TEID_LENGTH_8.getValue();
        // For a version 2.0 applet the APA fixes the length: "00" allows only 8 bytes and "01"
        // only 16, so APA "01" with TEID_LENGTH_8 gives 0xE0110052. Any other APA falls back to 8
        // bytes whatever was asked, while other versions use the requested length.
        if (appInfo.version.isVer2_0()) {
            if (appInfo.apa.getValue().equals("00")) {
                if (randLen != RandomLen.TEID_LENGTH_8)
                    return 0xE0110052L;

                randLen = RandomLen.TEID_LENGTH_8;
                length = randLen.getValue();
            } else if (appInfo.apa.getValue().equals("01")) {
                if (randLen != RandomLen.TEID_LENGTH_16)
                    return 0xE0110052L;

                randLen = RandomLen.TEID_LENGTH_16;
                length = randLen.getValue();
            }
        } else {
            length = randLen.getValue();
        }

        retCode = channel.getRandomBytes(length, random);
        if (retCode != 0L)
            return retCode;

        return 0L;
    }

    /**
     * 对哈希结果进行签名
     */
    public final long signHash(byte[] id, KeyUsage keyUsage, SignBuffer signature) {
        long retCode;
        KeyTable keyTable = new KeyTable();
        AsymAlg asymAlg = null;
        short pvkId;
        long index;

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(id);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(signature);
        if (retCode != 0L)
            return retCode;
        // The caller's buffer is cleared after its null check and before the key lookup, so it is
        // cleared even when a later check fails.
        signature.clear();

        retCode = checkLength(id.length);
        if (retCode != 0L)
            return retCode;

        retCode = checkKeyUsage(keyUsage);
        if (retCode != 0L)
            return retCode;

        // A fresh KeyTable is built for each call, but from the session caches, so only a call
        // made while they are empty reads the card files.
        retCode = loadKeyTable(keyTable);
        if (retCode != 0L)
            return retCode;

        index = findKeyIndex(id, keyTable);
        retCode = checkIndex(index);
        if (retCode != 0L)
            return retCode;

        // The usage picks the exchange or sign private key id and its algorithm; a zero key id is
        // rejected with 0xE011000D.
        if (keyUsage == KeyUsage.TEID_KEY_EXCHANGE) {
            pvkId = keyTable.entries[(int) index].exchangePvkId;
            asymAlg = keyTable.entries[(int) index].exchangeAlg;
        } else if (keyUsage == KeyUsage.TEID_SIGN) {
            pvkId = keyTable.entries[(int) index].signPvkId;
            asymAlg = keyTable.entries[(int) index].signAlg;
        } else {
            pvkId = -1;
        }

        if (pvkId == 0)
            return 0xE011000DL;


        // Unlike signData, no null-algorithm or SM2-usage check runs here before the card is asked
        // to sign.
        retCode = channel.sign(asymAlg, pvkId, signature, 0, null, null, null, new ArrayList<Byte>());
        if (retCode != 0L)
            return retCode;

        return 0L;
    }

    /**
     * 从容器中读取证书
     */
    public final long readCertificate(byte[] id, KeyUsage keyUsage, ArrayList<Byte> cert) {
        long retCode;
        KeyTable keyTable = new KeyTable();
        short fileId;
        int index;
        int asn1Len;
        ArrayList<Byte> fileContent = new ArrayList<>();

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(id);
        if (retCode != 0L)
            return retCode;

        retCode = checkLength(id.length);
        if (retCode != 0L)
            return retCode;

        retCode = checkKeyUsage(keyUsage);
        if (retCode != 0L)
            return retCode;

        retCode = loadKeyTable(keyTable);
        if (retCode != 0L)
            return retCode;

        index = findKeyIndex(id, keyTable);
        retCode = checkIndex(index);
        if (retCode != 0L)
            return retCode;

        if (keyUsage == KeyUsage.TEID_KEY_EXCHANGE) {
            // The certificate file id comes from the slot's exchange or sign entry; a zero id is
            // rejected.
            fileId = keyTable.entries[index].exchangeCertId;
        } else if (keyUsage == KeyUsage.TEID_SIGN) {
            fileId = keyTable.entries[index].signCertId;
        } else {
            fileId = -1;
        }

        if (fileId == 0) {
            return 0xE011000DL;
        }

        // Only 8 bytes are read first, to get the tag and the length field before reading the
        // whole certificate.
        retCode = channel.readFile(fileId, 0, 8, fileContent);
        if (retCode != 0L
                && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
            retCode = channel.readFile(fileId, 0, 0, fileContent);
        }

        if (retCode != 0L) {
            return retCode;
        }

        // 由 ASN.1 长度字段计算证书的总长度
        asn1Len = 0;
        // Long-form DER length: the low seven bits of byte 1 count the length bytes, and the total
        // is 2 header bytes plus that count plus the big-endian length. Example: 30 82 04 A1 gives
        // 2 + 2 + 0x04A1 = 1189. A short-form length leaves 0 and is rejected.
        if ((fileContent.get(1) & 0x80) != 0) {
            int tmp = fileContent.get(1) & 0x7f;
            if (tmp < 0) tmp = tmp + 256;
            if (tmp <= 8) {
                asn1Len = tmp + 2;
                for (int i = 0; i < tmp; i++) {
                    int ni = fileContent.get(i + 2) < 0 ? fileContent.get(i + 2) + 256 : fileContent.get(i + 2);
                    asn1Len += (ni << ((tmp - i - 1) * 8));
                }
            }
        }

        if (asn1Len == 0) {
            return 0xE0110006L;
        }

        // The whole certificate, header included, is then read from offset 0 into the caller's
        // list.
        retCode = channel.readFile(fileId, 0, asn1Len, cert);
        if (retCode != 0L
                && (byte) (retCode & 0xFFFFL) == (byte) 0x86) {
            retCode = channel.readFile(fileId, 0, 0, cert);
        }

        if (retCode != 0L) {
            return retCode;
        }

        return 0L;
    }


    /**
     * 透传APDU
     */
    public final long sendApdu(byte[] apdu, ByteResult respData, ByteResult statuWord) {
        // Goes straight to the reader, without the channel or the card-state check used by the
        // other card operations.
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        if (null == apdu || apdu.length == 0)
            return 0xE0110005L;

        Apdu cmdApdu = new Apdu(apdu.length);
        cmdApdu.setData(apdu);
        retCode = reader.sendApdu(cmdApdu.toBytes(), respData, statuWord);
        if (0L != retCode) {
            return retCode;
        }

        // statuWord must be non-null, as its data is read here. Any status word other than 9000 is
        // ORed into the code, so 6A82 becomes 0xE0106A82.
        int statuCode = ByteUtil.getStatusWord(statuWord.data);
        if (statuCode != 0x9000)
            retCode = 0xE0100000L | statuCode;
        return retCode;
    }

    /**
     * 使用指定的密钥对数据进行签名
     */
    public final long signData(byte[] id, boolean paddingflag, KeyUsage keyUsage, ArrayList<Byte> data, ArrayList<Byte> signature) {
        long retCode;
        KeyTable keyTable = new KeyTable();
        short pvkId = 0x0000;
        int index = 0;
        AsymAlg asymAlg = AsymAlg.TEID_ALG_RSA1024;
        byte[] dataTmp;
        ArrayList<Byte> dataCopy = new ArrayList<>();
        ArrayList<Byte> signatureTmp = new ArrayList<>();
        ArrayList<Byte> unPaddedData = new ArrayList<>();
        ArrayList<Byte> paddedData1 = new ArrayList<>();

        retCode = checkChannel();
        if (retCode != 0L) {
            return retCode;
        }

        retCode = channel.checkState(false);
        if (retCode != 0L) {
            return retCode;
        }

        retCode = checkNotNull(data);
        if (retCode != 0L) {
            return retCode;
        }

        retCode = checkNotNull(signature);
        if (retCode != 0L) {
            return retCode;
        }

        retCode = loadKeyTable(keyTable);
        if (retCode != 0L) {
            return retCode;
        }

        // With a null id no key is looked up: pvkId stays 0, the algorithm keeps its RSA1024
        // default and keyUsage is not checked.
        if (id == null) {
            pvkId = 0;
        } else {
            retCode = checkLength(id.length);
            if (retCode != 0L)
                return retCode;

            index = findKeyIndex(id, keyTable);

            retCode = checkIndex(index);
            if (retCode != 0L)
                return retCode;


            retCode = checkKeyUsage(keyUsage);
            if (retCode != 0L)
                return retCode;

            if (keyUsage == KeyUsage.TEID_KEY_EXCHANGE) {
                pvkId = keyTable.entries[index].exchangePvkId;
                asymAlg = keyTable.entries[index].exchangeAlg;
            } else if (keyUsage == KeyUsage.TEID_SIGN) {
                pvkId = keyTable.entries[index].signPvkId;
                asymAlg = keyTable.entries[index].signAlg;
            } else {
                pvkId = -1;
            }

            retCode = checkAlgUsage(asymAlg, keyUsage);
            if (retCode != 0L)
                return retCode;
        }

        // Reached with null only when the slot's algorithm code was unknown; this check comes
        // before keyLength, whose switch would throw on null.
        if (asymAlg == null) {
            return 0xE0110011L;
        }

        dataCopy.addAll(data);

        int modulusSize = keyLength(asymAlg);
        // When paddingflag is set, RSA data shorter than the modulus is padded with block type 01
        // (signature) before signing. SM2 data and full-length data go to the card as given.
        if ((asymAlg == AsymAlg.TEID_ALG_RSA1024
                || asymAlg == AsymAlg.TEID_ALG_RSA1280
                || asymAlg == AsymAlg.TEID_ALG_RSA2048)
                && paddingflag && data.size() < modulusSize) {
            // Example: RSA2048 with 32 bytes gives a 256-byte block of 00 01, then 221 bytes of
            // 0xFF, then 00 and the data; RSA1024 with 120 bytes exceeds 128 - 11 and padData
            // fails.
            retCode = padData(ByteUtil.listToBytes(data), modulusSize, PaddingType.TEID_PADDING_TYPE_1, paddedData1);

            if (retCode != 0L) {
                return retCode;
            }

            dataTmp = ByteUtil.listToBytes(paddedData1);
        } else {
            dataTmp = ByteUtil.listToBytes(data);
        }

        // The card's signature goes to a temporary list, so the caller's list gets bytes only
        // after signing and any unpadding succeed.
        retCode = channel.signWithKey(asymAlg, pvkId, ByteUtil.toByteList(dataTmp), signatureTmp);
        if (retCode != 0L)
            return retCode;

        byte[] sigTmp;
        if ((asymAlg == AsymAlg.TEID_ALG_RSA1024
                || asymAlg == AsymAlg.TEID_ALG_RSA1280
                || asymAlg == AsymAlg.TEID_ALG_RSA2048)
                && !paddingflag && data.size() == modulusSize) {
            // With the flag clear and input exactly the modulus size, the card's output is treated
            // as a type 01 block and stripped; any unpadding failure becomes 0xE0110008 instead of
            // unpadData's code.
            retCode = unpadData(ByteUtil.listToBytes(signatureTmp), PaddingType.TEID_PADDING_TYPE_1, unPaddedData);

            if (retCode != 0L) {
                return 0xE0110008L;
            }

            sigTmp = ByteUtil.listToBytes(unPaddedData);
        } else {
            sigTmp = ByteUtil.listToBytes(signatureTmp);
        }

        // Bytes are appended, so anything already in signature stays in front of the result.
        for (int i = 0; i < sigTmp.length; i++) {
            signature.add(sigTmp[i]);
        }

        return 0L;
    }

    /**
     * 关闭设备
     */
    public final long close() {

        long retCode;
        // Flags and app info are dropped before anything can fail, so initialize() runs its full
        // chain again even when closing fails.
        ready = false;
        initialized = false;
        appInfo = null;

        retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        if ((pendingCommands.size() > 0)
                && (reader.openDevice() == 0L)) {

            for (int idx = 0; idx < 5; idx++) {
                PendingCommand pendingCmd = pendingCommands.get(0);

                IntResult tmpRetCode = new IntResult();
                if (checkChannel() == 0L) {
                    channel.checkState(false);
                }
            }
        }

        retCode = reader.closeDevice();
        if (retCode != 0L)
            return retCode;

        // Layout and ability are dropped only after the reader closes successfully; the key caches
        // are left for open() to clear.
        fileSystem = null;
        abilityInfo = null;

        return 0L;
    }

    /**
     * 解密数据
     */
    public final long decryptData(byte[] id, boolean paddingflag, KeyUsage keyUsage, ArrayList<Byte> cipherData, ArrayList<Byte> plainData) {
        long retCode;
        short pubKeyId = 0x0000;
        int index = 0;
        KeyTable keyTable = new KeyTable();
        AsymAlg asymAlg = AsymAlg.TEID_ALG_RSA1024;
        byte[] paddedData;
        ArrayList<Byte> unPaddedData = new ArrayList<>();
        ArrayList<Byte> paddedData1 = new ArrayList<>();

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(cipherData);
        if (retCode != 0L)
            return retCode;

        retCode = checkNotNull(plainData);
        if (retCode != 0L)
            return retCode;

        // id must be non-null, because its length is read here.
        retCode = checkLength(id.length);
        if (retCode != 0L)
            return retCode;

        retCode = checkKeyUsage(keyUsage);
        if (retCode != 0L)
            return retCode;

        retCode = loadKeyTable(keyTable);
        if (retCode != 0L)
            return retCode;

        index = findKeyIndex(id, keyTable);
        retCode = checkIndex(index);
        if (retCode != 0L)
            return retCode;

        if (keyUsage == KeyUsage.TEID_KEY_EXCHANGE) {
            pubKeyId = keyTable.entries[index].exchangePubKeyId;
            asymAlg = keyTable.entries[index].exchangeAlg;
        } else if (keyUsage == KeyUsage.TEID_SIGN) {
            pubKeyId = keyTable.entries[index].signPubKeyId;
            asymAlg = keyTable.entries[index].signAlg;
        } else {
            pubKeyId = 0;
        }

        // An unknown algorithm code in the slot yields null and stops here with 0xE0110011.
        if (asymAlg == null) {
            return 0xE0110011L;
        }

        // As in signData, an SM2 key is accepted only with TEID_SIGN.
        retCode = checkAlgUsage(asymAlg, keyUsage);
        if (retCode != 0L)
            return retCode;

        int modulusSize = keyLength(asymAlg);
        if ((asymAlg == AsymAlg.TEID_ALG_RSA1024
                || asymAlg == AsymAlg.TEID_ALG_RSA1280
                || asymAlg == AsymAlg.TEID_ALG_RSA2048)
                && paddingflag && cipherData.size() < modulusSize) {
            // Short input with paddingflag set is wrapped in a type 01 block, as in signData,
            // before it goes to decryptWithKey with the chosen public key id.
            retCode = padData(ByteUtil.listToBytes(cipherData), modulusSize, PaddingType.TEID_PADDING_TYPE_1, paddedData1);

            if (retCode != 0L) {
                return retCode;
            }

            paddedData = ByteUtil.listToBytes(paddedData1);
        } else {
            paddedData = ByteUtil.listToBytes(cipherData);
        }

        ArrayList<Byte> decryptedData = new ArrayList<>();

        retCode = channel.decryptWithKey(asymAlg, pubKeyId, ByteUtil.toByteList(paddedData), decryptedData);
        if (retCode != 0L)
            return retCode;

        byte[] sigTmp;
        if ((asymAlg == AsymAlg.TEID_ALG_RSA1024
                || asymAlg == AsymAlg.TEID_ALG_RSA1280
                || asymAlg == AsymAlg.TEID_ALG_RSA2048)
                && !paddingflag && cipherData.size() == modulusSize) {
            // Full-length input without the flag has a type 02 block stripped from the card's
            // result; unlike signData, a failure returns unpadData's own code, such as 53 when no
            // separator is found.
            retCode = unpadData(ByteUtil.listToBytes(decryptedData), PaddingType.TEID_PADDING_TYPE_2, unPaddedData);

            if (retCode != 0L) {
                return retCode;
            }

            sigTmp = ByteUtil.listToBytes(unPaddedData);
        } else {
            sigTmp = ByteUtil.listToBytes(decryptedData);
        }

        // Plain bytes are appended after any existing content of plainData.
        for (int i = 0; i < sigTmp.length; i++) {
            plainData.add(sigTmp[i]);
        }

        return 0L;
    }

    /**
     * 复位设备
     */
    public final long reset() {
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.checkState(false);
        if (retCode != 0L)
            return retCode;

        // Ability, file system and key count are refreshed before the reader reset; loadAbility
        // replaces a cached ability.
        retCode = loadAbility();
        if (retCode != 0L)
            return retCode;

        retCode = selectFileSystem();
        if (retCode != 0L)
            return retCode;

        retCode = loadKeyCount();
        if (retCode != 0L)
            return retCode;

        // The reader is reset only after every reload succeeds; the key caches and the initialized
        // and ready flags are left as they were.
        return reader.reset();
    }

    public final long lock() {
        // lock and unlock only check that a reader exists and return the reader's code unchanged.
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        return reader.lock();
    }

    public final long unlock() {
        long retCode = checkReader();
        if (retCode != 0L)
            return retCode;

        return reader.unlock();
    }

    public final long release() {
        // Releases the channel without changing this session's flags, caches or cached ability and
        // app info.
        long retCode = checkChannel();
        if (retCode != 0L)
            return retCode;

        retCode = channel.releaseChannel();
        if (retCode != 0L)
            return retCode;

        return 0L;
    }
}
