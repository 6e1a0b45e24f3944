/*
 * Computes a 32-byte digest of a whole byte array in one static call. hash pads the message to a
 * multiple of 64 bytes, then feeds each 64-byte block in order to compress. Each call's 32-byte
 * output becomes the vector for the next block, starting from the words in IV. The padding is a
 * 0x80 byte, zero bytes and the 64-bit big-endian bit length. Working data lives in local
 * variables, while the static tables are only read.
 */
package cn.telvotec.crypto.digest;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

public final class PaddedDigest
{
	private static char Hex[] = "0123456789abcdef".toCharArray();

	/**
	 * The leading hex digit is below 8, so toByteArray yields exactly 32 bytes with no extra sign
	 * byte, matching the 32-byte vector compress expects.
	 */
	private static BigInteger IV = new BigInteger("7380166f 4914b2b9 172442d7 da8a0600 a96f30bc 163138aa e38dee4d b0fb0e4e".replaceAll(" ", ""), 16);

	/**
	 * Round constant for rounds 0 to 15; THigh serves rounds 16 to 63, and each is rotated left by
	 * the round index before use.
	 */
	private static Integer TLow = Integer.valueOf("79cc4519", 16);
	private static Integer THigh = Integer.valueOf("7a879d8a", 16);

	private static byte[] paddingBitsOne = { (byte) 0x80 };

	private static byte[] paddingBitsZero = { '\000' };

	/**
	 * Reads the index-th 4-byte word big-endian by turning the four bytes into eight hex digits,
	 * parsing them as a long and narrowing to int. For example, bytes 80 00 00 01 give "80000001",
	 * then 2147483649, then int -2147483647.
	 */
	private static int readWord(byte[] data, int index)
	{
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < 4; i++)
		{
			builder.append(Hex[((data[(index * 4 + i)] & 0xF0) >> 4)]);
			builder.append(Hex[(data[(index * 4 + i)] & 0xF)]);
		}

