/*
 * Decodes UTF-8 bytes into UTF-16 chars by reading and writing the buffers' backing arrays
 * directly. decodeLoop copies a leading ASCII run, then decodes one sequence at a time, splitting
 * four-byte forms into surrogate pairs. When input or output runs short it stops on the sequence's
 * lead, and overflowOrUnderflow writes the positions back and picks the result. A bad sequence
 * goes to malformedResult, which rereads it from its start to size the error and leaves both
 * positions there. Indices are array indices, position plus arrayOffset, converted back only when
 * positions are written.
 */
package app.charset;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class Utf8Decoder extends CharsetDecoder {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Works out how many bytes of the sequence starting at {@code inputIndex} are malformed
     * and restores both buffer positions before returning.
     */
    public static CoderResult malformedResult(final ByteBuffer byteBuffer, final int inputIndex, final CharBuffer charBuffer, final int outputIndex, final int sequenceLength) {
        ((Buffer) byteBuffer).position(inputIndex - byteBuffer.arrayOffset());
        // Default for three- and four-byte forms whose first checks pass: the lead and one good
        // continuation byte are reported together.
        int malformedLength = 2;
        CoderResult result;
        // Breaking out of resolved keeps the result already set; breaking out of badContinuation
        // reaches malformedForLength with the count reached so far.
        resolved: {
            badContinuation: {
                if (sequenceLength == 1) {
                    final byte lead = byteBuffer.get();
                    // lead >> 2 == -2 matches 0xF8 to 0xFB and lead >> 1 == -2 matches 0xFC and
                    // 0xFD; such leads are never decoded.
                    if (lead >> 2 == -2) {
                        // five-byte lead: count the continuation bytes that follow it
                        if (byteBuffer.remaining() >= 4) {
                            // For F8 80 41, 80 passes and the count becomes 2, then 41 fails and 2
                            // bytes are reported.
                            for (malformedLength = 1; malformedLength < 5; malformedLength++) {
                                if ((byteBuffer.get() & 0xC0) != 0x80) {
                                    break badContinuation;
                                }
                            }
                            result = CoderResult.malformedForLength(5);
                            break resolved;
                        }
                        // Too few bytes to size the run, so UNDERFLOW asks for more input with
                        // both positions left on the lead.
                        result = CoderResult.UNDERFLOW;
                        break resolved;
                    }
                    if (lead >> 1 == -2) {
                        // six-byte lead: count the continuation bytes that follow it
                        if (byteBuffer.remaining() >= 5) {
                            for (malformedLength = 1; malformedLength < 6; malformedLength++) {
                                if ((byteBuffer.get() & 0xC0) != 0x80) {
                                    break badContinuation;
                                }
                            }
                            result = CoderResult.malformedForLength(6);
                            break resolved;
                        }
                        result = CoderResult.UNDERFLOW;
                        break resolved;
                    }
                    // Any other lead reaching here, a stray 0x80 to 0xBF or 0xFE or 0xFF, is a
                    // one-byte error.
                    malformedLength = 1;
                } else if (sequenceLength == 2) {
                    // A two-byte form fails on a 0xC0 or 0xC1 lead or a bad second byte; only the
                    // lead is reported.
                    malformedLength = 1;
                } else if (sequenceLength == 3) {
                    final byte first = byteBuffer.get();
                    final byte second = byteBuffer.get();
                    if (first == -32 && (second & 0xE0) == 0x80 || (second & 0xC0) != 0x80) {
                        malformedLength = 1;
                    }
                } else {
                    if (sequenceLength != 4) {
                        throw new IllegalStateException();
                    }
                    final int first = byteBuffer.get() & 0xFF;
                    final int second = byteBuffer.get() & 0xFF;
                    // Read as 0 to 255: leads above 0xF4, 0xF0 with a second byte outside 0x90 to
                    // 0xBF, and 0xF4 with one outside 0x80 to 0x8F are one-byte errors.
                    if (first > 244 || first == 240 && (second < 144 || second > 191) || first == 244 && (second & 0xF0) != 0x80
                            || (second & 0xC0) != 0x80) {
                        malformedLength = 1;
                    } else if ((byteBuffer.get() & 0xC0) == 0x80) {
                        // Three good bytes mean the fourth was bad, so those three are reported; a
                        // bad third byte leaves the default 2.
                        result = CoderResult.malformedForLength(3);
                        break resolved;
                    }
                }
            }
            result = CoderResult.malformedForLength(malformedLength);
        }
        ((Buffer) byteBuffer).position(inputIndex - byteBuffer.arrayOffset());
        ((Buffer) charBuffer).position(outputIndex - charBuffer.arrayOffset());
        return result;
    }

    public Utf8Decoder() {
        super(CHARSET, 1.0F, 1.0F);
    }

    /**
     * Stores the positions and reports overflow when the input still holds the bytes
     * that were needed, underflow otherwise.
     */
    public static CoderResult overflowOrUnderflow(final Buffer inputBuffer, final int inputIndex, final int inputLimit, final Buffer outputBuffer, final int outputIndex, final int needed) {
        inputBuffer.position(inputIndex - inputBuffer.arrayOffset());
        outputBuffer.position(outputIndex - outputBuffer.arrayOffset());
        // needed is the length of the sequence that stopped decoding, 0 when input ran out; if its
        // bytes are all present, output space was short, otherwise, as with 0xE2 followed by one
        // byte, input ends mid-sequence and UNDERFLOW lets the caller refill.
        if (needed != 0 && inputLimit - inputIndex >= needed) {
            return CoderResult.OVERFLOW;
        }
        return CoderResult.UNDERFLOW;
    }

    @Override
    public CoderResult decodeLoop(final ByteBuffer byteBuffer, final CharBuffer charBuffer) {
        final byte[] array = byteBuffer.array();
        int inputIndex = byteBuffer.position() + byteBuffer.arrayOffset();
        final int inputLimit = byteBuffer.arrayOffset() + byteBuffer.limit();
        final char[] array2 = charBuffer.array();
        int outputIndex = charBuffer.position() + charBuffer.arrayOffset();
        final int outputLimit = charBuffer.limit() + charBuffer.arrayOffset();
        // With 10 input bytes and 4 free chars, asciiLimit is outputIndex + 4, so testing only
        // outputIndex bounds both arrays.
        final int asciiLimit = Math.min(inputLimit - inputIndex, outputLimit - outputIndex) + outputIndex;
        // fast path for a leading run of ASCII bytes
        for (; outputIndex < asciiLimit && array[inputIndex] >= 0; outputIndex++, inputIndex++) {
            array2[outputIndex] = (char) array[inputIndex];
        }
        int needed;
        while (true) {
            if (inputIndex >= inputLimit) {
                needed = 0;
                break;
            }
            final byte lead = array[inputIndex];
            if (lead < 0) {
                // By sign extension, these three shifts match leads 0xC0 to 0xDF, 0xE0 to 0xEF and
                // 0xF0 to 0xF7.
                if (lead >> 5 == -2) {
                    if (inputLimit - inputIndex < 2 || outputIndex >= outputLimit) {
                        needed = 2;
                        break;
                    }
                    final byte second = array[inputIndex + 1];
                    // 0xC0 and 0xC1 could only encode values below 0x80, so they are rejected as
                    // overlong.
                    if ((lead & 0x1E) == 0 || (second & 0xC0) != 0x80) {
                        return malformedResult(byteBuffer, inputIndex, charBuffer, outputIndex, 2);
                    }
                    // Both bytes are negative, so their sign bits cancel in the XOR and 0xF80
                    // clears the marker bits: C3 A9 gives 0xF69 ^ 0xF80 = 0xE9.
                    array2[outputIndex++] = (char) (lead << 6 ^ second ^ 0xF80);
                    inputIndex += 2;
                } else if (lead >> 4 == -2) {
                    if (inputLimit - inputIndex < 3 || outputIndex >= outputLimit) {
                        needed = 3;
                        break;
                    }
                    final byte second = array[inputIndex + 1];
                    final byte third = array[inputIndex + 2];
                    // 0xE0 with a second byte of 0x80 to 0x9F would encode a value below 0x800, so
                    // it is overlong.
                    if (lead == -32 && (second & 0xE0) == 0x80 || (second & 0xC0) != 0x80 || (third & 0xC0) != 0x80) {
                        return malformedResult(byteBuffer, inputIndex, charBuffer, outputIndex, 3);
                    }
                    // E2 82 AC: the XORs give 0xFFFE20AC and the char cast keeps 0x20AC.
                    array2[outputIndex++] = (char) (lead << 12 ^ second << 6 ^ third ^ 0x1F80);
                    inputIndex += 3;
                } else if (lead >> 3 == -2) {
                    if (inputLimit - inputIndex >= 4 && outputLimit - outputIndex >= 2) {
                        final byte second = array[inputIndex + 1];
                        final byte third = array[inputIndex + 2];
                        final byte fourth = array[inputIndex + 3];
                        final int codePoint = (lead & 0x7) << 18 | (second & 0x3F) << 12 | (third & 0x3F) << 6 | fourth & 0x3F;
                        final boolean invalid = (second & 0xC0) != 0x80 || (third & 0xC0) != 0x80 || (fourth & 0xC0) != 0x80;
                        if (!invalid && codePoint >= Character.MIN_SUPPLEMENTARY_CODE_POINT && codePoint <= Character.MAX_CODE_POINT) {
                            // split into a surrogate pair
                            final int offset = codePoint - Character.MIN_SUPPLEMENTARY_CODE_POINT;
                            // F0 9F 98 80 gives 0x1F600, whose offset 0xF600 splits into 0xD83D
                            // and 0xDE00.
                            array2[outputIndex++] = (char) (offset >> 10 & 0x3FF | 0xD800);
                            array2[outputIndex++] = (char) (offset & 0x3FF | 0xDC00);
                            inputIndex += 4;
                            continue;
                        }
                        return malformedResult(byteBuffer, inputIndex, charBuffer, outputIndex, 4);
                    }
                    needed = 4;
                    break;
                } else {
                    return malformedResult(byteBuffer, inputIndex, charBuffer, outputIndex, 1);
                }
                continue;
            }
            if (outputIndex >= outputLimit) {
                needed = 1;
                break;
            }
            array2[outputIndex] = (char) lead;
            inputIndex++;
            outputIndex++;
        }
        return overflowOrUnderflow(byteBuffer, inputIndex, inputLimit, charBuffer, outputIndex, needed);
    }
}
