/*
 * Converts between byte arrays and standard Base64 text that uses the '+' and '/' alphabet and '='
 * padding. A static block fills two lookup tables once: encodeTable maps a 6-bit value to its
 * character, and decodeTable maps an ASCII character back to its value or -1. encode packs each
 * group of 3 bytes into 4 characters and pads the tail. decode strips whitespace, checks every
 * character and the padding, and returns null on malformed input.
 */
package com.veltefen.sdk.utils;

public final class Base64
{
	private static final char[] encodeTable;
	private final static byte[] decodeTable;
	static
	{
		// 128 entries cover ASCII only. Every slot starts at -1, so any character not set below
		// reads as invalid in isBase64Char.
		decodeTable = new byte[128];
		for (int i = 0; i < decodeTable.length; ++i)
			decodeTable[i] = -1;
		for (int i = 'Z'; i >= 'A'; --i)
			decodeTable[i] = (byte) (i - 'A');
		for (int i = 'z'; i >= 'a'; --i)
			decodeTable[i] = (byte) (i - 'a' + 26);
		for (int i = '9'; i >= '0'; --i)
			decodeTable[i] = (byte) (i - '0' + 52);
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		encodeTable = new char[64];
		for (int i = 0; i <= 25; ++i)
			encodeTable[i] = (char) ('A' + i);
		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);
		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isBase64Char(char c)
	{
		// The c < 0x80 test runs first, so decodeTable is never indexed past its 128 slots. '='
		// keeps its -1 entry, so padding fails this check.
		return ((c < 0x80) && (decodeTable[c] != -1));
	}

	public static String encode(byte[] data)
	{
		if (data == null)
			return null;
		// These are the bits left after whole 3-byte groups, so the value is 0, 8 or 16. For 5
		// bytes, 40 % 24 = 16, so the array holds (1 + 1) * 4 = 8 chars.
		int lastBitLen = (data.length << 3) % 24;
		char chars[] = new char[(data.length / 3 + ((lastBitLen != 0) ? 1 : 0)) << 2];

		int i = 0;

		int j = 0;
		for (int k = 0; k < data.length / 3; ++k)
		{
			byte byte1 = data[(i++)];
			byte byte2 = data[(i++)];
			byte byte3 = data[(i++)];

			// Java shifts bytes as signed ints, so a negative byte brings copies of its sign bit
			// in from the left, and the XOR clears them. For 0xFF, >> 2 gives 0xFF, and ^ 0xC0
			// leaves 0x3F = 63, a valid table index.
			byte highSix = (byte) (byte1 >> 2);

			if ((byte1 & 0x80) != 0)
			{
				highSix = (byte) (highSix ^ 0xC0);
			}

			byte lowThree = (byte) (byte1 & 0x3);

			// This is the same sign correction as above: clearing the four copied bits keeps
			// highTwo in 0..15. highFour below has six bits cleared and stays in 0..3.
			byte highTwo = (byte) (byte2 >> 4);
			if ((byte2 & 0x80) != 0)
				highTwo = (byte) (highTwo ^ 0xF0);
			byte lowFour = (byte) (byte2 & 0xF);

			byte highFour = (byte) (byte3 >> 6);
			if ((byte3 & 0x80) != 0)
				highFour = (byte) (highFour ^ 0xFC);

			byte lowSix = (byte) (byte3 & 0x3F);

			chars[(j++)] = encodeTable[highSix];
			// Each middle index joins the tail of one byte with the head of the next: two bits of
			// byte1 above four bits of byte2, then four bits of byte2 above two bits of byte3.
			chars[(j++)] = encodeTable[(highTwo | lowThree << 4)];
			chars[(j++)] = encodeTable[(highFour | lowFour << 2)];
			chars[(j++)] = encodeTable[lowSix];
		}

		// One leftover byte gives two characters plus '=='. For the single byte 77, highSix = 19
		// gives 'T' and lowThree 1 << 4 = 16 gives 'Q', so the result is "TQ==".
		if (lastBitLen == 8)
		{
			byte byte1 = data[(i++)];

			byte highSix = (byte) (byte1 >> 2);
			if ((byte1 & 0x80) != 0)
				highSix = (byte) (highSix ^ 192);

			byte lowThree = (byte) (byte1 & 0x3);

			chars[(j++)] = encodeTable[highSix];
			chars[(j++)] = encodeTable[(lowThree << 4)];
			chars[(j++)] = '=';
			chars[(j++)] = '=';
		} else if (lastBitLen == 16)
		{
			byte byte1 = data[(i++)];
			byte byte2 = data[(i++)];

			byte highSix = (byte) (byte1 >> 2);
			if ((byte1 & 0x80) != 0)
				highSix = (byte) (highSix ^ 0xC0);

			byte lowThree = (byte) (byte1 & 0x3);

			byte highTwo = (byte) (byte2 >> 4);
			if ((byte2 & 0x80) != 0)
				highTwo = (byte) (highTwo ^ 0xF0);

			byte lowFour = (byte) (byte2 & 0xF);
			chars[(j++)] = encodeTable[highSix];
			chars[(j++)] = encodeTable[(highTwo | lowThree << 4)];
			chars[(j++)] = encodeTable[(lowFour << 2)];
			chars[(j++)] = '=';
		}

		return new String(chars);
	}

