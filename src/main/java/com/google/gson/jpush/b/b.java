/*
 * Builds a small decoded string table when the class loads, and overrides method a to adjust a
 * reader's cached peek state in place. The static block XORs each character of every entry with a
 * key that cycles every five positions, then interns the result. Method a uses the table only to
 * build its error message.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    private static final String[] strings;

    b() {
    }

    static {
        String[] decoded = new String[4];
        String[] encoded = {"", "", "", ""};

        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;

            // XOR every character with a repeating five-value key
            do {
                int key;
                // The key depends only on position mod 5, so position 7 uses the key of case 2 and
                // position 10 uses the key of case 0.
                switch (pos % 5) {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                ++pos;
            } while (pos < chars.length);

            decoded[index] = (new String(chars)).intern();
        }

        strings = decoded;
    }

    @Override
    public final void a(a reader) {
        // For an h reader the work goes entirely to its o method, and field i is not touched here.
        if(reader instanceof h) {
            ((h)reader).o();
        } else {
            int peeked = reader.i;
            // Zero in field i means nothing is cached yet, so access$5800 computes the value used
            // below.
            if(peeked == 0) {
                peeked = a.access$5800(reader);
            }

            // Only 13, 12 and 14 are accepted; they are replaced by 9, 8 and 10. For example, a
            // cached 13 leaves i at 9 for the next read.
            if(peeked == 13) {
                reader.i = 9;
            } else if(peeked == 12) {
                reader.i = 8;
            } else {
                if(peeked != 14) {
                    // Any other value throws IllegalStateException, with a message joining table
                    // entries to the results of f, access$5900, u and q on the reader.
                    throw new IllegalStateException(strings[1] + reader.f() + strings[0] + a.access$5900(reader) + strings[2] + reader.u() + strings[3] + reader.q());
                }

                reader.i = 10;
            }
        }

    }
}
