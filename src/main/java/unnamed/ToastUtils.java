package unnamed;

/**
 * Another name for ToastUtil.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        // Uses the application context; see ToastUtil.show for threading.
        ToastUtil.show(text);
    }
}
