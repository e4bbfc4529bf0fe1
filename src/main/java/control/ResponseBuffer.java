/*
 * Collects response bytes in a growing array and returns a copy trimmed to the bytes appended.
 */
package control;

import java.util.Arrays;

/**
 * 可增长的响应字节缓冲
 */
public class ResponseBuffer {
    private byte[] buffer;
    private int length;

    public ResponseBuffer(int capacity) {
        buffer = new byte[Math.max(capacity, 16)];
    }

    public void append(byte[] data, int offset, int count) {
        if (length + count > buffer.length) {
            // Grows to double the size or just enough, whichever is larger; e.g. 16 bytes holding
            // 10 plus 20 more grows to 32.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + count));
        }
        System.arraycopy(data, offset, buffer, length, count);
        length += count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
