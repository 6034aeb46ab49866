// The project's stand-in for its backend server (used by tests and local runs); it is NOT the real server.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Small PNG images drawn in code: picture placeholders and captcha digits drawn as blocks.
 */
final class Png {

    /** Segments a..g of a seven-segment digit, one bit each (a = bit 0). */
    private static final int[] DIGIT_SEGMENTS = {
            0b0111111, 0b0000110, 0b1011011, 0b1001111, 0b1100110,
            0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111
    };
    private static final int DIGIT_W = 30, DIGIT_H = 54, STROKE = 6, GAP = 12, MARGIN = 12;

    private Png() {
    }

    /** A filled picture with a lighter band across its middle third, so pictures tell apart. */
    static byte[] picture(int width, int height, int color, int band) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, color);
        fill(pixels, width, 0, height / 3, width, height / 3, band);
        return encode(width, height, pixels);
    }

    /** The digits of code drawn as seven-segment blocks, dark on light. */
    static byte[] digits(String code) {
        int width = 2 * MARGIN + code.length() * DIGIT_W + Math.max(0, code.length() - 1) * GAP;
        int height = 2 * MARGIN + DIGIT_H;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xF4F6FA);
        for (int i = 0; i < code.length(); i++) {
            int segments = DIGIT_SEGMENTS[code.charAt(i) - '0'];
            int x = MARGIN + i * (DIGIT_W + GAP), y = MARGIN, half = DIGIT_H / 2;
            int[][] rects = {
                    {x, y, DIGIT_W, STROKE},                               // a top
                    {x + DIGIT_W - STROKE, y, STROKE, half},               // b top right
                    {x + DIGIT_W - STROKE, y + half, STROKE, half},        // c bottom right
                    {x, y + DIGIT_H - STROKE, DIGIT_W, STROKE},            // d bottom
                    {x, y + half, STROKE, half},                           // e bottom left
                    {x, y, STROKE, half},                                  // f top left
                    {x, y + (DIGIT_H - STROKE) / 2, DIGIT_W, STROKE}       // g middle
            };
            for (int s = 0; s < 7; s++) {
                if ((segments & (1 << s)) != 0) {
                    fill(pixels, width, rects[s][0], rects[s][1], rects[s][2], rects[s][3], 0x1F3A93);
                }
            }
        }
        return encode(width, height, pixels);
    }

    private static void fill(int[] pixels, int width, int x, int y, int w, int h, int color) {
        for (int row = y; row < y + h; row++) {
            Arrays.fill(pixels, row * width + x, row * width + x + w, color);
        }
    }

    /** 8-bit RGB PNG of 0xRRGGBB pixels, row by row. */
    static byte[] encode(int width, int height, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int p = pixels[y * width + x];
                        row[1 + x * 3] = (byte) (p >> 16);
                        row[2 + x * 3] = (byte) (p >> 8);
                        row[3 + x * 3] = (byte) p;
                    }
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
