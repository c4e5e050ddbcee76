package app.charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

public class Utf8DecoderTest {

    @Test
    public void decodesASequenceSplitAcrossBuffers() {
        byte[] bytes = "a€😀".getBytes(StandardCharsets.UTF_8);
        Utf8Decoder decoder = new Utf8Decoder();
        // slices: their arrays start before their first position
        CharBuffer out = CharBuffer.allocate(9).position(1).slice();
        ByteBuffer in = ByteBuffer.allocate(bytes.length + 1).position(1).slice();
        // the first buffer ends inside the euro sign: the decoder keeps its lead bytes for later
        in.put(bytes, 0, 3).flip();
        assertEquals(CoderResult.UNDERFLOW, decoder.decode(in, out, false));
        assertEquals(1, in.position());
        in.compact().put(bytes, 3, bytes.length - 3).flip();
        assertEquals(CoderResult.UNDERFLOW, decoder.decode(in, out, true));
        out.flip();
        assertEquals("a€😀", out.toString());
    }

    @Test
    public void reportsTheMalformedLengthItComputes() {
        // an overlong two-byte lead skips one byte; a three-byte sequence with a bad third byte two
        assertMalformed(new byte[]{(byte) 0xC0, (byte) 0x80}, 1);
        assertMalformed(new byte[]{(byte) 0xE2, (byte) 0x82, 0x41}, 2);
        // a five-byte lead followed by two continuations and an ASCII byte
        assertMalformed(new byte[]{(byte) 0xF8, (byte) 0x88, (byte) 0x80, 0x41, 0x41}, 3);
    }

    private static void assertMalformed(byte[] bytes, int length) {
        ByteBuffer in = ByteBuffer.allocate(bytes.length + 1).position(1).slice().put(bytes).flip();
        CoderResult result = new Utf8Decoder().decode(in, CharBuffer.allocate(9).position(1).slice(), true);
        assertTrue(result.isMalformed());
        assertEquals(length, result.length());
        assertEquals(0, in.position());
    }
}
