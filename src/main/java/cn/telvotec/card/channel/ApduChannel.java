package cn.telvotec.card.channel;

import cn.telvotec.card.types.AsymAlg;
import cn.telvotec.card.types.Role;
import cn.telvotec.card.types.SignBuffer;
import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.ApaInfo;
import cn.telvotec.defines.AppInfo;
import cn.telvotec.defines.AppStandardVer;
import cn.telvotec.defines.AsymAlgTag;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.PinLenRange;
import cn.telvotec.defines.PinResult;
import cn.telvotec.reader.CardReader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The eID card protocol over a reader, in ISO/IEC 7816-4/-8 commands:
 * <pre>
 * SELECT eID application   00 A4 04 00 06 F0 65 49 44 30 31 00  -> application info record
 * GET DATA ability         00 CA 01 01 00                       -> ability record (44 bytes)
 * GET DATA PIN range       00 CA 01 02 00                       -> min, max
 * SELECT EF / READ BINARY  00 A4 02 0C 02 fid / 00 B0 off Le    (6A86 when off+Le passes the end;
 *                                                                Le 00 reads up to 256 bytes)
 * VERIFY                   00 20 00 ref [pin]   (no data: state; P1 FF: drop the verification)
 * CHANGE REFERENCE DATA    00 24 00 ref old||new
 * GET CHALLENGE            00 84 00 00 Le
 * MSE SET                  00 22 41 AA (hash: 80 alg) / 41 B6 (key: 84 id, 80 alg)
 * PSO HASH                 x0 2A 90 80 data (CLA 10 while more data follows) -> digest at the end
 * PSO COMPUTE DS           00 2A 9E 9A data 00  -> signature (RSA: the card pads a DigestInfo)
 * PSO VERIFY DS (SM2)      00 2A 00 A8 e||r||s  -> 9000 or 6988
 * PSO ENCIPHER (RSA pub.)  00 2A 86 80 sig 00   -> the signed DigestInfo, padding removed
 * READ PUBLIC KEY          00 47 81 00 02 id 00 -> SM2 x||y, RSA modulus
 * </pre>
 * Algorithm references are the key-table bytes (01 RSA1024, 02 RSA2048, 04 SM2, 20 RSA1280) and
 * the hash bits (01 SHA-1, 02 SHA-256, 04 SM3). A status word other than 9000 comes back as
 * 0xE0100000 | SW; reader faults keep the reader's code.
 */
public class ApduChannel {
    static final byte[] EID_AID = {(byte) 0xF0, 0x65, 0x49, 0x44, 0x30, 0x31};
    private static final int CHUNK = 0xF0;

    private final CardReader reader;
    private AppInfo appInfo = null;

    public ApduChannel(CardReader reader) {
        this.reader = reader;
    }

    public CardReader getReader() {
        return reader;
    }

    private static long swError(int sw) {
        return 0xE0100000L | sw;
    }

    /** With le, the command ends in an Le byte of 0 (up to 256 bytes); withLe sets another. */
    private static byte[] command(int cla, int ins, int p1, int p2, byte[] data, boolean le) {
        int lc = data == null ? 0 : data.length;
        byte[] cmd = new byte[4 + (lc > 0 ? 1 + lc : 0) + (le ? 1 : 0)];
        cmd[0] = (byte) cla;
        cmd[1] = (byte) ins;
        cmd[2] = (byte) p1;
        cmd[3] = (byte) p2;
        if (lc > 0) {
            cmd[4] = (byte) lc;
            System.arraycopy(data, 0, cmd, 5, lc);
        }
        return cmd;
    }

    private static byte[] withLe(byte[] cmd, int le) {
        cmd[cmd.length - 1] = (byte) le;
        return cmd;
    }

    /** Sends a command; on 9000 returns 0 with the body in rsp.data (never null). */
    private long transmit(byte[] cmd, ByteResult rsp, int[] swOut) {
        ByteResult sw = new ByteResult();
        rsp.data = null;
        long ret = reader.sendApdu(cmd, rsp, sw);
        if (ret != 0L) {
            return ret;
        }
        if (rsp.data == null) {
            rsp.data = new byte[0];
        }
        int status = ByteUtil.getStatusWord(sw.data);
        if (swOut != null) {
            swOut[0] = status;
        }
        return status == 0x9000 ? 0L : swError(status);
    }

