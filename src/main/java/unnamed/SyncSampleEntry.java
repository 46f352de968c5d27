/*
 * Reads and writes a one-byte sample group entry, splitting it into a two-bit reserved field and a
 * six-bit nalUnitType. Equality, hashing and toString all use exactly these two fields.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SyncSampleEntry extends SampleGroupEntry {


    int reserved;
    int nalUnitType;

    @Override
    public void parse(ByteBuffer content) {
        // upper two bits are reserved, lower six bits hold the NAL unit type
        int nalUnitTypeByte = BufferReader.readUInt8(content);
        // For byte 0x45 (binary 01000101), reserved becomes 1 and nalUnitType becomes 5.
        int reserved = (nalUnitTypeByte & 0xC0) >> 6;
        int nalUnitType = nalUnitTypeByte & 0x3F;
        this.reserved = reserved;
        this.nalUnitType = nalUnitType;
    }

    @Override
    public ByteBuffer serialize() {
        ByteBuffer b1 = ByteBuffer.allocate(1);
        // The sum equals the parsed byte only while reserved stays within 0 to 3 and nalUnitType
        // within 0 to 63, e.g. 1 << 6 plus 5 gives 0x45.
        BufferWriter.writeUInt8(b1, (reserved << 6) + nalUnitType);
        ((Buffer) b1).rewind();
        // The write left the position at the end, so the rewind lets the caller read the byte from
        // index 0.
        return b1;
    }

    @Override
    public String getType() {
        return "sync";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SyncSampleEntry that = (SyncSampleEntry) o;

        if (nalUnitType != that.nalUnitType) {
            return false;
        }
        if (reserved != that.reserved) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For reserved 1 and nalUnitType 5, the hash is 31 times 1 plus 5, which is 36.
        int result = reserved;
        result = 31 * result + nalUnitType;
        return result;
    }

    @Override
    public String toString() {
        return "SyncSampleEntry{" +
                "reserved=" + reserved +
                ", nalUnitType=" + nalUnitType +
                '}';
    }
}
