/*
 * Stand-in for an eID card (a device): a plain smart card that answers the eID card protocol of
 * cn.telvotec.card.channel.ApduChannel and a UnionPay bank application. It holds its files
 * (header, key flags, key table, key count, certificates), a user PIN with tries and lock, an RSA
 * and an SM2 key container with certificates from its own CA, and computes every answer (randoms,
 * card-side hashes, RSA and SM2 signatures) from the request. Phones reach it through IsoDep
 * (ShadowCardIsoDep in tests) and the Decard BLE reader through DcCardReader.CardSlot.
 */
package standin.eid;

import com.decard.ble.cardreader.DcCardReader;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Emulates the eID card in memory. Each request APDU is parsed in answer and routed by its INS
 * byte to a handler that reads or changes shared session state: the selected application and file,
 * PIN verification, the pending hash, and the chosen key id. Unlike a real card, each instance
 * generates new RSA, SM2 and CA keys when it is built, so certificates and signatures from two
 * instances differ. PIN changes and remaining tries last only as long as the object. Any exception
 * thrown inside a handler becomes status 6F00 rather than a specific error word.
 */
public class EidCardStandIn implements DcCardReader.CardSlot {
    public static final String RSA_CONTAINER = "eID-RSA";
    public static final String SM2_CONTAINER = "eID-SM2";
    public static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final byte[] EID_AID = Hex.decode("F06549443031");
    private static final byte[] PSE1 = "1PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] PSE2 = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
    private static final String UNIONPAY = "A000000333010101";
    private static final int MAX_TRIES = 3;
    private static final int RSA_PVK = 0x0A01, RSA_PUB = 0x0B01, RSA_CERT = 0x0C01;
    private static final int SM2_PVK = 0x0A02, SM2_PUB = 0x0B02, SM2_CERT = 0x0C02;

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final boolean sm2User;
    private final String apa;
    private final boolean hasEid;
    private final KeyPair rsaKeys;
    private final BigInteger sm2D;
    private final ECPoint sm2P;
    public final String pan = "6222021234567890123";
    public final byte[] issuerOrg = Hex.decode("11223344");
    public final byte[] idCarrier = Hex.decode("A1A2A3A4A5A6A7A8A9AAABAC");

    private String pin = "123456";
    private int triesLeft = MAX_TRIES;
    private boolean verified = false;
    private String selectedApp = null;
    private byte[] selectedFile = null;
    private Digest hash = null;
    private int keyId = 0;

    /** An eID card with the given user key algorithm and random profile ("00" 8 bytes, "01" 16). */
    public EidCardStandIn(boolean sm2User, String apa) {
        this(sm2User, apa, true);
    }

