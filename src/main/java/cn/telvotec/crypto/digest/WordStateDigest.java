/*
 * Computes a 32-byte digest incrementally, holding 32-bit words in long variables. reset loads the
 * starting words. update compresses every whole 64-byte block it can form from the buffered tail
 * plus the new data and keeps the rest in buffer. finish pads the tail with the total bit length
 * and compresses the last one or two blocks into the caller's array. The chaining value is carried
 * between calls in savedState, and blockCount decides whether it or state is used. Calls run
 * reset, then update any number of times, then finish.
 */
package cn.telvotec.crypto.digest;

/**
 * 摘要类
 *
 * 本类是摘要算法的实现类
 */
public final class WordStateDigest
{
	/**
	 * Starting chaining words set by reset; read only while blockCount is 0.
	 */
	private int[] state;
	/**
	 * Used for rounds 0 to 15, while roundConstantHigh serves rounds 16 to 63; each is rotated
	 * left by the round index.
	 */
	private int roundConstantLow;
	private int roundConstantHigh;
	/**
	 * Input tail of fewer than 64 bytes not yet compressed; bufferLength counts its valid bytes.
	 */
	private byte buffer[];
	private int bufferLength;
	/**
	 * Chaining value after the last compressed block; read only when blockCount is nonzero.
	 */
	private long savedState[];
	/**
	 * Number of 64-byte blocks compressed so far; times 64 it gives the bytes already consumed,
	 * which padAndCompress adds to the tail for the length field.
	 */
	private int  blockCount;


	/**
	 * 构造函数
	 */
	public WordStateDigest()
	{
		this.state = new int[8] ;
		this.roundConstantLow = 2043430169 ;
		this.roundConstantHigh = 2055708042 ;
		this.buffer = new byte[64] ;
		this.bufferLength = 0 ;
		this.savedState = new long[8] ;
		this.blockCount = 0 ;

		return ;
	}

	/**
	 * Returns x ^ rol(x, 9) ^ rol(x, 17) on the low 32 bits; each round applies it to the new e.
	 */
	private long permuteP0(long x)
	{
		long x2 = x & 0xFFFFFFFFL;
		long x3 = x2 ^ (rotateLeft(x2, 9L));
		return (x3 ^ rotateLeft(x2, 17L)) & 0xFFFFFFFFL;
	}

	/**
	 * Rotates the low 32 bits left by n mod 32 as a left shift OR a right shift by (32 - n) mod
	 * 32. For n = 0 both shifts are 0 and the OR returns the value unchanged; for n = 40 it shifts
	 * left 8 and right 24, a rotation by 8.
	 */
	private long rotateLeft(long valueToRotate, long numberOfBitsToShift)
	{
		long a = valueToRotate & 0xFFFFFFFFL;
		long b = numberOfBitsToShift & 0xFFFFFFFFL;

		long temp3 = (a << ((int) (b % 32))) & 0xFFFFFFFFL;

		long temp8 = (32L - b) & 0xFFFFFFFFL;

		long temp7 = a & 0xFFFFFFFFL;
		temp7 = (temp7 >= 0L) ? (temp7 >> ((int) (temp8 % 32))) : ((temp7 >> ((int) temp8)) + ((2L << ((int) ~temp8)) & 0xFFFFFFFFL));
		temp7 = temp7 & 0xFFFFFFFFL;

		return (temp7 | temp3);
	}

	private static long xorWords(long x, long y, long z)
	{
		long result = x ^ y ^ z;
		result = result & 0xFFFFFFFFL;
		return result;
	}