	public static byte[] decode(String data)
	{
		if (data == null)
			return null;
		int tempLen = data.length();

		// Whitespace (space, CR, LF, tab) is squeezed out by copying kept characters to the front
		// of the same array. tempLen ends as the count of kept characters, and the slots after it
		// are ignored.
		char chars[] = data.toCharArray();
		if (chars != null)
		{
			tempLen = 0;
			for (char ch : chars)
			{
				boolean isWhiteSpace = ((ch == ' ') || (ch == '\r') || (ch == '\n') || (ch == '\t'));
				if (!isWhiteSpace)
				{
					chars[(tempLen++)] = ch;
				}
			}
		}

		// Only whole quartets are accepted, so a missing or extra character returns null. Input
		// that is empty or all whitespace returns an empty array.
		if (tempLen % 4 != 0)
		{
			return null;
		}

		int dataLen = tempLen / 4;
		if (dataLen == 0)
			return new byte[0];
		byte[] discreteData = new byte[dataLen * 3];

		int resultLen = 0;

		int tempIndex = 0;
		// Every quartet except the last is decoded here, with no padding allowed. An '=' inside
		// the data fails isBase64Char and returns null.
		for (int i = 0; i < dataLen - 1; ++i)
		{
			char b1 = chars[(tempIndex++)];
			if (!isBase64Char(b1))
				return null;
			char b2 = chars[(tempIndex++)];
			if (!isBase64Char(b2))
				return null;
			char b3 = chars[(tempIndex++)];
			if (!isBase64Char(b3))
				return null;
			char b4 = chars[(tempIndex++)];
			if (!isBase64Char(b4))
				return null;

			byte highSixFromB1 = decodeTable[b1];
			byte lowTwoFromB1 = decodeTable[b2];
			byte highFourFromB2 = decodeTable[b3];
			byte lowSixFromB2 = decodeTable[b4];
			discreteData[(resultLen++)] = (byte) (highSixFromB1 << 2 | lowTwoFromB1 >> 4);
			// >> binds tighter than &, so this is (highFourFromB2 >> 2) & 0xF, the top four bits
			// of the third value.
			discreteData[(resultLen++)] = (byte) ((lowTwoFromB1 & 0xF) << 4 | highFourFromB2 >> 2 & 0xF);
			discreteData[(resultLen++)] = (byte) (highFourFromB2 << 6 | lowSixFromB2);
		}

		// the last quartet may carry padding
		char b1 = chars[(tempIndex++)];
		if (!isBase64Char(b1))
			return null;
		char b2 = chars[(tempIndex++)];
		if (!isBase64Char(b2))
			return null;
		byte highSixFromB1 = decodeTable[b1];
		byte lowTwoFromB1 = decodeTable[b2];
		char b3 = chars[(tempIndex++)];
		char b4 = chars[(tempIndex++)];
		// The last quartet has three valid forms: no padding gives 3 bytes, '==' gives 1 byte and
		// a single '=' gives 2 bytes. Any other mix, such as '=' followed by a letter, returns
		// null.
		if (isBase64Char(b3) && isBase64Char(b4))
		{
			byte highFourFromB2 = decodeTable[b3];
			byte lowSixFromB2 = decodeTable[b4];
			discreteData[(resultLen++)] = (byte) (highSixFromB1 << 2 | lowTwoFromB1 >> 4);
			discreteData[(resultLen++)] = (byte) ((lowTwoFromB1 & 0xF) << 4 | highFourFromB2 >> 2 & 0xF);
			discreteData[(resultLen++)] = (byte) (lowSixFromB2 | highFourFromB2 << 6);
			return discreteData;
		}
		if ((isPadding(b3)) && (isPadding(b4)))
		{
			// With '==', the low four bits of the second character carry no data and must be zero.
			// So "TQ==" decodes to the byte 77, but "TR==" (second value 17) returns null.
			if ((lowTwoFromB1 & 0xF) != 0)
			{
				return null;
			}
			// discreteData was sized for full quartets, so the earlier bytes are copied into an
			// exact-size array. resultLen already equals (dataLen - 1) * 3, so it points at the
			// new tail slot.
			byte[] lastData = new byte[(dataLen - 1) * 3 + 1];
			System.arraycopy(discreteData, 0, lastData, 0, (dataLen - 1) * 3);
			lastData[(resultLen++)] = (byte) (highSixFromB1 << 2 | lowTwoFromB1 >> 4);
			return lastData;
		}
		if (isBase64Char(b3) && (isPadding(b4)))
		{
			byte highFourFromB2 = decodeTable[b3];
			// With a single '=', only the low two bits of the third value are unused, and they
			// must be zero.
			if ((highFourFromB2 & 0x3) != 0)
			{
				return null;
			}
			byte[] lastData = new byte[(dataLen - 1) * 3 + 2];
			System.arraycopy(discreteData, 0, lastData, 0, (dataLen - 1) * 3);
			lastData[(resultLen++)] = (byte) (highSixFromB1 << 2 | lowTwoFromB1 >> 4);
			lastData[(resultLen++)] = (byte) ((lowTwoFromB1 & 0xF) << 4 | highFourFromB2 >> 2 & 0xF);
			return lastData;
		}
		return null;
	}

	private static boolean isPadding(char chars)
	{
		return chars == '=';
	}
}