    public EidCardStandIn(boolean sm2User, String apa, boolean hasEid) {
        this.sm2User = sm2User;
        this.apa = apa;
        this.hasEid = hasEid;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024, random);
            rsaKeys = gen.generateKeyPair();
            KeyPair ca = gen.generateKeyPair();
            sm2D = BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.valueOf(2)), random);
            sm2P = SM2.getG().multiply(sm2D).normalize();
            files.put(RSA_CERT, certificate(SubjectPublicKeyInfo.getInstance(rsaKeys.getPublic().getEncoded()), ca.getPrivate()));
            files.put(SM2_CERT, certificate(new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                    GMObjectIdentifiers.sm2p256v1), sm2P.getEncoded(false)), ca.getPrivate()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        files.put(0xEF01, Arrays.copyOf("eID file system 1.01".getBytes(StandardCharsets.US_ASCII), 24));
        files.put(0xEF02, new byte[]{0x05, 0x00});  // slots 0 and 2 hold containers
        files.put(0xEF04, new byte[]{3});
        byte[] table = new byte[3 * 60];
        keyRecord(table, 0, RSA_CONTAINER, 0x01, RSA_CERT, RSA_PUB, RSA_PVK);
        keyRecord(table, 2, SM2_CONTAINER, 0x04, SM2_CERT, SM2_PUB, SM2_PVK);
        files.put(0xEF03, table);
    }

    private static void keyRecord(byte[] table, int slot, String id, int alg, int cert, int pub, int pvk) {
        int o = slot * 60;
        byte[] name = id.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, table, o, name.length);
        table[o + 40] = (byte) alg;
        table[o + 41] = (byte) alg;
        int[] ids = {cert, pub, pvk, cert, pub, pvk};
        for (int i = 0; i < 6; i++) {
            table[o + 42 + 2 * i] = (byte) ids[i];
            table[o + 43 + 2 * i] = (byte) (ids[i] >> 8);
        }
    }

    private byte[] certificate(SubjectPublicKeyInfo key, PrivateKey caKey) throws Exception {
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, random).setBit(63)));
        tbs.setIssuer(new X500Name("CN=Stand-in eID CA,SERIALNUMBER=CA0001"));
        tbs.setSubject(new X500Name("C=CN,CN=Card Holder"));
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365 * 86400000L)));
        tbs.setSubjectPublicKeyInfo(key);
        tbs.setSignature(sigAlg);
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(caKey);
        signer.update(body.getEncoded(ASN1Encoding.DER));
        return new DERSequence(new ASN1Encodable[]{body, sigAlg, new DERBitString(signer.sign())}).getEncoded(ASN1Encoding.DER);
    }

    public byte[] certificate(boolean sm2) {
        return files.get(sm2 ? SM2_CERT : RSA_CERT).clone();
    }

    public RSAPublicKey rsaPublicKey() {
        return (RSAPublicKey) rsaKeys.getPublic();
    }

    public String pin() {
        return pin;
    }

    @Override
    public byte[] powerOn() {
        verified = false;
        selectedApp = null;
        selectedFile = null;
        hash = null;
        return Hex.decode("7880B002");
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] ok(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) 0x90;
        return out;
    }

    @Override
    public byte[] transmit(byte[] apdu) {
        try {
            return answer(apdu);
        } catch (Exception e) {
            return sw(0x6F00);
        }
    }

    private byte[] answer(byte[] apdu) throws Exception {
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
        int le = apdu.length == 5 ? apdu[4] & 0xFF : apdu.length > 5 + data.length ? apdu[5 + data.length] & 0xFF : -1;
        switch (ins) {
            case 0xA4:
                return select(p1, data);
            case 0xB0:
                return readBinary((p1 << 8) | p2, le);
            case 0xB2:
                return readRecord(p1, p2);
            case 0xCA:
                return getData(p2);
            case 0x20:
                return verify(p1, data);
            case 0x24:
                return changePin(data);
            case 0x84:
                byte[] challenge = new byte[le <= 0 ? 8 : le];
                random.nextBytes(challenge);
                return ok(challenge);
            case 0x22:
                return manageSecurityEnvironment(p2, data);
            case 0x2A:
                return securityOperation(cla, (p1 << 8) | p2, data);
            case 0x47:
                return readPublicKey((data[0] & 0xFF) << 8 | (data[1] & 0xFF));
        }
        return sw(0x6D00);
    }

    private byte[] select(int p1, byte[] name) {
        if (p1 == 0x02) {
            selectedFile = "eid".equals(selectedApp) ? files.get((name[0] & 0xFF) << 8 | (name[1] & 0xFF)) : null;
            return selectedFile == null ? sw(0x6A82) : sw(0x9000);
        }
        selectedFile = null;
        if (hasEid && Arrays.equals(name, EID_AID)) {
            selectedApp = "eid";
            byte alg = (byte) (sm2User ? 0x04 : 0x01);
            byte[] info = {2, 0, (byte) Integer.parseInt(apa, 16), alg, 0x01, 0x00, 0x02, 0x01};
            byte[] dev = "Stand-in".getBytes(StandardCharsets.US_ASCII);
            byte[] rsp = Arrays.copyOf(info, info.length + dev.length);
            System.arraycopy(dev, 0, rsp, info.length, dev.length);
            return ok(rsp);
        }
        if (Arrays.equals(name, PSE1) || Arrays.equals(name, PSE2)) {
            selectedApp = "pse";
            return ok(new byte[]{0x6F, 0x00});
        }
        if (Hex.toHexString(name).equalsIgnoreCase(UNIONPAY)) {
            selectedApp = "bank";
            return ok(new byte[]{0x6F, 0x00});
        }
        selectedApp = null;
        return sw(0x6A82);
    }

    private byte[] readBinary(int offset, int le) {
        if (selectedFile == null) {
            return sw(0x6986);
        }
        if (offset > selectedFile.length) {
            return sw(0x6B00);
        }
        int n = le == 0 ? Math.min(256, selectedFile.length - offset) : le;
        if (offset + n > selectedFile.length) {
            return sw(0x6A86);
        }
        return ok(Arrays.copyOfRange(selectedFile, offset, offset + n));
    }

    private byte[] readRecord(int record, int sfiByte) {
        if (!"bank".equals(selectedApp) || record != 1) {
            return sw(0x6A83);
        }
        if (sfiByte == 0x0C) {
            String track2 = pan + "D2512101" + "123456F";
            byte[] t2 = Hex.decode(track2.length() % 2 == 0 ? track2 : track2 + "F");
            byte[] rec = new byte[4 + t2.length];
            rec[0] = 0x70;
            rec[1] = (byte) (t2.length + 2);
            rec[2] = 0x57;
            rec[3] = (byte) t2.length;
            System.arraycopy(t2, 0, rec, 4, t2.length);
            return ok(rec);
        }
        return sw(0x6A83);
    }

    private byte[] getData(int tag) {
        if (!"eid".equals(selectedApp)) {
            return sw(0x6A88);
        }
        if (tag == 0x02) {
            return ok(new byte[]{6, 12});
        }
        byte[] r = new byte[44];
        r[0] = 0x03;                    // symmetric items
        r[4] = 0x0D;                    // asymmetric items
        r[8] = 0x07;                    // hash items: SHA-1, SHA-256, SM3
        System.arraycopy(issuerOrg, 0, r, 12, 4);
        System.arraycopy(idCarrier, 0, r, 16, 12);
        short[] shorts = {0x0100, 0x0201, 0x0001, 0x0202, 0, 0x0101, (short) (sm2User ? 2 : 1), 1};
        for (int i = 0; i < shorts.length; i++) {
            r[28 + 2 * i] = (byte) shorts[i];
            r[29 + 2 * i] = (byte) (shorts[i] >> 8);
        }
        return ok(r);
    }

    private byte[] pinStatus() {
        return triesLeft == 0 ? sw(0x6983) : sw(0x63C0 | triesLeft);
    }

    private byte[] verify(int p1, byte[] data) {
        if (p1 == 0xFF) {
            verified = false;
            return sw(0x9000);
        }
        if (data.length == 0) {
            return verified ? sw(0x9000) : pinStatus();
        }
        if (triesLeft == 0) {
            return sw(0x6983);
        }
        if (new String(data, StandardCharsets.US_ASCII).equals(pin)) {
            triesLeft = MAX_TRIES;
            verified = true;
            return sw(0x9000);
        }
        triesLeft--;
        verified = false;
        return sw(0x63C0 | triesLeft);
    }

    private byte[] changePin(byte[] data) {
        String both = new String(data, StandardCharsets.US_ASCII);
        if (triesLeft == 0) {
            return sw(0x6983);
        }
        String fresh = both.substring(Math.min(pin.length(), both.length()));
        if (!both.startsWith(pin) || fresh.length() < 6 || fresh.length() > 12) {
            triesLeft--;
            return pinStatus();
        }
        pin = fresh;
        triesLeft = MAX_TRIES;
        return sw(0x9000);
    }

    private byte[] manageSecurityEnvironment(int template, byte[] crt) {
        if (template == 0xAA) {
            switch (crt[2]) {
                case 0x01:
                    hash = new SHA1Digest();
                    break;
                case 0x02:
                    hash = new SHA256Digest();
                    break;
                case 0x04:
                    hash = new SM3Digest();
                    break;
                default:
                    return sw(0x6A80);
            }
            return sw(0x9000);
        }
        keyId = (crt[2] & 0xFF) << 8 | (crt[3] & 0xFF);
        return sw(0x9000);
    }

    private byte[] securityOperation(int cla, int op, byte[] data) throws Exception {
        switch (op) {
            case 0x9080:
                if (hash == null) {
                    return sw(0x6985);
                }
                hash.update(data, 0, data.length);
                if ((cla & 0x10) != 0) {
                    return sw(0x9000);
                }
                byte[] digest = new byte[hash.getDigestSize()];
                hash.doFinal(digest, 0);
                hash = null;
                return ok(digest);
            case 0x9E9A:
                if (!verified) {
                    return sw(0x6982);
                }
                if (keyId == RSA_PVK) {
                    Cipher rsa = Cipher.getInstance(data.length == 128 ? "RSA/ECB/NoPadding" : "RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.ENCRYPT_MODE, rsaKeys.getPrivate());
                    return ok(rsa.doFinal(data));
                }
                return keyId == SM2_PVK ? ok(sm2Sign(new BigInteger(1, data))) : sw(0x6A88);
            case 0x8680:
                if (keyId != RSA_PUB) {
                    return sw(0x6A88);
                }
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, rsaKeys.getPublic());
                try {
                    return ok(rsa.doFinal(data));
                } catch (Exception e) {
                    return sw(0x6988);
                }
            case 0x00A8:
                if (keyId != SM2_PUB || data.length != 96) {
                    return sw(0x6A88);
                }
                return sm2Verify(new BigInteger(1, Arrays.copyOf(data, 32)), new BigInteger(1, Arrays.copyOfRange(data, 32, 64)),
                        new BigInteger(1, Arrays.copyOfRange(data, 64, 96))) ? sw(0x9000) : sw(0x6988);
        }
        return sw(0x6A86);
    }

    private byte[] readPublicKey(int id) {
        if (id == SM2_PVK || id == SM2_PUB) {
            return ok(Arrays.copyOfRange(sm2P.getEncoded(false), 1, 65));
        }
        if (id == RSA_PVK || id == RSA_PUB) {
            return ok(BigIntegers.asUnsignedByteArray(128, rsaPublicKey().getModulus()));
        }
        return sw(0x6A88);
    }

    /** SM2 signature (GB/T 32918.2) of the digest e: r || s, 32 bytes each. */
    private byte[] sm2Sign(BigInteger e) {
        BigInteger n = SM2.getN();
        while (true) {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
            BigInteger x1 = SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            BigInteger r = e.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            BigInteger s = sm2D.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(sm2D))).mod(n);
            if (s.signum() == 0) {
                continue;
            }
            byte[] out = new byte[64];
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, out, 0, 32);
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, out, 32, 32);
            return out;
        }
    }

    private boolean sm2Verify(BigInteger e, BigInteger r, BigInteger s) {
        BigInteger n = SM2.getN();
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        BigInteger x1 = SM2.getG().multiply(s).add(sm2P.multiply(t)).normalize().getAffineXCoord().toBigInteger();
        return e.add(x1).mod(n).equals(r);
    }
}