	/**
	 * Appends to the tail the padding of lastBlockLength bytes starting with 0x80 and the 8-byte
	 * big-endian total bit length. It compresses the result block by block from the current
	 * chaining value and writes 32 bytes into theDigest, which must hold at least 32. Returns
	 * false only for null data with a nonzero length.
	 */
	private boolean padAndCompress(byte data[], int inDataLength, byte theDigest[])
	{
		if ((data == null) && (inDataLength != 0))
		{
			return false;
		}

		int totalLength = (blockCount << 6) + inDataLength;
		long dest[] = new long[8];
		long lastBlockBits = (long) totalLength << 3;
		byte lastBlock[] = null;
		byte hexBytes[] = null;
		byte lastBits[] = null;
		int lastBlockLength = 0;

		// lastBlockLength brings the tail plus padding to 56 mod 64 bytes and is always 1 to 64.
		// For 3 bytes in total: (448 - 24) / 8 = 53, and 3 + 53 + 8 = 64. For 56 bytes: (960 -
		// 448) / 8 = 64, giving 128 bytes. For one earlier block plus 10 bytes: 592 % 512 = 80,
		// (448 - 80) / 8 = 46, and 10 + 46 + 8 = 64.
		if (lastBlockBits >= 448)
		{
			if (lastBlockBits <= 512)
			{
				lastBlockLength = (int) ((512 + 448 - lastBlockBits) >> 3);
			}
			else if ((lastBlockBits % 512) < 448)
			{
				lastBlockLength = (int) ((448 - (lastBlockBits % 512)) >> 3);
			}
			else
			{
				lastBlockLength = (int) (((512 - (lastBlockBits % 512)) + 448) >> 3);
			}
		}
		else
		{
			lastBlockLength = (int) ((448 - lastBlockBits) >> 3);
		}

		lastBlock = new byte[lastBlockLength];
		// 填充的首字节为0x80
		lastBlock[0] = -128;
		lastBits = new byte[lastBlockLength + inDataLength + 8];
		hexBytes = new byte[8];
		hexBytes[0] = (byte) ((lastBlockBits >> 56) & 0xFFL);
		hexBytes[1] = (byte) ((lastBlockBits >> 48) & 0xFFL);
		hexBytes[2] = (byte) ((lastBlockBits >> 40) & 0xFFL);
		hexBytes[3] = (byte) ((lastBlockBits >> 32) & 0xFFL);
		hexBytes[4] = (byte) ((lastBlockBits >> 24) & 0xFFL);
		hexBytes[5] = (byte) ((lastBlockBits >> 16) & 0xFFL);
		hexBytes[6] = (byte) ((lastBlockBits >> 8) & 0xFFL);
		hexBytes[7] = (byte) (lastBlockBits & 0xFFL);

		if (inDataLength != 0)
		{
			System.arraycopy(data, 0, lastBits, 0, inDataLength);
		}

		System.arraycopy(lastBlock, 0, lastBits, inDataLength, lastBlockLength);
		System.arraycopy(hexBytes, 0, lastBits, inDataLength + lastBlockLength, 8);

		// After any compressed block the final region continues from savedState; otherwise it
		// starts from the reset words.
		if (blockCount != 0)
		{
			for (int i = 0; i < 8; i++)
			{
				dest[i] = savedState[i];
			}
		}
		else
		{
			for (int i = 0; i < 8; i++)
			{
				dest[i] = state[i];
			}
		}

		int offset = 0;
		// lastBits holds one or two 64-byte blocks, each read as 16 big-endian words.
		while (offset < lastBits.length)
		{
			long w1[] = new long[68];
			long w2[] = new long[64];

			for (int i = 0; i < 16; i++)
			{
				w1[i] = (((lastBits[offset++] & 0xFFL) << 24)) | (((lastBits[offset++] & 0xFFL) << 16)) | (((lastBits[offset++] & 0xFFL) << 8)) | (lastBits[offset++] & 0xFFL);
			}
			for (int i = 16; i < 68; i++)
			{
				long temp2 = w1[i - 13];
				temp2 = rotateLeft(temp2, 7L);
				temp2 = temp2 ^ (w1[(i - 6)]);
				long temp1 = w1[(i - 16)];
				temp1 ^= w1[(i - 9)];
				long temp3 = w1[(i - 3)];
				temp3 = rotateLeft(temp3, 15L);
				temp1 ^= temp3;
				temp3 = permuteP1(temp1);
				temp1 = temp3;
				temp3 = temp2;
				w1[i] = temp1 ^ temp3;
				w1[i] = w1[i] & 0xFFFFFFFFL;
			}

			for (int i = 0; i < 64; i++)
			{
				w2[i] = w1[i] ^ w1[(i + 4)];
			}

			long a = dest[0];
			long b = dest[1];
			long c = dest[2];
			long d = dest[3];
			long e = dest[4];
			long f = dest[5];
			long g = dest[6];
			long h = dest[7];
			int j = 0;
			while(j < 64)
			{
				if ((j >= 0) && (j <= 15))
				{
					long temp5 = a;
					temp5 = rotateLeft(temp5, 12L);
					// temp1: SS1, temp5: SS2
					long temp1 = temp5 + e;
					temp1 = temp1 + (rotateLeft(this.roundConstantLow, j));
					temp1 = rotateLeft(temp1, 7L);
					temp5 ^= temp1;
					temp5 = temp5 & 0xFFFFFFFFL;
					long temp3 = xorWords(a, b, c);
					// Sums such as temp3 and temp2 stay unmasked here. rotateLeft, xorWords,
					// majority, choose and permuteP0 mask their inputs and the digest bytes take
					// only bits 0 to 31, so higher bits never reach later rounds or the output.
					temp3 += d;
					temp3 += temp5;
					temp3 += w2[j];

					long temp2 = xorMasked(e, f, g);
					temp2 += h;
					temp2 += temp1;
					temp2 += w1[j];

					// Order matters: d takes c before c is replaced, and b and f are rotated
					// before they take a and e.
					d = c;
					c = rotateLeft(b, 9L);
					b = a;
					a = temp3;
					h = g;
					g = rotateLeft(f, 19L);
					f = e;
					e = permuteP0(temp2);
				}
				else if ((j >= 16) && (j <= 63))
				{
					long temp5 = a;
					temp5 = rotateLeft(temp5, 12L);
					// temp1: SS1, temp5: SS2
					long temp1 = temp5;
					temp1 += e;
					temp1 += (rotateLeft(this.roundConstantHigh, j));
					temp1 = rotateLeft(temp1, 7L);
					temp5 ^= temp1;
					temp5 = temp5 & 0xFFFFFFFFL;
					long temp3 = majority(a, b, c);
					temp3 += d;
					temp3 += temp5;
					temp3 += w2[j];

					long temp2 = choose(e, f, g);
					temp2 += h;
					temp2 += temp1;
					temp2 += w1[j];

					temp5 = b;
					d = c;
					c = rotateLeft(temp5, 9L);
					b = a;
					a = temp3;
					h = g;
					g = rotateLeft(f, 19L);
					f = e;
					temp5 = temp2;
					e = permuteP0(temp5);
				}
				j++;
			}
			// Feed-forward into dest, which the next block of lastBits starts from.
			dest[0] = a ^ dest[0];
			dest[1] = dest[1] ^ b;
			dest[2] = dest[2] ^ c;
			dest[3] = dest[3] ^ d;
			dest[4] = dest[4] ^ e;
			dest[5] = dest[5] ^ f;
			dest[6] = dest[6] ^ g;
			dest[7] = dest[7] ^ h;
		}

		// Writes each word big-endian; the shifts and byte casts take bits 31..24, 23..16, 15..8
		// and 7..0, ignoring anything above bit 31.
		for (int i = 0; i < 32; i += 4)
		{
			theDigest[i] = (byte) ((dest[i / 4] & 0xFF000000) >> 24);
			theDigest[i + 1] = (byte) ((dest[i / 4] & 0xFF0000) >> 16);
			theDigest[i + 2] = (byte) ((dest[i / 4] & 0xFF00) >> 8);
			theDigest[i + 3] = (byte) (dest[i / 4] & 0xFF);
		}

		return true;
	}