    private long transmit(byte[] cmd, ByteResult rsp) {
        return transmit(cmd, rsp, null);
    }

    /** Parses the application info record the card returns when the eID application is selected. */
    public static long parseAppInfo(byte[] rsp, AppInfo info) {
        if (rsp == null || rsp.length < 8 || info == null) {
            return 0xE0110051L;
        }
        info.version = new AppStandardVer((rsp[0] & 0xFF) + "." + (rsp[1] & 0xFF));
        info.apa = new ApaInfo(ByteUtil.toHexString(new byte[]{rsp[2]}));
        info.asymAlg = new AsymAlgTag<>(ByteUtil.toHexString(new byte[]{rsp[3]}));
        info.appletVer = ByteUtil.toHexString(Arrays.copyOfRange(rsp, 4, 6));
        info.cosVer = ByteUtil.toHexString(Arrays.copyOfRange(rsp, 6, 8));
        info.developer = new String(rsp, 8, rsp.length - 8, StandardCharsets.US_ASCII);
        return 0L;
    }

    private long selectApplication(ByteResult rsp) {
        return transmit(command(0x00, 0xA4, 0x04, 0x00, EID_AID, true), rsp);
    }

    /**
     * Selects the eID application. It is selected again on every call, because raw commands
     * (bank-card reads) may have selected another application in between; force is kept for the
     * callers' form.
     */
    public long checkState(boolean force) {
        return selectApplication(new ByteResult());
    }

    public long readAppInfo(AppInfo info) {
        ByteResult rsp = new ByteResult();
        long ret = selectApplication(rsp);
        if (ret != 0L) {
            return ret;
        }
        return parseAppInfo(rsp.data, info);
    }

    /** Keeps the session's application info for the commands that depend on it. */
    public long applyAppInfo(AppInfo info) {
        this.appInfo = info;
        return 0L;
    }