		return Long.valueOf(builder.toString(), 16).intValue();
	}

	/**
	 * Splits an int into four bytes, most significant first, the inverse of readWord.
	 */
	private static byte[] emptyBytes(int value)
	{
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	private static byte[] longToBytes(long value)
	{
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++)
		{
			// 7 - i << 3 parses as (7 - i) * 8, so byte 0 takes bits 63..56 and byte 7 the lowest
			// 8 bits.
			bytes[i] = ((byte)(int)(value >>> (7 - i << 3)));
		}
		return bytes;
	}

	public static byte[] hash(byte[] data)
			throws Exception
	{
		if (data.length >= 2305843009213693952L)
		{
			throw new Exception();
		}
		long bitLength = (long) data.length << 3;
		// Zero bits needed after the single 1 bit to reach 448 mod 512, leaving 64 bits for the
		// length. For 3 bytes: 448 - 25 = 423. For 56 bytes: 448 - 449 = -1, corrected to 511
		// below, so the padding spills into a second block.
		long padLength = 448 - (1 + bitLength) % 512;
		if (padLength < 0)
		{
			padLength += 512;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(data);
		stream.write(paddingBitsOne);
		// 0x80字节已包含7个零位，其后每个零字节包含8个零位
		long padStep = 7;
		// The 0x80 byte covers 7 zero bits, then one zero byte per 8. For 3 bytes, 423 - 7 = 416
		// leaves 52 zero bytes, giving 3 + 1 + 52 + 8 = 64. For 55 bytes padLength is 7, so the
		// loop breaks at once and 55 + 1 + 8 = 64.
		while (true)
		{
			padLength -= padStep;
			if (padLength <= 0)
			{
				break;
			}
			stream.write(paddingBitsZero);
			padStep = 8;
		}
		stream.write(longToBytes(bitLength));
		byte[] padded = stream.toByteArray();
		int blockCount = padded.length / 64;
		byte[] vector = IV.toByteArray();
		byte[] result = null;
		// Padded data holds at least one block even for empty input, so result is set before it is
		// returned.
		for (int block = 0; block < blockCount; block++)
		{
			result = compress(vector, Arrays.copyOfRange(padded, block * 64, (block + 1) * 64));
			vector = result;
		}
		return result;
	}

	/**
	 * Reads the vector and block as 8 and 16 big-endian words, expands them to 68 words in w1 and
	 * 64 in w2, and runs 64 rounds over a..h. It then XORs the new words into the input vector to
	 * give the next chaining value. The vector must hold at least 32 bytes and the block 64.
	 */
	private static byte[] compress(byte[] vector, byte[] block)
			throws Exception
	{
		int a = readWord(vector, 0);
		int b = readWord(vector, 1);
		int c = readWord(vector, 2);
		int d = readWord(vector, 3);
		int e = readWord(vector, 4);
		int f = readWord(vector, 5);
		int g = readWord(vector, 6);
		int h = readWord(vector, 7);
		int[] w1 = new int[68];
		int[] w2 = new int[64];
		for (int j = 0; j < 16; j++)
		{
			w1[j] = readWord(block, j);
		}
		for (int j = 16; j < 68; j++)
		{
			int temp = w1[(j - 16)] ^ w1[(j - 9)] ^ Integer.rotateLeft(w1[(j - 3)], 15);
			// Each new word mixes the words 16, 9, 3, 13 and 6 places back, with temp passed
			// through temp ^ rol15 ^ rol23.
			w1[j] = (Integer.valueOf(temp ^ Integer.rotateLeft(temp, 15) ^ Integer.rotateLeft(temp, 23)).intValue() ^ Integer.rotateLeft(w1[(j - 13)], 7) ^ w1[(j - 6)]);
		}
		for (int j = 0; j < 64; j++)
		{
			// w2[j] reads w1[j + 4], which is why w1 needs 68 entries for 64 rounds.
			w2[j] = (w1[j] ^ w1[(j + 4)]);
		}
		for (int j = 0; j < 64; j++)
		{
			int base = Integer.rotateLeft(a, 12) + e;
			int constant;
			if ((j >= 0) && (j <= 15))
			{
				constant = TLow.intValue();
			}
			else if ((j >= 16) && (j <= 63))
			{
				constant = THigh.intValue();
			}
			else
			{
				throw new Exception();
			}
			int ss1 = Integer.rotateLeft(base + Integer.rotateLeft(constant, j), 7);
			int ss2 = Integer.rotateLeft(a, 12) ^ ss1;
			int ff;
			if ((j >= 0) && (j <= 15))
			{
				ff = a ^ b ^ c;
			}
			else if ((j >= 16) && (j <= 63))
			{
				ff = a & b | a & c | b & c;
			}
			else
			{
				throw new Exception();
			}
			int tt1 = ff + d + ss2 + w2[j];
			int tt2;
			if ((j >= 0) && (j <= 15))
			{
				tt2 = e ^ f ^ g;
			}
			else if ((j >= 16) && (j <= 63))
			{
				// e ^ 0xFFFFFFFF is ~e, so each bit comes from f where e has a 1 and from g where
				// e has a 0.
				tt2 = e & f | (e ^ 0xFFFFFFFF) & g;
			}
			else
			{
				throw new Exception();
			}
			tt2 = tt2 + h + ss1 + w1[j];
			// c is kept because d takes its old value; b and f are rotated before they are
			// overwritten by a and e.
			int oldC = c;
			c = Integer.rotateLeft(b, 9);
			b = a;
			a = tt1;
			h = g;
			g = Integer.rotateLeft(f, 19);
			f = e;
			d = oldC;
			e = Integer.valueOf(tt2 ^ Integer.rotateLeft(tt2, 9) ^ Integer.rotateLeft(tt2, 17)).intValue();
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream(32);
		stream.write(emptyBytes(a));
		stream.write(emptyBytes(b));
		stream.write(emptyBytes(c));
		stream.write(emptyBytes(d));
		stream.write(emptyBytes(e));
		stream.write(emptyBytes(f));
		stream.write(emptyBytes(g));
		stream.write(emptyBytes(h));
		byte[] result = stream.toByteArray();
		// Feed-forward: XORing in the input vector makes the output depend on the previous
		// chaining value as well as the rounds.
		for (int j = 0; j < result.length; j++)
		{
			result[j] ^= vector[j];
		}
		return result;
	}
}