	/**
	 * Returns x ^ rol(x, 15) ^ rol(x, 23) on the low 32 bits; used only in message expansion.
	 */
	private long permuteP1(long x)
	{

		long x2 = x & 0xFFFFFFFFL;
		long temp = rotateLeft(x2, 15L);
		temp = temp ^ x2;
		x2 = (rotateLeft(x2, 23L)) ^ temp;
		return x2 & 0xFFFFFFFFL;
	}

	/**
	 * Each result bit is the value held by at least two of x, y and z.
	 */
	private static long majority(long x, long y, long z)
	{
		x = x & 0xFFFFFFFFL;
		y = y & 0xFFFFFFFFL;
		z = z & 0xFFFFFFFFL;
		return (x & z) | (x & y) | (y & z);
	}

	private static long xorMasked(long x, long y, long z)
	{
		x = x & 0xFFFFFFFFL;
		y = y & 0xFFFFFFFFL;
		z = z & 0xFFFFFFFFL;
		return (x ^ y ^ z) & 0xFFFFFFFFL;
	}

	/**
	 * Takes y's bit where x has a 1 and z's bit where x has a 0.
	 */
	private static long choose(long x, long y, long z)
	{
		x = x & 0xFFFFFFFFL;
		y = y & 0xFFFFFFFFL;
		z = z & 0xFFFFFFFFL;
		return (((~x) & z) | (x & y)) & 0xFFFFFFFFL;
	}