    private static short le16(byte[] b, int off) {
        return (short) ((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8);
    }

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    /**
     * Ability record: symmetric, asymmetric and hash item masks (4 bytes each), issuer org (4),
     * carrier id (12), then dll, cos, chip, java, offline flag, file-system version, user key
     * algorithm and state (2 bytes each); numbers are little-endian.
     */
    public long readAbility(AbilityInfo ability) {
        ByteResult rsp = new ByteResult();
        long ret = transmit(command(0x00, 0xCA, 0x01, 0x01, null, true), rsp);
        if (ret != 0L) {
            return ret;
        }
        byte[] r = rsp.data;
        if (r.length < 44) {
            return 0xE0110023L;
        }
        ability.symmetricItems = le32(r, 0);
        ability.asymmetricItems = le32(r, 4);
        ability.hashItems = le32(r, 8);
        System.arraycopy(r, 12, ability.issuerOrg, 0, ability.issuerOrg.length);
        System.arraycopy(r, 16, ability.idCarrier, 0, ability.idCarrier.length);
        ability.shDllVer = le16(r, 28);
        ability.shCosVer = le16(r, 30);
        ability.shChipVer = le16(r, 32);
        ability.shJavaVer = le16(r, 34);
        ability.shOfflineFlag = le16(r, 36);
        ability.shFileSystemVer = le16(r, 38);
        ability.shUserAsymAlgType = le16(r, 40);
        ability.shState = le16(r, 42);
        return 0L;
    }

    /**
     * Reads len bytes from offset into out (appended only when the whole read succeeds); len 0
     * reads to the end of the file.
     */
    public long readFile(short fileId, int offset, int len, ArrayList<Byte> out) {
        ByteResult rsp = new ByteResult();
        long ret = transmit(command(0x00, 0xA4, 0x02, 0x0C, new byte[]{(byte) (fileId >> 8), (byte) fileId}, false), rsp);
        if (ret != 0L) {
            return ret;
        }
        ArrayList<Byte> content = new ArrayList<>();
        int pos = offset;
        while (len == 0 || pos < offset + len) {
            int want = len == 0 ? 0 : Math.min(CHUNK, offset + len - pos);
            ret = transmit(withLe(command(0x00, 0xB0, pos >> 8, pos, null, true), want), rsp);
            if (ret != 0L) {
                if (len == 0 && pos > offset) {
                    break;
                }
                return ret;
            }
            content.addAll(ByteUtil.toByteList(rsp.data));
            pos += rsp.data.length;
            if (len == 0 && rsp.data.length < 256) {
                break;
            }
        }
        out.addAll(content);
        return 0L;
    }

    private static int pinRef(Role role) {
        return role.ordinal() + 1;
    }

    /** Asks the card for the PIN state; tries-left and locked answers are states, not faults. */
    public long checkPinState(boolean force) {
        int[] sw = new int[1];
        long ret = transmit(command(0x00, 0x20, 0x00, pinRef(Role.TEID_ROLE_USER), null, false), new ByteResult(), sw);
        if (ret == 0L || (sw[0] & 0xFFF0) == 0x63C0 || sw[0] == 0x6983) {
            return 0L;
        }
        return ret;
    }

    private static void pinState(int sw, PinResult result) {
        if ((sw & 0xFFF0) == 0x63C0) {
            result.retryNum = sw & 0x0F;
            result.isLock = result.retryNum == 0;
        } else if (sw == 0x6983) {
            result.isLock = true;
        }
    }

    public long verifyPin(Role role, String pin, PinResult result) {
        int[] sw = new int[1];
        long ret = transmit(command(0x00, 0x20, 0x00, pinRef(role), pin.getBytes(StandardCharsets.US_ASCII), false), new ByteResult(), sw);
        if (ret != 0L) {
            pinState(sw[0], result);
        }
        return ret;
    }

    public long changeUserPin(Role role, String oldPin, String newPin, PinResult result) {
        int[] sw = new int[1];
        byte[] data = (oldPin + newPin).getBytes(StandardCharsets.US_ASCII);
        long ret = transmit(command(0x00, 0x24, 0x00, pinRef(role), data, false), new ByteResult(), sw);
        if (ret != 0L) {
            pinState(sw[0], result);
        }
        return ret;
    }

    public long fillPinLenRange(PinLenRange range) {
        ByteResult rsp = new ByteResult();
        long ret = transmit(command(0x00, 0xCA, 0x01, 0x02, null, true), rsp);
        if (ret == 0L && rsp.data.length >= 2) {
            range.minLen = rsp.data[0];
            range.maxLen = rsp.data[1];
        }
        return ret;
    }

    public long getRandomBytes(int len, ArrayList<Byte> out) {
        ByteResult rsp = new ByteResult();
        long ret = transmit(withLe(command(0x00, 0x84, 0x00, 0x00, null, true), len), rsp);
        if (ret != 0L) {
            return ret;
        }
        out.addAll(ByteUtil.toByteList(rsp.data));
        return 0L;
    }

    private static int hashRef(HashAlg alg) {
        switch (alg) {
            case TEID_ALG_SHA1:
                return 0x01;
            case TEID_ALG_SHA256:
                return 0x02;
            case TEID_ALG_SM3:
                return 0x04;
        }
        return 0;
    }

    private static int algRef(AsymAlg alg) {
        switch (alg) {
            case TEID_ALG_RSA1024:
                return 0x01;
            case TEID_ALG_RSA2048:
                return 0x02;
            case TEID_ALG_SM2:
                return 0x04;
            case TEID_ALG_RSA1280:
                return 0x20;
        }
        return 0;
    }

    /** Starts a hash on the card; mode is the caller's hash mode (CardApi passes 0x3000, card-side). */
    public long startHash(HashAlg alg, int mode) {
        if (hashRef(alg) == 0) {
            return 0xE0110005L;
        }
        return transmit(command(0x00, 0x22, 0x41, 0xAA, new byte[]{(byte) 0x80, 0x01, (byte) hashRef(alg)}, false), new ByteResult());
    }

    /** Sends data to the card's hash; last marks the final block, whose answer is the digest. */
    private long hashData(byte[] data, boolean last, ByteResult rsp) {
        int pos = 0;
        do {
            int n = Math.min(CHUNK, data.length - pos);
            boolean finalBlock = last && pos + n == data.length;
            byte[] cmd = command(finalBlock ? 0x00 : 0x10, 0x2A, 0x90, 0x80, Arrays.copyOfRange(data, pos, pos + n), finalBlock);
            long ret = transmit(cmd, rsp);
            if (ret != 0L) {
                return ret;
            }
            pos += n;
        } while (pos < data.length);
        return 0L;
    }

    public long updateHash(HashAlg alg, byte[] data) {
        return hashData(data, false, new ByteResult());
    }

    public long finishHash(HashAlg alg, byte[] data, ByteResult hashValue) {
        return hashData(data, true, hashValue);
    }

    private long setKey(short keyId, AsymAlg alg) {
        byte[] crt = {(byte) 0x84, 0x02, (byte) (keyId >> 8), (byte) keyId, (byte) 0x80, 0x01, (byte) algRef(alg)};
        return transmit(command(0x00, 0x22, 0x41, 0xB6, crt, false), new ByteResult());
    }

    /**
     * Reads the public half of the key pair pvkId belongs to into out.publicKey. The remaining
     * arguments are the callers' form and carry nothing in this protocol.
     */
    public long sign(AsymAlg alg, short pvkId, SignBuffer out, int flags, byte[] a, byte[] b, byte[] c, ArrayList<Byte> data) {
        ByteResult rsp = new ByteResult();
        long ret = transmit(command(0x00, 0x47, 0x81, 0x00, new byte[]{(byte) (pvkId >> 8), (byte) pvkId}, true), rsp);
        if (ret != 0L) {
            return ret;
        }
        out.publicKey = Arrays.copyOf(rsp.data, Math.max(64, rsp.data.length));
        return 0L;
    }

    public long signWithKey(AsymAlg alg, short pvkId, ArrayList<Byte> in, ArrayList<Byte> out) {
        long ret = setKey(pvkId, alg);
        if (ret != 0L) {
            return ret;
        }
        ByteResult rsp = new ByteResult();
        ret = transmit(command(0x00, 0x2A, 0x9E, 0x9A, ByteUtil.toByteArray(in), true), rsp);
        if (ret != 0L) {
            return ret;
        }
        out.addAll(ByteUtil.toByteList(rsp.data));
        return 0L;
    }

    /**
     * Public-key side: RSA recovers the signed block (the DigestInfo); SM2 checks e||r||s and
     * answers 0 or 0xE0106988. A block of more than 255 bytes (RSA-2048) does not fit a command
     * and gives 0xE0110005.
     */
    public long decryptWithKey(AsymAlg alg, short pubKeyId, ArrayList<Byte> in, ArrayList<Byte> out) {
        if (in.size() > 255) {
            return 0xE0110005L;
        }
        long ret = setKey(pubKeyId, alg);
        if (ret != 0L) {
            return ret;
        }
        ByteResult rsp = new ByteResult();
        if (alg == AsymAlg.TEID_ALG_SM2) {
            return transmit(command(0x00, 0x2A, 0x00, 0xA8, ByteUtil.toByteArray(in), false), rsp);
        }
        ret = transmit(command(0x00, 0x2A, 0x86, 0x80, ByteUtil.toByteArray(in), true), rsp);
        if (ret != 0L) {
            return ret;
        }
        out.addAll(ByteUtil.toByteList(rsp.data));
        return 0L;
    }

    /** Drops the card's PIN verification (VERIFY with P1 FF). */
    public long releaseChannel() {
        return transmit(command(0x00, 0x20, 0xFF, pinRef(Role.TEID_ROLE_USER), null, false), new ByteResult());
    }
}
