package unnamed;

/**
 * 描述 :  旋转控制: 枚举类(90,180,270,0度的旋转控制)
 */

public enum Rotation2 {
    /**
     * Order matters: ordinal times 90 gives the named angle, e.g. ROTATION_180 is 2.
     */
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