	/**
	 * 重置函数
	 *
	 * 需要在整个摘要过程开始前调用
	 */
	public final void reset()
	{
		// Also clears the buffer and blockCount; savedState keeps old words, but nothing reads
		// them while blockCount is 0.
		state[0] = 1937774191;
		state[1] = 1226093241;
		state[2] = 388252375;
		state[3] = -628488704;
		state[4] = -1452330820;
		state[5] = 372324522;
		state[6] = -477237683;
		state[7] = -1325724082;
		blockCount = 0;
		System.arraycopy(new byte[64], 0, buffer, 0, 64);
		bufferLength = 0;
		return;
	}

	/**
	 * 数据更新
	 *
	 * 需要reset函数之后使用
	 *
	 * @param data 摘要数据
	 */
	public final void update(byte data[])
	{
		// A null array is ignored; an empty one leaves position equal to bufferLength, below 64,
		// so nothing changes.
		if (data == null)
		{
			return;
		}

		long dest[] = new long[8];
		int inLength = data.length;
		int position = bufferLength + inLength;

		if (position < 64)
		{
			System.arraycopy(data, 0, this.buffer, bufferLength, inLength);
			bufferLength += inLength;
			return;
		}

		// Bytes of whole blocks formable now. With bufferLength 10 and 100 new bytes: position 110
		// gives one block of the 10 buffered plus 54 new bytes, and data[54..99] becomes the new
		// 46-byte tail.
		int intoBlocksLength = (int) (((int) (position / 64)) << 6);
		byte blocksData[] = new byte[intoBlocksLength + 1];
		System.arraycopy(buffer, 0, blocksData, 0, bufferLength);
		System.arraycopy(data, 0, blocksData, bufferLength, intoBlocksLength-bufferLength);
		System.arraycopy(new byte[64], 0, this.buffer, 0, 64);
		// The source offset uses the old bufferLength, so this copy must run before bufferLength
		// is updated.
		System.arraycopy(data, intoBlocksLength-bufferLength, this.buffer, 0, position%64);
		bufferLength = position%64;
		if (blockCount != 0)
		{
			for (int i = 0; i < 8; i++)
			{
				dest[i] = savedState[i];
			}
		}
		else
		{
			for (int i = 0; i < 8; i++)
			{
				dest[i] = this.state[i];
			}
		}

		int offset = 0;
		while (offset < intoBlocksLength)
		{
			long w1[] = new long[68];
			long w2[] = new long[64];

			for (int i = 0; i < 16; i++)
			{
				w1[i] = (((blocksData[offset++] & 0xFFL) << 24)) | (((blocksData[offset++] & 0xFFL) << 16)) | (((blocksData[offset++] & 0xFFL) << 8)) | (blocksData[offset++] & 0xFFL);
			}
			for (int i = 16; i < 68; i++)
			{
				long temp1 = w1[(i - 16)] ^ w1[(i - 9)];
				long temp2 = permuteP1(temp1 ^ (rotateLeft(w1[(i - 3)], 15L)));
				temp1 = temp2 ^ (rotateLeft(w1[(i - 13)], 7L)) ^ w1[(i - 6)];
				w1[i] = temp1 & 0xFFFFFFFFL;
			}

			for (int i = 0; i < 64; i++)
			{
				w2[i] = (w1[i] ^ w1[(i + 4)]) & 0xFFFFFFFFL;
			}

			long a = dest[0];
			long b = dest[1];
			long c = dest[2];
			long d = dest[3];
			long e = dest[4];
			long f = dest[5];
			long g = dest[6];
			long h = dest[7];
			int j = 0;
			while(j < 64)
			{
				if ((j >= 0) && (j <= 15))
				{
					long temp5 = a;
					temp5 = rotateLeft(temp5, 12L);
					// temp1: SS1, temp5: SS2
					long temp1 = a;
					temp1 = rotateLeft(temp1, 12L);
					temp1 += e;
					temp1 += (rotateLeft(this.roundConstantLow, j));
					temp1 = rotateLeft(temp1, 7L);
					temp5 ^= temp1;
					temp5 = temp5 & 0xFFFFFFFFL;
					long temp3 = xorWords(a, b, c);
					temp3 += d;
					temp3 += temp5;
					temp3 += w2[j];

					long temp2 = xorMasked(e, f, g) + h;
					temp2 += temp1;
					temp2 += w1[j];

					d = c;
					c = rotateLeft(b, 9L);
					b = a;
					a = temp3;
					h = g;
					g = rotateLeft(f, 19L);
					f = e;
					e = permuteP0(temp2);
				}
				else if ((j >= 16) && (j <= 63))
				{
					long temp5 = a;
					temp5 = rotateLeft(temp5, 12L);
					// temp1: SS1, temp5: SS2
					long temp1 = temp5;
					temp1 += e;
					temp1 += (rotateLeft(this.roundConstantHigh, j));
					temp1 = rotateLeft(temp1, 7L);
					temp5 ^= temp1;
					temp5 = temp5 & 0xFFFFFFFFL;
					long temp3 = majority(a, b, c);
					temp3 += d;
					temp3 += temp5;
					temp3 += w2[j];

					long temp2 = choose(e, f, g) + h;
					temp2 += temp1;
					temp2 += w1[j];

					d = c;
					h = g;
					c = rotateLeft(b, 9L);
					g = rotateLeft(f, 19L);
					b = a;
					f = e;
					a = temp3;
					e = permuteP0(temp2);
				}
				j++;
			}
			dest[0] = (dest[0] ^ a) & 0xFFFFFFFFL;
			dest[1] = dest[1] ^ b;
			dest[2] = dest[2] ^ c;
			dest[3] = dest[3] ^ d;
			dest[4] = dest[4] ^ e;
			dest[5] = dest[5] ^ f;
			dest[6] = dest[6] ^ g;
			dest[7] = dest[7] ^ h;
			// Once nonzero, later update and finish calls start from savedState instead of state.
			blockCount += 1;
		}

		for (int i = 0; i < 8; i++)
		{
			savedState[i] = dest[i];
		}
		return;
	}

	/**
	 * 结束更新摘要
	 *
	 * 需要在整个摘要更新后调用
	 *
	 * @param digest 摘要输出数组，长度至少为32字节
	 */
	public final void finish(byte[] digest)
	{
		// finish leaves blockCount, buffer and savedState unchanged, so a new message needs reset
		// first.
		byte inputData[] = null;
		int inputLength = 0;

		if ((digest == null) || (digest.length < 32))
		{
			digest = new byte[32];
		}

		// With an empty buffer inputData stays null with length 0, which padAndCompress accepts.
		// After exactly one block this yields 56 padding bytes plus 8 length bytes.
		if (((blockCount == 0) && (bufferLength != 0)) || (bufferLength != 0))
		{
			inputData = buffer;
			inputLength = bufferLength;
		}

		padAndCompress(inputData, inputLength, digest);
		return;
	}
}
