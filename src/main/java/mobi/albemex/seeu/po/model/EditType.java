/*
 * Maps the three magic kinds to the int codes 1, 2 and 3 and back again.
 */
package mobi.albemex.seeu.po.model;

public enum EditType {
    MagicPaint,
    MagicText,
    MagicFilter;

    // 魔法画笔类型
    public static final int TYPE_PAINT = 1;
    // 文字
    public static final int TYPE_TEXT = 2;
    // 魔法滤镜
    public static final int TYPE_FILTER = 3;

    /**
     * getType(2) gives MagicText. Unknown codes such as 0 or 4 fall to default and return null, so
     * callers must check the result.
     */
    public static EditType getType(int type) {
        EditType editType = null;
        switch (type) {
            case TYPE_PAINT:
                editType = MagicPaint;
                break;
            case TYPE_TEXT:
                editType = MagicText;
                break;
            case TYPE_FILTER:
                editType = MagicFilter;
                break;
            default:
                break;
        }

        return editType;
    }

    public static int getTypeInt(EditType type) {
        int t = -1;
        // Switching on a null type throws NullPointerException. The -1 result stays only for a
        // constant not listed in this switch.
        switch (type) {
            case MagicPaint:
                t = TYPE_PAINT;
                break;
            case MagicText:
                t = TYPE_TEXT;
                break;
            case MagicFilter:
                t = TYPE_FILTER;
                break;
            default:
                break;
        }

        return t;

    }
}
