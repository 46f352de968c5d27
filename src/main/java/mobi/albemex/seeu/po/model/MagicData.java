/*
 * Serializable description of one magic resource: its name, its ids, a type code, a brush color
 * and two UI flags.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class MagicData implements Serializable {

    /**
     * Fixed here so serialized instances stay readable while the fields keep a compatible form.
     */
    private static final long serialVersionUID = -5211732824753913470L;
    public static final String FILTER_ORIGINAL = "original";

    public String effectName;
    // 魔法ID
    public String effectId;
    // 效果source资源ID
    public String effectSourceId;
    // 魔法类型 画笔 贴纸 滤镜
    public int type;
    // 画笔颜色
    public String effectColor;
    // 是否被选中
    public boolean isSelected;
    // 是否正在编辑
    public boolean isEditing;

    @Override
    public String toString() {
        return "MagicData{" +
                "effectId='" + effectId + '\'' +
                ", effectName='" + effectName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MagicData magicData = (MagicData) o;

        // Equality rests only on effectId and effectSourceId. Name, type, color and the isSelected
        // and isEditing flags are ignored, so toggling a flag changes neither equality nor the
        // hash.
        if (effectId != null ? !effectId.equals(magicData.effectId) : magicData.effectId != null)
            return false;
        return effectSourceId != null ? effectSourceId.equals(magicData.effectSourceId) : magicData.effectSourceId == null;

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always get equal hashes.
        int result = effectId != null ? effectId.hashCode() : 0;
        result = 31 * result + (effectSourceId != null ? effectSourceId.hashCode() : 0);
        return result;
    }
}
