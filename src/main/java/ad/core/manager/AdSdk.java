/*
 * Performs one SNTP exchange over UDP port 123 and keeps its result for later reads. requestTime
 * builds a 48-byte client packet and stamps the local send time with writeTimestamp. It then reads
 * the server's three timestamps back through readTimestamp and readUnsignedInt and validates the
 * header with checkPacket. Only after that does it write the three public fields that the getters
 * return. A failed or rejected exchange leaves those fields unchanged.
 */
package ad.core.manager;

import android.os.SystemClock;

import com.xiaomi.onetrack.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class AdSdk {
    /**
     * Estimated server-minus-local offset in milliseconds from the last successful sync; a
     * positive value means the local wall clock is behind.
     */
    public long clockOffset;
    /**
     * SystemClock.elapsedRealtime() at the moment the reply arrived, so callers can advance
     * ntpTime by the ticks that have passed since.
     */
    public long elapsedAtSync;
    /**
     * Corrected Unix-millisecond time matching elapsedAtSync; it stays zero until a sync succeeds.
     */
    public long ntpTime;

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getElapsedAtSync() {
        return this.elapsedAtSync;
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    /**
     * Sends an SNTP request to the given host and, on success, stores the clock offset,
     * the corrected time and the elapsed-realtime tick of the response.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            // The timeout is in milliseconds; if receive blocks longer, the resulting exception is
            // caught below and the method returns false.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 27;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The send time goes into the transmit field at offset 40, which the server echoes
            // back as the originate timestamp read at offset 24.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, 48));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - requestTicks;
            // The local receive time is derived from monotonic ticks rather than a second
            // wall-clock read, so a clock jump during the exchange cannot skew it.
            long responseTime = requestTime + elapsed;
            byte leap = (byte) (buffer[0] >> 6 & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            checkPacket(leap, mode, stratum, transmitTime);
            // Round trip minus the server's holding time: 120 ms elapsed with receive 1000 and
            // transmit 1005 gives 115 ms.
            long roundTripTime = elapsed - (transmitTime - receiveTime);
            // Averages the two one-way differences: originate 1000, receive 1600, transmit 1605
            // and response 1120 give (600 + 485) / 2 = 542 ms.
            long offset = (receiveTime - originateTime + (transmitTime - responseTime)) / 2L;
            Logger2.log(SdkConfig.TAG,
                    Base64DecryptUtils.decrypt(new byte[0], 14) + address.toString()
                    + HexDecryptUtils.decrypt(new byte[0], 0) + roundTripTime);
            Logger2.log(SdkConfig.TAG,
                    Base64DecryptUtils.decrypt(new byte[0], 21) + roundTripTime
                    + HexDecryptUtils.decrypt(new byte[0], 224) + offset
                    + Base64DecryptUtils.decrypt(new byte[0], 96));
            // These fields are reached only after checkPacket has passed, so callers never see
            // values from a rejected reply.
            this.clockOffset = offset;
            this.ntpTime = responseTime + offset;
            this.elapsedAtSync = responseTicks;
            return true;
        } catch (Exception e) {
            Logger2.log(SdkConfig.TAG,
                    HexDecryptUtils.decrypt(new byte[0], 139) + host + Base64DecryptUtils.decrypt(new byte[0], 100)
                    + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Writes an 8-byte big-endian NTP timestamp: 32-bit seconds since 1900, then a 32-bit binary
     * fraction. A zero time is written as all zeros, meaning unset.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMillis) {
        if (timeMillis == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = 0 + (timeMillis / 1000);
        // seconds between 1900-01-01 (NTP epoch) and 1970-01-01
        long ntpSeconds = seconds + 2208988800L;
        int i2 = offset + 1;
        buffer[offset] = (byte) (ntpSeconds >> 24);
        int i3 = i2 + 1;
        buffer[i2] = (byte) (ntpSeconds >> 16);
        int i4 = i3 + 1;
        buffer[i3] = (byte) (ntpSeconds >> 8);
        int i5 = i4 + 1;
        buffer[i4] = (byte) (ntpSeconds >> 0);
        // The fraction is millis scaled to 2^32: 500 ms gives 2147483648, so the bytes are 0x80,
        // 0x00 and 0x00.
        long millis = timeMillis - (seconds * 1000);
        int i6 = i5 + 1;
        buffer[i5] = (byte) ((((millis * 4294967296L) / 1000) >> 24) & 255);
        int i7 = i6 + 1;
        buffer[i6] = (byte) ((((millis * 4294967296L) / 1000) >> 16) & 255);
        buffer[i7] = (byte) ((((millis * 4294967296L) / 1000) >> 8) & 255);
        // lowest fraction byte is filled with random noise
        buffer[i7 + 1] = (byte) (Math.random() * 255.0);
    }

    /**
     * Inverse of writeTimestamp. All-zero bytes map to 0, which checkPacket treats as a missing
     * transmit time, and a fraction of 0x80000000 maps back to 500 ms.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0L;
        }
        return (seconds - 2208988800L) * 1000 + (fraction * 1000) / 4294967296L;
    }

    /**
     * Each signed byte is mapped from -128..-1 to 128..255 before assembly; widening the top byte
     * to long keeps results of 2^31 and above positive.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int i2 = buffer[offset];
        if ((i2 & 128) == 128) {
            i2 = (i2 & Byte.MAX_VALUE) + 128;
        }
        long j = ((long) i2) << 24;
        int i3 = buffer[offset + 1];
        if ((i3 & 128) == 128) {
            i3 = (i3 & Byte.MAX_VALUE) + 128;
        }
        int i4 = buffer[offset + 2];
        if ((i4 & 128) == 128) {
            i4 = (i4 & Byte.MAX_VALUE) + 128;
        }
        int i5 = buffer[offset + 3];
        if ((i5 & 128) == 128) {
            i5 = (i5 & Byte.MAX_VALUE) + 128;
        }
        return j + (i3 << 16) + (i4 << 8) + i5;
    }

    /**
     * Rejects leap indicator 3 (server unsynchronized), modes other than server (4) or broadcast
     * (5), strata outside 1..15, and a zero transmit time; the exception is caught in requestTime.
     */
    public static void checkPacket(byte leap, byte mode, int stratum, long transmitTime) throws SntpException {
        if (leap == 3) {
            throw new SntpException(HexDecryptUtils.decrypt(new byte[0], 81));
        }
        if (mode != 4 && mode != 5) {
            throw new SntpException(HexDecryptUtils.decrypt(new byte[0], 46) + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new SntpException(Base64DecryptUtils.decrypt(new byte[0], 75) + stratum);
        }
        if (transmitTime == 0) {
            throw new SntpException(HexDecryptUtils.decrypt(new byte[0], 43));
        }
    }

    public static class SntpException extends Exception {
        public SntpException(String str) {
            super(str);
        }
    }
}
