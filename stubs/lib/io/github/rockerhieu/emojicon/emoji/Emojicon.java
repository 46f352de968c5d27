// Stand-in for the emojicon library (io.github.rockerhieu.emojicon.emoji.Emojicon), not the real
// library. One emoji, kept as the text it inserts.
package io.github.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
